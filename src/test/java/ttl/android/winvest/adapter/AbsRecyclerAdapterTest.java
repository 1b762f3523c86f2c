/*
 * Checks, under Robolectric, how OrderErrorMsgAdapter, an AbsRecyclerAdapter of strings, counts
 * its rows when collapsed or expanded, and how its SelectManager keeps a selection tied to an item
 * as the list changes. setUp initialises the app context, saves the company's BoldFontEnable
 * property and sets it to false, then builds a real Activity for the adapter. tearDown puts the
 * saved value back, because WinvestConfig is a singleton that outlives each test.
 */
package ttl.android.winvest.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.welnerix.utility.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.ui.dialog.trade.OrderErrorMsgAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbsRecyclerAdapterTest {

    private Object savedBoldFont;
    private OrderErrorMsgAdapter adapter;

    @Before
    public void setUp() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        savedBoldFont = WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable");
        WinvestConfig.getInstance().putCompanyProperty("BoldFontEnable", false);
        // The adapter is given a fully set-up Activity rather than the bare Application, since it
        // is constructed from an Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new OrderErrorMsgAdapter(activity);
    }

    @After
    public void tearDown() {
        WinvestConfig.getInstance().putCompanyProperty("BoldFontEnable", savedBoldFont);
    }

    @Test
    public void orderErrorsShowOnlyTheFirstUntilExpanded() {
        // There are three errors but only one row while collapsed. Expanding shows all three, and
        // collapsing returns to one, so the toggle can be repeated.
        adapter.updateData(new ArrayList<String>(Arrays.asList("E1", "E2", "E3")));
        assertEquals(1, adapter.getItemCount());
        adapter.toggleExpand(true);
        assertEquals(3, adapter.getItemCount());
        adapter.toggleExpand(false);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void selectionFollowsItsItemThroughInsertsAndRemovals() {
        adapter.updateData(new ArrayList<String>(Arrays.asList("E1", "E2", "E3")));
        AbsRecyclerAdapter<String>.SelectManager selection = adapter.getSelectManager();
        selection.setSelected(1, true);
        // Index 7 is past the three items. The later empty selections show that it never yields a
        // selected item.
        selection.setSelected(7, true);

        // Inserting E0 at 0 shifts E2 from index 1 to index 2, and the selection moves with it
        // instead of staying on index 1, which now holds E1.
        adapter.insertData(0, "E0");
        assertTrue(selection.isSelected(2));
        assertFalse(selection.isSelected(1));

        // Removing the selected E2 leaves nothing selected, and the out-of-range index 7 adds
        // nothing either.
        adapter.removeData("E2");
        assertEquals(Collections.<String>emptyList(), selection.getSelectedItems());

        // The list is now E0, E1, E3, so this selects E0. Replacing the list with updateData
        // clears the selection even though index 0 still exists.
        selection.setSelected(0, true);
        adapter.updateData(new ArrayList<String>(Arrays.asList("E3")));
        assertEquals(Collections.<String>emptyList(), selection.getSelectedItems());
    }
}
