/*
 * Message store whose rows live in MDSMessageTable; all behavior comes from MessageDAO.
 */
package ttl.android.winvest.runtime.db;

import android.content.Context;

public class MDSMessageDAO extends MessageDAO {
    public MDSMessageDAO(Context context) {
        super(context);
        mvTableName = "MDSMessageTable";
    }
}
