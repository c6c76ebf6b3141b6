/*
 * Wraps a scene2d Label so that each setter returns the label itself. This lets one expression
 * create, size, place, fill and align it, then add it to a stage or group.
 */
package net.velbelix.goldminer.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/** A label with fluent setters. */
public class TLabel extends Label {

    public TLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public TLabel addTo(Stage stage) {
        stage.addActor(this);
        return this;
    }

    public TLabel addTo(Group group) {
        group.addActor(this);
        return this;
    }

    public TLabel size(float width, float height) {
        setSize(width, height);
        return this;
    }

    /**
     * With Align.center, x and y mark the label's centre and not its bottom-left corner. The
     * corner is worked out from the current size, so set the size first or the centre shifts.
     */
    public TLabel posCenter(float x, float y) {
        setPosition(x, y, Align.center);
        return this;
    }

    public TLabel posCenter(Vector2 center) {
        return posCenter(center.x, center.y);
    }

    public TLabel text(String text) {
        setText(text);
        return this;
    }

    public TLabel align(int align) {
        setAlignment(align);
        return this;
    }

    /** Centres the label in the other actor, in that actor's own coordinates. */
    public TLabel inCenterOf(Actor actor) {
        // Only the other actor's width and height are read, not its position, so the label must be
        // that actor's child. For example, a 200 by 80 group puts the label's centre at 100, 40.
        return posCenter(actor.getWidth() / 2, actor.getHeight() / 2);
    }

    public TLabel fontScale(float scale) {
        setFontScale(scale);
        return this;
    }

    public Vector2 center() {
        // Builds a new vector from the current position and size on every call, so later moves of
        // the label do not change a vector already returned.
        return new Vector2(getX(Align.center), getY(Align.center));
    }
}
