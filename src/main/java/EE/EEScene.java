/*
 * Holds a tree of child scenes and shapes that share one translation offset, `scenePosition`.
 * `update` first recurses into the children. It then queues the next looped animation and steps
 * the running ones. `render` and `GetSize` pass the parent offset down by adding it to a child
 * scene's position for the duration of the call and restoring it afterwards, so nested offsets
 * accumulate. Touch events go only to child scenes, each on its own thread, and `touchesEnded` is
 * forwarded only after a `touchesBegan`.
 */
package EE;

import Util.Vector2;
import Util.Vector4;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

public class EEScene {
	/**
	 * Running extents filled by GetSize; they start at 0 and are never reset, so they always
	 * include the origin and only grow across calls.
	 */
	double boundTop = 0;
	double boundBottom =0;
	double boundLeft = 0;
	double boundRight = 0;
	/**
	 * Index of the next template in animationsloop to queue.
	 */
	int indexAnimation;
	/**
	 * Animation steps remove finished entries while update iterates, so a copy-on-write list is used.
	 */
	public List<Object> animations = new CopyOnWriteArrayList<Object>();
	public ArrayList<Object> animationsloop = new ArrayList<Object>();
	/**
	 * Remaining passes over animationsloop; -1 repeats forever and 0 stops queuing.
	 */
	public int AnimationCountLoop = -1;
	public List<Object> scenes_shapes = new CopyOnWriteArrayList<Object>();
	public Vector2 scenePosition = Util.Vector2.Vector2Make(0, 0);
	/**
	 * Absolute offset this scene was last drawn at, written by the parent's render.
	 */
	public Vector2 positionOriginalDraw = Util.Vector2.Vector2Make(0, 0);
	public double left = -3.0;	
	public double right = 3.0;	
	public double bottom = -2.0;
	public double top = 2.0;
	public boolean visible = true;
	public boolean isTouchesAll = true;
	
	public boolean isBegenTouch = false;
	public Vector4 clearColor;
	
	public EEScene init() {
		return this;
	}

	public void update(double dt) {	
		for (Object child : scenes_shapes){
			if(EEScene.class.isInstance(child)){
				((EEScene) child).update(dt);				
			}else if(EEShape.class.isInstance(child)){
				((EEShape) child).update(dt);				
			}else if(EESprite.class.isInstance(child)){
				((EEShape) child).update(dt);					
			}
		}
		
		// Queues one template only when nothing is running. With two templates and a count of 1,
		// it queues index 0 and then index 1; after the second, the index equals the size, so the
		// count drops to 0 and queuing stops.
		if(animations.size()==0 &&  (AnimationCountLoop>0 || AnimationCountLoop == -1) && animationsloop.size()>0){
			if(indexAnimation+1>animationsloop.size())
				indexAnimation = 0;
			
			animations.add(((EEAnimation)animationsloop.get(indexAnimation)).copyAnimation(this));			
			indexAnimation++;
			
			if((AnimationCountLoop>0 && indexAnimation+1>animationsloop.size())){
				AnimationCountLoop--;
			}
		}		
		
		//动画
		for (Object value : animations){
			final Object tmp = value;
			final double dtx = dt;
			final EEScene tmpScene = this;
    		Thread thread = new Thread(new Runnable(){
				@Override
				public void run() {
					((EEAnimation) tmp).animateScene(tmpScene, dtx);
					if (((EEAnimation) tmp).elapsedTime > ((EEAnimation) tmp).duration) {
						animations.remove(tmp);
					}
				}
        	});
            // Run on this thread, so a step ends before the next update and the render read the scene.
            thread.run();
		}
	}
	
	/**
	 * With isTouchesAll false only the last child, normally the topmost drawn, receives the touch.
	 */
	public void touchesBegan(final Vector2 position, final PointF location){
		isBegenTouch = true;
		for (final Object value : scenes_shapes){			
			Thread thread = new Thread(new Runnable() {
				public void run() {
					if(EEScene.class.isInstance(value)){						
						if(isTouchesAll || scenes_shapes.indexOf(value)==scenes_shapes.size()-1){
							((EEScene) value).touchesBegan(position,location);
						}							
					}
				}
			});
			thread.start();
		}
	}
	
	public void touchesMoved(final Vector2 position, final PointF location){
		for (final Object value : scenes_shapes){
			Thread thread = new Thread(new Runnable() {
				public void run() {				
			        if (EEScene.class.isInstance(value)) {
			        	((EEScene)value).touchesMoved(position,location);
					}
				}			
			});
			thread.start();
		}
	}
	
