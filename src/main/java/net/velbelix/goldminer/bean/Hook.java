/*
 * A scene2d Group that is the claw: two jaw images, its own TweenManager, and a position that
 * moves along its rotation. update() runs once per frame. It advances the jaw tweens, tests
 * gameScreen.objects for overlap while the claw is going out, and moves the claw, turning it
 * around at the screen edges. Catching reverses direction, slows the return by the object's
 * weight, closes the jaws, and then carries the object. checkResult resolves the score, effect and
 * reaction and reopens the jaws. Collision and catching need gameScreen, which only the
 * Hook(GameScreen) constructor sets.
 */
package net.velbelix.goldminer.bean;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import net.velbelix.goldminer.GoldMiner;
import net.velbelix.goldminer.screens.GameScreen;
import net.velbelix.goldminer.tools.DataManager;
import net.velbelix.goldminer.tools.Maker;
import net.velbelix.goldminer.ui.ActorAccessor;
import net.velbelix.goldminer.ui.MyAnimation;
import net.velbelix.goldminer.ui.TImage;

public class Hook extends Group {

    /**
     * Advanced only inside update(), so the jaw animations pause whenever update() is not called.
     */
    private TweenManager manager;

    /**
     * The sign of speed sets the direction. At rotation 0, speed -220 moves the claw down 220
     * units per second, because sinDeg(90) = 1 and cosDeg(90) = 0.
     */
    private float oldSpeed = -220;
    private float backSpeed = -200;// 回去的速度
    private float powerSpeed = -260;// 回去的速度
    private float speed = oldSpeed;
    /**
     * Becomes true only when the jaw-closing animation completes, not at the moment of contact.
     */
    private boolean isCatch = false;
    /**
     * While false, update() does not move the claw; the claw is paused during the close animation.
     */
    private boolean began = false;
    public GameObject catchObject;
    TImage hookleft, hookRight;
    Rectangle rectangle;
    /**
     * The caught object's position in stage coordinates, refreshed each frame while the object is
     * a child of this hook.
     */
    public Vector2 objectPos = new Vector2();
    GameScreen gameScreen;

    public Hook() {
        setSize(40, 40);
        // hook2 is added after hook1, so the right jaw draws over the left.
        hookleft = Maker.makeTImage("hook1").addTo(this).origonCenter();
        hookRight = Maker.makeTImage("hook2").addTo(this).origonCenter();
        manager = new TweenManager();
        // Reused and reset every frame by checkCollision, so no new rectangle is allocated per
        // check.
        rectangle = new Rectangle(getX(), getY(), getWidth(), getHeight());
    }

    public Hook(GameScreen gameScreen) {
        this();
        this.gameScreen = gameScreen;
    }

    /**
     * True from the first turn until checkResult, which stops collision tests on the way back.
     */
    boolean isBack = false;

    public void update() {
        manager.update(Gdx.graphics.getDeltaTime());

        // 同步位置
        if (catchObject != null) {
            if (catchObject.getParent() instanceof Hook) {
                objectPos.set(catchObject.getX(), catchObject.getY());
                // The object's x and y are local to this group, so they are converted through the
                // hook into stage coordinates.
                objectPos = localToStageCoordinates(objectPos);
            }
        }

        if (!isBack) {
            checkCollision();
        }
        if (began) {
            // The step is capped at 1/60 s, so at speed 220 a long frame still moves at most about
            // 3.7 units and cannot jump past an object.
            float delta = Math.min(Gdx.graphics.getDeltaTime(), 1 / 60f);
            this.setX(getX() + speed * delta * MathUtils.cosDeg(getRotation() + 90));
            this.setY(getY() + speed * delta * MathUtils.sinDeg(getRotation() + 90));
            // Only the left, right and bottom edges turn the claw around; there is no top check.
            if (getX() < 0 || getX() > Maker.WIDTH || getY() < 0) {
                changeDirection();
            }
        }
    }

    /**
     * Only the first overlapping object in list order is handled. gid 1 explodes and any other gid
     * is caught.
     */
    private void checkCollision() {
        rectangle.set(getX(), getY(), getWidth(), getHeight());
        for (GameObject o : gameScreen.objects) {
            if (rectangle.overlaps(o.getRectangle())) {
                if (o.gid == 1) {// 如果钩到了TNT
                    Bomb(o);
                } else {
                    catchSomething(o);
                }
                break;
            }
        }
    }

    /**
     * Flipping the sign sends the claw back along the same line and starts the looped pull sound.
     */
    private void changeDirection() {
        isBack = true;
        speed = -speed;
        gameScreen.isBack = true;
        GoldMiner.playWorkUp();
    }

