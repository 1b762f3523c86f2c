/*
 * Declares one handler that receives a CallBackData when a callback is delivered.
 */
package com.welnerix.callbacks;

public interface CallBackObserver {
    void doHandleCallBack(CallBackData callBackData);
}
