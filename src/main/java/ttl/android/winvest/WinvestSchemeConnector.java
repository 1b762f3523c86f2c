/*
 * Builds app-scheme links for a hosting activity and hands them to SchemeHybridUtil for currency
 * exchange, funds, home, session keep-alive, logon, logout and account opening. Most links take
 * the form "appScheme/function?params", with the function segment read from company properties in
 * WinvestConfig. The home, logon and no-trading-account opening paths also tear down sessions,
 * stop the market data connection and finish all activities. Account opening has two steps:
 * onAppSchemeOpenAcc checks bank accounts and may show a BankAccSelectDialog with this object as
 * its dismiss listener. onAfterDismiss then continues with the selected option when the dialog
 * type is CURRENCY_SELECT_DIALOG.
 */
package ttl.android.winvest;

import android.net.Uri;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.hybridLink.SchemeHybridUtil;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.BankAccSelectDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.RenewAccDialog;

public class WinvestSchemeConnector  implements IDialogDismissListener{

	 private LanguageManager languageManager=LanguageManager.getInstance();
	 private WinvestConfig config=WinvestConfig.getInstance();
	 private BaseNewActivity activity;
	 /**
	  * Decides where a dialog selection leads: true pushes an account-opening scheme link, false
	  * opens the account-opening web view screen inside the app.
	  */
	 private boolean fromAppScheme;
	 
	 public WinvestSchemeConnector(BaseNewActivity activity,boolean fromAppScheme) {
		 this.activity=activity;
		 this.fromAppScheme=fromAppScheme;
	 }

	@Override
	public void onAfterDismiss(DialogType type, Object result) {
		// Only a currency-select dismissal with a non-empty result is acted on; all other
		// dismissals are ignored.
		if (type == DialogType.CURRENCY_SELECT_DIALOG && !Utils.isNullOrEmpty(result)) {
			String tradingAccout=Utils.trim(result);
			if(fromAppScheme) {
				Logr.e("*******onAfterDismiss select TradingAcc:"+tradingAccout);
				onAppSchemeOpenAccBy(tradingAccout);
			} else {
				ActivityLaunchArgument launchArg = new ActivityLaunchArgument();
	    		WebViewDataBean model =new WebViewDataBean();
	    		model.setTitle(languageManager.getLabel("accountOpen_title"));
	    		model.setUrl(config.getAccOpeningUrl());
	    		launchArg.setArgumentValue(model);
	    		// Launches screen "000005" with a WebViewDataBean that carries the account-opening
	    		// title and URL.
	    		activity.startActivity("000005", launchArg);
			}
		}
	}

