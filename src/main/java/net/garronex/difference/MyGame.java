/*
 * Shows a loading screen on the first visit and then hands control to GameScreen. The constructor
 * keeps the game, its listener and its save preferences in static fields, which other classes
 * read. On the first show() it creates the stage and starts loading assets. Each render() then
 * advances the asset manager, builds the loading page once the loading atlas is available, and
 * switches to GameScreen once every asset has loaded. Because isFirstLogin is static, later
 * instances skip loading and switch to GameScreen straight from show().
 */
package net.garronex.difference;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.Align;

import net.velbelix.goldminer.base.MyStage;
import net.velbelix.goldminer.ui.TImage;

import var3d.net.center.VGame;
import var3d.net.center.VListener;

public class MyGame implements Screen {

    /**
     * isFirstLogin and isLoading are static, so they survive across MyGame instances and the
     * loading work runs only once per process.
     */
    public static boolean inGame;
    public static VGame mGame;
    public static VListener mHandler;
    MyStage stage;
    /**
     * firstIn is per instance and guards the single switch to GameScreen from render().
     */
    private boolean firstIn = true;
    static boolean isFirstLogin = true;
    static boolean isLoading = true;

    /**
     * Makes sure the loading page is added to the stage only once, even though render() runs every
     * frame.
     */
    boolean loadingPageReady = false;
    Texture texture;

    public MyGame(VGame game) {
        mHandler = game.var3dListener;
        mGame = game;
        // Settings reads and writes go through prefs, so it has to be set here before any Settings
        // getter or setter runs.
        Settings.prefs = game.save;
    }

    @Override
    public void render(float delta) {
        // Once loading has finished and this instance has already switched screens, nothing is
        // left to draw or poll.
        if (!isLoading && !firstIn) {
            return;
        }
        stage.act();
        stage.draw();
        // Each update() call loads a bit more, and it returns true only when every queued asset is
        // done.
        if (Assets.assetManager.update()) {
            if (isLoading) {
                isLoading = false;
                // The game atlas and music are fetched from the manager only after it reports that
                // everything has loaded.
                Assets.getGameAtlas();
                Assets.getMusic();
            }
            if (firstIn) {
                firstIn = false;
                mGame.setScreen(new GameScreen());
            }

        } else if (!loadingPageReady && Assets.isLoadingAtlasReady()) {
            // Loading atlas is ready: build the loading page while the rest keeps loading
            loadingPageReady = true;
            Assets.getLoading();
            new TImage(Assets.getTexture("menu_bg")).add(stage);
            // The loading caption comes from a file rather than an atlas, so this screen owns the
            // texture and frees it in dispose().
            texture = new Texture("spot/word_loading.png");
            texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            new TImage(texture).add(stage).pos(
                    Settings.WIDTH / 2, 150,
                    Align.center);
        }
    }

    @Override
    public void show() {
        if (isFirstLogin) {
            stage = new MyStage(Settings.WIDTH, Settings.HEIGHT);
            Assets.load();
            isFirstLogin = false;
            LevelData.init();
        } else {
            // On later visits the assets are already loaded, so the loading page is skipped.
            mGame.setScreen(new GameScreen());
        }

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void hide() {
        // This screen is left for good, so its loading page goes.
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Only the first visit builds the loading page.
        if (stage != null) stage.dispose();
        if (texture != null) texture.dispose();
    }

}
