/*
 * Runs a fish-mode level as a per-frame loop in act: the player eases toward the last pointer
 * position, a new fish appears about once a second, and the first fish that overlaps the player is
 * either eaten or ends the run. The fish list, eaten count and running flag are shared by act,
 * rePlay, revive, eat and lose. init must run before rePlay, which uses the player, label and shop
 * button that init creates. lose stops the loop and hands this stage to the lose dialog, and
 * revive and rePlay restart the loop by setting running again.
 */
package net.lanvivik.superfish.Stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import net.lanvivik.superfish.Dialogs.DialogLose;
import net.lanvivik.superfish.R;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

/**
 * One level of the fish mode. The player's fish follows the pointer; other fish swim across. A
 * smaller one is eaten, a bigger (or as big) one ends the run with the lose dialog.
 */
public class StageGame extends VStage {
    /** The level shown, from 0. */
    public int int_level;
    /**
     * player is the fish steered by the pointer; btn_shop is only shown or hidden here, through
     * setShopVisible.
     */
    Actor player, btn_shop;
    private Label label;
    /**
     * The spawned fish still tracked; act drops entries whose actor has left the stage, and eat
     * and revive remove them by index.
     */
    final Array<Actor> fishes = new Array<Actor>();
    /**
     * Last pointer position in stage coordinates; the player swims toward it.
     */
    private final Vector2 target = new Vector2();
    /**
     * Scratch rectangles that bounds() fills again each time, so the collision checks allocate
     * nothing per frame.
     */
    private final Rectangle playerBounds = new Rectangle(), fishBounds = new Rectangle();
    /**
     * Fish eaten in the current level; rePlay resets it and eat compares it with getTarget.
     */
    int eaten;
    /**
     * running gates the loop in act; resurrected records that revive was used since the last
     * rePlay.
     */
    private boolean running, resurrected;
    /**
     * Seconds since the last spawn.
     */
    private float spawnTime;

    public StageGame(VGame game) {
        super(game);
    }

    /** How many fish a level asks to eat: more on later levels. */
    public static int getTarget(int level) {
        // Level 0 asks for 5 fish, level 3 for 11.
        return 5 + 2 * level;
    }

    @Override
    public void init() {
        setBackground(R.backgrounds.headbg);
        // The coin background is placed 20 in from the top-left corner and serves as the frame the
        // label is laid over.
        Actor coinBg = game.getImage(R.images.coin_bg).touchOff().setPosition(20, getHeight() - 20, Align.topLeft).show();
        label = new Label("", new Label.LabelStyle(game.getFont(), Color.WHITE));
        label.setAlignment(Align.center);
        label.setBounds(coinBg.getX(), coinBg.getY(), coinBg.getWidth(), coinBg.getHeight());
        addActor(label);
        btn_shop = game.getImage(R.images.btn_shop).addClicAction().setPosition(getWidth() - 20, getHeight() - 20, Align.topRight).show();
        player = game.getImage(R.images.pubblefish).touchOff().setOrigin(Align.center).show();
        // The root hears the pointer wherever it is, as nothing else in the water is touchable.
        addListener(new InputListener() {
            @Override
            public boolean mouseMoved(InputEvent event, float x, float y) {
                target.set(x, y);
                // Returning false leaves the move unhandled; only the position is needed.
                return false;
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                target.set(x, y);
                // Returning true claims the touch, which is what makes touchDragged arrive for
                // this pointer.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                target.set(x, y);
            }
        });
    }

    /** Starts the level int_level again from the beginning. */
    public void rePlay() {
        // Fish are taken off the stage before the list is cleared, or they would stay on screen
        // with no collision checks.
        for (Actor fish : fishes) fish.remove();
        fishes.clear();
        eaten = 0;
        resurrected = false;
        // Player and target both go to the centre, so the player does not swim off toward an old
        // pointer position.
        player.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        target.set(getWidth() / 2, getHeight() / 2);
        running = true;
        setShopVisible(true);
        updateLabel();
    }

    /** The same fish goes on in the same level, rid of the fish that touch it. */
    public void revive() {
        bounds(player, playerBounds);
        // The loop walks backward so that removeIndex does not shift entries still to be checked;
        // every fish touching the player goes, which clears a spot for the revived fish.
        for (int i = fishes.size - 1; i >= 0; i--) {
            if (bounds(fishes.get(i), fishBounds).overlaps(playerBounds)) fishes.removeIndex(i).remove();
        }
        // Marks the run as revived, so the next lose passes true as isResurrection.
        resurrected = true;
        running = true;
        setShopVisible(true);
    }

