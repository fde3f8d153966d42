/*
 * Holds three boolean flags and converts them to and from a tag-length-value byte form as a blob
 * area item. serialize encodes each flag as the integer 1 or 0 under its own one-byte tag and
 * writes the three entries as one group through Util. parseTLVField is fed one tag and value at a
 * time and sets the matching flag. Instances can also come from the nested Builder, whose values
 * the constructor passes through the setters.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.tlv.BytesWriter;
import fentario.mchatcore.util.tlv.ITLVEntry;
import fentario.mchatcore.util.tlv.SimpleTLVEntry;

public class PrivilegeBean implements IBlobAreaItem, Serializable {

    /**
     * TLV
     */
    private static final byte TAG_DB_SUID_SELECTABLE = 0x01;
    private static final byte TAG_DB_SHARE_MSG_EDITABLE = 0x02;
    private static final byte TAG_DB_REPLAY_RECORDABLE = 0x03;

    private boolean suid_selectable;
    private boolean share_msg_editable;
    private boolean replay_recordable;

    /**
     * Sets only the flag whose tag matches; any other tag falls through the switch and leaves
     * every flag unchanged, so extra entries are tolerated.
     */
    @Override
    public void parseTLVField(byte tag, byte[] value) {
        switch (tag) {
            case TAG_DB_SHARE_MSG_EDITABLE:
                // A flag becomes true only when the decoded integer is exactly 1; 0 or any other
                // value gives false.
                share_msg_editable = Util.toInt(value) == 1;
                break;
            case TAG_DB_REPLAY_RECORDABLE:
                replay_recordable = Util.toInt(value) == 1;
                break;
            case TAG_DB_SUID_SELECTABLE:
                suid_selectable = Util.toInt(value) == 1;
                break;
        }
    }

    /**
     * Writes all three flags every time, so a later parseTLVField pass over the result can restore
     * each one.
     */
    @Override
    public byte[] serialize() {
        BytesWriter writer = new BytesWriter();
        ArrayList<ITLVEntry> entries = new ArrayList<>();
        // False flags are still written, as the integer 0, rather than omitted.
        entries.add(new SimpleTLVEntry(TAG_DB_SUID_SELECTABLE, suid_selectable ? Util.toBytes(1) : Util.toBytes(0)));
        entries.add(new SimpleTLVEntry(TAG_DB_SHARE_MSG_EDITABLE, share_msg_editable ? Util.toBytes(1) : Util.toBytes(0)));
        entries.add(new SimpleTLVEntry(TAG_DB_REPLAY_RECORDABLE, replay_recordable ? Util.toBytes(1) : Util.toBytes(0)));
        try {
            // On an IOException the stack trace is printed and null is returned instead of
            // throwing, so callers must handle a null result.
            Util.writeTLVShortGroup(writer, entries);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        byte[] res = writer.toByteArray();
        writer.finish();
        return res;
    }

    /**
     * Leaves all three flags false, the Java default for boolean fields.
     */
    public PrivilegeBean() {
    }

    public PrivilegeBean(Builder builder) {
        setSuid_selectable(builder.suid_selectable);
        setShare_msg_editable(builder.share_msg_editable);
        setReplay_recordable(builder.replay_recordable);
    }


    /**
     * Returns a Builder preloaded with copy's three flags, so one flag can be changed and a new
     * bean built; copy must not be null.
     */
    public static Builder newBuilder(PrivilegeBean copy) {
        Builder builder = new Builder();
        builder.suid_selectable = copy.isSuid_selectable();
        builder.share_msg_editable = copy.isShare_msg_editable();
        builder.replay_recordable = copy.isReplay_recordable();
        return builder;
    }


    public static final class Builder {
        private boolean suid_selectable;
        private boolean share_msg_editable;
        private boolean replay_recordable;

        public Builder() {
        }

        public Builder suid_selectable(boolean val) {
            suid_selectable = val;
            return this;
        }

        public Builder share_msg_editable(boolean val) {
            share_msg_editable = val;
            return this;
        }

        public Builder replay_recordable(boolean val) {
            replay_recordable = val;
            return this;
        }

        public PrivilegeBean build() {
            return new PrivilegeBean(this);
        }
    }

    public boolean isSuid_selectable() {
        return suid_selectable;
    }

    public void setSuid_selectable(boolean suid_selectable) {
        this.suid_selectable = suid_selectable;
    }

    public boolean isShare_msg_editable() {
        return share_msg_editable;
    }

    public void setShare_msg_editable(boolean share_msg_editable) {
        this.share_msg_editable = share_msg_editable;
    }

    public boolean isReplay_recordable() {
        return replay_recordable;
    }

    public void setReplay_recordable(boolean replay_recordable) {
        this.replay_recordable = replay_recordable;
    }
}
