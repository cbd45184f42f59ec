/*
 * Shows a sticker from the server as one tappable sprite. A tap posts it to the game chat and
 * reports its id through callback. The sprite starts with the asset texture i001.png until
 * RenderImage replaces it with the image downloaded for itemsubid. Touch handling follows
 * GetYouSticker: a touch that drifts 0.2 or more in x is treated as a drag and ignored. A tap
 * inside the visible sprite plays the discard sound, starts the chat post, and calls back.
 */
package GameClass;

import EE.EEScene;
import EE.EESprite;

import Util.MyCallback1P;
import Util.Vector2;
import Util.httpsData;

import android.graphics.PointF;

public class GetYouStickerDetail extends EEScene {
	public String itemsubid;	
	/**
	 * Loaded while the object is being constructed, through the asset cache in GameData.
	 */
	EESprite itemimg =new EESprite().initWithTexture(GameData.LoadTextureImage("i001.png"), 350);
	public MyCallback1P callback;
	GameData obj =GameData.getInstance();	
	double touchStartX;
	boolean isMoved;
	public GetYouStickerDetail(){
		itemimg.position=Vector2.Vector2Make(0, 0);
		scenes_shapes.add(itemimg);
	}
	@Override
	public GetYouStickerDetail init(){		
		return this;
	}
	public void RenderImage(){
		obj =GameData.getInstance();
		itemimg.setWithTexture(obj.LoadTextureUrl(String.format("http://%s/stk/%s.png",obj.server_url_stk,itemsubid)), 840);
	}
	public void touchesBegan(Vector2 position,PointF location) {
		super.touchesBegan(position,location);
		isMoved=false;
		touchStartX=position.x;
	}
	public void touchesMoved(Vector2 position,PointF location){
		super.touchesMoved(position, location);
		if(touchStartX-position.x>=0.2||touchStartX-position.x<=-0.2)
		isMoved=true;
		return;
	}
	public void touchesEnded(Vector2 position, PointF location) {
		super.touchesEnded(position,location);
		SoundPlay sp =SoundPlay.getInstance();
		if((itemimg.positionOriginalDraw.x-(itemimg.width/2)<=position.x)   	   	    	
	       &&(itemimg.positionOriginalDraw.x+(itemimg.width/2)>=position.x)   			   
	       &&(itemimg.positionOriginalDraw.y+(itemimg.height/2)>=position.y) 
	       &&(itemimg.positionOriginalDraw.y-(itemimg.height/2)<=position.y)
	       &&(visible))
		{
			if(isMoved)
				return;
			sp.PlaySound(sp.discard, 1.0f);
			// The chat post runs on its own thread so the network request does not block touch
			// handling. Its outcome is only printed on failure and is not reported back.
			Thread getDataThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try{	
						// An empty itemsubid skips the post, but the callback below still runs.
						if(!itemsubid.equals("")){
							httpsData getdata = new httpsData();
							// The message text is sent as "-" and the sticker travels in the stk
							// parameter, with player_id and game_id read from GameData when the
							// thread runs.
							String param = String.format("playerid=%s&gameid=%s&msg=%s&stk=%s",obj.player_id,obj.game_id,"-",itemsubid);
							getdata.getDataFromUrl(String.format("http://%s/GameRunning.asmx/ChatMessage",obj.server_gamerun), param,"string","");
						}
					}
					catch(Exception ex){
						ex.printStackTrace();
					}
				}
			});
			getDataThread.start();
			// Runs immediately on the touch thread, without waiting for the post to finish.
			callback.callbackCall(itemsubid);
		}		
	}
	
}
