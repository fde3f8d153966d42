/*
 * In-memory byte buffer that can also write 16-bit values.
 */
package fentario.mchatcore.util.tlv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BytesWriter extends ByteArrayOutputStream {
    public BytesWriter() {
        super();
    }

    public BytesWriter(int initialSize) {
        super(initialSize);
    }

    public void finish() {
        try {
            close();
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Writes the low 16 bits high byte first, so 0x1234 becomes 0x12 then 0x34.
     */
    public void writeShort(int i) throws IOException {
        write((byte) (i >> 8 & 0xFF));
        write((byte) (i & 0xFF));
    }
}
