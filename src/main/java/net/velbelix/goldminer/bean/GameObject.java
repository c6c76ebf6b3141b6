package net.velbelix.goldminer.bean;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import net.velbelix.goldminer.tools.DataManager;
import net.velbelix.goldminer.tools.Maker;
import net.velbelix.goldminer.ui.TImage;

/**
 * Something lying in a level, made from a map's tile object. Its kind is its gid: 1 TNT, 2 small,
 * 3 middle and 4 large gold, 5 diamond, 6 mystery bag, 7 small and 8 large stone, 9 bone,
 * 10 mouse (with a diamond when the map object says so), 11 skull, 12 bones.
 */
public class GameObject extends TImage {
    /** Money and weight by gid; the heavier comes up slower. */
    static final int[] MONEY = { 0, 0, 50, 150, 500, 600, 0, 11, 20, 7, 2, 20, 15 };
    static final int[] WEIGHT = { 0, 0, 30, 80, 150, 20, 40, 120, 170, 40, 20, 60, 80 };
    public int gid;
    public int money;
    public int weight;
    public TImage diamondImage;
    private final Rectangle rectangle = new Rectangle();

    public GameObject(TextureMapObject object) {
        super(object.getTextureRegion());
        gid = object.getProperties().get("gid", Integer.class);
        setBounds(object.getX(), object.getY(), object.getTextureRegion().getRegionWidth() * object.getScaleX(),
                object.getTextureRegion().getRegionHeight() * object.getScaleY());
        DataManager data = DataManager.getInstance();
        money = MONEY[gid];
        weight = WEIGHT[gid];
        if ((gid == 7 || gid == 8) && data.getStone()) {
            money *= 3;
        } else if (gid == 5) {
            money = diamondMoney(data);
        } else if (gid == 6) {
            // The bag holds a bomb, power, or money; the flower doubles the money.
            int luck = MathUtils.random(9);
            money = luck == 0 ? -1 : luck == 1 ? -2 : MathUtils.random(10, 300) * (data.getFlower() ? 2 : 1);
        } else if (gid == 10) {
            if (object.getProperties().get("diamond", false, Boolean.class)) {
                diamondImage = Maker.makeTImage("diamond");
                money += diamondMoney(data);
            }
            // The mouse runs to and fro until it is caught.
            addAction(Actions.forever(Actions.sequence(Actions.moveBy(120, 0, 2), Actions.moveBy(-120, 0, 2))));
        }
    }

    /** A diamond's worth, half as much again once the diamond item is bought. */
    private static int diamondMoney(DataManager data) {
        return data.getDiamond() ? MONEY[5] * 3 / 2 : MONEY[5];
    }

    public Rectangle getRectangle() {
        return rectangle.set(getX(), getY(), getWidth(), getHeight());
    }

    public void stopMove() {
        clearActions();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (diamondImage != null) {
            diamondImage.setPosition(getX() + getWidth() / 2 - diamondImage.getWidth() / 2, getY() + getHeight() / 2 - diamondImage.getHeight() / 2);
            diamondImage.draw(batch, parentAlpha);
        }
    }
}
