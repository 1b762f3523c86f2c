package com.cyvevex.digipass.sdk.obfuscated;

/*
 * Plain stand-in for one of the SDK's hidden data tables (white-box table data). The real data
 * is not decoded or reproduced: each part is an empty hexadecimal string, so the tables read from
 * it stay zero-filled and the white-box functions refuse them.
 */
final class EncodedStringTable {

    static final class Strings {
        static String encodedTable = "";
    }

    static final class Constants {
        static String payload = "";
    }

    static final class Payload {
        static String encodedData = "";
    }

    static final class Constants2 {
        static String encodedData = "";
    }
}
