/*
 * Provides a lazily created singleton that registers itself with the default EventBus when
 * constructed and holds two title maps keyed by String. Zone config updates are received on the
 * main thread and only logged. Both id lookups return null for every id, so callers must handle a
 * null TitleBean.
 */
package fentario.mchatcore.logic.title;

import java.util.HashMap;

import fentario.mchatcore.event.EBConfig;
import fentario.mchatcore.firebase.database.entity.TitleBean;
import fentario.mchatcore.util.MoLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitleManager {

    private static TitleManager sTitleConfigs;

    private final HashMap<String, TitleBean> mDjTitleCache;
    private final HashMap<String, TitleBean> mLooperTitleCache;

    /**
     * Creates the instance under the class lock on first use. The second null check stops two
     * threads that race past the first check from building two instances.
     */
    public static TitleManager getInstance() {
        if (sTitleConfigs == null) {
            synchronized (TitleManager.class) {
                if (sTitleConfigs == null) {
                    sTitleConfigs = new TitleManager();
                }
            }
        }
        return sTitleConfigs;
    }

    private TitleManager() {
        // Registration happens once, because the constructor runs only for the single instance,
        // and from then on this object receives ZoneConfigUpdated events.
        EventBus.getDefault().register(this);
        mDjTitleCache = new HashMap<>();
        mLooperTitleCache = new HashMap<>();
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, and its only effect is a debug log line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventZoneConfigUpdated(EBConfig.ZoneConfigUpdated event) {
        MoLog.d("TitleManager", "onEventFireBaseConfigUpdated");
    }

    public TitleBean getDjTitleById(int id) {
        return null;
    }

    public TitleBean getLooperTitleById(int id) {
        return null;
    }

}
