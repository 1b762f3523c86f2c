package ttl.android.winvest.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import server.MessagePart;
import server.Store;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerAdapter;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.custom_control.SearchView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.req.cms.admin.ContactReq;
import ttl.android.winvest.model.ui.config.CompanyInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.InterceptorActivity;
import ttl.android.winvest.ui.admin.UserActivity;
import ttl.android.winvest.ui.market.activity.MarketIndexStockDetailActivity;
import ttl.android.winvest.ui.message.MessageAlertActivity;
import ttl.android.winvest.ui.simulation.SimulationInvestActivity;

/**
 * The home and news job: after login the home tab shows the content server's two adverts, the
 * market data's index (whose page opens its quote), the message icon (which opens the message
 * centre), the "me" icon (the user screen, 110001: the account and the setting rows) and the
 * shortcuts, the contact centre last; a stock that the user adds
 * from the watchlist summary's prompt (the search, then a group made in the group dialog) shows in
 * the summary with its price; one shortcut switches to the community tab, another opens the
 * simulation hub by its function code; the news tab lists the content server's two stories and a
 * tap opens the story's detail (800006). The market data's stories: the stock's quote lists its
 * market's (140003), the news tab those of the focus category, newest first, one of which opens
 * with its body; a pushed news link opens its story and marks its message read on the server.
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
        Activity messages = AppDriver.nextActivity();
        assertEquals(MessageAlertActivity.class, messages.getClass());
        messages.finish();
        // the "me" icon opens the user screen (110001): the client's account, hidden, and the setting rows
        AppDriver.tap(main.findViewById(R.id.image_home_me));
        Activity user = AppDriver.nextActivity();
        assertEquals(UserActivity.class, user.getClass());
        RecyclerView settings = user.findViewById(R.id.rlv_fun);
        AppDriver.waitUntil(() -> settings.getChildCount() > 0);
        assertEquals("C***", ((TextView) user.findViewById(R.id.tv_user_account)).getText().toString());
        assertTrue(titles(settings, R.id.txtFunName).containsAll(List.of("My Alerts", "Two-Factor Authentication", "Language",
                "Rise/Fall Colour", "Contact Us", "Change Password")));
        AppDriver.bringIntoWindow(user.findViewById(R.id.txtLogOutTop));
        user.finish();
        RecyclerView shortcuts = main.findViewById(R.id.menu_grid_view);
        // the contact centre that the code appends is the last shortcut, with its word
        assertEquals("Contact Us", ((TextView) shortcuts.getChildAt(shortcuts.getChildCount() - 1).findViewById(R.id.item_text)).getText().toString());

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
        // the stock's quote page: its news tab lists the Hong Kong market's stories, newest first
        AppDriver.tap(summary.getChildAt(0));
        Activity quote = AppDriver.nextActivity();
        // the page adds its tabs once the symbol's type has come
        AppDriver.waitUntil(() -> quote.findViewById(R.id.layoutNewInfo).isShown());
        AppDriver.tap(quote.findViewById(R.id.layoutNewInfo));
        RecyclerView stockNews = ((CustomRefreshView) quote.findViewById(R.id.rlvStockNew)).getRecyclerView();
        AppDriver.waitUntil(() -> ((AbsRecyclerAdapter<?>) stockNews.getAdapter()).getDataCount() == 4);
        assertEquals(List.of("Tencent extends its share buyback programme", "HSBC completes share buyback tranche",
                "China Mobile announces its annual general meeting", "HKEX turnover rises as technology names lead"), titles(stockNews, R.id.txtNewTitle));
        quote.finish();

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
        story.finish();

        // below them the market data's focus stories, newest first; a story's body comes by its ID
        View select = main.findViewById(R.id.rlvSelectNew);
        while (!(select instanceof CustomRefreshView)) {
            select = (View) select.getParent();
        }
        RecyclerView focus = ((CustomRefreshView) select).getRecyclerView();
        AppDriver.waitUntil(() -> ((AbsRecyclerAdapter<?>) focus.getAdapter()).getDataCount() == 3);
        assertEquals(List.of("Tencent extends its share buyback programme", "HSBC completes share buyback tranche",
                "HKEX turnover rises as technology names lead"), titles(focus, R.id.tv_new_title));
        AppDriver.tap(row(focus, R.id.tv_new_title, 1));
        Activity focusStory = AppDriver.nextActivity();
        TextView body = focusStory.findViewById(R.id.tv_new_content);
        AppDriver.waitUntil(() -> body.length() > 0);
        assertEquals("HSBC completes share buyback tranche", ((TextView) focusStory.findViewById(R.id.tv_new_title)).getText().toString());
        assertTrue(body.getText().toString().contains("completed the latest tranche of its share buyback"));
        focusStory.finish();

        // the server posts the story's message and pushes its link: the link opens the story and reads the message
        MessagePart.Message pushed = new MessagePart.Message();
        pushed.msgId = "M1009";
        pushed.clientID = "C001";
        pushed.msgType = "IN";
        pushed.inputTime = "2024-06-05T16:25:00";
        pushed.message = "Tencent extends its share buyback programme";
        MessagePart.running.messages.add(pushed);
        Robolectric.buildActivity(InterceptorActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("winvest://127.0.0.1/aastocksnews?newsid=N1005&msgid=M1009"))).setup();
        Activity pushedStory = AppDriver.nextActivity();
        assertEquals(NewDetailActivity.class, pushedStory.getClass());
        TextView pushedTitle = pushedStory.findViewById(R.id.tv_new_title);
        AppDriver.waitUntil(() -> pushedTitle.length() > 0 && pushed.read);
        assertEquals("Tencent extends its share buyback programme", pushedTitle.getText().toString());
        assertTrue(pushed.read);
        pushedStory.finish();

        AppDriver.tap(tabs.getChildAt(0));
        AppDriver.tap(shortcuts.getChildAt(0));
        assertEquals(SimulationInvestActivity.class, AppDriver.nextActivity().getClass());
    }

    @Test
    public void eachIndexPageSwipedToShowsItsIndex() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tap(main.findViewById(R.id.iv_popup_btn));
        AppDriver.waitUntil(() -> main.findViewById(R.id.zhishu_viewPager).findViewById(R.id.indexMarketViewPager) != null);
        ViewPager pages = main.findViewById(R.id.zhishu_viewPager).findViewById(R.id.indexMarketViewPager);
        // swiped page by page to the last of the three indices: each page asks for its own index
        for (int page = 1; page < 3; page++) {
            pages.setCurrentItem(page);
            AppDriver.idle(0);
        }
        AppDriver.waitUntil(() -> indexNames(pages).contains("HANG SENG TECH"));
        assertTrue(indexNames(pages).contains("HANG SENG TECH"));
    }

    @Test
    public void theContactCentreAskedAtOnceAnswersItsBranches() throws Exception {
        ContactReq req = new ContactReq();
        req.setUrlPath(WinvestConfig.getInstance().getCompanyInfo().getWebsite());
        CompanyInfo info = ServletFactoryManager.getInstance().execute(ServerChannel.CMS, "CMSContactServlet", req);
        assertEquals("Mong Kok Branch", info.getBrancherList().get(1).getEnBranchName());
    }

    /** The row of the list whose view with the id is the list's index-th such view, scrolled into the list. */
    private static View row(RecyclerView list, int id, int index) throws InterruptedException {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppDriver.idle(0);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row != null && row.itemView.findViewById(id) != null && index-- == 0) {
                return row.itemView;
            }
        }
        throw new AssertionError("no row " + index);
    }

    /** The texts of the views with the id in the list's rows, each row scrolled into the list. */
    private static List<String> titles(RecyclerView list, int id) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppDriver.idle(0);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            TextView title = row == null ? null : row.itemView.findViewById(id);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The names shown by the index pages that the pager holds. */
    private static List<String> indexNames(ViewGroup pages) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            names.add(((TextView) pages.getChildAt(i).findViewById(R.id.txtIndexName)).getText().toString());
        }
        return names;
    }
}
