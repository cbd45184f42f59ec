package GameScene;

import EE.EEAnimation;
import EE.EEScene;
import EE.EESprite;
import GameClass.Card;
import GameClass.GameData;
import GameClass.PlayActionCard;
import GameClass.Player;
import GameClass.PlayerInfo;
import GameClass.SoundPlay;
import GameClass.TournEventInfo;
import Util.UDPConnect;
import Util.Vector2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;

import com.quavezo.pokdenghero.Run;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Scene for the game table. Each frame it polls the game server, parses the reply, lays out cards,
 * seats, buttons and status text, and sends QuitGame when the player leaves the room.
 */
public class Play extends EEScene {

	public EESprite txtstatus;
	String dataxxx;
	
	int loop_lr;


	public double get_update_server;
	public double get_update_player;
	
	private String xData = "";
	
	@Override
	public void update(double dt) { 
		super.update(dt);
		
		// player_play_time is in milliseconds and dt is in seconds, so a frame with dt = 0.016
		// takes 16 off.
		obj.player_play_time -= 1000.0*dt;
		
		if(get_update_server>= 0){
			get_update_server-=dt;
		}

		if(get_update_player>= 0){
			get_update_player-=dt;
		}
		
		// Once the countdown drops below zero it is reset to Time_Update_Server, so a poll starts
		// about every 2 seconds. The request runs on its own thread and its reply comes back later
		// through UDP.output.
		if(get_update_server<0){
			get_update_server = Time_Update_Server;
			
			new Thread(new Runnable() {
				public void run() {
					try {
						// No new poll starts while an earlier reply is still waiting to be parsed
						// (dataxxx) or while a poll is still running (isUpdated).
						if(dataxxx==null&&!isUpdated){
							isUpdated = true;	
							xData = "";						
							
							String gdata = String.format("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/UpdateGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><UpdateGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID><LastUpdateData>%s</LastUpdateData></UpdateGame></s:Body></s:Envelope>",
								obj.server_gamerun,obj.player_id,obj.game_id,LastUpdateData);					
							
							// Only the UDP path counts sends, and a reply clears that count.
							// imgConnectType is on screen only while UDP is used.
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
														
							// Ten polls in a row without connectivity set isConnectError. With a 2
							// second poll interval that is about 20 seconds. Any connected poll
							// resets the count.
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
		
		
		// The reply is moved into dataxxx and UDP.output is cleared so the same reply is parsed
		// only once. A reply that follows at least one counted UDP send marks UDP as usable.
		if(UDP.output!=null){
			dataxxx = UDP.output;
			UDP.output = null;
			if(countConnectUDPTCP>=1){
				obj.isCanUserUDP=true;
			}
			countConnectUDPTCP = 0;
		}
		
		// Three UDP sends in a row with no reply switch polling to HTTP. Nothing in this method
		// sets isUserUDP back to true.
		if(countConnectUDPTCP>=3){
			obj.isUserUDP = false;
			countConnectUDPTCP = 0;
		}
		
		// If parsing fails, the error is printed and the reply is dropped. dataxxx and isUpdated
		// are reset either way so the next poll can start.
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
		
		
		// Session state is reset to login defaults. The dialog is built and shown through
		// runOnUiThread because AlertDialog must be used on the UI thread.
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
		
		
		// Cards are laid out from x = 0.2*(i - n/2) + 0.2 with i counting from 1. For n = 3 that
		// gives 0.1, 0.3 and 0.5. headmark sits 0.11 to the left of the head card.
		int indexshowcard = 0;
		boolean isHasHeadcard = false;
		int inxxx = 1;
		// Any error here is ignored. The layout runs again next frame because update runs every
		// frame.
		try {
			for(Object ob : this.obj.showcards){
				Card zc = (Card)ob;
				if(!this.scene1.scenes_shapes.contains(zc)){
					zc.position = Vector2.Vector2Make(0.2*-(this.obj.showcards.size()/2.0)+0.2*inxxx+0.2, 0.24);
					this.scene1.scenes_shapes.add(zc);
					// indexshowcard is nonzero only if a card or headmark was added this frame. It
					// decides below whether my_player is moved to the end of scene2.
					indexshowcard = this.scene1.scenes_shapes.size();
				}
				
				if(zc.cardno == this.obj.headcard){
					if(!this.scene1.scenes_shapes.contains(headmark)){
						headmark.position = Vector2.Vector2Make(0.2*-(this.obj.showcards.size()/2.0)+0.2*inxxx+0.2-0.11,0.044999999999999984);
						
						this.scene1.scenes_shapes.add(headmark);
						indexshowcard = this.scene1.scenes_shapes.size();
					}
					isHasHeadcard = true;
				}
				inxxx++;
			}		
			
			// Cards that are no longer in showcards are collected first and removed after the
			// loop, because removing them during the for-each would change scenes_shapes while it
			// is being iterated.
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
		
		if(isHasHeadcard==false){
			if(this.scene1.scenes_shapes.contains(headmark)){
				this.scene1.scenes_shapes.remove(headmark);
			}
		}
		
		
		
		// Target spacing is 0.12. For n = 4 and i = 1 that gives x = 0.08. A selected card rises
		// to y 0.44, otherwise it sits at 0.24. Each move replaces any queued animation and lasts
		// 0.15 s.
		inxxx = 1;
		for(Object ob : this.scene1.scenes_shapes){
				
			if(Card.class.isInstance(ob)){
				Card xc = (Card)ob;
				if(xc.selected){
					EEAnimation moveRightAnimation = new EEAnimation().init();
					// positionDelta is the target minus the current position, so the card ends up
					// on the target wherever it starts.
					moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.12*-(this.obj.showcards.size()/2.0)+0.12*inxxx+0.2, 0.44), xc.position);
					moveRightAnimation.duration = 0.15;
	
					xc.animations.clear();
					xc.animations.add(moveRightAnimation);
	
					Card zc = (Card)ob;
					if(zc.cardno == this.obj.headcard){
						EEAnimation moveRightAnimation1 = new EEAnimation().init();
						moveRightAnimation1.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.12*-(this.obj.showcards.size()/2.0)+0.12*inxxx+0.2-0.11,0.245), headmark.position);
						moveRightAnimation1.duration = 0.15;

						headmark.animations.clear();
						headmark.animations.add(moveRightAnimation1);
					}
				}else{
					EEAnimation moveRightAnimation = new EEAnimation().init();
					moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.12*-(this.obj.showcards.size()/2.0)+0.12*inxxx+0.2, 0.24), xc.position);
					moveRightAnimation.duration = 0.15;

					xc.animations.clear();
					xc.animations.add(moveRightAnimation);

					Card zc = (Card)ob;
					if(zc.cardno == this.obj.headcard){
						EEAnimation moveRightAnimation1 = new EEAnimation().init();
						moveRightAnimation1.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.12*-(this.obj.showcards.size()/2.0)+0.12*inxxx+0.2-0.11,0.044999999999999984), headmark.position);
						moveRightAnimation1.duration = 0.15;

						headmark.animations.clear();
						headmark.animations.add(moveRightAnimation1);
					}
				}
				inxxx++;
			}
		}

