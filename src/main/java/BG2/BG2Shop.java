/*
 * Builds and runs an in-game shop screen: a background, three stacked tab scenes (items, stickers,
 * owned items), a close button and a detail layer that item and sticker cards open on top. init
 * assembles the fixed sprites. RenderImage lays out the owned-item grid and starts a background
 * thread that fetches shop data. update, on the scene's own loop, turns that data into the sticker
 * grid once the volatile isLoader flag is raised. Touches switch tabs by moving a tab to the end
 * of tabScene's children, and horizontal drags page either grid six cards at a time, with a row of
 * dots marking the current page.
 */
package BG2;

import EE.EEAnimation;
import EE.EEScene;
import EE.EESprite;

import GameClass.GameData;
import GameClass.Item;
import GameClass.ItemDetail;
import GameClass.ItemsInfo;
import GameClass.MyItem;
import GameClass.SellItems;
import GameClass.ShowMyItem;
import GameClass.SoundPlay;
import GameClass.StickerDetail;

import Util.MyCallback;
import Util.MyCallback1P;
import Util.Vector2;
import Util.Vector4;

import android.graphics.PointF;
import android.util.Log;
import java.util.List;

public class BG2Shop extends EEScene {
	/**
	 * Builds the static scene tree only; the owned-item and sticker grids stay empty until
	 * RenderImage runs. Returns this so it can be chained after the constructor.
	 */
	@Override
	public BG2Shop init(){
		gameData = GameData.getInstance();
		activeTab = "my";
		isLoader = false;
		
		EESprite loading_bg;
		loading_bg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"),170.66);
		loading_bg.position = Vector2.Vector2Make(0,0);
		this.scenes_shapes.add(loading_bg);
		
		
		EESprite  shopBackground = new EESprite().initWithTexture(GameData.LoadTextureImage("shopbg.png"), 400.0);
		shopBackground.position = Vector2.Vector2Make(0, 0);
		this.scenes_shapes.add(shopBackground);
		
		
		// pageDots and pageDots2 are not attached here; RenderImage and update add them to myTab
		// and stkTab the first time they fill them.
		pageDots = new EEScene().init();
		pageDots2 = new EEScene().init();
		myItemsScene = new EEScene().init();
		sellItemsScene = new EEScene().init();
		tabScene = new EEScene().init();
		scenes_shapes.add(tabScene);
		tabScene.isTouchesAll = false;
		
		itemTab = new EEScene().init();
		tabScene.scenes_shapes.add(itemTab);
		
		stkTab = new EEScene().init();
		tabScene.scenes_shapes.add(stkTab);
		
		myTab = new EEScene().init();
		tabScene.scenes_shapes.add(myTab);
		
		// detailTab is kept out of tabScene until a card opens it and is removed again on close,
		// so it is in the tree only while a detail view is shown.
		detailTab = new EEScene().init();
		
		
		
		
		itemTabSprite = new EESprite().initWithTexture(GameData.LoadTextureImage("shopitem.png"), 400.0);
		itemTabSprite.position = Vector2.Vector2Make(0, 0);
		itemTab.scenes_shapes.add(itemTabSprite);
		
		stkTabSprite = new EESprite().initWithTexture(GameData.LoadTextureImage("shopstk.png"), 400.0);
		stkTabSprite.position = Vector2.Vector2Make(0, 0);
		stkTab.scenes_shapes.add(stkTabSprite);
		
		// The sticker grid lives inside stkTab, so it is current only while that tab is the last
		// child of tabScene.
		stkTab.scenes_shapes.add(sellItemsScene);
		
		myTabSprite = new EESprite().initWithTexture(GameData.LoadTextureImage("shopmy.png"), 400.0);
		myTabSprite.position = Vector2.Vector2Make(0, 0);
		myTab.scenes_shapes.add(myTabSprite);
		myTab.scenes_shapes.add(myItemsScene);
		
		//Sell
		
		sellItem3 = new SellItems().init();
		// One fixed sell card for item i003 sits on the items tab; unlike the sticker tab, that
		// tab has no fetched grid.
		sellItem3.itemid = "i003";
		sellItem3.itemtype = "item";
		sellItem3.scenePosition = Vector2.Vector2Make(-0.53, 0.82);
		sellItem3.visible = true;
		sellItem3.RenderImage();
		itemTab.scenes_shapes.add(sellItem3);
		sellItem3.callback = new MyCallback1P()  {
			@Override
			public void callbackCall(String itemid) {
				// Remove-then-add moves detailTab to the end of tabScene's children, adding it if
				// absent, so the detail sits after whichever tab is current; clearing drops any
				// earlier detail card.
				tabScene.scenes_shapes.remove(detailTab);
				tabScene.scenes_shapes.add(detailTab);
				detailTab.scenes_shapes.clear();
				
				ItemDetail itemD = new ItemDetail().init();
				itemD.itemID = itemid;
				itemD.scenePosition = Vector2.Vector2Make(0.52, 0.2);
				itemD.RenderImage();
				detailTab.scenes_shapes.add(itemD);
				itemD.callback = new MyCallback() {
					@Override
					public void callbackCall() {
						// Closing the detail removes the layer and rebuilds the grids through
						// RenderImage, which also starts a fresh fetch of shop data.
						detailTab.scenes_shapes.clear();
						tabScene.scenes_shapes.remove(detailTab);
						RenderImage();
					}
				};
			}
		};
		
		closeSprite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"), 350.0);
		closeSprite.position = Vector2.Vector2Make(2.15, 1.55);
		this.scenes_shapes.add(closeSprite);
		
		return this;
	}
	
