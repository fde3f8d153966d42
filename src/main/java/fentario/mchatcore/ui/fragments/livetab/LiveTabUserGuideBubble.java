/*
 * Builds the live tab's guide bubbles. Two factories match a BubbleInfo uid against guide enum
 * names and return a nested subclass, and each subclass fixes its layout, gravity, label text and
 * whether it opens above or below the anchor. Each instance registers on the default EventBus when
 * built and unregisters in onDestroyed, so a StopUserGuideEvent posted in between dismisses every
 * registered bubble on the main thread. Content is filled by setBubbleInfo, which stores the info
 * and calls the two-argument customizeBubbleContent, and the popup wraps its content and uses a
 * shared animation style.
 */
package fentario.mchatcore.ui.fragments.livetab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.firebase.database.entity.UserGuideBean.BubbleInfo;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabForYouUserGuideWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabGameUserGuideWidget;
import fentario.mchatcore.ui.widget.LoopsGenericBubbleV2;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Constructors are private, so instances come only from the ForYouTab, GameTab and Invisible
 * factories.
 */
public abstract class LiveTabUserGuideBubble extends LoopsGenericBubbleV2 {
    /**
     * Set only by setBubbleInfo with a non-null value, and it stays null for Invisible, which
     * never calls it.
     */
    private BubbleInfo info;

    private LiveTabUserGuideBubble(Context context, Observable<FragmentEvent> lifecycleObservable,
                                   @LayoutRes int bubbleContent, BubbleGravity bubbleGravity) {
        super(context, lifecycleObservable, bubbleContent, bubbleGravity);
        // Registered per instance so onStopUserGuideEvent receives StopUserGuideEvent; the
        // matching unregister is in onDestroyed.
        EventBus.getDefault().register(this);
    }

    /**
     * Compares info.getUid(), ignoring case, with the names of the For You guide enum constants in
     * order. For example, a uid of "golive" equals GOLIVE.name() and yields GoLive. info must be
     * non-null, while a null or unmatched uid makes every equalsIgnoreCase false and falls through
     * to an Invisible bubble.
     */
    public static LiveTabUserGuideBubble ForYouTab(Context context, Observable<FragmentEvent> lifecycleObservable, BubbleInfo info) {
        if (LiveTabForYouUserGuideWidget.UserGuide.Property.PLAYGAME.name().equalsIgnoreCase(info.getUid()))
            return new PlayGame(context, lifecycleObservable, info);
        else if (LiveTabForYouUserGuideWidget.UserGuide.Property.MOREROOM.name().equalsIgnoreCase(info.getUid()))
            return new MoreRoom(context, lifecycleObservable, info);
        else if (LiveTabForYouUserGuideWidget.UserGuide.Property.GOLIVE.name().equalsIgnoreCase(info.getUid()))
            return new GoLive(context, lifecycleObservable, info);
        else if (LiveTabForYouUserGuideWidget.UserGuide.Property.DISCOVERLIVETAB.name().equalsIgnoreCase(info.getUid()))
            return new DiscoverLiveTab(context, lifecycleObservable, info);
        else if (LiveTabForYouUserGuideWidget.UserGuide.Property.DISCOVEREXPLORETAB.name().equalsIgnoreCase(info.getUid()))
            return new DiscoverExploreTab(context, lifecycleObservable, info);
        else if (LiveTabForYouUserGuideWidget.UserGuide.Property.SCAN_QRCODE.name().equalsIgnoreCase(info.getUid()))
            return new ScanQRCode(context, lifecycleObservable, info);
        else
            return LiveTabUserGuideBubble.Invisible(context, lifecycleObservable);
    }

    /**
     * Matches the same way against the game guide enum but has no PlayGame or MoreRoom branch, so
     * only GoLive, DiscoverLiveTab, DiscoverExploreTab or ScanQRCode can come back, and anything
     * else gives Invisible.
     */
    public static LiveTabUserGuideBubble GameTab(Context context, Observable<FragmentEvent> lifecycleObservable, BubbleInfo info) {
        if (LiveTabGameUserGuideWidget.UserGuide.Property.GOLIVE.name().equalsIgnoreCase(info.getUid()))
            return new GoLive(context, lifecycleObservable, info);
        else if (LiveTabGameUserGuideWidget.UserGuide.Property.DISCOVERLIVETAB.name().equalsIgnoreCase(info.getUid()))
            return new DiscoverLiveTab(context, lifecycleObservable, info);
        else if (LiveTabGameUserGuideWidget.UserGuide.Property.DISCOVEREXPLORETAB.name().equalsIgnoreCase(info.getUid()))
            return new DiscoverExploreTab(context, lifecycleObservable, info);
        else if (LiveTabGameUserGuideWidget.UserGuide.Property.SCAN_QRCODE.name().equalsIgnoreCase(info.getUid()))
            return new ScanQRCode(context, lifecycleObservable, info);
        else
            return LiveTabUserGuideBubble.Invisible(context, lifecycleObservable);
    }

