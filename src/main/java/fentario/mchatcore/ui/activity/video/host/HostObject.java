/*
 * Serializable holder for a hosted live session: cover, room, session and stream ids, tag, title
 * and a recording start time, all as plain fields. The object is created empty and filled through
 * the setters; each getter returns exactly what its setter stored.
 */
package fentario.mchatcore.ui.activity.video.host;

import java.io.Serializable;

public class HostObject implements Serializable {
    private String cover;
    private String roomId;
    private String sessionId;
    private long startRecordTime;
    private String streamId;
    private String tag;
    private String title;

    /**
     * A fresh instance holds null for every string and 0 for startRecordTime until its setters
     * run.
     */
    public HostObject() {
    }

    public String getCover() {
        return this.cover;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public long getStartRecordTime() {
        return this.startRecordTime;
    }

    public String getStreamId() {
        return this.streamId;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartRecordTime(long startRecordTime) {
        this.startRecordTime = startRecordTime;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
