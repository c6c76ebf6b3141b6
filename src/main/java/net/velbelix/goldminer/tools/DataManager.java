/*
 * Persists the player's progress in the libGDX Preferences store "gold_data", behind a lazily
 * created singleton. Getters read keys with fixed defaults, so a fresh install starts at level 1
 * with one unlocked item, the mode locked, and zero coins, score and TNT. Setters write and flush
 * at once, either directly or through saveData. getGoal is a pure static formula for a level's
 * target score.
 */
package net.velbelix.goldminer.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class DataManager {
	private static DataManager instance;
	/**
	 * Static, but assigned only in the constructor, so instance methods work only on the object
	 * returned by getInstance.
	 */
	private static Preferences preferences;

	private DataManager() {
		preferences = Gdx.app.getPreferences("gold_data");
	}

	public Preferences getPreferences() {
		return preferences;
	}

	public static DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	/**
	 * Picks the put method by runtime type; any other type writes nothing but still flushes.
	 */
	private void saveData(Object data, String key) {
		if (data instanceof String) {
			preferences.putString(key, (String) data);
		} else if (data instanceof Integer) {
			preferences.putInteger(key, (Integer) data);
		} else if (data instanceof Float) {
			preferences.putFloat(key, (Float) data);
		} else if (data instanceof Long) {
			preferences.putLong(key, (Long) data);
		} else if (data instanceof Boolean) {
			preferences.putBoolean(key, (Boolean) data);
		}
		preferences.flush();
	}

	public int getUnlockItemNum() {
		return preferences.getInteger("unlock_item_num", 1);
	}

	public void setUnlockItemNum(int num) {
		preferences.putInteger("unlock_item_num", num).flush();
	}

	public int getUseItemNum() {
		return preferences.getInteger("use_item_num", 0);
	}

	public void setUseItemNum(int num) {
		preferences.putInteger("use_item_num", num).flush();
	}

	public boolean getModelock() {
		// Defaults to true, so the mode stays locked until setModeUnlock writes false, and nothing
		// here sets it back.
		return preferences.getBoolean("mode_lock", true);
	}

	public void setModeUnlock() {
		preferences.putBoolean("mode_lock", false).flush();
	}

	public int getBestScore() {
		return preferences.getInteger("best_score", 0);
	}

	public void saveScore(int score) {
		// Writes only on a strictly higher score, so an equal score is not rewritten.
		if (getBestScore() < score)
			saveData(score, "best_score");
	}

	public int getLevel() {
		return preferences.getInteger("level", 1);
	}

	public void setLevel(int level) {
		saveData(level, "level");
	}

	public int getCoin() {
		return preferences.getInteger("currentCoin", 0);
	}

	public void setCoin(int coin) {
		saveData(coin, "currentCoin");
	}

	public int getTnts() {
		return preferences.getInteger("tnt", 0);
	}

	public void setTnts(int num) {
		saveData(num, "tnt");
	}
	
	int lastCoin, lastTnts;
	public static final String FIRST_LOGIN = "first_login";
	public static final String LEFT_COUNT = "left_count";

	public int getLastCoin() {
		return preferences.getInteger("lastCoin", 0);
	}

	public void setLastCoin(int lastCoin) {
		saveData(lastCoin, "lastCoin");
	}

	public int getLastTnts() {
		return preferences.getInteger("last_tnt", 0);
	}

	public void setLastTnts(int lastTnts) {
		saveData(lastTnts, "last_tnt");
	}

	public void addTnts() {
		// Read-then-write increment: a missing key counts as 0, so the first call stores 1.
		saveData(getTnts() + 1, "tnt");
	}

	public int getZhuan() {
		return preferences.getInteger("goldZhuan", 0);
	}

	public void setZhuan(int zhuan) {
		saveData(zhuan, "goldZhuan");
	}

	public boolean getPower() {
		return preferences.getBoolean("power", false);
	}

	public void setPower(boolean isHas) {
		saveData(isHas, "power");
	}

	public boolean getFlower() {
		return preferences.getBoolean("flower", false);
	}

	public void setFlower(boolean isHas) {
		saveData(isHas, "flower");
	}

	public boolean getStone() {
		return preferences.getBoolean("stone", false);
	}

	public void setStone(boolean isHas) {
		saveData(isHas, "stone");
	}

	public boolean getDiamond() {
		return preferences.getBoolean("diamond", false);
	}

	public void setDiamond(boolean isHas) {
		saveData(isHas, "diamond");
	}
	
	/**
	 * Generic readers with defaults 0, "" and false, for keys without dedicated accessors.
	 */
	public long getLong(String key) {
		return preferences.getLong(key, 0);
	}
	
	public String getString(String key) {
		return preferences.getString(key, "");
	}
	
	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}
	
	public static final String COMMENT = "comment";
	
	public static int getGoal(int level){
		// Quadratic in level: level 1 gives 105+0+545=650, level 2 gives 105+0+1090=1195, and
		// level 3 gives 105+270+1635=2010.
		return 105+135*(level-1)*(level-2)+545*level;
	}
}
