package com.welnerix.utility;

import java.util.regex.Pattern;

/**
 * Text checks by regular expression.
 */
public class RegularUtils {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern NUM_ONLY = Pattern.compile("^[0-9]+$");
    private static final Pattern IPV4 = Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*$");

    private RegularUtils() {
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * True for one or more digits 0-9 and nothing else.
     */
    public static boolean isNumOnly(String text) {
        return text != null && NUM_ONLY.matcher(text).matches();
    }

    /**
     * True when host is an IPv4 address or looks like an IPv6 one (hex digits, ':' and '.').
     */
    public static boolean verifyAsIpAddress(String host) {
        return host != null && (IPV4.matcher(host).matches() || IPV6.matcher(host).matches());
    }
}
