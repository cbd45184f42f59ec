/*
 * Describes one tween step by step: the deltas say how far position, scale, color and rotation
 * move over `duration` seconds, and the absolute fields are optional targets. The copyAnimation
 * methods turn a template into a fresh instance for the object it is about to run on, with
 * `elapsedTime` back at zero. Each set target is converted into a delta from that object's current
 * state. `animateShape` and `animateScene` then add one slice of the deltas per frame until the
 * elapsed time passes the duration.
 */
package EE;

import Util.Vector2;
import Util.Vector4;

public class EEAnimation {
	public double elapsedTime = 0;
	public double duration = 0;
	
	/**
	 * Total change applied over the whole duration, not per second.
	 */
	public double rotationDelta = 0;
	public Vector2 scaleDelta = Util.Vector2.Vector2Make(0, 0);
	public Vector4 colorDelta = Util.Vector4.Vector4Make(0, 0, 0, 0);
	public Vector2 positionDelta = Util.Vector2.Vector2Make(0, 0);

	/**
	 * -10000 marks a target as unset, so a real target of exactly -10000 (or all components equal
	 * to it) is treated as no target.
	 */
	public double rotation = -10000;
	public Vector2 scale = Util.Vector2.Vector2Make(-10000, -10000);
	public Vector4 color = Util.Vector4.Vector4Make(-10000, -10000, -10000, -10000);
	public Vector2 position = Util.Vector2.Vector2Make(-10000, -10000);
	
	public EEAnimation init() {
		return this;
	}
	
	/**
	 * A set target wins over the stored delta: a target x of 5 with the shape at 2 gives a delta
	 * of 3, so the animation ends on the target whatever the shape's start.
	 */
	public EEAnimation copyAnimation(EEShape shape){
		EEAnimation tmp = new EEAnimation();
		if(Util.Vector2.Vector2AllEqualToVector2(position, Util.Vector2.Vector2Make(-10000, -10000))!=true){
			tmp.positionDelta = Util.Vector2.Vector2Subtract(this.position,shape.position);
		}else
			tmp.positionDelta = this.positionDelta;
		 
		if(Util.Vector2.Vector2AllEqualToVector2(scale, Util.Vector2.Vector2Make(-10000, -10000))!=true){
			tmp.scaleDelta = Util.Vector2.Vector2Subtract(this.scale, shape.scale);
		}
		else
			tmp.scaleDelta = this.scaleDelta;
		 
		if(Util.Vector4.Vector4AllEqualToVector4(color, Util.Vector4.Vector4Make(-10000, -10000, -10000, -10000))!=true){
			tmp.colorDelta = Util.Vector4.Vector4Subtract(this.color, shape.color);
		}
		else
			tmp.colorDelta = this.colorDelta;
		 				
		if(rotation!=-10000){
			tmp.rotationDelta = this.rotation - shape.rotation;
		}
		else
			tmp.rotationDelta = this.rotationDelta;
		
		tmp.duration = this.duration;
		return tmp;
	}
	
	/**
	 * A scene animation only moves the scene, so only position is converted and the other deltas
	 * stay zero.
	 */
	public EEAnimation copyAnimation(EEScene Scene){
		EEAnimation tmp = new EEAnimation();
		if(Util.Vector2.Vector2AllEqualToVector2(position, Util.Vector2.Vector2Make(-10000, -10000))!=true){
			tmp.positionDelta = Util.Vector2.Vector2Subtract(this.position,Scene.scenePosition);
		}else
			tmp.positionDelta = this.positionDelta;
		 						
		tmp.duration = this.duration;
		return tmp;
	}
	
	public void animateShape(EEShape shape, double dt) {
		elapsedTime += dt;

		double fractionOfDuration;
		// Clips the last step so the slices add up to exactly the delta: with duration 1, elapsed
		// 0.9 and dt 0.2, elapsed becomes 1.1 and the step uses 0.2 - 0.1 = 0.1.
		if (elapsedTime > duration) {
			fractionOfDuration = dt - (elapsedTime - duration);
		}
		else {
			fractionOfDuration = dt;
		}

		fractionOfDuration /= duration;
		
		Vector2 positionIncrement = Util.Vector2.Vector2MultiplyScalar(positionDelta, fractionOfDuration);
		shape.position = Util.Vector2.Vector2Add(shape.position, positionIncrement);
		
		Vector4 colorIncrement = Util.Vector4.Vector4MultiplyScalar(colorDelta, fractionOfDuration);
		shape.color = Util.Vector4.Vector4Add(shape.color, colorIncrement);
		
		Vector2 scaleIncrement = Util.Vector2.Vector2MultiplyScalar(scaleDelta, fractionOfDuration);
		shape.scale = Util.Vector2.Vector2Add(shape.scale, scaleIncrement);
		
		shape.rotation += rotationDelta * fractionOfDuration;
	}
	

	/**
	 * Same clipped stepping as animateShape, applied only to the scene offset.
	 */
	public void animateScene(EEScene scene, double dt) {
		elapsedTime += dt;

		double fractionOfDuration;
		if (elapsedTime > duration) {
			fractionOfDuration = dt - (elapsedTime - duration);
		}
		else {
			fractionOfDuration = dt;
		}

		fractionOfDuration /= duration;
		
		Vector2 positionIncrement = Util.Vector2.Vector2MultiplyScalar(positionDelta, fractionOfDuration);
		scene.scenePosition = Util.Vector2.Vector2Add(scene.scenePosition, positionIncrement);
				
	}	
}
