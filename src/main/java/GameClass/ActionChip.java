/*
 * Builds one chip token's visuals into scenes_shapes: an optional backing image, an icon picked
 * from actionName, and a label of the chip value shortened with k or m. Sprites are appended and
 * never cleared, so each call adds another full set.
 */
package GameClass;

import EE.EEScene;
import EE.EESprite;

import Util.Vector2;

import android.graphics.Color;

public class ActionChip extends EEScene {

	public String actionName;
	public int chip;
	public int multiply;
	public boolean isBorned;
	
	public ActionChip()
	{
	}
	public void RenderImage()
	{
		GameData obj = GameData.getInstance();
		String suffix = ".png";

		// Any exception ends building, keeping the sprites already added.
		try{
			// A multiply of 0 also passes the modulo test, so a negative chip with multiply 0 uses
			// the x icon.
			if((chip<0)&&(multiply%3==0))
				suffix = "x.png";
			if(!isBorned)
			{
				EESprite x = new EESprite().initWithTexture(GameData.LoadTextureImage(String.format("x2.png")), 400);
				x.position = Vector2.Vector2Make(0, 0.25);
				scenes_shapes.add(x);
			}
			EESprite icn = new EESprite().initWithTexture(GameData.LoadTextureImage(String.format("%s%s",actionName,suffix)), 850);
			icn.position = Vector2.Vector2Make(0, 0);
			scenes_shapes.add(icn);

			String chipText = "";
			// Integer division truncates toward zero: 2500 shows 2k, -1500 shows -1k, 3400000
			// shows 3m.
			if((chip<1000000)&&(chip>-1000000))
			{
				if((chip<1000)&&(chip>-1000))
				{
					chipText = String.format("%d",chip);
				}
				else
				{
					int shortChip = chip / 1000;
					chipText = String.format("%dk",shortChip);
				}
			}
			else
			{
				int shortChip = chip / 1000000;
				chipText = String.format("%dm",shortChip);
			}
			EESprite chipLabel = new EESprite().initWithTexture(obj.LoadTextureFromText(chipText, "Courier", 32, Color.BLACK), 250);
			chipLabel.position = Vector2.Vector2Make(0, -0.27);
			scenes_shapes.add(chipLabel);
			
		}
		catch(Exception e){
			
		}
	}
}
