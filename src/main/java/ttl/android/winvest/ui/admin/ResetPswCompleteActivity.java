/*
 * Shows a success picture and message after a password reset, with one button that closes the
 * screen. findViewById sets the header title, looks up the button and applies skin colours and
 * drawables by resource name. setListener routes the button's clicks to onClickEvent.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ResetPswCompleteActivity extends BaseNewActivity
{
  private ttlButton loginButton;

  public ResetPswCompleteActivity()
  {
    super(true);
  }

  @Override public int layout()
  {
    return R.layout.wv_activity_reset_psw_complete;
  }

  @Override public void findViewById()
  {
    super.findViewById();
    PageHeaderControl mvHeaderControl = this.mvHeaderControl;
    // The title is set only when the base class has provided a header control.
    if (mvHeaderControl != null)
      mvHeaderControl.setTitle(getLabelString("label_forget_password"));

    loginButton = findViewById(R.id.btnToLogin);
    applyTheme();
  }

  @Override public void setListener()
  {
    super.setListener();
    loginButton.setOnClickListener(this);
  }

  @Override public void onClickEvent(View view)
  {
    super.onClickEvent(view);
    if (view.getId() == R.id.btnToLogin)
    {
      // finish() only closes this activity; any login screen shown next is whatever lies beneath
      // it in the task.
      finish();
    }
  }

  private void applyTheme()
  {
    ttlLinearLayout rootLayout = findViewById(R.id.layoutRoot);
    ttlImageView imgComplete = findViewById(R.id.imgComplete);
    imgComplete.setDrawableRscID("pic_succeed");

    ttlTextView txtCompleteWarm = findViewById(R.id.txtCompleteWarm);
    txtCompleteWarm.setTextColorRscID("sys_font_color");

    loginButton.setTextColorRscID("sys_comment_btn_font_color");
    loginButton.setBackgroundDrawableResID("bg_btn_radius_theme");
    // Runs after the image, text and button resource IDs are set, so the language and theme
    // refresh include them.
    rootLayout.changeLanguage();
    rootLayout.onThemeChanged();
  }
}
