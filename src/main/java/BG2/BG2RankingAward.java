/*
 * Shows a full-screen award panel with a close button and reports closing through a callback. The
 * constructor stacks three sprites in draw order, and touchesBegan hit-tests only the close sprite
 * against its centre position and size.
 */
package BG2;

import EE.EEScene;
import EE.EEShape;
import EE.EESprite;

import GameClass.GameData;
import GameClass.SoundPlay;

import Util.MyCallback;
import Util.Vector2;

import android.graphics.PointF;

public class BG2RankingAward extends EEScene{
	GameData obj = GameData.getInstance();
	EEShape exite;
	public MyCallback callback;
	
	public BG2RankingAward() {
		EESprite spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"), 170.66);
		spritebg.position = Vector2.Vector2Make(0, 0);
		scenes_shapes.add(spritebg);
		
		EESprite sprit = new EESprite().initWithTexture(GameData.LoadTextureImage("rankingaward.png"), 400);
		sprit.position = Vector2.Vector2Make(0, 0);
		scenes_shapes.add(sprit);
		
		exite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"), 350);
		exite.position = Vector2.Vector2Make(2, 1.75);
		scenes_shapes.add(exite);
	}
	
	@Override
	public void update(double dt) {
		super.update(dt);
	}
	
	@Override
	public void touchesBegan(Vector2 pt, PointF startP) {
		super.touchesBegan(pt, startP);
		// Set on every touch, hit or miss, in the shared GameData instance that other scenes read.
		obj.isClicked = true;
		SoundPlay sp = SoundPlay.getInstance();
		// Edges count as hits, since each bound uses <= or >= against position plus or minus half
		// the size.
		if (exite.position.x - exite.width / 2 <= pt.x && exite.position.x + exite.width / 2 >= pt.x && exite.position.y + exite.height / 2 >= pt.y && exite.position.y - exite.height / 2 <= pt.y)
		{
			sp.PlaySound(sp.discard, 1);
			try {
				// An unset or throwing callback is swallowed here, so the touch still ends
				// normally.
				callback.callbackCall();
			} catch (Exception e) {
			}
		}
	}
}
