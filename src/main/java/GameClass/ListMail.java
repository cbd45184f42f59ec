/*
 * Shows one mail entry in an in-game mailbox as a scene of sprites, with its icon, caption and two
 * button images picked by mailtype. The owner fills the public fields (mailtype, content, fname,
 * uid, subject, mailid, rCityID and the callbacks) and must then call RenderImage before update or
 * any touch handler, because those dereference the sprites and mailtype. update starts a one-time
 * background download of the sender's picture for private and request mail and swaps it in on a
 * later frame through the volatile data field. The touch handlers count a press as a click only if
 * it begins inside the row background, does not move, and ends on the accept or reject button; a
 * click then updates shared GameData, sends an HTTP request or fires a callback.
 */
package GameClass;

import EE.EEScene;
import EE.EESprite;

import Util.MyCallback;
import Util.MyCallback3P;
import Util.Vector2;
import Util.httpsData;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.quavezo.pokdenghero.Run;

import java.io.InputStream;
import java.net.URL;

public class ListMail extends EEScene {

	public long level;
	EESprite acc, noacc;
	EESprite picture;
	EESprite sprite,sprite2,rCity;
	EESprite txtcontact;
	public String uid;
	public String pic;
	public String fname;
	GameData obj;
	public int index;
	/**
	 * Written by the download thread and read and cleared by update on the frame thread; volatile
	 * makes the decoded bitmap visible across the two threads.
	 */
	volatile Bitmap data;
	PlayerInfo plyx;
	public boolean isCheck;
	public String content;
	public String mailtype;
	public String mailid;
	public String subject;
	/**
	 * Holds the content value last used to choose the chip icon, so the icon is swapped only when
	 * content changes.
	 */
	public String rCityID;
	
	
	/**
	 * Ensures the picture download thread is started only once per RenderImage call.
	 */
	boolean isLoaded;
	/**
	 * Set by touchesBegan when the press starts on the row background and cleared by any move, so
	 * dragging across the list does not press a button.
	 */
	boolean isClickProfile;
	public MyCallback callback;
	public MyCallback3P callbackrp;
	httpsData getdata = new httpsData() ;

	@Override
	public ListMail init() {
		return this;
	}

