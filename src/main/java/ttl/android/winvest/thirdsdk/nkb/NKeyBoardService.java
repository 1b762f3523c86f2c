/*
 * Applies the configured licence key to the secure keyboard library when the checker is built;
 * both check methods always pass.
 */
package ttl.android.winvest.thirdsdk.nkb;

import android.content.Context;

import com.ixdato.safekeyboard.IxdaToConfig;
import com.ixdato.safekeyboard.NKeyBoardTextField;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.thirdsdk.IThirdPartyService;

public class NKeyBoardService implements IThirdPartyService {
	
	private Context context;
	
	/**
	 * Built by reflection from ThirdPartySDKManager.init. The licence is set only when
	 * "LicenseKey" is non-empty, and the resulting status code is just logged.
	 */
	public NKeyBoardService(Context context) {
		this.context = context;
		String licenseKey= (String) WinvestConfig.getInstance().getCompanyProperty("LicenseKey");
		if(!Utils.isNullOrEmpty(licenseKey)) {
			IxdaToConfig.ENABLE_ERROR_THROW = true; //If you want to turn-on exception trigger feature.
			Logr.d("##keyboard init:" + NKeyBoardTextField.setNlicenseKey(licenseKey).getStatusCode());
		}
	}

	@Override
	public boolean checkCertificate() {
		return true;
	}

	@Override
	public boolean checkFile() {
		return true;
	}

}
