/*
 * Big-endian reads for a font file, taken from the RandomAccessFile in the public field, which
 * must be set first, or from a buffer already read.
 */
package androidx;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Big-endian reads from a font file. */
public class FontFileReader {

    public RandomAccessFile file;

    /** The next 4 bytes. */
    public int readInt() throws IOException {
        return file.readInt();
    }

    /** The next 2 bytes, unsigned. */
    public int readUnsignedShort() throws IOException {
        return file.readUnsignedShort();
    }

    /** 2 bytes of the buffer at offset, unsigned. */
    public int unsignedShort(byte[] buffer, int offset) {
        // Masking each byte to 0..255 avoids sign extension: the bytes FF 10 give 65296.
        return (buffer[offset] & 0xFF) << 8 | buffer[offset + 1] & 0xFF;
    }
}
