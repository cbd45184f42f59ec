package GameClass;

import EE.EEAnimation;
import EE.EEScene;
import EE.EESprite;
import Util.Vector2;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one seat of the table: avatar, name, chip count, turn clock, hand counter, melds, shown
 * cards and chat balloons. All layout happens in update, which runs every frame. Before every add
 * or remove it tests contains, so each sprite is in mailscene.scenes_shapes at most once.
 */
public class Player extends EEScene {
    /**
     * Milliseconds during which the hand stays face up. update subtracts 1000 × dt, so dt is taken
     * in seconds: a 0.016 s frame takes off 16 ms.
     */
    long brain_time;
    public long chips;
    /**
     * Last chip value turned into a texture. The label is rebuilt only when chips differs from it.
     */
    public long chips_now;
    boolean hasLookkok;
    /**
     * Passed through GetSitPosition before every layout choice. The branches in update handle
     * results 1 to 10.
     */
    public int sitposition;
    /**
     * Shared state read every frame: the local player's seat, game status, whose turn it is, items
     * and melds.
     */
    GameData obj = GameData.getInstance();
    /**
     * update sets this back to true whenever it is not this player's turn.
     */
    boolean isPlusTime = true;
    public boolean isCheck = false;
    EESprite brain = new EESprite();
    EESprite plusclock;
    /**
     * Whole seconds last drawn on the clock, so the clock texture is rebuilt at most once per
     * second.
     */
    public int time_sec_now;
    /**
     * This player's hand. It is drawn through showpai while open.
     */
    public List<Card> cards;
    /**
     * Cards laid out in the middle area and added once each.
     */
    public ArrayList<Object> shows;
    /**
     * Holds ChatBallon objects. Text balloons and sticker balloons share this list.
     */
    public ArrayList<Object> chatMessages;
    public String playerid;
    public String playername;
    /**
     * Hand size last drawn on cardhandcount. It is compared each frame so the text texture is
     * rebuilt only on change.
     */
    public int cardonhand;
    public EESprite ply_name;
    public EESprite ply_pic;
    /**
     * Set once the avatar download thread has been started, so each Player starts at most one
     * download.
     */
    boolean isLoaded;
    /**
     * Written by the download thread and consumed by update, which turns it into a texture and
     * clears it.
     */
    Bitmap data;
    EEScene showpai;
    public EEScene mailscene;
    public EESprite clock3;
    public EESprite pic;
    public EESprite cards_volumn;
    public EESprite status;
    public EESprite clock2;
    public EESprite clock;
    public EESprite cardhand;
    public EESprite cardhandcount;
    EESprite headmark;
    public EESprite chip;
    EESprite bKick;
    public EESprite exite;