	/**
	 * Resets the per-row state and appends new sprites to scenes_shapes on each call. Any
	 * exception, including one from a null mailtype or content, is swallowed by the catch below,
	 * which keeps whatever sprites were added before it was thrown.
	 */
	public void RenderImage() {

		obj = GameData.getInstance();	
		level = 0;
		visible = false;
		isLoaded = false;
		isCheck = false;
		data = null;
		isClickProfile = false;
		plyx = new PlayerInfo();

		try {

			// The background doubles as the hit area for touchesBegan; the accept button sits
			// right of centre at x 0.86 and the reject button further right at x 1.357.
			sprite2 = new EESprite().initWithTexture(
					GameData.LoadTextureImage("bgmailrequest.png"), 500);
			sprite2.position = Vector2.Vector2Make(0.0,0.0);
			scenes_shapes.add(sprite2);

			acc = new EESprite().initWithTexture(
					GameData.LoadTextureImage("accMail.png"), 350);
			acc.position = Vector2.Vector2Make(+0.860915,0.0);
			scenes_shapes.add(acc);

			noacc = new EESprite().initWithTexture(
					GameData.LoadTextureImage("noaccMail.png"), 350);
			noacc.position = Vector2.Vector2Make(+1.357394,0.0);
			scenes_shapes.add(noacc);

			picture = new EESprite().initWithTexture(
					GameData.LoadTextureImage("Icon-120.png"), 500);
			picture.position = Vector2.Vector2Make(-1.42,0.0);
			scenes_shapes.add(picture);
			
			// Defaults to the chip10 icon; the branches below replace it, and an unrecognised
			// mailtype keeps this default along with the default button images and an empty
			// caption.
			rCity = new EESprite().initWithTexture(
					GameData.LoadTextureImage("chip10.png"), 500);
			rCity.position = Vector2.Vector2Make(0.3,0.0);
			scenes_shapes.add(rCity);


			// Has no texture until a mailtype branch gives it caption text.
			txtcontact = new EESprite();
			txtcontact.position = Vector2.Vector2Make(-0.65,-0.05);
			
			scenes_shapes.add(txtcontact);
			
			if(mailtype.equals("private")){
				
				// Each room id maps to the next larger chip icon: city10 to chip100, city100 to
				// chip1k, city1k to chip10k, city10k to chip100k. For example, content "city1k"
				// with rCityID null loads chip10k and stores "city1k", so a later call with the
				// same content leaves the icon untouched.
				if(!content.equals(rCityID)){
					if(content.equals("city10")){
						rCity.setWithTexture(GameData.LoadTextureImage("chip100.png"), 500);			
					}else if(content.equals("city100")){
						rCity.setWithTexture(GameData.LoadTextureImage("chip1k.png"), 500);
					}else if(content.equals("city1k")){
						rCity.setWithTexture(GameData.LoadTextureImage("chip10k.png"), 500);
					}else if(content.equals("city10k")){
						rCity.setWithTexture(GameData.LoadTextureImage("chip100k.png"), 500);
					}
					rCityID =  content;
				}
				acc.setWithTexture(GameData.LoadTextureImage("accMail.png"), 350);
				noacc.setWithTexture(GameData.LoadTextureImage("noaccMail.png"), 350);
				txtcontact.setWithTexture(obj.LoadTextureFromText("ได้เชิญคุญเข้าเล่นในห้องส่วนตัว","Courier-Bold", 64,0xff000000),600);
				// Subtracting 1.241197 from half the width pins the text's left edge at x =
				// -1.241197 whatever its length; for a width of 1.0 the centre lands at -0.741197.
				// The caption sits at y -0.06, below the name drawn at +0.06.
				txtcontact.position = Vector2.Vector2Make((txtcontact.width/2)-1.241197,-0.06);

			}else if(mailtype.equals("request")){
				
				rCity.setWithTexture(GameData.LoadTextureImage("xspecialspin.png"), 500);			
				txtcontact.setWithTexture(obj.LoadTextureFromText("ได้ขอ Bonus Spin จากคุณ","Courier-Bold", 64,0xff000000),600);
				txtcontact.position = Vector2.Vector2Make((txtcontact.width/2)-1.241197,-0.06);

				acc.setWithTexture(GameData.LoadTextureImage("sendreq.png"), 350);
				noacc.setWithTexture(GameData.LoadTextureImage("rejectreq.png"), 350);
				
			}else if(mailtype.equals("endTotalRanking")){
				
				// The end-of-event types clear the icon with a null texture and switch the buttons
				// to the review and remove images.
				rCity.setWithTexture(null, 500);			
				txtcontact.setWithTexture(obj.LoadTextureFromText("Week Total Ranking ได้สิ้นสุดแล้ว","Courier-Bold", 64,0xff000000),600);
				txtcontact.position = Vector2.Vector2Make((txtcontact.width/2)-1.241197,-0.06);

				acc.setWithTexture(GameData.LoadTextureImage("mailreview.png"), 350);
				noacc.setWithTexture(GameData.LoadTextureImage("mailremove.png"), 350);
				
			}else if(mailtype.equals("endFriendRanking")){
				
				rCity.setWithTexture(null, 500);			
				txtcontact.setWithTexture(obj.LoadTextureFromText("Week Friend Ranking ได้สิ้นสุดแล้ว","Courier-Bold", 64,0xff000000),600);
				txtcontact.position = Vector2.Vector2Make((txtcontact.width/2)-1.241197,-0.06);

				acc.setWithTexture(GameData.LoadTextureImage("mailreview.png"), 350);
				noacc.setWithTexture(GameData.LoadTextureImage("mailremove.png"), 350);
				
			}else if(mailtype.equals("endEvent")){
				
				rCity.setWithTexture(null, 500);			
				txtcontact.setWithTexture(obj.LoadTextureFromText("Special Event is Finish.","Courier-Bold", 64,0xff000000),600);
				txtcontact.position = Vector2.Vector2Make((txtcontact.width/2)-1.241197,-0.06);

				acc.setWithTexture(GameData.LoadTextureImage("mailreview.png"), 350);
				noacc.setWithTexture(GameData.LoadTextureImage("mailremove.png"), 350);
				
			}else if(mailtype.equals("endPok9")){
				
				rCity.setWithTexture(null, 500);			
				txtcontact.setWithTexture(obj.LoadTextureFromText("Tournament Pok9 is Finish.","Courier-Bold", 64,0xff000000),600);
				txtcontact.position = Vector2.Vector2Make((txtcontact.width/2)-1.241197,-0.06);

				acc.setWithTexture(GameData.LoadTextureImage("mailreview.png"), 350);
				noacc.setWithTexture(GameData.LoadTextureImage("mailremove.png"), 350);
			
			}else if(mailtype.equals("endPok8")){
				
				rCity.setWithTexture(null, 500);			
				txtcontact.setWithTexture(obj.LoadTextureFromText("Tournament Pok8 is Finish.","Courier-Bold", 64,0xff000000),600);
				txtcontact.position = Vector2.Vector2Make((txtcontact.width/2)-1.241197,-0.06);

				acc.setWithTexture(GameData.LoadTextureImage("mailreview.png"), 350);
				noacc.setWithTexture(GameData.LoadTextureImage("mailremove.png"), 350);
			}else if(mailtype.equals("endTong")){
				
				rCity.setWithTexture(null, 500);			
				txtcontact.setWithTexture(obj.LoadTextureFromText("Tournament Three of a Kind Finish.","Courier-Bold", 64,0xff000000),600);
				txtcontact.position = Vector2.Vector2Make((txtcontact.width/2)-1.241197,-0.06);

				acc.setWithTexture(GameData.LoadTextureImage("mailreview.png"), 350);
				noacc.setWithTexture(GameData.LoadTextureImage("mailremove.png"), 350);
				
			}else if(mailtype.equals("endFush")){
				
				rCity.setWithTexture(null, 500);			
				txtcontact.setWithTexture(obj.LoadTextureFromText("Tournament Straight Flush is Finish.","Courier-Bold", 64,0xff000000),600);
				txtcontact.position = Vector2.Vector2Make((txtcontact.width/2)-1.241197,-0.06);

				acc.setWithTexture(GameData.LoadTextureImage("mailreview.png"), 350);
				noacc.setWithTexture(GameData.LoadTextureImage("mailremove.png"), 350);
				
			}else if(mailtype.equals("endReang")){
				
				rCity.setWithTexture(null, 500);			
				txtcontact.setWithTexture(obj.LoadTextureFromText("Tournament Straight is Finish.","Courier-Bold", 64,0xff000000),600);
				txtcontact.position = Vector2.Vector2Make((txtcontact.width/2)-1.241197,-0.06);

				acc.setWithTexture(GameData.LoadTextureImage("mailreview.png"), 350);
				noacc.setWithTexture(GameData.LoadTextureImage("mailremove.png"), 350);
			
			}else if(mailtype.equals("endSern")){
				
				rCity.setWithTexture(null, 500);			
				txtcontact.setWithTexture(obj.LoadTextureFromText("Tournament Great Master is Finish.","Courier-Bold", 64,0xff000000),600);
				txtcontact.position = Vector2.Vector2Make((txtcontact.width/2)-1.241197,-0.06);

				acc.setWithTexture(GameData.LoadTextureImage("mailreview.png"), 350);
				noacc.setWithTexture(GameData.LoadTextureImage("mailremove.png"), 350);
			}
			
								
			// Uses a local variable, so the sprite field is left unassigned; the name gets the
			// same left-edge alignment as the caption.
			EESprite sprite = new EESprite().initWithTexture(obj
				.LoadTextureFromText(String.format("%s", 
						fname),"Courier-Bold", 64,0xff000000),800);
						sprite.position = Vector2.Vector2Make((sprite.width/2)-1.241197, 0.06);
			scenes_shapes.add(sprite);

		} catch (Exception ex) {
		}
		
		
	}

