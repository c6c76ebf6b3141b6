/*
 * Checks the menu stage shared by the modes. The fish button at 640, 525 opens the level list and
 * BACK returns from it, while the gold button at 640, 415 sets a screen and registers the game
 * with GoldMiner. With the one_button argument the fish button sits at 640, 500. The star at 155,
 * 120 calls the listener's rate, and the music switch is saved and read back by a new game.
 */
package net.lanvivik.superfish.Stages;

import static net.lanvivik.superfish.Headless.start;
import static net.lanvivik.superfish.Headless.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;

import org.junit.Test;

import desktop.DesktopListener;

import net.garronex.difference.Settings;
import net.lanvivik.superfish.SuperFish;
import net.velbelix.goldminer.GoldMiner;

public class StageHeadTest {

    @Test
    public void modeButtonsOpenTheirModes() {
        SuperFish game = start();
        assertTrue(game.getStage() instanceof StageHead);
        tap(game.getStage(), 640, 525);
        assertTrue(game.getStage() instanceof StageLevel);
        game.getStage().keyDown(Input.Keys.BACK);
        assertTrue(game.getStage() instanceof StageHead);
        tap(game.getStage(), 640, 415);
        assertTrue(game.getScreen() != null);
        assertSame(game, GoldMiner.getInstance().getGame());
    }

    @Test
    public void oneButtonMenuPlaysTheFishMode() {
        SuperFish game = start("one_button");
        tap(game.getStage(), 640, 500);
        assertTrue(game.getStage() instanceof StageLevel);
    }

    @Test
    public void starButtonAsksForARating() {
        SuperFish game = start();
        boolean[] rated = { false };
        // Replaced after start; the test relies on the menu reading var3dListener when the tap
        // comes.
        game.var3dListener = new DesktopListener() {
            @Override
            public void rate() {
                rated[0] = true;
            }
        };
        tap(game.getStage(), 155, 120);
        assertTrue(rated[0]);
    }

    @Test
    public void musicSwitchIsSavedForEveryMode() {
        SuperFish game = start();
        StageHead menu = (StageHead) game.getStage();
        tap(menu, 60, 120);
        // Half a second of acts after the tap at 60, 120, before the switch at 60, 270 is tapped.
        for (int i = 0; i < 10; i++) menu.act(0.05f);
        tap(menu, 60, 270);
        assertFalse(game.isMusic());
        // Points the difference mode's Settings at the same save, so it reads the same music flag.
        Settings.prefs = game.save;
        assertFalse(Settings.getMusic());

        SuperFish again = new SuperFish(game.var3dListener);
        again.create();
        // Only the first CheckBox found on the new menu is checked.
        for (Actor actor : again.getStage().getActors()) {
            if (actor instanceof CheckBox) {
                assertFalse(((CheckBox) actor).isChecked());
                break;
            }
        }
    }
}