	public void touchesEnded(final Vector2 position, final PointF location){
		// Ends are forwarded only when a begin was seen on this scene, and the flag is cleared
		// either way.
		if(isBegenTouch){
			for (final Object value : scenes_shapes){
				Thread thread = new Thread(new Runnable() {
					public void run() {
						if(EEScene.class.isInstance(value)){
							((EEScene)value).touchesEnded(position,location);
						}
					}
				});
				thread.start();
			}
		}
		isBegenTouch = false;
	}
	
	/**
	 * Children render in list order, so later entries draw over earlier ones.
	 */
	public void render(GL10 gl) {
		for (Object child : scenes_shapes){
			if(EEScene.class.isInstance(child)){
				((EEScene)child).positionOriginalDraw = Vector2.Vector2Add(((EEScene)child).scenePosition, scenePosition);
				
				// The child's own offset is saved and restored after drawing, so the parent offset
				// is never stored into it between frames.
				Vector2 tmp = ((EEScene)child).scenePosition;
				((EEScene)child).scenePosition = Vector2.Vector2Add(((EEScene)child).scenePosition, scenePosition);
				
				if(((EEScene)child).visible)
					((EEScene) child).render(gl);
				
				((EEScene)child).scenePosition = tmp;
			}else if(EEShape.class.isInstance(child)){
				if(((EEShape) child).visible)
					((EEShape) child).renderInScene(gl,this);
				((EEShape) child).positionOriginalDraw = Vector2.Vector2Add(((EEShape) child).position, scenePosition);
			}else if(EESprite.class.isInstance(child)){
				if(((EEShape) child).visible)
					((EEShape) child).renderInScene(gl,this);
				((EEShape) child).positionOriginalDraw = Vector2.Vector2Add(((EEShape) child).position, scenePosition);
			}
		}
	}
	
	public void load(GL10 gl, Context context) {
		for (Object child : scenes_shapes){
			if(EEScene.class.isInstance(child)){
				((EEScene) child).load(gl,context);
			}else if(EEShape.class.isInstance(child)){
				((EEShape) child).loadGLTexture(gl, context);
			}			
		}
	}	
	
	/**
	 * Returns the bounds as (left, right, top, bottom) in x, y, z, w. For example, a shape at (1,
	 * 0) with width 2 and height 4 gives top 2, bottom -2 and right 2, and left stays 0 because 1
	 * - 1 is not below 0.
	 */
	public Vector4 GetSize() {
		for (Object child : scenes_shapes){
			if(EEScene.class.isInstance(child)){
				Vector2 tmp = ((EEScene)child).scenePosition;
				((EEScene)child).scenePosition = Vector2.Vector2Add(((EEScene)child).scenePosition, scenePosition);
				Vector4 childSize = ((EEScene) child).GetSize();
				((EEScene)child).scenePosition = tmp;
				
				if(childSize.x<boundLeft)
					boundLeft = childSize.x;
				if(childSize.y>boundRight)
					boundRight = childSize.y;
				if(childSize.z>boundTop)
					boundTop=childSize.z;
				if(childSize.w<boundBottom)
					boundBottom=childSize.w;
			}else if(EEShape.class.isInstance(child) || EESprite.class.isInstance(child)){
				// Shapes are treated as unrotated and unscaled boxes centred on position, offset
				// by this scene.
				double tmp_size = Vector2.Vector2Add(((EEShape)child).position,scenePosition).y + ((EEShape)child).height/2;
				if(tmp_size>boundTop)
					boundTop=tmp_size;
				tmp_size=Vector2.Vector2Add(((EEShape)child).position,scenePosition).y - ((EEShape)child).height/2;
				if(tmp_size<boundBottom)
					boundBottom=tmp_size;
				tmp_size = Vector2.Vector2Add(((EEShape)child).position,scenePosition).x + ((EEShape)child).width/2;
				if(tmp_size>boundRight)
					boundRight = tmp_size;
				tmp_size = Vector2.Vector2Add(((EEShape)child).position,scenePosition).x - ((EEShape)child).width/2;
				if(tmp_size<boundLeft)
					boundLeft = tmp_size;
			}
		}
		
		Vector4 size = Vector4.Vector4Make(boundLeft, boundRight,boundTop,boundBottom);
		return size;
	}
	
	/**
	 * Releases textures down the whole tree; child scenes recurse and shapes drop their GL
	 * texture.
	 */
	public void dealloc() {
		
		for (Object child : scenes_shapes){
			if(EEScene.class.isInstance(child)){
				((EEScene) child).dealloc();
			}else if(EEShape.class.isInstance(child)){
				((EEShape) child).clearTexture();
			}else if(EESprite.class.isInstance(child)){
				((EEShape) child).clearTexture();
			}
		}
		
	}
}