    @Override
    public void update(double dt) {
        // The base scene update runs first, so animations advance before positions are rewritten
        // below.
        super.update(dt);
        // Counts down only while positive. A long frame can leave it slightly negative, and the
        // later <= 0 checks treat that as expired.
        if (brain_time > 0.0) {
            brain_time = (long) (brain_time + -(1000.0 * dt));
        }
        // One-time setup. ply_name is created inside this block, so it runs on the first frame
        // where the player is logged in and the seat is filled, and never again. The seat branches
        // below read ply_name and rely on this block having run first.
        if (ply_name == null && obj.player_login && playerid != "" && playername != "") {
            // Seats 10 and 5 swap roles. When the local player sits at 10, the x19 picture goes on
            // seat 10; otherwise it goes on seat 5. Every other seat gets 19.png.
            if (obj.my_sitposition == 10 && GetSitPosition(sitposition) == 10) {
                pic.setWithTexture(GameData.LoadTextureImage("x19.png"), 430.0F);
            } else if (obj.my_sitposition != 10 && GetSitPosition(sitposition) == 5) {
                pic.setWithTexture(GameData.LoadTextureImage("x19.png"), 430.0F);
            } else {
                pic.setWithTexture(GameData.LoadTextureImage("19.png"), 430.0F);
            }
            pic.visible = true;
            // The name is text rendered to a texture in opaque black (-16777216 is 0xFF000000).
            // Each seat branch positions it later in this method.
            ply_name = new EESprite()
                    .initWithTexture(obj.LoadTextureFromText(String.format("%s", playername), "ChalkboardSE-Light",
                    64.0F, -16777216), 750.0);
            ply_name.position = Vector2.Vector2Make(0.0, 0.0);
            mailscene.scenes_shapes.add(ply_name);
            // Ids containing "Bot" get no download, and ply_pic keeps the texture it already has.
            if (!playerid.contains("Bot")) {
                if (!isLoaded) {
                    isLoaded = true;
                    // load the profile picture in the background; it is applied on the next update
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Skips the request while a bitmap is still waiting for update to
                                // pick it up.
                                if (Player.this.data == null) {
                                    Log.i("GameLog", "Load...");
                                    // The player id is placed in the Graph API picture path, which
                                    // asks for a 50 × 50 image.
                                    URL url = new URL(String.format("https://graph.facebook.com/%s/picture?width=50&height=50",
                                            Player.this.playerid));
                                    // decodeStream returns null for data it cannot decode. data
                                    // then stays null and no texture is made.
                                    Player.this.data = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                    Log.i("GameLog", "End...");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                ply_pic.position = Vector2.Vector2Make(0.0, 0.0);
                mailscene.scenes_shapes.add(ply_pic);
            } else {
                ply_pic.position = Vector2.Vector2Make(0.0, 0.0);
                mailscene.scenes_shapes.add(ply_pic);
            }
        }
        // The bitmap becomes a texture here on the update thread, not on the download thread.
        // Clearing data afterwards makes this happen once per download.
        if (data != null) {
            ply_pic.setWithTexture(GameData.LoadTextureImage(data), 280.0F);
            data = null;
        }
        // Both badges are hidden first and turned back on only by a matching item. An item that
        // disappears from the list therefore also hides its badge.
        if (obj.myInfo.items != null) {
            plusclock.visible = false;
            brain.visible = false;
            for (Object myitemx : obj.myInfo.items) {
                MyItem myitem = (MyItem) myitemx;
                // hasLookkok follows the remaining interval of the i001 item and is true only
                // while that interval is above zero.
                if (myitem.itemid.equals("i001")) {
                    if ((long) myitem.itemtimeinterval > 0L) {
                        hasLookkok = true;
                    } else {
                        hasLookkok = false;
                    }
                }
                if (myitem.itemid.equals("i002")) {
                    // The plus-time badge also needs isPlusTime, which is set back to true
                    // whenever this player's turn ends.
                    if (myitem.itemvolumn > 0 && isPlusTime) {
                        plusclock.visible = true;
                    } else {
                        plusclock.visible = false;
                    }
                }
                // The continue only skips the hide below. With several i004 entries, the last one
                // decides.
                if (myitem.itemid.equals("i004")) {
                    if (myitem.itemvolumn > 0) {
                        brain.visible = true;
                        continue;
                    }
                    brain.visible = false;
                }
            }
        }
        // The turn clock shows only when this seat's player is the one to play, the game is
        // Playing, and the seat number matches too. This keeps an id that also sits on another
        // seat from lighting both.
        if (playerid.equals(obj.player_id_play) && obj.gamestatus.equals("Playing")
                && sitposition == obj.player_id_play_SitPosition) {
            // During the local player's own turn brain_time is held at 5000 ms every frame. The
            // hand stays face up through the turn and for five seconds after it ends.
            if (playerid.equals(obj.player_id)) {
                brain_time = 5000L;
            }
            // player_play_time is in milliseconds: 12345 ms shows as 12. The texture is rebuilt
            // only when that whole second changes.
            if (time_sec_now != (int) obj.player_play_time / 1000) {
                time_sec_now = (int) obj.player_play_time / 1000;
                // A negative remaining time leaves the last drawn number on screen.
                if (time_sec_now >= 0) {
                    clock.clearTexture();
                    clock.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(time_sec_now)),
                            "Courier-Bold", 44.0F,
                            Color.rgb((30 - time_sec_now) / 30 * 255, time_sec_now / 30 * 255, 0)), 200.0F);
                }
            }
            // clock3 turns 360 degrees over 10 s. The animation is added together with the sprite,
            // and added again whenever the list has emptied, so the dial keeps turning for the
            // whole turn.
            if (!mailscene.scenes_shapes.contains(clock3)) {
                mailscene.scenes_shapes.add(clock3);
                EEAnimation moveRightAnimation = new EEAnimation().init();
                moveRightAnimation.rotationDelta = 360.0;
                moveRightAnimation.duration = 10.0;
                // Clearing first keeps the sprite to one rotation at a time when it re-enters the
                // scene.
                clock3.animations.clear();
                clock3.animations.add(moveRightAnimation);
            } else if (clock3.animations.size() == 0) {
                EEAnimation moveRightAnimation = new EEAnimation().init();
                moveRightAnimation.rotationDelta = 360.0;
                moveRightAnimation.duration = 10.0;
                clock3.animations.add(moveRightAnimation);
            }
            if (!mailscene.scenes_shapes.contains(clock2)) {
                mailscene.scenes_shapes.add(clock2);
            }
            if (!mailscene.scenes_shapes.contains(clock)) {
                mailscene.scenes_shapes.add(clock);
            }
            // plusclock.visible was set by the item loop earlier this frame. The badge is added
            // only during the local player's own turn.
            if (obj.player_id.equals(obj.player_id_play) && isPlusTime && plusclock.visible) {
                if (!mailscene.scenes_shapes.contains(plusclock)) {
                    mailscene.scenes_shapes.add(plusclock);
                }
                plusclock.visible = true;
            }
        } else {
            // When the turn passes, all clock parts leave the scene and isPlusTime is re-armed for
            // the next turn.
            if (mailscene.scenes_shapes.contains(clock)) {
                mailscene.scenes_shapes.remove(clock);
            }
            if (mailscene.scenes_shapes.contains(clock2)) {
                mailscene.scenes_shapes.remove(clock2);
            }
            if (mailscene.scenes_shapes.contains(clock3)) {
                mailscene.scenes_shapes.remove(clock3);
            }
            if (mailscene.scenes_shapes.contains(plusclock)) {
                mailscene.scenes_shapes.remove(plusclock);
            }
            isPlusTime = true;
        }
        // Chip text is cached and re-rendered only when the chip value changes.
        if (chips_now != chips) {
            chips_now = chips;
            int ucr = 9;
            int ucg = 134;
            int ucb = 9;
            // Negative balances are drawn in red (134, 9, 9); others in green (9, 134, 9).
            if (chips_now < 0L) {
                ucr = 134;
                ucg = 9;
                ucb = 9;
            }
            long c;
            String str;
            // From a million up, one decimal of millions is shown. 1250000 gives "1.2m", 1000000
            // gives "1m", and 1050000 gives "1.0m" because the remainder is cut to tenths, not
            // rounded.
            if (Math.abs(chips) >= 1000000L) {
                c = chips / 1000000L;
                long cc = chips % 1000000L;
                if (cc > 0L) {
                    cc /= 100000L;
                    str = String.format("%d.%dm", Long.valueOf(c), Long.valueOf(cc));
                } else {
                    str = String.format("%dm", Long.valueOf(c));
                }
            } else if (Math.abs(chips) >= 1000L) {
                c = chips / 1000L;
                long cc = chips % 1000L;
                if (cc > 0L) {
                    cc /= 100L;
                    str = String.format("%d.%dk", Long.valueOf(c), Long.valueOf(cc));
                } else {
                    str = String.format("%dk", Long.valueOf(c));
                }
            } else {
                c = chips;
                str = String.format("%d", Long.valueOf(c));
            }
            chip.clearTexture();
            chip.setWithTexture(obj.LoadTextureFromText(String.format("%s", str), "ChalkboardSE-Light", 64.0F,
                    Color.rgb(ucr, ucg, ucb)), 750.0F);
        }
        // Seat 9 layout. Every occupied-seat branch first places the same sprites at fixed table
        // coordinates. It then runs the same steps in order: exit button, kick button, melds, hand
        // counter, hand display, chat balloons, chip stack.
        if (GetSitPosition(sitposition) == 9 && playerid != "") {
            pic.position = Vector2.Vector2Make(1.25, -1.2);
            status.position = Vector2.Vector2Make(1.2, -1.1);
            cards_volumn.position = Vector2.Vector2Make(1.25, -0.1);
            ply_pic.position = Vector2.Vector2Make(1.245, -1.095);
            ply_name.position = Vector2.Vector2Make(1.25, -1.33);
            chip.position = Vector2.Vector2Make(1.25, -1.45);
            clock3.position = Vector2.Vector2Make(1.25, -1.2);
            clock2.position = Vector2.Vector2Make(1.245, -1.095);
            clock.position = Vector2.Vector2Make(1.245, -1.13);
            cardhand.position = Vector2.Vector2Make(1.35, -0.6);
            cardhandcount.position = Vector2.Vector2Make(1.35, -0.6);
            // The exit button is offered only on the local player's own seat, and only before play
            // starts.
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(1.48, -0.88);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            // On a private table in Waiting, the kick button shows on every occupied seat.
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(0.0, -1.9);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            // card_onhand_count collects this player's face-down meld cards, which count toward
            // the hand size below.
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            // melds are laid out in two rows; each goes to the shorter row
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                // Each meld goes to the row with fewer slots, and ties go to the y 1.0 row. count1
                // and count2 are row widths in card slots, including a two-slot gap after each
                // meld. A three-card meld then a two-card meld give count1 = 5 and count2 = 4.
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    // Only this player's face-up cards are laid out. Face-down ones are counted
                    // into the hand size instead.
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        // Left-aligned rows start at x −2.8 with 0.1 between cards.
                        card.position = Vector2.Vector2Make(0.1 * ixn + -2.8, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            // The card image is set only when the card first enters the scene. On
                            // later frames it is only moved.
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYour = true;
                        // headmark uses ixn after the increment, so the marker sits 0.085 left of
                        // the head card and 0.14 below it.
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + -2.8 - 0.185, ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                // The two-slot gap follows only melds that held at least one of this player's
                // face-up cards. Melds of other players leave both rows unchanged.
                if (isYour) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            // The marker leaves the scene on any frame where none of this player's visible meld
            // cards is the head card.
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            // Hand size is the cards list plus this player's face-down meld cards, e.g. 5 + 2 = 7.
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, -16777216), 200.0F);
            }
            // Closed hand: when not checking and the brain timer has run out, the hand shows as a
            // card back with a count. showpai is emptied so the open cards disappear.
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                // An empty hand removes the card back, the count and the brain badge.
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                // Open hand: slots are filled right to left, with the first card of the list
                // furthest right. Three cards at seat 9 land at x 1.55, 1.45, 1.35.
                int inxx = cards.size() - 1;
                // The open hand is rebuilt only when its size differs from cards. While the size
                // holds, cards keep their positions and running slide animations.
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            // When checking, cards appear directly in their slots. Otherwise each
                            // starts on the card back and slides to its slot over 1 s.
                            if (isCheck) {
                                card.position = Vector2.Vector2Make(1.35 + 0.1 * inxx, -0.6);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(1.35
                                        + 0.1 * inxx, -0.6), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            // Inserting at index 0 draws the cards in the reverse of their order
                            // in cards.
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                // The card back, count and brain badge stay hidden while the open hand is shown.
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            // Live text balloons take up to three stacked slots in list order. A fourth or later
            // live balloon keeps whatever scenePosition it already had.
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                // A msg of "-" marks a sticker balloon, which is handled further down.
                if (!cb.msg.equals("-")) {
                    // A balloon is shown while messageOnTimeInterval is positive and removed once
                    // it is not. It is rendered only once, when first added.
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            cb.scenePosition = Vector2.Vector2Make(1.75, -0.8);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(1.75, -0.45);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(1.75, -0.1);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                // A sticker is drawn over the avatar. Picture, photo, name and chips are hidden
                // when it is added and shown again when it is removed.
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(1.25, -1.2);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            // With no balloons at all, the avatar parts are forced visible. This covers a sticker
            // whose balloon left the list before its time ran out.
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            renderchip(Vector2.Vector2Make(1.1, -0.6), Vector2.Vector2Make(-0.15, -0.6), Vector2.Vector2Make(1.4, -0.6),
                    Vector2.Vector2Make(1.4, -0.3));
        } else if (GetSitPosition(sitposition) == 10 && playerid != "") {
            if (obj.my_sitposition == 10) {
                cardhand.position = Vector2.Vector2Make(0.0, -0.6);
                cardhandcount.position = Vector2.Vector2Make(0.0, -0.6);
                jaoaction(Vector2.Vector2Make(0.0, -0.3));
            } else {
                cardhand.position = Vector2.Vector2Make(0.1, -0.6);
                cardhandcount.position = Vector2.Vector2Make(0.1, -0.6);
                renderchip(Vector2.Vector2Make(-0.15, -0.6), Vector2.Vector2Make(-0.15, -0.6),
                        Vector2.Vector2Make(0.1, -0.6), Vector2.Vector2Make(0.1, -0.3));
            }
            pic.position = Vector2.Vector2Make(0.0, -1.2);
            status.position = Vector2.Vector2Make(0.0, -1.1);
            cards_volumn.position = Vector2.Vector2Make(0.0, -0.1);
            ply_pic.position = Vector2.Vector2Make(-0.005, -1.095);
            ply_name.position = Vector2.Vector2Make(0.0, -1.33);
            chip.position = Vector2.Vector2Make(0.0, -1.45);
            clock3.position = Vector2.Vector2Make(0.0, -1.2);
            clock2.position = Vector2.Vector2Make(-0.005, -1.095);
            clock.position = Vector2.Vector2Make(-0.005, -1.13);
            // Same exit rule as seat 9, with the button just right of this seat's avatar.
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(0.23, -0.88);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(0.0, -1.9);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            // Seat 10 melds use the same two-row, left-aligned layout as seat 9, starting at x
            // −2.8.
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        card.position = Vector2.Vector2Make(0.1 * ixn + -2.8, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYour = true;
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + -2.8 - 0.185, ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYour) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, -16777216), 200.0F);
            }
            // Same closed-hand test as the other seats: not checking and brain_time not above
            // zero.
            if (!isCheck && !(brain_time > 0.0)) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // The open hand starts at the x chosen for cardhand at the top of
                                // this branch, so the slide starts and ends on one line.
                                if (obj.my_sitposition == 10) {
                                    card.position = Vector2.Vector2Make(0.0 + 0.1 * inxx, -0.6);
                                } else {
                                    card.position = Vector2.Vector2Make(0.1 + 0.1 * inxx, -0.6);
                                }
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                if (obj.my_sitposition == 10) {
                                    moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.0
                                            + 0.1 * inxx, -0.6), card.position);
                                } else {
                                    moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.1
                                            + 0.1 * inxx, -0.6), card.position);
                                }
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        // Seat 10 balloons stack downward from y −0.8 in steps of 0.35.
                        if (indx == 0) {
                            cb.scenePosition = Vector2.Vector2Make(0.5, -0.8);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(0.5, -1.15);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(0.5, -1.5);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(0.0, -1.2);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
        } else if (GetSitPosition(sitposition) == 1 && playerid != "") {
            // Seat 1, bottom row left of centre.
            pic.position = Vector2.Vector2Make(-1.25, -1.2);
            status.position = Vector2.Vector2Make(-1.2, -1.1);
            cards_volumn.position = Vector2.Vector2Make(-1.25, -0.1);
            ply_pic.position = Vector2.Vector2Make(-1.255, -1.095);
            ply_name.position = Vector2.Vector2Make(-1.25, -1.33);
            chip.position = Vector2.Vector2Make(-1.25, -1.45);
            clock3.position = Vector2.Vector2Make(-1.25, -1.2);
            clock2.position = Vector2.Vector2Make(-1.255, -1.095);
            clock.position = Vector2.Vector2Make(-1.255, -1.13);
            cardhand.position = Vector2.Vector2Make(-1.15, -0.6);
            cardhandcount.position = Vector2.Vector2Make(-1.15, -0.6);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(-1.02, -0.88);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(-1.25, -1.9);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            // Seat 1 shown cards are spaced 0.2 apart on y 0.25: four cards land at −0.2, 0, 0.2,
            // 0.4. inxxx advances only for newly added cards, so cards already on screen keep
            // their places.
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    card.position = Vector2.Vector2Make(0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.25);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            // count the width of this player's melds to centre them in one row
            int countNextBorn = 0;
            boolean isYour = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                // A meld's gap is added when the next meld starts, so no gap follows the last one.
                // This count includes every card the player owns, face down or not.
                if (isYour) {
                    countNextBorn += 2;
                }
                isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id)) {
                        countNextBorn++;
                        isYour = true;
                    }
                }
            }
            // Subtracting one turns the slot count into the span from the first to the last slot.
            // Melds of three and three give 3 + 2 + 3 − 1 = 7, so the row runs from x −0.35 to
            // 0.35.
            if (countNextBorn > 0) {
                countNextBorn--;
            }
            int card_onhand_count = 0;
            int ixn = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        // Seat 1 melds form a single row at y 1.0, shifted left by half the span.
                        card.position = Vector2.Vector2Make(0.1 * ixn - 0.1 * countNextBorn / 2.0, 1.0);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            // The marker sits 0.085 left of the head card and at y 0.86, 0.14
                            // below the row.
                            headmark.position = Vector2.Vector2Make(0.1 * ixn - 0.1 * countNextBorn / 2.0 - 0.185, 0.86);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                // Two slots between melds, matching the gap used in the width count above.
                if (isYourx) {
                    ixn += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, -16777216), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // Seat 1 open hand starts at the card back's x −1.15 and grows to
                                // the right.
                                card.position = Vector2.Vector2Make(-1.15 + 0.1 * inxx, -0.6);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(-1.15
                                        + 0.1 * inxx, -0.6), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            // Seat 1 balloons stack downward from y −0.8 in steps of 0.35.
                            cb.scenePosition = Vector2.Vector2Make(-0.75, -0.8);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(-0.75, -1.15);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(-0.75, -1.5);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(-1.25, -1.2);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            renderchip(Vector2.Vector2Make(-1.4, -0.6), Vector2.Vector2Make(-0.15, -0.6),
                    Vector2.Vector2Make(-1.15, -0.6), Vector2.Vector2Make(-1.15, -0.3));
        } else if (GetSitPosition(sitposition) == 2 && playerid != "") {
            // Seat 2, left side, lower.
            pic.position = Vector2.Vector2Make(-2.7, -0.5);
            status.position = Vector2.Vector2Make(-2.5, -0.4);
            cards_volumn.position = Vector2.Vector2Make(-2.25, 0.0);
            ply_pic.position = Vector2.Vector2Make(-2.705, -0.395);
            ply_name.position = Vector2.Vector2Make(-2.7, -0.63);
            chip.position = Vector2.Vector2Make(-2.7, -0.75);
            cardhand.position = Vector2.Vector2Make(-2.1, -0.5);
            cardhandcount.position = Vector2.Vector2Make(-2.1, -0.5);
            clock3.position = Vector2.Vector2Make(-2.7, -0.5);
            clock2.position = Vector2.Vector2Make(-2.705, -0.395);
            clock.position = Vector2.Vector2Make(-2.705, -0.43);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(-2.47, -0.16);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(-2.695, -1.0);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    // Seats 2 to 8 space shown cards like seat 1 but shift them right by 1.0 on y
                    // 0. Four cards land at 0.8, 1.0, 1.2, 1.4.
                    card.position = Vector2.Vector2Make(1.0 + 0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.0);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            // first pass: row lengths, used to right-align the melds
            int xcount1 = 0;
            int xcount2 = 0;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double xypo;
                // This pass must pick rows exactly as the layout pass below does. Otherwise a meld
                // would be aligned against the width of the other row.
                if (xcount1 <= xcount2) {
                    xypo = 1.0;
                } else {
                    xypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        if (xypo == 1.0) {
                            xcount1++;
                        } else {
                            xcount2++;
                        }
                        isYour = true;
                    }
                }
                if (isYour) {
                    if (xypo == 1.0) {
                        xcount1 += 2;
                        continue;
                    }
                    xcount2 += 2;
                }
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                int xc;
                // xc is the final width of the chosen row, including its trailing gap.
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                    xc = xcount1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                    xc = xcount2;
                }
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        // Right-aligned rows use x = 0.1 × ixn + 3.1 − 0.1 × xc, which puts the
                        // last card of each row at 2.8, mirroring the −2.8 start on the left. One
                        // three-card meld gives xc = 5 and cards at 2.6, 2.7, 2.8.
                        card.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            // The marker offset is the same as on left-aligned rows: 0.085 left of
                            // the card and 0.14 below it.
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1 - 0.185,
                                    ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYourx) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, -16777216), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // Seat 2 open hand starts at the card back's x −2.1 and grows to
                                // the right.
                                card.position = Vector2.Vector2Make(-2.1 + 0.1 * inxx, -0.5);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(-2.1
                                        + 0.1 * inxx, -0.5), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        // Seat 2 balloons stack upward from y −0.1 in steps of 0.35.
                        if (indx == 0) {
                            cb.scenePosition = Vector2.Vector2Make(-2.2, -0.1);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(-2.2, 0.25);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(-2.2, 0.6);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        // Seat 2 stickers cover the avatar at (−2.7, −0.5), the same point as pic.
                        cb.scenePosition = Vector2.Vector2Make(-2.7, -0.5);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            renderchip(Vector2.Vector2Make(-2.35, -0.5), Vector2.Vector2Make(-0.35, -0.5),
                    Vector2.Vector2Make(-2.1, -0.5), Vector2.Vector2Make(-2.1, -0.8));
        } else if (GetSitPosition(sitposition) == 3 && playerid != "") {
            // Seat 3, left side, upper.
            pic.position = Vector2.Vector2Make(-2.7, 0.5);
            status.position = Vector2.Vector2Make(-2.5, 0.75);
            cards_volumn.position = Vector2.Vector2Make(-2.25, 0.5);
            ply_pic.position = Vector2.Vector2Make(-2.705, 0.605);
            ply_name.position = Vector2.Vector2Make(-2.7, 0.37);
            chip.position = Vector2.Vector2Make(-2.7, 0.25);
            cardhand.position = Vector2.Vector2Make(-2.1, 0.5);
            cardhandcount.position = Vector2.Vector2Make(-2.1, 0.5);
            clock3.position = Vector2.Vector2Make(-2.7, 0.5);
            clock2.position = Vector2.Vector2Make(-2.705, 0.605);
            clock.position = Vector2.Vector2Make(-2.705, 0.57);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(-2.47, 0.84);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                // The kick button sits under this seat's chip label.
                bKick.position = Vector2.Vector2Make(-2.695, 0.05);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    card.position = Vector2.Vector2Make(1.0 + 0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.0);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            int xcount1 = 0;
            int xcount2 = 0;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double xypo;
                if (xcount1 <= xcount2) {
                    xypo = 1.0;
                } else {
                    xypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        if (xypo == 1.0) {
                            xcount1++;
                        } else {
                            xcount2++;
                        }
                        isYour = true;
                    }
                }
                if (isYour) {
                    if (xypo == 1.0) {
                        xcount1 += 2;
                        continue;
                    }
                    xcount2 += 2;
                }
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                int xc;
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                    xc = xcount1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                    xc = xcount2;
                }
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        // Same right-aligned rule as seat 2. The last card of each row ends at x
                        // 2.8.
                        card.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1 - 0.185,
                                    ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYourx) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, -16777216), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // Seat 3 open hand starts at x −2.1 on y 0.5 and grows to the
                                // right.
                                card.position = Vector2.Vector2Make(-2.1 + 0.1 * inxx, 0.5);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(-2.1
                                        + 0.1 * inxx, 0.5), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            // Seat 3 balloons run downward from y 0.9. The first step is 0.25 and
                            // the second 0.35.
                            cb.scenePosition = Vector2.Vector2Make(-2.2, 0.9);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(-2.2, 0.65);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(-2.2, 0.3);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(-2.7, 0.5);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            renderchip(Vector2.Vector2Make(-2.35, 0.5), Vector2.Vector2Make(-0.35, 0.5), Vector2.Vector2Make(-2.1, 0.5),
                    Vector2.Vector2Make(-2.1, 0.2));
        } else if (GetSitPosition(sitposition) == 4 && playerid != "") {
            // Seat 4, top row left of centre. Its parts sit above the avatar instead of below it.
            pic.position = Vector2.Vector2Make(-1.25, 1.3);
            status.position = Vector2.Vector2Make(-1.2, 1.5);
            cards_volumn.position = Vector2.Vector2Make(-1.45, 1.3);
            ply_pic.position = Vector2.Vector2Make(-1.255, 1.405);
            ply_name.position = Vector2.Vector2Make(-1.25, 1.17);
            chip.position = Vector2.Vector2Make(-1.25, 1.05);
            clock3.position = Vector2.Vector2Make(-1.25, 1.3);
            clock2.position = Vector2.Vector2Make(-1.255, 1.405);
            clock.position = Vector2.Vector2Make(-1.255, 1.37);
            cardhand.position = Vector2.Vector2Make(-1.15, 0.7);
            cardhandcount.position = Vector2.Vector2Make(-1.15, 0.7);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(-1.02, 1.64);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(-1.25, 1.65);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    card.position = Vector2.Vector2Make(1.0 + 0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.0);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            int xcount1 = 0;
            int xcount2 = 0;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double xypo;
                if (xcount1 <= xcount2) {
                    xypo = 1.0;
                } else {
                    xypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        if (xypo == 1.0) {
                            xcount1++;
                        } else {
                            xcount2++;
                        }
                        isYour = true;
                    }
                }
                if (isYour) {
                    if (xypo == 1.0) {
                        xcount1 += 2;
                        continue;
                    }
                    xcount2 += 2;
                }
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                int xc;
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                    xc = xcount1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                    xc = xcount2;
                }
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        // Same right-aligned meld rule as seats 2 and 3.
                        card.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1 - 0.185,
                                    ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYourx) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, -16777216), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // Seat 4 open hand starts at x −1.15 on y 0.7 and grows to the
                                // right.
                                card.position = Vector2.Vector2Make(-1.15 + 0.1 * inxx, 0.7);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(-1.15
                                        + 0.1 * inxx, 0.7), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            // Seat 4 balloons stack downward from y 1.7. The first step is 0.45
                            // and the second 0.35.
                            cb.scenePosition = Vector2.Vector2Make(-0.75, 1.7);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(-0.75, 1.25);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(-0.75, 0.9);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(-1.25, 1.3);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            renderchip(Vector2.Vector2Make(-1.4, 0.7), Vector2.Vector2Make(0.15, 0.6), Vector2.Vector2Make(-1.15, 0.7),
                    Vector2.Vector2Make(-1.15, 0.4));
        } else if (GetSitPosition(sitposition) == 5 && playerid != "") {
            // Seat 5 is top centre. jaoaction runs here when the local player does not sit at 10,
            // mirroring seat 10. The card back then sits at x 0.0 instead of 0.1.
            if (obj.my_sitposition != 10) {
                cardhand.position = Vector2.Vector2Make(0.0, 0.7);
                cardhandcount.position = Vector2.Vector2Make(0.0, 0.7);
                jaoaction(Vector2.Vector2Make(0.0, 0.4));
            } else {
                cardhand.position = Vector2.Vector2Make(0.1, 0.7);
                cardhandcount.position = Vector2.Vector2Make(0.1, 0.7);
                renderchip(Vector2.Vector2Make(-0.15, 0.7), Vector2.Vector2Make(0.15, 0.6),
                        Vector2.Vector2Make(0.1, 0.7), Vector2.Vector2Make(0.1, 0.4));
            }
            pic.position = Vector2.Vector2Make(0.0, 1.3);
            status.position = Vector2.Vector2Make(0.0, 1.4);
            cards_volumn.position = Vector2.Vector2Make(0.0, 1.3);
            ply_pic.position = Vector2.Vector2Make(-0.005, 1.405);
            ply_name.position = Vector2.Vector2Make(0.0, 1.17);
            chip.position = Vector2.Vector2Make(0.0, 1.05);
            clock3.position = Vector2.Vector2Make(0.0, 1.3);
            clock2.position = Vector2.Vector2Make(-0.005, 1.405);
            clock.position = Vector2.Vector2Make(-0.005, 1.37);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(0.23, 1.64);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(0.0, 1.65);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    card.position = Vector2.Vector2Make(1.0 + 0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.0);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            int xcount1 = 0;
            int xcount2 = 0;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double xypo;
                if (xcount1 <= xcount2) {
                    xypo = 1.0;
                } else {
                    xypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        if (xypo == 1.0) {
                            xcount1++;
                        } else {
                            xcount2++;
                        }
                        isYour = true;
                    }
                }
                if (isYour) {
                    if (xypo == 1.0) {
                        xcount1 += 2;
                        continue;
                    }
                    xcount2 += 2;
                }
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                int xc;
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                    xc = xcount1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                    xc = xcount2;
                }
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        // Same right-aligned meld rule as the other side and top seats.
                        card.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1 - 0.185,
                                    ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYourx) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, -16777216), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // The open hand starts at the x chosen for cardhand at the top of
                                // this branch.
                                if (obj.my_sitposition != 10) {
                                    card.position = Vector2.Vector2Make(0.0 + 0.1 * inxx, 0.7);
                                } else {
                                    card.position = Vector2.Vector2Make(0.1 + 0.1 * inxx, 0.7);
                                }
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                if (obj.my_sitposition != 10) {
                                    moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.0
                                            + 0.1 * inxx, 0.7), card.position);
                                } else {
                                    moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.1
                                            + 0.1 * inxx, 0.7), card.position);
                                }
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            // Seat 5 balloons stack downward from y 1.7, to the right of the
                            // avatar.
                            cb.scenePosition = Vector2.Vector2Make(0.5, 1.7);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(0.5, 1.25);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(0.5, 0.9);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(0.0, 1.3);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
        } else if (GetSitPosition(sitposition) == 6 && playerid != "") {
            // Seat 6, top row right of centre.
            pic.position = Vector2.Vector2Make(1.25, 1.3);
            status.position = Vector2.Vector2Make(1.2, 1.4);
            cards_volumn.position = Vector2.Vector2Make(1.05, 1.3);
            ply_pic.position = Vector2.Vector2Make(1.245, 1.405);
            ply_name.position = Vector2.Vector2Make(1.25, 1.17);
            chip.position = Vector2.Vector2Make(1.25, 1.05);
            clock3.position = Vector2.Vector2Make(1.25, 1.3);
            clock2.position = Vector2.Vector2Make(1.245, 1.405);
            clock.position = Vector2.Vector2Make(1.245, 1.37);
            cardhand.position = Vector2.Vector2Make(1.35, 0.7);
            cardhandcount.position = Vector2.Vector2Make(1.35, 0.7);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(1.48, 1.64);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(1.25, 1.65);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    card.position = Vector2.Vector2Make(1.0 + 0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.0);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            int xcount1 = 0;
            int xcount2 = 0;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double xypo;
                if (xcount1 <= xcount2) {
                    xypo = 1.0;
                } else {
                    xypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        if (xypo == 1.0) {
                            xcount1++;
                        } else {
                            xcount2++;
                        }
                        isYour = true;
                    }
                }
                if (isYour) {
                    if (xypo == 1.0) {
                        xcount1 += 2;
                        continue;
                    }
                    xcount2 += 2;
                }
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                int xc;
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                    xc = xcount1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                    xc = xcount2;
                }
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        // Same right-aligned meld rule; the last card of each row ends at x 2.8.
                        card.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1 - 0.185,
                                    ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYourx) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, -16777216), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // Seat 6 open hand starts at x 1.35 and grows to the right.
                                card.position = Vector2.Vector2Make(1.35 + 0.1 * inxx, 0.7);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(1.35
                                        + 0.1 * inxx, 0.7), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            cb.scenePosition = Vector2.Vector2Make(1.75, 1.7);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(1.75, 1.25);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(1.75, 0.9);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(1.25, 1.3);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            renderchip(Vector2.Vector2Make(1.1, 0.7), Vector2.Vector2Make(0.15, 0.6), Vector2.Vector2Make(1.35, 0.7),
                    Vector2.Vector2Make(1.35, 0.4));
        } else if (GetSitPosition(sitposition) == 7 && playerid != "") {
            // Seat 7, right side, upper.
            pic.position = Vector2.Vector2Make(2.7, 0.5);
            status.position = Vector2.Vector2Make(2.5, 0.75);
            cards_volumn.position = Vector2.Vector2Make(2.25, 0.5);
            ply_pic.position = Vector2.Vector2Make(2.695, 0.605);
            ply_name.position = Vector2.Vector2Make(2.7, 0.37);
            chip.position = Vector2.Vector2Make(2.7, 0.25);
            cardhand.position = Vector2.Vector2Make(2.1, 0.5);
            cardhandcount.position = Vector2.Vector2Make(2.1, 0.5);
            clock3.position = Vector2.Vector2Make(2.7, 0.5);
            clock2.position = Vector2.Vector2Make(2.695, 0.605);
            clock.position = Vector2.Vector2Make(2.695, 0.57);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(2.47, 0.84);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(2.695, 0.05);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    card.position = Vector2.Vector2Make(1.0 + 0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.0);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            int xcount1 = 0;
            int xcount2 = 0;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double xypo;
                if (xcount1 <= xcount2) {
                    xypo = 1.0;
                } else {
                    xypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        if (xypo == 1.0) {
                            xcount1++;
                        } else {
                            xcount2++;
                        }
                        isYour = true;
                    }
                }
                if (isYour) {
                    if (xypo == 1.0) {
                        xcount1 += 2;
                        continue;
                    }
                    xcount2 += 2;
                }
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                int xc;
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                    xc = xcount1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                    xc = xcount2;
                }
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        // Same right-aligned meld rule as the other seats from 2 to 8.
                        card.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1 - 0.185,
                                    ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYourx) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, -16777216), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // On the right side the open hand grows to the left. The first
                                // card of the list sits on the card back at x 2.1 and the last at
                                // 2.1 − 0.1 × (n − 1); three cards land at 2.1, 2.0, 1.9.
                                card.position = Vector2.Vector2Make(2.1 + 0.1 * inxx - (cards.size() - 1) * 0.1, 0.5);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(2.1
                                        + 0.1 * inxx - (cards.size() - 1) * 0.1, 0.5), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            // Seat 7 balloons stack downward from y 0.9 in steps of 0.35.
                            cb.scenePosition = Vector2.Vector2Make(2.2, 0.9);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(2.2, 0.55);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(2.2, 0.2);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            // Balloons on the right side set isLeft to false before rendering.
                            // Every other seat sets it to true.
                            cb.isLeft = false;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(2.7, 0.5);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            renderchip(Vector2.Vector2Make(2.35, 0.5), Vector2.Vector2Make(0.35, 0.5), Vector2.Vector2Make(2.1, 0.5),
                    Vector2.Vector2Make(2.1, 0.2));
        } else if (GetSitPosition(sitposition) == 8 && playerid != "") {
            // Seat 8, right side, lower.
            pic.position = Vector2.Vector2Make(2.7, -0.5);
            status.position = Vector2.Vector2Make(2.5, -0.4);
            cards_volumn.position = Vector2.Vector2Make(2.25, 0.0);
            ply_pic.position = Vector2.Vector2Make(2.695, -0.395);
            ply_name.position = Vector2.Vector2Make(2.7, -0.63);
            chip.position = Vector2.Vector2Make(2.7, -0.75);
            cardhand.position = Vector2.Vector2Make(2.1, -0.5);
            cardhandcount.position = Vector2.Vector2Make(2.1, -0.5);
            clock3.position = Vector2.Vector2Make(2.7, -0.5);
            clock2.position = Vector2.Vector2Make(2.695, -0.395);
            clock.position = Vector2.Vector2Make(2.695, -0.43);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(2.47, -0.16);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(2.695, -0.8);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    card.position = Vector2.Vector2Make(1.0 + 0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.0);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            int xcount1 = 0;
            int xcount2 = 0;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double xypo;
                if (xcount1 <= xcount2) {
                    xypo = 1.0;
                } else {
                    xypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        if (xypo == 1.0) {
                            xcount1++;
                        } else {
                            xcount2++;
                        }
                        isYour = true;
                    }
                }
                if (isYour) {
                    if (xypo == 1.0) {
                        xcount1 += 2;
                        continue;
                    }
                    xcount2 += 2;
                }
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                int xc;
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                    xc = xcount1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                    xc = xcount2;
                }
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        // Same right-aligned meld rule; the last card of each row ends at x 2.8.
                        card.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1 - 0.185,
                                    ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYourx) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, -16777216), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // Same leftward growth as seat 7, on y −0.5.
                                card.position = Vector2.Vector2Make(2.1 + 0.1 * inxx - (cards.size() - 1) * 0.1, -0.5);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(2.1
                                        + 0.1 * inxx - (cards.size() - 1) * 0.1, -0.5), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            // Seat 8 balloons stack downward from y −0.1 in steps of 0.35.
                            cb.scenePosition = Vector2.Vector2Make(2.2, -0.1);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(2.2, -0.45);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(2.2, -0.8);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = false;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(2.7, -0.5);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            renderchip(Vector2.Vector2Make(2.35, -0.5), Vector2.Vector2Make(0.35, -0.5), Vector2.Vector2Make(2.1, -0.5),
                    Vector2.Vector2Make(2.1, -0.8));
        }
        // empty seat: show a placeholder character before the game starts
        if (playerid == "" && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
            // The placeholder picture depends on where the local player sits, not on this seat:
            // char1 when the local player is at 10, char2 otherwise.
            pic.visible = true;
            if (obj.my_sitposition == 10) {
                pic.setWithTexture(GameData.LoadTextureImage("char1.png"), 430.0F);
            } else {
                pic.setWithTexture(GameData.LoadTextureImage("char2.png"), 430.0F);
            }
            // Each position matches the pic position used by the occupied-seat branch for the same
            // seat.
            if (GetSitPosition(sitposition) == 9) {
                pic.position = Vector2.Vector2Make(1.25, -1.2);
            } else if (GetSitPosition(sitposition) == 10) {
                pic.position = Vector2.Vector2Make(0.0, -1.2);
            } else if (GetSitPosition(sitposition) == 1) {
                pic.position = Vector2.Vector2Make(-1.25, -1.2);
            } else if (GetSitPosition(sitposition) == 2) {
                pic.position = Vector2.Vector2Make(-2.7, -0.5);
            } else if (GetSitPosition(sitposition) == 3) {
                pic.position = Vector2.Vector2Make(-2.7, 0.5);
            } else if (GetSitPosition(sitposition) == 4) {
                pic.position = Vector2.Vector2Make(-1.25, 1.3);
            } else if (GetSitPosition(sitposition) == 5) {
                pic.position = Vector2.Vector2Make(0.0, 1.3);
            } else if (GetSitPosition(sitposition) == 6) {
                pic.position = Vector2.Vector2Make(1.25, 1.3);
            } else if (GetSitPosition(sitposition) == 7) {
                pic.position = Vector2.Vector2Make(2.7, 0.5);
            } else if (GetSitPosition(sitposition) == 8) {
                pic.position = Vector2.Vector2Make(2.7, -0.5);
            }
        } else if (playerid == "") {
            // An empty seat hides its picture outside Starting and Waiting.
            pic.visible = false;
        }
    }

    @Override
    public void render(GL10 gl) {
        // Drawing is left to EEScene. Everything this seat shows is arranged in update.
        super.render(gl);
    }
}
