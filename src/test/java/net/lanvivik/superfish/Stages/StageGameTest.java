/*
 * Plays the fish mode's game stage. Each test starts on fresh saves, taps the fish mode button and
 * then level one in the list. It spawns fish right on top of the player and advances the stage by
 * a hundredth of a second so the collision is handled. Results come from the stage's counters and
 * from looking for a DialogLose among the stage's top-level actors. The lose dialog's buttons are
 * tapped at height 220: 440 for home, 640 to revive and 840 to replay.
 */
package net.lanvivik.superfish.Stages;

import static net.lanvivik.superfish.Headless.start;
import static net.lanvivik.superfish.Headless.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Align;

import org.junit.Before;
import org.junit.Test;

import net.lanvivik.superfish.Dialogs.DialogLose;
import net.lanvivik.superfish.SuperFish;

public class StageGameTest {
    SuperFish game;
    StageGame stage;

    @Before
    public void openLevelOne() {
        game = start();
        tap(game.getStage(), 640, 525);
        tap(game.getStage(), 310, 510);
        stage = (StageGame) game.getStage();
    }

    private Actor fishOnThePlayer(float scale) {
        // A fish centred on the player touches it on the very next act.
        Actor fish = stage.addFish(scale, stage.player.getX(Align.center), stage.player.getY(Align.center));
        stage.act(0.01f);
        return fish;
    }

    private boolean dialogShown() {
        for (Actor actor : stage.getActors()) if (actor instanceof DialogLose) return true;
        return false;
    }

    @Test
    public void levelListOpensTheGameAndTheFishFollowsThePointer() {
        assertEquals(0, stage.int_level);
        InputEvent moved = new InputEvent();
        moved.setType(InputEvent.Type.mouseMoved);
        moved.setStageX(100);
        moved.setStageY(stage.player.getY(Align.center));
        stage.getRoot().fire(moved);
        float x = stage.player.getX(Align.center);
        stage.act(0.1f);
        // The pointer moved to x 100. After 0.1 s the test expects the player's centre 40 units
        // further left, which is 400 units a second toward the pointer.
        assertEquals(x - 40, stage.player.getX(Align.center), 0.01f);
    }

    @Test
    public void smallerFishIsEatenBiggerEndsTheRun() {
        Actor small = fishOnThePlayer(0.5f);
        // A fish at scale 0.5 is eaten and taken off the stage.
        assertEquals(1, stage.eaten);
        assertNull(small.getStage());
        assertFalse(dialogShown());

        fishOnThePlayer(2);
        // A fish at scale 2 ends the run. The stage is kept in the game's user data for a revive,
        // with isResurrection false, and the shop button is hidden.
        assertTrue(dialogShown());
        assertSame(stage, game.getUserData("stageGame"));
        assertEquals(false, game.getUserData("isResurrection"));
        assertFalse(stage.btn_shop.isVisible());
    }

    @Test
    public void reviveClosesTheDialogAndTheRunGoesOnOnce() {
        fishOnThePlayer(0.5f);
        fishOnThePlayer(2);
        // The revive button. The desktop listener closes the dialog and calls revive at once.
        tap(stage, 640, 220);
        assertFalse(dialogShown());
        assertTrue(stage.btn_shop.isVisible());
        fishOnThePlayer(0.5f);
        // The eaten count carries on from before the loss, and the level stays the same.
        assertEquals(2, stage.eaten);
        assertEquals(0, stage.int_level);
        fishOnThePlayer(2);
        tap(stage, 640, 220);
        assertTrue("a second revive is offered", dialogShown());
    }

    @Test
    public void replayStartsAnewAndHomeReturnsToTheMenu() {
        fishOnThePlayer(0.5f);
        fishOnThePlayer(2);
        tap(stage, 840, 220);
        assertFalse(dialogShown());
        // Replay clears the eaten count and every fish on the stage.
        assertEquals(0, stage.eaten);
        assertEquals(0, stage.fishes.size);

        fishOnThePlayer(2);
        tap(stage, 440, 220);
        assertTrue(game.getStage() instanceof StageHead);
    }

    @Test
    public void eatingTheLevelsCountStartsTheNextLevel() {
        // Eats one fewer fish than level 0's target, so the level is unchanged. If the target were
        // 10, nine fish are eaten here and the tenth moves play to level 1 with eaten back at 0.
        for (int i = 1; i < StageGame.getTarget(0); i++) fishOnThePlayer(0.5f);
        assertEquals(0, stage.int_level);
        fishOnThePlayer(0.5f);
        assertEquals(1, stage.int_level);
        assertEquals(0, stage.eaten);
        assertTrue(StageGame.getTarget(1) > StageGame.getTarget(0));
    }
}