    /**
     * Fallback bubble with the idle layout and no BubbleInfo, so its getInfo returns null.
     */
    public static Invisible Invisible(Context context, Observable<FragmentEvent> lifecycleObservable) {
        return new Invisible(context, lifecycleObservable);
    }

    public static class ScanQRCode extends LiveTabUserGuideBubble {
        private ScanQRCode(Context context, Observable<FragmentEvent> lifecycleObservable, BubbleInfo info) {
            super(context, lifecycleObservable, R.layout.layout_live_tab_bubble_scanqrtab, BubbleGravity.FLOAT_LEFT);
            // Runs after super(...), which has already received this subclass's layout id. A null
            // info is ignored and the content is left untouched.
            setBubbleInfo(info);
        }

        @Override
        protected void customizeBubbleContent(View contentView, BubbleInfo bubbleInfo) {
            // Reads getContentView() rather than the contentView argument; when called from
            // setBubbleInfo both are the same view.
            TextView tvContent = getContentView().findViewById(R.id.content);
            // When LanguageManager.isRLanguage() is true the label_ar text is shown, otherwise
            // label_en; every subclass except MoreRoom and Invisible repeats this choice.
            tvContent.setText(LanguageManager.isRLanguage() ? bubbleInfo.getLabel_ar() : bubbleInfo.getLabel_en());
        }

        @Override
        protected void showAtAnchorAndDismissAfter(View anchor, long duration) {
            // ScanQRCode and DiscoverLiveTab open below the anchor, and every other bubble opens
            // above it.
            super.showAtBottomAndDismissAfter(anchor, duration);
        }
    }

    public static class Invisible extends LiveTabUserGuideBubble {
        private Invisible(Context context, Observable<FragmentEvent> lifecycleObservable) {
            super(context, lifecycleObservable, R.layout.layout_live_tab_idle_bubble, BubbleGravity.AT_CENTER);
        }

        @Override
        protected void customizeBubbleContent(View contentView, BubbleInfo bubbleInfo) {

        }

        @Override
        protected void showAtAnchorAndDismissAfter(View anchor, long duration) {
            super.showAtTopAndDismissAfter(anchor, duration);
        }
    }

    public static class GoLive extends LiveTabUserGuideBubble {
        private GoLive(Context context, Observable<FragmentEvent> lifecycleObservable, BubbleInfo info) {
            super(context, lifecycleObservable, R.layout.layout_live_tab_bubble_golive, BubbleGravity.AT_CENTER);
            setBubbleInfo(info);
        }

        @Override
        protected void customizeBubbleContent(View contentView, BubbleInfo bubbleInfo) {
            TextView tvContent = getContentView().findViewById(R.id.content);
            tvContent.setText(LanguageManager.isRLanguage() ? bubbleInfo.getLabel_ar() : bubbleInfo.getLabel_en());
        }

        @Override
        protected void showAtAnchorAndDismissAfter(View anchor, long duration) {
            super.showAtTopAndDismissAfter(anchor, duration);
        }
    }

    public static class DiscoverLiveTab extends LiveTabUserGuideBubble {
        private DiscoverLiveTab(Context context, Observable<FragmentEvent> lifecycleObservable, BubbleInfo info) {
            super(context, lifecycleObservable, R.layout.layout_live_tab_bubble_discoverlivetab, BubbleGravity.AT_CENTER);
            setBubbleInfo(info);
        }

        @Override
        protected void customizeBubbleContent(View contentView, BubbleInfo bubbleInfo) {
            TextView tvContent = getContentView().findViewById(R.id.content);
            tvContent.setText(LanguageManager.isRLanguage() ? bubbleInfo.getLabel_ar() : bubbleInfo.getLabel_en());
        }

        @Override
        protected void showAtAnchorAndDismissAfter(View anchor, long duration) {
            super.showAtBottomAndDismissAfter(anchor, duration);
        }
    }

    public static class DiscoverExploreTab extends LiveTabUserGuideBubble {
        private DiscoverExploreTab(Context context, Observable<FragmentEvent> lifecycleObservable, BubbleInfo info) {
            super(context, lifecycleObservable, R.layout.layout_live_tab_bubble_discoverexploretab, BubbleGravity.FLOAT_RIGHT);
            setBubbleInfo(info);
        }

