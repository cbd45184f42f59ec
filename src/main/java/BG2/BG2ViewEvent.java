/*
 * Shows the results of an event: the constructor lays out a fixed set of sprites, and RenderImage
 * later fills them from comma-separated strings. The layout has a reward icon with its amount, six
 * columns each holding a target, the player's value and a pass mark, an overall status row and a
 * close button. A caller sets content and subject, then calls RenderImage, which swaps textures on
 * the existing sprites rather than adding new ones. touchesBegan hit-tests the close button and
 * hands control back through callback, which must be set before the user can tap it.
 */
package BG2;

import EE.EEScene;
import EE.EESprite;

import GameClass.GameData;
import GameClass.SoundPlay;

import Util.MyCallback;
import Util.Vector2;

import android.graphics.Color;
import android.graphics.PointF;

import java.util.Arrays;
import java.util.List;

public class BG2ViewEvent extends EEScene
{
	/**
	 * Shared GameData instance, used here only to render text into textures.
	 */
	GameData obj=GameData.getInstance();
	
	EESprite sprite;
	/**
	 * Built at field initialisation, before the constructor body runs, and is the first sprite the
	 * constructor adds to scenes_shapes.
	 */
	EESprite spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"), 170.66);
	EESprite spareSprite1;
	/**
	 * Invoked with no null check when the close button is hit, so it must be assigned before
	 * touches arrive.
	 */
	public MyCallback callback;
	/**
	 * Read by RenderImage as at least twelve comma-separated integers: six targets, then six
	 * player values in the same column order.
	 */
	public String subject;
	/**
	 * Read by RenderImage as at least five comma-separated reward amounts, where the exact text
	 * "0" means no reward of that kind.
	 */
	public String content;
	public String mailtype;
	
	/**
	 * Gilfimg1 holds the reward icon and Gilf1 its formatted amount, both replaced in RenderImage.
	 */
	EESprite Gilfimg1;EESprite Gilfimg2;EESprite Gilfimg3;EESprite Gilfimg4;
	/**
	 * amountkey holds the overall status text and eventspepass the overall pass mark beside it on
	 * the same row (y = -1.25).
	 */
	EESprite Gilf1;EESprite Gilf2;EESprite Gilf3;EESprite Gilf4;EESprite amountkey;EESprite eventspepass;
	EESprite spareSprite2;EESprite spareSprite3;EESprite spareSprite4;EESprite spareSprite5;
	boolean isJoin;
	/**
	 * Each line groups one column: the t sprite shows the target, the my sprite the player's
	 * value, and the on sprite the pass or fail mark.
	 */
	EESprite tpok9;EESprite mypok9;EESprite onpok9;
	EESprite tpok8;EESprite mypok8;EESprite onpok8;
	EESprite ttong;EESprite mytong;EESprite ontong;
	EESprite tfush;EESprite myfush;EESprite onfush;
	EESprite treang;EESprite myreang;EESprite onreang;
	EESprite tsern;EESprite mysern;EESprite onsern;
	EESprite exite;
	
	
	
