/*
 * Static helpers that play music and sounds only when the matching saved switch is on, plus a
 * distance function and origin centring.
 */
package game.theflash;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import net.garronex.difference.Assets;
import net.garronex.difference.Settings;

/** Sound, music and small helpers of the spot mode; sound and music follow the saved switches. */
public class MyUtils {
    public static void playBgMusic(Music music) {
        // With music off, the track is neither set to loop nor started.
        if (!Settings.getMusic()) return;
        music.setLooping(true);
        music.play();
    }

    public static void stopMusic(Music music) {
        music.stop();
    }

    public static void playSound(String name) {
        if (Settings.getSound()) Assets.getSound(name).play();
    }

    public static float getDistance(float x1, float y1, float x2, float y2) {
        // Plain Euclidean distance: from (0,0) to (3,4) it gives 5.
        return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    public static void setCenterOrigin(Actor actor) {
        actor.setOrigin(Align.center);
    }
}
