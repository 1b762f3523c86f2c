/*
 * Maps server status codes to named outcomes, and Error is the fallback for any code that is not
 * listed.
 */
package ttl.android.winvest.api;

import com.welnerix.utility.Utils;

public enum ResponseStatus {
    Warning("0001"),
    Error("0100"),
    Success("0000"),
    InvalidSession("0114"),
    NoRecord("0200"),
    TimeOut("1001"),
    SSLError("9000"),
    SpecialError_OTPREG("OTPREG"),
    SpecialError_OTPE00002("OTPE00002"),
    SpecialError_OTPE00003("OTPE00003"),
    SpecialError_HKSEF0148("HKSEF0148"),
    SpecialError_HKSFOE00196("HKSFOE00196"),
    SpecialError_HKSEF0036("HKSEF0036"),
    SpecialError_ITP_0001("ITP_0001"),
    SpecialError_ICELG091001("ICELG091001"),
    SpecialError_ICELG091002("ICELG091002"),
    SpecialError_ICELG091003("ICELG091003"),
    SpecialError_ITOKENE002("ITOKENE002"),
    SpecialError_HKSFOE00310("HKSFOE00310"),
    SpecialError_HKSFOE00162("HKSFOE00162"),
    SpecialError_CORE10829("CORE10829"),
    SpecialError_HKSFOE00136("HKSFOE00136"),
    SpicialError_DUPLICATETRANSACTIONREJECTED("DUPLICATETRANSACTIONREJECTED"),
    AlertError("5005"),
    UnSupportError("0403"),
    NetworkError("0404"),
    MaintenanceError("0405"),
    UnKnowError("UnKnow");

    private String value;

    /**
     * Scans from the last constant to the first and returns the first one whose code equals value
     * exactly. A null or unlisted code, such as "9999", yields Error.
     */
    public static ResponseStatus getResponseStatusBy(String value) {
        ResponseStatus status = Error;
        ResponseStatus[] arr = values();
        for (int i = arr.length - 1; i >= 0; i--) {
            if (arr[i].value.equals(value)) {
                status = arr[i];
                break;
            }
        }

        return status;
    }

    /**
     * When map is Error's code "0100" and msgCode is non-empty, msgCode is matched instead. For
     * example, "0100" with "OTPREG" gives SpecialError_OTPREG, while an unmatched msgCode still
     * gives Error. Any other map value is matched as in the one-argument form.
     */
    public static ResponseStatus getResponseStatusBy(String map, String msgCode) {
        ResponseStatus status = Error;
        ResponseStatus[] arr = values();
        for (int i = arr.length - 1; i >= 0; i--) {
            String value = map;
            if (Error.getResponseStatusValue().equals(map) && !Utils.isNullOrEmpty(msgCode)) {
                value = msgCode;
            }

            if (arr[i].getResponseStatusValue().equals(value)) {
                status = arr[i];
                break;
            }
        }

        return status;
    }

    ResponseStatus(String value) {
        this.value = value;
    }

    public String getResponseStatusValue() {
        return value;
    }
}
