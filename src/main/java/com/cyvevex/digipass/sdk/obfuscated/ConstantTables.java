package com.cyvevex.digipass.sdk.obfuscated;

/*
 * Plain stand-in for one of the SDK's hidden data tables (white-box table data). The real data
 * is not decoded or reproduced: each part is an empty hexadecimal string, so the tables read from
 * it stay zero-filled and the white-box functions refuse them.
 */
final class ConstantTables {

    static final class Constants {
        static String table = "";
    }

    static final class DataTable {
        static String tableData = "";
    }

    static final class Table {
        static String data = "";
    }

    static final class EncodedStrings {
        static String encodedData = "";
    }

    static final class StringTable {
        static String data = "";
    }

    static final class EncodedTable {
        static String encodedData = "";
    }

    static final class ConstantTable {
        static String table = "";
    }
}
