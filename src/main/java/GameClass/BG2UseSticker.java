/*
 * Sticker-use screen with a paged row of the player's stickers below and a paged grid of the
 * selected sticker's parts above. RenderImage resets the four child scenes and starts a thread
 * that fetches item data, then raises isLoader; the next update builds the rows on the update
 * thread and selects the first sticker. Selecting a sticker fills the detail grid, and tapping a
 * part or the close sprite fires callback. Horizontal drags in the lower or upper band page the
 * sticker row or the grid by animating its scene 3.15 per page, while update hides entries whose x
 * lies outside the view.
 */
package GameClass;

import EE.EEAnimation;
import EE.EEScene;
import EE.EESprite;

import Util.MyCallback;
import Util.MyCallback1P;
import Util.Vector2;
import Util.Vector4;

import android.graphics.PointF;
import android.util.Log;

public class BG2UseSticker extends EEScene {

	/**
	 * Drag anchors, where 0 means no drag in progress; upper pages the detail grid, lower pages
	 * the sticker row.
	 */
	double upperDragStartX;
	double lowerDragStartX;
	EESprite exite;
	EESprite background;
	/**
	 * poin and poin2 hold page dots, stics the sticker row and sticd the detail grid.
	 */
	EEScene poin;
	EEScene poin2;
	EEScene stics;
	EEScene sticd;
	public MyCallback callback;
	/**
	 * Written by the fetch thread and read and cleared by update; volatile so the update thread
	 * sees the write.
	 */
	volatile boolean isLoader;
	/**
	 * Page counters are zero or negative: pages_items is minus the last page index, and
	 * current_pages_items lies between it and 0; the _2 pair does the same for the detail grid.
	 */
	int pages_items;
	int pages_items_2;
	int current_pages_items;
	int current_pages_items_2;
	
	public BG2UseSticker()
	{
		isLoader= false;
		EESprite bgload = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"), 170.66);
		bgload.position = Vector2.Vector2Make(0, 0);
		scenes_shapes.add(bgload);
		
		background = new EESprite().initWithTexture(GameData.LoadTextureImage("bgusesticker.png"), 400);
		background.position = Vector2.Vector2Make(0, 0);
		scenes_shapes.add(background);

		poin = new EEScene().init();
		poin2 = new EEScene().init();
		stics = new EEScene().init();
		sticd = new EEScene().init();
		
		scenes_shapes.add(poin);
		scenes_shapes.add(poin2);
		scenes_shapes.add(stics);
		scenes_shapes.add(sticd);
		
		
		exite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"), 350);
		exite.position = Vector2.Vector2Make(1.56338, 1.425);
		scenes_shapes.add(exite);
	}
	@Override
	public BG2UseSticker init()
	{
		return this;
	}
	GameData obj = GameData.getInstance();
	
