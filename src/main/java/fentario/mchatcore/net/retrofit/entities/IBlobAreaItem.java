/*
 * Contract for an item that is filled one TLV field at a time and can be turned back into bytes.
 */
package fentario.mchatcore.net.retrofit.entities;

import fentario.mchatcore.util.tlv.ITLVParser;

public interface IBlobAreaItem extends ITLVParser {
    @Override
    void parseTLVField(byte b, byte[] data);
    /**
     * Produces the byte form of the item, which parseTLVField reads back field by field.
     */
    byte[] serialize();
}
