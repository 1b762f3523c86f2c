/*
 * EditText that keeps the system input method hidden and instead shows its own on-screen keyboard
 * in a PopupWindow at the bottom of the activity window. Four Keyboard layouts are loaded once.
 * keyboardMode and currentKeyboard track which one is active: 0 letters, 1 numeric-only, 2
 * numbers, 3 symbols. onKey either switches between the layouts or edits the text at the cursor.
 * When random keys are on, showKeyboard reshuffles key labels and codes each time it opens the
 * popup. Opening the popup scrolls the content view up so the field stays visible, and dismissing
 * scrolls it back; delete, enter and space press flags are reported through the KeyState methods.
 */
package com.galtenex.securekeyboard;

import keyboard.KeyState;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class YESsafeKeyboard extends EditText implements KeyState, KeyboardView.OnKeyboardActionListener {

  /**
   * Static, so shared by every instance; computeScreenSize overwrites all six screen fields in
   * each constructor, and they stay -1 until the first instance exists.
   */
  public static int screenwidth = -1;
  public static int screenheigh = -1;
  public static float density = 1; // keep this "1" for default density
  public static int densityDpi = DisplayMetrics.DENSITY_DEFAULT;
  public static int screenheigh_without_navigationbar = -1;
  public static int real_screenheigh = -1;
  /**
   * Codes for action keys, which onKey handles in dedicated branches; the space code 32 falls in
   * the printable range and is inserted as a plain character.
   */
  public static final int KEYCODE_CNY = -50000;
  public static final int KEYCODE_EURO = -110;
  public static final int KEYCODE_GBP = -20000;
  /**
   * The keyboard type is compared as the literal 1 in setupPopup, setKeyboardType and setRandom,
   * so TYPE_NUMERIC must stay 1.
   */
  public static final int TYPE_ALL = 0;
  public static final int TYPE_NUMERIC = 1;
  public static final int KEYCODE_ROUND = -10000;
  public static final int KEYCODE_SYMBOL = -7;
  public static final int KEYCODE_NUMBER = -8;
  public static final int KEYCODE_SPACE = 32;
  /**
   * randomKeys stays true for the Context-only constructor; the attribute constructors replace it
   * with the XML value, which defaults to false.
   */
  private boolean autoShowKeyboard = true;
  private boolean randomKeys = true;
  /**
   * Measured in setupPopup and measured again each time showKeyboard opens the popup.
   */
  int keyboardHeight = 0;
  private int keyboardType;
  private Activity activity;
  private YESsafeKeyboardView keyboardView;
  private Keyboard currentKeyboard;
  private Keyboard letterKeyboard;
  private Keyboard numberKeyboard;
  private Keyboard symbolKeyboard;
  private Keyboard numericKeyboard;


  /**
   * This popup window to host the keyboard interface.
   */
  private PopupWindow popupWindow;

  /**
   * Scroll-view offset
   */
  private int scrollOffset = 50; // default offset y

  /**
   * The current keyboard mode, letter, number or symbol.
   */
  private int keyboardMode = 0;
  /**
   * Must match the actual case of the letter keys, because toggleShift flips their codes by 32
   * according to this flag.
   */
  private boolean shiftOn = false;
  private Window window;
  private View decorView;
  private View scrollView;
  /**
   * Set by onPress and onKey, cleared by onRelease, by the next onKey and by every swipe.
   */
  private boolean deletePressed = false;
  private boolean enterPressed = false;
  private boolean spacePressed = false;
  private OnKeyboardListener keyboardListener;

  /**
   * The context must be an Activity, or the cast throws ClassCastException. initKeyboards has to
   * run before readAttributes, because setupPopup, reached from there, chooses among the loaded
   * layouts.
   */
  public YESsafeKeyboard(Context context, AttributeSet attrs) {
    super(context, attrs);
    activity = (Activity) context;
    initKeyboards(context);
    readAttributes(context, attrs);
  }

  /**
   * Without attributes, keyboardType stays 0 (all keys) and randomKeys keeps its default, so the
   * popup is set up directly.
   */
  public YESsafeKeyboard(Context context) {
    super(context);
    activity = (Activity) context;
    initKeyboards(context);
    setupPopup(context);
  }

  public YESsafeKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    activity = (Activity) context;
    initKeyboards(context);
    readAttributes(context, attrs);
  }

  /**
   * 시스템 키보드를 숨깁니다.
   */
  private void hideSystemInput() {
    InputMethodManager imm = null;
    View tview = null;
    // When attached, the field's own window token is used; before attachment the activity decor
    // view's token is used instead.
    if (getWindowToken() != null) {
      Log.e("hideSysInput", "1");
      imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      tview = YESsafeKeyboard.this;
    } else {
      Log.e("hideSysInput", "2");
      imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      tview = activity.getWindow().peekDecorView();
    }
    imm.hideSoftInputFromWindow(tview.getWindowToken(), 0);
  }

  private boolean isLetterMode() {
    return keyboardMode == 0;
  }

  private static int dpToPx(Context context, float dp) {
    // Adding 0.5 before truncation rounds to the nearest pixel: 240 dp at density 3.0 gives 720.5,
    // which becomes 720.
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  /**
   * Returns key by key code.
   *
   * @param code Key code to search for.
   * @return Key with given code.
   */
  private Key findKeyByCode(int code) {
    // Linear scan that compares only codes[0] and returns the first match; it returns null when no
    // layout is active or no key matches.
    if (currentKeyboard != null) {
      List<Key> keylist = currentKeyboard.getKeys();
      for (int i = 0, keyCount = keylist.size(); i < keyCount; ++i) {
        Key key = keylist.get(i);
        if (key.codes[0] == code) {
          return key;
        }
      }
    }
    return null;
  }

  /**
   * Initialize the keyboards and set up the listeners.
   */
  private void initKeyboards(Context context) {
    // computeScreenSize fills the static screen fields. Turning off long click and blocking the
    // action mode keeps the copy and paste menu from appearing.
    letterKeyboard = new Keyboard(context, R.xml.qwerty_letter);
    numberKeyboard = new Keyboard(context, R.xml.qwerty_number);
    symbolKeyboard = new Keyboard(context, R.xml.qwerty_symbol);
    numericKeyboard = new Keyboard(context, R.xml.number);
    computeScreenSize(context);
    setLongClickable(false);
    setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    disableSelectionActionMode();
    // Puts the cursor at the end of any existing text.
    if (getText() != null) {
      setSelection(getText().length());
    }
    // Losing focus dismisses the popup through hideKeyboard.
    setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          YESsafeKeyboard.this.hideKeyboard();
        }
      }
    });
  }

  private void readAttributes(Context context, AttributeSet attrs) {

    // The values are copied out before recycle, so they stay valid after the TypedArray is
    // released.
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.keyboard);
    int type = attributes.getInt(R.styleable.keyboard_yessafeKeyboardType, TYPE_ALL);
    boolean random = attributes.getBoolean(R.styleable.keyboard_yessafeRandomKeys, false);
    attributes.recycle();
    autoShowKeyboard = true;
    randomKeys = random;
    keyboardType = type;
    setupPopup(context);
  }

  // 버전을 반환합니다.
  public static String getVersion() {
    return "1.0.2";
  }

  /**
   * 키보드 글자 키들을 섞습니다.
   */
  private void shuffleLetterKeys(Keyboard k) {

    // Only keys whose label passes isLetterString are permuted among themselves; every other key
    // keeps its place and content.
    if (k == null) {
      return;
    }

    List<Key> keylist = k.getKeys();
    List<Key> letters = new ArrayList<Key>();
    for (int i = 0, keyCount = keylist.size(); i < keyCount; ++i) {
      Key key = keylist.get(i);
      if (key.label != null && isLetterString(key.label.toString())) {
        letters.add(key);
      }
    }
    shuffleKeyList(letters);
  }

  /**
   * 키리스트를 섞습니다.
   */
  private void shuffleKeyList(List<Key> letters) {

    // Key objects keep their positions; only their labels and primary codes are permuted. For keys
    // a, b, c, the draws nextInt(3)=2, nextInt(2)=0 and nextInt(1)=0 pick c, a, b, so the three
    // slots end up showing c, a, b.
    int lettersSize = letters.size();
    LinkedList<KeyEntry> shuffledList = new LinkedList<KeyEntry>();

    for (int i = 0; i < lettersSize; i++) {
      // Labels must be non-null; every caller only passes keys it has already checked for a
      // non-null label.
      shuffledList.add(new KeyEntry(letters.get(i).codes[0], letters.get(i).label.toString()));
    }

    List<KeyEntry> arr = new ArrayList<KeyEntry>();
    Random rand = new SecureRandom();
    for (int i = 0; i < lettersSize; i++) {
      int idx = rand.nextInt(lettersSize - i);
      // Removing each drawn entry shrinks the pool, so every pair is used exactly once.
      KeyEntry tempPnE = shuffledList.get(idx);
      arr.add(new KeyEntry(tempPnE.getCode(), tempPnE.getLabel()));
      shuffledList.remove(idx);
    }

    for (int i = 0; i < lettersSize; i++) {
      Key k = letters.get(i);
      KeyEntry pnef = arr.get(i);

      k.label = pnef.getLabel();
      k.codes[0] = pnef.getCode();
    }
  }

  /**
   * A containment test, so a single letter matches; longer labels match only if they are a run
   * inside the alphabet string.
   */
  private boolean isLetterString(String c) {
    String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    if (alphabet.contains(c)) {
      return true;
    }
    return false;
  }

  /**
   * Snapshots a code and label pair, so writing values back into Key objects cannot change entries
   * that are still waiting to be placed.
   */
  class KeyEntry {

    private Integer code;
    private String label;

    public KeyEntry(Integer code, String label) {
      this.code = code;
      this.label = label;
    }

    public Integer getCode() {
      return code;
    }

    public String getLabel() {
      return label;
    }
  }

  private boolean isSymbolMode() {
    return keyboardMode == 3;
  }

  private void computeScreenSize(Context context) {

    // Width, height and density come from the default display's metrics.
    DisplayMetrics dm = new DisplayMetrics();
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    display.getMetrics(dm);

    screenwidth = dm.widthPixels;
    screenheigh = dm.heightPixels;
    density = dm.density;
    densityDpi = dm.densityDpi;
    screenheigh_without_navigationbar = dm.heightPixels;
    try {
      // Reads the raw height by reflection; on any failure the value stays at heightPixels and the
      // stack trace is printed.
      screenheigh_without_navigationbar = (Integer) display.getClass().getMethod("getRawHeight").invoke(display);
    } catch (Exception e) {
      e.printStackTrace();
    }
    real_screenheigh = screenheigh_without_navigationbar;
  }

  /**
   * 숫자버튼을 섞습니다.
   */
  private void shuffleNumberKeys(Keyboard k) {

    if (k == null) {
      return;
    }
    // Applied to numberKeyboard, where digits and the listed punctuation are permuted together.
    List<Key> keylist = k.getKeys();
    List<Key> numbers = new ArrayList<Key>();
    for (int i = 0, keyCount = keylist.size(); i < keyCount; ++i) {
      Key key = keylist.get(i);
      if (key.label != null && isNumberSymbolString(key.label.toString())) {
        numbers.add(key);
      }
    }
    shuffleKeyList(numbers);
  }

  private boolean isNumberSymbolString(String c) {
    String alphabet = "012-/:;()$45@\"67.,?!'893";
    if (alphabet.contains(c)) {
      return true;
    }
    return false;
  }

  /**
   * 액션 모드를 비활성화 합니다.
   */
  private void disableSelectionActionMode() {
    // Returning false from onCreateActionMode stops the selection action mode from starting.
    setCustomSelectionActionModeCallback(new ActionMode.Callback() {
      public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
      }

      public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
      }

      public void onDestroyActionMode(ActionMode mode) {
      }

      public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
      }
    });
  }

  /**
   * Create (but not show) the popup window and input view.
   */
  private void setupPopup(Context context) {

    // keyboardType must already be set: type 1 starts on the numeric layout in mode 1, and any
    // other type starts on letters.
    if (this.keyboardType == 1) {
      currentKeyboard = numericKeyboard;
      keyboardMode = 1;
    } else {
      currentKeyboard = letterKeyboard;
      keyboardMode = 0;
    }

    // The inflated root must be a YESsafeKeyboardView, or the cast throws.
    keyboardView = (YESsafeKeyboardView) LayoutInflater.from(context).inflate(R.layout.yessafekeyboardview, null);
    keyboardView.setContext(this.getContext());
    keyboardView.setKeyboard(currentKeyboard);
    keyboardView.setContext(this.getContext());
    // Passes this object to the view as its KeyState source and registers it as the action
    // listener for key events.
    keyboardView.setYESsafeKeyboardInterface(this);
    keyboardView.setEnabled(true);
    keyboardView.setPreviewEnabled(false);
    keyboardView.setOnKeyboardActionListener(this);
    popupWindow = new PopupWindow(keyboardView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    popupWindow.setAnimationStyle(R.style.AnimationFade);
    // Measuring with unspecified specs (0, 0) gives the view's natural height before the popup is
    // ever shown.
    keyboardView.measure(0, 0);
    keyboardHeight = keyboardView.getMeasuredHeight();
    // Undoes the scroll made by showKeyboard. The offset is zeroed first, so a second dismiss does
    // not scroll again; offsets of zero or less were never applied and are not reversed.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        if (scrollOffset > 0) {
          int tempOffset = scrollOffset;
          scrollOffset = 0;
          if (scrollView != null)
            scrollView.scrollBy(0, 0 - tempOffset);
        }
      }
    });
  }

  /**
   * 키보드 숫자 버튼 섞습니다.
   */
  private void shuffleDigitKeys(Keyboard k) {

    if (k == null) {
      return;
    }
    // Used for the numeric-only layout, where only digit keys are permuted.
    List<Key> keylist = k.getKeys();
    List<Key> numbers = new ArrayList<Key>();
    for (int i = 0, keyCount = keylist.size(); i < keyCount; ++i) {
      Key key = keylist.get(i);
      if (key.label != null && isDigitString(key.label.toString())) {
        numbers.add(key);
      }
    }
    shuffleKeyList(numbers);
  }

  private boolean isDigitString(String c) {
    String alphabet = "0124567893";
    if (alphabet.contains(c)) {
      return true;
    }
    return false;
  }

  /**
   * 특수문자 버튼을 섞습니다.
   */
  private void shuffleSymbolKeys(Keyboard k) {

    if (k == null) {
      return;
    }

    List<Key> keylist = k.getKeys();
    List<Key> symbols = new ArrayList<Key>();
    for (int i = 0, keyCount = keylist.size(); i < keyCount; ++i) {
      Key key = keylist.get(i);
      if (key.label != null && isSymbolString(key.label.toString())) {
        symbols.add(key);
      }
    }
    shuffleKeyList(symbols);
  }

  private boolean isSymbolString(String c) {
    String alphabet = "[]{}#%^*+=_\\|~<>.,?!'\u20ac\u20a4\u00a5\u2022";
    if (alphabet.contains(c)) {
      return true;
    }
    return false;
  }

  /**
   * Lower-cases first so upper-case labels also match; toggleShift and showKeyboard rely on this
   * to find letters in either case.
   */
  private boolean isAlphabetChar(String c) {
    String alphabet = "abcdefghijklmnopqrstuvwxyz";
    if (alphabet.indexOf(c.toLowerCase()) > -1) {
      return true;
    }
    return false;
  }

  private void toggleShift() {

    // Works only on currentKeyboard. The change of 32 is the ASCII gap between cases: 'a' is 97
    // and 'A' is 65. This assumes letter keys carry ASCII codes.
    List<Key> upperKeyList = new ArrayList<Key>();

    List<Key> keylist = currentKeyboard.getKeys();

    if (shiftOn) {
      shiftOn = false;
      for (Key k : keylist) {
        if (k.label != null && isAlphabetChar(k.label.toString())) {
          k.label = k.label.toString().toLowerCase();
          k.codes[0] = k.codes[0] + 32;
        }
      }
    } else {
      shiftOn = true;
      for (Key k : keylist) {
        if (k.label != null && isAlphabetChar(k.label.toString())) {
          k.label = k.label.toString().toUpperCase();
          k.codes[0] = k.codes[0] - 32;
        }
      }
    }
  }

  /**
   * 네비게이션바가 있는지 확인합니다.
   */
  @SuppressLint("NewApi")
  public boolean hasNavigationBar() {
    // Returns true when the real display height differs from the height reported for the
    // application area.
    Display d = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    // 네비게이션 바가 있으면 항상 Real height 가 다르다!!

    Point realSize = new Point();
    Point screenSize = new Point();
    d.getSize(screenSize);
    d.getRealSize(realSize);
    // height will be less than or equal to real height

    return realSize.y != screenSize.y;
  }

  /**
   * Get the state of the shift key.
   *
   * @return True if the shift is pressed.
   */
  @Override
  public boolean isShift() {
    return shiftOn;
  }

  @Override
  public boolean isEnterPressed() {
    return enterPressed;
  }

  /**
   * 키보드를 숨깁니다.
   */
  public void hideKeyboard() {
    // A numeric-type field stays on its numeric layout, and all others return to letters. Shift is
    // cleared after that, so the lower-casing applies to letterKeyboard; the view is refreshed the
    // next time showKeyboard runs.
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    if (!isNumericMode()) {
      currentKeyboard = letterKeyboard;
      keyboardMode = 0;
    }
    if (shiftOn && isLetterMode()) {
      toggleShift();
    }
  }

  /**
   * Get the state of the keyboard, number mode or letter.
   *
   * @return True if keyboard is in number mode.
   */
  @Override
  public boolean isNumericMode() {
    return keyboardMode == 1;
  }

  @Override
  public boolean isSpacePressed() {
    return spacePressed;
  }

  @Override
  public boolean isDeletePressed() {
    return deletePressed;
  }

  @SuppressLint({"InlinedApi", "NewApi"})
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    Context ctx = this.getContext();
    // Again assumes the context is an Activity.
    window = ((Activity) ctx).getWindow();
    // hide co ban of android
    hideSystemInput();
    decorView = window.getDecorView();
    scrollView = decorView.findViewById(android.R.id.content);
    // ALWAYS_HIDDEN keeps the system input method from appearing when the window gains focus.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The popup is dismissed while it is still referenced. After the fields are cleared,
    // showKeyboard skips showing because popupWindow is null.
    hideKeyboard();
    popupWindow = null;
    keyboardView = null;
    currentKeyboard = null;
    decorView = null;
    scrollView = null;
    window = null;
  }

  @Override
  public void onKey(int primaryCode, int[] keyCodes) {

    Editable editable = getText();
    // Text is inserted at the selection start; any selected text is not replaced.
    int start = getSelectionStart();
    deletePressed = false;
    enterPressed = false;
    spacePressed = false;
    // Negative value, there are some action keys.
    if (primaryCode == Keyboard.KEYCODE_DONE) { // 엔터키
      // Enter hides the popup and then notifies the listener, if one is set.
      enterPressed = true;
      hideKeyboard();
      if (keyboardListener != null) {
        keyboardListener.onDismiss();
      }
      return;
    } else if (primaryCode == Keyboard.KEYCODE_DELETE) { // 삭제키
      deletePressed = true;
      if (editable != null && editable.length() > 0) {

        // Removes the single character before the cursor; nothing happens at position 0.
        if (start > 0) {
          editable.delete(start - 1, start);
        }
      }
      return;
    } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
      // The shift, number and symbol branches do not return, so they fall through to the view
      // refresh at the end.
      toggleShift();
    } else if (primaryCode == KEYCODE_NUMBER) {
      // From letters, this opens the number layout (mode 2); from the number or symbol layout, it
      // returns to letters.
      if (!isLetterMode()) {
        keyboardMode = 0;
        currentKeyboard = letterKeyboard;
      } else {
        keyboardMode = 2;
        currentKeyboard = numberKeyboard;
      }
    } else if (primaryCode == KEYCODE_SYMBOL) {
      // Toggles between the symbol layout (3) and the number layout (2).
      if (!isSymbolMode()) {
        keyboardMode = 3;
        currentKeyboard = symbolKeyboard;
      } else {
        keyboardMode = 2;
        currentKeyboard = numberKeyboard;
      }
    } else if (primaryCode == KEYCODE_EURO) {
      // Inserts one fixed character at the cursor and returns without a refresh, because the
      // layout does not change.
      editable.insert(start, "\u20ac");
      return;
    } else if (primaryCode == KEYCODE_GBP) {
      editable.insert(start, "\u20a4");
      return;
    } else if (primaryCode == KEYCODE_CNY) {
      editable.insert(start, "\u00a5");
      return;
    } else if (primaryCode == KEYCODE_ROUND) {
      editable.insert(start, "\u2022");
      return;
    } else if (primaryCode >= 0 && primaryCode <= 127) {

      if (KEYCODE_SPACE == primaryCode) {
        spacePressed = true;
      }

      String strEdit = Character.toString((char) primaryCode);

      editable.insert(start, strEdit);
      return;
    } else if (primaryCode > 127) {
      // Codes above 127 insert the label of the matching key in the current layout; a code with no
      // matching key is ignored.
      Key keyPressed = findKeyByCode(primaryCode);
      if (keyPressed == null) {
        return;
      }

      CharSequence label = keyPressed.label;

      editable.insert(start, label);
      return;
    } else {
      // Any other negative code is ignored.
      return;
    }

    // Reached only after a shift or layout switch, so the view redraws the new case or layout.
    keyboardView.setKeyboard(currentKeyboard);
  }

  @SuppressLint({"ResourceAsColor", "NewApi"})
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Back closes the popup and consumes the event; otherwise normal handling runs.
    if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onPress(int primaryCode) {

    findKeyByCode(primaryCode);

    // These flags stay true only while the key is held, because onRelease clears them.
    if (primaryCode == Keyboard.KEYCODE_DELETE) {
      deletePressed = true;
    } else if (primaryCode == Keyboard.KEYCODE_DONE) {
      enterPressed = true;
    } else if (primaryCode == KEYCODE_SPACE) {
      spacePressed = true;
    }
  }

  @Override
  public void onRelease(int primaryCode) {
    findKeyByCode(primaryCode);

    if (primaryCode == Keyboard.KEYCODE_DELETE) {
      deletePressed = false;

    } else if (primaryCode == Keyboard.KEYCODE_DONE) {
      enterPressed = false;
    } else if (primaryCode == KEYCODE_SPACE) {
      spacePressed = false;
    }
  }

  /**
   * Event handler for the text softkeyboard
   */
  @Override
  public void onText(CharSequence text) {

  }

  /**
   * Handle the touch event on the EditText to show the keyboard.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {

    // Always returns true, consuming every touch. The system input method is hidden on a new
    // thread, and the popup opens only if it is not already showing.
    super.onTouchEvent(event);
    requestFocus();
    requestFocusFromTouch();
    setCursorVisible(true);

    if (autoShowKeyboard) {
      // 소프트키보드가 나오지 않도록 함.
      new Thread(new Runnable() {
        @Override
        public void run() {
          hideSystemInput();
        }
      }).start();

      if (popupWindow != null && !popupWindow.isShowing()) {
        showKeyboard();
      }
    }
    return true;
  }

  /**
   * 키보드타입을 설정합니다.
   *
   * @param type YESsafeKeyboard.TYPE_ALL, YESsafeKeyboard.TYPE_NUMERIC
   */
  public void setKeyboardType(int type) {
    // Resets the mode to the base layout for the type. A popup already on screen is redrawn only
    // if the type actually changed.
    boolean modified = false;
    if (this.keyboardType != type) {
      modified = true;
    }
    this.keyboardType = type;
    if (type == 1) {
      currentKeyboard = numericKeyboard;
      keyboardMode = 1;
    } else {
      keyboardMode = 0;
      currentKeyboard = letterKeyboard;
    }

    if (modified && popupWindow.isShowing()) {
      keyboardView.setKeyboard(currentKeyboard);
      popupWindow.setContentView(keyboardView);
      popupWindow.update();
    }
  }

  @Override
  public void setOnKeyListener(OnKeyListener onKeyListener) {
    super.setOnKeyListener(onKeyListener);
  }

  public void setOnKeyboardListener(OnKeyboardListener listener) {
    keyboardListener = listener;
  }

  /**
   * 랜덤하게 활성화 셋팅을 합니다.
   */
  public void setRandom(boolean random) {
    // Turning random on shuffles the same layout set that showKeyboard shuffles. Turning it off
    // only resets the current layout to the base one for the type, and keys keep their last
    // shuffled positions.
    boolean modified = false;
    if (randomKeys != random) {
      modified = true;
    }
    randomKeys = random;

    if (modified) {
      if (random) {
        if (isNumericMode()) {
          shuffleDigitKeys(currentKeyboard);
        } else {
          shuffleLetterKeys(currentKeyboard);
          shuffleNumberKeys(numberKeyboard);
          shuffleSymbolKeys(symbolKeyboard);
        }
      } else {
        if (keyboardType == 1) {
          currentKeyboard = numericKeyboard;
          keyboardMode = 1;
        } else {
          currentKeyboard = letterKeyboard;
          keyboardMode = 0;
        }
      }
      if (popupWindow.isShowing()) {
        keyboardView.setKeyboard(currentKeyboard);
        popupWindow.setContentView(keyboardView);
        popupWindow.update();
      }
    }
  }

  /**
   * 가상키보드를 보여줍니다.
   */

  public void showKeyboard() {

    // Prefers the decor view of the window saved on attach; otherwise it falls back to the
    // activity's content view.
    if (window != null)
      decorView = window.getDecorView();
    else if (decorView == null)
      decorView = ((Activity) this.getContext()).findViewById(android.R.id.content);
    if (popupWindow != null && !popupWindow.isShowing()) {
      if (!popupWindow.isShowing()) {
        keyboardHeight = keyboardView.getMeasuredHeight();

        // Shuffling before setKeyboard means each opening shows fresh key positions.
        if (randomKeys) {
          if (isNumericMode()) {
            shuffleDigitKeys(currentKeyboard);
          } else {
            shuffleLetterKeys(currentKeyboard);
            shuffleNumberKeys(numberKeyboard);
            shuffleSymbolKeys(symbolKeyboard);
          }
        }

        // Same effect as toggleShift turning shift off, done inline so the keys are lower-case
        // before they are drawn.
        if (shiftOn && isLetterMode()) {
          shiftOn = false;

          List<Key> keylist = currentKeyboard.getKeys();

          for (Key k : keylist) {
            if (k.label != null && isAlphabetChar(k.label.toString())) {
              k.label = k.label.toString().toLowerCase();
              k.codes[0] = k.codes[0] + 32;
            }
          }
        }

        keyboardView.setKeyboard(currentKeyboard);
        if (hasNavigationBar()) {
          // 네비게이션 바가 있으면 항상 Real height 가 다르다!!
          Display d = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
          Point realSize = new Point();
          Point screenSize = new Point();
          d.getSize(screenSize);
          d.getRealSize(realSize);
        }

        ColorDrawable d = new ColorDrawable(getContext().getResources().getColor(R.color.kb_background_color));
        popupWindow.setBackgroundDrawable(d);

        // Anchored to the bottom of the decor view's window, at full width and natural height.
        popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        popupWindow.update();

        if (decorView != null && scrollView != null) {
          int[] location = new int[2];
          this.getLocationOnScreen(location);
          // The overlap is estimated with a fixed 240 dp keyboard height. Example: field top 1400,
          // height 150, frame top 75, real height 1920, density 3 gives 1400 + 150 - 75 - (1920 -
          // 720) = 275, so the content scrolls up by 275.
          float softkeyboardHeight = dpToPx(getContext(), 240);
          int offset = 0;
          Rect r = new Rect();
          decorView.getWindowVisibleDisplayFrame(r);
          offset = (int) ((location[1]) + this.getMeasuredHeight() - r.top - (real_screenheigh - softkeyboardHeight));
          scrollOffset = offset;
          // Fields already above the keyboard give a zero or negative offset and cause no scroll.
          if (scrollOffset > 0) {
            scrollView.scrollBy(0, offset);
          }
        }
      }
    }
  }

  @Override
  public void swipeDown() {
    // A swipe clears every press flag, because no release for the pressed key is reported.
    deletePressed = false;
    enterPressed = false;
    spacePressed = false;
  }

  @Override
  public void swipeLeft() {
    deletePressed = false;
    enterPressed = false;
    spacePressed = false;
  }

  @Override
  public void swipeRight() {
    deletePressed = false;
    enterPressed = false;
    spacePressed = false;
  }

  @Override
  public void swipeUp() {
    deletePressed = false;
    enterPressed = false;
    spacePressed = false;
  }

}
