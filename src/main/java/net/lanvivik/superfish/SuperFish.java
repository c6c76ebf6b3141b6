/*
 * The game's entry object: it is built with the platform listener and opens the menu stage
 * StageHead when start runs.
 */
package net.lanvivik.superfish;

import net.lanvivik.superfish.Stages.StageHead;

import var3d.net.center.VGame;
import var3d.net.center.VListener;

/** The game: it opens on the menu. */
public class SuperFish extends VGame {

    public SuperFish(VListener listener) {
        super(listener);
    }

    @Override
    protected void start() {
        setStage(StageHead.class);
    }
}
