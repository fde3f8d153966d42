/*
 * Holds the home page tab configuration (keyed tab beans plus guide, game-live, campaign and
 * empty-state data) and turns the tab map into ordered lists for display. The list builders read
 * the tabs map, filter or order it, and fill any tab lacking a color with default_color. That fill
 * writes into the same bean objects the map holds, so it persists after the call. getGameTabIndex
 * and getTabType are lookups on top of those lists and the map.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
public class HomePageTabsBean {

    /**
     * Starting value of deep_link_target_tab, kept unless a setter replaces it.
     */
    private final static int DEFAULT_DEEP_LINK_TARGET = 14;

    private HashMap<String, LiveTabBean> tabs;
    private HashMap<String, UserGuideBean> user_guide;
    private GameLiveItem game_live;
    private int deep_link_target_tab = DEFAULT_DEEP_LINK_TARGET;

    public LiveTabBean.Appearance default_color;
    private AndroidControl android_control;
    public String default_tab_v3;
    public NewUserDefaultBean new_user_default;

    public String empty_content_hint, empty_content_hint_ar;
    public String empty_content_button_text, empty_content_button_text_ar;
    public Map<String, ResourceBean> campaign_resource;

    public void setTabs(HashMap<String, LiveTabBean> tabs) {
        this.tabs = tabs;
    }

    //Tabs shown on main tab, highest weight first
    public ArrayList<LiveTabBean> getSortedShowOnMainTabs() {
        ArrayList<LiveTabBean> sortedTabs = new ArrayList<>();

        if (tabs != null) {
            Collection<LiveTabBean> sortedData = tabs.values();
            for (LiveTabBean liveTabBean : sortedData) {
                if (liveTabBean.isShowOnMainTab()) {
                    sortedTabs.add(liveTabBean);
                }
            }

            // Comparing bean2 to bean1 puts higher weights first, so weights 5, 10, 7 come out as
            // 10, 7, 5. Collections.sort is stable, so equal weights keep the map's iteration
            // order, which HashMap does not fix.
            Collections.sort(sortedTabs, (bean1, bean2) -> Integer.compare(bean2.getWeight(), bean1.getWeight()));
        }
        for (LiveTabBean tabBean : sortedTabs) {
            if (tabBean.getColor() == null) {
                tabBean.setColor(default_color);
            }
        }
        return sortedTabs;
    }

    /**
     * Like getSortedShowOnMainTabs, but keeps every tab regardless of the main-tab flag.
     */
    public ArrayList<LiveTabBean> getSortedTabs() {
        ArrayList<LiveTabBean> sortedTabs = new ArrayList<>();

        if (tabs != null) {
            Collection<LiveTabBean> sortedData = tabs.values();
            sortedTabs.addAll(sortedData);
            Collections.sort(sortedTabs, (bean1, bean2) -> Integer.compare(bean2.getWeight(), bean1.getWeight()));
        }
        for (LiveTabBean tabBean : sortedTabs) {
            if (tabBean.getColor() == null) {
                tabBean.setColor(default_color);
            }
        }
        return sortedTabs;
    }

    /**
     * Orders children by topTab's subTab list, not by weight: for subTab [3, 1], all tabs of type
     * 3 come first, then all of type 1. A type listed twice adds its tabs twice. Returns an empty
     * list when tabs or the subTab list is null or empty.
     */
    public ArrayList<LiveTabBean> getChildSortedTabs(LiveTabBean topTab) {
        ArrayList<LiveTabBean> sortedTabs = new ArrayList<>();
        List<Integer> tabs_type_array = topTab.getSubTab();
        if (tabs != null && tabs_type_array != null && tabs_type_array.size() > 0) {
            for (Integer tab_type : tabs_type_array) {
                Collection<LiveTabBean> sortedData = tabs.values();
                for (LiveTabBean liveTabBean : sortedData) {
                    if (liveTabBean.getType() == tab_type) {
                        sortedTabs.add(liveTabBean);
                    }
                }
            }

            for (LiveTabBean tabBean : sortedTabs) {
                if (tabBean.getColor() == null) {
                    tabBean.setColor(default_color);
                }
            }
        }
        return sortedTabs;
    }

    /**
     * Rebuilds and sorts the main-tab list on each call, then returns the position of the first
     * deep-link target tab in it, or -1 when none is flagged.
     */
    public int getGameTabIndex() {
        ArrayList<LiveTabBean> sortedTabs = getSortedShowOnMainTabs();
        for (int i = 0; i < sortedTabs.size(); i++) {
            if (sortedTabs.get(i).isDeepLinkTargetTab())
                return i;
        }
        return -1;
    }

    /**
     * Returns 0 both when the map is absent and when the key is missing, so the result cannot tell
     * those cases from a tab whose type is 0.
     */
    public int getTabType(String tabKey) {
        if (tabs == null) {
            return 0;
        }
        LiveTabBean tabBean = tabs.get(tabKey);
        if (tabBean == null) {
            return 0;
        }
        return tabBean.getType();
    }

    public GameLiveItem getGame_live() {
        return game_live;
    }

    public void setGame_live(GameLiveItem game_live) {
        this.game_live = game_live;
    }

    public HashMap<String, UserGuideBean> getUser_guide() {
        return user_guide;
    }

    public void setUser_guide(HashMap<String, UserGuideBean> user_guide) {
        this.user_guide = user_guide;
    }

    public HashMap<String, LiveTabBean> getTabs() {
        return tabs;
    }

    public AndroidControl getAndroid_control() {
        return android_control;
    }

    public void setAndroid_control(AndroidControl android_control) {
        this.android_control = android_control;
    }

    @NoArgsConstructor
    @Data
    public static class AndroidControl {
    }

    public NewUserDefaultBean getNewUserDefault() {
        return new_user_default;
    }

    public void setDeep_link_target_tab(int deep_link_target_tab) {
        this.deep_link_target_tab = deep_link_target_tab;
    }

    public int getDeep_link_target_tab() {
        return deep_link_target_tab;
    }

    public Map<String, ResourceBean> getCampaignResources() {
        return campaign_resource;
    }
}
