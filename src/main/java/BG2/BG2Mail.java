/*
 * Shows the player's mail as a vertical scrolling list of ListMail rows, with a scrollbar thumb
 * (point) and a close button (exite). RenderImage builds one row for each shown mail from
 * GameData's mails and friends into the scoll sub-scene. A row's callback removes it and newRender
 * closes the gap; result-type rows open one of three detail views that the constructor creates
 * once. touchesBegan records the grab offset, touchesMoved drags or snaps scoll and moves the
 * thumb, and touchesEnded snaps it back and clears isBegin. RenderImage must run before any drag,
 * because the drag math reads vec_friend, which it sets.
 */
package BG2;

import EE.EEAnimation;
import EE.EEScene;
import EE.EESprite;

import GameClass.GameData;
import GameClass.ListMail;
import GameClass.Mail;
import GameClass.SoundPlay;

import Util.MyCallback;
import Util.MyCallback3P;
import Util.Vector2;
import Util.Vector4;

import android.graphics.PointF;

import org.json.JSONException;
import org.json.JSONObject;

public class BG2Mail extends EEScene {

    /**
     * Shared game state: the mail list, the friends JSON array, the click lock isClicked, and the
     * game_id and city_id checked in update.
     */
    GameData obj =  GameData.getInstance();
    EESprite spritebgback;
    EEScene scoll;
    EESprite bg1;
    EESprite point;
    EESprite exite;
    /**
     * Touch y minus the scroll offset, taken at touch start, so dragging keeps the grabbed point
     * under the finger; 0 also marks "no active drag" in touchesMoved.
     */
    double move_dif_y;
    boolean isLoaded;
    BG2ViewEvent viewevent;
    BG2ViewTournament viewtour;
    BG2ViewTotalChamp viewchamp;
    /**
     * Set from scoll.GetSize() after the rows are built; its z and w components are the only
     * inputs to the scroll bounds and thumb scale.
     */
    Vector4 vec_friend;
    EESprite invite;
    public MyCallback callback;
    /**
     * Current vertical scroll offset of scoll; 0 means the first row sits at its home position.
     */
    double bg2f_y;
    /**
     * Set only when a touch starts on spritebgback, so moves and ends from touches elsewhere leave
     * the list alone.
     */
    boolean isBegin = false;

    public BG2Mail(){
        // Sprites are appended to scenes_shapes in this order, and the detail views are appended
        // later, so they come after every one of these.
        EESprite spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"),170.66);
        spritebg.position = Vector2.Vector2Make(0,0);
        scenes_shapes.add(spritebg);

        spritebgback = new EESprite().initWithTexture(GameData.LoadTextureImage("bgBack.png"),500.0);
        spritebgback.position = Vector2.Vector2Make(-0.01,-0.15);
        scenes_shapes.add(spritebgback);

        // Sub-scene that holds only the mail rows; the drag code moves its scenePosition, never
        // the rows themselves.
        scoll = new EEScene().init();
        scenes_shapes.add(scoll);

        bg1 = new EESprite().initWithTexture(GameData.LoadTextureImage("bgMail.png"),500.0);
        bg1.position = Vector2.Vector2Make(0.098,0);
        scenes_shapes.add(bg1);

        point = new EESprite().initWithTexture(GameData.LoadTextureImage("pvscoll.png"),500.0);
        point.position = Vector2.Vector2Make(1.875,0.83125);
        scenes_shapes.add(point);

        exite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"),350.0);
        exite.position = Vector2.Vector2Make(2.028169,1.4);
        scenes_shapes.add(exite);

        // Each detail view is built once and reused; its close callback checks contains before
        // removing, so a repeated callback does nothing, and clearing isClicked undoes the lock
        // set when a row opened it.
        viewevent = new BG2ViewEvent().init();
        viewevent.callback = new MyCallback() {
            public void callbackCall() {
                if(scenes_shapes.contains(viewevent)){
                    scenes_shapes.remove(viewevent);
                    obj.isClicked = false;
                }
            }
        };
        viewtour = new BG2ViewTournament().init();
        viewtour.callback = new MyCallback() {
            public void callbackCall() {
                if(scenes_shapes.contains(viewtour)){
                    scenes_shapes.remove(viewtour);
                    obj.isClicked = false;
                }
            }
        };
        viewchamp = new BG2ViewTotalChamp().init();
        viewchamp.callback = new MyCallback() {
            public void callbackCall() {
                if(scenes_shapes.contains(viewchamp)){
                    scenes_shapes.remove(viewchamp);
                    obj.isClicked = false;
                }
            }
        };
    }
    /**
     * Returns the same instance so it can be chained after the constructor.
     */
    public BG2Mail init(){
        return this;
    }

