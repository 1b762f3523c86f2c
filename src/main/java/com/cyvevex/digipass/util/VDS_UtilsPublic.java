/*
 * Exposes a set of static helpers by forwarding each call, with its arguments unchanged, to the
 * same-named static method of VDS_Utils and returning that result as is. The class holds no state
 * and adds no checks of its own, so null handling, errors and formats all come from VDS_Utils.
 */
package com.cyvevex.digipass.util;

import java.util.Calendar;

public class VDS_UtilsPublic {
    public static long getCSTimeShiftFromServerTime(final String pszServerTime) {
        return VDS_Utils.getCSTimeShiftFromServerTime(pszServerTime);
    }

    /**
     * The server time arrives here as a number, while the overload above takes it as text; each
     * reaches its own VDS_Utils overload.
     */
    public static long getCSTimeShiftFromServerTime(final long lServerTime) {
        return VDS_Utils.getCSTimeShiftFromServerTime(lServerTime);
    }

    public static byte[] BytesToAscii(final byte[] pabBytesToAsciiString, final int dwTabLength) {
        return VDS_Utils.BytesToAscii(pabBytesToAsciiString, dwTabLength);
    }

    public static String BytesToDigits(final byte[] pbDigit) {
        return VDS_Utils.BytesToDigits(pbDigit);
    }

    public static String BytesToHexString(final byte[] pabBytes) {
        return VDS_Utils.BytesToHexString(pabBytes);
    }

    public static byte[] HexStringToBytes(final String pszHexToConvert) {
        return VDS_Utils.HexStringToBytes(pszHexToConvert);
    }

    /**
     * A separate method from BytesToHexString above; each forwards to its own VDS_Utils method.
     */
    public static String bytesToHexaString(final byte[] pabBytes) {
        return VDS_Utils.bytesToHexaString(pabBytes);
    }

    /**
     * The time shift passed in is the value the getCSTimeShiftFromServerTime overloads return, fed
     * to VDS_Utils unchanged.
     */
    public static Calendar calculatedServerGMTDateTime(final long lCSTimeShift) {
        return VDS_Utils.calculatedServerGMTDateTime(lCSTimeShift);
    }

    public static String getFormattedGMTDateTime() {
        return VDS_Utils.getFormattedGMTDateTime();
    }

    public static String getGMTDateTime() {
        return VDS_Utils.getGMTDateTime();
    }

    public static int isSVCorrect(final String pszSVToTest) {
        return VDS_Utils.isSVCorrect(pszSVToTest);
    }

    public static boolean isTimeBased(final byte[] tabCSN) {
        return VDS_Utils.isTimeBased(tabCSN);
    }

    public static String myFormatDate(final Calendar calendar, final String dateFormat) {
        return VDS_Utils.myFormatDate(calendar, dateFormat);
    }

    public static String strReplaceAll(final String pszStringToReplace, final String pszReplace, final String pszReplaceWith) {
        return VDS_Utils.strReplaceAll(pszStringToReplace, pszReplace, pszReplaceWith);
    }

    public static String[] strSplit(final String s, final String delim) {
        return VDS_Utils.strSplit(s, delim);
    }
}
