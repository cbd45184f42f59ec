/*
 * Textured quad sprite that sizes itself from a texture and can play a sprite-sheet animation. The
 * set and init methods size the shape from the image; a null image gives zero size and an empty
 * TextureInfo. initWithTextureAnimation instead fixes the frame size and selects cell 0 of a grid
 * of frames. update then counts down the frame delay and rewrites the texture coordinates to the
 * next cell in row-major order, wrapping to 0 after the last cell.
 */
package EE;

import Util.TextureInfo;

public class EESprite extends EEShape
{
	/**
	 * Frame size in shape units, passed straight to setWidthHeight.
	 */
	float xframeW;
	float xframeH;
	/**
	 * Only when true does update step through frames.
	 */
	boolean isAnimation;
	double xframeDelay;
	/**
	 * Countdown to the next frame, in the same units as update's delta.
	 */
	double xelapsedTime;
	/**
	 * Current cell, counted row by row across xvolumeframeW columns.
	 */
	int xIndex;
	int xvolumeframeW;
	int xvolumeframeH;
    /**
     * Ratios are halved, so the shape is 2 × image size / ratio: a 400-wide image with ratioW 400
     * gives width 2.0. clearTexture runs first, which the init variants skip.
     */
    public void setWithTexture(TextureInfo image,float ratioW,float ratioH)
	{
		isAnimation = false;
		ratioW = ratioW /2.0f;
		ratioH = ratioH /2.0f;
		clearTexture();
    	if(image!=null)
    	{
    		setWidthHeight(image.width/ratioW,image.height/ratioH);
    		setTexture(image);
    	}
    	else
    	{
    		setWidthHeight(0.0,0.0);
    		setTexture(new TextureInfo());
    	}
    }
	public void setWithTexture(TextureInfo image,float ratio)
	{
		isAnimation = false;
		setWithTexture(image,ratio,ratio);
	}
	/**
	 * Same sizing as setWithTexture but without clearTexture, and returns this so it can be
	 * chained after new.
	 */
	public EESprite initWithTexture(TextureInfo image,double ratio)
	{
		isAnimation = false;
		ratio = ratio /2;

    	if(image!=null)
    	{
    		setWidthHeight(image.width/ratio,image.height/ratio);
    		setTexture(image);
    	}
    	else
    	{
    		setWidthHeight(0.0,0.0);
    		setTexture(new TextureInfo());
    	}
    	
    	return this;
	}
	public EESprite initWithTexture(TextureInfo image,double ratio,double ratio2)
	{
		isAnimation = false;
		ratio = ratio /2.0;
		ratio2 = ratio2 /2.0;
		
    	if(image!=null)
    	{
    		setWidthHeight(image.width/ratio,image.height/ratio2);
    		setTexture(image);
    	}
    	else
    	{
    		setWidthHeight(0.0,0.0);
    		setTexture(new TextureInfo());
    	}
    	
    	return this;
	}
	/**
	 * Both frame counts must be at least 1, since they are integer divisors below. The sprite size
	 * is framew × frameh directly, not scaled by any ratio. xelapsedTime starts at the full delay,
	 * so frame 0 stays up for one whole delay.
	 */
	public EESprite initWithTextureAnimation(TextureInfo image,float framew,float frameh,int  volumeframeW,int volumeframeH,double frameDelay)
	{
		xframeW = framew;
		xframeH = frameh;
		xvolumeframeW = volumeframeW ;
		xvolumeframeH = volumeframeH;
		xframeDelay = frameDelay;
		isAnimation = true;	
	
		xIndex = 0;
		xelapsedTime = xframeDelay;
		
		
		// rowHeight and columnWidth are fractions of the texture. Column = index %
		// columns, row = index / columns (integer division). With 4 columns, 2 rows and index 5:
		// column 1, row 1, so x runs 0.25 to 0.5 and y runs 0.5 to 1.0.
		float rowHeight = 1.0f/xvolumeframeH;
		float columnWidth = 1.0f/xvolumeframeW;	
		// Entries form four (u, v) pairs: 0–1 and 2–3 take the cell's left edge, 4–5 and 6–7 its
		// right edge, each side using the cell's lower and upper v bounds.
		this.texture[4] = ((((xIndex)%xvolumeframeW)*columnWidth)+columnWidth);
		this.texture[5] = (((xIndex)/xvolumeframeW)*rowHeight);		
		this.texture[6] = ((((xIndex)%xvolumeframeW)*columnWidth)+columnWidth);
		this.texture[7] = ((((xIndex)/xvolumeframeW)*rowHeight)+rowHeight);	
		this.texture[0] = (((xIndex)%xvolumeframeW)*columnWidth);
		this.texture[1] = ((((xIndex)/xvolumeframeW)*rowHeight)+rowHeight);			
		this.texture[2] = (((xIndex)%xvolumeframeW)*columnWidth);
		this.texture[3] = (((xIndex)/xvolumeframeW)*rowHeight);	
		
		if(image!= null)
		{
			setWidthHeight(framew,frameh);
			setTexture(image);
		}
		else
		{
			setWidthHeight(0.0,0.0);
			setTexture(new TextureInfo());
		}
		
		return this;

	}
	@Override
	public void update(double delta)
	{
		super.update(delta);
	
		if(isAnimation)
		{
			// Leftover negative time is dropped when the countdown resets, so even a long delta
			// advances only one cell.
			this.xelapsedTime -= delta;
			if(this.xelapsedTime <= 0)
			{
				// With a 4 × 2 sheet there are 8 frames: index 6 goes to 7, and index 7 fails this
				// test and wraps to 0.
				if(xIndex+1 < xvolumeframeW * xvolumeframeH)
				{
					xIndex++;
					if(xIndex >= xvolumeframeW * xvolumeframeH)
					{
						xIndex=0;
					}
				}
				else
				{
					xIndex=0;
				}
				this.xelapsedTime = this.xframeDelay;
				
				float rowHeight = 1.0f/xvolumeframeH;
				float columnWidth = 1.0f/xvolumeframeW;	
				this.texture[4] = ((((xIndex)%xvolumeframeW)*columnWidth)+columnWidth);
				this.texture[5] = (((xIndex)/xvolumeframeW)*rowHeight);		
				this.texture[6] = ((((xIndex)%xvolumeframeW)*columnWidth)+columnWidth);
				this.texture[7] = ((((xIndex)/xvolumeframeW)*rowHeight)+rowHeight);	
				this.texture[0] = (((xIndex)%xvolumeframeW)*columnWidth);
				this.texture[1] = ((((xIndex)/xvolumeframeW)*rowHeight)+rowHeight);			
				this.texture[2] = (((xIndex)%xvolumeframeW)*columnWidth);
				this.texture[3] = (((xIndex)/xvolumeframeW)*rowHeight);		
				
				// Called only when the frame changes, after all eight coordinates are rewritten.
				this.reSetinit();
			}
		}
	}
	public void dealloc()
	{
		clearTexture();
		
	}
}