        @Override
        protected void customizeBubbleContent(View contentView, BubbleInfo bubbleInfo) {
            TextView tvContent = getContentView().findViewById(R.id.content);
            tvContent.setText(LanguageManager.isRLanguage() ? bubbleInfo.getLabel_ar() : bubbleInfo.getLabel_en());
        }

        @Override
        protected void showAtAnchorAndDismissAfter(View anchor, long duration) {
            super.showAtTopAndDismissAfter(anchor, duration);
        }
    }

    public static class PlayGame extends LiveTabUserGuideBubble {
        private PlayGame(Context context, Observable<FragmentEvent> lifecycleObservable, BubbleInfo info) {
            super(context, lifecycleObservable, R.layout.layout_live_tab_bubble_playgame, BubbleGravity.FLOAT_RIGHT);
            setBubbleInfo(info);
        }

        @Override
        protected void customizeBubbleContent(View contentView, BubbleInfo bubbleInfo) {
            TextView tvContent = getContentView().findViewById(R.id.content);
            tvContent.setText(LanguageManager.isRLanguage() ? bubbleInfo.getLabel_ar() : bubbleInfo.getLabel_en());
        }

        @Override
        protected void showAtAnchorAndDismissAfter(View anchor, long duration) {
            super.showAtTopAndDismissAfter(anchor, duration);
        }
    }

    public static class MoreRoom extends LiveTabUserGuideBubble {
        private MoreRoom(Context context, Observable<FragmentEvent> lifecycleObservable, BubbleInfo info) {
            super(context, lifecycleObservable, R.layout.layout_live_tab_bubble_moreroom, BubbleGravity.FLOAT_RIGHT);
            setBubbleInfo(info);
        }

        @Override
        protected void customizeBubbleContent(View contentView, BubbleInfo bubbleInfo) {
            TextView tvContent = getContentView().findViewById(R.id.content);
            // Ignores the BubbleInfo labels and shows a fixed string resource, so the isRLanguage
            // switch used by the other bubbles plays no part here.
            tvContent.setText(R.string.bubble_for_play_game);
        }

        @Override
        protected void showAtAnchorAndDismissAfter(View anchor, long duration) {
            super.showAtTopAndDismissAfter(anchor, duration);
        }
    }

    @Override
    protected PopupWindow customizeBubblePopup(Context context) {
        // Starts from the base class's default popup and only changes its size to wrap content, so
        // each bubble is as large as its own layout.
        PopupWindow popupWindow = createDefaultBubble(context);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        return popupWindow;
    }

    @Override
    public void applyAnimation(PopupWindow bubblePopupWindow) {
        // Every bubble type uses the LiveTabBubbleAnimation style for the popup's enter and exit.
        bubblePopupWindow.setAnimationStyle(R.style.LiveTabBubbleAnimation);
    }

    /**
     * Wraps the listener so it receives this bubble. A null listener is ignored, which leaves any
     * earlier listener in place, and this is returned for chaining.
     */
    public LiveTabUserGuideBubble setOnDismissListener(OnBubbleDismissListener listener) {
        if (listener != null) {
            super.setOnDismissListener(() -> listener.onDismiss(this));
        }
        return this;
    }

    public BubbleInfo getInfo() {
        return info;
    }

    public LiveTabUserGuideBubble setBubbleInfo(BubbleInfo info) {
        // An early return keeps the stored info and the shown text unchanged.
        if (info == null) return this;
        this.info = info;
        // The info is stored before the content is filled, so getInfo already returns the new info
        // while customizeBubbleContent runs.
        customizeBubbleContent(getContentView(), info);
        return this;
    }

    /**
     * Left empty because content is filled only through the two-argument overload, which
     * setBubbleInfo drives.
     */
    @Override
    protected void customizeBubbleContent(View bubbleContentView) {
    }

    protected abstract void customizeBubbleContent(View bubbleContentView, BubbleInfo bubbleInfo);

    @Override
    public void onDestroyed() {
        // Without this, the default EventBus keeps the bubble registered and would still call
        // dismiss on later StopUserGuideEvent posts.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each subclass forwards anchor and duration unchanged to either showAtTopAndDismissAfter or
     * showAtBottomAndDismissAfter in the base class.
     */
    protected abstract void showAtAnchorAndDismissAfter(View anchor, long duration);

    /**
     * MAIN thread mode delivers the event on the Android main thread, so dismiss() works on the
     * popup there even if the event was posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopUserGuideEvent(EBHome.StopUserGuideEvent guideEvent) {
        dismiss();
    }

    /**
     * Passes the specific bubble that closed, so a caller can, for example, read its getInfo.
     */
    public interface OnBubbleDismissListener {
        void onDismiss(LiveTabUserGuideBubble bubble);
    }
}
