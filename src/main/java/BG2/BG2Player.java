/*
 * Shows a player profile screen: a background, a close button, a profile picture, three top-event
 * counters, name, chip and game totals, six hand-count labels and a row of level stars.
 * RenderImage fetches the player's info and picture on a worker thread. That thread hands its
 * result to update() through the volatile data field. When update() sees a result, it rebuilds
 * every text texture from plyx in one pass and then clears data. A touch on the close sprite plays
 * a sound and fires the optional callback.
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

import java.io.InputStream;
import java.net.URL;

public class BG2Player extends EEScene {

	/**
	 * Shared singleton that supplies the text-texture helper, the player-info server host and the
	 * isClicked flag.
	 */
	GameData obj = GameData.getInstance();
	/**
	 * Handoff slot between the worker thread and update(): non-null means a fetched picture (and
	 * the plyx filled before it) is waiting to be drawn once.
	 */
	volatile Bitmap data = null;
	public MyCallback callback;
	/**
	 * Starts as an empty PlayerInfo so update() never dereferences null; the worker replaces it
	 * with a freshly filled instance on each fetch.
	 */
	PlayerInfo plyx = new PlayerInfo();

	EESprite exite,picture,top1,toptxt1,top2,toptxt2,top3,toptxt3,name,chips,games,pok9,pok8,three,strflu,str,great;
	EEScene level_star;
	EESprite lv1,lv2,lv3,lv4,lv5;
	/**
	 * Name and id passed to RenderImage; the worker reads uid, and update() draws fname_ply as the
	 * name label.
	 */
	String fname_ply;
	String uid;
	public BG2Player() {
		EESprite spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"), 170.66);
		spritebg.position = Vector2.Vector2Make(0.0,0.0);
		scenes_shapes.add(spritebg);

		EESprite sprite = new EESprite().initWithTexture(GameData.LoadTextureImage("profile.png"), 450);
		sprite.position = Vector2.Vector2Make(0,0);
		scenes_shapes.add(sprite);

		exite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"), 350);
		exite.position = Vector2.Vector2Make(1.3, 1.6);
		scenes_shapes.add(exite);

		picture = new EESprite().initWithTexture(GameData.LoadTextureImage("picture.png"), 900);
		// Explicit size so the placeholder occupies the same 0.555 box that the downloaded photo
		// is later pinned to.
		picture.width  = 0.555;
		picture.height = 0.555;
		picture.position = Vector2.Vector2Make(0.865, 1.14);
		scenes_shapes.add(picture);

		top1 = new EESprite().initWithTexture(GameData.LoadTextureImage("top1.png"), 500);
		top1.position = Vector2.Vector2Make(0, -1.1);
		scenes_shapes.add(top1);

		// Every text label starts as a "0" texture and keeps it until update() receives a fetch
		// result.
		toptxt1 = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0), "Courier-Bold", 64, Color.BLACK), 350);
		toptxt1.position = Vector2.Vector2Make(0, -1.43);
		scenes_shapes.add(toptxt1);

		top2 = new EESprite().initWithTexture(GameData.LoadTextureImage("top2.png"), 500);
		top2.position = Vector2.Vector2Make(0.9, -1.1);
		scenes_shapes.add(top2);

		toptxt2 = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0), "Courier-Bold", 64, Color.BLACK), 350);
		toptxt2.position = Vector2.Vector2Make(0.9, -1.43);
		scenes_shapes.add(toptxt2);

		top3 = new EESprite().initWithTexture(GameData.LoadTextureImage("top3.png"), 500);
		top3.position = Vector2.Vector2Make(-0.9, -1.1);
		scenes_shapes.add(top3);

		toptxt3 = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0), "Courier-Bold", 64, Color.BLACK), 350);
		toptxt3.position = Vector2.Vector2Make(-0.9, -1.43);
		scenes_shapes.add(toptxt3);

		name = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0), "Courier-Bold", 64, Color.BLACK), 450);
		// x = width/2 - 0.45 puts the label's left edge at -0.45, so text of any length stays
		// left-aligned; for example, width 0.3 gives x = -0.3.
		name.position = Vector2.Vector2Make(name.width/2.0 -0.45, 1.2);
		scenes_shapes.add(name);

		chips = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0), "Courier-Bold", 64, Color.BLACK), 450);
		chips.position = Vector2.Vector2Make(chips.width/2.0 -0.45, 1.0);
		scenes_shapes.add(chips);

		games = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0), "Courier-Bold", 64, Color.BLACK), 450);
		games.position = Vector2.Vector2Make(games.width/2.0 -0.45, 0.8);
		scenes_shapes.add(games);


		pok9 = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0), "Courier-Bold", 64, Color.BLACK), 450);
		pok9.position = Vector2.Vector2Make(-0.71, 0.4);
		scenes_shapes.add(pok9);
		pok8 = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0), "Courier-Bold", 64, Color.BLACK), 450);
		pok8.position = Vector2.Vector2Make(0.57, 0.4);
		scenes_shapes.add(pok8);
		three = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0), "Courier-Bold", 64, Color.BLACK), 450);
		three.position = Vector2.Vector2Make(-0.71, -0.025);
		scenes_shapes.add(three);
		strflu = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0), "Courier-Bold", 64, Color.BLACK), 450);
		strflu.position = Vector2.Vector2Make(0.57, -0.025);
		scenes_shapes.add(strflu);
		str = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0), "Courier-Bold", 64, Color.BLACK), 450);
		str.position = Vector2.Vector2Make(-0.71, -0.45);
		scenes_shapes.add(str);
		great = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0), "Courier-Bold", 64, Color.BLACK), 450);
		great.position = Vector2.Vector2Make(0.57, -0.45);
		scenes_shapes.add(great);

		// Sub-scene holding the level stars; the stars' x offsets of -0.44 to 0.44 in steps of
		// 0.22 are relative to this scene's position.
		level_star = new EEScene().init();
		level_star.scenePosition = Vector2.Vector2Make(-0.1, 1.43);
		scenes_shapes.add(level_star);

		// level stars are added to level_star in update() according to the player's level
		lv1 = new EESprite().initWithTexture(GameData.LoadTextureImage("stargold.png"), 1200);
		lv1.position = Vector2.Vector2Make(-0.44, 0);
		lv2 = new EESprite().initWithTexture(GameData.LoadTextureImage("stargold.png"), 1200);
		lv2.position = Vector2.Vector2Make(-0.22, 0);
		lv3 = new EESprite().initWithTexture(GameData.LoadTextureImage("stargold.png"), 1200);
		lv3.position = Vector2.Vector2Make(0, 0);
		lv4 = new EESprite().initWithTexture(GameData.LoadTextureImage("stargold.png"), 1200);
		lv4.position = Vector2.Vector2Make(0.22, 0);
		lv5 = new EESprite().initWithTexture(GameData.LoadTextureImage("stargold.png"), 1200);
		lv5.position = Vector2.Vector2Make(0.44, 0);
	}
	@Override
	public BG2Player init() {
		return this;
	}
	/**
	 * Returns at once: it only records the ids and starts a thread, so the screen updates on a
	 * later update() call.
	 */
	public void RenderImage(String fbid, String fname) {
		uid = fbid;
		fname_ply = fname;


		// The fetch runs off the calling thread. update() only sees the result once data is set,
		// and data is assigned after the filled info is stored in plyx, so the player info is
		// already in place by then.
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					// Skips the fetch while a previous result is still waiting in data; update()
					// clears data after drawing, which allows the next fetch.
					if(data == null) {
						PlayerInfo info = new PlayerInfo();
						// Form-encoded request body carrying the player id for the info request.
						String body = String.format("playerid=%s", uid);
						// A new PlayerInfo is built and filled on every fetch before it replaces
						// plyx, so update() never shows counters left over from an earlier player
						// or an empty one.
						info.getData(String.format("http://%s/ServerPlayer.asmx/GetPlayerInfo",obj.server_playerinfo), body);
						plyx = info;

						URL url = new URL(String.format(
								"https://graph.facebook.com/%s/picture?width=300&height=300", uid));

						// BitmapFactory.decodeStream returns null for an undecodable stream, in
						// which case data stays null and update() draws nothing new.
						InputStream in = url.openConnection().getInputStream();
						data = BitmapFactory.decodeStream(in);
						in.close();
					}

				} catch (Exception e) {
					// Any network or parsing failure ends the fetch with data still null, so the
					// placeholders remain on screen.
					e.printStackTrace();
				}
			}
		});
		thread.start();

	}
	@Override
	public void update(double dt) {
		super.update(dt);
		// Runs once per fetched result, because data is reset to null at the end of this block.
		if(data != null) {
			picture.setWithTexture(GameData.LoadTextureImage(data), 330);
			// Forces the downloaded bitmap, whatever its pixel size, into the same 0.55 box as the
			// placeholder.
			picture.setWidthHeight(0.55, 0.55);
			if(plyx != null){
				name.setWithTexture(obj.LoadTextureFromText(String.format("%s", fname_ply), "ChalkboardSE-Bold", 64, Color.WHITE), 500);
				// Re-left-aligns the label at -0.6 for the new texture width, because the label's
				// width changes with the text.
				name.position = Vector2.Vector2Make(name.width/2.0 -0.6, 1.22);
				// "%,d" groups digits, so 1234567 becomes "1,234,567" in a comma-grouping locale.
				chips.setWithTexture(obj.LoadTextureFromText(String.format("%,d", plyx.chips), "ChalkboardSE-Bold", 64, Color.WHITE), 500);
				chips.position = Vector2.Vector2Make(chips.width/2.0 -0.6, 1.035);
				games.setWithTexture(obj.LoadTextureFromText(String.format("%,d", plyx.gameplaycount), "ChalkboardSE-Bold", 64, Color.WHITE), 500);
				games.position = Vector2.Vector2Make(games.width/2.0 -0.6, 0.85);
				// The hand counters are not repositioned, so they stay centered on their
				// constructor positions whatever their width.
				pok9.setWithTexture(obj.LoadTextureFromText(String.format("%,d", plyx.gamepok9count), "ChalkboardSE-Bold", 64, Color.BLACK), 500);
				pok8.setWithTexture(obj.LoadTextureFromText(String.format("%,d", plyx.gamepok8count), "ChalkboardSE-Bold", 64, Color.BLACK), 500);
				three.setWithTexture(obj.LoadTextureFromText(String.format("%,d", plyx.gametongcount), "ChalkboardSE-Bold", 64, Color.BLACK), 500);
				strflu.setWithTexture(obj.LoadTextureFromText(String.format("%,d", plyx.gamefushcount), "ChalkboardSE-Bold", 64, Color.BLACK), 500);
				str.setWithTexture(obj.LoadTextureFromText(String.format("%,d", plyx.gamererngcount), "ChalkboardSE-Bold", 64, Color.BLACK), 500);
				great.setWithTexture(obj.LoadTextureFromText(String.format("%,d", plyx.gameserncount), "ChalkboardSE-Bold", 64, Color.BLACK), 500);

				//toptour_event
				toptxt1.setWithTexture(obj.LoadTextureFromText(String.format("%d", plyx.toptourevent1), "Courier-Bold", 64, Color.WHITE), 350);
				toptxt2.setWithTexture(obj.LoadTextureFromText(String.format("%d", plyx.toptourevent2), "Courier-Bold", 64, Color.WHITE), 350);
				toptxt3.setWithTexture(obj.LoadTextureFromText(String.format("%d", plyx.toptourevent3), "Courier-Bold", 64, Color.WHITE), 350);


				// star colour by level points
				if(plyx.level_point == 0) {
					lv1.setWithTexture(GameData.LoadTextureImage("starblue.png"), 850);
					lv2.setWithTexture(GameData.LoadTextureImage("starblue.png"), 850);
					lv3.setWithTexture(GameData.LoadTextureImage("starblue.png"), 850);
					lv4.setWithTexture(GameData.LoadTextureImage("starblue.png"), 850);
					lv5.setWithTexture(GameData.LoadTextureImage("starblue.png"), 850);
				}
				else if(plyx.level_point == 1) {
					lv1.setWithTexture(GameData.LoadTextureImage("stargoldred.png"), 850);
					lv2.setWithTexture(GameData.LoadTextureImage("stargoldred.png"), 850);
					lv3.setWithTexture(GameData.LoadTextureImage("stargoldred.png"), 850);
					lv4.setWithTexture(GameData.LoadTextureImage("stargoldred.png"), 850);
					lv5.setWithTexture(GameData.LoadTextureImage("stargoldred.png"), 850);
				}
				else if(plyx.level_point == 2) {
					lv1.setWithTexture(GameData.LoadTextureImage("starsilver.png"), 850);
					lv2.setWithTexture(GameData.LoadTextureImage("starsilver.png"), 850);
					lv3.setWithTexture(GameData.LoadTextureImage("starsilver.png"), 850);
					lv4.setWithTexture(GameData.LoadTextureImage("starsilver.png"), 850);
					lv5.setWithTexture(GameData.LoadTextureImage("starsilver.png"), 850);
				}
				else if(plyx.level_point == 3) {
					lv1.setWithTexture(GameData.LoadTextureImage("stargold.png"), 850);
					lv2.setWithTexture(GameData.LoadTextureImage("stargold.png"), 850);
					lv3.setWithTexture(GameData.LoadTextureImage("stargold.png"), 850);
					lv4.setWithTexture(GameData.LoadTextureImage("stargold.png"), 850);
					lv5.setWithTexture(GameData.LoadTextureImage("stargold.png"), 850);
				}

				// star count by level
				level_star.scenes_shapes.clear();
				if(plyx.Level == 1) {
					level_star.scenes_shapes.add(lv1);
				}
				else if(plyx.Level == 2) {
					level_star.scenes_shapes.add(lv1);
					level_star.scenes_shapes.add(lv2);
				}
				else if(plyx.Level == 3) {
					level_star.scenes_shapes.add(lv1);
					level_star.scenes_shapes.add(lv2);
					level_star.scenes_shapes.add(lv3);
				}
				else if(plyx.Level == 4) {
					level_star.scenes_shapes.add(lv1);
					level_star.scenes_shapes.add(lv2);
					level_star.scenes_shapes.add(lv3);
					level_star.scenes_shapes.add(lv4);
				}
				else if(plyx.Level == 5) {
					level_star.scenes_shapes.add(lv1);
					level_star.scenes_shapes.add(lv2);
					level_star.scenes_shapes.add(lv3);
					level_star.scenes_shapes.add(lv4);
					level_star.scenes_shapes.add(lv5);
				}

			}
			// Marks the result as consumed, which stops further redraws and lets RenderImage fetch
			// again.
			data = null;
		}
	}
	@Override
	public void touchesBegan(Vector2 position, PointF location)
	{
		super.touchesBegan(position, location);
		SoundPlay sp = SoundPlay.getInstance();
		// Set on every touch on this scene, not only on hits on the close button.
		obj.isClicked = true;
		{
			// The button's position is offset by scenePosition to compare it in the same space as
			// the touch; the box test includes its edges.
			Vector2 posx = Vector2.Vector2Add(exite.position, scenePosition);
			if(posx.x - exite.width / 2.0 <= position.x && posx.x + exite.width / 2.0  >= position.x &&
					posx.y + exite.height/2.0 >= position.y && posx.y - exite.height/2.0 <= position.y) {
				sp.PlaySound(sp.discard, 1);

				// callback is optional here; without it, the tap only plays the sound.
				if(this.callback != null) {
					callback.callbackCall();
				}

			}

		}
	}

}
