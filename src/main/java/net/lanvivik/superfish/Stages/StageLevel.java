/*
 * Builds a grid of numbered level buttons; a tap switches to StageGame, sets its level and calls
 * rePlay to start it, and back returns to StageHead.
 */
package net.lanvivik.superfish.Stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.superfish.R;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

/** The fish mode's list of levels: a tap opens the game at that level. */
public class StageLevel extends VStage {
    /**
     * Number of buttons; at four a row this fills three rows.
     */
    public static final int LEVELS = 12;

    public StageLevel(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        setBackground(R.backgrounds.headbg);
        Label.LabelStyle style = new Label.LabelStyle(game.getFont(), Color.WHITE);
        for (int i = 0; i < LEVELS; i++) {
            // Copied per pass for the listener. Column i % 4 is offset by -1.5 to 1.5 times 220
            // and each row i / 4 drops 150, so index 5 (label 6) sits 110 left of centre at the
            // centre's height.
            final int level = i;
            // Four buttons a row, three rows, centred on the stage.
            Actor button = game.getImage(R.images.coin_bg).addClicAction().setPosition(getWidth() / 2 + (i % 4 - 1.5f) * 220,
                    getHeight() / 2 + 150 - i / 4 * 150, Align.center).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.playSound(R.music.outsleepfish);
                    // int_level is set after setStage returns the stage and before rePlay, which
                    // reads it for the label and the fish target.
                    StageGame stageGame = game.setStage(StageGame.class);
                    stageGame.int_level = level;
                    stageGame.rePlay();
                }
            }).show();
            Label label = new Label(String.valueOf(i + 1), style);
            label.setFontScale(2);
            // The label lies over the button, so it is made untouchable to let taps reach the
            // button underneath.
            label.setTouchable(Touchable.disabled);
            label.setAlignment(Align.center);
            // The bounds are copied after the button is placed, so the number stays centred on it.
            label.setBounds(button.getX(), button.getY(), button.getWidth(), button.getHeight());
            addActor(label);
        }
    }

    @Override
    public void back() {
        game.setStage(StageHead.class);
    }
}