		// free seat numbers for the empty player slots
		List<String> asd = new ArrayList<String>();
		asd.add("1");asd.add("2");asd.add("3");asd.add("4");asd.add("5");asd.add("6");asd.add("7");asd.add("8");asd.add("9");asd.add("10");
		for(Object ob : this.player){
			Player xc = (Player)ob;
			if(xc.playerid!=""){
				// String.valueOf makes this call remove(Object), which removes the seat by its
				// value and not by its index.
				asd.remove(String.valueOf(xc.sitposition));
			}
		}

		// Empty slots take the lowest free seats in list order. This needs no more empty slots
		// than free seats, or asd.get(0) throws.
		for(Object ob : this.player){
			Player xc = (Player)ob;
			if(xc.playerid==""){
				xc.sitposition = Integer.valueOf(asd.get(0));
				asd.remove(0);
			}
		}
		
		// my_player is the last player whose seat matches my_sitposition. It stays null if none
		// matches.
		Player my_player = null;
		for(Object ob : this.player){
			Player zc = (Player)ob;
			if(zc.sitposition == this.obj.my_sitposition){
				my_player = zc;
			}
		}
			
		// The invite, public and start buttons are shown only in private rooms while Waiting.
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
		
		// The city texture is reloaded only when city_id changes. An id not listed keeps the old
		// texture but is still recorded.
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
		
		// A new action card is added to scene3 only when no card has step 0 or more. The last card
		// with step -1 is the one added.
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
		
