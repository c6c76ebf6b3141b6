/*
 * Runs the gold mode. Each test starts on fresh saves, taps the gold button and renders until the
 * goal screen shows, and level renders on until the level screen appears. Tests narrow a level
 * down to one object under the hook, call hook and screen methods directly, or fast-forward the
 * level clock. They then check coins, the map's objects and what the DataManager singleton saves.
 * Objects are told apart by tile gid: 1 is the TNT in the blast test and 2 is what the hook test
 * scores.
 */
package net.velbelix.goldminer.screens;

import static net.lanvivik.superfish.Headless.start;
import static net.lanvivik.superfish.Headless.tap;
import static net.lanvivik.superfish.Headless.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.math.Vector2;

import org.junit.Before;
import org.junit.Test;

import net.lanvivik.superfish.Stages.StageHead;
import net.lanvivik.superfish.SuperFish;
import net.velbelix.goldminer.bean.GameObject;
import net.velbelix.goldminer.tools.DataManager;
import net.velbelix.goldminer.tools.Maker;

public class GoldTest {
    SuperFish game;
    DataManager data;

    @Before
    public void openGold() {
        game = start();
        tap(game.getStage(), 640, 415);
        until(() -> game.getScreen() instanceof GoalScreen, () -> game.getScreen().render(1 / 60f));
        data = DataManager.getInstance();
    }

    private GameScreen level() {
        // The goal screen changes to the level by itself as frames render.
        until(() -> game.getScreen() instanceof GameScreen, () -> game.getScreen().render(1 / 60f));
        return (GameScreen) game.getScreen();
    }

    private GameObject first(GameScreen screen, int gid) {
        // Returns the first object with this gid in map order; a level without one fails the test.
        for (GameObject o : screen.objects) if (o.gid == gid) return o;
        throw new AssertionError("no gid " + gid);
    }

    /** Leaves this object alone under the hook, and sends the hook straight down. */
    private GameScreen launchAt(int gid) {
        GameScreen screen = level();
        GameObject target = first(screen, gid);
        // Every other object leaves the stage and the list, so the hook can meet only the target.
        for (GameObject o : screen.objects) if (o != target) o.remove();
        screen.objects.clear();
        screen.objects.add(target);
        target.setPosition(screen.hook.getX(), 100);
        // A tap low on the screen launches the hook. Its rotation is then set to 0 so it travels
        // straight down to the target.
        tap(screen.stage, 100, 50);
        screen.hook.setRotation(0);
        return screen;
    }

    private GameObject object(int gid) {
        TextureMapObject tile = new TextureMapObject(Maker.getRegion("coin"));
        // The gid property picks the kind; the coin region only gives the tile an image.
        tile.getProperties().put("gid", gid);
        return new GameObject(tile);
    }

    @Test
    public void goldOpensOnTheGoalThenTheLevel() {
        assertEquals(GoalScreen.GOAL_STATE.GOAL, ((GoalScreen) game.getScreen()).state);
        GameScreen screen = level();
        // Level 1 has a goal of 650, starts with 0 coins and 60 on the clock.
        assertEquals(650, screen.goalNum);
        assertEquals("0", screen.coins.getText().toString());
        assertEquals("60", screen.time.getText().toString());
        assertFalse(screen.objects.isEmpty());
    }

    @Test
    public void hookBringsBackWhatItHitsAndScores() {
        GameScreen screen = launchAt(2);
        GameObject gold = screen.objects.first();
        // Renders until the catch is scored; the coins then equal that object's money.
        until(() -> screen.coinNum > 0, () -> screen.render(1 / 60f));
        assertEquals(gold.money, screen.coinNum);
        assertTrue(screen.objects.isEmpty());
        assertFalse(screen.hook.isCatch());
    }

    @Test
    public void bombIconBlowsUpTheCatch() {
        // One TNT is bought, and updateUI adds its icon to screen.tnts.
        data.setTnts(1);
        GameScreen screen = launchAt(4);
        screen.updateUI();
        until(() -> screen.hook.isCatch(), () -> screen.render(1 / 60f));
        // Tapping the icon while something is held uses up the TNT and destroys the catch.
        tap(screen.tnts.first());
        assertEquals(0, data.getTnts());
        until(() -> !screen.hook.isCatch(), () -> screen.render(1 / 60f));
        assertNull(screen.hook.catchObject);
        // Ten seconds more of frames, to show that nothing is scored.
        for (int i = 0; i < 600; i++) screen.render(1 / 60f);
        assertEquals(0, screen.coinNum);
    }

    @Test
    public void tntBlastsWhatLiesNear() {
        GameScreen screen = level();
        GameObject tnt = first(screen, 1);
        Vector2 blast = new Vector2(tnt.getX(), tnt.getY());
        int far = 0;
        // Counts objects more than 300 units from the TNT. The test expects Bomb to keep only
        // these and remove the rest, the TNT included.
        for (GameObject o : screen.objects) if (blast.dst(o.getX(), o.getY()) > 300) far++;
        assertTrue(far > 0);
        screen.hook.Bomb(tnt);
        assertEquals(far, screen.objects.size);
    }

