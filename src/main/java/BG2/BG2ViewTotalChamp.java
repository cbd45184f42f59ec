/*
 * Shows a weekly champion result card: background, champion badge, the player's picture and name,
 * a rank line, reward items, a close button and a Facebook share button. The caller sets subject,
 * mailtype, content and callback. init builds the fixed sprites, and RenderImage then fills the
 * rewards and badge from those fields. update fetches the profile picture once on a worker thread
 * and hands the bitmap to the render loop through a shared field. touchesBegan either opens a
 * Facebook feed dialog on the UI thread or runs the callback to close the card.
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

public class BG2ViewTotalChamp extends EEScene {
	GameData obj;
	PlayerInfo plyx;
	EEScene itemScene;
	EESprite spritebg,sprite,champImage,pic,name,reng,exite,rengimg,reward,fbshare;
	long level,levelpoint;
	/**
	 * Set by the caller: subject is the rank text, mailtype picks the badge and share wording, and
	 * content lists rewards as comma-separated item=amount pairs.
	 */
	public String subject,mailtype,content;
	public MyCallback callback;
	WebDialog dialog;
	
	@Override
	public BG2ViewTotalChamp init() {
		obj = GameData.getInstance();
		spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"), 170.66);
		spritebg.position = Vector2.Vector2Make(0, 0);;
		scenes_shapes.add(spritebg);
		
		
		sprite = new EESprite().initWithTexture(GameData.LoadTextureImage("bgViewWeek.png"), 450.0);
		sprite.position = Vector2.Vector2Make(0, 0);;
		scenes_shapes.add(sprite);
		
		champImage = new EESprite().initWithTexture(GameData.LoadTextureImage("xchip.png"), 700);
		champImage.position = Vector2.Vector2Make(0, 1.22);
		scenes_shapes.add(champImage);
		
		pic = new EESprite().initWithTexture(GameData.LoadTextureImage("picture.png"), 350);
		pic.position = Vector2.Vector2Make(0.003, 0.755);
		scenes_shapes.add(pic);
				
		name = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%s", obj.player_name),
				"ChalkboardSE-Light", 64.0f, Color.BLACK), 350);
		name.position = Vector2.Vector2Make(0, 0.33);
		scenes_shapes.add(name);
		
		// The rank text is drawn from subject as it is at init time, so a subject assigned later
		// only shows after RenderImage redraws this sprite.
		reng = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%s",subject),
				"ChalkboardSE-Light", 64.0f, Color.BLACK), 350);
		reng.position = Vector2.Vector2Make(0, -0.18);
		scenes_shapes.add(reng);
		
		rengimg = new EESprite();
		rengimg.position = Vector2.Vector2Make(-0.02, -0.6);
		scenes_shapes.add(rengimg);
		
		exite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"), 350);
		exite.position = Vector2.Vector2Make(1.4, 1.475);
		scenes_shapes.add(exite);
		
		fbshare = new EESprite().initWithTexture(GameData.LoadTextureImage("FShare.png"), 500.0);
		fbshare.position = Vector2.Vector2Make(0, -1.3);
		scenes_shapes.add(fbshare);
		
		
		// Reward sprites go in this child scene so RenderImage can clear and rebuild them without
		// touching the fixed sprites.
		itemScene = new EEScene();
		scenes_shapes.add(itemScene);
		
		return this;
	}
	
	/**
	 * Shortens a chip count by integer division, which truncates: "999" gives 999, "1500" gives
	 * 1k, "999999" gives 999k, "2500000" gives 2m, and "-1500" gives -1k. A non-numeric string
	 * makes Long.parseLong throw NumberFormatException.
	 */
	public String getchip(String x) {
		String showmoney="";
		long chip = Long.parseLong(x);
		long money;
		if (chip < 1000000 && chip > -1000000){	
			if (chip < 1000 && chip > -1000){
				money = chip;
				showmoney = String.format("%d", money);
			}else{
				money = chip / 1000;
				showmoney = String.format("%dk", money);
			}
		}else{
			money = chip / 1000000;
			showmoney = String.format("%dm", money);
		}	
		return showmoney;
	}
	
	public void RenderImage() {
		// Clearing first means repeated calls replace the rewards instead of stacking duplicates.
		itemScene.scenes_shapes.clear();
		int i=0;
		List<String> entries = Arrays.asList(content.split(","));
		for(String entry : entries){
			// Empty entries, such as the one a trailing comma leaves, are skipped and do not
			// advance the slot index. An entry without "=" makes parts.get(1) throw.
			if(!entry.equals("")){
				List<String> parts = Arrays.asList(entry.split("="));
				String item = parts.get(0);
				String amount = parts.get(1);
				EESprite itemImg = new EESprite().initWithTexture(GameData.LoadTextureImage(String.format("%s.png",item)), 500);
				// Each slot is 0.8 wide with its amount 0.35 to the right, so slot 0 puts the icon
				// at x -1 and the text at -0.65, and slot 1 puts them at -0.2 and 0.15.
				itemImg.position = Vector2.Vector2Make(-1+(0.8*i),-0.8);
				itemScene.scenes_shapes.add(itemImg);
				
				EESprite itemText = new EESprite().initWithTexture(obj.LoadTextureFromText(getchip(amount), "Courier-Bold", 80.0f, Color.WHITE), 400);
				itemText.position = Vector2.Vector2Make(-1+(0.8*i)+0.35,-0.8);
				itemScene.scenes_shapes.add(itemText);
				i=i+1;
			}
		}	

		reng.setWithTexture(obj.LoadTextureFromText(String.format("%s",subject), "Courier-Bold", 80.0f, Color.BLACK), 400);
		
		// mailtype must be non-null here. Any value other than the two ranking types keeps the
		// chip image set in init.
		if(mailtype.equals("endTotalRanking")){
			champImage.setWithTexture(GameData.LoadTextureImage("champtotal.png"), 500);
		}else if(mailtype.equals("endFriendRanking")){
			champImage.setWithTexture(GameData.LoadTextureImage("champfriend.png"), 500);
		}
	}
	
	boolean isLoaded = false;
	/**
	 * volatile so the bitmap written by the download thread is seen by the thread running update.
	 */
	volatile Bitmap data = null;
	
	@Override
	public void update(double dt) {
		super.update(dt);

		// Load the player's profile picture once, in the background
		if (!isLoaded){
			// The flag is set before the thread starts, so only one download is ever started for
			// this scene.
			isLoaded = true;
			Thread t = new Thread(new Runnable() {
				public void run() {
					try {
						if(data == null){
							URL img_value;
							img_value = new URL(String.format(
									"https://graph.facebook.com/%s/picture?width=300&height=300",obj.player_id));
							InputStream in = img_value.openConnection().getInputStream();
							data = BitmapFactory.decodeStream(in);
							in.close();
						}
					} catch (Exception e) {
						// On failure data stays null and the default picture is kept.
						e.printStackTrace();
					}						
				}
			});t.start();
		}
		
		// data is reset to null after use so the texture is built only once rather than every
		// frame.
		if (data != null && isLoaded) {
			pic.setWithTexture(GameData.LoadTextureImage(data), 350.0f);
			pic.setWidthHeight(0.63, 0.63);
			data=null;
		}
	}
		
	String dialogAction;
	Bundle dialogParams;
	private void showDialogWithoutNotificationBar(final String action, final Bundle params) {
		((Run)obj.context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog = new WebDialog.Builder(obj.context,
						Session.getActiveSession(), action,params)
						.setOnCompleteListener(new WebDialog.OnCompleteListener() {

							@Override
							public void onComplete(Bundle values,
									FacebookException error) {
								if (error != null) {
									boolean cancelled = error instanceof FacebookOperationCanceledException;
								}
								// Clearing these fields lets the dialog and its parameters be
								// released once it is dismissed or fails.
								dialog = null;
								dialogAction = null;
								dialogParams = null;
							}
						}).build();
				Window dialog_window = dialog.getWindow();  
				// FLAG_FULLSCREEN hides the status bar while the dialog is open.
				dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
				dialogAction = action;
				dialogParams = params;
				dialog.show();
			}
		});
	}

	@Override
	public void touchesBegan(Vector2 touch, PointF ctouch) {
		super.touchesBegan(touch, ctouch);
		SoundPlay sp = SoundPlay.getInstance();

		// Hit-test against the sprite's box, with position as its centre. The share button is
		// checked first, so it wins wherever it overlaps the close button.
		if(fbshare.position.x-(fbshare.width/2.0) <= touch.x && fbshare.position.x+(fbshare.width/2.0) >= touch.x
				&& fbshare.position.y+(fbshare.height/2.0) >= touch.y && fbshare.position.y-(fbshare.height/2.0) <= touch.y){
			sp.PlaySound(sp.discard, 1.0f);
			final String link = "https://www.facebook.com/games/pokdenghero/?fbs=-1&preview=1&locale=th_TH";
			String total = "";
			  // If mailtype matches neither ranking type, total stays empty and the caption
			  // carries only the rank.
			  if(mailtype.equals("endTotalRanking")){
				  total="ของการแข่งขัน "+" Total Champ of Week";
			  }else if(mailtype.equals("endFriendRanking")){
				  total="ของการแข่งขัน"+" Friend Champ of Week";
			  }
			final String name = "PokDeng Hero";
			final String caption = "ฉันได้อันดับที่ "+subject+" "+total+". แล้วคุณละ ?";
			final String description = "เกมไพ่ป๊อกเด้งฮีโร่ ป๊อกได้ทั้งวันไม่มีเบื่อ.";
			final String picture = "http://images.example/UploadImage/c5a2d1a2-9084-4008-9454-e3c7bb583240.png";
			  
			Bundle params = new Bundle();
			params.putString("link", link);
			params.putString("name", name);
			params.putString("caption",caption);
			params.putString("description",description );
			params.putString("picture", picture);
			showDialogWithoutNotificationBar("feed", params);
		}else if(exite.position.x-(exite.width/2.0) <= touch.x && exite.position.x+(exite.width/2.0) >= touch.x
				&& exite.position.y+(exite.height/2.0) >= touch.y && exite.position.y-(exite.height/2.0) <= touch.y){
			sp.PlaySound(sp.discard, 1.0f);
			// callback must be set before the close button is tapped. Closing the card is left to
			// the callback.
			callback.callbackCall();
		}
	}
	
}