	public void onAppSchemeExchange(String accountNo,String currencyCode,BigDecimal amount) {
		// All three values are required; if any is missing the method only logs and returns.
		if(Utils.isNullOrEmpty(accountNo)||Utils.isNullOrEmpty(currencyCode)||amount==null){
			Logr.d("trade exchange empty client or currency");
			return;
		}
		String format="%s/%s?webURL=%s";
		String appScheme=config.getPropertyAppScheme();
		String appSchemeFunction=(String)config.getCompanyProperty("AppSchemeFunction");
		String url="";
		try {
			// ROUND_UP rounds away from zero, and the sign is dropped below with abs. Example:
			// 12.341 becomes 12.35, and -5.001 becomes -5.01, which is sent as 5.01.
			BigDecimal tmpAmount=amount.setScale(2,BigDecimal.ROUND_UP);
			// The account number goes through Utils.appendZero with length 17, and the parameters
			// are joined onto the trade exchange URL with '&'.
			String webviewUrl = String.format("%s&PayeeAcNo=%s&PayeeCurrency=%s&PayeeAmount=%s", config.getTradeExchangeUrl(),Utils.appendZero(accountNo, 17),currencyCode,String.valueOf(tmpAmount.abs()));
			// Example: scheme "app" and function "fn" give "app/fn?webURL=" followed by the built
			// web view URL.
			url=String.format(format,appScheme,appSchemeFunction,webviewUrl);
			
			SchemeHybridUtil.getInstance().pushAppSchemeLink(activity,url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onAppSchemeFund() {
		String format="%s/%s?webURL=%s";
		String appScheme=config.getPropertyAppScheme();
		String appSchemeFunction=(String)config.getCompanyProperty("AppSchemeFunction");
		String url="";
		try {
			String webviewUrl=config.getFundsUrl();
			url=String.format(format,appScheme,appSchemeFunction,webviewUrl);
			SchemeHybridUtil.getInstance().pushAppSchemeLink(activity,url);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onAppSchemeHome(String ticket,String deviceId,String cifno) {
		// The ticket, deviceId and cifno values are inserted into the query as they are.
		String format="%s/%s?ticket=%s&deviceId=%s&cifno=%s";;
		String appScheme=config.getPropertyAppScheme();
		String appSchemeRoot=(String)config.getCompanyProperty("AppSchemeHome");
		try {
			String url=String.format(format,appScheme,appSchemeRoot,ticket,deviceId,cifno);
			// Teardown runs before the push: the Stock, CMS and EDDS logins are logged out, market
			// data is logged out and stopped, all activities are finished and the tab listener is
			// cleared. If the push then throws, the teardown has already happened.
			LoginManager.Instance(ServerChannel.Stock).logout();
			LoginManager.Instance(ServerChannel.CMS).logout();
			LoginManager.Instance(ServerChannel.EDDS).logout();
			MDSManager.getInstance().logoutMds();
			MDSManager.getInstance().stopConnect();
			ActivityManager.getInstance().finishAllActivity();
			RuntimeData.getInstance().setTabNavigationChangedListener(null);
			SchemeHybridUtil.getInstance().pushAppSchemeLink(activity,url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same link shape as the home link but with the timer function, and without any logout.
	 */
	public void onAppSchemeKeepSession(String ticket,String deviceId,String cifno) {
		String format="%s/%s?ticket=%s&deviceId=%s&cifno=%s";;
		String appScheme=config.getPropertyAppScheme();
		String appSchemeTimer=(String)config.getCompanyProperty("AppSchemeTimer");
		try {
			String url=String.format(format,appScheme,appSchemeTimer,ticket,deviceId,cifno);
			SchemeHybridUtil.getInstance().pushAppSchemeLink(activity,url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onAppSchemeLogon(String webviewUrl) {
		String format="%s/%s?returnTo=%s";
		String appScheme=WinvestConfig.getInstance().getPropertyAppScheme();
		String appSchemeLogon=(String)WinvestConfig.getInstance().getCompanyProperty("AppSchemeLogon");
		try {
			String url=String.format(format,appScheme,appSchemeLogon,Uri.encode(Utils.isNullOrEmpty(webviewUrl)?String.format("%shome", "winvest://"):webviewUrl));
			// Activities are finished and the link pushed before the market data connection is
			// stopped.
			ActivityManager.getInstance().finishAllActivity();
			SchemeHybridUtil.getInstance().pushAppSchemeLink(activity,url);
			MDSManager.getInstance().stopConnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onAppSchemeLogout() {
		String format="%s/%s";
		String appScheme=config.getPropertyAppScheme();
		try {
			// The logout link has no function segment, only "appScheme/logout".
			String url=String.format(format,appScheme,"logout");
			SchemeHybridUtil.getInstance().pushAppSchemeLink(activity,url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true when the caller may go on, and false when a dialog or alert was shown instead.
	 * When BankAccCheckEnable is off it always returns true.
	 */
	public boolean onAppSchemeOpenAcc(String currencyCode) {
		boolean result=true;
		if(config.getOrderRequestInfoEnable("BankAccCheckEnable")) {
			List<BankAccountInfoResp> bankAccList=LoginManager.Instance(ServerChannel.Stock).getBankAccountList();
			// With no bank accounts, a selection dialog without a currency list is shown unless
			// the activity is finishing; the result is false either way.
			if(Utils.isNullOrEmpty(bankAccList)){
				BaseDialog bankDialog=new BankAccSelectDialog(activity);
				bankDialog.setDismissListener(this);
				if(!activity.isFinishing()) {
					bankDialog.show();
				}
				result=false;
			}else{
				if(!Utils.isNullOrEmpty(bankAccList)){
					List<String> currencyCodes=new ArrayList<String>();
					boolean hasOtherCurrency=false;
					for(BankAccountInfoResp bank:bankAccList){
						if(Utils.isNullOrEmpty(bank.getCurrencyID()))
							continue;
						// Any bank currency other than the HKEX market currency code and MOP
						// counts as another currency; blank currency IDs are skipped entirely.
						if(!MarketID.HKEX.getCurrencyCode().equalsIgnoreCase(bank.getCurrencyID()) && !"MOP".equalsIgnoreCase(bank.getCurrencyID())){
							hasOtherCurrency=true;
						}
						currencyCodes.add(bank.getCurrencyID());
					}
					// Blocks only when the requested currency is missing and every bank currency
					// is the HKEX code or MOP. Example: banks [MOP] with request "EUR" returns
					// false. contains is case-sensitive, while the checks above ignore case.
					if(!currencyCodes.contains(currencyCode)&&!hasOtherCurrency){
						if(LoginManager.Instance(ServerChannel.Stock).isEnableMargin()){
							// Margin-enabled accounts get an alert with label INPUTORDER022 whose
							// confirm does nothing; other accounts get the selection dialog filled
							// with the collected currencies.
							CustomDialog.alert(activity, languageManager.getLabel("INPUTORDER022"),languageManager.getLabel("label_ok"), new OnConfirmListener() {
								
								@Override
								public void onConfirmListener() {
								}
							});
						}else{
							BankAccSelectDialog bankDialog=new BankAccSelectDialog(activity);
							bankDialog.setDismissListener(this);
							bankDialog.setBankAccounts(currencyCodes);
							bankDialog.show();
						}
						result=false;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * option is appended to the account-opening URL as the Opt parameter.
	 */
	public void onAppSchemeOpenAccBy(String option) {
		Logr.e("*******onAppSchemeOpenAccBy:"+option);
		String format="%s/%s?webURL=%s";
		String appScheme=config.getPropertyAppScheme();
		String appSchemeFunction=(String)config.getCompanyProperty("AppSchemeFunction");
		String url="";
		try {
			String webviewUrl=String.format("%s&Opt=%s", config.getAccOpeningUrl(),option);
			url=String.format(format,appScheme,appSchemeFunction,webviewUrl);
			ServerChannel channel=ServerChannel.Stock;
			// Without a Stock trading account, sessions are torn down before the push; market data
			// is stopped but not logged out here. With an account, the link is pushed and a
			// RenewAccDialog is shown on the current activity.
			if(!LoginManager.Instance(channel).hasTradingAcc()){
				Logr.e("*******onAppSchemeOpenAccBy have not TradingAcc");
				LoginManager.Instance(channel).logout();
				LoginManager.Instance(ServerChannel.CMS).logout();
				LoginManager.Instance(ServerChannel.EDDS).logout();
				MDSManager.getInstance().stopConnect();
				ActivityManager.getInstance().finishAllActivity();
				RuntimeData.getInstance().setTabNavigationChangedListener(null);
				SchemeHybridUtil.getInstance().pushAppSchemeLink(activity,url);
			}else{
				Logr.e("*******onAppSchemeOpenAccBy have TradingAcc");
				SchemeHybridUtil.getInstance().pushAppSchemeLink(activity,url);
				RenewAccDialog dialog=new RenewAccDialog(activity);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