    public void Bomb(final GameObject o) {
        Array<TextureRegion> array = new Array<TextureRegion>();
        // The frames are bang1 to bang12, and at 0.06 s each the explosion lasts about 0.72 s.
        for (int i = 1; i < 13; i++) {
            array.add(Maker.getRegion("bang" + i));
        }
        MyAnimation boom = new MyAnimation(0.06f, array);
        boom.setRemoveWhenFinish(true);

        // Taken before the bomb is removed; the blast radius below is measured from this
        // lower-left corner.
        Vector2 pos = new Vector2(o.getX(), o.getY());
        boom.setPosition(pos.x + o.getWidth() / 2, pos.y + o.getHeight() / 2);
        gameScreen.stage.addActor(boom);

        GoldMiner.playSound("Bomb");
        changeDirection();
        gameScreen.objects.removeValue(o, true);
        o.remove();

        // walk backwards so removing an object does not skip the next one
        for (int i = gameScreen.objects.size - 1; i >= 0; i--) {
            GameObject gameObject = gameScreen.objects.get(i);
            Vector2 gp = new Vector2(gameObject.getX(), gameObject.getY());
            // Compares lower-left corners: an object at (400,100) is 200 units from a bomb at
            // (200,100), so it is removed.
            if (gp.dst(pos) <= 300) {
                gameScreen.objects.removeIndex(i);
                gameObject.remove();
            }
        }
    }

    /**
     * Drops the held object and sets speed to -oldSpeed, which is 220, so the claw returns at full
     * empty speed.
     */
    public void bang() {
        isCatch = false;
        catchObject.remove();
        catchObject = null;
        speed = -oldSpeed;
    }

    /** A bomb has reached the catch: it blows up and the hook comes back empty. */
    public void setTnt(boolean tnt) {
        // Does nothing unless something is held, so a bomb with an empty claw does not reopen the
        // jaws.
        if (tnt && isCatch) {
            bang();
            open();
        }
    }

