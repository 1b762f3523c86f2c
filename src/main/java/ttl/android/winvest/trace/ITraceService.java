/*
 * Contract for an analytics back end: user identity, event tracking with string properties, and
 * setup.
 */
package ttl.android.winvest.trace;

import java.util.HashMap;

public interface ITraceService {

	void addIdentifyUser(String userId, String userName);

	void removeIdentifyUser();
	
	void addTrack(String event, HashMap<String, String> properties);
	
	void init();
}