    @Test
    public void eachLevelHasItsGoalAndMap() {
        assertEquals(650, DataManager.getGoal(1));
        assertEquals(1195, DataManager.getGoal(2));
        assertEquals(2010, DataManager.getGoal(3));
        // Builds levels 1 to 11 fresh. Level 1 has no mouse carrying a diamond, and each later
        // level has exactly one, worth 602 and lighter than a gid 8 object.
        for (int level = 1; level <= 11; level++) {
            data.setLevel(level);
            game.setScreen(new GameScreen());
            int diamondMice = 0;
            for (GameObject o : ((GameScreen) game.getScreen()).objects) {
                if (o.gid == 10 && o.diamondImage != null) {
                    diamondMice++;
                    assertEquals(602, o.money);
                    assertTrue(o.weight < object(8).weight);
                }
            }
            assertEquals(level == 1 ? 0 : 1, diamondMice);
        }
    }

    @Test
    public void kindsAndBoughtItemsSetTheValue() {
        // A gid 7 object is worth 11, tripled to 33 once the stone item is bought.
        assertEquals(11, object(7).money);
        data.setStone(true);
        assertEquals(33, object(7).money);
        assertNull(object(10).diamondImage);
        // gid 6 is random. Over 200 draws each value must be -1, -2 or between 10 and 300.
        for (int i = 0; i < 200; i++) {
            int money = object(6).money;
            assertTrue(money == -1 || money == -2 || money >= 10 && money <= 300);
        }
    }

    @Test
    public void timeUpOnTheGoalWinsAndTheShopLeadsToLevelTwo() {
        GameScreen screen = level();
        // 690 coins beat the goal of 650, and 130 one-second acts run the 60 second clock past its
        // end.
        screen.coinNum = 690;
        for (int i = 0; i < 130; i++) screen.stage.act(1);
        GoalScreen success = (GoalScreen) game.getScreen();
        assertEquals(GoalScreen.GOAL_STATE.SUCCESS, success.state);
        assertEquals(690, data.getCoin());
        // 1.1 s lets the window's buttons appear before the tap at 700, 234 opens the shop.
        success.stage.act(1.1f);
        tap(success.stage, 700, 234);
        ShopScreen shop = (ShopScreen) game.getScreen();
        // POWER takes 690 down to 390. DIAMOND costs more than 390, so buying it fails and leaves
        // coins and items unchanged.
        assertTrue(shop.buy(ShopScreen.Item.POWER));
        assertEquals(390, data.getCoin());
        assertTrue(data.getPower());
        assertFalse(shop.buy(ShopScreen.Item.DIAMOND));
        assertEquals(390, data.getCoin());
        assertFalse(data.getDiamond());
        // Leaving the shop saves level 2 and shows its goal screen.
        tap(shop.stage, 480, 100);
        assertEquals(2, data.getLevel());
        assertEquals(GoalScreen.GOAL_STATE.GOAL, ((GoalScreen) game.getScreen()).state);
        assertEquals(1195, level().goalNum);
    }

    @Test
    public void failureRetriesTheLevelOrReturnsToTheMenu() {
        GameScreen screen = level();
        // A texture used by the map's tiles, kept so it can be checked after the screen is left.
        Texture tiles = screen.map.getTileSets().getTileSet(0).getTile(1).getTextureRegion().getTexture();
        data.setLastCoin(100);
        data.setTnts(2);
        tap(screen.stage, 907, 590);
        // A disposed Texture reports handle 0, while the GL proxy handed out 1 when it was made.
        assertEquals("the map is released", 0, tiles.getTextureObjectHandle());
        GoalScreen failed = (GoalScreen) game.getScreen();
        assertEquals(GoalScreen.GOAL_STATE.FAILED, failed.state);
        failed.stage.act(1.1f);
        // The retry button. The desktop listener restores the 100 coins from the last won level
        // and opens the goal screen.
        tap(failed.stage, 610, 238);
        assertEquals(GoalScreen.GOAL_STATE.GOAL, ((GoalScreen) game.getScreen()).state);
        assertEquals(100, data.getCoin());

        game.setScreen(failed = new GoalScreen(GoalScreen.GOAL_STATE.FAILED));
        failed.stage.act(1.1f);
        // The menu button. Coins and TNT are reset to 0 and the fish menu stage returns.
        tap(failed.stage, 346, 238);
        assertNull(game.getScreen());
        assertTrue(game.getStage() instanceof StageHead);
        assertEquals(0, data.getCoin());
        assertEquals(0, data.getTnts());
    }
}
