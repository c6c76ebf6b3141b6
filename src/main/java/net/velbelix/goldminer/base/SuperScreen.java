package net.velbelix.goldminer.base;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/**
 * A screen of the gold mode: show() makes its stage, pause stage and tween manager, takes the
 * input and has initUI() build the stage.
 */
public abstract class SuperScreen implements Screen {
    public MyStage stage;
    public MyStage pauseStage;
    public TweenManager tweenManager;

    public abstract void initUI();

    @Override
    public void show() {
        stage = new MyStage();
        pauseStage = new MyStage();
        tweenManager = new TweenManager();
        Gdx.input.setInputProcessor(stage);
        initUI();
    }

    @Override
    public void render(float delta) {
        // Drawn before acting: a callback in act or update may change the screen and dispose this stage.
        stage.draw();
        stage.act(delta);
        tweenManager.update(delta);
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
        tweenManager.pause();
    }

    @Override
    public void resume() {
        tweenManager.resume();
    }

    /** A screen is left for good: its stages go. */
    @Override
    public void hide() {
        tweenManager.killAll();
        stage.dispose();
        pauseStage.dispose();
        dispose();
    }
}
