/*
 * Holds one inbox message and converts it between a server bean, a database row and a TLV byte
 * blob. The message id, timestamp and read state each have their own column. The sender id, text,
 * icon URL and open URL are packed by Serialize into "_blob" and read back through parseTLVField
 * when cursor2MoInboxMsg rebuilds the object. Writing and reading must agree on column names and
 * tags.
 */
package fentario.mchatcore.model.inbox;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.IOException;
import java.util.ArrayList;

import fentario.mchatcore.net.retrofit.entities.InboxMessageBean;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.tlv.BytesReader;
import fentario.mchatcore.util.tlv.BytesWriter;
import fentario.mchatcore.util.tlv.ITLVEntry;
import fentario.mchatcore.util.tlv.ITLVParser;
import fentario.mchatcore.util.tlv.SimpleTLVEntry;

public class MoInboxMessage implements ITLVParser {
    /**
     * The "_read" column holds 0 for read and 1 for unread, which is the reverse of a true=1
     * encoding; cursor2MoInboxMsg and toContentValues both follow this mapping.
     */
    public static final int READ_STATUS_READ = 0;
    public static final int READ_STATUS_UNREAD = 1;

    // TLV tags of the fields stored in the "_blob" column
    private static final byte TAG_DB_SENDER_ID = (byte)(0x0 + 1);
    private static final byte TAG_DB_MESSAGE = (byte)(0x1 + 1);
    private static final byte TAG_DB_ICON_URL = (byte)(0x2 + 1);
    private static final byte TAG_DB_OPEN_URL = (byte)(0x3 + 1);

    private Long mSenderId;
    private Long mMsgId;
    private Long mTimestamp;
    private Boolean mIsRead;
    private String mMessage = "";
    private String mIconUrl = "";
    private String mOpenUrl = "";

    public MoInboxMessage(InboxMessageBean bean) {
        mMsgId = bean.getMsg_id();
        mSenderId = (long) bean.getSender_id();
        mTimestamp = bean.getTimestamp();
        mIsRead = bean.getIs_read();
        mMessage = bean.getMessage();
        mIconUrl = bean.getIcon_url();
        mOpenUrl = bean.getOpen_url();
    }

    /**
     * Leaves the sender id null and the three strings empty until cursor2MoInboxMsg fills them
     * from the blob. getSenderID and Serialize unbox mSenderId, so a sender tag must have been
     * parsed before either is called.
     */
    public MoInboxMessage(long msgId, long timestamp, boolean isRead) {
        mMsgId = msgId;
        mTimestamp = timestamp;
        mIsRead = isRead;
    }

    public static MoInboxMessage cursor2MoInboxMsg(Cursor cursor) {
        long msgId = cursor.getLong(cursor.getColumnIndex("inbox_msg_id"));
        boolean isRead = cursor.getInt(cursor.getColumnIndex("_read")) == READ_STATUS_READ;
        long timeStamp = cursor.getLong(cursor.getColumnIndex("_timestamp"));
        MoInboxMessage inboxMsg = new MoInboxMessage(msgId, timeStamp, isRead);

        BytesReader reader = null;
        // A blob that fails to parse is only logged. The message is still returned with its column
        // values and with any blob fields set before the failure, while the rest keep their
        // defaults.
        try {
            reader = new BytesReader(cursor.getBlob(cursor.getColumnIndex("_blob")));
            // inboxMsg is passed as the ITLVParser, so the tags decoded here reach parseTLVField.
            Util.parseTLVShort(reader, inboxMsg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.finish();
            }
        }

        return inboxMsg;
    }

    @Override
    public void parseTLVField(byte tag, byte[] value) {
        // Unlisted tags are ignored, and a tag absent from the blob leaves its field at the prior
        // value.
        switch (tag) {
            case TAG_DB_MESSAGE:
                mMessage = Util.fromUTF8(value);
                break;
            case TAG_DB_SENDER_ID:
                mSenderId = Util.toLong(value);
                break;
            case TAG_DB_ICON_URL:
                mIconUrl = Util.fromUTF8(value);
                break;
            case TAG_DB_OPEN_URL:
                mOpenUrl = Util.fromUTF8(value);
                break;
        }
    }

    public void setIsRead() {
        mIsRead = true;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("inbox_msg_id", mMsgId);
        values.put("_read", mIsRead ? READ_STATUS_READ : READ_STATUS_UNREAD);
        values.put("_timestamp", mTimestamp);
        // If Serialize throws, the error is logged and "_blob" is left out of the returned values
        // instead of failing the whole row.
        try {
            values.put("_blob", Serialize());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return values;
    }

    protected byte[] Serialize() throws IOException {
        BytesWriter writer = new BytesWriter();
        ArrayList<ITLVEntry> list = new ArrayList<ITLVEntry>();
        // Each field gets its own tag, and parseTLVField dispatches on that tag when reading back.
        list.add(new SimpleTLVEntry(TAG_DB_SENDER_ID, Util.toBytes(mSenderId.longValue())));
        list.add(new SimpleTLVEntry(TAG_DB_MESSAGE, Util.toBytes(mMessage)));
        list.add(new SimpleTLVEntry(TAG_DB_ICON_URL, Util.toBytes(mIconUrl)));
        list.add(new SimpleTLVEntry(TAG_DB_OPEN_URL, Util.toBytes(mOpenUrl)));
        Util.writeTLVShortGroup(writer, list);
        byte[] dataArray = writer.toByteArray();
        writer.finish();
        return dataArray;
    }

    public long getMsgId() {
        return mMsgId;
    }

    public long getTimeStamp() {
        return mTimestamp;
    }

    public long getSenderID() {
        return mSenderId;
    }

    public String getMsgBody() {
        // A null message from the bean becomes an empty string here, while the URL getters return
        // their values as stored.
        return (mMessage == null) ? "" : mMessage;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getOpenUrl() {
        return mOpenUrl;
    }

    public boolean isRead() {
        return mIsRead;
    }
}
