/*
 * Shows one loading texture, sized 300, as this scene's only shape, using the shared GameData
 * texture loader.
 */
package GameScene;

import EE.EEScene;
import EE.EESprite;

import GameClass.GameData;

public class Loading extends EEScene {

	GameData obj = GameData.getInstance();
	public Loading()
	{
		
		EESprite bg = new EESprite().initWithTexture(obj.LoadTextureImage("txtloading.png"),300f);
		scenes_shapes.add(bg);
		
		
		
	}
	
}
