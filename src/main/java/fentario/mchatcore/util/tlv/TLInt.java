/*
 * Int tag entry whose bytes come from Util.toBytes, computed again on each getValue call.
 */
package fentario.mchatcore.util.tlv;

import fentario.mchatcore.util.Util;

public class TLInt implements ITLVEntry {
    private final byte fTag;
    private final int fValue;

    public TLInt(byte key, int value) {
        fTag = key;
        fValue = value;
    }

    @Override
    public byte getTag() {
        return fTag;
    }

    @Override
    public byte[] getValue() {
        return Util.toBytes(fValue);
    }

}
