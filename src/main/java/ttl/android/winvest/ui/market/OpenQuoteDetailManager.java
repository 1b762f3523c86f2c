/*
 * Routes a request to show a quote or trade page for a market and symbol to the right screen. The
 * main entry rejects markets that the configuration does not support, with an alert. It then
 * decides whether a logged-out user must pass through login first, builds an
 * ActivityLaunchArgument and picks a destination from the symbol type that MDSManager reports.
 * Each open helper first offers the argument to RuntimeData.onAfterSearchStockListener under a
 * listener id, and starts the activity itself only when that call returns false. The listener id
 * constants are the keys shared between those helpers and OpenQuoteDetailPage, which dispatches on
 * them.
 */
package ttl.android.winvest.ui.market;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;

public class OpenQuoteDetailManager {
  /**
   * Ids under which launch arguments are offered to RuntimeData before an activity is started;
   * OpenQuoteDetailPage maps the first three back to a page.
   */
  public static final int LISTENER_ID_STOCK = 79232758;
  public static final int LISTENER_ID_INDEX = 69808306;
  public static final int LISTENER_ID_FNO = 69767;
  public static final int LISTENER_ID_TRADE = 80083268;

  /**
   * Open quote detail page
   * @param baseActivity BaseNewActivity
   * @param marketId     MarketID
   * @param symbolCode   String
   */
  public static void openQuoteDetailPage(BaseNewActivity baseActivity, MarketID marketId,
                                         String symbolCode)  {
    // A null market or a null or empty symbol returns silently and nothing opens.
    if (marketId == null || Utils.isNullOrEmpty(symbolCode)) {
      return;
    }

    MarketDataInfo marketData = WinvestConfig.getInstance().getMarketDataInfo(marketId);

    // Check market not in market define table yet
    if(!marketData.isSupportMarket(marketId.getCode())) {
      // The alert fills the label template with the market's exchange; its confirm callback is
      // empty, so no page opens after the alert.
      CustomDialog.alert(baseActivity, String.format(LanguageManager.getInstance().getLabel("template_unsupport_quote_market")
          , MarketIDExchange.getMarketExchangeBy(marketId)),
          LanguageManager.getInstance().getLabel("label_ok"),
          new OnConfirmListener() {
            @Override
            public void onConfirmListener() {

            }
          });
      return;
    }

    // Login is required only when no user is logged in on the default channel and the market
    // config sets quote login override, and even then markets accepted by checkLoginExceptMarkets
    // skip it. For example, logged out, override on and market not excepted gives true.
    boolean isRedirectToLogin = false;
    final ServerChannel defaultChannel = WinvestConfig.getInstance().getDefaultChannel();
    if(!LoginManager.Instance(defaultChannel).isLogin() && marketData.isQuotesLoginOverride()) {
      // Skip login page for markets exempt from login
      isRedirectToLogin = !marketData.checkLoginExceptMarkets(marketId);
    }
    // When the company property enables web fund info, FUND symbols take their own path. The
    // argument carries "MarketFundsQuote" as its second type and goes to function "140001",
    // through login when required and otherwise after the stock listener declines it.
    if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("FundsInfoFromWebEnable")
        && marketId == MarketID.FUND) {
      final ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
      launchArgument.setArgumentType("");
      launchArgument.setArgumentType2("MarketFundsQuote");
      launchArgument.setArgumentValue(marketId);
      launchArgument.setArgumentValue2(symbolCode);
      if (baseActivity != null) {
        if(isRedirectToLogin){
          baseActivity.redirectToLoginPage("140001", launchArgument);
        }else{
          if (!RuntimeData.getInstance().onAfterSearchStockListener(LISTENER_ID_STOCK, launchArgument)) {
            baseActivity.startActivity("140001", launchArgument);
          }
        }
      }
      return;
    }

    // Default login redirect target, changed below for index and FnO symbol types.
    String redirectFunctionId = "140001";

    ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
    launchArgument.setArgumentValue(marketId);
    launchArgument.setArgumentValue2(symbolCode);
    // The symbol type decides both the login redirect target and which helper opens the page.
    // Option, future and FnO types also put the type into value3 and, when RuntimeData finds
    // commodity info for the series, the commodity values into value4 and the product type code
    // into the argument type.
    SymbolType symbolType = MDSManager.getInstance().getSymbolType(marketId, symbolCode);
    if (symbolType == SymbolType.SOption || symbolType == SymbolType.FNOFuture
        || symbolType == SymbolType.FNOOption || symbolType == SymbolType.FNO) {
      SeriesType seriesType = AppUtils.checkSeriesType(marketId, symbolCode);
      CommodityInfo commodityInfo = RuntimeData.getInstance().getFnoCommodityInfoBySeriesID(
          marketId, symbolCode, seriesType);

      launchArgument.setArgumentValue3(symbolType);
      // With no commodity info, value4 and the argument type stay unset and the page still opens.
      if(commodityInfo != null){
        launchArgument.setArgumentValue4(commodityInfo.getValues());
        launchArgument.setArgumentType(commodityInfo.getProductType().getCode());
      }
    }

