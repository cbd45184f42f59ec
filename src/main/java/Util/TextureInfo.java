/*
 * Holds one texture handle slot, starting at 0, along with the texture's size, image name and
 * optional bitmap.
 */
package Util;

import android.graphics.Bitmap;

public class TextureInfo {
	
	public int[] textures = new int[1];
	public float width;
	public float height;	
	public String imagename = "";
	public Bitmap image;
	public TextureInfo(){
		textures[0] = 0; 
		image = null;
	}
	
}
