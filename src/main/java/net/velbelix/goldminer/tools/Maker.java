/*
 * Static helpers for building and handling scene2d actors: centre-based positioning, resizing,
 * images from GoldMiner.goldAtlas and labels from GoldMiner.fonts. They also supply pop-in and
 * pop-out scale animations for windows, and a drag listener that logs actor positions. Images and
 * labels depend on those GoldMiner statics being filled before the first call. Layout code uses
 * WIDTH and HEIGHT as a fixed 16:9 virtual size.
 */
package net.velbelix.goldminer.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import net.velbelix.goldminer.GoldMiner;
import net.velbelix.goldminer.ui.TImage;
import net.velbelix.goldminer.ui.TLabel;

public class Maker {
	static String texturePre = "textures/";

	/**
	 * HEIGHT follows from WIDTH at class load (960*9/16 = 540), so changing WIDTH later does not
	 * update it.
	 */
	public static float WIDTH = 960, HEIGHT = WIDTH * 9 / 16;

	public static void setPostion(Actor img, float x, float y) {
		// (x, y) is the centre: a 100x50 actor placed at (480, 270) gets its lower-left corner at
		// (430, 245).
		img.setPosition(x - img.getWidth() / 2, y - img.getHeight() / 2);
	}

	public static void setPostion(Sprite img, float x, float y) {
		img.setPosition(x - img.getWidth() / 2, y - img.getHeight() / 2);
	}

	public static void setScale(Actor image, float scale) {
		// Changes the size, not the scale property, so later scale actions multiply on top of
		// this.
		image.setSize(image.getWidth() * scale, image.getHeight() * scale);
	}

	public static Vector2 getCenter(Actor image) {
		return new Vector2(image.getX() + image.getWidth() / 2, image.getY() + image.getHeight() / 2);
	}

	public static TextureRegion getRegion(String s) {
		return GoldMiner.goldAtlas.findRegion(s);
	}

	public static TImage makeTImage(String name, float scale) {
		TImage image = new TImage(getRegion(name));
		// Scaling comes before setOrigin so the centre origin uses the new size; in the reverse
		// order, scale actions would pivot off-centre.
		setScale(image, scale);
		image.setOrigin(Align.center);
		return image;
	}

	public static TImage makeTImage(String name) {
		return makeTImage(name, 1);
	}

	//////// 以上是图片////////////////////////
	//////// 以下是label//////////////////////////

	public static final String NORMALFONT = "1234567890";

	public static TLabel makeTLabel(String font, Color color) {
		return new TLabel("", makeLabelStyle(font, color));
	}

	public static TLabel makeTLabel(String font) {
		return new TLabel("", makeLabelStyle(font, Color.WHITE));
	}

	public static Label.LabelStyle makeLabelStyle(String font, Color color) {
		// An unregistered font key puts a null font into the style.
		BitmapFont normalFont = GoldMiner.fonts.get(font);
		return new Label.LabelStyle(normalFont, color);
	}

	// 以下为动作
	public static void setWindowScaleUpAction(Actor window) {
		// The window is hidden and shrunk to 0.1 before it shows, so no full-size frame appears.
		// It then grows to 1.2 in 0.2 s and settles back by -0.2 to 1.0 in 0.1 s, pivoting on the
		// actor's origin.
		window.setVisible(false);
		window.addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f), Actions.visible(true),
				Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine),
				Actions.scaleBy(-0.2f, -0.2f, 0.1f, Interpolation.sine)));
	}

	public static void setWindowScaleDownAction(Actor window, Actor container) {
		// Bulges to 1.2, shrinks by 1.2 to scale 0 in 0.25 s, then removes container rather than
		// window, so a wrapping group is removed too.
		Action action = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f, Interpolation.sineOut),
				Actions.scaleBy(-1.2f, -1.2f, 0.25f, Interpolation.sineIn), Actions.removeActor(container));
		window.addAction(action);
	}
	/** 触摸跟随 */
	public static void setTouchTrack(final Actor actor) {
		setTouchTrack(actor, new Vector2(0, 0));
	}

	/** offset 位置偏移 */
	public static void setTouchTrack(final Actor actor, final Vector2 offset) {
		// Drops every listener already on the actor, click handlers included.
		actor.clearListeners();
		actor.addListener(new InputListener() {
			float startx, starty;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startx = x;
				starty = y;
				Gdx.app.log("Candy", "down:x=" + (actor.getX() - offset.x) + "  y=" + (actor.getY() - offset.y));
				// Returning true claims the touch, so drag and up events reach this listener.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// x and y are actor-local; since the actor moves with the finger, the grabbed
				// point stays under it.
				actor.moveBy(x - startx, y - starty);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The logged position is shifted by offset, so it reads relative to that reference
				// point.
				Gdx.app.log("Candy", "up:x=" + (actor.getX() - offset.x) + "  y=" + (actor.getY() - offset.y));
			}
		});
	}

	public static final int GAME_PASS = 11;
	public static final int GAME_PASS_MATH = 3;
	public static final int GAME_FAIL = 12;
}
