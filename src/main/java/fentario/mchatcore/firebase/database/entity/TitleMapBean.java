/*
 * Groups titles into two maps, dj_title and looper_title, each keyed by string to a TitleBean.
 * Both start null, and the getters return the stored maps themselves.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.Map;

public class TitleMapBean {
    private Map<String, TitleBean> dj_title;
    private Map<String, TitleBean> looper_title;

    public Map<String, TitleBean> getDj_title() {
        return dj_title;
    }

    public Map<String, TitleBean> getLooper_title() {
        return looper_title;
    }

    public void setDj_title(Map<String, TitleBean> dj_title) {
        this.dj_title = dj_title;
    }

    public void setLooper_title(Map<String, TitleBean> looper_title) {
        this.looper_title = looper_title;
    }
}
