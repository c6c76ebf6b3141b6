/*
 * Drives the spot-the-difference mode through the headless game. Each test starts on fresh saves,
 * taps the menu's mode button at 640, 305 and renders frames until a GameScreen is shown. Tests
 * then tap inside the left picture, advance the stage clock, and check the screen's fields, the
 * saved level and which pop-up image is on the stage. Pop-up windows animate in, so the helpers
 * advance the stage before they tap a window's buttons. press re-reads the screen afterwards,
 * because some buttons replace it.
 */
package net.garronex.difference;

import static net.lanvivik.superfish.Headless.find;
import static net.lanvivik.superfish.Headless.start;
import static net.lanvivik.superfish.Headless.tap;
import static net.lanvivik.superfish.Headless.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Before;
import org.junit.Test;

import net.lanvivik.superfish.Stages.StageHead;
import net.lanvivik.superfish.SuperFish;

public class SpotTest {
    SuperFish game;
    GameScreen screen;

    @Before
    public void openSpot() {
        game = start();
        tap(game.getStage(), 640, 305);
        // Renders at 60 frames a second until the screen switches, and fails after ten seconds.
        until(() -> game.getScreen() instanceof GameScreen, () -> game.getScreen().render(1 / 60f));
        screen = (GameScreen) game.getScreen();
    }

    private void act(float seconds) {
        // Steps in slices of 0.05 s, so actions always see small deltas; about seconds divided by
        // 0.05 calls in all.
        for (float t = 0; t < seconds; t += 0.05f) screen.stage.act(0.05f);
    }

    private boolean shows(String region) {
        // find matches the same TextureRegion object, so this relies on Assets.getRegion returning
        // the instance the screen drew with.
        return find(screen.stage.getRoot(), Assets.getRegion(region)) != null;
    }

    /** Taps the newest button drawn with this region, once its window has popped up. */
    private void press(String region) {
        act(0.4f);
        // If no image draws the region, find gives null and this tap throws.
        tap(find(screen.stage.getRoot(), Assets.getRegion(region)));
        // Next and retry buttons put in a new GameScreen, so the field is refreshed here. When the
        // screen is left for the menu, the field keeps the old screen.
        if (game.getScreen() instanceof GameScreen) screen = (GameScreen) game.getScreen();
    }

    private void tapPicture(float x, float y) {
        // Adds the left group's position to turn picture coordinates into stage coordinates. This
        // assumes the group sits straight on the root and is not scaled.
        tap(screen.stage, screen.leftGroup.getX() + x, screen.leftGroup.getY() + y);
    }

    private void findDifference(int i) {
        Rectangle r = screen.rectangles[i];
        // Taps the centre of rectangle i. For example, a rectangle at 40, 60 sized 20 by 30 is
        // tapped at 50, 75 of the picture.
        tapPicture(r.x + r.width / 2, r.y + r.height / 2);
    }

    /** Taps a corner that holds no difference, and waits for its cross to go. */
    private void miss() {
        // The test assumes that no difference rectangle covers point 1, 1 of the picture.
        tapPicture(1, 1);
        act(0.7f);
    }

    @Test
    public void spotOpensAtTheSavedLevelWithNineDifferencesInThePicture() {
        // Fresh saves open at level 0.
        assertEquals(0, screen.show_level);
        assertEquals(9, screen.rectangles.length);
        Rectangle picture = new Rectangle(0, 0, screen.leftGroup.getWidth(), screen.leftGroup.getHeight());
        // Rectangles are in the picture's own coordinates, so each must fit between 0 and the
        // group's size.
        for (Rectangle r : screen.rectangles) assertTrue(picture.contains(r));
        assertTrue(screen.rightGroup.getX() > screen.leftGroup.getX());
    }

    @Test
    public void aDifferenceIsMarkedAndAMissCostsAHeart() {
        findDifference(0);
        assertEquals(1, screen.matched[0]);
        assertEquals(1, screen.progressGroup.progress);
        assertTrue(screen.progressGroup.cards[0].isVisible());
        // Play starts with three hearts. A miss takes one away and leaves the found count at 1.
        assertEquals(3, screen.heartsGroup.heartNum);
        miss();
        assertEquals(2, screen.heartsGroup.heartNum);
        assertEquals(1, screen.progressGroup.progress);
    }

