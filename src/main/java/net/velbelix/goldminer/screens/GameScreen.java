/*
 * Runs one timed level: it loads a Tiled map picked from the stored level number, turns its
 * texture objects into GameObject targets and swings the hook back and forth until a background
 * click launches it. Each RUN frame acts the stage, lets the hook move itself, places the resting
 * hook on a small circle round circleCenter (or measures the thrown one), draws the line from that
 * centre to the hook and advances the tweens. A once-per-second stage action counts timeNum down,
 * then saves coins and score through DataManager and opens GoalScreen as SUCCESS or FAILED against
 * goalNum. handleScore adds caught value to coinNum, and the TNT icons let the player blast a
 * caught object.
 */
package net.velbelix.goldminer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import net.velbelix.goldminer.GoldMiner;
import net.velbelix.goldminer.base.SuperScreen;
import net.velbelix.goldminer.bean.GameObject;
import net.velbelix.goldminer.bean.Hook;
import net.velbelix.goldminer.bean.LineActor;
import net.velbelix.goldminer.bean.Player;
import net.velbelix.goldminer.tools.DataManager;
import net.velbelix.goldminer.tools.Maker;
import net.velbelix.goldminer.ui.ActorAccessor;
import net.velbelix.goldminer.ui.GroupAccessor;
import net.velbelix.goldminer.ui.TImage;
import net.velbelix.goldminer.ui.TLabel;

