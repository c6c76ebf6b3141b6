/*
 * Animates the miner by changing the region of one shared drawable. Each named action builds a
 * four-frame animation at 0.1 seconds a frame, and act advances the time and shows the current
 * frame. Looping actions run until stop or reset, and one-shot ones hold their last frame.
 * throwBomb's callback runs once, when its frames end. Nothing is shown until set installs the
 * drawable.
 */
package net.velbelix.goldminer.bean;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import net.velbelix.goldminer.tools.Maker;
import net.velbelix.goldminer.ui.TImage;

/** The miner: each call plays its frames from the atlas (name1 to name4). */
public class Player extends TImage {
    private static final int FRAMES = 4;
    /**
     * One drawable reused for every frame; only its region changes.
     */
    private final TextureRegionDrawable drawable = new TextureRegionDrawable();
    private Animation<TextureRegion> animation;
    private float time;
    private Runnable onFinish;

    /**
     * Sizes the actor to the region, so later frames are drawn at this size.
     */
    public Player set(TextureRegion region) {
        drawable.setRegion(region);
        setDrawable(drawable);
        setSize(region.getRegionWidth(), region.getRegionHeight());
        return this;
    }

    private void play(String name, Animation.PlayMode mode, Runnable onFinish) {
        Array<TextureRegion> frames = new Array<TextureRegion>();
        for (int i = 1; i <= FRAMES; i++) frames.add(Maker.getRegion(name + i));
        // Four frames at 0.1 seconds make a 0.4-second cycle.
        animation = new Animation<TextureRegion>(0.1f, frames, mode);
        // Time restarts so each call plays from its first frame; any pending callback is replaced,
        // with null for every action except throwBomb.
        time = 0;
        this.onFinish = onFinish;
    }

    /** Lets the line down. */
    public void workdown() {
        play("workdown", Animation.PlayMode.LOOP, null);
    }

    /** Pulls a catch up. */
    public void workup() {
        play("workup", Animation.PlayMode.LOOP, null);
    }

    /** Holds the frame shown. */
    public void stop() {
        animation = null;
    }

    public void angry() {
        play("angry", Animation.PlayMode.NORMAL, null);
    }

    public void laugh() {
        play("laugh", Animation.PlayMode.NORMAL, null);
    }

    public void power() {
        play("power", Animation.PlayMode.LOOP, null);
    }

    /** Stands still again. */
    public void reset() {
        animation = null;
        // The fourth letting-down frame is the still pose.
        drawable.setRegion(Maker.getRegion("workdown4"));
    }

    /** Throws a bomb; the runnable runs when the throw ends. */
    public void throwBomb(Runnable onFinish) {
        play("throw", Animation.PlayMode.NORMAL, onFinish);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (animation == null) return;
        time += delta;
        // A NORMAL animation holds its last frame once the time passes 0.4 seconds.
        drawable.setRegion(animation.getKeyFrame(time));
        if (onFinish != null && animation.isAnimationFinished(time)) {
            // The callback is cleared before it runs, so a callback that starts a new play keeps
            // its new callback instead of having it wiped.
            Runnable finished = onFinish;
            onFinish = null;
            finished.run();
        }
    }
}
