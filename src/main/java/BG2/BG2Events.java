/*
 * Shows a tournament-event panel: the join price, the first nonzero reward, six target counts with
 * the local player's progress and a pass or not-pass marker under each, and a countdown to the
 * event's end. The constructor lays out placeholder sprites, then the caller must assign tel (and
 * callback) before RenderImage fills them in from tel and before update starts ticking down
 * tel.timeinterval. Touches either close the panel through callback or, while the player has not
 * joined, run JoinTourEvent, which checks chips and keys, posts a join request and fires callback
 * on success. The isJoin flag, set by RenderImage, is the state that decides whether the buy area
 * still starts a join.
 */
package BG2;

import EE.EEScene;
import EE.EESprite;

import GameClass.GameData;
import GameClass.JoinTournEvent;
import GameClass.MyItem;
import GameClass.SoundPlay;
import GameClass.TournEventInfo;
import GameClass.Tournaments;

import Util.MyCallback;
import Util.Vector2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;

import com.quavezo.pokdenghero.Run;

public class BG2Events extends EEScene{
	EESprite Gilf2 ;
	EESprite Gilf3 ;
	EESprite Gilf4 ;

	EESprite Gilfimg2 ;
	EESprite Gilfimg3 ;
	EESprite Gilfimg4 ;
	
	EESprite b1,b2,b3,b4,b5;
	/**
	 * Invoked both when the close sprite is tapped and after a join request completes, so the
	 * owner must set it before any touch reaches this scene.
	 */
	public MyCallback callback;

	/**
	 * Event data every method reads without a null check except the player loop in RenderImage; it
	 * has to be assigned before RenderImage, update or a join.
	 */
	public Tournaments tel;

	EESprite spritebg;

	EESprite sprite, Time, Gilfimg1, Gilf1,bgbuy,key,amountkey;
	EESprite tpok9,mypok9,onpok9;
	EESprite tpok8,mypok8,onpok8;
	EESprite ttong,mytong,ontong;
	EESprite tfush,myfush,onfush;
	EESprite treang,myreang,onreang;
	EESprite tsern,mysern,onsern;
	EESprite exite;

	GameData obj = GameData.getInstance();

	/**
	 * Seconds left until the countdown text is next rebuilt; it starts at 0, so the first update
	 * already drops it below zero and draws the time at once.
	 */
	double get_update_server;
	double Time_Update_Server = 1.0;

	/**
	 * True once RenderImage has found the local player in tel.join; it switches the buy area to
	 * the joined look and stops taps from joining again.
	 */
	boolean isJoin;
	
