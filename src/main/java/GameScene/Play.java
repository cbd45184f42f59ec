/*
 * Runs one game table: it polls a game server, rebuilds table state from the XML replies, draws
 * that state each frame and turns taps into server requests. update counts down Time_Update_Server
 * and starts a worker thread that sends UpdateGame through UDPConnect, as a SOAP envelope over UDP
 * or as an HTTP query. The reply lands in UDP.output, moves to dataxxx, and is parsed by
 * parseXMLAndStoreIt, which fills the ten Player seats, the local playactioncard list and the
 * shared GameData lists and fields. The rest of update then places cards, bet chips, action
 * buttons and status text, and handles leaving the room. touchesBegan and FarkDummy send player
 * actions, and both the game thread and worker threads write the GameData singleton and the seat
 * objects.
 */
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
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.List;
import EE.EEAnimation;
import GameClass.TournEventInfo;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import com.quavezo.pokdenghero.Run;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import java.util.Collections;
import java.util.Comparator;
import java.io.BufferedReader;
import java.io.StringReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import Util.httpsData;
import android.graphics.PointF;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.net.URLEncoder;

public class Play extends EEScene{
	
	/**
	 * Baseline y of the local player's hand used by OrderNewCard; a selected card is placed 0.2
	 * above it. init and clearInit both reset it to -1.6.
	 */
	double y_pai;
	double y_deal_pai;
	public Bitmap pai;
	/**
	 * Five sub-layers of this scene. init adds them as 1, 2, 3, 5, 4, so scene5 (seat chip groups)
	 * comes after scene3 (action cards) and scene4, added last, is the top layer for popups and
	 * status text.
	 */
	public EEScene scene1;
	public EEScene scene2;
	public EEScene scene3;
	public EEScene scene4; //top layer
	public EEScene scene5;
	/**
	 * Request target for fetchXML. getData writes both fields and fetchXML reads them, so the two
	 * calls must run as a pair.
	 */
	private String urlString=null;
	private String strData = null;

	public  ArrayList<Object> currentNodeContent;
	public ArrayList<Object> tweets;
	/**
	 * PlayActionCard entries from PlayActionChip elements, kept unique by actionID. update shows
	 * one with step -1 only when no entry has step 0 or more, and the list is emptied while the
	 * game is Starting or Waiting.
	 */
	ArrayList<Object> playactioncard;
	/**
	 * The ten Player seats created in init. Parsing fills and clears these objects in place rather
	 * than replacing them, so callbacks and layer entries that refer to them stay valid.
	 */
	public ArrayList<Object> player;
	public String gamedata;
	 public String parser;
	 /**
	  * Countdowns in seconds. get_update_server triggers a poll when it drops below zero and is
	  * then reset to Time_Update_Server.
	  */
	 public double get_update_server;
	 public double get_update_player;
	/**
	 * Token echoed in every UpdateGame request. It starts at a fixed value in init and clearInit
	 * and is replaced by the text of each reply's LastUpdateData element.
	 */
	private String LastUpdateData;
	private XmlPullParserFactory xmlFactoryObject;
	/**
	 * Shared scratch value. parseXMLAndStoreItOne reads it as the tag name to look for and
	 * overwrites it with that tag's text, getData presets it, and parseXMLAndStoreIt sets it on
	 * each PlayerID start tag.
	 */
	private String xData = "";
	/**
	 * Cleared by parseXMLAndStoreItOne once it reaches the end of the document.
	 */
	public volatile boolean parsingComplete = true;
	String xloadXML;

    EESprite betchip1,betchip2,betchip3,betchip4,betchip5,chip;
	BG2Player bg2player;
	boolean isPublic;

	/**
	 * Objects under construction while parsing. Each one is allocated at its element's start tag,
	 * filled by child end tags and committed at its own end tag, so each is only meaningful
	 * between those two tags.
	 */
	ChatBallon chatballon_tmp;
	/**
	 * Transport for every game request. A worker thread writes its output field with a reply, and
	 * update reads and clears it on the game thread.
	 */
	UDPConnect UDP;

