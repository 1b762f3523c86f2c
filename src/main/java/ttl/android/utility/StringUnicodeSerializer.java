package ttl.android.utility;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.io.CharTypes;
import com.fasterxml.jackson.core.json.JsonWriteContext;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class StringUnicodeSerializer extends JsonSerializer<String> {

    private final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    private final int[] escapes = CharTypes.get7BitOutputEscapes();


    @Override
    public void serialize(String str, JsonGenerator generator, SerializerProvider serializerProvider) throws IOException {
        JsonWriteContext writeContext = (JsonWriteContext) generator.getOutputContext();
        // writeValue both reports which separator is due and advances the context, which writeRaw
        // does not do, so the next value gets its comma. A value where a field name is expected is
        // refused.
        switch (writeContext.writeValue()) {
            case JsonWriteContext.STATUS_OK_AFTER_COLON:
                generator.writeRaw(':');
                break;
            case JsonWriteContext.STATUS_OK_AFTER_COMMA:
                generator.writeRaw(',');
                break;
            case JsonWriteContext.STATUS_EXPECT_NAME:
                throw new JsonGenerationException("Can not write string value here");
        }
        generator.writeRaw('"');
        for (char c : str.toCharArray()) {
            if (c >= 128) {
                writeUnicodeEscape(generator, c);
            } else {
                // A table entry of 0 means the character is written as is. A positive entry is the
                // letter written after a backslash.
                int code = (c < escapes.length ? escapes[c] : 0);
                if (code == 0) {
                    generator.writeRaw(c);
                } else if (code < 0) {
                    // 通用转义字符char code
                    writeUnicodeEscape(generator, (char) (-code - 1));
                } else {
                    // 带转义的字符code
                    writeEscapedChar(generator, (char) code);
                }
            }
        }
        generator.writeRaw('"');
    }

    private void writeEscapedChar(JsonGenerator generator, char c) throws IOException {
        generator.writeRaw('\\');
        generator.writeRaw(c);
    }

    private void writeUnicodeEscape(JsonGenerator generator, char c) throws IOException {
        generator.writeRaw('\\');
        generator.writeRaw('u');
        generator.writeRaw(hexDigits[(c >> 12) & 0xF]);
        generator.writeRaw(hexDigits[(c >> 8) & 0xF]);
        generator.writeRaw(hexDigits[(c >> 4) & 0xF]);
        generator.writeRaw(hexDigits[c & 0xF]);
    }
}
