/*
 * Runs the lobby screen of a chip-based card game. The constructor lays out the sprites for the
 * room buttons, currency counters, sound toggles, ranking tabs and weekly countdown, and gives
 * each popup panel a close callback. touchesBegan hit-tests the sprites in a fixed order. Most
 * buttons open a panel by adding it to scenes_shapes and clearing isTouchesAll, which blocks
 * further lobby taps until the panel's callback restores it. Background threads post form requests
 * to the game servers and report back only through fields and flags on the shared GameData
 * singleton. The per-frame update reads those flags, clears them, redraws the affected sprites and
 * counts down the refresh timers that start new fetches.
 */
package GameScene;

import BG2.BG2BonusSpecial;
import BG2.BG2BonusSpin;
import BG2.BG2BuyChip;
import BG2.BG2BuyGold;
import BG2.BG2Events;
import BG2.BG2Friends;
import BG2.BG2FriendsInvite;
import BG2.BG2Mail;
import BG2.BG2Player;
import BG2.BG2Private;
import BG2.BG2RankingAward;
import BG2.BG2Rate;
import BG2.BG2Shop;
import BG2.BG2Tournament;

import EE.EEAnimation;
import EE.EEScene;
import EE.EESprite;

import GameClass.Events;
import GameClass.GameData;
import GameClass.PlayerInfo;
import GameClass.SoundPlay;
import GameClass.TournEventInfo;
import GameClass.Tournament;
import GameClass.Tournaments;

import DraveRel.BG2Help;

import Util.MyCallback;
import Util.MyCallback1P;
import Util.MyCallback2P;
import Util.Vector2;
import Util.Vector4;
import Util.httpsData;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.quavezo.pokdenghero.Run;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lobby is one EEScene whose scenes_shapes list holds every sprite and panel it shows. Showing or
 * hiding a panel is done by adding it to or removing it from that list.
 */