		// The labels are rebuilt only on the first update or after myInfo changes. %,d groups
		// thousands, so 1234567 becomes "1,234,567" with the locale's separator.
		if(isFirstUpdate||this.obj.isNewMyInfo){
			isFirstUpdate = false;
			this.obj.isNewMyInfo = false;
			
			this.pinfo_chip.clearTexture();
  			this.pinfo_chip.setWithTexture(this.obj.LoadTextureFromText(String.format("%,d",this.obj.myInfo.chips), "ChalkboardSE-Bold", 64, Color.BLACK), 600);
  			
			this.pinfo_gold.clearTexture();
  			this.pinfo_gold.setWithTexture(this.obj.LoadTextureFromText(String.format("%,d",this.obj.myInfo.Golds), "ChalkboardSE-Bold", 64, Color.BLACK), 600);
  			
		}
		
		if(this.obj.gameloop_lr != loop_lr){
			// Only 1 and -1 change the background. Any other value leaves loop_lr and the texture
			// as they are.
			if(this.obj.gameloop_lr==1 || this.obj.gameloop_lr==-1){
				loop_lr = this.obj.gameloop_lr;
				if(loop_lr==1){
					this.bg_loop.setWithTexture(GameData.LoadTextureImage(String.format("loop_l.png")), 500);
				}else{
					this.bg_loop.setWithTexture(GameData.LoadTextureImage(String.format("loop_r.png")), 500);
				}
			}
		}
			
		// Player info is fetched once per Ending, and Starting allows it again. Only a non-blank
		// PlayerID replaces myInfo and turns on the low-chip check.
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
				
			if(playactioncard.size()>0){
				playactioncard.clear();
			}
			
			if(obj.showcards_brain.size()>0){
				obj.showcards_brain.clear();
			}
			
			// Textures are loaded only while the chips are hidden, so once each time Starting or
			// Waiting begins.
			if(!this.betchip1.visible){
				// If this player's seat is not found, the bet defaults to 100. Integer division
				// shortens the label, so 2500 becomes "2k" and 1500000 becomes "1m".
				long youbet = 100;
				for(Object ob : this.player){
					Player xc = (Player)ob;
					if(xc.playerid.equals(obj.player_id)){
						youbet = xc.chipsBet;
					}
				}
				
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
				
				// The leading digit picks the one active chip. The other four use the same label
				// with that digit swapped, plus "dis". For example, "2k" gives 1kdis, 2k, 3kdis,
				// 4kdis and 5kdis.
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
			if(this.betchip1.visible){
				this.betchip1.visible = false;
				this.betchip2.visible = false;
				this.betchip3.visible = false;
				this.betchip4.visible = false;
				this.betchip5.visible = false;
			}
		}
		
		// Starting turns the one-shot flags back on for the next round.
		if(this.obj.gamestatus.equals("Starting")){
			isUpchip=true;
			isUpMyInfo=true;
			isQuaitLostChip = true;
			isQuaitRoomClose = true;
		}
		
