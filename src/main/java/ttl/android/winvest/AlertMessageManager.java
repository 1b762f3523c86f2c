/*
 * Shows a message either as a toast or as a CommentDialog, and reports each outcome to an optional
 * IDialogDismissListener as a DialogType plus a caller tag. show() turns label codes into text
 * through the language manager, then picks the path by mode, which defaults to notify mode. Each
 * dialog path dismisses any dialog still showing, builds a new one and binds its callbacks through
 * bindDialogCallbacks before showing it. Only one dialog is held, in commentDialog. The cancelable
 * flag and window background are read when a dialog is built; the listener and dialogType are read
 * when a callback fires.
 */
package ttl.android.winvest;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.annotation.ColorInt;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.dialog.CommentDialog;

public class AlertMessageManager
{

   /**
    * These are the values the two-argument constructor accepts. show() has no case for any other
    * value, so with any other mode it displays nothing.
    */
   private final static int SHOW_DIALOG_MODE     = 1;
   private final static int SHOW_NOTIFY_MODE     = 2;
   private LanguageManager      languageManager = LanguageManager.getInstance();
   private int                  mode            = SHOW_NOTIFY_MODE;
   private IDialogDismissListener dismissListener;
   /**
    * This type is reported when a dialog is confirmed and after a toast. Cancel always reports
    * ALERT_NEGATIVE_DIALOG, and a dismiss always reports ALERT_DISMISS_DIALOG.
    */
   private DialogType           dialogType = DialogType.ALERT_POSITIVE_DIALOG;
   private CommentDialog        commentDialog = null;
   private boolean cancelable = false;
   
   /**
    * -1 means keep the dialog's own background. Any other value set through setWindowBackground is
    * applied to the dialog's decor view.
    */
   private int windowBackground = -1;
   
   public AlertMessageManager(Context context)
   {
      this(context, SHOW_NOTIFY_MODE);
   }

   public AlertMessageManager(Context context, int mode)
   {
      this.context = context;
      this.mode = mode;
   }
   
   /**
    * This constructor always uses notify mode. Its cancelable flag only matters when a dialog path
    * is called directly.
    */
   public AlertMessageManager(Context context, boolean cancelable)
   {
      this(context, SHOW_NOTIFY_MODE);
      this.cancelable = cancelable;
   }

   private Context context;
   
   /**
    * Replaces any earlier listener. Because the callbacks read the field when they fire, a dialog
    * that is already showing reports to the new listener.
    */
   public void setDismissListener(IDialogDismissListener mvListener, DialogType mvDialogType)
   {
      this.dismissListener = mvListener;
      this.dialogType = mvDialogType;
   }

   public void setDismissListener(IDialogDismissListener mvListener)
   {
      setDismissListener(mvListener, DialogType.ALERT_POSITIVE_DIALOG);
   }

   public void show(String msgCode)
   {
      show("", msgCode);
   }

   public void show(String titleCode, String msgCode)
   {
      // Both codes are translated here. The dialog path uses the translated text. The toast path
      // passes the raw msgCode and the translated title on to showToastWithLabel, which runs
      // getLabel on each of them.
      String msg = languageManager.getLabel(msgCode);
      String title = languageManager.getLabel(titleCode);

      switch (mode)
      {
         case SHOW_DIALOG_MODE:
            // The translated OK label goes in the negative-button slot and the positive slot is
            // left empty. msgCode becomes the tag that is handed back to the listener.
            showDialog(title, msg, languageManager.getLabel("label_ok"), "", msgCode);
            break;
         case SHOW_NOTIFY_MODE:
            // In notify mode, msgCode also serves as the tag reported to the listener.
            showToast(title, msgCode);
            break;
      }
   }
   
   
   public void showDialog(String title, String message)
   {
      // With no tag given, every callback of this dialog reports a null tag.
      showDialog(title, message, null);
   }

   public void showDialog(String title, String message, Object mvTag)
   {
      showDialog(title, message, "", mvTag);
   }

   public void showDialog(String title, String message, String negBtnCode, Object mvTag)
   {
      showDialog("", title, message, negBtnCode, mvTag);
   }
   
