/*
 * Queues the game's background images, main atlas, background music and sound effects into one
 * shared static AssetManager. It then copies the loaded objects into static fields that the rest
 * of the game uses. Callers first call load(), then keep updating the manager until loading
 * finishes. Only after that may getMusic, getGameAtlas, getTexture or getAllSounds run, because
 * AssetManager.get throws for assets that are not yet loaded. getRegion also needs getGameAtlas to
 * have set mainAtlas first, and dispose releases the music, atlases and manager at shutdown.
 */
package net.garronex.difference;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.HashMap;

public class Assets {

	public static TextureAtlas menuAtlas, mainAtlas,othersAtlas1,othersAtlas2;
	public static Music music_menu;
	public static Music music_bgmain;
	public static Sound sound_btnDown;
	public static BitmapFont font;
	public static Skin fz24Style;
	/**
	 * Every static method here shares this one manager for loading, lookup and disposal.
	 */
	public static AssetManager assetManager = new AssetManager();
	public static AtlasRegion[] thumbTextures = new AtlasRegion[100];
	public static AtlasRegion[] goldRegion = new AtlasRegion[6];
	public static HashMap<String, Sound> allsounds = new HashMap<String, Sound>();

	public static final String SPOT_DIR="spot/";
	public static final String FONT_PATH="font/";
	public static final String SOUND_PATH = SPOT_DIR + "sounds/";

	public static void load() {
		assetManager.load(SPOT_DIR+"menu_bg.jpg", Texture.class);
		assetManager.load(SPOT_DIR+"game_bg.jpg", Texture.class);
		assetManager.load(SPOT_DIR+"main.txt", TextureAtlas.class);
		loadMusic();
		// Registers the manager with Texture so managed textures can be reloaded through it after
		// the graphics context is lost.
		Texture.setAssetManager(assetManager);
	}

	public static void loadMusic() {
		assetManager.load(SOUND_PATH+"bgm.mp3", Music.class);
		loadSounds();
	}

	/**
	 * Both sound loops skip "bgm" because it is queued as streamed Music, not as a Sound.
	 */
	static String[] orignName = { "bgm", "click", "fail", "right", "success", "wrong" };

	public static void loadSounds() {
		for (int i = 0; i < orignName.length; i++) {
			if (orignName[i].equals("bgm"))
				continue;
			assetManager.load(SOUND_PATH + orignName[i] + ".mp3", Sound.class);
		}
		
	}

	public static void getLoading() {

	}

	public static void getAllSounds() {
		for (int i = 0; i < orignName.length; i++) {
			if (orignName[i].equals("bgm"))
				continue;
			// Map keys are the bare names, so getSound("wrong") finds spot/sounds/wrong.mp3.
			allsounds.put(orignName[i], assetManager.get(SOUND_PATH + orignName[i] + ".mp3", Sound.class));
		}
		sound_btnDown = getSound("click");
	}

	public static Sound getSound(String name) {
		return allsounds.get(name);
	}

	/**
	 * Only the menu background is checked, so true does not mean the atlas or the sounds are
	 * ready.
	 */
	public static boolean isLoadingAtlasReady() {
		return assetManager.isLoaded(SPOT_DIR+"menu_bg.jpg");
	}
	
	public static void getGameAtlas(){		
		mainAtlas = assetManager.get(SPOT_DIR+"main.txt", TextureAtlas.class);
	}
	
	/** 按序号查找区域，找不到时再按名称加序号查找 */
	public static void getMultRegion(TextureAtlas atlas, AtlasRegion[] set, String atlasName, int length, int startId) {
		// Example: atlasName "gold" with startId 1 and i 0 first tries region "gold" at atlas
		// index 1, then a region literally named "gold1". An entry stays null if neither exists,
		// and length must not exceed set.length.
		for (int i = 0; i < length; i++) {
			set[i] = atlas.findRegion(atlasName, i + startId);
			if (set[i] == null) {
				set[i] = atlas.findRegion(atlasName + (i + startId));
			}
		}
	}

	public static void getMultRegion(TextureAtlas atlas, AtlasRegion[] set, String atlasName) {
		getMultRegion(atlas, set, atlasName, set.length, 0);
	}

	public static void getMultRegion(TextureAtlas atlas, AtlasRegion[] set, String atlasName, int length) {
		getMultRegion(atlas, set, atlasName, length, 0);
	}

	public static void getMusic() {
		// The guard makes repeat calls cheap and keeps the sound map from being refilled.
		if (music_bgmain!=null) return;
		music_bgmain = assetManager.get(SOUND_PATH+"bgm.mp3");
		getAllSounds();
	}
	
	public static Texture getTexture(String fileName){
		// fileName has no extension; ".jpg" under spot/ is appended, and linear filtering is
		// reapplied on every call.
		Texture temp=assetManager.get(SPOT_DIR+fileName+".jpg", Texture.class);
		temp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return temp;
	}
	
	public static AtlasRegion getRegion(String fileName){
		// Returns null for an unknown name.
		return mainAtlas.findRegion(fileName);
	}

	public static void dispose() {
		if (music_bgmain != null) {
			music_bgmain.dispose();
		}
		if (music_menu != null) {
			music_menu.dispose();
		}
		if(menuAtlas!=null) menuAtlas.dispose();
		if(mainAtlas!=null) mainAtlas.dispose();
		assetManager.dispose();
	}
}
