/*
 * Feeds PagingUtil lists of consecutive integers and reads pages in turn. It checks each page's
 * contents and when checkEmpty reports that no page follows. It also checks that replacing the
 * data starts paging again from the first page.
 */
package ttl.android.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Lists shown page by page: 20 items a page, the last page holding the rest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagingUtilTest {

    /**
     * Builds count consecutive integers starting at from, so expected pages can be written as
     * ranges.
     */
    private static List<Integer> items(int from, int count) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(from + i);
        }
        return list;
    }

    @Test
    public void pagesAreHandedOutInTurnUntilTheDataRunsOut() {
        PagingUtil<Integer> paging = new PagingUtil<>();
        paging.appendData(items(0, 45));

        List<Integer> first = paging.getCurrentPageList();
        assertEquals(items(0, 20), first);
        // A full page of 20 gives false from checkEmpty.
        assertFalse(paging.checkEmpty(first));
        assertEquals(items(20, 20), paging.getCurrentPageList());
        List<Integer> last = paging.getCurrentPageList();
        assertEquals(items(40, 5), last);
        // 45 items split as 20, 20 and 5. The short last page makes checkEmpty true, and any
        // further call returns an empty list.
        assertTrue(paging.checkEmpty(last));
        assertTrue(paging.getCurrentPageList().isEmpty());
        assertTrue(paging.checkEmpty(null));
    }

    @Test
    public void replacingTheDataStartsAgainFromTheFirstPage() {
        PagingUtil<Integer> paging = new PagingUtil<>();
        paging.appendData(items(0, 45));
        paging.getCurrentPageList();
        paging.getCurrentPageList();

        // The data is replaced after two pages were handed out, yet the next call starts again at
        // the first page.
        paging.setAllData(items(100, 25));
        // Appending one item makes 26, so the pages are 20 and 6.
        paging.appendData(125);

        assertEquals(items(100, 20), paging.getCurrentPageList());
        assertEquals(items(120, 6), paging.getCurrentPageList());
        // With 26 items only two pages hold data, so page index 2 (the third page) is empty.
        assertTrue(paging.getPageList(2).isEmpty());
    }
}
