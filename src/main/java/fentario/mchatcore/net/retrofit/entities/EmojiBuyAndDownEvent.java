/*
 * Carries an emoji package id, a state code taken from the EVENT_ constants and a progress value.
 * Lombok @Data adds the accessors, equals and toString.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class EmojiBuyAndDownEvent {

    public static final int EVENT_BUY_SUCCESS = 1;
    public static final int EVENT_DOWN_START = 2;
    public static final int EVENT_DOWN_PROGRESS = 3;
    public static final int EVENT_DOWN_FAILED = 4;
    public static final int EVENT_DOWN_SUCCESS = 5;

    private int progress;
    private int state; // 1:购买成功，2：开始下载， 3：下载进度，4：下载失败，5：下载成功
    private int packageId;

    public EmojiBuyAndDownEvent(int packageId, int state) {
        this.packageId = packageId;
        this.state = state;
    }

    /**
     * Use this form for EVENT_DOWN_PROGRESS updates, where progress carries the value; it stores
     * all three arguments as given.
     */
    public EmojiBuyAndDownEvent(int packageId, int state, int progress) {
        this.packageId = packageId;
        this.state = state;
        this.progress = progress;
    }
}
