/*
 * Lists the callback kinds, of which Crash is the only constant.
 */
package com.welnerix.callbacks;

public enum CallBackType {
    Crash
}