	public BG2ViewEvent()
	{
		spritebg.position = Vector2.Vector2Make(0, 0);
		scenes_shapes.add(spritebg);
		
		sprite = new EESprite().initWithTexture(GameData.LoadTextureImage("bgviewevent.png"), 450.0);
		sprite.position = Vector2.Vector2Make(0, 0);
		scenes_shapes.add(sprite);
		
		Gilfimg1 = new EESprite().initWithTexture(GameData.LoadTextureImage("xchip.png"), 700.0);
		Gilfimg1.position = Vector2.Vector2Make(-0.5, 0.77);
		scenes_shapes.add(Gilfimg1);
		
		// Placeholder text "0" stays until RenderImage supplies the real amount.
		Gilf1 = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",0), "Courier-Bold", 80.0f, Color.BLACK), 800.0);
		Gilf1.position = Vector2.Vector2Make(0.25, 0.77);
		scenes_shapes.add(Gilf1);
		
		// Starts as "1" and is overwritten with the completion or failure text in RenderImage.
		amountkey = new EESprite().initWithTexture(obj.LoadTextureFromText("1","ChalkboardSE-Light",64.0f,Color.BLACK),300.0);
		amountkey.position = Vector2.Vector2Make(0,-1.25);
		scenes_shapes.add(amountkey);
		
		// Gets no texture until RenderImage picks the pass or fail image.
		eventspepass = new EESprite();
		eventspepass.position = Vector2.Vector2Make(-1.441901,-1.25);
		scenes_shapes.add(eventspepass);
		
		// Columns sit at x = -1.18, -0.59, 0, 0.59, 1.18, 1.77 (a step of 0.59), with rows at y =
		// -0.10 for targets, -0.40 for player values and -0.70 for marks.
		tpok9 = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",0), "Courier-Bold", 80.0f, Color.BLACK), 500.0);
		tpok9.position = Vector2.Vector2Make(-1.18, -0.10);
		scenes_shapes.add(tpok9);
		mypok9 = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",0), "Courier-Bold", 80.0f, Color.BLACK), 500.0);
		mypok9.position = Vector2.Vector2Make(-1.18, -0.40);
		scenes_shapes.add(mypok9);
		onpok9 = new EESprite().initWithTexture(GameData.LoadTextureImage("eventnotpass.png"),500.0);
		onpok9.position = Vector2.Vector2Make(-1.18, -0.70);
		scenes_shapes.add(onpok9);
		
		tpok8 = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",0), "Courier-Bold", 80.0f, Color.BLACK), 500.0);
		tpok8.position = Vector2.Vector2Make(-0.59, -0.10);
		scenes_shapes.add(tpok8);
		mypok8 = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",0), "Courier-Bold", 80.0f, Color.BLACK), 500.0);
		mypok8.position = Vector2.Vector2Make(-0.59, -0.40);
		scenes_shapes.add(mypok8);
		onpok8 = new EESprite().initWithTexture(GameData.LoadTextureImage("eventnotpass.png"),500.0);
		onpok8.position = Vector2.Vector2Make(-0.59, -0.70);
		scenes_shapes.add(onpok8);
		
		ttong = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",0), "Courier-Bold", 80.0f, Color.BLACK), 500.0);
		ttong.position = Vector2.Vector2Make(0.00, -0.10);
		scenes_shapes.add(ttong);
		mytong = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",0), "Courier-Bold", 80.0f, Color.BLACK), 500.0);
		mytong.position = Vector2.Vector2Make(0.00, -0.40);
		scenes_shapes.add(mytong);
		ontong = new EESprite().initWithTexture(GameData.LoadTextureImage("eventnotpass.png"),500.0);
		ontong.position = Vector2.Vector2Make(0.00, -0.70);
		scenes_shapes.add(ontong);
		
		tfush = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",0), "Courier-Bold", 80.0f, Color.BLACK), 500.0);
		tfush.position = Vector2.Vector2Make(0.59, -0.10);
		scenes_shapes.add(tfush);
		myfush = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",0), "Courier-Bold", 80.0f, Color.BLACK), 500.0);
		myfush.position = Vector2.Vector2Make(0.59, -0.40);
		scenes_shapes.add(myfush);
		onfush = new EESprite().initWithTexture(GameData.LoadTextureImage("eventnotpass.png"),500.0);
		onfush.position = Vector2.Vector2Make(0.59, -0.70);
		scenes_shapes.add(onfush);
		
		treang = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",0), "Courier-Bold", 80.0f, Color.BLACK), 500.0);
		treang.position = Vector2.Vector2Make(1.18, -0.10);
		scenes_shapes.add(treang);
		myreang = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",0), "Courier-Bold", 80.0f, Color.BLACK), 500.0);
		myreang.position = Vector2.Vector2Make(1.18, -0.40);
		scenes_shapes.add(myreang);
		onreang = new EESprite().initWithTexture(GameData.LoadTextureImage("eventnotpass.png"),500.0);
		onreang.position = Vector2.Vector2Make(1.18, -0.70);
		scenes_shapes.add(onreang);
		
		tsern = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",0), "Courier-Bold", 80.0f, Color.BLACK), 500.0);
		tsern.position = Vector2.Vector2Make(1.77, -0.10);
		scenes_shapes.add(tsern);
		mysern = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%d",0), "Courier-Bold", 80.0f, Color.BLACK), 500.0);
		mysern.position = Vector2.Vector2Make(1.77, -0.40);
		scenes_shapes.add(mysern);
		onsern = new EESprite().initWithTexture(GameData.LoadTextureImage("eventnotpass.png"),500.0);
		onsern.position = Vector2.Vector2Make(1.77, -0.70);
		scenes_shapes.add(onsern);
		
		// The close button's position, width and height define the hit box tested in touchesBegan.
		exite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"),350.0);
		exite.position = Vector2.Vector2Make(2.125, 1.55);
		scenes_shapes.add(exite);

	}
	
	/**
	 * Returns itself without further setup, because the constructor already builds the whole
	 * layout.
	 */
	@Override
	public BG2ViewEvent init()
	{
		return this;
	}
	
