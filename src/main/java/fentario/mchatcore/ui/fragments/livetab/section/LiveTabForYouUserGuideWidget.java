/*
 * Runs a timed sequence of onboarding hint bubbles for one live tab. Two queues of the same hints
 * are kept. userGuidePerform is consumed as hints are scheduled and shown. userGuideState is the
 * progress saved as JSON in shared preferences under a key built from tab type and user id. The
 * constructor restores saved progress or builds it from device config, hooks fragment lifecycle
 * events to stop on destroy, and registers on the EventBus. start() schedules
 * presentNextUserGuide, which sends filter-preference hints to presentFilterUG and others to
 * presentForYouUG. These fire the abstract callbacks, while the public
 * presentNextUserGuide(boolean) drops the head of the saved state, saves it and schedules the next
 * hint.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.google.gson.Gson;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.firebase.database.entity.UserGuideBean;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.ui.activity.preference.PreferenceManager;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class LiveTabForYouUserGuideWidget {

    /**
     * Hint uids are matched against this name case-insensitively.
     */
    private static final String FILTER_PREF_UID = UserGuide.Property.FILTER_PREF.name();

    private final Context context;
    private final Observable<FragmentEvent> lifecycle;
    private final LiveTabBean liveTabBean;
    /**
     * For tab type T and user U the key is "KEY_LAST_USER_GUIDE_T_U", so progress is kept per tab
     * type and per user.
     */
    private final String KEY_UG_STATE;

    /**
     * At most one pending "show next" task is held; it is disposed before a new one is scheduled
     * and on interrupt.
     */
    private Disposable showNextTask;

    /**
     * While true, both presentNextUserGuide variants return at once; only start() clears it.
     */
    private boolean isInterrupted = false;
    private boolean isStarted = false;
    private boolean isFirstSeen = true;

    private Disposable showIdleTask;
    private Disposable saveStateTask;

    private UserGuide userGuidePerform;
    private UserGuide userGuideState;

    public abstract void onForYouUGCountdownTicked(LiveTabForYouUserGuideWidget forYouUserGuideWidget, UserGuideBean.BubbleInfo hint);

    public abstract void onFilterPrefUGCountdownStarted(LiveTabForYouUserGuideWidget forYouUserGuideWidget, UserGuideBean.BubbleInfo hint);

    public abstract void onFilterPrefUGCountdownTicked(LiveTabForYouUserGuideWidget forYouUserGuideWidget);

    public LiveTabForYouUserGuideWidget(Context context, Observable<FragmentEvent> lifecycle, LiveTabBean liveTabBean) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.liveTabBean = liveTabBean;
        KEY_UG_STATE = "KEY_LAST_USER_GUIDE_" + liveTabBean.getType() + "_" + Configs.GetUserId();

        // With no saved state and a null device config both queues stay null, and start() and
        // restart() then do nothing.
        UserGuideBean cfgOnDevice = HomeDataManager.getIns().getLiveTabUserGuide(liveTabBean);
        generateUserGuide(cfgOnDevice);

        if (lifecycle != null) {
            // Only DESTROY and DESTROY_VIEW are handled: pending tasks are cancelled and the
            // widget leaves the EventBus. Other events are ignored.
            lifecycle.subscribe(
                    event -> {

                        switch (event) {
                            case DESTROY:
                            case DESTROY_VIEW:
                                interrupt();
                                EventBus.getDefault().unregister(this);
                                break;
                        }
                    }
            );
        }
        // Registration happens even when no lifecycle is given.
        EventBus.getDefault().register(this);
    }

    /**
     * Nulling the field after disposal makes repeated calls no-ops.
     */
    private void disposeShowIdleTask() {
        if (showIdleTask == null) return;
        Util.disposable(showIdleTask);
        showIdleTask = null;
    }

    private void disposeShowNextTask() {
        if (showNextTask == null) return;
        Util.disposable(showNextTask);
        showNextTask = null;
    }

    /**
     * Saved JSON takes precedence over device config. It is parsed twice so the two queues are
     * separate objects, each sorted by weight, highest first. A freshly built guide is saved
     * immediately.
     */
    private void generateUserGuide(UserGuideBean cfgOnDevice) {

        String last = SharePrefsManager.with(CoreApp.getInst()).getString(KEY_UG_STATE);
        if (!TextUtils.isEmpty(last)) {
            isFirstSeen = false;
            userGuidePerform = Json.get().toObject(last, UserGuide.class);
            Collections.sort(
                    userGuidePerform.hints,
                    (u1, u2) -> Long.compare(u2.getWeight(), u1.getWeight())
            );
            userGuideState = Json.get().toObject(last, UserGuide.class);
            Collections.sort(
                    userGuideState.hints,
                    (u1, u2) -> Long.compare(u2.getWeight(), u1.getWeight())
            );
            return;
        }

        if (cfgOnDevice == null) return;

        userGuidePerform = new UserGuide(cfgOnDevice);
        userGuideState = new UserGuide(cfgOnDevice);
        saveUserGuide();
    }

    /**
     * Treats the guide as finished when the saved state is empty. It is also finished when the
     * state holds exactly one hint and the head of the perform queue is the filter hint; in that
     * case the state is emptied and saved.
     */
    private boolean isValidState() {

        if (userGuideState == null) return false;

        if ((userGuideState.hints.size() <= 1) && (! userGuideState.hints.isEmpty())) {
            if (isFilterUG(userGuidePerform.hints.peek())) {
                userGuideState.hints.clear();
                saveUserGuide();
                return false;
            }
        }

        return !userGuideState.hints.isEmpty();
    }

    public boolean isFilterUG(UserGuideBean.BubbleInfo hint) {
        if (hint == null) return false;
        return FILTER_PREF_UID.equalsIgnoreCase(hint.getUid());
    }

    public boolean isInterrupted() {
        return isInterrupted;
    }

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Cancels any pending next task first, so only one hint is ever waiting.
     */
    private void presentNextUserGuide() {
        disposeShowNextTask();

        if (isInterrupted) return;
        if (userGuidePerform == null) return;
        UserGuideBean.BubbleInfo hint = userGuidePerform.hints.peek();
        if (hint == null) return;

        if (isFilterUG(hint)) {
            presentFilterUG(hint);
        } else {

            presentForYouUG(hint);
        }
    }

    /**
     * Consumes the current hint of the saved state; when the filter hint failed to show,
     * that hint is moved to the end of the queue and the next one is scheduled at once.
     **/
    public void presentNextUserGuide(boolean filterPref_present_failed) {

        if (isInterrupted) return;
        if (userGuidePerform == null) return;
        if (userGuideState == null) return;

        // The saved state loses its head hint whichever hint was actually shown.
        UserGuideBean.BubbleInfo forYou_hint = userGuideState.hints.pollFirst();

        // A filter hint that could not be shown is moved to the end of the saved queue instead of
        // being lost.
        if (filterPref_present_failed) {
            if (forYou_hint != null) {
                userGuideState.hints.addLast(forYou_hint);
            }
        }

        // A save is queued on the IO scheduler only when none is pending; saveUserGuide clears
        // saveStateTask, so a later call can queue again.
        if (saveStateTask == null) {
            saveStateTask = Schedulers.io().scheduleDirect(() -> saveUserGuide());
        }

        UserGuideBean.BubbleInfo next = userGuidePerform.hints.peekFirst();
        if (next != null) {

            // A filter hint at the head of the perform queue is skipped, unless it is the only
            // hint left in the saved state.
            boolean isFilterPrefAlone_InState = userGuideState == null ? false : (userGuideState.hints.size()==1 && isFilterUG(userGuideState.hints.getLast()));
            boolean isFilterPref = this.isFilterUG(next);
            if (isFilterPref && !isFilterPrefAlone_InState) {
                userGuidePerform.hints.pollFirst();
            }

            // The wait before the next hint is the consumed hint's show_time in seconds; a
            // show_time of 5 delays it 5s. It is 0 when nothing was consumed or the filter hint
            // failed.
            long intervalTime = forYou_hint == null ? 0 : forYou_hint.getShow_time();
            if (filterPref_present_failed) {
                intervalTime = 0;
            }

            showNextTask = AndroidSchedulers.mainThread().scheduleDirect(this::presentNextUserGuide, intervalTime, TimeUnit.SECONDS);
        }
    }

    public void presentFilterUG(UserGuideBean.BubbleInfo hint) {
        if (hint == null) return;
        // The hint leaves the perform queue before the enabled check, so when guides are disabled
        // it is dropped and nothing is scheduled.
        userGuidePerform.hints.pollFirst();

        if (!HomeDataManager.getIns().isUserGuideEnabled()) return;
        onFilterPrefUGCountdownStarted(this, hint);

        // The tick runs after interval_time seconds, while presentNextUserGuide(false) below
        // already advances the state and schedules the next hint in parallel.
        showIdleTask = AndroidSchedulers.mainThread().scheduleDirect(() -> {
            onFilterPrefUGCountdownTicked(this);
        }, hint.getInterval_time(), TimeUnit.SECONDS);

        presentNextUserGuide(false);
    }

    private void presentForYouUG(UserGuideBean.BubbleInfo hint) {
        if (hint == null) return;

        // The hint is removed only when the task fires, so an interrupt before then keeps it
        // queued. If guides were disabled in the meantime, the whole sequence is interrupted.
        showNextTask = AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (HomeDataManager.getIns().isUserGuideEnabled()) {
                userGuidePerform.hints.pollFirst();
                onForYouUGCountdownTicked(this, hint);
            } else {
                interrupt();
            }
        }, hint.getInterval_time(), TimeUnit.SECONDS);

    }

    /**
     * Synchronized because it runs on the IO scheduler as well as on the caller's thread from the
     * constructor and isValidState. Errors are only printed.
     */
    private synchronized void saveUserGuide() {
        try {
            if (userGuideState == null) return;
            saveStateTask = null;
            Gson gson = new Gson();
            String data = gson.toJson(userGuideState);
            SharePrefsManager.with(CoreApp.getInst()).setString(KEY_UG_STATE, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tasks scheduled by start() are not held here; they still run but return at the isInterrupted
     * check.
     */
    public void interrupt() {
        disposeShowNextTask();
        disposeShowIdleTask();
        isInterrupted = true;
    }

    /**
     * Rebuilds the perform queue from the saved progress, highest weight first, before starting
     * again.
     */
    public void restart() {
        if (! isValidState()) return;

        Collections.sort(userGuideState.hints, (u1, u2) -> Long.compare(u2.getWeight(), u1.getWeight()));
        userGuidePerform.hints.clear();
        userGuidePerform.hints.addAll(new LinkedList<>(userGuideState.hints));
        isFirstSeen = false;
        start();
    }

    /**
     * Delivered on the main thread, so it interrupts alongside the main-thread tasks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopUserGuideEvent(EBHome.StopUserGuideEvent event) {
        interrupt();
    }

    /**
     * Clears the interrupt flag and enables guides globally. The first hint is queued 2000ms after
     * the first start and 1250ms after later starts, because isStarted is read before it is set.
     * The all-set note is queued at 750ms.
     */
    public void start() {

        if (! isValidState()) return;

        isInterrupted = false;
        HomeDataManager.getIns().enableUserGuide();

        AndroidSchedulers.mainThread().scheduleDirect(
                this::presentNextUserGuide,
                // On first show, show after 2s
                isStarted ? 1250 : 2000,
                TimeUnit.MILLISECONDS
        );

        // show hint "You are all set!"
        AndroidSchedulers.mainThread().scheduleDirect(
                this::showYouAreAllSetMessage,
                750,
                TimeUnit.MILLISECONDS
        );
        isStarted = true;
    }

    /**
     * The finally block clears the saved group selection on every call, including the early return
     * for tabs other than For You.
     */
    public void showYouAreAllSetMessage() {
        try{
            if(!liveTabBean.isForYouTab()){
                return;
            }

            Set<Integer> selectedGroups = new HashSet<>(PreferenceManager.getInstance().getSelectedIds());
            if(!selectedGroups.isEmpty()){
                CoreApp.showNote(Util.getText(R.string.you_are_all_set));
            }
        }catch (Exception ignored){
            ignored.printStackTrace();
        }finally {
            PreferenceManager.getInstance().saveSelectedGroup(null);

        }
    }

    /**
     * A serializable queue of hints stored as JSON; the hints field is package-private so the
     * widget can poll and reorder it directly.
     */
    public static class UserGuide implements Serializable {

        public final static long DEFAULT_SHOW_TIME_S = 5;
        public final static boolean AUTO_GENERATE_IF_NOT_IN_FIREBASE = false;

        final LinkedList<UserGuideBean.BubbleInfo> hints = new LinkedList<>();
        final String preferredUid;

        /**
         * Keeps only enabled hints whose uid names a Property, ordered by server weight, highest
         * first, and renumbered 100, 98, 96 and so on. The preferred hint gets 102 and moves to
         * the front. For example PLAYGAME(9), MOREROOM(5), GOLIVE(1) with GOLIVE preferred becomes
         * GOLIVE(102), PLAYGAME(100), MOREROOM(98). A null config or any error falls back to
         * defaults.
         */
        public UserGuide(UserGuideBean cfgOnServer) {

            Set<String> localProperties = new HashSet<>();
            for (Property prop : Property.values()) {
                localProperties.add(prop.name());
            }
            preferredUid = getStoredPreferredUid();

            try {

                if (cfgOnServer == null) {
                    initDefaultValues();
                    return;
                }

                boolean isPreferredUidEmpty = TextUtils.isEmpty(preferredUid);
                ArrayList<UserGuideBean.BubbleInfo> list = new ArrayList<>(cfgOnServer.getBubble_info().values());
                Collections.sort(
                        list,
                        (Comparator<UserGuideBean.BubbleInfo>) (o1, o2) -> Long.compare(o2.getWeight(), o1.getWeight())
                );

                int weight = 100;
                for (UserGuideBean.BubbleInfo info : list) {

                    if (!info.isEnabled()) continue;
                    if (!localProperties.contains(info.getUid())) continue;

                    if ((!isPreferredUidEmpty) && preferredUid.equals(info.getUid())) {
                        info.setWeight(102);
                        hints.add(0, info);
                    } else {
                        info.setWeight(weight);
                        hints.add(info);
                        weight -= 2;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                initDefaultValues();
            }
        }

        /**
         * Builds one hint per Property in declaration order. Each shows for 5s with no delay and
         * has English and Arabic labels from its string resource. The preferred uid is placed
         * first with weight 102.
         */
        private void initDefaultValues() {

            boolean isPreferredUidEmpty = TextUtils.isEmpty(preferredUid);

            int weight = 100;
            for (Property prop : Property.values()) {

                UserGuideBean.BubbleInfo info = new UserGuideBean.BubbleInfo();
                info.setUid(prop.name());
                info.setWeight(weight);
                info.setShow_time(DEFAULT_SHOW_TIME_S);
                info.setInterval_time(0L);
                info.setEnabled(true);
                info.setLabel_en(Util.getString(prop.stringId, "en"));
                info.setLabel_ar(Util.getString(prop.stringId, "ar"));

                if ((!isPreferredUidEmpty) && preferredUid.equals(info.getUid())) {
                    info.setWeight(102);
                    hints.add(0, info);
                } else {
                    info.setWeight(weight);
                    hints.add(info);
                    weight -= 2;
                }
            }
        }

        /**
         * Returns the GOLIVE name only when the selected ids contain -1; in every other case,
         * including errors, it returns "".
         */
        public String getStoredPreferredUid() {
            try{
                Set<Integer> types = new HashSet<>(PreferenceManager.getInstance().getSelectedIds());
                if (types.isEmpty()) return "";
                if (types.contains(-1)){ // -1 is for golive category
                    return Property.GOLIVE.name();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Constant names serve as hint uids, set the default order, and select each hint's label
         * resource.
         */
        public enum Property {

            SCAN_QRCODE(R.string.bubble_for_referral_qr),
            PLAYGAME(R.string.bubble_for_play_game),
            GOLIVE(R.string.bubble_for_go_live),
            MOREROOM(R.string.bubble_for_more_room),
            DISCOVERLIVETAB(R.string.bubble_for_discover_live_tab),
            DISCOVEREXPLORETAB(R.string.bubble_for_discover_explore_tab),
            FILTER_PREF(R.string.bubble_for_filter);

            public final int stringId;

            Property(@StringRes int stringId) {
                this.stringId = stringId;
            }
        }
    }
}
