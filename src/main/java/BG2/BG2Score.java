/*
 * Summary scene listing won and lost chips with their totals, built lazily inside update. It does
 * nothing until visible is set. The first visible update adds the background, and the next update
 * that finds only that background and a non-empty actionchip list lays out every chip and three
 * total labels at once. After that the shape count exceeds one, so the layout never reruns.
 */
package BG2;

import EE.EEScene;
import EE.EESprite;

import GameClass.ActionChip;
import GameClass.GameData;

import Util.Vector2;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BG2Score extends EEScene{
	GameData obj = GameData.getInstance();
	/**
	 * Raw list whose elements must be ActionChip, since update casts them through an
	 * Iterator<ActionChip>.
	 */
	public List actionchip = new ArrayList();

	public BG2Score() {
		this.visible = false;
	}
	
	@Override
	public BG2Score init()
	{
		return this;
	}

	@Override
	public void update(double dt) {
		if (this.visible)
		{
			super.update(dt);
			// Both checks run in one call, so the background and the chip layout can be built in
			// the same frame.
			if (scenes_shapes.size() == 0)
			{
				EESprite spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgscore.png"), 550/2);
				spritebg.position = Vector2.Vector2Make(0, 0);
				scenes_shapes.add(spritebg);
			}
			if (scenes_shapes.size() == 1)
			{
				// While the list stays empty nothing is added, so this check repeats every frame.
				if (actionchip.size() > 0)
				{
					int winCount = 0, loseCount = 0, winacchip = 0, losechip = 0;
					int acplus = 0, acminus = 0;
					Iterator<ActionChip> it = actionchip.iterator();
					while (it.hasNext())
					{
						ActionChip ac = it.next();
						if (ac.multiply > 0)
						{
							winCount += 1;
						}
						else if (ac.multiply < 0)
						{
							loseCount += 1;
						}
					}
					it = actionchip.iterator();
					Vector2 positionS = Vector2.Vector2Make(-1.25, 0.35);
					Vector2 positionS2 = Vector2.Vector2Make(-1.25, -0.25);
					while (it.hasNext()) {
						ActionChip ac = it.next();
						// Positive multipliers fill the top row and negative ones the lower row,
						// each chip 0.35 right of the previous, so the third win sits at x -1.25 +
						// 0.7 = -0.55. A zero multiplier shows nothing and adds to no total.
						if (ac.multiply > 0)
						{
							// A chip listed twice is added once, yet it still takes a slot in its
							// row and counts toward its total.
							if (scenes_shapes.contains(ac) == false)
							{
								ac.RenderImage();
								ac.scenePosition = Vector2.Vector2Make(positionS.x + 0.35*acplus, positionS.y);
								scenes_shapes.add(ac);
							}
							acplus += 1;
							winacchip += ac.chip;
						}
						else if (ac.multiply < 0)
						{
							if (scenes_shapes.contains(ac) == false)
							{
								ac.RenderImage();
								ac.scenePosition = Vector2.Vector2Make(positionS2.x + 0.35*acminus, positionS2.y);
								scenes_shapes.add(ac);
							}
							acminus += 1;
							losechip += ac.chip;
						}
					}
					EESprite totalposchip;
					String totalposchip_name;
					// A value under 1000 in size prints as is. Under a million it prints whole
					// thousands with k, and otherwise whole millions with m, truncating toward
					// zero, so 2500 shows 2k and -1500 shows -1k.
					if (winacchip < 1000000 && winacchip > -1000000)
					{
						if (winacchip < 1000 && winacchip > -1000)
						{
							totalposchip_name = String.format("%d", winacchip);
						}
						else
						{
							totalposchip_name = String.format("%dk", winacchip/1000);
						}
					}
					else
					{
						totalposchip_name = String.format("%dm", winacchip/1000000);
					}
					totalposchip = new EESprite().initWithTexture(obj.LoadTextureFromText(totalposchip_name, "ChalkboardSE-Light", 64.0F,Color.BLACK), 400);
					totalposchip.position = Vector2.Vector2Make(1.05, 0.3);
					scenes_shapes.add(totalposchip);	

					EESprite totalnegachip;
					String totalnegachip_name;
					if (losechip < 1000000 && losechip > -1000000)
					{
						if (losechip < 1000 && losechip > -1000)
						{
							totalnegachip_name = String.format("%d", losechip);
						}
						else
						{
							totalnegachip_name = String.format("%dk", losechip/1000);
						}
					}
					else
					{
						totalnegachip_name = String.format("%dm", losechip/1000000);
					}
					totalnegachip = new EESprite().initWithTexture(obj.LoadTextureFromText(totalnegachip_name, "ChalkboardSE-Light", 64.0F,Color.BLACK), 400);
					totalnegachip.position = Vector2.Vector2Make(1.05, -0.05 );
					scenes_shapes.add(totalnegachip);	

					EESprite totalchip;
					String totalchip_name;
					// The net total is summed again in each check, so winacchip 3000 and losechip
					// -500 give 2500, shown as 2k.
					if ((winacchip+losechip) < 1000000 && (winacchip+losechip) > -1000000)
					{
						if ((winacchip+losechip) < 1000 && (winacchip+losechip) > -1000)
						{
							totalchip_name = String.format("%d", (winacchip+losechip));
						}
						else
						{
							totalchip_name = String.format("%dk", (winacchip+losechip)/1000);
						}
					}
					else
					{
						totalchip_name = String.format("%dm", (winacchip+losechip)/1000000);
					}
					totalchip = new EESprite().initWithTexture(obj.LoadTextureFromText(totalchip_name, "ChalkboardSE-Light", 64.0F,Color.BLACK), 400);
					totalchip.position = Vector2.Vector2Make(1.05, -0.45);
					scenes_shapes.add(totalchip);	
				}
			}
		}
	}
	
}
