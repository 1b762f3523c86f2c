/*
 * Stream and cursor helpers: reading a whole InputStream as bytes or text, reading a byte range,
 * writing text, copying between streams, and closing Closeables or Cursors while ignoring errors.
 * Plain streams are wrapped in buffered ones as needed. None of the read, write or copy methods
 * closes the streams it is given, so the caller still owns them. Text uses UTF-8 when no encoding
 * is named.
 */
package com.welnerix.utility;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class IOUtils {

    /**
     * 关闭
     *
     * @param closeable Closeable
     */
    public static void closeQuietly(Closeable closeable) {
        // Any Throwable from close(), errors included, is dropped, so this never throws; null is
        // ignored.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
                // ignore
            }
        }
    }

    /**
     * 读取Bytes
     *
     * @param inputStream InputStream
     * @return byte[]
     * @throws IOException
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // Reads 1024-byte chunks until read() returns -1, so it blocks until the stream ends;
        // empty input gives an empty array. The bytes are taken before the finally block runs, and
        // closing a ByteArrayOutputStream has no effect.
        if (inputStream instanceof BufferedInputStream) {
            // 已缓冲
        } else {
            inputStream = new BufferedInputStream(inputStream);
        }
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            return outStream.toByteArray();
        } finally {
            closeQuietly(outStream);
        }
    }

    /**
     * 读取Str
     *
     * @param inputStream InputStream
     * @return String
     * @throws IOException
     */
    public static String readStr(InputStream inputStream) throws IOException {
        return readStr(inputStream, "UTF-8");
    }

    /**
     * 写入Str
     *
     * @param outputStream OutputStream
     * @param str          String
     * @throws IOException
     */
    public static void writeStr(OutputStream outputStream, String str) throws IOException {
        writeStr(outputStream, str, "UTF-8");
    }

    /**
     * 关闭
     *
     * @param cursor Cursor
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable th) {
                // ignore
            }
        }
    }

    /**
     * 读取
     *
     * @param inputStream InputStream
     * @param encode      String
     * @return String
     * @throws IOException
     */
    public static String readStr(InputStream inputStream, String encode) throws IOException {
        // A null or empty encoding falls back to UTF-8; an unknown charset name makes the
        // InputStreamReader constructor throw UnsupportedEncodingException, an IOException.
        if (TextUtils.isEmpty(encode)) encode = "UTF-8";
        if (inputStream instanceof BufferedInputStream) {
            // 已缓冲
        } else {
            inputStream = new BufferedInputStream(inputStream);
        }
        InputStreamReader reader = new InputStreamReader(inputStream, encode);
        StringBuilder builder = new StringBuilder();
        // 缓冲区不能为空，否则 read 一直返回 0
        char[] chars = new char[Math.max(inputStream.available(), 1024)];
        for (; ; ) {
            // available() only sizes the buffer, e.g. 5000 ready bytes give a 5000-char buffer.
            // The loop keeps reading until -1 and appends only the pos chars each read filled.
            int pos = reader.read(chars);
            if (pos < 0) {
                break;
            } else {
                builder.append(chars, 0, pos);
            }
        }
        return builder.toString();
    }

    /**
     * 写入
     *
     * @param outputStream OutputStream
     * @param str          String
     * @param encode       String
     * @throws IOException
     */
    public static void writeStr(OutputStream outputStream, String str, String encode) throws IOException {
        // Flushing without closing pushes the encoded bytes into outputStream and leaves it open
        // for more writes. Without the flush, text could stay in the writer's buffer.
        if (TextUtils.isEmpty(encode)) encode = "UTF-8";
        OutputStreamWriter writer = new OutputStreamWriter(outputStream, encode);
        writer.write(str);
        writer.flush();
    }

    /**
     * 读取Bytes
     *
     * @param inputStream InputStream
     * @param offset      long
     * @param length      long
     * @return byte[]
     * @throws IOException
     */
    public static byte[] readBytes(InputStream inputStream, long offset, long length) throws IOException {
        // skip() may skip fewer bytes than asked, so it repeats until offset reaches zero or a
        // call skips nothing, e.g. at end of stream. Reading then starts wherever skipping
        // stopped: for offset 100 with skips of 64 then 36, it starts at byte 100. A length of
        // zero or less gives an empty array.
        if (offset > 0) {
            for (; ; ) {
                if (offset > 0) {
                    long pos = inputStream.skip(offset);
                    if (pos > 0) {
                        offset -= pos;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            // At most length bytes are written, one unbuffered read() each, stopping at end of stream.
            for (int i = 0; i < length; i++) {
                int b = inputStream.read();
                if (b == -1) {
                    break;
                }
                outStream.write(b);
            }
            return outStream.toByteArray();
        } finally {
            closeQuietly(outStream);
        }
    }

    /**
     * 复制
     *
     * @param inputStream  InputStream
     * @param outputStream OutputStream
     * @throws IOException
     */
    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        // The final flush pushes out whatever the BufferedOutputStream wrapper still holds, since
        // that wrapper is never closed here; the streams passed in are not closed either.
        if (inputStream instanceof BufferedInputStream) {
            // 已缓冲
        } else {
            inputStream = new BufferedInputStream(inputStream);
        }
        if (outputStream instanceof BufferedOutputStream) {
            // 已缓冲
        } else {
            outputStream = new BufferedOutputStream(outputStream);
        }
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        outputStream.flush();
    }
}
