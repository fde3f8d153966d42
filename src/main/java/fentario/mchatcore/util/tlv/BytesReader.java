package fentario.mchatcore.util.tlv;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads a packet into a byte array.
 */
public class BytesReader extends ByteArrayInputStream {
    /**
     * Constructor.
     *
     * @param buffer Buffer for reader.
     */
    public BytesReader(byte[] buffer) {
        super(buffer);
    }

    /**
     * Close the reader
     */
    public void finish() {
        try {
            close();
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Reads length bytes into buffer.
     *
     * @param buffer Buffer for the bytes to be read to.
     * @param index  Offset into buffer where bytes should be written.
     * @param length Number of bytes to read.
     * @throws ParseException
     */
    void readBuf(byte[] buffer, int index, int length) throws ParseException {
        // Only the null case and an index past the end are checked; a negative index or length is
        // left to read(), which throws IndexOutOfBoundsException.
        if (null == buffer || index > buffer.length) {
            throw new ParseException();
        }

        int nRead = read(buffer, index, length);

        // A short read fails as well; the stream is not read again to fill the rest.
        if (-1 == nRead || nRead != length) {
            throw new ParseException();
        }
    }

    /**
     * Reads a single byte from the packet.
     *
     * @return the next byte in the stream
     * @throws ParseException
     */
    public int readByte() throws ParseException {
        int b = this.read();
        if (-1 == b) {
            throw new ParseException("the end of the stream has been reached.");
        }

        return b;
    }

    /**
     * Returns a byte array of size length.
     */
    public byte[] readBytes(int length) throws ParseException {
        // Zero or negative length returns null rather than an empty array, so callers must handle
        // null.
        if (length <= 0) return null;

        byte[] buffer = new byte[length];
        readBuf(buffer, 0, length);
        return buffer;
    }

    /**
     * Reads two bytes from the stream, assembling them in Big Endian notation.
     *
     * @return next 2 bytes in stream.
     * @throws ParseException
     */
    public int readShort() throws ParseException {
        // Java evaluates the left readByte() first, so the first byte is the high byte; e.g. 0x01,
        // 0x02 gives 258.
        return ((readByte() << 8) | (readByte() & 0xFF));
    }

    /**
     * Reads a 2-byte big-endian length, then that many bytes; a length of 0 returns null.
     */
    public byte[] readShortByte() throws ParseException {
        return readBytes(readShort());
    }
}
