/*
 * Checks that a community comment request's URL form percent-encodes the comment body.
 */
package ttl.android.winvest.api.cms;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ttl.android.winvest.api.cms.model.req.community.WriteCommentReqCType;

/** The content server's form requests, as the community servlets send them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CmsRequestFormTest {

    @Test
    public void aCommentKeepsItsAmpersandAndPercentSign() {
        WriteCommentReqCType req = new WriteCommentReqCType();
        req.setNid("1");
        req.setBody("P&L up 5%");

        String form = req.toUrlString();

        // & becomes %26 so it cannot end the field early, % becomes %25, and spaces become +. The
        // body sits between other fields, hence the & on both sides.
        assertTrue(form, form.contains("&body=P%26L+up+5%25&"));
    }
}
