/*
 * Friend-invite screen that puts one FBPrivateFriends row for each entry of obj.friends_invite
 * inside the scrollable child scene scoll. The constructor adds the fixed sprites: background,
 * panel, scrollbar thumb, close button and invite button. RenderImage then creates only the first
 * and last rows and measures scoll into vec_friend. update creates or removes the rows in between,
 * in blocks of five around the scroll position. The touch handlers drag scoll within the
 * vec_friend limits and move the thumb. The close and invite buttons both call callback, which
 * must be set.
 */
package BG2;

import EE.EEAnimation;
import EE.EEScene;
import EE.EESprite;

import GameClass.FBPrivateFriends;
import GameClass.GameData;
import GameClass.SoundPlay;

import Util.MyCallback;
import Util.Vector2;
import Util.Vector4;
import Util.httpsData;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.quavezo.pokdenghero.Run;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BG2FriendsInvite extends EEScene {
	double bg2f_y,move_dif_y;
	public MyCallback	callback;
	EESprite select;
	/**
	 * xtop and xbuttum are the inclusive index range of middle rows kept in scoll; countfri is the
	 * friend count read in the constructor.
	 */
	int xtop=0,xbuttum=0,countfri=0;
	boolean isCheckAll=false;
	/**
	 * Starting at -1 makes the first update always compute the window.
	 */
	public int currIndex=-1;
	Vector4 vec_friend = new Vector4();
	GameData obj = GameData.getInstance();
	WebDialog dialog;
	String dialogAction;
	Bundle dialogParams;
	public String reqtype;
	EESprite spritebgback,point,bg1,exite,invite;
	EEScene scoll;
	boolean isLoaded;
	public BG2FriendsInvite init()
	{			
		return this;
	}
	public BG2FriendsInvite(){
		countfri=obj.friends_invite.length();
		EESprite spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"),170.66);
		spritebg.position=Vector2.Vector2Make(0,0);
		scenes_shapes.add(spritebg);
		spritebgback = new EESprite().initWithTexture(GameData.LoadTextureImage("bgBack.png"),500.0);
		spritebgback.position=Vector2.Vector2Make(0,-0.15);
		scenes_shapes.add(spritebgback);
		scoll=new EEScene().init();
		scenes_shapes.add(scoll);
		bg1 = new EESprite().initWithTexture(GameData.LoadTextureImage("ifbg.png"),500.0);
		bg1.position=Vector2.Vector2Make(0.098, 0.0);
		scenes_shapes.add(bg1);
		point = new EESprite().initWithTexture(GameData.LoadTextureImage("ifscoll.png"),500.0);
		point.position=Vector2.Vector2Make(1.875, 0.83125);
		scenes_shapes.add(point);
		exite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"),350.0);
		exite.position=Vector2.Vector2Make(2.028169, 1.4);
		scenes_shapes.add(exite);
		invite = new EESprite().initWithTexture(GameData.LoadTextureImage("pvintive.png"),500.0);
		invite.position=Vector2.Vector2Make(1.389084, -1.2275);
		scenes_shapes.add(invite);
	}
	public void RenderImage()
	{
		// The isLoaded flag limits this setup to the first call; later calls do nothing.
		if(!isLoaded){
			isLoaded=true;
			bg2f_y=0;
			move_dif_y=0;
			invite.setWithTexture(GameData.LoadTextureImage("pvintive.png"),500.0F);
			try {
				// If the array is empty, getJSONObject(0) throws JSONException, which is caught,
				// so vec_friend keeps its default value.
				JSONObject jok=obj.friends_invite.getJSONObject(0);
				// An entry whose id equals player_id gets no row, so its index stays empty.
				if(!jok.getString("id").equals(obj.player_id)){
					FBPrivateFriends fb=new FBPrivateFriends();
					fb.uid = jok.getString("id");
					fb.fname = jok.getString("first_name");
					fb.pic = "";
					fb.index=0;
					fb.RenderImage();
					fb.scenePosition=Vector2.Vector2Make(0,0.55);
					scoll.scenes_shapes.add(fb);
				}
				jok=obj.friends_invite.getJSONObject(obj.friends_invite.length()-1);
				if(!jok.getString("id").equals(obj.player_id)){
					FBPrivateFriends fb=new FBPrivateFriends();
					fb.uid = jok.getString("id");
					fb.fname = jok.getString("first_name");
					fb.pic = "";
					fb.index=obj.friends_invite.length()-1;
					fb.RenderImage();
					// Rows are 0.35 apart from y=0.55; with 10 friends the last row (index 9) sits
					// at 0.55-3.15=-2.6.
					fb.scenePosition=Vector2.Vector2Make(0,0.55-(0.35*(obj.friends_invite.length()-1)));
					scoll.scenes_shapes.add(fb);
				}
				// vec_friend is measured after both end rows exist; its z and w set the scroll
				// limits in the touch handlers.
				vec_friend = scoll.GetSize();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public void update(double dt)
	{
	    super.update(dt);
		// The scroll offset gives the block of five: y=3.5 gives 10 rows, +2 is 12, /5 is block 2.
		if(currIndex!=(((int)(scoll.scenePosition.y/0.35)+2)/5)){
				currIndex=(((int)(scoll.scenePosition.y/0.35)+2)/5);
				// The window spans one block before to two blocks after: block 2 keeps indices 5
				// to 19, and block 0 gives 0 to 9 once xtop is clamped.
				xtop=(currIndex-1)*5;
				if(xtop<0)xtop=0;
				xbuttum=((currIndex+2)*5)-1;
				if(xbuttum>=countfri)xbuttum=countfri-1;
				
				for(int i=xtop;i<=xbuttum;i++){
					// The first and last rows are skipped because RenderImage creates them and
					// they are never removed.
					if(i!=0&&i!=obj.friends_invite.length()-1){
						boolean has=false;
						// A linear scan for a row with this index stops rows being created twice.
						for (Object ob : scoll.scenes_shapes)
						{
							if (FBPrivateFriends.class.isInstance(ob)){
								if(((FBPrivateFriends)ob).index==i){
									has=true;
									break;
								}
							}
						}
						if(!has){
							try {
									JSONObject jok=obj.friends_invite.getJSONObject(i);
									if(!jok.getString("id").equals(obj.player_id)){
										FBPrivateFriends fb=new FBPrivateFriends();
										fb.uid = jok.getString("id");
										fb.fname = jok.getString("first_name");
										fb.pic = "";
										fb.index=i;
										fb.RenderImage();
										fb.scenePosition=Vector2.Vector2Make(0,0.55-(0.35*i));
										scoll.scenes_shapes.add(fb);
									}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
				for (Object ob : scoll.scenes_shapes)
				{
					if (FBPrivateFriends.class.isInstance(ob)){
						// Rows outside the window are dropped unless they are the first or last
						// row or are checked, so selections survive scrolling away.
						if(((((FBPrivateFriends)ob).index<xtop)||(((FBPrivateFriends)ob).index>xbuttum))&&((FBPrivateFriends)ob).index!=0&&((FBPrivateFriends)ob).index!=countfri-1&&!((FBPrivateFriends)ob).isCheck){
							Log.d("asdasdwdqwdIndex", String.valueOf(((FBPrivateFriends)ob).index));
							scoll.scenes_shapes.remove(ob);
						}
					}
				}
				Log.d("asdasdwdqwdTOP", String.valueOf(xtop));
				Log.d("asdasdwdqwdTOP", String.valueOf(xbuttum));
				Log.d("asdasdwdqwd", String.valueOf(scoll.scenes_shapes.size()));
		}
		for (Object ob : scoll.scenes_shapes)
		{
			if (FBPrivateFriends.class.isInstance(ob)){
				// A row is shown only while its y, shifted by the scroll offset, lies between 1.05
				// and -1.2.
				if((((FBPrivateFriends)ob).scenePosition.y < 1.05-scoll.scenePosition.y)&&(((FBPrivateFriends)ob).scenePosition.y > -1.2-scoll.scenePosition.y)){
					((FBPrivateFriends)ob).visible=true;
				}else{
					((FBPrivateFriends)ob).visible=false;
				}
			}
		}
	}
	public  void touchesBegan(Vector2 position,android.graphics.PointF location)
	{
		obj.isClicked = true;
		SoundPlay sp = SoundPlay.getInstance();
		// Only a touch inside the panel starts a drag. move_dif_y stores the finger's offset from
		// the current scroll so the list does not jump; 0 means no drag.
		if((spritebgback.position.x - spritebgback.width/2 <= position.x)&&(spritebgback.position.x + spritebgback.width/2 >= position.x)&&(spritebgback.position.y + spritebgback.height/2 >= position.y)&&(spritebgback.position.y - spritebgback.height/2 <= position.y)){
			super.touchesBegan(position,location);
			move_dif_y = position.y-bg2f_y;
		}else{
			move_dif_y = 0;
		}
		// Button hits are tested against positionOriginalDraw, while the panel test uses position.
		if((exite.positionOriginalDraw.x - exite.width/2 <= position.x)&&(exite.positionOriginalDraw.x + exite.width/2 >= position.x)&&(exite.positionOriginalDraw.y + exite.height/2 >= position.y)&&(exite.positionOriginalDraw.y - exite.height/2 <= position.y)){
			sp.PlaySound(sp.discard, 1.0f);
			callback.callbackCall();
		}
		if((invite.positionOriginalDraw.x - invite.width/2 <= position.x)&&(invite.positionOriginalDraw.x + invite.width/2 >= position.x)&&(invite.positionOriginalDraw.y + invite.height/2 >= position.y)&&(invite.positionOriginalDraw.y - invite.height/2 <= position.y)){
			sp.PlaySound(sp.click, 1.0f);
			// Checked rows are never removed in update, so scanning scoll finds every selection.
			String checkedIds="";
			int count=0;
			for (Object ob : scoll.scenes_shapes)
			{
				if (FBPrivateFriends.class.isInstance(ob))
				{
					if(((FBPrivateFriends)ob).isCheck){
						// The first checked uid starts the list; each later uid is added after a
						// comma.
						if(checkedIds==""){
							checkedIds = ((FBPrivateFriends)ob).uid;
						}else{
							checkedIds = String.format("%s,%s",checkedIds, ((FBPrivateFriends)ob).uid);
						}
						count++;
					}
				}
			}
			String recipientIds=checkedIds;
			// More than ten selections shows an alert on the UI thread and returns without sending
			// anything or closing the screen.
			if(count>10){
				((Run)obj.context).runOnUiThread(new Runnable() {
			      public void run() {
			          AlertDialog alertDialog;
			            try {
							alertDialog = new AlertDialog.Builder(obj.context).create();
				            alertDialog.setTitle("คุณสามารถชวนเพื่อนได้ที่ละไม่เกิน 10 คน");
				            alertDialog.setMessage("กรุณาเลือกใหม่");
				            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				                @Override
				                public void onClick(DialogInterface dialog, int which) {
				                }
				            });
				            alertDialog.show();
				      	} catch (Exception e) {
				      		e.printStackTrace();
				      	}
			      }
			   });
				return;
			}
			// With nothing checked, the send and the dialog are skipped, but the screen still
			// closes below.
			if(recipientIds!=""){
				// The server request runs on its own thread because Android does not allow network
				// I/O on the main thread; failures are only printed.
				Thread thread = new Thread(new Runnable() {
				     @Override
				     public void run() {
					      try {
					    	 httpsData getdata = new httpsData();
					    	 String body = String.format("playerid=%s&friendsid=%s",
									obj.player_id,
									recipientIds);
					    	 getdata.getData(String.format("http://%s/ServerPlayer.asmx/InviteFriend",obj.server_playerinfo), body);
					      } catch (Exception e) {
					       e.printStackTrace();
					      }
				     } 
				}); 
				thread.start();
				// The Facebook app-request dialog opens only for an opened active session, with
				// "to" set to the same comma-separated ids sent to the server.
				Session session = Session.getActiveSession();
			    if (session.isOpened()) {
			    	String txtsend = "ชวนมาเล่นเกมส์ PokDeng Hero ด้วยกัน";
			    	Bundle params = new Bundle();
					params.putString("message", txtsend);
					params.putString("to",recipientIds);
					showDialogWithoutNotificationBar("apprequests", params);
			    }
			}
			isTouchesAll=true;
			callback.callbackCall();
			
		}
	}
	private void showDialogWithoutNotificationBar(String action, Bundle params) {
		((Run)obj.context).runOnUiThread(new Runnable() {
	      public void run() {
			dialog = new WebDialog.Builder(obj.context, Session.getActiveSession(),action, params)
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {
	
					@Override
					public void onComplete(Bundle values, FacebookException error) {
						if (error != null) {
							boolean cancelled = error instanceof FacebookOperationCanceledException;
						}
						// The dialog fields are cleared however the dialog ends: sent, cancelled
						// or failed.
						dialog = null;
						dialogAction = null;
						dialogParams = null;
					}
	
				})
				.build();
			Window dialog_window = dialog.getWindow();
			// FLAG_FULLSCREEN hides the status bar while the dialog is open.
			dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
			dialogAction = action;
			dialogParams = params;
	
			dialog.show();
	      }
	   });
	}
	public  void touchesMoved(Vector2 position,android.graphics.PointF location)
	{
		super.touchesMoved(position,location);
		if((spritebgback.position.x - spritebgback.width/2 <= position.x)&&(spritebgback.position.x + spritebgback.width/2 >= position.x)&&(spritebgback.position.y + spritebgback.height/2 >= position.y)&&(spritebgback.position.y - spritebgback.height/2 <= position.y)&&(move_dif_y != 0)){
			// The target scroll is the finger y minus the stored offset, clamped to the range
			// -vec_friend.z to -vec_friend.w.
			bg2f_y = position.y-move_dif_y;
			if((bg2f_y < (vec_friend.z * -1))){
				bg2f_y = (vec_friend.z * -1);
			}else if((bg2f_y > (vec_friend.w * -1))){
				bg2f_y = (vec_friend.w * -1);
			}
			// Each move replaces any running animation with a 0.1 s move from the current position
			// to the target, so scoll follows the finger smoothly.
			EEAnimation moveRightAnimation = new EEAnimation().init();
			moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, bg2f_y),scoll.scenePosition);
			moveRightAnimation.duration = 0.1;
			scoll.animations.clear();
			scoll.animations.add(moveRightAnimation);
		}else{
			// When no drag is active, an overshoot past z-0.726 or -w-1.076 springs back over 0.25
			// s, and the drag state is reset.
			if(bg2f_y <= vec_friend.z-0.726){
				bg2f_y = vec_friend.z-0.726;
				EEAnimation moveRightAnimation = new EEAnimation().init();
				moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, bg2f_y),scoll.scenePosition);
				moveRightAnimation.duration = 0.25;
				scoll.animations.clear();
				scoll.animations.add(moveRightAnimation);
			}else if(bg2f_y >= (vec_friend.w * -1)-1.076){
				bg2f_y = (vec_friend.w * -1)-1.076;
				EEAnimation moveRightAnimation = new EEAnimation().init();
				moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, bg2f_y),scoll.scenePosition);
				moveRightAnimation.duration = 0.25;
				scoll.animations.clear();
				scoll.animations.add(moveRightAnimation);
			}
			move_dif_y = 0;
		}
		double sc;
		// The thumb's y starts at 0.83125 and moves across 1.8375 units, down to -1.00625. The
		// scale compares the list's scroll span with that range, inverting the ratio depending on
		// which is larger, and the result is clamped to the thumb's range.
		if(((vec_friend.w * -1)-1.85)-(vec_friend.z-1.228571)<=-1.8375){
			sc = (bg2f_y*((((vec_friend.w * -1)-1.85)-(vec_friend.z-1.228571))/-1.8375))+0.83125;
		}else{
			sc = (bg2f_y*(-1.8375/(((vec_friend.w * -1)-1.85)-(vec_friend.z-1.228571))))+0.83125;
		}
		if(sc>0.83125){
			sc=0.83125;
		}else if(sc<-1.00625){
			sc=-1.00625;
		}
		point.position = Vector2.Vector2Make(1.875, sc);
	}
	public  void touchesEnded(Vector2 position,android.graphics.PointF location)
	{
		super.touchesEnded(position,location);
		// Releasing the finger snaps back to the top limit when the list is past it or when
		// vec_friend.w > -0.726; otherwise it snaps to the bottom limit when past it.
		if((bg2f_y <= vec_friend.z-0.726)||(vec_friend.w > -0.726)){
			bg2f_y = vec_friend.z-0.726;
			EEAnimation moveRightAnimation = new EEAnimation().init();
			moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, bg2f_y),scoll.scenePosition);
			moveRightAnimation.duration = 0.25;
			scoll.animations.clear();
			scoll.animations.add(moveRightAnimation);
		}else if(bg2f_y >= (vec_friend.w * -1)-1.076){
				bg2f_y = (vec_friend.w * -1)-1.076;
			EEAnimation moveRightAnimation = new EEAnimation().init();
			moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, bg2f_y),scoll.scenePosition);
			moveRightAnimation.duration = 0.25;
			scoll.animations.clear();
			scoll.animations.add(moveRightAnimation);
		}
		// Clearing move_dif_y ends the drag, so a later move without a new touchesBegan only snaps
		// back.
		move_dif_y = 0;
		// The thumb position is computed again here the same way as in touchesMoved, using the
		// snapped bg2f_y.
		double sc;
		if(((vec_friend.w * -1)-1.85)-(vec_friend.z-1.228571)<=-1.8375){
			sc = (bg2f_y*((((vec_friend.w * -1)-1.85)-(vec_friend.z-1.228571))/-1.8375))+0.83125;
		}else{
			sc = (bg2f_y*(-1.8375/(((vec_friend.w * -1)-1.85)-(vec_friend.z-1.228571))))+0.83125;
		}
		if(sc>0.83125){
			sc=0.83125;
		}else if(sc<-1.00625){
			sc=-1.00625;
		}
		point.position = Vector2.Vector2Make(1.875, sc);
	}
}
