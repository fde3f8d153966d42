/*
 * Inbox message record with hand-written getters and setters that keep the underscored field
 * names. For example, is_read is read through getIs_read rather than isIs_read. Each setter stores
 * its argument directly, with no checks.
 */
package fentario.mchatcore.net.retrofit.entities;

public class InboxMessageBean {

    private int sender_id;
    /**
     * Message id and timestamp are long, while sender_id and msg_type are int, so the id and time
     * fields can hold values past the int range.
     */
    private long msg_id;
    private int msg_type;
    private String open_url;
    private String banner_url;
    private String icon_url;
    private String message;
    /**
     * Defaults to false until setIs_read is called, so a message counts as unread unless it is set
     * otherwise.
     */
    private boolean is_read;
    private long timestamp;

    public String getBanner_url() {
        return banner_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    /**
     * The getter uses the get prefix for this boolean, so tools that expect an is-prefixed boolean
     * getter will not match it.
     */
    public boolean getIs_read() {
        return is_read;
    }

    public String getMessage() {
        return message;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getOpen_url() {
        return open_url;
    }

    public int getSender_id() {
        return sender_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
