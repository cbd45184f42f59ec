/*
 * Sprite carrying a card number and a selected flag.
 */
package GameClass;

import EE.EESprite;

import Util.TextureInfo;

public class Card extends EESprite {
	public int cardno;
	public boolean selected;
	
	public Card()
	{
	}
	/**
	 * Passing 2 × ratio cancels setWithTexture's halving, so the size is image size / ratio.
	 */
	public Card initWithImage(TextureInfo image,float ratio,int cardNo)
	{
		cardno = cardNo;
		selected = false;
		this.setWithTexture(image,2.0f*ratio);
		return this;
	}
}