public class Lobby extends EEScene{
    /**
     * Vertical offset between the finger and the friend list, taken at touch-down on bg1.
     * touchesMoved drags only while it is non-zero, and every other path resets it to zero, which
     * ends the drag.
     */
    double move_dif_y;
    double Time_Update_Server = 5.0;
    /**
     * Last day, hour, minute and second values drawn on the countdown. The computed values are
     * never negative, so the starting -1 makes the first frame with a loaded player draw all four
     * digits.
     */
    long timed = -1 , timeh = -1 , timem = -1 , times = -1;
    /**
     * The ranking tab that bg2f was last built for. update compares it with obj.activefri, so
     * starting at 0 makes the first tab choice, 1 or 2, trigger a build.
     */
    int xactivefri = 0;
    /**
     * Current vertical position of the friend list panel. It is reset to -0.05 each time the tab
     * changes, and the drag and snap-back code move it.
     */
    double bg2f_y = -0.05;
    TournEventInfo te = new TournEventInfo();
    public ArrayList<Object> tweets;
    GameData obj = GameData.getInstance();
    /**
     * Size reported by bg2f.GetSize() when the list was last added. Only its z and w parts are
     * read, as the scroll limits in the touch handlers; they stay 0 until the list is first shown.
     */
    Vector4 vec_friend = Vector4.Vector4Make(0.0, 0.0, 0.0, 0.0);
    /**
     * Starts true so that the first update loads the sound and effect icons that match obj.isSound
     * and obj.isSoundEffect. Each toggle in touchesBegan sets it again.
     */
    boolean isChange = true;
    /**
     * Replaced with a new httpsData before every request made through it, both by the match
     * threads and by the check-in poll in update.
     */
    httpsData getdata;
    /**
     * True while touchesBegan dispatches a tap and while update runs its check-in request. update
     * skips the check-in while it is set.
     */
    public boolean is_process  = false;
    double get_update_server = 0.0;
    double get_updatetimetourevent_server = -0.01;
    /**
     * 60 * 5 = 300 units of dt. It is the delay between tournament event reloads; the week
     * countdown treats dt as seconds. getTourEvent also reads it.
     */
    double Time_TourEvent_Update_Server = 60 * 5;
    /**
     * 60 * 30 = 1800 units between friend-ranking reloads.
     */
    double Time_Frined_Update_Server = 60 * 30;
    /**
     * 60 * 10 = 600 units during which a tap on the total-ranking tab reuses obj.PlayerRankingAll
     * instead of fetching it again.
     */
    double Time_TotalRanking_Server = 60 * 10;
    public String currentNodeContent=new String();
    EESprite priv;
    EESprite pinfo_level;
    /**
     * Container for the tournament and event tiles. update clears and refills it whenever
     * obj.isNewMyTourInfo is raised, and prunes expired tiles when obj.isDelTourEvent is raised.
     */
    EEScene itemsTourEvent = new EEScene().init();
    SoundPlay sp = SoundPlay.getInstance();
    /**
     * Set before the player-info fetch thread starts, so later frames do not start a second one
     * while it runs. Only a failed fetch resets it. After one success the retry block in update
     * stays idle.
     */
    boolean isNewData = false;
    boolean isNewTe = false;
    /**
     * Raised by the player-info thread after ten failed fetches in a row. update then returns the
     * game to the login loop and shows an alert.
     */
    boolean isConnectError = false;
    /**
     * Counts consecutive player-info fetches that returned a blank PlayerID. Any successful fetch
     * resets it, and so does any non-empty check-in reply.
     */
    int countConnectError = 0;
    /**
     * True while a total-ranking request is pending. The tab's hit test requires it to be false,
     * so repeat taps are ignored until the request finishes.
     */
    boolean isLoadRankAll;
    /**
     * Band marker last drawn on the chip-spin icon, so its texture is reloaded only when the
     * remaining wait crosses into a new 4320-unit band. isspinxcurr does the same for the special
     * spin icon.
     */
    double isspincurr;
    double isspinxcurr;
    String bonustxt = "";
    String bonustxtspecial;
    /**
     * bg1 sits in the same column as the friend list, x -2.1 against -2.07. Its rectangle is the
     * only area where a touch can start or continue a drag of that list.
     */
    EESprite bg1, sel1, sel2 ,sel3 ,sel4 ,sel5,sel6,sel7,sel8,sel9,sel10;
    /**
     * Builds the whole screen once. Sprites are added to scenes_shapes in the order created. The
     * panels are created here but added only when their buttons are tapped; itemsTourEvent is the
     * last shape added.
     */
    public Lobby(){
        // Forces the first update to draw chips, gold, spin counts and level stars, even before
        // any new player info has arrived.
        obj.isNewMyInfo = true;
        EEAnimation moveRightAnimation;
        EESprite sel11,sel22,sel33,sel44,sel55, bg;
        // bg1 is created and added before bg. Later, update inserts the friend list at index 1 of
        // scenes_shapes, right after bg1.
        bg1 = new EESprite().initWithTexture(GameData.LoadTextureImage("bglobby_b1.png"), 341, 384);
        bg1.position = Vector2.Vector2Make(-2.1, 0);
        this.scenes_shapes.add(bg1);
        bg = new EESprite().initWithTexture(GameData.LoadTextureImage("bglobby.png"), 341, 384);
        bg.position = Vector2.Vector2Make(0.0, 0.0);
        this.scenes_shapes.add(bg);
        // The room buttons come in pairs above a city label. The kha sprite of each pair joins a
        // room through creroom, and the jua sprite hosts one through creroomHost. The first four
        // pairs run left to right at y -0.7.
        sel1 = new EESprite().initWithTexture(GameData.LoadTextureImage("kha.png"),400);
        sel1.position = Vector2.Vector2Make(-0.976, -0.7);
        this.scenes_shapes.add(sel1);
        sel2 = new EESprite().initWithTexture(GameData.LoadTextureImage("jua.png"),400);
        sel2.position = Vector2.Vector2Make(-0.4, -0.7); 
        this.scenes_shapes.add(sel2);
        sel11 = new EESprite().initWithTexture(GameData.LoadTextureImage("city100.png"),341,384);
        sel11.position = Vector2.Vector2Make(-0.688, -1.1); 
        this.scenes_shapes.add(sel11);
        sel3 = new EESprite().initWithTexture(GameData.LoadTextureImage("kha.png"),400);
        sel3.position = Vector2.Vector2Make(0.1, -0.7);
        this.scenes_shapes.add(sel3);
        sel4 = new EESprite().initWithTexture(GameData.LoadTextureImage("jua.png"),400);
        sel4.position = Vector2.Vector2Make(0.676, -0.7);
        this.scenes_shapes.add(sel4);
        sel22 =  new EESprite().initWithTexture(GameData.LoadTextureImage("city1k.png"),341,384);
        sel22.position = Vector2.Vector2Make(0.388, -1.1);
        this.scenes_shapes.add(sel22);

        sel5 = new EESprite().initWithTexture(GameData.LoadTextureImage("kha.png"),400);
        sel5.position = Vector2.Vector2Make(1.176, -0.7);
        this.scenes_shapes.add(sel5);

        sel6 = new EESprite().initWithTexture(GameData.LoadTextureImage("jua.png"),400);
        sel6.position = Vector2.Vector2Make(1.752, -0.7);
        this.scenes_shapes.add(sel6);
        sel33 =  new EESprite().initWithTexture(GameData.LoadTextureImage("city10k.png"),341,384);
        sel33.position = Vector2.Vector2Make(1.464, -1.1);
        this.scenes_shapes.add(sel33);
        sel7 = new EESprite().initWithTexture(GameData.LoadTextureImage("kha.png"),400);
        sel7.position = Vector2.Vector2Make(2.252, -0.7);
        this.scenes_shapes.add(sel7);
        sel8 = new EESprite().initWithTexture(GameData.LoadTextureImage("jua.png"),400);
        sel8.position = Vector2.Vector2Make(2.828, -0.7);
        this.scenes_shapes.add(sel8);
        sel44 =  new EESprite().initWithTexture(GameData.LoadTextureImage("city100k.png"),341,384);
        sel44.position = Vector2.Vector2Make(2.54, -1.1);
        this.scenes_shapes.add(sel44);
        // The fifth pair, for city1m, goes above the fourth pair at y 0.3 instead of continuing
        // the row. Its label sits at y -0.1.
        sel9 = new EESprite().initWithTexture(GameData.LoadTextureImage("kha.png"),400);
        sel9.position = Vector2.Vector2Make(2.252, 0.3);
        this.scenes_shapes.add(sel9);
        sel10 = new EESprite().initWithTexture(GameData.LoadTextureImage("jua.png"),400);
        sel10.position = Vector2.Vector2Make(2.828, 0.3);
        this.scenes_shapes.add(sel10);
        sel55 =  new EESprite().initWithTexture(GameData.LoadTextureImage("city1m.png"),341,384);
        sel55.position = Vector2.Vector2Make(2.54, -0.1);
        this.scenes_shapes.add(sel55);
        // awardweek opens the ranking-award panel. listfrineds and listalluser are the two ranking
        // tabs, and update swaps their textures to show which tab is selected.
        awardweek = new EESprite().initWithTexture(GameData.LoadTextureImage("awardweek.png"),500);
        awardweek.position = Vector2.Vector2Make(-1.425, -1.75);
        this.scenes_shapes.add(awardweek);
        listfrineds = new EESprite().initWithTexture(GameData.LoadTextureImage("btfriendrank1.png"),500);
        listfrineds.position = Vector2.Vector2Make(-2.475, -1.45);
        this.scenes_shapes.add(listfrineds);
        listalluser= new EESprite().initWithTexture(GameData.LoadTextureImage("bttotalrank2.png"),500);
        listalluser.position = Vector2.Vector2Make(-1.655, -1.45);
        this.scenes_shapes.add(listalluser);
        // The four countdown digits start as text textures of "0". update replaces them once the
        // player's week_time is known.
        counttimeD= new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",  0),"ChalkboardSE-Light" ,64,Color.BLACK ),750);
        counttimeD.position = Vector2.Vector2Make(-2.1, 1.27);
        this.scenes_shapes.add(counttimeD);
         counttimeH= new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",  0),"ChalkboardSE-Light" ,64,Color.BLACK ),750);
         counttimeH.position = Vector2.Vector2Make(-1.895, 1.27);
        this.scenes_shapes.add(counttimeH);
        counttimeM= new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",  0),"ChalkboardSE-Light" ,64,Color.BLACK ),750);
        counttimeM.position = Vector2.Vector2Make(-1.635, 1.27);
        this.scenes_shapes.add(counttimeM);
         counttimeS= new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",  0),"ChalkboardSE-Light" ,64,Color.BLACK ),750);
         counttimeS.position = Vector2.Vector2Make(-1.39, 1.27);
        this.scenes_shapes.add(counttimeS);
        // chipadd and goldadd open the chip and gold purchase panels, shop opens the shop, and
        // mail opens the mail panel. The mail panel is hit-tested by positionOriginalDraw rather
        // than position.
        chipadd = new EESprite().initWithTexture(GameData.LoadTextureImage("add.png"),300);
        chipadd.position = Vector2.Vector2Make(-0.450, 1.83);
        this.scenes_shapes.add(chipadd);
        goldadd = new EESprite().initWithTexture(GameData.LoadTextureImage("add.png"),300);
        goldadd.position = Vector2.Vector2Make(1.450, 1.83);
        this.scenes_shapes.add(goldadd);
        shop = new EESprite().initWithTexture(GameData.LoadTextureImage("shop.png"),300);
        shop.position = Vector2.Vector2Make(2.400, 1.475);
        this.scenes_shapes.add(shop);
        mail = new EESprite().initWithTexture(GameData.LoadTextureImage("mail.png"),300);
        mail.position = Vector2.Vector2Make(2.800, 1.475);
        this.scenes_shapes.add(mail);
        countmail=new EESprite().initWithTexture(obj.LoadTextureFromText("?","ChalkboardSE-Light" ,64,Color.WHITE ),750);
        countmail.position = Vector2.Vector2Make(2.8, 1.3);
        this.scenes_shapes.add(countmail);
        // Sound and effect toggles. update swaps each one between its open and closed texture
        // whenever isChange is set.
        sound = new EESprite().initWithTexture(GameData.LoadTextureImage("sound.png"),350);
        sound.position = Vector2.Vector2Make(2.6, -1.5);
        this.scenes_shapes.add(sound);

        soundeffect=new EESprite().initWithTexture(GameData.LoadTextureImage("soundeffect.png"),350);
        soundeffect.position = Vector2.Vector2Make(2.25, -1.5);
        this.scenes_shapes.add(soundeffect);
        // Chip and gold counters start at zero. update redraws them with thousands separators each
        // time obj.isNewMyInfo is raised.
        pinfo_chip = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",  0),"ChalkboardSE-Light" ,64,Color.BLACK ),750);
        pinfo_chip.position = Vector2.Vector2Make(-1.1, 1.83);
        this.scenes_shapes.add(pinfo_chip);
        pinfo_gold = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("x%d",  0),"ChalkboardSE-Light" ,64,Color.BLACK ),750);
        pinfo_gold.position = Vector2.Vector2Make(0.8, 1.83);
        this.scenes_shapes.add(pinfo_gold);
        // Holds the level stars. The five star sprites are created below but not added here;
        // update adds one to five of them to match the player's Level.
        level_star = new EEScene().init();
        level_star.scenePosition = Vector2.Vector2Make(2.6, 1.8);
        this.scenes_shapes.add(level_star);
        // The stars are spaced 0.1 apart, from -0.2 to 0.2, relative to level_star's
        // scenePosition. As a result, level 3 shows the three leftmost stars.
        lv1 = new EESprite().initWithTexture(GameData.LoadTextureImage("stargold.png"),1100);
        lv1.position = Vector2.Vector2Make(-0.2, 0);
        lv2 = new EESprite().initWithTexture(GameData.LoadTextureImage("stargold.png"),1100);
        lv2.position = Vector2.Vector2Make(-0.1, 0);
        lv3 = new EESprite().initWithTexture(GameData.LoadTextureImage("stargold.png"),1100);
        lv3.position = Vector2.Vector2Make(0.0, 0);
        lv4 = new EESprite().initWithTexture(GameData.LoadTextureImage("stargold.png"),1100);
        lv4.position = Vector2.Vector2Make(0.1, 0);
        lv5 = new EESprite().initWithTexture(GameData.LoadTextureImage("stargold.png"),1100);
        lv5.position = Vector2.Vector2Make(0.2, 0);
        // help, invite and priv open the help panel, a friend request dialog and the private room
        // panel.
        help= new EESprite().initWithTexture(GameData.LoadTextureImage("txthelp.png"),350);
        help.position = Vector2.Vector2Make(1.700, -1.5);
        this.scenes_shapes.add(help);
        invite= new EESprite().initWithTexture(GameData.LoadTextureImage("invite.png"),500);
        invite.position = Vector2.Vector2Make(-2.25, -1.75);
        this.scenes_shapes.add(invite);
        priv= new EESprite().initWithTexture(GameData.LoadTextureImage("private.png"),350);
        priv.position = Vector2.Vector2Make(0.400, -1.6);
        this.scenes_shapes.add(priv);
        // bonusicon and cspin share one position. Taps are tested against bonusicon, while update
        // changes cspin's texture to show how much of the spin wait is left. cspinx below shows
        // the count of spins held.
        bonusicon= new EESprite().initWithTexture(GameData.LoadTextureImage("spinchip.png"),300);
        bonusicon.position = Vector2.Vector2Make(1.587324, 1.475);
        this.scenes_shapes.add(bonusicon);
        cspin= new EESprite().initWithTexture(GameData.LoadTextureImage("spinchip.png"),300);
        cspin.position = Vector2.Vector2Make(1.587324, 1.475);
        this.scenes_shapes.add(cspin);
        cspinx= new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",  0),"ChalkboardSE-Light" ,64,Color.BLACK ),550);
        cspinx.position = Vector2.Vector2Make(1.587324, 1.295);
        this.scenes_shapes.add(cspinx);
        // The special spin uses the same layout: bonusiconspecial takes the taps, cspinspe shows
        // the wait, and cspinspex shows the count.
        bonusiconspecial= new EESprite().initWithTexture(GameData.LoadTextureImage("spinspecial.png"),300);
        bonusiconspecial.position = Vector2.Vector2Make(2.017606, 1.475);
        this.scenes_shapes.add(bonusiconspecial);
        cspinspe= new EESprite().initWithTexture(GameData.LoadTextureImage("spinspecial.png"),300);
        cspinspe.position = Vector2.Vector2Make(2.017606, 1.475);
        this.scenes_shapes.add(cspinspe);
        cspinspex= new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("x%d",  0),"ChalkboardSE-Light" ,64,Color.BLACK ),550);
        cspinspex.position = Vector2.Vector2Make(2.017606, 1.295);
        this.scenes_shapes.add(cspinspex);
        // Create back/forth animation for the sprite
        moveRightAnimation = new EEAnimation().init();
        // The two loop steps alternate a wide squash, 1.025 by 0.975, and a tall one, 0.975 by
        // 1.025, for 0.5 each. The invite button therefore pulses once every 1.0.
        moveRightAnimation.scale = Vector2.Vector2Make(1.025, .975);
        moveRightAnimation.duration = 0.5;
        invite.animationsloop.add(moveRightAnimation);
        moveRightAnimation = new EEAnimation().init();
        moveRightAnimation.scale = Vector2.Vector2Make(.975, 1.025);
        moveRightAnimation.duration = 0.5;
        invite.animationsloop.add(moveRightAnimation);
        //Payment
        bg2buygold= new BG2BuyGold().init();
        // The close callbacks below follow one pattern. The panel calls it, the panel is removed
        // from scenes_shapes if present, and isTouchesAll is set true so lobby taps work again.
        bg2buygold.callback = new MyCallback() {
            public void callbackCall() {
                // The contains check keeps a second call to the callback from failing or removing
                // anything else once the panel is already gone.
                if (scenes_shapes.contains(bg2buygold)) {
                    scenes_shapes.remove(bg2buygold);
                }
                isTouchesAll = true;
            }
        };
        bg2buychip= new BG2BuyChip().init();
        bg2buychip.callback = new MyCallback() {
            public void callbackCall() {
                if (scenes_shapes.contains(bg2buychip)) {
                    scenes_shapes.remove(bg2buychip);
                }
                isTouchesAll = true;
            }
        };
        bg2bonusspin = new BG2BonusSpin().init();
        bg2bonusspin.callback = new MyCallback() {
            public void callbackCall() {
                if (scenes_shapes.contains(bg2bonusspin)) {
                    scenes_shapes.remove(bg2bonusspin);
                }
                isTouchesAll = true;
            }
        };
        bg2bonusspinspe = new BG2BonusSpecial().init();
        bg2bonusspinspe.callback = new MyCallback() {
            public void callbackCall() {
                if (scenes_shapes.contains(bg2bonusspinspe)) {
                    scenes_shapes.remove(bg2bonusspinspe);
                }
                isTouchesAll = true;
            }
        };
        //Help
        bg2help = new BG2Help();
        bg2help.callback = new MyCallback() {
            public void callbackCall() {
                if (scenes_shapes.contains(bg2help)) {
                    scenes_shapes.remove(bg2help);
                }
                isTouchesAll = true;
            }
        };
        //Mail
        bg2mail = new BG2Mail().init();
        bg2mail.callback = new MyCallback() {
            public void callbackCall() {
                if (scenes_shapes.contains(bg2mail)) {
                    scenes_shapes.remove(bg2mail);
                }
                isTouchesAll = true;
            }
        }; 
        // The player panel is shifted down by 0.15. It is opened from the friend list rather than
        // from a lobby button.
        bg2player= new BG2Player().init();
        bg2player.scenePosition = Vector2.Vector2Make(0.0, -0.15);
        bg2player.callback = new MyCallback() {
            public void callbackCall() {
                if (scenes_shapes.contains(bg2player)) {
                    scenes_shapes.remove(bg2player);
                }
                isTouchesAll = true;
            }
        };
        bg2f= new BG2Friends().init();
        // A friend-list entry reports a friend's id and name. The player panel is rendered for
        // that friend and shown unless it is already showing. This path does not check
        // isTouchesAll, so it opens whatever else is showing.
        bg2f.callback = new MyCallback2P() {
            public void callbackCall(String fbid,String fname) {
                if (!scenes_shapes.contains(bg2player)) {
                	sp.PlaySound(sp.click, 1);
                    bg2player.RenderImage(fbid, fname);
                    scenes_shapes.add(bg2player);
                    isTouchesAll = false; 
                }
            }
        };
        //// Shop
        bg2shop=new BG2Shop().init();
        bg2shop.callback = new MyCallback() {
            public void callbackCall() {
                if (scenes_shapes.contains(bg2shop)) {
                    scenes_shapes.remove(bg2shop);
                }
                isTouchesAll = true;
            }
        };
        // These four panels are built with new alone, without the init() call the panels above
        // use.
        bg2tourn= new BG2Tournament();
        bg2tourn.callback= new MyCallback() {
			
			@Override
			public void callbackCall() {
				if (scenes_shapes.contains(bg2tourn)) {
					scenes_shapes.remove(bg2tourn);
                }
				isTouchesAll = true;
			}
		};
        bg2events= new BG2Events();
        bg2events.callback= new MyCallback() {
			
			@Override
			public void callbackCall() {
				if (scenes_shapes.contains(bg2events)) {
					scenes_shapes.remove(bg2events);
                }
				isTouchesAll = true;
			}
		};
		bg2rate= new BG2Rate();
		bg2rate.callback= new MyCallback() {
			
			@Override
			public void callbackCall() {
				if (scenes_shapes.contains(bg2rate)) {
					scenes_shapes.remove(bg2rate);
                }
				isTouchesAll = true;
			}
		};
		bg2rank= new BG2RankingAward();
		bg2rank.callback= new MyCallback() {
			
			@Override
			public void callbackCall() {
				if (scenes_shapes.contains(bg2rank)) {
					scenes_shapes.remove(bg2rank);
                }
				isTouchesAll = true;
			}
		};
		bg2private= new BG2Private();
		bg2private.callback= new MyCallback() {
			
			@Override
			public void callbackCall() {
				if (scenes_shapes.contains(bg2private)) {
					scenes_shapes.remove(bg2private);
                }
				isTouchesAll = true;
			}
		};
		// callbackrp is the private panel's second exit. It closes the panel like the plain
		// callback and then hosts a room in the chosen city.
		bg2private.callbackrp= new MyCallback1P() {
			
			@Override
			public void callbackCall(String cityid) {
				if (scenes_shapes.contains(bg2private)) {
					scenes_shapes.remove(bg2private);
                }
				isTouchesAll = true;
				// Marks the coming match as private. Every room button in touchesBegan sets this
				// back to false before joining or hosting.
				obj.isPrivete = true;
				creroomHost(cityid);
			}
		};
		// Added after all the other sprites so the tournament tiles come last in scenes_shapes.
		scenes_shapes.add(itemsTourEvent);
    }
    BG2FriendsInvite bg2friendsinvite;
    BG2Private bg2private;
    EESprite chip, gold, bonus,bonusspecial, level;
    EESprite chipadd,goldadd,shop,mail,countmail,sound,soundeffect,help,invite,counttimeD,counttimeH,counttimeM,counttimeS,pinfo_chip,pinfo_gold,bonusicon,bonusiconspecial,cspin,cspinx,cspinspe,cspinspex;
    BG2BuyGold bg2buygold;
    BG2BuyChip bg2buychip;
    BG2BonusSpin bg2bonusspin;
    BG2BonusSpecial bg2bonusspinspe;
    BG2Help bg2help;
    BG2Mail bg2mail;
    BG2Player bg2player;
    BG2Friends bg2f;
    BG2Shop bg2shop;
    BG2Tournament bg2tourn;
    BG2Events bg2events;
    BG2Rate bg2rate;
    BG2RankingAward bg2rank;
    EEScene level_star;
    EESprite lv1,lv2,lv3,lv4,lv5,awardweek,listfrineds,listalluser;
    /**
     * Asks the player-info server for a game to join in cityid. The request runs on a new thread,
     * so the tap returns at once. Any result arrives in obj.game_id, obj.server_gamerun and
     * obj.city_id, which update's check-in poll then uses.
     */
    public void creroom(final String cityid){
		 
		 Thread thread  = new Thread(new Runnable(){
		        @Override
		        public void run() {
		            try  
		            {
		                // getdata is a field, so the httpsData created here is also the one the
		                // next check-in in update replaces.
		                getdata = new httpsData();
	                	
		            	 // city_id is stored before the request. If the reply is empty it is
		            	 // cleared again together with game_id, so the check-in poll in update
		            	 // never starts for a failed match.
		            	 obj.city_id = cityid;
		            	 // isHost=false marks a join request. creroomHost sends the same body with
		            	 // isHost=true.
		            	 String body = String.format("PlayerID=%s&CityID=%s&isHost=false", obj.player_id, cityid);
		                 String data = getdata.getData(String.format("http://%s/ServerProcess.asmx/GetMatchGame", obj.server_playerinfo),body, "string", "");
		                 if(data!=""){
		                	 // The reply has the form game id, '#', game server. For example,
		                	 // "g7#host2" gives game_id "g7" and server_gamerun "host2"; later
		                	 // check-ins go to host2.
		                	 obj.game_id = data.split("#")[0];
		                	 obj.server_gamerun = data.split("#")[1];
		                 }else{
		                	 obj.game_id = "";
		                	 obj.server_gamerun = "";
		                	 obj.city_id = "";
		                 }
		            }
		            catch(Exception e)
		            {
		                e.printStackTrace();
		            }

		      }
		  });
		  // The thread is not kept. The only sign that it finished is the change to the three
		  // GameData fields.
		  thread.start();
	}
    /**
     * Same flow as creroom, but asks to host the game. Called by the jua room buttons and by the
     * private panel's callbackrp.
     */
    public void creroomHost(final String cityid){
   	 
		 Thread thread  = new Thread(new Runnable(){
		        @Override
		        public void run() {
		            try  
		            {
		                getdata = new httpsData();
	                	
		            	 obj.city_id = cityid;
		            	 // The only difference from creroom's request is isHost=true.
		            	 String body = String.format("PlayerID=%s&CityID=%s&isHost=true", obj.player_id, cityid);
		                 String data = getdata.getData(String.format("http://%s/ServerProcess.asmx/GetMatchGame", obj.server_playerinfo),body, "string", "");
		                 if(data!=""){
		                	 obj.game_id = data.split("#")[0];
		                	 obj.server_gamerun = data.split("#")[1];
		                 }else{
		                	 obj.game_id = "";
		                	 obj.server_gamerun = "";
		                	 obj.city_id = "";
		                 }
		            }
		            catch(Exception e)
		            {
		                e.printStackTrace();
		            }

		      }
		  });
		  thread.start();
	}
    /**
     * Handles touch-down. Lobby buttons react only while isTouchesAll is true. They are tested in
     * a fixed order, and only the first rectangle containing the touch acts. A drag of the friend
     * list can start even while a panel blocks taps.
     */
    @Override 
    public void touchesBegan(Vector2 location, PointF pnt){
        // The base scene sees the touch first. Its handling is not shown here, but it comes before
        // any lobby button reacts.
        super.touchesBegan(location, pnt);
        Log.d("touchesBegan", String.format("x:%f , y:%f",location.x, location.y));
        // Panels clear isTouchesAll when opened and their callbacks set it again, so no button
        // below fires while a panel is up.
        if(this.isTouchesAll){
	        is_process=true;
	        // Each hit test treats the sprite as a rectangle centred on position, width by height.
	        // For example, a width of 0.5 at x -0.976 accepts x from -1.226 to -0.726, edges
	        // included.
	        if (sel1.position.x - sel1.width/2 <= location.x &&
	            		sel1.position.x + sel1.width/2 >= location.x &&
	            		sel1.position.y + sel1.height/2 >= location.y &&
	            		sel1.position.y - sel1.height/2 <= location.y)
	        {
	        	// Join city100. The required chip minimums rise tenfold per city: 500, 5,000,
	        	// 50,000, 500,000 and 5,000,000 for city100, city1k, city10k, city100k and city1m.
	        	// Hosting the same city takes 25 times the join minimum.
	        	obj.isPrivete = false;
	        	sp.PlaySound(sp.click, 1);
	            // The test is strictly less than, so a player with exactly 500 chips may join. 499
	            // chips gets the alert instead and no request is sent.
	            if (obj.myInfo.chips < 500){
	                AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
	                alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
	                alertDialog.setMessage("ห้องนี้  500 ชิป");
	                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
						 }
					});
	                // Showing Alert Message
	                alertDialog.show();
	            }else{
	                // The request goes to a background thread. This branch returns before any
	                // match is known.
	                creroom("city100");
	            }
	        }
	        else if (sel2.position.x - sel2.width/2 <= location.x &&
		            		sel2.position.x + sel2.width/2 >= location.x &&
		            		sel2.position.y + sel2.height/2 >= location.y &&
		            		sel2.position.y - sel2.height/2 <= location.y){
	        	        // Host city100. This needs 12,500 chips, 25 times the 500 needed to join
	        	        // it. For example, 12,499 chips can join this city but not host it.
	        	        obj.isPrivete = false;
			        	sp.PlaySound(sp.click, 1);
			            if (obj.myInfo.chips < 12500){
			                AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
			                alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
			                alertDialog.setMessage("ห้องนี้  12,500 ชิป");
			                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int which) {
								 }
							});
			                // Showing Alert Message
			                alertDialog.show();
			            }else{
			                creroomHost("city100");
			            }
	        }    
	        else if (sel3.position.x - sel3.width/2 <= location.x &&
		            		sel3.position.x + sel3.width/2 >= location.x &&
		            		sel3.position.y + sel3.height/2 >= location.y &&
		            		sel3.position.y - sel3.height/2 <= location.y){
	        	// Join city1k with at least 5,000 chips.
	        	obj.isPrivete = false;
			        	sp.PlaySound(sp.click, 1);
			            if (obj.myInfo.chips < 5000){
			                AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
			                alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
			                alertDialog.setMessage("ห้องนี้  5,000 ชิป");
			                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int which) {
								 }
							});
			                // Showing Alert Message
			                alertDialog.show();
			            }else{
			                creroom("city1k");
			            }
	        } 
	        else if (sel4.position.x - sel4.width/2 <= location.x &&
		            		sel4.position.x + sel4.width/2 >= location.x &&
		            		sel4.position.y + sel4.height/2 >= location.y &&
		            		sel4.position.y - sel4.height/2 <= location.y){
	        	// Host city1k with at least 125,000 chips, 25 times the join minimum of 5,000.
	        	obj.isPrivete = false;
			        	sp.PlaySound(sp.click, 1);
			            if (obj.myInfo.chips < 125000){
			                AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
			                alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
			                alertDialog.setMessage("ห้องนี้  125,000 ชิป");
			                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int which) {
								 }
							});
			                // Showing Alert Message
			                alertDialog.show();
			            }else{
			            	creroomHost("city1k");
			            }
	        }
	        else if (sel5.position.x - sel5.width/2 <= location.x &&
		            		sel5.position.x + sel5.width/2 >= location.x &&
		            		sel5.position.y + sel5.height/2 >= location.y &&
		            		sel5.position.y - sel5.height/2 <= location.y){
	        	// Join city10k with at least 50,000 chips.
	        	obj.isPrivete = false;
			        	sp.PlaySound(sp.click, 1);
			            if (obj.myInfo.chips < 50000){
			                AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
			                alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
			                alertDialog.setMessage("ห้องนี้  50,000 ชิป");
			                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int which) {
								 }
							});
			                // Showing Alert Message
			                alertDialog.show();
			            }else{
			                creroom("city10k");
			            }
	        } 
	        else if (sel6.position.x - sel6.width/2 <= location.x &&
	            		sel6.position.x + sel6.width/2 >= location.x &&
	            		sel6.position.y + sel6.height/2 >= location.y &&
	            		sel6.position.y - sel6.height/2 <= location.y){
	        	// Host city10k with at least 1,250,000 chips.
	        	obj.isPrivete = false;
	        	sp.PlaySound(sp.click, 1);
	            if (obj.myInfo.chips < 1250000){
	                AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
	                alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
	                alertDialog.setMessage("ห้องนี้  1,250,000 ชิป");
	                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
						 }
					});
	                // Showing Alert Message
	                alertDialog.show();
	            }else{
	            	creroomHost("city10k");
	            }
	        } 
	        else if (sel7.position.x - sel7.width/2 <= location.x &&
		            		sel7.position.x + sel7.width/2 >= location.x &&
		            		sel7.position.y + sel7.height/2 >= location.y &&
		            		sel7.position.y - sel7.height/2 <= location.y){
	        	// Join city100k with at least 500,000 chips.
	        	obj.isPrivete = false;
			        	sp.PlaySound(sp.click, 1);
			            if (obj.myInfo.chips < 500000){
			                AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
			                alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
			                alertDialog.setMessage("ห้องนี้  500,000 ชิป");
			                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int which) {
								 }
							});
			                // Showing Alert Message
			                alertDialog.show();
			            }else{
			                creroom("city100k");
			            }
	        } 
	        else if (sel8.position.x - sel8.width/2 <= location.x &&
	            		sel8.position.x + sel8.width/2 >= location.x &&
	            		sel8.position.y + sel8.height/2 >= location.y &&
	            		sel8.position.y - sel8.height/2 <= location.y){
	        	// Host city100k with at least 12,500,000 chips.
	        	obj.isPrivete = false;
	        	sp.PlaySound(sp.click, 1);
	            if (obj.myInfo.chips < 12500000){
	                AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
	                alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
	                alertDialog.setMessage("ห้องนี้  12,500,000 ชิป");
	                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
						 }
					});
	                // Showing Alert Message
	                alertDialog.show();
	            }else{
	            	creroomHost("city100k");
	            }
	        } 
	        else if (sel9.position.x - sel9.width/2 <= location.x &&
		            		sel9.position.x + sel9.width/2 >= location.x &&
		            		sel9.position.y + sel9.height/2 >= location.y &&
		            		sel9.position.y - sel9.height/2 <= location.y){
	        	// Join city1m, using the upper pair of buttons, with at least 5,000,000 chips.
	        	obj.isPrivete = false;
			        	sp.PlaySound(sp.click, 1);
			            if (obj.myInfo.chips < 5000000){
			                AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
			                alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
			                alertDialog.setMessage("ห้องนี้  5,000,000 ชิป");
			                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int which) {
								 }
							});
			                // Showing Alert Message
			                alertDialog.show();
			            }else{
			                creroom("city1m");
			            }
	        } 
	        else if (sel10.position.x - sel10.width/2 <= location.x &&
		            		sel10.position.x + sel10.width/2 >= location.x &&
		            		sel10.position.y + sel10.height/2 >= location.y &&
		            		sel10.position.y - sel10.height/2 <= location.y){
	        	// Host city1m with at least 125,000,000 chips, the largest minimum in the lobby.
	        	obj.isPrivete = false;
	        	sp.PlaySound(sp.click, 1);
	            if (obj.myInfo.chips < 125000000){
	                AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
	                alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
	                alertDialog.setMessage("ห้องนี้  125,000,000 ชิป");
	                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
						 }
					});
	                // Showing Alert Message
	                alertDialog.show();
	            }else{
	            	 creroomHost("city1m");
	            }
	        }
	        else if (priv.position.x - priv.width/2 <= location.x &&
		            		priv.position.x + priv.width/2 >= location.x &&
		            		priv.position.y + priv.height/2 >= location.y &&
		            		priv.position.y - priv.height/2 <= location.y){
		               // Opens the private room panel. Its callbackrp later hosts the room, so no
		               // chip check is made here.
		               sp.PlaySound(sp.click , 1);
		               if(! scenes_shapes.contains(bg2private)){
			                scenes_shapes.add(bg2private);
		               }
		               isTouchesAll = false;
		        }
	        else if (chipadd.position.x - chipadd.width/2 <= location.x &&
	            		chipadd.position.x + chipadd.width/2 >= location.x &&
	            		chipadd.position.y + chipadd.height/2 >= location.y &&
	            		chipadd.position.y - chipadd.height/2 <= location.y){
	               // The chip purchase panel is re-centred and its isBuyProcess cleared before it
	               // is added again. Reopening it therefore starts from the same state each time.
	               sp.PlaySound(sp.click , 1);
	               if(! scenes_shapes.contains(bg2buychip)){
		        	   	bg2buychip.scenePosition = Vector2.Vector2Make(0, 0);
		        	   	bg2buychip.isBuyProcess = false;
		        	    scenes_shapes.add(bg2buychip);
	               }
	               isTouchesAll = false;
	        }
	        else if (goldadd.position.x - goldadd.width/2 <= location.x &&
		            		goldadd.position.x + goldadd.width/2 >= location.x &&
		            		goldadd.position.y + goldadd.height/2 >= location.y &&
		            		goldadd.position.y - goldadd.height/2 <= location.y){
		               // Gold purchase follows the same steps as chip purchase, on bg2buygold.
		               sp.PlaySound(sp.click , 1);
		               if(! scenes_shapes.contains(bg2buygold)){
			        	   	bg2buygold.scenePosition = Vector2.Vector2Make(0, 0);
			        	   	bg2buygold.isBuyProcess = false;
			        	    scenes_shapes.add(bg2buygold);
		               }
		               isTouchesAll = false;
		        }
	        else if (shop.position.x - shop.width/2 <= location.x &&
		            		shop.position.x + shop.width/2 >= location.x &&
		            		shop.position.y + shop.height/2 >= location.y &&
		            		shop.position.y - shop.height/2 <= location.y){
		               // The shop is added first and rendered after.
		               sp.PlaySound(sp.click , 1);
		               if(! scenes_shapes.contains(bg2shop)){
			                bg2shop.scenePosition = Vector2.Vector2Make(0, 0);
			                scenes_shapes.add(bg2shop);
			                bg2shop.RenderImage();
		               }
		               isTouchesAll = false;
		        }  
	        else if (bonusicon.position.x - bonusicon.width/2 <= location.x &&
		            		bonusicon.position.x + bonusicon.width/2 >= location.x &&
		            		bonusicon.position.y + bonusicon.height/2 >= location.y &&
		            		bonusicon.position.y - bonusicon.height/2 <= location.y){
		               // The chip spin panel opens only for a loaded player, one whose PlayerID is
		               // not empty.
		               sp.PlaySound(sp.click , 1);
		               if(!obj.myInfo.PlayerID.equals("")){
		            	   if(! scenes_shapes.contains(bg2bonusspin)){
			            	   		bg2bonusspin.scenePosition = Vector2.Vector2Make(0, 0);
				                    scenes_shapes.add(bg2bonusspin);
			                }
		            	   	// isCanSpin and SetSpin run on every tap, whether the panel was just
		            	   	// added or was already in the list.
		            	   	bg2bonusspin.isCanSpin = true;
			            	bg2bonusspin.SetSpin();
		               }
		               
		               isTouchesAll = false;
		        }
	        else if (bonusiconspecial.position.x - bonusiconspecial.width/2 <= location.x &&
		            		bonusiconspecial.position.x + bonusiconspecial.width/2 >= location.x &&
		            		bonusiconspecial.position.y + bonusiconspecial.height/2 >= location.y &&
		            		bonusiconspecial.position.y - bonusiconspecial.height/2 <= location.y){
		               // The special spin panel is drawn at once from the cached player info and
		               // drawn again after the thread fetches fresh info. The user therefore sees
		               // it immediately and it updates when the reply comes.
		               sp.PlaySound(sp.click , 1);
		               if(!obj.myInfo.PlayerID.equals("")){
		            	   if(! scenes_shapes.contains(bg2bonusspinspe)){
			            	   				// refresh the player info in the background, then redraw the panel
			            	   				Thread thread  = new Thread(new Runnable(){
			           						        // The fetch sends last_time_update along with the
			           						        // player id, and its result replaces obj.myInfo only
			           						        // when it carries a PlayerID.
			           						        @Override
			           						        public void run() {
			           						            try  
			           						            {
			           									    PlayerInfo ptmp = new PlayerInfo();
			           									    String body = String.format("playerid=%s&updatetime=%s", obj.player_id,obj.myInfo.last_time_update);
			           									    ptmp.getData(String.format("http://%s/ServerPlayer.asmx/GetPlayerInfo3", obj.server_playerinfo), body);
			           						                // A null or blank PlayerID in the reply is treated
			           						                // as a failed fetch, and the old myInfo is kept.
			           						                if(ptmp.PlayerID != null && !ptmp.PlayerID.trim().equals("")){
			           				                        	 obj.isNewMyInfo = true;
			           				                        	 obj.myInfo = ptmp;
			           						                }
			           						                // The panel is re-rendered from the thread even when
			           						                // the fetch failed, so it reflects whatever myInfo
			           						                // holds at that point.
			           						                bg2bonusspinspe.scenePosition = Vector2.Vector2Make(0, 0);
						            	   					bg2bonusspinspe.RenderImage();
			           						             }
			           						            catch(Exception e)
			           						            {
			           						                e.printStackTrace();
			           						            }
			           						      }
			           						  });
			           				  thread.start();
			           				  // This render runs at once on the calling thread, in
			           				  // parallel with the fetch started above.
			           				  bg2bonusspinspe.scenePosition = Vector2.Vector2Make(0, 0);
			           				  bg2bonusspinspe.RenderImage();
			                    	scenes_shapes.add(bg2bonusspinspe);
			                }
		            	   	bg2bonusspinspe.isCanSpin = true;
			            	bg2bonusspinspe.SetSpin();
		               }
		               
		               isTouchesAll = false;
		        }
	        else if (help.position.x - help.width/2 <= location.x &&
		            		help.position.x + help.width/2 >= location.x &&
		            		help.position.y + help.height/2 >= location.y &&
		            		help.position.y - help.height/2 <= location.y){
		               sp.PlaySound(sp.click , 1);
		               if(! scenes_shapes.contains(bg2help)){
			                scenes_shapes.add(bg2help);
		               }
		               isTouchesAll = false;
		        }
	        else if (awardweek.position.x - awardweek.width/2 <= location.x &&
		            		awardweek.position.x + awardweek.width/2 >= location.x &&
		            		awardweek.position.y + awardweek.height/2 >= location.y &&
		            		awardweek.position.y - awardweek.height/2 <= location.y){
		               sp.PlaySound(sp.click , 1);
		               if(! scenes_shapes.contains(bg2rank)){
			                scenes_shapes.add(bg2rank);
		               }
		               isTouchesAll = false;
		        }
	        else if (mail.positionOriginalDraw.x - mail.width/2 <= location.x &&
		            		mail.positionOriginalDraw.x + mail.width/2 >= location.x &&
		            		mail.positionOriginalDraw.y + mail.height/2 >= location.y &&
		            		mail.positionOriginalDraw.y - mail.height/2 <= location.y){
		               // Mail uses the same refresh-then-render order as the special spin panel:
		               // render now from cached info, and render again after the thread's fetch.
		               sp.PlaySound(sp.click , 1);
		               if(! scenes_shapes.contains(bg2mail)){
		            	   Thread thread  = new Thread(new Runnable(){
		   						        @Override
		   						        public void run() {
		   						            try  
		   						            {
		   								    PlayerInfo ptmp = new PlayerInfo();
		   								    String body = String.format("playerid=%s&updatetime=%s", obj.player_id,obj.myInfo.last_time_update);
		   								    ptmp.getData(String.format("http://%s/ServerPlayer.asmx/GetPlayerInfo3", obj.server_playerinfo), body);
		   						                if(ptmp.PlayerID != null && !ptmp.PlayerID.trim().equals("")){
		   				                        	 obj.isNewMyInfo = true;
		   				                        	 obj.myInfo = ptmp;
		   						                }
		   						                // Runs on the background thread once GetPlayerInfo3
		   						                // has returned, whether or not myInfo was replaced.
		   						                bg2mail.RenderImage();
		   						             }
		   						            catch(Exception e)
		   						            {
		   						                e.printStackTrace();
		   						            }
		   						      }
		   						  });
		   				  thread.start();
		            	   	 // Rendered before the panel is added, so it appears with content.
		            	   	 bg2mail.RenderImage();
			                scenes_shapes.add(bg2mail);
		               }
		               isTouchesAll = false;
		        }
	        else if (sound.positionOriginalDraw.x - sound.width/2 <= location.x &&
		            		sound.positionOriginalDraw.x + sound.width/2 >= location.x &&
		            		sound.positionOriginalDraw.y + sound.height/2 >= location.y &&
		            		sound.positionOriginalDraw.y - sound.height/2 <= location.y){
		               // The background sound is stopped on every toggle, whichever way it goes.
		               // isChange makes the next update swap the icon.
		               sp.PlaySound(sp.click , 1);
		               obj.isSound = !obj.isSound;
		               sp.StopPlayBGSound();
		               isChange = true;
		        }
	        else if (soundeffect.positionOriginalDraw.x - soundeffect.width/2 <= location.x &&
		            		soundeffect.positionOriginalDraw.x + soundeffect.width/2 >= location.x &&
		            		soundeffect.positionOriginalDraw.y + soundeffect.height/2 >= location.y &&
		            		soundeffect.positionOriginalDraw.y - soundeffect.height/2 <= location.y){
		               // The effect toggle only flips the flag and marks the icon for redraw.
		               sp.PlaySound(sp.click , 1);
		               obj.isSoundEffect = !obj.isSoundEffect;
		               isChange = true;
		        }
	        else if (awardweek.position.x - awardweek.width/2 <= location.x &&
		            		awardweek.position.x + awardweek.width/2 >= location.x &&
		            		awardweek.position.y + awardweek.height/2 >= location.y &&
		            		awardweek.position.y - awardweek.height/2 <= location.y){
		               // awardweek is also tested earlier in this chain, and that earlier branch
		               // takes its taps.
		               sp.PlaySound(sp.click , 1);
		        }
	        else if (listalluser.position.x - listalluser.width/2 <= location.x &&
		            		listalluser.position.x + listalluser.width/2 >= location.x &&
		            		listalluser.position.y + listalluser.height/2 >= location.y &&
		            		listalluser.position.y - listalluser.height/2 <= location.y &&
		            		!isLoadRankAll){
		               // isLoadRankAll is set first, so later taps fail the hit test above until
		               // this request is finished.
		               sp.PlaySound(sp.click , 1);
		               isLoadRankAll=true;
		               // the total ranking is fetched again only after its timer has run out
		               if(obj.get_updatetimetotalranking_server <= 0){
		            	   // The timer is reset before the thread starts. During the next 600
		            	   // units of dt a tap takes the else branch and switches to the cached
		            	   // ranking.
		            	   obj.get_updatetimetotalranking_server = Time_TotalRanking_Server;
		            	   Thread thread  = new Thread(new Runnable(){
		   						        @Override
		   						        public void run() {
		   						            try  
		   						            {
		   								    TournEventInfo ptmp = new TournEventInfo();
		   								    String body = String.format("playerid=%s", obj.player_id);
		   								    ptmp.getData(String.format("http://%s/ServerPlayer.asmx/GetPlayerRankingAll", obj.server_playerinfo), body);
		   						                // An updatetime of "-1" counts as a failed reply.
		   						                // The previous ranking and tab are then kept.
		   						                if(!ptmp.updatetime.equals("-1")){
		   				                        	 obj.PlayerRankingAll = ptmp;
		   				                        	isLoadRankAll=false;
		   				                        	 obj.activefri = 2;
		   				                        	 obj.isNewPlayerRankingAll = true;
		   						            	  }
		   						             }
		   						            catch(Exception e)
		   						            {
		   						                e.printStackTrace();
		   						            }
		   						            // Cleared in every outcome, including an exception, so
		   						            // the tab accepts taps again.
		   						            isLoadRankAll=false;
		   						      }
		   						  });
		   				  thread.start();
		               }else{
		            	   // Within the 600-unit window only the tab changes. update then rebuilds
		            	   // bg2f from the PlayerRankingAll already held.
		            	   obj.activefri = 2;
		            	   isLoadRankAll=false;
		               }
		        }
	        else if (listfrineds.position.x - listfrineds.width/2 <= location.x &&
		            		listfrineds.position.x + listfrineds.width/2 >= location.x &&
		            		listfrineds.position.y + listfrineds.height/2 >= location.y &&
		            		listfrineds.position.y - listfrineds.height/2 <= location.y){
		               sp.PlaySound(sp.click , 1);
		               // The friends tab needs no fetch here. update rebuilds bg2f from
		               // obj.myFrinedInfo, which the friend timer in update keeps current.
		               obj.activefri = 1;
		               
		        }
	        else if (invite.position.x - invite.width/2 <= location.x &&
		            		invite.position.x + invite.width/2 >= location.x &&
		            		invite.position.y + invite.height/2 >= location.y &&
		            		invite.position.y - invite.height/2 <= location.y){
		               sp.PlaySound(sp.click , 1);
		               // Uses the Facebook SDK's active session. The request dialog appears only
		               // when the session is open; otherwise the tap only plays the sound.
		               Session session = Session.getActiveSession();
		               if (session.isOpened()) {
		                   Bundle params = new Bundle();
		                   // The message text is sent to friends in the request dialog.
		                   params.putString("message", "วันนี้ขาดขา ยากชวนมาเล่น Pokdeng Hero");
		                   WebDialog requestsDialog = (
		                       new WebDialog.RequestsDialogBuilder(obj.context, session, params))
		                           .build();
		                   requestsDialog.show();
		               }
		        }
	        // Cleared at the end of dispatch, so update's check-in can run again.
	        is_process=false;
        } 
        // Drag start. It is checked outside the isTouchesAll gate, so the friend list scrolls even
        // while a panel blocks the buttons.
        if (bg1.position.x - bg1.width/2 <= location.x &&
        		bg1.position.x + bg1.width/2 >= location.x &&
        		bg1.position.y + bg1.height/2 >= location.y &&
        		bg1.position.y - bg1.height/2 <= location.y){
        		// The offset is finger y minus list y. For example, a touch at y 0.30 with the
        		// list at -0.05 gives 0.35, and moving the finger to 0.10 places the list at
        		// -0.25.
        		move_dif_y = (location.y - bg2f_y);
        }else{
        	// A touch outside bg1 leaves the offset at zero, so the moves that follow do not drag
        	// the list.
        	move_dif_y=0;
        }
    }
    

    /**
     * Drags the friend list while the finger stays inside bg1, clamped to limits taken from
     * vec_friend. A finger that leaves bg1 ends the drag, and if the list is past the looser snap
     * limits it animates back over 0.25.
     */
    @Override
    public void touchesMoved(Vector2 location, PointF pnt){
    	super.touchesMoved(location, pnt);
    	Log.d("touchesMoved", String.format("x:%f , y:%f",location.x, location.y));
    	// move_dif_y is non-zero only after a touch-down inside bg1. A drag begun elsewhere never
    	// moves the list.
    	if (bg1.position.x - bg1.width/2 <= location.x &&
        		bg1.position.x + bg1.width/2 >= location.x &&
        		bg1.position.y + bg1.height/2 >= location.y &&
        		bg1.position.y - bg1.height/2 <= location.y &&
        		move_dif_y !=0){
    			// drag the friend list, clamped to its bounds
    			bg2f_y = (location.y - move_dif_y);
    			// The position is clamped between -z and -w of vec_friend. For example, with z 0.5
    			// a finger taking the list to -0.8 leaves it pinned at -0.5.
    			if(bg2f_y < vec_friend.z * -1.0){
    				bg2f_y = vec_friend.z * -1.0;
    			}else if  (bg2f_y > vec_friend.w * -1.0){
    				bg2f_y = vec_friend.w * -1.0;
    			}
    			// x stays at -2.07, so the list only moves vertically.
    			bg2f.scenePosition = Vector2.Vector2Make(-2.07, bg2f_y);
        }else{
        	
	        	// The snap limits are z - 1.228571 and -w - 1.228571, which differ from the -z and
	        	// -w clamp used while dragging.
	        	if(bg2f_y<=(vec_friend.z-1.228571)){
	        		bg2f_y =(vec_friend.z-1.228571);
	        		EEAnimation moveRightAnimation = new EEAnimation().init();
	    	        // positionDelta is target minus current, so the animation ends exactly at the
	    	        // target, whatever offset the list had.
	    	        moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(-2.07, bg2f_y), bg2f.scenePosition);
	    	        moveRightAnimation.duration = 0.25;
	    	        // Clearing first keeps an earlier snap from adding its delta on top of this
	    	        // one.
	    	        bg2f.animations.clear();
	    	        bg2f.animations.add(moveRightAnimation);
	        	}else if(bg2f_y>=(vec_friend.w*-1.0-1.228571)){
	        		// The list's position is set at once, while the animation moves the drawn
	        		// panel to it.
	        		bg2f_y = (vec_friend.w*-1.0)-1.228571;
	        		EEAnimation moveRightAnimation = new EEAnimation().init();
	    	        moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(-2.07, bg2f_y), bg2f.scenePosition);
	    	        moveRightAnimation.duration = 0.25;
	    	        bg2f.animations.clear();
	    	        bg2f.animations.add(moveRightAnimation);
	        		
	        	}
	
	        // Leaving bg1 ends the drag. Moving back inside does nothing until a new touch-down
	        // sets the offset again.
	        move_dif_y=0;
    	}	
    }
    
    /**
     * On release the list snaps back when it is past either snap limit. Either way the drag state
     * is cleared.
     */
    @Override
    public void touchesEnded(Vector2 location, PointF pnt){
    	super.touchesEnded(location, pnt);  
		Log.d("touchesEnded", String.format("x:%f , y:%f",location.x, location.y));
		// The first test also holds whenever w is above -1.228571. For example, before the list
		// was ever shown vec_friend is all zero, so any release moves bg2f to y -1.228571.
		if((bg2f_y<=(vec_friend.z-1.228571))||(vec_friend.w>-1.228571)){
    		bg2f_y =(vec_friend.z-1.228571);
    		EEAnimation moveRightAnimation = new EEAnimation().init();
	        // Same animation as in touchesMoved: clear the old animations and animate the panel by
	        // the gap to the target over 0.25.
	        moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(-2.07, bg2f_y), bg2f.scenePosition);
	        moveRightAnimation.duration = 0.25;
	        bg2f.animations.clear();
	        bg2f.animations.add(moveRightAnimation);
    	}else if(bg2f_y>=(vec_friend.w*-1.0-1.228571)){
    		// Otherwise the lower snap limit is used when the list has gone past -w - 1.228571.
    		bg2f_y = (vec_friend.w*-1.0)-1.228571;
    		EEAnimation moveRightAnimation = new EEAnimation().init();
	        moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(-2.07, bg2f_y), bg2f.scenePosition);
	        moveRightAnimation.duration = 0.25;
	        bg2f.animations.clear();
	        bg2f.animations.add(moveRightAnimation);
    	}
        // Resets the offset so the next move cannot continue this drag.
        move_dif_y=0;
	}
    /**
     * Reloads tournament events on demand, unless one was requested very recently. The shared
     * timer counts down from 300, so a value above 240 means fewer than 60 units have passed. For
     * example, 250 skips the reload, while 200 reloads and resets the timer to 300.
     */
    public void getTourEvent(){
    	if(!(obj.get_updatetimetourevent_server>240)){
        	   // The reset also delays update's own timed reload by a full 300.
        	   obj.get_updatetimetourevent_server = Time_TourEvent_Update_Server;
        	   Thread thread  = new Thread(new Runnable(){
					        @Override
					        public void run() {
					            try  
					            {
							    TournEventInfo ptmp = new TournEventInfo();
							    // The server is sent the update time already held. The data
							    // changes only if it returns a different one.
							    String body = String.format("updatetime=%s", obj.TournamentUpdateTime);
							    ptmp.getData(String.format("http://%s/ServerPublic.asmx/GetTournamentEvent2", obj.server_playerinfo), body);
					                // A reply of "-1", or one whose time matches the stored one,
					                // leaves myTourInfo and the tiles as they are. Otherwise
					                // isNewMyTourInfo makes update rebuild the tiles.
					                if(!ptmp.updatetime.equals("-1")&&!ptmp.updatetime.equals(obj.TournamentUpdateTime)){
			                        	 obj.myTourInfo = ptmp;
			                        	 obj.TournamentUpdateTime = ptmp.updatetime;
			                        	 obj.isNewMyTourInfo = true;
					            	  }
					             }
					            catch(Exception e)
					            {
					                e.printStackTrace();
					            }
					      }
					  });
			  thread.start();
           }
    }
    /**
     * Per-frame step. In order, it prunes expired tiles, polls check-in, applies the sound icons,
     * handles a connection loss, rebuilds the ranking list, retries the player fetch, redraws
     * player info, runs the three fetch timers, rebuilds tiles, updates spin icons and the week
     * countdown, and finally shows the rate prompt.
     */
    @Override
	public void update(double dt) {
    	// The base scene updates first, so its animations and children have advanced before the
    	// lobby changes anything.
    	super.update(dt); 
    	// The flag is cleared first, so one request causes one pruning pass.
    	if(obj.isDelTourEvent){
    		obj.isDelTourEvent = false;
    		Iterator<Object> it = this.itemsTourEvent.scenes_shapes.iterator();
            while(it.hasNext()){
                Object shape = it.next();
                if(Tournament.class.isInstance(shape)){
                	Tournament tournament = (Tournament)shape;
                	// Only Tournament tiles are checked. Events tiles stay until the next full
                	// rebuild.
                	if((long)tournament.tel.timeinterval <=0){
                		this.itemsTourEvent.scenes_shapes.remove(shape);
                	}
                }
            }
    	}
    	if(bg2f.animations.size() ==0){
    		bg2f.scenes_shapes.size();
    	}
    	// Check-in with the game server. Once creroom or creroomHost has set both game_id and
    	// city_id, this request is sent on the frame loop's own thread until a reply decides the
    	// outcome.
    	if(!is_process){
			  is_process = true;
		  // Null and empty values both mean no pending match. The empty values are what the match
		  // threads and a failed check-in leave behind.
		  if(obj.game_id != null && obj.city_id != null){
			  if(!obj.game_id.equals("") && !obj.city_id.equals("")){
	                try {  
	                	getdata = new httpsData(); 
	                	String charset = "UTF-8";
	                	// Every value is URL-encoded as UTF-8 so that names containing spaces or
	                	// '&' do not break the form. For example, a player name "A B" is sent as
	                	// "A+B".
	                	String body =String.format("playerid=%s&cityid=%s&gameid=%s&playername=%s",URLEncoder.encode(obj.player_id,  charset) ,URLEncoder.encode(obj.city_id,  charset),URLEncoder.encode(obj.game_id,  charset),URLEncoder.encode(obj.player_name,  charset));
	                	String data = getdata.getDataFromUrl(String.format("http://%s/GameRunning.asmx/CheckinNewGame", obj.server_gamerun), body, "string", "");
	                	// "true" starts the game loop. Any other non-empty reply clears the match
	                	// so polling stops. An empty reply leaves the ids set, so the next frame
	                	// asks again.
	                	if(data!=""){
	                		if(data.equals("true")){
		                		obj.loop_name = "play";
		                		obj.isNewMyInfo = true;
	                		}else{
	                			obj.game_id = "";
	                			obj.server_gamerun = "";
		                		obj.city_id = "";
	                		}
	                		// Any check-in reply counts as contact with the servers and resets the
	                		// failure count used by the player fetch.
	                		countConnectError = 0;
	                	}
	                } catch (Exception e) {  
	                    e.printStackTrace();  
	                }  
			  }  
		  }
		  is_process = false;
	  }
    	
    	// Runs once per toggle. It loads the open or closed icon from the current flags and clears
    	// isChange.
    	if(this.isChange){
    		if(obj.isSound){
    			sound.setWithTexture(GameData.LoadTextureImage("sound.png"), 350);
    		}else{
    			sound.setWithTexture(GameData.LoadTextureImage("soundclose.png"), 350);
    		}
    		if(obj.isSoundEffect){
    			soundeffect.setWithTexture(GameData.LoadTextureImage("soundeffect.png"), 350);
    		}else{
    			soundeffect.setWithTexture(GameData.LoadTextureImage("soundeffectclose.png"), 350);
    		}
    		this.isChange=false;
    	}
    	// A lost connection resets everything this screen reads: the match ids, player, tournament
    	// and friend data, their flags, and the loop name "login".
    	if(this.isConnectError){
    		this.isConnectError = false;
    		obj.game_id = "";
			  obj.city_id = "";
			  obj.loop_name="login";
			  obj.myInfo = new PlayerInfo();
			  obj.myTourInfo = new TournEventInfo();
			  obj.myFrinedInfo = new TournEventInfo();
			  obj.isNewMyInfo = false;
			  obj.isNewMyTourInfo = false;
			  obj.isNewmyFrinedInfo=false;
			  obj.isDelTourEvent = false;
			  // Setting the timers just below zero means that, once this screen runs again, the
			  // first frame fetches tournaments and friends without waiting.
			  obj.get_updatetimetourevent_server = -0.1;
			  obj.get_updatetimemyFrinedInfo_server = -0.1;
			  ((Run) obj.context).runOnUiThread(new Runnable() {
				  public void run() {
					  try {
				            // The alert is built inside runOnUiThread on obj.context, cast to Run;
				            // any failure there is only printed.
				            AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
				            alertDialog.setTitle("คุณได้ออกจากห้อง");
				            alertDialog.setMessage("การติดต่อกับเซิฟเวอร์มีข้อผิดพลาด");
				            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int which) {
								 }
							});
				            // Showing Alert Message
				            alertDialog.show();
					    }
						 catch (Exception e)
						 {
						     e.printStackTrace();
						 }
			  		}
				  });
    	}
    	// Rebuilds the ranking list once per tab change. It waits until friend data has arrived,
    	// because a null tournevent means the first friend fetch has not finished. xactivefri is
    	// updated first so the rebuild is not repeated on the next frame.
    	if(xactivefri!=obj.activefri&&obj.myFrinedInfo.tournevent!=null){
    		xactivefri = obj.activefri;
    		// The old entries and the panel itself are removed first. For the friends tab with no
    		// friends, the list therefore stays hidden.
    		bg2f.scenes_shapes.clear();
    		scenes_shapes.remove(bg2f);
    		// Tab 1 is built only when the friend data holds at least one entry.
    		if(obj.activefri==1){
	    		if(obj.myFrinedInfo.tournevent!=null&&obj.myFrinedInfo.tournevent.size()>0){
	    			bg2f_y = -0.05;
	    			move_dif_y=0;
	    			// The selected tab shows its texture ending in 1 and the other tab its texture
	    			// ending in 2. The same textures are swapped for tab 2.
	    			listfrineds.setWithTexture(GameData.LoadTextureImage("btfriendrank1.png"), 500);
	        		listalluser.setWithTexture(GameData.LoadTextureImage("bttotalrank2.png"), 500);
	        		bg2f.RenderImage();
	        		bg2f.scenePosition = Vector2.Vector2Make(-2.07, bg2f_y);
	        		// bg2f was removed just above, so this test passes and vec_friend is measured
	        		// again for the new contents.
	        		if(!scenes_shapes.contains(bg2f)){
		                 scenes_shapes.add(1,bg2f);
		                 // Size of all display list will uses for update touch system
		                 this.vec_friend = bg2f.GetSize();
	        		}
	    		}
    		}else if(obj.activefri==2){
    			// The total-ranking tab is built without checking the size of PlayerRankingAll,
    			// unlike the friends tab.
    			bg2f_y = -0.05;
    			move_dif_y=0;
    			listfrineds.setWithTexture(GameData.LoadTextureImage("btfriendrank2.png"), 500);
        		listalluser.setWithTexture(GameData.LoadTextureImage("bttotalrank1.png"), 500);
        		bg2f.RenderImage();
        		bg2f.scenePosition = Vector2.Vector2Make(-2.07, bg2f_y);
        		if(!scenes_shapes.contains(bg2f)){
	                 scenes_shapes.add(1,bg2f);
	                 // Size of all display list will uses for update touch system
	                 this.vec_friend = bg2f.GetSize();
        		}
    		}
    	}
    	// A blank PlayerID means no player info has been loaded, either at start or after a
    	// connection reset; this block fetches it in the background.
    	if(obj.myInfo.PlayerID.trim().equals("")){
    		// after 10 failed fetches in a row the player is sent back to login
    		if(!isNewData){
    			// The flag is set before the thread starts, so frames during the request do not
    			// start more threads.
    			isNewData=true;
    			Log.w("aaaa","cccc");
    			new Thread(new Runnable(){
    	            	@Override
    	            public void run() {
    	            	try { 
    	            		Log.w("aaaa","aaaa");
    	            		Log.w("aaaa",String.valueOf(isNewData));
    	            		PlayerInfo ptmp = new PlayerInfo();
    	            		String body = String.format("playerid=%s&updatetime=%s", obj.player_id,obj.myInfo.last_time_update);
    	            		ptmp.getData(String.format("http://%s/ServerPlayer.asmx/GetPlayerInfo3", obj.server_playerinfo), body);
    	            		Log.w("aaaa","bbbb");
    	            		// A blank reply counts as a failure. Ten in a row raise
    	            		// isConnectError, and the flag is reset so the next frame tries again.
    	            		if(ptmp.PlayerID.trim().equals("")){
		        				  	countConnectError++;
		        				  	if(countConnectError>=10){
		        				  		isConnectError=true;
		        				  	}
		        				  	isNewData=false;
		        			  }else if(!ptmp.PlayerID.trim().equals("")){
		        				  	// A success stores the info and raises isNewMyInfo, which
		        				  	// redraws the counters below on a later frame.
		        				  	obj.myInfo = ptmp;
		        				  	obj.isNewMyInfo = true;
		        				  	countConnectError=0;
		        			  }
    	            		}catch(Exception e){
        	                    e.printStackTrace();  
        	                }  
	            	}
	    		}).start();
    		}
    	}
    	// Redraws the player counters when new info arrives. "%,d" groups the digits, so 1234567
    	// chips are shown as "1,234,567".
    	if(obj.isNewMyInfo){
    		obj.isNewMyInfo =false;
            pinfo_chip.clearTexture();
            pinfo_chip.setWithTexture(obj.LoadTextureFromText(String.format("%,d",obj.myInfo.chips ), "ChalkboardSE-Bold", 64,Color.BLACK ),600);
            pinfo_gold.clearTexture();
    		pinfo_gold.setWithTexture(obj.LoadTextureFromText(String.format("%,d",obj.myInfo.Golds), "ChalkboardSE-Bold", 64,Color.BLACK ),600);
    		cspinx.setWithTexture(obj.LoadTextureFromText(String.format("%d",obj.myInfo.xspin), "AvenirNext-Heavy", 64,Color.WHITE ), 600);
    		cspinspex.setWithTexture(obj.LoadTextureFromText(String.format("%d",obj.myInfo.xspinspe), "AvenirNext-Heavy", 64,Color.WHITE ), 600);
    		// level_point 0 to 3 picks the star colour used for all five stars. Any other value
    		// keeps the textures they had before.
    		if(obj.myInfo.level_point == 0){
    			lv1.setWithTexture(GameData.LoadTextureImage("starblue.png"),1100);
    			lv2.setWithTexture(GameData.LoadTextureImage("starblue.png"),1100);
    			lv3.setWithTexture(GameData.LoadTextureImage("starblue.png"),1100);
    			lv4.setWithTexture(GameData.LoadTextureImage("starblue.png"),1100);
    			lv5.setWithTexture(GameData.LoadTextureImage("starblue.png"),1100);
    		}
    		else if(obj.myInfo.level_point == 1){
    			lv1.setWithTexture(GameData.LoadTextureImage("stargoldred.png"),1100);
    			lv2.setWithTexture(GameData.LoadTextureImage("stargoldred.png"),1100);
    			lv3.setWithTexture(GameData.LoadTextureImage("stargoldred.png"),1100);
    			lv4.setWithTexture(GameData.LoadTextureImage("stargoldred.png"),1100);
    			lv5.setWithTexture(GameData.LoadTextureImage("stargoldred.png"),1100);
    		}else if(obj.myInfo.level_point == 2){
    			lv1.setWithTexture(GameData.LoadTextureImage("starsilver.png"),1100);
    			lv2.setWithTexture(GameData.LoadTextureImage("starsilver.png"),1100);
    			lv3.setWithTexture(GameData.LoadTextureImage("starsilver.png"),1100);
    			lv4.setWithTexture(GameData.LoadTextureImage("starsilver.png"),1100);
    			lv5.setWithTexture(GameData.LoadTextureImage("starsilver.png"),1100);
    		}else if(obj.myInfo.level_point == 3){
    			lv1.setWithTexture(GameData.LoadTextureImage("stargold.png"),1100);
    			lv2.setWithTexture(GameData.LoadTextureImage("stargold.png"),1100);
    			lv3.setWithTexture(GameData.LoadTextureImage("stargold.png"),1100);
    			lv4.setWithTexture(GameData.LoadTextureImage("stargold.png"),1100);
    			lv5.setWithTexture(GameData.LoadTextureImage("stargold.png"),1100);
    		}
    		// The star row is cleared and refilled so that the number of stars equals Level. A
    		// Level of 0 or above 5 leaves the row empty.
    		level_star.scenes_shapes.clear();
    		level_star.scenePosition = Vector2.Vector2Make(2.6, 1.83);
    		if(obj.myInfo.Level==1){
    			level_star.scenes_shapes.add(lv1);
    		}else if(obj.myInfo.Level==2){
    			level_star.scenes_shapes.add(lv1);
    			level_star.scenes_shapes.add(lv2);
    		}else if(obj.myInfo.Level==3){
    			level_star.scenes_shapes.add(lv1);
    			level_star.scenes_shapes.add(lv2);
    			level_star.scenes_shapes.add(lv3);
    		}else if(obj.myInfo.Level==4){
    			level_star.scenes_shapes.add(lv1);
    			level_star.scenes_shapes.add(lv2);
    			level_star.scenes_shapes.add(lv3);
    			level_star.scenes_shapes.add(lv4);
    		}else if(obj.myInfo.Level==5){
    			level_star.scenes_shapes.add(lv1);
    			level_star.scenes_shapes.add(lv2);
    			level_star.scenes_shapes.add(lv3);
    			level_star.scenes_shapes.add(lv4);
    			level_star.scenes_shapes.add(lv5);
    		}
    	}
    	// The tournament timer counts down only while it is not negative. Once it drops below
    	// zero, a reload starts in the same frame: for example, 0.01 minus a dt of 0.016 gives
    	// -0.006.
    	if(obj.get_updatetimetourevent_server>=0){
  		  obj.get_updatetimetourevent_server -= dt; 
  	    }
    	if(obj.get_updatetimetourevent_server<0){
    		// The timer is reset before the thread starts, so at most one reload starts per 300
    		// units, unless getTourEvent resets it sooner.
    		obj.get_updatetimetourevent_server = Time_TourEvent_Update_Server;
                	   new Thread(new Runnable(){
					        @Override
					        public void run() {
					            try  
					            {
							    TournEventInfo ptmp = new TournEventInfo();
							    String body = String.format("updatetime=%s", obj.TournamentUpdateTime);
							    ptmp.getData(String.format("http://%s/ServerPublic.asmx/GetTournamentEvent2", obj.server_playerinfo), body);
					                if(!ptmp.updatetime.equals("-1")&&!ptmp.updatetime.equals(obj.TournamentUpdateTime)){
			                        	 obj.myTourInfo = ptmp;
			                        	 obj.TournamentUpdateTime = ptmp.updatetime;
			                        	 obj.isNewMyTourInfo = true;
					            	  }
					             }
					            catch(Exception e)
					            {
					                e.printStackTrace();
					            }
					      }
					  }).start();
    	}
    	
    	// The friend and total-ranking timers count down the same way. Only the tab tap in
    	// touchesBegan reads the ranking timer.
    	if(obj.get_updatetimemyFrinedInfo_server>=0){
	    	obj.get_updatetimemyFrinedInfo_server -= dt; 
    	}
    	if(obj.get_updatetimetotalranking_server>=0){
	    	obj.get_updatetimetotalranking_server -= dt; 
    	}
    	// Friend ranking reload. It runs every 1800 units and on the first frame after a reset,
    	// and fills obj.myFrinedInfo, which the friends tab is built from.
    	if(obj.get_updatetimemyFrinedInfo_server<0){
    		obj.get_updatetimemyFrinedInfo_server = Time_Frined_Update_Server;
    		 new Thread(new Runnable(){
				        @Override
				        public void run() {
				        	try {
				        		
				            	// comma-separated ids of the player's friends
				            	String MyFrinedID = "";
				            	// Joins the friends' ids with commas. For example, ids 11 and 22
				            	// give "11,22". An entry without an "id" is skipped by its own
				            	// catch, so the other ids are still sent.
				            	for(int i=0; i<obj.friends.length(); i++){
				            		try {
				            			JSONObject jok = obj.friends.getJSONObject(i);
				            			if(MyFrinedID.equals("")){
				            				MyFrinedID =   jok.getString("id") ;
				            			}else{
				            				MyFrinedID =   MyFrinedID + "," +jok.getString("id") ;
				            			}
				            			} catch (JSONException e) {
				            				e.printStackTrace();
				            			}
				            		}
				        		try  
					            {
								    TournEventInfo ptmp = new TournEventInfo();
								    // The joined ids are placed in the form body as they are,
								    // without URL encoding, next to the player's own id.
								    String body = String.format("Players=%s&ByPlayerID=%s", MyFrinedID,obj.player_id);
							    ptmp.getData(String.format("http://%s/ServerPlayer.asmx/GetPlayerInfoAllByPlayer", obj.server_playerinfo), body);
					                // An updatetime of "-1" means a failed reply, and the previous
					                // friend data stays in use.
					                if(!ptmp.updatetime.equals("-1")){
				                        	 obj.myFrinedInfo = ptmp;
				                        	 obj.isNewmyFrinedInfo = true;
						            	  }
						             }
						            catch(Exception e)
						            {
						                e.printStackTrace();
						            }
				        	}catch(Exception e)
				            {
				                e.printStackTrace();
				            }
					      }
					  }).start();
    	}
    	// Rebuilds the tiles from myTourInfo, at most eight, in the order the server listed them.
    	// Pok9, Pok8, Tong, Fush, Reang and Sern become Tournament tiles and "Event" becomes an
    	// Events tile. Other types are skipped and take no slot.
    	if(obj.isNewMyTourInfo &&obj.myTourInfo.tournevent != null){
    		obj.isNewMyTourInfo = false;
    		itemsTourEvent.scenes_shapes.clear();
    		int tileCount = 0;
    		// at most 8 tiles, laid out in two rows of four
    		for(Object telx: obj.myTourInfo.tournevent){
    			// tel is final so that each tile's callback below keeps the event it was built
    			// for.
    			final Tournaments tel = (Tournaments)telx;
    			// tileCount counts only placed tiles, so skipped types do not leave gaps. Entries
    			// after the eighth placed tile are ignored.
    			if(tileCount<=7){
    				if(tel.tourneventtype.equals("Pok9")||tel.tourneventtype.equals("Pok8")||tel.tourneventtype.equals("Tong")||tel.tourneventtype.equals("Fush")||tel.tourneventtype.equals("Reang")||tel.tourneventtype.equals("Sern")){
		    			Tournament li= new Tournament();
		    			li.tel = tel;
		    			// Slots 0 to 3 fill the top row at y 0.85, and slots 4 to 7 the row at y
		    			// 0. x is -0.5 + 0.94 * column. For example, slot 5 is column 1, at x 0.44
		    			// and y 0.
		    			if(tileCount>=4){
		    				li.scenePosition = Vector2.Vector2Make(-0.5+(0.94*(tileCount-4)), 0 );
		    			}else{
		    				li.scenePosition = Vector2.Vector2Make(-0.5+(0.94*(tileCount)), 0.85 );
		    			}
		    			itemsTourEvent.scenes_shapes.add(li);
		    			// A tap first asks getTourEvent for a reload, then shows the tournament
		    			// panel for this tile's event unless that panel is already showing.
		    			li.callback=new MyCallback(){
		    				public void callbackCall()
		                    {
				    				getTourEvent();
			        	   		if(!scenes_shapes.contains(bg2tourn)){
			        	   				sp.PlaySound(sp.click , 1.0f);
				        	   			bg2tourn.tel = tel;
				        	   			bg2tourn.RenderImage();
				        	    		scenes_shapes.add(bg2tourn);
			        	   		}
			                    isTouchesAll = false;
		                    }
		    			};  	    							
		    			tileCount++;
    				}else if(tel.tourneventtype.equals("Event")){
		    			// Event tiles use the same slot numbering and layout, and open bg2events
		    			// instead.
		    			Events li= new Events();
		    			li.tel = tel;
		    			if(tileCount>=4){
		    				li.scenePosition = Vector2.Vector2Make(-0.5+(0.94*(tileCount-4)), 0 );
		    			}else{
		    				li.scenePosition = Vector2.Vector2Make(-0.5+(0.94*(tileCount)), 0.85 );
		    			}
		    			itemsTourEvent.scenes_shapes.add(li);
		    			li.callback=new MyCallback(){
		    				public void callbackCall()
		                    {
				    				getTourEvent();
			        	   		if(!scenes_shapes.contains(bg2events)){
			        	   				sp.PlaySound(sp.click , 1.0f);
			        	   			bg2events.tel = tel;
				        	   			bg2events.RenderImage();
				        	    		scenes_shapes.add(bg2events);
			        	   		}
			                    isTouchesAll = false;
		                    }
		    			};  	    							
		    			tileCount++;
    				}
    			}
    		}
    	}
    		// the spin icons show how much of the waiting time is left
    		obj.myInfo.bonus_next_time -= dt;
    		if(!obj.myInfo.PlayerID.trim().equals("")){
    			// The full spin icon shows when the wait is over or a spin is held. Otherwise the
    			// remaining wait picks one of ten icons, one for each 4320-unit band. For example,
    			// 20000 lies between 17280 and 21600 and shows spinchip6.
    			if(obj.myInfo.bonus_next_time < 0  || obj.myInfo.xspin>0){
    				cspin.setWithTexture(GameData.LoadTextureImage("spinchip.png"), 300);
    			}else if(obj.myInfo.xspin<=0 && obj.myInfo.bonus_next_time>0) {
    				// The remaining wait is cast to long before the band tests, so fractions are
    				// dropped. For example, 38879.9 counts as 38879, in the second band.
    				if((long)obj.myInfo.bonus_next_time >= 38880){
	    				if(isspincurr !=38880){
	    					cspin.setWithTexture(GameData.LoadTextureImage("spinchip1.png"), 300);
	    				}
	    				isspincurr=38880;
    				}else if((long)obj.myInfo.bonus_next_time >= 34560){
	    				if(isspincurr !=34560){
	    					cspin.setWithTexture(GameData.LoadTextureImage("spinchip2.png"), 300);
	    				}
	    				isspincurr=34560;
    				}else if((long)obj.myInfo.bonus_next_time >= 30240){
	    				if(isspincurr !=30240){
	    					cspin.setWithTexture(GameData.LoadTextureImage("spinchip3.png"), 300);
	    				}
	    				isspincurr=30240;
    				}else if((long)obj.myInfo.bonus_next_time >= 25920){
	    				if(isspincurr !=25920){
	    					cspin.setWithTexture(GameData.LoadTextureImage("spinchip4.png"), 300);
	    				}
	    				isspincurr=25920;
    				}else if((long)obj.myInfo.bonus_next_time >= 21600){
	    				if(isspincurr !=21600){
	    					cspin.setWithTexture(GameData.LoadTextureImage("spinchip5.png"), 300);
	    				}
	    				isspincurr=21600;
    				}else if((long)obj.myInfo.bonus_next_time >= 17280){
	    				if(isspincurr !=17280){
	    					cspin.setWithTexture(GameData.LoadTextureImage("spinchip6.png"), 300);
	    				}
	    				isspincurr=17280;
    				}else if((long)obj.myInfo.bonus_next_time >= 12960){
	    				if(isspincurr !=12960){
	    					cspin.setWithTexture(GameData.LoadTextureImage("spinchip7.png"), 300);
	    				}
	    				isspincurr=12960;
    				}else if((long)obj.myInfo.bonus_next_time >= 8640){
	    				if(isspincurr !=8640){
	    					cspin.setWithTexture(GameData.LoadTextureImage("spinchip8.png"), 300);
	    				}
	    				isspincurr=8640;
    				}else if((long)obj.myInfo.bonus_next_time >= 4320){
	    				if(isspincurr !=4320){
	    					cspin.setWithTexture(GameData.LoadTextureImage("spinchip9.png"), 300);
	    				}
	    				isspincurr=4320;
    				}else if((long)obj.myInfo.bonus_next_time < 4320){
	    				// Below 4320 the marker stays 4320, the same as the band above.
	    				if(isspincurr !=4320){
	    					cspin.setWithTexture(GameData.LoadTextureImage("spinchip10.png"), 300);
	    				}
	    				isspincurr=4320;
    				}else if(obj.myInfo.bonus_next_time <= 0){
    					obj.myInfo.xspin++;
    				}
    				
    			}
    			// The special spin follows the same bands on bonus_next_time_x and xspinspe, with
    			// its own marker isspinxcurr.
    			obj.myInfo.bonus_next_time_x -= dt;
    			
    			// Here a wait of exactly zero already shows the full icon, since the test is <= 0.
    			if(obj.myInfo.xspinspe>0 || obj.myInfo.bonus_next_time_x<=0){
    				cspinspe.setWithTexture(GameData.LoadTextureImage("spinspecial.png"), 300);
    			}else{
    				if(obj.myInfo.xspinspe<=0&&obj.myInfo.bonus_next_time_x>0){
	    				if((long)obj.myInfo.bonus_next_time_x >= 38880){
	        	    				if(isspinxcurr !=38880){
	        	    					cspinspe.setWithTexture(GameData.LoadTextureImage("spinchip1.png"), 300);
	        	    				}
	        	    				isspinxcurr=38880;
	        				}else if((long)obj.myInfo.bonus_next_time_x >= 34560){
	        				if(isspinxcurr !=34560){
	        					cspinspe.setWithTexture(GameData.LoadTextureImage("spinchip2.png"), 300);
	        				}
	        				isspinxcurr=34560;
	        				}else if((long)obj.myInfo.bonus_next_time_x >= 30240){
	        				if(isspinxcurr !=30240){
	        					cspinspe.setWithTexture(GameData.LoadTextureImage("spinchip3.png"), 300);
	        				}
	        				isspinxcurr=30240;
	        				}else if((long)obj.myInfo.bonus_next_time_x >= 25920){
	        				if(isspinxcurr !=25920){
	        					cspinspe.setWithTexture(GameData.LoadTextureImage("spinchip4.png"), 300);
	        				}
	        				isspinxcurr=25920;
	        				}else if((long)obj.myInfo.bonus_next_time_x >= 21600){
	        				if(isspinxcurr !=21600){
	        					cspinspe.setWithTexture(GameData.LoadTextureImage("spinchip5.png"), 300);
	        				}
	        				isspinxcurr=21600;
	        				}else if((long)obj.myInfo.bonus_next_time_x >= 17280){
	        				if(isspinxcurr !=17280){
	        					cspinspe.setWithTexture(GameData.LoadTextureImage("spinchip6.png"), 300);
	        				}
	        				isspinxcurr=17280;
	        				}else if((long)obj.myInfo.bonus_next_time_x >= 12960){
	        				if(isspinxcurr !=12960){
	        					cspinspe.setWithTexture(GameData.LoadTextureImage("spinchip7.png"), 300);
	        				}
	        				isspinxcurr=12960;
	        				}else if((long)obj.myInfo.bonus_next_time_x >= 8640){
	        				if(isspinxcurr !=8640){
	        					cspinspe.setWithTexture(GameData.LoadTextureImage("spinchip8.png"), 300);
	        				}
	        				isspinxcurr=8640;
	        				}else if((long)obj.myInfo.bonus_next_time_x >= 4320){
	        				if(isspinxcurr !=4320){
	        					cspinspe.setWithTexture(GameData.LoadTextureImage("spinchip9.png"), 300);
	        				}
	        				isspinxcurr=4320;
	        				}else if((long)obj.myInfo.bonus_next_time_x < 4320){
	        				// The last band uses 4319 as its marker, so it differs from the 4320
	        				// band above and the change of texture is seen.
	        				if(isspinxcurr !=4319){
	        					cspinspe.setWithTexture(GameData.LoadTextureImage("spinchip10.png"), 300);
	        				}
	        				isspinxcurr=4319;
	        				}
    				}
    			}
	    	
    		}
    	// Counts down the weekly timer and shows it as days, hours, minutes and seconds, clamped
    	// at zero.
    	obj.myInfo.week_time -= dt; 
    	if(!obj.myInfo.PlayerID.trim().equals("")){
	    	if(obj.myInfo.week_time<0){
			  obj.myInfo.week_time = 0;
	        }
	    	// split the remaining week time into days, hours, minutes and seconds
	  	    long totalsec = (long)obj.myInfo.week_time;
	  	    long d = totalsec/(24*3600);
	        totalsec = totalsec%(24*3600);
	        long h = totalsec/3600;
	        totalsec = totalsec%3600;
	        long m = totalsec/60;
	        long s = totalsec%60;
	        
	        	// Each digit pair is redrawn only when its value changes, so most frames reload
	        	// only the seconds texture.
	        	if(d != timed){
	        		counttimeD.clearTexture();
	        		counttimeD.setWithTexture(obj.LoadTextureFromText(String.format("%02d",d ), "AvenirNext-Heavy", 64,Color.BLACK ), 600);
	        		timed = d;
		        }
	        	if(h != timeh){
	        		counttimeH.clearTexture();
	        		counttimeH.setWithTexture(obj.LoadTextureFromText(String.format("%02d",h ), "AvenirNext-Heavy", 64,Color.BLACK ), 600);
	        		timeh=h;
		        }
	        	if(m != timem){
	        		counttimeM.clearTexture();
	        		counttimeM.setWithTexture(obj.LoadTextureFromText(String.format("%02d",m ), "AvenirNext-Heavy", 64,Color.BLACK ), 600);
	        		timem = m;
		        }
	        	if(s != times){
	        		counttimeS.clearTexture();
	        		counttimeS.setWithTexture(obj.LoadTextureFromText(String.format("%02d",s ), "AvenirNext-Heavy", 64,Color.BLACK ), 600);
	        		times = s;
		        }
    	}
    	// Runs once while obj.isLoadRate stays set. The rate panel is shown when the "apprater"
    	// preferences do not hold neverRate and launchCount is a multiple of 100. A count of 0,
    	// the default when none is stored, qualifies.
    	if(!obj.isLoadRate){
        	obj.isLoadRate = true;
            final SharedPreferences prefs = obj.context.getSharedPreferences("apprater",Context.MODE_PRIVATE);
            boolean neverrate = prefs.getBoolean("neverRate", false);
            int launchCount = prefs.getInt("launchCount", 0);
            if (!neverrate&&launchCount%100==0) {
            	if(!scenes_shapes.contains(bg2rate)){
	                scenes_shapes.add(bg2rate);
            	}
            	// Lobby taps are blocked until the rate panel's callback removes it.
            	isTouchesAll = false;
            }
        }
	}
}