   /**
    * Builds a dialog that has no title, only sub-content with one link. A tap on the link calls
    * run, so run must not be null. Buttons appear only for codes that are not null or empty.
    */
   public void showDialog(String message, final String linkName, String colorRscId, final String linkUrl, String negBtnCode, String posBtnCode, final Object mvTag, final Runnable run)
   {
      // Dismissing first fires the dismiss listener, so a listener sees ALERT_DISMISS_DIALOG
      // with the old tag before the new dialog appears.
      if (commentDialog != null && commentDialog.isShowing())
         commentDialog.dismiss();
      
      // Each call builds its own dialog, with this call's text, buttons, link action and tag.
      commentDialog = new CommentDialog(context);
      // message is a format string, and its first %s becomes an anchor. For example, "Read %s
      // first" with linkName "terms" and linkUrl "u" gives Read <a href="u">terms</a> first. The
      // link colour is looked up in the skin engine by colorRscId.
      commentDialog.setSubContent(String.format(message,"<a href=\"" + linkUrl + "\">" + linkName + "</a>"), new String[] {linkName}, SkinEngineManager.getInstance().getColorByRscId(colorRscId));
      // A null or empty code hides the button instead of showing it blank; the right button below
      // follows the same rule.
      if (!Utils.isNullOrEmpty(negBtnCode))
         commentDialog.setLeftBtnContent(negBtnCode);
      else
         commentDialog.showLeftBtn(false);
      
      if (!Utils.isNullOrEmpty(posBtnCode))
         commentDialog.setRightBtnContent(posBtnCode);
      else
         commentDialog.showRightBtn(false);
      
      commentDialog.setLinkClickListener(new ttlTextLinkChangeView.LinkClickCallBack() {
		
		@Override
		public void onLinkClick(String text) {
			
			run.run();
		}
	});

      // The callbacks are bound before show(), so they are in place from the first moment the user
      // can act on the dialog.
      bindDialogCallbacks(mvTag);
      
      commentDialog.show();
   }
   
   /**
    * Uses the same replace-then-build steps as the link variant, but CommentDialog.showDialog
    * fills in the title, message and both button captions.
    */
   public void showDialog(String title, String message, String negBtnCode, String posBtnCode, Object mvTag)
   {
      
      if (commentDialog != null && commentDialog.isShowing())
         commentDialog.dismiss();
      
      commentDialog = new CommentDialog(context);
      commentDialog.showDialog(title, message, negBtnCode, posBtnCode);
  
      bindDialogCallbacks(mvTag);
      
      commentDialog.show();
      
   }
   
   /**
    * The callbacks keep the tag of the call that built the dialog.
    */
   private void bindDialogCallbacks(final Object mvTag)
   {
      
      // The manager's cancelable flag is copied into each new dialog; it is false unless the
      // boolean constructor set it.
      commentDialog.setCancelable(cancelable);
      
      if (windowBackground != -1)
      {
         commentDialog.setDecorViewBackground(windowBackground);
      }
      
      // Confirm reports the configurable dialogType together with the tag bound for this dialog.
      commentDialog.setConfirmListener(new OnConfirmListener()
      {
         @Override
         public void onConfirmListener()
         {
            commentDialog.dismiss();
            if (dismissListener != null)
               dismissListener.onAfterDismiss(dialogType, mvTag);
         }
      });
      // Cancel always reports ALERT_NEGATIVE_DIALOG, whatever dialogType is set to.
      commentDialog.setCancelListener(new OnCancelsListener()
      {
         @Override
         public void onCancelListener()
         {
            commentDialog.dismiss();
            if (dismissListener != null)
               dismissListener.onAfterDismiss(DialogType.ALERT_NEGATIVE_DIALOG, mvTag);
         }
      });
      // Fires on any close of this dialog, including onDismissDialog and being replaced by a newer
      // dialog, and reports ALERT_DISMISS_DIALOG with this dialog's own tag.
      commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
      {
         
         @Override
         public void onDismiss(DialogInterface dialog)
         {
            Logr.d("####AlertDialog");
            if (dismissListener != null)
            {
               dismissListener.onAfterDismiss(DialogType.ALERT_DISMISS_DIALOG, mvTag);
            }
         }
      });
   }

   private void showToast(String title, String msgCode)
   {
      showToastWithLabel(title, msgCode, msgCode);
   }

   /**
    * Example: a title label of "Error" and a message of "Timeout" give "Error: Timeout". A null or
    * empty title label shows the message alone.
    */
   private void showToastWithLabel(String title, String msgCode, Object mvTag)
   {
      String msg = languageManager.getLabel(msgCode);
      String label = languageManager.getLabel(title);

      if (!Utils.isNullOrEmpty(label)) {
         label += ": " +  msg;
      } else {
         label = msg;
      }
      Toast.makeText(context, label, Toast.LENGTH_SHORT).show();
      // The listener is told right after the toast is queued, not when the toast disappears, and
      // it receives dialogType with msgCode as the tag.
      if (dismissListener != null)
         dismissListener.onAfterDismiss(dialogType, mvTag);
   }
   
   /**
    * Closes the current dialog only while it is showing; the reference is kept, and the close
    * reaches the listener through the bound dismiss callback.
    */
   public void onDismissDialog ()
   {
	   if (commentDialog != null && commentDialog.isShowing())
	   {
		   commentDialog.dismiss();
	   }
   }
   
   /**
    * The value is read only when the next dialog is built. A dialog that is already showing keeps
    * its background.
    */
   public void setWindowBackground(@ColorInt int windowBackground)
   {
      this.windowBackground = windowBackground;
   }

}
