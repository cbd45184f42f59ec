/*
 * Shows one full-screen help image with a close button. The caller sets indexpage and calls
 * RanderImage to load that image into the page sprite, and a tap on close plays the discard sound
 * and runs the callback.
 */
package BG2;

import EE.EEScene;
import EE.EEShape;
import EE.EESprite;

import GameClass.GameData;
import GameClass.SoundPlay;

import Util.MyCallback;
import Util.Vector2;

import android.graphics.PointF;

import java.util.ArrayList;

public class BG2HelpInPlay extends EEScene
{
	public String indexpage;
    public EESprite page;
    EEShape next;
    EEShape pre;
    EEShape exite;
    public ArrayList<String> pages;
    public MyCallback callback;
    GameData obj;
    
    public BG2HelpInPlay()
    {
    	obj = GameData.getInstance();
        //bg
    	EESprite spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"), 170.66f);
        spritebg.position = Vector2.Vector2Make(0, 0);
        scenes_shapes.add(spritebg);
        
    	// Left without a texture until RanderImage runs.
    	page = new EESprite();
        page.position = Vector2.Vector2Make(0, 0);
        scenes_shapes.add(page);
        
        exite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"), 350);
        exite.position = Vector2.Vector2Make(2.100000f, 1.400000f);
        scenes_shapes.add(exite);
    }
    
    public void RanderImage()
    {
    	// indexpage must be set first, because it names the image to load at scale 300.
    	page.setWithTexture(GameData.LoadTextureImageOnce(indexpage), 300);
    }

    @Override
    public void touchesBegan(Vector2 position, PointF location)
    {
    	// Children get the touch before the close-button test.
    	super.touchesBegan(position, location);
    	obj.isClicked = true;
    	SoundPlay sp = SoundPlay.getInstance();
    	// The hit box is centred on exite.position and spans its width and height.
    	if ((exite.position.x - (exite.width / 2) <= position.x) && (exite.position.x + (exite.width / 2) >= position.x) && (exite.position.y + (exite.height / 2) >= position.y) && (exite.position.y - (exite.height / 2) <= position.y))
    	{
    		sp.PlaySound(sp.discard,1);
    		callback.callbackCall();
    	}
    	
    }
    
    @Override
    public void update(double dt)
    {
        super.update(dt);
    }
}
