package ttl.android.utility;

public class AppUtils {
}
