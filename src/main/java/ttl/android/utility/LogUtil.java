/*
 * Logs long strings in pieces so that none is cut off by the log length limit.
 */
package ttl.android.utility;

import com.welnerix.log.Logr;

public class LogUtil {

    /**
     * 利用底層原生 Logr抓出來的會截斷
     */
    public static void Logd(String TAG, String string) {

        //Log Max 限制，這裡抓2000
        int desired_length = 2001 - TAG.length();
        int count = 0;
        // Each chunk is 2001 minus the tag length, and only the first carries the tag. A
        // 1-character tag and 4500 characters give chunks of 2000, 2000 and 500.
        while (string != null && !"".equals(string.trim()) && string.length() > desired_length) {
            Logr.d((count == 0 ? TAG : "") + string.substring(0, desired_length));
            string = string.substring(desired_length);
            count++;
        }
        Logr.d((count == 0 ? TAG : "") + string);

    }
}