public class GameScreen extends SuperScreen {
	/**
	 * render acts the stage only in RUN, so PAUSE freezes the countdown action and the hook while
	 * the stage is still drawn.
	 */
	State state;
	/**
	 * Seconds left, shown in the time label and lowered by one on each tick of the action built in
	 * show.
	 */
	int timeNum=60;
	int coinNum=0;
	int goalNum=650;
	boolean countDown=false;
	Hook hook;
	public Vector2 circleCenter = new Vector2(480f, 555f);
	TweenManager labelTweenManager;
	public float r = 19;//圆的半径
	/**
	 * Swing half-width in degrees: the hook's rotation tweens from -angle to angle and back.
	 */
	public float angle = 80;
	TImage bg,pause,time_bg;
	boolean begin = false;
	public int levelNum = 1;
	public Array<GameObject> objects = new Array<GameObject>();
	TiledMap map;
	LineActor lineActor;
	TLabel time,coins,level,goal;
	public Player player;
	ShapeRenderer shapeRenderer;
	Array<TImage> tnts;
	/**
	 * updateUI ends a throw only while this is true and the hook centre is back within r of
	 * circleCenter, then clears it.
	 */
	public boolean isBack = false;//绳子是否缩回
	final boolean DEBUG = false;
	public enum State{
		PAUSE,RUN,GAMEOVER
	}
	@Override
	public void show() {
		super.show();
		labelTweenManager = new TweenManager();
		// delay(1f) then run inside forever gives one tick per second of stage time, so it only
		// counts while render calls stage.act.
		RepeatAction action = Actions.forever(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {

			@Override
			public void run() {
				// Trace: at timeNum 1 a tick shows 0, and the next tick takes the else branch and
				// ends the level, about 61 seconds after start.
				if (countDown&&timeNum>0) {
					timeNum--;
					// At ten seconds left time_bg appears and blinks, fading to 0 and back to 1
					// over two seconds per cycle.
					if (timeNum==10) {
						time_bg.setVisible(true);
						Timeline.createSequence().push(Tween.to(time_bg, ActorAccessor.ALPHA, 1f).target(0f)).push(Tween.to(time_bg, ActorAccessor.ALPHA, 1f).target(1f)).repeat(10, 0).start(labelTweenManager);
					}
					if (timeNum<=10) {
						GoldMiner.playSound("Time");
					}
					time.text(timeNum + "");
				}else {
					GoldMiner.stopWorkUp();
					GoldMiner.playSound("Timeout");
					// Coins are stored before branching so both result screens read the level's
					// final total.
					DataManager.getInstance().setCoin(coinNum);
					//保存历史最高纪录
					DataManager.getInstance().saveScore(coinNum);
					if (coinNum>=goalNum) {
						GoldMiner.playSound("win");
						DataManager.getInstance().setLastCoin(coinNum);
						// Only a win carries the remaining TNT count forward.
						DataManager.getInstance().setTnts(tnts.size);
						GoldMiner.getInstance().setScreen(new GoalScreen(GoalScreen.GOAL_STATE.SUCCESS));
					}else {
						GoldMiner.getInstance().setScreen(new GoalScreen(GoalScreen.GOAL_STATE.FAILED));
					}
				} 
			}
		})));
		countDown = true;
		stage.addAction(action);
	}
	private void parseMap() {
		String file="";
		// Levels 1 to 3 each have three map variants, one picked at random, e.g. level 2 loads
		// level_2_1, level_2_2 or level_2_3.
		if (levelNum<=3) {
			file = String.format("gold/" + "levels/level_%d_%d.tmx",levelNum,MathUtils.random(1,3));
		}else{
			// Later levels cycle through files 4 to 10: level 4 gives 1 and level_4, level 10
			// gives 0, set to 7, so level_10, and level 11 wraps back to level_4.
			int newlevel = (levelNum-3)%7;
			if (newlevel==0) {
				newlevel=7;
			}
			file = String.format("gold/" + "levels/level_%d.tmx",newlevel+3);
		}

		map = new TmxMapLoader().load(file);
		Iterable<MapLayer> layers = map.getLayers();
		for (MapLayer mapLayer : layers) {
			// The bg layer holds no targets, so its objects are skipped.
			if (mapLayer.getName().equals("bg")) {
				continue;
			}
			Iterable<MapObject> object = mapLayer.getObjects();
			for (MapObject mapObject : object) {
				if (mapObject instanceof TextureMapObject) {
					GameObject target = new GameObject((TextureMapObject)mapObject);
					// Targets sit above bg, so with touch disabled a click on them passes through
					// to bg's launch listener.
					target.setTouchable(Touchable.disabled);
					objects.add(target);
					target.addTo(stage);
				}
			}
		}
	}
	@Override
	public void initUI() {
		GoldMiner.mIActivityRequestHandler.showBanner();
		GoldMiner.playMusic("level-bg", 0.5f);
		state = State.RUN;
		// Level, goal and carried-over coins must be loaded before the labels below are built from
		// them.
		this.levelNum = DataManager.getInstance().getLevel();
		goalNum = DataManager.getGoal(levelNum);
		coinNum = DataManager.getInstance().getCoin();
		bg = new TImage(GoldMiner.getInstance().getBgTexture("level_bg")).addTo(stage);
		//top--UI
		Maker.makeTImage("level-background-header").addTo(stage).posCenter(480f,585.52f);
		Maker.makeTImage("coin").addTo(stage).sizeScale(0.4089f).posCenter(36.83f,610.98f);
		Maker.makeTImage("goal").addTo(stage).sizeScale(0.335f).posCenter(35.46f,560.33f);
		coins = Maker.makeTLabel("Marker Felt", Color.GREEN).addTo(stage).size(90,20).posCenter(110,606).text(coinNum + "");
		goal = Maker.makeTLabel("Marker Felt").addTo(stage).size(90,20).posCenter(110,559).text(goalNum + "");
		// Leaving the level still saves the best score and counts as a failure.
		pause = Maker.makeTImage("exitlevelCN").addTo(stage).origonCenter().sizeScale(0.6f,0.6f)
				.posCenter(907.78f,590.61f).isButton(image -> {
						//保存历史最高纪录
						DataManager.getInstance().saveScore(coinNum);
						GoldMiner.getInstance().setScreen(new GoalScreen(GoalScreen.GOAL_STATE.FAILED));
				},1);
		Maker.makeTLabel("cnfont").addTo(stage).size(50,20).posCenter(770,617).text("关卡");
		//级别
		level = Maker.makeTLabel("Marker Felt", Color.RED).addTo(stage).size(60,20).posCenter(840,616).text(levelNum + "");
		Maker.makeTImage("object5").addTo(stage).sizeScale(0.35f).posCenter(766,564);
		//time
		time_bg = Maker.makeTImage("time_bg").addTo(stage).size(25, 25).posCenter(822,566);
		time_bg.setVisible(false);
		time = Maker.makeTLabel("Marker Felt", Color.RED).addTo(stage).size(60,20).posCenter(840,566).text(timeNum + "");
		// initListener comes last because its listener uses bg and hook, which must exist by then.
		updateUI();
		initObject();
		initPauseDialog();
		initListener();
	}

	/**
	 * Rebuilds the TNT icons from the stored count, removing old ones first so repeated calls
	 * never stack icons; each icon sits 15 pixels right of the previous one.
	 */
	public void updateUI() {
		if (tnts!=null) {
			for (TImage image : tnts) {
				image.remove();
			}
			tnts.clear();
		}else{
			tnts = new Array<TImage>();
		}
		int num = DataManager.getInstance().getTnts();
		for (int i = 0; i < num; i++) {
			TImage tnt = Maker.makeTImage("bombicon").origonCenter().addTo(stage).posCenter(600,565).offsetX(i*15);
			tnt.setRotation(-15);
			tnt.addListener(new TNTListner());
			tnts.add(tnt);
		}
	}

	public void initObject() {
		player = new Player();
		player.set(Maker.getRegion("workdown4"));
		player.addTo(stage).origonCenter();
		player.setScale(0.7941f);
		player.posCenter(480f, 585.52f);
		// The map loads after the player, so targets are added above it, and the line and hook are
		// added after the map so they draw over targets.
		parseMap();
		lineActor = new LineActor();
		stage.addActor(lineActor);
		hook = new Hook(this);
		stage.addActor(hook);
		hook.posCenter(480f, 535f);
		shapeRenderer = new ShapeRenderer();
		hook.origonCenter();
		// The hook starts at -angle, tweens to angle over 3 seconds, back over 3, and repeat(-1)
		// loops this forever on tweenManager.
		hook.setRotation(-angle);
		Timeline.createSequence().push(Tween.to(hook, GroupAccessor.ROTATION, 3).target(angle).ease(TweenEquations.easeNone))
		.push(Tween.to(hook, GroupAccessor.ROTATION, 3).target(-angle).ease(TweenEquations.easeNone))
		.repeat(-1, 0).start(tweenManager);
	}

	public void initListener() {
		bg.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (!hook.isBegin()) {
					GoldMiner.playSound("WorkDown");//音效，放绳子
				}
				// Pausing tweenManager freezes the swing, so the hook keeps the rotation it had at
				// the click; the sound plays only when it was not already launched.
				tweenManager.pause();
				hook.setBegin(true);
				begin = true;
			}
		});
	}

	@Override
	public void render(float delta) {
		stage.draw();
		switch (state) {
		case RUN:
			stage.act();
			hook.update();
			updateUI(delta);
			tweenManager.update(delta);
			break;
		case GAMEOVER:
			pauseStage.act();
			pauseStage.draw();
			break;
		default:
			break;
		}
	}

	/**
	 * While resting, the hook is put on the circle of radius r at rotation minus 90 degrees; e.g.
	 * rotation 0 gives cos(-90)=0 and sin(-90)=-1, so (480, 555-19) = (480, 536), straight below
	 * the centre. While thrown, only the line end is computed: it takes the hook centre's current
	 * distance from circleCenter as the radius along the same direction.
	 */
	private void updateUI(float delta) {
		float x =0;float y = 0;
		labelTweenManager.update(delta);/*更新tween动画*/
		if(!begin) {
			x = circleCenter.x + r * MathUtils.cosDeg(hook.getRotation() - 90);
			y = circleCenter.y + r * MathUtils.sinDeg(hook.getRotation() - 90);
			hook.posCenter(x,y);
		}else {
			float hc_distance = new Vector2(hook.getX()+hook.getWidth()/2 ,hook.getY()+hook.getHeight()/2).dst(circleCenter.x, circleCenter.y);
			// Returning here skips the line update for this frame, after the throw state is
			// cleared and before the hook checks what it brought back.
			if (isBack && hc_distance <= r) {
				isBack = false;
				begin = false;
				hook.setBegin(false);
				hook.resetSpeed();
				player.stop();
				hook.checkResult();
				return;
			} else {
				x = circleCenter.x + hc_distance * MathUtils.cosDeg(hook.getRotation() - 90);
				y = circleCenter.y + hc_distance * MathUtils.sinDeg(hook.getRotation() - 90);
			}
		}
		lineActor.line(x,y,circleCenter.x,circleCenter.y);
	}

	/**
	 * coinNum rises at once, but the coins label shows it only when the label animation completes,
	 * 0.4 + 0.5 + 0.3 = 1.2 seconds later.
	 */
	public void handleScore(final int score) {
		final TLabel label = Maker.makeTLabel("Marker Felt", Color.GREEN).addTo(stage).posCenter(hook.getCenter()).text("+" + score);
		label.setFontScale(0.1f);
		coinNum += score;
		// The label flies to x 265 at the coins label's height while growing from 0.1 to full
		// scale in 0.2 seconds, waits, then slides to the coins label's x.
		Timeline.createSequence().push(Timeline.createParallel().push(Tween.to(label, ActorAccessor.POSITION, 0.4f).target(265,coins.center().y)).push(Tween.to(label, ActorAccessor.SCALE, 0.2f).target(1f)))
		.pushPause(0.5f)
		.push(Tween.to(label, ActorAccessor.POSITION, 0.3f).target(coins.getX(), coins.center().y))
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				GoldMiner.playSound("AddMoney");
				label.remove();
				coins.text(coinNum+"");
				player.reset();
			}
		})
		.start(labelTweenManager);
	}
	private void initPauseDialog() {
	}

	@Override
	public void pause() {
		// Also pausing labelTweenManager stops the blink and score animations along with the
		// frozen stage.
		state = State.PAUSE;
		labelTweenManager.pause();
		super.pause();
	}

	@Override
	public void resume() {
		labelTweenManager.resume();
		super.resume();
		state = State.RUN;
	}

	@Override
	public void hide() {
		super.hide();
		GoldMiner.stopWorkUp();
		// The shape renderer is released here, while the line actor and map are released in
		// dispose.
		shapeRenderer.dispose();
	}
	
	/**
	 * Acts only while the hook holds a caught object whose gid is not 2 and at least one icon
	 * remains; it pops the rightmost icon and saves the new count at once.
	 */
	class TNTListner extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if (!hook.isCatch()||hook.catchObject.gid==2||tnts==null||tnts.size<=0) {
				return;
			}
			final TImage tnt= tnts.pop();
			tnt.remove();
			DataManager.getInstance().setTnts(tnts.size);
			//播放扔炸弹的动画
			player.reset();
			player.throwBomb(new Runnable() {
				@Override
				public void run() {
					// The removed icon is reused as the flying bomb: it starts at the player and
					// reaches hook.objectPos in 0.1 seconds, then a second throw animation ends by
					// marking the hook's TNT flag.
					stage.addActor(tnt);
					tnt.posCenter(player.getX(), player.getY());
					Tween.to(tnt, ActorAccessor.POSITION, 0.1f).target(hook.objectPos.x, hook.objectPos.y).setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							GoldMiner.playSound("Boom");
							tnt.remove();
							player.throwBomb(new Runnable() {
								@Override
								public void run() {
									hook.setTnt(true);
									player.reset();
								}
							});
						}
					}).start(labelTweenManager);
				}
			});
		}
	}
	@Override
	public void dispose() {
		lineActor.dispose();
		map.dispose();
	}
}