	@Override
	public void update(double delta) {
		super.update(delta);

		// Runs once after a fetch completes, so all scene changes happen here rather than on the
		// fetch thread.
		if(isLoader == true)
		{
			int stickerIndex = 0;
			boolean isFrist = true;
			// Only items whose itemtype is "stk" get a sticker; others are skipped and take no
			// index.
			if(obj.myInfo.items != null)
			{
				for (Object myitemx : obj.myInfo.items) 
				{
					MyItem myitem = (MyItem) myitemx;			
					if(myitem.itemtype.equals("stk"))
					{
						GetYouSticker sticker = new GetYouSticker().init();
						sticker.itemid = myitem.itemid;
						sticker.itemtimeinterval = myitem.itemtimeinterval;
						sticker.itemtype = myitem.itemtype;
						
						sticker.RenderImage();
							
						// Selecting a sticker rebuilds the detail grid from scratch for that item
						// id and returns its paging to page 0.
						sticker.callback = new MyCallback1P() {
							@Override
							public void callbackCall(String itemid) {
								// Removing then re-adding moves sticd to the end of scenes_shapes.
								scenes_shapes.remove(sticd);
								scenes_shapes.add(sticd);
								sticd.scenes_shapes.clear();
								current_pages_items_2 = 0;
								pages_items_2 = 0;
								sticd.scenePosition = Vector2.Vector2Make(0, 0.25);
								int slot = 0;
								int column = 0;
								int partIndex = 0;
								int subitem = 0;
								if(itemid != null)
								{
									// If several entries share the id the last one wins; with no
									// match subitem stays 0 and the grid stays empty.
									for (Object xitmx : itemsInfo.item) {
										Item xitm = (Item) xitmx;
										if(xitm.itemsid.equals(itemid))
										{
											subitem = xitm.itemsubvolumn;
										}
									}
									for(int i=1;i<=subitem;i++)
									{
										GetYouStickerDetail part = new GetYouStickerDetail().init();
										// Part ids are numbered from 1, such as id.1 and id.2.
										part.itemsubid = String.format("%s.%d",itemid,partIndex+1);
										part.RenderImage();
										part.callback = new MyCallback1P() {
											@Override
											public void callbackCall(String itemid) {
												// A tapped part fires the screen's own callback, the
												// same one the close sprite fires.
												BG2UseSticker.this.callback.callbackCall();
											}
										};
										
										// Column cycles 0..2, row is 0 or 1 (slot / 3)
										// and page is partIndex / 6. For the 8th part (partIndex = 7):
										// column 1, row 0, page 1, giving x = -1.05 + 1.05 + 3.15
										// = 3.15 and y = 0.62.
										if(column>2)
											column = 0;
										int row = slot / 3;
										int page = partIndex / 6;
										pages_items_2 = -page;
										part.scenePosition = Vector2.Vector2Make(-1.05-(-1.05*column)-(-3.15*page), 0.62+-0.7*row);
										sticd.scenes_shapes.add(part);
										
										// slot runs 0 to 5, so parts fill two rows of three on
										// each page.
										if(slot==5)
											slot=0;
										else
											slot++;
										column++;
										partIndex ++;
									}
								}

								poin2.scenes_shapes.clear();
								poin2.scenePosition = Vector2.Vector2Make(0, -0.23);
								// The loop is inclusive, giving 1 - pages_items_2 dots spaced 0.15
								// apart; the dot at index -current_pages_items_2 gets poin2.png.
								for(int i=0;i<=-pages_items_2;i++)
								{
									if(i==-current_pages_items_2)
									{
										EESprite x = new EESprite().initWithTexture(GameData.LoadTextureImage("poin2.png"), 600);
										x.position = Vector2.Vector2Make(0.15*i, 0.0);
										poin2.scenes_shapes.add(x);
									}
									else
									{
										EESprite x = new EESprite().initWithTexture(GameData.LoadTextureImage("poin1.png"), 600);
										x.position = Vector2.Vector2Make(0.15*i, 0.0);
										poin2.scenes_shapes.add(x);
									}
								}
								
								
								if(!scenes_shapes.contains(poin2))
									scenes_shapes.add(poin2);
							}
						};
						
						// Five stickers per page, 0.6 apart: index 7 sits at x = -1.2 + 4.2 = 3.0
						// on page 1, leaving pages_items at -1.
						int stickerPage = stickerIndex / 5;
						pages_items = -stickerPage;
						
						sticker.scenePosition = Vector2.Vector2Make(-1.2-(-0.6*stickerIndex), 0);
						stics.scenes_shapes.add(sticker);
						
						// The first sticker is selected at once so the grid shows its parts
						// without a tap.
						if(isFrist)
						{
							sticker.callback.callbackCall(sticker.itemid);
							isFrist = false;
						}
						stickerIndex++;
					}
				}
			}			
			// Page dots for the sticker row, built the same way as the grid's dots.
			poin.scenes_shapes.clear();
			poin.scenePosition = Vector2.Vector2Make(0, -1.15);
			for(int i=0;i<=-pages_items;i++)
			{
				if(i==-current_pages_items)
				{
					EESprite x = new EESprite().initWithTexture(GameData.LoadTextureImage("poin2.png"), 600);
					x.position = Vector2.Vector2Make(0.15*i, 0.0);
					poin.scenes_shapes.add(x);
				}
				else
				{
					EESprite x = new EESprite().initWithTexture(GameData.LoadTextureImage("poin1.png"), 600);
					x.position = Vector2.Vector2Make(0.15*i, 0.0);
					poin.scenes_shapes.add(x);
				}
			}

			if(!scenes_shapes.contains(poin))
				scenes_shapes.add(poin);
			// Cleared only after building, so the build runs once per fetch.
			isLoader = false;
		}
		// Each frame, stickers whose positionOriginalDraw x lies within ±1.5 are shown and the
		// rest hidden; grid parts use ±1.25, so pages scrolled off to the side disappear.
		for (Object ob : stics.scenes_shapes) 
		{
			if(GetYouSticker.class.isInstance(ob))
			{
				if((((GetYouSticker)ob).positionOriginalDraw.x >= -1.5)&&(((GetYouSticker)ob).positionOriginalDraw.x <= 1.5))
				{
					((GetYouSticker)ob).visible = true;
				}
				else
				{
					((GetYouSticker)ob).visible = false;
				}
			}
		}
		for (Object ob : sticd.scenes_shapes) 
		{
			if(GetYouStickerDetail.class.isInstance(ob))
			{
				if((((GetYouStickerDetail)ob).positionOriginalDraw.x >= -1.25)&&(((GetYouStickerDetail)ob).positionOriginalDraw.x <= 1.25))
				{
					((GetYouStickerDetail)ob).visible = true;
				}
				else
				{
					((GetYouStickerDetail)ob).visible = false;
				}
			}
			Log.d("asdasd", String.format("aaaa:%s",String.valueOf(((GetYouStickerDetail)ob).visible)));
		}
	}

