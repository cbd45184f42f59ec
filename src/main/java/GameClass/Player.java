package GameClass;
import EE.EEScene;
import EE.EESprite;

import Util.MyCallback2P;
import Util.Vector2;
import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.List;

public class Player extends EEScene {

    GameData obj = GameData.getInstance();
    public boolean isReady;
    public long chips;
    public long chips_now;
    public String name;
    public int status_val;
    public int sitposition;
    boolean hasLookkok ;
    float xradio = 450.0f;

    public long profit = 0, point = 0, pointmultiply = 0;
    public int deleychips = 1;

    public boolean isPok = false, isCheck = false, isPay = false;
    boolean isPayWin = false, isPayWin2 = false,isChipDefale = false;
    public long Drawchip = 0, chipsBet = 0;
    /**
     * clearInit resets these to the same values, so keep both places in step.
     */
    public double y_pai_x = -1.6, y_deal_pai_x = -.25;
    public EESprite pic;

    public EESprite chip ,cards_volumn,status,clock,cardhandcount,action;
    public List<Card> cards;

    public ArrayList<Object> shows;
    public ArrayList<Object> actionchip;
    public ArrayList<Object> chatMessages;
    long brain_time;
    public Player() {
        // The field initializer for brain runs before this body, so brain is not null here.
        brain.visible = false;
        plusclock = new EESprite();
        plusclock.visible = false;

        time_sec_now = 0;
        cards = new ArrayList<Card>();
        shows = new ArrayList<>();
        actionchip = new ArrayList<>();
        chatMessages= new ArrayList<>();
        playerid = "";
        playername = "";
        playeridsit = "";
        cardonhand = 0;
        isFristPlay = false;
        isKickExit = false;
        ply_name = null;
        ply_pic = new EESprite();
        isLoaded = false;
        data = null;
        isClickProfile=false;
        showpai=new EEScene();
        showlookkok=new EEScene();
        mailscene=new EEScene();
        chipscene=new EEScene();
        chipscenewin=new EEScene();

        clock3=new EESprite().initWithTexture(GameData.LoadTextureImage("clock3.png"),xradio);

        pic = new EESprite().initWithTexture( GameData.LoadTextureImage("19.png"),430);
        pic.position = Vector2.Vector2Make(0,0);

        cards_volumn = new EESprite().initWithTexture( GameData.LoadTextureImage("coin.png"),200);
        cards_volumn.position = Vector2.Vector2Make(0,0);

        status = new EESprite().initWithTexture( GameData.LoadTextureImage("coin.png"),200);
        status.position = Vector2.Vector2Make(0,0);
        clock3=new EESprite().initWithTexture(GameData.LoadTextureImage("clock3.png"),xradio);
        clock2=new EESprite().initWithTexture(GameData.LoadTextureImage("time.png"),200);

        clock = new EESprite().initWithTexture( GameData.LoadTextureImage("coin.png"),150);
        plusclock=new EESprite().initWithTexture(GameData.LoadTextureImage("xtime.png"),200);
        brain=new EESprite().initWithTexture(GameData.LoadTextureImage("xbrain.png"),350);
        cardhand=new EESprite().initWithTexture(GameData.LoadTextureImage("backcard.png"),900);
        cardhandcount=new EESprite();
        headmark=new EESprite().initWithTexture(GameData.LoadTextureImage("headmark.png"),1100);
        chip=new EESprite();
        chipWin = new EESprite();
        bKick=new EESprite().initWithTexture( GameData.LoadTextureImage("bKick.png"),1000);
        exite=new EESprite().initWithTexture( GameData.LoadTextureImage("close.png"),600);
        action=new EESprite();
        mailscene.scenes_shapes.add(pic);
        mailscene.scenes_shapes.add(chip);
        scenes_shapes.add(mailscene);
        scenes_shapes.add(showlookkok);


    }
    @Override
    public Player init(){
        return this;
    }
    /**
     * Restores the per-round state to the constructor defaults. The lists are cleared in place
     * rather than replaced, and pic is kept while ply_pic, action and chip become new sprites.
     */
    public void clearInit() {
        profit = 0; point = 0; pointmultiply = 0; deleychips = 1;
        isPok = false; isCheck = false; isPay = false; isPayWin = false; isPayWin2 = false; isChipDefale = false;
        Drawchip = 0; chipsBet = 0;
        y_pai_x = -1.6; y_deal_pai_x = -.25;
        time_sec_now = 0;
        cards.clear();
        shows.clear();
        actionchip.clear();
        chatMessages.clear();
        playerid = "";
        playername = "";
        playeridsit = "";
        cardonhand = 0;
        isFristPlay = false;
        isKickExit = false;
        ply_name = null;
        isLoaded = false;
        data = null;
        ply_pic = new EESprite();
        action = new EESprite();
        // chip must be replaced before it is added to mailscene below, or the scene would still
        // hold the old sprite.
        chip = new EESprite();
        isClickProfile=false;
        showpai.scenes_shapes.clear();
        showlookkok.scenes_shapes.clear();
        mailscene.scenes_shapes.clear();
        // The root list is emptied before re-adding, so mailscene and showlookkok are not attached
        // twice after repeated resets.
        this.scenes_shapes.clear();
        // Rebuilds the same hierarchy as the constructor: pic, then chip, inside mailscene, with
        // mailscene and showlookkok on this scene.
        mailscene.scenes_shapes.add(pic);
        mailscene.scenes_shapes.add(chip);
        scenes_shapes.add(mailscene);
        scenes_shapes.add(showlookkok);
        chipscene.scenes_shapes.clear();
        chipscenewin.scenes_shapes.clear();
    }


    EESprite brain = new EESprite(),plusclock;
    public EESprite exite,chipWin;

    public int time_sec_now ;
    boolean isPlusTime = true;

    public EESprite clock3;
    EESprite headmark;
    public String playerid,playername,playeridsit;

    public int  cardonhand;
    public boolean isFristPlay,isKickExit;
    public EESprite ply_name,ply_pic;

    boolean isLoaded,isClickProfile;
    Bitmap data;
    public MyCallback2P callback;
    EESprite bKick;
    public EESprite clock2;
    public EESprite cardhand;
    EEScene showpai,showlookkok;
    public EEScene mailscene,chipscene,chipscenewin;

    // Rotates the seat index by five places when the local player is not in seat 10
    public int GetSitPosition(int sit)
    {

        // Worked numbers for the wrap: 7 becomes 12, then 2; 10 becomes 5; 5 becomes 10 and is
        // kept, since only values above 10 wrap.
        if(obj.my_sitposition !=10)
        {
            sit = sit +5;
            if(sit>10)
            {
                sit = sit - 10;
            }

        }
        return sit;

    }



}
