package ttl.android.winvest.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;

import server.Store;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.SearchView;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.market.activity.MarketIndexStockDetailActivity;
import ttl.android.winvest.ui.message.MessageAlertActivity;
import ttl.android.winvest.ui.simulation.SimulationInvestActivity;

/**
 * The home and news job: after login the home tab shows the content server's two adverts, the
 * market data's index (whose page opens its quote), the message icon (which opens the message
 * centre) and the shortcuts; a stock that the user adds
 * from the watchlist summary's prompt (the search, then a group made in the group dialog) shows in
 * the summary with its price; one shortcut switches to the community tab, another opens the
 * simulation hub by its function code; the news tab lists the content server's two stories and a
 * tap opens the story's detail (800006).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndNewsJobTest {

    private Store store;

    @Before
    public void start() throws Exception {
        store = AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        // the watchlist groups are held by a process-wide singleton: leave without the group made here
        for (WatchlistGroupInfo group : WatchListRuntimeData.getInstance().getAllSelfFolders()) {
            WatchListRuntimeData.getInstance().removeSelfFoldName(group.getNameID());
        }
        AppDriver.stopServers();
    }

    @Test
    public void homeShowsAdvertsIndexAndShortcutsAndTheNewsTabOpensAStory() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        // the banner's page indicator has a dot for each advert
        ViewGroup banner = main.findViewById(R.id.home_cv_banner);
        AppDriver.waitUntil(() -> banner.getChildCount() > 1 && ((ViewGroup) banner.getChildAt(1)).getChildCount() == 2);
        assertEquals(2, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        TextView index = main.findViewById(R.id.index).findViewById(R.id.txtSymbolCodeName);
        AppDriver.waitUntil(() -> index.length() > 0);
        assertEquals("HANG SENG INDEX", index.getText().toString());
        // the index page (400011) opens the index's quote (140011)
        AppDriver.tap(main.findViewById(R.id.iv_popup_btn));
        AppDriver.waitUntil(() -> main.findViewById(R.id.zhishu_viewPager).findViewById(R.id.layoutWebView) != null);
        AppDriver.tap(main.findViewById(R.id.zhishu_viewPager).findViewById(R.id.layoutWebView));
        assertEquals(MarketIndexStockDetailActivity.class, AppDriver.nextActivity().getClass());
        // the message icon opens the message centre (150001)
        AppDriver.tap(main.findViewById(R.id.fl_message));
        assertEquals(MessageAlertActivity.class, AppDriver.nextActivity().getClass());
        RecyclerView shortcuts = main.findViewById(R.id.menu_grid_view);

        // the empty watchlist summary's prompt opens the search; the stock goes into a group made in the group dialog
        AppDriver.tap(main.findViewById(R.id.txtAddWatchlish));
        Activity search = AppDriver.nextActivity();
        AppDriver.type(((SearchView) search.findViewById(R.id.view_search)).getEdiText(), "700");
        RecyclerView found = search.findViewById(R.id.searchContentList);
        AppDriver.waitUntil(() -> found.getChildCount() > 0);
        AppDriver.tap(found.getChildAt(0).findViewById(R.id.iv_pic_add));
        Dialog choose = AppDriver.shownDialog(R.id.rvSelfGroupList);
        AppDriver.tap(choose.findViewById(R.id.txtCreateSelfGroup));
        Dialog name = AppDriver.shownDialog(R.id.etInputName);
        AppDriver.type(name.findViewById(R.id.etInputName), "Tech");
        AppDriver.tap(name.findViewById(R.id.txtConfirm));
        RecyclerView groups = choose.findViewById(R.id.rvSelfGroupList);
        AppDriver.waitUntil(() -> groups.getChildCount() > 0);
        AppDriver.tap(groups.getChildAt(0));
        AppDriver.tap(choose.findViewById(R.id.txtConfirm));
        search.finish();
        RecyclerView summary = main.findViewById(R.id.orderRecyclerView);
        AppDriver.waitUntil(() -> summary.getChildCount() > 0);
        assertEquals("00700", ((TextView) summary.getChildAt(0).findViewById(R.id.txtSymbolCode)).getText().toString());
        assertEquals("HKD " + new DecimalFormat("#,##0.000").format(store.instrument("HKEX", "00700").last),
                ((TextView) summary.getChildAt(0).findViewById(R.id.txtLastPrice)).getText().toString());

        assertEquals("Virtual Investment", ((TextView) shortcuts.getChildAt(0).findViewById(R.id.item_text)).getText().toString());

        LinearLayout tabs = main.findViewById(R.id.layoutMainTabs);
        AppDriver.tap(shortcuts.getChildAt(1));
        AppDriver.waitUntil(() -> tabs.getChildAt(5).isSelected());
        assertTrue(tabs.getChildAt(5).isSelected());

        AppDriver.tap(tabs.getChildAt(4));
        RecyclerView stories = main.findViewById(R.id.subNewListView);
        AppDriver.waitUntil(() -> stories.getChildCount() > 1);
        assertEquals(2, stories.getAdapter().getItemCount());
        AppDriver.tap(stories.getChildAt(1));
        Activity story = AppDriver.nextActivity();
        assertEquals(NewDetailActivity.class, story.getClass());
        TextView title = story.findViewById(R.id.tv_new_title);
        AppDriver.waitUntil(() -> title.length() > 0);
        assertEquals("Hang Seng Index closes higher on technology gains", title.getText().toString());

        AppDriver.tap(tabs.getChildAt(0));
        AppDriver.tap(shortcuts.getChildAt(0));
        assertEquals(SimulationInvestActivity.class, AppDriver.nextActivity().getClass());
    }
}
