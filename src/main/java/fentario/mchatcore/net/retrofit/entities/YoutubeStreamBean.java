/*
 * Holds playback state that Gson maps to and from JSON: a last-action timestamp, a progress-bar
 * time and status, and a YouTube media id. Gson reads and writes the fields directly, so each
 * `@SerializedName` key decides the JSON name. The getters and setters only pass values through.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class YoutubeStreamBean{
    /**
     * Being static, this constant is skipped by Gson and never appears in the JSON.
     */
    public static final int PROCESS_BAR_STATUS_PAUSE = 0;

    @SerializedName("last_action_ts")
    private long lastActionTs;
    @SerializedName("process_bar_time")
    private int processBarTime;
    private int process_bar_status;
    @SerializedName("youtube_media_id")
    private String youtubeMediaId;

    public long getLastActionTs() {
        return lastActionTs;
    }

    public int getProcessBarTime() {
        return processBarTime;
    }

    public int getProcess_bar_status() {
        return process_bar_status;
    }

    public String getYoutubeMediaId() {
        return youtubeMediaId;
    }

    public void setLastActionTs(long lastActionTs) {
        this.lastActionTs = lastActionTs;
    }

    public void setProcessBarTime(int processBarTime) {
        this.processBarTime = processBarTime;
    }

    public void setProcess_bar_status(int process_bar_status) {
        this.process_bar_status = process_bar_status;
    }

    public void setYoutubeMediaId(String youtubeMediaId) {
        this.youtubeMediaId = youtubeMediaId;
    }
}
