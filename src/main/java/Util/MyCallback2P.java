/*
 * Callback that receives two String values.
 */
package Util;

public interface MyCallback2P {
    void callbackCall(String value1,String value2);
}
