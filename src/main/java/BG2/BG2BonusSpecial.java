/*
 * Runs a bonus wheel scene. A tap on the spin button starts the wheel, which turns through a chain
 * of random rotation animations. Its resting angle picks a reward amount, which is shown and
 * posted to the player server on a background thread. Each update frame drives the queued spin and
 * reads the shared player record in GameData to decide whether a spin is available; otherwise it
 * shows a countdown and a button that opens the friends overlay for requests. Up to three
 * requester pictures are downloaded on worker threads into volatile bitmaps and turned into
 * textures by a later update, and RenderImage rearms that loading and clears the last result.
 */
package BG2;

import EE.EEAnimation;
import EE.EEScene;
import EE.EESprite;

import GameClass.GameData;
import GameClass.PlayerInfo;
import GameClass.SoundPlay;

import Util.MyCallback;
import Util.Vector2;
import Util.httpsData;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;

public class BG2BonusSpecial extends EEScene {
	/**
	 * The sprites built empty in init get their textures later, in update or on a tap; reqplayer1
	 * to reqplayer3 hold the downloaded requester pictures.
	 */
	EESprite bgBonus, imgBonus, txtBonus,bgtimeBonus,spintime,bghelp,request,
	exite,spinButton,reqplayer1,reqplayer2,reqplayer3;
	public MyCallback callback;
	GameData obj;
	EESprite wheelSprite;
	EESprite extraSpriteA;
	EESprite extraSpriteB;
	httpsData getdata;
	/**
	 * Seconds between extra wheel animations while loopspin is above zero, and the value
	 * get_update_server is reloaded with.
	 */
	double Time_Add_Spin = 0.05;
	public boolean isCanSpin;
	/**
	 * isUseSpin stays true from the spin tap until the result is applied; isLoaded allows picture
	 * downloads to start; each isReq flag records that its download thread was started.
	 */
	boolean isUseSpin, isLoaded, isReq1, isReq2, isReq3;
	 /**
	  * Countdown in seconds to the next extra wheel animation.
	  */
	 double get_update_server;
	 /**
	  * Written by download threads and read and cleared by update, hence volatile so the update
	  * thread sees the finished bitmap.
	  */
	 volatile Bitmap data,data2,data3;
	 /**
	  * Extra rotation animations still to queue for the current spin; a spin tap sets it to 50.
	  */
	 int loopspin;
	/**
	 * Reward item code, amount and the product suffix sent to the server, filled when the wheel
	 * stops.
	 */
	public String yitem = "";
	public String yamount = "";
	public String xi = "";
	BG2FriendsPrivate bg2fp;
	String bonustxt;
	
	/**
	 * Random source for the wheel's start angle and for each rotation step.
	 */
	Random arc4random = new Random();

