/*
 * Builds a friend-picker screen: the constructor stacks a background, a scrollable child scene, a
 * scroll indicator, a close button and an invite button. RenderImage runs once and fills the child
 * scene with one row per friend from the shared GameData list, skipping the player, then records
 * the list's extent in vec_friend. Dragging inside the back panel moves the child scene
 * vertically, clamps it, snaps it back with short animations and maps the offset onto the
 * indicator. Tapping invite sends the checked friend ids to the player server and to a Facebook
 * request dialog, then fires the callback. RenderImage must run before any touch, because the
 * touch handlers read vec_friend.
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

public class BG2FriendsPrivate extends EEScene
{
	EESprite spritebgback;
    EESprite bg1;
    EESprite exite;
    EESprite invite;
    EESprite point;
    EEScene scoll;
    String dialogAction;
    Bundle dialogParams;
    WebDialog dialog;
	public String reqtype;
	public MyCallback callback;
	GameData obj;
	/**
	 * Current vertical offset of the friend list; zero means unscrolled.
	 */
	double bg2f_y;
	/**
	 * Finger y minus the list offset at the start of a drag; zero marks that no drag is in
	 * progress.
	 */
	double move_dif_y;
	/**
	 * Extent of the friend list from GetSize; its z and w parts are the bounds for clamping and
	 * snapping.
	 */
	Vector4 vec_friend;
    boolean isLoaded = false;
    public BG2FriendsPrivate()
    {
        // The shared GameData singleton supplies the friend list, player id, Android context and
        // server settings used below.
        obj = GameData.getInstance();
    	//bg
        EESprite spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"), 170.66);
        spritebg.position = Vector2.Vector2Make(0, 0);
        scenes_shapes.add(spritebg);        

    	spritebgback = new EESprite().initWithTexture(GameData.LoadTextureImage("bgBack.png"), 500);
        spritebgback.position = Vector2.Vector2Make(0, -0.15);
        scenes_shapes.add(spritebgback); 
        
        // Friend rows go into this nested scene, so changing its scenePosition moves them all
        // together.
        scoll = new EEScene().init();
        scenes_shapes.add(scoll);
        
        bg1= new EESprite().initWithTexture(GameData.LoadTextureImage("pvbg.png"), 500);
        bg1.position = Vector2.Vector2Make(0.098, 0);
        scenes_shapes.add(bg1);
        
        point= new EESprite().initWithTexture(GameData.LoadTextureImage("pvscoll.png"), 500);
        point.position = Vector2.Vector2Make(1.875, 0.83125);
        scenes_shapes.add(point);

        exite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"), 350);
        exite.position = Vector2.Vector2Make(2.028169, 1.1375);
        scenes_shapes.add(exite);

        invite = new EESprite().initWithTexture(GameData.LoadTextureImage("pvintive.png"), 500);
        invite.position = Vector2.Vector2Make(1.389084, -1.2275);
        scenes_shapes.add(invite);
    }

	@Override
    public BG2FriendsPrivate init()
    {
    	return this;
    }
    
    public void RenderImage()
    {
    	// The guard means the list is built once per instance, and later calls do nothing even if
    	// the friend list changes.
    	if(!isLoaded)
    	{
    		isLoaded = true;
            bg2f_y = 0;
            move_dif_y = 0;
            
            if (reqtype == "private")
            	invite.setWithTexture(GameData.LoadTextureImage("pvintive.png"), 500);
            else if (reqtype == "request")
            	invite.setWithTexture(GameData.LoadTextureImage("sendreq.png"), 200);
    		 
            // inxx counts only the rows actually added, so skipping the player leaves no gap: rows
            // sit at y = 0.55 - 0.35 * inxx, e.g. the third row (inxx 2) is at -0.15.
            int inxx = 0;
            for (int i = 0; i < obj.friends.length(); i++)
            {
            	// An entry missing id or first_name throws here; it is printed and skipped without
            	// advancing inxx.
            	try 
            	{
	            	JSONObject jok =  obj.friends.getJSONObject(i);
	            	if (!jok.getString("id").equals(obj.player_id))
	            	{
	            		FBPrivateFriends fb = new FBPrivateFriends();
	            		fb.uid = jok.getString("id");
	            		fb.fname = jok.getString("first_name");
	            		fb.pic = "";
	            		fb.index = inxx;
	            		fb.RenderImage();
	            		fb.scenePosition = Vector2.Vector2Make(0, 0.55 - (0.35 * inxx));
	            		scoll.scenes_shapes.add(fb);
	            		inxx++;
	            	}
            	} catch (JSONException e) {
					e.printStackTrace();
				}
            }
            // Measured after every row is added, so the bounds cover the whole list.
            vec_friend = scoll.GetSize();
    	}
    }
    
    @Override
    public void update(double dt)
    {
    	super.update(dt);
    	
        // only friends inside the visible list area are drawn
        for (Object ob : scoll.scenes_shapes)
        {
        	if (FBPrivateFriends.class.isInstance(ob))
            {
                // A row is shown only when its y plus the list offset falls between -1.2 and 1.05,
                // e.g. with offset 0.5 a row at -1.5 lands at -1.0 and is visible.
                if (((FBPrivateFriends)ob).scenePosition.y < 1.05 - scoll.scenePosition.y && ((FBPrivateFriends)ob).scenePosition.y > -1.2 - scoll.scenePosition.y)
                    ((FBPrivateFriends)ob).visible = true;
                else
                    ((FBPrivateFriends)ob).visible = false;
            }
        }
    }

    @Override
    public void touchesBegan(Vector2 position, PointF location)
    {
    	// Set on every touch, whether or not it hits a control.
    	obj.isClicked = true;
    	SoundPlay sp = SoundPlay.getInstance();
    	//scroll
    	if ((spritebgback.position.x - (spritebgback.width / 2) <= position.x) && (spritebgback.position.x + (spritebgback.width / 2) >= position.x) && (spritebgback.position.y + (spritebgback.height / 2) >= position.y) && (spritebgback.position.y - (spritebgback.height / 2) <= position.y))
    	{
    		// Only touches inside the back panel reach the rows (so their checks can toggle) and
    		// start a drag, which stores the finger-to-offset difference.
    		super.touchesBegan(position, location);
            move_dif_y = position.y - bg2f_y;
    	}
    	else
    	{
    		// A touch outside the panel cancels any drag, so touchesMoved ignores it.
    		move_dif_y = 0;
    	}
        
        //exite
        if (exite.positionOriginalDraw.x - (exite.width / 2) <= position.x && exite.positionOriginalDraw.x + (exite.width / 2) >= position.x && exite.positionOriginalDraw.y + (exite.height / 2) >= position.y && exite.positionOriginalDraw.y - (exite.height / 2) <= position.y) {
        	// Unlike the panel test, the buttons are hit-tested against positionOriginalDraw.
        	sp.PlaySound(sp.discard,1);
            callback.callbackCall();
        }

        //invite friend
        if (invite.positionOriginalDraw.x - (invite.width / 2) <= position.x && invite.positionOriginalDraw.x + (invite.width / 2) >= position.x && invite.positionOriginalDraw.y + (invite.height / 2) >= position.y && invite.positionOriginalDraw.y - (invite.height / 2) <= position.y) {
        	sp.PlaySound(sp.click,1);
        	// Builds a comma-separated id list while counting checks, e.g. three checked rows give
        	// "a,b,c" and count 3.
        	String checkedIds = "";
        	int count = 0;
        	for (Object ob : scoll.scenes_shapes)
        	{
        		if (FBPrivateFriends.class.isInstance(ob))
                {
                	if (((FBPrivateFriends)ob).isCheck)
                	{
	                    if (checkedIds == "")
	                        checkedIds = ((FBPrivateFriends)ob).uid;
	                    else
	                        checkedIds = String.format("%s,%s", checkedIds, ((FBPrivateFriends)ob).uid);
	                    count++;
                	}
                }
            }
        	String recipientIds = checkedIds;
            // More than 10 checks shows an alert and returns before any request, leaving the
            // screen open without calling the callback.
            if (count > 10)
            {
            	((Run) obj.context).runOnUiThread(new Runnable() {
            	     public void run() 
            	     {
            	    	try
            	    	{
	            	    	// The dialog is built inside runOnUiThread on the Run activity,
	            	    	// because Android views must be created on the UI thread.
	            	    	AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();

	  	  				  alertDialog.setTitle("คุณสามารถชวนเพื่อนได้ที่ละไม่เกิน 10 คน");
	  	  				  alertDialog.setMessage("กรุณาเลือกใหม่");
	
	  	  				  // The OK listener is empty; the button only dismisses the alert.
	  	  				  alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	  	  				      public void onClick(DialogInterface dialog, int which) {
	  	  				  }});
	  	  				  alertDialog.show();
            	    	}
            	    	catch (Exception e)
            	    	{
            	    		e.printStackTrace();
            	    	}
            	     }
            	});
               return;
            }

            if (recipientIds != "")
            {
            	// The blocking HTTP post runs on its own thread so the touch handler returns at
            	// once; any failure is only printed and does not stop the dialog below.
            	Thread thread = new Thread(new Runnable() {
				    public void run() {
						try
				        {
				            httpsData getdata1 = new httpsData();
				            // subject joins game_id and server_gamerun with '#', content carries
				            // city_id, and toplayerid is the same comma list.
				            String postParameters = String.format("playerid=%s&toplayerid=%s&type=%s&subject=%s#%s&content=%s", obj.player_id, recipientIds, reqtype,obj.game_id,obj.server_gamerun,obj.city_id);
				            getdata1.getData(String.format("http://%s/ServerPlayer.asmx/FriendReq",obj.server_playerinfo), postParameters);
				        }
				        catch (Exception e)
				        {
				        	e.printStackTrace();
				        }
				    }
				  });
            	thread.start();
            	
            	//fb
            	Session session = Session.getActiveSession();
                
                // The server request above is sent either way; the Facebook dialog opens only with
                // an open active session.
                if(session.isOpened())
                {
                	String txtsend = "";
                	
                	 // Any other reqtype leaves the message empty.
                	 if (reqtype.equals("private"))
                     {
                		 txtsend = "ชวนมาเล่นเกมส์ PokDeng Hero ในห้องส่วนตัว";
                     }
                     else if (reqtype.equals("request"))
                     {
                         txtsend = "ได้ส่งคำขอ Bonus Spin มายังคุณ";
                     }
                	Bundle params = new Bundle();
                    params.putString("message", txtsend);
                	// The dialog is addressed to the same comma-separated ids.
                	params.putString("to", recipientIds);
                	showDialogWithoutNotificationBar("apprequests", params);
                }
            }
            // Reached on every invite tap within the limit, including one with nothing checked.
            isTouchesAll = true;
            callback.callbackCall();
        }
        
    }
    
    /**
     * Builds and shows a Facebook WebDialog on the UI thread, keeping the action and params in
     * fields while it is open.
     */
    private void showDialogWithoutNotificationBar(String action, Bundle params) {
    	((Run) obj.context).runOnUiThread(new Runnable() {
		     public void run() {
		    	 
		    	WebDialog.OnCompleteListener listener = new WebDialog.OnCompleteListener() {

		        	@Override
		            public void onComplete(Bundle values, FacebookException error) {
		                if (error != null) {
		                    if (error instanceof FacebookOperationCanceledException) {
		                    	
		                    } else {
		                    	
		                    }
		                }
		                // Every outcome (success, cancel or error) clears the stored dialog state,
		                // since the error branches do nothing.
		                dialog = null;
		                dialogAction = null;
		                dialogParams = null;
		            }
		        };
		        
		        dialog = (new WebDialog.Builder(obj.context, Session.getActiveSession(), action, params))
		                .setOnCompleteListener(listener)
		                .build();
		        
		        Window dialog_window = dialog.getWindow(); 
	        	// The fullscreen flag hides the status bar while the dialog is shown.
	        	dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		        dialogAction = action;
		        dialogParams = params;
		        dialog.show();
		     }
    	});
    }
    
    @Override
    public void touchesMoved(Vector2 position, PointF location)
    {
        super.touchesMoved(position, location);
        // A drag moves the list only while the finger stays in the panel and a drag is active; the
        // new offset is finger y minus move_dif_y, clamped between -z and -w.
        if ((spritebgback.position.x - (spritebgback.width / 2) <= position.x) && (spritebgback.position.x + (spritebgback.width / 2) >= position.x) && (spritebgback.position.y + (spritebgback.height / 2) >= position.y) && (spritebgback.position.y - (spritebgback.height / 2) <= position.y) && move_dif_y != 0)
        {
            bg2f_y = position.y - move_dif_y;
            if (bg2f_y < vec_friend.z * -1)
                bg2f_y = vec_friend.z * -1;
            else if (bg2f_y > vec_friend.w * -1)
                bg2f_y = vec_friend.w * -1;
            scoll.scenePosition = Vector2.Vector2Make(0, bg2f_y);
        }
        else
        {
            // Once the finger leaves the panel or no drag is active, an offset past either limit
            // (z - 0.726 below, -w - 1.076 above) snaps back there over 0.25 s.
            if (bg2f_y <= vec_friend.z - 0.726)
            {
                bg2f_y = vec_friend.z - 0.726;
                EEAnimation moveRightAnimation = new EEAnimation().init();
                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, bg2f_y), scoll.scenePosition);
                moveRightAnimation.duration = 0.25;
                // Clearing first means only the latest snap animation runs.
                scoll.animations.clear();
                scoll.animations.add(moveRightAnimation);
            }
            else if (bg2f_y >= vec_friend.w * -1 - 1.076)
            {
                bg2f_y = vec_friend.w * -1 - 1.076;
                EEAnimation moveRightAnimation = new EEAnimation().init();
                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, bg2f_y), scoll.scenePosition);
                moveRightAnimation.duration = 0.25;
                scoll.animations.clear();
                scoll.animations.add(moveRightAnimation);
            }
            // Leaving the panel ends the drag, so re-entering does not resume it.
            move_dif_y = 0;
        }
        double sc;
        // The indicator y is the offset scaled against the list's span (-w - 1.85 - (z -
        // 1.228571)) relative to the 1.8375 track, plus 0.83125; at offset 0 both branches give
        // 0.83125, the start position. E.g. a span of -3.675 takes the first branch with factor 2.
        if (vec_friend.w * -1 - 1.85 - (vec_friend.z - 1.228571) <= -1.8375)
            sc = (bg2f_y * ((vec_friend.w * -1 - 1.85 - (vec_friend.z - 1.228571)) / -1.8375)) + 0.83125;
        else
            sc = (bg2f_y * (-1.8375 / (vec_friend.w * -1 - 1.85 - (vec_friend.z - 1.228571)))) + 0.83125;
        // Keeps the indicator on its track between -1.00625 and 0.83125.
        if (sc > 0.83125)
            sc = 0.83125;
        else if (sc < -1.00625)
            sc = -1.00625;
        point.position = Vector2.Vector2Make(1.875, sc);
    }

    @Override
    public void touchesEnded(Vector2 position, PointF location)
    {
    	super.touchesEnded(position, location);
        // On release the list also snaps to the top limit whenever w is above -0.726, whatever the
        // offset.
        if (bg2f_y <= vec_friend.z - 0.726 || vec_friend.w > -0.726)
        {
            bg2f_y = vec_friend.z - 0.726;
            EEAnimation moveRightAnimation = new EEAnimation().init();
            moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, bg2f_y), scoll.scenePosition);
            moveRightAnimation.duration = 0.25;
            scoll.animations.clear();
            scoll.animations.add(moveRightAnimation);
        }
        else if (bg2f_y >= vec_friend.w * -1 - 1.076)
        {
            bg2f_y = vec_friend.w * -1 - 1.076;
            EEAnimation moveRightAnimation = new EEAnimation().init();
            moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, bg2f_y), scoll.scenePosition);
            moveRightAnimation.duration = 0.25;
            scoll.animations.clear();
            scoll.animations.add(moveRightAnimation);
        }
        // Ends the drag, then recomputes the indicator exactly as in touchesMoved.
        move_dif_y = 0;
        double sc;
        if (vec_friend.w * -1 - 1.85 - (vec_friend.z - 1.228571) <= -1.8375)
            sc = (bg2f_y * ((vec_friend.w * -1 - 1.85 - (vec_friend.z - 1.228571)) / -1.8375)) + 0.83125;
        else
            sc = (bg2f_y * (-1.8375 / (vec_friend.w * -1 - 1.85 - (vec_friend.z - 1.228571)))) + 0.83125;
        
        if (sc > 0.83125)
            sc = 0.83125;
        else if (sc < -1.00625)
            sc = -1.00625;
        point.position = Vector2.Vector2Make(1.875, sc);
    }
}
