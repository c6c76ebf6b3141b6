/*
 * Small working replacement for the var3d framework (var3d.net.center), which no registry serves.
 * Written from this program's callers: the interface through which the platform's ads, banner,
 * sign-in, store and web pages are reached. The platform hands its implementation to the game.
 */
package var3d.net.center;

import net.garronex.difference.GameScreen;

public interface VListener {
    void showBanner();

    void hideBanner();

    void initAd();

    /** Reports a game event (pause, pass, fail, hint...) with its level. */
    void gamePause(int type, int level);

    /** Rewarded video of the fish mode: its reward revives the fish. */
    void playVideoAd(VGame game);

    /** Rewarded video of the spot mode: true when it was watched and onRewarded(type) has run. */
    boolean playVideoAd(GameScreen screen, int type);

    /** Rewarded video of the gold mode: its reward plays the failed level again. */
    void playVideoAd(boolean isLevel);

    /** True for the menu with three mode buttons, false for the single play button. */
    boolean isModeB();

    boolean isSignIn();

    void enterMode(String mode);

    void showPrivacy(int page);

    boolean isOppo();

    boolean isCanShow();

    boolean isHuawei();

    void rate();

    void esc();
}