	// Formats an amount with k/m suffixes for thousands and millions
	public String getchip(String rw)
	{
		String c = null;
		
		// Throws NumberFormatException if the text is not a whole number in long range.
		long xrw = Long.parseLong(rw);
		
		// Integer division truncates toward zero, so 2,500,000 gives "2m", 1,999 gives "1k",
		// -1,500 gives "-1k", and 999 stays "999".
		if(xrw >= 1000000 || xrw <= -1000000)
		{
			 c = String.format("%dm", xrw/1000000);
		}
		else if (xrw >= 1000 || xrw <= -1000)
		{
			 c = String.format("%dk", xrw/1000);
		}
		else
		{
			 c = String.format("%d", xrw);
		}
		
		return c;
	}
	
	public void RenderImage()
	{
		// String.split drops trailing empty strings, so "5,0,0,0," yields four items and the
		// get(4) below throws.
		List<String> rewards = Arrays.asList(content.split(","));
		
		// Requires at least five entries; any extras are ignored.
		String rw1 = rewards.get(0);String rw2 = rewards.get(1);String rw3 = rewards.get(2);String rw4 = rewards.get(3);String rw5 = rewards.get(4);
		
		// Show the first non-zero reward
		if(!rw1.equals("0"))
		{
			// The test above is a text comparison, so "00" counts as non-zero and reaches getchip.
			// If all five amounts are "0", none of these branches runs and the icon and amount
			// keep their earlier textures.
			Gilfimg1.setWithTexture(GameData.LoadTextureImage("xchip.png"), 350.0f);
			Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s",getchip(rw1)), "Courier-Bold", 80.0f, Color.WHITE), 200.0f);
		}
		else if(!rw2.equals("0"))
		{
			Gilfimg1.setWithTexture(GameData.LoadTextureImage("xspecialspin.png"), 350.0f);
			Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s",getchip(rw2)), "Courier-Bold", 80.0f, Color.WHITE), 200.0f);
		}
		else if (!rw3.equals("0"))
		{
			Gilfimg1.setWithTexture(GameData.LoadTextureImage("xkey.png"), 350.0f);
			Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s",getchip(rw3)), "Courier-Bold", 80.0f, Color.WHITE), 200.0f);
		}
		else if(!rw4.equals("0"))
		{
			Gilfimg1.setWithTexture(GameData.LoadTextureImage("xtime.png"), 350.0f);
			Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s",getchip(rw4)), "Courier-Bold", 80.0f, Color.WHITE), 200.0f);
		}
		else if(!rw5.equals("0"))
		{
			Gilfimg1.setWithTexture(GameData.LoadTextureImage("xbrain.png"), 350.0f);
			Gilf1.setWithTexture(obj.LoadTextureFromText(String.format("%s",getchip(rw5)), "Courier-Bold", 80.0f, Color.WHITE), 200.0f);
		}
		
		// First six values are targets, last six are the player's values
		List<String> counts = Arrays.asList(subject.split(","));
		
		// Requires at least twelve entries. The index fixes the meaning: entries 0 to 5 are
		// targets and entries 6 to 11 are the player's values.
		String ta1 = counts.get(0);String ta2 = counts.get(1);String ta3 = counts.get(2);String ta4 = counts.get(3);String ta5 = counts.get(4);String ta6 = counts.get(5);
		String my1 = counts.get(6);String my2 = counts.get(7);String my3 = counts.get(8);String my4 = counts.get(9);String my5 = counts.get(10);String my6 = counts.get(11);

		// The first target goes to the pok8 column (x = -0.59) and the second to the pok9 column
		// (x = -1.18), so the first pair of values appears in the second column on screen.
		tpok8.setWithTexture(obj.LoadTextureFromText(String.format("%s",ta1), "Courier-Bold", 80.0f, Color.BLACK), 800.0f);
		tpok9.setWithTexture(obj.LoadTextureFromText(String.format("%s",ta2), "Courier-Bold", 80.0f, Color.BLACK), 800.0f);
		ttong.setWithTexture(obj.LoadTextureFromText(String.format("%s",ta3), "Courier-Bold", 80.0f, Color.BLACK), 800.0f);
		tfush.setWithTexture(obj.LoadTextureFromText(String.format("%s",ta4), "Courier-Bold", 80.0f, Color.BLACK), 800.0f);
		treang.setWithTexture(obj.LoadTextureFromText(String.format("%s",ta5), "Courier-Bold", 80.0f, Color.BLACK), 800.0f);
		tsern.setWithTexture(obj.LoadTextureFromText(String.format("%s",ta6), "Courier-Bold", 80.0f, Color.BLACK), 800.0f);
		
		// Player values use the same column mapping as the targets, so each column's value sits
		// under its own target.
		mypok8.setWithTexture(obj.LoadTextureFromText(String.format("%s",my1), "Courier-Bold", 80.0f, Color.BLACK), 800.0f);
		mypok9.setWithTexture(obj.LoadTextureFromText(String.format("%s",my2), "Courier-Bold", 80.0f, Color.BLACK), 800.0f);
		mytong.setWithTexture(obj.LoadTextureFromText(String.format("%s",my3), "Courier-Bold", 80.0f, Color.BLACK), 800.0f);
		myfush.setWithTexture(obj.LoadTextureFromText(String.format("%s",my4), "Courier-Bold", 80.0f, Color.BLACK), 800.0f);
		myreang.setWithTexture(obj.LoadTextureFromText(String.format("%s",my5), "Courier-Bold", 80.0f, Color.BLACK), 800.0f);
		mysern.setWithTexture(obj.LoadTextureFromText(String.format("%s",my6), "Courier-Bold", 80.0f, Color.BLACK), 800.0f);
		
		// Counts the columns where the player's value meets or exceeds the target. It ranges from
		// 0 to 6.
		int xpass = 0;
		
		//pok8
		if(Integer.parseInt(my1) >= Integer.parseInt(ta1))
		{
			xpass++;
			// Each branch sets its texture on every call, so a column that passed on an earlier
			// call is reset to fail if it no longer meets its target.
			onpok8.setWithTexture(GameData.LoadTextureImage("eventpass.png"), 500.0f);
		}
		else
		{
			onpok8.setWithTexture(GameData.LoadTextureImage("eventnotpass.png"), 500.0f);
		}
		
		//pok9
		if(Integer.parseInt(my2) >= Integer.parseInt(ta2))
		{
			xpass++;
			onpok9.setWithTexture(GameData.LoadTextureImage("eventpass.png"), 500.0f);
		}
		else
		{
			onpok9.setWithTexture(GameData.LoadTextureImage("eventnotpass.png"), 500.0f);
		}
		
		//tong
		if(Integer.parseInt(my3) >= Integer.parseInt(ta3))
		{
			xpass++;
			ontong.setWithTexture(GameData.LoadTextureImage("eventpass.png"), 500.0f);
		}
		else
		{
			ontong.setWithTexture(GameData.LoadTextureImage("eventnotpass.png"), 500.0f);
		}
		
		//fush
		if(Integer.parseInt(my4) >= Integer.parseInt(ta4))
		{
			xpass++;
			onfush.setWithTexture(GameData.LoadTextureImage("eventpass.png"), 500.0f);
		}
		else
		{
			onfush.setWithTexture(GameData.LoadTextureImage("eventnotpass.png"), 500.0f);
		}
		
		//reang
		if(Integer.parseInt(my5) >= Integer.parseInt(ta5))
		{
			xpass++;
			onreang.setWithTexture(GameData.LoadTextureImage("eventpass.png"), 500.0f);
		}
		else
		{
			onreang.setWithTexture(GameData.LoadTextureImage("eventnotpass.png"), 500.0f);
		}
		
		//sern
		if(Integer.parseInt(my6) >= Integer.parseInt(ta6))
		{
			xpass++;
			onsern.setWithTexture(GameData.LoadTextureImage("eventpass.png"), 500.0f);
		}
		else
		{
			onsern.setWithTexture(GameData.LoadTextureImage("eventnotpass.png"), 500.0f);
		}
		
		
		//Join event
		if(xpass >= 6)
		{
			eventspepass.setWithTexture(GameData.LoadTextureImage("eventpass.png"), 300.0f);
			amountkey.setWithTexture(obj.LoadTextureFromText("Event Complete.","ChalkboardSE-Light",64.0f,Color.WHITE),200.0f);
		}
		else
		{
			eventspepass.setWithTexture(GameData.LoadTextureImage("eventnotpass.png"), 300.0f);
			amountkey.setWithTexture(obj.LoadTextureFromText("Event Fail.","ChalkboardSE-Light",64.0f,Color.WHITE),200.0f);
		}
		
	}
	
	@Override
	public void touchesBegan(Vector2 position, PointF location)
	{
		// The superclass handles the touch first; the close-button check runs after it.
		super.touchesBegan(position, location);
		
				// Sound player instance used for the click sound on close.
				SoundPlay sp = SoundPlay.getInstance();
				
		// Axis-aligned box centred on exite.position with inclusive edges. For example, a width of
		// 0.2 at x = 2.125 accepts x from 2.025 to 2.225.
		if(exite.position.x-(exite.width/2.0) <= position.x && exite.position.x+(exite.width/2.0) >= position.x && 
				exite.position.y+(exite.height/2.0) >= position.y && exite.position.y-(exite.height/2.0) <= position.y)
		{
			sp.PlaySound(sp.discard, 1.0f);
			// Only the callback runs here, and this scene does not remove itself; what happens on
			// close is up to whoever set the callback.
			this.callback.callbackCall();
		}
		
	}
	
}
