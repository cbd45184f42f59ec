/*
 * Shows one shop entry with a buy button and a price label, and handles taps on it. The entry is
 * either a sticker downloaded from the sticker server or a bundled item image. The owner sets
 * itemid, itemtype, expire and the prices, then calls RenderImage before display. A tap on the
 * picture reports itemid through callback. A tap on the button reports itemid for plain items; for
 * stickers it runs buyitem, which checks the balance, posts the purchase, swaps in the returned
 * profile and reports "-".
 */
package GameClass;

import EE.EEScene;
import EE.EESprite;

import Util.MyCallback1P;
import Util.Vector2;
import Util.httpsData;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PointF;

import com.quavezo.pokdenghero.Run;

public class SellItems extends EEScene{
	httpsData getdata;
	EESprite bg1 = new EESprite();
	public MyCallback1P callback;
	public String itemid,itemtype;
	GameData obj;
	/**
	 * bg2f holds the day-count text, and bg2f2 is the buy button background that also serves as
	 * the button's hit area.
	 */
	EESprite bg2f,bg2f2;
	EESprite bg2t;//cash icon
	EESprite bg2tt;//cash text
	double touchStartX;
	boolean isMoved;
	/**
	 * pricechip takes precedence, and pricegold is used only when pricechip is 0. With both at 0,
	 * no price is drawn and a sticker's button does nothing.
	 */
	public int expire,itemsubvolumn,pricechip,pricegold;
	public SellItems()
	{
		bg1.position = Vector2.Vector2Make(0, 0);
        scenes_shapes.add(bg1);

        bg2f = new EESprite();
		bg2f.position = Vector2.Vector2Make(0, -0.35);
        scenes_shapes.add(bg2f);

        bg2f2 = new EESprite();
		bg2f2.position = Vector2.Vector2Make(0, -0.55);
        scenes_shapes.add(bg2f2);

        bg2t = new EESprite();
		bg2t.position = Vector2.Vector2Make(-0.2, -0.55);
        scenes_shapes.add(bg2t);

        bg2tt = new EESprite();
		bg2tt.position = Vector2.Vector2Make(0.05, -0.55);
        scenes_shapes.add(bg2tt);

	}
	public SellItems init()
	{
		return this;
	}
	/**
	 * itemtype must be "stk" or "item"; any other value leaves the sprites with their previous
	 * textures.
	 */
	public void RenderImage()
	{
		obj = GameData.getInstance();
		touchStartX = 0;
		// Setting isMoved here makes taps ignored until a new touchesBegan clears it.
		isMoved = true;
		if(itemtype.equals("stk"))
		{
			bg1.setWithTexture(obj.LoadTextureUrl(String.format("http://%s/stk/%s.png", obj.server_url_stk,itemid)), 840);

			bg2f.setWithTexture(obj.LoadTextureFromText(String.format("%d days", expire), "ChalkboardSE-Light", 64, android.graphics.Color.BLACK), 500);
			bg2f2.setWithTexture(GameData.LoadTextureImage("bgbuy2.png"), 600);
			if(pricechip!=0)
			{
				bg2t.setWithTexture(GameData.LoadTextureImage("xchip.png"), 450);

				bg2tt.setWithTexture(obj.LoadTextureFromText(String.format("%d", pricechip), "ChalkboardSE-Light", 64, android.graphics.Color.BLACK), 500);
				bg2tt.position = Vector2.Vector2Make(0.05, -0.55);
			}else if(pricegold!=0)
			{
				bg2t.setWithTexture(GameData.LoadTextureImage("xgold.png"), 450);

				bg2tt.setWithTexture(obj.LoadTextureFromText(String.format("%d", pricegold), "ChalkboardSE-Light", 64, android.graphics.Color.BLACK), 500);
				bg2tt.position = Vector2.Vector2Make(0.05, -0.55);
			}
		}else if(itemtype.equals("item"))
		{
			bg1.setWithTexture(GameData.LoadTextureImage(String.format("%s.png", itemid)), 550);
			bg2f2.setWithTexture(GameData.LoadTextureImage("bgbuy2.png"), 600);
			bg2tt.setWithTexture(obj.LoadTextureFromText(String.format("%s", "Buy"), "ChalkboardSE-Light", 64, android.graphics.Color.BLACK), 500);
			bg2tt.position = Vector2.Vector2Make(0, -0.55);
		}
	}
	/**
	 * Sends the purchase request synchronously on the calling thread. Example: with pricechip 500
	 * and 300 chips, the alert is queued on the UI thread and the method returns without calling
	 * callback. With 600 chips, the request is sent and callback receives "-" whether or not the
	 * purchase succeeded.
	 */
	public void buyitem(final String productID,final int itemPrice)
	{
		if(pricechip!=0)
		{
			if(obj.myInfo.chips<itemPrice)
			{
				((Run)obj.context).runOnUiThread(new Runnable(){
					 public void run(){
						 AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
						 alertDialog.setTitle("คุณมีชิพไม่เพียงพอ");
						 alertDialog.setMessage(String.format("Item นี้ คุณต้องมีชิพขั้นต่ำ %d ชิพ", itemPrice));
						 alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						      public void onClick(DialogInterface dialog, int which) {
						      }});
						 alertDialog.show();
					 }
				 });
				return;
			}
		}else if(pricegold!=0)
		{
			if(obj.myInfo.Golds<itemPrice)
			{
				((Run)obj.context).runOnUiThread(new Runnable(){
					 public void run(){
						 AlertDialog alertDialog = new AlertDialog.Builder(obj.context).create();
						 alertDialog.setTitle("คุณมีทองไม่เพียงพอ");
						 alertDialog.setMessage(String.format("Item นี้ คุณต้องมีทองขั้นต่ำ %d ทอง", itemPrice));
						 alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						      public void onClick(DialogInterface dialog, int which) {
						      }});
						 alertDialog.show();
					 }
				 });
				return;
			}
		}
		try{
			String mydata = String.format("playerid=%s&productid=%s",obj.player_id,productID);
			PlayerInfo pinfo = new PlayerInfo();
			pinfo.getData(String.format("http://%s/ServerPlayer.asmx/BuyItemStk",obj.server_playerinfo), mydata);
			// A blank PlayerID means the request or the parse failed, so the current profile is
			// kept. Otherwise, isNewMyInfo signals that myInfo was replaced.
			if(pinfo.PlayerID!=null && !pinfo.PlayerID.trim().equals(""))
			{
				obj.myInfo = pinfo;
				obj.isNewMyInfo = true;
			}
        }catch (Exception e) {
        }
		
		callback.callbackCall("-");
	}
	@Override
	public void touchesBegan(Vector2 location, PointF screenPoint) {
		super.touchesBegan(location, screenPoint);
		isMoved = false;
		touchStartX = location.x;
	}

	@Override
	public void touchesMoved(Vector2 location, PointF screenPoint) {
		super.touchesMoved(location, screenPoint);
		// A horizontal drift of more than 0.1 scene units from the start point marks the touch as
		// a swipe, which touchesEnded then ignores. Vertical movement is not checked.
		if(touchStartX-location.x>0.1 || touchStartX-location.x <-0.1)
		{
			isMoved = true;
		}
	}

	@Override
	public void touchesEnded(Vector2 location, PointF screenPoint) {
		super.touchesEnded(location, screenPoint);
		if(!isMoved)
		{
			SoundPlay sp = SoundPlay.getInstance();
			// Hit-tests an axis-aligned box of width by height centred on positionOriginalDraw,
			// and only while the scene is visible. The picture is tested before the button.
			if(bg1.positionOriginalDraw.x-bg1.width/2<=location.x && bg1.positionOriginalDraw.x+bg1.width/2>= location.x &&
					bg1.positionOriginalDraw.y+bg1.height/2>= location.y && bg1.positionOriginalDraw.y-bg1.height/2<= location.y && visible)
			{
				sp.PlaySound(sp.discard, 1);
				callback.callbackCall(itemid);
			}else if(bg2f2.positionOriginalDraw.x-bg2f2.width/2<=location.x && bg2f2.positionOriginalDraw.x+bg2f2.width/2>= location.x &&
					bg2f2.positionOriginalDraw.y+bg2f2.height/2>= location.y && bg2f2.positionOriginalDraw.y-bg2f2.height/2<= location.y && visible)
			{
				sp.PlaySound(sp.discard, 1);
				if(itemtype.equals("item"))
				{
					callback.callbackCall(itemid);
				}else if(itemtype.equals("stk")){
					if(pricechip!=0)
					{
						buyitem(itemid,pricechip);
					}else if(pricegold!=0)
					{
						buyitem(itemid,pricegold);
					}
				}
			}
			// Resetting isMoved keeps a second touchesEnded without a new touchesBegan from firing
			// again.
			isMoved = true;
		}
	}

}
