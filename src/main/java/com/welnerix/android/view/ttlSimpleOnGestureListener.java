/*
 * Subclasses the platform's simple gesture listener without overriding anything.
 */
package com.welnerix.android.view;

import android.view.GestureDetector;

public class ttlSimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
}
