/*
 * Boots libGDX once per JVM, with no window, in a static block, and puts in a GL20 proxy so
 * textures, shaders and buffers can be created without a GPU. It also gives tests helpers: start
 * the game on cleared preferences, deliver synthetic taps to scene2d actors, find images by
 * texture region, and repeat a step until a condition holds. Calling any of these helpers runs the
 * static block first, so Gdx.app exists before SuperFish is built.
 */
package net.lanvivik.superfish;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

import desktop.DesktopListener;

/** libGDX without a window, on a GL that draws nothing; and a user's taps. */
public class Headless {
    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = ".superfish-test/";
        // The listener is empty. The app only supplies Gdx.app, files and preferences, and the
        // tests create and render the game themselves.
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // Shaders compile and link; everything else answers 0.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (proxy, method, args) -> {
            switch (method.getName()) {
            case "glCreateShader":
            case "glCreateProgram":
            case "glGenTexture":
            case "glGenBuffer":
                // Returns a nonzero handle so creation counts as a success. Every object gets the
                // same handle, 1.
                return 1;
            case "glGetShaderiv":
            case "glGetProgramiv":
                // args[1] is the parameter being queried. Only compile and link status report 1,
                // so shaders pass their checks; any other parameter reads as 0.
                int name = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            case "glGetShaderInfoLog":
            case "glGetProgramInfoLog":
                // Returns an empty log rather than null, for code that reads or joins it.
                return "";
            }
            Class<?> type = method.getReturnType();
            // Every other call gets 0, false or 0f for int, boolean and float returns, and null
            // for void and object returns. For example, glGetError answers 0, meaning no error.
            return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : null;
        });
    }

    /** The game as the desktop starts it, on fresh saves. */
    public static SuperFish start(String... args) {
        // Both save files are wiped, so every test begins at level zero with nothing bought.
        Gdx.app.getPreferences("superfish").clear();
        Gdx.app.getPreferences("gold_data").clear();
        SuperFish game = new SuperFish(new DesktopListener(args));
        // create is called here because the headless app was given an empty listener.
        game.create();
        return game;
    }

    /** Presses and releases the pointer on whatever is at x, y of the stage. */
    public static void tap(Stage stage, float x, float y) {
        // hit with touchable true picks the topmost touchable, visible actor at the point, as a
        // real touch would.
        Actor target = stage.hit(x, y, true);
        assertTrue("nothing to tap at " + x + ", " + y, target != null);
        // Fires touchDown and then touchUp at the same point from the hit actor, and they bubble
        // up. A ClickListener sees this as a click, but the stage's own touch focus is never set.
        for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(stage);
            event.setStageX(x);
            event.setStageY(y);
            target.fire(event);
        }
    }

    public static void tap(Actor actor) {
        // Converts the actor's centre to stage coordinates. The actor must be on a stage, and
        // anything drawn over that point takes the tap instead.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(actor.getStage(), centre.x, centre.y);
    }

    /** The last image of the group (or its children) that draws this region, or null. */
    public static Image find(Group group, TextureRegion region) {
        Image found = null;
        // Children are scanned in drawing order and a later match replaces an earlier one. So a
        // window's button added after an image of the same region is the one returned.
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == region) {
                found = (Image) actor;
            } else if (actor instanceof Group) {
                Image inner = find((Group) actor, region);
                if (inner != null) found = inner;
            }
        }
        return found;
    }

    /** Runs the step until the condition holds, for ten seconds at most. */
    public static void until(BooleanSupplier condition, Runnable step) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) step.run();
        // Checks once more so that a timeout fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
