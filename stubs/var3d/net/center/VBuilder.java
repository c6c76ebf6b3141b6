/*
 * Small working replacement for the var3d framework (var3d.net.center), which no registry serves.
 * Written from this program's callers: what VGame.getImage and getCheckBox return, to place an
 * actor and show it.
 */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class VBuilder {
    private final VGame game;
    private final Actor actor;

    VBuilder(VGame game, Actor actor) {
        this.game = game;
        this.actor = actor;
    }

    public VBuilder setPosition(float x, float y) {
        actor.setPosition(x, y);
        return this;
    }

    public VBuilder setPosition(float x, float y, int align) {
        actor.setPosition(x, y, align);
        return this;
    }

    public VBuilder touchOff() {
        actor.setTouchable(Touchable.disabled);
        return this;
    }

    /** The actor shrinks a little while it is pressed. */
    public VBuilder addClicAction() {
        actor.setOrigin(Align.center);
        actor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                actor.addAction(Actions.scaleTo(0.9f, 0.9f, 0.1f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                actor.addAction(Actions.scaleTo(1, 1, 0.1f));
            }
        });
        return this;
    }

    public VBuilder addListener(EventListener listener) {
        actor.addListener(listener);
        return this;
    }

    public VBuilder addAction(Action action) {
        actor.addAction(action);
        return this;
    }

    public VBuilder setOrigin(int align) {
        actor.setOrigin(align);
        return this;
    }

    public VBuilder setVisible(boolean visible) {
        actor.setVisible(visible);
        return this;
    }

    /** Adds the actor to the current stage. */
    public Actor show() {
        game.getStage().addActor(actor);
        return actor;
    }

    public Actor show(Stage stage) {
        stage.addActor(actor);
        return actor;
    }

    public Actor show(Group group) {
        group.addActor(actor);
        return actor;
    }

    public Actor getActor() {
        return actor;
    }
}
