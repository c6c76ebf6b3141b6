/*
 * Desktop stand-in for the phone platform's ads, banner, sign-in, store and web pages: none of
 * them is rebuilt here. Banner, privacy, store and rating calls only log; the player counts as
 * signed in; a rewarded video counts as watched at once, and then the caller's reward runs.
 * The menu has its three mode buttons unless the program is started with the argument
 * one_button, and it plays the Oppo store unless started with the argument huawei.
 */
package desktop;

import com.badlogic.gdx.Gdx;

import java.util.Arrays;
import java.util.List;

import net.garronex.difference.GameScreen;
import net.lanvivik.superfish.Stages.StageGame;
import net.velbelix.goldminer.GoldMiner;
import net.velbelix.goldminer.screens.GoalScreen;
import net.velbelix.goldminer.tools.DataManager;

import var3d.net.center.VGame;
import var3d.net.center.VListener;

public class DesktopListener implements VListener {
    private final List<String> args;

    public DesktopListener(String... args) {
        this.args = Arrays.asList(args);
    }

    private void log(String message) {
        Gdx.app.log("platform", message);
    }

    @Override
    public void showBanner() {
        log("showBanner");
    }

    @Override
    public void hideBanner() {
        log("hideBanner");
    }

    @Override
    public void initAd() {
        log("initAd");
    }

    @Override
    public void gamePause(int type, int level) {
        log("gamePause " + type + " level " + level);
    }

    /** Fish: the dialog closes and the same fish goes on. */
    @Override
    public void playVideoAd(VGame game) {
        log("video ad watched: revive");
        game.removeAllDialog();
        ((StageGame) game.getUserData("stageGame")).revive();
    }

    @Override
    public boolean playVideoAd(GameScreen screen, int type) {
        log("video ad watched: reward " + type);
        screen.onRewarded(type);
        return true;
    }

    /** Gold: the failed level starts again from its goal with the coins of the last won level. */
    @Override
    public void playVideoAd(boolean isLevel) {
        log("video ad watched: retry");
        DataManager.getInstance().setCoin(DataManager.getInstance().getLastCoin());
        GoldMiner.getInstance().setScreen(new GoalScreen(GoalScreen.GOAL_STATE.GOAL));
    }

    @Override
    public boolean isModeB() {
        return !args.contains("one_button");
    }

    @Override
    public boolean isSignIn() {
        return true;
    }

    @Override
    public void enterMode(String mode) {
        log("enterMode " + mode);
    }

    @Override
    public void showPrivacy(int page) {
        log("showPrivacy " + page);
    }

    @Override
    public boolean isOppo() {
        return !isHuawei();
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    public boolean isHuawei() {
        return args.contains("huawei");
    }

    @Override
    public void rate() {
        log("rate");
    }

    @Override
    public void esc() {
        log("esc");
        Gdx.app.exit();
    }
}
