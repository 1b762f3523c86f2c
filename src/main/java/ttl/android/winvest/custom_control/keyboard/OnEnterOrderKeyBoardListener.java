/*
 * Callbacks the keypad uses to drive an edit text: wheel text, key presses, the wheel-update
 * switch and turning off system input.
 */
package ttl.android.winvest.custom_control.keyboard;

import android.view.KeyEvent;

public abstract interface OnEnterOrderKeyBoardListener 
{
	 public void onUpdateText(String name); 
	 public void offDefaultKeyBoard(); 
	 public void setKeyBoardWheelUpdate(boolean enable);
	 public void onEditTextKeyUp(int index, KeyEvent event);
     public void onEditTextKeyDown(int index, KeyEvent event);
     public void onClickAcNum() ;
}
