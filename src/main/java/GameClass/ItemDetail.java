/*
 * Shows a detail scene for one shop item, in which the player picks a gold price tier and buys it.
 * RenderImage draws the item picture, a cancel button and up to four buy buttons, adding only as
 * many buy buttons as the current itemID allows. touchesBegan hit-tests each touch against the
 * buttons, turns the button and itemID into a gold price, and calls buyitem. buyitem either warns
 * that the player lacks gold or sends the purchase to the server and stores the returned player
 * info in GameData. itemID and callback must be set before RenderImage runs and before any touch
 * arrives.
 */
package GameClass;

import EE.EEScene;
import EE.EESprite;

import Util.MyCallback;
import Util.Vector2;
import Util.httpsData;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PointF;

import com.quavezo.pokdenghero.Run;

public class ItemDetail extends EEScene{
	
	/**
	 * Item key such as "i001"; it picks the detail texture, how many buy buttons appear, and the
	 * price of each one.
	 */
	public String itemID;
	public EESprite item;
	public EESprite buy1 , buy2 , buy3 , buy4  , exite; 
	httpsData getdata;
	
	/**
	 * Called when the scene should close: after a purchase attempt that passed the gold check, or
	 * when cancel is tapped.
	 */
	public MyCallback callback;
	
	@Override
	public ItemDetail init() {
		return this;
	}
	
	public void RenderImage()
	{
		final GameData obj = GameData.getInstance();
		// The detail texture name comes from itemID, so "i002" loads "d002.png".
		item = new EESprite().initWithTexture(obj.LoadTextureImage(String.format("d%s.png",itemID)),445);
		item.position = Vector2.Vector2Make(0, -.2f);
		scenes_shapes.add(item);
		
		// All four buy sprites are created for every item so touchesBegan can read their bounds,
		// but only some are added to scenes_shapes below.
		buy1 = new EESprite().initWithTexture(obj.LoadTextureImage("bibuy2.png"),450);		
		buy1.position = Vector2.Vector2Make(1.13f,(float) 0.523);
		buy2 = new EESprite().initWithTexture(obj.LoadTextureImage("bibuy2.png"),450);		
		buy2.position = Vector2.Vector2Make(1.13f,(float) 0.274);
		buy3 = new EESprite().initWithTexture(obj.LoadTextureImage("bibuy2.png"),450);		
		buy3.position = Vector2.Vector2Make(1.13f,(float) 0.02);
		buy4 = new EESprite().initWithTexture(obj.LoadTextureImage("bibuy2.png"),450);		
		buy4.position = Vector2.Vector2Make(1.13f,(float) -0.228);
	
		// i001 shows four price tiers and i002 to i004 show three; any other itemID shows no buy
		// buttons.
		if("i001".equals(itemID))
		{
			scenes_shapes.add(buy1);
			scenes_shapes.add(buy2);
			scenes_shapes.add(buy3);
			scenes_shapes.add(buy4);
			
		}
		else if("i002".equals(itemID))
		{
			scenes_shapes.add(buy1);
			scenes_shapes.add(buy2);
			scenes_shapes.add(buy3);
		}
		else if("i003".equals(itemID))
		{
			scenes_shapes.add(buy1);
			scenes_shapes.add(buy2);
			scenes_shapes.add(buy3);
		}
		else if("i004".equals(itemID))
		{
			scenes_shapes.add(buy1);
			scenes_shapes.add(buy2);
			scenes_shapes.add(buy3);
		}

		
		exite = new EESprite().initWithTexture(obj.LoadTextureImage("icancel.png"),500);
		exite.position = Vector2.Vector2Make( 1.088028f ,-1.2375f );
		scenes_shapes.add(exite);
		
		
	}
	
	/**
	 * productID is the itemID and itemPrice is the gold cost chosen in touchesBegan.
	 */
	public void buyitem(final String productID,final int itemPrice)
	{
		final GameData obj = GameData.getInstance();
		// When gold is short the dialog must be built on the UI thread, so the context is cast to
		// Run to reach runOnUiThread. No request is sent and callback is not called, so the scene
		// stays open.
		if (obj.myInfo.Golds < itemPrice) {
			((Run) obj.context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AlertDialog alertDialog;
					alertDialog = new AlertDialog.Builder(obj.context)
							.create();

					alertDialog.setTitle("คุณมีทองไม่เพียงพอ");

					alertDialog.setMessage(String.format(
							"Item นี้ คุณต้องมีทองขั้นต่ำ %d ทอง", itemPrice));
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,int which) { } });
					
