/*
 * Message store whose rows live in CMSMessageTable; all behavior comes from MessageDAO.
 */
package ttl.android.winvest.runtime.db;

import android.content.Context;

public class CMSMessageDAO extends MessageDAO {
    public CMSMessageDAO(Context context) {
        super(context);
        mvTableName = "CMSMessageTable";
    }
}
