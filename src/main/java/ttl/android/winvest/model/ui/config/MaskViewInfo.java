/*
 * Adds a single remind flag, false by default, to the function settings inherited from
 * AbsFunctionInfo.
 */
package ttl.android.winvest.model.ui.config;

public class MaskViewInfo extends AbsFunctionInfo {
    
	private boolean remind;
	
	public boolean isRemind() {
        return remind;
    }
	
	public void setRemind(boolean remind) {
        this.remind = remind;
    }

}
