package com.cyvevex.digipass.sdk.obfuscated;

/*
 * Plain stand-in for one of the SDK's hidden data tables (white-box table data). The real data
 * is not decoded or reproduced: each part is an empty hexadecimal string, so the tables read from
 * it stay zero-filled and the white-box functions refuse them.
 */
final class EncodedConstants {

    static final class EncodedStrings {
        static String payload = "";
    }

    static final class Constants {
        static String table = "";
    }

    static final class EncodedTable {
        static String encodedValues = "";
    }

    static final class PayloadTables {
        static String payload = "";
    }

    static final class ConstantBlob {
        static String payload = "";
    }

    static final class EncodedTable2 {
        static String encodedData = "";
    }
}
