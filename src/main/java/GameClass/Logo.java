/*
 * Builds a fixed splash scene in its constructor: a 6 by 4 image shape from 10.png and a red text
 * shape 1.5 units below centre.
 */
package GameClass;

import EE.EEScene;
import EE.EEShape;

import Util.Vector2;

import android.graphics.Color;

public class Logo extends EEScene{

	public Logo(){
		EEShape shape = new EEShape();
		shape.setWidthHeight(6,4);
		shape.image_path = "10.png";
		this.scenes_shapes.add(shape);
		
		EEShape shape2 = new EEShape();
		shape2.setWidthHeight(2,0.5);
		shape2.image_pic = shape2.drawTextToBitmap("LOGOSTUDIO.EXAMPLEsadsadsadasdsadasdsadsdsd", 30, Color.RED);
		shape2.position = Vector2.Vector2Make(0, -1.5);
		this.scenes_shapes.add(shape2);
	}
	
}
