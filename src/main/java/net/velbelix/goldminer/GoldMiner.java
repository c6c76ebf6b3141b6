/*
 * Loads and holds the game's shared assets, then hands control to the goal screen. On the first
 * show() it builds a static AssetManager with FreeType loaders, registers tween accessors, and
 * queues the atlas plus every file under the bg, fonts, sound and music folders. Each render()
 * call advances loading, adds the menu background and loading caption once the background is
 * ready, and switches screens when all loads finish. When loading is done, isLoadingFinish lists
 * the folders again to fill static maps keyed by base file name, and the static music and sound
 * helpers read those maps. The static helpers reach the game through getInstance(), so show() must
 * have run first.
 */
package net.velbelix.goldminer;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;
import java.util.Map;

import net.velbelix.goldminer.base.MyStage;
import net.velbelix.goldminer.screens.GoalScreen;
import net.velbelix.goldminer.tools.DataManager;
import net.velbelix.goldminer.tools.Maker;
import net.velbelix.goldminer.ui.ActorAccessor;
import net.velbelix.goldminer.ui.GroupAccessor;
import net.velbelix.goldminer.ui.TImage;
import net.lanvivik.superfish.R;

import var3d.net.center.VGame;
import var3d.net.center.VListener;

public class GoldMiner implements Screen {
	/**
	 * Assigned in show(), not in the constructor, so getInstance() returns null until a GoldMiner
	 * has been shown.
	 */
	private static GoldMiner instance;
	/**
	 * Static and overwritten by every constructor call, so it holds the listener of the most
	 * recently created game.
	 */
	public static VListener mIActivityRequestHandler;

	MyStage stage;
	VGame game;
	/**
	 * Static, like assetManager, so it outlives this screen: a later show() on any instance skips
	 * loading and goes straight to showGameScreen().
	 */
	static boolean hasLoaded = false;
	static AssetManager assetManager;
	/**
	 * Keys are file names without extension, so pull.* in the sound folder is stored as "pull".
	 * Two files in one folder that share a base name, such as x.png and x.jpg, end up under one
	 * key, and the one listed last wins.
	 */
	public static Map<String, Texture> textures = new HashMap<String, Texture>();
	public static Map<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();
	public static Map<String, Sound> sound = new HashMap<String, Sound>();
	public static Map<String, Music> music = new HashMap<String, Music>();
	/**
	 * Empty until setDirs runs; isLoadingFinish walks the same folders again, so both depend on
	 * this array.
	 */
	String[] dirs = new String[] {};
	public static TextureAtlas goldAtlas;

	public final String GOLD_DIR = "gold/";
	/**
	 * Pixel size handed to FreeType for every .ttf font queued in setDirs.
	 */
	int fontSize = 22;
	/**
	 * Stops the loading-screen images from being added on more than one frame.
	 */
	boolean loadingReady = false;
	/**
	 * Built with new Texture rather than through assetManager, so dispose() has to free it here.
	 */
	Texture infoBg;

	public GoldMiner(VGame game) {
		this.game = game;
		mIActivityRequestHandler = game.var3dListener;
	}

	@Override
	public void show() {
		instance = this;
		if (hasLoaded) {
			showGameScreen();
		} else {
			// The loaders must be registered before setDirs queues any .ttf file, or AssetManager
			// finds no way to build a BitmapFont from it.
			assetManager = new AssetManager();
			final InternalFileHandleResolver resolver = new InternalFileHandleResolver();
			assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
			assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
			Tween.registerAccessor(Actor.class, new ActorAccessor());
			Tween.registerAccessor(Group.class, new GroupAccessor());
			stage = new MyStage();
			// The atlas is queued here rather than in setDirs, and isLoadingFinish fetches it
			// separately after the folder maps are filled.
			assetManager.load(GOLD_DIR + "gold.txt", TextureAtlas.class);

			setDirs(new String[] { GOLD_DIR + "bg", GOLD_DIR + "fonts", GOLD_DIR + "sound", GOLD_DIR + "music" });
		}
	}
 
