/*
 * Checks the app against a licence certificate built from the configured "CertificateChecker" key
 * and verifies each signing signature. File checks always pass.
 */
package ttl.android.winvest.thirdsdk.ttl;

import android.content.Context;

import com.welnerix.utility.Base64Utils;
import com.welnerix.utility.CertificateEngine;
import com.welnerix.utility.LicenseCertificate;
import com.welnerix.utility.PackageUtils;

import java.util.Iterator;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.thirdsdk.IThirdPartyService;

public class AppCertificateService implements IThirdPartyService {

	private Context context;
	private String certificateKey = "";
	
	public AppCertificateService(Context context) {
		this.context = context;
		certificateKey = (String) WinvestConfig.getInstance().getCompanyProperty("CertificateChecker");
	}

	@Override
	public boolean checkCertificate() {
		try{
			String base64 = Base64Utils.encode(certificateKey.getBytes());
			CertificateEngine engine = new CertificateEngine(context, base64);
			LicenseCertificate certificate = engine.load();
			engine.verify(certificate);
			Iterator<String> iter = PackageUtils.getSignatures().iterator();
			
			while (iter.hasNext()) {
			    String sign = iter.next();
			    certificate.verify(sign);
			}
		}catch (Exception e) {
			throw new RuntimeException("checkCertificate fail "+e.getMessage());
		}
		
		return true;
	}

	@Override
	public boolean checkFile() {
		return true;
	}

}
