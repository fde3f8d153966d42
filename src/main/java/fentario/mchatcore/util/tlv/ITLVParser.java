/*
 * Callback that receives each decoded tag with its raw value bytes.
 */
package fentario.mchatcore.util.tlv;

public interface ITLVParser {
    /**
     * 从tag对应的buf中解析出来的TLV field
     */
    void parseTLVField(byte tag, byte[] buf);
}