	EditText input;
	String m_Text;
	/**
	 * Card numbers collected inside the card-list element that is open. At that element's closing
	 * tag the numbers are compared with the existing cards to decide what to remove and what to
	 * add.
	 */
	ArrayList<Object> cards_tmp;
	Card xcardmove;
	Vector2 xcardmovepos;
	Vector2 xcardoldpos;
	int cardcount;
	/**
	 * The latest server reply waiting to be parsed. While it is non-null the poll thread sends
	 * nothing, which keeps replies from piling up.
	 */
	String dataxxx;
	/**
	 * One "playerid,sit" string for each PlayerID seen inside the players element. At the closing
	 * players tag, any seat not listed here is cleared.
	 */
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
	/**
	 * Count of consecutive poll ticks that found no connected network. At 10 it sets
	 * isConnectError, and any tick with a connection resets it to 0.
	 */
	int countConnectError;
	/**
	 * Name of the card-list element being parsed, such as Cards or ShowCards. It decides which
	 * list each int value goes to, and closing tags reset it to "".
	 */
	String elem;
	/**
	 * Holds "Players" only between the start and end of the players element, so isReady values are
	 * applied only to seats listed there.
	 */
	String elemReady;
	/**
	 * Seat being filled by the parser. It is set when a PlayerID element closes and cleared when
	 * MyPlayer closes, and while it is null, card ints go to the shared table lists instead of a
	 * seat.
	 */
	Player ply;
	/**
	 * Text currently drawn into txtstatus. update compares against it so that the text texture is
	 * built again only when the wording changes.
	 */
	String txtsecstatus;
	/**
	 * City id whose badge texture is loaded. update reloads the texture only when GameData's
	 * city_id differs from this value.
	 */
	String rCityID;
	EESprite  bgloading;
	Bitmap img;
	/**
	 * Exit request toggled by the exit button. update sends QuitGame only when the game state
	 * allows it, and clears the flag when it does.
	 */
	boolean exittolobby;
	EESprite golobby,gold;
	/**
	 * Last whole second shown in the countdown text, so the label is redrawn once per second
	 * rather than every frame.
	 */
	int txtsec;
	EESprite headmark,pok,tuamod,tua2,tua3,reag,item4,item5,bg,rCity,pinfo_chip,pinfo_gold,pinfo_level,level;
	public EESprite txtstatus;
	EESprite bInvite,bPublic,bStart;
	EESprite imgConnectType;
	/**
	 * Direction texture currently shown: 1 loads loop_l and -1 loads loop_r. Other values from the
	 * server are ignored.
	 */
	int loop_lr;
	/**
	 * Makes sure the turn sound plays once at the start of the local player's turn. It resets when
	 * the turn passes to someone else.
	 */
	boolean isMyLoop;
	/**
	 * Forces the chip and gold labels to be redrawn on the next update. It is set again whenever
	 * the scene is reset.
	 */
	boolean isFirstUpdate;
	/**
	 * Poll interval in seconds for UpdateGame requests, restored into get_update_server after each
	 * poll.
	 */
	double Time_Update_Server = 2.0;
	double Time_Update_Player = 10.0;
	boolean isNewData;
	boolean isDiscardProcess;
	boolean isFarkDummyProcess;
	boolean isSortCard;
	boolean isCanUpdate;
	boolean isSortLeft2Right;
	/**
	 * Scratch list shared by several diff steps in parseXMLAndStoreIt; each step clears it before
	 * use.
	 */
	ArrayList<Object> cards_del;
	String SORT_KEY="sort_key";
	boolean isUpchip;
	/**
	 * One-shot guard so that player info is fetched only once per Ending phase. It is re-armed
	 * when the status becomes Starting.
	 */
	boolean isUpMyInfo;
	boolean isUpdated;
	/**
	 * Seat number from the most recent SitPosition element. The PlayerID that follows uses it, so
	 * SitPosition must come before PlayerID in the reply.
	 */
	int ply_sit;
	BG2HelpInPlay bg2helpinplay;
	EESprite help;
	BG2FriendsPrivate bg2fp;
	BG2UseSticker bg2usesticker;
	/**
	 * One-shot guard for the per-round kick and low-chip check. It is re-armed at Starting and
	 * after fresh player info arrives.
	 */
	boolean isQuaitLostChip;
	/**
	 * One-shot guard so the room-closed exit runs only once. Starting re-arms it, and so does the
	 * init that the exit itself calls.
	 */
	boolean isQuaitRoomClose;
	boolean isConnectError;
	/**
	 * Set by the parser after countError reaches 5, which makes update leave the room.
	 */
	boolean isRoomCloses;
	/**
	 * Counts replies that carry no game; see the start-tag handling in parseXMLAndStoreIt.
	 */
	int countError;
	/**
	 * HTTP client built on the first call to getData2 and reused by later calls.
	 */
	HttpClient client = null;
	/**
	 * UDP requests sent since the last reply arrived. When it reaches 3, update switches the
	 * transport to HTTP.
	 */
	int countConnectUDPTCP;
	/**
	 * Builds the table at once, so a new Play is ready for update and touches without a separate
	 * init call.
	 */
	public Play()
	{
		init();
		 
	}
	/**
	 * Builds every sprite, the ten seats, the popups and the five layers, and resets the polling
	 * and round state. update calls it again after clearing scenes_shapes when the player leaves a
	 * room, which is why that list is emptied first: otherwise the layers would be added twice.
	 */
	@Override
	public Play init()
	{
		// A new transport is made on every init, while clearInit closes and keeps the existing
		// one.
		UDP = new UDPConnect();
		countConnectUDPTCP=0;
		countError=0;
		isQuaitLostChip=true;
		isQuaitRoomClose=true;
		isUpMyInfo=true;
		isUpchip=true;
		
		// The first request sends this fixed starting token; every later request sends the token
		// from the previous reply.
		LastUpdateData="1234";
		isPublic=false;
		cardcount=0;
		isRoomCloses=false;
		rCityID="";
		y_pai = -1.6;
		y_deal_pai= -0.25;	
		obj = GameData.getInstance();
		sp = SoundPlay.getInstance();
		Time_Update_Server = 2.0;
		Time_Update_Player = 10.0;
		// Both countdowns start at their full interval, so the first poll goes out about two
		// seconds after init.
		get_update_server=Time_Update_Server;
		get_update_player=Time_Update_Player;
		
		currentNodeContent = new ArrayList<Object>();
		playactioncard = new ArrayList<Object>();
		player = new ArrayList<Object>();
		// The shared GameData lists are replaced with new empty lists here, whereas clearInit
		// empties the existing lists in place.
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
		scene1 = new EEScene().init();
		scene2 = new EEScene().init();
		scene3 = new EEScene().init();	
		scene4 = new EEScene().init();
		scene5 = new EEScene().init();
		scenes_shapes.add(scene1);
		scenes_shapes.add(scene2);
		scenes_shapes.add(scene3);
		scenes_shapes.add(scene5);
		scenes_shapes.add(scene4);  //up layer
		
		bg_name="bg_play";	
		
		bg  = new EESprite().initWithTexture( GameData.LoadTextureImage("bg_play.png"),341,384 );
		bg.position = Vector2.Vector2Make(0, 0);
		scene1.scenes_shapes.add(bg);
		
		bg_loop  = new EESprite().initWithTexture( GameData.LoadTextureImage("loop_l.png"),500  );
		bg_loop.position = Vector2.Vector2Make(0, 0);
		scene1.scenes_shapes.add(bg_loop);
		// Marks the head card. It is not placed in any layer here; update adds it next to the
		// matching show card and removes it when that card is gone.
		headmark  = new EESprite().initWithTexture( GameData.LoadTextureImage("headmark.png"),1000  );
		
		// Five action buttons, all hidden at the end of init. update positions them and shows them
		// from the local hand's score and the turn step, and touchesBegan maps them to PokGame,
		// DealGame, CheckAllGame, Check3Game and PassDealGame in that order.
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
		
		
		// Bet buttons in a row at y -1.77, x from -1.5 to 1.5 in steps of 0.75. update swaps their
		// textures to match the current bet and shows them only while the game is Starting or
		// Waiting.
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
		// City badge in the top right. update swaps its texture when the room's city changes.
		rCity = new EESprite().initWithTexture(GameData.LoadTextureImage("city100.png"),350);
		rCity.position = Vector2.Vector2Make(2.5, 1.83);
		scene1.scenes_shapes.add(rCity);
		
		
		// chip and gold counters start at 0, drawn in black
		pinfo_chip = new EESprite().initWithTexture(obj.LoadTextureFromText(
																	String.format("%d", Integer.valueOf(0)),
																	"ChalkboardSE-Light",
																	64,
																	Color.BLACK), 750);
		pinfo_chip.position = Vector2.Vector2Make(-1.85, 1.83);
		scene1.scenes_shapes.add(pinfo_chip);
		pinfo_gold = new EESprite().initWithTexture(obj.LoadTextureFromText(
																	String.format("%d", Integer.valueOf(0)),
																	"ChalkboardSE-Light",
																	64,
																	Color.BLACK), 750);
		pinfo_gold.position = Vector2.Vector2Make(-0.05, 1.83);
		scene1.scenes_shapes.add(pinfo_gold);
		
		// Empty sprite that update draws status text into and places on scene4.
		txtstatus = new EESprite();
		
		// Exit toggle. touchesBegan flips exittolobby and swaps between the two textures to show
		// the pending state.
		golobby = new EESprite().initWithTexture(GameData.LoadTextureImage("exitlobby1.png"),250 );
		golobby.position = Vector2.Vector2Make(2.6, -1.77);
		scene1.scenes_shapes.add(golobby);
				
		// Sticker, chat and help buttons. touchesBegan hit-tests these three with
		// positionOriginalDraw rather than position.
		item4 = new EESprite().initWithTexture(GameData.LoadTextureImage("xsticker.png"),350 );
		item4.position = Vector2.Vector2Make(-2.8, -1.77);
		scene1.scenes_shapes.add(item4);
		
		item5 = new EESprite().initWithTexture(GameData.LoadTextureImage("xchat.png"),350 );
		item5.position = Vector2.Vector2Make(-2.5, -1.77);
		scene1.scenes_shapes.add(item5);
		
		help = new EESprite().initWithTexture(GameData.LoadTextureImage("xhelp.png"),350 );
		help.position = Vector2.Vector2Make(-2.2, -1.77);
		scene1.scenes_shapes.add(help);
		
		// Private-room controls, kept out of every layer here. update adds them to scene2 only in
		// a private room that is Waiting.
		bInvite=new EESprite().initWithTexture(GameData.LoadTextureImage("bInvite.png"),500 );
		bInvite.position = Vector2.Vector2Make(-1, -0.5);
		
		bPublic=new EESprite().initWithTexture(GameData.LoadTextureImage("bunPublic.png"),500 );
		bPublic.position = Vector2.Vector2Make(0, -0.5);
		
		bStart=new EESprite().initWithTexture(GameData.LoadTextureImage("keystartpv.png"),500 );
		bStart.position = Vector2.Vector2Make(1, -0.5);
		
		// Connection-type icon. The poll thread shows it while requests go over UDP and removes it
		// for HTTP.
		imgConnectType=new EESprite().initWithTexture(GameData.LoadTextureImage("iconudp.png"),400 );
		imgConnectType.position = Vector2.Vector2Make(-2.88, -0.362);
		// each seat opens the player popup on the top layer when tapped
		Player p1 = new Player().init();
		player.add(p1);		
		
		p1.callback = new MyCallback2P()
		{
			@Override
			public void callbackCall(String fb_id,String fb_name)
			{
				// The contains check stops a second tap from adding the popup twice. Setting
				// isTouchesAll to false stops touchesBegan's own handling until the popup's close
				// callback sets it back.
				if(!scene4.scenes_shapes.contains( bg2player))
				{
					sp.PlaySound(sp.click,1f);
					bg2player.RenderImage(fb_id,fb_name);
					scene4.scenes_shapes.add( bg2player);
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
		
		// Seats draw on scene2 in this order. During play, update moves the local seat to the end
		// of the list.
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
		
		
		// Each seat's two chip groups go on scene5 rather than with the seat, so chips draw above
		// every seat and every action card.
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
		

		// One player popup is shared by all ten seats; RenderImage refills it with the tapped
		// seat's data before it is shown.
		bg2player = new BG2Player().init();
		bg2player.scenePosition=Vector2.Vector2Make(0, -0.15);
		// The callbacks below reach the layers through play.
		final Play play=this;
		// closing a popup removes it from the top layer and re-enables touches
		bg2player.callback = new MyCallback()
		{
			@Override
			public void callbackCall()
			{
				if(play.scene4.scenes_shapes.contains( bg2player))
					play.scene4.scenes_shapes.remove( bg2player);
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
		
		// All action and bet buttons start hidden; update decides each frame which ones to show.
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
	
	

    
    /**
     * Resets the per-room state without rebuilding sprites or layers. It closes the UDP transport
     * and empties the shared GameData card lists in place, but replaces player with a new empty
     * list instead of clearing the seats.
     */
    public void clearInit(){
    	UDP.Close();
    	countConnectUDPTCP = 0;
    	countError = 0;
    	isQuaitLostChip = true;
    	isQuaitRoomClose = true;
		isUpMyInfo = true;
    	isUpchip = true;
    	LastUpdateData = "1234";
    	cardcount = 0;
		isPublic = false;
		isRoomCloses = false;
		y_pai = -1.6;	
		y_deal_pai = -0.25;
		get_update_server = Time_Update_Server;
		currentNodeContent = new ArrayList<Object>();
		playactioncard.clear();
		player  = new ArrayList<Object>();
		obj.showcards.clear();
		obj.hidecards.clear();
		obj.cardbornall.clear();
		obj.showcards_brain.clear();
		obj.gamestatus = ""; 
    	 dataxxx = null;
    	 isUpdated = false;
    	 isMyLoop = false;
    	 ply = null;
    	 ply_sit = 0;
    	isConnectError = false ;
    	 countConnectError = 0;
    	 elem = "";
    	 txtsecstatus = "";
    	 xcardmove = null;
		 rCityID="";
		 cards_del.clear();
		 exittolobby = false;
		 loop_lr = 1;
		 isCanUpdate =true;
		 isNewData = false;
		 this.isFirstUpdate = true;
	}

	/**
	 * Hand score: each card's rank is cardno/10; ranks 10 to 13 count 0, rank 14 counts 1 and
	 * other ranks count at face value, and the sum is taken modulo 10. Example: 92 and 143 give
	 * 9+1=10, so 0; 72 and 53 give 7+5=12, so 2. An empty list scores 0.
	 */
	public int checkscore(List<Card> card){
		int x = 0;
		for(Card x_card : card){
			int i = x_card.cardno/10;
				if (i>=10 && i<=13){			    i = 0;				}
				if (i==14){i = 1;} //เปลี่ยน A เป็น 1
			x += i;
		}
		return x % 10;
	}
	/**
	 * Returns 2 when the first two cards share cardno%10 or cardno/10, otherwise 1. Example: 72
	 * and 52 share 2 and give 2, 72 and 73 share 7 and give 2, 72 and 53 give 1. It needs at least
	 * two cards, or get(1) throws.
	 */
	public int checkscoreMuti(List<Card> card){
		int i =1;
		int card1 = card.get(0).cardno;
		int card2 =   card.get(1).cardno;
			if(card1%10 == card2%10){
				i = 2;
			}else if(card1/10 == card2/10){
				i = 2;
			}
		return i;
	}
	
	/**
	 * Maps a city id to its stake as a long. A bare tier name equals its ".1" level, each ".n"
	 * multiplies the tier base by n, and any other id, including "city1m", falls back to 100.
	 * Example: "city1k.3" gives 3000. A null id throws.
	 */
	public long getRoomCity(String CityID){
		long i = 100l;
		  if (CityID.equals("city100.1") || CityID.equals("city100")){	    i=100l;				}
		  else if (CityID.equals("city100.2")){	    i=200l;				}
		  else if (CityID.equals("city100.3")){	    i=300l;				}
		  else if (CityID.equals("city100.4")){	    i=400l;				}
		  else if (CityID.equals("city100.5")){	    i=500l;				}
		  else if (CityID.equals("city1k.1") || CityID.equals("city1k")){	    i=1000l;				}
		  else if (CityID.equals("city1k.2")){	    i=2000l;				}
		  else if (CityID.equals("city1k.3")){	    i=3000l;				}
		  else if (CityID.equals("city1k.4")){	    i=4000l;				}
		  else if (CityID.equals("city1k.5")){	    i=5000l;				}
		  else if (CityID.equals("city10k.1") || CityID.equals("city10k")){	    i=10000l;				}
		  else if (CityID.equals("city10k.2")){	    i=20000l;				}
		  else if (CityID.equals("city10k.3")){	    i=30000l;				}
		  else if (CityID.equals("city10k.4")){	    i=40000l;				}
		  else if (CityID.equals("city10k.5")){	    i=50000l; }
		  else if (CityID.equals("city100k.1") || CityID.equals("city100k")){	    i=100000l;				}
		  else if (CityID.equals("city100k.2")){	    i=200000l;				}
		  else if (CityID.equals("city100k.3")){	    i=300000l;				}
		  else if (CityID.equals("city100k.4")){	    i=400000l;				}
		  else if (CityID.equals("city100k.5")){	    i=500000l; }
		  return i;
	}

	

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when there is no
     * connectivity service or no network info; the poll thread uses the result to count connection
     * errors.
     */
    public boolean isConnectingToInternet(){
	// check for Internet status
        ConnectivityManager connectivity = (ConnectivityManager) obj.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity != null)
                {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                        if (info != null)
                            for (int i = 0; i < info.length; i++)
                                if (info[i].getState() == NetworkInfo.State.CONNECTED)
                                {
                                        return true;
                                }
	 }
     return false;
    }

	
	@Override
	public void update(double dt) { 
		super.update(dt);
		
		// The turn clock is kept in milliseconds and dt is in seconds. Example: a 0.016 s frame
		// removes 16 ms. Each reply's PlayerTimeInterval resets it to the server's value.
		obj.player_play_time -= 1000.0*dt;
		
		if(get_update_server>= 0){
			get_update_server-=dt;
		}

		if(get_update_player>= 0){
			get_update_player-=dt;
		}
		
		// When the countdown passes zero it is reset first, so exactly one poll thread starts per
		// interval, even if a frame is long.
		if(get_update_server<0){
			get_update_server = Time_Update_Server;
			
			new Thread(new Runnable() {
				public void run() {
					try {
						// A request goes out only when no reply is waiting to be parsed and no
						// other poll thread is marked busy, so ticks that find a request in flight
						// send nothing.
						if(dataxxx==null&&!isUpdated){
							isUpdated = true;	
							xData = "";						
							
							// UDP requests are SOAP envelopes that carry the server address,
							// player id, game id and the last token; the HTTP branch sends the
							// same three values as query parameters.
							String gdata = String.format("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/UpdateGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><UpdateGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID><LastUpdateData>%s</LastUpdateData></UpdateGame></s:Body></s:Envelope>",
								obj.server_gamerun,obj.player_id,obj.game_id,LastUpdateData);					
							
							// Each UDP send is counted, and the count resets when a reply arrives.
							// This lets update detect UDP replies that never come.
							if(obj.isUserUDP){
								UDP.getUDP(obj.server_gamerun, gdata);
								countConnectUDPTCP++;
								
								if(!scene1.scenes_shapes.contains(imgConnectType)){
									scene1.scenes_shapes.add(imgConnectType);
								}
	
							}else{								
								String datau = String.format("playerid=%s&gameid=%s&LastUpdateData=%s",obj.player_id,obj.game_id,LastUpdateData);							
								UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/UpdateGame",obj.server_gamerun), datau);
								
								if(scene1.scenes_shapes.contains(imgConnectType)){
									scene1.scenes_shapes.remove(imgConnectType);
								}
							}
														
							// Only consecutive failures add up: one tick with a connection sets
							// the count back to 0, and the tenth failure in a row marks a
							// connection error.
							if(!isConnectingToInternet()){
								countConnectError++;
								if(countConnectError>=10){
									isConnectError = true;
								}
							}else{
								countConnectError=0;
							}
							isUpdated = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			
		}
		
		
		// A reply is taken from the transport on the game thread. If at least one UDP send was
		// pending, UDP is marked usable, and the send count resets.
		if(UDP.output!=null){
			dataxxx = UDP.output;
			UDP.output = null;
			if(countConnectUDPTCP>=1){
				obj.isCanUserUDP=true;
			}
			countConnectUDPTCP = 0;
		}
		
		// Three unanswered UDP sends switch the transport to HTTP. Example: at one poll every 2
		// seconds, that happens about 6 seconds after the last UDP reply.
		if(countConnectUDPTCP>=3){
			obj.isUserUDP = false;
			countConnectUDPTCP = 0;
		}
		
		// Parsing runs here on the game thread. Clearing dataxxx and isUpdated afterwards lets the
		// next tick send a new poll, even if the reply failed to parse.
		if(dataxxx!=null){
			gamedata = "";
	        try {
				InputStream stream = new ByteArrayInputStream(dataxxx.getBytes());					
				
				xmlFactoryObject = XmlPullParserFactory.newInstance();
				XmlPullParser myparser = xmlFactoryObject.newPullParser();
				myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
				myparser.setInput(stream, null);
				
				this.parseXMLAndStoreIt(myparser);
				stream.close();
			
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			dataxxx = null;
			isUpdated = false;
	
		}
		
		
		// A lost connection sends the app back to login: room and player data in GameData are
		// reset, the timers are set to fire at once, and a dialog is posted to the UI thread.
		// clearInit also clears isConnectError, so this block runs only once.
		if(isConnectError){
			this.obj.game_id = "";
			this.obj.city_id = "";
			this.obj.loop_name = "login";
			
			this.obj.myInfo = new PlayerInfo();
			this.obj.myTourInfo = new TournEventInfo();
			this.obj.myFrinedInfo = new TournEventInfo();
			
			this.obj.isNewMyInfo = false;
			this.obj.isNewMyTourInfo = false;
			this.obj.isNewmyFrinedInfo = false;
			this.obj.isDelTourEvent = false;
			
			this.obj.get_updatetimetourevent_server = -0.1;
			this.obj.get_updatetimemyFrinedInfo_server = -0.1;
			
			isFirstUpdate = true;
			
			this.clearInit();
			
			((Run)(obj.context)).runOnUiThread(new Runnable() {
			@Override
				public void run() {
					try {
	    		        AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
	    		        alertDialog.setTitle("คุณได้ออกจากห้อง");
	    		        alertDialog.setMessage("การติดต่อกับเซิฟเวอร์มีข้อผิดพลาด");
	    	           alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	    	               public void onClick(DialogInterface dialog, int which) {
	    	               } 
	    	           }); 	        
	    	           alertDialog.show();
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
				}
			});
			
		}
		
		
		// New show cards are placed on scene1 at x = 0.2*-(n/2) + 0.2*slot + 0.2, y 0.24, where n
		// is the show-card count. Example with n=4: slot 1 is at 0.0 and slot 4 at 0.6.
		// indexshowcard stays 0 unless something was added this frame.
		int indexshowcard = 0;
		boolean isHasHeadcard = false;
		int slot = 1;
		try {
			for(Object ob : this.obj.showcards){
				Card zc = (Card)ob;
				if(!this.scene1.scenes_shapes.contains(zc)){
					zc.position = Vector2.Vector2Make(0.2*-(this.obj.showcards.size()/2.0)+0.2*slot+0.2, 0.24);
					this.scene1.scenes_shapes.add(zc);
					indexshowcard = this.scene1.scenes_shapes.size();
				}
				
				// The head mark sits 0.11 left of and below the card whose number equals
				// GameData's headcard, and it is added only once.
				if(zc.cardno == this.obj.headcard){
					if(!this.scene1.scenes_shapes.contains(headmark)){
						headmark.position = Vector2.Vector2Make(0.2*-(this.obj.showcards.size()/2.0)+0.2*slot+0.2-0.11,0.044999999999999984);
						
						this.scene1.scenes_shapes.add(headmark);
						indexshowcard = this.scene1.scenes_shapes.size();
					}
					isHasHeadcard = true;
				}
				slot++;
			}		
			
			// Any card on scene1 that is no longer in showcards is removed in one pass, after the
			// loop, so scenes_shapes is not changed while it is being walked.
			List<Card> del_card = new ArrayList<Card>();
			for(Object obja : this.scene1.scenes_shapes){
				if(Card.class.isInstance(obja)){
					Card zc = (Card)obja;
					if(!(this.obj.showcards.contains(zc))){
						del_card.add(zc);
					}
				}
			}
			
			if(del_card.size()>0){
				this.scene1.scenes_shapes.removeAll(del_card);
			}
			
		}catch (Exception e) {
		}
		
		// The head mark is removed when no current show card is the head card.
		if(isHasHeadcard==false){
			if(this.scene1.scenes_shapes.contains(headmark)){
				this.scene1.scenes_shapes.remove(headmark);
			}
		}
		
		
		
		// Every card on scene1 is then animated toward a slot spaced 0.12 apart, raised to y 0.44
		// if selected and at 0.24 otherwise. Example with n=4, slot 1: -0.24+0.12+0.2 = 0.08.
		// positionDelta is target minus current position, and clearing animations first keeps only
		// the newest move.
		slot = 1;
		for(Object ob : this.scene1.scenes_shapes){
				
			if(Card.class.isInstance(ob)){
				Card xc = (Card)ob;
				if(xc.selected){
					EEAnimation moveRightAnimation = new EEAnimation().init();
					moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.12*-(this.obj.showcards.size()/2.0)+0.12*slot+0.2, 0.44), xc.position);
					moveRightAnimation.duration = 0.15;
	
					xc.animations.clear();
					xc.animations.add(moveRightAnimation);
	
					if(xc.cardno == this.obj.headcard){
						EEAnimation moveRightAnimation1 = new EEAnimation().init();
						moveRightAnimation1.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.12*-(this.obj.showcards.size()/2.0)+0.12*slot+0.2-0.11,0.245), headmark.position);
						moveRightAnimation1.duration = 0.15;

						headmark.animations.clear();
						headmark.animations.add(moveRightAnimation1);
					}
				}else{
					EEAnimation moveRightAnimation = new EEAnimation().init();
					moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.12*-(this.obj.showcards.size()/2.0)+0.12*slot+0.2, 0.24), xc.position);
					moveRightAnimation.duration = 0.15;

					xc.animations.clear();
					xc.animations.add(moveRightAnimation);

					if(xc.cardno == this.obj.headcard){
						EEAnimation moveRightAnimation1 = new EEAnimation().init();
						moveRightAnimation1.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.12*-(this.obj.showcards.size()/2.0)+0.12*slot+0.2-0.11,0.044999999999999984), headmark.position);
						moveRightAnimation1.duration = 0.15;

						headmark.animations.clear();
						headmark.animations.add(moveRightAnimation1);
					}
				}
				slot++;
			}
		}

		// free seat numbers for the empty player slots
		List<String> freeSeats = new ArrayList<String>();
		freeSeats.add("1");freeSeats.add("2");freeSeats.add("3");freeSeats.add("4");freeSeats.add("5");freeSeats.add("6");freeSeats.add("7");freeSeats.add("8");freeSeats.add("9");freeSeats.add("10");
		// Every occupied seat removes its own number from freeSeats. Example: with seats 3 and 7
		// taken, freeSeats is 1,2,4,5,6,8,9,10, and the empty slots below take those numbers in
		// list order.
		for(Object ob : this.player){
			Player xc = (Player)ob;
			if(!xc.playerid.equals("")){
				freeSeats.remove(String.valueOf(xc.sitposition));
			}
		}

		// Empty slots take the lowest free seats in list order. This needs no more empty slots
		// than free seats, or freeSeats.get(0) throws.
		for(Object ob : this.player){
			Player xc = (Player)ob;
			if(xc.playerid.equals("")){
				xc.sitposition = Integer.valueOf(freeSeats.get(0));
				freeSeats.remove(0);
			}
		}
		
		// If several seats share the local seat number, the last one in list order is used.
		Player my_player = null;
		for(Object ob : this.player){
			Player zc = (Player)ob;
			if(zc.sitposition == this.obj.my_sitposition){
				my_player = zc;
			}
		}
			
		// In a private room, the start, invite and public buttons are shown only while Waiting.
		// The public button's texture follows isPublic, which comes from the isPrivateOpenPublic
		// element.
		if(this.obj.isPrivete){
			if(this.obj.gamestatus.equals("Waiting")){
				if(!this.scene2.scenes_shapes.contains(this.bInvite)){
					this.scene2.scenes_shapes.add(this.bInvite);				
				}
				if(!this.scene2.scenes_shapes.contains(this.bPublic)){
					this.scene2.scenes_shapes.add(this.bPublic);				
				}
				if(!this.scene2.scenes_shapes.contains(this.bStart)){
					this.scene2.scenes_shapes.add(this.bStart);				
				}
			}else{
				if(this.scene2.scenes_shapes.contains(this.bInvite)){
					this.scene2.scenes_shapes.remove(this.bInvite);				
				}
				if(this.scene2.scenes_shapes.contains(this.bPublic)){
					this.scene2.scenes_shapes.remove(this.bPublic);				
				}
				if(this.scene2.scenes_shapes.contains(this.bStart)){
					this.scene2.scenes_shapes.remove(this.bStart);				
				}
			}
			
			if(isPublic){
				bPublic.setWithTexture(GameData.LoadTextureImage(String.format("bPublic.png")), 500);
			}else{
				bPublic.setWithTexture(GameData.LoadTextureImage(String.format("bunPublic.png")), 500);
			}
		}
		
		// The badge is reloaded only when the city changes. Ids other than the five listed keep
		// the current texture but are still recorded, so no reload is attempted again until the id
		// changes.
		if(!this.obj.city_id.equals(this.rCityID)){
			if(this.obj.city_id.equals("city100")){
				this.rCity.setWithTexture(GameData.LoadTextureImage(String.format("city100.png")), 350);	
			}else
			if(this.obj.city_id.equals("city1k")){
				this.rCity.setWithTexture(GameData.LoadTextureImage(String.format("city1k.png")), 350);	
			}else
			if(this.obj.city_id.equals("city10k")){
				this.rCity.setWithTexture(GameData.LoadTextureImage(String.format("city10k.png")), 350);	
			}else
			if(this.obj.city_id.equals("city100k")){
				this.rCity.setWithTexture(GameData.LoadTextureImage(String.format("city100k.png")), 350);	
			}else
			if(this.obj.city_id.equals("city1m")){
				this.rCity.setWithTexture(GameData.LoadTextureImage(String.format("city1m.png")), 350);	
			}
			this.rCityID = this.obj.city_id;
		}
		
		// While Playing, once a show card has been added this frame, the local seat and its two
		// chip groups are moved to the ends of their layers so they draw on top. The index check
		// skips the move when the seat is already last.
		if(my_player!=null){
			if(this.obj.gamestatus.equals("Playing")){
				if(indexshowcard>0){
					if(this.scene2.scenes_shapes.indexOf(my_player) != this.scene2.scenes_shapes.size() - 1){
						if(this.scene2.scenes_shapes.contains(my_player)){
							this.scene2.scenes_shapes.remove(my_player);
							this.scene5.scenes_shapes.remove(my_player.chipscene);
							this.scene5.scenes_shapes.remove(my_player.chipscenewin);
						}
						
						this.scene2.scenes_shapes.add(my_player);		
						this.scene5.scenes_shapes.add(my_player.chipscene);
						this.scene5.scenes_shapes.add(my_player.chipscenewin);
					}
					
				}
				
			}
		}
		
		// The action cards act as a queue: a waiting entry with step -1 is rendered and added to
		// scene3 only when no entry has step 0 or more. If several are waiting, the last one in
		// list order is chosen.
		boolean isRun = false;
		PlayActionCard pac = null;
		for(Object ob : this.playactioncard){
			PlayActionCard pac2 = (PlayActionCard)ob;
			if(pac2.step>=0){
				isRun = true;
			}
			if(pac2.step==-1){
				pac = pac2;
			}
		}
		
		if(isRun==false&&pac!=null){
			pac.RenderImage();
			
			this.scene3.scenes_shapes.add(pac);
		}
		
		// The chip and gold labels are built again as grouped numbers. Example: 1234567 becomes
		// "1,234,567". The poll thread and the Ending fetch set isNewMyInfo to request this.
		if(isFirstUpdate||this.obj.isNewMyInfo){
			isFirstUpdate = false;
			this.obj.isNewMyInfo = false;
			
			this.pinfo_chip.clearTexture();
  			this.pinfo_chip.setWithTexture(this.obj.LoadTextureFromText(String.format("%,d",this.obj.myInfo.chips), "ChalkboardSE-Bold", 64, Color.BLACK), 600);
  			
			this.pinfo_gold.clearTexture();
  			this.pinfo_gold.setWithTexture(this.obj.LoadTextureFromText(String.format("%,d",this.obj.myInfo.Golds), "ChalkboardSE-Bold", 64, Color.BLACK), 600);
  			
		}
		
		// Only the values 1 and -1 are accepted from the server; anything else leaves the current
		// direction texture in place.
		if(this.obj.gameloop_lr != loop_lr){
			if(this.obj.gameloop_lr==1 || this.obj.gameloop_lr==-1){
				loop_lr = this.obj.gameloop_lr;
				if(loop_lr==1){
					this.bg_loop.setWithTexture(GameData.LoadTextureImage(String.format("loop_l.png")), 500);
				}else{
					this.bg_loop.setWithTexture(GameData.LoadTextureImage(String.format("loop_r.png")), 500);
				}
			}
		}
			
		// In Ending, player info is fetched once on a worker thread. It is accepted only if
		// PlayerID is not blank, which also flags the labels for redraw and re-arms the low-chip
		// check.
		if(this.obj.gamestatus.equals("Ending")){	
			if(isUpMyInfo){
				isUpMyInfo = false;

				new Thread(new Runnable() {
					public void run() {
						Log.i("Thread", "*****11");
						try {
							PlayerInfo ptmp = new PlayerInfo();								
							String datau = String.format("playerid=%s&updatetime=%s",obj.player_id,obj.myInfo.last_time_update);							
							ptmp.getDataFromUrl(String.format("http://%s/ServerPlayer.asmx/GetPlayerInfo3",obj.server_playerinfo), datau);
							
							if(!ptmp.PlayerID.trim().equals("")){
								obj.isNewMyInfo = true;
								obj.myInfo = ptmp;	
								isQuaitLostChip = true;
							}
						
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
				
			}
		}else
		if((this.obj.gamestatus.equals("Starting") || this.obj.gamestatus.equals("Waiting")) && this.obj.my_sitposition != 10){	
				
			// Outside seat position 10, the Starting and Waiting phases clear the round's action
			// queue and show-card numbers, then set up the bet buttons once, while they are
			// hidden.
			if(playactioncard.size()>0){
				playactioncard.clear();
			}
			
			if(obj.showcards_brain.size()>0){
				obj.showcards_brain.clear();
			}
			
			if(!this.betchip1.visible){
				// The bet defaults to 100 when no seat carries the local player id.
				long youbet = 100;
				for(Object ob : this.player){
					Player xc = (Player)ob;
					if(xc.playerid.equals(obj.player_id)){
						youbet = xc.chipsBet;
					}
				}
				
				// The bet is shortened for texture names using integer division. Example: 500
				// stays "500", 2000 becomes "2k", 1500 becomes "1k", 3000000 becomes "3m".
				String yb = String.valueOf(youbet);
				if(youbet>=1000000){
					yb = String.valueOf(youbet/1000000)+"m";
				}else
				if(youbet>=1000){
					yb = String.valueOf(youbet/1000)+"k";
				}else{
					yb = String.valueOf(youbet);
				}

				String bc1 = "";
				String bc2 = "";
				String bc3 = "";
				String bc4 = "";
				String bc5 = "";
				
				// The leading digit picks the active button; the other four replace every copy of
				// that digit and add "dis". Example: "2k" gives 1kdis, 2k, 3kdis, 4kdis and 5kdis.
				// A leading digit from 6 to 9 leaves all five names empty.
				if(yb.indexOf("1")==0){
					bc1 = yb;
					bc2 = yb.replace("1", "2")+"dis";
					bc3 = yb.replace("1", "3")+"dis";
					bc4 = yb.replace("1", "4")+"dis";
					bc5 = yb.replace("1", "5")+"dis";
				}else
				if(yb.indexOf("2")==0){
					bc1 = yb.replace("2", "1")+"dis";
					bc2 = yb;
					bc3 = yb.replace("2", "3")+"dis";
					bc4 = yb.replace("2", "4")+"dis";
					bc5 = yb.replace("2", "5")+"dis";
				}else
				if(yb.indexOf("3")==0){
					bc1 = yb.replace("3", "1")+"dis";
					bc2 = yb.replace("3", "2")+"dis";
					bc3 = yb;
					bc4 = yb.replace("3", "4")+"dis";
					bc5 = yb.replace("3", "5")+"dis";
				}else
				if(yb.indexOf("4")==0){
					bc1 = yb.replace("4", "1")+"dis";
					bc2 = yb.replace("4", "2")+"dis";
					bc3 = yb.replace("4", "3")+"dis";
					bc4 = yb;
					bc5 = yb.replace("4", "5")+"dis";
				}else
				if(yb.indexOf("5")==0){
					bc1 = yb.replace("5", "1")+"dis";
					bc2 = yb.replace("5", "2")+"dis";
					bc3 = yb.replace("5", "3")+"dis";
					bc4 = yb.replace("5", "4")+"dis";
					bc5 = yb;
				}
				
				this.betchip1.setWithTexture(GameData.LoadTextureImage(String.format("betchip%s.png",bc1)), 350);
				this.betchip2.setWithTexture(GameData.LoadTextureImage(String.format("betchip%s.png",bc2)), 350);
				this.betchip3.setWithTexture(GameData.LoadTextureImage(String.format("betchip%s.png",bc3)), 350);
				this.betchip4.setWithTexture(GameData.LoadTextureImage(String.format("betchip%s.png",bc4)), 350);
				this.betchip5.setWithTexture(GameData.LoadTextureImage(String.format("betchip%s.png",bc5)), 350);
				
				this.betchip1.visible = true;
				this.betchip2.visible = true;
				this.betchip3.visible = true;
				this.betchip4.visible = true;
				this.betchip5.visible = true;
			}
		}else{
			// Outside those phases, or for seat position 10, the bet buttons are hidden.
			if(this.betchip1.visible){
				this.betchip1.visible = false;
				this.betchip2.visible = false;
				this.betchip3.visible = false;
				this.betchip4.visible = false;
				this.betchip5.visible = false;
			}
		}
		
		// Starting re-arms every one-shot guard for the coming round.
		if(this.obj.gamestatus.equals("Starting")){
			isUpchip=true;
			isUpMyInfo=true;
			isQuaitLostChip = true;
			isQuaitRoomClose = true;
		}
		
		// The timeout sound plays while it is the local player's turn and less than 7000 ms
		// remain, and stops in every other case.
		if(this.obj.gamestatus.equals("Playing")){
			if(this.obj.player_id.equals(this.obj.player_id_play)&&this.obj.player_play_time<7000){
				if(!sp.IsPlaySound(this.sp.timeout)){
					this.sp.PlaySound(this.sp.timeout, 1);
				}
			}else{
				if(sp.IsPlaySound(this.sp.timeout)){
					sp.StopSound(this.sp.timeout);
				}
			}
			
			// The turn sound plays once when the turn reaches the local player and can play again
			// only after the turn passes to someone else.
			if(this.obj.player_id.equals(this.obj.player_id_play)){
				if(!isMyLoop){
					isMyLoop = true;
					this.sp.PlaySound(this.sp.onplay, 1);
				}
			}else{
				isMyLoop = false;
			}
		}else{
			if(sp.IsPlaySound(this.sp.timeout)){
				sp.StopSound(this.sp.timeout);
			}
		}
		

		txtstatus.position = Vector2.Vector2Make(0, 0);
		
		// Waiting shows a fixed red message, rendered only when the text differs from
		// txtsecstatus.
		if(this.obj.gamestatus.equals("Waiting")){
			if(!txtsecstatus.equals("Player waiting...")){
				txtsecstatus = "Player waiting...";
				txtstatus.clearTexture();
				txtstatus.setWithTexture(this.obj.LoadTextureFromText(txtsecstatus, "Courier-Bold", 52, Color.rgb(255, 0, 0)), 200);
			}

			txtstatus.position = Vector2.Vector2Make(0,0);	
			if(!this.scene4.scenes_shapes.contains(txtstatus)){
				this.scene4.scenes_shapes.add(txtstatus);					
			}	
		}else
		if(this.obj.gamestatus.equals("Starting") || this.obj.gamestatus.equals("Ending")){

			// (int) binds to player_play_time before the division, so 5400.7 ms becomes 5400/1000
			// = 5. When the second changes and the label is not last on scene4, it is removed so
			// that the check below adds it back on top.
			if(txtsec != (int)this.obj.player_play_time/1000){
				txtsec = (int)this.obj.player_play_time/1000;
				if(txtsec>=0){
					if(!txtsecstatus.equals(String.format("Start in %d second.", txtsec))){
						txtsecstatus = String.format("Start in %d second.", txtsec);
						
						txtstatus.clearTexture();
						txtstatus.setWithTexture(this.obj.LoadTextureFromText(txtsecstatus, "Courier-Bold", 52, Color.rgb(0, 0, 255)), 250);
					}
					
					int x1 = this.scene4.scenes_shapes.indexOf(txtstatus);
					int x2 = this.scene4.scenes_shapes.size()-1;
					if(x1 != x2){
						if(this.scene4.scenes_shapes.contains(txtstatus)){
							this.scene4.scenes_shapes.remove(txtstatus);
						}		
					}
				}
			}
			
			if(!this.scene4.scenes_shapes.contains(txtstatus)){
				txtstatus.position = Vector2.Vector2Make(0,0);	
				this.scene4.scenes_shapes.add(txtstatus);
			}	
			
			if(this.obj.gamestatus.equals("Ending")){	
				txtstatus.position = Vector2.Vector2Make(0,0);	
			}
		}else
		if(this.obj.gamestatus.equals("PreEnding")){
			this.obj.showcards_brain.clear();
		}else{
			if(this.scene4.scenes_shapes.contains(txtstatus)){
				this.scene4.scenes_shapes.remove(txtstatus);
			}	
		}	
		
		// Connection trouble overrides any phase text while at least one failed tick is counted.
		if(countConnectError>0){
			if(!txtsecstatus.equals("Internet Connection Problems...")){
				txtsecstatus = "Internet Connection Problems...";
				txtstatus.clearTexture();
				txtstatus.setWithTexture(this.obj.LoadTextureFromText(txtsecstatus, "Courier-Bold", 52, Color.rgb(255, 0, 0)), 200);
			}
			
			txtstatus.position = Vector2.Vector2Make(0,0);	
			if(!this.scene4.scenes_shapes.contains(txtstatus)){
				this.scene4.scenes_shapes.add(txtstatus);					
			}
				
		}
		
		// canPlay is true when any seat holds the local player id; pCount counts occupied seats.
		boolean canPlay = false;
		int pCount = 0;
		for(Object ob : this.player){
			Player xc = (Player)ob;
			if(!xc.playerid.equals("")){
				pCount++;
				if(this.obj.player_id.equals(xc.playerid)){
					canPlay = true;
				}
			}
		}

		// This reads as (others are seated but the local player is not) or (the room is closed).
		// QuitGame is sent once, GameData is moved to the lobby state on the worker thread, and
		// the scene is rebuilt with a dialog.
		if(canPlay==false && pCount>=1 || isRoomCloses){
			if(isQuaitRoomClose){
				isQuaitRoomClose = false;
				exittolobby = false;

				new Thread(new Runnable() {
					public void run() {
						Log.i("Thread", "*****11");
						try {
							if(obj.isUserUDP){
								String gdata = String.format("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/QuitGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><QuitGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID></QuitGame></s:Body></s:Envelope>",
										obj.server_gamerun,obj.player_id,obj.game_id);
								UDP.getUDP(obj.server_gamerun, gdata);
							}else{
								String datau = String.format("playerid=%s&gameid=%s",obj.player_id,obj.game_id);							
								UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/QuitGame",obj.server_gamerun), datau);
							}
						
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						obj.game_id = "";
						obj.server_gamerun = "";
						obj.city_id = "";
						obj.loop_name = "lobby";
						
						obj.isNewMyInfo = true;
						obj.isNewMyTourInfo = true;
						
						isFirstUpdate = true;	
					}
				}).start();
				
				// The layer list is emptied before init because init adds the five layers again.
				this.scenes_shapes.clear();
				this.init();
				
				
				((Run)(this.obj.context)).runOnUiThread(new Runnable() {
				@Override
					public void run() {
						try {
		    		        AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
		    		        alertDialog.setTitle("คุณถูกเชิญออกจากห้อง");
		    		        alertDialog.setMessage("ชิปไม่เพียงพอ หรือห้องถูกปิด");
		    	           alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		    	               public void onClick(DialogInterface dialog, int which) {
		    	               } 
		    	           }); 	        
		    	           alertDialog.show();
			            } catch (Exception e) {
			                e.printStackTrace();
			            }
					}
				});
			}
					
		}
		
		// An exit requested during Playing is carried out only after the local seat is no longer
		// ready; this path resets with clearInit rather than init.
		if(this.obj.gamestatus.equals("Playing") && my_player != null && my_player.playerid.equals(this.obj.player_id) && this.exittolobby == true && my_player.isReady == false){
			this.exittolobby = false;
	    
			new Thread(new Runnable() {
				public void run() {
					try {
						if(obj.isUserUDP){
							String gdata = String.format("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/QuitGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><QuitGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID></QuitGame></s:Body></s:Envelope>",
									obj.server_gamerun,obj.player_id,obj.game_id);
							UDP.getUDP(obj.server_gamerun, gdata);
							countConnectUDPTCP++;
						}else{
							String datau = String.format("playerid=%s&gameid=%s",obj.player_id,obj.game_id);							
							UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/QuitGame",obj.server_gamerun), datau);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					obj.game_id = "";
					obj.city_id = "";
					obj.loop_name = "lobby";
					
					obj.isNewMyInfo = true;
					
					isFirstUpdate = true;
				}
			}).start();
		
			this.scenes_shapes.clear();
			this.clearInit();
		}
			
		// && binds tighter than ||, so this reads Waiting, or Ending with less than 17000 ms left.
		// Both cases honour a pending exit.
		if(this.obj.gamestatus.equals("Waiting") || this.obj.gamestatus.equals("Ending") && this.obj.player_play_time<17000){
			if(exittolobby == true){
				this.exittolobby = false;
		    
				new Thread(new Runnable() {
					public void run() {
						Log.i("Thread", "*****11");
						try {
							if(obj.isUserUDP){
								String gdata = String.format("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/QuitGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><QuitGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID></QuitGame></s:Body></s:Envelope>",
										obj.server_gamerun,obj.player_id,obj.game_id);
								UDP.getUDP(obj.server_gamerun, gdata);
							}else{
								String datau = String.format("playerid=%s&gameid=%s",obj.player_id,obj.game_id);							
								UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/QuitGame",obj.server_gamerun), datau);
							}
						
						} catch (Exception e) {
							e.printStackTrace();
						}

						obj.game_id = "";
						obj.server_gamerun = "";
						obj.city_id = "";
						obj.loop_name = "lobby";
						
						obj.isNewMyInfo = true;
						obj.isNewMyTourInfo = true;
						
						isFirstUpdate = true;	
						
					}
				}).start();
				
				this.scenes_shapes.clear();
				this.init();
			}
			
	
			// Once per round, each seat flagged isKickExit, and the local seat when its chips are
			// below five times its bet, is sent QuitGame under that seat's player id. Example: bet
			// 1000 with 4000 chips leaves, 5000 chips stays. Only the local player's case resets
			// the scene.
			if(isQuaitLostChip){
				isQuaitLostChip = false;
				for(Object ob : this.player){
					Player zcc = (Player)ob;
					if(zcc.isKickExit||(this.obj.myInfo.chips<zcc.chipsBet*5&&zcc.playerid.equals(this.obj.player_id))){
						zcc.isKickExit = false;
	
						new Thread(new Runnable() {
							public void run() {
								Log.i("Thread", "*****11");
								try {
									if(obj.isUserUDP){
										String gdata = String.format("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/QuitGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><QuitGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID></QuitGame></s:Body></s:Envelope>",
												obj.server_gamerun,zcc.playerid,obj.game_id);
										UDP.getUDP(obj.server_gamerun, gdata);
									}else{
										String datau = String.format("playerid=%s&gameid=%s",zcc.playerid,obj.game_id);							
										UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/QuitGame",obj.server_gamerun), datau);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								if(obj.player_id.equals(zcc.playerid)){
									obj.game_id = "";
									obj.server_gamerun = "";
									obj.city_id = "";
									obj.loop_name = "lobby";
									
									obj.isNewMyInfo = true;
									obj.isNewMyTourInfo = true;
									
									isFirstUpdate = true;	
								}
							}
						}).start();
							
						if(this.obj.player_id.equals(zcc.playerid)){
							this.scenes_shapes.clear();
							this.init();
							
							((Run)(this.obj.context)).runOnUiThread(new Runnable() {
							@Override
								public void run() {
									try {
					    		        AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
					    		        alertDialog.setTitle("คุณถูกเชิญออกจากห้อง");
					    		        alertDialog.setMessage("ชิปไม่เพียงพอ หรือห้องถูกปิด");
					    	           alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					    	               public void onClick(DialogInterface dialog, int which) {
					    	               } 
					    	           }); 	        
					    	           alertDialog.show();
						            } catch (Exception e) {
						                e.printStackTrace();
						            }
								}
							});
						}
					}
				}
			}
		}
	
	
		// The action buttons apply only when the seat whose turn it is belongs to the local
		// player.
		Player my_player_play = null;
		for(Object ob : this.player){
			Player zc = (Player)ob;
			if(zc.sitposition == this.obj.player_id_play_SitPosition){
				my_player_play = zc;
			}
		}

		if(my_player_play!=null && this.obj.gamestatus.equals("Playing") && this.obj.player_id_play.equals(my_player_play.playerid) && this.obj.player_id_play.equals(obj.player_id)){
			int score = checkscore(my_player_play.cards);
			int muti = checkscoreMuti(my_player_play.cards);
			// Step 0 layout: a score of 8 or 9 shows only pok. A score under 4, or up to 4 with a
			// multiplier of 1, shows only reag. Otherwise seat position 10 shows reag, tuamod and
			// tua3, and other seats show reag and tua2.
			if(this.obj.player_step==0){
				if(this.obj.my_sitposition == 10){
					if(score == 8 || score == 9){
						this.pok.position = Vector2.Vector2Make(0, -1.77);
						this.pok.visible = true;
						this.reag.visible = false;
						this.tuamod.visible = false;
						this.tua3.visible = false;
						this.tua2.visible = false;
					}else{
						// Examples: score 3 shows reag alone; score 4 with multiplier 1 shows reag
						// alone; score 4 with multiplier 2 shows the multi-button layout.
						if((score <= 4 && muti==1)||score<4){
							this.reag.position = Vector2.Vector2Make(0, -1.77);
							this.pok.visible = false;
							this.reag.visible = true;
							this.tuamod.visible = false;
							this.tua3.visible = false;
							this.tua2.visible = false;
						}else{
							this.reag.position = Vector2.Vector2Make(-1, -1.77);
							this.tuamod.position = Vector2.Vector2Make(0, -1.77);
							this.tua3.position = Vector2.Vector2Make(1, -1.77);
							this.pok.visible = false;
							this.reag.visible = true;
							this.tuamod.visible = true;
							this.tua3.visible = true;
							this.tua2.visible = false;
						}
					}
				}else{					
					if(score == 8 || score == 9){
						this.pok.position = Vector2.Vector2Make(0, -1.77);
						this.pok.visible = true;
						this.reag.visible = false;
						this.tuamod.visible = false;
						this.tua3.visible = false;
						this.tua2.visible = false;
					}else{
						if((score <= 4 && muti==1)||score<4){
							this.reag.position = Vector2.Vector2Make(0,-1.77);
							this.pok.visible = false;
							this.reag.visible = true;
							this.tuamod.visible = false;
							this.tua3.visible = false;
							this.tua2.visible = false;
						}else{
							this.reag.position = Vector2.Vector2Make(-0.5, -1.77);
							this.tua2.position = Vector2.Vector2Make(0.5, -1.77);
							this.pok.visible = false;
							this.reag.visible = true;
							this.tuamod.visible = false;
							this.tua3.visible = false;
							this.tua2.visible = true;
						}
					}
				}		
			}
			// Step 1 keeps reag and tuamod for seat position 10 and hides every button for other
			// seats.
			if(this.obj.player_step==1){
				if(this.obj.my_sitposition == 10){
					this.pok.position = Vector2.Vector2Make(-1.5, -1.77);
					this.reag.position = Vector2.Vector2Make(-0.5, -1.77);
					this.tuamod.position = Vector2.Vector2Make(0.5, -1.77);
					this.tua3.position = Vector2.Vector2Make(0.75, -1.77);
					this.pok.visible = false;
					this.reag.visible = true;
					this.tuamod.visible = true;
					this.tua3.visible = false;
					this.tua2.visible = false;
				}else{
					this.pok.position = Vector2.Vector2Make(0.75, -1.77);
					this.reag.position = Vector2.Vector2Make(0, -1.77);
					this.tuamod.position = Vector2.Vector2Make(-0.75, -1.77);
					this.pok.visible = false;
					this.reag.visible = false;
					this.tuamod.visible = false;
					this.tua3.visible = false;
					this.tua2.visible = false;
				}
			}
			// Step 2 leaves only tuamod for seat position 10; step 3 hides everything.
			if(this.obj.player_step==2){
				if(this.obj.my_sitposition == 10){
					this.pok.position = Vector2.Vector2Make(-1.5, -1.77);
					this.reag.position = Vector2.Vector2Make(-0.5, -1.77);
					this.tuamod.position = Vector2.Vector2Make(0, -1.77);
					this.tua3.position = Vector2.Vector2Make(0.75, -1.77);
					this.pok.visible = false;
					this.reag.visible = false;
					this.tuamod.visible = true;
					this.tua3.visible = false;
					this.tua2.visible = false;
				}else{
					this.pok.position = Vector2.Vector2Make(0.75, -1.77);
					this.reag.position = Vector2.Vector2Make(0, -1.77);
					this.tuamod.position = Vector2.Vector2Make(-0.75, -1.77);
					this.pok.visible = false;
					this.reag.visible = false;
					this.tuamod.visible = false;
					this.tua3.visible = false;
					this.tua2.visible = false;
				}
			}
			if(this.obj.player_step==3){
				if(this.obj.my_sitposition == 10){
					this.pok.position = Vector2.Vector2Make(-1.5, -1.77);
					this.reag.position = Vector2.Vector2Make(-0.5, -1.77);
					this.tuamod.position = Vector2.Vector2Make(0, -1.77);
					this.tua3.position = Vector2.Vector2Make(0.75, -1.77);
					this.pok.visible = false;
					this.reag.visible = false;
					this.tuamod.visible = false;
					this.tua3.visible = false;
					this.tua2.visible = false;
				}else{
					this.pok.position = Vector2.Vector2Make(0.75, -1.77);
					this.reag.position = Vector2.Vector2Make(0, -1.77);
					this.tuamod.position = Vector2.Vector2Make(-0.75, -1.77);
					this.pok.visible = false;
					this.reag.visible = false;
					this.tuamod.visible = false;
					this.tua3.visible = false;
					this.tua2.visible = false;
				}
			}
		}else{
			// When it is not the local player's turn, the buttons go back to their row positions
			// and are all hidden.
			this.pok.position = Vector2.Vector2Make(-1.5, -1.77);
			this.reag.position = Vector2.Vector2Make(-0.75, -1.77);
			this.tuamod.position = Vector2.Vector2Make(0, -1.77);
			this.tua3.position = Vector2.Vector2Make(0.75, -1.77);
			this.tua2.position = Vector2.Vector2Make(1.5, -1.77);
			this.pok.visible = false;
			this.reag.visible = false;
			this.tuamod.visible = false;
			this.tua3.visible = false;
			this.tua2.visible = false;
		}	
	}
	
	// stores in xData the text of the last closing tag whose name equals xData
	public void parseXMLAndStoreItOne(XmlPullParser myParser) {
		try {
			String text = null;
			// text is reset at every start tag, so an element with no text gives "". Once a match
			// replaces xData, later end tags compare against that text instead. Example: xData
			// "string" with <string>true</string> leaves "true".
			int event = myParser.getEventType();
			while(event != XmlPullParser.END_DOCUMENT){
				String name = myParser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					text = "";
					break;
				case XmlPullParser.END_TAG:
					if(xData != "" && name.equals(xData)){
						xData = text;
					}
					break;
				case XmlPullParser.TEXT:
					text = myParser.getText();
					break;
				default:
					break;
				}
				event = myParser.next();
			}
			parsingComplete = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	// parseXMLAndStoreIt > Read XML response from server
	public void parseXMLAndStoreIt(XmlPullParser myParser) {
		// One forward pass: start tags open containers and allocate the objects under
		// construction, TEXT events store text, and end tags commit values to the object or seat
		// that is open. Any exception, such as a bad number or a missing seat, stops the rest of
		// the reply while keeping every change made so far.
		try {			
			String text = "";
	        int event = myParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = myParser.getName();
				switch(event){
				case XmlPullParser.START_TAG:
					text = "";
					
					// ไม่มีสถานะของห้อง Mail
					if(countError>=5){
						isRoomCloses = true;
						countError = 0;
					}

					if (name.equals("UpdateGame2Response")) {
						countError++;
					} else if (name.equals("UpdateGame2Result")) {
						countError=0;
					}else if (name.equals("MyGameRunning") || name.equals("anyType")) { 
						// Callers turn namespace processing off, so the attribute keeps its
						// literal prefixed name and can be looked up as "xsi:nil".
						if(myParser.getAttributeValue(null, "xsi:nil")!=null ){
							if (myParser.getAttributeValue(null, "xsi:nil").equals("true")) {
								countError++;
							}
						}else{
							countError=0;
						}
					} else if (name.equals("MyPlayer")) {	
					} else if(name.equals("players")){
						// A new players container starts a fresh list of listed seats for the
						// cleanup at its end tag.
						elemReady = "Players";
						ply_tmp = new ArrayList<Object>();
						
					} else if(name.equals("PlayerID") ){
						xData = "true";
					} else if(name.equals("PlayerName")){
						
					} else if(name.equals("Cards")){
						// Each card-list container starts an empty number list and names itself in
						// elem so that the int values inside are routed to it.
						elem = "Cards";
						cards_tmp = new ArrayList<Object>();
					} else if(name.equals("Deals")){
						elem = "Deals";
						cards_tmp = new ArrayList<Object>();
					} else if(name.equals("LastDeals")){
						elem = "LastDeals";
						cards_tmp = new ArrayList<Object>();
					} else if(name.equals("ShowCards")){
						elem = "ShowCards";
						cards_tmp = new ArrayList<Object>();
					} else if(name.equals("HideCards")){
						elem = "HideCards";
						cards_tmp = new ArrayList<Object>();
					}  else if(name.equals("CardBornAll")){
						elem = "CardBornAll";
						cards_tmp = new ArrayList<Object>();
					} else if(name.equals("MyCardBorn")){
						// A card group gets its own list, which CardBorn end tags fill.
						elem = "MyCardBorn";
						mycardborn_tmp  = new MyCardBorn();
						mycardborn_tmp.cardborn = new ArrayList<Object>(); 						
					} else if(name.equals("CardBorn")){
						elem = "CardBorn";
						cardborn_tmp  = new CardBorn();					
					} else if( name.equals("ActionChip")){
						elem = "ActionChip";
						actionchip_tmp = new ActionChip();
					}else if(name.equals("PlayActionChip")){
						elem = "PlayActionChip";
						playactioncard_tmp = new PlayActionCard();
					}else if(name.equals("ChatMessage")){
						elem = "ChatMessage";
						chatballon_tmp = new ChatBallon(); 	
					} else if(name.equals("ChatMessages")){
						elem = "ChatMessages";
						for(Object item : ply.chatMessages){
							ChatBallon ball = (ChatBallon)item;
							ball.isRemove = true;
						}						
					}
					break;
				case XmlPullParser.END_TAG:
					// Closing MyPlayer detaches the seat so that card numbers after it go to the
					// table lists.
					if(name.equals("MyPlayer") ){
						ply = null;
					} else if (name.equals("ChatMessage")){						
						// Messages are matched by messageID. Known ones are kept, and new ones are
						// inserted at index 0, so the newest appear first.
						boolean isHas = false;
						for(Object item :ply.chatMessages){
							ChatBallon ball = (ChatBallon)item;
							if(ball.messageID.equals(chatballon_tmp.messageID)){
								isHas = true;
								ball.isRemove = false;
								break;
							}
						}
						if (!isHas) {
							chatballon_tmp.isRemove = false;
							ply.chatMessages.add(0, chatballon_tmp);
						}						
					} else if(name.equals("ChatMessages")){
						// remove messages that were not in this response
						ArrayList<Object> list_removes = new ArrayList<Object>();
						for(Object item :ply.chatMessages){
							ChatBallon ball = (ChatBallon)item;
							if(ball.isRemove){
								if(ply.mailscene.scenes_shapes.contains(ball)){
									ply.mailscene.scenes_shapes.remove(ball);
								}
								list_removes.add(ball);
							}
						}
						for(Object item :list_removes){
							ChatBallon ball = (ChatBallon)item;
							if(ply.chatMessages.contains(ball)){
								ply.chatMessages.remove(ball);
								ball.dealloc();
							}
						}
					} else if(name.equals("ActionChip")){
						
						// Chips are keyed by actionName: an existing entry is removed and the new
						// one appended, so an update moves that chip to the end of the list.
						boolean isAdd = true;
						ActionChip actionchip_last = null; 
						for(Object item :ply.actionchip){
							ActionChip chip = (ActionChip)item;
							if(chip.actionName.equals(actionchip_tmp.actionName)){
								actionchip_last = chip;
								isAdd = false;
								break;
							}
						}						
						if(isAdd){
							ply.actionchip.add(actionchip_tmp);
						}else{
							ply.actionchip.remove(actionchip_last);
							ply.actionchip.add(actionchip_tmp);
						}			
						
					}else if(name.equals("PlayActionChip")){
						
						// Action cards are added only under a new actionID; a repeated id keeps
						// the existing object and ignores the new values.
						boolean isHas = false;
						for(Object item :playactioncard){
							PlayActionCard action = (PlayActionCard)item;
							if(action.actionID.equals(playactioncard_tmp.actionID))
							{
								isHas = true;
								break;
							}
						}
						if(!isHas)
							playactioncard.add(playactioncard_tmp);
						
					} else if(name.equals("CardBornAll")){	 							
						// cards_tmp now holds every CardNo in the reply. Cards missing from it are
						// removed from their groups and from every seat's mail scene, then groups
						// left empty are dropped.
						elem = "";	
						cards_del.clear();
						
						for(Object item : obj.cardbornall){
							MyCardBorn mcb = (MyCardBorn)item;
							for(Object obj2 :mcb.cardborn){
								CardBorn cb = (CardBorn)obj2;
								if(!cards_tmp.contains(cb.cardno)){
									cards_del.add(cb);
								}
							}
						}
						for(Object obj2 :cards_del){	
							CardBorn cb_ = (CardBorn)obj2;
							for(Object item :obj.cardbornall){
								MyCardBorn mcb_ = (MyCardBorn)item;
								if(mcb_.cardborn.contains(cb_)){
									mcb_.cardborn.remove(cb_);
								}
							}	
							for(Object item :player){
								Player ply_ = (Player)item;
								if(ply_.mailscene.scenes_shapes.contains(cb_)){
									ply_.mailscene.scenes_shapes.remove(cb_);
								}	
							}							
						}						
						cards_del.clear();
						for(Object item : obj.cardbornall){
							MyCardBorn mcb = (MyCardBorn)item;
							if(mcb.cardborn.size()==0){
								cards_del.add(mcb);
							}
						}
						for(Object obj2 :cards_del){
							MyCardBorn mcb_ = (MyCardBorn)obj2;
							if(obj.cardbornall.contains(mcb_)){
								obj.cardbornall.remove(mcb_);
							}
						}
						
						
					} else if(name.equals("CardBorn")){	  	
						// A closing CardBorn appends the finished card to the group being built.
						mycardborn_tmp.cardborn.add(cardborn_tmp);
					} else if(name.equals("MyCardBorn")){	
						// The incoming group merges into the first existing group that shares any
						// card number. If the sizes differ, numbers it lacks are appended
						// unsorted; if they match, only is_hidden is copied. Example: existing
						// 93,83,73 and incoming 103,93,83,73 adds 103 at the end.
						boolean check_has = false;
						for(Object item : obj.cardbornall){
							MyCardBorn mcb = (MyCardBorn)item;
							CardBorn cb_check;
 
							for(Object obj2 :mcb.cardborn){
								cb_check = (CardBorn)obj2;	
								for(Object obj3 :mycardborn_tmp.cardborn){
									CardBorn cbtmp = (CardBorn)obj3;	
									if(cb_check.cardno==cbtmp.cardno){
										check_has = true;	
										break;
									}
								}
								if(check_has){	
									break;
								}
							}
							if(!check_has) continue;
							
							if(mcb.cardborn.size()!= mycardborn_tmp.cardborn.size()){	
								
								/* กรณี ไพ่ ไม่เท่ากัน และ มีการเพิ่มไพ่*/
								for(Object obj2 :mycardborn_tmp.cardborn){
									CardBorn cb_last = (CardBorn)obj2;	
									boolean is_addnew = true;
									for(Object obj3 :mcb.cardborn){
										CardBorn cb_check_l = (CardBorn)obj3;	
										if(cb_last.cardno==cb_check_l.cardno){	
											is_addnew = false;
											break;
										}										
									}									
									if(is_addnew){
										mcb.cardborn.add(cb_last);	
									}	
								}
								break;
							}else{
								/* กรณี ไพ่ เท่ากัน และ ไม่ต้องเพิ่มไพ่ */
								for(Object obj2 :mycardborn_tmp.cardborn){
									CardBorn cb_last = (CardBorn)obj2;	
									for(Object obj3 :mcb.cardborn){
										CardBorn cb_check_l = (CardBorn)obj3;	
										if(cb_last.cardno==cb_check_l.cardno){	
											cb_check_l.is_hidden = cb_last.is_hidden;												
										}										
									}									
								}
								break;
							}							
						}			
						
						 //Add CardBorn
						if(!check_has){ 
							if (mycardborn_tmp.cardborn.size() > 0) {
								Collections.sort(mycardborn_tmp.cardborn,new Comparator<CardBorn>() {
									public int compare(CardBorn i1, CardBorn i2) {
										return Integer.valueOf(i2.cardno)
												.compareTo(i1.cardno);
									}
								});
								obj.cardbornall.add(mycardborn_tmp);
							}
						}
												
					} else if(name.equals("PlayerID_Play")){	
						// Leaf values are committed at their end tag from the last TEXT event.
						// Since start tags reset the text, an empty numeric element makes the
						// parse calls below throw and end the pass.
						obj.player_id_play = text;
					} else if(name.equals("PlayerID_Play_SitPosition")){	
						obj.player_id_play_SitPosition =Integer.parseInt(text);
					} else if(name.equals("LastUpdateData")){		
						LastUpdateData = text;					
					} else if(name.equals("PlayerStep")){	
						obj.player_step = Integer.parseInt(text);
					} else if(name.equals("PlayerTimeInterval") ){	
						// The server's remaining turn time in milliseconds replaces the local
						// countdown.
						obj.player_play_time = Double.parseDouble(text);
					} else if(name.equals("HeaderCard")){	
						obj.headcard = Integer.parseInt(text);
					} else if(name.equals("PlayerID_MyCardBorn")){	
						mycardborn_tmp.owner_player_id = text;				
					} else if(name.equals("GameStatus")){	
						obj.gamestatus = text;					
					} else if(name.equals("GameLoopLR")){	
						obj.gameloop_lr =Integer.parseInt(text);							
					} else if(name.equals("LastUpdateData")){		
						LastUpdateData= text;		
					} else if(name.equals("PlayerID_CardBorn")){	
						cardborn_tmp.owner_player_id = text;
					} else if(name.equals("CardNo")){	
						// Each CardNo goes both to the card being built and to cards_tmp, which
						// the CardBornAll cleanup compares against.
						cardborn_tmp.cardno = Integer.parseInt(text);
						cards_tmp.add(Integer.parseInt(text));
					} else if(name.equals("isDummy")){	 
						cardborn_tmp.dummy = Boolean.parseBoolean(text);		
					} else if(name.equals("isFristPlay")){	 
						ply.isFristPlay = Boolean.parseBoolean(text);		
					} else if(name.equals("isPrivateOpenPublic")){	 
						isPublic = Boolean.parseBoolean(text);		
					} else if(name.equals("isHidden")){	 
						cardborn_tmp.is_hidden = Boolean.parseBoolean(text);		
					} else if(name.equals("ActionName")){	 
						actionchip_tmp.actionName = text;	
					} else if(name.equals("ActionisBorned")){	 
						actionchip_tmp.isBorned = Boolean.parseBoolean(text);	
					} else if(name.equals("Multiply")){	 
						actionchip_tmp.multiply = Integer.parseInt(text);	
					} else if(name.equals("ActionChips")){	 
						actionchip_tmp.chip = Integer.parseInt(text);	
					} else if(name.equals("pointMultiply")){	 	
						ply.pointmultiply = Long.parseLong(text);	
					} else if(name.equals("point")){	 	
						ply.point = Long.parseLong(text);
					} else if(name.equals("PlayActionChipID")){	 
						playactioncard_tmp.actionID = text;	
					} else if(name.equals("PlayActionName")){	 
						playactioncard_tmp.actionName = text;	
					} else if(name.equals("PlayActionisBorned")){	 
						playactioncard_tmp.isBorned = Boolean.parseBoolean(text);	
					} else if(name.equals("PlayPlayerSit")){	 
						playactioncard_tmp.sitposition = Integer.parseInt(text);	
					} else if(name.equals("PlayPlayerID")){	 		
						playactioncard_tmp.player_id = text;
					} else if(name.equals("PlayActionisPlus")){	 		
						playactioncard_tmp.isPlus = Boolean.parseBoolean(text);
					}else if(name.equals("MessageID")){
						chatballon_tmp.messageID = text;	
					}else if(name.equals("Message")){
						chatballon_tmp.msg = text;	
					}else if(name.equals("Stricker")){
						chatballon_tmp.stk = text;	
					}else if(name.equals("MessageOnTimeInterval")){
						chatballon_tmp.messageOnTimeInterval = Double.parseDouble(text);
						 
					} else if(name.equals("PlayerID")){
						// A seat already holding this id at seat ply_sit is reused; otherwise the
						// last empty seat in list order becomes the free slot. If neither exists
						// and no seat has that number, ply stays null and the assignment below
						// throws, which ends the pass.
						Player freeSlot = null;
						if(text==null) text = "";
						
						//** Init Player by xml response data. *****
						for(Object item :  player){
							Player ply_ = (Player)item;
							if(ply_.playerid.equals(text) && ply_.sitposition == ply_sit  ){
								ply = ply_;
							}
							if (ply_.playerid == null || ply_.playerid.equals("")) {
								freeSlot = ply_;
							}
						} 
						// On a full table the seat's earlier player, not yet cleared at </players>,
						// makes way for the new one.
						for(Object item :  player){
							Player ply_ = (Player)item;
							if (ply == null && freeSlot == null && ply_.sitposition == ply_sit) {
								ply_.clearInit();
								freeSlot = ply_;
							}
						}
						// Default. Init Player
						if (ply == null) {
							ply = freeSlot;
							ply.playerid = text;
							ply.sitposition = ply_sit;
							// The seat holding the local player id sets GameData's my_sitposition,
							// which update, the touch handlers, Discard and FarkDummy all use to
							// find the local seat.
							if (ply.playerid.equals(obj.player_id)) {
								obj.my_sitposition = ply.sitposition;
							}
						}
						// Example entry: id "P7" at seat 4 is stored as "P7,4".
						ply_tmp.add(text+","+String.valueOf(ply_sit));

					}else if(name.equals("players")){
						// remove player = ไม่ใช่นั่งอยู่ตรง ตำแหน่งนั้น
						for(Object item : player){
							Player ply_ = (Player)item;
							// A seat whose id and seat number pair is not listed is cleared.
							// Example: if seat 4 held "A" and the reply lists "A,5", seat 4 is
							// cleared while the parser has already placed "A" at seat 5.
							boolean is_have = false;
							for(Object str : ply_tmp){
								String str_ = ((String)str).split(",")[0];
								String sit_ = ((String)str).split(",")[1];
								if(ply_.playerid.equals(str_) && ply_.sitposition == Integer.valueOf(sit_)){
									is_have = true;
									break;
								}
							}
							if(!is_have){ 
								if(!ply_.playerid.equals("")){
									ply_.clearInit();
								}
							}
						} 
						elemReady = "";
					}
					else if(name.equals("PlayerName")){
						ply.playername = text;	
					} else if(name.equals("isPok")){	 	
						ply.isPok = Boolean.parseBoolean(text);
					} else if(name.equals("isCheck")){	 	
						ply.isCheck = Boolean.parseBoolean(text);
					} else if(name.equals("isPay")){	 	
						ply.isPay = Boolean.parseBoolean(text);
					} else if(name.equals("chipbet")){	 	
						ply.chipsBet = Long.parseLong(text);	
					} else if(name.equals("profit")){	 	
						ply.profit = Long.parseLong(text);	
					} else if(name.equals("chip")){	 	
						ply.chips = Long.parseLong(text);	
					} else if(name.equals("isKickExit")){	 	
						ply.isKickExit = Boolean.parseBoolean(text);							
					} else if(name.equals("Cards")){	 
						elem = "";
						// The hand is diffed against the reply: cards missing from it leave both
						// the hand and the mail scene, and new numbers are added in reply order
						// with textures named after the card number.
						int radio_tmp = 450;
						if(ply.playerid.equals(obj.player_id)){
							radio_tmp = 450;
						}
						
						cards_del.clear();
						for(Object obj2 :  ply.cards){
							Card cd_tmp = (Card)obj2;
							if(!cards_tmp.contains(cd_tmp.cardno)){
								cards_del.add(cd_tmp);
							}
						} 
						for(Object obj2 :  cards_del){
							Card cd_tmp = (Card)obj2;
							if(ply.cards.contains(cd_tmp)){
								ply.cards.remove(cd_tmp);
							}
							if(ply.mailscene.scenes_shapes.contains(cd_tmp)){
								ply.mailscene.scenes_shapes.remove(cd_tmp);
							}
						}						
						
																
						int order_new = 0;
						for(Object ob : cards_tmp){
							int _cardno = Integer.parseInt(ob.toString());;
							boolean ishave_card = false;
							for(Object ob2 : ply.cards){
								Card cd_tmp = (Card)ob2;
								if(_cardno == cd_tmp.cardno){
									ishave_card = true;
									break;
								}
							}
							if(!ishave_card){  
								order_new++;	
								ply.cards.add(new Card().initWithImage(
										 GameData.LoadTextureImage(String.format("%d.png",_cardno)),
											radio_tmp,_cardno));
							}
						}
						
						
						// Only the local player's hand is laid out again, and only when a card was
						// added or removed.
						if(ply.playerid.equals(obj.player_id)){ 
							if (order_new > 0 || cards_del.size()>0) {	
								OrderNewCard(ply);
							}
						}
						
					} else if(name.equals("Deals")){	
						elem = "";
						// The diff walks a copy of shows, so cards can be removed from the
						// original during the loop.
						for(Object obj2 :  new ArrayList<Object>(ply.shows)){
							Card cd_tmp = (Card)obj2;
							if(!cards_tmp.contains(cd_tmp.cardno)){
								if(ply.mailscene.scenes_shapes.contains(cd_tmp)){
									ply.mailscene.scenes_shapes.remove(cd_tmp);
								}
								ply.shows.remove(cd_tmp);
							}
						} 
						
						for(Object ob : cards_tmp){
							int _cardno = Integer.parseInt(ob.toString());;
							boolean ishave_card = false;
							for(Object ob2 : ply.shows){
								Card cd_tmp = (Card)ob2;
								if(_cardno == cd_tmp.cardno){
									ishave_card = true;
									break;
								}
							}	
							if(!ishave_card){ 
								ply.shows.add(new Card().initWithImage(
										 GameData.LoadTextureImage(String.format("%d.png",_cardno)),
										 250.0F,  _cardno));
							}
						}
						
						
					} else if(name.equals("LastDeals")){	
						elem = "";// ไม่มีใช่
					} else if(name.equals("ShowCards")){
						elem = "";	
						// Show cards removed here also leave scene1. New ones are only added to
						// the list; update places them on the next frame.
						cards_del.clear();
						for(Object obj2 :  obj.showcards){
							Card cd_tmp = (Card)obj2;
							if(!cards_tmp.contains(cd_tmp.cardno)){
								cards_del.add(cd_tmp);
							}
						} 
						for(Object obj2 :  cards_del){
							Card cd_tmp = (Card)obj2;
							if(obj.showcards.contains(cd_tmp)){
								obj.showcards.remove(cd_tmp);
							}
							if(scene1.scenes_shapes.contains(cd_tmp)){
								scene1.scenes_shapes.remove(cd_tmp);
							}
						} 
						
						for(Object ob : cards_tmp){
							int _cardno = Integer.parseInt(ob.toString());
							boolean ishave_card = false;
							for(Object ob2 : obj.showcards){
								Card cd_tmp = (Card)ob2;
								if(_cardno == cd_tmp.cardno){
									ishave_card = true;
									break; 
								}
							}
							if(!ishave_card){ 
								obj.showcards.add(new Card().initWithImage(
										 GameData.LoadTextureImage(String.format("%d.png",_cardno)),
										 350.0F,  _cardno));	
							}
						}
						
					} else if(name.equals("HideCards")){	
						elem = "";
						
						// Hide cards follow the same remove-then-add diff against the shared list.
						cards_del.clear();
						for(Object obj2 :  obj.hidecards){
							Card cd_tmp = (Card)obj2;
							if(!cards_tmp.contains(cd_tmp.cardno)){
								cards_del.add(cd_tmp);
							}
						} 
						for(Object obj2 :  cards_del){
							Card cd_tmp = (Card)obj2;
							if(obj.hidecards.contains(cd_tmp)){
								obj.hidecards.remove(cd_tmp);
							}
							if(scene1.scenes_shapes.contains(cd_tmp)){
								scene1.scenes_shapes.remove(cd_tmp);
							}
						}						
						 
						for(Object ob : cards_tmp){
							int _cardno = Integer.parseInt(ob.toString());
							boolean ishave_card = false;
							for(Object ob2 : obj.hidecards){
								Card cd_tmp = (Card)ob2;
								if(_cardno == cd_tmp.cardno){
									ishave_card = true;
									break; 
								}
							}
							if(!ishave_card){ 
								obj.hidecards.add(new Card().initWithImage(
										 GameData.LoadTextureImage(String.format("%d.png",_cardno)),
										 350.0F,  _cardno));	
							}
						}		
						
					} else if(name.equals("int")){	
						
						// An open seat takes the Cards, Deals and LastDeals numbers. Without a
						// seat, ShowCards and HideCards numbers go to the table, and show-card
						// numbers are also recorded once each in showcards_brain.
						if(ply != null){
							if(elem.equals("Cards")){
								 int cardNumber = Integer.parseInt(text);
								 cards_tmp.add(cardNumber);
							}else if(elem.equals("Deals")){ 
								 int cardNumber = Integer.parseInt(text);
								 cards_tmp.add(cardNumber);
							}else if(elem.equals("LastDeals")){ 
								 int cardNumber = Integer.parseInt(text);
								 cards_tmp.add(cardNumber);
						    }
						} else{
							if(elem.equals("ShowCards")){  	
								 int cardNumber = Integer.parseInt(text);
								 cards_tmp.add(cardNumber);
								 if(!obj.showcards_brain.contains(cardNumber)){
									 obj.showcards_brain.add(cardNumber);
								 }
							}else if(elem.equals("HideCards")){ 
								 int cardNumber = Integer.parseInt(text);
								 cards_tmp.add(cardNumber);
						    }
						}
						
					} else if(name.equals("Status")){	
						if(ply != null){
							ply.status_val = Integer.parseInt(text);
						}
					} else if (name.equals("SitPosition")) {
						// SitPosition has to come before the PlayerID of the same player, because
						// that PlayerID reads the value stored here.
						ply_sit = Integer.parseInt(text);
					}else if(name.equals("isReady")){	
						// มีการอัพเดท ready ของผู้เล่นเท่านั้น
						if(ply != null && elemReady.equals("Players")){
			    			ply.isReady = Boolean.parseBoolean(text);
			    		}
			    	}
					break;
				case XmlPullParser.TEXT:
					// A null text becomes "" so that the string comparisons at end tags do not
					// throw.
					text = myParser.getText();		
					if(text == null) text = ""; 
					break;
				}
				event = myParser.next();
		    }
			  
		} catch (Exception e) {
 
			e.printStackTrace();
		}
	
	}

	public String getData2(String url, String data) {

		String txt = null;
		xData="false";
		xloadXML=null;
		String url_data=url+"?"+data;
		HttpGet request = new HttpGet(url_data);
		// The client is made on the first call, with a 4 s connect timeout and a 6 s socket
		// timeout, and kept for later calls.
		if (client == null) {
			HttpParams connParament = new BasicHttpParams();
			int timeoutConn = 4*1000;
			HttpConnectionParams.setConnectionTimeout(connParament,
					timeoutConn);
			int timeoutSocket = 6*1000;
			HttpConnectionParams.setSoTimeout(connParament, timeoutSocket);
			client = new DefaultHttpClient(connParament);
		}
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					txt = EntityUtils.toString(entity, "UTF-8");
				}
			} else if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return txt;
	}
	/**
	 * Returns the raw reply body, or null on any failure, after storing the request in the shared
	 * fields for fetchXML.
	 */
	public String getData(String url, String data) {
		urlString = url;
		strData = data;
		xData="false";
		xloadXML=null;
		return fetchXML();
	}
	/**
	 * Returns the text of the last element named get in the reply. If no such element exists, or
	 * the body is null (StringReader throws on null and the exception is caught), get itself is
	 * returned. Example: get "string" with <string>true</string> returns "true".
	 */
	public String getData(String url, String data, String get) {
		urlString = url;
		strData = data;
		xData=get;
		try {
			XmlPullParser myparser = XmlPullParserFactory.newInstance().newPullParser();
			myparser.setInput(new StringReader(fetchXML()));
			parseXMLAndStoreItOne(myparser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xData;
	}
	/**
	 * Joins the response lines without line breaks and returns null on any exception. Only a 5 s
	 * connect timeout is set, so a slow read can block the calling thread.
	 */
	public String fetchXML() {
		try {
			URL url = new URL(urlString + "?" + strData); 
			URLConnection connection;
			connection = url.openConnection();			
			connection.setRequestProperty("Accept-Charset", "UTF-8");
			connection.setConnectTimeout(5000);
			BufferedReader rdd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line;
			while( (line = rdd.readLine()) != null){
				sb.append(line);
			}
			rdd.close();
			return sb.toString();
		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Animates the local hand's cards 0.18 apart, centred and shifted 0.8 right, with selected
	 * cards 0.2 higher. Example with 3 cards: slot 1 goes to x -0.27+0.18+0.8 = 0.71 and slot 3 to
	 * 1.07. The centring uses cards.size while the slots count Card entries in the mail scene.
	 */
	public void OrderNewCard(final Player myplayer) {
		int slot = 1;
		double x_pai = 0.18;
		for (Object ob2 : myplayer.mailscene.scenes_shapes) {
			if (Card.class.isInstance(ob2)) {
				if (((Card) ob2).selected) {
					EEAnimation moveRightAnimation = new EEAnimation().init();
					moveRightAnimation.positionDelta = Vector2.Vector2Subtract(
							Vector2.Vector2Make(-myplayer.cards.size() / 2.0
									* x_pai + x_pai * slot + 0.8, y_pai + 0.2),
							((Card) ob2).position);
					moveRightAnimation.duration = 0.15;
					((Card) ob2).animations.clear();
					((Card) ob2).animations.add(moveRightAnimation);
				} else {
					EEAnimation moveRightAnimation = new EEAnimation().init();
					moveRightAnimation.positionDelta = Vector2.Vector2Subtract(
							Vector2.Vector2Make(-myplayer.cards.size() / 2.0
									* x_pai + x_pai * slot + 0.8, y_pai),
							((Card) ob2).position);
					moveRightAnimation.duration = 0.15;
					((Card) ob2).animations.clear();
					((Card) ob2).animations.add(moveRightAnimation);
				}
				slot += 1;
			}
		}
	}
	
	/**
	 * Allowed only on the local player's turn, while Playing, at step 1. The sound plays whenever
	 * those checks pass, but a request is sent only when exactly one card is selected.
	 */
	public void Discard() {
		if (!obj.player_id.equals(obj.player_id_play)) {
			return;
		}
		if (!obj.gamestatus.equals("Playing")) {
			return;
		}
		if (obj.player_step != 1) {
			return;
		}
		Player myCurrentPlayer = null;
		for (Object p : player) {
			Player candidate = (Player) p;
			if (candidate.sitposition == obj.my_sitposition) {
				myCurrentPlayer = candidate;
			}
		}
		sp.PlaySound(sp.discard, 1);
		String dealx = "";
		int count_dealx = 0;
		// The selected cards form a comma list such as "72,83", and count_dealx counts them.
		for (Object c : myCurrentPlayer.cards) {
			Card card = (Card) c;
			if (card.selected) {
				if (dealx == "") {
					dealx = String.format("%d", card.cardno);
				} else {
					dealx += String.format(",%d", card.cardno);
				}
				count_dealx += 1;
			}
		}
		if (dealx != "") {
			if (count_dealx == 1) {
				final String dealxf = dealx;
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							if (obj.isUserUDP) {
								String format_soap_discard = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/DiscardGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><DiscardGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID><discard>%s</discard></DiscardGame></s:Body></s:Envelope>";
								String strsoap = String.format(format_soap_discard, obj.server_gamerun, obj.player_id, obj.game_id, dealxf);
								UDP.getUDP(obj.server_gamerun, strsoap);
							} else {
								String format_http_discard = "playerid=%s&gameid=%s&discard=%s";
								String strhttp = String.format(format_http_discard, obj.player_id, obj.game_id, dealxf);
								String formaturl = String.format("http://%s/GameRunning.asmx/DiscardGame", obj.server_gamerun);
								UDP.GetHTTP(formaturl,strhttp);

							}
						} catch (Exception e) {
								e.printStackTrace();
						}
					}
				});
				thread.start();
			}
		}
	}
	
	/**
	 * Sends a move that combines one or two selected hand cards with one group on the table. It
	 * uses DummyGame when the local player owns a group with a visible card of their own, and
	 * DummyHideGame otherwise. Each request runs on the calling thread.
	 */
	public void FarkDummy() {
		if (!obj.player_id.equals(obj.player_id_play)) {
			return;
		}
		if (!obj.gamestatus.equals("Playing")) {
			return;
		}
		if (obj.player_step != 1) {
			return;
		}
		Player myCurrentPlayer = null;
		for (Object p : player) {
			Player candidate = (Player) p;
			if (candidate.sitposition == obj.my_sitposition) {
				myCurrentPlayer = candidate;
			}
		}
		sp.PlaySound(sp.born, 1);
		String dealx_own = "";
		String dealx_center = "";
		int count_dealx = 0;
		int count_own_card = 0;
		boolean isCenterHasCardSelected;
		boolean isOnHandZero;
		// check_my_born becomes true when a group owned by the local player holds a visible card
		// that the player also owns.
		boolean check_my_born = false;
		for (Object mcardborn : obj.cardbornall) {
			MyCardBorn mcb1 = (MyCardBorn) mcardborn;
			if (mcb1.owner_player_id.equals(myCurrentPlayer.playerid)) {
				for (Object scb : mcb1.cardborn) {
					CardBorn card1 = (CardBorn) scb;
					if (!card1.is_hidden) {
						if (card1.owner_player_id.equals(myCurrentPlayer.playerid)) {
							check_my_born = true;
						}
					}
				}
			}
		}
		if (check_my_born) {
			List cards_born = new ArrayList();
			for (Object c : myCurrentPlayer.cards) {
				Card card = (Card) c;
				if (card.selected) {
					cards_born.add(card.cardno);
					if (dealx_own == "") {
						dealx_own = String.format("%d", card.cardno);
						count_dealx += 1;
						count_own_card += 1;
					} else {
						dealx_own += String.format(",%d", card.cardno);
						count_dealx += 1;
						count_own_card += 1;
					}
				}
			}
			// Only the first group that has a selected visible card is used. All of that group's
			// visible cards are added, selected or not.
			for (Object mcardborn : obj.cardbornall) {
				MyCardBorn mcb = (MyCardBorn) mcardborn;
				isCenterHasCardSelected = false;
				for (Object card_born : mcb.cardborn) {
					CardBorn cb = (CardBorn) card_born;
					if (!cb.is_hidden) {
						if (cb.selected) {
							isCenterHasCardSelected = true;
						}
					}
				}
				if (isCenterHasCardSelected) {
					for (Object card_born : mcb.cardborn) {
						CardBorn cb = (CardBorn) card_born;
						if (!cb.is_hidden) {
							cards_born.add(cb.cardno);
							if (dealx_center == "") {
								dealx_center = String.format("%d",
										cb.cardno);
							} else {
								dealx_center += String.format(",%d",
										cb.cardno);
							}
						}
					}
					break;
				}
			}
			// isOnHandZero blocks any move that would use every card in the hand.
			if (count_own_card == myCurrentPlayer.cards.size()) {
				isOnHandZero = true;
			} else {
				isOnHandZero = false;
			}
			// After an ascending sort, tong needs every card to share cardno/10, and fush needs
			// each neighbouring pair to share cardno%10 with ranks one apart. Example: 72,82,92
			// passes fush; 72,73,74 passes tong; 72,92 passes neither.
			Collections.sort(cards_born);
			int oldnum = 0;
			boolean can_born_tong = true;
			boolean can_born_fush = true;
			for (Object c : cards_born) {
				int num = Integer.parseInt(c.toString());
				if (oldnum != 0) {
					if (oldnum / 10 != num / 10)
						can_born_tong = false;
					if (oldnum % 10 != num % 10
							|| Math.abs(oldnum / 10 - num / 10) != 1)
						can_born_fush = false;
				}
				oldnum = num;
			}
			// Sent only when there are own cards and group cards, one or two own cards, a tong or
			// fush, and a card left in hand.
			if (dealx_own != "" && dealx_center != "") {
				if (count_dealx >= 1 && count_dealx <= 2) {
					if ((can_born_tong || can_born_fush) && !isOnHandZero) {
						try {
							if (obj.isUserUDP) {
								String format_soap_dummy = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/DummyGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><DummyGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID><cardown>%s</cardown><cardcen>%s</cardcen></DummyGame></s:Body></s:Envelope>";
								String strsoap = String.format(format_soap_dummy, obj.server_gamerun, obj.player_id, obj.game_id, dealx_own,dealx_center);
								UDP.getUDP(obj.server_gamerun, strsoap);
							} else {
								String format_http_dummy = "playerid=%s&gameid=%s&cardown=%s&cardcen=%s";
								String strhttp = String.format(format_http_dummy, obj.player_id, obj.game_id, dealx_own,dealx_center);
								String formaturl = String.format("http://%s/GameRunning.asmx/DummyGame", obj.server_gamerun);
								UDP.GetHTTP(formaturl, strhttp);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else {
			List cards_born = new ArrayList();
			for (Object c : myCurrentPlayer.cards) {
				Card card = (Card) c;
				if (card.selected) {
					cards_born.add(card.cardno);
					if (dealx_own == "") {
						dealx_own = String.format("%d", card.cardno);
						count_dealx += 1;
						count_own_card += 1;
					} else {
						dealx_own += String.format(",%d", card.cardno);
						count_dealx += 1;
						count_own_card += 1;
					}
				}
			}
			// In this branch a group card counts if it is visible or hidden but owned by the local
			// player.
			for (Object mcardborn : obj.cardbornall) {
				MyCardBorn mcb = (MyCardBorn) mcardborn;
				isCenterHasCardSelected = false;
				for (Object card_born : mcb.cardborn) {
					CardBorn cb = (CardBorn) card_born;
					if (!(cb.is_hidden && !cb.owner_player_id
							.equals(myCurrentPlayer.playerid))) {
						if (cb.selected) {
							isCenterHasCardSelected = true;
						}
					}
				}
				if (isCenterHasCardSelected) {
					for (Object card_born : mcb.cardborn) {
						CardBorn cb = (CardBorn) card_born;
						if (!(cb.is_hidden && !cb.owner_player_id
								.equals(myCurrentPlayer.playerid))) {
							cards_born.add(cb.cardno);
							if (dealx_center == "") {
								dealx_center = String.format("%d",
										cb.cardno);
							} else {
								dealx_center += String.format(",%d",
										cb.cardno);
							}
						}
					}
					break;
				}
			}
			if (count_own_card == myCurrentPlayer.cards.size()) {
				isOnHandZero = true;
			} else {
				isOnHandZero = false;
			}
			Collections.sort(cards_born);
			int oldnum = 0;
			boolean can_born_tong = true;
			boolean can_born_fush = true;
			for (Object c : cards_born) {
				int num = Integer.parseInt(c.toString());
				if (oldnum != 0) {
					if (oldnum / 10 != num / 10)
						can_born_tong = false;
					if (oldnum % 10 != num % 10
							|| Math.abs(oldnum / 10 - num / 10) != 1)
						can_born_fush = false;
				}
				oldnum = num;
			}
			if (dealx_own != "" && dealx_center != "") {
				if (count_dealx >= 1 && count_dealx <= 2) {
					if ((can_born_tong || can_born_fush) && !isOnHandZero) {
						try {
								if (obj.isUserUDP) {
									String format_soap_dummy = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/DummyHideGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><DummyHideGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID><cardown>%s</cardown><cardcen>%s</cardcen></DummyHideGame></s:Body></s:Envelope>";
									String strsoap = String.format(format_soap_dummy, obj.server_gamerun, obj.player_id, obj.game_id, dealx_own,dealx_center);
									UDP.getUDP(obj.server_gamerun, strsoap);
								} else {
									String format_http_dummy = "playerid=%s&gameid=%s&cardown=%s&cardcen=%s";
									String strhttp = String.format(format_http_dummy, obj.player_id, obj.game_id, dealx_own,dealx_center);
									String formaturl = String.format("http://%s/GameRunning.asmx/DummyHideGame", obj.server_gamerun);
									UDP.GetHTTP(formaturl, strhttp);
								}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}


    @Override
    public void touchesBegan(Vector2 position, PointF location) 
    {
    	
    	super.touchesBegan(position, location);
 		
    	// Touches are handled only when no popup has turned isTouchesAll off, and only when a seat
    	// matches the local seat number.
    	if ( isTouchesAll ) {
    	    Player p1 = null;
            for( Object px : player ) {                            
                Player p = (Player) px; 
            
                if (p.sitposition == obj.my_sitposition) p1 = p;
            }            

            if (p1 != null) {
            
               	if (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting") )
                {
               		// Each button is hit-tested as a rectangle of its width and height around its
               		// position plus scenePosition. The else-if chain lets only the first matching
               		// visible button act.
               		Vector2 c1 = Vector2.Vector2Add(betchip1.position, scenePosition);
					Vector2 c2 = Vector2.Vector2Add(betchip2.position, scenePosition);	
					Vector2 c3 = Vector2.Vector2Add(betchip3.position, scenePosition);
					Vector2 c4 = Vector2.Vector2Add(betchip4.position, scenePosition);
					Vector2 c5 = Vector2.Vector2Add(betchip5.position, scenePosition);


					if (     
							(c1.x - betchip1.width/2 <= position.x && c1.x + betchip1.width/2 >= position.x) && 
							(c1.y + betchip1.height/2 >= position.y && c1.y - betchip1.height/2 <= position.y) && 
							betchip1.visible )
					{
  
                		sp.PlaySound(sp.getcard, 1.0f);                          
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{
                					String data = String.format("playerid=%s&gameid=%s&betid=1&chips=%d", obj.player_id, obj.game_id,
                							obj.myInfo.chips);
                					// ChangeBet sends the chosen bet button's index and the
                					// current chip count on a worker thread.
                					String ret = getData(String.format("http://%s/GameRunning.asmx/ChangeBet", obj.server_gamerun), data);                					

                					if (ret != null) 
                					{
                						// A reply that contains GameID after its first character
                						// is parsed with parseXMLAndStoreIt on this worker thread,
                						// which writes the same seats and lists as update. Any
                						// other non-null reply shows a dialog on the UI thread.
                						if ( ret != "" && ret.indexOf("GameID") > 0 )
                						{
                							gamedata = "";
                							InputStream in_s;
                       						try 
                       						{
                       							in_s = new ByteArrayInputStream(ret.getBytes());
                       							xmlFactoryObject = XmlPullParserFactory.newInstance();
                       							XmlPullParser myparser = xmlFactoryObject.newPullParser();
                       							myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                       							myparser.setInput(in_s, null);
                       				     		parseXMLAndStoreIt(myparser);
                       				     		in_s.close();
                       							betchip1.visible = false;
                       						} 
                       						catch (XmlPullParserException e) 
                       						{
                       							e.printStackTrace();
                       						} 
                       						catch (IOException e) 
                       						{
                       							e.printStackTrace();
                       						}    									
                						}
                						else
                						{
                							
                							((Run)obj.context).runOnUiThread(new Runnable() 
                    						{
                    							@Override
                    							 public void run() 
                    							 {	    			    						    
            										try 
            										{

            											AlertDialog alertDialog;
            											alertDialog = new AlertDialog.Builder(obj.context).create(); 
            											alertDialog.setTitle("ไม่สามารถเพิ่ม chip ได้");
            											alertDialog.setMessage("คุณมีชิปขั้นต่ำไม่เพียงพอ");
            											alertDialog.setButton("OK", 
            													new DialogInterface.OnClickListener() 
            													{
            							   						   public void onClick(DialogInterface dialog, int which) {
            							   								
            							   						   }
            							   					});
            													alertDialog.show();   											
            										} 
            										catch (Exception e) 
            										{
            				        					e.printStackTrace();
            										}	   			    					
                    							 }
                    						});                									
            								
                						}
                					}
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();	
                	} // betchip 1
					else if (
									(c2.x - betchip2.width/2 <= position.x && c2.x + betchip2.width/2 >= position.x) &&
									(c2.y + betchip2.height/2 >= position.y && c2.y - betchip2.height/2 <= position.y) &&
									betchip2.visible )
					{

						// The second to fifth bet buttons repeat the first button's request with
						// their own index.
						sp.PlaySound(sp.getcard, 1.0f);
						(new Thread(new Runnable() {
							public void run() {
								try
								{

									String data = String.format("playerid=%s&gameid=%s&betid=2&chips=%d", obj.player_id, obj.game_id,
											obj.myInfo.chips);

									String ret = getData(String.format("http://%s/GameRunning.asmx/ChangeBet", obj.server_gamerun), data);
									if (ret != null)
									{
										if ( ret != "" && ret.indexOf("GameID") > 0 )
										{
											gamedata = "";
											InputStream in_s;
											try
											{
												in_s = new ByteArrayInputStream(ret.getBytes());
												xmlFactoryObject = XmlPullParserFactory.newInstance();
												XmlPullParser myparser = xmlFactoryObject.newPullParser();
												myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
												myparser.setInput(in_s, null);
												parseXMLAndStoreIt(myparser);
												in_s.close();
												betchip1.visible = false;
											}
											catch (XmlPullParserException e)
											{
												e.printStackTrace();
											}
											catch (IOException e)
											{
												e.printStackTrace();
											}
										}
										else
										{

											((Run)obj.context).runOnUiThread(new Runnable()
											{
												@Override
												public void run()
												{
													try
													{

														AlertDialog alertDialog;
														alertDialog = new AlertDialog.Builder(obj.context).create();
														alertDialog.setTitle("ไม่สามารถเพิ่ม chip ได้");
														alertDialog.setMessage("คุณมีชิปขั้นต่ำไม่เพียงพอ");
														alertDialog.setButton("OK",
																new DialogInterface.OnClickListener()
																{
																	public void onClick(DialogInterface dialog, int which) {

																	}
																});
														alertDialog.show();
													}
													catch (Exception e)
													{
														e.printStackTrace();
													}
												}
											});

										}
									}
								}
								catch (Exception ce) { ce.printStackTrace(); }
							}
						})).start();
					} // betchip 2
                	else if ( 
                			(c3.x - betchip3.width/2 <= position.x && c3.x + betchip3.width/2 >= position.x) && 
                			(c3.y + betchip3.height/2 >= position.y && c3.y - betchip3.height/2 <= position.y) && 
                			betchip3.visible )
                	{

                		sp.PlaySound(sp.getcard, 1.0f);                          
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{

                					String data = String.format("playerid=%s&gameid=%s&betid=3&chips=%d", obj.player_id, obj.game_id,
                							obj.myInfo.chips);
                					String ret = getData(String.format("http://%s/GameRunning.asmx/ChangeBet", obj.server_gamerun), data);                					
                					
                					if (ret != null) 
                					{
                						if ( ret != "" && ret.indexOf("GameID") > 0 )
                						{
                							gamedata = "";
                							InputStream in_s;
                       						try 
                       						{
                       							in_s = new ByteArrayInputStream(ret.getBytes());
                       							xmlFactoryObject = XmlPullParserFactory.newInstance();
                       							XmlPullParser myparser = xmlFactoryObject.newPullParser();
                       							myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                       							myparser.setInput(in_s, null);
                       				     		parseXMLAndStoreIt(myparser);
                       				     		in_s.close();
                       							betchip1.visible = false;
                       						} 
                       						catch (XmlPullParserException e) 
                       						{
                       							e.printStackTrace();
                       						} 
                       						catch (IOException e) 
                       						{
                       							e.printStackTrace();
                       						}    									
                						}
                						else
                						{
                							
                							((Run)obj.context).runOnUiThread(new Runnable() 
                    						{
                    							@Override
                    							 public void run() 
                    							 {	    			    						    
            										try 
            										{

            											AlertDialog alertDialog;
            											alertDialog = new AlertDialog.Builder(obj.context).create(); 
            											alertDialog.setTitle("ไม่สามารถเพิ่ม chip ได้");
            											alertDialog.setMessage("คุณมีชิปขั้นต่ำไม่เพียงพอ");
            											alertDialog.setButton("OK", 
            													new DialogInterface.OnClickListener() 
            													{
            							   						   public void onClick(DialogInterface dialog, int which) {
            							   								
            							   						   }
            							   					});
            													alertDialog.show();   											
            										} 
            										catch (Exception e) 
            										{
            				        					e.printStackTrace();
            										}	   			    					
                    							 }
                    						});                									
            								
                						}
                					}
                					
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();	
                	} // betchip 3 
                	else if ( 
                			(c4.x - betchip4.width/2 <= position.x && c4.x + betchip4.width/2 >= position.x) && 
                			(c4.y + betchip4.height/2 >= position.y && c4.y - betchip4.height/2 <= position.y) && 
                			betchip4.visible )
                	{
                		sp.PlaySound(sp.getcard, 1.0f);                          
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{

                					String data = String.format("playerid=%s&gameid=%s&betid=4&chips=%d", obj.player_id, obj.game_id,
                							obj.myInfo.chips);
                					String ret = getData(String.format("http://%s/GameRunning.asmx/ChangeBet", obj.server_gamerun), data);                					

                					if (ret != null) 
                					{
                						if ( ret != "" && ret.indexOf("GameID") > 0 )
                						{
                							gamedata = "";
                							InputStream in_s;
                       						try 
                       						{
                       							in_s = new ByteArrayInputStream(ret.getBytes());
                       							xmlFactoryObject = XmlPullParserFactory.newInstance();
                       							XmlPullParser myparser = xmlFactoryObject.newPullParser();
                       							myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                       							myparser.setInput(in_s, null);
                       				     		parseXMLAndStoreIt(myparser);
                       				     		in_s.close();
                       							betchip1.visible = false;
                       						} 
                       						catch (XmlPullParserException e) 
                       						{
                       							e.printStackTrace();
                       						} 
                       						catch (IOException e) 
                       						{
                       							e.printStackTrace();
                       						}    									
                						}
                						else
                						{
                							
                							((Run)obj.context).runOnUiThread(new Runnable() 
                    						{
                    							@Override
                    							 public void run() 
                    							 {	    			    						    
            										try 
            										{

            											AlertDialog alertDialog;
            											alertDialog = new AlertDialog.Builder(obj.context).create(); 
            											alertDialog.setTitle("ไม่สามารถเพิ่ม chip ได้");
            											alertDialog.setMessage("คุณมีชิปขั้นต่ำไม่เพียงพอ");
            											alertDialog.setButton("OK", 
            													new DialogInterface.OnClickListener() 
            													{
            							   						   public void onClick(DialogInterface dialog, int which) {
            							   								
            							   						   }
            							   					});
            													alertDialog.show();   											
            										} 
            										catch (Exception e) 
            										{
            				        					e.printStackTrace();
            										}	   			    					
                    							 }
                    						});                									
            								
                						}
                					}
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();	
                		
                	} // betchip 4
                	else if ( 
                			(c5.x - betchip5.width/2 <= position.x && c5.x + betchip5.width/2 >= position.x) && 
                			(c5.y + betchip5.height/2 >= position.y && c5.y - betchip5.height/2 <= position.y) && 
                			betchip5.visible )
                	{
                		sp.PlaySound(sp.getcard, 1.0f);                          
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{

                					String data = String.format("playerid=%s&gameid=%s&betid=5&chips=%d", obj.player_id, obj.game_id,
                							obj.myInfo.chips);
                					String ret = getData(String.format("http://%s/GameRunning.asmx/ChangeBet", obj.server_gamerun), data);                					

                					if (ret != null) 
                					{
                						if ( ret != "" && ret.indexOf("GameID") > 0 )
                						{
                							gamedata = "";
                							InputStream in_s;
                       						try 
                       						{
                       							in_s = new ByteArrayInputStream(ret.getBytes());
                       							xmlFactoryObject = XmlPullParserFactory.newInstance();
                       							XmlPullParser myparser = xmlFactoryObject.newPullParser();
                       							myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                       							myparser.setInput(in_s, null);
                       				     		parseXMLAndStoreIt(myparser);
                       				     		in_s.close();
                       							betchip1.visible = false;
                       						} 
                       						catch (XmlPullParserException e) 
                       						{
                       							e.printStackTrace();
                       						} 
                       						catch (IOException e) 
                       						{
                       							e.printStackTrace();
                       						}    									
                						}
                						else
                						{
                							
                							((Run)obj.context).runOnUiThread(new Runnable() 
                    						{
                    							@Override
                    							 public void run() 
                    							 {	    			    						    
            										try 
            										{

            											AlertDialog alertDialog;
            											alertDialog = new AlertDialog.Builder(obj.context).create(); 
            											alertDialog.setTitle("ไม่สามารถเพิ่ม chip ได้");
            											alertDialog.setMessage("คุณมีชิปขั้นต่ำไม่เพียงพอ");
            											alertDialog.setButton("OK", 
            													new DialogInterface.OnClickListener() 
            													{
            							   						   public void onClick(DialogInterface dialog, int which) {
            							   								
            							   						   }
            							   					});
            													alertDialog.show();   											
            										} 
            										catch (Exception e) 
            										{
            				        					e.printStackTrace();
            										}	   			    					
                    							 }
                    						});                									
            								
                						}
                					}
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();	
                		
                	} // betchip 5
                	
                } // betchip touch 
                
                // Action buttons respond only on the local player's turn while Playing. Each hit
                // also checks the step and the button's visibility, then sends its request without
                // waiting for a reply.
                if ( obj.player_id.equals(obj.player_id_play) && obj.gamestatus.equals("Playing") )
                {
           	 		
                	Vector2 pox = Vector2.Vector2Add(pok.position, scenePosition);
                	Vector2 rex = Vector2.Vector2Add(reag.position, scenePosition);	
                	Vector2 tum = Vector2.Vector2Add(tuamod.position, scenePosition);
                	Vector2 ttm = Vector2.Vector2Add(tua3.position, scenePosition);
                	Vector2 ttd = Vector2.Vector2Add(tua2.position, scenePosition);

                	if ( 
               				(pox.x - pok.width/2 <= position.x && pox.x + pok.width/2 >= position.x) && 
                			(pox.y + pok.height/2 >= position.y && pox.y - pok.height/2 <= position.y) &&
                			obj.player_step == 0 && pok.visible )
                	{
                		// The new state appears only through the next poll, since the request's
                		// reply is not read here.
                		sp.PlaySound(sp.getcard, 1.0f);
                		
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{
                					if ( obj.isUserUDP == true )
                					{
                						String t = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/PokGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><PokGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID></PokGame></s:Body></s:Envelope>";
                						String xmlData = (String.format(t, obj.server_gamerun, obj.player_id, obj.game_id));
                						UDP.getUDP(obj.server_gamerun, xmlData);
                					}
                					else
                					{
                						String data = String.format("playerid=%s&gameid=%s", obj.player_id, obj.game_id);
                						UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/PokGame", obj.server_gamerun), data);
                					}
                					
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();
                		
                	} // player_step == 0 pok touch
                	
                	else if ( 
               				(rex.x - reag.width/2 <= position.x && rex.x + reag.width/2 >= position.x) && 
                			(rex.y + reag.height/2 >= position.y && rex.y - reag.height/2 <= position.y) &&
                			(obj.player_step == 0 || obj.player_step == 1) && reag.visible )
                	{
                		// This button is also accepted at step 1, which matches the layout update
                		// shows for seat position 10.
                		sp.PlaySound(sp.discard, 1.0f);
                		
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{
                					if ( obj.isUserUDP == true )
                					{
                						String t = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/DealGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><DealGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID></DealGame></s:Body></s:Envelope>";
                						String xmlData = (String.format(t, obj.server_gamerun, obj.player_id, obj.game_id));
                						UDP.getUDP(obj.server_gamerun, xmlData);
                					}
                					else
                					{
                						String data = String.format("playerid=%s&gameid=%s", obj.player_id, obj.game_id);
                						UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/DealGame", obj.server_gamerun), data);
                					}
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();                		
                	} // player_step == 0,1 reag touch
                	
                	else if ( 
               				(tum.x - tuamod.width/2 <= position.x && tum.x + tuamod.width/2 >= position.x) && 
                			(tum.y + tuamod.height/2 >= position.y && tum.y - tuamod.height/2 <= position.y) &&
                			(obj.player_step == 0 || obj.player_step == 1 || obj.player_step == 2) && tuamod.visible )
                	{
                		
                		// This button is accepted up to step 2.
                		sp.PlaySound(sp.born, 1.0f);
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{
                					if ( obj.isUserUDP == true )
                					{
                						String t = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/CheckAllGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><CheckAllGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID></CheckAllGame></s:Body></s:Envelope>";
                						String xmlData = (String.format(t, obj.server_gamerun, obj.player_id, obj.game_id));
                						UDP.getUDP(obj.server_gamerun, xmlData);
                					}
                					else
                					{
                						String data = String.format("playerid=%s&gameid=%s", obj.player_id, obj.game_id);
                						UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/CheckAllGame", obj.server_gamerun), data);
                					}
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();                		
                	} // player_step == 0,1,2 tuamod touch
                	
                	else if ( 
               				(ttm.x - tua3.width/2 <= position.x && ttm.x + tua3.width/2 >= position.x) && 
                			(ttm.y + tua3.height/2 >= position.y && ttm.y - tua3.height/2 <= position.y) &&                			
                			obj.player_step == 0 && tua3.visible && tua3.visible )
                	{
                		sp.PlaySound(sp.born, 1.0f);
                		
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{
                					if ( obj.isUserUDP == true )
                					{
                						String t = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/Check3Game</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><Check3Game xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID></Check3Game></s:Body></s:Envelope>";
                						String xmlData = (String.format(t, obj.server_gamerun, obj.player_id, obj.game_id));
                						UDP.getUDP(obj.server_gamerun, xmlData);
                					}
                					else
                					{
                						String data = String.format("playerid=%s&gameid=%s", obj.player_id, obj.game_id);
                						UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/Check3Game", obj.server_gamerun), data);
                					}
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();                		
                	} // player_step == 0 tua3 touch
                	
                	else if ( 
               				(ttd.x - tua2.width/2 <= position.x && ttd.x + tua2.width/2 >= position.x) && 
                			(ttd.y + tua2.height/2 >= position.y && ttd.y - tua2.height/2 <= position.y) &&
                			obj.player_step == 0 && tua2.visible )
                	{
                		sp.PlaySound(sp.born, 1.0f);
                		
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{
                					if ( obj.isUserUDP == true )
                					{
                						String t = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/PassDealGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><PassDealGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID></PassDealGame></s:Body></s:Envelope>";
                						String xmlData = (String.format(t, obj.server_gamerun, obj.player_id, obj.game_id));
                						UDP.getUDP(obj.server_gamerun, xmlData);
                					}
                					else
                					{
                						String data = String.format("playerid=%s&gameid=%s", obj.player_id, obj.game_id);
                						UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/PassDealGame", obj.server_gamerun), data);
                					}
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();                		
                	} // player_step == 0 tua2 touch                	
               	
                } // my turn while playing
                
				// The exit button toggles a request rather than leaving at once; update leaves
				// when the phase allows. This hit test uses position, whereas the buttons below
				// use positionOriginalDraw.
				if ( golobby.position.x - golobby.width/2 <= position.x && golobby.position.x + golobby.width/2 >= position.x &&
						golobby.position.y + golobby.height/2 >= position.y && golobby.position.y - golobby.height/2 <= position.y )
				{
					
					sp.PlaySound(sp.click, 1.0f);
					exittolobby = !exittolobby;

	                if ( exittolobby == true ) 
	                {
	                	golobby.setWithTexture(GameData.LoadTextureImage("exitlobby2.png"), 250);
	                }
	                else
	                {
	                	golobby.setWithTexture(GameData.LoadTextureImage("exitlobby1.png"), 250);
	                }
				}
				else if ( item4.positionOriginalDraw.x - item4.width/2 <= position.x && item4.positionOriginalDraw.x + item4.width/2 >= position.x &&
						item4.positionOriginalDraw.y + item4.height/2 >= position.y && item4.positionOriginalDraw.y - item4.height/2 <= position.y )
				{
					sp.PlaySound(sp.click, 1.0f);
					// The sticker popup is added only if absent, and touches stay off until its
					// close callback runs.
					if ( scene4.scenes_shapes.contains(bg2usesticker) == false ) 
					{
						bg2usesticker.RenderImage();
						scene4.scenes_shapes.add(bg2usesticker);
						isTouchesAll = false;	

					}
				}
	            else if (   item5.positionOriginalDraw.x - item5.width/2 <= position.x &&
	            		item5.positionOriginalDraw.x + item5.width/2 >= position.x &&
	            		item5.positionOriginalDraw.y + item5.height/2 >= position.y &&
	            		item5.positionOriginalDraw.y - item5.height/2 <= position.y )
	            {
	            	sp.PlaySound(sp.click, 1.0f);
	            	// The first chat tap builds the text field, attaches it to the activity and
	            	// opens the keyboard. Later taps just show the same field again.
	            	obj.isChating = !obj.isChating;
	            	
	                if ( input == null )
	                {
	                	input = new EditText(obj.context);                        
                    
	                	input.setInputType(EditorInfo.TYPE_CLASS_TEXT);
	                	input.setImeOptions(EditorInfo.IME_ACTION_SEND);
	                	input.setWidth(150);
                    
	                	input.setHeight(50);
                    
	                	input.setCursorVisible(true);
	                	input.setFocusable(true);
	                	
	                	input.requestFocus();
                
	                	PointF posi = ((Run)obj.context).vectorToPoint(Vector2.Vector2Make(0, 0.66875));
                
	                	try
	                	{
		                    input.setTranslationX(posi.x - 250f);
		                    input.setTranslationY(posi.y - 25f);                            
	                	}
	                	catch (Exception e) {}
                
	                	// Messages are cut to 30 characters.
	                	input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
	                	
	                	input.setOnEditorActionListener(new TextView.OnEditorActionListener()
	                	{
	                		@Override
	                		public boolean onEditorAction(TextView e , int actionId, KeyEvent event)
	                		{
	                			boolean eventhandled = false;	                			
                                
	                			// Send hides the field and the keyboard, skips empty text, and
	                			// sends the message on a worker thread.
	                			if ( actionId == EditorInfo.IME_ACTION_SEND )
	                			{        
	                				m_Text = input.getText().toString();
	                				input.setText("");
	                				input.setVisibility(EditText.INVISIBLE);
	                				input.setVisibility(EditText.GONE);
                                
                                    InputMethodManager imm = (InputMethodManager)((Run)obj.context).getSystemService(Context.INPUT_METHOD_SERVICE);                            
	                                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);	                                
	                                
	                				if (m_Text.equals("")) return true;

		                			Thread thread = new Thread(new Runnable()
		                			{
		                				public void run() 
		                				{
		                					try 
		                					{					
		                						if ( obj.isUserUDP == true )
		                						{
		                							String t = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/ChatMessage</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><ChatMessage xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID><msg>%s</msg><stk>%s</stk></ChatMessage></s:Body></s:Envelope>";
		                							// the chat text is escaped so it cannot break the SOAP envelope
		                							String xmlData = (String.format(t, obj.server_gamerun, obj.player_id, obj.game_id, TextUtils.htmlEncode(m_Text), "-"));
		                							UDP.getUDP(obj.server_gamerun, xmlData);
		                						}
		                						else
		                						{
		                							// The HTTP path encodes the text as UTF-8 URL
		                							// parameters.
		                							String data = String.format("playerid=%s&gameid=%s&msg=%s&stk=%s", obj.player_id, obj.game_id,
		                									URLEncoder.encode(m_Text, "UTF-8"), "-");
		                							UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/ChatMessage", obj.server_gamerun), data);
		                						}
		                					} 
		                					catch (Exception e) { e.printStackTrace();} 
		                				}
		                			});
		                			thread.start();	
	 
	                				eventhandled = true;	                				
	                			}
                            
	                			return eventhandled;
	                		}
	                	});
	                	
	                	// The field is added as a 500 by 50 view over the game surface, moved near
	                	// the top of the screen.
	                	RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(500,50);
	                	
	                	((Run)obj.context).addContentView(input, labelLayoutParams);

	                	InputMethodManager imm = (InputMethodManager)((Run)obj.context).getSystemService(Context.INPUT_METHOD_SERVICE);                            
	                	imm.showSoftInput(input, 0);               
	                }
	                else
	                {
	                	input.clearComposingText();
	                	input.setVisibility(EditText.VISIBLE);    
	                	
	                	InputMethodManager imm = (InputMethodManager)((Run)obj.context).getSystemService(Context.INPUT_METHOD_SERVICE);                            
	                	imm.showSoftInput(input, 0);
	                }
	                	
	            } 
				else if ( help.positionOriginalDraw.x - help.width/2 <= position.x && help.positionOriginalDraw.x + help.width/2 >= position.x &&
						help.positionOriginalDraw.y + help.height/2 >= position.y && help.positionOriginalDraw.y - help.height/2 <= position.y )
				{
					sp.PlaySound(sp.click, 1.0f);
					// The help popup always opens at its first page.
					if ( scene4.scenes_shapes.contains(bg2helpinplay) == false ) 
					{
						bg2helpinplay.indexpage = "help_a1.png";
						bg2helpinplay.RanderImage();
						scene4.scenes_shapes.add(bg2helpinplay);
						isTouchesAll = false;	
					}
				}
	            // chat
	            
	            if ( obj.isPrivete == true && scene2.scenes_shapes.contains(bStart) == true )
	    		{
	    			

	    			// Private-room controls are active only while the start button is on scene2,
	    			// which update limits to a Waiting private room.
	    			if ( bStart.positionOriginalDraw.x - bStart.width/2 <= position.x && bStart.positionOriginalDraw.x + bStart.width/2 >= position.x &&
	    	    			 bStart.positionOriginalDraw.y + bStart.height/2 >= position.y && bStart.positionOriginalDraw.y - bStart.height/2 <= position.y )
	    	    	{
	    				sp.PlaySound(sp.click, 1.0f);
	    				// start game
	    				(new Thread(new Runnable() 
	    					{ 	
					    			public void run() 
					    			{
					    				try
					    				{
					    					httpsData getdata = new httpsData();
					    						String data = String.format("playerid=%s&gameid=%s", obj.player_id, obj.game_id);
					    						String ret = getdata.getDataFromUrl(String.format("http://%s/GameRunning.asmx/GameStart", obj.server_gamerun), data, "string", "");
					    						// Any reply other than "true", including a failed
					    						// request, shows a dialog on the UI thread.
					    						if ( !"true".equals(ret) )
					    						{
					    							((Run)obj.context).runOnUiThread(new Runnable()
					    							{
					    								@Override
					    								public void run()
					    								{
					    									try
					    									{
					    										AlertDialog alertDialog;
					    										alertDialog = new AlertDialog.Builder(obj.context).create(); 
					    										alertDialog.setTitle("ยังไม่สามารถเริ่มเกมได้");
					    										alertDialog.setMessage("คุณต้องมีกุญแจ และผู้เล่นต้องครบ 4 คน");
					    										alertDialog.setButton("OK", 
					    												new DialogInterface.OnClickListener() 
					    												{
					    													public void onClick(DialogInterface dialog, int which) {

					    													}
					    												});
					    										alertDialog.show();
					    									}
					    									catch (Exception e) {}
					    								}
					    							});
					    						}
					    				}
					    				catch (Exception e) {}
					    	    			
	    					    			}
	    					})).start();
	    	    	}
	    	    	else if ( bInvite.positionOriginalDraw.x - bInvite.width/2 <= position.x && bInvite.positionOriginalDraw.x + bInvite.width/2 >= position.x &&
	    	    			 bInvite.positionOriginalDraw.y + bInvite.height/2 >= position.y && bInvite.positionOriginalDraw.y - bInvite.height/2 <= position.y )
	    	    	{
	    				// click invite friends
	    				sp.PlaySound(sp.click, 1.0f);
	    	    		// เปิดเพื่อเชิญเพื่อนเข้าโต๊ะ
	    				if ( scene4.scenes_shapes.contains(bg2fp) == false ) 
	    				{
	    					// The friends popup opens in private-invite mode.
	    					bg2fp.reqtype = "private";
	    					bg2fp.RenderImage();
	    					scene4.scenes_shapes.add(bg2fp);
	    					isTouchesAll = false;	
	    				}	
	    	    	}
	    	    	else if ( bPublic.positionOriginalDraw.x - bPublic.width/2 <= position.x && bPublic.positionOriginalDraw.x + bPublic.width/2 >= position.x &&
	    	    			 bPublic.positionOriginalDraw.y + bPublic.height/2 >= position.y && bPublic.positionOriginalDraw.y - bPublic.height/2 <= position.y )
	    	    	{
	    					sp.PlaySound(sp.click, 1.0f);
	    					// ให้ private เป็น public
	    					(new Thread(new Runnable() 
		    						{ 	
						    			public void run() 
						    			{
						    				try
						    				{
						    					httpsData getdata = new httpsData();
							    					String data = String.format("playerid=%s&gameid=%s", obj.player_id, obj.game_id);
							    					// The reply is not read; the public button's texture
							    					// changes only after a later poll reports
							    					// isPrivateOpenPublic.
							    					getdata.getData(String.format("http://%s/GameRunning.asmx/GamePrivateOpenPublic", obj.server_gamerun), data);
						    				}
						    				catch (Exception e) {}
		    		    			
		    					    			}
	    						})).start();
	    	    	}
	    			// private
	    		}
    	    }
    	}
    	// if can touch scene1
		
    }

    /**
     * Moves and releases need no handling beyond the base scene.
     */
    @Override
    public void touchesMoved(Vector2 position, PointF location) 
    {
        super.touchesMoved(position, location);
    }

    @Override
    public void touchesEnded(Vector2 position, PointF location) 
    {
        super.touchesEnded(position, location);
    }
}
