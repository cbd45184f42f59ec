/*
 * Shows one tournament event: a background, a scrolling list of the leading entrants plus one
 * extra row, a countdown, the entrant count and the join price in chips or keys. The caller sets
 * tel and callback, then calls RenderImage, which clears every sprite, rebuilds them through init
 * and fills the scroll scene from tel.join. update counts tel.timeinterval down each frame and,
 * once per Time_Update_Server, redraws the countdown text only when it changes. A touch on the
 * close sprite fires callback; a touch on the buy sprite tries to join if the player has not
 * joined, then refreshes player info on a background thread. List rows show the BG2Player overlay
 * and its own callback hides it, with isTouchesAll switched off and back on to match.
 */
package BG2;

import java.util.Iterator;

import EE.EEScene;
import EE.EESprite;

import GameClass.GameData;
import GameClass.JoinTournEvent;
import GameClass.ListPlayerTournament;
import GameClass.MyItem;
import GameClass.PlayerInfo;
import GameClass.SoundPlay;
import GameClass.TournEventInfo;
import GameClass.Tournaments;

import Util.MyCallback;
import Util.MyCallback2P;
import Util.Vector2;
import Util.Vector4;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PointF;

import com.quavezo.pokdenghero.Run;

public class BG2Tournament extends EEScene{
	
	/**
	 * Time, Amount and amountkey hold text textures that are replaced after init; key and
	 * amountkey are removed from the scene once the player has joined.
	 */
	EESprite bg1,Time,Gilf,Amount,bgbuy,invite,exite,point,key,amountkey,spritebgback;
	/**
	 * Nested scene that holds the ranking rows; its size is read into vec_friend after it is
	 * filled.
	 */
	EEScene scoll;
	double bg2f_y;
	/**
	 * Must be set before RenderImage or update runs, since both read it without a null check
	 * before first use.
	 */
	public Tournaments tel;
	/**
	 * Fired when the close sprite is touched and after a join request returns without an
	 * exception.
	 */
	public MyCallback callback;
	
	double move_dif_y;
	Vector4 vec_friend;
	GameData obj;
	/**
	 * Seconds left until the countdown text is refreshed again; reset to Time_Update_Server each
	 * time it drops below zero.
	 */
	double get_update_server;
	double Time_Update_Server = 1;
	/**
	 * Starts as "x" so the first formatted countdown never matches it and the texture is always
	 * drawn once.
	 */
	String timetxt = "x";
	/**
	 * Set by RenderImage when the local player id appears in tel.join; decides whether a buy touch
	 * sends a join request.
	 */
	boolean isJoin;
	boolean isLoaded;
	/**
	 * Profile overlay; created in init but only added to the scene by a list row callback.
	 */
	BG2Player bg2player;
	
	/**
	 * Only fetches the shared GameData; sprites are not created until init or RenderImage runs.
	 */
	public BG2Tournament()
	{
		obj = GameData.getInstance();
	}
	