    public synchronized void RenderImage() {
        // Rebuilds the list from obj.myInfo.mails. Clearing scoll, zeroing bg2f_y, move_dif_y and
        // the scroll offset and resetting the thumb start each call from a fresh layout. With a
        // null myInfo the list stays empty.
        scoll.scenes_shapes.clear();
        int i_new = 0;
        bg2f_y = 0;
        move_dif_y = 0;
        scoll.animations.clear();
        scoll.scenePosition = Vector2.Vector2Make(0, 0);
        point.position = Vector2.Vector2Make(1.875, 0.83125);
        if(obj.myInfo != null) {
            // Mails of a type that none of the three branches below matches get no row and use no
            // index, so i_new counts only the rows that are shown.
            for (Object objm : obj.myInfo.mails) {
                Mail mail = (Mail) objm;
                String fname = "";
                // Linear search of the friends array for the sender's id; the first match gives
                // the name. With no match, or if every entry fails to parse, fname stays empty. A
                // JSONException only skips that entry.
                for (int i = 0; i < obj.friends.length(); i++) {
                    JSONObject jsonobject = null;
                    try {
                        jsonobject = obj.friends.getJSONObject(i);
                        if (String.format("%s", jsonobject.getString("id")).equals(mail.mailfromplayerid)) {
                            fname = String.format("%s", jsonobject.getString("first_name"));
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The private and request branches build identical rows; only result mails below
                // get the fixed sender name and the callbackrp handler.
                if (mail.mailtype.equals("private")) {
                    final ListMail lb = new ListMail().init();
                    lb.uid = mail.mailfromplayerid;
                    lb.fname = fname;
                    lb.pic = "";
                    lb.subject = mail.mailsubject;
                    lb.content = mail.mailcontent;
                    lb.mailid = mail.mailid;
                    lb.mailtype = mail.mailtype;
                    lb.index = i_new;
                    lb.RenderImage();
                    // The row removes itself from scoll and newRender pulls the remaining rows up;
                    // vec_friend is not recomputed here.
                    lb.callback = new MyCallback() {
                        public void callbackCall() {
                            scoll.scenes_shapes.remove(lb);
                            newRender();
                        }
                    };
                    // Rows step down 0.35 units from y 0.55: row 0 at 0.55, row 1 at 0.20, row 3
                    // at -0.50.
                    lb.scenePosition = Vector2.Vector2Make(-0.01, 0.55 - 0.350 * i_new);
                    scoll.scenes_shapes.add(lb);
                    i_new++;
                } else if (mail.mailtype.equals("request")) {
                    final ListMail lb = new ListMail().init();
                    lb.uid = mail.mailfromplayerid;
                    lb.fname = fname;
                    lb.pic = "";
                    lb.subject = mail.mailsubject;
                    lb.content = mail.mailcontent;
                    lb.mailid = mail.mailid;
                    lb.mailtype = mail.mailtype;
                    lb.index = i_new;
                    lb.RenderImage();
                    lb.callback = new MyCallback() {
                        public void callbackCall() {
                            scoll.scenes_shapes.remove(lb);
                            newRender();
                        }
                    };
                    lb.scenePosition = Vector2.Vector2Make(-0.01, 0.55 - 0.350 * i_new);
                    scoll.scenes_shapes.add(lb);
                    i_new++;
                } else if (mail.mailtype.equals("endPok9") ||
                        mail.mailtype.equals("endPok8") ||
                        mail.mailtype.equals("endTong") ||
                        mail.mailtype.equals("endFush") ||
                        mail.mailtype.equals("endReang") ||
                        mail.mailtype.equals("endSern") ||
                        mail.mailtype.equals("endEvent") ||
                        mail.mailtype.equals("endTotalRanking") ||
                        mail.mailtype.equals("endFriendRanking")) {
                    final ListMail lb = new ListMail().init();
                    lb.uid = mail.mailfromplayerid;
                    lb.fname = "PokDeng Hero";
                    lb.pic = "";
                    lb.subject = mail.mailsubject;
                    lb.content = mail.mailcontent;
                    lb.mailid = mail.mailid;
                    lb.mailtype = mail.mailtype;
                    lb.index = i_new;
                    lb.RenderImage();
                    lb.callback = new MyCallback() {
                        public void callbackCall() {
                            scoll.scenes_shapes.remove(lb);
                            newRender();
                        }
                    };
                    // Opening a result sets isClicked and adds one detail view: endEvent goes to
                    // viewevent, either ranking type to viewchamp, and every other result type to
                    // viewtour.
                    lb.callbackrp = new MyCallback3P() {
                        public void callbackCall(String mailtype,String subject, String content) {
                            obj.isClicked = true;
                            if(mailtype.equals("endEvent")){
                                viewevent.mailtype = mailtype;
                                viewevent.subject = subject;
                                viewevent.content = content;
                                viewevent.RenderImage();
                                scenes_shapes.add(viewevent);
                            }
                            else if(mailtype.equals("endTotalRanking") || mailtype.equals("endFriendRanking")){
                                viewchamp.mailtype = mailtype;
                                viewchamp.subject = subject;
                                viewchamp.content = content;
                                viewchamp.RenderImage();
                                scenes_shapes.add(viewchamp);
                            }
                            else{
                                viewtour.mailtype = mailtype;
                                viewtour.subject = subject;
                                viewtour.content = content;
                                viewtour.RenderImage();
                                scenes_shapes.add(viewtour);
                            }
                        }
                    };
                    lb.scenePosition = Vector2.Vector2Make(-0.01, 0.55 - 0.350 * i_new);
                    scoll.scenes_shapes.add(lb);
                    i_new++;
                }
            }
        }
        // Read only after every row is added, so the size covers the full list; with no rows it is
        // whatever GetSize gives for an empty scene.
        vec_friend = scoll.GetSize();
    }

    /**
     * Reassigns positions to the remaining ListMail children in list order with the same 0.35
     * step, so after row 1 of three is removed, the old row 2 moves from -0.15 to 0.20. Indices
     * and vec_friend keep the values RenderImage gave them.
     */
    public void newRender(){
        int i_new = 0;
        for (Object ob : this.scoll.scenes_shapes) {
            if (ListMail.class.isInstance(ob)) {
                ((ListMail) ob).scenePosition = Vector2.Vector2Make(-0.01, 0.55 - 0.350 * i_new);
                i_new++;
            }
        }
    }

    public void update(double dt) {
        super.update(dt);
        // Checked on every frame, so callback fires on each update for as long as both ids stay
        // non-empty.
        if (obj.game_id != null && obj.city_id != null && !obj.game_id.equals("") && !obj.city_id.equals("")) {
            callback.callbackCall();
        }
        for (Object ob : this.scoll.scenes_shapes) {
            if (ListMail.class.isInstance(ob)) {
                // A row is shown only while its y lies strictly between -1.2 and 1.05 after the
                // scroll offset is subtracted; with offset 0, rows 0 to 4 (0.55 down to -0.85) are
                // inside and row 6 at -1.55 is not.
                if (((ListMail) ob).scenePosition.y < (1.05 - scoll.scenePosition.y) && ((ListMail) ob).scenePosition.y > (-1.2 - scoll.scenePosition.y)) {
                    ((ListMail) ob).visible = true;
                } else {
                    ((ListMail) ob).visible = false;
                }
            }
        }
    }

    public void touchesBegan(Vector2 position, PointF location) {
        super.touchesBegan(position, location);
        SoundPlay sp = SoundPlay.getInstance();
        // Hit test against spritebgback's box, centre plus or minus half its width and height;
        // only a touch inside it can start a drag.
        if (spritebgback.position.x - spritebgback.width / 2 <= position.x && spritebgback.position.x + spritebgback.width / 2 >= position.x &&
                spritebgback.position.y + spritebgback.height / 2 >= position.y && spritebgback.position.y - spritebgback.height / 2 <= position.y) {
            move_dif_y = position.y - bg2f_y;
            isBegin = true;
        } else {
            move_dif_y = 0;
        }
        // The close button is tested with positionOriginalDraw rather than position; a hit plays
        // the discard sound and then hands control to callback.
        if (exite.positionOriginalDraw.x - exite.width / 2 <= position.x && exite.positionOriginalDraw.x + exite.width / 2 >= position.x &&
                exite.positionOriginalDraw.y + exite.height / 2 >= position.y && exite.positionOriginalDraw.y - exite.height / 2 <= position.y) {
            sp.PlaySound(sp.discard,1);
            callback.callbackCall();
        }
    }

    public void touchesMoved(Vector2 position, PointF location) {
        super.touchesMoved(position, location);
        if(isBegin) {
            // Follows the finger only while it stays on the background and a grab offset is
            // recorded; the offset is held within -z to -w of vec_friend.
            if (spritebgback.position.x - spritebgback.width / 2 <= position.x && spritebgback.position.x + spritebgback.width / 2 >= position.x &&
                    spritebgback.position.y + spritebgback.height / 2 >= position.y && spritebgback.position.y - spritebgback.height / 2 <= position.y && move_dif_y != 0) {
                bg2f_y = position.y - move_dif_y;
                if (bg2f_y < vec_friend.z * -1) {
                    bg2f_y = vec_friend.z * -1;
                } else if (bg2f_y > vec_friend.w * -1) {
                    bg2f_y = vec_friend.w * -1;
                }
                scoll.scenePosition = Vector2.Vector2Make(0, bg2f_y);
            } else {
                // Once the finger leaves the background, an offset beyond either snap limit is
                // pulled to that limit. The limits are z - 0.726 and -w - 1.076.
                if (bg2f_y <= vec_friend.z - 0.726) {
                    bg2f_y = vec_friend.z - 0.726;
                    EEAnimation moveRightAnimation = new EEAnimation().init();
                    // The delta runs from the current scenePosition to the target, and the
                    // animation plays it over 0.25 s; animations are cleared first so only one
                    // snap runs at a time.
                    moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, bg2f_y), scoll.scenePosition);
                    moveRightAnimation.duration = 0.25;
                    scoll.animations.clear();
                    scoll.animations.add(moveRightAnimation);
                } else if (bg2f_y >= vec_friend.w * -1 - 1.076) {
                    bg2f_y = vec_friend.w * -1 - 1.076;
                    EEAnimation moveRightAnimation = new EEAnimation().init();
                    moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, bg2f_y), scoll.scenePosition);
                    moveRightAnimation.duration = 0.25;
                    scoll.animations.clear();
                    scoll.animations.add(moveRightAnimation);
                }
                // Ends the drag, so later moves cannot resume following the finger until a new
                // touch records an offset.
                move_dif_y = 0;
            }
            // map the scroll offset to the scrollbar thumb position
            double sc = 0;
            // The thumb travels 1.8375 units, from 0.83125 down to -1.00625. The list span is
            // scaled onto that travel: for a span of -3.675 the factor is 2, so an offset of -0.2
            // puts the thumb at 0.43125, and offset 0 keeps it at the top.
            if (vec_friend.w * -1 - 1.85 - (vec_friend.z - 1.228571) <= -1.8375) {
                sc = bg2f_y * ((vec_friend.w * -1 - 1.85 - (vec_friend.z - 1.228571)) / -1.8375) + 0.83125;
            } else {
                sc = bg2f_y * (-1.8375 / (vec_friend.w * -1 - 1.85 - (vec_friend.z - 1.228571))) + 0.83125;
            }
            // Clamps the thumb to its track whatever the offset or scale.
            if (sc > 0.83125) {
                sc = 0.83125;
            } else if (sc < -1.00625) {
                sc = -1.00625;
            }
            point.position = Vector2.Vector2Make(1.875, sc);
        }
    }

    public void touchesEnded(Vector2 position, PointF location) {
        super.touchesEnded(position, location);
        if(isBegin) {
            // snap the list back inside its bounds
            if (bg2f_y <= vec_friend.z - 0.726 || vec_friend.w > -0.726) {
                bg2f_y = vec_friend.z - 0.726;
                EEAnimation moveRightAnimation = new EEAnimation().init();
                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, bg2f_y), scoll.scenePosition);
                moveRightAnimation.duration = 0.25;
                scoll.animations.clear();
                scoll.animations.add(moveRightAnimation);
            } else if (bg2f_y >= vec_friend.w * -1 - 1.076) {
                bg2f_y = vec_friend.w * -1 - 1.076;
                EEAnimation moveRightAnimation = new EEAnimation().init();
                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, bg2f_y), scoll.scenePosition);
                moveRightAnimation.duration = 0.25;
                scoll.animations.clear();
                scoll.animations.add(moveRightAnimation);
            }
            // The same thumb mapping as in touchesMoved is repeated, so the thumb matches the snap
            // target rather than the last finger position.
            move_dif_y = 0;
            double sc = 0;
            if (vec_friend.w * -1 - 1.85 - (vec_friend.z - 1.228571) <= -1.8375) {
                sc = bg2f_y * ((vec_friend.w * -1 - 1.85 - (vec_friend.z - 1.228571)) / -1.8375) + 0.83125;
            } else {
                sc = bg2f_y * (-1.8375 / (vec_friend.w * -1 - 1.85 - (vec_friend.z - 1.228571))) + 0.83125;
            }
            if (sc > 0.83125) {
                sc = 0.83125;
            } else if (sc < -1.00625) {
                sc = -1.00625;
            }
            point.position = Vector2.Vector2Make(1.875, sc);
            // Clearing isBegin means the next drag needs a fresh touch on the background.
            isBegin = false;
        }
    }
}
