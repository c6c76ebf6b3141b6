/*
 * Lets the tween engine read and write an actor's position, rotation, scale or alpha. getValues
 * fills in the start values and returns how many there are, and setValues writes the interpolated
 * values back. Labels are scaled through their font scale, not the actor scale.
 */
package net.velbelix.goldminer.ui;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Tween types of an actor: 1 position, 4 rotation, 5 scale (a label's font scale), 6 alpha. */
public class ActorAccessor implements TweenAccessor<Actor> {
    public static final int POSITION = 1, ROTATION = 4, SCALE = 5, ALPHA = 6;

    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        switch (tweenType) {
        case POSITION:
            returnValues[0] = target.getX();
            returnValues[1] = target.getY();
            // Two values, x and y, so a position tween takes two targets.
            return 2;
        case ROTATION:
            returnValues[0] = target.getRotation();
            return 1;
        case SCALE:
            // Only the x scale is read; setValues writes the single value to both axes.
            returnValues[0] = target instanceof Label ? ((Label) target).getFontScaleX() : target.getScaleX();
            return 1;
        case ALPHA:
            returnValues[0] = target.getColor().a;
            return 1;
        default:
            // Any other type fails at once instead of tweening nothing.
            throw new IllegalArgumentException("Unknown tween type " + tweenType);
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        switch (tweenType) {
        case POSITION:
            target.setPosition(newValues[0], newValues[1]);
            break;
        case ROTATION:
            target.setRotation(newValues[0]);
            break;
        case SCALE:
            if (target instanceof Label) ((Label) target).setFontScale(newValues[0]);
            else target.setScale(newValues[0]);
            break;
        case ALPHA:
            // The colour is changed in place, and its red, green and blue are left as they are.
            target.getColor().a = newValues[0];
            break;
        default:
            throw new IllegalArgumentException("Unknown tween type " + tweenType);
        }
    }
}
