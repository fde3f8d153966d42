/*
 * Holds a session id, a numeric uid and room and stream ids, with plain accessors and a readable
 * toString.
 */
package fentario.mchatcore.net.retrofit.entities;

public class SessionBean {
    private String id;
    private int uid;
    private String room_id;
    private String stream_id;

    public String getId() {
        return id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public int getUid() {
        return uid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Each String field is wrapped in single quotes, so id "a", uid 3, room_id "r" and
        // stream_id "s" print as SessionBean{id='a', uid=3, room_id='r', stream_id='s'}. A null
        // field prints as 'null'.
        return "SessionBean{" +
            "id='" + id + '\'' +
            ", uid=" + uid +
            ", room_id='" + room_id + '\'' +
            ", stream_id='" + stream_id + '\'' +
            '}';
    }
}