	@Override
	public BG2BonusSpecial init() {

		// Shared game state holding the player record, player id and server address used below.
		obj = GameData.getInstance();
		get_update_server = Time_Add_Spin;
		isCanSpin = false;
		isUseSpin = false;
		EESprite spritebg = new EESprite().initWithTexture(
				GameData.LoadTextureImage("bgloading.png"), 170.66);
			spritebg.position = Vector2.Vector2Make(0.0, 0.0);
			scenes_shapes.add(spritebg);
		
			EESprite bgspin = new EESprite().initWithTexture(
					GameData.LoadTextureImage("bgspin.png"), 400);
			bgspin.position = Vector2.Vector2Make(0.0, 0.0);
			scenes_shapes.add(bgspin);
			
			EESprite circleSprite = new EESprite().initWithTexture(
					GameData.LoadTextureImage("circle.png"), 380);
			circleSprite.position = Vector2.Vector2Make(0.0, 0.0);
			scenes_shapes.add(circleSprite);
			
			wheelSprite = new EESprite().initWithTexture(
					GameData.LoadTextureImage("circlepointspecial.png"), 385);
			wheelSprite.position = Vector2.Vector2Make(0.0, 0.0);
			// Random start angle from 0 to 359 degrees.
			wheelSprite.rotation =arc4random.nextInt(360);
			scenes_shapes.add(wheelSprite);
		
			EESprite checkSprite = new EESprite().initWithTexture(
					GameData.LoadTextureImage("checkspin.png"), 450);
			checkSprite.position = Vector2.Vector2Make(0.0, 1.0);
			scenes_shapes.add(checkSprite);
			
			spinButton = new EESprite().initWithTexture(
					GameData.LoadTextureImage("spin3.png"), 450);
			spinButton.position = Vector2.Vector2Make(0.0, -1.6);
			scenes_shapes.add(spinButton);
			

			exite = new EESprite().initWithTexture(
					GameData.LoadTextureImage("close.png"), 350);
			exite.position = Vector2.Vector2Make(1.55, 1.55);
			scenes_shapes.add(exite);
			
	
	
		bgBonus = new EESprite();
		bgBonus.position = Vector2.Vector2Make(0.0, 0.0);
		scenes_shapes.add(bgBonus);

		imgBonus = new EESprite();
		imgBonus.position = Vector2.Vector2Make(-0.6, 0.0);
		scenes_shapes.add(imgBonus);

		txtBonus = new EESprite();
		txtBonus.position = Vector2.Vector2Make(0.4, 0.0);
		scenes_shapes.add(txtBonus);
		
		bgtimeBonus = new EESprite();
		bgtimeBonus.position = Vector2.Vector2Make(0.0, 0.5);
		scenes_shapes.add(bgtimeBonus);

		spintime = new EESprite();
		spintime.position = Vector2.Vector2Make(0.0, 0.4);
		scenes_shapes.add(spintime);
		
		bghelp = new EESprite();
		bghelp.position = Vector2.Vector2Make(0.0, -0.3);
		scenes_shapes.add(bghelp);
		
		request = new EESprite();
		request.position = Vector2.Vector2Make(0.0, -1.0);
		scenes_shapes.add(request);
		
		reqplayer1 = new EESprite();
		reqplayer1.position = Vector2.Vector2Make(-0.758, -0.435);
		scenes_shapes.add(reqplayer1);	
		
		reqplayer2 = new EESprite();
		reqplayer2.position = Vector2.Vector2Make(0.0, -0.435);
		scenes_shapes.add(reqplayer2);	
		
		reqplayer3 = new EESprite();
		reqplayer3.position = Vector2.Vector2Make(0.758, -0.435);
		scenes_shapes.add(reqplayer3);	
		
		// The friends overlay is built once and only added to scenes_shapes when the request
		// button is tapped.
		bg2fp = new BG2FriendsPrivate().init();
		bg2fp.scenePosition = Vector2.Vector2Make(0.0, 0.0);
		// On close, the overlay removes itself and sets isTouchesAll back to true, undoing what
		// the request tap set.
		bg2fp.callback = new MyCallback() {
			@Override
			public void callbackCall() {
				if (scenes_shapes.contains(bg2fp)) {
					scenes_shapes.remove(bg2fp);
				}

					isTouchesAll = true;
			}
		};
		return this;
	}
	
	
	/**
	 * Rearms the three picture downloads for the next update and resets the result sprites with a
	 * null texture.
	 */
	public void RenderImage() {
		isLoaded = true;
		isReq1 = false;
		isReq2 = false;
		isReq3 = false;
		txtBonus.setWithTexture(null, 100);
		imgBonus.setWithTexture(null, 100);
		bgBonus.setWithTexture(null, 100);
		
	}

