/*
 * Wraps the scene2d Image with setters that return this, so one chain can build, place and wire an
 * image. makeColorImage tints one lazily made white pixel, shared by every colour image, and sizes
 * each image to the stage it joins. isButton turns an image into a button that calls a
 * TClickListener and can shrink while held.
 */
package net.velbelix.goldminer.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/** An image with fluent setters, shared by the gold and spot modes. */
public class TImage extends Image {
    /**
     * A 1x1 white texture made on first use and kept for every colour image; the tint gives the
     * colour.
     */
    private static Texture white;

    public interface TClickListener {
        /**
         * The listener gets the clicked image, so one lambda can change it, as the shop greys out
         * an item once bought.
         */
        void onClicked(TImage image);
    }

    /** An image with nothing to draw yet. */
    public TImage() {
    }

    public TImage(Texture texture) {
        super(texture);
    }

    public TImage(TextureRegion region) {
        super(region);
    }

    public TImage(NinePatch patch) {
        super(patch);
    }

    /** An image of one colour that covers the whole stage it is put on. */
    public static TImage makeColorImage(Color color) {
        // Made only once; later calls reuse it.
        if (white == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            white = new Texture(pixmap);
            // The pixmap is needed only to fill the texture, so it is freed at once.
            pixmap.dispose();
        }
        TImage image = new TImage(white) {
            @Override
            protected void setStage(Stage stage) {
                super.setStage(stage);
                // The size is set when the image joins a stage, as the stage's size is known only
                // then; on removal the stage is null and the size is kept.
                if (stage != null) setSize(stage.getWidth(), stage.getHeight());
            }
        };
        // The white pixel takes the tint's colour, its alpha included.
        return image.color(color);
    }

    public TImage addTo(Stage stage) {
        stage.addActor(this);
        return this;
    }

    public TImage addTo(Group group) {
        group.addActor(this);
        return this;
    }

    public TImage add(Stage stage) {
        return addTo(stage);
    }

    public TImage add(Group group) {
        return addTo(group);
    }

    public TImage pos(float x, float y) {
        setPosition(x, y);
        return this;
    }

    /**
     * align picks which point of the image lands on x, y, such as Align.center.
     */
    public TImage pos(float x, float y, int align) {
        setPosition(x, y, align);
        return this;
    }

    public TImage posCenter(float x, float y) {
        return pos(x, y, Align.center);
    }

    public TImage size(float width, float height) {
        setSize(width, height);
        return this;
    }

    /** Changes the size, not the scale. */
    public TImage sizeScale(float scale) {
        // Multiplies the current size: 200x100 at 0.5 becomes 100x50, while the scale stays 1.
        return sizeScale(scale, scale);
    }

    public TImage sizeScale(float scaleX, float scaleY) {
        return size(getWidth() * scaleX, getHeight() * scaleY);
    }

    /**
     * Unlike sizeScale, this keeps the size and scales the drawing around the origin.
     */
    public TImage scale(float scale) {
        setScale(scale);
        return this;
    }

    public TImage origonCenter() {
        setOrigin(Align.center);
        return this;
    }

    public TImage offsetX(float x) {
        moveBy(x, 0);
        return this;
    }

    public TImage offsetY(float y) {
        moveBy(0, y);
        return this;
    }

    /** Takes the other actor's position. */
    public TImage toLeftOf(Actor actor) {
        // Copies the other actor's bottom-left x and y; the size of neither actor is taken into
        // account.
        return pos(actor.getX(), actor.getY());
    }

    /** Calls the listener on a click; with effect 1 the image shrinks while pressed. */
    public TImage isButton(final TClickListener listener, final int effect) {
        // The origin is centred first, so the 0.9 press scale shrinks the image about its middle.
        origonCenter();
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (effect == 1) setScale(0.9f);
                // The parent's touchDown still runs, as it tracks the press that clicked depends
                // on.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The scale goes back to 1 on any release, even one dragged off the image that
                // does not count as a click.
                if (effect == 1) setScale(1);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // clicked fires only when the press is released over the image.
                listener.onClicked(TImage.this);
            }
        });
        return this;
    }

    public TImage name(String name) {
        setName(name);
        return this;
    }

    /**
     * The image then ignores input, which also stops a button made by isButton.
     */
    public TImage disableTouch() {
        setTouchable(Touchable.disabled);
        return this;
    }

    public TImage visiable(boolean visible) {
        setVisible(visible);
        return this;
    }

    public TImage color(Color color) {
        setColor(color);
        return this;
    }

    public TImage alpha(float alpha) {
        // Changes only the alpha of the image's own colour, in place.
        getColor().a = alpha;
        return this;
    }

    public float width() {
        return getWidth();
    }

    public float height() {
        return getHeight();
    }
}
