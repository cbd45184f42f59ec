/*
 * Shows a tournament result card with a background, the player's name and profile picture, the
 * finishing rank, a champion badge, one reward icon with its amount, and close and share buttons.
 * The constructor creates every sprite and adds it to scenes_shapes, using placeholder textures.
 * The caller then sets subject (the rank), content (comma-separated reward amounts) and mailtype
 * (the tournament kind), and calls RenderImage. RenderImage starts a background download of the
 * profile picture and swaps in the matching textures. update applies the downloaded bitmap on a
 * later frame through the volatile data field, and touchesBegan sends taps either to a Facebook
 * feed dialog or to the caller's callback.
 */
package BG2;

import EE.EEScene;
import EE.EESprite;

import GameClass.GameData;
import GameClass.PlayerInfo;
import GameClass.SoundPlay;

import Util.MyCallback;
import Util.Vector2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.quavezo.pokdenghero.Run;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class BG2ViewTournament extends EEScene {
	EESprite sprite,champimg1,pic,name,reng,rengimg,Gilfimg1,Gilf1,exite,fbshare;
	EESprite reward;
	/**
	 * Created at field initialisation, so it is added to scenes_shapes before any sprite the
	 * constructor adds.
	 */
	EESprite spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"),170.66);
	public String subject,content,mailtype;
	public MyCallback callback ;
	String dialogAction;
	Bundle dialogParams;
	WebDialog dialog;
	boolean isLoaded = false;
	/**
	 * Written by the download thread in RenderImage, then read and cleared by update. The volatile
	 * keyword makes the other thread's write visible to update.
	 */
	volatile Bitmap data = null;
	GameData obj = GameData.getInstance();
	PlayerInfo plyx;
	long level;
	long levelpoint;
	
	public BG2ViewTournament() {
		spritebg.position = Vector2.Vector2Make(0,0);
		scenes_shapes.add(spritebg);
		sprite = new EESprite().initWithTexture(GameData.LoadTextureImage("bgviewtour.png"),450.0);
		sprite.position = Vector2.Vector2Make(0,0);
		scenes_shapes.add(sprite);
		champimg1 = new EESprite().initWithTexture(GameData.LoadTextureImage("xchip.png"),700.0);
		champimg1.position = Vector2.Vector2Make(0.0,0.9);
		scenes_shapes.add(champimg1);
		pic = new EESprite().initWithTexture(GameData.LoadTextureImage("picture.png"),350.0);
		pic.position = Vector2.Vector2Make(0.003,0.305);
		scenes_shapes.add(pic);
		
		name = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%s", obj.player_name),"ChalkboardSE-Light",64,Color.WHITE),350.0);
		name.position = Vector2.Vector2Make(0.0,-0.25);
		scenes_shapes.add(name);
		
		// subject is usually not set yet when the constructor runs, so this text is only a
		// placeholder until RenderImage rebuilds reng.
		reng = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%s", subject),"ChalkboardSE-Light",64,Color.BLACK),350.0);
		reng.position = Vector2.Vector2Make(-0.67,-1.00);
		scenes_shapes.add(reng);
		
		// Created with no texture; RenderImage assigns the rank image here and the reward icon and
		// amount to Gilfimg1 and Gilf1.
		rengimg = new EESprite();
		rengimg.position = Vector2.Vector2Make(-0.02,-0.6);
		scenes_shapes.add(rengimg);
		
		Gilfimg1 = new EESprite();
		Gilfimg1.position = Vector2.Vector2Make(0.35,-0.978);
		scenes_shapes.add(Gilfimg1);
		
		Gilf1 = new EESprite();
		Gilf1.position = Vector2.Vector2Make(0.73,-1.0);
		scenes_shapes.add(Gilf1);
		
		exite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"),350.0);
        exite.position = Vector2.Vector2Make(1.294014*1,1.41875*1);
        scenes_shapes.add(exite);
        
        fbshare = new EESprite().initWithTexture(GameData.LoadTextureImage("FShare.png"),650.0);
        fbshare.position = Vector2.Vector2Make(0.02,-1.35);
        scenes_shapes.add(fbshare);
        
        
	}
	
	@Override
	public BG2ViewTournament init() {
		return this;
	}
	
	/**
	 * Shortens a reward amount using integer division, which truncates toward zero: 2500000 gives
	 * "2m", 1500 gives "1k", -2500 gives "-2k" and 999 stays "999". Long.parseLong throws
	 * NumberFormatException if the text is not a whole number.
	 */
	public String getchip(String rw){
		
		long xrw = Long.parseLong(rw);
		
		String t = "";
		long rwt = 0;
		//m
		if(xrw >= 1000000||xrw <=-1000000){
			rwt =  xrw/1000000;
			t = String.format("%dm", rwt);
		}
		//k
		else if(xrw >= 1000||xrw <=-1000){
			rwt =  xrw/1000;
			t = String.format("%dk", rwt);
		}
		else {
			rwt =  xrw;
			t = String.format("%d", rwt);
		}
		return t;
	}
	
	/**
	 * subject, content and mailtype must already be set, because all three are dereferenced here.
	 */
	public void RenderImage(){
		
		//Download image
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					// Requests a 300x300 profile picture from the Graph API for obj.player_id. On
					// any exception the stack trace is printed and data stays null, so pic keeps
					// its placeholder texture.
					URL url = new URL(String.format("https://graph.facebook.com/%s/picture?width=300&height=300",obj.player_id));
					InputStream in = url.openConnection().getInputStream();
					data = BitmapFactory.decodeStream(in);
					in.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		thread.start();
		// content needs at least five comma-separated entries, or get throws
		// IndexOutOfBoundsException. In order, they are chips, special spins, keys, time and brain
		// items, matching the icons below.
		List<String> rewards = Arrays.asList(content.split(","));
		String rw1 = rewards.get(0);
		String rw2 = rewards.get(1);
		String rw3 = rewards.get(2);
		String rw4 = rewards.get(3);
		String rw5 = rewards.get(4);
		
		// Only the first entry that is not the literal string "0" is shown. For example,
		// "0,5,0,0,0" shows the special-spin icon with "5".
		if(!rw1.equals("0")){//ชิพ
			Gilfimg1.setWithTexture(GameData.LoadTextureImage("xchip.png"),500.0F);
			Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s", getchip(rw1)),"Courier-Bold",80,Color.BLACK),550.0F);
		}
		else if(!rw2.equals("0")){//สปอน
			Gilfimg1.setWithTexture(GameData.LoadTextureImage("xspecialspin.png"),500.0F);
			Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s", getchip(rw2)),"Courier-Bold",80,Color.BLACK),550.0F);
		}
		else if(!rw3.equals("0")){//คีย์เพิ่มช่อง
			Gilfimg1.setWithTexture(GameData.LoadTextureImage("xkey.png"),500.0F);
			Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s", getchip(rw3)),"Courier-Bold",80,Color.BLACK),550.0F);
		}
		else if(!rw4.equals("0")){
			Gilfimg1.setWithTexture(GameData.LoadTextureImage("xtime.png"),500.0F);
			Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s", getchip(rw4)),"Courier-Bold",80,Color.BLACK),550.0F);
		}
		else if(!rw5.equals("0")){
			Gilfimg1.setWithTexture(GameData.LoadTextureImage("xbrain.png"),500.0F);
			Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s", getchip(rw5)),"Courier-Bold",80,Color.BLACK),550.0F);
		}
		else{
			// When every entry is "0", only a dash is shown and Gilfimg1 keeps no texture.
			Gilf1.setWithTexture(obj.LoadTextureFromText("-","Courier-Bold",64,Color.BLACK),550.0F);
		}
		
		
		reng.setWithTexture(obj.LoadTextureFromText(String.format("%s", subject),"Courier-Bold",80,Color.BLACK),400.0F);
		
		// Ranks "1" to "3" get a medal image; any other rank gets a dash. reng above still shows
		// the raw rank text.
		if(subject.equals("1")){
			rengimg.setWithTexture(GameData.LoadTextureImage("top1.png"),600.0F);
		}
		else if(subject.equals("2")){
			rengimg.setWithTexture(GameData.LoadTextureImage("top2.png"),600.0F);
		}
		else if(subject.equals("3")){
			rengimg.setWithTexture(GameData.LoadTextureImage("top3.png"),600.0F);
		}
		else{
			rengimg.setWithTexture(obj.LoadTextureFromText("-","Courier-Bold",64,Color.BLACK),400.0F);
		}
		
		// An unrecognised mailtype leaves champimg1 with the xchip.png texture set in the
		// constructor.
		if(mailtype.equals("endPok9")){
			champimg1.setWithTexture(GameData.LoadTextureImage("champpok9.png"),700.0F);
		}
		else if(mailtype.equals("endPok8")){
			champimg1.setWithTexture(GameData.LoadTextureImage("champpok8.png"),700.0F);
		}
		else if(mailtype.equals("endTong")){
			champimg1.setWithTexture(GameData.LoadTextureImage("champtong.png"),700.0F);
		}
		else if(mailtype.equals("endFush")){
			champimg1.setWithTexture(GameData.LoadTextureImage("champflush.png"),700.0F);
		}
		else if(mailtype.equals("endReang")){
			champimg1.setWithTexture(GameData.LoadTextureImage("champreang.png"),700.0F);
		}
		else if(mailtype.equals("endSern")){
			champimg1.setWithTexture(GameData.LoadTextureImage("champsern.png"),700.0F);
		}
		
		
    }
	
	@Override
    public void update(double dt) {
		super.update(dt);
		
		if(data != null){
			// The bitmap is turned into a texture here on the update thread rather than on the
			// download thread.
			pic.setWithTexture(GameData.LoadTextureImage(data),350.0F);
			pic.setWidthHeight(0.7,0.7);
			level = obj.myInfo.Level;
			levelpoint = obj.myInfo.level_point;
			// Clearing data stops the texture from being rebuilt on every later frame.
			data = null;
		}
	}
	
	//FB share
    private void showDialogWithoutNotificationBar(final String action,final Bundle params) {
    	((Run)obj.context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
		        // Runs inside runOnUiThread because the dialog is built and shown from the UI
		        // thread. It uses whatever Facebook session is currently active.
		        dialog = (new WebDialog.Builder(obj.context, Session.getActiveSession(), action, params))
		            .setOnCompleteListener(new WebDialog.OnCompleteListener() {
		
		                @Override
		                public void onComplete(Bundle values, FacebookException error) {
		                    // The cancelled, failed and successful branches are all empty, so
		                    // every outcome ends the same way with the reset below.
		                    if (error != null) {
		                        if (error instanceof FacebookOperationCanceledException) {
		                            
		                        } else {
		                        	
		                        }
		                    } else {
		                        
		                    }
		                    // Drops the references to the finished dialog so the fields hold state
		                    // only while a dialog is open.
		                    dialog = null;
		                    dialogAction = null;
		                    dialogParams = null;
		                }
		
		            })
		            .build();
		        // Setting FLAG_FULLSCREEN hides the status bar while the dialog is up.
		        Window dialog_window = dialog.getWindow();
		        dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		        dialogAction = action;
		        dialogParams = params;
		        dialog.show();
        	}//run
        });
    }

	@Override
	public void touchesBegan(Vector2 position,PointF pointf) {
		super.touchesBegan(position, pointf);
		
		SoundPlay sp = SoundPlay.getInstance();
		
		// Hit test against a rectangle centred on the sprite's position. The share button is
		// tested before the close button, so a tap where the two overlap counts as a share.
		if(fbshare.position.x-fbshare.width/2<=position.x && fbshare.position.x+fbshare.width/2>=position.x && fbshare.position.y+fbshare.height/2>=position.y && fbshare.position.y-fbshare.height/2<=position.y){
			
			sp.PlaySound(sp.discard,1);
			
			//FB sender
            String link = "https://www.facebook.com/games/examplegame/?fbs=-1&preview=1&locale=th_TH";
            // Stays empty for an unrecognised mailtype, and the caption then ends with just the
            // rank.
            String xchamp = "";
            if(mailtype.equals("endPok9")){
    			xchamp = "ของการแข่งขัน แชมป์ป๊อก 9";
    		}
    		else if(mailtype.equals("endPok8")){
    			xchamp = "ของการแข่งขัน แชมป์ป๊อก 8";
    		}
    		else if(mailtype.equals("endTong")){
    			xchamp = "ของการแข่งขัน แชมป์ตอง";
    		}
    		else if(mailtype.equals("endFush")){
    			xchamp = "ของการแข่งขัน แชมป์ฟัส";
    		}
    		else if(mailtype.equals("endReang")){
    			xchamp = "ของการแข่งขัน แชมป์เรียง";
    		}
    		else if(mailtype.equals("endSern")){
    			xchamp = "ของการแข่งขัน แชมป์เซียน";
    		}
            
            String name = "PokDeng Hero";
            // For example, subject "2" with mailtype "endTong" gives a caption with rank 2
            // followed by the phrase for that tournament.
            String caption = String.format("ฉันได้อันดับที่ %s %s. แล้วคุณละ ?" , subject,xchamp);
            String description = "เกมไพ่ป๊อกเด้งฮีโร่ ป๊อกได้ทั้งวันไม่มีเบื่อ.";
            String picture = "http://images.example/UploadImage/c5a2d1a2-9084-4008-9454-e3c7bb583240.png";

            final Bundle params = new Bundle();
            params.putString("link", link);
            params.putString("name", name);
            params.putString("caption", caption);
            params.putString("description", description);
            params.putString("picture", picture);
            
            // "feed" opens the post-to-timeline dialog, filled from params.
            showDialogWithoutNotificationBar("feed",params);
	    }
		else if(exite.position.x-exite.width/2<=position.x && exite.position.x+exite.width/2>=position.x && exite.position.y+exite.height/2>=position.y && exite.position.y-exite.height/2<=position.y){
			//exit
	    	sp.PlaySound(sp.discard,1);
	    	// callback must be set by the caller before a close tap, or this throws
	    	// NullPointerException.
	    	callback.callbackCall();
	    }

	}

	
}
