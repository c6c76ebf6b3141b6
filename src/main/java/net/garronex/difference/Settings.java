/*
 * Holds the game's fixed sizes, status codes and level limits, and wraps the preferences store
 * that keeps sound, music and the two level-progress counters. Each getter has a default for the
 * case where nothing is saved yet. Each setter writes the value and flushes it to storage at once.
 */
package net.garronex.difference;

import com.badlogic.gdx.Preferences;

public class Settings {
	/**
	 * Design resolution, used to size stages and center dialogs.
	 */
	public static final int WIDTH = 1350, HEIGHT = 745;
	public static Preferences prefs;
	public static final String SOUND_ON = "sound_on";
	public static final String MUSIC_ON = "music_on";
	/**
	 * Status codes passed to the listener's gamePause together with a level.
	 */
	public static final int GAME_PAUSE=21;
	public static final int GAME_PASS=22;
	public static final int GAME_FAIL=24;
	public static final int GAME_HINT=25;
	public static boolean DEBUG = false;
	public static final int max_level=233;
	/**
	 * The classic and new level counts, 864 and 2160, match the wraparound at 863 and 2159 in
	 * PopWindows.
	 */
	public static final int show_max_level=864;
	public static final int show_new_max_level=2160;

	public static final String CURRENT_LEVEL = "spot_current_level";
	public static final String NEW_CURRENT_LEVEL = "new_current_level";
	public static boolean getSound() {
		return prefs.getBoolean(SOUND_ON, true);

	}

	public static void setSound(boolean soundOn) {
		// The flush right after the put saves each change immediately, so it survives a crash or a
		// kill.
		prefs.putBoolean(SOUND_ON, soundOn).flush();
	}

	public static boolean getMusic() {
		return prefs.getBoolean(MUSIC_ON, true);

	}

	public static void setMusic(boolean musicOn) {
		prefs.putBoolean(MUSIC_ON, musicOn).flush();
	}
	public static int getCurrentLevel() {
		// Both level counters start at 0 when nothing has been saved.
		return prefs.getInteger(CURRENT_LEVEL, 0);
	}

	public static void setCurrentLevel(int level) {
		prefs.putInteger(CURRENT_LEVEL, level).flush();
	}
	public static void setNewCurrentLevel(int level) {
		prefs.putInteger(NEW_CURRENT_LEVEL, level).flush();
	}
	public static int getNewCurrentLevel() {
		return prefs.getInteger(NEW_CURRENT_LEVEL, 0);
	}
}
