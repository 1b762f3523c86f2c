package com.cyvevex.digipass.sdk.obfuscated;

/**
 * One application of a DIGIPASS: its index, whether it is enabled and keyed by the derived
 * vector, its settings and its event counter.
 * <p>
 * The nested holders are a plain stand-in for one of the SDK's hidden data tables (white-box
 * table data). The real data is not decoded or reproduced: each part is an empty hexadecimal
 * string, so the tables read from it stay zero-filled and the white-box functions refuse them.
 */
public class DigipassData {

    public byte index;
    public boolean enabled;
    public boolean derived;
    public long eventCounter;
    public final Settings settings = new Settings();

    public static class Settings {
        public boolean eventBased;
    }

    static final class PayloadHolder {
        static String payload = "";
    }

    static final class EncodedTable {
        static String data = "";
    }

    static final class Constants {
        static String hexData = "";
    }

    static final class Blob {
        static String data = "";
    }

    static final class EncodedTable2 {
        static String encodedData = "";
    }

    static final class EncodedPayload {
        static String encodedData = "";
    }

    static final class DataTable {
        static String data = "";
    }
}
