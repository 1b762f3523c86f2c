package com.cyvevex.digipass.sdk.obfuscated;

/*
 * Plain stand-in for one of the SDK's hidden data tables (white-box table data). The real data
 * is not decoded or reproduced: each part is an empty hexadecimal string, so the tables read from
 * it stay zero-filled and the white-box functions refuse them.
 */
final class ConstantTable {

    static final class PayloadHolder {
        static String payload = "";
    }

    static final class DataBlock {
        static String data = "";
    }

    static final class EncodedPayload {
        static String data = "";
    }

    static final class StringTable {
        static String table = "";
    }
}
