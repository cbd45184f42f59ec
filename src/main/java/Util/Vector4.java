/*
 * Mutable four-component vector of doubles. Each static helper returns a new Vector4 and leaves
 * its arguments unchanged.
 */
package Util;

public class Vector4 {
	public double x;
	public double y;
	public double z;
	public double w;
	
	public static Vector4 Vector4Make(double x_,double y_,double z_,double w_) {
		Vector4 Vec = new Vector4();
		Vec.x = x_;
		Vec.y = y_;
		Vec.z = z_;
		Vec.w = w_;
		return Vec;
		}
	
	public static Vector4 Vector4Add(Vector4 a, Vector4 b ){
		Vector4 Vec = new Vector4();
		Vec.x = a.x + b.x;
		Vec.y = a.y + b.y;
		Vec.z = a.z + b.z;
		Vec.w = a.w + b.w;
		return Vec;
	    }
	
	 public static Vector4 Vector4Subtract(Vector4 a, Vector4 b){
		Vector4 Vec = new Vector4();
		Vec.x = a.x - b.x;
		Vec.y = a.y - b.y;
		Vec.z = a.z - b.z;
		Vec.w = a.w - b.w;
		return Vec;
	}
	 
	 public static Vector4 Vector4MultiplyScalar(Vector4 a, double b ){
		 	Vector4 Vec = new Vector4();
	    	Vec.x = a.x * b;
	    	Vec.y = a.y * b;
	        Vec.z = a.z * b;
	        Vec.w = a.w * b;

	        return Vec;
	    }
	    
	 /**
	  * Compares all four components with exact ==. Values that differ only by rounding are
	  * unequal, and NaN never equals itself.
	  */
	 public static boolean Vector4AllEqualToVector4(Vector4 a, Vector4 b ){
		 if( a.x == b.x && a.y == b.y && a.z == b.z && a.w == b.w ) return true;
	        return false;
	    }



}
