package ttl.android.utility;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The page stack of TabletGroup, kept in a ViewModel so that it survives a configuration change.
 * changed marks that the stack must be replayed instead of pushed to.
 */
public class RecordsViewModel extends ViewModel {

    boolean changed;

    private final List<TabletGroup.StackEntry> records = new ArrayList<>();

    List<TabletGroup.StackEntry> getRecords() {
        return records;
    }

    int getRecordCount() {
        return records.size();
    }

    void addRecord(TabletGroup.StackEntry entry) {
        records.add(entry);
    }

    void removeLastRecord() {
        if (!records.isEmpty()) {
            records.remove(records.size() - 1);
        }
    }

    /** The top record when last is true, else the bottom one; null when the stack is empty. */
    TabletGroup.StackEntry getRecord(boolean last) {
        if (records.isEmpty()) {
            return null;
        }
        return last ? records.get(records.size() - 1) : records.get(0);
    }
}
