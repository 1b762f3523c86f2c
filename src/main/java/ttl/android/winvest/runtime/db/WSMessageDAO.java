package ttl.android.winvest.runtime.db;

import android.content.Context;

/**
 * Message DAO backed by the WSMessageTable table.
 *
 */
public class WSMessageDAO extends MessageDAO{

	public WSMessageDAO(Context context) {
		super(context);
		// Must follow super(context) so it replaces the table name that MessageDAO sets.
		mvTableName = "WSMessageTable";
	}
}
