package GameClass;

import EE.EEAnimation;
import EE.EEScene;
import EE.EESprite;
import Util.Vector2;
import java.util.ArrayList;

/**
 * A scene for one seat. It draws the bet stack in chipscene, the payout stack in chipscenewin and
 * the result banner in mailscene.
 */
public class Player extends EEScene {

    public int sitposition;
    public long point;
    public EEScene mailscene, chipscene, chipscenewin;
    public EESprite action;
    public long chipsBet;

    public long Drawchip;
    public long pointmultiply;

    public boolean isPay;

    public ArrayList<Object> actionchip;
    float xradio = 450;
    GameData obj = GameData.getInstance();
    boolean isPayWin = false;
    boolean isChipDefale = false;

    /**
     * Can be called on every update. It rebuilds the bet stack only when chipsBet changes and runs
     * the payout only on the isPay transition. The chipscene, chipscenewin, mailscene, action and
     * actionchip fields must be set before the first call.
     */
    public void renderchip(Vector2 youchip, Vector2 youchipadd, Vector2 youchipwin, Vector2 actionposition) {

        // Drawchip holds the last amount drawn, so the stack is rebuilt only when chipsBet
        // changes. Resetting Drawchip to 0 forces a rebuild on the next call, unless chipsBet is
        // itself 0.
        if (Drawchip != chipsBet) {

            chipscene.scenes_shapes.clear();
            Drawchip = chipsBet;
            long orichip = chipsBet;
            // The long is cast to int before dividing, so the breakdown only matches chipsBet
            // while the amount fits in an int.
            int xchip = ((int) orichip) / 10000000;
            int xcount = 0;
            String xchipbet;
            long c, cc;
            // Labels keep one truncated decimal digit. 1,250,000 shows as "1.2m" and 1,050,000 as
            // "1.0m", while 2,000,000 shows as "2m". Java division truncates toward zero, so -1500
            // gives c = -1 and cc = -500, which is not > 0, and the label is "-1k".
            if (Math.abs(chipsBet) >= 1000000) {
                c = chipsBet / 1000000;
                cc = chipsBet % 1000000;
                if (cc > 0) {
                    cc = cc / 100000;
                    xchipbet = String.format("%d.%dm", c, cc);
                } else {
                    xchipbet = String.format("%dm", c);
                }

            } else if (Math.abs(chipsBet) >= 1000) {
                c = chipsBet / 1000;
                cc = chipsBet % 1000;
                if (cc > 0) {
                    cc = cc / 100;
                    xchipbet = String.format("%d.%dk", c, cc);
                } else {
                    xchipbet = String.format("%dk", c);
                }

            } else {
                c = chipsBet;
                xchipbet = String.format("%d", c);
            }

            EESprite txtchip = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%s", xchipbet),
                    "ChalkboardSE-Light", 64,
                    0xff000000), 700);
            // The label sits at y = -0.15, below the first chip at y = 0.
            txtchip.position = Vector2.Vector2Make(0, -0.15);
            chipscene.scenes_shapes.add(txtchip);

