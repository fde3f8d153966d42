/*
 * Feeds a RecyclerView on the live tab with up to three kinds of content. These are an optional
 * game row at the top, an optional carousel of recommended lives, and one row per live session; a
 * single empty or error row replaces the lives when neither recommendations nor sessions exist.
 * Callers push data through updateGameData, refreshLiveData, loadMoreLiveData, showEmptyView and
 * showErrorView, and each of these updates the isHas flags. getItemCount, getItemViewType and
 * getRealPosition all read those same flags, which keeps adapter rows and session indexes in step.
 * Binding fills the matching view holder, and user actions such as cover taps, game taps, retries
 * and finished enter-live animations go out through OnViewClickListener. Game cards with a
 * countdown tick on one main-thread Handler, which is cleared each time the game row is rebound.
 */
package fentario.mchatcore.ui.fragments.livetab.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.android.flexbox.FlexboxLayout;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.imageloader2.ImageLoader;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.HomePageGameBean;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.video.watcher.LiveBackgroudManager;
import fentario.mchatcore.ui.gamification.MilestoneTracker;
import fentario.mchatcore.ui.widget.EnterLiveAnimView;
import fentario.mchatcore.ui.widget.LoopViewPager;
import fentario.mchatcore.ui.widget.MarqueeTextView;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * View type numbers are 0 for the empty row, 1 for the game row, 2 for the recommended carousel
 * and 3 for a live session; getItemViewType and onCreateViewHolder must agree on them.
 */
