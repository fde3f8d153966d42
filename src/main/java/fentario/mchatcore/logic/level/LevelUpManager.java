/*
 * Keeps the level thresholds parsed from the common config and answers level questions from them
 * and from the level-up popup config. loadLevelExp parses the experience table once and caches it
 * in levelExp, and getExp reads that cache. getShowLevel, getTextByLevel and shouldShowLevelUp
 * read the popup config fresh on every call. shouldShowLevelUp compares the popup levels with the
 * last shown level kept in shared preferences.
 */
package fentario.mchatcore.logic.level;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.CommonBean;
import fentario.mchatcore.firebase.database.entity.LevelupPopupBean;
import fentario.mchatcore.util.MoLog;

/**
 * User levels from the zone config: the experience each level starts at (common.level_exp, a
 * comma-separated list for levels 1, 2, 3, ...) and the level-up popup texts
 * (levelup_popup.text_level_map: level to text key; text_resource: key to text).
 */
public class LevelUpManager {
    private static final String TAG = "LevelUpManager";
    /**
     * volatile so that the double-checked lock in getInstance never hands out a half-built
     * instance.
     */
    private static volatile LevelUpManager gInstance;

    /**
     * Null before the first load. An empty result is not treated as cached, so the next call
     * parses the config again.
     */
    private List<Long> levelExp;

    private LevelUpManager() {
        loadLevelExp();
    }

    public static LevelUpManager getInstance() {
        if (gInstance == null) {
            synchronized (LevelUpManager.class) {
                if (gInstance == null) {
                    gInstance = new LevelUpManager();
                }
            }
        }
        return gInstance;
    }

    /**
     * Synchronized so that concurrent first calls parse only once. The brackets are stripped, so
     * both "0,100,300" and "[0, 100, 300]" give [0, 100, 300]. A part that is not a number ends
     * the loop through the catch, and the entries parsed before it are kept and cached.
     */
    private synchronized List<Long> loadLevelExp() {
        if (levelExp != null && !levelExp.isEmpty()) {
            return levelExp;
        }
        List<Long> exps = new ArrayList<>();
        try {
            CommonBean common = FireBaseConfigs.getInstance().getCommonConfig();
            String raw = common == null ? null : common.getExps();
            if (!TextUtils.isEmpty(raw)) {
                for (String part : raw.replace("[", "").replace("]", "").split(",")) {
                    if (!part.trim().isEmpty()) {
                        exps.add(Long.parseLong(part.trim()));
                    }
                }
            }
        } catch (Exception e) {
            MoLog.e(TAG, "level_exp not readable", e);
        }
        levelExp = exps;
        return exps;
    }

    /**
     * The experience at which the level starts; 0 for level 1 and below or with no table, the
     * last entry for levels past the table.
     */
    public long getExp(int level) {
        List<Long> exps = loadLevelExp();
        // Example with the table [0, 100, 300]: level 1 or 0 returns the first entry, 0. Level 2
        // reads index 1 and returns 100. Level 5 is clamped to index 2 and returns 300. An empty
        // table gives 0 for every level.
        if (exps.isEmpty() || level <= 1) {
            return exps.isEmpty() ? 0 : exps.get(0);
        }
        return exps.get(Math.min(level, exps.size()) - 1);
    }

    /**
     * The highest level with a level-up popup that the level has reached; the level itself when
     * no popup level is reached.
     */
    public int getShowLevel(int level) {
        Map<String, String> levelMap = getTextLevelMap();
        int show = -1;
        if (levelMap != null) {
            // Keys that are not integers are skipped. Example with the keys "5", "10" and "20":
            // level 12 gives 10 and level 20 gives 20. Level 3 reaches none of them and returns 3
            // itself.
            for (String key : levelMap.keySet()) {
                try {
                    int popupLevel = Integer.parseInt(key.trim());
                    if (popupLevel <= level && popupLevel > show) {
                        show = popupLevel;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return show < 0 ? level : show;
    }

    /**
     * The popup text for a popup level ("" when the config has none).
     */
    public String getTextByLevel(int showLevel) {
        LevelupPopupBean popup = FireBaseConfigs.getInstance().getLevelupPopupConfig();
        if (popup == null || popup.getText_level_map() == null) {
            return "";
        }
        String key = popup.getText_level_map().get(String.valueOf(showLevel));
        if (key == null) {
            return "";
        }
        Map<String, String> texts = popup.getText_resource();
        String text = texts == null ? null : texts.get(key);
        // A text key with no entry in text_resource is returned as the text itself.
        return text == null ? key : text;
    }

    /**
     * A level-up popup is due when the level's popup level is above the last one shown. Nothing
     * is due before any level was recorded.
     */
    public boolean shouldShowLevelUp(Context context, int level) {
        int showed = SharedPreferencesFactory.getShowedLevelUp(context);
        // A negative stored value means no level was recorded, so nothing is due. Example with
        // popup levels 5 and 10 and 5 recorded: level 12 gives 10 > 5, so a popup is due; level 7
        // gives 5, so none is due. A level below every popup level is compared as itself.
        return showed >= 0 && getShowLevel(level) > showed;
    }

    private Map<String, String> getTextLevelMap() {
        LevelupPopupBean popup = FireBaseConfigs.getInstance().getLevelupPopupConfig();
        return popup == null ? null : popup.getText_level_map();
    }
}
