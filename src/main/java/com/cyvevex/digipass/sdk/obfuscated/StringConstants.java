package com.cyvevex.digipass.sdk.obfuscated;

/*
 * Plain stand-in for one of the SDK's hidden data tables (white-box table data). The real data
 * is not decoded or reproduced: each part is an empty hexadecimal string, so the tables read from
 * it stay zero-filled and the white-box functions refuse them.
 */
final class StringConstants {

    static final class Payload {
        static String encodedPayload = "";
    }

    static final class EncodedTable {
        static String encodedTable = "";
    }

    static final class Payloads {
        static String encodedData = "";
    }

    static final class DataBlock {
        static String dataBlob = "";
    }

    static final class Payload2 {
        static String data = "";
    }

    static final class Constants {
        static String encodedBlob = "";
    }
}
