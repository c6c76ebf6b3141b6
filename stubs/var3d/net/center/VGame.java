/*
 * Small working replacement for the var3d framework (var3d.net.center), which no registry serves.
 * Written from this program's callers: a libGDX Game that shows one stage at a time (or a Screen
 * in its place), dialogs over the stage, images and check boxes built from files, the saved
 * music and sound switches, sounds, music and user data.
 */
package var3d.net.center;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class VGame extends Game {
    /** The design size every stage is laid out in. */
    public final int WIDTH = 1280, HEIGHT = 720;
    public VListener var3dListener;
    public Preferences save;

    private final AssetManager assets = new AssetManager();
    private final HashMap<Class<?>, VStage> stages = new HashMap<>();
    private final HashMap<Class<?>, VDialog> dialogs = new HashMap<>();
    private final HashMap<String, Object> userData = new HashMap<>();
    private VStage stage;
    private Music music;
    private Texture white;
    private BitmapFont font;

    public VGame(VListener listener) {
        var3dListener = listener;
    }

    @Override
    public void create() {
        save = Gdx.app.getPreferences("superfish");
        start();
    }

    /** Opens the first stage. */
    protected abstract void start();

    /**
     * Shows the stage of this class: made once with its (VGame) constructor and init() the first
     * time, reStart() when it is shown again.
     */
    @SuppressWarnings("unchecked")
    public <T extends VStage> T setStage(Class<T> type) {
        VStage next = stages.get(type);
        stage = next == null ? make(type) : next;
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        if (getScreen() == null) Gdx.input.setInputProcessor(stage);
        if (next == null) {
            stages.put(type, stage);
            stage.init();
        } else {
            stage.reStart();
        }
        return (T) stage;
    }

    public VStage getStage() {
        return stage;
    }

    /** Shows a screen in place of the stage; null brings the current stage back with its input. */
    @Override
    public void setScreen(Screen screen) {
        Gdx.input.setInputProcessor(screen == null ? stage : null);
        super.setScreen(screen);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (getScreen() != null) {
            getScreen().render(Gdx.graphics.getDeltaTime());
        } else if (stage != null) {
            // Escape is the desktop's back key.
            if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) stage.keyDown(Input.Keys.BACK);
            stage.act();
            stage.draw();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        if (stage != null) {
            stage.getViewport().update(width, height, true);
            stage.changing(width, height);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (stage != null && getScreen() == null) stage.pause();
    }

    @Override
    public void resume() {
        super.resume();
        if (stage != null && getScreen() == null) stage.resume();
    }

    /** Shows the dialog of this class over the stage: init() and start() the first time, reStart() later. */
    @SuppressWarnings("unchecked")
    public <T extends VDialog> T showDialog(Class<T> type) {
        VDialog dialog = dialogs.get(type);
        if (dialog == null) {
            dialog = make(type);
            dialogs.put(type, dialog);
            dialog.setSize(stage.getWidth(), stage.getHeight());
            dialog.init();
            dialog.start();
        } else {
            dialog.reStart();
        }
        stage.addActor(dialog);
        dialog.open();
        dialog.show();
        return (T) dialog;
    }

    public void removeAllDialog() {
        for (VDialog dialog : dialogs.values()) dialog.remove();
    }

    private <T> T make(Class<T> type) {
        try {
            return type.getConstructor(VGame.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new GdxRuntimeException("Can't make " + type.getName(), e);
        }
    }

    private <T> T load(String path, Class<T> type) {
        if (!assets.isLoaded(path, type)) {
            assets.load(path, type);
            assets.finishLoadingAsset(path);
        }
        return assets.get(path, type);
    }

    /** Loads these images now, so that building them later reads no file. */
    public void loadToPackAll(String... paths) {
        for (String path : paths) assets.load(path, Texture.class);
        assets.finishLoading();
    }

    /** Loads, as the given type, each path held by a static String field of rClass but those excepted. */
    public void loadFolderExcept(Class<?> type, Class<?> rClass, String... except) {
        List<String> skipped = Arrays.asList(except);
        try {
            for (Field field : rClass.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) continue;
                String path = (String) field.get(null);
                if (!skipped.contains(path)) assets.load(path, type);
            }
        } catch (IllegalAccessException e) {
            throw new GdxRuntimeException(e);
        }
        assets.finishLoading();
    }

    public VBuilder getImage(String path) {
        return new VBuilder(this, new Image(load(path, Texture.class)));
    }

    /** An image of one colour, w by h. */
    public VBuilder getImage(float w, float h, Color color) {
        if (white == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            white = new Texture(pixmap);
            pixmap.dispose();
        }
        Image image = new Image(white);
        image.setSize(w, h);
        image.setColor(color);
        return new VBuilder(this, image);
    }

    /** A check box drawn with the image off when unchecked and the image on when checked. */
    public VBuilder getCheckBox(String off, String on) {
        CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle();
        style.checkboxOff = new TextureRegionDrawable(load(off, Texture.class));
        style.checkboxOn = new TextureRegionDrawable(load(on, Texture.class));
        style.font = getFont();
        return new VBuilder(this, new CheckBox("", style));
    }

    /** The default font, for labels. */
    public BitmapFont getFont() {
        if (font == null) font = new BitmapFont();
        return font;
    }

    public void playSound(String path) {
        if (isSound()) load(path, Sound.class).play();
    }

    /** Loops this music in place of the one playing, when music is on. */
    public void playMusic(String path) {
        if (!isMusic()) return;
        Music next = load(path, Music.class);
        if (music != null && music != next) music.stop();
        music = next;
        music.setLooping(true);
        music.play();
    }

    public void stopMusic() {
        if (music != null) music.stop();
    }

    public boolean isMusic() {
        return save.getBoolean("music_on", true);
    }

    public void setIsMusic(boolean on) {
        save.putBoolean("music_on", on).flush();
    }

    public boolean isSound() {
        return save.getBoolean("sound_on", true);
    }

    public void setIsSound(boolean on) {
        save.putBoolean("sound_on", on).flush();
    }

    public Object getUserData(String key) {
        return userData.get(key);
    }

    public void setUserData(String key, Object value) {
        userData.put(key, value);
    }
}
