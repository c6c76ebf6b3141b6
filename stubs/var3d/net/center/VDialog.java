/*
 * Small working replacement for the var3d framework (var3d.net.center), which no registry serves.
 * Written from this program's callers: a group that VGame.showDialog shows over the stage, centred
 * on its background, with a shade over the stage behind it that takes the touches.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public abstract class VDialog extends Group {
    public VGame game;
    private final Actor shade;
    private float endAlpha = 0.5f;

    public VDialog(VGame game) {
        this.game = game;
        shade = game.getImage(1, 1, Color.BLACK).getActor();
        addActor(shade);
    }

    /** Builds the dialog, the first time it is shown. */
    public abstract void init();

    /** Called after init(), the first time. */
    public abstract void start();

    /** Called before show() on each later time. */
    public abstract void reStart();

    /** Called each time the dialog is shown. */
    public abstract void show();

    /** How dark the shade over the stage ends. */
    public void setEndAlpha(float alpha) {
        endAlpha = alpha;
    }

    /** The dialog takes this actor's size, is centred on the stage, and draws it first. */
    public void setBackground(Actor background) {
        setSize(background.getWidth(), background.getHeight());
        setPosition((game.getStage().getWidth() - getWidth()) / 2, (game.getStage().getHeight() - getHeight()) / 2);
        addActorAfter(shade, background);
    }

    /** Plays the entry: this replacement has the one, a fade in, whatever the number. */
    public void setStartActions(int type) {
        addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.3f)));
    }

    /** Spreads the shade over the whole stage and darkens it. */
    void open() {
        shade.setBounds(-getX(), -getY(), game.getStage().getWidth(), game.getStage().getHeight());
        shade.getColor().a = 0;
        shade.addAction(Actions.alpha(endAlpha, 0.3f));
    }
}