    // With a null activity the login redirect is skipped and the call falls through to the
    // overload, whose helpers still offer the argument to the listener.
    if (baseActivity != null) {
      if(isRedirectToLogin){
        if (symbolType == SymbolType.Index) {
          redirectFunctionId = "140011";
        } else if (symbolType == SymbolType.FNOFuture || symbolType == SymbolType.FNO
            || symbolType == SymbolType.FNOOption
            || symbolType == SymbolType.SOption) {
          redirectFunctionId = "140015";
        }
        baseActivity.redirectToLoginPage(redirectFunctionId,launchArgument);
        return;
      }
    }
    openQuoteDetailPage(baseActivity, launchArgument, symbolType);
  }

  /**
   * Open quote detail page
   * @param baseActivity BaseNewActivity
   * @param launchArgument ActivityLaunchArgument
   * @param symbolType SymbolType
   */
  public static void openQuoteDetailPage(BaseNewActivity baseActivity,
                                         ActivityLaunchArgument launchArgument, SymbolType symbolType)  {
    // Uses the same type-to-page mapping as the login redirect: Index goes to the index helper,
    // the four FnO-like types go to the FnO helper, and any other type, including null, goes to
    // the stock helper.
    if (symbolType == SymbolType.Index) {
      openIndexQuoteDetail(baseActivity, launchArgument);
    } else if (symbolType == SymbolType.FNOFuture || symbolType == SymbolType.FNO ||
        symbolType == SymbolType.FNOOption || symbolType == SymbolType.SOption) {
      openFnoQuoteDetail(baseActivity, launchArgument);
    } else {
      openStockQuoteDetail(baseActivity, launchArgument);
    }
  }

  /**
   * OpenQuoteDetailPage
   * @param baseActivity BaseNewActivity
   * @param listenerId   int
   * @param launchArgument ActivityLaunchArgument
   */
  public static void OpenQuoteDetailPage(BaseNewActivity baseActivity, int listenerId,
                                         ActivityLaunchArgument launchArgument) {
    //Redirect to properly quote detail page
    if (listenerId == LISTENER_ID_STOCK) {
      // An id matching none of the three branches, such as LISTENER_ID_TRADE, opens nothing.
      openStockQuoteDetail(baseActivity, launchArgument);
    } else if (listenerId == LISTENER_ID_INDEX) {
      openIndexQuoteDetail(baseActivity, launchArgument);
    } else if (listenerId == LISTENER_ID_FNO) {
      openFnoQuoteDetail(baseActivity, launchArgument);
    }
  }

  /**
   * Open FnO quote detail page
   * @param baseActivity BaseNewActivity
   * @param launchArgument ActivityLaunchArgument
   */
  private static void openFnoQuoteDetail(BaseNewActivity baseActivity,
                                         ActivityLaunchArgument launchArgument) {
    // A true return means the listener handled the argument and no activity starts; false starts
    // function "140015" when an activity is given.
    if (!RuntimeData.getInstance().onAfterSearchStockListener(LISTENER_ID_FNO, launchArgument)) {
      if (baseActivity != null) {
        baseActivity.startActivity("140015", launchArgument);
      }
    }
  }

  // Open index page
  private static void openIndexQuoteDetail(BaseNewActivity baseActivity,
                                           ActivityLaunchArgument launchArgument){
    // Same listener-first rule, falling back to function "140011".
    if (!RuntimeData.getInstance().onAfterSearchStockListener(LISTENER_ID_INDEX, launchArgument)) {
      if (baseActivity != null) {
        baseActivity.startActivity("140011", launchArgument);
      }
    }
  }

  // Open stock page
  private static void openStockQuoteDetail(BaseNewActivity baseActivity,
                                           ActivityLaunchArgument launchArgument){
    // Same listener-first rule, falling back to function "140001".
    if (!RuntimeData.getInstance().onAfterSearchStockListener(LISTENER_ID_STOCK, launchArgument)) {
      if (baseActivity != null) {
        baseActivity.startActivity("140001", launchArgument);
      }
    }
  }

  /**
   * openTradePage
   * @param baseActivity BaseNewActivity
   * @param launchArgument ActivityLaunchArgument
   */
  public static void openTradePage(BaseNewActivity baseActivity,
                                   ActivityLaunchArgument launchArgument) {
    // When the argument holds an OrderInfoResp, the activity's checkDaBlocked result for that
    // order's market can stop the trade page from opening; other argument values skip this check.
    if (launchArgument != null && launchArgument.getArgumentValue() != null
        && launchArgument.getArgumentValue() instanceof OrderInfoResp) {
        if (baseActivity != null
            && baseActivity.checkDaBlocked(((OrderInfoResp) launchArgument.getArgumentValue()).getMarketID())) {
            return;
        }
    }

    // Trade launches use their own listener id before falling back to function "200007".
    if (!RuntimeData.getInstance().onAfterSearchStockListener(LISTENER_ID_TRADE, launchArgument)) {
      if (baseActivity != null) {
        baseActivity.startActivity("200007", launchArgument);
      }
    }
  }
}
