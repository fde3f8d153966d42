/*
 * Tag entry holding arbitrary bytes. The value is cloned on construction and on each read, so
 * callers never share the stored array.
 */
package fentario.mchatcore.util.tlv;

public class SimpleTLVEntry implements ITLVEntry {
    private final byte tag;
    private final byte[] value;

    public SimpleTLVEntry(byte tag, byte[] value) {
        this.tag = tag;
        this.value = value.clone();
    }

    @Override
    public byte getTag() {
        return tag;
    }

    @Override
    public byte[] getValue() {
        return value.clone();
    }
}