	/**
	 * Every text sprite starts with a "0" texture and every state marker with the not-pass image,
	 * so the panel has something to draw before RenderImage runs. The six progress columns sit
	 * 0.59 apart from x = -1.18 to 1.77, each with its target at y = -0.1, the player count at
	 * -0.40 and the marker at -0.70.
	 */
	public BG2Events() {
		spritebg = new EESprite().initWithTexture(
				GameData.LoadTextureImage("bgloading.png"),
				170.66);
		spritebg.position = Vector2.Vector2Make(0, 0);
		this.scenes_shapes.add(spritebg);

		// back ground
		sprite = new EESprite().initWithTexture(
				GameData.LoadTextureImage("eventsbg.png"),
				450);
		sprite.position = Vector2.Vector2Make(0, 0);
		this.scenes_shapes.add(sprite);

		// time
		Time = new EESprite().initWithTexture(obj.LoadTextureFromText(
						String.format("%d", (0)), "Courier-Bold",
						80f, Color.BLACK), 800);
		Time.position = Vector2.Vector2Make(1.56, 1.18);
		this.scenes_shapes.add(Time);

		// reward
		Gilfimg1 = new EESprite().initWithTexture(
				GameData.LoadTextureImage("xchip.png"),
				700);
		Gilfimg1.position = Vector2.Vector2Make( -0.5, 0.77);
		this.scenes_shapes.add(Gilfimg1);

		Gilf1 = new EESprite().initWithTexture(obj.LoadTextureFromText(
						String.format("%d", (0)), "Courier-Bold",
						80f, Color.BLACK), 800);
		Gilf1.position = Vector2.Vector2Make( 0.25, 0.77);
		this.scenes_shapes.add(Gilf1);

		//pay icon
		bgbuy = new EESprite().initWithTexture(
				GameData.LoadTextureImage("bgbuy.png"),
				450);
		bgbuy.position = Vector2.Vector2Make(0,-1.25);
		this.scenes_shapes.add(bgbuy);
		//price
		key = new EESprite().initWithTexture(
				GameData.LoadTextureImage("key.png"),
				700);
		key.position = Vector2.Vector2Make(0.05,-1.25);
		this.scenes_shapes.add(key);
		//amount
		amountkey = new EESprite().initWithTexture(obj
						.LoadTextureFromText("1",
								"ChalkboardSE-Light", 64.0f, Color.BLACK), 300);
		amountkey.position = Vector2.Vector2Make(0.4,-1.25);
		this.scenes_shapes.add(amountkey);
		// target 9
		tpok9 = new EESprite().initWithTexture(obj.LoadTextureFromText(
						String.format("%d", (0)), "Courier-Bold",
						80f, Color.BLACK), 500);
		tpok9.position = Vector2.Vector2Make(-1.18, -0.1);
		this.scenes_shapes.add(tpok9);
		// player 9
		mypok9 = new EESprite().initWithTexture(obj.LoadTextureFromText(
						String.format("%d", (0)), "Courier-Bold",
						80f, Color.BLACK), 500);
		mypok9.position = Vector2.Vector2Make(-1.18, -0.40);
		this.scenes_shapes.add(mypok9);
		// state 9
		onpok9 = new EESprite().initWithTexture(
				GameData.LoadTextureImage("eventnotpass.png"),
				500);
		onpok9.position = Vector2.Vector2Make(-1.18, -0.70);
		this.scenes_shapes.add(onpok9);
		// target 8
		tpok8 = new EESprite().initWithTexture(obj.LoadTextureFromText(
						String.format("%d", (0)), "Courier-Bold",
						80f, Color.BLACK), 500);
		tpok8.position = Vector2.Vector2Make(-0.59, -0.1);
		this.scenes_shapes.add(tpok8);
		// player 8
		mypok8 = new EESprite().initWithTexture(obj.LoadTextureFromText(
						String.format("%d", (0)), "Courier-Bold",
						80f, Color.BLACK), 500);
		mypok8.position = Vector2.Vector2Make(-0.59, -0.40);
		this.scenes_shapes.add(mypok8);
		// state 8
		onpok8 = new EESprite().initWithTexture(
				GameData.LoadTextureImage("eventnotpass.png"),
				500);
		onpok8.position = Vector2.Vector2Make(-0.59, -0.70);
		this.scenes_shapes.add(onpok8);
		// target tong
		ttong = new EESprite().initWithTexture(obj.LoadTextureFromText(
						String.format("%d", (0)), "Courier-Bold",
						80f, Color.BLACK), 500);
		ttong.position = Vector2.Vector2Make(0, -0.1);
		this.scenes_shapes.add(ttong);
		// player tong
		mytong = new EESprite().initWithTexture(obj.LoadTextureFromText(
						String.format("%d", (0)), "Courier-Bold",
						80f, Color.BLACK), 500);
		mytong.position = Vector2.Vector2Make(0.0, -0.40);
		this.scenes_shapes.add(mytong);
		// state tong
		ontong = new EESprite().initWithTexture(
				GameData.LoadTextureImage("eventnotpass.png"),
				500);
		ontong.position = Vector2.Vector2Make(0.0, -0.70);
		this.scenes_shapes.add(ontong);
		// target fush
		tfush = new EESprite().initWithTexture(obj.LoadTextureFromText(
						String.format("%d", (0)), "Courier-Bold",
						80f, Color.BLACK), 500);
		tfush.position = Vector2.Vector2Make(0.59, -0.1);
		this.scenes_shapes.add(tfush);
		// player fush
		myfush = new EESprite().initWithTexture(obj.LoadTextureFromText(
						String.format("%d", (0)), "Courier-Bold",
						80f, Color.BLACK), 500);
		myfush.position = Vector2.Vector2Make(0.59, -0.40);
		this.scenes_shapes.add(myfush);
		// state fush
		onfush = new EESprite().initWithTexture(
				GameData.LoadTextureImage("eventnotpass.png"),
				500);
		onfush.position = Vector2.Vector2Make(0.59, -0.70);
		this.scenes_shapes.add(onfush);
		// target reang
		treang = new EESprite().initWithTexture(obj.LoadTextureFromText(
						String.format("%d", (0)), "Courier-Bold",
						80f, Color.BLACK), 500);
		treang.position = Vector2.Vector2Make(1.18, -0.1);
		this.scenes_shapes.add(treang);
		// player reang
		myreang = new EESprite().initWithTexture(obj.LoadTextureFromText(
						String.format("%d", (0)), "Courier-Bold",
						80f, Color.BLACK), 500);
		myreang.position = Vector2.Vector2Make(1.18, -0.40);
		this.scenes_shapes.add(myreang);
		// state reang
		onreang = new EESprite().initWithTexture(
				GameData.LoadTextureImage("eventnotpass.png"),
				500);
		onreang.position = Vector2.Vector2Make(1.18, -0.70);
		this.scenes_shapes.add(onreang);
		// target sern
		tsern = new EESprite().initWithTexture(obj.LoadTextureFromText(
						String.format("%d", (0)), "Courier-Bold",
						80f, Color.BLACK), 500);
		tsern.position = Vector2.Vector2Make(1.77, -0.1);
		this.scenes_shapes.add(tsern);
		// player sern
		mysern = new EESprite().initWithTexture(obj.LoadTextureFromText(
						String.format("%d", (0)), "Courier-Bold",
						80f, Color.BLACK), 500);
		mysern.position = Vector2.Vector2Make(1.77, -0.40);
		this.scenes_shapes.add(mysern);
		// state sern
		onsern = new EESprite().initWithTexture(
				GameData.LoadTextureImage("eventnotpass.png"),
				500);
		onsern.position = Vector2.Vector2Make(1.77, -0.70);
		this.scenes_shapes.add(onsern);
		exite = new EESprite().initWithTexture(
				GameData.LoadTextureImage("close.png"),
				350);
		exite.position = Vector2.Vector2Make(2.125, 1.55);
		this.scenes_shapes.add(exite);
	}

