/*
 * String tag entry whose bytes come from Util.toBytes, computed again on each getValue call.
 */
package fentario.mchatcore.util.tlv;

import fentario.mchatcore.util.Util;

public class TLString implements ITLVEntry {
    private final byte fTag;
    private final String fValue;

    public TLString(byte key, String value) {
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
