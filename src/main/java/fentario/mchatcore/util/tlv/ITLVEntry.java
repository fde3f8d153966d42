/*
 * Tag and value pair, with the value given as encoded bytes.
 */
package fentario.mchatcore.util.tlv;

public interface ITLVEntry {
    byte getTag();

    byte[] getValue();
}
