/*
 * Contract for a pluggable checker that reports whether certificate and file checks pass.
 */
package ttl.android.winvest.thirdsdk;

public interface IThirdPartyService {
	
	boolean checkCertificate();
	
	boolean checkFile();
}