	public void resumeMusic() {
		game.playMusic(R.music.audios_bg);
	}

	/**
	 * Leaving this screen disposes its stage and caption texture. Assets owned by assetManager and
	 * the static maps stay loaded.
	 */
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		if (stage != null) {
			stage.dispose();
		}
		if (infoBg != null) {
			infoBg.dispose();
		}
	}

	/**
	 * Loading counts as ready as soon as the menu background is in, which is long before the whole
	 * queue is done. assetManager must already exist, so show() has to run before this is called.
	 */
	public boolean isLoadingReady() {
		return assetManager.isLoaded(GOLD_DIR + "bg/menu_bg.jpg");
	}

	/**
	 * AssetManager.get throws if the .jpg is not loaded yet. The texture is shared, so setting its
	 * filter here affects every user of it.
	 */
	public Texture getBgTexture(String name) {
		Texture texture = assetManager.get(GOLD_DIR + "bg/" + name + ".jpg", Texture.class);
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}

	/**
	 * Each folder is classified by how its path ends. The extension is the name with the base name
	 * removed, for example "menu_bg.jpg" minus "menu_bg" gives ".jpg".
	 */
	protected void setDirs(String[] dirs) {
		this.dirs = dirs;
		for (int i = 0; i < dirs.length; i++) {
			FileHandle[] lists = Gdx.files.internal(dirs[i]).list();
			for (int j = 0; j < lists.length; j++) {
				FileHandle file = lists[j];
				String path = file.path();
				String pathWithOutExtension = file.nameWithoutExtension();// fileName without
																			// extension
				String fileName = file.name();
				// Skips hidden entries such as dotfiles so they are never queued.
				if (fileName.startsWith("."))
					continue;
				String extension = fileName.replace(pathWithOutExtension, "");
				if (dirs[i].endsWith("bg")) {
					if (extension.equals(".png") || extension.equals(".jpg")) {
						assetManager.load(path, Texture.class);
					}
				} else if (dirs[i].endsWith("fonts")) {
					if (extension.equals(".ttf") || extension.equals(".TTF")) {
						FreetypeFontLoader.FreeTypeFontLoaderParameter param = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
						param.fontFileName = path;
						param.fontParameters.size = fontSize;
						// Adds the digits to the glyph set FreeType generates for the font.
						param.fontParameters.characters += "1234567890";
						assetManager.load(path, BitmapFont.class, param);
					} else if (extension.equals(".fnt")) {
						assetManager.load(path, BitmapFont.class);
					}
				} else if (dirs[i].endsWith("sound")) {
					assetManager.load(path, Sound.class);
				} else if (dirs[i].endsWith("music")) {
					assetManager.load(path, Music.class);
				}
			}
		}
	}

	/**
	 * assetManager.update() does one step of loading and returns true only when the queue is
	 * empty; until then this returns false. The filters below must match setDirs exactly, because
	 * get() on a path that was never queued throws.
	 */
	public boolean isLoadingFinish() {
		if (assetManager.update()) {
			for (int i = 0; i < dirs.length; i++) {
				FileHandle[] lists = Gdx.files.internal(dirs[i]).list();
				for (int j = 0; j < lists.length; j++) {
					FileHandle file = lists[j];
					String path = file.path();
					String pathWithOutExtension = file.nameWithoutExtension();// fileName without
																				// extension
					String fileName = file.name();
					if (fileName.startsWith("."))
						continue;
					String extension = fileName.replace(pathWithOutExtension, "");
					if (dirs[i].endsWith("bg")) {
						if (extension.equals(".png") || extension.equals(".jpg")) {
							// Only .png and .jpg files are fetched here, matching what setDirs
							// queued for the bg folder.
							textures.put(pathWithOutExtension, assetManager.get(path, Texture.class));
							// pathWithOutExtension is key
						}
					} else if (dirs[i].endsWith("fonts")) {
						if (extension.equals(".ttf") || extension.equals(".TTF")) {
							fonts.put(pathWithOutExtension, assetManager.get(path, BitmapFont.class));
						} else if (extension.equals(".fnt")) {
							fonts.put(pathWithOutExtension, assetManager.get(path, BitmapFont.class));
						}
					} else if (dirs[i].endsWith("sound")) {
						sound.put(pathWithOutExtension, assetManager.get(path, Sound.class));
					} else if (dirs[i].endsWith("music")) {
						music.put(pathWithOutExtension, assetManager.get(path, Music.class));
					}

				}
			}
			goldAtlas = assetManager.get(GOLD_DIR + "gold.txt", TextureAtlas.class);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void render(float delta) {
		// After loading ends, render draws nothing, since showGameScreen has already replaced this
		// screen.
		if (!hasLoaded) {
			// The stage is drawn before the loading check, so the images added below appear from
			// the next frame on.
			stage.act();
			stage.draw();
			if (isLoadingFinish()) {
				hasLoaded = true;
				showGameScreen();
			} else {
				// The loadingReady check comes first, so once the images are added, isLoadingReady
				// is no longer called.
				if (!loadingReady && isLoadingReady()) {
					loadingReady = true;
					new TImage(getBgTexture("menu_bg")).addTo(stage);

					// The Texture constructor reads this file straight away, outside the asset
					// queue.
					infoBg = new Texture(GOLD_DIR + "word_loading.png");
					infoBg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
					// The caption is centred horizontally at y = 176.
					new TImage(infoBg).addTo(stage).pos(Maker.WIDTH / 2, 176, Align.center);
				}
			}
		}

	}

	/**
	 * Starts a fresh run at coin 0 and level 1. The MyStage constructors with no size read
	 * Maker.HEIGHT, so the 640 set here applies to stages built after this call.
	 */
	void showGameScreen() {
		DataManager.getInstance().setCoin(0);
		DataManager.getInstance().setLevel(1);
		Maker.HEIGHT = 640;
		GoldMiner.getInstance().setScreen(new GoalScreen(GoalScreen.GOAL_STATE.GOAL));

	}

	public static GoldMiner getInstance() {
		return instance;
	}

	public void setScreen(Screen screen) {
		game.setScreen(screen);
	}

	/**
	 * Only one track is tracked, so starting a new one stops the previous one first.
	 */
	static Music currentMusic;

	public VGame getGame() {
		return game;
	}

	/**
	 * Plays at the default volume of 0.5.
	 */
	public static void playMusic(String musicName) {
		playMusic(musicName, 0.5f);
	}

	/**
	 * When music is off, this returns without touching the current track. Otherwise it stops the
	 * old track and loops the new one, looked up by base file name.
	 */
	public static void playMusic(String musicName, float volume) {
		if (!GoldMiner.getInstance().getGame().isMusic())
			return;
		if (currentMusic != null) {
			if (currentMusic.isPlaying()) {
				currentMusic.stop();
			}
		}
		currentMusic = GoldMiner.music.get(musicName);
		currentMusic.setLooping(true);
		currentMusic.setVolume(volume);
		currentMusic.play();
	}

	public static void stopMusic() {
		if (currentMusic != null) {
			if (currentMusic.isPlaying()) {
				currentMusic.stop();
			}
		}
	}

	/**
	 * Returns -1 when sound is off; otherwise returns the instance id from Sound.play().
	 */
	public static long playSound(String soundName) {
		if (!GoldMiner.getInstance().getGame().isSound())
			return -1;
		return GoldMiner.sound.get(soundName).play();
	}

	/**
	 * The looping "pull" sound. stopWorkUp calls Sound.stop(), which halts every playing instance
	 * of it.
	 */
	static Sound workup;

	/**
	 * Each call starts another looped instance, and all of them end at the next stopWorkUp.
	 */
	public static void playWorkUp() {
		if (!getInstance().getGame().isSound())
			return;
		workup = GoldMiner.sound.get("pull");
		workup.loop();
	}

	public static void stopWorkUp() {
		if (workup != null)
			workup.stop();
	}

	public static void button() {
		GoldMiner.playSound("button-press");
	}

	public void unloadAll() {

	}
}