public class LivePreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by updateGameData only when the bean has events or game cards; while true, adapter row 0
     * is the game row and every later row is shifted down by one.
     */
    private boolean isHasGame = false;
    /**
     * True when the latest refreshLiveData bean has recommended lives; it adds one carousel row
     * right after the game row and is cleared by the empty and error views.
     */
    private boolean isHasRecommend = false;
    /**
     * True while there is at least one session; removeItemBySessionId clears it when the last
     * session is removed.
     */
    private boolean isHasLive = false;

    /**
     * 0 until live data or an empty state is set, so no empty row shows yet; 1 shows the no-live
     * hint and 2 the loading-failed page. It only counts when there are neither recommendations
     * nor sessions.
     */
    private int emptyType = 0;
    private HomePageLivesBeen mLiveData;
    private HomePageGameBean mGameData;
    private OnViewClickListener mOnViewClickListener;
    private VisibilityChecker visibilityChecker;

    /**
     * Index in the recommended list of the carousel page currently highlighted, or -1 before the
     * carousel is first bound; bindRecommendData resets it to 0 and the page-change listener moves
     * it.
     */
    private int recommendCurrentPosition = -1;

    /**
     * One handler serves every game-card countdown, so a single removeCallbacksAndMessages(null)
     * in bindGameData stops all ticks posted by earlier bindings.
     */
    private final Handler countdownHandler = new Handler(Looper.getMainLooper());

    /**
     * Uses the carousel position tracked by the page listener; while that is still -1 the result
     * is null.
     */
    public LiveBean getRecommendCurrentLive() {
        return getRecommendCurrentLive(recommendCurrentPosition);
    }

    public LiveBean getRecommendCurrentLive(int currentItem) {
        // Any index outside the recommended list, including the -1 start value, yields null
        // instead of an exception.
        if (mLiveData == null || mLiveData.getRecommended_lives().isEmpty() || currentItem < 0 || currentItem >= mLiveData.getRecommended_lives().size()) {
            return null;
        }
        return mLiveData.getRecommended_lives().get(currentItem);
    }

    /**
     * Builds the game row: the "see all" link with a direction-aware arrow, a two-column grid of
     * game cards and the live section title. The cards are rebuilt from scratch on every bind.
     */
    private void bindGameData(GameViewHolder gameViewHolder) {
        Context context = gameViewHolder.itemView.getContext();
        try {
            int tvLineHeight = gameViewHolder.tvSeeAllGame.getLineHeight();
            // The arrow is sized to 95% of the text line height; a 40 px line gives round(38.0) =
            // 38 px.
            int iconSize = (int)Math.round(tvLineHeight * 0.95);
            // Left-to-right layouts put the forward arrow in the right slot, after the text;
            // right-to-left layouts put the backward arrow in the left slot, which is the end side
            // there.
            if(! Configs.IsRTL()) {
                Drawable LeftDrawable = ContextCompat.getDrawable(context, R.drawable.ic_see_all_forward);
                if (LeftDrawable != null) {
                    LeftDrawable.setBounds(0, 0, iconSize, iconSize);
                    gameViewHolder.tvSeeAllGame.setCompoundDrawables(null, null, LeftDrawable, null);
                }
            }else {
                Drawable rightDrawable = ContextCompat.getDrawable(context, R.drawable.ic_see_all_backward);
                if (rightDrawable != null) {
                    rightDrawable.setBounds(0, 0, iconSize, iconSize);
                    gameViewHolder.tvSeeAllGame.setCompoundDrawables(rightDrawable, null, null, null);
                }
            }
            // A failure anywhere in this arrow styling is caught and ignored, so the rest of the
            // row still binds.
            gameViewHolder.tvSeeAllGame.setCompoundDrawablePadding(Util.getPxFromDp(3));
        } catch (Exception ex) {

        }

        int screenWith = Configs.GetScreenWidth();
        // Old cards are dropped and, right after, every pending countdown tick, so cards from an
        // earlier bind stop updating before the new cards start their own countdowns.
        gameViewHolder.flexboxLayoutGame.removeAllViews();
        countdownHandler.removeCallbacksAndMessages(null);

        gameViewHolder.tvSeeAllGame.setOnClickListener((v) -> {
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onSeeAllGamesClick();
            }
        });

        // Two cards per line with 40 dp left for margins: on a 1080 px wide screen at density 3,
        // (1080 - 120) / 2 = 480 px per card.
        int cardWidth = (screenWith - Util.getPxFromDp(40)) / 2;

        if (mGameData.gameCards != null && ! mGameData.gameCards.isEmpty()) {
            gameViewHolder.flexboxLayoutGame.setVisibility(View.VISIBLE);

            int showGameCount = mGameData.showGameCount;
            // showGameCount also drives the link: 0 or less hides "see all", and because maxCount
            // below is at most that value, no cards are added either while the grid itself stays
            // visible.
            if (showGameCount > 0) {
                gameViewHolder.tvSeeAllGame.setVisibility(View.VISIBLE);
            } else {
                gameViewHolder.tvSeeAllGame.setVisibility(View.GONE);
            }

            // One params object is reused for every card, so all cards get the same width and the
            // same top margin.
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                    cardWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // At most showGameCount cards are shown even when the list holds more; e.g. 4 cards
            // with showGameCount 3 shows three.
            int maxCount =  Math.min(showGameCount, mGameData.gameCards.size());
            for (int i = 0; i < maxCount; i++) {
                HomePageGameBean.GameCardBean gameCard = mGameData.gameCards.get(i);
                lp.topMargin = Util.getPxFromDp(8);
                View cardView = getTabGameView(context, gameCard, i);
                gameViewHolder.flexboxLayoutGame.addView(cardView, lp);
            }

        } else {
            gameViewHolder.flexboxLayoutGame.setVisibility(View.GONE);
        }

        // The live section title under the games shows only when the live data reports a nonzero
        // count.
        if (mLiveData == null || mLiveData.getCount() == 0) {
            gameViewHolder.tvTitleLive.setVisibility(View.GONE);
        } else {
            gameViewHolder.tvTitleLive.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds one live session row. position is the adapter row; getRealPosition turns it into a
     * session index by skipping the game and carousel rows. The method returns early, leaving the
     * row's old content, when data is missing, the index is past the list or the host info is
     * null.
     */
    private void bindLiveData(LiveViewHolder viewHolder, int position) {
        if (mLiveData == null || mLiveData.getSessions().isEmpty()) {
            return;
        }

        List<LiveBean> liveList = mLiveData.getSessions();
        int needRealPosition = getRealPosition(position);
        if (needRealPosition >= liveList.size()) {
            return;
        }
        if (mOnViewClickListener != null) {
            // The listener is told before any content is set, and it gets the adapter row rather
            // than the session index.
            mOnViewClickListener.onBindView(position);
        }

        LiveBean live = liveList.get(needRealPosition);

        // Official house rooms show the house account as host, other rooms show the broadcasting
        // user.
        UserBean userInfo = live.isOfficialHouse() ? live.getLiveHouseInfo() : live.getUser();
        if (userInfo == null) {
            return;
        }

        // Audio rooms get the animated audio icon and face-video rooms the video icon, others have
        // it cleared and hidden; the type icon is hidden again further down for every row.
        if (live.isAudioType()) {
            FrescoProxy.autoPlayImageRes(viewHolder.liveTypeIcon, R.drawable.audio);
        } else if (live.isVideoWithFace()) {
            FrescoProxy.autoPlayImageRes(viewHolder.liveTypeIcon, R.drawable.video);
        } else {
            FrescoProxy.clearImage(viewHolder.liveTypeIcon);
            viewHolder.liveTypeIcon.setVisibility(View.GONE);
        }

        viewHolder.tvTopicTitle.setText(live.getTopicTitle());
        // The topic text is always set but is only visible for ladies lives.
        if (live.isLadiesLive()) {
            viewHolder.tvTopicTitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTopicTitle.setVisibility(View.GONE);
        }

        // watcher count is hidden
        viewHolder.watcherCount.setVisibility(View.GONE);

        // cover
        viewHolder.channelBg.setVisibility(View.VISIBLE);
        // Audio rooms show an extra audio preview card above the cover.
        if (live.isAudioType()) {
            viewHolder.audioPreviewView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.audioPreviewView.setVisibility(View.GONE);
        }

        displayCoverFromUser(live, viewHolder.channelBg);

        // host information
        viewHolder.tvRoomName.setText(live.getTags());
        viewHolder.subscriptTextView.showUserName(
                userInfo,
                SubscriptTextView.SINGLE_LIVE_NAME_MAX_LENGTH,
                true);
        // The avatar is requested at size 100 and drawn at 36 × 36.
        FrescoProxy.displayResizeImage(
                viewHolder.hostAvatar,
                FetchPhotoSizeUtil.buildProperSize(userInfo.getProfile_url(), 100),
                36f, 36f, 1);

        // overlay of watcher count
        viewHolder.watcherCount.setText(String.valueOf(live.getPage_views()));
        viewHolder.liveTypeIcon.setVisibility(View.GONE);

        // PK mode wins over game mode: the game icon only appears for non-PK rooms that are
        // playing a game and carry game info.
        if (live.isPkMode()) {
            viewHolder.pkInfoIcon.setVisibility(View.VISIBLE);
            viewHolder.gameInfoIcon.setVisibility(View.GONE);
        } else {
            viewHolder.pkInfoIcon.setVisibility(View.GONE);
            if (live.isPlaying_game()) {
                GameInfosBean gameInfo = live.getGameInfo();
                if (gameInfo != null) {
                    FrescoProxy.autoPlayAnimation(viewHolder.gameInfoIcon, gameInfo.getIcon());
                    viewHolder.gameInfoIcon.setVisibility(View.VISIBLE);
                    viewHolder.liveTypeIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.gameInfoIcon.setVisibility(View.GONE);
                }
            } else {
                viewHolder.gameInfoIcon.setVisibility(View.GONE);
            }
        }

        if (live.isPrivateRoom()) {
            viewHolder.imgPrivateLogo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgPrivateLogo.setVisibility(View.GONE);
        }

        // Private rooms never show the game icon, overriding the choice made above.
        if (live.isPrivateRoom()) {
            viewHolder.gameInfoIcon.setVisibility(View.GONE);
        }

        // The room label type is mapped to an image path; an empty path means no tag, so the slot
        // is cleared and made INVISIBLE, which keeps its space in the layout.
        String bcmTagPath = LiveBackgroudManager.getsInstance().getBCMlableImageByTyoe(live.getBcmRoomLabelType());
        if (!TextUtils.isEmpty(bcmTagPath)) {
            FrescoProxy.autoPlayAnimation(viewHolder.imgBcmTag, bcmTagPath, new ControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {
                }

                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    // Without image info there is nothing to measure, so the view keeps its
                    // current width.
                    if(imageInfo == null){
                        return;
                    }
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) viewHolder.imgBcmTag.getLayoutParams();
                    int sourceHeight = imageInfo.getHeight();
                    int sourceWidth = imageInfo.getWidth();
                    // Keeps the image's aspect ratio at the slot's height: a 200 × 100 image in a
                    // 60 px tall slot gets width 60 × 200 / 100 = 120 px.
                    lp.width = (int) (lp.height * sourceWidth / (float) sourceHeight);
                    viewHolder.imgBcmTag.setLayoutParams(lp);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }

                @Override
                public void onRelease(String id) {
                }
            });
            viewHolder.imgBcmTag.setVisibility(View.VISIBLE);
        } else {
            FrescoProxy.clearImage(viewHolder.imgBcmTag);
            viewHolder.imgBcmTag.setVisibility(View.INVISIBLE);
        }

        // The optional exclusive icon on the cover uses the same aspect-ratio sizing as the label
        // tag.
        if(!TextUtils.isEmpty(live.getCoverExclusiveIcon())){
            FrescoProxy.autoPlayAnimation(viewHolder.coverExclusiveIcon, live.getCoverExclusiveIcon(), new ControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {
                }

                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    if(imageInfo == null){
                        return;
                    }
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) viewHolder.coverExclusiveIcon.getLayoutParams();
                    int sourceHeight = imageInfo.getHeight();
                    int sourceWidth = imageInfo.getWidth();
                    lp.width = (int) (lp.height * sourceWidth / (float) sourceHeight);
                    viewHolder.coverExclusiveIcon.setLayoutParams(lp);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }

                @Override
                public void onRelease(String id) {
                }
            });
            viewHolder.coverExclusiveIcon.setVisibility(View.VISIBLE);
        }else{
            FrescoProxy.clearImage(viewHolder.coverExclusiveIcon);
            viewHolder.coverExclusiveIcon.setVisibility(View.INVISIBLE);
        }

        // click event
        viewHolder.baseConstraint.setOnClickListener((v) -> {
            // A plain tap opens the room right away: not from the carousel and not an automatic
            // join.
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onCoverClick(live, v, position, false, false);
            }
        });

        // The enter animation asks whether the fragment is visible through the checker from
        // setVisibilityChecker; with no checker set, no provider is installed here.
        if (visibilityChecker != null) {
            viewHolder.enterLiveAnimView.setVisibilityProvider(() -> visibilityChecker.isFragmentVisible());
        }

        // While the enter-live animation runs, the host name and room tags are swapped for a
        // cancel button; cancel or finish swaps them back, and only a finish opens the room, with
        // autoJoin true.
        viewHolder.enterLiveAnimView.setOnProgressListener(new EnterLiveAnimView.OnProgressListener() {
            @Override
            public void onStart() {
                viewHolder.tvCancelLive.setVisibility(View.VISIBLE);
                viewHolder.subscriptTextView.setVisibility(View.GONE);
                viewHolder.tvRoomName.setVisibility(View.GONE);
                // Logs the start of the automatic entry with the user id and the session id.
                LogObject logObject = new LogObject(14692)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("sid", live.getSession_id());
                StatisticsFactory.getLoginStatIns().addLogObject(logObject);
            }

            @Override
            public void onCancel() {
                viewHolder.tvCancelLive.setVisibility(View.GONE);
                viewHolder.subscriptTextView.setVisibility(View.VISIBLE);
                viewHolder.tvRoomName.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                viewHolder.tvCancelLive.setVisibility(View.GONE);
                viewHolder.subscriptTextView.setVisibility(View.VISIBLE);
                viewHolder.tvRoomName.setVisibility(View.VISIBLE);
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onCoverClick(live, viewHolder.enterLiveAnimView, position, false, true);
                }
            }
        });

        // A manual cancel stops the animation and logs its own event, separate from the start
        // event.
        viewHolder.tvCancelLive.setOnClickListener((v) -> {
            viewHolder.enterLiveAnimView.cancelEnterLive();
            LogObject logObject = new LogObject(14691)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("sid", live.getSession_id());
            StatisticsFactory.getLoginStatIns().addLogObject(logObject);
        });
    }

    /**
     * Shows a count of seconds as hours, minutes and two separately animated seconds digits.
     * Example: 3725 s gives 1 h, 2 min and 5 s, shown as "01", "02", tens 0 and ones 5.
     * lastSecTens is the tens digit shown before, or -1 to force the tens digit to animate.
     */
    private void updateCountdownDisplay(MarqueeTextView tvHour, MarqueeTextView tvMin, MarqueeTextView tvSecTens, MarqueeTextView tvSecOnes, int seconds, int lastSecTens) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;

        // 更新小时和分钟
        tvHour.setText(String.format("%02d", hours));
        tvMin.setText(String.format("%02d", minutes));

        // 秒数的十位和个位
        if(Locale.getDefault().getLanguage().equals("ar")){
            MarqueeTextView temp = tvSecTens;
            tvSecTens = tvSecOnes;
            tvSecOnes = temp;
        }

        int newSecTens = remainingSeconds / 10;
        // The tens digit only flips when it changes, e.g. from 4 to 3 going from 40 to 39 s; the
        // ones digit flips on every call.
        if (newSecTens != lastSecTens) {
            countdownFlipAnimator(tvSecTens, String.format("%01d", newSecTens));
        }
        int newSecOnes = remainingSeconds % 10;
        countdownFlipAnimator(tvSecOnes, String.format("%01d", newSecOnes));
    }

    /**
     * Plays a flip: the view slides up by its own height while fading out over 600 ms, then takes
     * the new text, jumps below its slot and slides back while fading in over 150 ms. The text
     * only changes at the midpoint, while the view is fully transparent.
     */
    private void countdownFlipAnimator(MarqueeTextView textView, String newText) {
        ObjectAnimator flipOutAnimator = ObjectAnimator.ofFloat(textView, "translationY", 0, -textView.getHeight());
        ObjectAnimator alphaOutAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1, 0);

        AnimatorSet flipOutSet = new AnimatorSet();
        flipOutSet.playTogether(flipOutAnimator, alphaOutAnimator);
        flipOutSet.setDuration(600);
        flipOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Update text after flip out animation
                textView.setText(newText);
                // If the view has not been laid out yet its height is 0, so the slide covers no
                // distance and only the fade shows.
                textView.setTranslationY(textView.getHeight());
                textView.setAlpha(0);

                // Flip in animation
                ObjectAnimator flipInAnimator = ObjectAnimator.ofFloat(textView, "translationY", textView.getHeight(), 0);
                ObjectAnimator alphaInAnimator = ObjectAnimator.ofFloat(textView, "alpha", 0, 1);

                AnimatorSet flipInSet = new AnimatorSet();
                flipInSet.playTogether(flipInAnimator, alphaInAnimator);
                flipInSet.setDuration(150);
                flipInSet.start();
            }
        });
        flipOutSet.start();
    }

    /**
     * Binds the recommended carousel: the pager pages, a row of host avatars that act as tabs, the
     * current host name and the enter-live animation. adapterPosition is the carousel's adapter
     * row and is handed back in listener calls. With no recommendations the pager just gets an
     * empty list and nothing else is set up.
     */
    private void bindRecommendData(LiveRecommendViewHolder viewHolder, int adapterPosition) {
        if (mLiveData == null || mLiveData.getRecommended_lives().isEmpty()) {
            viewHolder.bindPageData(null);
        } else {
            List<LiveBean> liveList = mLiveData.getRecommended_lives();
            viewHolder.bindPageData(liveList);

            int count = liveList.size();
            // The avatar row is rebuilt on every bind: the first avatar is 44 dp with its border,
            // the others 34 dp, each with a 14 dp start margin.
            viewHolder.indicatorHost.removeAllViews();
            for (int i = 0; i < count; i++) {
                LiveBean live = liveList.get(i);
                Context context = viewHolder.itemView.getContext();
                View indicator = getIndicatorView(context, live, i == 0);

                int viewSize = Util.getPxFromDp(34);
                if (i == 0) {
                    // Every bind starts on the first page, so the tracked position and the host
                    // name are reset to it.
                    recommendCurrentPosition = 0;
                    viewSize = Util.getPxFromDp(44);
                    updateCurrentHostName(viewHolder, live);
                }
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(viewSize, viewSize);
                layoutParam.setMarginStart(Util.getPxFromDp(14));
                viewHolder.indicatorHost.addView(indicator, layoutParam);

                int finalPosition = i;
                // Tapping an avatar jumps the pager to that page; tapping the avatar of the
                // current page does nothing.
                indicator.setOnClickListener((v) -> {
                    if (viewHolder.viewPager.getCurrentItem() == finalPosition) {
                        return;
                    }
                    viewHolder.viewPager.setCurrentItem(finalPosition);
                });
            }

            // The page-change listener is registered on the indicator, which is then attached to
            // the pager starting at page 0.
            viewHolder.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // do nothing
                }

                @Override
                public void onPageSelected(int position) {
                    // The host name follows the selected page even when the position has not
                    // changed.
                    LiveBean selectedLive = liveList.get(position);
                    updateCurrentHostName(viewHolder, selectedLive);

                    // The rest only runs on a real page change. updateCurrentRecommendLive reads
                    // the old position to shrink its avatar, so the field must be updated after
                    // that call, not before.
                    if (recommendCurrentPosition != position) {
                        viewHolder.enterLiveAnimView.cancelEnterLive();
                        LogObject logObject1 = new LogObject(14684)
                                .putParam("user_id", Configs.GetUserId())
                                .putParam("type", 2)
                                .putParam("sid", selectedLive.getSession_id());
                        StatisticsFactory.getLoginStatIns().addLogObject(logObject1);
                        updateCurrentRecommendLive(viewHolder, adapterPosition, selectedLive, position);
                        recommendCurrentPosition = position;
                        // The current page is found by the "page_N" tag set in instantiateItem; if
                        // no such view exists, the listener is not told about the switch.
                        View viewWithTag = viewHolder.viewPager.findViewWithTag("page_" + viewHolder.viewPager.getCurrentItem());
                        if (viewWithTag != null) {
                            ViewGroup videoView = viewWithTag.findViewById(R.id.video_preview_view);
                            if (mOnViewClickListener != null) {
                                mOnViewClickListener.onSwitchRecommendLive(adapterPosition, videoView, selectedLive);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // do nothing
                }
            });
            viewHolder.indicator.setViewPager(viewHolder.viewPager, 0);
            // Carousel animations use the dark style, unlike session rows.
            viewHolder.enterLiveAnimView.setDarkModel(true);
            if (visibilityChecker != null) {
                viewHolder.enterLiveAnimView.setVisibilityProvider(() -> visibilityChecker.isFragmentVisible());
            }
            // Same swap as in session rows, but the avatar row and host name are hidden. The live
            // used is the pager's current page at the moment of each callback, and a finish opens
            // it with isCarousel and autoJoin both true.
            viewHolder.enterLiveAnimView.setOnProgressListener(new EnterLiveAnimView.OnProgressListener() {
                @Override
                public void onStart() {
                    viewHolder.tvCancelLive.setVisibility(View.VISIBLE);
                    viewHolder.indicatorHost.setVisibility(View.GONE);
                    viewHolder.tvHostName.setVisibility(View.GONE);
                    LiveBean currentLive = liveList.get(viewHolder.viewPager.getCurrentItem());
                    LogObject logObject = new LogObject(14692)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("sid", currentLive.getSession_id());
                    StatisticsFactory.getLoginStatIns().addLogObject(logObject);
                }

                @Override
                public void onCancel() {
                    viewHolder.tvCancelLive.setVisibility(View.GONE);
                    viewHolder.indicatorHost.setVisibility(View.VISIBLE);
                    viewHolder.tvHostName.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    viewHolder.tvCancelLive.setVisibility(View.GONE);
                    viewHolder.indicatorHost.setVisibility(View.VISIBLE);
                    viewHolder.tvHostName.setVisibility(View.VISIBLE);
                    if (mOnViewClickListener != null) {
                        LiveBean liveBean = liveList.get(viewHolder.viewPager.getCurrentItem());
                        mOnViewClickListener.onCoverClick(liveBean, viewHolder.enterLiveAnimView, adapterPosition, true, true);
                    }
                }
            });
            viewHolder.tvCancelLive.setOnClickListener((v) -> {
                viewHolder.enterLiveAnimView.cancelEnterLive();
                LiveBean currentLive = liveList.get(viewHolder.viewPager.getCurrentItem());
                LogObject logObject = new LogObject(14691)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("sid", currentLive.getSession_id());
                StatisticsFactory.getLoginStatIns().addLogObject(logObject);
            });
        }
    }

    /**
     * Inflates one indicator avatar. The avatar is cleared when the house or user info is missing.
     */
    private View getIndicatorView(Context context, LiveBean live, boolean isCurrent) {
        View view = View.inflate(context, R.layout.item_home_live_preview_head_recommend_host, null);
        View iconHostBorder = view.findViewById(R.id.iv_host_border);
        SimpleDraweeView hostAvatar = view.findViewById(R.id.iv_host_avatar);

        // House avatars load their full profile URL, while user avatars go through the size-100
        // request and the 36 × 36 resize.
        if (live.isOfficialHouse()) {
            if (live.getLiveHouseInfo() == null) {
                FrescoProxy.clearImage(hostAvatar);
            } else {
                FrescoProxy.displayImage(hostAvatar, live.getLiveHouseInfo().getProfile_url());
            }
        } else if (live.getUser() == null) {
            FrescoProxy.clearImage(hostAvatar);
        } else {
            FrescoProxy.displayResizeImage(
                    hostAvatar,
                    FetchPhotoSizeUtil.buildProperSize(live.getUser().getProfile_url(), 100),
                    36f, 36f, 1);
        }
        // Only the current page's avatar shows the border; updateViewSize toggles it when the page
        // changes.
        iconHostBorder.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Shows the house's or the user's display name; a missing account clears the text so the
     * previous host's name does not stay.
     */
    private void updateCurrentHostName(LiveRecommendViewHolder viewHolder, LiveBean live) {
        if (live.isOfficialHouse()) {
            if (live.getLiveHouseInfo() != null) {
                viewHolder.tvHostName.setText(live.getLiveHouseInfo().getNameToDisplay());
            } else {
                viewHolder.tvHostName.setText("");
            }
        } else {
            if (live.getUser() != null) {
                viewHolder.tvHostName.setText(live.getUser().getNameToDisplay());
            } else {
                viewHolder.tvHostName.setText("");
            }
        }
    }

    /**
     * Shrinks the avatar of the previously highlighted page and enlarges the new one. It relies on
     * recommendCurrentPosition still holding the old page; -1 means there is none to shrink.
     */
    private void updateCurrentRecommendLive(LiveRecommendViewHolder viewHolder, int adapterPosition, LiveBean live, int currentPosition) {
        if (recommendCurrentPosition != -1) {
            View previousIndicator = viewHolder.indicatorHost.getChildAt(recommendCurrentPosition);
            updateViewSize(previousIndicator, false);
        }

        View currentIndicator = viewHolder.indicatorHost.getChildAt(currentPosition);
        updateViewSize(currentIndicator, true);
    }

    /**
     * Makes the avatar 44 dp square with its border when current, otherwise 34 dp without a
     * border. The view must already have layout params, which it has once it has been added to the
     * indicator host.
     */
    private void updateViewSize(@NonNull View view, boolean isCurrentIndicator) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        int viewSize = Util.getPxFromDp(isCurrentIndicator ? 44 : 34);
        layoutParams.width = layoutParams.height = viewSize;
        view.setLayoutParams(layoutParams);

        View border = view.findViewById(R.id.iv_host_border);
        border.setVisibility(isCurrentIndicator ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates one game card whose background animation, countdown or free label depend on
     * wppStatus; a tap logs, notifies the listener and may report a milestone. position is the
     * card's index in the grid.
     */
    private View getTabGameView(Context context, HomePageGameBean.GameCardBean gameCard, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_live_preview_game, null);

        ImageView ivGameIcon = view.findViewById(R.id.iv_game_icon);
        MarqueeTextView tvGameFreeLabel = view.findViewById(R.id.tv_game_free_label);
        SimpleDraweeView ivGameBg = view.findViewById(R.id.iv_game_bg);
        MarqueeTextView tvHour = view.findViewById(R.id.tv_hour);
        MarqueeTextView tvMin = view.findViewById(R.id.tv_min);
        MarqueeTextView tvSecTens = view.findViewById(R.id.tv_sec_ten);
        MarqueeTextView tvSecUnits = view.findViewById(R.id.tv_sec_units);
        View gameCardCountdown = view.findViewById(R.id.game_card_countdown);

        // Runs after layout so the background's measured size is known; before that, width and
        // height are 0 and the scaling is skipped.
        ivGameBg.post(() -> {

            float scaleX = 2;
            float scaleY = 2;
            float dp1 = 1;
            // 获取设备的DisplayMetrics
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // 计算密度因子
            float density = displayMetrics.density;

            // The background grows by 6 dp in width and 4 dp in height. Example: 300 × 200 px at
            // density 3 gives 18 and 12 px extra, so scales of 318 / 300 = 1.06 and 212 / 200 =
            // 1.06; with the pivot at the center it spreads 3 dp to each side and 2 dp up and
            // down.
            float imageWidthPx = 3 * 2 * density * dp1;
            float imageHeightPx = 2 * 2 * density * dp1;
            int originalWidth = ivGameBg.getWidth();
            int originalHeight = ivGameBg.getHeight();
            if (originalWidth > 0 && originalHeight > 0) {
                scaleX = (originalWidth + imageWidthPx) / (float) originalWidth;
                scaleY = (originalHeight + imageHeightPx) / (float) originalHeight;

                ivGameBg.setScaleX(scaleX);
                ivGameBg.setScaleY(scaleY);

                // 保持中心点（view的中心点不变）
                ivGameBg.setPivotX(originalWidth / 2.0f);
                ivGameBg.setPivotY(originalHeight / 2.0f);
            }
        });

        String dynamicIconUrl = gameCard.iconDynamic;
        // The dynamic icon is only preloaded here; it is loaded into the view further down.
        ImageLoader.preLoad(dynamicIconUrl);

        String dynamicAffectUrl = gameCard.dynamicAffect;

        int gameCardStatus = gameCard.wppStatus;
        // Statuses 1 to 3 show the animated background and, when countDownSecond is positive, a
        // running countdown; 4 shows the background and optionally a free-spins label; 5 shows
        // only the background; any other value leaves the card as inflated.
        switch (gameCardStatus) {
            case 1:
            case 2:
            case 3:
                if (!TextUtils.isEmpty(dynamicAffectUrl)) {
                    ivGameBg.setVisibility(View.VISIBLE);
                    FrescoProxy.autoPlayAnimation(ivGameBg, dynamicAffectUrl);
                } else {
                    ivGameBg.setVisibility(View.GONE);
                }
                long countDownSecond = gameCard.countDownSecond;
                long secondToRefresh = gameCard.secondToRefresh;
                if (countDownSecond > 0) {
                    gameCardCountdown.setVisibility(View.VISIBLE);
                    // The display is first filled with the full count and -1 as the previous tens
                    // digit, so both seconds digits animate in; the countdown then starts ticking
                    // straight away.
                    updateCountdownDisplay(tvHour, tvMin, tvSecTens, tvSecUnits, (int) countDownSecond, -1);
                    startCountdown(gameCardCountdown, tvHour, tvMin, tvSecTens, tvSecUnits, countDownSecond, secondToRefresh);

                } else {
                    gameCardCountdown.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (gameCard.hasLabel) {
                    // e.g. spinCash 10 gives the label "10 free".
                    tvGameFreeLabel.setText(gameCard.spinCash + " free");
                    tvGameFreeLabel.setVisibility(View.VISIBLE);
                } else {
                    tvGameFreeLabel.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(dynamicAffectUrl)) {
                    ivGameBg.setVisibility(View.VISIBLE);
                    FrescoProxy.autoPlayAnimation(ivGameBg, dynamicAffectUrl);
                } else {
                    ivGameBg.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(dynamicAffectUrl)) {
                    ivGameBg.setVisibility(View.VISIBLE);
                    FrescoProxy.autoPlayAnimation(ivGameBg, dynamicAffectUrl);
                } else {
                    ivGameBg.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        // The dynamic icon is preferred; the static icon is used only when no dynamic URL is set.
        if (!TextUtils.isEmpty(dynamicIconUrl)) {
            ImageLoader.load(ivGameIcon, dynamicIconUrl);
        } else {
            String icon = gameCard.icon;
            ImageLoader.load(ivGameIcon, icon);
        }

        view.setOnClickListener((v) -> {
            // game_id is mgId when it is non-empty, otherwise the numeric gameId as text; position
            // is sent 1-based, so the first card logs 1.
            LogObject logObject = new LogObject(14679)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("game_id", gameCard.mgId != null && !gameCard.mgId.isEmpty() ? gameCard.mgId : ""+gameCard.gameId)
                    .putParam("type", "" + gameCard.wppStatus)
                    .putParam("position", position+1);
            StatisticsFactory.getLoginStatIns().addLogObject(logObject);
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onGameClick(gameCard);

                // If this game matches the last gamification task's game id, a game entry is
                // reported with the name lowercased and spaces turned into underscores, e.g.
                // "Lucky Spin" becomes "lucky_spin". Any exception there, such as from a null
                // name, is ignored so the tap still completes; this only runs when a listener is
                // set.
                try {
                    if (SharedPreferencesFactory.getGamiTaskLastGameId(CoreApp.getInst()) == gameCard.gameId) {
                        MilestoneTracker.gameEnter(gameCard.name.toLowerCase().replace(" ", "_"), "2", UserManager.getInstance().currentCoins(), 1);
                    }
                }catch (Exception ignore){}

            }
        });
        return view;
    }

    /**
     * Notifies row 0 as inserted, changed or removed, based on whether the game row was shown before
     * this call. isHasGame itself is true only when there are events or game cards. A null or
     * empty bean that replaces earlier data removes row 0.
     */
    public void updateGameData(HomePageGameBean gameBean) {
        boolean isHasGameData = isHasGame;
        this.mGameData = gameBean;

        if (gameBean != null && ((gameBean.events != null && ! gameBean.events.isEmpty())
                || (gameBean.gameCards != null && ! gameBean.gameCards.isEmpty()))) {
            isHasGame = true;
            if (isHasGameData) {
                notifyItemChanged(0);
            } else {
                notifyItemInserted(0);
            }
        } else {
            isHasGame = false;
            if (isHasGameData) {
                notifyItemRemoved(0);
            }
        }
    }

    // ticks once a second until the countdown ends, then asks for a game card refresh
    private void startCountdown(View gameCardCountdown, MarqueeTextView tvHour, MarqueeTextView tvMin, MarqueeTextView tvSecTens, MarqueeTextView tvSecUnits, long countDownSecond, long secondToRefresh) {
        // Each tick decrements the countdown and the refresh counter, redraws and reposts itself
        // one second later; the first tick runs at once, not after a second. When secondRefresh is
        // exactly 0 during the count, one refresh is requested, and it keeps falling below 0
        // afterwards, so that request happens once. When the countdown reaches 0, the next tick
        // hides it, requests a refresh and stops reposting.
        Handler handler = countdownHandler;
        handler.post(new Runnable() {
            private int seconds = (int) countDownSecond;
            private int secondRefresh = (int) secondToRefresh;
            private int lastSecTens = -1;
            private int lastSecUnits = -1;
            @Override
            public void run() {
                if (seconds > 0) {
                    if (secondRefresh == 0) {
                        if (mOnViewClickListener != null) {
                            mOnViewClickListener.onRefreshGameCardRequest();
                        }
                    }

                    int previousSeconds = seconds;
                    seconds--;
                    secondRefresh--;
                    // The tens digit before the decrement lets the display tell whether it
                    // changed: from 60 to 59, 60 % 60 / 10 = 0 while 59 gives 5, so the tens
                    // flips; from 45 to 44 both give 4 and it stays still.
                    lastSecTens = previousSeconds % 60 / 10;
                    updateCountdownDisplay(tvHour, tvMin, tvSecTens, tvSecUnits, seconds, lastSecTens);
                    handler.postDelayed(this, 1000);
                } else {
                    gameCardCountdown.setVisibility(View.GONE);
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onRefreshGameCardRequest();
                    }
                }
            }
        });
    }

    /**
     * Picks the cover: the house profile for official houses, otherwise the live's cover URL with
     * the user's profile as fallback, all requested at size 360. No usable URL clears the image.
     */
    private void displayCoverFromUser(LiveBean live, SimpleDraweeView draweeView) {
        if (live == null) {
            return;
        }

        String coverUrl;
        if (live.isOfficialHouse()) {
            UserBean liveHouseInfo = live.getLiveHouseInfo();
            coverUrl = FetchPhotoSizeUtil.buildProperSize(liveHouseInfo.getProfile_url(), 360);
        } else {
            UserBean userInfo = live.getUser();
            coverUrl = FetchPhotoSizeUtil.buildProperSize(live.getCover_url(), 360);
            if (Util.isNullOrEmpty(coverUrl)) {
                coverUrl = FetchPhotoSizeUtil.buildProperSize(userInfo.getProfile_url(), 360);
            }
        }

        if (!TextUtils.isEmpty(coverUrl)) {
            FrescoProxy.autoPlayAnimation(draweeView, coverUrl);
        } else {
            FrescoProxy.clearImage(draweeView);
        }
    }

    /**
     * Rows are the game row if present, then either one empty row (no recommendations, no
     * sessions, emptyType set) or the carousel row plus one row per session. E.g. game, carousel
     * and 10 sessions give 12 rows; game only with emptyType 1 gives 2; nothing set yet gives 0.
     */
    @Override
    public int getItemCount() {
        int count = isHasGame ? 1 : 0;
        if (!isHasRecommend && !isHasLive && emptyType > 0) {
            return count + 1;
        }

        if (isHasRecommend) {
            count += 1;
        }

        if (isHasLive) {
            count += mLiveData.getSessions().size();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (isHasGame) {
                return 1;
            } else if (isHasRecommend) {
                return 2;
            } else if (isHasLive) {
                return 3;
            }
            return 0;
        } else if (position == 1) {
            if (isHasGame && isHasRecommend) {
                return 2;
            }
            if (isHasLive) {
                return 3;
            }
            return 0;
        } else {
            if (isHasLive) {
                return 3;
            }
            return 0;
        }
    }

    /**
     * Views of one live session row, looked up once when the row is created.
     */
    public static class LiveViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout baseConstraint;
        public SimpleDraweeView channelBg;
        public SimpleDraweeView liveTypeIcon;
        public ImageView imgPrivateLogo;
        public ImageView imgRedPacket;
        public TextView watcherCount;
        public CardView videoPreviewView;
        public CardView audioPreviewView;
        public SimpleDraweeView hostAvatar;
        public SimpleDraweeView guardAvatarBorder;
        public SimpleDraweeView guardAvatar;

        //bcm tag
        public SimpleDraweeView imgBcmTag;
        public TextView tvTopicTitle;
        //game
        public SimpleDraweeView gameInfoIcon;
        public ImageView pkInfoIcon;
        //cover exclusive icon
        public SimpleDraweeView coverExclusiveIcon;
        public SubscriptTextView subscriptTextView;

        public TextView tvRoomName;
        //enter live
        public EnterLiveAnimView enterLiveAnimView;
        public TextView tvCancelLive;

        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            baseConstraint = itemView.findViewById(R.id.baseConstraint);
            channelBg = itemView.findViewById(R.id.cover);
            liveTypeIcon = itemView.findViewById(R.id.live_type_icon);
            imgPrivateLogo = itemView.findViewById(R.id.img_private_logo);
            imgRedPacket = itemView.findViewById(R.id.img_red_packet);
            watcherCount = itemView.findViewById(R.id.watcher_count);
            videoPreviewView = itemView.findViewById(R.id.video_preview_view);
            audioPreviewView = itemView.findViewById(R.id.audio_preview_view);

            hostAvatar = itemView.findViewById(R.id.hostAvatar);
            guardAvatarBorder = itemView.findViewById(R.id.guard_avatar_border);
            guardAvatar = itemView.findViewById(R.id.guard_avatar);

            imgBcmTag = itemView.findViewById(R.id.img_bcm_tag);

            tvTopicTitle = itemView.findViewById(R.id.tv_topic_title);
            gameInfoIcon = itemView.findViewById(R.id.game_info_icon);
            pkInfoIcon = itemView.findViewById(R.id.pk_info_icon);
            coverExclusiveIcon = itemView.findViewById(R.id.cover_exclusive_icon);
            subscriptTextView = itemView.findViewById(R.id.user_name);
            tvRoomName = itemView.findViewById(R.id.tv_room_name);
            enterLiveAnimView = itemView.findViewById(R.id.view_enter_live);
            tvCancelLive = itemView.findViewById(R.id.tv_cancel_enter);
        }
    }

    /**
     * Not static, because its LivePageAdapter is an inner class of the outer adapter and reads
     * isHasGame and the listener; each holder owns its own page adapter.
     */
    public class LiveRecommendViewHolder extends RecyclerView.ViewHolder {
        public ViewPager viewPager;
        public TextView tvHostName;
        public LinearLayout indicatorHost;
        public EnterLiveAnimView enterLiveAnimView;
        public TextView tvCancelLive;
        public CirclePageIndicator indicator;
        public LivePageAdapter livePageAdapter;

        public LiveRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.viewPager);
            tvHostName = itemView.findViewById(R.id.tv_host_name);
            indicatorHost = itemView.findViewById(R.id.indicator_host);
            enterLiveAnimView = itemView.findViewById(R.id.view_enter_live);
            tvCancelLive = itemView.findViewById(R.id.tv_cancel_enter);
            indicator = itemView.findViewById(R.id.indicator);
            livePageAdapter = new LivePageAdapter();
            viewPager.setAdapter(livePageAdapter);
        }

        /**
         * A null list becomes an empty one, so the pager shows no pages rather than the old ones.
         */
        public void bindPageData(List<LiveBean> liveList) {
            if (liveList == null) {
                livePageAdapter.setDatas(new ArrayList<>());
            } else {
                livePageAdapter.setDatas(liveList);
            }
        }
    }

    /**
     * Views of the game row, looked up once when the row is created.
     */
    public static class GameViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView tvTitleGame;
        public AppCompatTextView tvSeeAllGame;
        public LoopViewPager vpActive;
        public FlexboxLayout flexboxLayoutGame;
        public AppCompatTextView tvTitleLive;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitleGame = itemView.findViewById(R.id.tvTitleGame);
            tvSeeAllGame = itemView.findViewById(R.id.tvSeeAllGame);
            vpActive = itemView.findViewById(R.id.vpActive);
            flexboxLayoutGame = itemView.findViewById(R.id.flexboxLayoutGame);
            tvTitleLive = itemView.findViewById(R.id.tvTitleLive);
        }
    }

    /**
     * Views of the single empty or error row.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView blankViewImage;
        TextView blankViewText;
        TextView retryViewButton;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            blankViewImage = itemView.findViewById(R.id.blank_view_image);
            blankViewText = itemView.findViewById(R.id.blank_view_text);
            retryViewButton = itemView.findViewById(R.id.retry_view_button);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1, 2 or 3, including 0, gets the empty row.
        if (viewType == 1) {
            return new GameViewHolder(View.inflate(parent.getContext(), R.layout.item_home_live_preview_head_game_view, null));
        } else if (viewType == 2) {
            return new LiveRecommendViewHolder(View.inflate(parent.getContext(), R.layout.item_home_live_preview_head_recommend, null));
        } else if (viewType == 3) {
            return new LiveViewHolder(View.inflate(parent.getContext(), R.layout.item_home_live_preview_room, null));
        }

        return new EmptyViewHolder(View.inflate(parent.getContext(), R.layout.item_home_live_empty, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GameViewHolder) {
            bindGameData((GameViewHolder) holder);
        } else if (holder instanceof LiveRecommendViewHolder) {
            // The adapter row is passed on and later reported back to the listener as the
            // carousel's position.
            bindRecommendData((LiveRecommendViewHolder) holder, position);
        } else if (holder instanceof LiveViewHolder) {
            bindLiveData((LiveViewHolder) holder, position);
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // emptyType 2 shows the loading-failed message, any other value the no-live hint; the
            // retry button works in both.
            if (emptyType == 2) {
                emptyViewHolder.blankViewImage.setImageResource(R.drawable.blank_logo_big);
                emptyViewHolder.blankViewText.setText(R.string.loading_failed);
            } else {
                emptyViewHolder.blankViewImage.setImageResource(R.drawable.bg_blank_following);
                emptyViewHolder.blankViewText.setText(R.string.no_live_hint);
            }
            emptyViewHolder.retryViewButton.setOnClickListener((view) -> {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onRetryClick();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Reattaches the page adapter that onViewRecycled removes, so a reused carousel holder
        // builds its pages again.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof LiveRecommendViewHolder) {
            LiveRecommendViewHolder liveRecommendViewHolder = (LiveRecommendViewHolder) holder;
            liveRecommendViewHolder.viewPager.setAdapter(liveRecommendViewHolder.livePageAdapter);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Detaching the adapter lets the pager drop its pages while the holder waits in the pool.
        super.onViewRecycled(holder);
        if (holder instanceof LiveRecommendViewHolder) {
            LiveRecommendViewHolder liveRecommendViewHolder = (LiveRecommendViewHolder) holder;
            liveRecommendViewHolder.viewPager.setAdapter(null);
        }
    }

    /**
     * Appends a page of sessions and notifies only the new rows. It needs data from an earlier
     * refreshLiveData; with none, or with an empty page, nothing happens. Example: game, carousel
     * and 10 sessions plus 5 new ones give 17 rows, and rows 12 to 16 are reported as inserted.
     */
    public void loadMoreLiveData(HomePageLivesBeen liveData) {
        if (liveData == null || mLiveData == null || liveData.getSessions().isEmpty()) {
            return;
        }

        int listSize = mLiveData.getSessions().size();
        mLiveData.append(liveData);

        int sizeChanged = mLiveData.getSessions().size() - listSize;
        if (sizeChanged > 0) {
            // getItemCount() is read after the append, so it already includes the new rows. The
            // new rows are subtracted to get the first inserted row.
            notifyItemRangeInserted(getItemCount() - sizeChanged, sizeChanged);
        }
    }

    public void refreshLiveData(HomePageLivesBeen liveData) {
        // Replaces all live data and recomputes both flags; emptyType 1 makes an empty result show
        // the no-live row. A null bean clears both flags, and the game row is left as it was.
        emptyType = 1;
        mLiveData = liveData;
        isHasRecommend = liveData != null && !liveData.getRecommended_lives().isEmpty();
        isHasLive = liveData != null && !liveData.getSessions().isEmpty();
        notifyDataSetChanged();
    }

    /**
     * Returns : 0 not found , 1 found in recommends , 2 found in lives
     */
    public int removeItemBySessionId(String sessionId) {
        // A null or empty session id, or no data, gives 0 straight away.
        if (mLiveData == null || sessionId == null || sessionId.isEmpty()) {
            return 0;
        }

        int result = 0;
        // remove recommend lives
        if (mLiveData.getRecommended_lives() != null && ! mLiveData.getRecommended_lives().isEmpty()) {
            int size = mLiveData.getRecommended_lives().size();
            for (int i = 0; i < size; i++) {
                LiveBean item = mLiveData.getRecommended_lives().get(i);
                if (item.getSession_id() != null && item.getSession_id().equals(sessionId)) {
                    // A match among recommendations returns 1 at once; the recommended list itself
                    // is not changed.
                    result = 1;
                    break;
                }
            }
        }

        if (result == 1) {
            return result;
        }

        if (mLiveData.getSessions() != null && !mLiveData.getSessions().isEmpty()) {
            int size = mLiveData.getSessions().size();
            int positionToRemove = -1;
            // The whole list is scanned, so when several sessions match, the last one is removed;
            // entries with a null stream id are skipped.
            for (int i = 0; i < size; i++) {
                LiveBean item = mLiveData.getSessions().get(i);
                if (item.getStreamId() != null && item.getSession_id().equals(sessionId)) {
                    positionToRemove = i;
                }
            }

            if (positionToRemove != -1) {
                mLiveData.getSessions().remove(positionToRemove);
                // Turns the session index into an adapter row by adding one for each header: index
                // 3 with both game and carousel rows is row 5.
                if (isHasGame) {
                    positionToRemove += 1;
                }
                if (isHasRecommend) {
                    positionToRemove += 1;
                }

                // Removing the last session clears isHasLive, so getItemCount may then show the
                // empty row instead.
                if (mLiveData.getSessions().isEmpty()) {
                    isHasLive = false;
                }
                notifyItemRemoved(positionToRemove);
                result = 2;
            }
        }

        // Any removal is followed by a full data-set refresh as well.
        if (result > 0) {
            notifyDataSetChanged();;
        }
        return result;
    }

    /**
     * Reverse of the row mapping: header rows give negative indexes and, like rows past the list,
     * return null.
     */
    public LiveBean getLive(int position) {
        if (mLiveData == null || mLiveData.getSessions().isEmpty()) {
            return null;
        }

        int realPosition = getRealPosition(position);
        if (realPosition < 0 || realPosition >= mLiveData.getSessions().size()) {
            return null;
        }
        return mLiveData.getSessions().get(realPosition);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    public void setVisibilityChecker(VisibilityChecker checker) {
        visibilityChecker = checker;
    }

    public void showEmptyView() {
        // Drops all live data so only the game row, if any, and the no-live row remain; game data
        // is kept.
        emptyType = 1;
        mLiveData = null;
        isHasRecommend = false;
        isHasLive = false;
        notifyDataSetChanged();;
    }

    public void showErrorView() {
        // Same as showEmptyView, but the empty row shows the loading-failed page.
        emptyType = 2;
        mLiveData = null;
        isHasRecommend = false;
        isHasLive = false;
        notifyDataSetChanged();;
    }

    /**
     * Subtracts one for each header row present: with game and carousel rows, row 2 is session 0.
     * Header rows map to -1 or -2, so callers must range-check the result.
     */
    public int getRealPosition(int position) {
        if (isHasGame) {
            position -= 1;
        }

        if (isHasRecommend) {
            position -= 1;
        }

        return position;
    }

    /**
     * isCarousel is true for covers from the recommended carousel, and autoJoin is true when the
     * enter-live animation finished rather than a direct tap; position is always an adapter row.
     */
    public interface OnViewClickListener {
        void onCoverClick(LiveBean live, View v, int position, boolean isCarousel, boolean autoJoin);
        void onSwitchRecommendLive(int adapterPosition, ViewGroup parentView, LiveBean live);
        void onBindView(int position);
        void onRetryClick();

        void onGameClick(HomePageGameBean.GameCardBean gameCard);
        void onSeeAllGamesClick();

        void onRefreshGameCardRequest();
    }

    /**
     * Lets enter-live animations ask whether the hosting fragment is currently visible.
     */
    public interface VisibilityChecker {
        boolean isFragmentVisible();
    }

    /**
     * Builds the carousel pages from the recommended lives, one cover per page.
     */
    public class LivePageAdapter extends PagerAdapter {
        private List<LiveBean> liveList = new ArrayList<>();

        @Override
        public int getCount() {
            return liveList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager destroy and recreate every page on each
            // notifyDataSetChanged, so setDatas always shows fresh covers.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = View.inflate(container.getContext(), R.layout.item_home_live_preview_head_recommend_cover, null);
            // This tag is how the page listener in bindRecommendData finds the current page's
            // view.
            view.setTag("page_" + position);

            container.addView(view);
            SimpleDraweeView imageView = view.findViewById(R.id.iv_live_cover);
            imageView.setVisibility(View.VISIBLE);

            LiveBean live = liveList.get(position);
            // The cover is the house profile for official houses, otherwise the cover URL or, when
            // that is empty, the user's profile; with none of these the image stays as inflated.
            if (live.isOfficialHouse()) {
                if (live.getLiveHouseInfo() != null) {
                    FrescoProxy.displayImage(imageView, live.getLiveHouseInfo().getProfile_url());
                }
            } else {
                if (TextUtils.isEmpty(live.getCover_url())) {
                    if (live.getUser() != null) {
                        FrescoProxy.displayImage(imageView, live.getUser().getProfile_url());
                    }
                } else {
                    FrescoProxy.displayImage(imageView, live.getCover_url());
                }
            }

            view.setOnClickListener((v) -> {
                // Reports the carousel's adapter row: 1 when a game row sits above it, else 0.
                int itemPosition = isHasGame ? 1 : 0;
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onCoverClick(this.liveList.get(position), v, itemPosition, true, false);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        public void setDatas(List<LiveBean> liveList) {
            // Keeps the given list itself, not a copy, and redraws all pages.
            this.liveList = liveList;
            notifyDataSetChanged();
        }
    }
}
