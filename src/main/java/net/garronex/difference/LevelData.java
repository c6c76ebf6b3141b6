package net.garronex.difference;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;

/** The differences of each picture, read from spot/levels.txt. */
public class LevelData {
    private static final HashMap<Integer, String> diffNames = new HashMap<Integer, String>();

    /**
     * Each line of the file is "picIndex:name_x-y,name_x-y,...": x and y give the centre of a
     * difference, y counted from the picture's top.
     */
    public static void init() {
        diffNames.clear();
        for (String line : Gdx.files.internal("spot/levels.txt").readString("UTF-8").split("\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                diffNames.put(Integer.parseInt(line.substring(0, colon).trim()), line.substring(colon + 1).trim());
            }
        }
    }

    public static HashMap<Integer, String> getDiffNames() {
        return diffNames;
    }
}
