/*
 * Builds the lose dialog. It has a dimmed band with a lose banner and three buttons: revive by
 * video ad, go home, and replay the level. The revive and replay actions use the StageGame
 * instance stored in the game's user data under "stageGame". show() reads the "isResurrection"
 * flag from the same store to decide whether a revive is still offered. It also pauses the game
 * with code 2, shows the banner ad and hides the shop.
 */
package net.lanvivik.superfish.Dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.superfish.R;
import net.lanvivik.superfish.Stages.StageGame;
import net.lanvivik.superfish.Stages.StageHead;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class DialogLose extends VDialog{
	private Image img_resurrection;
	public DialogLose(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		setEndAlpha(0.1f);
		// The backdrop is a 400-pixel-high half-transparent black band as wide as the full stage.
		setBackground(game.getImage(game.getStage().getFullWidth(), 400, new Color(0,0,0,0.5f)).getActor());
		// The banner's bottom edge sits at the dialog's center. touchOff keeps it from taking
		// input.
		game.getImage(R.backgrounds.lose).touchOff().setPosition(getWidth()/2, getHeight()/2,Align.bottom).show(this);
		// The revive button is kept in a field so show() can show it only while the fish has not
		// been revived yet.
		img_resurrection=(Image) game.getImage(R.backgrounds.btn_revice).setPosition(getWidth()/2, 20,Align.bottom).addClicAction().addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.outsleepfish);
				game.var3dListener.playVideoAd(game);
			}
		}).show(this);
		// The home and replay buttons sit 200 pixels to the left and right of the centered revive
		// button.
		game.getImage(R.backgrounds.btn_home).setPosition(getWidth()/2-200, 20,Align.bottom).addClicAction().addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.outsleepfish);
				game.removeAllDialog();
				game.setStage(StageHead.class);
			}
		}).show(this);
		game.getImage(R.backgrounds.btn_refush).setPosition(getWidth()/2+200, 20,Align.bottom).addClicAction().addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.outsleepfish);
				// The dialogs are removed first, and then the stored StageGame restarts the
				// current level.
				game.removeAllDialog();
				((StageGame) game.getUserData("stageGame")).rePlay();
			}
		}).show(this);
	}

	@Override
	public void start() {
		
	}

	@Override
	public void reStart() {
		
	}

	@Override
	public void show() {
		StageGame stageGame=(StageGame) game.getUserData("stageGame");
		game.var3dListener.showBanner();
		// int_level is offset by one when passed as the level, together with status code 2.
		game.var3dListener.gamePause(2, stageGame.int_level+1);
		setStartActions(15);
		game.playSound(R.music.audios_playbyeat);
		stageGame.setShopVisible(false);
		// The cast unboxes the stored value, so "isResurrection" has to be set to a Boolean before
		// this dialog is shown. A missing value would throw a NullPointerException.
		boolean isResurrection = (Boolean) game.getUserData("isResurrection");
		// Once the fish has been revived, the revive button stays hidden for this loss.
		img_resurrection.setVisible(!isResurrection);
	}
}
