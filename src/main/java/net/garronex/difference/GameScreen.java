/*
 * Runs one level of a spot-the-difference game on a libGDX stage. The constructor picks the
 * picture set and the difference names from the level number. show() builds the two side-by-side
 * images, pastes the changed patches onto the right one and derives one touch rectangle per
 * difference. Taps on either image reach a shared listener that calls onRight for an unfound
 * rectangle and onError otherwise; onRight feeds ProgressGroup, onError feeds HeartsGroup, and
 * each of those sets isFinish and opens the win, revive or fail window. Hints and rewards come
 * back in through showHint and onRewarded, and hide() disposes everything, so every level needs a
 * fresh instance.
 */
package net.garronex.difference;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import game.theflash.ImageFont;
import net.velbelix.goldminer.base.MyStage;
import game.theflash.MyUtils;
import net.velbelix.goldminer.ui.TImage;

import java.util.ArrayList;

public class GameScreen implements Screen {

	MyStage stage;
	Texture whitePoint;
	MyGroup leftGroup, rightGroup;
	/**
	 * Touch areas in the images' own coordinates, shared by both halves; index i lines up with
	 * matched[i], changeImages[i] and the i-th shuffled difference name.
	 */
	Rectangle[] rectangles;
	/**
	 * 0 while difference i is unfound, 1 once found; sized to TARGET in show().
	 */
	int[] matched;
	/**
	 * Number of differences per level; it sizes matched, rectangles and the progress cards, so the
	 * level data must supply at least this many names.
	 */
	int TARGET = 9;
	/**
	 * Zero-based level as displayed (the label shows show_level + 1), wrapped at the show maximum
	 * for the current mode.
	 */
	int show_level;
	int level;
	String pic_prefix, diffNames[];
	Texture defaultImage;
	// textures of the changed spots
	Array<Texture> changeImages = new Array<Texture>();
	// 3 hearts means life
	HeartsGroup heartsGroup;
	// the big progress group
	ProgressGroup progressGroup;
	// to show the hint
	TImage overlay, hintNumImage;
	NinePatch ninePatch;
	TImage imageLeft, imageRight;

	// when the game finish,whether has been rewarded or not
	boolean hasRewarded = false;
	// when lose game,whether has been revived or not
	boolean hasRevived = false;
	// when finish the game, pause it so that user touches are ignored
	boolean isFinish = false;
	// how many hints are left
	int  hintNum = 1;
	/**
	 * Selects the large-picture layout: other asset folders, other positions, coordinate scaling
	 * and no shuffling.
	 */
	public boolean isNewLevel = false;
	int NEWLEVEL_OFFSET = 150;
	public GameScreen(int level,boolean isNewLevel) {
		this.isNewLevel = isNewLevel;
		this.level = level;
		// Example: with a show maximum of 100, level 130 displays as 30.
		this.show_level = level % (isNewLevel ? Settings.show_new_max_level : Settings.show_max_level);
		// the pictures repeat after 233 levels
		if (level >= Settings.max_level) {
			// This reduces only the parameter; the field keeps the unreduced value, and the hint
			// rule in show() reads that field.
			level %= Settings.max_level;
		}
		// Example: level 5 gives picIndex 206 and the prefix "lev206".
		int picIndex = level + 201;
		pic_prefix = "lev" + picIndex;
		diffNames = LevelData.getDiffNames().get(picIndex).split(",");
		// A short list is only logged here; show() still reads TARGET names.
		if (diffNames.length < TARGET) {
			Gdx.app.log("error:" + level, "----Length can't less than "
					+ TARGET + "!");
		}
	}

	/**
	 * Starts the saved current level in the normal mode.
	 */
	public GameScreen() {
		this(Settings.getCurrentLevel(),false);
	}
	
	private TextureRegion getRegion(String sname){
		return Assets.getRegion(sname);
	}