	/**
	 * Rebuilds the owned-item grid from gameData.myInfo.items and resets both grids to their first
	 * page, then refetches shop data on a new thread. The sticker grid is emptied here and
	 * refilled later by update.
	 */
	public void RenderImage(){
		myItemsScene.scenes_shapes.clear();
		sellItemsScene.scenes_shapes.clear();
		
		currentPageItems = 0;
		pageItems = 0;
		
		currentPageItems2 = 0;
		pageItems2 = 0;
		
		// (0.52, 0.2) is the page-0 resting position; paging slides the grid to x = 0.52 + 3.15 *
		// currentPageItems.
		myItemsScene.scenePosition = Vector2.Vector2Make(0.52, 0.2);
		sellItemsScene.scenePosition = Vector2.Vector2Make(0.52, 0.2);
		int x,y,i;
		x=0;
		y=0;
		i=0;
		
		if(gameData.myInfo.items != null){
			for (Object myitemObject : gameData.myInfo.items) {
				MyItem myitem = (MyItem) myitemObject;
				ShowMyItem showItem;
				showItem = new ShowMyItem().init();
				showItem.itemid =  myitem.itemid;
				showItem.itemvolumn = myitem.itemvolumn;
				showItem.itemtimeinterval = myitem.itemtimeinterval;
				showItem.itemtype = myitem.itemtype;
				showItem.RenderImage();
				// x cycles through columns 0..2 and y counts 0..5 within a page, so r = y/3 picks
				// row 0 or 1 and p = i/6 picks the page. For i = 6, x = 0, r = 0 and p = 1, giving
				// (-1.05 + 3.15, 0.62) = (2.1, 0.62), the top-left slot of the second page.
				if(x>2){
					x=0;
				}
				int r = y/3;
				int p = i/6;
				// pageItems ends as minus the last page index: 7 items give p = 1 and pageItems =
				// -1; with no items it stays 0.
				pageItems = -p;
				showItem.scenePosition = Vector2.Vector2Make(-1.05 - (-1.05*x) - (-3.15*p), 0.62 - (1.14*r));
				myItemsScene.scenes_shapes.add(showItem);
				if(y==5){
					y=0;
				}else{
					y++;
				}
				x++;
				i++;
			}
			
		}
		
		pageDots.scenes_shapes.clear();
		pageDots.scenePosition = Vector2.Vector2Make(0.5, -1.275);
		// One dot per page, from 0 to -pageItems inclusive, spaced 0.15 apart; the dot at index
		// -currentPageItems gets poin2. An empty list still draws a single dot.
		for(i=0;i<=-pageItems;i++){
			EESprite pd;
			if(i==-currentPageItems){
				pd = new EESprite().initWithTexture(GameData.LoadTextureImage("poin2.png"), 600);
			}else{
				pd = new EESprite().initWithTexture(GameData.LoadTextureImage("poin1.png"), 600);
			}
			pd.position = Vector2.Vector2Make(i*0.15, 0);
			pageDots.scenes_shapes.add(pd);
		}
		
		// The contains check keeps repeated RenderImage calls from attaching pageDots twice.
		if(!myTab.scenes_shapes.contains(pageDots)){
			myTab.scenes_shapes.add(pageDots);
		}
		
		
		
		// The fetch runs off the scene thread, and its results reach update only through itemsInfo
		// and isLoader. If anything in the try block throws, isLoader stays false and the sticker
		// grid stays empty.
		Thread thread = new Thread(new Runnable() {
		     @Override
		     public void run() {
		          try {
		        	  		
		        	  		itemsInfo = new ItemsInfo();
		        	  		itemsInfo.getData(String.format("http://%s/ServerPublic.asmx/GetItemData",gameData.server_playerinfo),"");		        	  		
		        	  		// Set after itemsInfo is assigned; because isLoader is volatile,
		        	  		// update sees the filled itemsInfo once it reads true.
		        	  		isLoader = true;
		          } catch (Exception e) {
		        	  e.printStackTrace();
		          }
		           
		     }
		});
		thread.start();
		
	}
	
	
	
	
	
	

	
	/**
	 * Swipe start x for the owned-item grid (touchStartX) and the sticker grid (touchStartX2); 0
	 * means no swipe is armed.
	 */
	double touchStartX,touchStartX2;
	double moveDiffY;
	
