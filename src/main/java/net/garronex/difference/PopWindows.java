package net.garronex.difference;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import net.velbelix.goldminer.base.MyStage;
import game.theflash.MyUtils;
import net.velbelix.goldminer.ui.TImage;

import net.lanvivik.superfish.Stages.StageHead;

public class PopWindows {
	/**
	 * Shows the win or lose dialog. On a pass, saved progress advances only if the finished level
	 * is the furthest one reached. For example, with the saved level at 5, passing 5 stores 6,
	 * while replaying and passing 3 leaves it at 6. The isNew flag picks which of the two counters
	 * is used.
	 */
	public static void showFinishWindow(MyStage mStage,int level,boolean isPass,boolean isNew){
		MyGame.mHandler.hideBanner();
		Group windows=new Group();
		Group parent=new Group();
		windows.addActor(getOverlay());
		// The background image sets the dialog group's size, so centering and the centered scale
		// origin follow its dimensions.
		TImage ti=new TImage(getRegion("dialog_bg")).add(parent);
		parent.setSize(ti.getWidth(),ti.getHeight());
		MyUtils.setCenterOrigin(parent);
		parent.setPosition(Settings.WIDTH/2-parent.getWidth()/2, 180);
		setWindowScaleUpAction(parent);
		windows.addActor(parent);
		// The overlay and the dialog sit together in one group, so removing that group clears
		// both.
		mStage.addActor(windows);
		new TImage(getRegion("btn_menu")).add(parent).pos(120,140).isButton(o->{
			MyUtils.stopMusic(Assets.music_bgmain);
			MyGame.mGame.setStage(StageHead.class);
			MyGame.mGame.setScreen(null);
		}, 1);
		if(isPass){
			MyGame.mHandler.gamePause(Settings.GAME_PASS,level);
			int current=Settings.getCurrentLevel();
			if(level==(isNew?Settings.getNewCurrentLevel():current)){
				if(isNew){
					Settings.setNewCurrentLevel(level+1);
				}else{
					Settings.setCurrentLevel(level+1);
				}
			}
			new TImage(getRegion("word_success")).pos(-21,257).add(parent);
			new TImage(getRegion("btn_next")).add(parent).pos(120,30).isButton(o->{
				// Wrap around to the first level after the last one
				int nextLevel=isNew?level!=2159?level+1:0:level==863?0:level+1;
				MyGame.mGame.setScreen(new GameScreen(nextLevel,isNew));
			}, 1);
		}else{
			MyGame.mHandler.gamePause(Settings.GAME_FAIL,level);
			new TImage(getRegion("word_fail")).pos(-23,283).add(parent);
			new TImage(getRegion("btn_retry")).add(parent).pos(120,30).isButton(o->{
				MyGame.mGame.setScreen(new GameScreen(level,isNew));
			}, 1);
		}
	}
	/**
	 * Offers a video ad with code 0. The dialog closes right after the ad is requested, whatever
	 * happens with the ad.
	 */
	public static void showGetPropWindow(MyStage mStage,GameScreen screen){
		Group windows=new Group();
		Group parent=new Group();
		windows.addActor(getOverlay());
		
		TImage ti=new TImage(getRegion("dialog_bg")).add(parent);
		parent.setSize(ti.getWidth(),ti.getHeight());
		MyUtils.setCenterOrigin(parent);
		parent.setPosition(Settings.WIDTH/2-parent.getWidth()/2, 180);
		setWindowScaleUpAction(parent);
		windows.addActor(parent);
		mStage.addActor(windows);
		new TImage(getRegion("btn_cancel")).add(parent).pos(120,140).isButton(o->{
			setWindowScaleDownAction(parent, windows);
		}, 1);
		new TImage(getRegion("word_watch")).pos(70,247).add(parent);
		new TImage(getRegion("btn_watch")).add(parent).pos(120,30).isButton(o->{
			MyGame.mHandler.playVideoAd(screen,0);
			setWindowScaleDownAction(parent, windows);
		}, 1);
	}
	public static void showReviveWindow(MyStage mStage,GameScreen screen){
		Group windows=new Group();
		Group parent=new Group();
		windows.addActor(getOverlay());
		
		TImage ti=new TImage(getRegion("dialog_bg")).add(parent);
		parent.setSize(ti.getWidth(),ti.getHeight());
		MyUtils.setCenterOrigin(parent);
		parent.setPosition(Settings.WIDTH/2-parent.getWidth()/2, 180);
		setWindowScaleUpAction(parent);
		windows.addActor(parent);
		mStage.addActor(windows);
		// Cancel plays the fail sound and opens the fail dialog on top, leaving this revive dialog
		// on the stage beneath it.
		new TImage(getRegion("btn_cancel")).add(parent).pos(120,140).isButton(o->{
			MyUtils.playSound("fail");
			showFinishWindow(mStage,screen.level,false,screen.isNewLevel);
		}, 1);
		new TImage(getRegion("word_revive")).pos(70,247).add(parent);
		new TImage(getRegion("btn_watch")).add(parent).pos(120,30).isButton(o->{
			// The dialog closes only when the listener reports that the ad with code 1 started.
			if(MyGame.mHandler.playVideoAd(screen,1))
			setWindowScaleDownAction(parent, windows);
		}, 1);
	}
	public static void showConfirmWindow(MyStage mStage,boolean isNew){
		// Level -1 goes with the pause code because a pause is not tied to a level result.
		MyGame.mHandler.gamePause(Settings.GAME_PAUSE,-1);
		Group windows=new Group();
		Group parent=new Group();
		windows.addActor(getOverlay());
		
		TImage ti=new TImage(getRegion("dialog_bg")).add(parent);
		parent.setSize(ti.getWidth(),ti.getHeight());
		MyUtils.setCenterOrigin(parent);
		parent.setPosition(Settings.WIDTH/2-parent.getWidth()/2, 180);
		setWindowScaleUpAction(parent);
		windows.addActor(parent);
		mStage.addActor(windows);
		new TImage(getRegion("btn_exit")).add(parent).pos(120,140).isButton(o->{
			MyUtils.stopMusic(Assets.music_bgmain);
			MyGame.mGame.setStage(StageHead.class);
			MyGame.mGame.setScreen(null);
		}, 1);
		new TImage(getRegion("word_exit")).pos(106,270).add(parent);
		new TImage(getRegion("btn_resume")).add(parent).pos(120,30).isButton(o->{
			setWindowScaleDownAction(parent, windows);
		}, 1);
	}

