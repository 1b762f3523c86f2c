/*
 * Checks that the ThirdPartySDKManager singleton picks a one-time password out of an SMS text. The
 * app context is set up first, and two company properties are set to false only when the
 * configuration has no value for them, so any configured values stay as they are.
 */
package ttl.android.winvest.thirdsdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.welnerix.utility.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ttl.android.winvest.WinvestConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdPartySDKManagerTest {

    @Test
    public void smsOtpIsTheLastSixDigitRunThatStandsAlone() {
        // Done before the config and manager singletons are fetched below.
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        WinvestConfig config = WinvestConfig.getInstance();
        if (config.getCompanyProperty("ThirdPartySDKConfig") == null) {
            config.putCompanyProperty("ThirdPartySDKConfig", false);
        }
        if (config.getCompanyProperty("SmsRetrieverEnable") == null) {
            config.putCompanyProperty("SmsRetrieverEnable", false);
        }
        ThirdPartySDKManager manager = ThirdPartySDKManager.getInstance();

        // "123456" stands alone, while "9876543" is a seven-digit run and does not count as a
        // six-digit code.
        assertEquals("123456", manager.getSmsOTP("Your code 123456, ref 9876543"));
        // When two six-digit runs stand alone, the last one wins.
        assertEquals("222222", manager.getSmsOTP("111111 or 222222"));
        // The runs here are five and seven digits long, so no code is found and the result is an
        // empty string.
        assertEquals("", manager.getSmsOTP("ref 12345 or 1234567"));
    }
}
