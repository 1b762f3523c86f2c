/*
 * Serializable pair of byte arrays, a salt and a data block, that SecureStorageManager creates
 * when it encrypts a value and reads back when it decrypts one. In the manager's encrypt, the data
 * block already starts with the same salt bytes, followed by the RSA ciphertext, and decrypt skips
 * the salt's length before deciphering. Deserialization goes through readObject, which looks up
 * each array under a list of alternative field names.
 */
package com.welnerix.securestorage;

import com.welnerix.log.Logr;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class SecureMessage implements Serializable {
    private static final long serialVersionUID = -5025700251466257151L;
    private byte[] mvSaltByte;
    private byte[] mvDataByte;

    public SecureMessage(byte[] SaltByte, byte[] DataByte) {
        mvSaltByte = SaltByte;
        mvDataByte = DataByte;
    }

    public byte[] getDataByte() {
        return mvDataByte;
    }

    public byte[] getSaltByte() {
        return mvSaltByte;
    }

    /**
     * Calls GetField.get twice, once for the type test and once for the value; a name the stream
     * does not know throws IllegalArgumentException, which is caught and logged, yielding null so
     * the caller tries its next name.
     */
    private static byte[] getByteArrayField(ObjectInputStream.GetField fields, String name){
        byte[] result = null;
        try{
            if(fields.get(name, null) instanceof byte[]) {
                result = (byte[]) fields.get(name, null);
            }
        } catch (Exception e) {
            Logr.e("SSD getFieldValue " + e.getMessage());
        }
        return result;
    }

    /**
     * For the salt, the single-letter name is tried before its form ending in 0, the reverse of
     * the order SSDFileMapData uses for its maps; this matters only if a stream carried both
     * names.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        ObjectInputStream.GetField fields = stream.readFields();

        // SaltByte, trying each serialized field name in turn
        byte[] newSaltByte = getByteArrayField(fields, "mvSaltByte");
        // Each further name is tried only while nothing has been found, so the first byte array in
        // this order is kept.
        if(newSaltByte == null){
            newSaltByte = getByteArrayField(fields, "a");
        }
        if(newSaltByte == null){
            newSaltByte = getByteArrayField(fields, "a0");
        }
        if(newSaltByte == null){
            newSaltByte = getByteArrayField(fields, "f10603a0");
        }
        if(newSaltByte == null){
            newSaltByte = getByteArrayField(fields, "f12600a0");
        }
        if(newSaltByte == null){
            newSaltByte = getByteArrayField(fields, "f9165a");
        }
        if(newSaltByte == null){
            newSaltByte = getByteArrayField(fields, "f10169a");
        }

        // DataByte, trying each serialized field name in turn
        byte[] newDataByte = getByteArrayField(fields, "mvDataByte");
        if(newDataByte == null){
            newDataByte = getByteArrayField(fields, "b");
        }
        if(newDataByte == null){
            newDataByte = getByteArrayField(fields, "b0");
        }
        if(newDataByte == null){
            newDataByte = getByteArrayField(fields, "f10604b0");
        }
        if(newDataByte == null){
            newDataByte = getByteArrayField(fields, "f12601b0");
        }
        if(newDataByte == null){
            newDataByte = getByteArrayField(fields, "f9166b");
        }
        if(newDataByte == null){
            newDataByte = getByteArrayField(fields, "f10170b");
        }

        // A field that matched no name stays null; the manager's decrypt then treats a null data
        // or salt array as having no content and returns null.
        this.mvSaltByte = newSaltByte;
        this.mvDataByte = newDataByte;
    }
}