 	/**
 	 * Handles the close button and the three tab buttons, then arms a swipe on whichever grid's
 	 * tab is current. Each sprite hit test uses an axis-aligned box centred on the sprite's
 	 * position.
 	 */
 	@Override
 	public void touchesBegan(Vector2 touchPos,PointF touchPointF)
	{
	    super.touchesBegan(touchPos,touchPointF);
	    
	    gameData.isClicked = true;
	    
	    SoundPlay sp = SoundPlay.getInstance();
	    if ((closeSprite.position.x - closeSprite.width/2 <= touchPos.x)&& (closeSprite.position.x + closeSprite.width/2 >= touchPos.x)&&(closeSprite.position.y + closeSprite.height/2 >= touchPos.y) && (closeSprite.position.y - closeSprite.height/2 <= touchPos.y) ) {
	    	
	    	sp.PlaySound(sp.discard, 1);
	    	detailTab.scenes_shapes.clear();
	    	tabScene.scenes_shapes.remove(detailTab);
	    	// callback is the public field set by the owner and must be non-null before the close
	    	// button can be pressed.
	    	callback.callbackCall();
	    	
	    }
	    else if(((-2.2 <= touchPos.x)&& (-1.2 >= touchPos.x)&&(1.45 >= touchPos.y) && (0.6 <= touchPos.y))){
	    	sp.PlaySound(sp.discard, 1);
	    	// Moving a tab to the end of tabScene is what makes it current, and the swipe check
	    	// below reads the same order.
	    	tabScene.scenes_shapes.remove(myTab);
	    	tabScene.scenes_shapes.add(myTab);
	    	detailTab.scenes_shapes.clear();
	    	activeTab = "my";
	    	
	    }
	    else if(((-2.2 <= touchPos.x)&& (-1.2 >= touchPos.x)&&(0.5 >= touchPos.y) && (-0.5 <= touchPos.y))){
	    	sp.PlaySound(sp.discard, 1);
	    	tabScene.scenes_shapes.remove(stkTab);
	    	tabScene.scenes_shapes.add(stkTab);
	    	detailTab.scenes_shapes.clear();
	    	activeTab = "stk";
	    }
	    else if(((-2.2 <= touchPos.x)&& (-1.2 >= touchPos.x)&&(-0.6 >= touchPos.y) && (-1.5 <= touchPos.y))){
	    	sp.PlaySound(sp.discard, 1);
	    	tabScene.scenes_shapes.remove(itemTab);
	    	tabScene.scenes_shapes.add(itemTab);
	    	detailTab.scenes_shapes.clear();
	    	activeTab = "";
	    }
	    
	    // myTabSprite's bounds serve as the swipe area whichever tab is showing. Only the tab at
	    // the last index gets its start x recorded, so a drag on the items tab arms nothing.
	    if ((myTabSprite.position.x - myTabSprite.width/2 <= touchPos.x)&& (myTabSprite.position.x + myTabSprite.width/2 >= touchPos.x)&&(myTabSprite.position.y + myTabSprite.height/2 >= touchPos.y) && (myTabSprite.position.y - myTabSprite.height/2 <= touchPos.y) ) {
	    	this.touchStartX = 0;
	    	this.touchStartX2 = 0;
	    	if(tabScene.scenes_shapes.indexOf(myTab) ==tabScene.scenes_shapes.size()-1){
		    	this.touchStartX = touchPos.x;
	    			    	}
	    	else if(tabScene.scenes_shapes.indexOf(stkTab) ==tabScene.scenes_shapes.size()-1){
		    	this.touchStartX2 = touchPos.x;
	    	}
	    	
	    }
	    else {
	    	this.touchStartX = 0;
	    	this.touchStartX2 = 0;
	    }
	    
	}
 	
 	
 	/**
 	 * Turns a horizontal drag of more than 0.3 units into one page step, then disarms the swipe so
 	 * one gesture moves at most one page. Dragging right steps toward page 0, dragging left toward
 	 * the last page.
 	 */
 	@Override
 	public void touchesMoved(Vector2 touchPos,PointF touchPointF)
	{
	    super.touchesMoved(touchPos, touchPointF);
	    
	    ///my
	    if(touchStartX != 0){
		    if(touchPos.x - touchStartX >0.3){
		    	touchStartX = 0;
		    	currentPageItems += 1;
		    	
		    	// currentPageItems stays in [pageItems, 0]: 0 is the first page and more negative
		    	// values are later pages.
		    	if(currentPageItems > 0){
		    		currentPageItems = 0;
		    	}
		    	
		    	int t = 0;
		    	for (Object ob : pageDots.scenes_shapes){
		    		// Every dot is re-textured; dot t is lit when t == -currentPageItems.
		    		if(t==-currentPageItems){
		    			((EESprite)ob).setWithTexture(GameData.LoadTextureImage("poin2.png"), 600);
		    		}else{
		    			((EESprite)ob).setWithTexture(GameData.LoadTextureImage("poin1.png"), 600);
		    		}
		    		t++;
		    	}
		        	
		    	// A slide is queued only when no animation is running, and its delta is target
		    	// minus current position. From page 0 to page 1 the target x is 0.52 - 3.15 =
		    	// -2.63, so the delta is (-3.15, 0), one grid page width.
		    	if (myItemsScene.animations.size() <= 0) {
		    		EEAnimation moveRightAnimation = new EEAnimation().init();
					moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.52 + (3.15 *currentPageItems), 0.2), myItemsScene.scenePosition);
					moveRightAnimation.duration = 0.5;
					myItemsScene.animations.clear();
					myItemsScene.animations.add(moveRightAnimation);
		    		
					
					
				}
		    }
		    else if(touchStartX - touchPos.x >0.3){
		    	touchStartX = 0;
		    	currentPageItems -= 1;
		
		    	if(currentPageItems < pageItems){
		    		currentPageItems = pageItems;
		    	}
		    	
		    	int t = 0;
		    	for (Object ob : pageDots.scenes_shapes){
		    		if(t==-currentPageItems){
		    			((EESprite)ob).setWithTexture(GameData.LoadTextureImage("poin2.png"), 600);
		    		}else{
		    			((EESprite)ob).setWithTexture(GameData.LoadTextureImage("poin1.png"), 600);
		    		}
		    		t++;
		    	}
		    	
		    	
		    	if (myItemsScene.animations.size() <= 0) {
		    		EEAnimation moveRightAnimation = new EEAnimation().init();
					moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.52 + (3.15 *currentPageItems), 0.2), myItemsScene.scenePosition);
					moveRightAnimation.duration = 0.5;
					myItemsScene.animations.clear();
					myItemsScene.animations.add(moveRightAnimation);
		    		
					
					
				}
		    }
	    }
	  //STICKER
	    if(touchStartX2 != 0){
	    	
		    if(touchPos.x - touchStartX2 >0.3){
		    	touchStartX2 = 0;
		    	currentPageItems2 += 1;
		    	
		    	if(currentPageItems2 > 0){
		    		currentPageItems2 = 0;
		    	}
		    	
		    	int t = 0;
		    	for (Object ob : pageDots2.scenes_shapes){
		    		if(t==-currentPageItems2){
		    			((EESprite)ob).setWithTexture(GameData.LoadTextureImage("poin2.png"), 600);
		    		}else{
		    			((EESprite)ob).setWithTexture(GameData.LoadTextureImage("poin1.png"), 600);
		    		}
		    		t++;
		    	}
		        	
		    	if (sellItemsScene.animations.size() <= 0) {
		    		EEAnimation moveRightAnimation = new EEAnimation().init();
					moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.52 + (3.15 *currentPageItems2), 0.2), sellItemsScene.scenePosition);
					moveRightAnimation.duration = 0.5;
					sellItemsScene.animations.clear();
					sellItemsScene.animations.add(moveRightAnimation);
		    		
					
					
				}
		    }
		    else if(touchStartX2 - touchPos.x >0.3){
		    	touchStartX2 = 0;
		    	currentPageItems2 -= 1;
		
		    	if(currentPageItems2 < pageItems2){
		    		currentPageItems2 = pageItems2;
		    	}
		    	
		    	int t = 0;
		    	for (Object ob : pageDots2.scenes_shapes){
		    		if(t==-currentPageItems2){
		    			((EESprite)ob).setWithTexture(GameData.LoadTextureImage("poin2.png"), 600);
		    		}else{
		    			((EESprite)ob).setWithTexture(GameData.LoadTextureImage("poin1.png"), 600);
		    		}
		    		t++;
		    	}
		    	
		    	
		    	if (sellItemsScene.animations.size() <= 0) {
		    		EEAnimation moveRightAnimation = new EEAnimation().init();
					moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.52 + (3.15 *currentPageItems2), 0.2), sellItemsScene.scenePosition);
					moveRightAnimation.duration = 0.5;
					sellItemsScene.animations.clear();
					sellItemsScene.animations.add(moveRightAnimation);
				}
		    }
	    }
	}
 	
	@Override
	public void touchesEnded(Vector2 touchPos,PointF touchPointF)
	{
	    super.touchesEnded(touchPos,touchPointF);
	    
	}
	
	/**
	 * Draws the scene tree with the GL context held in GameData.
	 */
	public void render(){
		super.render(gameData.gl10);
	}
	
	
	
	/**
	 * Each frame this advances the base scene, builds the sticker grid once per finished fetch,
	 * and sets each grid card's visibility from its drawn position.
	 */
	@Override
	public void update(double delta){
		super.update(delta);
		
		if(isLoader){
			int x,y,i;
			x=0;
			y=0;
			i=0;
			
			// Only items typed "stk" become cards; other items do not advance x, y or i, so the
			// stickers pack without gaps.
			if(itemsInfo.item != null){
				Log.d("asd", String.format("asdasdas:%d", itemsInfo.item.size()));
				for (Item sysitem : (List<Item>) itemsInfo.item) {
					Log.d("asd", String.format("asdasdas:%s", sysitem.itemtype));
					if(sysitem.itemtype.equals("stk")){
						
						SellItems sellItem;
						sellItem = new SellItems().init();
						sellItem.itemid = sysitem.itemsid;
						sellItem.itemtype = sysitem.itemtype;
						sellItem.expire = sysitem.itemexpireday;
						sellItem.pricechip = sysitem.pricechip;
						sellItem.pricegold = sysitem.pricegold;
						sellItem.itemsubvolumn = sysitem.itemsubvolumn;
						sellItem.RenderImage();
						// The callback captures this loop's sysitem so the StickerDetail gets its
						// sub-volume.
						sellItem.callback = new MyCallback1P()  {
							@Override
							public void callbackCall(String itemid) {
								detailTab.scenes_shapes.clear();
								tabScene.scenes_shapes.remove(detailTab);
								// Any open detail is dropped first. The if branch opens a
								// StickerDetail at the origin on the detail layer; the else branch
								// makes the owned tab current and runs RenderImage, which rebuilds
								// the grids and starts another fetch.
								if(itemid !="-"){
									tabScene.scenes_shapes.add(detailTab);
									
									StickerDetail Stic = new StickerDetail().init();
									Stic.itemID = itemid;
									Stic.subitem = sysitem.itemsubvolumn;
									Stic.scenePosition = Vector2.Vector2Make(0,0);
									Stic.RenderImage();
									detailTab.scenes_shapes.add(Stic);
									Stic.callback = new MyCallback() {
										@Override
										public void callbackCall() {
											detailTab.scenes_shapes.clear();
											tabScene.scenes_shapes.remove(detailTab);
										}
									};
								}
								else{
									tabScene.scenes_shapes.remove(myTab);
									tabScene.scenes_shapes.add(myTab);
									
									RenderImage();
									
								}
							}
						};
						
						// The same six-cards-per-page layout and negative page tracking that
						// RenderImage uses, kept here in pageItems2.
						if(x>2){
							x=0;
						}
						int r = y/3;
						int p = i/6;
						pageItems2 = -p;
						sellItem.scenePosition = Vector2.Vector2Make(-1.05 - (-1.05*x) - (-3.15*p), 0.62 - (1.14*r));
						sellItemsScene.scenes_shapes.add(sellItem);
						if(y==5){
							y=0;
						}else{
							y++;
						}
						x++;
						i++;
					}
					
					
				}
				
			}
			
			pageDots2.scenes_shapes.clear();
			pageDots2.scenePosition = Vector2.Vector2Make(0.5, -1.275);
			for(i=0;i<=-pageItems2;i++){
				EESprite pd;
				if(i==-currentPageItems2){
					pd = new EESprite().initWithTexture(GameData.LoadTextureImage("poin2.png"), 600);
				}else{
					pd = new EESprite().initWithTexture(GameData.LoadTextureImage("poin1.png"), 600);
				}
				pd.position = Vector2.Vector2Make(i*0.15, 0);
				pageDots2.scenes_shapes.add(pd);
			}
			
			if(!stkTab.scenes_shapes.contains(pageDots2)){
				stkTab.scenes_shapes.add(pageDots2);
			}
			// Cleared so the grid is built only once per fetch; the next RenderImage fetch raises
			// it again.
			isLoader = false;	
		}
		
		
		// A card is shown only while positionOriginalDraw.x lies within -0.75..2 and hidden
		// otherwise; cards stay in the grid scene either way.
		for (Object ob : myItemsScene.scenes_shapes){
			   if (ShowMyItem.class.isInstance(ob)){
				   if(((ShowMyItem) ob).positionOriginalDraw.x >= -0.75 && ((ShowMyItem) ob).positionOriginalDraw.x <= 2){
					   ((ShowMyItem) ob).visible = true;
				   }else{
					   ((ShowMyItem) ob).visible = false;
				   }
			   }
		   }
		for (Object ob : sellItemsScene.scenes_shapes){
			   if (SellItems.class.isInstance(ob)){
				   if(((SellItems) ob).positionOriginalDraw.x >= -0.75 && ((SellItems) ob).positionOriginalDraw.x <= 2){
					   ((SellItems) ob).visible = true;
				   }else{
					   ((SellItems) ob).visible = false;
				   }
			   }
		   }
	}
	
	
	EESprite itemTabSprite,stkTabSprite,myTabSprite,b4,b5;
	EESprite closeSprite;
	SellItems sellItem1,sellItem2,sellItem3,sellItem4,sellItem5;
	/**
	 * Assigned by the fetch thread; update reads it only after isLoader is true.
	 */
	ItemsInfo itemsInfo;
	String activeTab;
	
	Vector4 friendVector;
	
	EEScene tabScene,itemTab,stkTab,myTab,myItemsScene,sellItemsScene,detailTab;
	
	
	/**
	 * pageItems and pageItems2 hold minus the last page index of each grid, and currentPageItems
	 * and currentPageItems2 hold the current page as zero or a negative number.
	 */
	int pageItems,pageItems2;
	int currentPageItems,currentPageItems2;
	EEScene pageDots,pageDots2;
	
	public MyCallback callback;
	
	GameData gameData;
	/**
	 * Set by the fetch thread and cleared by update; volatile so the write is visible across
	 * threads.
	 */
	volatile boolean isLoader;
}