            // Stack chip sprites by denomination, largest first
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip10m.png"), 400);
                // Each chip is 0.05 above the previous one, so xcount is the chip's slot in the
                // column.
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }

            orichip = orichip - (10000000 * xchip);
            xchip = ((int) orichip) / 5000000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip5m.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }

            orichip = orichip - (5000000 * xchip);
            xchip = ((int) orichip) / 1000000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip1m.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }

            orichip = orichip - (1000000 * xchip);
            xchip = ((int) orichip) / 500000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip500k.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }

            orichip = orichip - (500000 * xchip);
            xchip = ((int) orichip) / 100000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip100k.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }

            orichip = orichip - (100000 * xchip);
            xchip = ((int) orichip) / 50000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip50k.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }

            orichip = orichip - (50000 * xchip);
            xchip = ((int) orichip) / 10000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip10k.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }

            orichip = orichip - (xchip * 10000);
            xchip = ((int) orichip) / 5000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip5k.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }
            orichip = orichip - (xchip * 5000);
            xchip = ((int) orichip) / 1000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip1k.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }
            orichip = orichip - (xchip * 1000);
            xchip = ((int) orichip) / 500;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip500.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }
            orichip = orichip - (xchip * 500);
            xchip = ((int) orichip) / 100;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip100.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }
            long l = orichip - (xchip * 100);
            // Each rebuild places the whole bet stack at youchip.
            chipscene.scenePosition = youchip;

        }
        // Edge trigger: this block runs once when isPay goes from false to true. isPayWin latches
        // the state so later calls do nothing until isPay drops back to false.
        if (isPay != isPayWin && isPay) {
            isPayWin = isPay;
            isChipDefale = true;
            int jjchip = 0;
            for (Object x : actionchip) {

                // Every element of actionchip must be an ActionChip, or this cast throws.
                ActionChip paychip = (ActionChip) x;
                jjchip = paychip.chip;
                // A chip of exactly 0 takes neither branch and adds no sprites, but it still sets
                // jjchip.
                if (paychip.chip > 0) {
                    long orichip = paychip.chip;
                    int xchip = ((int) orichip) / 10000000;
                    int xcount = 0;

                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip10m.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    orichip = orichip - (10000000 * xchip);
                    xchip = ((int) orichip) / 5000000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip5m.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    orichip = orichip - (5000000 * xchip);
                    xchip = ((int) orichip) / 1000000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip1m.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    orichip = orichip - (1000000 * xchip);
                    xchip = ((int) orichip) / 500000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip500k.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    orichip = orichip - (500000 * xchip);
                    xchip = ((int) orichip) / 100000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip100k.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    orichip = orichip - (100000 * xchip);
                    xchip = ((int) orichip) / 50000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip50k.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    orichip = orichip - (50000 * xchip);
                    xchip = ((int) orichip) / 10000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip10k.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    orichip = orichip - (xchip * 10000);
                    xchip = ((int) orichip) / 5000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip5k.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }
                    orichip = orichip - (xchip * 5000);
                    xchip = ((int) orichip) / 1000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip1k.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }
                    orichip = orichip - (xchip * 1000);
                    xchip = ((int) orichip) / 500;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip500.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }
                    orichip = orichip - (xchip * 500);
                    xchip = ((int) orichip) / 100;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip100.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }
                    long l = orichip - (xchip * 100);

                    String xchipbet;
                    long c, cc;
                    // Same thresholds as the bet label: under 1000 prints as is, under 1,000,000
                    // uses "k", otherwise "m". For example, 2500 shows as "2.5k". Only positive
                    // chips reach this point.
                    if (paychip.chip < 1000000 && paychip.chip > -1000000) {
                        if (paychip.chip < 1000 && paychip.chip > -1000) {
                            c = paychip.chip;
                            xchipbet = String.format("%d", c);
                        } else {
                            c = paychip.chip / 1000;
                            cc = paychip.chip % 1000;
                            if (cc > 0) {
                                cc = cc / 100;
                                xchipbet = String.format("%d.%dk", c, cc);
                            } else {
                                xchipbet = String.format("%dk", c);
                            }

                        }
                    } else {
                        c = paychip.chip / 1000000;
                        cc = paychip.chip % 1000000;
                        if (cc > 0) {
                            cc = cc / 100000;
                            xchipbet = String.format("%d.%dm", c, cc);
                        } else {
                            xchipbet = String.format("%dm", c);
                        }

                    }

                    EESprite txtchip = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%s", xchipbet),
                            "ChalkboardSE-Light", 64,
                            0xff000000), 700);
                    txtchip.position = Vector2.Vector2Make(0, -0.15);
                    chipscenewin.scenes_shapes.add(txtchip);

                    // The start position depends on the seat stored in GameData (my_sitposition).
                    // The extra hold step below depends on this player's own sitposition. The two
                    // checks are separate.
                    if (obj.my_sitposition == 10) {
                        chipscenewin.scenePosition = Vector2.Vector2Make(0, -1.2);
                    } else {
                        chipscenewin.scenePosition = Vector2.Vector2Make(0, 1.3);
                    }
                    // Loop animations are queued only while the scene has no running animations. A
                    // second payout during an animation therefore does not stack extra moves.
                    if (chipscenewin.animations.size() <= 0) {
                        chipscenewin.AnimationCountLoop = 1;
                        // For a sitposition of 10, the first step is left out and the win stack
                        // goes straight to youchipwin.
                        if (sitposition != 10) {
                            EEAnimation moveRightAnimation = new EEAnimation().init();
                            moveRightAnimation.position = chipscenewin.scenePosition;
                            moveRightAnimation.duration = 2;
                            chipscenewin.animationsloop.add(moveRightAnimation);
                        }
                        // Final step: the payout stack moves to youchipwin over duration 1.
                        EEAnimation moveRightAnimation = new EEAnimation().init();
                        moveRightAnimation.position = youchipwin;
                        moveRightAnimation.duration = 1;
                        chipscenewin.animationsloop.add(moveRightAnimation);
                    }
                } else if (paychip.chip < 0) {

                    // Only while chipscene has no running animations, so a repeated loss does not
                    // queue its moves twice.
                    if (chipscene.animations.size() <= 0) {
                        // For a sitposition of 10, the hold at the current position is left out.
                        if (sitposition != 10) {
                            chipscene.AnimationCountLoop = 1;

                            EEAnimation moveRightAnimation = new EEAnimation().init();
                            moveRightAnimation.position = chipscene.scenePosition;
                            moveRightAnimation.duration = 1;
                            chipscene.animationsloop.add(moveRightAnimation);
                        }

                        // When the chip equals the bet, no chips are added and the existing stack
                        // moves away as it is (else branch below).
                        if (paychip.chip != chipsBet) {
                            // paychip.chip is negative on this path, so this is the bet plus a
                            // signed loss. For example, a bet of 1000 and a chip of -3000 give
                            // -2000; the absolute value 2000 adds two 1k chips to the stack.
                            long chiplost = chipsBet + paychip.chip;
                            chiplost = Math.abs(chiplost);
                            int xchip = ((int) chiplost) / 10000000;
                            // Starts at size() - 1, the number of chip sprites already on the
                            // stack with the label at index 0 left out. The new chips then
                            // continue the column above the existing ones instead of overlapping
                            // them.
                            int xcount = chipscene.scenes_shapes.size() - 1;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip10m.png"), 400);
                                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                                chipscene.scenes_shapes.add(nchip);
                                xcount++;
                            }

                            chiplost = chiplost - (10000000 * xchip);
                            xchip = ((int) chiplost) / 5000000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip5m.png"), 400);
                                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                                chipscene.scenes_shapes.add(nchip);
                                xcount++;
                            }

                            chiplost = chiplost - (5000000 * xchip);
                            xchip = ((int) chiplost) / 1000000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip1m.png"), 400);
                                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                                chipscene.scenes_shapes.add(nchip);
                                xcount++;
                            }

                            chiplost = chiplost - (1000000 * xchip);
                            xchip = ((int) chiplost) / 500000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip500k.png"), 400);
                                // From the 500k chip down, each chip starts at youchipadd and
                                // slides by positionDelta to its slot at 0.05 * xcount. The 10m,
                                // 5m and 1m chips above are placed directly with no motion.
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                // Duration grows 0.2 per slot so the chips arrive one after
                                // another. For example, the chip for slot 3 takes 0.3 + 0.6 = 0.9.
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }

                            chiplost = chiplost - (500000 * xchip);
                            xchip = ((int) chiplost) / 100000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip100k.png"), 400);
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }

                            chiplost = chiplost - (100000 * xchip);
                            xchip = ((int) chiplost) / 50000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip50k.png"), 400);
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }

                            chiplost = chiplost - (50000 * xchip);
                            xchip = ((int) chiplost) / 10000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip10k.png"), 400);
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }

                            chiplost = chiplost - (xchip * 10000);
                            xchip = ((int) chiplost) / 5000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip5k.png"), 400);
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }
                            chiplost = chiplost - (xchip * 5000);
                            xchip = ((int) chiplost) / 1000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip1k.png"), 400);
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }
                            chiplost = chiplost - (xchip * 1000);
                            xchip = ((int) chiplost) / 500;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip500.png"), 400);
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }
                            chiplost = chiplost - (xchip * 500);
                            xchip = ((int) chiplost) / 100;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip100.png"), 400);
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }
                            long l = chiplost - (xchip * 100);

                            String xchipbet;
                            long c, cc;
                            // The label shows the size of the loss without its sign. For example,
                            // -2,300,000 shows as "2.3m".
                            if (Math.abs(paychip.chip) >= 1000000) {
                                c = Math.abs(paychip.chip) / 1000000;
                                cc = Math.abs(paychip.chip) % 1000000;
                                if (cc > 0) {
                                    cc = cc / 100000;
                                    xchipbet = String.format("%d.%dm", c, cc);
                                } else {
                                    xchipbet = String.format("%dm", c);
                                }

                            } else if (Math.abs(paychip.chip) >= 1000) {
                                c = Math.abs(paychip.chip) / 1000;
                                cc = Math.abs(paychip.chip) % 1000;
                                if (cc > 0) {
                                    cc = cc / 100;
                                    xchipbet = String.format("%d.%dk", c, cc);
                                } else {
                                    xchipbet = String.format("%dk", c);
                                }

                            } else {
                                c = Math.abs(paychip.chip);
                                xchipbet = String.format("%d", c);
                            }
                            // Index 0 of chipscene is always the amount label, because the rebuild
                            // clears the list and adds the label before any chip. Adding anything
                            // to chipscene ahead of the label would make this cast fail or relabel
                            // a chip.
                            EESprite moneySprite = (EESprite) chipscene.scenes_shapes.get(0);

                            // Reuses the label sprite at index 0 with new text instead of adding a
                            // second label.
                            moneySprite.setWithTexture(obj.LoadTextureFromText(String.format("%s", xchipbet),
                                    "ChalkboardSE-Light", 64,
                                    0xff000000), 700);

                            EEAnimation moveRightAnimation = new EEAnimation().init();
                            // The scene position minus itself is a zero delta. This step moves
                            // nothing and only waits 0.3 + xcount * 0.2 while the added chips
                            // slide into place, so the later moves start after the last chip
                            // lands.
                            moveRightAnimation.positionDelta = Vector2.Vector2Subtract(chipscene.scenePosition, chipscene.scenePosition);
                            moveRightAnimation.duration = 0.3 + (xcount * 0.2);
                            chipscene.animationsloop.add(moveRightAnimation);

                            moveRightAnimation = new EEAnimation().init();
                            if (obj.my_sitposition == 10) {
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, -0.6), chipscene.scenePosition);
                            } else {
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.7), chipscene.scenePosition);
                            }
                            moveRightAnimation.duration = 1;
                            chipscene.animationsloop.add(moveRightAnimation);

                            moveRightAnimation = new EEAnimation().init();

                            if (obj.my_sitposition == 10) {
                                // The delta runs from (0, -0.6) to (0, -2.6), which is (0, -2.0).
                                // The other branch moves (0, 0.7) to (0, 2.5), which is (0, 1.8).
                                // Each continues from where the previous step ended.
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, -2.6), Vector2.Vector2Make(0, -0.6));
                            } else {
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 2.5), Vector2.Vector2Make(0, 0.7));
                            }
                            moveRightAnimation.duration = 1;
                            chipscene.animationsloop.add(moveRightAnimation);

                        } else {
                            // When the loss equals the bet, the stack moves out in two steps of
                            // duration 1 with no chips added.
                            chipscene.AnimationCountLoop = 1;

                            EEAnimation moveRightAnimation = new EEAnimation().init();
                            if (obj.my_sitposition == 10) {
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, -0.6), chipscene.scenePosition);
                            } else {
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.7), chipscene.scenePosition);
                            }
                            moveRightAnimation.duration = 1;
                            chipscene.animationsloop.add(moveRightAnimation);

                            moveRightAnimation = new EEAnimation().init();

                            if (obj.my_sitposition == 10) {
                                // Here the delta is measured from the current scenePosition, not
                                // from (0, -0.6) as in the branch above.
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, -2.6), chipscene.scenePosition);
                            } else {
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 2.5), Vector2.Vector2Make(0, 0.7));
                            }
                            moveRightAnimation.duration = 1;
                            chipscene.animationsloop.add(moveRightAnimation);
                        }
                    }
                }
            }
            // Show the hand result banner based on the last paid chip amount
            if (jjchip > 0) {
                if (point == 18) {
                    if (pointmultiply == 2) {
                        // The contains check keeps action from being added to mailscene more than
                        // once. Only one banner is set per payout, the first branch that matches.
                        if (!mailscene.scenes_shapes.contains(action)) {
                            action.setWithTexture(GameData.LoadTextureImage("pok8deng2.png"), xradio);
                            action.position = actionposition;
                            mailscene.scenes_shapes.add(action);
                        }
                    } else {
                        if (!mailscene.scenes_shapes.contains(action)) {
                            action.setWithTexture(GameData.LoadTextureImage("pok8.png"), xradio);
                            action.position = actionposition;
                            mailscene.scenes_shapes.add(action);
                        }
                    }
                } else if (point == 19) {
                    if (pointmultiply == 2) {
                        if (!mailscene.scenes_shapes.contains(action)) {
                            action.setWithTexture(GameData.LoadTextureImage("pok9deng2.png"), xradio);
                            action.position = actionposition;
                            mailscene.scenes_shapes.add(action);
                        }
                    } else {
                        if (!mailscene.scenes_shapes.contains(action)) {
                            action.setWithTexture(GameData.LoadTextureImage("pok9.png"), xradio);
                            action.position = actionposition;
                            mailscene.scenes_shapes.add(action);
                        }
                    }

                } else if (point == 17) {
                    if (!mailscene.scenes_shapes.contains(action)) {
                        action.setWithTexture(GameData.LoadTextureImage("threeofakind.png"), xradio);
                        action.position = actionposition;
                        mailscene.scenes_shapes.add(action);
                    }
                } else if (point == 16) {
                    if (!mailscene.scenes_shapes.contains(action)) {
                        action.setWithTexture(GameData.LoadTextureImage("straigntflush5.png"), xradio);
                        action.position = actionposition;
                        mailscene.scenes_shapes.add(action);
                    }
                } else if (point == 15) {
                    if (!mailscene.scenes_shapes.contains(action)) {
                        action.setWithTexture(GameData.LoadTextureImage("straignt3.png"), xradio);
                        action.position = actionposition;
                        mailscene.scenes_shapes.add(action);
                    }
                } else if (point == 14) {
                    if (!mailscene.scenes_shapes.contains(action)) {
                        action.setWithTexture(GameData.LoadTextureImage("greatmaster.png"), xradio);
                        action.position = actionposition;
                        mailscene.scenes_shapes.add(action);
                    }
                } else {
                    // In this fallback, a pointmultiply other than 2 or 3 shows no banner at all.
                    if (pointmultiply == 2) {
                        if (!mailscene.scenes_shapes.contains(action)) {
                            action.setWithTexture(GameData.LoadTextureImage("deng2.png"), xradio);
                            action.position = actionposition;
                            mailscene.scenes_shapes.add(action);
                        }
                    } else if (pointmultiply == 3) {
                        if (!mailscene.scenes_shapes.contains(action)) {
                            action.setWithTexture(GameData.LoadTextureImage("deng3.png"), xradio);
                            action.position = actionposition;
                            mailscene.scenes_shapes.add(action);
                        }
                    }
                }
            } else if (jjchip == 0) {
                if (!mailscene.scenes_shapes.contains(action)) {
                    action.setWithTexture(GameData.LoadTextureImage("carddraw.png"), xradio);
                    action.position = actionposition;
                    mailscene.scenes_shapes.add(action);
                }
            }
        } else if (!isPay) {

            actionchip.clear();
            isPayWin = isPay;
            // chipscene is cleared only if a payout drew on it. Drawchip = 0 then makes the next
            // call rebuild the bet stack from chipsBet.
            if (isChipDefale) {
                isChipDefale = false;
                Drawchip = 0;

                chipscene.scenes_shapes.clear();
            }

            chipscenewin.scenes_shapes.clear();

            // Removing action when it is not in mailscene has no effect, so this is fine to run on
            // every call.
            mailscene.scenes_shapes.remove(action);
        }
    }
}
