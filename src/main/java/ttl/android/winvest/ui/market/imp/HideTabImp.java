package ttl.android.winvest.ui.market.imp;

/**
 * Market listener told by RuntimeData.onBringToHide whether the watchlist edit entry is to be
 * hidden.
 */
public interface HideTabImp {

    void onHideTab(boolean isHide);
}
