/*
 * Rating prompt that offers three stacked buttons and records the choice in the "apprater"
 * preferences file. Each touch is handled only while the shared GameData flag isClicked is false.
 * The first button hit sets that flag, plays a sound and runs the callback, and the top button
 * also opens a store page with an ACTION_VIEW intent.
 */
package BG2;

import EE.EEScene;
import EE.EESprite;

import GameClass.GameData;
import GameClass.SoundPlay;

import Util.MyCallback;
import Util.Vector2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.net.Uri;

public class BG2Rate extends EEScene{
	GameData obj = GameData.getInstance();
	EESprite sprit;
	EESprite goRateButton;
	EESprite rateLetterButton;
	/**
	 * Placed from top to bottom at y 0, -0.5 and -1, so the else-if order below decides which
	 * button wins where their boxes overlap.
	 */
	EESprite rateNoButton;

	/**
	 * Run when any button is hit; an unset or throwing callback is swallowed at each call site.
	 */
	public MyCallback callback;
	public BG2Rate() {
		EESprite spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"), 170.66);
		spritebg.position = Vector2.Vector2Make(0, 0);
		scenes_shapes.add(spritebg);
		
		sprit = new EESprite().initWithTexture(GameData.LoadTextureImage("bgrate.png"), 450);
		sprit.position = Vector2.Vector2Make(0, 0);
		scenes_shapes.add(sprit);
		
		goRateButton = new EESprite().initWithTexture(GameData.LoadTextureImage("btgorate.png"), 450);
		goRateButton.position = Vector2.Vector2Make(0, 0);
		scenes_shapes.add(goRateButton);
		
		rateLetterButton = new EESprite().initWithTexture(GameData.LoadTextureImage("btrateletter.png"), 450);
		rateLetterButton.position = Vector2.Vector2Make(0, -0.5);
		scenes_shapes.add(rateLetterButton);
		
		rateNoButton = new EESprite().initWithTexture(GameData.LoadTextureImage("btrateno.png"), 450);
		rateNoButton.position = Vector2.Vector2Make(0, -1);
		scenes_shapes.add(rateNoButton);
	}
	
	@Override
	public void update(double dt) {
		super.update(dt);
	}
	
	@Override
	public void touchesBegan(Vector2 pt, PointF startP) {
		super.touchesBegan(pt, startP);
		// A touch is handled only while obj.isClicked is false. A button hit sets it true, so
		// later touches are ignored while it stays true.
		if (!obj.isClicked)
		{
			// Opened on each handled touch before the hit tests, so every branch shares one
			// editor.
			SharedPreferences pf = obj.context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pf.edit();
			SoundPlay sp = SoundPlay.getInstance();
			// Hit tests use positionOriginalDraw, not position, and count edges as inside.
			if (goRateButton.positionOriginalDraw.x - goRateButton.width / 2 <= pt.x && goRateButton.positionOriginalDraw.x + goRateButton.width / 2 >= pt.x && goRateButton.positionOriginalDraw.y + goRateButton.height / 2 >= pt.y && goRateButton.positionOriginalDraw.y - goRateButton.height / 2 <= pt.y)
			{
				obj.isClicked = true;
				sp.PlaySound(sp.discard, 1);
				// This and the bottom button store neverRate as true, while the middle button
				// leaves it unchanged.
				editor.putBoolean("neverRate", true);
				try {
					callback.callbackCall();
				} catch (Exception e) {
				}
				// Started after the callback, so the activity opens even when the callback throws.
				obj.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.cardgame")));
			}
			else if (rateLetterButton.positionOriginalDraw.x - rateLetterButton.width / 2 <= pt.x && rateLetterButton.positionOriginalDraw.x + rateLetterButton.width / 2 >= pt.x && rateLetterButton.positionOriginalDraw.y + rateLetterButton.height / 2 >= pt.y && rateLetterButton.positionOriginalDraw.y - rateLetterButton.height / 2 <= pt.y)
			{
				obj.isClicked = true;
				sp.PlaySound(sp.discard, 1);
				try {
					callback.callbackCall();
				} catch (Exception e) {
				}
			}
			else if (rateNoButton.positionOriginalDraw.x - rateNoButton.width / 2 <= pt.x && rateNoButton.positionOriginalDraw.x + rateNoButton.width / 2 >= pt.x && rateNoButton.positionOriginalDraw.y + rateNoButton.height / 2 >= pt.y && rateNoButton.positionOriginalDraw.y - rateNoButton.height / 2 <= pt.y)
			{
				obj.isClicked = true;
				sp.PlaySound(sp.discard, 1);
				editor.putBoolean("neverRate", true);
				try {
					callback.callbackCall();
				} catch (Exception e) {
				}
			}
			// Runs on every handled touch, including misses, when the editor holds no changes.
			editor.commit();
		}
	}
}