	public static TextureAtlas.AtlasRegion getRegion(String path) {
		return Assets.getRegion(path);
	}
	/**
	 * The indexed lookup goes straight to mainAtlas, while the one-argument overload goes through
	 * Assets.getRegion.
	 */
	public static TextureAtlas.AtlasRegion getRegion(String path,int index) {
		return Assets.mainAtlas.findRegion(path,index);
	}
	/**
	 * The actor stays hidden while it is shrunk to 0.1, then appears and grows to 1.2 over 0.2 s.
	 * It then eases back by 0.2 over 0.1 s to end at 1.0. The scaling follows the actor's origin,
	 * which the dialogs set to its center.
	 */
	public static void setWindowScaleUpAction(Actor actor){
		actor.setVisible(false);
		actor.addAction(Actions.sequence(
				Actions.scaleTo(0.1f, 0.1f),
				Actions.visible(true),
				Actions.scaleTo(1.2f, 1.2f,0.2f,Interpolation.sine),
				Actions.scaleBy(-0.2f, -0.2f,0.1f,Interpolation.sine)
				));
	}
	/**
	 * Grows to 1.2 in 0.1 s and then drops by 1.2 to 0 in 0.25 s. Only after that is the second
	 * argument removed, which the dialogs pass as the group holding the overlay and the dialog.
	 */
	public static void setWindowScaleDownAction(Actor actor,Actor parent){
		actor.addAction(Actions.sequence(
				Actions.scaleTo(1.2f, 1.2f,0.1f,Interpolation.sineOut),
				Actions.scaleBy(-1.2f, -1.2f,0.25f,Interpolation.sineIn),
				Actions.removeActor(parent)
				));
	}
	public static TImage getOverlay(){
		// Black at half opacity, used to dim whatever lies behind a dialog.
		return TImage.makeColorImage(new Color(0,0,0,0.5f));
	}
	/**
	 * Builds a group the size of the design screen, with the dim overlay and a centered spinner
	 * that turns 360 degrees every 2 seconds without end.
	 */
	public static Group getWaiting(){
		Group group=new Group();
		group.setSize(Settings.WIDTH,Settings.HEIGHT);
		group.addActor(getOverlay());
		new TImage(getRegion("waiting")).origonCenter().pos(group.getWidth()/2, group.getHeight()/2, Align.center).add(group)
		.addAction(Actions.forever(Actions.rotateBy(360,2f)));
		return group;
	}
}
