/*
 * Draws one tournament card with a countdown of the time left and a joined overlay, and runs
 * callback when the card is tapped. tel must be set before the first update; each frame the
 * countdown is decremented and reformatted, GameData.isDelTourEvent is raised once time runs out,
 * and the overlay appears when tel.join holds the current player's ID.
 */
package GameClass;

import EE.EEScene;
import EE.EESprite;

import Util.MyCallback;
import Util.Vector2;

import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;

public class Tournament extends EEScene {
	EESprite bg1;
	EESprite bgjoin;
	EESprite itemcount;
	public MyCallback callback;
	public Tournaments tel;
	String timetxt = "x";
	boolean isJoin = false;
	boolean isDel = false;
	GameData obj = GameData.getInstance();

	public Tournament(){
		this.bg1 = new EESprite().initWithTexture(GameData.LoadTextureImage("itournament.png"),511.5,576.0);
		this.bg1.position = Vector2.Vector2Make(0.0,0.0);
		scenes_shapes.add(bg1);
		// Has no texture until the player is found in tel.join.
		this.bgjoin = new EESprite();
		this.bgjoin.position = Vector2.Vector2Make(0.0,0.1);

		itemcount = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%s", "0"),"ChalkboardSE-Light",64,Color.BLACK),650.0);
		itemcount.position = Vector2.Vector2Make( 0.0, -0.255);
		scenes_shapes.add(itemcount);
	}
	@Override public void update(double dt) {
		super.update(dt);

		// Stops decrementing once below zero, so the value can end slightly negative.
		if(this.tel.timeinterval >= 0){
			this.tel.timeinterval -= dt;
		}

		if(this.tel.timeinterval != 0){
			long totalsec = (long)this.tel.timeinterval;
			// Truncation to whole seconds makes this fire when under one second remains; isDel
			// keeps it to once.
			if(totalsec <= 0 && !isDel){
				isDel = true;
				obj.isDelTourEvent = true;
			}
			long d = totalsec / (60 * 60 * 24);
			totalsec -= (d * (60 * 60 * 24));
			long h = totalsec / (60 * 60);
			totalsec -= (h * (60 * 60));
			long m = totalsec / 60;
			totalsec -= (m * 60);
			long s = totalsec;
			// E.g. 90061 seconds gives 1 day, 1 h, 1 m, 1 s, shown as 01:01:01:01.
			String str = String.format("%02d:%02d:%02d:%02d", d,h,m,s);
			// The text texture is rebuilt only when the shown string changes.
			if(!timetxt.equals(str)){
				timetxt = str;
				itemcount.clearTexture();
				itemcount.setWithTexture(obj.LoadTextureFromText(String.format("%s", timetxt),"ChalkboardSE-Light",64,Color.rgb(77, 1, 1)),700.0f);
			}


		}

		if(tel != null){
			// isJoin stops the scan once the overlay has been added.
			if(!isJoin){
				for(Object joinx : tel.join){
					JoinTournEvent join = (JoinTournEvent)joinx;
					if(join.playerid.equals(obj.player_id)){
						this.bgjoin.setWithTexture(GameData.LoadTextureImage("jointourevent.png"),511.5f, 576.0f);
						isJoin = true;
						scenes_shapes.add(this.bgjoin);
					}
				}
			}
		}
	}
	@Override public void touchesBegan(Vector2 position, PointF location) {
		super.touchesBegan(position,location);  
		if(bg1.positionOriginalDraw.x - bg1.width/2 <= position.x && bg1.positionOriginalDraw.x + bg1.width/2 >= position.x &&
				bg1.positionOriginalDraw.y + bg1.height/2 >= position.y && bg1.positionOriginalDraw.y - bg1.height/2 <= position.y){
			Log.d("Asd","tourclick");
			callback.callbackCall();
		}

	}
}