	public void update(double dt) {
		super.update(dt);
		// Only private and request mail carry a sender uid whose picture is fetched.
		if( mailtype.equals("private") || mailtype.equals("request")){
			
			if (!isLoaded) {
				isLoaded = true;
				// Runs the network request off the frame thread; the result is handed back only
				// through data.
				Thread thread = new Thread (new Runnable() {
				    public void run() {
				        try {
				        	if (data == null){
								// Requests a 50 by 50 profile picture for uid from the Graph API.
								URL newurl = new URL(String.format("https://graph.facebook.com/%s/picture?width=50&height=50",uid));
								InputStream is = newurl.openConnection().getInputStream();
								data = BitmapFactory.decodeStream(is);
								is.close();
							}	
				        } catch (Exception e) {
				            e.printStackTrace();
				        }
				    }
				});
				thread.start();		
				
			}

			// Takes effect on a frame after the thread has stored the bitmap; clearing data makes
			// the texture load only once. If the download fails, data stays null and isLoaded
			// stays true, so the placeholder icon remains with no retry.
			if (isLoaded && data != null) {
					GameData.getInstance();
					picture.setWithTexture(
							GameData.LoadTextureImage(data), 400);
					data = null;
			}
		
		
		}

	}

	public void touchesBegan(Vector2 pt, PointF uv) {
		super.touchesBegan(pt, uv);
		isClickProfile = false;
		// Inclusive rectangle test centred on the drawn position with the sprite's full width and
		// height; the accept and reject handlers below use the same test.
		if (sprite2.positionOriginalDraw.x - sprite2.width/2 <= pt.x
				&& sprite2.positionOriginalDraw.x + sprite2.width/2 >= pt.x
				&& sprite2.positionOriginalDraw.y + sprite2.height/2 >= pt.y
				&& sprite2.positionOriginalDraw.y - sprite2.height/2 <= pt.y) {
			isClickProfile = true;
		}

	}

