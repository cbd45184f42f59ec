package GameScene;

import BG2.BG2FriendsPrivate;
import BG2.BG2HelpInPlay;
import BG2.BG2Player;
import EE.EEScene;
import EE.EESprite;

import GameClass.ActionChip;
import GameClass.BG2UseSticker;
import GameClass.Card;
import GameClass.CardBorn;
import GameClass.ChatBallon;
import GameClass.GameData;
import GameClass.MyCardBorn;
import GameClass.PlayActionCard;
import GameClass.Player;
import GameClass.PlayerInfo;
import GameClass.SoundPlay;

import Util.MyCallback;
import Util.MyCallback2P;
import Util.UDPConnect;
import Util.Vector2;
import android.graphics.Bitmap;
import android.widget.EditText;
import java.util.ArrayList;
import org.apache.http.client.HttpClient;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Game table scene. Its own draw list holds five layers, and each layer holds the sprites for one
 * depth of the table.
 */
public class Play extends EEScene{
	
	double y_pai;
	double y_deal_pai;
	public Bitmap pai;
	public EEScene scene1;
	public EEScene scene2;
	public EEScene scene3;
	public EEScene scene4; //top layer
	public EEScene scene5;
	private String urlString=null;
	private String strData = null;

	public  ArrayList<Object> currentNodeContent;
	public ArrayList<Object> tweets;
	ArrayList<Object> playactioncard;
	public ArrayList<Object> player;
	public String gamedata;
	 public String parser;
	 public double get_update_server;
	 public double get_update_player;
	private String LastUpdateData;
	private XmlPullParserFactory xmlFactoryObject;
	private String xData = "";
	public volatile boolean parsingComplete = true;
	String xloadXML;

    EESprite betchip1,betchip2,betchip3,betchip4,betchip5,chip;
	BG2Player bg2player;
	boolean isPublic;

	ChatBallon chatballon_tmp;
	UDPConnect UDP;

