/*
 * Collects an account name, ID number, email and captcha on a reset-password screen and sends the
 * first three to a ChangePasswordController. Views are looked up and themed in findViewById. One
 * shared TextWatcher then keeps the trimmed field values in the String fields and enables submit
 * only when all four are non-empty. On submit, the typed captcha is checked against the captcha
 * view before the controller is called, and the result arrives in setResetPasswordSuccess, which
 * either closes the screen or clears the form. On API 30 and up the layout draws edge to edge and
 * pads itself for system bars and the keyboard.
 */
package ttl.android.winvest.ui.admin;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.controller.admin.ChangePasswordController;
import ttl.android.winvest.controller.view.admin.ChangePasswordView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.RandomCaptchaView;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.BcanStatusResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ResetPasswordiActivity extends BaseNewActivity implements ChangePasswordView
{
  private ttlScrollView scrollView;
  private ttlLinearLayout rootLayout;
  private ttlEditText userNameEdit, passportEdit, emailEdit, captchaEdit;
  private RandomCaptchaView captchaView;

  private ttlButton submitButton;

  /**
   * Trimmed copies of the four inputs, refreshed on every keystroke by the watcher in setListener;
   * they stay null until the first text change.
   */
  private String userName, passport, email, captchaText;

  /**
   * Built with this activity as its view, so reset results come back through the
   * ChangePasswordView callbacks below.
   */
  private ChangePasswordController changePasswordController = new ChangePasswordController(this);

  public ResetPasswordiActivity()
  {
    super(true);
  }

  @Override public int layout()
  {
    return R.layout.wv_activity_reset_i_password;
  }

  @Override public void findViewById()
  {
    super.findViewById();
    PageHeaderControl mvHeaderControl = this.mvHeaderControl;
    if (mvHeaderControl != null)
      mvHeaderControl.setTitle(getLabelString("reset_password_title"));
    scrollView = findViewById(R.id.scrollView);
    // UI
    userNameEdit = findViewById(R.id.editUserName);
    passportEdit = findViewById(R.id.editPassport);
    emailEdit = findViewById(R.id.editEmail);
    captchaEdit = findViewById(R.id.editCaptcha);
    captchaView = findViewById(R.id.captchaView);
    submitButton = findViewById(R.id.btnSubmit);
    // Starts disabled; only the TextWatcher turns it on, once all four fields hold non-blank text.
    submitButton.setEnabled(false);
    // Needs the edit fields and submitButton assigned above, because applyTheme styles them
    // directly.
    applyTheme();
  }

  @Override public void setListener()
  {
    super.setListener();
    submitButton.setOnClickListener(this);
    captchaView.setOnClickListener(this);

    // The same watcher is attached to all four fields, so any edit re-reads every field rather
    // than only the one that changed.
    TextWatcher changeListener = new TextWatcher()
    {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
      {
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
      {
        // A missing field counts as an empty string, so the isEmpty checks below never see null.
        userName = Utils.trim(userNameEdit != null ? (Object) userNameEdit.getText() : "");
        passport = Utils.trim(passportEdit != null ? (Object) passportEdit.getText() : "");
        email = Utils.trim(emailEdit != null ? (Object) emailEdit.getText() : "");
        captchaText = Utils.trim(captchaEdit != null ? (Object) captchaEdit.getText() : "");

        // Example: the fields "abc", "123", " " and "x7" leave the button disabled, because the
        // email trims to empty.
        submitButton.setEnabled(!userName.isEmpty() &&
                !passport.isEmpty() &&
                !email.isEmpty() &&
                !captchaText.isEmpty());
      }

      @Override public void afterTextChanged(Editable editable)
      {

      }
    };

    userNameEdit.addTextChangedListener(changeListener);
    passportEdit.addTextChangedListener(changeListener);
    emailEdit.addTextChangedListener(changeListener);
    captchaEdit.addTextChangedListener(changeListener);
  }

  @Override public void onClickEvent(View view)
  {
    super.onClickEvent(view);
    if (view.getId() == R.id.captchaView)
    {
      captchaView.refresh();
    } else if (view.getId() == R.id.btnSubmit)
    {
      // An exact, case-sensitive comparison with the captcha currently drawn; captchaText is
      // non-null here because submit can only be enabled after the watcher has run.
      if (!captchaText.equals(captchaView.getLastCaptchaText()))
      {
        ToastUtils.showToast(getLabelString("label_captcha_error"));
        // Clearing the field fires the watcher, which disables submit again until a new captcha is
        // typed.
        captchaEdit.setText("");
        captchaView.refresh();
        return;
      }

      // Only the three identity values are sent; the captcha is checked locally and never leaves
      // the activity.
      changePasswordController.setResetPassword(userName, passport, email);
    }
  }

  private void applyTheme()
  {
    rootLayout = findViewById(R.id.rootLayout);
    // The background and every label, hint and colour below are given as skin resource names, not
    // direct values.
    rootLayout.setBackgroundColorRscID("sys_section_bg_color");

    // UserID
    ttlTextView txtUserIDLabel = findViewById(R.id.txtUserIDLabel);
    txtUserIDLabel.setLabelID("label_input_acc");
    txtUserIDLabel.setTextColorRscID("sys_label_text_font_color");
    // The shared format label is filled with each field's own label to build its hint.
    userNameEdit.setHint(String.format(getLabelString("label_input_format"), getLabelString("label_input_acc")));
    userNameEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
    userNameEdit.setTextColorRscID("sys_font_color");
    userNameEdit.setBackgroundDrawableResID("bg_login_accpsw_edit");
    // ID Num
    ttlTextView txtIDNumLabel = findViewById(R.id.txtIDNumLabel);
    txtIDNumLabel.setLabelID("label_input_numberid");
    txtIDNumLabel.setTextColorRscID("sys_label_text_font_color");
    passportEdit.setHint(String.format(getLabelString("label_input_format"), getLabelString("label_input_numberid")));
    passportEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
    passportEdit.setTextColorRscID("sys_font_color");
    passportEdit.setBackgroundDrawableResID("bg_login_accpsw_edit");
    // Email
    ttlTextView txtEmailAddressLabel = findViewById(R.id.txtEmailAddressLabel);
    txtEmailAddressLabel.setLabelID("label_input_email");
    txtEmailAddressLabel.setTextColorRscID("sys_label_text_font_color");
    emailEdit.setHint(String.format(getLabelString("label_input_format"), getLabelString("label_input_email")));
    emailEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
    emailEdit.setTextColorRscID("sys_font_color");
    emailEdit.setBackgroundDrawableResID("bg_login_accpsw_edit");
    // Captcha
    ttlTextView txtCaptchaLabel = findViewById(R.id.txtCaptchaLabel);
    txtCaptchaLabel.setLabelID("label_input_captcha");
    txtCaptchaLabel.setTextColorRscID("sys_label_text_font_color");
    ttlLinearLayout layoutCodeBox = findViewById(R.id.codeLayout);
    layoutCodeBox.setBackgroundDrawableResID("bg_login_accpsw_edit");
    captchaEdit.setHint(String.format(getLabelString("label_input_format"), getLabelString("label_input_captcha")));
    captchaEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
    captchaEdit.setTextColorRscID("sys_font_color");
    // Reset Button
    submitButton.setTextColorRscID("sys_comment_btn_font_color");
    submitButton.setBackgroundDrawableResID("bg_btn_radius_theme");

    // Required
    ttlTextView txtUserIdWhits = findViewById(R.id.txtUserIdWhits);
    ttlTextView txtIDNumWhits = findViewById(R.id.txtIDNumWhits);
    ttlTextView txtEmailAddressWhits = findViewById(R.id.txtEmailAddressWhits);
    ttlTextView txtCaptchaWhits = findViewById(R.id.txtCaptchaWhits);

    txtUserIdWhits.setTextColorRscID("text_tips_equired_asterisk_color");
    txtIDNumWhits.setTextColorRscID("text_tips_equired_asterisk_color");
    txtEmailAddressWhits.setTextColorRscID("text_tips_equired_asterisk_color");
    txtCaptchaWhits.setTextColorRscID("text_tips_equired_asterisk_color");
    // Runs after every resource ID above has been assigned, so the theme and language refresh
    // covers the whole tree.
    rootLayout.onThemeChanged();
    rootLayout.changeLanguage();
  }

  @Override public void beforeSubmit()
  {
    super.beforeSubmit();
    showLoadingDialog();
  }

  @Override
  public void setResetPasswordSuccess(boolean status)
  {
    // Re-enabled first, but on failure the setText("") calls below fire the watcher, which
    // disables the button again because the fields are now empty.
    submitButton.setEnabled(true);
    hideDialog();
    if (!status)
    {
      userNameEdit.setText("");
      passportEdit.setText("");
      emailEdit.setText("");

      captchaEdit.setText("");
      captchaView.refresh();
    } else
    {
      ToastUtils.showToast(getLabelString("label_reset_paw_success"));
      finish();
    }
  }

  /**
   * Only setResetPasswordSuccess acts on this screen; these other ChangePasswordView callbacks do
   * nothing here.
   */
  @Override public void setChangePasswordSuccess(boolean result)
  {
  }

  @Override public void setSalt(String result)
  {
    // Default Method
  }

  @Override public void setBcanConsent(BcanConsentResp res)
  {
    // Default Method
  }

  @Override public void setBcanStatus(BcanStatusResp res)
  {
    // Default Method
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Greater than Q means API 30 (R) and up, which matches the @RequiresApi on applyWindowInsets.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
    {
      // With the decor no longer fitting system windows, content runs under the bars, so the
      // insets listener must add the padding itself.
      WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
      // ネビゲーションバーのサイズを取得
      final int[] bottomInsets = {0};
      // リスナーのセット
      rootLayout.setOnApplyWindowInsetsListener((view, insets) -> applyWindowInsets(bottomInsets, view, insets));
    }
  }

  /**
   * WindowInsets設定時の処理
   * @param bottomInsets ボトムインセット格納用変数
   * @param view ビュー
   * @param insets ウィンドウインセット（システムバーなどを除いた領域のサイズ）
   * @return インセット
   */
  @SuppressLint("WrongConstant") @RequiresApi(api = Build.VERSION_CODES.R)
  private static WindowInsets applyWindowInsets(int[] bottomInsets, View view, WindowInsets insets)
  {
    // Keyboardのインセットを取得
    Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
    // SystemBarInsetsを取得
    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
    // システムバーまたはKeyboardが表示されている場合のbottomをpadding-bottomとして設定。
    bottomInsets[0] = Math.max(systemBars.bottom, ime.bottom);
    // Example: with a 48 px navigation bar and an 800 px keyboard, the bottom padding becomes 800,
    // keeping the fields above the keyboard; the top padding always follows the status bar.
    view.setPadding(0, systemBars.top, 0, bottomInsets[0]);
    return insets;
  }
}