	/**
	 * Replaced by the fetch thread in RenderImage before isLoader is raised.
	 */
	ItemsInfo itemsInfo = new ItemsInfo(); 
	GetYouSticker usticker;
	GetYouStickerDetail ustickerdetail;
	String tabactive;
	double move_dif_y;
	Vector4 vec_friend;
	/**
	 * The sticker row and grid are built later by update once isLoader turns true; if the fetch
	 * throws, isLoader stays false and nothing is built.
	 */
	public void RenderImage() {
		final Thread thread = new Thread(new Runnable(){
		    @Override
		    public void run() {
		        try {
		    		itemsInfo = new ItemsInfo();
		    		// The host comes from obj.server_playerinfo; getData fills itemsInfo before
		    		// the flag is set.
		    		itemsInfo.getData(String.format("http://%s/ServerPublic.asmx/GetItemData",obj.server_playerinfo), "");
		    		
		    		
					isLoader = true;
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
		    }
		});
		thread.start();		
		poin.scenes_shapes.clear();
		poin2.scenes_shapes.clear();
		stics.scenes_shapes.clear();
		sticd.scenes_shapes.clear();

		current_pages_items = 0;
		pages_items = 0;
		current_pages_items_2 = 0;
		pages_items_2 = 0;
		
		poin.scenePosition = Vector2.Vector2Make(0, 0);
		poin2.scenePosition = Vector2.Vector2Make(0, 0);
		stics.scenePosition = Vector2.Vector2Make(0, -0.7);
		sticd.scenePosition = Vector2.Vector2Make(0, 0.25);
	}

	@Override
	public void touchesBegan(Vector2 position, PointF location) {
		super.touchesBegan(position, location);

		obj.isClicked = true;
		SoundPlay sp = SoundPlay.getInstance();
		
		// Hit test against the close sprite's box, centred on its position with half its width and
		// height on each side.
		if ((exite.position.x - exite.width/2 <= position.x)&&
				(exite.position.x + exite.width/2 >= position.x)&&
				(exite.position.y + exite.height/2 >= position.y)&&
				(exite.position.y - exite.height/2 <= position.y)) 
		{
			sp.PlaySound(sp.discard, 1);
			callback.callbackCall();
		}

		
		// Both anchors reset on every touch, and at most one is set below, chosen by where the
		// touch lands.
		lowerDragStartX = 0;
		upperDragStartX = 0;
		// Upper band is within the background's width from y = -0.4 to its top edge; the lower
		// band runs from y = -1.225 to -0.4.
		if ((background.position.x - background.width/2 <= position.x)&&
			(background.position.x + background.width/2 >= position.x)&&
			(background.position.y + background.height/2 >= position.y)&&
			(-0.4 <= position.y)) 
		{
			upperDragStartX = position.x;
		}
		else if((background.position.x - background.width/2 <= position.x)&&
				(background.position.x + background.width/2 >= position.x)&&
				(-0.4 >= position.y)&&
				(-1.225 <= position.y)) 
		{
			lowerDragStartX = position.x;
		}
		else
		{
			lowerDragStartX = 0;
			upperDragStartX = 0;
		}
		
	}

	@Override
	public void touchesMoved(Vector2 position, PointF location) {
		super.touchesMoved(position, location);

		// A swipe counts once the finger moves more than 0.3 from the anchor; the anchor is then
		// zeroed, so one drag turns at most one page.
		if(lowerDragStartX != 0)
		{
			if(position.x-lowerDragStartX>0.3)
			{
				lowerDragStartX = 0;
				// Swiping right moves toward page 0 and stops there; swiping left moves toward
				// pages_items.
				current_pages_items++;
				
				if(current_pages_items>0)
					current_pages_items = 0;

				int indo = 0;
				// Every child of poin is cast to EESprite; dot i is highlighted when i equals
				// -current_pages_items.
				for (Object o : poin.scenes_shapes) 
				{
					EESprite x = (EESprite)o;

					if(indo==-current_pages_items)
					{
						x.setWithTexture(GameData.LoadTextureImage("poin2.png"), 600);
					}
					else
					{
						x.setWithTexture(GameData.LoadTextureImage("poin1.png"), 600);
					}
					indo++;
				}
			  	// The delta is target minus current position, and older animations are cleared
			  	// first, so a second quick swipe retargets from wherever the row is; page -2
			  	// targets x = -6.3, y = -0.7.
			  	EEAnimation moveRightAnimation= new EEAnimation().init();
			  	moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(3.15*(current_pages_items), -0.7), stics.scenePosition);
			  	moveRightAnimation.duration = 0.5;
	        	stics.animations.clear();
				stics.animations.add(moveRightAnimation);
			}else
			if(lowerDragStartX-position.x>0.3)
			{
				lowerDragStartX = 0;
				current_pages_items--;
				
				if(current_pages_items<pages_items)
					current_pages_items = pages_items;

				int indo = 0;
				for (Object o : poin.scenes_shapes) 
				{
					EESprite x = (EESprite)o;

					if(indo==-current_pages_items)
					{
						x.setWithTexture(GameData.LoadTextureImage("poin2.png"), 600);
					}
					else
					{
						x.setWithTexture(GameData.LoadTextureImage("poin1.png"), 600);
					}
					indo++;
				}
			  	EEAnimation moveRightAnimation= new EEAnimation().init();
			  	moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(3.15*(current_pages_items), -0.7), stics.scenePosition);
			  	moveRightAnimation.duration = 0.5;
	        	stics.animations.clear();
				stics.animations.add(moveRightAnimation);
			}
		}
		// The same paging applied to the detail grid, with dots in poin2 and y held at 0.25.
		if(upperDragStartX != 0)
		{
			if(position.x-upperDragStartX>0.3)
			{
				upperDragStartX = 0;
				current_pages_items_2++;
				if(current_pages_items_2>0)
					current_pages_items_2 = 0;
				int indo = 0;
				for (Object o : poin2.scenes_shapes) 
				{
					EESprite x = (EESprite)o;

					if(indo==-current_pages_items_2)
					{
						x.setWithTexture(GameData.LoadTextureImage("poin2.png"), 600);
					}
					else
					{
						x.setWithTexture(GameData.LoadTextureImage("poin1.png"), 600);
					}
					indo++;
				}
			  	EEAnimation moveRightAnimation= new EEAnimation().init();
			  	moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(3.15*(current_pages_items_2), 0.25), sticd.scenePosition);
			  	moveRightAnimation.duration = 0.5;
				sticd.animations.clear();
				sticd.animations.add(moveRightAnimation);
			}else
			if(upperDragStartX-position.x>0.3)
			{
				upperDragStartX = 0;
				current_pages_items_2--;
				
				if(current_pages_items_2<pages_items_2)
					current_pages_items_2 = pages_items_2;

				int indo = 0;
				for (Object o : poin2.scenes_shapes) 
				{
					EESprite x = (EESprite)o;

					if(indo==-current_pages_items_2)
					{
						x.setWithTexture(GameData.LoadTextureImage("poin2.png"), 600);
					}
					else
					{
						x.setWithTexture(GameData.LoadTextureImage("poin1.png"), 600);
					}
					indo++;
				}
			  	EEAnimation moveRightAnimation= new EEAnimation().init();
			  	moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(3.15*(current_pages_items_2), 0.25), sticd.scenePosition);
			  	moveRightAnimation.duration = 0.5;
				sticd.animations.clear();
				sticd.animations.add(moveRightAnimation);
			}
		}
	}
}