	EditText input;
	String m_Text;
	ArrayList<Object> cards_tmp;
	Card xcardmove;
	Vector2 xcardmovepos;
	Vector2 xcardoldpos;
	int cardcount;
	String dataxxx;
	ArrayList<Object> ply_tmp;
	EESprite bg_loop,counthidecard,hidecard;
	PlayerInfo pinfo;
	PlayActionCard playactioncard_tmp;
	ActionChip actionchip_tmp;
	CardBorn cardborn_tmp;
	MyCardBorn mycardborn_tmp;
	GameData obj;
	SoundPlay sp;
	String bg_name;
	int countConnectError;
	String elem;
	String elemReady;
	Player ply;
	String txtsecstatus;
	String rCityID;
	EESprite  bgloading;
	Bitmap img;
	boolean exittolobby;
	EESprite golobby,gold;
	int txtsec;
	EESprite headmark,pok,tuamod,tua2,tua3,reag,item4,item5,bg,rCity,pinfo_chip,pinfo_gold,pinfo_level,level;
	public EESprite txtstatus;
	EESprite bInvite,bPublic,bStart;
	EESprite imgConnectType;
	int loop_lr;
	boolean isMyLoop;
	boolean isFirstUpdate;
	double Time_Update_Server = 2.0;
	double Time_Update_Player = 10.0;
	boolean isNewData;
	boolean isDiscardProcess;
	boolean isFarkDummyProcess;
	boolean isSortCard;
	boolean isCanUpdate;
	boolean isSortLeft2Right;
	ArrayList<Object> cards_del;
	String SORT_KEY="sort_key";
	boolean isUpchip;
	boolean isUpMyInfo;
	boolean isUpdated;
	int ply_sit;
	BG2HelpInPlay bg2helpinplay;
	BG2FriendsPrivate bg2fp;
	BG2UseSticker bg2usesticker;
	boolean isQuaitLostChip;
	boolean isQuaitRoomClose;
	boolean isConnectError;
	boolean isRoomCloses;
	int countError;
	HttpClient client = null;
	int countConnectUDPTCP;
	/**
	 * All setup happens in init(), so a new Play is ready to draw as soon as it is built.
	 */
	public Play()
	{
		init();
		 
	}
	/**
	 * Builds every layer, sprite, seat and popup, and resets every state field. Since init() is
	 * public and returns this, a second call rebuilds from the same starting values rather than
	 * keeping the old state.
	 */
	@Override
	public Play init()
	{
		// A new connection object is made on each init(), so a repeated call replaces the previous
		// one held in UDP.
		UDP = new UDPConnect();
		countConnectUDPTCP=0;
		countError=0;
		isQuaitLostChip=true;
		isQuaitRoomClose=true;
		isUpMyInfo=true;
		isUpchip=true;
		
		LastUpdateData="1234";
		isPublic=false;
		cardcount=0;
		isRoomCloses=false;
		rCityID="";
		y_pai = -1.6;
		y_deal_pai= -0.25;	
		// GameData is a shared instance. Replacing its card lists below also gives any other
		// holder of obj empty lists.
		obj = GameData.getInstance();
		sp = SoundPlay.getInstance();
		// These repeat the field initialisers, so that a repeated init() restores the 2.0 and 10.0
		// intervals.
		Time_Update_Server = 2.0;
		Time_Update_Player = 10.0;
		// Both timers start at their full interval, 2.0 for the server and 10.0 for the player.
		get_update_server=Time_Update_Server;
		get_update_player=Time_Update_Player;
		
		currentNodeContent = new ArrayList<Object>();
		playactioncard = new ArrayList<Object>();
		player = new ArrayList<Object>();
		obj.showcards = new ArrayList<Object>();
		obj.hidecards = new ArrayList<Object>();
		obj.cardbornall = new ArrayList<Object>();
		obj.showcards_brain= new ArrayList<Object>();
		obj.gamestatus="";
		dataxxx=null;
		isUpdated=false;
		pinfo = new PlayerInfo() ;
		isMyLoop=false;
		ply=null;
		ply_sit=0;
		isConnectError=false;
		countConnectError=0;
		elem="";
		txtsecstatus="";
		xcardmove=null;
		cards_del=new ArrayList<Object>();
		exittolobby=false;
		loop_lr=1;
		 isCanUpdate=true;
		isNewData=false;
		isFirstUpdate=true;
		// Each layer is initialised before it is attached, so its scenes_shapes list exists when
		// sprites are added below.
		scene1 = new EEScene().init();
		scene2 = new EEScene().init();
		scene3 = new EEScene().init();	
		scene4 = new EEScene().init();
		scene5 = new EEScene().init();
		scenes_shapes.add(scene1);
		scenes_shapes.add(scene2);
		scenes_shapes.add(scene3);
		// scene5 goes in before scene4, so the seat chip stacks draw above the seats in scene2 but
		// below the popups.
		scenes_shapes.add(scene5);
		// scene4 is added last so that popups draw over everything else. Moving it earlier would
		// let table sprites cover an open popup.
		scenes_shapes.add(scene4);  //up layer
		
		bg_name="bg_play";	
		
		bg  = new EESprite().initWithTexture( GameData.LoadTextureImage("bg_play.png"),341,384 );
		bg.position = Vector2.Vector2Make(0, 0);
		scene1.scenes_shapes.add(bg);
		
		bg_loop  = new EESprite().initWithTexture( GameData.LoadTextureImage("loop_l.png"),500  );
		bg_loop.position = Vector2.Vector2Make(0, 0);
		scene1.scenes_shapes.add(bg_loop);
		headmark  = new EESprite().initWithTexture( GameData.LoadTextureImage("headmark.png"),1000  );
		
		// These action sprites are attached now and hidden at the end of init(), so showing one
		// later only needs a visibility change.
		pok = new EESprite().initWithTexture(GameData.LoadTextureImage("11.png"),350);
		pok.position = Vector2.Vector2Make(0, 0);
		scene1.scenes_shapes.add(pok);
		
		
		reag = new EESprite().initWithTexture(GameData.LoadTextureImage("15.png"),350);
		reag.position = Vector2.Vector2Make(0, 0);
		scene1.scenes_shapes.add(reag);
		
		tuamod = new EESprite().initWithTexture(GameData.LoadTextureImage("10.png"),350);
		tuamod.position = Vector2.Vector2Make(0, 0);
		scene1.scenes_shapes.add(tuamod);
		
		tua3 = new EESprite().initWithTexture(GameData.LoadTextureImage("13.png"),350);
		tua3.position = Vector2.Vector2Make(0, 0);
		scene1.scenes_shapes.add(tua3);
		
		tua2 = new EESprite().initWithTexture(GameData.LoadTextureImage("14.png"),350);
		tua2.position = Vector2.Vector2Make(0, 0);
		scene1.scenes_shapes.add(tua2);
		
		
		// The five bet buttons sit 0.75 apart along y = -1.77, from x = -1.5 to x = 1.5. Only the
		// first starts with its enabled texture; the other four use the "dis" textures.
		betchip1 = new EESprite().initWithTexture(GameData.LoadTextureImage("betchip100.png"),350);
		betchip1.position = Vector2.Vector2Make(-1.5, -1.77);	
		scene1.scenes_shapes.add(betchip1);
		betchip2 = new EESprite().initWithTexture(GameData.LoadTextureImage("betchip200dis.png"),350);
		betchip2.position = Vector2.Vector2Make(-0.75, -1.77);				
		scene1.scenes_shapes.add(betchip2);
		betchip3 = new EESprite().initWithTexture(GameData.LoadTextureImage("betchip300dis.png"),350 );
		betchip3.position = Vector2.Vector2Make(0, -1.77);
		scene1.scenes_shapes.add(betchip3);
		betchip4 = new EESprite().initWithTexture(GameData.LoadTextureImage("betchip400dis.png"),350);
		betchip4.position = Vector2.Vector2Make( 0.75, -1.77);
		scene1.scenes_shapes.add(betchip4);
		betchip5 = new EESprite().initWithTexture(GameData.LoadTextureImage("betchip500dis.png"),350  );
		betchip5.position = Vector2.Vector2Make(1.5, -1.77);	
		scene1.scenes_shapes.add(betchip5);
	
		
		bgloading = new EESprite().initWithTexture( GameData.LoadTextureImage("bgloading.png"),170.66);
		bgloading.position = Vector2.Vector2Make(0, 0);
		rCity = new EESprite().initWithTexture(GameData.LoadTextureImage("city100.png"),350);
		rCity.position = Vector2.Vector2Make(2.5, 1.83);
		scene1.scenes_shapes.add(rCity);
		
		
		// chip and gold counters start at 0, drawn in black
		pinfo_chip = new EESprite().initWithTexture(obj.LoadTextureFromText(
																	String.format("%d", Integer.valueOf(0)),
																	"ChalkboardSE-Light",
																	64,
																	-16777216), 750);
		pinfo_chip.position = Vector2.Vector2Make(-1.85, 1.83);
		scene1.scenes_shapes.add(pinfo_chip);
		pinfo_gold = new EESprite().initWithTexture(obj.LoadTextureFromText(
																	String.format("%d", Integer.valueOf(0)),
																	"ChalkboardSE-Light",
																	64,
																	-16777216), 750);
		pinfo_gold.position = Vector2.Vector2Make(-0.05, 1.83);
		scene1.scenes_shapes.add(pinfo_gold);
		
		txtstatus = new EESprite();
		
		golobby = new EESprite().initWithTexture(GameData.LoadTextureImage("exitlobby1.png"),250 );
		golobby.position = Vector2.Vector2Make(2.6, -1.77);
		scene1.scenes_shapes.add(golobby);
				
		item4 = new EESprite().initWithTexture(GameData.LoadTextureImage("xsticker.png"),350 );
		item4.position = Vector2.Vector2Make(-2.8, -1.77);
		scene1.scenes_shapes.add(item4);
		
		item5 = new EESprite().initWithTexture(GameData.LoadTextureImage("xchat.png"),350 );
		item5.position = Vector2.Vector2Make(-2.5, -1.77);
		scene1.scenes_shapes.add(item5);
		
		// bInvite, bPublic, bStart and imgConnectType are positioned here but not attached to any
		// layer, so they are not drawn by this method.
		bInvite=new EESprite().initWithTexture(GameData.LoadTextureImage("bInvite.png"),500 );
		bInvite.position = Vector2.Vector2Make(-1, -0.5);
		
		bPublic=new EESprite().initWithTexture(GameData.LoadTextureImage("bunPublic.png"),500 );
		bPublic.position = Vector2.Vector2Make(0, -0.5);
		
		bStart=new EESprite().initWithTexture(GameData.LoadTextureImage("keystartpv.png"),500 );
		bStart.position = Vector2.Vector2Make(1, -0.5);
		
		imgConnectType=new EESprite().initWithTexture(GameData.LoadTextureImage("iconudp.png"),400 );
		imgConnectType.position = Vector2.Vector2Make(-2.88, -0.362);
		// each seat opens the player popup on the top layer when tapped
		Player p1 = new Player().init();
		player.add(p1);		
		
		// The callback reads the bg2player field when it runs, not when it is created. bg2player
		// is assigned further down in init(), so it is set before any seat can be tapped.
		p1.callback = new MyCallback2P()
		{
			@Override
			public void callbackCall(String fb_id,String fb_name)
			{
				// The contains check stops a second tap from adding the same popup to the top
				// layer twice while it is already open.
				if(!scene4.scenes_shapes.contains( bg2player))
				{
					sp.PlaySound(sp.click,1f);
					bg2player.RenderImage(fb_id,fb_name);
					scene4.scenes_shapes.add( bg2player);
					// This blocks touches to the rest of the scene while the popup is open. The
					// popup's close callback turns them back on.
					isTouchesAll=false;
					
				}
			}
		};
			
		Player p2 = new Player().init();
		player.add(p2);
		
		p2.callback = new MyCallback2P()
		{
			@Override
			public void callbackCall(String fb_id,String fb_name)
			{
				if(!scene4.scenes_shapes.contains( bg2player))
				{
					sp.PlaySound(sp.click,1f);
					bg2player.RenderImage(fb_id,fb_name);
					scene4.scenes_shapes.add( bg2player);
					isTouchesAll=false;
					
				}
			}
		};
		
		Player p3 = new Player().init();
		player.add(p3);
		p3.callback = new MyCallback2P()
		{
			@Override
			public void callbackCall(String fb_id,String fb_name)
			{
				if(!scene4.scenes_shapes.contains( bg2player))
				{
					sp.PlaySound(sp.click,1f);
					bg2player.RenderImage(fb_id,fb_name);
					scene4.scenes_shapes.add( bg2player);
					isTouchesAll=false;
					
				}
			}
		};
		Player p4 = new Player().init();
		player.add(p4);
		p4.callback = new MyCallback2P()
		{
			@Override
			public void callbackCall(String fb_id,String fb_name)
			{
				if(!scene4.scenes_shapes.contains( bg2player))
				{
					sp.PlaySound(sp.click,1f);
					bg2player.RenderImage(fb_id,fb_name);
					scene4.scenes_shapes.add( bg2player);
					isTouchesAll=false;
					
				}
			}
		};
		
		Player p5 = new Player().init();
		player.add(p5);
		p5.callback = new MyCallback2P()
		{
			@Override
			public void callbackCall(String fb_id,String fb_name)
			{
				if(!scene4.scenes_shapes.contains( bg2player))
				{
					sp.PlaySound(sp.click,1f);
					bg2player.RenderImage(fb_id,fb_name);
					scene4.scenes_shapes.add( bg2player);
					isTouchesAll=false;
					
				}
			}
		};
		
		Player p6 = new Player().init();
		player.add(p6);
		p6.callback = new MyCallback2P()
		{
			@Override
			public void callbackCall(String fb_id,String fb_name)
			{
				if(!scene4.scenes_shapes.contains( bg2player))
				{
					sp.PlaySound(sp.click,1f);
					bg2player.RenderImage(fb_id,fb_name);
					scene4.scenes_shapes.add( bg2player);
					isTouchesAll=false;
					
				}
			}
		};
		
		Player p7 = new Player().init();
		player.add(p7);
		p7.callback = new MyCallback2P()
		{
			@Override
			public void callbackCall(String fb_id,String fb_name)
			{
				if(!scene4.scenes_shapes.contains( bg2player))
				{
					sp.PlaySound(sp.click,1f);
					bg2player.RenderImage(fb_id,fb_name);
					scene4.scenes_shapes.add( bg2player);
					isTouchesAll=false;
					
				}
			}
		};
		
		Player p8 = new Player().init();
		player.add(p8);
		p8.callback = new MyCallback2P()
		{
			@Override
			public void callbackCall(String fb_id,String fb_name)
			{
				if(!scene4.scenes_shapes.contains( bg2player))
				{
					sp.PlaySound(sp.click,1f);
					bg2player.RenderImage(fb_id,fb_name);
					scene4.scenes_shapes.add( bg2player);
					isTouchesAll=false;
					
				}
			}
		};
		
		Player p9 = new Player().init();
		player.add(p9);
		p9.callback = new MyCallback2P()
		{
			@Override
			public void callbackCall(String fb_id,String fb_name)
			{
				if(!scene4.scenes_shapes.contains( bg2player))
				{
					sp.PlaySound(sp.click,1f);
					bg2player.RenderImage(fb_id,fb_name);
					scene4.scenes_shapes.add( bg2player);
					isTouchesAll=false;
					
				}
			}
		};
		
		Player p10 = new Player().init();
		player.add(p10);
		p10.callback = new MyCallback2P()
		{
			@Override
			public void callbackCall(String fb_id,String fb_name)
			{
				if(!scene4.scenes_shapes.contains( bg2player))
				{
					sp.PlaySound(sp.click,1f);
					bg2player.RenderImage(fb_id,fb_name);
					scene4.scenes_shapes.add( bg2player);
					isTouchesAll=false;
					
				}
			}
		};
		
		// The seats are attached in the same p1 to p10 order as the player list, so index 0 in
		// player is p1.
		scene2.scenes_shapes.add(p1);
		scene2.scenes_shapes.add(p2);
		scene2.scenes_shapes.add(p3);
		scene2.scenes_shapes.add(p4);
		scene2.scenes_shapes.add(p5);
		scene2.scenes_shapes.add(p6);
		scene2.scenes_shapes.add(p7);
		scene2.scenes_shapes.add(p8);
		scene2.scenes_shapes.add(p9);
		scene2.scenes_shapes.add(p10);
		
		
		// Each seat has two chip layers, chipscene and chipscenewin. They live in scene5 rather
		// than inside the seat, so they draw above every seat in scene2.
		scene5.scenes_shapes.add(p1.chipscene);
		scene5.scenes_shapes.add(p1.chipscenewin);
		scene5.scenes_shapes.add(p2.chipscene);
		scene5.scenes_shapes.add(p2.chipscenewin);
		scene5.scenes_shapes.add(p3.chipscene);
		scene5.scenes_shapes.add(p3.chipscenewin);
		scene5.scenes_shapes.add(p4.chipscene);
		scene5.scenes_shapes.add(p4.chipscenewin);
		scene5.scenes_shapes.add(p5.chipscene);
		scene5.scenes_shapes.add(p5.chipscenewin);
		scene5.scenes_shapes.add(p6.chipscene);
		scene5.scenes_shapes.add(p6.chipscenewin);
		scene5.scenes_shapes.add(p7.chipscene);
		scene5.scenes_shapes.add(p7.chipscenewin);
		scene5.scenes_shapes.add(p8.chipscene);
		scene5.scenes_shapes.add(p8.chipscenewin);
		scene5.scenes_shapes.add(p9.chipscene);
		scene5.scenes_shapes.add(p9.chipscenewin);
		scene5.scenes_shapes.add(p10.chipscene);
		scene5.scenes_shapes.add(p10.chipscenewin);
		

		// This must be assigned before the scene takes touches, because all ten seat callbacks
		// read it.
		bg2player = new BG2Player().init();
		bg2player.scenePosition=Vector2.Vector2Make(0, -0.15);
		final Play play=this;
		// closing a popup removes it from the top layer and re-enables touches
		bg2player.callback = new MyCallback()
		{
			@Override
			public void callbackCall()
			{
				// The contains check makes closing harmless when the popup is not on the top
				// layer.
				if(play.scene4.scenes_shapes.contains( bg2player))
					play.scene4.scenes_shapes.remove( bg2player);
				// Touches are turned back on even if the popup was already gone, so a close always
				// leaves the scene touchable.
				isTouchesAll=true;
			}
		};		
		
		bg2helpinplay = new BG2HelpInPlay();
		bg2helpinplay.scenePosition=Vector2.Vector2Make(0, 0);
		bg2helpinplay.callback = new MyCallback()
		{
			@Override
			public void callbackCall()
			{
				// Same close rule as the player popup: the popup leaves the top layer and touches
				// are re-enabled.
				if(play.scene4.scenes_shapes.contains( bg2helpinplay))
					play.scene4.scenes_shapes.remove( bg2helpinplay);
				isTouchesAll=true;
			}
		};		
		
		bg2fp = new BG2FriendsPrivate().init();
		bg2fp.scenePosition=Vector2.Vector2Make(0, 0);
		bg2fp.callback = new MyCallback()
		{
			@Override
			public void callbackCall()
			{
				if(play.scene4.scenes_shapes.contains( bg2fp))
					play.scene4.scenes_shapes.remove( bg2fp);
				isTouchesAll=true;
			}
		};		
		
		bg2usesticker = new BG2UseSticker().init();
		bg2usesticker.scenePosition=Vector2.Vector2Make(0, 0);
		bg2usesticker.callback = new MyCallback()
		{
			@Override
			public void callbackCall()
			{
				if(play.scene4.scenes_shapes.contains( bg2usesticker))
					play.scene4.scenes_shapes.remove( bg2usesticker);
				isTouchesAll=true;
			}
		};
		
		// The action sprites and bet buttons start hidden, so nothing playable shows before the
		// first game data arrives.
		pok.visible=false;
		reag.visible=false;
		tuamod.visible=false;
		tua3.visible=false;
		tua2.visible=false;		
		betchip1.visible=false;
		betchip2.visible=false;
		betchip3.visible=false;
		betchip4.visible=false;
		betchip5.visible=false;
		return this;
		
	}
	
	
}
