/*
 * Displays one owned item as an image with a label below it. The label shows either the item count
 * as "x N" or, for timed items, the remaining time as a days:hours:minutes:seconds countdown. The
 * owner sets the public fields and calls RenderImage. Each update then lowers itemtimeinterval by
 * the frame time and rebuilds the label texture only when its text changes. It also loads the
 * image once, on the first update after RenderImage.
 */
package GameClass;

import EE.EEScene;
import EE.EESprite;

import Util.Vector2;

import android.util.Log;

public class ShowMyItem extends EEScene{
	public String itemid,itemtype;
	public double itemtimeinterval;
	public int itemvolumn;
	EESprite itemimg,itemcount;
	GameData obj;
    /**
     * Caches the last label text so the texture is not rebuilt when nothing visible has changed.
     */
    String timetxt="x";
    /**
     * Stays false until update loads the image, so each RenderImage call forces a reload on the
     * next frame.
     */
    boolean isLoader;
    public ShowMyItem()
	{
    	visible = false;
    	obj = GameData.getInstance();
    	itemimg = new EESprite();
    	itemimg.position = Vector2.Vector2Make(0, 0);
        scenes_shapes.add(itemimg);
        
        itemcount = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d", 0), "ChalkboardSE-Light", 64, android.graphics.Color.BLACK), 500);
        itemcount.position = Vector2.Vector2Make(0, -0.5);
        scenes_shapes.add(itemcount);
	}
	public ShowMyItem init()
	{
		return this;
	}
    public void RenderImage()
    {
    	isLoader = false;
		visible = false;
		if(itemvolumn!=0)
		{
			itemcount.setWithTexture(obj.LoadTextureFromText(String.format("x %d", itemvolumn), "ChalkboardSE-Light", 64, android.graphics.Color.BLACK), 500);
		}else if(itemtimeinterval!=0)
		{
			// split the remaining seconds into days, hours, minutes and seconds
			long c_time = (long)itemtimeinterval;
			// Example: 90061 seconds gives dd 1 with 3661 left, then hh 1 with 61 left, then mm 1
			// and ss 1, shown as "01:01:01:01".
			long dd = c_time/(24*3600);
			long temp = c_time-(24*3600)*dd;
			long hh = temp/(3600);
			temp = temp-(3600)*hh;
			long mm = temp/(60);
			temp = temp-(60)*mm;
			long ss = temp;
	        String tmp = String.format("%02d:%02d:%02d:%02d", dd,hh,mm,ss);
	        if(!timetxt.equals(tmp))
	        {
	        	timetxt = tmp;
				itemcount.clearTexture();
				itemcount.setWithTexture(obj.LoadTextureFromText(String.format("%s", timetxt), "ChalkboardSE-Light", 64, android.graphics.Color.BLACK), 500);
	        }
		}
    }
    @Override
    public void update(double dt) {
    	super.update(dt);
    	// The countdown stops once the value goes below zero, so it can end slightly negative. The
    	// long cast truncates that to 0, which shows "00:00:00:00".
    	if(itemtimeinterval>=0)
    		itemtimeinterval = itemtimeinterval-dt;
    	if(itemvolumn!=0)
        {
    		// timetxt stores the bare number while the label shows "x N", so the cache comparison
    		// is done without the prefix.
    		String tmp = String.format("%d", itemvolumn);
    		if(!timetxt.equals(tmp))
    		{
    			timetxt = tmp;
    			itemcount.clearTexture();
    			itemcount.setWithTexture(obj.LoadTextureFromText(String.format("x %d", itemvolumn), "ChalkboardSE-Light", 64, android.graphics.Color.BLACK), 500);
    		}
        }else if(itemtimeinterval!=0)
        {
        	long c_time = (long)itemtimeinterval;
			long dd = c_time/(24*3600);
			long temp = c_time-(24*3600)*dd;
			long hh = temp/(3600);
			temp = temp-(3600)*hh;
			long mm = temp/(60);
			temp = temp-(60)*mm;
			long ss = temp;
	        String tmp = String.format("%02d:%02d:%02d:%02d", dd,hh,mm,ss);
	        if(!timetxt.equals(tmp))
	        {
	        	timetxt = tmp;
				itemcount.clearTexture();
				itemcount.setWithTexture(obj.LoadTextureFromText(String.format("%s", timetxt), "ChalkboardSE-Light", 64, android.graphics.Color.BLACK), 500);
	        }
        }
    	if(!isLoader)
    	{
    		// itemtype must be non-null before the first update. "item" loads a bundled image, and
    		// "stk" downloads one from the sticker server.
    		if(itemtype.equals("item"))
    		{
	    		itemimg.setWithTexture(GameData.LoadTextureImage(String.format("%s.png", itemid)), 550);
    		}else if(itemtype.equals("stk"))
    		{
    			Log.d("item", String.format("http://%s/stk/%s.png", obj.server_url_stk,itemid));
    			itemimg.setWithTexture(obj.LoadTextureUrl(String.format("http://%s/stk/%s.png", obj.server_url_stk,itemid)), 840);
    		}
    		isLoader = true;
    	}
    }

}
