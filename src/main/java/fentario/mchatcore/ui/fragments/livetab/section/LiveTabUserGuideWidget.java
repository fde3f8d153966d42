/*
 * Drives a timed sequence of onboarding bubbles on a live tab and leaves their display to
 * subclasses through three abstract callbacks. It keeps two weight-ordered queues of bubbles. The
 * state queue is saved as JSON under a per-user preference key and is rotated or shortened as
 * bubbles are shown. The perform queue is a working copy that is drained as each bubble is
 * presented. start() or restart() schedule the first step on the main thread, and each step peeks
 * the working queue and either hands a filter-preference bubble to presentFilterUG or delays a
 * regular bubble in presentForYouUG, with presentNextUserGuide(boolean) chaining the step after
 * it. interrupt() runs on a lifecycle destroy event or a StopUserGuideEvent, cancels pending steps
 * and blocks further ones until start() runs again.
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
import java.util.HashSet;
import java.util.LinkedList;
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
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class LiveTabUserGuideWidget {
    /**
     * Uid a bubble must carry, compared without regard to case, to be treated as the
     * filter-preference bubble.
     */
    private static final String FILTER_PREF_UID = UserGuide.Property.FILTER_PREF.name();
    private final LiveTabBean liveTabBean;
    private final Context context;

    /**
     * userGuideState is the persisted queue that presentNextUserGuide(boolean) rotates or shortens
     * and then saves; userGuidePerform is the working queue that steps peek and poll, refilled
     * from the state by restart().
     */
    private UserGuide userGuideState, userGuidePerform;

    /**
     * Scopes the saved state to the current user id, so each user keeps separate progress.
     */
    private final String KEY_UG_STATE;
    /**
     * isStarted only picks the initial delay in start(); isInterrupted gates every
     * presentNextUserGuide step.
     */
    private boolean isStarted = false;
    private boolean isInterrupted = false;
    /**
     * Pending scheduler tasks are kept so they can be disposed, and for saves so that only one is
     * queued at a time.
     */
    private Disposable showNextTask;
    private Disposable showIdleTask;
    private Disposable saveStateTask;

    public LiveTabUserGuideWidget(Context context, Observable<FragmentEvent> observable, LiveTabBean liveTabBean) {
        this.context = context;
        this.liveTabBean = liveTabBean;
        KEY_UG_STATE = "KEY_LAST_USER_GUIDE_" + Configs.GetUserId();
        // Saved progress takes precedence; the live tab's configured guide is used only when
        // nothing was saved for this user.
        generateUserGuide(HomeDataManager.getIns().getLiveTabUserGuide(liveTabBean));
        if (observable != null) {
            // Both DESTROY and DESTROY_VIEW cancel pending steps and unregister from the EventBus,
            // so no scheduled callback reaches a torn-down view.
            observable.subscribe(fragmentEvent -> {
                if (fragmentEvent == FragmentEvent.DESTROY || fragmentEvent == FragmentEvent.DESTROY_VIEW) {
                    interrupt();
                    EventBus.getDefault().unregister(LiveTabUserGuideWidget.this);
                }
            });
        }
        // Registration is what lets onStopUserGuideEvent receive stop requests.
        EventBus.getDefault().register(this);
    }

    /**
     * Nulling the field after disposing means a later interrupt or step finds nothing left to
     * cancel.
     */
    private void disposeShowIdleTask() {
        if (showIdleTask == null) {
            return;
        }
        Util.disposable(showIdleTask);
        showIdleTask = null;
    }

    private void disposeShowNextTask() {
        if (showNextTask == null) {
            return;
        }
        Util.disposable(showNextTask);
        showNextTask = null;
    }

    private void generateUserGuide(UserGuideBean usgBean) {
        String prevUGS = SharePrefsManager.with(CoreApp.getInst()).getString(KEY_UG_STATE);
        if (!TextUtils.isEmpty(prevUGS)) {
            // The same JSON is parsed twice to give the two queues separate bubble objects, so
            // polling or rotating one never alters the other; both are re-sorted by weight
            // descending because the saved order may have been rotated.
            userGuidePerform = Json.get().toObject(prevUGS, UserGuide.class);
            Collections.sort(userGuidePerform.hints, (o1, o2) -> Long.compare(o2.getWeight(), o1.getWeight()));
            userGuideState = Json.get().toObject(prevUGS, UserGuide.class);
            Collections.sort(userGuideState.hints, (o1, o2) -> Long.compare(o2.getWeight(), o1.getWeight()));
        } else {
            userGuidePerform = new UserGuide(usgBean);
            userGuideState = new UserGuide(usgBean);
            // A fresh guide is saved at once, so the next load takes the saved-state branch.
            saveUserGuide();
        }
    }

    private boolean isValidState() {
        if (userGuideState == null) {
            return false;
        }
        // At least two hints are needed to run. A lone remaining hint is dropped and the empty
        // state is saved, so for example a state of only [FILTER_PREF] becomes [] and start()
        // returns without doing anything.
        if (userGuideState.hints.size() <= 1) {
            if (!userGuideState.hints.isEmpty()) {
                userGuideState.hints.clear();
                saveUserGuide();
            }
            return false;
        }
        return true;
    }

    private void presentForYouUG(UserGuideBean.BubbleInfo bubbleInfo) {
        if (bubbleInfo == null) {
            return;
        }
        // A regular bubble waits interval_time seconds; only then is it removed from the working
        // queue and handed to the subclass, and if the guide was disabled in the meantime the
        // whole sequence is interrupted instead.
        showNextTask = AndroidSchedulers.mainThread()
                .scheduleDirect(() -> {
                            if (HomeDataManager.getIns().isUserGuideEnabled()) {
                                userGuidePerform.hints.pollFirst();
                                onForYouUGCountdownTicked(LiveTabUserGuideWidget.this, bubbleInfo);
                            } else {
                                interrupt();
                            }
                        }
                        , bubbleInfo.getInterval_time(), TimeUnit.SECONDS);
    }

    /**
     * Presents the next queued UG.
     */
    private void presentNextUserGuide() {
        // Any earlier scheduled step is cancelled first, so at most one showNextTask is live.
        disposeShowNextTask();
        if (isInterrupted) {
            return;
        }
        if (userGuidePerform == null) {
            return;
        }
        UserGuideBean.BubbleInfo bubbleInfo = userGuidePerform.hints.peek();
        if (bubbleInfo == null) {
            return;
        }
        if (isFilterUG(bubbleInfo)) {
            presentFilterUG(bubbleInfo);
        } else {
            presentForYouUG(bubbleInfo);
        }
    }

    /**
     * Synchronized because it runs both on the io scheduler and directly on the caller's thread
     * from generateUserGuide and isValidState. Clearing saveStateTask marks the queued save as
     * done so another can be queued. Failures are only logged and leave the previously saved value
     * in place.
     */
    private synchronized void saveUserGuide() {
        try {
            if (userGuideState != null) {
                saveStateTask = null;
                String usg = new Gson().toJson(userGuideState);
                SharePrefsManager.with(CoreApp.getInst()).setString(KEY_UG_STATE, usg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void interrupt() {
        disposeShowNextTask();
        disposeShowIdleTask();
        // Stays true until start() resets it, so queued no-arg steps return early.
        isInterrupted = true;
    }

    public boolean isFilterUG(UserGuideBean.BubbleInfo bubbleInfo) {
        if (bubbleInfo == null) {
            return false;
        }
        // A null bubble is never a filter bubble; the comparison ignores case.
        return FILTER_PREF_UID.equalsIgnoreCase(bubbleInfo.getUid());
    }

    public boolean isInterrupted() {
        return isInterrupted;
    }

    public boolean isStarted() {
        return isStarted;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopUserGuideEvent(EBHome.StopUserGuideEvent event) {
        interrupt();
    }

    /**
     * Presents next UG for "App pref" section.
     *
     * @param bubbleInfo bubble to present.
     */
    public void presentFilterUG(UserGuideBean.BubbleInfo bubbleInfo) {
        if (bubbleInfo == null) {
            return;
        }
        // The bubble leaves the working queue before the enabled check, so a disabled guide still
        // consumes it but, unlike presentForYouUG, does not interrupt.
        userGuidePerform.hints.pollFirst();
        if (!HomeDataManager.getIns().isUserGuideEnabled()) {
            return;
        }
        onFilterPrefUGCountdownStarted(this, bubbleInfo);

        // The idle callback fires after the interval while the next guide step proceeds in
        // parallel through presentNextUserGuide(true).
        showIdleTask = AndroidSchedulers.mainThread()
                .scheduleDirect(() -> onFilterPrefUGCountdownTicked(LiveTabUserGuideWidget.this), bubbleInfo.getInterval_time(), TimeUnit.SECONDS);
        presentNextUserGuide(true);
    }

    public abstract void onFilterPrefUGCountdownStarted(LiveTabUserGuideWidget liveTabUserGuideWidget, UserGuideBean.BubbleInfo bubbleInfo);

    public abstract void onFilterPrefUGCountdownTicked(LiveTabUserGuideWidget liveTabUserGuideWidget);

    public abstract void onForYouUGCountdownTicked(LiveTabUserGuideWidget liveTabUserGuideWidget, UserGuideBean.BubbleInfo bubbleInfo);

    /**
     * Restarts User Guide.
     */
    public void restart() {
        if (!isValidState()) {
            return;
        }
        // Restores weight order before copying, e.g. a state rotated to [B 98, C 96, A 100]
        // becomes [A, B, C] and replaces whatever was left in the working queue.
        Collections.sort(userGuideState.hints, (o1, o2) -> Long.compare(o2.getWeight(), o1.getWeight()));
        userGuidePerform.hints.clear();
        userGuidePerform.hints.addAll(new LinkedList<>(userGuideState.hints));
        start();
    }

    public void showYouAreAllSetMessage() {
        try {
            HashSet<Integer> selectedIds = new HashSet<>(PreferenceManager.getInstance().getSelectedIds());
            // The note appears only when at least one preference id is selected.
            if (!selectedIds.isEmpty()) {
                CoreApp.showNote(context.getString(R.string.you_are_all_set));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The saved selected group is cleared whether or not the note was shown or an error
            // occurred.
            PreferenceManager.getInstance().saveSelectedGroup(null);
        }
    }

    // region Start UG
    public void start() {
        if (!isValidState()) {
            return;
        }
        isInterrupted = false;
        HomeDataManager.getIns().enableUserGuide();

        // The first start waits 2000 ms and later ones 1250 ms, so the all-set note at 750 ms
        // always comes before the first bubble step.
        AndroidSchedulers.mainThread().scheduleDirect(() -> presentNextUserGuide(), isStarted ? 1250 : 2000, TimeUnit.MILLISECONDS);
        AndroidSchedulers.mainThread().scheduleDirect(this::showYouAreAllSetMessage, 750, TimeUnit.MILLISECONDS);
        isStarted = true;
    }

    // endregion

    public void presentNextUserGuide(boolean cyclic) {
        if (isInterrupted) {
            return;
        }
        if (userGuidePerform == null) {
            return;
        }
        if (userGuideState == null) {
            return;
        }
        // The state head is removed and, when cyclic, re-appended: [A, B, F] cyclic gives [B, F,
        // A], non-cyclic gives [B, F], so non-cyclic calls shrink the persisted guide until
        // isValidState rejects it.
        UserGuideBean.BubbleInfo shownBubble = userGuideState.hints.pollFirst();
        if (cyclic && (shownBubble != null)) {
            userGuideState.hints.addLast(shownBubble);
        }
        // Only one save is queued at a time; once it has run (saveUserGuide clears saveStateTask,
        // or the finished task is disposed), the next step can schedule another.
        if (saveStateTask == null || saveStateTask.isDisposed()) {
            saveStateTask = Schedulers.io().scheduleDirect(this::saveUserGuide);
        }
        // region present UI
        UserGuideBean.BubbleInfo nextBubble = userGuidePerform.hints.peekFirst();
        if (nextBubble == null) {
            return;
        }

        // Checked after the poll above; a filter bubble at the head of the working queue is
        // skipped unless the state has been reduced to the filter bubble alone, e.g. state [F]
        // keeps it while [B, F] drops it.
        boolean isOnlyFilterUgLeft = userGuideState != null
                && userGuideState.hints.size() == 1
                && isFilterUG(userGuideState.hints.getLast());
        if (isFilterUG(nextBubble) && !isOnlyFilterUgLeft) {
            userGuidePerform.hints.pollFirst(); //ignore App pref
        }
        // The next step waits the just-shown bubble's show_time seconds, or 0 when the state was
        // empty; cyclic calls from presentFilterUG go on at once because that bubble's timing runs
        // through showIdleTask.
        long delay = shownBubble == null ? 0 : shownBubble.getShow_time();
        if (cyclic) {
            delay = 0;
        }
        // The no-arg step this schedules begins by disposing showNextTask, so this reference is
        // replaced rather than stacked.
        showNextTask = AndroidSchedulers.mainThread()
                .scheduleDirect(LiveTabUserGuideWidget.this::presentNextUserGuide,
                        delay, TimeUnit.SECONDS);
        // endregion
    }

    /**
     * Serializable guide that is saved as JSON, holding the preferred uid and a weight-ordered
     * deque of hints.
     */
    public static class UserGuide implements Serializable {

        /**
         * Seconds each default bubble stays visible.
         */
        public static final long DEFAULT_SHOW_TIME_S = 5;
        /**
         * GOLIVE's name or an empty string, fixed at construction.
         */
        final String preferredUid;
        final LinkedList<UserGuideBean.BubbleInfo> hints = new LinkedList<>();

        public UserGuide(final UserGuideBean usgBean) {
            // Only bubbles whose uid is a Property name are accepted.
            HashSet<String> hashSetAvailableGuide = new HashSet<>();
            for (Property p : Property.values()) {
                hashSetAvailableGuide.add(p.name());
            }
            preferredUid = getStoredPreferredUid();
            try {
                if (usgBean != null) {
                    boolean containPreferred = !TextUtils.isEmpty(preferredUid);
                    ArrayList<UserGuideBean.BubbleInfo> tempList = new ArrayList<>(usgBean.getBubble_info().values());
                    // Bubbles are sorted by configured weight, then re-weighted: the preferred one
                    // gets 102 and moves to the front, the others get 100, 98, 96 in sorted order.
                    // E.g. PLAYGAME 5, GOLIVE 9 and FILTER_PREF 1 with GOLIVE preferred give
                    // [GOLIVE 102, PLAYGAME 100, FILTER_PREF 98].
                    Collections.sort(tempList, (o1, o2) -> Long.compare(o2.getWeight(), o1.getWeight()));
                    int nextWeight = 100;
                    //region pack ug items
                    for (UserGuideBean.BubbleInfo bubbleInfo : tempList) {
                        // Disabled or unknown bubbles are dropped without using up a weight step.
                        if (bubbleInfo.isEnabled() && hashSetAvailableGuide.contains(bubbleInfo.getUid())) {
                            if (containPreferred && preferredUid.equals(bubbleInfo.getUid())) {
                                bubbleInfo.setWeight(102L);
                                hints.add(0, bubbleInfo);
                            } else {
                                bubbleInfo.setWeight(nextWeight);
                                hints.add(bubbleInfo);
                                nextWeight -= 2;
                            }
                        }
                    }
                    //endregion
                } else {
                    initDefaultValues();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while packing falls back to the built-in defaults.
                initDefaultValues();
            }
        }

        /**
         * Builds one enabled bubble per Property in declaration order, with a 5 s show time, no
         * interval and English and Arabic labels from string resources; with GOLIVE preferred this
         * gives GOLIVE 102, PLAYGAME 100, MOREROOM 98, DISCOVERLIVETAB 96, DISCOVEREXPLORETAB 94,
         * FILTER_PREF 92.
         */
        private void initDefaultValues() {
            boolean containPreferred = !TextUtils.isEmpty(preferredUid);
            int nextWeight = 100;
            for (Property p : Property.values()) {
                UserGuideBean.BubbleInfo bubbleInfo = new UserGuideBean.BubbleInfo();
                bubbleInfo.setUid(p.name());
                bubbleInfo.setWeight(nextWeight);
                bubbleInfo.setShow_time(DEFAULT_SHOW_TIME_S);
                bubbleInfo.setInterval_time(0);
                bubbleInfo.setEnabled(true);
                bubbleInfo.setLabel_en(Util.getString(p.stringId, "en"));
                bubbleInfo.setLabel_ar(Util.getString(p.stringId, "ar"));
                if (containPreferred && preferredUid.equals(bubbleInfo.getUid())) {
                    bubbleInfo.setWeight(102L);
                    hints.add(0, bubbleInfo);
                } else {
                    bubbleInfo.setWeight(nextWeight);
                    hints.add(bubbleInfo);
                    nextWeight -= 2;
                }
            }
        }

        /**
         * Returns GOLIVE's name only when the saved selected ids include -1; any other selection,
         * no selection or an exception gives an empty string, meaning no preferred bubble.
         */
        public String getStoredPreferredUid() {
            try {
                HashSet<Integer> selectedIds = new HashSet<>(PreferenceManager.getInstance().getSelectedIds());
                if (!selectedIds.isEmpty()) {
                    if (selectedIds.contains(-1)) {
                        return Property.GOLIVE.name();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Enum names double as bubble uids, and stringId supplies each default bubble's label.
         */
        public enum Property {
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
