/*
 * Draws a string of digits as a row of images cut from one strip. The constructor splits the strip
 * into ten equal cells, setText stores the string and sizes the actor to match, and draw lays one
 * cell per character from left to right, tinted by the actor's colour.
 */
package game.theflash;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/** Writes a number with digit images: the region holds 0 to 9 side by side. */
public class ImageFont extends Actor {
    private final TextureRegion[] digits;
    private final float scale;
    private String text = "";

    public ImageFont(TextureRegion region, float scale) {
        // The width is divided by 10 as integers, so a 250-wide strip gives ten 25-wide cells and
        // any leftover pixels on the right are dropped.
        digits = region.split(region.getRegionWidth() / 10, region.getRegionHeight())[0];
        this.scale = scale;
    }

    public ImageFont addTo(Group group) {
        group.addActor(this);
        return this;
    }

    public ImageFont setText(String text) {
        this.text = text;
        // The size is the text length times one scaled cell: three digits of 25x40 at scale 2 give
        // 150x80.
        setSize(text.length() * digits[0].getRegionWidth() * scale, digits[0].getRegionHeight() * scale);
        return this;
    }

    public ImageFont pos(float x, float y) {
        setPosition(x, y);
        return this;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float width = digits[0].getRegionWidth() * scale, height = digits[0].getRegionHeight() * scale;
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        for (int i = 0; i < text.length(); i++) {
            // Each character picks its cell by its distance from '0', so the text must hold only
            // the digits 0 to 9; '7' draws cell 7.
            batch.draw(digits[text.charAt(i) - '0'], getX() + i * width, getY(), width, height);
        }
    }
}
