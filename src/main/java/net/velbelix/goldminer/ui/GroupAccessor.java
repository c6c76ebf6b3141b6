/*
 * Reuses ActorAccessor for groups, mapping this class's rotation type 3 onto the actor's 4; every
 * other type number passes through unchanged.
 */
package net.velbelix.goldminer.ui;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Group;

/** Tween types of a group: 1 position, 3 rotation; the actor's other types work too. */
public class GroupAccessor implements TweenAccessor<Group> {
    public static final int POSITION = 1, ROTATION = 3;
    private final ActorAccessor actorAccessor = new ActorAccessor();

    /**
     * Type 3 becomes 4, while 1, 5 and 6 pass as they are, so asking for 4 also rotates a group.
     */
    private static int asActorType(int tweenType) {
        return tweenType == ROTATION ? ActorAccessor.ROTATION : tweenType;
    }

    @Override
    public int getValues(Group target, int tweenType, float[] returnValues) {
        return actorAccessor.getValues(target, asActorType(tweenType), returnValues);
    }

    @Override
    public void setValues(Group target, int tweenType, float[] newValues) {
        actorAccessor.setValues(target, asActorType(tweenType), newValues);
    }
}
