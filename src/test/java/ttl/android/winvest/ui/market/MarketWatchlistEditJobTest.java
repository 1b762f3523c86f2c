/*
 * Drives the logged-in app through the group editor and the watchlist editor against stub servers,
 * checking both the screens and the process-wide WatchListRuntimeData singleton. The first test
 * makes groups through the editor's dialogs with nameGroup, seeds stocks straight into the
 * singleton, then edits, saves, sorts and reopens the list. The second test calls the singleton
 * directly around a login. Every index-based lookup assumes the empty start that forgetGroups
 * gives. codes reads symbol codes from the laid-out rows, in screen order.
 */
package ttl.android.winvest.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.runtime.WatchListRuntimeData;

/**
 * The watchlist editing job: on the logged-in app's quote tab, the group editor (400031) adds two
 * groups, renames one and deletes it; the watchlist editor (400016) moves a stock of the group to
 * the top, removes another and saves; the group's page shows what was saved, sorted by the price
 * header, and the editor opened again reads the same list from the app's local store.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketWatchlistEditJobTest {

    @Before
    public void start() throws Exception {
        AppDriver.startServers();
        forgetGroups();
    }

    @After
    public void stop() throws Exception {
        forgetGroups();
        AppDriver.stopServers();
    }

    /** The app's watchlist groups are held by a process-wide singleton: each test starts and leaves without any. */
    private static void forgetGroups() {
        // Each group is removed by its name ID, the key this class also uses to add stocks to a
        // group.
        for (WatchlistGroupInfo group : WatchListRuntimeData.getInstance().getAllSelfFolders()) {
            WatchListRuntimeData.getInstance().removeSelfFoldName(group.getNameID());
        }
    }

    @Test
    public void groupsAndTheEditedListAreKeptAndTheListSortsByPrice() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        AppDriver.tap(((ViewGroup) main.findViewById(R.id.layoutMainTabs)).getChildAt(1));
        AppDriver.waitUntil(() -> main.findViewById(R.id.imgEditGroup).isShown());
        AppDriver.tap(main.findViewById(R.id.imgEditGroup));
        Activity groups = AppDriver.nextActivity();
        // Each nameGroup call returns only after the new name shows in the list, so the second add
        // starts from the result of the first.
        nameGroup(groups.findViewById(R.id.txtAddGroup), "Tech");
        nameGroup(groups.findViewById(R.id.txtAddGroup), "Temp");
        RecyclerView groupList = groups.findViewById(R.id.rlvShowGroup);
        // Row 1, the second group in the list, is renamed to Banks and then deleted below, leaving
        // a single group.
        nameGroup(groupList.getChildAt(1).findViewById(R.id.txtRename), "Banks");
        assertEquals("Banks", ((TextView) groupList.getChildAt(1).findViewById(R.id.txtWatchlistName)).getText().toString());
        AppDriver.tap(groupList.getChildAt(1).findViewById(R.id.imgSelect));
        AppDriver.tap(groups.findViewById(R.id.txtDelect));
        // The delete goes through a confirmation dialog. Only its confirm button carries it out.
        AppDriver.tap(AppDriver.shownDialog(R.id.tv_confirm).findViewById(R.id.tv_confirm));
        AppDriver.waitUntil(() -> groupList.getAdapter().getItemCount() == 1);
        assertEquals(1, groupList.getAdapter().getItemCount());
        groups.finish();

        // With one group left, index 0 is the survivor. Stocks are added straight to the singleton
        // under its name ID, so the editor opens with a known list.
        String tech = WatchListRuntimeData.getInstance().getAllSelfFolders().get(0).getNameID();
        for (String code : new String[] { "00005", "00700", "00941" }) {
            WatchListRuntimeData.getInstance().addWatchlistInfo(MarketID.HKEX, code, SymbolType.Stock, tech);
        }
        AppDriver.tap(main.findViewById(R.id.tv_market_edit));
        Activity edit = AppDriver.nextActivity();
        RecyclerView rows = edit.findViewById(R.id.rlvFavoriteEidt);
        AppDriver.waitUntil(() -> codes(rows).size() == 3);
        // The editor shows the reverse of the order added: 00005, 00700, 00941 read as 00941,
        // 00700, 00005.
        assertEquals(List.of("00941", "00700", "00005"), codes(rows));
        // Row 2 is 00005, and imgTop moves it first, giving 00005, 00941, 00700. Row 2 is then
        // 00700, which is selected and deleted, leaving 00005, 00941.
        AppDriver.tap(rows.getChildAt(2).findViewById(R.id.imgTop));
        AppDriver.tap(rows.getChildAt(2).findViewById(R.id.imgSelect));
        AppDriver.tap(edit.findViewById(R.id.txtDelect));
        // right_tv saves the edit, and the editor then finishes.
        AppDriver.tap(edit.findViewById(R.id.right_tv));
        AppDriver.waitUntil(edit::isFinishing);
        assertTrue(edit.isFinishing());

        RecyclerView page = main.findViewById(R.id.rlvWatchlish);
        AppDriver.waitUntil(() -> codes(page).size() == 2);
        assertEquals(List.of("00005", "00941"), codes(page));
        View price = main.findViewById(R.id.stockListHeaderView).findViewById(R.id.txtCurrentPriceLabel);
        // After two taps on the price header, the page order expected below is 00941 before 00005.
        AppDriver.tap(price);
        AppDriver.tap(price);
        AppDriver.waitUntil(() -> List.of("00941", "00005").equals(codes(page)));
        assertEquals(List.of("00941", "00005"), codes(page));

        AppDriver.tap(main.findViewById(R.id.tv_market_edit));
        // The reopened editor shows the saved order, 00005, 00941, not the page's sorted order.
        // Sorting the page therefore does not change what was saved.
        edit = AppDriver.nextActivity();
        RecyclerView kept = edit.findViewById(R.id.rlvFavoriteEidt);
        AppDriver.waitUntil(() -> codes(kept).size() == 2);
        assertEquals(List.of("00005", "00941"), codes(kept));
    }

    @Test
    public void aGroupMadeLoggedOutStaysOutOfTheClientsGroupsWhenAQuoteLooksItUp() throws Exception {
        // Local is made before the login. After the login only Tech may be listed, whatever the
        // read, add, lookup and notifyChange calls do in between.
        WatchListRuntimeData groups = WatchListRuntimeData.getInstance();
        groups.createSelfFolderName("Local");
        AppDriver.logIn("C001", "Passw0rd");
        // the group editor reads the client's groups before a group is added
        groups.getAllSelfFolders();
        groups.createSelfFolderName("Tech");
        // The lookup's result is ignored. Only its effect on the groups is checked.
        groups.isExist2(MarketID.HKEX, "00700");
        groups.notifyChange();
        assertEquals(List.of("Tech"), groups.getAllSelfFolders().stream().map(WatchlistGroupInfo::getGroupName).collect(Collectors.toList()));
    }

    /** Taps the add or rename control, types the name into the dialog that opens and confirms it. */
    private static void nameGroup(View control, String name) throws Exception {
        // The list is found through the control's root view, so it is found even when the control
        // is a row's rename button.
        RecyclerView groups = control.getRootView().findViewById(R.id.rlvShowGroup);
        AppDriver.tap(control);
        Dialog dialog = AppDriver.shownDialog(R.id.etInputName);
        AppDriver.type(dialog.findViewById(R.id.etInputName), name);
        AppDriver.tap(dialog.findViewById(R.id.txtConfirm));
        // the server's answer shows the name in the screen's list of groups
        AppDriver.waitUntil(() -> {
            // Only laid-out children are scanned, so a name whose row is off screen is not
            // matched.
            for (int i = 0; i < groups.getChildCount(); i++) {
                TextView shown = groups.getChildAt(i).findViewById(R.id.txtWatchlistName);
                // contentEquals compares the text as characters, whatever the CharSequence type
                // the TextView holds.
                if (shown != null && name.contentEquals(shown.getText())) {
                    return true;
                }
            }
            return false;
        });
    }

    private static List<String> codes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a txtSymbolCode view are skipped. Only laid-out children count, so a
            // list longer than the screen yields only part of its codes.
            TextView code = list.getChildAt(i).findViewById(R.id.txtSymbolCode);
            if (code != null) {
                codes.add(code.getText().toString());
            }
        }
        return codes;
    }

}
