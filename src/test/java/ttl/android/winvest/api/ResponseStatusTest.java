/*
 * Checks how ResponseStatus.getResponseStatusBy reads server return codes as statuses, with and
 * without a message code.
 */
package ttl.android.winvest.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Return codes of the servers' answers read as statuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseStatusTest {

    @Test
    public void codesMapToStatusesAndUnknownCodesToError() {
        // A known code maps to its own status. An unknown code and null both fall back to Error,
        // and null does not throw.
        assertEquals(ResponseStatus.Success, ResponseStatus.getResponseStatusBy("0000"));
        assertEquals(ResponseStatus.InvalidSession, ResponseStatus.getResponseStatusBy("0114"));
        assertEquals(ResponseStatus.Error, ResponseStatus.getResponseStatusBy("9999"));
        assertEquals(ResponseStatus.Error, ResponseStatus.getResponseStatusBy(null));
    }

    @Test
    public void anErrorAnswerIsNarrowedByItsMessageCode() {
        // With return code 0100, the message code can narrow Error to a special status: OTPREG
        // gives SpecialError_OTPREG, while an unrecognised or empty message code stays Error. With
        // the success code 0000, the message code is ignored.
        assertEquals(ResponseStatus.SpecialError_OTPREG, ResponseStatus.getResponseStatusBy("0100", "OTPREG"));
        assertEquals(ResponseStatus.Error, ResponseStatus.getResponseStatusBy("0100", "XYZ"));
        assertEquals(ResponseStatus.Error, ResponseStatus.getResponseStatusBy("0100", ""));
        assertEquals(ResponseStatus.Success, ResponseStatus.getResponseStatusBy("0000", "OTPREG"));
    }
}