    private void catchSomething(final GameObject o) {
        isBack = true;
        o.stopMove();
        changeDirection();
        // The sound depends on gid. gid 9, gid 10 and any gid not listed play nothing here.
        switch (o.gid) {
        case 2:
            GoldMiner.playSound("CatchSmall");
            break;
        case 3:
            GoldMiner.playSound("CatchSmall");
            break;
        case 4:
            GoldMiner.playSound("CatchLarge");
            break;
        case 6:
            GoldMiner.playSound("CatchSmall");
            break;
        case 8:
        case 7:
            GoldMiner.playSound("CatchStone");
            break;
        case 9:
            break;
        case 10:
            break;
        }
        // changeDirection has already made speed 220. With power it becomes 220 - (-260) = 480;
        // otherwise an object of weight 100 gives 120.
        if (DataManager.getInstance().getPower()) {
            speed -= powerSpeed;
        } else {
            speed -= o.weight;
        }
        // Removed from the list so later collision checks ignore it; false means the match uses
        // equals() rather than identity.
        gameScreen.objects.removeValue(o, false);
        o.origonCenter();
        // Centres the object horizontally and places its top at height/2.5, which is 16 for the
        // 40-unit hook.
        o.setPosition(getWidth() / 2 - o.getWidth() / 2, getHeight() / 2.5f - o.getHeight());
        o.addTo(this);// 添加到钩子
        // The object was just added as the last child, so raising the right jaw one step draws it
        // over the object.
        hookRight.setZIndex(hookRight.getZIndex() + 1);
        began = false;
        // Both jaws turn 10 degrees inward over 0.2 s. Only then does movement resume, isCatch
        // become true, and the object become catchObject.
        Timeline.createParallel()
                .push(Tween.to(hookleft, ActorAccessor.ROTATION, 0.2f).target(10))
                .push(Tween.to(hookRight, ActorAccessor.ROTATION, 0.2f).target(-10)).setCallbackTriggers(TweenCallback.COMPLETE)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        began = true;
                        isCatch = true;
                        catchObject = o;
                        gameScreen.player.workup();
                    }

                }).start(manager);
    }

    public void open() {
        // After a 0.2 s delay the jaws rotate back out to -10 and 10 degrees.
        Timeline.createSequence()
                .delay(0.2f).push(Timeline.createParallel()
                        .push(Tween.to(hookleft, ActorAccessor.ROTATION, 0.2f).target(-10))
                        .push(Tween.to(hookRight, ActorAccessor.ROTATION, 0.2f).target(10))
                        .setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                            }
                        })).start(manager);
    }

    /**
     * Resets the return flag and stops the pull sound. The outcome depends on the held object's
     * gid and money.
     */
    public void checkResult() {
        isBack = false;
        GoldMiner.stopWorkUp();
        if (isCatch) {
            isCatch = false;
            // gid 10 counts as a loss when it has no diamondImage and as a win when it has one.
            if (catchObject.gid == 7 | catchObject.gid == 8
                    || catchObject.gid == 10 && catchObject.diamondImage == null || catchObject.gid == 11
                    || catchObject.gid == 12) {
                gameScreen.player.angry();
                GoldMiner.playSound("angry");
            } else if (catchObject.gid == 5 || catchObject.gid == 4
                    || catchObject.gid == 10 && catchObject.diamondImage != null
                    || catchObject.gid == 6 && catchObject.money > 200) {
                gameScreen.player.laugh();
                GoldMiner.playSound("laugh");
            }
            // money -1 adds a TNT, and -2 turns on power for later catches, with the player's
            // power pose reset after 1.4 s. Any other value is passed to handleScore as points.
            if (catchObject.money == -1) {
                DataManager.getInstance().addTnts();
                gameScreen.updateUI();
            } else if (catchObject.money == -2) {
                GoldMiner.playSound("powerup");
                DataManager.getInstance().setPower(true);
                gameScreen.player.power();
                addAction(Actions.delay(1.4f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        gameScreen.player.reset();
                    }
                })));

            } else {
                GoldMiner.playSound("GetMoney");
                gameScreen.handleScore(catchObject.money);
            }

            catchObject.remove();
            // The screen's tween manager is resumed whether or not anything was caught.
            gameScreen.tweenManager.resume();
            // The return speed was changed by the catch, so the outgoing speed is restored for the
            // next throw.
            speed = oldSpeed;
            open();
        } else {
            gameScreen.tweenManager.resume();
        }

    }

    public void setBegin(boolean begin) {
        // The player's workdown plays on every call, including when begin is false.
        this.began = begin;
        gameScreen.player.workdown();
    }

    public boolean isBegin() {
        return this.began;
    }

    public boolean isCatch() {
        return isCatch;
    }

    public void setCatch(boolean isCatch) {
        this.isCatch = isCatch;
    }

    public void resetSpeed() {
        speed = oldSpeed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return this.speed;
    }

    public Hook toCenterOf(Actor actor) {
        // Uses the other actor's position as given, so both should share a parent for the result
        // to line up.
        this.setPosition(actor.getX() + actor.getWidth() / 2 - this.getWidth() / 2,
                actor.getY() + actor.getHeight() / 2 - this.getHeight() / 2);
        return this;
    }

    public Hook toStageCenter(Stage stage) {
        posCenter(stage.getWidth() / 2, stage.getHeight() / 2);
        return this;
    }

    public Hook toLeftOf(Actor actor) {
        this.setPosition(actor.getX(), actor.getY());
        return this;
    }

    public Hook toLeftTopOf(Actor actor) {
        // The claw sits left of the actor, with its bottom at the actor's top edge.
        this.setPosition(actor.getX() - this.getWidth(), actor.getTop());
        return this;
    }

    public Hook toLeftBottomOf(Actor actor) {
        this.setPosition(actor.getX(), actor.getY());
        return this;
    }

    public Hook addTo(Stage stage) {
        stage.addActor(this);
        return this;
    }

    public Hook addTo(Group group) {
        group.addActor(this);
        return this;
    }

    public Hook add(Group group) {
        group.addActor(this);
        return this;
    }

    public Hook pos(Vector2 pos) {
        this.setPosition(pos.x, pos.y);
        return this;
    }

    public Hook pos(float x, float y) {
        this.setPosition(x, y);
        return this;
    }

    public Hook scale(float scale) {
        // Changes the size, not the scale property, and children keep their size; the origin is
        // then moved to the new centre.
        this.setSize(this.getWidth() * scale, this.getHeight() * scale);
        return origonCenter();
    }

    public Hook scale(float scale, int skew) {
        // Unlike scale(float), this keeps the current origin.
        this.setSize(this.getWidth() * scale, this.getHeight() * scale);
        return this;
    }

    public Hook scale(float scaleX, float scaleY) {
        this.setSize(this.getWidth() * scaleX, this.getHeight() * scaleY);
        return this;
    }

    public Hook scaleX(float scaleX) {
        this.setWidth(this.getWidth() * scaleX);
        return this;
    }

    public Hook scaleY(float scaleY) {
        this.setHeight(this.getHeight() * scaleY);
        return this;
    }

    public Hook origon(int align) {
        this.setOrigin(align);
        return this;
    }

    public Hook origonCenter() {
        this.setOrigin(Align.center);
        return this;
    }

    public Hook origon(int originX, int originY) {
        this.setOrigin(originX, originY);
        return this;
    }

    public Hook posCenter(float x, float y) {
        // Treats x and y as the desired centre point.
        this.setPosition(x - this.getWidth() / 2, y - this.getHeight() / 2);
        return this;
    }

    public Hook offsetX(float x) {
        this.setX(this.getX() + x);
        return this;
    }

    public Hook offsetY(float y) {
        this.setY(this.getY() + y);
        return this;
    }

    public Hook size(float width, float height) {
        this.setSize(width, height);
        return this;
    }

    public Hook size(Actor actor) {
        this.setSize(actor.getWidth(), actor.getHeight());
        return this;
    }

    public Hook listener(EventListener listener) {
        this.addListener(listener);
        return this;
    }

    public Vector2 getCenter() {
        // Returns a new vector each call, in the parent's coordinates.
        return new Vector2(this.getX() + this.getWidth() / 2, this.getY() + this.getHeight() / 2);
    }

}
