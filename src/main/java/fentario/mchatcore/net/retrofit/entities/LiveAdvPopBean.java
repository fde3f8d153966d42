/*
 * Holds the settings of one pop-up entry: two ids, a close time, a delay, a closeable flag, a jump
 * type with jump URL, and two URL strings. Unset numbers read 0, the flag reads false and the
 * strings read null.
 */
package fentario.mchatcore.net.retrofit.entities;

/**
 * Defines no equals or hashCode, so two instances compare by identity even when every field
 * matches.
 */
public class LiveAdvPopBean {
    private int closeTime;
    private boolean closeable;
    /**
     * Held as a long while closeTime is an int; the code gives neither value a unit.
     */
    private long delayTime;
    private int id;
    private int jumpType;
    private String jumpUrl;
    private int liveAdvId;
    private String url;
    private String urlAr;

    public int getCloseTime() {
        return closeTime;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public int getId() {
        return id;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getLiveAdvId() {
        return liveAdvId;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlAr() {
        return urlAr;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseTime(int closeTime) {
        this.closeTime = closeTime;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLiveAdvId(int liveAdvId) {
        this.liveAdvId = liveAdvId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlAr(String urlAr) {

        this.urlAr = urlAr;
    }
}
