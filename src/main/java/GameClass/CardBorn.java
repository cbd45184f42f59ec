/*
 * Card sprite with owner and hidden flags that rocks back and forth while selected.
 */
package GameClass;

import EE.EEAnimation;
import EE.EESprite;

import Util.TextureInfo;

public class CardBorn extends EESprite {
	public int cardno;
	public boolean selected;
	public boolean dummy;
	public String owner_player_id;
	public boolean is_hidden;
	public boolean is_hidden_old;
	
	public CardBorn()
	{
	}
	public CardBorn initWithImage(TextureInfo image,float ratio,int cardNo)
	{
		cardno = cardNo;
		selected = false;
		is_hidden = false;
		is_hidden_old = false;
		this.setWithTexture(image,2.0f*ratio);
		return this;
	}
	@Override
	public void update(double delta) { 
		super.update(delta);
		

		if(is_hidden != is_hidden_old)
		{
			is_hidden_old = is_hidden;
		}
		if(selected)
		{
			// A new swing starts only when the last one has ended. The target is +10 if rotation <
			// 5, else -10: from 10 the delta is -20, then from -10 it is +20, one swing every 0.1.
			if(animations.size()==0)
			{
				double rota;
				if(rotation < 5)
					rota = 10-rotation;
				else
					rota = -10-rotation;
			  	EEAnimation moveRightAnimation= new EEAnimation().init();
			  	moveRightAnimation.rotationDelta = rota;
			  	moveRightAnimation.duration = 0.1;
				animations.add(moveRightAnimation);
			}
		}
	}

}
