/*
 * Message store whose rows live in MessageTableFO; all behavior comes from MessageDAO.
 */
package ttl.android.winvest.runtime.db;

import android.content.Context;

public class FOEDDSMessageDAO extends MessageDAO {
    public FOEDDSMessageDAO(Context context) {
        super(context);
        mvTableName = "MessageTableFO";
    }
}
