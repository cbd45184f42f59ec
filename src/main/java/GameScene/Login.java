/*
 * Builds the login screen: a background, four drifting clouds, Facebook login, play, logout and
 * help buttons, and a loading animation. The constructor restores the cached player id, name and
 * friends list from the "apprater" SharedPreferences through chkRate, and drops them from memory
 * once a stored 12-hour expiry has passed. While isOneLoad is set, each update starts a background
 * thread that queries a server gateway, compares the returned version with obj.VERSION, and picks
 * buttons by whether the Facebook session is open. Once a player id is present and
 * obj.fbCountProcess reaches 2, update saves the player data and sets GameData's loop_name to
 * "lobby". Taps are tested against each sprite's centre plus or minus half its size, and every
 * test is skipped while obj.isClicked is set.
 */
package GameScene;

import EE.EEAnimation;
import EE.EEScene;
import EE.EESprite;

import GameClass.GameData;
import GameClass.PlayerInfo;
import GameClass.SoundPlay;

import DraveRel.BG2Help;

import Util.MyCallback;
import Util.Vector2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PointF;
import android.util.Log;

import com.facebook.Session;
import com.quavezo.pokdenghero.Run;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class Login extends EEScene {
	
	EESprite sel1;
	EESprite play;
	EESprite logout;
	EESprite bg;
	EESprite help;
	EESprite loginloading;
	BG2Help bg2help;
	int xas = 1;
	int xaa = 1;
	/**
	 * When true, the next update starts one gateway-check thread and clears the flag. The OK
	 * buttons of the gateway and Facebook alerts set it back to true, so the check runs again
	 * after the player dismisses them.
	 */
	boolean isOneLoad = true;
	String data = "";
	public ArrayList<String> pages;
	EESprite sel3;
	/**
	 * Set while touchesEnded handles a tap and cleared when it finishes, so only one branch runs
	 * per tap.
	 */
	public boolean is_process = false;
	boolean isConnectError = false;
	int countFBProcess;
	int countFBProcessError;
	
	
	GameData obj = GameData.getInstance();
	SoundPlay sp;
	
	public Login()
	{
		// update treats 0 as a failed login, shows an alert once and resets the value to 2.
		// Starting at 2 means no alert appears on entry.
		obj.login_status = 2;
		// Both touch handlers ignore input while this is set. The help overlay sets it, and the
		// overlay's callback clears it.
		obj.isClicked = false;
		sp = SoundPlay.getInstance();
		bg = new EESprite().initWithTexture(obj.LoadTextureImage("bglogin.png"),341f,384f);
		bg.position = Vector2.Vector2Make(0f, 0f);
		scenes_shapes.add(bg);
		
		// Each cloud loops between x = 3.535 and x = -3.535 at a fixed y. The durations of 50, 40,
		// 35 and 30 give the four clouds different speeds.
		EESprite bg2 = new EESprite().initWithTexture(obj.LoadTextureImage("cloud1.png"),341f,384f);
		bg2.position = Vector2.Vector2Make(-1.0246479511260986,1.693750023841858);
		scenes_shapes.add(bg2);
		
		EEAnimation moveRightAnimation = new EEAnimation().init();
		moveRightAnimation.position = Vector2.Vector2Make(3.5352110862731934,1.693750023841858);
		moveRightAnimation.duration = 50;
		bg2.animationsloop.add(moveRightAnimation);
		
		moveRightAnimation = new EEAnimation().init();
		moveRightAnimation.position = Vector2.Vector2Make(-3.5352110862731934,1.693750023841858);
		moveRightAnimation.duration = 50;
		bg2.animationsloop.add(moveRightAnimation);
		
		EESprite bg3 = new EESprite().initWithTexture(obj.LoadTextureImage("cloud1.png"),341f,384f);
		bg3.position = Vector2.Vector2Make(1.4471830129623413,1.162500023841858);
		scenes_shapes.add(bg3);
		
		moveRightAnimation = new EEAnimation().init();
		moveRightAnimation.position = Vector2.Vector2Make(3.5352110862731934,1.162500023841858);
		moveRightAnimation.duration = 40;
		bg3.animationsloop.add(moveRightAnimation);
		
		moveRightAnimation = new EEAnimation().init();
		moveRightAnimation.position = Vector2.Vector2Make(-3.5352110862731934,1.162500023841858);
		moveRightAnimation.duration = 40;
		bg3.animationsloop.add(moveRightAnimation);
		
		
		EESprite bg4 = new EESprite().initWithTexture(obj.LoadTextureImage("cloud2.png"),341f,384f);
		bg4.position = Vector2.Vector2Make(2.4929580688476562,0.39375001192092896);
		scenes_shapes.add(bg4);
		
		moveRightAnimation = new EEAnimation().init();
		moveRightAnimation.position = Vector2.Vector2Make(3.5352110862731934,0.39375001192092896);
		moveRightAnimation.duration = 35;
		bg4.animationsloop.add(moveRightAnimation);
		
		moveRightAnimation = new EEAnimation().init();
		moveRightAnimation.position = Vector2.Vector2Make(-3.5352110862731934,0.39375001192092896);
		moveRightAnimation.duration = 35;
		bg4.animationsloop.add(moveRightAnimation);
		
		
		EESprite bg1 = new EESprite().initWithTexture(obj.LoadTextureImage("cloud2.png"),341f,384f);
		bg1.position = Vector2.Vector2Make(-2.5352110862731934,0.862500011920929);
		scenes_shapes.add(bg1);
		
		moveRightAnimation = new EEAnimation().init();
		moveRightAnimation.position = Vector2.Vector2Make(3.5352110862731934,0.862500011920929);
		moveRightAnimation.duration = 30;
		bg1.animationsloop.add(moveRightAnimation);
		
		moveRightAnimation = new EEAnimation().init();
		moveRightAnimation.position = Vector2.Vector2Make(-3.5352110862731934,0.862500011920929);
		moveRightAnimation.duration = 30;
		bg1.animationsloop.add(moveRightAnimation);
		
		// sel1 and play share the spot (0, -0.5), and the code shows only one of them at a time.
		sel1 = new EESprite().initWithTexture(obj.LoadTextureImage("fb.png"),350f);
		sel1.position = Vector2.Vector2Make(0.0, -0.5);
		scenes_shapes.add(sel1);
		
		
		play = new EESprite().initWithTexture(obj.LoadTextureImage("fbplay.png"),350f);
		play.position = Vector2.Vector2Make(0.0, -0.5);
		scenes_shapes.add(play);
		
		logout = new EESprite().initWithTexture(obj.LoadTextureImage("fblogout.png"),350f);
		logout.position = Vector2.Vector2Make(0.0, -1);
		scenes_shapes.add(logout);
		
		help = new EESprite().initWithTexture(obj.LoadTextureImage("txthelp.png"),350f);
		help.position = Vector2.Vector2Make(2.4, -1.5);
		scenes_shapes.add(help);
				
		loginloading = new EESprite().initWithTextureAnimation(obj.LoadTextureImage("loginloading.png"), 1.3f, 1.3f,10,1,0.05);
        loginloading.position = Vector2.Vector2Make(0.0, -0.5);
        scenes_shapes.add(loginloading);
		
		moveRightAnimation = new EEAnimation().init();
		// Alternating 1.025 x 0.975 and 0.975 x 1.025 scales every 0.5 gives the button a looping
		// squash-and-stretch pulse.
		moveRightAnimation.scale = Vector2.Vector2Make(1.024999976158142,0.9750000238418579);
		moveRightAnimation.duration = 0.5;
		sel1.animationsloop.add(moveRightAnimation);
		
		moveRightAnimation = new EEAnimation().init();
		moveRightAnimation.scale = Vector2.Vector2Make(0.9750000238418579,1.024999976158142);
		moveRightAnimation.duration = 0.5;
		sel1.animationsloop.add(moveRightAnimation);

		
		moveRightAnimation = new EEAnimation().init();
		moveRightAnimation.scale = Vector2.Vector2Make(1.024999976158142,0.9750000238418579);
		moveRightAnimation.duration = 0.5;
		play.animationsloop.add(moveRightAnimation);
		
		moveRightAnimation = new EEAnimation().init();
		moveRightAnimation.scale = Vector2.Vector2Make(0.9750000238418579,1.024999976158142);
		moveRightAnimation.duration = 0.5;
		play.animationsloop.add(moveRightAnimation);
		
		// All buttons and the loader start hidden until the gateway check or a login result
		// decides what to show.
		logout.visible = false;
		sel1.visible = false;
		play.visible = false;
		loginloading.visible = false;
		
        bg2help = new BG2Help();
        // Closing the help overlay removes it from the scene and clears isClicked, which turns
        // taps back on.
        bg2help.callback = new MyCallback(){
        	public void callbackCall()
        	{
        		if (scenes_shapes.contains(bg2help) )
	    			scenes_shapes.remove(bg2help);
        		
        		obj.isClicked = false;
        		
        	}
        	
        };
		chkRate();
		
	}
	
	public void chkRate()
	{
		// Resets the shared counters so update does not act on counts left over from an earlier
		// login attempt.
		obj.fbCountProcess = 0;
		obj.fbCountError = 0;
		SharedPreferences prefs = obj.context.getSharedPreferences("apprater", Activity.MODE_PRIVATE); 
		Editor editor = prefs.edit();
		prefs.getBoolean("neverRate",false);
		
		// Missing keys give empty strings. update and touchesEnded use an empty player_id to mean
		// there is no cached player.
		obj.player_id = prefs.getString("playerID", "");
		obj.player_name = prefs.getString("first_name", "");
		
		try {
			// On first run "allFriends" is an empty string, which org.json rejects with a
			// JSONException. The exception is caught, and obj.friends keeps its previous value.
			obj.friends = new JSONArray(prefs.getString("allFriends", ""));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		String getallFriendsNextTime = prefs.getString("getallFriendsNextTime","");
		
		
		// The new expiry stamp is 12 hours ahead and uses the "ddMMyyyy HH:mm:ss" format. For
		// example, a launch at 20:00 stores 08:00 of the next day.
		Date currentDate = new Date(); 
        Date date12HoursAhead = new Date();
        date12HoursAhead.setHours(date12HoursAhead.getHours()+12); 


        DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy HH:mm:ss"); 
        String Date12String = dateFormat.format(date12HoursAhead);
        
        
		// With no stamp stored yet, one is written, so the current cache lives for 12 hours.
		if("".equals(getallFriendsNextTime))
		{
			
			editor.putString("getallFriendsNextTime", Date12String);
			
		}
		else
		{
			DateFormat setDateFormat = new SimpleDateFormat("ddMMyyyy HH:mm:ss");
			Date dateOld;
			try {
				dateOld = setDateFormat.parse(prefs.getString("getallFriendsNextTime",""));
				
				// cached player data expires once the stored time has passed
				if(currentDate.getTime() >  dateOld.getTime())
				{
					// The stamp is renewed and the in-memory player data is cleared. The old
					// strings stay in preferences until update saves new ones or logout empties
					// them.
					editor.putString("getallFriendsNextTime", Date12String);
					
					obj.player_id = "";
					obj.player_name = "";
					obj.friends = new JSONArray();
				}
				
			} catch (ParseException e) {
				// If the stored stamp cannot be parsed, both the cache and the stamp are left as
				// they are.
				e.printStackTrace();
			}
			
		}
		// Counts each construction of this scene.
		int launchCount = prefs.getInt("launchCount", 0) + 1;
		editor.putInt("launchCount", launchCount);
	
		// All edits made above are written together here.
		editor.commit();
		
	}
	
	
	public void update(double dt)
	{
		super.update(dt);
 	  	
 	    // This block needs both a player id and a process count of at least 2. A play tap with a
 	    // cached id sets the count to 2 directly.
 	    if(!"".equals(obj.player_id) && obj.fbCountProcess >= 2)
 	    {
 	    	
 	    	// The count is reset so this block runs once per completed login.
 	    	obj.fbCountProcess = 0;
 	    	// If any error was counted, an alert is shown, play and logout are offered again, and
 	    	// the method returns without saving or entering the lobby.
 	    	if(obj.fbCountError > 0)
 	    	{
 	    		obj.fbCountError = 0;
 	    		((Run) obj.context).runOnUiThread(new Runnable() {
     				public void run() {
         		        AlertDialog alertDialog = new AlertDialog.Builder(
         			    obj.context).create();
         		        // Setting Dialog Title
         		        alertDialog.setTitle("ไม่สามารถเชื่อมต่อบัญชี เฟสบุ๊ค ได้");
         		        // Setting Dialog Message
         		        alertDialog.setMessage("กรุณาลองใหม่อีกครั้ง");
         	            // Setting OK Button
         		        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
         		            public void onClick(DialogInterface dialog, int which) {
         		            	
         		            	isOneLoad = true;
         		            }
         		        });
         		        // Showing Alert Message
         		        alertDialog.show();
         			}
     			});
 	    		
 	    		
 	    		play.visible = true;
 				logout.visible = true;
 				sel1.visible = false;
 				loginloading.visible = false;
 				return;
 	    	}
 	    	
 	    	
 	    	
	    	// Saves the player data so the next chkRate can restore it without a fresh Facebook
	    	// login.
	    	SharedPreferences prefs = obj.context.getSharedPreferences("apprater", Activity.MODE_PRIVATE);
    	    Editor editor = prefs.edit();
    	    
    	    editor.putString("playerID", obj.player_id);
    	    editor.putString("first_name", obj.player_name);
 	    	editor.putString("allFriends", obj.friends.toString());
 	    	
 	    	editor.commit();
 	    	
 	    	obj.player_login = true;
 	    	obj.loop_name = "lobby";
 	    	
 	    	play.visible = true;
			logout.visible = true;
			sel1.visible = false;
			loginloading.visible = false;
			
 	    }
 	    
 	    
 	    
 	    if (isOneLoad)
 	    {
 	    	
 	    	loginloading.visible = true;
 	    	isOneLoad = false;
 	    	
 	    	
	       	 
	       	 // The network query runs on its own thread rather than inside the update loop. Alerts
	       	 // are posted back to the UI thread through runOnUiThread.
	       	 Thread thread = new Thread(new Runnable(){
					public void run() {
						try {
		    	
			    		PlayerInfo ptmp = new PlayerInfo();
			    		Log.d("testlogin2",ptmp.PlayerID);
			    		
			    		// This form body is sent to the GetGateWay endpoint on obj.server_gateway.
			    		String body = String.format("platfrom=%s",
			    				"android");
			    		
			    		ptmp.getData(String.format("http://%s/ServerGateWay.asmx/GetGateWay",obj.server_gateway),body);
			    		Log.d("testlogin",ptmp.PlayerID);
			    		// An empty PlayerID after the call is treated as a failed connection.
			    		if(ptmp.PlayerID.trim().equals(""))
			    		{
			    			((Run) obj.context).runOnUiThread(new Runnable() {
			    				public void run() {
			        		        AlertDialog alertDialog = new AlertDialog.Builder(
			        			    obj.context).create();
			        		        // Setting Dialog Title
			        		        alertDialog.setTitle("ไม่สามารถเชื่อมต่อระบบได้");
			        		        // Setting Dialog Message
			        		        alertDialog.setMessage("กรุณาลองใหม่อีกครั้ง");
			        	            // Setting OK Button
			        		        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			        		            public void onClick(DialogInterface dialog, int which) {
			        		            	isOneLoad = true;
			        		            }
			        		        });
			        		        // Showing Alert Message
			        		        alertDialog.show();
			        			}
			    			});
			    		}
			    		else
			    		{
		
			    		// PlayerID carries a version number here. server_playerinfo is set only
			    		// when that number parses. If it does not parse, version stays 0 and
			    		// server_playerinfo keeps its old value.
			    		int version = 0;
		    			try
		    			{
		    				version = Integer.parseInt(ptmp.PlayerID);
		    				
		    				obj.server_playerinfo = ptmp.reqspinplayer1;
		    				
		    			}catch(Exception e){}
		    			
		    			Log.d("testloginversion",String.valueOf(version));
		    			
			    		if(version > obj.VERSION)
			    		{
			    			// server reports a newer version than this app
			
			    			((Run) obj.context).runOnUiThread(new Runnable() {
			    				public void run() {
			        		        AlertDialog alertDialog = new AlertDialog.Builder(
			        			    obj.context).create();
			        		        // Setting Dialog Title
			        		        alertDialog.setTitle("ระบบมีการปรังปรุงเวอร์ชั่นใหม่");
			        		        // Setting Dialog Message
			        		        alertDialog.setMessage("กรุณา update app ใหม่ที่ Google Play");
			        	            // Setting OK Button
			        		        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			        		            public void onClick(DialogInterface dialog, int which) {
			        		            	isOneLoad = true;
			        		            }
			        		        });
			        		        // Showing Alert Message
			        		        alertDialog.show();
			        			}
			    			});
			    		}
			    		else
			    		{
			
				    		// With an open Facebook session, play and logout are shown. Otherwise
				    		// only the login button is shown.
				    		Session session = Session.getActiveSession();
				    		if (session.isOpened()) {
				    			play.visible = true;
								logout.visible = true;
								sel1.visible = false;
								loginloading.visible = false;
				    		} else {
				    			play.visible = false;
								logout.visible = false;
								sel1.visible = true;
								loginloading.visible = false;
				    		}
			    		}
			    		}
						} catch (Exception e) {
							// Any failure inside the thread is only logged.
							e.printStackTrace();
						}
					}
 	    	});
 	    	thread.start();
 	    	
 	    }
 	    
 	    
 	    // While player_login is true, each frame releases the loader's texture and keeps play and
 	    // logout shown.
 	    if(obj.player_login)
 	    {
 	    	loginloading.clearTexture();
 	    	loginloading.visible = false;
 	    	sel1.visible = false;
 	    	play.visible = true;
 	    	logout.visible = true;
 	    }
 	    if(obj.login_status == 0)
 	    {
 	    	// The status is reset to 2 so the failure alert appears once. Its OK button does
 	    	// nothing, so it does not re-arm the gateway check.
 	    	obj.login_status = 2;
            loginloading.visible = false;
            sel1.visible = false;
 	    	play.visible = true;
 	    	logout.visible = true;
 	    	((Run) obj.context).runOnUiThread(new Runnable() {
				public void run() {
    		        AlertDialog alertDialog = new AlertDialog.Builder(
    			    obj.context).create();
    		        // Setting Dialog Title
    		        alertDialog.setTitle("ไม่สามารถเชื่อมต่อระบบได้");
    		        // Setting Dialog Message
    		        alertDialog.setMessage("กรุณาลองใหม่อีกครั้ง");
    	            // Setting OK Button
    		        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
    		            public void onClick(DialogInterface dialog, int which) {
    		            }
    		        });
    		        // Showing Alert Message
    		        alertDialog.show();
    			}
			});
 	    	
 	    }
 	    
	}
	
	public void touchesBegan(Vector2 position,PointF location)
	{
		super.touchesBegan(position,location);
		
		
		// Each hit test checks that the tap lies within the sprite's centre plus or minus half its
		// width and height. For sel1 at (0, -0.5), x must lie in [-w/2, w/2]. touchesBegan only
		// plays the click sound, and the actions run in touchesEnded.
		if(!obj.isClicked)
		{
			if(sel1.position.x-sel1.width/2 <= position.x && sel1.position.x+sel1.width/2 >= position.x && sel1.position.y+sel1.height/2 >= position.y && sel1.position.y-sel1.height/2 <= position.y && sel1.visible)
			{
				
				sp.PlaySound(sp.click, 1f);
				
			}
			else if(help.position.x-help.width/2 <= position.x && help.position.x+help.width/2 >= position.x && help.position.y+help.height/2 >= position.y && help.position.y-help.height/2 <= position.y)
			{
				sp.PlaySound(sp.click, 1f);
				
			}
			else if(logout.position.x-logout.width/2 <= position.x && logout.position.x+logout.width/2 >= position.x && logout.position.y+logout.height/2 >= position.y && logout.position.y-logout.height/2 <= position.y && logout.visible)
			{
				sp.PlaySound(sp.click, 1f);
			}
			
			
			if(isConnectError)
			{
				
				isConnectError = false;
			}
			
		}
	}
	
	public void touchesEnded(Vector2 position,PointF location)
	{
		super.touchesEnded(position,location);
		
		
		if(!obj.isClicked)
		{
			if(!is_process)
			{
				is_process = true;
				
				// A login-button tap shows the loader, hides every button and starts the Facebook
				// login through Run.
				if(sel1.position.x-sel1.width/2 <= position.x && sel1.position.x+sel1.width/2 >= position.x && sel1.position.y+sel1.height/2 >= position.y && sel1.position.y-sel1.height/2 <= position.y && sel1.visible)
				{
					obj.player_login = false;
					
					
					loginloading.visible = true;
					sel1.visible = false;
		 	    	play.visible = false;
		 	    	logout.visible = false;
					((Run) obj.context).facebookLogin();
					
				}
				else if(play.position.x-play.width/2 <= position.x && play.position.x+play.width/2 >= position.x && play.position.y+play.height/2 >= position.y && play.position.y-play.height/2 <= position.y && play.visible)
				{
					sp.PlaySound(sp.click, 1f);
					
					obj.player_login = false;
					
					
					loginloading.visible = true;
					sel1.visible = false;
		 	    	play.visible = false;
		 	    	logout.visible = false;
		 	    	// With a cached id, Facebook is skipped. Setting the count to 2 makes the next
		 	    	// update save the data and enter the lobby.
		 	    	if(!"".equals(obj.player_id))
		 	    	{
		 	    		obj.fbCountProcess = 2;
		 	    	}
		 	    	else
		 	    		((Run) obj.context).facebookLogin();				
				}
				else if(help.position.x-help.width/2 <= position.x && help.position.x+help.width/2 >= position.x && help.position.y+help.height/2 >= position.y && help.position.y-help.height/2 <= position.y)
				{
					
					// isClicked blocks all taps until the help overlay's callback clears it. The
					// contains check stops the overlay being added twice.
					obj.isClicked = true;
				       if (!scenes_shapes.contains(bg2help) )
				                    scenes_shapes.add(bg2help);
				        
					
					
				}
				else if(logout.position.x-logout.width/2 <= position.x && logout.position.x+logout.width/2 >= position.x && logout.position.y+logout.height/2 >= position.y && logout.position.y-logout.height/2 <= position.y && logout.visible)
				{
					
					// Logout shows the login button again, ends the Facebook session and empties
					// the stored id, name and friends. The next chkRate then restores nothing.
					obj.player_login = false;
					
					
					
					
					loginloading.visible = false;
					sel1.visible = true;
		 	    	play.visible = false;
		 	    	logout.visible = false;
		 	    	
					((Run) obj.context).facebookLogout();
					
					SharedPreferences prefs = obj.context.getSharedPreferences("apprater", Activity.MODE_PRIVATE); 
				    Editor editor = prefs.edit();
				      
				    editor.putString("playerID", "");
				    editor.putString("first_name", "");
				    editor.putString("allFriends", "");
					editor.commit();
				}
				
				is_process = false;
			}
			
			
			if(isConnectError)
			{
				isConnectError = false;
			}
			
		}
	}
}
