/*
 * Runs a queue of onboarding hint bubbles for one live tab and hands each bubble to a subclass to
 * display. Two UserGuide copies are kept: userGuideState is persisted as JSON under a key built
 * from the tab type and user id, while userGuidePerform is a working queue drained as bubbles are
 * presented. start() schedules presentNextUserGuide() on the main thread, which dispatches the
 * head bubble to the filter or plain path, and presentNextUserGuide(boolean) advances the saved
 * queue and schedules the next step. Fragment destroy events and StopUserGuideEvent both call
 * interrupt(), which cancels pending tasks until start() runs again.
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
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.firebase.database.entity.UserGuideBean;
import fentario.mchatcore.firebase.database.entity.UserGuideBean.BubbleInfo;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.ui.activity.preference.PreferenceManager;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class LiveTabGameUserGuideWidget {

  private final Context context;
  private final Observable<FragmentEvent> lifecycle;
  private final LiveTabBean liveTabBean;
  private final String KEY_UG_STATE;

  private UserGuide userGuideState;
  private UserGuide userGuidePerform;
  private Disposable showNextTask;
  private Disposable showIdleTask;

  /**
   * set to true once {@link #start()} has run
   */
  private boolean isStarted = false;
  private boolean isInterrupted = false;

  private Disposable saveStateTask;
  private boolean isFirstSeen = true;
  private boolean isVisitedLiveRoomUser = false;

  /**
   * Ordered list of hint bubbles; Serializable and Gson-serialized so a user's progress survives
   * restarts.
   */
  public static class UserGuide implements Serializable {

    public static final long DEFAULT_SHOW_TIME_S = 5;

    public enum Property {
      SCAN_QRCODE(R.string.bubble_for_referral_qr),
      GOLIVE(R.string.bubble_for_go_live),
      DISCOVERLIVETAB(R.string.bubble_for_discover_live_tab),
      DISCOVEREXPLORETAB(R.string.bubble_for_discover_explore_tab);

      public final int stringId;

      Property(@StringRes int stringId) {
        this.stringId = stringId;
      }
    }

    public static final boolean AUTO_GENERATE_IF_NOT_IN_FIREBASE = false;

    final LinkedList<UserGuideBean.BubbleInfo> hints = new LinkedList<>(); // not always weight in descending order, Be aware!

    final String preferredUid;

    /**
     * Keeps only enabled bubbles whose uid equals a Property name, sorted by descending weight and
     * then reweighted 100, 98, 96 and so on. Example: two valid bubbles weighted 50 and 70 with no
     * preference become 70→100 and 50→98. A bubble matching the preferred uid gets 102 and goes to
     * the head instead.
     */
    public UserGuide(UserGuideBean userGuideBean) {
      Set<String> keyCache = new HashSet<>();
      for (Property key : Property.values()) {
        keyCache.add(key.name());
      }
      preferredUid = getStoredPreferredUid();
      try {
        if (userGuideBean == null) {
          initDefaultValues();
          return;
        }
        boolean selfFirst = TextUtils.isEmpty(preferredUid);
        List<UserGuideBean.BubbleInfo> items = new ArrayList<>(userGuideBean.getBubble_info().values());
        Collections.sort(items, (bubbleInfo, t1) -> Long.compare(t1.getWeight(), bubbleInfo.getWeight()));

        int defaultWeight = 100;
        for (UserGuideBean.BubbleInfo bubbleInfo : items) {
          if (!bubbleInfo.isEnabled()) continue;
          if (keyCache.contains(bubbleInfo.getUid())) {
            if (!selfFirst && preferredUid.equals(bubbleInfo.getUid())) {
              // make mine first
              bubbleInfo.setWeight(102);
              hints.add(0, bubbleInfo);
            } else {
              bubbleInfo.setWeight(defaultWeight);
              hints.add(bubbleInfo);
              defaultWeight -= 2;
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        initDefaultValues();
      }
    }

    /**
     * Builds one bubble per Property in enum order, each shown for 5 seconds with no wait before
     * it and with English and Arabic labels from resources.
     */
    private void initDefaultValues() {
      boolean selfFirst = TextUtils.isEmpty(preferredUid);
      int defaultWeight = 100;
      for (Property property : Property.values()) {
        UserGuideBean.BubbleInfo bubbleInfo = new UserGuideBean.BubbleInfo();
        bubbleInfo.setUid(property.name());
        bubbleInfo.setWeight(defaultWeight);
        bubbleInfo.setShow_time(DEFAULT_SHOW_TIME_S);
        bubbleInfo.setInterval_time(0);
        bubbleInfo.setEnabled(true);
        bubbleInfo.setLabel_en(Util.getString(property.stringId, "en"));
        bubbleInfo.setLabel_ar(Util.getString(property.stringId, "ar"));
        if (!selfFirst && preferredUid.equals(bubbleInfo.getUid())) {
          // make mine first
          bubbleInfo.setWeight(102);
          hints.add(0, bubbleInfo);
        } else {
          bubbleInfo.setWeight(defaultWeight);
          hints.add(bubbleInfo);
          defaultWeight -= 2;
        }
      }
    }

    /**
     * Returns GOLIVE's name when the stored selected ids contain -1, otherwise an empty string,
     * which callers treat as no preference.
     */
    public String getStoredPreferredUid() {
      try {
        Set<Integer> selectedStyles = new HashSet<>(PreferenceManager.getInstance().getSelectedIds());
        if (selectedStyles.isEmpty()) return "";
        if (selectedStyles.contains(-1)) {
          return UserGuide.Property.GOLIVE.name();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return "";
    }

  }

  public LiveTabGameUserGuideWidget(Context context, Observable<FragmentEvent> lifecycle, LiveTabBean liveTabBean) {
    this.context = context;
    this.lifecycle = lifecycle;
    this.liveTabBean = liveTabBean;
    // Including the tab type and user id gives each tab and account its own saved progress.
    this.KEY_UG_STATE = "KEY_LAST_USER_GUIDE_" + liveTabBean.getType() + "_" + Configs.GetUserId();
    generateUserGuide(HomeDataManager.getIns().getLiveTabUserGuide(liveTabBean));
    if (this.lifecycle != null) {
      // On DESTROY or DESTROY_VIEW the widget stops its timers and leaves the event bus, so no
      // callbacks reach a dead fragment.
      this.lifecycle.subscribe((event) -> {
        switch (event) {
          case DESTROY:
          case DESTROY_VIEW:
            interrupt();
            EventBus.getDefault().unregister(this);
        }
      });
    }
    EventBus.getDefault().register(this);
  }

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
   * Saved state takes priority over the remote bean. If neither exists both copies stay null, and
   * isValidState() then blocks every start.
   */
  private void generateUserGuide(UserGuideBean userGuideBean) {
    String userGuideState = SharePrefsManager.with(CoreApp.getInst()).getString(KEY_UG_STATE);
    if (!TextUtils.isEmpty(userGuideState)) {
      // check state
      isFirstSeen = false;
      // Both copies are parsed from the same string so they hold separate lists; draining one does
      // not touch the other.
      userGuidePerform = Json.get().toObject(userGuideState, UserGuide.class);
      Collections.sort(userGuidePerform.hints, (bubbleInfo, t1) -> Long.compare(t1.getWeight(), bubbleInfo.getWeight()));
      this.userGuideState = Json.get().toObject(userGuideState, UserGuide.class);
      Collections.sort(this.userGuideState.hints, (bubbleInfo, t1) -> Long.compare(t1.getWeight(), bubbleInfo.getWeight()));
      return;
    }
    if (userGuideBean == null) { // no cache, check firebase
      return;
    }
    // A fresh guide is saved at once so the next launch restores it instead of rebuilding it.
    userGuidePerform = new UserGuide(userGuideBean);
    this.userGuideState = new UserGuide(userGuideBean);
    saveUserGuide();
  }

  /**
   * Hints show only to users already flagged as having visited a live room; once seen true, the
   * flag is not read from preferences again.
   */
  private boolean isValidState() {
    isVisitedLiveRoomUser = isVisitedLiveRoomUser
            || SharePrefsManager.with(CoreApp.getInst()).getBool("KEY_HAS_VISITED_LIVE_ROOM_" + Configs.GetUserId());
    if (!isVisitedLiveRoomUser) return false;
    if (this.userGuideState == null) return false;
    // only a filter hint is left: drop it instead of showing it alone
    if (this.userGuideState.hints.size() <= 1 && !this.userGuideState.hints.isEmpty()
            && isFilterUG(userGuidePerform.hints.peek())) {
      this.userGuideState.hints.clear();
      saveUserGuide();
      return false;
    }
    return !userGuideState.hints.isEmpty();
  }

  // present the head of the pending hints
  private void presentNextUserGuide() {
    disposeShowNextTask();
    if (isInterrupted) return;
    if (userGuidePerform == null) return;
    BubbleInfo bubbleInfo = userGuidePerform.hints.peek();
    if (bubbleInfo == null) return;
    if (isFilterUG(bubbleInfo)) {
      presentFilterUG(bubbleInfo);
    } else {
      presentForYouUG(bubbleInfo);
    }
  }

  public void presentNextUserGuide(boolean isFlow) {
    if (isInterrupted) return;
    if (userGuidePerform == null) return;
    if (userGuideState == null) return;
    // Removes the finished bubble from the saved queue. With isFlow it is put back at the tail so
    // it returns in a later round; otherwise it is gone for good.
    BubbleInfo bubbleInfo = userGuideState.hints.pollFirst();
    if (isFlow && bubbleInfo != null) {
      userGuideState.hints.addLast(bubbleInfo);
    }
    // A save is queued on the io thread only when none is pending; saveUserGuide clears
    // saveStateTask so the next advance can queue another.
    if (saveStateTask == null) saveStateTask = Schedulers.io().scheduleDirect(this::saveUserGuide);
    BubbleInfo nextBubbleInfo = userGuidePerform.hints.peekFirst();
    if (nextBubbleInfo == null) return;
    boolean onlyFilterLeft = userGuideState != null && userGuideState.hints.size() == 1 && isFilterUG(userGuideState.hints.getLast());
    if (isFilterUG(nextBubbleInfo) && !onlyFilterLeft) {
      // pop filter ug if have any choice
      userGuidePerform.hints.pollFirst();
    }

    // The next bubble waits for the finished one's show time, e.g. show_time 5 gives a 5-second
    // gap; flow mode or an empty queue moves on at once.
    long countdown = bubbleInfo == null ? 0 : bubbleInfo.getShow_time();
    if (isFlow) countdown = 0;
    showNextTask = AndroidSchedulers
            .mainThread()
            .scheduleDirect(this::presentNextUserGuide, countdown, TimeUnit.SECONDS);
  }

  /**
   * Waits interval_time seconds, then shows the bubble only if the global user-guide flag is still
   * on; otherwise the whole guide stops. With the default interval of 0 it runs on the next
   * main-thread turn.
   */
  private void presentForYouUG(BubbleInfo bubbleInfo) {
    if (bubbleInfo == null) return;
    showNextTask = AndroidSchedulers.mainThread().scheduleDirect(() -> {
      if (HomeDataManager.getIns().isUserGuideEnabled()) {
        userGuidePerform.hints.pollFirst(); // handled
        onGameUGCountdownTicked(this, bubbleInfo);
      } else {
        interrupt();
      }
    }, bubbleInfo.getInterval_time(), TimeUnit.SECONDS);
  }

  /**
   * Synchronized because it runs from both the io thread and the main thread.
   */
  private synchronized void saveUserGuide() {
    try {
      if (userGuideState != null) {
        saveStateTask = null;
        String userState = new Gson().toJson(userGuideState);
        SharePrefsManager.with(CoreApp.getInst()).setString(KEY_UG_STATE, userState);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Clearing only the flag in start() lets a later start() resume from the saved queue.
   */
  public void interrupt() {
    disposeShowNextTask();
    disposeShowIdleTask();
    isInterrupted = true;
  }

  public boolean isInterrupted() {
    return isInterrupted;
  }

  /**
   * Returns false here, so filter bubbles are only recognised by subclasses that override it.
   */
  public boolean isFilterUG(BubbleInfo bubbleInfo) {
    return false;
  }

  public boolean isStarted() {
    return isStarted;
  }

  /**
   * Rebuilds the working queue from the saved, re-sorted state so playback resumes from saved
   * progress rather than where the working queue stopped.
   */
  public void restart() {
    if (!isValidState()) return;
    Collections.sort(userGuideState.hints, (bubbleInfo, t1) -> Long.compare(t1.getWeight(), bubbleInfo.getWeight()));
    userGuidePerform.hints.clear();
    userGuidePerform.hints.addAll(new LinkedList<>(userGuideState.hints));
    this.isFirstSeen = false;
    start();
  }

  /**
   * The first start waits 2000 ms and any later start 1250 ms. enableUserGuide() sets the flag
   * that presentForYouUG and presentFilterUG check before showing anything.
   */
  public void start() {
    if (!isValidState()) return;
    isInterrupted = false;
    HomeDataManager.getIns().enableUserGuide();
    long delay = 2000;
    if (isStarted) {
      delay = 1250;
    }
    AndroidSchedulers.mainThread().scheduleDirect(this::presentNextUserGuide, delay, TimeUnit.MILLISECONDS);
    isStarted = true;
  }

  abstract public void onGameUGCountdownTicked(LiveTabGameUserGuideWidget liveTabGameUserGuideWidget, BubbleInfo bubbleInfo);

  public void onFilterPrefUGCountdownStarted(LiveTabGameUserGuideWidget liveTabGameUserGuideWidget, BubbleInfo bubbleInfo) {

  }

  public void onFilterPrefUGCountdownTicked(LiveTabGameUserGuideWidget liveTabGameUserGuideWidget) {

  }

  /**
   * The head is removed even when the guide is disabled. When enabled, the ticked callback fires
   * after interval_time seconds, while presentNextUserGuide(false) advances the saved queue
   * immediately.
   */
  public void presentFilterUG(BubbleInfo bubbleInfo) {
    if (bubbleInfo == null) return;
    userGuidePerform.hints.pollFirst(); // handled
    // filter setting user guide
    if (HomeDataManager.getIns().isUserGuideEnabled()) {
      onFilterPrefUGCountdownStarted(this, bubbleInfo);
      showIdleTask = AndroidSchedulers.mainThread().scheduleDirect(() -> {
        onFilterPrefUGCountdownTicked(this);
      }, bubbleInfo.getInterval_time(), TimeUnit.SECONDS);
      presentNextUserGuide(false);
    }
  }

  /**
   * Delivered on the main thread, where the timers are scheduled.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onStopUserGuideEvent(EBHome.StopUserGuideEvent stopUserGuideEvent) {
    interrupt();
  }
}
