package ttl.android.winvest.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlPriceSpanControl;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.ui.admin.PhotoPreviewActivity;
import ttl.android.winvest.ui.community.activity.CommunityAllPostActivity;
import ttl.android.winvest.ui.community.activity.CommunityReplyDetailActivity;

/**
 * The community, events and simulation trading job, from the logged-in app against the content
 * server: two posts, the first with a picture from the phone's picker, previewed, which the post
 * keeps; a comment (an empty one is not sent), two replies, the member's page and a follow;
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
            if (text.startsWith("Buying")) {
                addPicture(post);
            }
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
        // a second reply, with the first one shown, redraws the link with the new count
        AppDriver.tap(comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtNumComment));
        send(AppDriver.shownDialog(R.id.etComment), "Agreed");
        AppDriver.waitUntil(() -> "View 2 replies".contentEquals(
                ((TextView) comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCheckOtherReplys)).getText()));
        assertEquals("View 2 replies", ((TextView) comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCheckOtherReplys)).getText().toString());
        AppDriver.tap(comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCheckOtherReplys));
        Activity replies = AppDriver.nextActivity();
        assertEquals(CommunityReplyDetailActivity.class, replies.getClass());
        AppDriver.waitUntil(() -> replies.findViewById(R.id.txtReplyContent) != null
                && "Thanks".contentEquals(((TextView) replies.findViewById(R.id.txtReplyContent)).getText()));
        assertEquals("Thanks", ((TextView) replies.findViewById(R.id.txtReplyContent)).getText().toString());
        AppDriver.tap(replies.findViewById(R.id.txtAccountName));
        Activity member = AppDriver.nextActivity();
        assertEquals(CommunityAllPostActivity.class, member.getClass());
        RecyclerView memberPosts = member.findViewById(R.id.rlv_data);
        AppDriver.waitUntil(() -> memberPosts.getAdapter().getItemCount() - 1 == 2);
        assertEquals(2, memberPosts.getAdapter().getItemCount() - 1);
        // the first post, below the newer one, shows with its picture, which the server keeps with it and hands back in the list
        memberPosts.scrollToPosition(1);
        AppDriver.idle(0);
        View pictured = memberPosts.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Buying more HSBC", ((TextView) pictured.findViewById(R.id.txtContent)).getText().toString());
        AppDriver.bringIntoWindow(pictured.findViewById(R.id.niceGridView));
        assertEquals(1, ((ViewGroup) pictured.findViewById(R.id.niceGridView)).getChildCount());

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
        // the profit or loss of the day, not the net equity of 1,000,000: nothing is traded yet
        TextView dayProfitLoss = hub.findViewById(R.id.tv_today_profit_loss);
        AppDriver.waitUntil(() -> dayProfitLoss.length() > 0);
        assertEquals("0.00", dayProfitLoss.getText().toString());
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
        RecyclerView held = holdings.findViewById(R.id.rv_hold).findViewById(R.id.rlv_data);
        // the list shows its loading row first: the holding's own row is waited for
        AppDriver.waitUntil(() -> held.getChildCount() > 0 && held.getChildAt(0).findViewById(R.id.txtHoldQty) != null
                && "800".contentEquals(((TextView) held.getChildAt(0).findViewById(R.id.txtHoldQty)).getText()));
        View holding = held.getChildAt(0);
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

    /**
     * Adds a picture to a new post as a user does: the add tile, the album, whose system picker (the
     * phone's chooser) gives back a gallery picture, a PNG; then taps the picture, which the preview
     * (110038) shows.
     */
    private static void addPicture(Activity post) throws Exception {
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(post.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        RecyclerView pictures = post.findViewById(R.id.rv_picture);
        AppDriver.tap(pictures.getChildAt(0));
        AppDriver.tap(AppDriver.shownDialog(R.id.txtAlbum).findViewById(R.id.txtAlbum));
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(post.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        AppDriver.waitUntil(() -> pictures.getAdapter().getItemCount() == 2);
        AppDriver.tap(pictures.getChildAt(0));
        Activity preview = AppDriver.nextActivity();
        assertEquals(PhotoPreviewActivity.class, preview.getClass());
        assertEquals("1/1", ((PageHeaderControl) preview.findViewById(R.id.page_header)).getTitleTv().getText().toString());
        // the picture shows once loaded, its loading view gone
        View loading = preview.findViewById(R.id.stateView);
        AppDriver.waitUntil(() -> !loading.isShown() && preview.findViewById(R.id.imgPreview).getHeight() > 0);
        AppDriver.bringIntoWindow(preview.findViewById(R.id.imgPreview));
        preview.finish();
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
        // the order type opens its picker
        AppDriver.tap(orderType);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker != null && picker.isShowing());
        picker.dismiss();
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
