/*
 * Shows a placeholder page with a tip text and image, which are themed when the views are found.
 * It keeps the language ID it last applied and refreshes the text only when a CHANGE_LANGUAGE
 * message arrives with a different one. It also refreshes on every resume, and theme messages
 * redraw the image. Settings messages are received between doRegister and doUnRegister.
 */
package ttl.android.winvest.ui.market;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;

import ttl.android.winvest.R;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class MarketEmptyFragment extends BaseLazyInitFragment implements INotifiable {
    private ttlTextView tipsText;
    private ttlImageView tipsImage;
    /**
     * Language last applied, compared in setMessage to skip refreshes that would change nothing.
     */
    private String languageID;

    public MarketEmptyFragment() {
        mvRootLayoutID = R.id.rootLayoutMarketEmpty;
        // mvLanguageManager must already be set by the base constructor, or this line throws
        // NullPointerException.
        languageID = mvLanguageManager.getCurrentLanguageID();
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
    }

    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void findViewById() {
        super.findViewById();
        tipsText = (ttlTextView) findViewById(R.id.txtTips);
        tipsImage = (ttlImageView) findViewById(R.id.imgTips);
        applyTheme();
    }

    private void applyTheme() {
        // The cast assumes a ttlLinearLayout root. The resource names are set first, and then
        // onThemeChanged and changeLanguage are called on the root.
        ttlLinearLayout rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        tipsText.setTextColorRscID("sys_font_sub_color");
        tipsImage.setDrawableRscID("pic_opensoon");

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_empty;
    }

    @Override
    public void setMessage(IMessage message) {
        if (message.getMessageType() == MessageType.CHANGE_LANGUAGE) {//切换语言
            String currentLanguageID = mvLanguageManager.getCurrentLanguageID();
            // For example, stored "en" and current "en" returns at once, while a different current
            // ID is stored and then refreshLanguage is called.
            if (currentLanguageID.equals(languageID)){
                return;
            }
            languageID = currentLanguageID;
            refreshLanguage();
        }
    }


    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        if (MessageType.CHANGE_THEME == messageType) {
            if (tipsImage != null) {
                tipsImage.onThemeChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume regardless of the stored languageID.
        refreshLanguage();
    }

    private void refreshLanguage() {
        // Exceptions from changeLanguage are logged and swallowed, so a failed text update does
        // not stop the fragment.
        try {
            if (tipsText != null) {
                tipsText.changeLanguage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("########MarketHKFragment changeViewLanguage exception:"+e.getMessage());
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeWatchListSubscriber(this);
    }
}
