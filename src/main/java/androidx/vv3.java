package androidx;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Big-endian reads from a font file. */
public class vv3 {

    public RandomAccessFile a;

    /** The next 4 bytes. */
    public int c() throws IOException {
        return a.readInt();
    }

    /** The next 2 bytes, unsigned. */
    public int d() throws IOException {
        return a.readUnsignedShort();
    }

    /** 2 bytes of the buffer at offset, unsigned. */
    public int a(byte[] buffer, int offset) {
        return (buffer[offset] & 0xFF) << 8 | buffer[offset + 1] & 0xFF;
    }
}