    public void setShopVisible(boolean visible) {
        btn_shop.setVisible(visible);
    }

    private void updateLabel() {
        // The level is shown counted from 1: int_level 2 with 4 eaten reads "Level 3   4/9".
        label.setText("Level " + (int_level + 1) + "   " + eaten + "/" + getTarget(int_level));
    }

    /** A fish of this scale, centred on x, y. */
    Actor addFish(float scale, float x, float y) {
        Actor fish = game.getImage(R.images.greenfish).touchOff().setOrigin(Align.center).setPosition(x, y, Align.center).show();
        fish.setScale(scale);
        // Keeps the player drawn over fish added after it.
        player.toFront();
        fishes.add(fish);
        return fish;
    }

    private void spawn() {
        boolean fromLeft = MathUtils.randomBoolean();
        // Scale is 0.4 to 1.6, and the fish starts 100 past the left or right edge at a random
        // height that keeps 50 from the top and bottom.
        Actor fish = addFish(MathUtils.random(0.4f, 1.6f), fromLeft ? -100 : getWidth() + 100, MathUtils.random(50, getHeight() - 50));
        // The fish crosses the width plus 200 in 4 to 8 seconds, ending 100 past the far edge,
        // then removes itself; act then drops it from the list because its stage is null.
        fish.addAction(Actions.sequence(Actions.moveBy((fromLeft ? 1 : -1) * (getWidth() + 200), 0, MathUtils.random(4f, 8f)), Actions.removeActor()));
    }

    private static Rectangle bounds(Actor actor, Rectangle bounds) {
        // Scaled size around the centre: getX(Align.center) uses the unscaled width, so this box
        // matches the drawn one because every fish and the player have their origin at the centre.
        float width = actor.getWidth() * actor.getScaleX(), height = actor.getHeight() * actor.getScaleY();
        return bounds.set(actor.getX(Align.center) - width / 2, actor.getY(Align.center) - height / 2, width, height);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Actions still run while stopped, so fish keep swimming behind the lose dialog, but the
        // player neither moves nor collides.
        if (!running) return;
        // Swims toward the pointer at 400 a second.
        float dx = target.x - player.getX(Align.center), dy = target.y - player.getY(Align.center);
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        // Within 1 unit the player stays put, which also keeps the division by distance away from
        // zero.
        if (distance > 1) {
            // The step is capped at the distance left: at delta 0.016 the cap is 6.4, so from 100
            // away the player moves 6.4 along the line, and from 3 away it lands on the target.
            float step = Math.min(distance, 400 * delta) / distance;
            player.moveBy(dx * step, dy * step);
        }
        spawnTime += delta;
        if (spawnTime > 1) {
            // Resetting to 0 instead of subtracting 1 drops the overshoot, so spawns come a little
            // more than a second apart.
            spawnTime = 0;
            spawn();
        }
        bounds(player, playerBounds);
        for (int i = fishes.size - 1; i >= 0; i--) {
            Actor fish = fishes.get(i);
            if (fish.getStage() == null) {
                fishes.removeIndex(i);
            } else if (bounds(fish, fishBounds).overlaps(playerBounds)) {
                // Size is compared by scaled width only; an equal width counts as bigger and
                // loses.
                if (fishBounds.width < playerBounds.width) eat(i);
                else lose();
                // At most one collision is handled per frame, since eat may restart the level and
                // lose stops the run.
                break;
            }
        }
    }

    private void eat(int index) {
        game.playSound(R.music.audios_eat);
        fishes.removeIndex(index).remove();
        eaten++;
        // Reaching the target goes straight to the next level through rePlay, which resets the
        // count and updates the label.
        if (eaten >= getTarget(int_level)) {
            int_level++;
            rePlay();
        } else {
            updateLabel();
        }
    }

    private void lose() {
        running = false;
        // Passes, under named keys of the game's user data, whether revive was already used and
        // this stage.
        game.setUserData("isResurrection", resurrected);
        game.setUserData("stageGame", this);
        game.showDialog(DialogLose.class);
    }
}