					alertDialog.show();					
				}});
	
		}		
		else 
		{
		try {	
			// The server gets the price appended to the product ID, so item i001 at 20 gold is
			// sent as productid=i001.20.
			String strData = String.format("playerid=%s&productid=%s", obj.player_id , String.format("%s.%d", productID,itemPrice));
			PlayerInfo pinfo = new PlayerInfo();
			pinfo.getData(String.format("http://%s/ServerPlayer.asmx/BuyItemStk",obj.server_playerinfo), strData);
						
			// A null PlayerID means the reply did not yield a player, so the current myInfo is
			// kept. Otherwise it is replaced and isNewMyInfo tells other code to refresh.
			if (pinfo.PlayerID != null) {
				obj.myInfo = pinfo;
				obj.isNewMyInfo = true;
			}
		} catch (Exception ex) {
		}
		
		// Runs whether the request succeeded, failed or threw, since exceptions above are
		// swallowed.
		callback.callbackCall();
		}
						

	}
	
	@Override
	public void touchesBegan(Vector2 pos,PointF vec) {		
		
		super.touchesBegan(pos, vec);		
		SoundPlay sp =  SoundPlay.getInstance();
		// A button is hit when the touch lies inside its drawn rectangle, centre plus or minus
		// half its width and height. The tests run as an else-if chain, so only the first match
		// acts. Only buy4 is also checked against scenes_shapes, so for i002 to i004, where it is
		// not shown, a tap there falls through to the cancel test.
		if ((buy1.positionOriginalDraw.x-(buy1.width/2.0)<= pos.x && buy1.positionOriginalDraw.x+(buy1.width/2.0) >= pos.x)
				&&
				(buy1.positionOriginalDraw.y+(buy1.height/2.0)>= pos.y && buy1.positionOriginalDraw.y-(buy1.height/2.0)<= pos.y))
		{
			sp.PlaySound(sp.discard, 1);
			if(itemID.equals("i001"))
			{
				// Tier prices per item are 20/100/180/300 for i001, 5/20/35 for i002 and i003, and
				// 20/90/160 for i004.
				buyitem(itemID,20);
			}
		
			else if(itemID.equals("i002"))
			{
				buyitem(itemID,5);
			}
		
			else if(itemID.equals("i003"))
			{
				buyitem(itemID,5);
			}
		
			else if(itemID.equals("i004"))
			{
				buyitem(itemID,20);
			}
		}
		
		else if ((buy2.positionOriginalDraw.x-(buy2.width/2.0)<= pos.x && buy2.positionOriginalDraw.x+(buy2.width/2.0) >= pos.x)
				&&
				(buy2.positionOriginalDraw.y+(buy2.height/2.0)>= pos.y && buy2.positionOriginalDraw.y-(buy2.height/2.0)<= pos.y))
		{
			sp.PlaySound(sp.discard, 1);
			if(itemID.equals("i001"))
			{
				buyitem(itemID,100);
			}
			
			else if(itemID.equals("i002"))
			{			
				buyitem(itemID,20);
			}
			
			else if(itemID.equals("i003"))
			{
				buyitem(itemID,20);
			}
			
			else if(itemID.equals("i004"))
			{				
				buyitem(itemID,90);
			}
		}
		
		else if ((buy3.positionOriginalDraw.x-(buy3.width/2.0)<= pos.x && buy3.positionOriginalDraw.x+(buy3.width/2.0) >= pos.x)
				&&
				(buy3.positionOriginalDraw.y+(buy3.height/2.0)>= pos.y && buy3.positionOriginalDraw.y-(buy3.height/2.0)<= pos.y))
		{
			sp.PlaySound(sp.discard, 1);
			if(itemID.equals("i001"))
			{				
				buyitem(itemID,180);
			}
		
			else if(itemID.equals("i002"))
			{				
				buyitem(itemID,35);
			}
		
			else if(itemID.equals("i003"))
			{				
				buyitem(itemID,35);
			}
			
			else if(itemID.equals("i004"))
			{				
				buyitem(itemID,160);
			}
		}
		else if ((buy4.positionOriginalDraw.x-(buy4.width/2.0)<= pos.x && buy4.positionOriginalDraw.x+(buy4.width/2.0) >= pos.x)
				&&
				(buy4.positionOriginalDraw.y+(buy4.height/2.0)>= pos.y && buy4.positionOriginalDraw.y-(buy4.height/2.0)<= pos.y)&&
				scenes_shapes.contains(buy4))
		{
			sp.PlaySound(sp.discard, 1);
			if(itemID.equals("i001"))
			{
				buyitem(itemID,300);
			}
		
			else if(itemID.equals("i002"))
			{
			}
		
			else if(itemID.equals("i003"))
			{
			}
			
			else if(itemID.equals("i004"))
			{
				
			}			
		}
		else if ((exite.positionOriginalDraw.x-(exite.width/2.0)<= pos.x && exite.positionOriginalDraw.x+(exite.width/2.0) >= pos.x)
				&&
				(exite.positionOriginalDraw.y+(exite.height/2.0)>= pos.y && exite.positionOriginalDraw.y-(exite.height/2.0)<= pos.y))
		{
			sp.PlaySound(sp.discard, 1);
			// Cancel closes the scene through the same callback that a purchase uses.
			callback.callbackCall();
		}	
		
	}
}
