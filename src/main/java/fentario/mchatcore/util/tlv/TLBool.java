/*
 * Boolean tag entry encoded as one byte, 1 for true and 0 for false. Each getValue call returns a
 * new array.
 */
package fentario.mchatcore.util.tlv;

public class TLBool implements ITLVEntry {
    private final byte fTag;
    private final boolean fValue;

    public TLBool(byte key, boolean value) {
        fTag = key;
        fValue = value;
    }

    @Override
    public byte getTag() {
        return fTag;
    }

    @Override
    public byte[] getValue() {
        if (fValue) {
            return new byte[]{1};
        } else {
            return new byte[]{0};
        }
    }

}