	@Override
	public void show() {
		MyGame.mHandler.showBanner();
		MyUtils.playBgMusic(Assets.music_bgmain);
		MyGame.inGame = true;

		// A new stage is built on each show() and released in dispose(); it becomes the input
		// processor, so the back button, the hint button and the image listeners receive touches.
		stage = new MyStage(Settings.WIDTH, Settings.HEIGHT, new PolygonSpriteBatch());
		Gdx.input.setInputProcessor(stage);
		TextureRegion word_level = getRegion("word_level");
		TextureRegion word_progress = getRegion("word_progress");
		//bg
		new TImage(Assets.getTexture("game_bg")).add(stage);
		if(isNewLevel){
			
			new TImage(word_level).pos(1136, 685).add(stage);
			new TImage(word_progress).pos(468,685).add(stage);
		}else{
			//bg while pattern is small
			new TImage(getRegion("main_btn_bg")).add(stage).pos(0,Settings.HEIGHT,Align.topLeft);
		//level
		new TImage(getRegion("word_level")).pos(40,606).add(stage);
		new TImage(word_progress).pos(70,537).add(stage);
		}

		// back button
		new TImage(getRegion("btn_back")).add(stage).pos(16,672)
				.isButton(actor -> {PopWindows.showConfirmWindow(stage,isNewLevel);}, 1);
		// Debug-only keys: A and D save and open the previous or next level, and S fakes a win.
		stage.setMyKeyAction(keyCode -> {
			if (Settings.DEBUG) {
				if (keyCode == Keys.A) {
					int level = show_level - 1;
					if(isNewLevel){
						// Wraps from the first level to the last: show_level 0 gives -1, and
						// adding the maximum lands on the last level.
						if (level <= 0) level += Settings.show_new_max_level;
						Settings.setNewCurrentLevel(level);
					}else{
						if (level <= 0) level += Settings.show_max_level;
						Settings.setCurrentLevel(level);
					}
					MyGame.mGame.setScreen(new GameScreen(level,isNewLevel));
					
				} else if (keyCode == Keys.D) {
					int level = show_level + 1;
					if(isNewLevel){
						// Past the last level it wraps to 0.
						if (level > Settings.show_new_max_level) level = 0;
						Settings.setNewCurrentLevel(level);
					}else{
						if (level > Settings.show_max_level) level = 0;
						Settings.setCurrentLevel(level);
					}
					MyGame.mGame.setScreen(new GameScreen(level,isNewLevel));
				} else if (keyCode == Keys.S) {
					// Sets isFinish as a real win does, so taps are ignored while the window is
					// pending.
					isFinish = true;
					stage.addAction(Actions.delay(.5f, new Action() {
						@Override
						public boolean act(float delta) {
							MyUtils.playSound("success");
							PopWindows.showFinishWindow(stage, show_level, true,isNewLevel);
							return true;
						}
					}));
				}
			}
		});

		// hint

		// only the first six levels start with one hint
		hintNum = level > 5 ? 0 : 1;
		// "hint0" means a hint is available and "hint2" means none; changeHintImage uses the same
		// rule.
		String hintImageName = "hint"
				+ (hintNum > 0 ? "0" : "2");
		// Spending a hint decrements the counter and swaps the icon before the hint animates; with
		// none left, a window that receives this screen opens instead.
		hintNumImage = new TImage(getRegion(hintImageName)).add(stage).pos(120,667)
				.isButton(actor -> {
					if (hintNum > 0) {
						hintNum--;
						changeHintImage();
						showHint();
					} else {
						PopWindows.showGetPropWindow(stage,this);
					}
				}, 1);
		// level name
		ImageFont ifont = new ImageFont(getRegion("num_level"),0.9f)
				.addTo(stage.getRoot()).setText((show_level + 1) + "").pos(120,604);
		// The new layout moves the level number beside the top-bar label.
		if(isNewLevel)ifont.pos(1220,684);
		// aboar group
		heartsGroup = new HeartsGroup();
		progressGroup = new ProgressGroup();
		stage.addActor(heartsGroup);
		stage.addActor(progressGroup);
		// left and right images
		leftGroup = new MyGroup();
		rightGroup = new MyGroup();
		stage.addActor(leftGroup);
		stage.addActor(rightGroup);
		if(isNewLevel){
			// The base picture loads from a different folder per mode, and both halves show this
			// same texture.
			defaultImage = new Texture("spot/big/"+pic_prefix+".jpg");
		}else{
			defaultImage = new Texture("spot/lev_images/lev/"
					+ pic_prefix + ".jpg");
		}
		defaultImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// touch listener
		InputListener mInputListener = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Taps are ignored after a win or a loss until onRewarded clears the flag on a
				// revive.
				if (!isFinish) {
					boolean hasHit = false;
					// Checks every rectangle in order; the first unfound one that contains the
					// point counts, and the loop stops there.
					for (int i = 0; i < matched.length; i++) {
						if (rectangles[i].contains(x, y)) {
							if (matched[i] == 0) {
								// The target's parent is the MyGroup holding the tapped image, so
								// the burst appears on the half that was tapped and is clipped to
								// it.
								ParticleEffect effect = new ParticleEffect();
								effect.load(Gdx.files.internal("spot/pop_star.p"),
										Assets.mainAtlas);
								effect.setPosition(x, y);
								((MyGroup) event.getTarget().getParent())
										.addParticle(effect);
								effect.start();
								onRight(i);
								hasHit = true;
								break;
							}
							// A tap on an already found difference still counts as a hit, so it
							// neither scores again nor costs a heart.
							hasHit = true;
						}
					}
					if (!hasHit) {
						onError(x, y);
					}
				}
				return true;
			}
		};

		// Both halves share one listener, so x and y arrive in image coordinates and the same
		// rectangles work for either side.
		imageLeft = new TImage(defaultImage).name("up").add(leftGroup);
		imageLeft.addListener(mInputListener);
		//rightImage
		imageRight = new TImage(defaultImage).name("down").add(rightGroup);
		imageRight.addListener(mInputListener);

		// left
		leftGroup.setSize(imageLeft.width(), imageLeft.height());
		if(isNewLevel){
			// Centres the image vertically in a 522-tall band starting at y=100; an image 422 tall
			// gets y=150.
			leftGroup.setPosition(0,(522-leftGroup.getHeight())/2+100);
		}else{
			// Normal mode places the left image at x=214, flush with the top edge.
			leftGroup.setPosition(214, Settings.HEIGHT - leftGroup.getHeight());
		}
		// MyGroup.draw clips to this area, so it has to be set before the first frame is drawn.
		leftGroup.setCullingArea(new Rectangle(0, 0, leftGroup.getWidth(),
				leftGroup.getHeight()));
		// right
		rightGroup.setSize(imageRight.width(), imageRight.height());
		if(isNewLevel){
			rightGroup.setPosition(leftGroup.getRight(),
					leftGroup.getY());
		}else{
			// In normal mode the right image overlaps the left by 4 units.
			rightGroup.setPosition(leftGroup.getRight()-4,
					leftGroup.getY());
		}
		rightGroup.setCullingArea(new Rectangle(0, 0, rightGroup.getWidth(),
				rightGroup.getHeight()));


		Array<String> diffImgs = new Array<String>();
		for (int i = 0; i < diffNames.length; i++) {
			diffImgs.add(pic_prefix + "_" + diffNames[i]);
		}
		// Each position lives in its name, so shuffling does not move any patch; when the list
		// holds more than TARGET names, it changes which ones are used.
		if(!isNewLevel){
		//shuffle to make the every img different between every level
			diffImgs.shuffle();
		}
		// for imgs diff

		matched = new int[TARGET];
		rectangles = new Rectangle[TARGET];
		String diffFolder = "spot/"+(isNewLevel?"small/":"lev_images/");
		for (int i = 0; i < matched.length; i++) {
			// The texture name is the key with everything from its last underscore removed:
			// "lev206_a_120-340" loads "lev206_a.png".
			Texture t = new Texture(
					diffFolder + diffImgs.get(i).substring(0, diffImgs.get(i).lastIndexOf("_")) + ".png");
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			changeImages.add(t);
		}

		// cal the correct position of 9 different
		for (int i = 0; i < rectangles.length; i++) {
			String key = diffImgs.get(i);
			Texture t = changeImages.get(i);
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// cal its real position, the key ends with _x-y
			int index1 = key.lastIndexOf("_");
			int index2 = key.lastIndexOf("-");
			// For a key ending "_120-340", x_f is 120 and y_f is 340.
			int x_f = Integer.parseInt(key.substring(index1 + 1, index2));
			int y_f = Integer.parseInt(key.substring(index2 + 1));
			if(isNewLevel){
				// Large-picture coordinates are scaled by 675/1602, so an x_f of 801 becomes
				// round(337.5) = 338.
				x_f = Math.round(x_f*675/1602f);
				y_f = Math.round(y_f*675/1602f);
				// Here the numbers mark the patch's top-left corner measured from the image top,
				// so the patch height is also subtracted to reach libGDX's bottom-left origin.
				rectangles[i] = new Rectangle(x_f, defaultImage.getHeight()
						- y_f-t.getHeight(), t.getWidth(), t.getHeight());
			}else{
				// In normal mode the numbers mark the patch centre measured from the top; flipping
				// y and then subtracting half the size gives the bottom-left corner.
				rectangles[i] = new Rectangle(x_f, defaultImage.getHeight()
						- y_f, t.getWidth(), t.getHeight());
				rectangles[i].setX(rectangles[i].x-rectangles[i].width/2);
				rectangles[i].setY(rectangles[i].y-rectangles[i].height/2);
			}
			// The patch is placed before the touch area is enlarged, so it keeps its true size.
			new TImage(t).pos(rectangles[i].x, rectangles[i].y)
					.add(rightGroup)
					.disableTouch();
			// keep the touch area at least 40x40
			if (rectangles[i].width < 40) {
				// Grows around the centre: a 24-wide area moves left by 8 and becomes 40 wide.
				rectangles[i].x-=(40-rectangles[i].width)/2;
				rectangles[i].width =40;
			}
			if (rectangles[i].height < 40) {
				rectangles[i].y-=(40-rectangles[i].height)/2;
				rectangles[i].height = 40;
			}

		}
		// init the nine patch
		ninePatch = new NinePatch(Assets.getRegion("rect"),8,8,8,8);

		// A 1x1 black pixel, stretched to draw the divider, the borders and the hint overlay.
		Pixmap pix = new Pixmap(1, 1,Pixmap.Format.RGBA8888);
		pix.setColor(Color.BLACK);
		pix.fill();
		// point texture to make lines
		whitePoint = new Texture(pix);
		whitePoint.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		pix.dispose();
		//line between 2 Images
		new TImage(whitePoint).size(4, rightGroup.getHeight())
				.pos(rightGroup.getRight() - 4, rightGroup.getY()).add(stage);
		if(isNewLevel){
			//left border
			new TImage(whitePoint).size(4, leftGroup.getHeight())
					.pos(leftGroup.getX(), leftGroup.getY()).add(stage);
			//right border
			new TImage(whitePoint).size(4, leftGroup.getHeight())
					.pos(leftGroup.getRight() - 2, leftGroup.getY()).add(stage);
			//bottom border
			new TImage(whitePoint).size(Settings.WIDTH, 4)
					.pos(leftGroup.getX(), leftGroup.getY() - 2).add(stage);
			//top border
			new TImage(whitePoint).size(Settings.WIDTH, 4)
					.pos(leftGroup.getX(), leftGroup.getTop() - 2).add(stage);
		}
		// for debug mode to show the rect
		if (Settings.DEBUG) {
			for (int i = 0; i < rectangles.length; i++) {
				new TImage(ninePatch).size(rectangles[i].width,rectangles[i].height).color(Color.ORANGE).pos(rectangles[i].x,
						rectangles[i].y).disableTouch().add(leftGroup);
			}
		}
		// Built once, but only put on the stage while a hint runs.
		overlay = new TImage(whitePoint).size(Settings.WIDTH, Settings.HEIGHT).alpha(0.3f);

	}
	// end of show()

	public void onRewarded(int types) {
		// Type 0 restores one hint. Any other type revives: taps resume, one heart comes back, and
		// hasRevived makes the next loss final.
		if (types == 0) {
			hasRewarded =  true;
			hintNum = 1;
			changeHintImage();
		} else {
			isFinish = false;
			hasRevived = true;
			heartsGroup.addOne();
		}
	}

	public void showHint() {
		overlay.add(stage);
		int index = -1;
		// The hint always targets the lowest-index unfound difference.
		for (int i = 0; i < matched.length; i++) {
			if (matched[i] == 0) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			MyGame.mHandler.gamePause(Settings.GAME_HINT, show_level);
			// Converts the rectangle centre from left-image coordinates to stage coordinates, then
			// shifts it by 22 on each axis, since moveTo positions the actor's bottom-left corner.
			float targetX = rectangles[index].x+rectangles[index].width/2 + leftGroup.getX()-22;
			float targetY = rectangles[index].y+rectangles[index].height/2 + leftGroup.getY()-22;
			float startX = 160, startY = 700;
			// The flight speed is 400 units per second, so a 600-unit flight takes 1.5 s.
			float duriation = MyUtils.getDistance(startX, startY, targetX, targetY)/400;
			final int temp = index;
			new TImage(getRegion("spot")).origonCenter().add(stage).pos(startX, startY,Align.center).addAction( Actions.sequence(Actions.moveTo(targetX, targetY,duriation),Actions.parallel(Actions.scaleBy(3, 3, .3f),Actions.alpha(0,.3f)),new Action() {
				
				@Override
				public boolean act(float delta) {
					// After the flight and a 0.3 s grow-and-fade, the overlay is removed and the
					// difference is marked found through the same onRight path as a tap.
					overlay.remove();
					onRight(temp);
					return true;
				}
			}));
			
		} else {
			// every difference is already found
			overlay.remove();
		}
	}

	public void onError(float x, float y) {
		// Rotations of +30, -60 and +30 bring the cross back to its starting angle over 0.6 s, and
		// then it is removed.
		float BEFOR= 0.15f;
		float CHANGE= 0.3f;
		
		MyUtils.playSound("wrong");
		// A cross appears on both halves at the same local point, because the halves share
		// coordinates.
		new TImage(Assets.getRegion("cross")).origonCenter().pos(x, y,Align.center)
			.add(leftGroup)
		    .addAction(Actions.sequence(Actions.rotateBy(30,BEFOR),
		    		Actions.rotateBy(-60,CHANGE),Actions.rotateBy(30,BEFOR),Actions.removeActor()));
		
		new TImage(Assets.getRegion("cross")).origonCenter().pos(x, y,Align.center)
    	.add(rightGroup)
        .addAction(Actions.sequence(Actions.rotateBy(30,BEFOR),
        		Actions.rotateBy(-60,CHANGE),Actions.rotateBy(30,BEFOR),Actions.removeActor()));
		// Every miss costs a heart; the third miss ends the game through HeartsGroup.
		heartsGroup.minusOne();
	}

	/**
	 * Callers pass an unfound index: the touch listener and showHint both check matched first, and
	 * this method does not.
	 */
	public void onRight(int i) {
		MyUtils.playSound("right");
		new TImage(ninePatch).size(rectangles[i].width,rectangles[i].height).pos(rectangles[i].x,
		rectangles[i].y).disableTouch().add(leftGroup);
		new TImage(ninePatch).size(rectangles[i].width,rectangles[i].height).pos(rectangles[i].x,
				rectangles[i].y).disableTouch().add(rightGroup);
		matched[i] = 1;
		progressGroup.addOne();
		new ShineStar(i).add(leftGroup);
		new ShineStar(i).add(rightGroup);
	}

	/**
	 * refresh the hint image when hintNum changes
	 */
	private void changeHintImage() {
		hintNumImage.setDrawable(new TextureRegionDrawable(Assets
				.getRegion("hint" + (hintNum > 0 ? "0" : "2"))));
	}

	/**
	 * get drawable by color
	 */
	public TextureRegionDrawable getDrawable(Color color) {
		// Each call makes a new texture that dispose() does not release, so whoever keeps the
		// drawable owns that texture.
		Pixmap pix = new Pixmap(5, 1, Pixmap.Format.RGBA8888);
		pix.setColor(color);
		pix.fill();
		Texture texture = new Texture(pix);
		texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		pix.dispose();
		return new TextureRegionDrawable(texture);
	}

	// rendering
	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
	}

	@Override
	public void hide() {
		// Hiding disposes the screen, so a screen that has been left cannot be shown again; each
		// level change builds a new GameScreen.
		dispose();
	}

	@Override
	public void dispose() {
		MyGame.inGame = false;
		stage.dispose();
		for (int i = 0; i < changeImages.size; i++) {
			changeImages.get(i).dispose();
		}
		defaultImage.dispose();
		whitePoint.dispose();

	}

	@Override
	public void pause() {

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {
	}

	/**
	 * group that clips its children to its culling area and draws particle effects
	 * 
	 * */
	class MyGroup extends Group {
		public MyGroup() {
			super();
		}

		private final Rectangle scissorBounds = new Rectangle();

		ArrayList<ParticleEffect> paticleEffects = new ArrayList<ParticleEffect>();

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Draws the children in the group's own coordinates, so particle positions taken from
			// touch coordinates line up with the image.
			applyTransform(batch, computeTransform());
			// Turns the culling area (the image bounds set in show) into screen-space scissors; if
			// pushScissors returns false, nothing of this group is drawn that frame.
			getStage().calculateScissors(getCullingArea(), scissorBounds);
			if (ScissorStack.pushScissors(scissorBounds)) {
				drawChildren(batch, parentAlpha);
				// Walks backwards so that removing a finished effect does not skip the next one;
				// the time step is capped at 1/30 s so a long frame does not make the effect jump.
				for (int i = paticleEffects.size() - 1; i >= 0; i--) {
					if (paticleEffects.get(i).isComplete()) {
						paticleEffects.remove(i);
					} else {
						paticleEffects.get(i).draw(
								batch,
								Math.min(Gdx.graphics.getDeltaTime(),
										1 / 30f));

					}
				}

				// Flushes while the scissors are still active, so batched sprites are clipped
				// before popScissors.
				batch.flush();
				ScissorStack.popScissors();
			}

			resetTransform(batch);
		}

		public void addParticle(ParticleEffect effect) {
			paticleEffects.add(effect);
		}
	}

	/**
	 * small star images that twinkle over a found difference
	 * 
	 */
	class ShineStar extends TImage {
		/**
		 * Index into rectangles of the difference this star sparkles over.
		 */
		int index;
		boolean isScaling = false;
		public ShineStar(int index) {
			super(Assets.getRegion("star"));
			this.index = index;
			// Starts invisible at scale 0 while spinning once every 3 s.
			origonCenter().scale(0);
			addAction(Actions.forever(Actions.rotateBy(360,3f)));

		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Each cycle picks a random point inside the rectangle and a random peak scale between
			// 0.3 and 1, grows for 0.3 s and shrinks for 0.3 s, then clears the flag so the next
			// act starts a new cycle at another spot.
			if (!isScaling) {
				isScaling = true;
				setPosition(
						rectangles[index].x
								+ MathUtils.random() * rectangles[index].width,
						rectangles[index].y + MathUtils.random()
								* rectangles[index].height, Align.center);
				float scale = MathUtils.random(0.3f, 1.0f);
				addAction(Actions.sequence(Actions.scaleTo(scale, scale, 0.3f),
						Actions.scaleTo(0, 0, 0.3f), new Action() {
							@Override
							public boolean act(float delta) {
								isScaling = false;
								return true;
							}
						}));
			}
		}
	}

	/**
	 * shows one card for every difference found and finishes the level when all are found
	 * 
	 */
	class ProgressGroup extends Group {
		/**
		 * Field initializers run before this body, so cards is already allocated here.
		 */
		public ProgressGroup() {
			// init the progress cards
			if(isNewLevel)
			{
				for (int i = 0; i < cards.length; i++) {
					cards[i] = new TImage(getRegion("card"))
					.pos(6 + i * 51, 3).add(this).visiable(false);
			
				}
				// The progress frame is added after the cards, so it is drawn after them.
				new TImage(getRegion("progress2")).add(this);
				setPosition(570,664);
			}else{
				for (int i = 0; i < cards.length; i++) {
					// Normal mode lays the cards out in a 3x3 grid, filling the top row first;
					// card 4 sits at (56, 63).
					cards[i] = new TImage(getRegion("card")).pos(5+ i%3*51, 122-i/3*59).add(this).visiable(false);
			
				}
				new TImage(getRegion("progress")).add(this);
				setPosition(24,327);
			}
		}

		int progress = 0;
		TImage cards[] = new TImage[TARGET];

		public void addOne() {
			progress++;
			// Card progress-1 lights up; the bound stops extra calls from indexing past the last
			// card.
			if (progress < 1 + cards.length) {
				cards[progress - 1].setVisible(true);
			}
			// Once TARGET differences are found, taps stop and the win window opens after 0.5 s.
			if (progress >= cards.length) {
				isFinish = true;
				stage.addAction(Actions.delay(.5f, new Action() {
					@Override
					public boolean act(float delta) {
						MyUtils.playSound("success");
						PopWindows.showFinishWindow(stage, show_level, true,isNewLevel);
						return true;
					}
				}));
			}
		}
	}

	/**
	 * Three hearts: when user lose one,minusOne() should be excute and when add
	 * one,addOne() is excute
	 * 
	 */
	class HeartsGroup extends Group {
		public HeartsGroup() {
			for (int i = 0; i < hearts.length; i++) {
				// Hearts are spaced 58 units apart; the array already exists because field
				// initializers run before this body.
				hearts[i] = new TImage(Assets.getRegion("heart0")).add(HeartsGroup.this)
						.pos(i *58, 0);
			}
			if(isNewLevel){
				setPosition(916,680);
			}else{
				setPosition(23,222);
			}
		}

		TImage hearts[] = new TImage[3];
		int heartNum = 3;

		public void addOne() {
			// Capped at 3; from 0 it becomes 1, and only the first heart is repainted full.
			heartNum++;
			if (heartNum >= 4) {
				heartNum = 3;
			}
			for (int i = 0; i < heartNum; i++) {
				hearts[i].setDrawable(new TextureRegionDrawable(Assets
						.getRegion("heart0")));
			}
		}

		public void minusOne() {
			heartNum--;
			// Repaints the last 3 - heartNum hearts as empty; at heartNum 1 that is hearts[2] and
			// hearts[1].
			for (int i = 0; i < 3 - heartNum; i++) {
				hearts[2 - i].setDrawable(new TextureRegionDrawable(Assets
						.getRegion("heart1")));
			}
			// The first loss offers a revive; after one revive, the next loss shows the failure
			// window.
			if (heartNum <= 0) {
				isFinish = true;
				stage.addAction(Actions.delay(.5f, new Action() {
					@Override
					public boolean act(float delta) {
						if(!hasRevived){
							PopWindows.showReviveWindow(stage,GameScreen.this);
						}else{
							MyUtils.playSound("fail");
							PopWindows.showFinishWindow(stage, show_level,false,isNewLevel);
						}
						return true;
					}
				}));
			}
		}
	}

}
