/*
 * Small working replacement for the var3d framework (var3d.net.center), which no registry serves.
 * Written from this program's callers: a scene2d Stage in the game's design size, which VGame
 * makes once, shows, and hands its keys to.
 */
package var3d.net.center;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class VStage extends Stage {
    public VGame game;

    public VStage(VGame game) {
        super(new StretchViewport(game.WIDTH, game.HEIGHT));
        this.game = game;
    }

    /** Builds the stage, the first time it is shown. */
    public abstract void init();

    /** Called each time the stage is shown again. */
    public void reStart() {
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Called when the window changes size. */
    public void changing(float width, float height) {
    }

    /** Called on the back key, unless the stage takes its keys itself. */
    public void back() {
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) back();
        return super.keyDown(keycode);
    }

    /** Puts this image behind everything, over the whole stage. */
    public void setBackground(String path) {
        Actor background = game.getImage(path).touchOff().getActor();
        background.setBounds(-getCutWidth(), -getCutHeight(), getFullWidth(), getCutAndHeight() + getCutHeight());
        addActor(background);
        background.toBack();
    }

    /**
     * How far the window shows past the design size on each side. The stretched viewport shows
     * exactly the design size, so nothing is cut.
     */
    public float getCutWidth() {
        return 0;
    }

    public float getCutHeight() {
        return 0;
    }

    /** The top edge of what the window shows. */
    public float getCutAndHeight() {
        return getHeight() + getCutHeight();
    }

    public float getFullWidth() {
        return getWidth() + 2 * getCutWidth();
    }
}
