/*
 * Draws a 2-unit dark grey line between the points set by line(). It pauses the stage's batch and
 * draws with its own ShapeRenderer, using the batch's projection and transform.
 */
package net.velbelix.goldminer.bean;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** The line from the miner to the hook. */
public class LineActor extends Actor {
    private final ShapeRenderer renderer = new ShapeRenderer();
    private float x1, y1, x2, y2;

    public void line(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch must end before the shape renderer begins and begin again afterwards, because
        // the two cannot draw at the same time.
        batch.end();
        renderer.setProjectionMatrix(batch.getProjectionMatrix());
        renderer.setTransformMatrix(batch.getTransformMatrix());
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(Color.DARK_GRAY);
        renderer.rectLine(x1, y1, x2, y2, 2);
        renderer.end();
        batch.begin();
    }

    /**
     * The renderer belongs to this actor, so dispose must be called once the line is no longer
     * used.
     */
    public void dispose() {
        renderer.dispose();
    }
}