	@Override
	public BG2Events init(){		
		
		return this;
	}

	public String getchip(String rw){
		// Throws NumberFormatException for anything that is not a whole number, so callers pass
		// values already formatted with %d.
		long xrw =  Long.parseLong(rw);
		long c;
		String s;
		// Long division truncates toward zero and drops the remainder: 2,500,000 gives "2m", 1,500
		// gives "1k", -1,500 gives "-1k", and 999 stays "999"; the %,d format adds grouping
		// separators above 999 units, as in 1,234,000,000 becoming "1,234m".
		if (xrw >= 1000000 || xrw <= -1000000) {
			c = xrw / 1000000;
			s = String.format("%,dm", c);
		} else
		if (xrw >= 1000 || xrw <= -1000) {
			c = xrw / 1000;
			s = String.format("%,dk", c);
		} else {
			c = xrw;
			s = String.format("%,d", c);
		}
		return s ;
	}

	public void RenderImage() {

		// The chip price wins when both prices are nonzero; when both are zero the placeholder "1"
		// and key image from the constructor stay.
		if(tel.pricechip != 0) {
			key.setWithTexture(GameData.LoadTextureImage("xchip.png"), 500);
			amountkey.setWithTexture(obj.LoadTextureFromText(
					getchip(String.format("%d", (tel.pricechip))),
					"ChalkboardSE-Light", 64.0f, Color.BLACK), 300);
		}else if(tel.pricekey != 0) {
			key.setWithTexture(GameData.LoadTextureImage("xkey.png"), 500);
			amountkey.setWithTexture(obj.LoadTextureFromText(
					getchip(String.format("%d", (tel.pricekey))),
					"ChalkboardSE-Light", 64.0f, Color.BLACK), 300);
		}

		String[] rewards;
		String rw1;
		String rw2;
		String rw3;
		String rw4;
		String rw5;

		// tel.reward1 must hold at least five comma-separated fields or the reads below throw
		// ArrayIndexOutOfBoundsException.
		rewards = tel.reward1.split(",");

		rw1 = rewards[0];
		rw2 = rewards[1];
		rw3 = rewards[2];
		rw4 = rewards[3];
		rw5 = rewards[4];
		Log.d("sdasd",String.format("event : %s",rw3));
		// Only the first field that is not exactly "0" is shown, in the order chip, special spin,
		// key, time, brain; for "0,3,5,0,0" the special-spin image with "3" is drawn and the key
		// amount is ignored. When all five are "0" the constructor's placeholder stays.
		if (!rw1.equals("0")) {

			Gilfimg1.setWithTexture(GameData.LoadTextureImage("xchip.png"), 350);
			Gilf1.setWithTexture(obj.LoadTextureFromText(
					String.format("%s", getchip(rw1)), "Courier-Bold",
					80f, Color.WHITE), 200);
		} else {
			if (!rw2.equals("0")) {
				Gilfimg1.setWithTexture(GameData.LoadTextureImage("xspecialspin.png"), 350);
				Gilf1.setWithTexture(obj.LoadTextureFromText(
						String.format("%s", getchip(rw2)), "Courier-Bold",
						80f, Color.WHITE), 200);
			} else {
				if (!rw3.equals("0")) {
					Gilfimg1.setWithTexture(GameData.LoadTextureImage("xkey.png"), 350);
					Gilf1.setWithTexture(obj.LoadTextureFromText(
							String.format("%s", getchip(rw3)), "Courier-Bold",
							80f, Color.WHITE), 200);
				} else {
					if (!rw4.equals("0")) {
						Gilfimg1.setWithTexture(GameData.LoadTextureImage("xtime.png"), 350);
						Gilf1.setWithTexture(obj.LoadTextureFromText(
								String.format("%s", getchip(rw4)), "Courier-Bold",
								80f, Color.WHITE), 200);
					} else {
						if (!rw5.equals("0")) {
							Gilfimg1.setWithTexture(GameData.LoadTextureImage("xbrain.png"), 350);
							Gilf1.setWithTexture(obj.LoadTextureFromText(
									String.format("%s", getchip(rw5)), "Courier-Bold",
									80f, Color.WHITE), 200);
						}
					}
				}
			}
		}


		// target 9
		tpok9.setWithTexture(obj.LoadTextureFromText(
				String.format("%d", (tel.targetgamepok9count)),
				"Courier-Bold", 80f, Color.BLACK),500);
		// target 8
		tpok8.setWithTexture(obj.LoadTextureFromText(
				String.format("%d", (tel.targetgamepok8count)),
				"Courier-Bold", 80f, Color.BLACK),500);

		// target tong
		ttong.setWithTexture(obj.LoadTextureFromText(
				String.format("%d", (tel.targetgametongcount)),
				"Courier-Bold", 80f, Color.BLACK),500);

		// target fush
		tfush.setWithTexture(obj.LoadTextureFromText(
				String.format("%d", (tel.targetgamefushcount)),
				"Courier-Bold", 80f, Color.BLACK),500);

		// target reang
		treang.setWithTexture(obj.LoadTextureFromText(
				String.format("%d", (tel.targetgamererngcount)),
				"Courier-Bold", 80f, Color.BLACK),500);

		// target sern
		tsern.setWithTexture(obj.LoadTextureFromText(
				String.format("%d", (tel.targetgameserncount)),
				"Courier-Bold", 80f, Color.BLACK),500);

		// player progress
		int pok9 = 0;
		int pok8 = 0;
		int tong = 0;
		int fush = 0;
		int reang = 0;
		int sern = 0;

		// Reset on every call, so isJoin reflects only the latest tel.join contents.
		isJoin = false;

		if (tel != null) {

			// If several entries match obj.player_id, the last one decides both the drawn counts
			// and the values kept for the pass checks below.
			for (Object joinx : tel.join) {
				JoinTournEvent join = (JoinTournEvent) joinx;

				if (join.playerid.equals(obj.player_id)) {

					mypok9.setWithTexture(obj.LoadTextureFromText(
							String.format("%d", (join.gamepok9count)),
							"Courier-Bold", 80f, Color.BLACK),500);

					mypok8.setWithTexture(obj.LoadTextureFromText(
							String.format("%d", (join.gamepok8count)),
							"Courier-Bold", 80f, Color.BLACK),500);

					mytong.setWithTexture(obj.LoadTextureFromText(
							String.format("%d", (join.gametongcount)),
							"Courier-Bold", 80f, Color.BLACK),500);

					myfush.setWithTexture(obj.LoadTextureFromText(
							String.format("%d", (join.gamefushcount)),
							"Courier-Bold", 80f, Color.BLACK),500);

					myreang.setWithTexture(obj.LoadTextureFromText(
							String.format("%d", (join.gamererngcount)),
							"Courier-Bold", 80f, Color.BLACK),500);

					mysern.setWithTexture(obj.LoadTextureFromText(
							String.format("%d", (join.gameserncount)),
							"Courier-Bold", 80f, Color.BLACK),500);

					pok9 = join.gamepok9count;
					pok8 = join.gamepok8count;
					tong = join.gametongcount;
					fush = join.gamefushcount;
					reang = join.gamererngcount;
					sern = join.gameserncount;

					if(isJoin == false){
						isJoin = true ;
					}
				}
			}
		}

		// After joining, the buy sprite is reused as a joined badge moved to the top left, and the
		// price sprites are taken out of scenes_shapes so they are no longer drawn; touchesBegan
		// still hit-tests bgbuy at its new place.
		if(isJoin){
			bgbuy.setWithTexture(GameData.LoadTextureImage("jointourevent.png"),200);
			bgbuy.position = Vector2.Vector2Make(-1.5,1.3);
			this.scenes_shapes.remove(key);
			this.scenes_shapes.remove(amountkey);

		}

		// A target counts as passed when the count reaches it; with no matching join entry every
		// count stays 0, so any target of 0 shows the pass image.
		if (pok9 >= tel.targetgamepok9count) {
			onpok9.setWithTexture(GameData.LoadTextureImage("eventpass.png"), 500);
		} else {
			onpok9.setWithTexture(GameData.LoadTextureImage("eventnotpass.png"), 500);
		}
		if (pok8 >= tel.targetgamepok8count) {
			onpok8.setWithTexture(GameData.LoadTextureImage("eventpass.png"), 500);
		} else {
			onpok8.setWithTexture(GameData.LoadTextureImage("eventnotpass.png"), 500);
		}
		if (tong >= tel.targetgametongcount) {
			ontong.setWithTexture(GameData.LoadTextureImage("eventpass.png"), 500);
		} else {
			ontong.setWithTexture(GameData.LoadTextureImage("eventnotpass.png"), 500);
		}
		if (fush >= tel.targetgamefushcount) {
			onfush.setWithTexture(GameData.LoadTextureImage("eventpass.png"), 500);
		} else {
			onfush.setWithTexture(GameData.LoadTextureImage("eventnotpass.png"), 500);
		}
		if (reang >= tel.targetgamererngcount) {
			onreang.setWithTexture(GameData.LoadTextureImage("eventpass.png"), 500);
		} else {
			onreang.setWithTexture(GameData.LoadTextureImage("eventnotpass.png"), 500);
		}
		if (sern >= tel.targetgameserncount) {
			onsern.setWithTexture(GameData.LoadTextureImage("eventpass.png"), 500);
		} else {
			onsern.setWithTexture(GameData.LoadTextureImage("eventnotpass.png"), 500);
		}

	}
	/**
	 * Holds the last text drawn into Time; its start value can never match a formatted time, so
	 * the first tick always builds a texture.
	 */
	String timetxt = "x";
	@Override
	public void update(double dt) {
		
		super.update(dt);
		
		// The remaining time stops shrinking once it goes below zero, so it ends at a small
		// negative value rather than running on.
		if (tel.timeinterval >= 0)
			tel.timeinterval -= dt;
		
		if (get_update_server >= 0)
			get_update_server -= dt;
		
		// The text is recomputed at most once per Time_Update_Server seconds rather than every
		// frame.
		if (get_update_server < 0) {
			get_update_server = Time_Update_Server;
			
			if (tel.timeinterval != 0) {
				// Time
				String str;
				// Fractions are dropped before splitting into days, hours, minutes and seconds:
				// 90061.5 gives totalsec 90061, d = 1 leaving 3661, h = 1 leaving 61, m = 1
				// leaving s = 1, shown as "01:01:01:01".
				long totalsec = (long)tel.timeinterval;
				long d = totalsec / (3600 * 24);
				totalsec -= d * (3600 * 24);
				long h = totalsec / 3600;
				totalsec -= h * 3600;
				long m = totalsec / 60;
				totalsec -= m * 60;
				long s = totalsec;
				
				str = String.format("%02d:%02d:%02d:%02d", d, h, m, s);
				// The texture is cleared and rebuilt only when the string changes, which avoids
				// loading a new text texture on ticks where the seconds have not moved.
				if (timetxt.equals(str) == false) {
					timetxt = str;
					Time.clearTexture();
					Time.setWithTexture(obj.LoadTextureFromText(
							String.format("%s", (timetxt)),
							"ChalkboardSE-Light", 64.0f, Color.BLACK), 500);
				}
			}
		}			
	}
	public void JoinTourEvent() {

		// Key balance is the itemvolumn of the item whose id equals "i003"; when several match,
		// the last one counts, and with none it stays 0.
		int mykey = 0 ;
		for (Object mitx : obj.myInfo.items) {
			MyItem mit = (MyItem) mitx;
			if (mit.itemid.equals("i003")) {
				mykey = mit.itemvolumn;
			}

		}
		// Either shortfall blocks the join; the dialog is built on the UI thread through the Run
		// activity because this method is reached from the touch handler of the scene.
		if (obj.myInfo.chips < tel.pricechip || mykey < tel.pricekey ) {
			((Run) obj.context).runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog alertDialog = new AlertDialog.Builder(
							obj.context).create();
					alertDialog.setTitle("คุณมีชิพหรือกุญแจไม่เพียงพอ");
					alertDialog.setMessage("กรุณาตรวจสอบชิพและกุญแจของคุณ");
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
				// The OK button has an empty listener, so the button simply closes the dialog and
				// nothing else follows.
				alertDialog.show();
				}

			});
			return;
		}


		try {

			TournEventInfo ptmp = new TournEventInfo();
			String body = String.format(
					"playerid=%s&tourneventid=%s",
					obj.player_id, tel.tourneventid);
			// The request goes to the JoinTournamentEvent2 service on obj.server_playerinfo with
			// the player id and tournament-event id as form fields.
			ptmp.getData(String.format("http://%s/ServerPlayer.asmx/JoinTournamentEvent2",
							obj.server_playerinfo), body);

			// An updatetime of "-1", or one equal to the stored obj.TournamentUpdateTime, leaves
			// the shared tournament info alone; otherwise the reply replaces obj.myTourInfo and
			// isNewMyTourInfo marks it for whoever reads it next.
			if (!ptmp.updatetime.equals("-1")
					&& !ptmp.updatetime.equals(obj.TournamentUpdateTime)) {
					obj.myTourInfo = ptmp;
					obj.isNewMyTourInfo = true;
				obj.TournamentUpdateTime = ptmp.updatetime;
				}
			// Reached whether or not the stored info changed; if getData throws, the catch below
			// ends the method quietly and callback is not invoked.
			callback.callbackCall();

		} catch (Exception exx) {

		}
	}

	@Override
	public void touchesBegan(Vector2 position, PointF location) {
		super.touchesBegan(position, location);

		obj.isClicked = true;

		SoundPlay sp = SoundPlay.getInstance();

		// The close button is tested first with its position, so a tap inside both areas only
		// closes the panel.
		if (exite.position.x - exite.width / 2 <= position.x
				&& exite.position.x + exite.width / 2 >= position.x
				&& exite.position.y + exite.height / 2 >= position.y
				&& exite.position.y - exite.height / 2 <= position.y) {
			sp.PlaySound(sp.discard, 1.0f);
			callback.callbackCall();
		}else if ((bgbuy.positionOriginalDraw.x - bgbuy.width / 2) <= position.x
				&& (bgbuy.positionOriginalDraw.x + bgbuy.width / 2) >= position.x
				&& (bgbuy.positionOriginalDraw.y + bgbuy.height / 2) >= position.y
				&& (bgbuy.positionOriginalDraw.y - bgbuy.height / 2) <= position.y )
		{
			sp.PlaySound(sp.discard, 1.0f);
			// Once RenderImage has found the player in the event, taps on this area only play the
			// sound.
			if(isJoin == false) {
				JoinTourEvent();
			}

		}
	}
}
