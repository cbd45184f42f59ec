/*
 * Shows one sticker sprite from the shared GameData server address and reports a tap on it through
 * callback. touchesBegan records the start x, touchesMoved marks the touch as a drag once x drifts
 * 0.2 or more, and touchesEnded, if the touch lands inside the visible sprite and was not a drag,
 * plays the discard sound and passes itemid to callback. RenderImage must run after itemid,
 * itemtype and callback are set.
 */
package GameClass;

import EE.EEScene;
import EE.EESprite;

import Util.MyCallback1P;
import Util.Vector2;

import android.graphics.PointF;

public class GetYouSticker extends EEScene{
	public String itemid;
	EESprite itemimg =new EESprite();
	public double itemtimeinterval;
	public String itemtype;
	String timetxt;
	public MyCallback1P callback;
	GameData obj =GameData.getInstance();
	double touchStartX;
	boolean isMoved;
	public GetYouSticker(){
		itemimg.position=Vector2.Vector2Make(0, 0);
		scenes_shapes.add(itemimg);
	}
	@Override
	public GetYouSticker init(){		
		return this;
	}
	public void RenderImage(){
		obj =GameData.getInstance();
		// Only the "stk" type loads an image; other types leave the sprite without a texture. The
		// download blocks the calling thread.
		if(itemtype.equals("stk"))
			itemimg.setWithTexture(obj.LoadTextureUrl(String.format("http://%s/stk/%s.png", obj.server_url_stk,itemid)), 840);
	}
	public void touchesBegan(Vector2 position,PointF location) {
		super.touchesBegan(position,location);
		isMoved=false;
		touchStartX=position.x;
	}
	public void touchesMoved(Vector2 position,PointF location){
		super.touchesMoved(position, location);
		// Drift is measured from the start x in either direction. A start at 1.0 and a move to
		// 1.15 stays a tap, while a move to 1.25 becomes a drag. Once set, isMoved stays true
		// until the next touchesBegan.
		if(touchStartX-position.x>=0.2||touchStartX-position.x<=-0.2)
		isMoved=true;
		return;
	}
	public void touchesEnded(Vector2 position, PointF location) {
		super.touchesEnded(position,location);
		SoundPlay sp =SoundPlay.getInstance();
		// Hit test against the sprite's rectangle centred on positionOriginalDraw, with its edges
		// counted as inside.
		if((itemimg.positionOriginalDraw.x-(itemimg.width/2)<=position.x)   	   	    	
	       &&(itemimg.positionOriginalDraw.x+(itemimg.width/2)>=position.x)   			   
	       &&(itemimg.positionOriginalDraw.y+(itemimg.height/2)>=position.y) 
	       &&(itemimg.positionOriginalDraw.y-(itemimg.height/2)<=position.y)
	       &&(visible))
		{
			if(isMoved)
				return;
			sp.PlaySound(sp.discard, 1.0f);
			callback.callbackCall(itemid);
		}		
	}
	
}
