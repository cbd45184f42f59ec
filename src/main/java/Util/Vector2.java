/*
 * Mutable 2D point of doubles. Every static helper builds and returns a new Vector2 and leaves its
 * arguments untouched.
 */
package Util;

public class Vector2 {
	public double x;
	public double y;

	public static Vector2 Vector2Make(double x_, double y_ ) {
		Vector2 Vec = new Vector2();
        Vec.x = x_;
        Vec.y = y_;
		return Vec;
	}
	
	public static Vector2 Vector2Add( Vector2 a, Vector2 b ){
		Vector2 Vec = new Vector2();
		Vec.x = a.x + b.x;
		Vec.y = a.y + b.y;
		return Vec;
    }
	
	public static Vector2 Vector2MultiplyScalar(Vector2 a, double b ){
		Vector2 Vec = new Vector2();
		Vec.x = a.x * b;
		Vec.y = a.y * b;
		return Vec;
		}
	
	public static Vector2 Vector2Subtract(Vector2 a, Vector2 b ){
		Vector2 Vec = new Vector2();
		Vec.x = a.x - b.x;
		Vec.y = a.y - b.y;
		return Vec;
	}
	
	/**
	 * Uses exact double equality, so 0.1+0.2 and 0.3 compare unequal.
	 */
	public static boolean Vector2AllEqualToVector2(Vector2 a, Vector2 b ){
		if( a.x == b.x && a.y == b.y  ) return true;
		return false;
	}
}
