/*
 * Advances its time in act and draws the current frame centred on the actor's x and y. With
 * setRemoveWhenFinish(true), it takes itself off the stage once the time passes the last frame.
 */
package net.velbelix.goldminer.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/** Plays its frames once, each centred on the actor's position. */
public class MyAnimation extends Actor {
    private final Animation<TextureRegion> animation;
    private float time;
    private boolean removeWhenFinish;

    public MyAnimation(float frameDuration, Array<TextureRegion> frames) {
        // The play mode is left at its default, NORMAL, so after the end the last frame stays
        // drawn unless the actor removes itself.
        animation = new Animation<TextureRegion>(frameDuration, frames);
    }

    public void setRemoveWhenFinish(boolean remove) {
        removeWhenFinish = remove;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        time += delta;
        if (removeWhenFinish && animation.isAnimationFinished(time)) remove();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion frame = animation.getKeyFrame(time);
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // The frame is drawn at the region's own size; the actor's size and scale are not used.
        batch.draw(frame, getX() - frame.getRegionWidth() / 2f, getY() - frame.getRegionHeight() / 2f);
    }
}