	public BG2Tournament init(){
		
		bg2f_y = 0.0;
		move_dif_y = 0.0;
		this.get_update_server = 0;
		this.obj = GameData.getInstance();
		
		EESprite spritebg = new EESprite().initWithTexture(this.obj.LoadTextureImage("bgloading.png"),170.66);
		spritebg.position = Vector2.Vector2Make(0.0, 0.0);
		scenes_shapes.add(spritebg);
		
		spritebgback = new EESprite().initWithTexture(this.obj.LoadTextureImage("bgBack.png"),1225.0*0.4);
		spritebgback.position = Vector2.Vector2Make(0.0, -0.3);
		scenes_shapes.add(spritebgback);
		
		this.scoll = new EEScene().init();
		scenes_shapes.add(this.scoll);
		
		EESprite sprite = new EESprite().initWithTexture(this.obj.LoadTextureImage("tournament.png"),450.0);
		sprite.position = Vector2.Vector2Make(0.0, 0.0);
		scenes_shapes.add(sprite);
		
		// Starts with the text "0"; update replaces it with the formatted countdown.
		Time = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0),"Courier-Bold", 80,Color.BLACK),2000*0.4);
		Time.position = Vector2.Vector2Make(1.64,1.315);
		scenes_shapes.add(Time);
		
		
		// Uses a placeholder image until RenderImage swaps in the champion image for the event
		// type.
		Gilf = new EESprite().initWithTexture(this.obj.LoadTextureImage("bgbuy.png"),1875*0.4);
		Gilf.position = Vector2.Vector2Make(0.1, 1.15);
		scenes_shapes.add(Gilf);
		
		EESprite participant = new EESprite().initWithTexture(this.obj.LoadTextureImage("participan.png"),
				1000.0*0.4);
		participant.position = Vector2.Vector2Make(-1.15,-1.365);
		scenes_shapes.add(participant);
		
		
		Amount= new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0),"Courier-Bold", 80,Color.BLACK),2000*0.4);
		Amount.position = Vector2.Vector2Make(-0.65,-1.36);
		scenes_shapes.add(Amount);
		
		
		// Its bounds are the hit area for joining in touchesBegan.
		bgbuy = new EESprite().initWithTexture(this.obj.LoadTextureImage("bgbuy.png"),1500*0.4);
		bgbuy.position = Vector2.Vector2Make(1.3, -1.365);
		scenes_shapes.add(bgbuy);
		
		key = new EESprite().initWithTexture(this.obj.LoadTextureImage("key.png"),
				1750.0*0.4);
		key.position = Vector2.Vector2Make(1.3,-1.36);
		scenes_shapes.add(key);
		
		amountkey= new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%s", "1"),"ChalkboardSE-Light", 64,Color.BLACK),750*0.4);
		amountkey.position = Vector2.Vector2Make(1.65,-1.36);
		scenes_shapes.add(amountkey);
		
		exite = new EESprite().initWithTexture(this.obj.LoadTextureImage("close.png"),875*0.4);
		exite.position = Vector2.Vector2Make(2.1, 1.55);
		scenes_shapes.add(exite);

		
		bg2player = new BG2Player().init();
		bg2player.scenePosition = Vector2.Vector2Make(0.0, -0.15);
		// Removes the overlay only if it is present, then turns touches back on for the whole
		// scene.
		bg2player.callback = new MyCallback() {

			public void callbackCall() {
				if(scenes_shapes.contains(bg2player))
				{
					scenes_shapes.remove(bg2player);
				}
				isTouchesAll = true;
			}
		};
		
		return this;
	}
	
	
	public void RenderImage(){
		
		// Everything is rebuilt from the current tel, so calling this again drops every earlier
		// sprite, row and overlay.
		scenes_shapes.clear();
		init();
		
		// Maps the event type to a code from 1 to 6 that picks which win counter fills each row;
		// an unmatched type leaves it 0 and gamewin is not set.
		int Champof = 0;
		
		if(tel.tourneventtype.equals("Pok9"))
		{
			Gilf.setWithTexture(this.obj.LoadTextureImage("champpok9.png"),500.0F);
			Champof = 1;
		}
		else if(tel.tourneventtype.equals("Pok8"))
		{
			Gilf.setWithTexture(this.obj.LoadTextureImage("champpok8.png"),500.0F);
			Champof = 2;
		}
		else if(tel.tourneventtype.equals("Tong"))
		{
			Gilf.setWithTexture(this.obj.LoadTextureImage("champtong.png"),500.0F);
			Champof = 3;
		}
		else if(tel.tourneventtype.equals("Fush"))
		{
			Gilf.setWithTexture(this.obj.LoadTextureImage("champflush.png"),500.0F);
			Champof = 4;
		}
		else if(tel.tourneventtype.equals("Reang"))
		{
			Gilf.setWithTexture(this.obj.LoadTextureImage("champreang.png"),500.0F);
			Champof = 5;
		}
		else if(tel.tourneventtype.equals("Sern"))
		{
			Gilf.setWithTexture(this.obj.LoadTextureImage("champsern.png"),500.0F);
			Champof = 6;
		}
		
		// A chip price takes priority over a key price; if both are zero the default key image and
		// the text "1" from init stay.
		if(tel.pricechip !=0)
		{
			key.setWithTexture(this.obj.LoadTextureImage("xchip.png"),
					500.0F);
			amountkey.setWithTexture(obj.LoadTextureFromText(getchip(String.format("%d", tel.pricechip)),"ChalkboardSE-Light", 64,Color.BLACK),300.0F);
		}
		else if(tel.pricekey !=0)
		{
			key.setWithTexture(this.obj.LoadTextureImage("xkey.png"),
					500.0F);
			amountkey.setWithTexture(obj.LoadTextureFromText(getchip(String.format("%d", tel.pricekey)),"ChalkboardSE-Light", 64,Color.BLACK),300.0F);
		}
		this.isJoin = false;
		
		// Counts every entrant in tel.join, not only the ones shown; the total goes into Amount.
		int ccount = 0;
		// extra row shown below the top five (sixth entry or the player's own)
		ListPlayerTournament list_ftt = null;
		JoinTournEvent ff= null;
		
		if(this.tel!=null)
		{
			// Rows follow the iteration order of tel.join; no sorting is done here.
			for(Iterator tt = tel.join.iterator();tt.hasNext();)
			{
				ff = (JoinTournEvent) tt.next();
				if(ff.playerid.equals(obj.player_id) && this.isJoin==false)
				{
					this.isJoin = true;
				}
				
				// The first five entrants get fixed slots at y = 0.32 - 0.268 * ccount, so ccount
				// 4 lands at 0.32 - 1.072 = -0.752.
				if(ccount < 5)
				{
					ListPlayerTournament list_item  = new ListPlayerTournament();
	        		list_item .uid= String.format("%s",ff.playerid);
	        		list_item .pic = "";
	        		
	        		if(Champof == 1)
	        		{
	        			list_item .gamewin = ff.gamepok9count;
	        		}
	        		else if(Champof == 2)
	        		{
	        			list_item .gamewin = ff.gamepok8count;
	        		}
	        		else if(Champof == 3)
	        		{
	        			list_item .gamewin = ff.gametongcount;
	        		}
	        		else if(Champof == 4)
	        		{
	        			list_item .gamewin = ff.gamefushcount;
	        		}
	        		else if(Champof == 5)
	        		{
	        			list_item .gamewin = ff.gamererngcount;
	        		}
	        		else if(Champof == 6)
	        		{
	        			list_item .gamewin = ff.gameserncount;
	        		}
	        		// Only the first three places get tel.reward1 to reward3; every other place
	        		// gets the text "no".
	        		if(ccount==0)
	        		{
	        			list_item .reward = tel.reward1;
	        		}else if(ccount==1)
	        		{
	        			list_item .reward = tel.reward2;
	        		}
	        		else if(ccount==2)
	        		{
	        			list_item .reward = tel.reward3;
	        		}
					else
					{
						list_item .reward = "no";
					}
	        		
	        		list_item .index = ccount;
	        		list_item .RenderImage();
	        		// Tapping a row opens the profile overlay only if it is not already shown, and
	        		// blocks other touches while it is open.
	        		list_item.callback = new MyCallback2P() {
						
						public void callbackCall(String fbid, String fname) {
							
							if(!scenes_shapes.contains(bg2player))
							{
								bg2player.scenePosition = Vector2.Vector2Make(0.0, -0.4);
								bg2player.RenderImage(fbid,fname);
								scenes_shapes.add(bg2player);
								isTouchesAll = false;
							}
						}
					};
	        		list_item .scenePosition = Vector2.Vector2Make(0.02, 0.32 - (0.268 * ccount));
	        		this.scoll.scenes_shapes.add(list_item);
				}
				else if(ccount==5 || ff.playerid.equals(obj.player_id))
				{
					// The extra row is taken by the sixth entrant or by the local player placed
					// beyond the top five; a later match overwrites it, so a local player at
					// ccount 8 replaces the sixth entrant.
					list_ftt  = new ListPlayerTournament();
	        		list_ftt .uid= String.format("%s",ff.playerid);
	        		list_ftt .pic = "";
	        		
	        		if(Champof == 1)
	        		{
	        			list_ftt .gamewin = ff.gamepok9count;
	        		}
	        		else if(Champof == 2)
	        		{
	        			list_ftt .gamewin = ff.gamepok8count;
	        		}
	        		else if(Champof == 3)
	        		{
	        			list_ftt .gamewin = ff.gametongcount;
	        		}
	        		else if(Champof == 4)
	        		{
	        			list_ftt .gamewin = ff.gamefushcount;
	        		}
	        		else if(Champof == 5)
	        		{
	        			list_ftt .gamewin = ff.gamererngcount;
	        		}
	        		else if(Champof == 6)
	        		{
	        			list_ftt .gamewin = ff.gameserncount;
	        		}
					if(ccount==0)
					{
						list_ftt .reward = tel.reward1;
					}else if(ccount==1)
					{
						list_ftt .reward = tel.reward2;
					}
					else if(ccount==2)
					{
						list_ftt .reward = tel.reward3;
					}
					else
					{
						list_ftt .reward = "no";
					}
	        		
	        		list_ftt .index = ccount;
	        		
	        		list_ftt.callback = new MyCallback2P() {
						
						public void callbackCall(String fbid, String fname) {
							
							if(!scenes_shapes.contains(bg2player))
							{
								bg2player.scenePosition = Vector2.Vector2Make(0.0, -0.4);
								bg2player.RenderImage(fbid,fname);
								scenes_shapes.add(bg2player);
								isTouchesAll = false;
							}
						}
					};
					// Fixed slot just below the five top rows.
					list_ftt .scenePosition = Vector2.Vector2Make(0.02, - 1.02);
	        		
				}
				ccount++;
			}
			
			// The extra row is rendered and added once, after the loop, so only its final value is
			// shown.
			if(list_ftt!=null)
			{
				list_ftt.RenderImage();
	    		this.scoll.scenes_shapes.add(list_ftt);
			}
			
			// Pads the list to three rows with zero-win placeholder rows that carry the first
			// three rewards; with one entrant, rows for i = 1 and 2 are added. No extra row exists
			// in this case, so reusing list_ftt does not drop one.
			if(ccount < 3)
			{
				for(int i  =ccount ; i < 3; i ++)
				{
					list_ftt  = new ListPlayerTournament();
	        		list_ftt .uid= String.format("%s","dummyhero");
	        		list_ftt .pic = "";
	        		
	        		
	        		if(Champof == 1)
	        		{
	        			list_ftt .gamewin = 0;
	        		}
	        		else if(Champof == 2)
	        		{
	        			list_ftt .gamewin = 0;
	        		}
	        		else if(Champof == 3)
	        		{
	        			list_ftt .gamewin = 0;
	        		}
	        		else if(Champof == 4)
	        		{
	        			list_ftt .gamewin = 0;
	        		}
	        		else if(Champof == 5)
	        		{
	        			list_ftt .gamewin = 0;
	        		}
	        		else if(Champof == 6)
	        		{
	        			list_ftt .gamewin = 0;
	        		}
					if(i==0)
					{
						list_ftt .reward = tel.reward1;
					}else if(i==1)
					{
						list_ftt .reward = tel.reward2;
					}
					else if(i==2)
					{
						list_ftt .reward = tel.reward3;
					}
	        		
	        		list_ftt .index = i;
	        		list_ftt .RenderImage();
	        		list_ftt .scenePosition = Vector2.Vector2Make(0.02, 0.32 - (0.268 * i));
	        		this.scoll.scenes_shapes.add(list_ftt);
				}
			}
		}
		
		// Shows the total number of entrants, including those beyond the shown rows.
		Amount.setWithTexture(obj.LoadTextureFromText(String.format("%d", ccount),"Courier-Bold", 80,Color.BLACK),500.0F);
		
		// Once joined, the buy sprite shows the joined image at the top, and the price sprites are
		// removed so they are not drawn.
		if(this.isJoin)
		{
			bgbuy.setWithTexture(this.obj.LoadTextureImage("jointourevent.png"),300.0F);
			bgbuy.position = Vector2.Vector2Make(0.1, 1.15);
			
			this.scenes_shapes.remove(key);
			this.scenes_shapes.remove(amountkey);
		}
		
		vec_friend = this.scoll.GetSize();
		
	}
	
	/**
	 * Shortens a whole number with integer division, which truncates toward zero: 999 gives "999",
	 * 1500 gives "1k", -1500 gives "-1k", 2500000 gives "2m". Input that is not a whole number
	 * makes Long.parseLong throw NumberFormatException.
	 */
	public String getchip(String rw)
	{
		long rr = Long.parseLong(rw);
		String s = "";
		if(rr < 1000000 && rr > -1000000)
		{
			if(rr<1000 && rr> -1000)
			{
				s = s + String.format("%d", rr);
			}
			else{
				rr = rr/1000;
				s = s + String.format("%dk", rr);
			}
		}
		else{
			rr= rr/1000000;
			s = s + String.format("%dm", rr);
		}
		
		return s;
	}
	
	
	@Override
	public void update(double dt) {
		super.update(dt);
		
		// Stops subtracting once the value is below zero, so it can end slightly negative rather
		// than exactly at zero.
		if(this.tel.timeinterval>=0)
			this.tel.timeinterval -=dt;
		
		if(this.get_update_server>=0)
			this.get_update_server -=dt;
		
		// Limits the text work to once per Time_Update_Server instead of every frame.
		if(this.get_update_server < 0.0)
        {
            this.get_update_server = this.Time_Update_Server;
            
            if(this.tel.timeinterval!=0)
            {
            	// Splits whole seconds into days, hours, minutes and seconds: 90061 becomes 1 day,
            	// 1 hour, 1 minute, 1 second, shown as 01:01:01:01. A small negative remainder
            	// such as -0.5 casts to 0 and shows all zeros.
            	long __adjustTime = (long)this.tel.timeinterval;
        		long day = __adjustTime / (24*3600);
        
        		__adjustTime = __adjustTime - (day * 24 * 3600);

        		long hour = __adjustTime / 3600;
        		__adjustTime = __adjustTime - (hour * 3600);

        		long min = __adjustTime / 60;
        		__adjustTime = __adjustTime - (min * 60);

        		long sec = __adjustTime;
        		
        		String ss = String.format("%02d:%02d:%02d:%02d", day,hour,min,sec);
        		// The texture is rebuilt only when the text differs, so repeated identical values
        		// cost nothing.
        		if(!this.timetxt.equals(ss))
        		{
        			this.timetxt = ss;
            	
        			Time.clearTexture();
        			Time.setWithTexture(obj.LoadTextureFromText(String.format("%s",this.timetxt),"ChalkboardSE-Light", 64,Color.BLACK),650.0F);
        		}
            }
     
        }
	}

	public void JoinTourEvent()
	{
		
		// Key count comes from the item with id "i003"; if several match, the last one wins, and
		// if none match the count stays 0.
		int mykey=0;
		for(Iterator tt = this.obj.myInfo.items.iterator();tt.hasNext();)
        {
        	MyItem tsi = (MyItem) tt.next();
        	if(tsi.itemid.equals("i003"))
        	{
        		mykey = tsi.itemvolumn;
        	}
        }
		
		// A shortfall in either chips or keys shows an alert on the UI thread and returns without
		// any request.
		if(this.obj.myInfo.chips < this.tel.pricechip || mykey < this.tel.pricekey)
		{
			
			((Run) this.obj.context).runOnUiThread(new Runnable() {
				
				public void run() {
					
					AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
					alertDialog.setTitle("คุณมีชิพหรือกุญแจไม่เพียงพอ");
					alertDialog.setMessage("กรุณาตรวจสอบชิพและกุญแจของคุณ");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							   
						
					   } });
					    alertDialog.show();
				}
			});
			
			return;
		}
		
		try
		{
			TournEventInfo tt = new TournEventInfo();
			String sendpara = String.format("playerid=%s&tourneventid=%s",obj.player_id,this.tel.tourneventid);
			
			// Runs on the calling thread, which from touchesBegan is the touch handler, and
			// returns only when the request finishes.
			tt.getData(String.format("http://%s/ServerPlayer.asmx/JoinTournamentEvent2", obj.server_playerinfo), sendpara);
			
			// Shared tour info is replaced only when the server returns a time other than "-1"
			// that differs from the stored one; isNewMyTourInfo tells other code to pick it up.
			if(!tt.updatetime.equals("-1") && !tt.updatetime.equals(obj.TournamentUpdateTime))
			{
				obj.myTourInfo = tt;
				obj.isNewMyTourInfo = true;
				obj.TournamentUpdateTime = tt.updatetime;
			}
			
			// Called even when the shared tour info was left unchanged; an exception anywhere in
			// the try block skips it silently.
			this.callback.callbackCall();
		}
		catch (Exception f)
		{
		}
	}
	
	
    

    public void touchesBegan(Vector2 position, PointF location) {
    	super.touchesBegan(position, location);
    	
    	// Set on every touch, whether or not a sprite was hit.
    	this.obj.isClicked = true;
    	SoundPlay sp = SoundPlay.getInstance();
    	
    	// Hit test against a box of width by height centred on the sprite's drawn position; the
    	// close check runs first and returns, so it wins over an overlapping buy sprite.
    	if (this.exite.positionOriginalDraw.x - (this.exite.width / 2.0) <= position.x
                && this.exite.positionOriginalDraw.x + (this.exite.width / 2.0) >= position.x
                && this.exite.positionOriginalDraw.y + (this.exite.height / 2.0) >= position.y
                && this.exite.positionOriginalDraw.y - (this.exite.height / 2.0) <= position.y) 
        {
    		sp.PlaySound(sp.discard, 1.0F);
    		this.callback.callbackCall();
    		return;
        }
    	if (this.bgbuy.positionOriginalDraw.x - (this.bgbuy.width / 2.0) <= position.x
                && this.bgbuy.positionOriginalDraw.x + (this.bgbuy.width / 2.0) >= position.x
                && this.bgbuy.positionOriginalDraw.y + (this.bgbuy.height / 2.0) >= position.y
                && this.bgbuy.positionOriginalDraw.y - (this.bgbuy.height / 2.0) <= position.y) 
        {
    		sp.PlaySound(sp.discard, 1.0F);
    		// A player who has already joined skips the join request but still gets the player
    		// info refresh below.
    		if(!this.isJoin)
    			this.JoinTourEvent();
    		
    		// The refresh runs off the touch thread; obj.myInfo is replaced only when the reply
    		// has a non-blank PlayerID, and isNewMyInfo tells other code to reload it.
    		Thread mt = new Thread(new Runnable() {
				
				public void run() {
					
					try
		        	{
		        		PlayerInfo pinfo = new PlayerInfo();
		            	String sendpara = String.format("playerid=%s",obj.player_id);
		                pinfo.getData(String.format("http://%s/ServerPlayer.asmx/GetPlayerInfoRealTime", obj.server_playerinfo), sendpara);
		                
		                if (pinfo.PlayerID != null && !pinfo.PlayerID.trim().equals("")){
		                    obj.isNewMyInfo = true;
		                    obj.myInfo = pinfo;
		                }
		        	}
		        	catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
    		mt.start();
        }
    	
       
    }
		
}
