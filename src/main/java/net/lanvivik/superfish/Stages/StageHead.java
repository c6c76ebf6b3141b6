/*
 * Builds the title menu: the constructor loads assets, and init lays out the title, animated
 * decorations, mode buttons, a settings toggle, platform links and two bubble emitters. Mode
 * buttons act only when the listener reports sign-in; fish mode switches to StageLevel, while gold
 * and spot replace the whole screen after stopping music. A wandering fish and the bubbles animate
 * forever through self-rescheduling actions, and the bubbles draw their images from a shared pool.
 * reStart re-shows the banner, restarts the music and resyncs the two checkboxes with the game's
 * stored settings.
 */
package net.lanvivik.superfish.Stages;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

import net.velbelix.goldminer.GoldMiner;
import net.garronex.difference.MyGame;
import net.lanvivik.superfish.R;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageHead extends VStage {

    /**
     * Kept as a field because both checkboxes are placed from its position and its click listener
     * reads its centre to slide them in and out.
     */
    private Image btn_set;
    /**
     * Both start hidden; whether che_music is visible is the only record of whether the settings
     * menu is open.
     */
    private CheckBox che_music, che_sound;
    /**
     * Reuses bubble images: each emitter tick obtains one, and it is freed again when its rise
     * ends.
     */
    private Pool<Image> pool_bubbles;
    /**
     * A single actor moved endlessly by playFish.
     */
    private Image fish;

    public StageHead(VGame game) {
        super(game);
        // None of these images is used by this stage's own code; they are loaded here with the
        // stage.
        game.loadToPackAll(R.images.btn_pasue, R.images.life_bg, R.images.life_top, R.images.clock, R.images.coin_bg,
                R.images.btn_bottle, R.images.btn_flash, R.images.btn_safe, R.images.btn_time, R.images.btn_shop, R.images.crumch,
                R.images.img_double, R.images.taoxin, R.images.lighta, R.images.lightb, R.images.Knifelight0, R.images.buffDefense);
        // Loads sounds from R.music but leaves out the background track, which is played through
        // playMusic instead.
        game.loadFolderExcept(Sound.class, R.music.class, R.music.audios_bg);
    }

    @Override
    public void init() {
        game.var3dListener.initAd();
        game.var3dListener.showBanner();

        setBackground(R.backgrounds.headbg);
        game.playMusic(R.music.audios_bg);

        // Title is pinned to the top centre and ignores touches; its Y is the anchor for the mode
        // buttons and decorations.
        Image title = (Image) game.getImage(R.images.title2).setPosition(getWidth() / 2, getCutAndHeight(), Align.top).touchOff().show();


        // The fish starts at a random point inside the stage bounds.
        fish = (Image) game.getImage(R.images.pubblefish).setPosition(MathUtils.random(getWidth()), MathUtils.random(getHeight()), Align.center).show();
        playFish();

        // Mode B stacks three buttons 110 apart from the title's top; otherwise a single play
        // button sits 20 below it.
        if (game.var3dListener.isModeB()) {
            ((Image) game.getImage("images/mode_fish.png").addClicAction().setPosition(getWidth() / 2, title.getY(), Align.top).show()).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.playSound(R.music.outsleepfish);
                    // If not signed in, the click only plays the sound and nothing else happens.
                    if (game.var3dListener.isSignIn()) {
                        game.setStage(StageLevel.class);
                        game.var3dListener.enterMode("fish");
                    }
                }
            });

            ((Image) game.getImage("images/mode_gold.png").addClicAction().setPosition(getWidth() / 2, title.getY() - 110, Align.top).show()).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.playSound(R.music.outsleepfish);
                    if (game.var3dListener.isSignIn()) {
                        game.var3dListener.enterMode("gold");
                        // Music is stopped here because the whole screen is replaced, not just the
                        // stage.
                        game.stopMusic();
                        game.setScreen(new GoldMiner(game));
                    }
                }
            });
            ((Image) game.getImage("images/mode_spot.png").addClicAction().setPosition(getWidth() / 2, title.getY() - 220, Align.top).show()).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.playSound(R.music.outsleepfish);
                    if (game.var3dListener.isSignIn()) {
                        game.var3dListener.enterMode("spot");
                        game.stopMusic();
                        game.setScreen(new MyGame(game));
                    }
                }
            });

        } else {
            ((Image) game.getImage(R.images.btn_play).addClicAction().setPosition(getWidth() / 2, title.getY() - 20, Align.top).show()).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.playSound(R.music.outsleepfish);
                    if (game.var3dListener.isSignIn()) {
                        game.setStage(StageLevel.class);
                        game.var3dListener.enterMode("one_button");
                    }
                }
            });
        }

        ((Image) game.getImage(R.images.greenfish).setPosition(title.getX() - 20, title.getY() + 20, Align.center).setOrigin(Align.center).touchOff().show()).addAction(
                Actions.forever(Actions.sequence(Actions.rotateBy(10, 0.4f), Actions.rotateBy(-30, 1.2f), Actions.rotateBy(20, 0.8f))));
        ((Image) game.getImage(R.images.haima).setOrigin(Align.center).setPosition(title.getRight(), title.getY(), Align.center).touchOff().show()).addAction(
                Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 1.2f), Actions.scaleTo(1f, 1f, 1.2f))));


        //<editor-fold desc="设置">
        btn_set = (Image) game.getImage(R.images.btn_set).setPosition(-getCutWidth() + 20, -getCutHeight() / 2 + 80).addClicAction().setOrigin(Align.center).addAction(
                Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 1.2f), Actions.scaleTo(1f, 1f, 1.2f)))).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.outsleepfish);
                // Clears any half-finished open or close so that fast taps do not stack moves; a
                // tap during a close removes its pending hide, so the box stays visible and the
                // tap closes again from where it stopped.
                che_music.clearActions();
                che_sound.clearActions();
                if (!che_music.isVisible()) {
                    // Opening snaps each box to the button's centre, then slides it up 150 (music)
                    // or 300 (sound) over 0.3 s while it fades in from alpha 0.
                    che_music.addAction(Actions.sequence(Actions.moveToAligned(btn_set.getX(Align.center), btn_set.getY(Align.center), Align.center), Actions.moveBy(0, 150, 0.3f)));
                    che_music.addAction(Actions.sequence(Actions.alpha(0), Actions.show(), Actions.alpha(1, 0.3f)));
                    che_sound.addAction(Actions.sequence(Actions.moveToAligned(btn_set.getX(Align.center), btn_set.getY(Align.center), Align.center), Actions.moveBy(0, 300, 0.3f)));
                    che_sound.addAction(Actions.sequence(Actions.alpha(0), Actions.show(), Actions.alpha(1, 0.3f)));
                } else {
                    // Closing slides back to the button's centre and fades out, then hides, so the
                    // next tap takes the open branch.
                    che_music.addAction(Actions.sequence(Actions.moveToAligned(btn_set.getX(Align.center), btn_set.getY(Align.center), Align.center, 0.3f)));
                    che_music.addAction(Actions.sequence(Actions.alpha(1), Actions.alpha(0, 0.3f), Actions.hide()));
                    che_sound.addAction(Actions.sequence(Actions.moveToAligned(btn_set.getX(Align.center), btn_set.getY(Align.center), Align.center, 0.3f)));
                    che_sound.addAction(Actions.sequence(Actions.alpha(1), Actions.alpha(0, 0.3f), Actions.hide()));
                }
            }
        }).show();

        // This start position is overwritten by the open animation; the box only appears through
        // btn_set.
        che_music = (CheckBox) game.getCheckBox(R.images.btn_music_off, R.images.btn_music_on).setPosition(btn_set.getX(Align.center), btn_set.getTop(), Align.bottom).addClicAction().setVisible(false).show();
        // Checked means music on, matching the stored setting.
        che_music.setChecked(game.isMusic());
        che_music.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.outsleepfish);
                game.setIsMusic(che_music.isChecked());
                // Turning music back on restarts the background track from playMusic.
                if (!che_music.isChecked()) game.stopMusic();
                else game.playMusic(R.music.audios_bg);
            }
        });

        che_sound = (CheckBox) game.getCheckBox(R.images.btn_sound_off, R.images.btn_sound_on).setPosition(btn_set.getX(Align.center), che_music.getTop() + 20, Align.bottom).setVisible(false).show(this);
        che_sound.setChecked(game.isSound());
        che_sound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setIsSound(che_sound.isChecked());
                game.playSound(R.music.outsleepfish);
            }
        });
        // Brought to front so the checkboxes start their slide from behind the button instead of
        // covering it.
        btn_set.toFront();
        //</editor-fold>

        //<editor-fold desc="现网平台">
        Image btn_user = (Image) game.getImage("images/btn_user.png").setPosition(-getCutWidth() + 20, -getCutHeight() / 2 + game.HEIGHT - 50).addClicAction().setOrigin(Align.center).setVisible(Gdx.app.getType() != Application.ApplicationType.iOS).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.outsleepfish);
                // The integer passed to showPrivacy is what tells these buttons apart; report and
                // delete both pass 2.
                game.var3dListener.showPrivacy(0);
            }
        }).show(this);

        game.getImage("images/btn_private.png").setPosition(btn_user.getRight() + 10, btn_user.getY()).addClicAction().setOrigin(Align.center).setVisible(Gdx.app.getType() != Application.ApplicationType.iOS).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.outsleepfish);
                game.var3dListener.showPrivacy(1);
            }
        }).show(this);
        game.getImage("images/btn_feed.png").setPosition(btn_user.getRight() + 100, btn_user.getY()).addClicAction().setOrigin(Align.center).setVisible(Gdx.app.getType() != Application.ApplicationType.iOS).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.outsleepfish);
                game.var3dListener.showPrivacy(-1);
            }
        }).show(this);
        game.getImage("images/btn_more.png").setPosition(btn_user.getRight() + 190, btn_user.getY()).addClicAction().setOrigin(Align.center).setVisible(Gdx.app.getType() != Application.ApplicationType.iOS && game.var3dListener.isOppo()).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.outsleepfish);
                game.var3dListener.rate();
            }
        }).show(this);
        game.getImage("images/btn_report.png").setPosition(btn_user.getRight() + 280, btn_user.getY()).addClicAction().setOrigin(Align.center).setVisible(Gdx.app.getType() != Application.ApplicationType.iOS && game.var3dListener.isCanShow()).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.outsleepfish);
                game.var3dListener.showPrivacy(2);
            }
        }).show(this);
        // Shares the +190 slot with btn_more and depends only on isHuawei, not on the iOS check.
        game.getImage("images/btn_del.png").setPosition(btn_user.getRight() + 190, btn_user.getY()).addClicAction().setOrigin(Align.center).setVisible(game.var3dListener.isHuawei()).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.outsleepfish);
                game.var3dListener.showPrivacy(2);
            }
        }).show(this);
        //</editor-fold>

        game.getImage(R.images.btn_star).setPosition(btn_set.getRight() + 15, btn_set.getY()).setOrigin(Align.center).addClicAction().addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 1.2f), Actions.scaleTo(1f, 1f, 1.2f)))).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.outsleepfish);
                game.var3dListener.rate();
            }
        }).show();

        // Creates bubble images only when the pool is empty; touchOff keeps them from catching
        // clicks.
        pool_bubbles = new Pool<Image>() {
            @Override
            protected Image newObject() {
                return (Image) game.getImage(R.images.bubble).touchOff().setOrigin(Align.center).getActor();
            }
        };
        // Registers the pool with the game under the bubble image key.
        game.setUserData(R.images.bubble, pool_bubbles);
        // Two emitters at fixed points, one low at the left and one higher at the right.
        playBubble(100, -10);
        playBubble(1150, 320);
    }

    /**
     * Every 0.15 s a bubble is spawned at X ±10, Y, which is about 6.7 per second per emitter;
     * each lives 2 or 3 s, so about 13–20 are alive at once.
     */
    private void playBubble(final float X, final float Y) {
        addAction(Actions.forever(Actions.delay(0.15f, Actions.run(new Runnable() {
            @Override
            public void run() {
                final Image bubble = pool_bubbles.obtain();
                // Reset because a pooled image is reused, so each bubble starts at full white
                // whatever its earlier state.
                bubble.setColor(Color.WHITE);
                bubble.setPosition(X + MathUtils.random(-10, 10), Y, Align.center);
                addActor(bubble);
                // Random scale from 0.03 to 0.5 gives bubbles of mixed sizes.
                bubble.setScale(MathUtils.random(0.03f, 0.5f));
                // These are the int overloads, so the drift is a whole number from −150 to 150,
                // the rise is from 200 to 400, and the duration is exactly 2 or 3 seconds.
                bubble.addAction(Actions.sequence(Actions.moveBy(MathUtils.random(-150, 150), MathUtils.random(200, 400), MathUtils.random(2, 3)), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Removed from the stage before being freed, so a pooled image is never
                        // handed out while still attached and drawn.
                        bubble.remove();
                        pool_bubbles.free(bubble);
                    }
                })));
            }
        }))));
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back only acts while the root is touchable; returning false leaves the key event
        // unconsumed.
        if (keycode == Input.Keys.BACK && getRoot().getTouchable() == Touchable.enabled) {
            game.var3dListener.esc();
        }
        return false;
    }

    private void playFish() {
        // Each leg goes to a random point over a whole 5–10 seconds with a random easing; the run
        // action then schedules the next leg, so the loop chains actions without growing the call
        // stack.
        fish.addAction(Actions.sequence(Actions.moveToAligned(MathUtils.random(getWidth()), MathUtils.random(getHeight()), Align.center, MathUtils.random(5, 10), getInterpolation()), Actions.run(new Runnable() {
            @Override
            public void run() {
                playFish();
            }
        })));
    }

    private Interpolation getInterpolation() {
        // MathUtils.random(5) returns 0 to 5 inclusive, so all six cases are equally likely and
        // the default branch is never reached.
        switch (MathUtils.random(5)) {
            case 0:
                return Interpolation.pow2;
            case 1:
                return Interpolation.circleIn;
            case 2:
                return Interpolation.exp5In;
            case 3:
                return Interpolation.sineOut;
            case 4:
                return Interpolation.circleOut;
            case 5:
                return Interpolation.sine;
            default:
                return Interpolation.exp5;
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void changing(float x, float y) {
    }

    @Override
    public void reStart() {
        // Called when the stage is shown again: the banner and music restart, and the checkboxes
        // are reread from the game so they match the stored settings.
        game.var3dListener.showBanner();
        game.playMusic(R.music.audios_bg);
        che_sound.setChecked(game.isSound());
        che_music.setChecked(game.isMusic());
    }

    @Override
    public void back() {
    }
}
