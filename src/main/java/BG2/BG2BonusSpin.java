/*
 * Runs a bonus wheel scene: init lays out the sprites, touchesBegan starts a spin when one is
 * allowed, and update drives both the spin and the cooldown display. A press queues one rotation
 * and sets loopspin to 50. Update then adds another random rotation every Time_Add_Spin until
 * loopspin reaches zero. Once the wheel has no animations left, update maps its final angle to a
 * chip reward, shows it and posts it to the player server on a background thread. Each update also
 * reads obj.myInfo to choose between a countdown clock and an enabled spin button.
 */
package BG2;

import EE.EEAnimation;
import EE.EEScene;
import EE.EESprite;

import GameClass.GameData;
import GameClass.PlayerInfo;
import GameClass.SoundPlay;

import Util.MyCallback;
import Util.Vector2;
import Util.httpsData;

import android.graphics.PointF;
import android.util.Log;

import java.util.Random;

public class BG2BonusSpin extends EEScene {
    /**
     * Reward of the last scored spin, chosen from the wheel angle and sent as the Chips field.
     */
    public int chips = 0;
    /**
     * Interval between ticks of the spin loop, in the same units as update's dt.
     */
    double Time_Add_Spin = 0.05;
    /**
     * Time left until the next tick; it is reset to Time_Add_Spin whenever it reaches zero.
     */
    double get_update_server;

    /**
     * True while the button may start a spin; update sets it from the cooldown and a press clears
     * it.
     */
    public boolean isCanSpin;
    /**
     * Marks a spin that has started but is not yet scored, so update scores it once and does not
     * re-enable the button mid-spin.
     */
    boolean isUseSpin;
    Random arc4random = new Random();

    EESprite wheel;
    EESprite spinButton;
    EESprite txtBonus, imgBonus, bgBonus;
    EESprite spareSprite1, spareSprite2;
    public MyCallback callback;
    EESprite exite;

    EESprite spintime;
    EESprite bgtimeBonus;
    String bonustxt;

    /**
     * Number of extra rotation animations still to queue for the current spin.
     */
    int loopspin;
    httpsData getdata;
    GameData obj;
    SoundPlay sp;

    /**
     * Adds sprites to scenes_shapes back to front and resets both spin flags; the bonus and timer
     * sprites start without textures and are filled later by update.
     */
    @Override
    public BG2BonusSpin init () {
        obj = GameData.getInstance();
        get_update_server = Time_Add_Spin;
        isCanSpin = false;
        isUseSpin = false;

        EESprite spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"), 170.66);
        spritebg.position = Util.Vector2.Vector2Make(0, 0);
        scenes_shapes.add(spritebg);

        EESprite bgspin = new EESprite().initWithTexture(GameData.LoadTextureImage("bgspin.png"), 400);
        bgspin.position = Util.Vector2.Vector2Make(0, 0);
        scenes_shapes.add(bgspin);

        EESprite sprite = new EESprite().initWithTexture(GameData.LoadTextureImage("circle.png"), 380);
        sprite.position = Util.Vector2.Vector2Make(0, 0);
        scenes_shapes.add(sprite);

        wheel = new EESprite().initWithTexture(GameData.LoadTextureImage("circlepoint.png"), 385);
        wheel.position = Util.Vector2.Vector2Make(0, 0);
        // The starting angle is a whole degree from 0 to 359; spins only add to it.
        wheel.rotation = arc4random.nextInt(360);
        scenes_shapes.add(wheel);

        EESprite sprite1 = new EESprite().initWithTexture(GameData.LoadTextureImage("checkspin.png"), 450);
        sprite1.position = Util.Vector2.Vector2Make(0, 1);
        scenes_shapes.add(sprite1);

        spinButton = new EESprite().initWithTexture(GameData.LoadTextureImage("spin3.png"), 450);
        spinButton.position = Util.Vector2.Vector2Make(0, -1.6);
        scenes_shapes.add(spinButton);

        // These four sprites stay empty until a spin is scored or a cooldown is shown.
        bgBonus = new EESprite();
        bgBonus.position = Util.Vector2.Vector2Make(0, 0);
        scenes_shapes.add(bgBonus);

        imgBonus = new EESprite();
        imgBonus.position = Util.Vector2.Vector2Make(-0.8, 0);
        scenes_shapes.add(imgBonus);

        txtBonus = new EESprite();
        txtBonus.position = Util.Vector2.Vector2Make(0.4, 0);
        scenes_shapes.add(txtBonus);

        bgtimeBonus = new EESprite();
        bgtimeBonus.position = Util.Vector2.Vector2Make(0, 0.1);
        scenes_shapes.add(bgtimeBonus);
        spintime = new EESprite();
        spintime.position = Util.Vector2.Vector2Make(0, 0);
        scenes_shapes.add(spintime);

        exite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"), 350);
        exite.position = Util.Vector2.Vector2Make(1.55, 1.55);
        scenes_shapes.add(exite);

        return this;
    }

