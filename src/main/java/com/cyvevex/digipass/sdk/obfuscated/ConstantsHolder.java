package com.cyvevex.digipass.sdk.obfuscated;

/*
 * Plain stand-in for one of the SDK's hidden data tables (white-box table data). The real data
 * is not decoded or reproduced: each part is an empty hexadecimal string, so the tables read from
 * it stay zero-filled and the white-box functions refuse them.
 */
final class ConstantsHolder {

    static final class EncodedStrings {
        static String encodedValue = "";
    }

    static final class Strings {
        static String data = "";
    }

    static final class EncodedStrings2 {
        static String encodedBlob = "";
    }

    static final class Payload {
        static String data = "";
    }
}
