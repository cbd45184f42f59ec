/*
 * Draws one row of a tournament player list as an EEScene. RenderImage builds the rank background,
 * a placeholder picture, the win count, the reward icon and amount, and the rank number. update
 * then downloads the player's picture on a background thread and, once it arrives, swaps it in and
 * adds the level stars. touchesBegan reports taps on the picture through callback. The public
 * fields have to be set before RenderImage, and RenderImage has to run before update or
 * touchesBegan, because both use the sprites it creates.
 */
package GameClass;

import EE.EEScene;
import EE.EESprite;

import Util.MyCallback2P;
import Util.Vector2;

import Util.TextureInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;

import java.io.InputStream;
import java.net.URL;

public class ListPlayerTournament extends EEScene{
	public int index;
	public String uid;
	EESprite picture,Gilfimg1,Gilf1,rCity,sprite2,starSprite1,starSprite2,starSprite3,starSprite4,starSprite5,score,acc,noacc;
	public String fname = "";
	public long level = 0;
	public long levelpoint = 0;
	public MyCallback2P callback;
	public boolean isCheck;
	boolean isLoaded;
	/**
	 * Written by the download thread, then read and cleared by update; volatile so a bitmap
	 * written on that thread is visible to update.
	 */
	volatile Bitmap data;
	public String rCityID;
	boolean isClickProfile;
	public String pic;
	public int gamewin;
	public String reward; 
	GameData obj;
	public ListPlayerTournament init(){
		
		return this;
	}
	/**
	 * Clears earlier sprites and resets the load and click flags, so calling it again rebuilds the
	 * row and makes update fetch the picture once more. An exception ends the method silently,
	 * leaving only the sprites added so far.
	 */
	public void RenderImage(){
		
		this.scenes_shapes.clear();
		obj = GameData.getInstance();
		this.visible = true;
		isLoaded = false;
		isCheck = false;
		data = null;
		isClickProfile = false;
		
		TextureInfo image;
		try{
			String tpic = null;
	        // index is the zero-based rank: 0 gets bt004, 1 gets bt003, 2 gets bt002, and every
	        // rank from 3 up gets bt001.
	        if(index > 2){
	        	tpic = "bt001.png";
	        }else if(index == 2){
	        
	        	tpic = "bt002.png";
	        }else if(index == 1){
	        
	        	tpic = "bt003.png";
	        }else if(index == 0){
	        
	        	tpic = "bt004.png";
	        }
	        
	        image = GameData.LoadTextureImage(tpic);
			sprite2 = new EESprite().initWithTexture(image, 450);	
			sprite2.position = Vector2.Vector2Make(0f, 0f);
			scenes_shapes.add(sprite2);
			
			image = GameData.LoadTextureImage("picture.png");
			picture = new EESprite().initWithTexture(image, 1100);	
			picture.position = Vector2.Vector2Make(-0.701901, 0f);
			scenes_shapes.add(picture);
			
			
			// The five stars are created here but are only added to the scene in update, after the
			// picture has arrived.
			image = GameData.LoadTextureImage("stargold.png");
			starSprite1 = new EESprite().initWithTexture(image, 1100);	
			starSprite1.position = Vector2.Vector2Make(0.08, 0f);
			
			image = GameData.LoadTextureImage("stargold.png");
			starSprite2 = new EESprite().initWithTexture(image, 1100);	
			starSprite2.position = Vector2.Vector2Make(0.18, 0f);
			
			image = GameData.LoadTextureImage("stargold.png");
			starSprite3 = new EESprite().initWithTexture(image, 1100);	
			starSprite3.position = Vector2.Vector2Make(0.28, 0f);
			
			image = GameData.LoadTextureImage("stargold.png");
			starSprite4 = new EESprite().initWithTexture(image, 1100);	
			starSprite4.position = Vector2.Vector2Make(0.38, 0f);
			
			image = GameData.LoadTextureImage("stargold.png");
			starSprite5 = new EESprite().initWithTexture(image, 1100);	
			starSprite5.position = Vector2.Vector2Make(0.48, 0f);
			

			image = obj.LoadTextureFromText(String.format("%d", this.gamewin),"Courier-Bold",64,Color.BLACK);
			score = new EESprite().initWithTexture(image, 800);	
			score.position = Vector2.Vector2Make(0.7, 0f);
			scenes_shapes.add(score);

			
			image = GameData.LoadTextureImage("xchip.png");
			Gilfimg1 = new EESprite().initWithTexture(image, 900);	
			Gilfimg1.position = Vector2.Vector2Make(1.0, 0f);
			scenes_shapes.add(Gilfimg1);
			
			Gilf1 = new EESprite();
			Gilf1.position = Vector2.Vector2Make(1.215, 0f);
			scenes_shapes.add(Gilf1);
			
			
			// reward is "no" or five comma-separated amounts; the first non-zero one is shown
			if(!reward.equals("no")){

			
				String[] amounts = reward.split(",");
				 String rw1 = amounts[0];
				 String rw2 = amounts[1];
				 String rw3 = amounts[2];
				 String rw4 = amounts[3];
				 String rw5 = amounts[4];
			
				 // The first amount that is not "0" picks both the icon and the text. For example,
				 // "0,2500,0,0,0" shows xspecialspin.png with "2k". When all five amounts are "0",
				 // the chip icon stays and Gilf1 stays blank.
				 if(!rw1.equals("0")){
					 image = GameData.LoadTextureImage("xchip.png");
					 Gilfimg1.setWithTexture(image, 700);
					 Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s", getchip(rw1)),"Courier-Bold",80,Color.BLACK), 800);
				 }else if(!rw2.equals("0")){
					 image = GameData.LoadTextureImage("xspecialspin.png");
					 Gilfimg1.setWithTexture(image, 700);
					 Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s", getchip(rw2)),"Courier-Bold",80,Color.BLACK), 800);
				 }else if(!rw3.equals("0")){
					 image = GameData.LoadTextureImage("xkey.png");
					 Gilfimg1.setWithTexture(image, 700);
					 Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s", getchip(rw3)),"Courier-Bold",80,Color.BLACK), 800);
				 }else if(!rw4.equals("0")){
					 image = GameData.LoadTextureImage("xtime.png");
					 Gilfimg1.setWithTexture(image, 700);
					 Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s", getchip(rw4)),"Courier-Bold",80,Color.BLACK), 800);
				 }else if(!rw5.equals("0")){
					 image = GameData.LoadTextureImage("xbrain.png");
					 Gilfimg1.setWithTexture(image, 700);
					 Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s", getchip(rw5)),"Courier-Bold",80,Color.BLACK), 800);
				 }
			}else{
				 scenes_shapes.remove(Gilfimg1);
				 scenes_shapes.remove(Gilf1);
			}
			
			
			// The rank label is index+1, so index 0 reads "1".
			EESprite spriterang = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", this.index+1),"Courier-Bold",64,Color.BLACK), 800);	
			spriterang.position = Vector2.Vector2Make(-0.955986, 0f);
			scenes_shapes.add(spriterang);
			
			
			
			

		}catch(Exception ex){
			
		}

	}
	/**
	 * Shortens an amount using truncating integer division. Values within ±999 are shown as they
	 * are, values up to ±999999 in thousands with a k, and larger values in millions with an m.
	 * For example, 999 gives "999", 1500 gives "1k", -1500 gives "-1k" and 2500000 gives "2m". A
	 * non-numeric string makes Long.parseLong throw NumberFormatException.
	 */
	public String getchip(String rw){
		long amount = Long.parseLong(rw);
		long c;
		String str = "";
		if(amount < 1000000 && amount > -1000000 ){
			if(amount < 1000 && amount > -1000 ){
				c = (amount);
				str = String.format("%d", c);
			}
			else{
				c = (amount/1000);
				str = String.format("%dk", c);
			}
		}else{
			c = (amount/1000000);
			str = String.format("%dm", c);
		}
		
		return str;
		
	}
	public void update(double t){
		
		super.update(t);
		// isLoaded is set before the thread starts, so each RenderImage starts at most one
		// download and later frames spawn no more.
		if(!isLoaded){
			isLoaded = true;
			// uid "dummyhero" gets no download, so data stays null and the block below, including
			// the stars, never runs for it.
			if(!this.uid.equals("dummyhero")){
				Thread thread = new Thread(new Runnable() {
				    public void run() {
				          try {
				        	  if(data == null){
				        		  
				        		  // Fetches a 50 by 50 picture from a URL built from uid; a
				        		  // network or decode failure is only printed and leaves data
				        		  // null.
				        		  URL url = new URL(String.format("https://graph.facebook.com/%s/picture?width=50&height=50", uid));
					        	  InputStream is = url.openConnection().getInputStream();
					        	  data =  BitmapFactory.decodeStream(is);  
					        	  is.close();
				        	  }
				          } catch (Exception e) {
				            e.printStackTrace();
				          }
				    }
				});

				thread.start(); 
			}

		}
		
		// Clearing data right after uploading it means the picture texture, star colours and star
		// additions happen once.
		if(isLoaded && data != null){
			picture.setWithTexture(GameData.LoadTextureImage(data), 600);
			data = null;
			
			// levelpoint gives all five stars one texture: 0 uses starblue.png, 1 stargoldred.png,
			// 2 starsilver.png and 3 stargold.png; other values keep the stargold.png from
			// RenderImage.
			if(levelpoint == 0){
				starSprite1.setWithTexture(GameData.LoadTextureImage("starblue.png"), 1100);	
				starSprite2.setWithTexture(GameData.LoadTextureImage("starblue.png"), 1100);
				starSprite3.setWithTexture(GameData.LoadTextureImage("starblue.png"), 1100);
				starSprite4.setWithTexture(GameData.LoadTextureImage("starblue.png"), 1100);
				starSprite5.setWithTexture(GameData.LoadTextureImage("starblue.png"), 1100);
			}else if(levelpoint == 1){
				starSprite1.setWithTexture(GameData.LoadTextureImage("stargoldred.png"), 1100);	
				starSprite2.setWithTexture(GameData.LoadTextureImage("stargoldred.png"), 1100);
				starSprite3.setWithTexture(GameData.LoadTextureImage("stargoldred.png"), 1100);
				starSprite4.setWithTexture(GameData.LoadTextureImage("stargoldred.png"), 1100);
				starSprite5.setWithTexture(GameData.LoadTextureImage("stargoldred.png"), 1100);
			}else if(levelpoint == 2){
				starSprite1.setWithTexture(GameData.LoadTextureImage("starsilver.png"), 1100);	
				starSprite2.setWithTexture(GameData.LoadTextureImage("starsilver.png"), 1100);
				starSprite3.setWithTexture(GameData.LoadTextureImage("starsilver.png"), 1100);
				starSprite4.setWithTexture(GameData.LoadTextureImage("starsilver.png"), 1100);
				starSprite5.setWithTexture(GameData.LoadTextureImage("starsilver.png"), 1100);
			}else if(levelpoint == 3){
				starSprite1.setWithTexture(GameData.LoadTextureImage("stargold.png"), 1100);	
				starSprite2.setWithTexture(GameData.LoadTextureImage("stargold.png"), 1100);
				starSprite3.setWithTexture(GameData.LoadTextureImage("stargold.png"), 1100);
				starSprite4.setWithTexture(GameData.LoadTextureImage("stargold.png"), 1100);
				starSprite5.setWithTexture(GameData.LoadTextureImage("stargold.png"), 1100);
			}
			
			// level is the number of stars added, from one to five, left to right; any other
			// value, including 0, adds none.
			if(level == 1){
				this.scenes_shapes.add(starSprite1);
			}else if(level == 2){
				this.scenes_shapes.add(starSprite1);
				this.scenes_shapes.add(starSprite2);
			}else if(level == 3){
				this.scenes_shapes.add(starSprite1);
				this.scenes_shapes.add(starSprite2);
				this.scenes_shapes.add(starSprite3);
			}else if(level == 4){
				this.scenes_shapes.add(starSprite1);
				this.scenes_shapes.add(starSprite2);
				this.scenes_shapes.add(starSprite3);
				this.scenes_shapes.add(starSprite4);
			}else if(level == 5){
				this.scenes_shapes.add(starSprite1);
				this.scenes_shapes.add(starSprite2);
				this.scenes_shapes.add(starSprite3);
				this.scenes_shapes.add(starSprite4);
				this.scenes_shapes.add(starSprite5);
			}
		}
		
	}
	/**
	 * Each touch resets isClickProfile. Only a point inside the picture's bounds, measured from
	 * its drawn centre by half its width and height, calls callback with uid and fname, and never
	 * for "dummyhero".
	 */
	public void touchesBegan(Vector2 point,PointF pp){
		super.touchesBegan(point,pp);
		isClickProfile = false;
		if(sprite2.positionOriginalDraw.x-sprite2.width/2 <= point.x && sprite2.positionOriginalDraw.x+sprite2.width/2 >= point.x &&
				sprite2.positionOriginalDraw.y+sprite2.height/2 >= point.y){
			// tapping the row background does nothing
		}
		if(picture.positionOriginalDraw.x-picture.width/2 <= point.x && picture.positionOriginalDraw.x+picture.width/2 >= point.x &&
				picture.positionOriginalDraw.y+picture.height/2 >= point.y && picture.positionOriginalDraw.y-picture.height/2 <= point.y){
			if(!this.uid.equals("dummyhero")){
				callback.callbackCall(this.uid,fname);
			}

		}
	}
}
