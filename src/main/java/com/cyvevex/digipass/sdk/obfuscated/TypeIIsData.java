package com.cyvevex.digipass.sdk.obfuscated;

/*
 * Plain stand-in for one of the SDK's hidden data tables (white-box table data). The real data
 * is not decoded or reproduced: each part is an empty hexadecimal string, so the tables read from
 * it stay zero-filled and the white-box functions refuse them.
 */
final class TypeIIsData {

    static final class Part1 {
        static String data = "";
    }

    static final class Part2 {
        static String data = "";
    }

    static final class Part3 {
        static String data = "";
    }

    static final class Part4 {
        static String data = "";
    }

    static final class Part5 {
        static String data = "";
    }

    static final class Part6 {
        static String data = "";
    }

    static final class Part7 {
        static String data = "";
    }

    static final class Part8 {
        static String data = "";
    }
}
