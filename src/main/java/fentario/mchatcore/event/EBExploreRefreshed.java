/*
 * Mutable event carrying one refresh-success flag, which the constructor sets and the getter and
 * setter read or replace.
 */
package fentario.mchatcore.event;

public class EBExploreRefreshed {
    private boolean refreshSucceed = false;

    public EBExploreRefreshed(boolean refreshSucceed) {
        this.refreshSucceed = refreshSucceed;
    }

    public boolean isRefreshSucceed() {
        return refreshSucceed;
    }

    public void setRefreshSucceed(boolean refreshSucceed) {
        this.refreshSucceed = refreshSucceed;
    }
}
