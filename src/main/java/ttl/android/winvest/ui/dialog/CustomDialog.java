/*
 * Static factory methods that build, configure and show the app's modal dialogs: one- and
 * two-button alerts, confirm prompts, success-state popups for watchlist and shortcut changes, and
 * web-page dialogs. The many confirm and alertWebView overloads only fill in defaults and hand off
 * to one full-parameter confirm and one full-parameter alertWebView, which do the real setup. Each
 * button callback installed here first checks isDestroyedActivity, then dismisses the dialog, then
 * calls the caller's listener if one was given. Each public method calls show itself and returns
 * the dialog already on screen.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup.LayoutParams;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.WatchListRuntimeData;

public class CustomDialog
{
    public static CommentDialog alert(final Activity activity, String tip, String subTip,
            final OnConfirmListener confirmListener)
    {
        // A width of 0 and WRAP_CONTENT height are the defaults every non-sized dialog here passes
        // to createDialog, which picks the layout style from config.
        final CommentDialog dialog = createDialog(activity, 0, LayoutParams.WRAP_CONTENT);
        dialog.showDialog(tip, subTip);

        dialog.setConfirmListener(new OnConfirmListener()
        {
            @Override
            public void onConfirmListener()
            {
                // If the activity is gone or finishing, the tap is ignored entirely: the dialog is
                // not dismissed and the caller's listener is not called.
                if (isDestroyedActivity(activity)) {
                    return;
                }

                // Dismissing before calling the listener means the caller's code runs with this
                // dialog already closed.
                dialog.dismiss();

                if (confirmListener != null) confirmListener.onConfirmListener();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * A one-off popup with only a status text and no button callbacks; it is shown before being
     * returned.
     */
    public static AlertSuccessDialog alertState(Activity activity, String tip)
    {
        AlertSuccessDialog stateDialog = new AlertSuccessDialog(activity);
        stateDialog.setStateTxt(tip);
        stateDialog.show();

        return stateDialog;
    }

    public static AlertSuccessDialog alertSectionState(Activity activity, boolean isAdd, MarketID marketID,
            String symbolCode)
    {
        // The symbol type is looked up from the market data manager so the popup can be built for
        // this exact instrument.
        SymbolType symbolType = MDSManager.getInstance().getSymbolType(marketID, symbolCode);

        AlertSuccessDialog stateDialog = new AlertSuccessDialog(activity, marketID, symbolCode, symbolType);
        if (!isAdd)
        {
            stateDialog.setStateTxt(LanguageManager.getInstance().getLabel("label_removed_select"));
            // When watchlists are editable, a removal also deletes the symbol from the runtime
            // watchlist data, so calling this with isAdd false changes state, not just the
            // display.
            if (WinvestConfig.getInstance().isMarketWatchlistEditable())
            {
                stateDialog.setEditGropShow(false);

                WatchListRuntimeData.getInstance().deleteWatchlistInfo(marketID, symbolCode);
            }
        }
        else
        {
            stateDialog.setStateTxt(LanguageManager.getInstance().getLabel("label_add_sucess"));
            // When watchlists are not editable, neither branch touches the edit group, so the
            // dialog keeps its default visibility for it.
            if (WinvestConfig.getInstance().isMarketWatchlistEditable()) stateDialog.setEditGropShow(true);
        }
        stateDialog.show();

        return stateDialog;
    }

    public static AlertSuccessDialog alertShortCutState(Activity activity, boolean isAdd)
    {
        AlertSuccessDialog stateDialog = new AlertSuccessDialog(activity);
        if (!isAdd)
        {
            stateDialog.setStateTxt(LanguageManager.getInstance().getLabel("label_removed_shortcut"));
        }
        else
        {
            stateDialog.setStateTxt(LanguageManager.getInstance().getLabel("label_add_sucess"));
        }
        stateDialog.show();

        return stateDialog;
    }

    /**
     * The left button is the cancel side and the right button the confirm side; each reports
     * through its own listener.
     */
    public static CommentDialog alert(final Activity activity, Drawable icon, String tip, final String leftBtnContent,
            final String rightBtnContent,
            final OnCancelsListener leftListener, final OnConfirmListener rightListener)
    {
        final CommentDialog dialog = createDialog(activity, 0, LayoutParams.WRAP_CONTENT);
        dialog.setStateImgAndTip(icon, tip);
        // A button is shown only when its label is non-empty, so passing null or "" for one label
        // gives a single-button dialog.
        dialog.showLeftBtn(Utils.isNullOrEmpty(leftBtnContent) ? false : true);
        dialog.showRightBtn(Utils.isNullOrEmpty(rightBtnContent) ? false : true);
        dialog.setLeftBtnContent(leftBtnContent);
        dialog.setRightBtnContent(rightBtnContent);

        dialog.setCancelListener(new OnCancelsListener()
        {
            @Override
            public void onCancelListener()
            {
                if (isDestroyedActivity(activity)) {
                    return;
                }

                dialog.dismiss();

                if (leftListener != null) leftListener.onCancelListener();
            }

        });

        dialog.setConfirmListener(new OnConfirmListener()
        {
            @Override
            public void onConfirmListener()
            {
                if (isDestroyedActivity(activity)) {
                    return;
                }

                dialog.dismiss();

                if (rightListener != null) rightListener.onConfirmListener();
            }

        });
        dialog.show();
        return dialog;
    }

    /**
     * Passes isCancel as cancelHide to the full overload; btnContent and btnCancelContent fill its
     * content and button-text slots.
     */
    public static CommentDialog confirm(Activity activity, String textTip, String btnContent, String btnCancelContent,
            OnConfirmListener confirmListener, OnCancelsListener cancelsListener, boolean isCancel)
    {
        return confirm(activity, textTip, "", btnContent, btnCancelContent, confirmListener, cancelsListener, isCancel);
    }

    /**
     * Unlike the overloads around it, this one always turns on the normal-text descriptions, using
     * the three extra tip strings.
     */
    public static CommentDialog confirm(Activity activity, String textTip, String btnContent, String btnCancelContent,
            OnConfirmListener confirmListener, OnCancelsListener cancelsListener, boolean isCancel,
            String normalTextTip, String cancelTip, String confirmTip)
    {
        // This variant is never bold, and always applies the normal-text descriptions.
        return confirm(activity, textTip, "", btnContent, btnCancelContent, 0, LayoutParams.WRAP_CONTENT,
                confirmListener, cancelsListener, isCancel, false, true, normalTextTip, cancelTip, confirmTip);
    }

    /**
     * Resolves to the seven-argument overload above whose boolean is isCancel, so the texts shift
     * by one slot: tip becomes tip1, tip2 is empty, subTip fills the content slot and btnContent
     * the button text, and the dialog is cancelable.
     */
    public static CommentDialog confirm(Activity activity, String tip, String subTip, String btnContent,
            OnConfirmListener confirmListener, OnCancelsListener cancelsListener)
    {
        return confirm(activity, tip, subTip, btnContent, confirmListener, cancelsListener, true);
    }

    public static CommentDialog confirm(Activity activity, String tip1, String tip2, String btnContent,
            String btnCancelContent, OnConfirmListener confirmListener, OnCancelsListener cancelsListener)
    {
        // Resolves to the cancelHide overload near the end of the class, with cancelHide true.
        return confirm(activity, tip1, tip2, btnContent, btnCancelContent, confirmListener, cancelsListener, true);
    }

    public static CommentDialog confirm(Activity activity, String tip1, String tip2, String btnContent,
            String btnCancelContent, OnConfirmListener confirmListener, OnCancelsListener cancelsListener,
            boolean cancelHide, boolean useBoldContent)
    {
        return confirm(activity, tip1, tip2, btnContent, btnCancelContent, 0, LayoutParams.WRAP_CONTENT,
                confirmListener, cancelsListener, cancelHide, useBoldContent, false, "", "", "");
    }

    public static CommentDialog confirm(Activity activity, String tip1, String tip2, String btnContent,
            String btnCancelContent, OnConfirmListener confirmListener, OnCancelsListener cancelsListener,
            boolean cancelHide, boolean useBoldContent, boolean isNormalText, String normalTextTip, String cancelTip,
            String confirmTip)
    {
        return confirm(activity, tip1, tip2, btnContent, btnCancelContent, 0, LayoutParams.WRAP_CONTENT,
                confirmListener, cancelsListener, cancelHide, useBoldContent, isNormalText, normalTextTip, cancelTip,
                confirmTip);
    }

    /**
     * Only this overload and the full one let a caller give the dialog size; the rest pass 0 and
     * WRAP_CONTENT.
     */
    public static CommentDialog confirm(Activity activity, String tip1, String tip2, String content,
            String btnContent, int dlgMaxW, int dlgMaxH,
            OnConfirmListener confirmListener, OnCancelsListener cancelsListener)
    {
        return confirm(activity, tip1, tip2, content, btnContent, dlgMaxW, dlgMaxH, confirmListener, cancelsListener,
                true, false, false, "", "", "");
    }

    public static CommentDialog confirm(Activity activity, String tip1,
            String tip2,
            String content,
            String btnContent,
            int dlgMaxW,
            int dlgMaxH,
            OnConfirmListener confirmListener, OnCancelsListener cancelsListener, boolean cancelHide,
            boolean useBoldContent, boolean isNormalText, String normalTextTip, String cancelTip, String confirmTip)
    {
        final CommentDialog dialog = createDialog(activity, dlgMaxW, dlgMaxH);
        // cancelHide feeds straight into setCancelable, so true lets the dialog be cancelled
        // outside its buttons, despite the name.
        dialog.setCancelable(cancelHide);
        // Texts are filled before the bold and description steps below, so those steps act on the
        // content already set.
        dialog.showDialog(tip1, tip2, content, btnContent);

        if (isNormalText)
        {
            // tip1 is reused as the first description argument, together with the three extra tip
            // strings.
            dialog.setContentDescription(tip1, normalTextTip, cancelTip, confirmTip);
        }

        // Bold styling is applied only after showDialog, once the content text is in place.
        if (useBoldContent) dialog.setContentBold();

        dialog.setCancelListener(new OnCancelsListener()
        {
            @Override
            public void onCancelListener()
            {
                if (isDestroyedActivity(activity)) {
                    return;
                }

                dialog.dismiss();

                if (cancelsListener != null) cancelsListener.onCancelListener();
            }
        });

        dialog.setConfirmListener(new OnConfirmListener()
        {
            @Override
            public void onConfirmListener()
            {
                if (isDestroyedActivity(activity)) {
                    return;
                }

                dialog.dismiss();

                if (confirmListener != null) confirmListener.onConfirmListener();
            }
        });
        dialog.show();
        return dialog;
    }

    public static CommentDialog confirm(Activity activity, String tip1, String tip2,
            String btnContent, String btnCancelContent,
            OnConfirmListener confirmListener, OnCancelsListener cancelsListener, boolean cancelHide)
    {
        return confirm(activity, tip1, tip2, btnContent, btnCancelContent, 0, LayoutParams.WRAP_CONTENT,
                confirmListener, cancelsListener, cancelHide, false, false, "", "", "");
    }

    public static AlertWebViewDialog alertWebView(final Activity activity, final String titleTip, final String url,
            String btnConfirmTxt,
            final OnConfirmListener confirmListener,
            boolean cancelable, boolean showTwoBtn)
    {
        // Forwards with no cancel button, an empty cancel label and no cancel listener; the next
        // overload then sets full screen to true.
        return alertWebView(activity, false, titleTip, url, btnConfirmTxt, "", confirmListener, null, cancelable,
                showTwoBtn);
    }

    public static AlertWebViewDialog alertWebView(final Activity activity, final String titleTip, final String url,
            String btnConfirmTxt,
            final OnConfirmListener confirmListener,
            boolean cancelable, boolean showTwoBtn, boolean isFullScreen)
    {
        return alertWebView(
                activity,
                false,
                titleTip,
                url,
                btnConfirmTxt,
                "",
                confirmListener,
                null,
                cancelable,
                showTwoBtn,
                isFullScreen, false, false);
    }

    public static AlertWebViewDialog alertWebView(final Activity activity, String titleTip, String url,
            final OnConfirmListener confirmListener,
            final OnCancelsListener cancelListener,
            boolean cancelable, boolean showTwoBtn)
    {

        // Uses the localized disclaimer agree and cancel labels as button texts and always shows
        // the cancel button.
        return alertWebView(activity, true, titleTip, url,
                LanguageManager.getInstance().getLabel("label_disclaimer_agree_confirm"),
                LanguageManager.getInstance().getLabel("label_disclaimer_cancel"), confirmListener, cancelListener,
                cancelable,
                showTwoBtn);
    }

    public static AlertWebViewDialog alertWebView(final Activity activity, boolean showCancelBtn, String titleTip,
            String url, String btnConfirmTxt, String btnCancelTxt,
            final OnConfirmListener confirmListener,
            final OnCancelsListener cancelListener,
            boolean cancelable, boolean showTwoBtn)
    {

        // Full screen defaults to true here, with the normal-dialog and vertical-button options
        // off.
        return alertWebView(activity, showCancelBtn, titleTip, url, btnConfirmTxt, btnCancelTxt, confirmListener,
                cancelListener, cancelable, showTwoBtn, true, false, false);
    }

    public static AlertWebViewDialog alertWebView(final Activity activity, boolean showCancelBtn, String titleTip,
            String url, String btnConfirmTxt, String btnCancelTxt,
            final OnConfirmListener confirmListener,
            final OnCancelsListener cancelListener,
            boolean cancelable, boolean showTwoBtn, boolean isFullScreen)
    {

        return alertWebView(activity, showCancelBtn, titleTip, url, btnConfirmTxt, btnCancelTxt, confirmListener,
                cancelListener, cancelable, showTwoBtn, isFullScreen, false, false);
    }

    public static AlertWebViewDialog alertWebView(final Activity activity, String url, String btnConfirmTxt,
            final OnConfirmListener confirmListener,
            boolean cancelable, boolean showTwoBtn, boolean showNormalTxt, boolean isVertical)
    {

        // This variant has no title, so titleTip is empty, and full screen is on.
        return alertWebView(activity, false, "", url, btnConfirmTxt, "", confirmListener, null, cancelable,
                showTwoBtn, true, showNormalTxt, isVertical);
    }

    public static AlertWebViewDialog alertWebView(final Activity activity, boolean showCancelBtn, String titleTip,
            String url, String btnConfirmTxt, String btnCancelTxt,
            final OnConfirmListener confirmListener,
            final OnCancelsListener cancelListener,
            boolean cancelable, boolean showTwoBtn, boolean isFullScreen, boolean isNormalDlg, boolean isVertical)
    {
        final AlertWebViewDialog dialog = new AlertWebViewDialog(activity, cancelable, showTwoBtn);
        dialog.setTitleTxt(titleTip);
        dialog.setConfirmTxt(btnConfirmTxt);
        // The same confirm text is used for both the confirm and the agree buttons.
        dialog.setAgreeTxt(btnConfirmTxt);
        dialog.setCancelTxt(btnCancelTxt);
        // showCancelBtn controls the second button layout, while showTwoBtn is passed to the
        // constructor; both take part in which buttons appear.
        dialog.showBtnLayout2(showCancelBtn);
        dialog.setUseVerBtn(isVertical);
        dialog.setWebLoadUrl(url, isNormalDlg);
        // isFullScreen decides only whether the top title layout is shown.
        dialog.showTopTitleLayout(isFullScreen);

        dialog.setConfirmListener(new OnConfirmListener()
        {
            @Override
            public void onConfirmListener()
            {
                if (isDestroyedActivity(activity)) {
                    return;
                }

                dialog.dismiss();

                if (confirmListener != null) confirmListener.onConfirmListener();
            }
        });

        dialog.setOnCancelsListener(new OnCancelsListener()
        {
            @Override
            public void onCancelListener()
            {
                if (isDestroyedActivity(activity)) {
                    return;
                }

                dialog.dismiss();

                if (cancelListener != null) cancelListener.onCancelListener();
            }
        });

        dialog.show();

        return dialog;
    }

    private static CommentDialog createDialog(Activity activity, int dlgMaxW, int dlgMaxH)
    {
        CommentDialog d;
        String dialogStyle = WinvestConfig.getInstance().getSysDialogStyle();
        // Style "2" gives the horizontal dialog with its divider line hidden; any other value,
        // null included, gives the plain CommentDialog.
        if ("2".equals(dialogStyle))
        {
            d = new HorizontalCommonDialog(activity, dlgMaxW, dlgMaxH);
            d.setDividerLineView(false);
        }
        else
        {
            d = new CommentDialog(activity, dlgMaxW, dlgMaxH);
        }

        return d;
    }

    /**
     * A null activity counts as alive and returns false, so callbacks still dismiss and call their
     * listeners when no activity was passed.
     */
    protected static boolean isDestroyedActivity(Activity activity) {
        if (activity != null) {
            return activity.isDestroyed() || activity.isFinishing();
        } else {
            return false;
        }
    }
}
