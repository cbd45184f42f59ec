/*
 * Shows a private-room purchase screen with five stake chips, a buy area showing a one-key cost,
 * and a close button. Tapping a chip records its room key in roomprice and swaps the textures so
 * only the tapped chip uses its plain image while the other four use the "x"-prefixed image.
 * Tapping the buy area passes the current roomprice to callbackrp, and tapping close fires
 * callback. No selection is ever cleared, so a room key is always chosen, starting with "city10".
 */
package BG2;

import EE.EEScene;
import EE.EESprite;

import GameClass.GameData;
import GameClass.SoundPlay;

import Util.MyCallback;
import Util.MyCallback1P;
import Util.Vector2;

import android.graphics.Color;
import android.graphics.PointF;

public class BG2Private extends EEScene {

	GameData obj = GameData.getInstance();
	public MyCallback callback;
	public MyCallback1P callbackrp;
	boolean isBuyProcess = false;
	EESprite key;
	EESprite exite;
	EESprite bgbuy;
	EESprite chipButton10,chipButton100,chipButton1k,chipButton10k,chipButton100k;
	/**
	 * Default room key, matching chipButton10 being the only chip created with its plain,
	 * unprefixed texture.
	 */
	String roomprice = "city10";

	public BG2Private() {
		EESprite spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"), 170.66);
		spritebg.position = Vector2.Vector2Make(0.0,0.0);
		scenes_shapes.add(spritebg);

		EESprite sprite = new EESprite().initWithTexture(GameData.LoadTextureImage("roomprivate.png"), 450);
		sprite.position = Vector2.Vector2Make(0,0);
		scenes_shapes.add(sprite);
		// Chip buttons are laid out as three on the upper row and two on the lower row, and these
		// coordinates are also their hit boxes.
		chipButton10 = new EESprite().initWithTexture(GameData.LoadTextureImage("chip10.png"), 275);
		chipButton10.position = Vector2.Vector2Make(-1.051831, 0.40625);
		scenes_shapes.add(chipButton10);

		chipButton100 = new EESprite().initWithTexture(GameData.LoadTextureImage("xchip100.png"), 275);
		chipButton100.position = Vector2.Vector2Make(-0.121690, 0.40625);
		scenes_shapes.add(chipButton100);

		chipButton1k = new EESprite().initWithTexture(GameData.LoadTextureImage("xchip1k.png"), 275);
		chipButton1k.position = Vector2.Vector2Make(0.934084, 0.40625);
		scenes_shapes.add(chipButton1k);

		chipButton10k = new EESprite().initWithTexture(GameData.LoadTextureImage("xchip10k.png"), 275);
		chipButton10k.position = Vector2.Vector2Make(-0.642253, -0.02);
		scenes_shapes.add(chipButton10k);

		chipButton100k = new EESprite().initWithTexture(GameData.LoadTextureImage("xchip100k.png"), 275);
		chipButton100k.position = Vector2.Vector2Make(0.670070, -0.02);
		scenes_shapes.add(chipButton100k);

		bgbuy = new EESprite().initWithTexture(GameData.LoadTextureImage("bgbuy.png"), 500);
		bgbuy.position = Vector2.Vector2Make(0.364437, -1.213750);
		scenes_shapes.add(bgbuy);
		// room key cost
		EESprite imgkey = new EESprite().initWithTexture(GameData.LoadTextureImage("xkey.png"), 450);
		imgkey.position = Vector2.Vector2Make(0.12, -1.213750);
		scenes_shapes.add(imgkey);
		// The key-cost label is always the fixed text "1" and is not changed by chip selection.
		key = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 1), "ChalkboardSE-Light", 64, Color.BLACK), 350);
		key.position = Vector2.Vector2Make(0.43000, -1.213750);
		scenes_shapes.add(key);
		exite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"), 350);
		exite.position = Vector2.Vector2Make(1.56338, 1.425);
		scenes_shapes.add(exite);
	}
	@Override
	public BG2Private init() {
		return this;
	}
	@Override
	public void touchesBegan(Vector2 position, PointF location)
	{
		super.touchesBegan(position, location);
		// Set on every touch on this scene, whether or not it hits a button.
		obj.isClicked = true;
		SoundPlay sp = SoundPlay.getInstance();
		{
			// Each hit test compares the sprite position directly with the touch, with inclusive
			// edges; the else-if chain means the first matching sprite in this order handles the
			// tap.
			if(exite.position.x - exite.width / 2.0 <= position.x && exite.position.x + exite.width / 2.0  >= position.x &&
					exite.position.y + exite.height/2.0 >= position.y && exite.position.y - exite.height/2.0 <= position.y) {
				sp.PlaySound(sp.discard, 1);
				// callback must be assigned before the close button is tapped, since it is called
				// without a null check.
				callback.callbackCall();
			}
			else if(chipButton10.position.x - chipButton10.width / 2.0 <= position.x && chipButton10.position.x + chipButton10.width / 2.0  >= position.x &&
					chipButton10.position.y + chipButton10.height/2.0 >= position.y && chipButton10.position.y - chipButton10.height/2.0 <= position.y) {
				// Each chip branch has the same shape: it stores the room key, gives the tapped
				// chip its plain texture and gives the other four their "x" textures, so exactly
				// one chip looks selected.
				roomprice = "city10";
				chipButton10.setWithTexture(GameData.LoadTextureImage("chip10.png"), 275);
				chipButton100.setWithTexture(GameData.LoadTextureImage("xchip100.png"), 275);
				chipButton1k.setWithTexture(GameData.LoadTextureImage("xchip1k.png"), 275);
				chipButton10k.setWithTexture(GameData.LoadTextureImage("xchip10k.png"), 275);
				chipButton100k.setWithTexture(GameData.LoadTextureImage("xchip100k.png"), 275);
			}
			else if(chipButton100.position.x - chipButton100.width / 2.0 <= position.x && chipButton100.position.x + chipButton100.width / 2.0  >= position.x &&
					chipButton100.position.y + chipButton100.height/2.0 >= position.y && chipButton100.position.y - chipButton100.height/2.0 <= position.y) {
				// For example, tapping the 100 chip after the default makes roomprice "city100",
				// gives chip10 the xchip10 texture and gives chip100 the chip100 texture.
				roomprice = "city100";
				chipButton10.setWithTexture(GameData.LoadTextureImage("xchip10.png"), 275);
				chipButton100.setWithTexture(GameData.LoadTextureImage("chip100.png"), 275);
				chipButton1k.setWithTexture(GameData.LoadTextureImage("xchip1k.png"), 275);
				chipButton10k.setWithTexture(GameData.LoadTextureImage("xchip10k.png"), 275);
				chipButton100k.setWithTexture(GameData.LoadTextureImage("xchip100k.png"), 275);
			}
			else if(chipButton1k.position.x - chipButton1k.width / 2.0 <= position.x && chipButton1k.position.x + chipButton1k.width / 2.0  >= position.x &&
					chipButton1k.position.y + chipButton1k.height/2.0 >= position.y && chipButton1k.position.y - chipButton1k.height/2.0 <= position.y) {
				roomprice = "city1k";
				chipButton10.setWithTexture(GameData.LoadTextureImage("xchip10.png"), 275);
				chipButton100.setWithTexture(GameData.LoadTextureImage("xchip100.png"), 275);
				chipButton1k.setWithTexture(GameData.LoadTextureImage("chip1k.png"), 275);
				chipButton10k.setWithTexture(GameData.LoadTextureImage("xchip10k.png"), 275);
				chipButton100k.setWithTexture(GameData.LoadTextureImage("xchip100k.png"), 275);
			}
			else if(chipButton10k.position.x - chipButton10k.width / 2.0 <= position.x && chipButton10k.position.x + chipButton10k.width / 2.0  >= position.x &&
					chipButton10k.position.y + chipButton10k.height/2.0 >= position.y && chipButton10k.position.y - chipButton10k.height/2.0 <= position.y) {
				roomprice = "city10k";
				chipButton10.setWithTexture(GameData.LoadTextureImage("xchip10.png"), 275);
				chipButton100.setWithTexture(GameData.LoadTextureImage("xchip100.png"), 275);
				chipButton1k.setWithTexture(GameData.LoadTextureImage("xchip1k.png"), 275);
				chipButton10k.setWithTexture(GameData.LoadTextureImage("chip10k.png"), 275);
				chipButton100k.setWithTexture(GameData.LoadTextureImage("xchip100k.png"), 275);
			}
			else if(chipButton100k.position.x - chipButton100k.width / 2.0 <= position.x && chipButton100k.position.x + chipButton100k.width / 2.0  >= position.x &&
					chipButton100k.position.y + chipButton100k.height/2.0 >= position.y && chipButton100k.position.y - chipButton100k.height/2.0 <= position.y) {
				roomprice = "city100k";
				chipButton10.setWithTexture(GameData.LoadTextureImage("xchip10.png"), 275);
				chipButton100.setWithTexture(GameData.LoadTextureImage("xchip100.png"), 275);
				chipButton1k.setWithTexture(GameData.LoadTextureImage("xchip1k.png"), 275);
				chipButton10k.setWithTexture(GameData.LoadTextureImage("xchip10k.png"), 275);
				chipButton100k.setWithTexture(GameData.LoadTextureImage("chip100k.png"), 275);
			}

			else if(bgbuy.position.x - bgbuy.width / 2.0 <= position.x && bgbuy.position.x + bgbuy.width / 2.0  >= position.x &&
					bgbuy.position.y + bgbuy.height/2.0 >= position.y && bgbuy.position.y - bgbuy.height/2.0 <= position.y) {
				// callbackrp must be assigned before a buy tap, because it is invoked without a
				// null check.
				callbackrp.callbackCall(roomprice);
			}
		}
	}
}
