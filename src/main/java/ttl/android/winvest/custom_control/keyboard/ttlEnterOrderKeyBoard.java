/*
 * Builds an on-screen numeric keypad for order entry from an inflated layout, with a scrolling
 * wheel whose selected item is pushed to a listener as text. Digit, delete and period taps become
 * synthetic key down/up pairs sent to every registered OnEnterOrderKeyBoardListener, so each
 * listener edits its own field as if a hardware key were pressed. Listeners are kept in a map by
 * string key, and wheel values go only to the listener whose key is the class name of the current
 * adapter's type. setKeyPadMode switches labels, visibility and button weights between quantity,
 * price and quote layouts, and keyPadMode then decides what the period and quote keys do.
 */
package ttl.android.winvest.custom_control.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.wheel.widget.OnWheelChangedListener;
import com.welnerix.android.view.wheel.widget.OnWheelScrollListener;
import com.welnerix.android.view.wheel.widget.WheelView;
import com.welnerix.log.Logr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;

/**
 * Holds the inflated keypad as its only child; both constructors bind every view, so the public
 * setters can rely on buttons and wheel existing.
 */
public class ttlEnterOrderKeyBoard extends ttlLinearLayout implements OnWheelChangedListener {

    /**
     * Mode values read by the period key, the quote key and setKeyPadMode; any other int acts like
     * PRICE_MODE for the period key, confirms on the quote key, and changes only the mode field in
     * setKeyPadMode.
     */
    public final static int QTY_MODE = 1;
    public final static int PRICE_MODE = 2;
    public final static int QUOTE_MODE = 3;

    /**
     * Starts as PRICE_MODE, so before setKeyPadMode is called the period key types a period and
     * the quote key confirms.
     */
    private int keyPadMode = PRICE_MODE;

    private boolean quoteShown = false;
    private boolean qtyModeOn = false;

    private ttlButton acButton;
    private ttlButton deleteButton;
    private ttlButton num0Button;
    private ttlButton num1Button;
    private ttlButton num2Button;
    private ttlButton num3Button;
    private ttlButton num4Button;
    private ttlButton num5Button;
    private ttlButton num6Button;
    private ttlButton num7Button;
    private ttlButton num8Button;
    private ttlButton num9Button;
    private ttlButton periodButton;
    private ttlButton qtyPeriodButton;
    private ttlButton quoteButton;
    private WheelView qtyWheel;
    private OnKeyBoardPriceScrollListener priceScrollListener;
    private OnKeyBoardQuoteListener quoteListener;

    /**
     * Substituted for a null wheel item so onUpdateText is never handed null.
     */
    private final String emptyText = "";
    /**
     * Set between scroll start and finish; onChanged checks it so a drag reports one final item
     * instead of every item passed on the way.
     */
    private boolean scrolling = false;

    /**
     * Null until setKeyBoardWheelViewAdapter is called; the adapter's runtime type also picks
     * which listener key receives wheel values.
     */
    private EnterOrderWheelAdapter wheelAdapter = null;
    private WinvestPreferenceManager preferenceManager = WinvestPreferenceManager.getInstance();

    /**
     * Keys are chosen by callers; key events and AC go to all entries, wheel values only to the
     * entry keyed by an adapter class name. HashMap iteration gives no fixed order between
     * listeners.
     */
    private HashMap<String, OnEnterOrderKeyBoardListener> listeners = new HashMap<String, OnEnterOrderKeyBoardListener>();

    public ttlEnterOrderKeyBoard(Context context) {
        super(context);

        initView(context);
    }

    public ttlEnterOrderKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void refreshWheelAdapter() {
        // Clears the adapter before setting it, so a repeat call with the same adapter still goes
        // through a null-to-adapter change.
        qtyWheel.setViewAdapter(null);
        qtyWheel.setViewAdapter(wheelAdapter);
    }

    private void clearListeners() {
        listeners.clear();
    }

