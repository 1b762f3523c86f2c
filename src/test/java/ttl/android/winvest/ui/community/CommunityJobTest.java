package ttl.android.winvest.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.ui.community.activity.CommunityAllPostActivity;
import ttl.android.winvest.ui.community.activity.CommunityReplyDetailActivity;

/**
 * The community, events and simulation trading job, from the logged-in app against the content
 * server: two posts, a comment (an empty one is not sent), a reply, the member's page and a follow;
 * a simulated buy that fills and shows in the holdings, one that queues, is modified and cancelled,
 * the leaderboard, joining a competition, and joining an event once its question is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobTest {
    private Activity main;

    @Before
    public void start() throws Exception {
        AppDriver.startServers();
        main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.menu_grid_view)).getChildCount() > 2);
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void postTwiceCommentReplyAndOpenTheMembersPage() throws Exception {
        AppDriver.tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(5));
        AppDriver.waitUntil(() -> main.findViewById(R.id.imgWritePost).isShown());
        for (String text : new String[] { "Buying more HSBC", "Tencent looks cheap" }) {
            AppDriver.tap(main.findViewById(R.id.imgWritePost));
            Activity post = AppDriver.nextActivity();
            AppDriver.type(post.findViewById(R.id.etPostComment), text);
            AppDriver.tap(post.findViewById(R.id.right_tv));
            AppDriver.waitUntil(post::isFinishing);
            assertTrue(post.isFinishing());
        }

        // the hot list's first post (Tech Trader's) opens its comments (180003)
        View hot = ((ViewGroup) main.findViewById(R.id.vpCommunity)).getChildAt(0);
        AppDriver.tap(row(hot.findViewById(R.id.rlv_data), 0).findViewById(R.id.txtContent));
        Activity detail = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> detail.findViewById(R.id.txtToComment).isShown());
        Dialog empty = comment(detail, "");
        assertTrue(empty.isShowing());
        empty.dismiss();
        comment(detail, "Results next week");
        AppDriver.waitUntil(() -> "1".contentEquals(((TextView) detail.findViewById(R.id.txtNumComment)).getText()));
        assertEquals("1", ((TextView) detail.findViewById(R.id.txtNumComment)).getText().toString());
        AppDriver.tap(detail.findViewById(R.id.txtFollow));

        // a reply to the comment, then all its replies (180005) and the replier's page (180006)
        RecyclerView comments = detail.findViewById(R.id.rlvAllCommentsList).findViewById(R.id.rlv_data);
        AppDriver.tap(row(comments, 0).findViewById(R.id.txtNumComment));
        send(AppDriver.shownDialog(R.id.etComment), "Thanks");
        // the reply's answer redraws the comment's row with a link to all its replies
        AppDriver.waitUntil(() -> comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCheckOtherReplys).isShown());
        AppDriver.tap(comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCheckOtherReplys));
        Activity replies = AppDriver.nextActivity();
        assertEquals(CommunityReplyDetailActivity.class, replies.getClass());
        AppDriver.waitUntil(() -> replies.findViewById(R.id.txtReplyContent) != null
                && "Thanks".contentEquals(((TextView) replies.findViewById(R.id.txtReplyContent)).getText()));
        assertEquals("Thanks", ((TextView) replies.findViewById(R.id.txtReplyContent)).getText().toString());
        AppDriver.tap(replies.findViewById(R.id.txtAccountName));
        Activity member = AppDriver.nextActivity();
        assertEquals(CommunityAllPostActivity.class, member.getClass());
        AppDriver.waitUntil(() -> ((RecyclerView) member.findViewById(R.id.rlv_data)).getAdapter().getItemCount() - 1 == 2);
        assertEquals(2, ((RecyclerView) member.findViewById(R.id.rlv_data)).getAdapter().getItemCount() - 1);

        // the post's author, followed from the post, is in the member's following list (180007)
        Activity following = open(member.findViewById(R.id.layoutFollowing));
        AppDriver.waitUntil(() -> following.findViewById(R.id.txtAccountName) != null
                && "Tech Trader".contentEquals(((TextView) following.findViewById(R.id.txtAccountName)).getText()));
        assertEquals("Tech Trader", ((TextView) following.findViewById(R.id.txtAccountName)).getText().toString());
    }

    @Test
    public void simulatedOrdersFillQueueModifyAndCancelACompetitionAndAnEventAreJoined() throws Exception {
        RecyclerView shortcuts = main.findViewById(R.id.menu_grid_view);
        AppDriver.tap(shortcuts.getChildAt(0));
        Activity hub = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> hub.findViewById(R.id.tv_simulation_trading_buy).isShown());
        simulatedBuy(hub, "65", "800");
        simulatedBuy(hub, "60", "400");

        // the queued buy, the latest record (130007), is modified to 61 (130010, 130011, 130014), then cancelled (130016)
        Activity modify = open(lastOrder(hub).findViewById(R.id.tv_modify));
        AppDriver.bringIntoWindow(modify.findViewById(R.id.spPriceControl));
        ((ttlPriceSpanControl) modify.findViewById(R.id.spPriceControl)).setText("61");
        AppDriver.tap(modify.findViewById(R.id.btn_modify_buy));
        open(AppDriver.shownDialog(R.id.btn_agree_confirm).findViewById(R.id.btn_agree_confirm)).finish();
        modify.finish();
        AppDriver.tap(lastOrder(hub).findViewById(R.id.tv_cancel));
        Activity cancelled = open(AppDriver.shownDialog(R.id.btn_agree_confirm).findViewById(R.id.btn_agree_confirm));
        AppDriver.waitUntil(() -> "HKD 61.000".contentEquals(((TextView) cancelled.findViewById(R.id.tv_price)).getText()));
        assertEquals("HKD 61.000", ((TextView) cancelled.findViewById(R.id.tv_price)).getText().toString());
        cancelled.finish();

        // HSBC's last price is 64.50: the buy at 65 filled, so the holding shows 800 shares
        AppDriver.tap(hub.findViewById(R.id.tv_simulation_hold_compose));
        Activity holdings = AppDriver.nextActivity();
        View holding = row(holdings.findViewById(R.id.rv_hold).findViewById(R.id.rlv_data), 0);
        AppDriver.waitUntil(() -> "800".contentEquals(((TextView) holding.findViewById(R.id.txtHoldQty)).getText()));
        assertEquals("00005", ((TextView) holding.findViewById(R.id.txtSymbolCode)).getText().toString());
        assertEquals("800", ((TextView) holding.findViewById(R.id.txtHoldQty)).getText().toString());
        assertEquals("Stock", ((TextView) holdings.findViewById(R.id.tv_nameID)).getText().toString());

        // the leaderboard (130002) ranks the account at its equity, 948,400 in cash and 800 x 64.50 held;
        // another competition (130012) is joined (130015)
        Activity ranking = open(hub.findViewById(R.id.tv_top_rank));
        RecyclerView ranks = ranking.findViewById(R.id.rlvRanking).findViewById(R.id.rlv_data);
        AppDriver.waitUntil(() -> ranks.getChildCount() > 0 && ranks.getChildAt(0).findViewById(R.id.nav) != null);
        View first = ranks.getChildAt(0);
        assertEquals("1,000,000.00", ((TextView) first.findViewById(R.id.nav)).getText().toString());
        ranking.finish();
        Activity games = open(hub.findViewById(R.id.labelMoreGames));
        Activity game = open(row(games.findViewById(R.id.rlv_data), 1));
        AppDriver.tap(game.findViewById(R.id.btnJoinGame));
        AppDriver.waitUntil(() -> "Joined".contentEquals(((TextView) game.findViewById(R.id.btnJoinGame)).getText()));
        assertEquals("Joined", ((TextView) game.findViewById(R.id.btnJoinGame)).getText().toString());

        hub.finish();
        AppDriver.tap(shortcuts.getChildAt(2));
        Activity events = AppDriver.nextActivity();
        AppDriver.tap(row(events.findViewById(R.id.rlvEventCenter).findViewById(R.id.rlv_data), 0));
        Activity event = AppDriver.nextActivity();
        // the event's questions come with its detail
        AppDriver.waitUntil(() -> event.findViewById(R.id.txtQuestion) != null && event.findViewById(R.id.txtQuestion).isShown());
        View join = event.findViewById(R.id.btnJoinGame);
        AppDriver.tap(join);
        assertTrue(join.isEnabled());
        AppDriver.type(event.findViewById(R.id.txtQuestion), "2");
        AppDriver.tap(join);
        AppDriver.waitUntil(() -> "Joined".contentEquals(((TextView) join.findViewById(R.id.txtBtn)).getText()));
        assertEquals("Joined", ((TextView) join.findViewById(R.id.txtBtn)).getText().toString());
    }

    /** Buys HSBC in the current simulated account from the hub's trade screen (130006), through its confirmation (130013). */
    private static void simulatedBuy(Activity hub, String price, String qty) throws Exception {
        Activity trade = open(hub.findViewById(R.id.tv_simulation_trading_buy));
        AppDriver.type(trade.findViewById(R.id.et_stoke_code), "5");
        AppDriver.tap(trade.findViewById(R.id.tv_marketQuote));
        TextView orderType = trade.findViewById(R.id.tv_orderType);
        AppDriver.waitUntil(() -> "Limit Order".contentEquals(orderType.getText()));
        // the quote goes on filling the price field after the order type shows, with no sign of its end: a pause is kept
        AppDriver.idle(600);
        assertEquals("Limit Order", orderType.getText().toString());
        AppDriver.bringIntoWindow(trade.findViewById(R.id.spPriceControl));
        ((ttlPriceSpanControl) trade.findViewById(R.id.spPriceControl)).setText(price);
        AppDriver.bringIntoWindow(trade.findViewById(R.id.spQtyControl));
        ((ttlQtySpanControl) trade.findViewById(R.id.spQtyControl)).setText(qty);
        AppDriver.idle(600);
        AppDriver.tap(trade.findViewById(R.id.btn_simulation_buy));
        Dialog confirm = AppDriver.shownDialog(R.id.btn_agree_confirm);
        TextView agree = confirm.findViewById(R.id.btn_agree_confirm);
        AppDriver.tap(agree);
        // the order's answer turns the agree button into "View Order"
        AppDriver.waitUntil(() -> "View Order".contentEquals(agree.getText()));
        AppDriver.tap(agree);
        AppDriver.nextActivity().finish();
        trade.finish();
    }

    /** The detail of the latest order in the hub's trade history. */
    private static Activity lastOrder(Activity hub) throws Exception {
        Activity records = open(hub.findViewById(R.id.tv_simulation_trade_history));
        return open(row(records.findViewById(R.id.rlv_data), 0).findViewById(R.id.llyt_content));
    }

    /** The list's row at the index, once the list shows it. */
    private static View row(View list, int index) throws InterruptedException {
        RecyclerView rows = (RecyclerView) list;
        AppDriver.waitUntil(() -> rows.getChildCount() > index);
        return rows.getChildAt(index);
    }

    /** Taps the view and returns the screen that it opens, once loaded. */
    private static Activity open(View view) throws Exception {
        AppDriver.tap(view);
        Activity next = AppDriver.nextActivity();
        AppDriver.idle(1500);
        return next;
    }

    /** Writes a comment in the post's comment dialog and sends it; returns the dialog. */
    private static Dialog comment(Activity detail, String text) throws Exception {
        AppDriver.tap(detail.findViewById(R.id.txtToComment));
        return send(AppDriver.shownDialog(R.id.etComment), text);
    }

    private static Dialog send(Dialog dialog, String text) throws Exception {
        AppDriver.type(dialog.findViewById(R.id.etComment), text);
        AppDriver.tap(dialog.findViewById(R.id.txtBtnSend));
        // an empty comment is checked by the dialog staying open: an absence can't be waited on
        AppDriver.idle(2000);
        return dialog;
    }
}
