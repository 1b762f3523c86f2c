/*
 * Message store whose rows live in MessageTable; all behavior comes from MessageDAO.
 */
package ttl.android.winvest.runtime.db;

import android.content.Context;

public class EDDSMessageDAO extends MessageDAO {
    public EDDSMessageDAO(Context context) {
        super(context);
        mvTableName = "MessageTable";
    }
}
