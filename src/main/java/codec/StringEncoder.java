package codec;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

/**
 * Base64 text to bytes, for the keyboard library's encoded data.
 */
public class StringEncoder {

    // Mode flags that the callers read; 0, the only mode, is Base64.
    public static int mode;
    public static int encodeMode;

    /**
     * Writes the bytes that the Base64 text stands for to out; line breaks in the text are
     * skipped. Text that is not Base64 throws IOException.
     */
    public static void decode(String text, OutputStream out) throws IOException {
        try {
            out.write(Base64.getMimeDecoder().decode(text));
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