	@Override
	public void update(double dt) {
		super.update(dt);
	
		// Frame time counts down the interval; each time it runs out, at most one extra animation
		// is queued.
		get_update_server -= dt;
		if(get_update_server <= 0){
			get_update_server = Time_Add_Spin;
			if(loopspin > 0){
				
				// Each step adds a random turn of 0 to 359 degrees over five seconds, so 50 steps
				// give a long, unpredictable spin.
				float ran=arc4random.nextInt(360);
				EEAnimation moveRightAnimation = new EEAnimation().init();
				moveRightAnimation.rotationDelta = ran;
				moveRightAnimation.duration = 5;
				wheelSprite.animations.add(moveRightAnimation);
				loopspin--;
			}
		}
		
		// A spin is over when the wheel has no animations left, none remain to queue and a spin
		// was started; clearing isUseSpin at the end makes this block run once per spin.
		if (wheelSprite.animations.size() == 0 && loopspin == 0  && isUseSpin ) {
			SoundPlay sp=SoundPlay.getInstance();
			sp.StopSound(sp.slot);
			// degrees per radian
			float degreesPerRadian = 57.295773F;
			// The wheel is split into eight 45-degree sectors, each bound being a multiple of pi/4
			// radians turned into degrees. For example, a rotation of 100 degrees lies between 90
			// and 135 and gives amount 5.
			float rot = (float)((wheelSprite.rotation)%360);
		if(rot >= 0 
				&& rot< 0.78539825 * degreesPerRadian){
				yitem="i003";
				yamount="1";
		} else if( rot >= 0.78539825 * degreesPerRadian 
				&& rot < 1.5707965 * degreesPerRadian){
				yitem="i003";
				yamount="1";
		} else if( rot >= 1.5707965 * degreesPerRadian 
				&& rot < 2.35619475 * degreesPerRadian){
				yitem="i003";
				yamount="5";
		} else if( rot >= 2.35619475 * degreesPerRadian 
				&& rot < 3.141593 * degreesPerRadian){
				yitem="i003";
				yamount="1";
		} else if( rot >= 3.141593 * degreesPerRadian 
				&& rot < 3.92699125 * degreesPerRadian){
				yitem="i003";
				yamount="2";
		} else if( rot >= 3.92699125 * degreesPerRadian 
				&& rot < 4.7123895 * degreesPerRadian){
				yitem="i003";
				yamount="1";
		} else if( rot >= 4.7123895 * degreesPerRadian 
				&& rot < 5.49778775 * degreesPerRadian){
				yitem="i003";
				yamount="2";
		} else if( rot >= 5.49778775 * degreesPerRadian 
				&& rot < 6.283186 * degreesPerRadian){
				yitem="i003";
				yamount="1";
		} 
	
			
			// Shows the result panel with the item picture and its amount.
			bgBonus.setWithTexture(GameData.LoadTextureImage("bggilfspin.png"), 450);
				imgBonus.setWithTexture(GameData.LoadTextureImage(String.format("%s.png",yitem)), 350);

				txtBonus.setWithTexture(obj.LoadTextureFromText(
						String.format("x%s", yamount), "AvenirNext-Heavy", 72,
						Color.rgb(31, 142, 13)) , 80);
				// The text starts at scale zero, and the animation adds 0.5 on each axis over one
				// second, so the amount grows into view.
				txtBonus.scale = Vector2.Vector2Make(0, 0);
	
				EEAnimation moveRightAnimation = new EEAnimation().init();
			    moveRightAnimation.scaleDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.5, 0.5), txtBonus.scale);
				moveRightAnimation.duration = 1;
		        txtBonus.animations.add(moveRightAnimation);
			   
		      
		      
		        sp.PlaySound(sp.logo,1);
		   // xi is the amount part of the product id sent to the server. For item i001, amounts 1
		   // and 0.5 become 24 and 12; any other item sends the amount as is.
		   if(yitem == "i001"){
			   if(yamount == "1"){
				   xi = "24";
			   }
			   else if(yamount =="0.5"){
				   xi = "12";  
			   }
			}else {
				   xi = yamount;  
			   }
		

