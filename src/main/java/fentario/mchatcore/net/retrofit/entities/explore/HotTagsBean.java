/*
 * Serializable tag entry pairing a tag string with two integer counters, count and pv, through
 * plain getters and setters.
 */
package fentario.mchatcore.net.retrofit.entities.explore;

import java.io.Serializable;

public class HotTagsBean implements Serializable {
    private String tag;
    private int count;
    /**
     * Both counters stay 0 when never set.
     */
    private int pv;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }
}
