package net.velbelix.goldminer.screens;

import com.badlogic.gdx.graphics.Color;

import net.velbelix.goldminer.GoldMiner;
import net.velbelix.goldminer.base.SuperScreen;
import net.velbelix.goldminer.tools.DataManager;
import net.velbelix.goldminer.tools.Maker;
import net.velbelix.goldminer.ui.TImage;
import net.velbelix.goldminer.ui.TLabel;

/** The shop between two levels: what is bought here works in the next level. */
public class ShopScreen extends SuperScreen {
    /** The items on sale: their atlas image and price. */
    public enum Item {
        BOMB("bombicon", 150), POWER("item_power", 300), FLOWER("item_flower", 100), STONE("item_stone", 80), DIAMOND("item_diamond", 400);

        final String region;
        final int price;

        Item(String region, int price) {
            this.region = region;
            this.price = price;
        }
    }

    TLabel coins;

    @Override
    public void initUI() {
        DataManager data = DataManager.getInstance();
        // What was bought for the last level has done its work.
        data.setPower(false);
        data.setFlower(false);
        data.setStone(false);
        data.setDiamond(false);
        new TImage(GoldMiner.getInstance().getBgTexture("finish_bg")).addTo(stage);
        Maker.makeTImage("coin").addTo(stage).sizeScale(0.4089f).posCenter(420, 560);
        coins = Maker.makeTLabel("Marker Felt", Color.GREEN).addTo(stage).size(90, 20).posCenter(500, 560).text(data.getCoin() + "");
        Item[] items = Item.values();
        for (int i = 0; i < items.length; i++) {
            final Item item = items[i];
            float x = 160 + i * 160;
            Maker.makeTImage(item.region).addTo(stage).posCenter(x, 340).isButton(image -> {
                // A bomb can be bought again; the others are held once.
                if (buy(item) && item != Item.BOMB) image.color(Color.GRAY).disableTouch();
            }, 1);
            Maker.makeTLabel("Marker Felt").addTo(stage).size(90, 20).posCenter(x, 260).text(item.price + "");
        }
        Maker.makeTImage("nextlevelCN").addTo(stage).posCenter(480, 100).isButton(image -> {
            DataManager.getInstance().setLevel(DataManager.getInstance().getLevel() + 1);
            GoldMiner.getInstance().setScreen(new GoalScreen(GoalScreen.GOAL_STATE.GOAL));
        }, 1);
    }

    /** Takes the price from the coins and stores the item; too few coins buy nothing. */
    public boolean buy(Item item) {
        DataManager data = DataManager.getInstance();
        if (data.getCoin() < item.price) return false;
        GoldMiner.button();
        data.setCoin(data.getCoin() - item.price);
        // A retry of the next level starts from the coins left here.
        data.setLastCoin(data.getCoin());
        switch (item) {
        case BOMB:
            data.addTnts();
            break;
        case POWER:
            data.setPower(true);
            break;
        case FLOWER:
            data.setFlower(true);
            break;
        case STONE:
            data.setStone(true);
            break;
        case DIAMOND:
            data.setDiamond(true);
            break;
        }
        coins.text(data.getCoin() + "");
        return true;
    }

    @Override
    public void dispose() {
    }
}
