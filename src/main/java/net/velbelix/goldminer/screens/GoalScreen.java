/*
 * Shows the screen between levels in one of three modes fixed at construction. GOAL shows the
 * level target, slides the banner in and opens GameScreen; SUCCESS shows the coin total and a
 * button to ShopScreen; FAILED shows goal against coins with menu and retry buttons. The banner in
 * each mode is a 670 by 304 group that starts just above the top edge and moves to the screen
 * centre over one second. Level, goal and coins come from DataManager, where GameScreen stores
 * them before switching here.
 */
package net.velbelix.goldminer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import net.velbelix.goldminer.GoldMiner;
import net.velbelix.goldminer.base.SuperScreen;
import net.velbelix.goldminer.tools.DataManager;
import net.velbelix.goldminer.tools.Maker;
import net.velbelix.goldminer.ui.GroupAccessor;
import net.velbelix.goldminer.ui.TImage;
import net.lanvivik.superfish.Stages.StageHead;

public class GoalScreen extends SuperScreen {
     public enum GOAL_STATE{
			GOAL,FAILED,SUCCESS
		 }
	/**
	 * Stays GOAL unless a mode is passed to the constructor, which the shown callers always do.
	 */
	GOAL_STATE state = GOAL_STATE.GOAL;
	public GoalScreen(GOAL_STATE state) {
		this.state=state;
	}
	@Override
	public void initUI() {
		new TImage(GoldMiner.getInstance().getBgTexture("finish_bg")).addTo(stage);
		Maker.makeTImage("menu_logo").addTo(stage).posCenter(490,557);
		switch (state) {
		case GOAL:
			showGoal();	
			break;
		case FAILED:
			makeFailed();
			break;
		case SUCCESS:
			makeSuccess();
			break;
		default:
			break;
		}
	}
	private void makeRetry() {
		GoldMiner.playMusic("LevelPass");
		Group g = new Group();
		g.setSize(670, 304);
		// The x centres the group horizontally, and y = HEIGHT puts its bottom edge at the top of
		// the screen, out of view.
		g.setPosition(Maker.WIDTH/2f-g.getWidth()/2, Maker.HEIGHT);
		stage.addActor(g);
		Maker.makeTImage("cut-scene-banner").addTo(g);
		Maker.makeTLabel("cnfont").addTo(g).size(216, 36).align(Align.center).text("主动放弃本关卡").inCenterOf(g).fontScale(1.5f);
		GoldMiner.mIActivityRequestHandler.gamePause(Maker.GAME_FAIL, DataManager.getInstance().getLevel());
	}
	private void makeSuccess() {
		GoldMiner.playMusic("LevelPass");
		Group g = new Group();
		g.setSize(670, 304);
		g.setPosition(Maker.WIDTH/2f-g.getWidth()/2, Maker.HEIGHT);
		stage.addActor(g);
		// This is the total GameScreen stored with setCoin just before opening this screen.
		int coin = DataManager.getInstance().getCoin();
		Maker.makeTImage("cut-scene-banner").addTo(g);
		Maker.makeTLabel("cnfont").addTo(g).size(216, 36).align(Align.center).text("你成功进入了下一关").posCenter(334.96002f,251.22f).fontScale(1.5f);
		Maker.makeTLabel("Marker Felt", Color.GREEN).addTo(g).size(216, 36).align(Align.center).text(coin+"").inCenterOf(g).fontScale(1.2f);

		// The share image is never added to the group; it only serves as the anchor for placing
		// the next-level button.
		TImage share = Maker.makeTImage("share").posCenter(g.getWidth()/2, 60);
		Maker.makeTImage("nextlevelCN").addTo(g).toLeftOf(share).offsetX(232).offsetY(14).sizeScale(0.8f).isButton(image -> GoldMiner.getInstance().setScreen(new ShopScreen()), 1);

		// The custom Action runs after the one-second slide and returns true, so the platform call
		// happens once and the sequence then finishes.
		g.addAction(Actions.sequence(Actions.moveTo(Maker.WIDTH/2f-g.getWidth()/2, Maker.HEIGHT/2f-g.getHeight()/2, 1f),new Action(){
			@Override
			public boolean act(float delta) {
				GoldMiner.mIActivityRequestHandler.gamePause(Maker.GAME_PASS, DataManager.getInstance().getLevel());
				return true;
			}

		}));
	}
	private void makeFailed() {
		GoldMiner.playMusic("LevelPass");
		Group g = new Group();
		g.setSize(670, 304);
		g.setPosition(Maker.WIDTH/2f-g.getWidth()/2, Maker.HEIGHT);
		stage.addActor(g);
		Maker.makeTImage("cut-scene-banner").addTo(g);
		//游戏失败
		Maker.makeTLabel("cnfont").addTo(g).size(216, 36).align(Align.center).text("游戏失败").posCenter(334.96002f,251.4638f).fontScale(1.5f);
		Maker.makeTImage("goal").addTo(g).sizeScale(0.335f).posCenter(284.716f, 186.98401f);
		Maker.makeTImage("coin").addTo(g).sizeScale(0.335f).posCenter(284.716f, 136.74f);
		// The goal is looked up again from the stored level, so it matches what GameScreen was
		// aiming for.
		int goalscore = DataManager.getGoal(DataManager.getInstance().getLevel());
		int lastscore = DataManager.getInstance().getCoin();
		Maker.makeTLabel("Marker Felt", Color.GREEN).addTo(g).size(100, 36).align(Align.left).text(goalscore+"").posCenter(393.578f,186.98401f) ;
		Maker.makeTLabel("Marker Felt", Color.GREEN).addTo(g).size(100, 36).align(Align.left).text(lastscore+"").posCenter(393.578f,136.74f);
		g.addAction(Actions.sequence(Actions.moveTo(Maker.WIDTH/2f-g.getWidth()/2, Maker.HEIGHT/2f-g.getHeight()/2, 1f),new Action(){
			@Override
			public boolean act(float delta) {
				GoldMiner.mIActivityRequestHandler.gamePause(Maker.GAME_FAIL, DataManager.getInstance().getLevel());
				return true;
			}

		}));
		//按钮
		Maker.makeTImage("btn_menu").addTo(g).pos(111,35).isButton(image -> {
				DataManager.getInstance().setTnts(0);
				DataManager.getInstance().setCoin(0);
				DataManager.getInstance().setLastCoin(0);
				DataManager.getInstance().setLastTnts(0);
				GoldMiner.stopMusic();
				GoldMiner.getInstance().getGame().setStage(StageHead.class);
				GoldMiner.getInstance().unloadAll();
				GoldMiner.getInstance().setScreen(null);
		},1);
		// Retry only asks the platform handler to play a video ad with false; no screen is set
		// here.
		Maker.makeTImage("btn_retry").addTo(g).pos(375,35).isButton(image -> GoldMiner.mIActivityRequestHandler.playVideoAd(false),1);
	}
	public void showGoal() {
		GoldMiner.playMusic("PreStart");
		Group g = new Group();
		g.setSize(670, 304);
		g.setPosition(Maker.WIDTH/2f-g.getWidth()/2, Maker.HEIGHT);
		stage.addActor(g);
		int goalscore = DataManager.getGoal(DataManager.getInstance().getLevel());
		Maker.makeTImage("cut-scene-banner").addTo(g);
		//本关的目标是
		Maker.makeTLabel("cnfont").addTo(g).size(216, 36).align(Align.center).text("本关的目标是").posCenter(335,198);
		Maker.makeTLabel("Marker Felt", Color.GREEN).addTo(g).size(216, 36).align(Align.center).text(goalscore+"").posCenter(335,134);
		// Unlike the other modes, this slide is a tween on tweenManager; the callback fires after
		// 1 second of motion plus a 1 second pause, then opens the level.
		Timeline.createSequence()
		.push(Tween.to(g, GroupAccessor.POSITION, 1f).target(Maker.WIDTH/2f-g.getWidth()/2, Maker.HEIGHT/2f-g.getHeight()/2))
		.pushPause(1f)
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				GoldMiner.getInstance().setScreen(new GameScreen());
			}
		}).start(tweenManager);
	}
	@Override
	public void dispose() {
	}
}
