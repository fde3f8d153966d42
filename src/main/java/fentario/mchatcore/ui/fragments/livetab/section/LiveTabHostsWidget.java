/*
 * Drives a horizontal strip of recommended-host cards inside a section view and RecyclerView that
 * the caller supplies. The constructor lays out the list, hides the section, ties a repeating
 * avatar timer to the fragment's pause and resume events, and registers for EventBus guide events
 * until DESTROY_VIEW. loadHostRecommendations installs a fresh HostAdapter for each list and shows
 * or hides the section, which only becomes visible when the LiveTabBean enables recommended hosts.
 * Subclasses decide what a card tap does and what happens on each timer tick.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameSession;
import fentario.mchatcore.net.retrofit.entities.LiveTabRecommendedHost;
import fentario.mchatcore.ui.fragments.livetab.LiveTabRecommendedHostScroller;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewHolder;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemHomeRecommendedHostBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class LiveTabHostsWidget {
    private final Context context;
    private final RecyclerView recyclerView;
    private final Observable<FragmentEvent> lifecycle;
    private final LiveTabBean liveTabBean;
    private final View sectionView;

    /**
     * Holds the running interval subscription; non-null means a timer was started and not yet
     * stopped, which startViewerAvatarsTimer checks so it never starts a second one.
     */
    private Disposable avatarsTimer;

    public LiveTabHostsWidget(Context context, Observable<FragmentEvent> lifecycle, LiveTabBean liveTabBean, View sectionView, RecyclerView recyclerView) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.liveTabBean = liveTabBean;
        this.sectionView = sectionView;
        this.recyclerView = recyclerView;
        // Runs before the lifecycle subscription and EventBus registration, so the section starts
        // hidden and a RESUME that arrives before data is loaded finds isVisible() false and
        // starts no timer.
        setupSectionViews();

        // PAUSE and RESUME stop and restart the avatar timer so it only ticks while the fragment
        // is in the foreground; DESTROY_VIEW removes this object from EventBus.
        lifecycle.subscribe(fragmentEvent -> {
            if (fragmentEvent == FragmentEvent.PAUSE)
                stopViewerAvatarsTimer();
            else if (fragmentEvent == FragmentEvent.RESUME)
                startViewerAvatarsTimer();
            else if (fragmentEvent == FragmentEvent.DESTROY_VIEW)
                EventBus.getDefault().unregister(this);
        });

        // Registration lets the @Subscribe methods below receive guide events.
        EventBus.getDefault().register(this);
    }

    /**
     * Looks for the first fully visible card and falls back to the first partly visible one when
     * none is completely on screen; it gives up on negative positions and needs a HostAdapter with
     * items and a LinearLayoutManager.
     */
    private CommRecyclerViewHolder getFirstViewHolder() {
        if (recyclerView != null && recyclerView.getAdapter() instanceof HostAdapter) {
            HostAdapter adapter = (HostAdapter) recyclerView.getAdapter();
            if (adapter.getItemCount() > 0) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager llManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = llManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                        firstVisibleItemPosition = llManager.findFirstVisibleItemPosition();
                    }
                    if (firstVisibleItemPosition < 0) {
                        return null;
                    }
                    View firstItem = llManager.findViewByPosition(firstVisibleItemPosition);
                    if (firstItem != null) {
                        recyclerView.getChildViewHolder(firstItem);
                    }
                }
            }
        }
        return null;
    }

    private void setupSectionViews() {
        // Horizontal and not reversed, so cards scroll sideways in adapter order; HostDecorator
        // adds the spacing between them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HostDecorator());

        // initially hidden
        setVisible(false);
    }

    private void showClickUserGuide(boolean isShow) {
        // Guide events are ignored while the section is hidden.
        if (!isVisible()) return;
        getFirstViewHolder();
    }

    /*****************************************************
     * Subscribed Events
     ******************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopUserGuideEvent(EBHome.StopUserGuideEvent event) {
        showClickUserGuide(false);
    }

    /**
     * Both guide events are delivered on the main thread, which they need because they reach into
     * the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostUserGuideShowEvent(EBHome.HostUserGuideShowEvent event) {
        showClickUserGuide(event.isShowing);
    }
    /*****************************************************
     * Public Methods
     ******************************************************/

    public boolean isEmpty() {
        // A missing adapter counts as empty, and so does any exception, such as one from a null
        // recyclerView.
        try {
            return recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0;
        } catch (Exception e) {
            return true;
        }
    }

    public boolean isVisible() {
        // A null section view counts as hidden, which also blocks the timer and guide handling.
        return sectionView != null && sectionView.getVisibility() == View.VISIBLE;
    }

    public void loadHostRecommendations(List<LiveTabRecommendedHost.RecommendedHost> recommendations) {
        // A null or empty list hides the section and leaves whatever adapter was set before in
        // place.
        if (recommendations == null || recommendations.isEmpty()) {
            setVisible(false);
        } else {
            setVisible(true);
            // A new adapter is built on every call rather than updating the old one; its click
            // hook forwards to onHostSelected, so subclasses never deal with HostAdapter.
            recyclerView.setAdapter(new HostAdapter(context, recommendations) {
                @Override
                public void onItemClicked(LiveTabRecommendedHost.RecommendedHost item) {
                    LiveTabHostsWidget.this.onHostSelected(item);
                }
            });
        }
    }

    public abstract void onHostSelected(LiveTabRecommendedHost.RecommendedHost item);

    /*****************************************************
     * Avatar Views (Recommended Host Viewers)
     ******************************************************/

    public abstract void onAvatarTimerTicked();

    public void setVisible(boolean visible) {
        // Null bean or section view makes this a no-op. Hiding is unconditional, but showing only
        // sets VISIBLE when liveTabBean.isRecommendedHostEnabled() is true and otherwise sets
        // GONE.
        if (liveTabBean == null || sectionView == null) return;

        if (visible) {
            boolean enabled = liveTabBean.isRecommendedHostEnabled();
            sectionView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        } else {
            sectionView.setVisibility(View.GONE);
        }
    }

    public void startViewerAvatarsTimer() {
        // An existing timer is left running rather than doubled, and nothing starts while the
        // section is hidden.
        if (avatarsTimer != null) return;
        if (!isVisible()) return;

        // Ticks immediately and then every 3 seconds; bindUntilEvent ends the stream at
        // DESTROY_VIEW. Because of observeOn(computation), onAvatarTimerTicked runs off the main
        // thread, so any view changes it makes must be posted to the UI thread.
        avatarsTimer = Observable.interval(0, 3, TimeUnit.SECONDS)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY_VIEW))
                .observeOn(Schedulers.computation())
                .subscribe(tick -> onAvatarTimerTicked());
    }

    public void stopViewerAvatarsTimer() {
        // Clearing the field lets the next RESUME start a fresh timer.
        if (avatarsTimer != null) Util.disposable(avatarsTimer);
        avatarsTimer = null;
    }

    public void updateAvatarsViews() {
        // Returns early unless the section is showing and the list holds a HostAdapter.
        if (!isVisible() || recyclerView == null || !(recyclerView.getAdapter() instanceof HostAdapter)) return;
        HostAdapter adapter = (HostAdapter) recyclerView.getAdapter();
        getFirstViewHolder();
    }

    /*****************************************************
     * Internal Classes
     ******************************************************/

    public static class HostDecorator extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels, converted from dp by Util.getPxFromDp.
         */
        final int space = Util.getPxFromDp(0);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State rState) {
            // The card at adapter position 0 gets no left offset, so the strip starts flush, and
            // every card gets the gap on its right; a card being removed reports NO_POSITION (-1)
            // and so gets the left gap.
            int index = parent.getChildAdapterPosition(view);
            outRect.left = index == 0 ? 0 : space;
            outRect.right = space;
        }
    }

    /**
     * Binds RecommendedHost items into fixed-size cards whose inner margins are all fractions of
     * the card size, so the layout scales with screen width.
     */
    private abstract static class HostAdapter extends CommRecyclerViewAdapter<LiveTabRecommendedHost.RecommendedHost, ItemHomeRecommendedHostBinding> {
        private final int itemViewWidth;
        private final int itemViewHeight;

        public HostAdapter(Context context, List<LiveTabRecommendedHost.RecommendedHost> items) {
            super(context, items);
            // Each card is 88.5% of half the screen width, so roughly two fit across, and its
            // height keeps a fixed aspect. For a screen width of 1080: 540 * 0.885 = 477.9,
            // rounded to 478 wide, and 478 * 0.561194 = 268.25, rounded to 268 high.
            float ratio = Math.round(Configs.GetScreenWidth() / 2f * 0.885f);
            itemViewWidth = Math.round(ratio);
            itemViewHeight = Math.round(ratio * 0.561194f);
        }

        @Override
        protected ItemHomeRecommendedHostBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemHomeRecommendedHostBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemHomeRecommendedHostBinding> viewHolder, LiveTabRecommendedHost.RecommendedHost item, int position) {
            // A null item leaves the recycled holder showing whatever it last bound.
            if (item == null) return;

            View container = viewHolder.binding.hostCard;
            ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
            // Set on every bind so each card takes the computed size instead of the one from the
            // inflated layout.
            containerLayoutParams.width = itemViewWidth;
            containerLayoutParams.height = itemViewHeight;
            container.setLayoutParams(containerLayoutParams);

            SimpleDraweeView hostIcon = viewHolder.binding.hostIcon;
            AppCompatTextView hostCount = viewHolder.binding.hostCount;
            AppCompatTextView visitorCount = viewHolder.binding.visitorCount;
            View cardMasking = viewHolder.binding.cardMasking;
            View btnGoPanel = viewHolder.binding.btnGoPanel;
            View handGesture = viewHolder.binding.handGesture;
            View hostAvatarBoard = viewHolder.binding.hostAvatarBoard;
            LiveTabRecommendedHostScroller scrollImage = viewHolder.binding.scrollImage;

            ConstraintLayout.LayoutParams lpHostCount = (ConstraintLayout.LayoutParams) hostCount.getLayoutParams();
            lpHostCount.setMargins(0, Math.round(itemViewHeight * 0.18f), 0, 0);
            hostCount.setLayoutParams(lpHostCount);

            ConstraintLayout.LayoutParams lpVisitorCount = (ConstraintLayout.LayoutParams) visitorCount.getLayoutParams();
            lpVisitorCount.setMargins(0, Math.round(itemViewHeight * 0.06f), 0, 0);
            visitorCount.setLayoutParams(lpVisitorCount);

            ConstraintLayout.LayoutParams lpBtnGo = (ConstraintLayout.LayoutParams) btnGoPanel.getLayoutParams();
            // The go button sits toward the end edge: a right margin normally, a left margin when
            // LanguageManager.isRLanguage() is true. On a 478 x 268 card that gives 174 top and 26
            // to the side.
            int tMargin = Math.round(itemViewHeight * 0.65f);
            int xMargin = Math.round(itemViewWidth * 0.055f);
            if (!LanguageManager.isRLanguage()) {
                lpBtnGo.setMargins(0, tMargin, xMargin, 0);
            } else {
                lpBtnGo.setMargins(xMargin, tMargin, 0, 0);
            }
            btnGoPanel.setLayoutParams(lpBtnGo);

            ConstraintLayout.LayoutParams lpGesture = (ConstraintLayout.LayoutParams) handGesture.getLayoutParams();
            // The margin variables are reused for the hand gesture: 0.57 * 268 rounds to 153 top,
            // and 0.038 * 478 rounds to 18 to the side.
            tMargin = Math.round(itemViewHeight * 0.57f);
            xMargin = Math.round(itemViewWidth * 0.038f);
            if (!LanguageManager.isRLanguage()) {
                lpGesture.setMargins(0, tMargin, xMargin, 0);
            } else {
                lpGesture.setMargins(xMargin, tMargin, 0, 0);
            }
            handGesture.setLayoutParams(lpGesture);

            ConstraintLayout.LayoutParams lpAvatarGesture = (ConstraintLayout.LayoutParams) hostAvatarBoard.getLayoutParams();
            lpAvatarGesture.setMargins(0, Math.round(itemViewHeight * 0.06f), 0, 0);
            hostAvatarBoard.setLayoutParams(lpAvatarGesture);

            // Tapping the card root calls onItemClicked, which the widget's anonymous subclass
            // forwards to onHostSelected.
            CommRecyclerViewHolder.setOnClickListener(viewHolder.binding.rootView, v -> onItemClicked(item));

            // Game-session cards are a RecommendedHost subtype; they show only the animated icon
            // and hide everything else on the card.
            if (item instanceof LiveTabGameSession.GameCards) {
                /*
                 * Game Session mode
                 */
                LiveTabGameSession.GameCards gameCards = (LiveTabGameSession.GameCards) item;
                hostCount.setVisibility(View.GONE);
                visitorCount.setVisibility(View.GONE);
                cardMasking.setVisibility(View.GONE);
                btnGoPanel.setVisibility(View.GONE);
                handGesture.setVisibility(View.GONE);
                hostAvatarBoard.setVisibility(View.GONE);
                scrollImage.setVisibility(View.GONE);
                hostIcon.setVisibility(View.VISIBLE);
                FrescoProxy.autoPlayAnimation(hostIcon, gameCards.getGameSessionInfo().getIcon());

            } else {
                // Every overlay is shown again first because a recycled holder may last have bound
                // a game card that hid them.
                hostCount.setVisibility(View.VISIBLE);
                visitorCount.setVisibility(View.VISIBLE);
                cardMasking.setVisibility(View.VISIBLE);
                btnGoPanel.setVisibility(View.VISIBLE);
                handGesture.setVisibility(View.VISIBLE);
                hostAvatarBoard.setVisibility(View.VISIBLE);
                scrollImage.setVisibility(View.VISIBLE);

                /*
                 * Recommended Host mode
                 */

                FrescoProxy.displayImage(hostIcon, item.getBackgroundImage());

                // Counts are capped for display, e.g. a host number of 1234567 shows as 999999. A
                // null or empty quantity text becomes an empty string so the format never prints
                // "null".
                long hostNumber = Math.min(999999, item.getHostNumber());
                String hostQuantity = TextUtils.isEmpty(item.getHostQtyText()) ? "" : item.getHostQtyText();
                // Locale.ENGLISH keeps the digits in Western form whatever the device locale.
                hostCount.setText(String.format(Locale.ENGLISH, "%d %s", hostNumber, hostQuantity));

                long viewer = Math.min(99999999, item.getViewNumber());
                visitorCount.setText(String.format(Locale.ENGLISH, "%d %s", viewer, Util.getText(R.string.visitors_str)));

                /*
                update ui if host avatars list is available
                 */
                boolean isAvatarsAvailable = item.getViewersAvatar() != null && !item.getViewersAvatar().isEmpty();

                // These override the visibility set above: the masking and hand gesture end up
                // hidden in both branches. Without avatars the board is INVISIBLE rather than
                // GONE, so it keeps its space in the layout.
                cardMasking.setVisibility(View.GONE);
                btnGoPanel.setVisibility(View.VISIBLE);
                if (isAvatarsAvailable) {
                    handGesture.setVisibility(View.GONE);
                    hostAvatarBoard.setVisibility(View.VISIBLE);
                    // The scroller only receives the item when it has a non-empty avatar list.
                    scrollImage.setRecommendedHost(item);
                } else {
                    handGesture.setVisibility(View.GONE);
                    hostAvatarBoard.setVisibility(View.INVISIBLE);
                }
            }

        }

        public abstract void onItemClicked(LiveTabRecommendedHost.RecommendedHost item);
    }
}
