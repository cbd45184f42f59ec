/*
 * Callback that receives three String values.
 */
package Util;

public interface MyCallback3P {
    void callbackCall(String value1,String value2,String value3);
}
