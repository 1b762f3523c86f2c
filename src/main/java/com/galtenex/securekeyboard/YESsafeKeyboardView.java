/*
 * A KeyboardView subclass that lets the default key rendering run first and then paints custom
 * backgrounds and icons over the delete, shift, done, space and code -10 keys. For each of those
 * keys it picks pressed or normal artwork from flags on a KeyState. Both setContext and
 * setYESsafeKeyboardInterface must be called before the view is first drawn, because onDraw and
 * its helpers read resources through the context and query the KeyState on every pass. Every
 * drawable is loaded afresh on each draw.
 */
package com.galtenex.securekeyboard;

import keyboard.KeyState;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.util.List;

public class YESsafeKeyboardView extends KeyboardView {

	// 宣告 Context
	private Context context;
	/**
	 * Source of the pressed, shift and numeric-mode flags; it is read only during drawing, so a
	 * change becomes visible on the next redraw.
	 */
	private KeyState keyboardInterface;

	/**
	 * 建置器
	 * 
	 * @param context
	 * @param attributeSet
	 */
	public YESsafeKeyboardView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setYESsafeKeyboardInterface(KeyState keyboardInterface) {
		this.keyboardInterface = keyboardInterface;
	}

	/**
	 * 繪圖
	 * 
	 * @param canvas
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// The stock keys are drawn first, so everything painted below lies on top of them.
		super.onDraw(canvas);
		List<Keyboard.Key> keys = getKeyboard().getKeys();

		// 逐個 key
		for (Keyboard.Key key : keys) {
			// Only the first code of each key decides its artwork; keys whose first code matches
			// no case keep the stock look.
			int code = key.codes[0];
			Drawable normalDrawable, PressDrawable;
			switch (code) {
			case Keyboard.KEYCODE_DELETE:
				normalDrawable = context.getResources().getDrawable(R.drawable.kb_del_defualt);
				PressDrawable = context.getResources().getDrawable(R.drawable.kb_del_press);
				// The bounds start 5 px inside the key but reach 15 px past its right edge and 10
				// px past its bottom: a key at x=10, y=20, 100 wide and 50 high gets (15, 25, 125,
				// 80), which is 110 by 55.
				PressDrawable.setBounds(key.x + 5, key.y + 5, key.x + key.width + 15, key.y + key.height + 10);
				normalDrawable.setBounds(key.x + 5, key.y + 5, key.x + key.width + 15, key.y + key.height + 10);
				if (keyboardInterface.isDeletePressed()) {
					PressDrawable.draw(canvas);
				} else {
					normalDrawable.draw(canvas);
				}
				break;
			case Keyboard.KEYCODE_SHIFT:
				normalDrawable = context.getResources().getDrawable(R.drawable.keyboard_word_shift_layerlist);
				PressDrawable = context.getResources().getDrawable(R.drawable.keyboard_word_shift_layerlist_da);
				normalDrawable.setBounds(key.x + 5, key.y + 5, key.x + key.width + 12, key.y + key.height + 10);
				PressDrawable.setBounds(key.x + 5, key.y + 5, key.x + key.width + 12, key.y + key.height + 10);
				// While shift is active the highlighted layer list is shown; otherwise the plain
				// one is shown.
				if (keyboardInterface.isShift()) {
					PressDrawable.draw(canvas);
				} else {
					normalDrawable.draw(canvas);
				}
				break;
			case Keyboard.KEYCODE_DONE:
				// In numeric mode the done key shows the hide-keyboard arrow; otherwise it shows
				// the enter artwork.
				if (keyboardInterface.isNumericMode()) {
					drawHideKey(canvas, key);
				} else {
					drawEnterKey(canvas, key);
				}
				break;
			// 32 is the space character code.
			case 32:
				drawSpaceKey(canvas, key);
				break;
			case -10:
				// 代碼 -10 的按鍵只畫背景色
				normalDrawable = new ColorDrawable(Color.parseColor(""));
				normalDrawable.setBounds(key.x + 5, key.y + 5, key.x + key.width + 15, key.y + key.height + 10);
				normalDrawable.draw(canvas);
				break;
			default:
			}
		}
	}

	// 繪製返送鍵
	private void drawEnterKey(Canvas canvas, Keyboard.Key key) {
		Drawable normalDrawable = context.getResources().getDrawable(R.drawable.kb_done_defualt);
		Drawable tapDrawable = context.getResources().getDrawable(R.drawable.kb_done_press);
		Drawable keyDrawable = context.getResources().getDrawable(R.drawable.kb_commit);
		tapDrawable.setBounds(key.x + 5, key.y + 5, key.x + key.width + 15, key.y + key.height + 10);
		normalDrawable.setBounds(key.x + 5, key.y + 5, key.x + key.width + 15, key.y + key.height + 10);

		// The icon is drawn at half its intrinsic size and centred on the key, shifted 5 px right
		// and down: a 64x48 icon on a key at x=0, width 100 gets width 32 and left = 0+5+50-16 =
		// 39.
		int width = keyDrawable.getIntrinsicWidth() / 2;
		int height = keyDrawable.getIntrinsicHeight() / 2;
		int left = key.x + 5 + key.width / 2 - width / 2;
		int top = key.y + 5 + key.height / 2 - height / 2;
		keyDrawable.setBounds(left, top, left + width, top + height);

		if (keyboardInterface.isEnterPressed()) {
			tapDrawable.draw(canvas);
		} else {
			normalDrawable.draw(canvas);
		}
		keyDrawable.draw(canvas);
	}

	// 描述空白鍵
	private void drawSpaceKey(Canvas canvas, Keyboard.Key key) {
		Drawable tapDrawable = context.getResources().getDrawable(R.drawable.kb_done_press);
		Drawable normalDrawable = context.getResources().getDrawable(R.drawable.kb_done_defualt);
		Drawable keyDrawable = context.getResources().getDrawable(R.drawable.kb_space);
		normalDrawable.setBounds(key.x + 5, key.y + 5, key.x + key.width + 15, key.y + key.height + 10);
		tapDrawable.setBounds(key.x + 5, key.y + 5, key.x + key.width + 15, key.y + key.height + 10);

		int width = keyDrawable.getIntrinsicWidth() / 2;
		int height = keyDrawable.getIntrinsicHeight() / 2;
		int left = key.x + 5 + key.width / 2 - width / 2;
		int top = key.y + 5 + key.height / 2 - height / 2;
		keyDrawable.setBounds(left, top, left + width, top + height);

		if (keyboardInterface.isSpacePressed()) {
			tapDrawable.draw(canvas);
		} else {
			normalDrawable.draw(canvas);
		}
		keyDrawable.draw(canvas);
	}

	// 描述隱藏鍵盤鈕
	private void drawHideKey(Canvas canvas, Keyboard.Key key) {
		// The background is a flat colour rather than a drawable; when enter is reported as
		// pressed, it switches to the background colour.
		Drawable duplicatedDrawable = new ColorDrawable(context.getResources().getColor(R.color.kb_button));
		if (keyboardInterface.isEnterPressed()) {
			duplicatedDrawable = new ColorDrawable(context.getResources().getColor(R.color.kb_background_color));
		}
		Drawable keyDrawable = context.getResources().getDrawable(R.drawable.arrow_down);
		// The icon is drawn at two thirds of its size, and the division happens before the
		// multiplication, so the result rounds down: 48 gives 16*2 = 32, and 50 also gives 32.
		int width = keyDrawable.getIntrinsicWidth() / 3 * 2;
		int height = keyDrawable.getIntrinsicHeight() / 3 * 2;
		duplicatedDrawable.setBounds(key.x + 5, key.y + 5, key.x + key.width + 15, key.y + key.height + 10);
		int left = key.x + key.width / 2 - width / 2;
		// Unlike the other keys, the arrow has no 5 px offset and sits 10 px below the key's
		// centre.
		int top = key.y + key.height / 2 - height / 2 + 10;
		keyDrawable.setBounds(left, top, left + width, top + height);
		duplicatedDrawable.draw(canvas);
		keyDrawable.draw(canvas);
	}
}
