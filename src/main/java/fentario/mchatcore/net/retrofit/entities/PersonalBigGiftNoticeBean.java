/*
 * Maps one big-gift notice to a row of the ORMLite table personalBigGiftNoticeBean, with a getter
 * and a setter for each column. The sender's profile and the background color list are not split
 * into columns. ORMLite writes each of them into its own column as a single serialized value.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = "personalBigGiftNoticeBean")
public class PersonalBigGiftNoticeBean {
    private static final long serialVersionUID = 5L;

    /**
     * Primary key generated by the database. ORMLite fills it in on the object after an insert, so
     * it holds no real row id before the object is first stored.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int key;

    @DatabaseField(columnName = "hostId")
    private int hostId;

    @DatabaseField(columnName = "senderId")
    private int senderId;

    /**
     * Stored with ORMLite's SERIALIZABLE type, so the whole UserBean is written as one byte value.
     * UserBean must therefore be serializable, and its fields can't be queried individually.
     */
    @DatabaseField(columnName = "senderInfo", dataType = DataType.SERIALIZABLE)
    private UserBean senderInfo;

    @DatabaseField(columnName = "msg")
    private String msg;

    @DatabaseField(columnName = "timeStamp")
    private long timeStamp;

    @DatabaseField(columnName = "textColor")
    private String textColor;

    /**
     * Declared as ArrayList rather than List because the SERIALIZABLE data type needs a concrete
     * serializable class. The whole list lands in one column, so individual colors can't be
     * searched in SQL.
     */
    @DatabaseField(columnName = "backgroundColorArr", dataType = DataType.SERIALIZABLE)
    private ArrayList<String> backgroundColorArr;

    public ArrayList<String> getBackgroundColorArr() {
        return backgroundColorArr;
    }

    public int getHostId() {
        return hostId;
    }

    public int getKey() {
        return key;
    }

    public String getMsg() {
        return msg;
    }

    public int getSenderId() {
        return senderId;
    }

    public UserBean getSenderInfo() {
        return senderInfo;
    }

    public String getTextColor() {
        return textColor;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setBackgroundColorArr(ArrayList<String> backgroundColorArr) {
        this.backgroundColorArr = backgroundColorArr;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    /**
     * Lets callers overwrite the generated key. A changed key makes later updates or deletes by id
     * point to a different row.
     */
    public void setKey(int key) {
        this.key = key;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setSenderInfo(UserBean senderInfo) {
        this.senderInfo = senderInfo;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
