/*
 * Lazily builds and caches the tables and the two GF(2) matrices that the white-box AES code
 * needs, each rebuilt from hex strings held in several constant holder classes. A getter's first
 * call decodes its parts back to back into one buffer, then hands the bytes to a SerializationR
 * deserializer: the matrices come back as new objects, while each table group is filled into an
 * array that the matching WbAesUtils init method has first allocated. The result goes into a
 * static field, so later calls return that same instance. Callers share those arrays, so writing
 * into them changes what every later caller sees.
 */
package com.cyvevex.digipass.sdk.obfuscated;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.digipass.sdk.utils.utilities.wbc.SerializationR;
import com.cyvevex.digipass.sdk.utils.utilities.wbc.WbAesUtils;
import com.cyvevex.digipass.sdk.utils.utilities.wbc.matrix.MzdMatrix;

/**
 * Class containing the tables used by the white-box cryptographic functions.
 */
public final class WhiteboxTables {

    /**
     * Each field stays null until its getter first runs and then holds the deserialized result for
     * the life of the class; the null test is the only sign that loading has happened.
     */
    private static MzdMatrix matrixA;
    private static MzdMatrix matrixB;
    private static byte[][][][] inputSboxes;
    private static byte[][][][] typeIAs;
    private static byte[][][][][] typeIVIAs;
    private static byte[][][][][] typeIIs;
    private static byte[][][][][][] typeIVIIs;
    private static byte[][][][][] typeIIIs;
    private static byte[][][][][][] typeIVIIIs;
    private static byte[][][][] typeIBs;
    private static byte[][][][][] typeIVIBs;
    private static byte[][][][] outputSboxInvs;

