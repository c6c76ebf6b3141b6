/*
 * A scene2d Stage that uses a StretchViewport, sized to Maker's dimensions unless a width and
 * height are given. It adds an optional key callback, a varargs addActor, and a focus mode that
 * turns off touch for all root actors except one.
 */
package net.velbelix.goldminer.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Iterator;

import net.velbelix.goldminer.tools.Maker;

/** 重写按键类 */
public class MyStage extends Stage {
    /**
     * Maker.WIDTH and Maker.HEIGHT are read at construction, so changing them later only affects
     * stages built afterwards.
     */
    public MyStage() {
        super(new StretchViewport(Maker.WIDTH, Maker.HEIGHT));
    }

    public MyStage(Batch batch) {
        super(new StretchViewport(Maker.WIDTH, Maker.HEIGHT), batch);
    }

    public MyStage(float width, float height) {
        super(new StretchViewport(width, height));
    }

    public MyStage(float width, float height, Batch batch) {
        super(new StretchViewport(width, height), batch);
    }

    public interface MyKeyAction {
        void keyDownAction(int keycode);
    }

    private MyKeyAction myKeyAction;

    public void setMyKeyAction(MyKeyAction myKeyAction) {
        this.myKeyAction = myKeyAction;
    }

    @Override
    public boolean keyDown(int keycode) {
        // The callback runs whether or not the stage handled the key, and the stage's own result
        // is what gets returned.
        boolean handled = super.keyDown(keycode);
        if (myKeyAction != null)
            myKeyAction.keyDownAction(keycode);
        return handled;
    }

    public void addActor(Actor... actors) {
        for (int i = 0; i < actors.length; i++) {
            addActor(actors[i]);
        }
    }

    /**
     * Every root actor is made untouchable, then ac is made touchable and added again, which moves
     * it to the top of the draw order. Passing null just disables every root actor.
     */
    public void setFocus(Actor ac) {
        Array<Actor> actors = getActors();
        Iterator<Actor> iter = actors.iterator();
        while (iter.hasNext()) {
            Actor actor = iter.next();
            actor.setTouchable(Touchable.disabled);
        }
        if (ac != null) {
            ac.setTouchable(Touchable.enabled);
            addActor(ac);
        }
    }

    /**
     * Enables every root actor, including any that were disabled before setFocus for other
     * reasons.
     */
    public void removeFocus() {
        Array<Actor> actors = getActors();
        Iterator<Actor> iter = actors.iterator();
        while (iter.hasNext()) {
            Actor actor = iter.next();
            actor.setTouchable(Touchable.enabled);
        }
    }
}