    /**
     * Picks the button image from isCanSpin: spin1 when a spin is allowed, spin3 otherwise.
     */
    public void SetSpin(){
        if (isCanSpin){
            spinButton.setWithTexture(GameData.LoadTextureImage("spin1.png"), 450);
        }
        else{
            spinButton.setWithTexture(GameData.LoadTextureImage("spin3.png"), 450);
        }
    }

    @Override
    public void update(double dt) {
        super.update(dt);
        // The spin loop only advances on ticks, not on every update.
        get_update_server -= dt;
        if (get_update_server <= 0) {
            get_update_server = Time_Add_Spin;
            // While loopspin is positive, each tick appends one 5-unit rotation of 0 to 359
            // degrees, so a press that sets 50 queues 50 more rotations over 50 ticks.
            if (loopspin > 0) {
                float ran = arc4random.nextInt(360);
                Log.d("random",String.format("r:%f", ran));
                EEAnimation moveRightAnimation = new EEAnimation().init();
                moveRightAnimation.rotationDelta = ran;
                moveRightAnimation.duration = 5;
                wheel.animations.add(moveRightAnimation);

                loopspin -= 1;
            } else if (wheel.animations.size() == 0 && loopspin == 0 && isUseSpin) {
                // Reached once per spin: all extra rotations are queued, the wheel has finished
                // every animation and isUseSpin is still set, which is cleared at the end.
                sp = SoundPlay.getInstance();
                sp.initSounds(obj.context);
                sp.LoadAllSound();
                // Reloads the sound set, then stops the slot sound started on the press.
                sp.StopSound(sp.slot);
                // degrees per radian
                float degreesPerRadian = 57.295773F;
                // Radian bounds times 57.295773 give bands of about 0–18, 18–72, 72–180 and
                // 180–360 degrees; e.g. rot 100 gives 250000/50 = 5000 chips, rot 10 gives 10000.
                float rot = ((float) (wheel.rotation % 360));
                Log.d("random",String.format("r: rot %f", rot));
                Log.d("random",String.format("r: b2.rotation %f", wheel.rotation));
                // map the wheel's resting angle to the reward
                //min: 2500, max: 10000
                if (rot >= 0 &&
                        rot < 0.3141593 * degreesPerRadian) {
                    //big
                    chips = 500000 / 50;
                } else if (rot >= 0.3141593 * degreesPerRadian &&
                        rot < 1.2566372 * degreesPerRadian) {
                    //medium
                    chips = 375000 / 50;
                } else if (rot >= 1.2566372 * degreesPerRadian &&
                        rot < 3.141593 * degreesPerRadian) {
                    //small
                    chips = 250000 / 50;
                } else if (rot >= 3.141593 * degreesPerRadian &&
                        rot < 6.283186 * degreesPerRadian) {
                    //tiny
                    chips = 125000 / 50;
                }
                // Shows the reward panel; the amount is drawn with grouping commas, e.g. 7,500.
                imgBonus.setWithTexture(GameData.LoadTextureImage("xchip.png"), 150);
                bgBonus.setWithTexture(GameData.LoadTextureImage("bggilfspin.png"), 450);
                txtBonus.setWithTexture(obj.LoadTextureFromText(String.format("%,d", chips),
                        "AvenirNext-Heavy", 72, 0xFFFFFFFF), 80);
                // The text starts at scale 0 and the animation grows it by 0.5 over 1 unit.
                txtBonus.scale = Util.Vector2.Vector2Make(0, 0);
                EEAnimation moveRightAnimation = new EEAnimation().init();
                moveRightAnimation.scaleDelta = Util.Vector2.Vector2Subtract(
                        Util.Vector2.Vector2Make(0.5, 0.5),
                        txtBonus.scale
                );
                moveRightAnimation.duration = 1;
                txtBonus.animations.add(moveRightAnimation);

                sp.PlaySound(sp.logo, 1);
                // Posts the player id and chip amount to BonusChip2 off the UI thread; a reply
                // with a non-blank PlayerID replaces obj.myInfo and sets isNewMyInfo, and any
                // exception is only printed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String body = String.format("PlayerID=%s&Chips=%d"
                                    , obj.player_id
                                    , chips);

                            PlayerInfo pinfo = new PlayerInfo();
                            pinfo.getData(String.format("http://%s/ServerPlayer.asmx/BonusChip2", obj.server_playerinfo), body);
                            if (pinfo.PlayerID != null && !pinfo.PlayerID.trim().equals("")) {
                                obj.isNewMyInfo = true;
                                obj.myInfo = pinfo;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                // Ends the spin, so the next update with no cooldown re-enables the button.
                isUseSpin = false;
            }
        }

        if (obj.player_id != "") {
            // With time left until the next bonus and no xspin, the button is disabled, any shown
            // reward is cleared and the remaining seconds are drawn as a clock.
            if ((long) obj.myInfo.bonus_next_time > 0 && obj.myInfo.xspin <= 0) {
                isCanSpin = false;
                txtBonus.setWithTexture(null, 100);
                imgBonus.setWithTexture(null, 100);
                bgBonus.setWithTexture(null, 100);
                SetSpin();

                // E.g. 3725 seconds: h = 1 leaves 125, m = 2 leaves 5, s = 5, giving "01:02:05".
                long totalsec = (long)obj.myInfo.bonus_next_time;
                long h = totalsec / 3600;
                totalsec = totalsec - (h * 3600);
                long m = totalsec / 60;
                totalsec = totalsec - (m * 60);
                long s = totalsec;
                String str = String.format("%02d:%02d:%02d", h, m, s);
                // Textures are rebuilt only when the clock text changes, so updates within the
                // same second reuse the current ones.
                if (!str.equals(bonustxt)) {
                    bonustxt = str;
                    spintime.setWithTexture(null, 100);
                    bgtimeBonus.setWithTexture(null, 100);
                    spintime.setWithTexture(obj.LoadTextureFromText(str, "AvenirNext-Heavy", 72, 0xFFFFFFFF), 250);
                    bgtimeBonus.setWithTexture(GameData.LoadTextureImage("bgtimespin.png"), 450);
                }
            } else {
                // No cooldown: hide the clock and allow a spin unless one is still being scored.
                spintime.setWithTexture(null, 100);
                bgtimeBonus.setWithTexture(null, 100);
                if (!isUseSpin)
                    isCanSpin = true;
                SetSpin();
            }

        }
    }

