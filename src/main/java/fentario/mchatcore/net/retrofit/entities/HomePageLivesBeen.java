/*
 * Home page live listing: a recommended list followed by a regular session list. getCount,
 * isRecommended and getItem index the two lists as one sequence. append merges a further page of
 * sessions and skips session ids already present. The list getters return a fresh empty list
 * instead of null.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import fentario.mchatcore.net.retrofit.HomeRankBanner;

/**
 * 首页直播
 *
 */
public class HomePageLivesBeen {

    private List<LiveBean> recommended_sessions;  // 推荐直播列表
    private List<LiveBean> sessions;  // 直播列表

    private List<HomeRankBanner> leaderboardBanner;

    private PluginBanner pluginBanner;

    public boolean needAutoRefresh;
    public int currentPage;

    public void setRecommended_lives(List<LiveBean> recommended_sessions) {
        this.recommended_sessions = recommended_sessions;
    }

    /**
     * The empty list returned on null is new on each call and is not stored, so adding to it does
     * not change this bean.
     */
    public List<LiveBean> getRecommended_lives() {
        if (recommended_sessions == null) {
            return new ArrayList<>();
        }
        return recommended_sessions;
    }

    public void setSessions(List<LiveBean> sessions) {
        this.sessions = sessions;
    }

    public List<LiveBean> getSessions() {
        if (sessions == null) {
            return new ArrayList<>();
        }
        return sessions;
    }

    /**
     * A null page, or a page with null sessions, leaves this bean unchanged; recommended_sessions
     * is never touched.
     */
    public void append(HomePageLivesBeen newBeen) {
        if (newBeen == null || newBeen.sessions == null) {
            return;
        }
        if (sessions == null) {
            sessions = new ArrayList<>();
        }
        try {
            // Holds the ids of existing sessions; a new entry whose id is already present is
            // dropped, and the others are appended in their order.
            Set sessionIds = new LinkedHashSet();
            for (LiveBean live : sessions) {
                sessionIds.add(live.getSession_id());
            }
            for (LiveBean newLive : newBeen.sessions) {
                if (!sessionIds.contains(newLive.getSession_id())) {
                    sessions.add(newLive);
                }
            }
            sessionIds.clear();
        } catch (Exception e) {
            // If collecting or comparing ids throws, all new sessions are appended without
            // filtering, so duplicates can appear.
            sessions.addAll(newBeen.sessions);
        }
    }

    public boolean isRecommended(int position) {
        return (recommended_sessions != null && position < recommended_sessions.size());
    }

    public int getCount() {
        int count = 0;
        if (recommended_sessions != null)
            count += recommended_sessions.size();
        if (sessions != null)
            count += sessions.size();
        return count;
    }

    /**
     * Positions run through the recommended list first, then sessions. For example, with 2
     * recommended and 3 sessions, position 1 is recommended.get(1), position 3 is sessions.get(1),
     * and position 5 or -1 gives null.
     */
    public LiveBean getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }

        int rCount = 0;
        if (recommended_sessions != null) {
            rCount = recommended_sessions.size();
            if (position < rCount) {
                return recommended_sessions.get(position);
            }
        }

        if (sessions != null && position < rCount + sessions.size()) {
            return sessions.get(position - rCount);
        } else return null;
    }

    public HomeRankBanner getLeaderboardBanner() {
        // Only the first banner is exposed; a null or empty list yields null.
        if (leaderboardBanner == null || leaderboardBanner.size() == 0) return null;
        return leaderboardBanner.get(0);
    }

    public void setLeaderboardBanner(List<HomeRankBanner> leaderboardBanner) {
        this.leaderboardBanner = leaderboardBanner;
    }

    public PluginBanner getPluginBanner() {
        return pluginBanner;
    }
}
