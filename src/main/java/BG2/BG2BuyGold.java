/*
 * A store scene that draws a background, a gold-pack panel, five identical buy buttons in one
 * column and a close button, then maps each touch to one of them. A touch inside a buy button's
 * box starts that pack's purchase through the Run activity held in GameData's context and sets
 * isBuyProcess, which blocks further buy touches while it stays true. Buy and close touches both
 * end by invoking callback so the owner can react.
 */
package BG2;

import EE.EEScene;
import EE.EESprite;

import GameClass.GameData;
import GameClass.SoundPlay;

import Util.MyCallback;
import Util.Vector2;
import Util.httpsData;

import android.graphics.PointF;

import com.quavezo.pokdenghero.Run;

public class BG2BuyGold extends EEScene {

	/**
	 * Kept as fields because touchesBegan hit-tests against each sprite's position, width and
	 * height.
	 */
	EESprite goldPack099Button, goldPack499Button, goldPack2499Button, goldPack4999Button, goldPack9999Button, exite;
	GameData obj;
	httpsData getdata;
	public MyCallback callback;
	/**
	 * Only init sets this false in this class, so once a buy starts, buy touches stay ignored
	 * until init runs again or the owner clears the public field.
	 */
	public boolean isBuyProcess;
	@Override
	public BG2BuyGold init() {
		obj=GameData.getInstance();
		isBuyProcess=false;
		EESprite spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"),170.66f);
		spritebg.position=Vector2.Vector2Make(0, 0);
		
	    scenes_shapes.add(spritebg);
	    EESprite sprite = new EESprite().initWithTexture(GameData.LoadTextureImage("buygold.png"),500.0);
	    sprite.position=Vector2.Vector2Make(0, 0);
	    
	    scenes_shapes.add(sprite);
	    goldPack099Button=new EESprite().initWithTexture(GameData.LoadTextureImage("buy.png"),300.0);
	    // The buy buttons share x 1.093 and step down in y by roughly 0.44 each: 0.71, 0.27,
	    // -0.1625, -0.61, -1.05.
	    goldPack099Button.position=Vector2.Vector2Make(1.093, 0.71);
	    
	    scenes_shapes.add(goldPack099Button);
	    goldPack499Button=new EESprite().initWithTexture(GameData.LoadTextureImage("buy.png"),300.0);
	    goldPack499Button.position=Vector2.Vector2Make(1.093, 0.27);
	    
	    scenes_shapes.add(goldPack499Button);
	    goldPack2499Button=new EESprite().initWithTexture(GameData.LoadTextureImage("buy.png"),300.0);
	    goldPack2499Button.position=Vector2.Vector2Make(1.093, -0.1625);
	    
	    scenes_shapes.add(goldPack2499Button);
	    goldPack4999Button=new EESprite().initWithTexture(GameData.LoadTextureImage("buy.png"),300.0);
	    goldPack4999Button.position=Vector2.Vector2Make(1.093, -0.61);
	    
	    scenes_shapes.add(goldPack4999Button);
	    goldPack9999Button=new EESprite().initWithTexture(GameData.LoadTextureImage("buy.png"),300.0);
	    goldPack9999Button.position=Vector2.Vector2Make(1.093, -1.05);

	    scenes_shapes.add(goldPack9999Button);
	    exite=new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"),350.0);
	    exite.position=Vector2.Vector2Make(1.330986, 1.3875);
	    scenes_shapes.add(exite);
	    return this;
	}
	@Override
	public void touchesBegan(Vector2 position, PointF location) {
		super.touchesBegan(position, location);
		// Set on every touch, including touches that hit no button.
		obj.isClicked=true;
		SoundPlay sp=SoundPlay.getInstance();
		// Each test is an inclusive box centred on the sprite's position; with a width of 0.4,
		// this button would accept x from 0.893 to 1.293. The first matching branch wins, and
		// !isBuyProcess is part of each buy condition, so during a purchase a buy touch falls
		// through to the later branches.
		if(goldPack099Button.position.x-goldPack099Button.width/2<=position.x&&goldPack099Button.position.x+goldPack099Button.width/2>=position.x&&
				goldPack099Button.position.y+goldPack099Button.height/2>=position.y&&goldPack099Button.position.y-goldPack099Button.height/2<=position.y&&!isBuyProcess){
			
				sp.PlaySound(sp.click, 1);
				// Raised before BuyGold so a repeat touch cannot start a second purchase.
				isBuyProcess=true;
				((Run)obj.context).BuyGold("pokdeng.gold099");
				// Also covers an unset callback: the empty catch swallows the
				// NullPointerException, as it does any exception the callback throws.
				try{callback.callbackCall();}catch (Exception e) {}

		}else if(goldPack499Button.position.x-goldPack499Button.width/2<=position.x&&goldPack499Button.position.x+goldPack499Button.width/2>=position.x&&
				goldPack499Button.position.y+goldPack499Button.height/2>=position.y&&goldPack499Button.position.y-goldPack499Button.height/2<=position.y&&!isBuyProcess){
			
				sp.PlaySound(sp.click, 1);
				isBuyProcess=true;
				((Run)obj.context).BuyGold("pokdeng.gold499");
				try{callback.callbackCall();}catch (Exception e) {}

		}else if(goldPack2499Button.position.x-goldPack2499Button.width/2<=position.x&&goldPack2499Button.position.x+goldPack2499Button.width/2>=position.x&&
				goldPack2499Button.position.y+goldPack2499Button.height/2>=position.y&&goldPack2499Button.position.y-goldPack2499Button.height/2<=position.y&&!isBuyProcess){
			
				sp.PlaySound(sp.click, 1);
				isBuyProcess=true;
				((Run)obj.context).BuyGold("pokdeng.gold2499");
				try{callback.callbackCall();}catch (Exception e) {}

		}else if(goldPack4999Button.position.x-goldPack4999Button.width/2<=position.x&&goldPack4999Button.position.x+goldPack4999Button.width/2>=position.x&&
				goldPack4999Button.position.y+goldPack4999Button.height/2>=position.y&&goldPack4999Button.position.y-goldPack4999Button.height/2<=position.y&&!isBuyProcess){
		
				sp.PlaySound(sp.click, 1);
				isBuyProcess=true;
				((Run)obj.context).BuyGold("pokdeng.gold4999");
				try{callback.callbackCall();}catch (Exception e) {}

		}else if(goldPack9999Button.position.x-goldPack9999Button.width/2<=position.x&&goldPack9999Button.position.x+goldPack9999Button.width/2>=position.x&&
				goldPack9999Button.position.y+goldPack9999Button.height/2>=position.y&&goldPack9999Button.position.y-goldPack9999Button.height/2<=position.y&&!isBuyProcess){
		
				sp.PlaySound(sp.click, 1);
				isBuyProcess=true;
				((Run)obj.context).BuyGold("pokdeng.gold9999");
				try{callback.callbackCall();}catch (Exception e) {}
		}else if(exite.position.x-exite.width/2<=position.x&&exite.position.x + exite.width/2>=position.x&&
				exite.position.y+exite.height/2>=position.y&&exite.position.y-exite.height/2<=position.y){
		
				// No isBuyProcess check here, so close still works during a purchase and leaves
				// the flag unchanged.
				sp.PlaySound(sp.discard, 1);
				try{callback.callbackCall();}catch (Exception e) {}
		}
	}

}