		// The reward request runs on its own thread so the network call does not stall the frame
		// loop.
		new Thread(new Runnable() {

		@Override
		public void run() {
			try {

				// Form body; with amount 5 the product part reads bonusproductid=i003.5.
				String s = String.format("PlayerID=%s&bonusproductid=%s.%s", obj.player_id, yitem,xi);
			
				PlayerInfo pinfo = new PlayerInfo();

				pinfo.getData(
						String.format("http://%s/ServerPlayer.asmx/BonusX2",
								obj.server_playerinfo), s);
		

				// Only a reply with a non-blank PlayerID replaces the shared player record, and
				// isNewMyInfo is then raised.
				if (null != pinfo.PlayerID
						&& !pinfo.PlayerID.trim().equals("")) {
					obj.isNewMyInfo = true;
					obj.myInfo = pinfo;
		
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}).start();

			isUseSpin = false;
		}
		// Pictures and spin availability are handled only once the player record has a non-blank
		// id.
		if(!obj.myInfo.PlayerID.trim().equals("")){

			if (isLoaded){
				if (!obj.myInfo.reqspinplayer1.trim().equals("") && !isReq1)
				{
					isReq1 = true;
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								// Skips the download while an earlier bitmap still waits to be
								// turned into a texture.
								if (data == null) {
									URL url = new URL(
											String.format(
													"https://graph.facebook.com/%s/picture?width=50&height=50",
													
													obj.myInfo.reqspinplayer1));

									InputStream in = url.openConnection().getInputStream();
									data = BitmapFactory.decodeStream(in);
									in.close();
							
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
				
				if (!obj.myInfo.reqspinplayer2.trim().equals("") && !isReq2)
				{
					isReq2 = true;
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								if (data2 == null) {
									URL url = new URL(
											String.format(
													"https://graph.facebook.com/%s/picture?width=50&height=50",
													
													obj.myInfo.reqspinplayer2));

									InputStream in = url.openConnection().getInputStream();
									data2 = BitmapFactory.decodeStream(in);
									in.close();
							
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
				
				if (!obj.myInfo.reqspinplayer3.trim().equals("") && !isReq3)
				{
					isReq3 = true;
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								if (data3 == null) {
									URL url = new URL(
											String.format(
													"https://graph.facebook.com/%s/picture?width=50&height=50",
													
													obj.myInfo.reqspinplayer3));

									InputStream in = url.openConnection().getInputStream();
									data3 = BitmapFactory.decodeStream(in);
									in.close();
							
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
				   // Once all three downloads have started, loading stops until RenderImage rearms
				   // it. While any requester field is blank, isLoaded stays true and that field is
				   // checked again every frame.
				   if(isReq1 && isReq2 && isReq3)
				   {
						isLoaded = false;
						
					}	   
			}
			   
				// Bitmaps become textures here, on the update thread, and each field is cleared so
				// every picture is uploaded once.
				if(data != null && isReq1){		
				reqplayer1.setWithTexture(GameData.LoadTextureImage(data), 300);
				   reqplayer1.setWidthHeight(0.53,0.53);
					data = null;
				}
				if(data2 != null && isReq2){		
					reqplayer2.setWithTexture(GameData.LoadTextureImage(data2), 300);
					   reqplayer2.setWidthHeight(0.53,0.53);
						data2 = null;
					}
				if(data3 != null && isReq3){		
					reqplayer3.setWithTexture(GameData.LoadTextureImage(data3), 300);
					   reqplayer3.setWidthHeight(0.53,0.53);
						data3 = null;
					}

		// A positive xspinspe means spins are available. The countdown and request elements are
		// reset, and the button is enabled unless a spin is still running.
		if (obj.myInfo.xspinspe > 0) {

			spintime.setWithTexture(null, 100);
			bgtimeBonus.setWithTexture(null, 100);
			bghelp.setWithTexture(null, 100);
			request.setWithTexture(null, 100);
			reqplayer1.setWithTexture(null, 100);
			reqplayer2.setWithTexture(null, 100);
			reqplayer3.setWithTexture(null, 100);
			
			
			if(!isUseSpin){
			isCanSpin = true;
			}
			SetSpin();
		} 
		else{
			isCanSpin = false;
			txtBonus.setWithTexture(null, 100);
			imgBonus.setWithTexture(null, 100);
			bgBonus.setWithTexture(null, 100);
			SetSpin();
			
			// Splits the remaining seconds into hours, minutes and seconds; for example, 3725
			// gives 1 hour, 125 seconds left, 2 minutes, then 5 seconds, shown as 01:02:05.
			long totalsec = (long) obj.myInfo.bonus_next_time_x;
			long h = ( totalsec / 3600);
			totalsec -= 3600 * h;
			long m = ( totalsec / 60);
			totalsec -= 60 * m;
			long s = totalsec;
			String str = String.format("%02d:%02d:%02d", h, m, s);
		
		
			// The text and panel textures are rebuilt here. A remaining time of zero or less shows
			// the wait message instead of 00:00:00.
			if(bonustxt != str ){
				if((long) obj.myInfo.bonus_next_time_x <= 0){
				bonustxt = "Wait Friend Help";
				}else {
				bonustxt = str;
				}
				spintime.setWithTexture(null, 100);
				bgtimeBonus.setWithTexture(null, 100);
				bghelp.setWithTexture(null, 100);
				request.setWithTexture(null, 100);
			spintime.setWithTexture(
					obj.LoadTextureFromText(
							String.format("%s", bonustxt),
							"AvenirNext-Heavy", 72, Color.rgb(
									31, 142, 13)), 300);
			bgtimeBonus.setWithTexture(
					GameData.LoadTextureImage("bgtimespin.png"), 450);
			bghelp.setWithTexture(
					GameData.LoadTextureImage("bgspinhelp.png"), 500);
			request.setWithTexture(
					GameData.LoadTextureImage("spinrequest.png"), 450);
		
			}
		}
		}
		
	}

	/**
	 * The button texture tracks isCanSpin, so this must be called after that flag changes.
	 */
	public void SetSpin() {

		if (isCanSpin) {
			spinButton.setWithTexture(
					GameData.LoadTextureImage("spin1.png"), 450);
		} else {
			spinButton.setWithTexture(
					GameData.LoadTextureImage("spin3.png"), 450);
		}
	}

	@Override
	public void touchesBegan(Vector2 position, PointF location) {
		super.touchesBegan(position, location);
		obj.isClicked = true;
		  SoundPlay sp=SoundPlay.getInstance();
		// A button is hit when the touch lies inside the box of its width and height centred on
		// its position. The close test comes first, so a touch that hits both goes to close.
		if ((exite.position.x-exite.width/2.0<=position.x&&exite.position.x+exite.width/2.0>=position.x)&&(exite.position.y+exite.height/2.0>=position.y&&exite.position.y-exite.height/2.0<=position.y)) {
		
			
		
			sp.PlaySound(sp.discard, 1.0f);
			// Every dynamic texture is cleared before the callback is invoked.
			txtBonus.clearTexture();
			imgBonus.clearTexture();
			bgBonus.clearTexture();
			spintime.clearTexture();
			bgtimeBonus.clearTexture();
			bghelp.clearTexture();
			request.clearTexture();
			reqplayer1.clearTexture();
			reqplayer2.clearTexture();
			reqplayer3.clearTexture();
			callback.callbackCall();
						
		} 

	else if((spinButton.position.x-spinButton.width/2.0<=position.x&&spinButton.position.x+spinButton.width/2.0>=position.x)&&(spinButton.position.y+spinButton.height/2.0>=position.y&&spinButton.position.y-spinButton.height/2.0<=position.y)){
		 // A tap does nothing while spinning is disabled. Otherwise the button is disabled at
		 // once, so a second tap cannot start another spin.
		 if(isCanSpin)
		 {
			 isCanSpin = false;
			 isUseSpin = true;
			 SetSpin();
			 txtBonus.setWithTexture(null, 100);
			 imgBonus.setWithTexture(null, 100);
			 bgBonus.setWithTexture(null, 100);
			 
			  // The wheel starts only if no earlier animation is still running. loopspin 50 then
			  // lets update add 50 more random turns, one every 0.05 seconds.
			  if (wheelSprite.animations.size() <= 0) {
					loopspin = 50;
					sp.PlaySound(sp.discard, 1.0f);
					sp.PlaySound(sp.slot, 1.0f);
					float ran=arc4random.nextInt(360);
					EEAnimation moveRightAnimation = new EEAnimation().init();
					moveRightAnimation.rotationDelta = ran;
					moveRightAnimation.duration =2;
					wheelSprite.animations.add(moveRightAnimation);
				   }
			 
			 
		 }
	}
	else if((request.position.x-request.width/2.0<=position.x&&request.position.x+request.width/2.0>=position.x)&&(request.position.y+request.height/2.0>=position.y&&request.position.y-request.height/2.0<=position.y)){
		sp.PlaySound(sp.discard, 1.0f);
		// Opens the friends overlay in request mode only if it is not already shown. isTouchesAll
		// is cleared, and the overlay's close callback sets it back.
		if (!scenes_shapes.contains(bg2fp)) {
			bg2fp.reqtype = "request";
		
			bg2fp.RenderImage();
			scenes_shapes.add(bg2fp);
			isTouchesAll = false;
			Log.d("asdaaaaaaaaaaaaa", "asdasdwwwww:" + String.valueOf(isTouchesAll)); 
	}
	}
}
}