    private void bindViews(View view) {
        // The background is looked up by skin resource name once, at bind time.
        Drawable background = SkinEngineManager.getInstance().getBitmapDrawable4Internal("keyboard_bg");
        view.setBackground(background);
        qtyWheel = (WheelView) view.findViewById(R.id.listViewQty);
        qtyWheel.addChangingListener(this);
        // Scroll start and finish bracket the scrolling flag, and the item is sent once when the
        // wheel comes to rest.
        qtyWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
                
            }
            
            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                sendWheelItemToListener();
            }
        });
        qtyWheel.setViewBackgroundDrawable(SkinEngineManager.getInstance().getDrawable("keyboard_scroll_bg"));
        qtyWheel.setCenterDividerDrawable(getResources().getDrawable(R.drawable.wheel_center_val));
        
        // Non-cyclic, so the wheel stops at its first and last items.
        qtyWheel.setCyclic(false);

        num1Button = (ttlButton) view.findViewById(R.id.keyboard_num1);
        num2Button = (ttlButton) view.findViewById(R.id.keyboard_num2);
        num3Button = (ttlButton) view.findViewById(R.id.keyboard_num3);
        num4Button = (ttlButton) view.findViewById(R.id.keyboard_num4);
        num5Button = (ttlButton) view.findViewById(R.id.keyboard_num5);
        num6Button = (ttlButton) view.findViewById(R.id.keyboard_num6);
        num7Button = (ttlButton) view.findViewById(R.id.keyboard_num7);
        num8Button = (ttlButton) view.findViewById(R.id.keyboard_num8);
        num9Button = (ttlButton) view.findViewById(R.id.keyboard_num9);
        num0Button = (ttlButton) view.findViewById(R.id.keyboard_num0);
        qtyPeriodButton = (ttlButton) view.findViewById(R.id.keyboard_qty_period);
        periodButton = (ttlButton) view.findViewById(R.id.keyboard_Period);
        deleteButton = (ttlButton) view.findViewById(R.id.keyboard_del);
        acButton = (ttlButton) view.findViewById(R.id.keyboard_ac);
        quoteButton = (ttlButton) view.findViewById(R.id.keyboard_quote);

        // Buttons sharing the confirm skin; delete is left out because it gets its own background
        // just before the loop.
        List<ttlButton> buttons = new ArrayList<ttlButton>();
        buttons.add(num1Button);
        buttons.add(num2Button);
        buttons.add(num3Button);
        buttons.add(num4Button);
        buttons.add(num5Button);
        buttons.add(num6Button);
        buttons.add(num7Button);
        buttons.add(num8Button);
        buttons.add(num9Button);
        buttons.add(num0Button);
        buttons.add(qtyPeriodButton);
        buttons.add(periodButton);
        buttons.add(acButton);
        buttons.add(quoteButton);

        // One listener instance serves every key and tells them apart by view id.
        KeyClickListener listener = new KeyClickListener();

        num1Button.setOnClickListener(listener);
        num2Button.setOnClickListener(listener);
        num3Button.setOnClickListener(listener);
        num4Button.setOnClickListener(listener);
        num5Button.setOnClickListener(listener);
        num6Button.setOnClickListener(listener);
        num7Button.setOnClickListener(listener);
        num8Button.setOnClickListener(listener);
        num9Button.setOnClickListener(listener);
        num0Button.setOnClickListener(listener);
        qtyPeriodButton.setOnClickListener(listener);
        periodButton.setOnClickListener(listener);
        deleteButton.setOnClickListener(listener);
        acButton.setOnClickListener(listener);
        quoteButton.setOnClickListener(listener);

        deleteButton.setBackgroundRscID("keyboard_delete_bg");
        for (ttlButton btn : buttons) {
            btn.setBackgroundRscID("keyboard_confirm_bg");
            btn.setTextColorRscID("keypad_font_color");
            btn.onThemeChanged();
        }
        deleteButton.onThemeChanged();
    }

    private class KeyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.keyboard_del) {
                // Delete is sent as a KEYCODE_DEL press so each listener treats it like a
                // backspace key.
                dispatchKeyCode(KeyEvent.KEYCODE_DEL);
            }

            else if (v.getId() == R.id.keyboard_ac) {
                notifyAcClicked();
            }

            else if (v.getId() == R.id.keyboard_Period) {
                // Behaviour depends on keyPadMode, not on the label. In QTY_MODE this sends
                // three 0 keys, in QUOTE_MODE nothing, otherwise a period.
                if (QTY_MODE == keyPadMode) {
                    // qty
                    dispatchKeyCode(KeyEvent.KEYCODE_0);
                    dispatchKeyCode(KeyEvent.KEYCODE_0);
                    dispatchKeyCode(KeyEvent.KEYCODE_0);
                } else if (QUOTE_MODE != keyPadMode) {
                    dispatchKeyCode(KeyEvent.KEYCODE_PERIOD);
                }
            } else if (v.getId() == R.id.keyboard_qty_period) {
                // Always types a period, whatever the mode; setKeyPadMode shows this key only for
                // QTY_MODE with minQty above zero.
                dispatchKeyCode(KeyEvent.KEYCODE_PERIOD);
            }

            else if (v.getId() == R.id.keyboard_num0) {
                dispatchKeyCode(KeyEvent.KEYCODE_0);
            }

            else if (v.getId() == R.id.keyboard_num1) {
                dispatchKeyCode(KeyEvent.KEYCODE_1);
            }

            else if (v.getId() == R.id.keyboard_num2) {
                dispatchKeyCode(KeyEvent.KEYCODE_2);
            }

            else if (v.getId() == R.id.keyboard_num3) {
                dispatchKeyCode(KeyEvent.KEYCODE_3);
            }

            else if (v.getId() == R.id.keyboard_num4) {
                dispatchKeyCode(KeyEvent.KEYCODE_4);
            }

            else if (v.getId() == R.id.keyboard_num5) {
                dispatchKeyCode(KeyEvent.KEYCODE_5);
            }

            else if (v.getId() == R.id.keyboard_num6) {
                dispatchKeyCode(KeyEvent.KEYCODE_6);
            }

            else if (v.getId() == R.id.keyboard_num7) {
                dispatchKeyCode(KeyEvent.KEYCODE_7);
            }

            else if (v.getId() == R.id.keyboard_num8) {
                dispatchKeyCode(KeyEvent.KEYCODE_8);
            }

            else if (v.getId() == R.id.keyboard_num9) {
                dispatchKeyCode(KeyEvent.KEYCODE_9);
            }

            else if (v.getId() == R.id.keyboard_quote) {
                // Outside QUOTE_MODE the key acts as OK and calls onConfirm; in QUOTE_MODE it
                // calls onQuote. With no quote listener set, a tap does nothing.
                if (QUOTE_MODE != keyPadMode) {
                    if (quoteListener != null) {
                        quoteListener.onConfirm();
                    }
                } else {
                    if (quoteListener != null && QUOTE_MODE == keyPadMode) {
                        quoteListener.onQuote();
                    }
                }
            }
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added, so layout params declared on the XML root are
        // not applied.
        View view = inflater.inflate(R.layout.enterorder_keyboard_layout, null);
        addView(view);

        bindViews(view);
        clearListeners();
    }

    private void notifyAcClicked() {
        // AC is not sent as a key event; each listener handles clearing in onClickAcNum.
        for (OnEnterOrderKeyBoardListener list : listeners.values()) {
            list.onClickAcNum();
        }
    }

    /**
     * Builds one down and one up event per tap and sends the same pair to every listener. Example:
     * tapping 5 calls onEditTextKeyDown(KEYCODE_5, down) and then onEditTextKeyUp(KEYCODE_5, up)
     * on each listener in turn.
     */
    private void dispatchKeyCode(int keyCode) {
        KeyEvent keyDownEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        KeyEvent keyUpEvent = new KeyEvent(KeyEvent.ACTION_UP, keyCode);

        for (OnEnterOrderKeyBoardListener list : listeners.values()) {
            list.onEditTextKeyDown(keyCode, keyDownEvent);
            list.onEditTextKeyUp(keyCode, keyUpEvent);
        }
    }

    private void updateListenerText(String text, String key) {
        // Only the listener whose key matches is updated; with no match the wheel value is
        // dropped.
        if (listeners.containsKey(key)) {
            listeners.get(key).onUpdateText(text);
        }
    }

    /**
     * Reads the wheel's current item, turns it into text and routes it by adapter type. Example:
     * with an EnterOrderWheelPriceAdapter at position 3, item 3's toString goes to the listener
     * registered under EnterOrderWheelPriceAdapter's class name. An adapter of none of the three
     * types sends nothing.
     */
    private void sendWheelItemToListener() {
        if (wheelAdapter != null) {
           wheelAdapter.getItemsCount();
            
           Logr.v("***************position :"+qtyWheel.getCurrentItem());
            Object val = wheelAdapter.getItemContent(qtyWheel.getCurrentItem());
            if (wheelAdapter instanceof EnterOrderWheelStockAdapter) {
                updateListenerText(val != null ? val.toString() : emptyText, EnterOrderWheelStockAdapter.class.getName());
            } else if (wheelAdapter instanceof EnterOrderWheelPriceAdapter) {
                updateListenerText(val != null ? val.toString() : emptyText, EnterOrderWheelPriceAdapter.class.getName());
            } else if (wheelAdapter instanceof EnterOrderWheelQtyAdapter) {
                updateListenerText(val != null ? val.toString() : emptyText, EnterOrderWheelQtyAdapter.class.getName());
            }
        }
    }

    /**
     * The first listener added for a key stays; a later add with the same key is ignored, not
     * replaced.
     */
    public void addKeyBoardListener(String key, OnEnterOrderKeyBoardListener listener) {
        if (!listeners.containsKey(key)) {
            listeners.put(key, listener);
        }
    }

    /**
     * INVISIBLE keeps the period key's space, so the row does not reflow when it is hidden.
     */
    public void displayQuote(boolean bShow) {
        quoteShown = bShow;
        if (bShow) {
            periodButton.setVisibility(VISIBLE);
        } else {
            periodButton.setVisibility(View.INVISIBLE);
        }
    }

    public int getKeyPadMode() {
        return keyPadMode;
    }

    /**
     * Forwards to the current adapter and does nothing before one is set.
     */
    public void notifyDataChanged() {
        if (wheelAdapter != null) {
            wheelAdapter.notifyDataChanged();
        }
    }

    /**
     * Changes made while no drag is in progress are reported at once; during a drag the finish
     * callback reports instead.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if(!scrolling){
        sendWheelItemToListener();
        }
    }

    /**
     * Moves the wheel to the item's adapter position; a negative position leaves the wheel where
     * it is, and any exception from the lookup is printed and swallowed.
     */
    public void setKeyBoardWheelItemByItem(Object item) {
        if (wheelAdapter != null) {
            try {
                int position = wheelAdapter.getPosition(item);
                if (position >= 0) {
                    qtyWheel.setCurrentItem(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes a wheel position directly, with no adapter lookup.
     */
    public void setKeyBoardWheelItemByPosion(int pos) {

        qtyWheel.setCurrentItem(pos);
    }

    /**
     * Replacing the adapter also changes which listener key receives later wheel values.
     */
    public void setKeyBoardWheelViewAdapter(EnterOrderWheelAdapter adapter) {
        wheelAdapter = adapter;
        refreshWheelAdapter();
    }

    /**
     * With minQty <= 0, both QTY_MODE and PRICE_MODE get the same layout: qty period hidden and OK
     * button weight 2. That branch returns early after doing the same theme and language refresh
     * as the end. In QUOTE_MODE only the mode and that refresh change.
     */
    public void setKeyPadMode(int mode, int minQty) {
        this.keyPadMode = mode;
        if (QTY_MODE == mode || PRICE_MODE == mode) {
            if (minQty <= 0) {
                periodButton.setText(R.string.keyboard_num000);
                quoteButton.setLabelID("label_ok");
                qtyPeriodButton.setVisibility(GONE);
                quoteButton.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
                periodButton.onThemeChanged();
                quoteButton.changeLanguage();
                return;
            } else {
                // With minQty above zero, QTY_MODE shows the extra qty period key and drops OK's
                // weight to 1 so both fit, while PRICE_MODE hides it and makes the period key type
                // a period.
                if (QTY_MODE == mode) {
                    periodButton.setText(R.string.keyboard_num000);
                    quoteButton.setLabelID("label_ok");
                    qtyPeriodButton.setVisibility(VISIBLE);
                    quoteButton.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                } else if (PRICE_MODE == mode) {
                    periodButton.setText(R.string.keyboard_period);
                    quoteButton.setLabelID("label_ok");
                    qtyPeriodButton.setVisibility(GONE);
                    quoteButton.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
                }
            }

        }
        // Reached for QTY_MODE or PRICE_MODE with minQty above zero, for QUOTE_MODE and for any
        // other mode; refreshes the period key's theme and the quote key's label text.
        periodButton.onThemeChanged();
        quoteButton.changeLanguage();
    }

    /**
     * Only swaps the period key's label; its tap behaviour still follows keyPadMode. Turning this
     * off in QUOTE_MODE leaves the label unchanged.
     */
    public void setQtyMode(boolean isOn) {
        qtyModeOn = isOn;
        if (isOn) {
            periodButton.setText(R.string.keyboard_num000);
        } else {
            if (QUOTE_MODE != keyPadMode) {
                periodButton.setText(R.string.keyboard_period);
            }
        }
    }

    public void setQuoteEvent(OnKeyBoardQuoteListener listener) {
        quoteListener = listener;
    }

    /**
     * Re-applies language at once so the new label shows without a mode change.
     */
    public void setQuoteLabelID(String labelID) {
        quoteButton.setLabelID(labelID);
        quoteButton.changeLanguage();
    }

    public void setScrollerListener(OnKeyBoardPriceScrollListener listener) {
        priceScrollListener = listener;
    }
}
