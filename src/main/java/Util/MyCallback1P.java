/*
 * Callback that receives one String value.
 */
package Util;

public interface MyCallback1P {
	void callbackCall(String value1);
}
