/*
 * Checks that LanguageUtil applies and saves a chosen locale, and that updateLocale's return value
 * tells whether anything changed.
 */
package ttl.android.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chosen display language: applied to the resources and kept for the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageUtilTest {

    @Test
    public void aNewLocaleIsAppliedAndSavedAndTheSameOneChangesNothing() {
        Application context = RuntimeEnvironment.getApplication();
        // Nothing has been saved yet in a fresh test context, so the saved locale is null.
        assertNull(LanguageUtil.getLocale(context));

        assertTrue(LanguageUtil.updateLocale(context, Locale.TRADITIONAL_CHINESE));

        // getCurrentLocale reflects the applied resources and getLocale the saved choice, and both
        // must now agree.
        assertEquals(Locale.TRADITIONAL_CHINESE, LanguageUtil.getCurrentLocale(context));
        assertEquals(Locale.TRADITIONAL_CHINESE, LanguageUtil.getLocale(context));
        // Repeating the same locale, or passing null, changes nothing and returns false.
        assertFalse(LanguageUtil.updateLocale(context, Locale.TRADITIONAL_CHINESE));
        assertFalse(LanguageUtil.updateLocale(context, null));
    }
}
