/*
 * Pairs a numeric state with a LiveBean. The byte constants name the three state values.
 */
package fentario.mchatcore.net.retrofit.entities;

public class SessionQueryBean {
    public static final byte STATE_UPCOMING = 0;//未开播
    public static final byte STATE_LIVE = 1;//正在开播
    public static final byte STATE_REPLAY = 2;//录播

    /**
     * The field is an int while the constants are bytes, which widen when compared, so getState()
     * == STATE_LIVE compares 1 with 1.
     */
    private int state;
    private LiveBean liveSession;

    public LiveBean getLiveSession() {
        return liveSession;
    }

    public int getState() {
        return state;
    }

    public void setLiveSession(LiveBean liveSession) {
        this.liveSession = liveSession;
    }

    public void setState(int state) {
        this.state = state;
    }
}