    /**
     * Retrieves matrix A and performs deserialization if necessary.
     *
     * @return The first matrix used by the crypto.
     */
    public static MzdMatrix getMatrixA() {
        // Once built, the matrix is reused, so the decoding below runs only on the first call that
        // finds the field null.
        if (matrixA != null) {
            return matrixA;
        }
        // The buffer has a fixed size, and every part is written into it in turn; any bytes past
        // the last part keep the zero value Java gives a new array.
        byte[] tmp = new byte[131120];

        int len = 0;
        // The call writes the decoded bytes into tmp at offset len and returns how many it wrote,
        // so the sum gives the next offset; for example, parts of 100 and 50 bytes put the third
        // part at offset 150.
        len = UtilitiesSDK.hexaToBytes(ConstantTables.Constants.table, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(ConstantTables.DataTable.tableData, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(ConstantTables.Table.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(ConstantTables.EncodedStrings.encodedData, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(ConstantTables.StringTable.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(ConstantTables.EncodedTable.encodedData, tmp, len);
        // The count from the last part is not needed, since nothing is written after it.
        UtilitiesSDK.hexaToBytes(ConstantTables.ConstantTable.table, tmp, len);
        // The whole buffer, tail included, is passed to the deserializer; changing the order of
        // the parts above would change the bytes it reads.
        matrixA = SerializationR.message_to_gf2matrix(tmp);
        return matrixA;
    }

    /**
     * Retrieves matrix B and performs deserialization if necessary.
     *
     * @return The second matrix used by the crypto.
     */
    public static MzdMatrix getMatrixB() {
        if (matrixB != null) {
            return matrixB;
        }
        // Built the same way as matrix A, but from the DigipassData parts, concatenated in the
        // order listed.
        byte[] tmp = new byte[131120];

        int len = 0;
        len = UtilitiesSDK.hexaToBytes(DigipassData.PayloadHolder.payload, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(DigipassData.EncodedTable.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(DigipassData.Constants.hexData, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(DigipassData.Blob.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(DigipassData.EncodedTable2.encodedData, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(DigipassData.EncodedPayload.encodedData, tmp, len);
        UtilitiesSDK.hexaToBytes(DigipassData.DataTable.data, tmp, len);
        matrixB = SerializationR.message_to_gf2matrix(tmp);
        return matrixB;
    }

    /**
     * Retrieves input sboxes and performs deserialization if necessary.
     *
     * @return The input sboxes used by the crypto.
     */
    public static byte[][][][] getInputSboxes() {
        if (inputSboxes != null) {
            return inputSboxes;
        }
        // A single hex string holds all of the input sbox data, so no offset bookkeeping is
        // needed.
        byte[] data = UtilitiesSDK.hexaToBytes(InputSboxData.hexData);
        // The array is allocated first because the deserializer fills an existing array in place
        // rather than returning a new one; the same order is kept for every table group below.
        inputSboxes = WbAesUtils.init_typeIA_input_sbox();

        SerializationR.message_to_typeIA_input_sbox(data, inputSboxes);
        return inputSboxes;
    }

    /**
     * Retrieves TypeIAs and performs deserialization if necessary.
     *
     * @return TypeIAs used by the crypto.
     */
    public static byte[][][][] getTypeIAs() {
        if (typeIAs != null) {
            return typeIAs;
        }
        // Four ConstantsHolder-style parts from DigipassConstants are packed back to back, using
        // the same offset accumulation as the matrices.
        byte[] tmp = new byte[65536];

        int len = 0;
        len = UtilitiesSDK.hexaToBytes(DigipassConstants.EncodedConstants.encodedData, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(DigipassConstants.EncodedStrings.encodedData, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(DigipassConstants.LookupTable.table, tmp, len);
        UtilitiesSDK.hexaToBytes(DigipassConstants.EncodedTable.payload, tmp, len);
        // Allocation comes after the buffer is complete but before deserialization, which writes
        // into this array.
        typeIAs = WbAesUtils.init_typeIAs();
        SerializationR.message_to_typeIAs(tmp, typeIAs);
        return typeIAs;
    }

    /**
     * Retrieves TypeIVIAs and performs deserialization if necessary.
     *
     * @return TypeIVIAs used by the crypto.
     */
    public static byte[][][][][] getTypeIVIAs() {
        if (typeIVIAs != null) {
            return typeIVIAs;
        }
        // Four ConstantsHolder parts are concatenated into a buffer smaller than the one for the
        // TypeIAs.
        byte[] tmp = new byte[61440];

        int len = 0;
        len = UtilitiesSDK.hexaToBytes(ConstantsHolder.EncodedStrings.encodedValue, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(ConstantsHolder.Strings.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(ConstantsHolder.EncodedStrings2.encodedBlob, tmp, len);
        UtilitiesSDK.hexaToBytes(ConstantsHolder.Payload.data, tmp, len);
        // The deserializer needs an array of the five-level shape made by this init method.
        typeIVIAs = WbAesUtils.init_typeIV_IAs();
        SerializationR.message_to_typeIV_IAs(tmp, typeIVIAs);
        return typeIVIAs;
    }

    /**
     * Retrieves TypeIIs and performs deserialization if necessary.
     *
     * @return TypeIIs used by the crypto.
     */
    public static byte[][][][][] getTypeIIs() {
        if (typeIIs != null) {
            return typeIIs;
        }
        // Eight TypeIIsData parts are concatenated; Part8's count is dropped, as it is the last.
        byte[] tmp = new byte[147456];

        int len = 0;
        len = UtilitiesSDK.hexaToBytes(TypeIIsData.Part1.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(TypeIIsData.Part2.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(TypeIIsData.Part3.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(TypeIIsData.Part4.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(TypeIIsData.Part5.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(TypeIIsData.Part6.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(TypeIIsData.Part7.data, tmp, len);
        UtilitiesSDK.hexaToBytes(TypeIIsData.Part8.data, tmp, len);
        // The deserializer fills this five-level array from the concatenated bytes.
        typeIIs = WbAesUtils.init_typeIIs();
        SerializationR.message_to_typeIIs(tmp, typeIIs);
        return typeIIs;
    }

    /**
     * Retrieves TypeIVIIs and performs deserialization if necessary.
     *
     * @return TypeIVIIs used by the crypto.
     */
    public static byte[][][][][][] getTypeIVIIs() {
        if (typeIVIIs != null) {
            return typeIVIIs;
        }
        // Six EncodedConstants parts are packed in the order listed, and the deserializer reads
        // them as one stream.
        byte[] tmp = new byte[110592];

        int len = 0;
        len = UtilitiesSDK.hexaToBytes(EncodedConstants.EncodedStrings.payload, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(EncodedConstants.Constants.table, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(EncodedConstants.EncodedTable.encodedValues, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(EncodedConstants.PayloadTables.payload, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(EncodedConstants.ConstantBlob.payload, tmp, len);
        UtilitiesSDK.hexaToBytes(EncodedConstants.EncodedTable2.encodedData, tmp, len);
        // The six-level array is allocated before it is filled from the buffer.
        typeIVIIs = WbAesUtils.init_typeIV_IIs();
        SerializationR.message_to_typeIV_IIs(tmp, typeIVIIs);
        return typeIVIIs;
    }

    /**
     * Retrieves TypeIIIs and performs deserialization if necessary.
     *
     * @return TypeIIIs used by the crypto.
     */
    public static byte[][][][][] getTypeIIIs() {
        if (typeIIIs != null) {
            return typeIIIs;
        }
        // Eight TypeIIIsData parts go into a buffer the same size as the one for TypeIIs, using
        // the same offset accumulation.
        byte[] tmp = new byte[147456];

        int len = 0;
        len = UtilitiesSDK.hexaToBytes(TypeIIIsData.Part1.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(TypeIIIsData.Part2.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(TypeIIIsData.Part3.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(TypeIIIsData.Part4.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(TypeIIIsData.Part5.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(TypeIIIsData.Part6.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(TypeIIIsData.Part7.data, tmp, len);
        UtilitiesSDK.hexaToBytes(TypeIIIsData.Part8.data, tmp, len);
        // The deserializer fills this five-level array in place.
        typeIIIs = WbAesUtils.init_typeIIIs();
        SerializationR.message_to_typeIIIs(tmp, typeIIIs);
        return typeIIIs;
    }

    /**
     * Retrieves TypeIVIIIs and performs deserialization if necessary.
     *
     * @return TypeIVIIIs used by the crypto.
     */
    public static byte[][][][][][] getTypeIVIIIs() {
        if (typeIVIIIs != null) {
            return typeIVIIIs;
        }
        // Six StringConstants parts are concatenated into a buffer the same size as the one for
        // TypeIVIIs.
        byte[] tmp = new byte[110592];

        int len = 0;
        len = UtilitiesSDK.hexaToBytes(StringConstants.Payload.encodedPayload, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(StringConstants.EncodedTable.encodedTable, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(StringConstants.Payloads.encodedData, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(StringConstants.DataBlock.dataBlob, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(StringConstants.Payload2.data, tmp, len);
        UtilitiesSDK.hexaToBytes(StringConstants.Constants.encodedBlob, tmp, len);
        // The six-level array must exist before the deserializer writes into it.
        typeIVIIIs = WbAesUtils.init_typeIV_IIIs();
        SerializationR.message_to_typeIV_IIIs(tmp, typeIVIIIs);
        return typeIVIIIs;
    }

    /**
     * Retrieves TypeIBs and performs deserialization if necessary.
     *
     * @return TypeIBs used by the crypto.
     */
    public static byte[][][][] getTypeIBs() {
        if (typeIBs != null) {
            return typeIBs;
        }
        // Four EncodedStringTable parts are packed back to back into a buffer the same size as the
        // one for TypeIAs.
        byte[] tmp = new byte[65536];

        int len = 0;
        len = UtilitiesSDK.hexaToBytes(EncodedStringTable.Strings.encodedTable, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(EncodedStringTable.Constants.payload, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(EncodedStringTable.Payload.encodedData, tmp, len);
        UtilitiesSDK.hexaToBytes(EncodedStringTable.Constants2.encodedData, tmp, len);
        // The four-level array is allocated, then filled by the deserializer.
        typeIBs = WbAesUtils.init_typeIBs();
        SerializationR.message_to_typeIBs(tmp, typeIBs);
        return typeIBs;
    }

    /**
     * Retrieves TypeIVIBs and performs deserialization if necessary.
     *
     * @return TypeIVIBs used by the crypto.
     */
    public static byte[][][][][] getTypeIVIBs() {
        if (typeIVIBs != null) {
            return typeIVIBs;
        }
        // Four ConstantTable parts are concatenated, matching the buffer size used for TypeIVIAs.
        byte[] tmp = new byte[61440];

        int len = 0;
        len = UtilitiesSDK.hexaToBytes(ConstantTable.PayloadHolder.payload, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(ConstantTable.DataBlock.data, tmp, len);
        len = len + UtilitiesSDK.hexaToBytes(ConstantTable.EncodedPayload.data, tmp, len);
        UtilitiesSDK.hexaToBytes(ConstantTable.StringTable.table, tmp, len);
        // The five-level array is allocated before deserialization fills it.
        typeIVIBs = WbAesUtils.init_typeIV_IBs();
        SerializationR.message_to_typeIV_IBs(tmp, typeIVIBs);
        return typeIVIBs;
    }

    /**
     * Retrieves output sboxes and performs deserialization if necessary.
     *
     * @return The output sboxes used by the crypto.
     */
    public static byte[][][][] getOutputSboxInvs() {
        if (outputSboxInvs != null) {
            return outputSboxInvs;
        }
        // Like the input sboxes, the output sbox inverses come from a single hex string, with no
        // offset bookkeeping.
        byte[] data = UtilitiesSDK.hexaToBytes(OutputSboxInvData.hexData);
        // The array is allocated first, then filled in place by the deserializer on the next call.
        outputSboxInvs = WbAesUtils.init_typeIB_output_sbox_inv();

        SerializationR.message_to_typeIB_output_sbox_inv(data, outputSboxInvs);
        return outputSboxInvs;
    }
}
