/*
 * Shows an action card image that pops up and then spins away toward a player's seat. RenderImage
 * creates the sprite, plays a sound and sets step to 0. Each update then advances a step state
 * machine that queues one animation at a time. It waits until sprite1 has no running animations
 * before queuing the next one, and finishes at step -9999.
 */
package GameClass;

import EE.EEAnimation;
import EE.EEScene;
import EE.EESprite;

import Util.Vector2;

import android.graphics.Bitmap;
import android.util.Log;

public class PlayActionCard extends EEScene{
	public String player_id;
	public int step = -1;
	public boolean isBorned;
	public String actionName;
	public boolean isPlus;
	public String from_player_id;
	public String actionID;
	EESprite sprite1;
	public int sitposition;
	public PlayActionCard init(){
		step = -1;
		return this;
	}
	/**
	 * Converts an absolute seat into one counted from the local player's seat, which becomes 1.
	 * For example, with my_sitposition 3, seat 1 gives 1-3+1=-1, plus 4 = 3.
	 */
	public int GetSitPosition(int sit){
		GameData obj = GameData.getInstance();
		int x  = sit-obj.my_sitposition+1;
		if(x<=0) x = x+4;
		return x;
	}
	public void RenderImage(){
		Log.d("asdasd", "actioncard");
		GameData.getInstance();
		SoundPlay sp = SoundPlay.getInstance();
		
		step = 0;
		// When isPlus is false, the card loads actionName followed by "x.png", for example
		// Aom2x.png.
		String suffix;
		if(isPlus)
			suffix = ".png";
		else
			suffix = "x.png";
		
		
		
		
		sprite1 = new EESprite().initWithTexture(
				 GameData.LoadTextureImage(String.format("%s%s", actionName,suffix)), 300);
		sprite1.position = Vector2.Vector2Make(0f, 0f );
		this.scenes_shapes.add(sprite1);
		
		sp.PlaySound(sp.logo, 1.0f);
		
	}
	public void update(double t)
	{
		super.update(t);
		Vector2 targetPosition = Vector2.Vector2Make(0f, 0f);
		// Relative seat 1 targets (0,-2), seat 2 (-3,0), seat 3 (0,2) and seat 4 (3,0); any other
		// value keeps the centre.
		if(GetSitPosition(this.sitposition) == 1){
			targetPosition = Vector2.Vector2Make(0f, -2f);
		}else if(GetSitPosition(this.sitposition) == 2){
			targetPosition = Vector2.Vector2Make(-3f, 0f);
		}
		else if(GetSitPosition(this.sitposition) == 3){
			targetPosition = Vector2.Vector2Make(0f, 2f);
		}
		else if(GetSitPosition(this.sitposition) == 4){
			targetPosition = Vector2.Vector2Make(3f, 0f);
		}
		// Only the listed action names animate; any other name sets step to -9999 on the first
		// update, ending the card with no animation.
		if(!this.actionName.equals("E2") && !this.actionName.equals("EQ") && !this.actionName.equals("Header") && !this.actionName.equals("DiscardFull") &&
				!this.actionName.equals("DiscardDummy") && !this.actionName.equals("Aom2") && !this.actionName.equals("AomQ") && !this.actionName.equals("Fark2")
				&& !this.actionName.equals("FarkQ") && !this.actionName.equals("End2") && !this.actionName.equals("EndDummy") && !this.actionName.equals("EndQ")
				&& !this.actionName.equals("Ngo") && !this.actionName.equals("FarkWin") && !this.actionName.equals("Win") && !this.actionName.equals("Show2Q")
				&& !this.actionName.equals("xDiscardFull") && !this.actionName.equals("xDiscardDummy")
				){
			
			
			this.step = -9999;
		}
		else if(step == 0 && sprite1.animations.size() == 0){
			
			EEAnimation moveRightAnimation = new EEAnimation().init();
			// Each delta is the target scale minus the current scale, so each stage ends at an
			// absolute scale (2, then 1.5, then 0) whatever the starting scale.
			moveRightAnimation.scaleDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(2f, 2f), sprite1.scale); 
			moveRightAnimation.duration = 0.5;
			sprite1.animations.add(moveRightAnimation);
			
			step = 1;
		}
		else if(step == 1 && sprite1.animations.size() == 0){
			
			EEAnimation moveRightAnimation = new EEAnimation().init();
			moveRightAnimation.scaleDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(1.5f, 1.5f), sprite1.scale); 
			moveRightAnimation.duration = 0.5;
			sprite1.animations.add(moveRightAnimation);
			step = 2;
		}
		else if(step == 2 && sprite1.animations.size() == 0){
			
			EEAnimation moveRightAnimation = new EEAnimation().init();
			moveRightAnimation.positionDelta = Vector2.Vector2Subtract(targetPosition, sprite1.position); 
			moveRightAnimation.scaleDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0), sprite1.scale);
			// Spins three full turns while moving to the seat and shrinking to nothing over one
			// second.
			moveRightAnimation.rotationDelta = (360*3);
			moveRightAnimation.duration = 1.0;
			sprite1.animations.add(moveRightAnimation);
			
				
			step = 3;
		}
		else if(step == 3 && sprite1.animations.size() == 0){
			step = -9999;
		}
		
	}
	
}