	/**
	 * Any movement cancels the pending click.
	 */
	public void touchesMoved(Vector2 pt, PointF uv) {
		super.touchesMoved(pt, uv);
		isClickProfile = false;
	}

	public void touchesEnded(Vector2 pt, PointF uv) {
		super.touchesEnded(pt, uv);
		SoundPlay sp = SoundPlay.getInstance();
		// The accept button is tested first, so if the two button rectangles overlapped, accept
		// would win.
		if (acc.positionOriginalDraw.x - acc.width/2 <= pt.x
				&& acc.positionOriginalDraw.x + acc.width/2 >= pt.x
				&& acc.positionOriginalDraw.y + acc.height/2 >= pt.y
				&& acc.positionOriginalDraw.y - acc.height/2 <= pt.y) {

			if (isClickProfile) {
				isClickProfile = false;
				sp.PlaySound(sp.discard, 1f);

				if(mailtype.equals("private")){
					// Cleared before the chip check, so it is reset even when the join is refused.
					obj.isPrivete = false;
					
					// Each room tier requires ten times the chips of the one before, from 250 for
					// city10 up to 2,500,000 for city100k. The dialogs are posted with
					// runOnUiThread because Android dialogs must be created on the UI thread; the
					// join itself is skipped when a check fails.
					if(obj.myInfo.chips < 250 && content.equals("city10")){				
						((Run)obj.context).runOnUiThread(new Runnable(){
							public void run(){
						AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
						alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
						alertDialog.setMessage("ห้องนี้ คุณต้องมีชิปขั้นต่ำ 250 ชิป");
						alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {			
							}
						});
						alertDialog.show();
							}
						});
					}else if(obj.myInfo.chips < 2500 && content.equals("city100")){
						((Run)obj.context).runOnUiThread(new Runnable(){
							public void run(){
						AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
						alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
						alertDialog.setMessage("ห้องนี้ คุณต้องมีชิปขั้นต่ำ 2,500 ชิป");
						alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {	
							}
						});
						alertDialog.show();
							}
						});
					}else if(obj.myInfo.chips < 25000 && content.equals("city1k")){
						((Run)obj.context).runOnUiThread(new Runnable(){
							public void run(){
						AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
						alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
						alertDialog.setMessage("ห้องนี้ คุณต้องมีชิปขั้นต่ำ 25,000 ชิป");
						alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {		
							}
						});
						alertDialog.show();
							}
						});
					}else if(obj.myInfo.chips < 250000 && content.equals("city10k")){
						((Run)obj.context).runOnUiThread(new Runnable(){
							public void run(){
						AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
						alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
						alertDialog.setMessage("ห้องนี้ คุณต้องมีชิปขั้นต่ำ 250,000 ชิป");
						alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alertDialog.show();
							}
						});
					}else if(obj.myInfo.chips < 2500000 && content.equals("city100k")){
						((Run)obj.context).runOnUiThread(new Runnable(){
							public void run(){
						AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
						alertDialog.setTitle("คุณมีชิปขั้นต่ำไม่เพียงพอ");
						alertDialog.setMessage("ห้องนี้ คุณต้องมีชิปขั้นต่ำ 2,500,000 ชิป");
						alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {	
							}
						});
						alertDialog.show();
							}
						});
					}else{
						// subject is expected as "game#server": for "g42#srvA" game_id becomes
						// "g42" and server_gamerun "srvA". A subject without '#' throws
						// ArrayIndexOutOfBoundsException, which is not caught here.
						obj.city_id = content;
						obj.server_gamerun = subject.split("#")[1];
						obj.game_id= subject.split("#")[0];
					}
					
				}else if(mailtype.equals("request")){
						
					// Sends the accept on a background thread with the player id and mail id;
					// callback fires right away without waiting for the server's reply.
					Thread thread = new Thread (new Runnable() {
					    public void run() {
					        try {
					        	if (data == null){	
									String params = String.format(
											"playerid=%s&mailid=%s" ,obj.player_id, mailid);
									getdata.getData(String.format("http://%s/ServerPlayer.asmx/AcceptReq",obj.server_playerinfo),	params);						
								}	
					        } catch (Exception e) {
					            e.printStackTrace();
					        }
					    }
					});
					thread.start();		
					callback.callbackCall();
					
				}else if(mailtype.equals("endPok9")
					||mailtype.equals("endPok8")
					||mailtype.equals("endTong")
					||mailtype.equals("endFush")	
					||mailtype.equals("endReang")
					||mailtype.equals("endSern")
					||mailtype.equals("endEvent")
					||mailtype.equals("endTotalRanking")
					||mailtype.equals("endFriendRanking")){
					
					// All end-of-event types pass their type, subject and content to the
					// three-argument callback, which handles the review.
					callbackrp.callbackCall(mailtype,subject,content);
					
				}
				

			}

		} else if (noacc.positionOriginalDraw.x - noacc.width/2 <= pt.x
				&& noacc.positionOriginalDraw.x + noacc.width/2 >= pt.x
				&& noacc.positionOriginalDraw.y + noacc.height/2 >= pt.y
				&& noacc.positionOriginalDraw.y - noacc.height/2 <= pt.y) {
			if (isClickProfile) {
				
				sp.PlaySound(sp.discard, 1f);
				// The reject request and the callback happen only when mailid is non-empty, posted
				// the same way as the accept.
				if(!mailid.equals("")){
					Thread thread = new Thread (new Runnable() {
					    public void run() {
					        try {
					        	if (data == null){	
									String params = String.format(
											"playerid=%s&mailid=%s" ,obj.player_id, mailid);
									getdata.getData(String.format("http://%s/ServerPlayer.asmx/RejectReq",obj.server_playerinfo),	params);						
								}	
					        } catch (Exception e) {
					            e.printStackTrace();
					        }
					    }
					});
					thread.start();		
					callback.callbackCall();
				}
				
			}
			// Cleared after any release on the reject button, so a second release needs a new
			// press.
			isClickProfile = false;
		}
	}

}