		if(this.obj.gamestatus.equals("Playing")){
			// During this player's own turn the timeout sound plays when under 7000 ms are left,
			// and it is restarted if it stopped. onplay plays once at the start of each turn.
			if(this.obj.player_id.equals(this.obj.player_id_play)&&this.obj.player_play_time<7000){
				if(!sp.IsPlaySound(this.sp.timeout)){
					this.sp.PlaySound(this.sp.timeout, 1);
				}
			}else{
				if(sp.IsPlaySound(this.sp.timeout)){
					sp.StopSound(this.sp.timeout);
				}
			}
			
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

			// The cast applies before the division, so 5999.7 ms gives 5999 and then 5. The label
			// is rebuilt only when the whole second changes, and only for values of 0 or more.
			if(txtsec != (int)this.obj.player_play_time/1000){
				txtsec = (int)this.obj.player_play_time/1000;
				if(txtsec>=0){
					if(!txtsecstatus.equals(String.format("Start in %d second.", txtsec))){
						txtsecstatus = String.format("Start in %d second.", txtsec);
						
						txtstatus.clearTexture();
						txtstatus.setWithTexture(this.obj.LoadTextureFromText(txtsecstatus, "Courier-Bold", 52, Color.rgb(0, 0, 255)), 250);
					}
					
					// If the label is not last in scene4 it is removed here and re-added below, so
					// it always ends up at the end of the list.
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
		
		// The connection-problem text replaces any status text set earlier in this frame.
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
		
		boolean canPlay = false;
		int pCount = 0;
		for(Object ob : this.player){
			Player xc = (Player)ob;
			if(xc.playerid!=""){
				pCount++;
				if(this.obj.player_id.equals(xc.playerid)){
					canPlay = true;
				}
			}
		}

		// This runs when seats are taken but none is this player's, or when the room is closed.
		// isQuaitRoomClose makes it run once until Starting sets it again.
		if(canPlay==false && pCount>=1 || isRoomCloses){
			if(isQuaitRoomClose){
				isQuaitRoomClose = false;
				exittolobby = false;

				// The quit request and the reset of obj fields run off the frame thread. The
				// fields are reset even if the request throws. The scene is rebuilt right away
				// without waiting.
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
		
		if(this.obj.gamestatus.equals("Playing") && my_player.playerid.equals(this.obj.player_id) && this.exittolobby == true && my_player.isReady == false){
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
			
		// && binds tighter than ||, so this runs at any time while Waiting, or while Ending with
		// less than 17000 ms left.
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
			
	
			if(isQuaitLostChip){
				isQuaitLostChip = false;
				for(Object ob : this.player){
					Player zcc = (Player)ob;
					// A player leaves if the server flagged isKickExit, or if it is this player
					// and chips are below five times the bet. For example, with a bet of 1000,
					// 4999 chips means leaving.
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
								
								// QuitGame is also sent for other flagged players, but local game
								// fields are reset only when the player is this one.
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
	
	
		Player my_player_play = null;
		for(Object ob : this.player){
			Player zc = (Player)ob;
			if(zc.sitposition == this.obj.player_id_play_SitPosition){
				my_player_play = zc;
			}
		}

		if(my_player_play!=null && this.obj.gamestatus.equals("Playing") && this.obj.player_id_play.equals(my_player_play.playerid) && this.obj.player_id_play.equals(obj.player_id)){
			int yy = checkscore(my_player_play.cards);
			int muti = checkscoreMuti(my_player_play.cards);
			if(this.obj.player_step==0){
				// The panel is shown only during this player's own turn. A score of 8 or 9 shows
				// only pok. Below 4, or 4 with a multiplier of 1, shows only reag. Otherwise seat
				// 10 gets reag, tuamod and tua3, and other seats get reag and tua2.
				if(this.obj.my_sitposition == 10){
					if(yy == 8 || yy == 9){
						this.pok.position = Vector2.Vector2Make(0, -1.77);
						this.pok.visible = true;
						this.reag.visible = false;
						this.tuamod.visible = false;
						this.tua3.visible = false;
						this.tua2.visible = false;
					}else{
						if((yy <= 4 && muti==1)||yy<4){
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
					if(yy == 8 || yy == 9){
						this.pok.position = Vector2.Vector2Make(0, -1.77);
						this.pok.visible = true;
						this.reag.visible = false;
						this.tuamod.visible = false;
						this.tua3.visible = false;
						this.tua2.visible = false;
					}else{
						if((yy <= 4 && muti==1)||yy<4){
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
			// When it is not this player's turn, all five turn sprites are hidden and put back in
			// their default row.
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
			int event = myParser.getEventType();
			while(event != XmlPullParser.END_DOCUMENT){
				String name = myParser.getName();
				switch (event) {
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
	
	
	public String gamedata;
	
	private XmlPullParserFactory xmlFactoryObject;
	public volatile boolean parsingComplete = true;	
	
	String txtsecstatus;
	int txtsec;
	
	/**
	 * Poll interval in seconds.
	 */
	double Time_Update_Server = 2;
	private String LastUpdateData;
	

	boolean isPublic; 
		
	SoundPlay sp;
	
	GameData obj;
	
	UDPConnect UDP;
	
	int countConnectError;
	
	boolean exittolobby;
	
	EESprite pinfo_chip;
	EESprite pinfo_gold;
	
	EESprite bStart;
	EESprite bInvite;
	EESprite bPublic;
	
	EESprite imgConnectType;
	EESprite reag;
	EESprite tuamod;
	EESprite tua2;
	EESprite tua3;
	EESprite pok;
	
	
	EESprite betchip1;
	EESprite betchip2;
	EESprite betchip3;
	EESprite betchip4;
	EESprite betchip5;

	EESprite headmark;
	EESprite rCity;
	String rCityID;
	
	EESprite bg_loop;
	
	
	int countConnectUDPTCP;
	
	ArrayList<Object> playactioncard;
	
	boolean isFirstUpdate;
	
	public ArrayList<Object> player;

	public EEScene scene1;
	public EEScene scene2;
	public EEScene scene3;
	public EEScene scene4;
	public EEScene scene5;
	
	boolean isRoomCloses;
	boolean isUpMyInfo;
	boolean isQuaitLostChip;
	boolean isQuaitRoomClose;
	boolean isConnectError;
	boolean isUpchip;
	boolean isMyLoop;
	boolean isUpdated;
}
