/*
 * No-argument callback, used by BG2Help when its close button is touched.
 */
package Util;

public interface MyCallback {
	void callbackCall();
}