    /**
     * Hit tests use boxes centred on each sprite's position with its width and height; the close
     * button is checked first, so a touch inside both boxes closes.
     */
    @Override
    public void touchesBegan(Vector2 position, PointF location) {
        super.touchesBegan(position, location);
        obj.isClicked = true;
        SoundPlay sp = SoundPlay.getInstance();

        if (exite.position.x - exite.width / 2 <= position.x && exite.position.x + exite.width / 2 >= position.x &&
                exite.position.y + exite.height / 2 >= position.y && exite.position.y - exite.height / 2 <= position.y) {
            // Clears the reward and clock, then hands control back through callback; an exception
            // from the callback, including when none is set, is swallowed.
            sp.PlaySound(sp.discard, 1);
            txtBonus.setWithTexture(null, 100);
            imgBonus.setWithTexture(null, 100);
            bgBonus.setWithTexture(null, 100);
            spintime.setWithTexture(null, 100);
            bgtimeBonus.setWithTexture(null, 100);
            try {
                callback.callbackCall();
            } catch (Exception e) {

            }
        } else if (spinButton.position.x - (spinButton.width / 2) <= position.x &&
                spinButton.position.x + (spinButton.width / 2) >= position.x &&
                spinButton.position.y + (spinButton.height / 2) >= position.y &&
                spinButton.position.y - (spinButton.height / 2) <= position.y && isCanSpin) {
            // Cleared even when the wheel is still moving; update turns it back on if no spin is
            // pending.
            isCanSpin = false;

            txtBonus.setWithTexture(null, 100);
            imgBonus.setWithTexture(null, 100);
            bgBonus.setWithTexture(null, 100);

            // A spin starts only on a still wheel: 50 follow-up rotations, a first rotation of 0
            // to 359 degrees over 2 units, and the slot sound that update stops when scoring.
            if (wheel.animations.size() <= 0) {
                loopspin = 50;
                sp.PlaySound(sp.discard, 1);
                sp.PlaySound(sp.slot, 1);
                float ran = arc4random.nextInt(360);
                EEAnimation moveRightAnimation = new EEAnimation().init();
                moveRightAnimation.rotationDelta = ran;
                moveRightAnimation.duration = 2;
                wheel.animations.add(moveRightAnimation);
                isUseSpin = true;

                SetSpin();
            }

        }
    }
}
