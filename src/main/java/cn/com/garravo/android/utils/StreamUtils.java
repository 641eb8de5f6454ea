package cn.com.garravo.android.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Static helpers for reading, draining and closing streams. None of the read or drain methods
 * close the stream they are given.
 */
public class StreamUtils {
    /**
     * Reads all lines from the reader, each one followed by a newline.
     */
    public static String readText(BufferedReader bufferedReader) throws IOException {
        StringBuilder sb = new StringBuilder();

        String line;
        // readLine strips the line terminator, so "\r\n" comes back as "\n", every line gains a
        // trailing newline even if the source had none, and an empty reader gives "".
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }


    /**
     * Closes the stream quietly. In other words, every thrown exception (except OutOfMemoryError)
     * are caught and NOT reported to the caller.
     *
     * @param open the stream to close (null allowed)
     */
    public static void closeQuietly(InputStream open) {
        closeQuietly((Object)open);
    }
    /**
     * Closes the stream quietly. In other words, every thrown exception (except OutOfMemoryError)
     * are caught and NOT reported to the caller.
     *
     * @param open the stream to close (null allowed)
     */
    public static void closeQuietly(OutputStream open) {
        closeQuietly((Object)open);
    }
    /**
     * Closes the stream quietly. In other words, every thrown exception (except OutOfMemoryError)
     * are caught and NOT reported to the caller.
     *
     * @param open the stream to close (null allowed)
     */
    public static void closeQuietly(Reader open) {
        closeQuietly((Object)open);
    }


    /**
     * Closes the stream quietly. In other words, every thrown exception (except OutOfMemoryError)
     * are caught and NOT reported to the caller.
     *
     * @param open the stream to close (null allowed)
     */
    public static void closeQuietly(Writer open) {
        closeQuietly((Object)open);
    }

    /**
     * Shared target of the typed overloads. A null or any other type is ignored. Only Exception is
     * caught, so an Error still reaches the caller.
     */
    private static void closeQuietly(Object open) {
        try {
            if (open != null) {
                if (open instanceof InputStream) {
                    ((InputStream)open).close();
                } else if (open instanceof OutputStream) {
                    ((OutputStream)open).close();
                } else if (open instanceof Reader) {
                    ((Reader)open).close();

                } else if (open instanceof Writer) {
                    ((Writer)open).close();
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Reads until end of stream, then decodes the bytes with the platform default charset.
     */
    public static String readString(InputStream iStream) throws IOException {
        ByteArrayOutputStream bOutStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len;
        while ((len = iStream.read(buffer, 0, buffer.length)) != -1) {
            bOutStream.write(buffer, 0, len);
        }
        return bOutStream.toString();
    }


    /**
     * Reads until end of stream and returns every byte; an empty stream gives an empty array.
     */
    public static byte[] readBytes(InputStream iStream) throws IOException {
        ByteArrayOutputStream bOutStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len;
        while ((len = iStream.read(buffer, 0, buffer.length)) != -1) {
            bOutStream.write(buffer, 0, len);
        }
        return bOutStream.toByteArray();
    }


    /**
     * Returns null for a null stream or on any exception, so bytes read before a failure are
     * dropped.
     */
    public static byte[] readBytesSafe(InputStream iStream) {
        if (iStream == null) return null;

        ByteArrayOutputStream bOutStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = iStream.read(buffer)) != -1) {
                bOutStream.write(buffer, 0, len);
            }
            return bOutStream.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                bOutStream.close();
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Reads to end of stream and discards the data. A null stream is ignored and read errors are
     * swallowed.
     */
    public static void drain(InputStream iStream) {
        if (iStream == null) return;
        byte[] buffer = new byte[1024];
        try {
            while ((iStream.read(buffer)) != -1);
        } catch (Exception ignored) {
        }
    }
}