    @Test
    public void nineFoundSavesProgressAndNextOpensTheFollowingLevel() {
        for (int i = 0; i < 9; i++) findDifference(i);
        // Gives the success window time to come up.
        act(0.6f);
        assertTrue(shows("word_success"));
        // Finishing level 0 saves 1 as the level to continue from.
        assertEquals(1, Settings.getCurrentLevel());
        press("btn_next");
        assertEquals(1, screen.show_level);
    }

    @Test
    public void progressIsSavedOnlyFromTheFurthestLevelAndWrapsAfterTheLast() {
        Settings.setCurrentLevel(5);
        // Called directly with a level number. The saved level moves only when the finished level
        // equals it: finishing 3 leaves 5, finishing 5 saves 6.
        PopWindows.showFinishWindow(screen.stage, 3, true, false);
        assertEquals(5, Settings.getCurrentLevel());
        PopWindows.showFinishWindow(screen.stage, 5, true, false);
        assertEquals(6, Settings.getCurrentLevel());
        // The test treats 863 as the last level, so its next button wraps round to level 0.
        PopWindows.showFinishWindow(screen.stage, 863, true, false);
        press("btn_next");
        assertEquals(0, screen.show_level);
        // A screen built directly shows whatever level it is given, here 900, with no wrapping.
        assertEquals(900, new GameScreen(900, true).show_level);
    }

    @Test
    public void theThirdMissOffersOneReviveThenFails() {
        // The third miss ends play and offers a revive. The desktop listener counts the video as
        // watched at once.
        for (int i = 0; i < 3; i++) miss();
        assertTrue(screen.isFinish);
        press("btn_watch");
        // A revive gives back a single heart.
        assertEquals(1, screen.heartsGroup.heartNum);
        assertFalse(screen.isFinish);
        act(0.5f);
        // After the revive is used, the next loss goes straight to the fail window.
        miss();
        assertTrue(shows("word_fail"));
        // Retry restarts the same level with three hearts.
        press("btn_retry");
        assertEquals(0, screen.show_level);
        assertEquals(3, screen.heartsGroup.heartNum);
    }

    @Test
    public void cancellingTheReviveFailsAndTheMenuButtonLeaves() {
        for (int i = 0; i < 3; i++) miss();
        press("btn_cancel");
        assertTrue(shows("word_fail"));
        press("btn_menu");
        // The menu button clears the screen and puts back the fish game's menu stage.
        assertNull(game.getScreen());
        assertTrue(game.getStage() instanceof StageHead);
    }

    @Test
    public void theHintFindsOneThenOpensTheGetPropWindow() {
        // A fresh save holds one hint, and it is spent here. About four seconds later the hint has
        // marked one difference.
        press("hint0");
        assertEquals(0, screen.hintNum);
        act(4);
        assertEquals(1, screen.progressGroup.progress);
        // With no hints left, the hint button opens the get-prop window. Watching the video there
        // adds one hint.
        press("hint2");
        assertTrue(shows("word_watch"));
        press("btn_watch");
        assertEquals(1, screen.hintNum);
        press("hint0");
        act(4);
        press("hint2");
        // Cancelling closes the window without adding a hint; half a second lets it animate away.
        press("btn_cancel");
        act(0.5f);
        assertFalse(shows("word_watch"));
    }

    @Test
    public void backAsksToConfirmAndTheSecondVisitStartsAtTheLevel() {
        press("btn_back");
        assertTrue(shows("word_exit"));
        // Resume closes the exit window and play goes on.
        press("btn_resume");
        act(0.5f);
        assertFalse(shows("word_exit"));
        press("btn_back");
        press("btn_exit");
        assertTrue(game.getStage() instanceof StageHead);
        // On the second visit the same tap shows a GameScreen at once, with no frames rendered,
        // and its stage is already set.
        tap(game.getStage(), 640, 305);
        assertTrue(game.getScreen() instanceof GameScreen);
        assertNotNull(((GameScreen) game.getScreen()).stage);
    }
}
