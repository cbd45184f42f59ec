/*
 * Shows a logo, plays the logo sound on the first render, and after about five seconds plays the
 * bg sound and sets GameData's loop_name to "login".
 */
package GameScene;

import EE.EEScene;
import EE.EEShape;
import EE.EESprite;

import GameClass.GameData;
import GameClass.SoundPlay;

import Util.Vector2;

import javax.microedition.khronos.opengles.GL10;

public class ShowLogo extends EEScene {

	EEShape logo;
	boolean isFristRun = false;
	/**
	 * Seconds left before the switch. It counts down by dt on each update.
	 */
	public double deley = 5f;
	
	public ShowLogo()
	{
		GameData obj = GameData.getInstance();
		
		logo = new EESprite().initWithTexture(obj.LoadTextureImageOnce("quavezo.png"),341f,384f);
        logo.position = Vector2.Vector2Make(0.0, 0.0);
        scenes_shapes.add(logo);

	}
	
	public void update(float dt)
	{
		super.update(dt);
		if(deley >= 0.0)
			deley -= dt;
		
		// Setting -777.777 marks the switch as done, so it fires only once.
		if(deley < 0.0 && deley != -777.777)
		{
			GameData.getInstance().loop_name = "login";
			deley = -777.777;
			SoundPlay sp = SoundPlay.getInstance();
			sp.PlaySound(sp.bg, 1f);
		}
	}
	
	public void render(GL10 gl)
	{
		super.render(gl);
		if(!isFristRun)
		{
			isFristRun = true;
			SoundPlay sp = SoundPlay.getInstance();
			sp.PlaySound(sp.logo, 1f);
		}
	}
	
}
