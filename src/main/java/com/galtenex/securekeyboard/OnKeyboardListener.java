/*
 * Callback contract for reacting when the secure keyboard is dismissed.
 */
package com.galtenex.securekeyboard;

/**
 * KeyboardListener
 */
public interface OnKeyboardListener {

	void onDismiss();
}
