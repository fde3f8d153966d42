/*
 * Shows a club's detail screen: a header with the club avatar, name, category, member count,
 * description and ranking, an optional live-stream card and a replay strip, above a ranked member
 * list that the presenter pages. onCreateCustom inflates the binding, reads the club id and the
 * from-live flag from the intent, then builds the toolbar and the recycler, wrapping the
 * presenter's data list with the header and starting the presenter. The presenter answers through
 * the view callbacks. onLoadClubDetailSuccess caches clubInfo, which many click and event handlers
 * test for null, and starts the live, replay and own-member lookups. EventBus edit, join and quit
 * events patch the cached clubInfo and redraw the header and the join controls.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.animation.ValueAnimator;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.ReplayBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubEvent;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.MemberInfo;
import fentario.mchatcore.ui.activity.MediaViewActivity;
import fentario.mchatcore.ui.activity.privatemessage.FriendsManager;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.replay.list.ReplayListActivity;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.contract.ClubDetailContract;
import fentario.mchatcore.ui.activity.subscription.dialog.ClubMemberLevelRuleDialog;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.ui.activity.subscription.presenter.ClubDetailPresenterIml;
import fentario.mchatcore.ui.adapter.MediaViewObject;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.view.loadmore.SwipeRefreshHelper;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.view.recyclerview.RecyclerAdapterWithHF;
import fentario.mchatcore.ui.view.recyclerview.base.BaseListActivity;
import fentario.mchatcore.ui.view.recyclerview.base.BaseListPresenter;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.util.BitmapUtil;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;
import fentario.rings.databinding.ActivityClubDetailBinding;
import fentario.rings.databinding.ItemClubDetailReplayBinding;
import fentario.rings.databinding.ItemClubMemberBinding;
import fentario.rings.databinding.LayoutClubDetialRecyclerHeadBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClubDetailActivity extends BaseListActivity implements ClubDetailContract.View, View.OnClickListener {
    /**
     * Created lazily in getListPresenter, which passes in clubId at construction, so clubId has to
     * be read from the intent before that first call.
     */
    ClubDetailPresenterIml clubDetailPresenterIml;
    /**
     * Animator currently scrolling the live cover; each startFloatingAnimation cancels the
     * previous one before replacing it.
     */
    ValueAnimator animator;

    private SwipeRefreshHelper swipeRefreshHelper;
    private LayoutClubDetialRecyclerHeadBinding headerBinding;
    /**
     * Club id from the EXTRA_CLUBID extra, 0 when the extra is absent; join and quit events are
     * matched against it.
     */
    private int clubId;
    /**
     * When true, the live card stays hidden and non-members see the double-experience hint.
     */
    private boolean isFromLive;
    /**
     * Seeded from SubscriptionApiManager when the detail loads, then overwritten by join and quit
     * events.
     */
    private boolean hasJoined = false;
    /**
     * Null until onLoadClubDetailSuccess; the join and edit paths and several click handlers do
     * nothing while it is null.
     */
    private ClubInfo clubInfo;
    private RecyclerAdapterWithHF recyclerAdapterWithHF;
    /**
     * Backing list shared with replayListAdapter; it is cleared and refilled in place so the
     * adapter keeps the same list instance.
     */
    private List<ReplayBean> replayBeans = new ArrayList<>();
    private ReplayListAdapter replayListAdapter;
    /**
     * Last cropped frame shown in the live cover; it is recycled once the next frame has been set.
     */
    private Bitmap lastBitmap;
    private ClubMemberAdapter clubMemberAdapter;
    private ActivityClubDetailBinding binding;

    /**
     * Inflates the header and registers it with recyclerAdapterWithHF, so the wrapper must already
     * exist; the header then takes adapter position 0 ahead of the members.
     */
    private void initHeadview() {
        headerBinding = LayoutClubDetialRecyclerHeadBinding.inflate(LayoutInflater.from(this));
        recyclerAdapterWithHF.addHeader(headerBinding.getRoot());
        headerBinding.tvReplayMore.setOnClickListener(v -> {
            // Opens the replay list for the club owner only after the club detail has loaded.
            if (clubInfo != null) {
                ReplayListActivity.openActivity(this, clubInfo.getOwnerId(), false);
            }
        });
        headerBinding.tvRules.setOnClickListener(v -> new ClubMemberLevelRuleDialog(this).show());
        headerBinding.imgClubCover.setOnClickListener(v -> {
            if (clubInfo == null) {
                return;
            }
            // The media viewer gets a one-item list holding only the club avatar URL.
            ArrayList<MediaViewObject> arrayList = new ArrayList<MediaViewObject>() ;
            MediaViewObject mediaViewObject = new MediaViewObject();
            mediaViewObject.setMediaType(1);
            mediaViewObject.setOriginalUrl(clubInfo.getAvatar());
            arrayList.add(mediaViewObject);
            // The cover view is paired with the transition name clubAvatar so the viewer can
            // animate from it as a shared element.
            Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(this, new Pair<View, String>(headerBinding.imgClubCover, "clubAvatar")).toBundle();
            MediaViewActivity.startMediaViewActivityForResult(this, 0, arrayList, MediaViewActivity.TListFrom.LIST_FROM_CLUB_DETAIL_AVATAR,
                    1000, bundle);
        });
    }

    /**
     * Needs a non-null clubInfo; it runs on the first load and again after an edit event to
     * repaint every header field from the cached object.
     */
    private void initOrUpdateClubInfo() {
        FrescoProxy.displayImage(headerBinding.imgClubCover, clubInfo.getAvatar());
        headerBinding.tvClubName.setText(clubInfo.getName());
        headerBinding.tvClubType.setText(SubscribeManager.getsInstance().getLocalizedCategoryByEnCategory(clubInfo.getCategory()));
        headerBinding.tvMemberNum.setText(Util.getText(R.string.club_detail_member_count1, clubInfo.getMemberCount() + ""));
        FrescoProxy.displayImage(binding.ivClubIcon, clubInfo.getOwnerAvatar());
        // An empty description is replaced by the create-club hint text instead of leaving the
        // field blank.
        headerBinding.tvDescription.setText(TextUtils.isEmpty(clubInfo.getDescription()) ? Util.getText(R.string.create_club_describe_hint) : clubInfo.getDescription());
        headerBinding.tvClubRanking.setText(Util.getText(R.string.club_detail_ranking) + clubInfo.getRanking());
        // A ranking of 0 hides the label with INVISIBLE, which keeps its layout space so
        // neighbours do not shift.
        headerBinding.tvClubRanking.setVisibility(clubInfo.getRanking() == 0 ? View.INVISIBLE : View.VISIBLE);


    }

    /**
     * Picks one of three layouts: owner, member or visitor. The owner test comes first, so an
     * owner gets the edit layout even when hasJoined is true.
     */
    private void initOrUpdateJoinStatus() {
        // Owner: edit icon instead of more, no join bar or member info, and empty-list hints that
        // fit a club with no members yet.
        if (clubInfo.isOwn()) {
            binding.tvTitleBehind.setVisibility(View.GONE);
            binding.ivEditOption.setVisibility(View.VISIBLE);
            binding.ivMoreOption.setVisibility(View.GONE);
            binding.layoutOperation.setVisibility(View.GONE);
            binding.layoutJoinedInfo.setVisibility(View.GONE);
            binding.ivClubIcon.setVisibility(View.GONE);
            binding.tvClubName.setText(R.string.club_detail_i_own);
            headerBinding.tvEmpty1.setText(R.string.club_detail_member_none_hint);
            headerBinding.tvEmpty2.setText(R.string.club_detail_member_none_sub_hint);
            binding.tvDoubleExpHint.setVisibility(View.GONE);
        }else if (hasJoined) {
            binding.tvTitleBehind.setVisibility(View.VISIBLE);
            binding.layoutOperation.setVisibility(View.GONE);
            binding.layoutJoinedInfo.setVisibility(View.VISIBLE);
            binding.tvClubOperate.setText(R.string.club_detail_quit_now);
            binding.ivEditOption.setVisibility(View.GONE);
            binding.ivMoreOption.setVisibility(View.VISIBLE);
            binding.ivClubIcon.setVisibility(View.VISIBLE);
            binding.tvClubName.setText(clubInfo.getOwnerName());
            headerBinding.tvEmpty1.setText(R.string.club_detail_first_join_hint);
            headerBinding.tvEmpty2.setText("");
            binding.tvDoubleExpHint.setVisibility(View.GONE);


        } else {
            // Visitor: join button, owner name in the title, and the double-experience hint only
            // when the screen was opened from a live.
            binding.tvDoubleExpHint.setVisibility(isFromLive?View.VISIBLE:View.GONE);
            binding.tvTitleBehind.setVisibility(View.VISIBLE);
        binding.ivClubIcon.setVisibility(View.VISIBLE);
        binding.ivEditOption.setVisibility(View.GONE);
            binding.ivMoreOption.setVisibility(View.GONE);
            binding.layoutOperation.setVisibility(View.VISIBLE);
            binding.layoutJoinedInfo.setVisibility(View.GONE);
            binding.tvClubOperate.setText(R.string.club_detail_join_now);
            binding.tvClubName.setText(clubInfo.getOwnerName());
            headerBinding.tvEmpty1.setText(R.string.club_detail_first_join_hint);
            headerBinding.tvEmpty2.setText("");
        }
    }

    @Override
    public void bindView(View v) {

    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getEmptyText() {
        return null;
    }

    /**
     * Created on first request and reused afterwards, so the base list and this activity share one
     * presenter instance.
     */
    @Override
    protected BaseListPresenter getListPresenter() {
        if (clubDetailPresenterIml == null) {
            clubDetailPresenterIml = new ClubDetailPresenterIml(this, this, clubId);
        }
        return clubDetailPresenterIml;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    public RecyclerView.Adapter getRecyclerAdapter() {
        return clubMemberAdapter;
    }

    /**
     * Created lazily around the layout's swipe-refresh view and then reused.
     */
    @Override
    public SwipeRefreshHelper getRefreshableView() {
        if (swipeRefreshHelper == null) {
            swipeRefreshHelper = new SwipeRefreshHelper(binding.swipeRefreshLayout);
        }
        return swipeRefreshHelper;
    }

    /**
     * initRecyclerView reads clubDetailPresenterIml directly, so the presenter must already exist
     * through getListPresenter before this runs.
     */
    private void initRecyclerView() {
        // The join/quit button goes through onClick, which checks the view id.
        binding.tvClubOperate.setOnClickListener(this::onClick);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The member adapter holds the presenter's own data list, so pages the presenter loads
        // appear after a notify without being copied.
        clubMemberAdapter = new ClubMemberAdapter(this, clubDetailPresenterIml.getData());
        recyclerAdapterWithHF = new RecyclerAdapterWithHF(clubMemberAdapter);
        binding.recyclerView.setAdapter(recyclerAdapterWithHF);
        // The header is added after the wrapper is built, and the presenter starts last so its
        // callbacks find the adapter and header ready.
        initHeadview();
        clubDetailPresenterIml.start();
    }

    /**
     * Sets up the toolbar as the action bar with a back arrow that finishes the activity and no
     * text title.
     */
    private void initTitle() {
        setSupportActionBar(binding.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(null);
            binding.toolbar.setNavigationOnClickListener(v -> finish());
        }
        binding.clubInfo.setOnClickListener(v -> {
            // The owner's profile opens only when the viewer is not the owner and the detail has
            // loaded.
            if (clubInfo != null && (clubInfo.getOwnerId() != Configs.GetUserId())) {
                UserProfileActivity.startActivityInstance(ClubDetailActivity.this, clubInfo.getOwnerId(), 0, false, 0x10);
            }
        });
        binding.ivMoreOption.setOnClickListener(v -> {
            // clubInfo is passed as it is, and it stays null until the detail has loaded.
            clubDetailPresenterIml.onMoreClick(clubInfo);
        });
        binding.ivEditOption.setOnClickListener(v -> {
            clubDetailPresenterIml.onEditClick(clubInfo);
        });
    }

    /**
     * Only the club id is put in the intent, so IS_FROM_LIVE is absent and isFromLive reads as
     * false for this entry point.
     */
    public static final void startClubDetailActivity(Context context, int clubId) {
        Intent intent = new Intent(context, ClubDetailActivity.class);
        intent.putExtra("EXTRA_CLUBID", clubId);
        context.startActivity(intent);
    }

    /**
     * Scrolls a 90dp-tall window down the tall cover bitmap and back. Each frame crops at yOffset
     * = factor × (height − 90dp) and rounds the corners. Example: a 600px bitmap with 90dp = 270px
     * and factor 0.5 gives yOffset 165, so rows 165 to 435 are shown. The crop needs the bitmap to
     * be at least 90dp tall.
     */
    private void startFloatingAnimation(Bitmap bitmap) {
        // Posted to the UI thread so the image-fetch callback can start it and the ImageView is
        // only touched there.
        runOnUiThread(() -> {
            stopFloatingAnimation();
            animator = ValueAnimator.ofFloat(0f, 1f, 0f);
            animator.addUpdateListener((valueAnimator) -> {
                float factor = (float) valueAnimator.getAnimatedValue();
                int yOffset = (int) (factor * (bitmap.getHeight() - Util.getPxFromDp(90)));
                Bitmap newBp;
                newBp = BitmapUtil.getRoundBitmap(Bitmap.createBitmap(bitmap, 0, yOffset, bitmap.getWidth(), Util.getPxFromDp(90)), Util.getPxFromDp(10));
                headerBinding.imgLiveCover.setImageBitmap(newBp);
                // The new frame is set before the old one is recycled, so the ImageView never
                // holds a recycled bitmap.
                if (lastBitmap != null) {
                    lastBitmap.recycle();
                }
                lastBitmap = newBp;
            });
            // One full down-and-up sweep takes ten seconds; the infinite repeat count makes it loop
            // until stopFloatingAnimation cancels it.
            animator.setDuration(1000 * 10);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        });
    }

    /**
     * Cancels the running animator if there is one; the field keeps its reference.
     */
    private void stopFloatingAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Hides the live badge and stops its frame animation, if the drawable is an AnimationDrawable
     * that is running.
     */
    public void hideLivingIcon() {
        if (headerBinding.livingIcon != null) {
            this.invalidateOptionsMenu();
            headerBinding.livingIcon.setVisibility(View.GONE);
            Drawable icon = headerBinding.livingIcon.getDrawable();
            if (icon != null && icon instanceof AnimationDrawable) {
                AnimationDrawable anim = (AnimationDrawable) icon;
                if (anim.isRunning()) {
                    anim.stop();
                }
            }
        }
    }

    /**
     * Forwards the operate-button click to the presenter; a click before the detail loads is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_club_operate) {
            if (clubInfo != null) {
                clubDetailPresenterIml.joinClub(clubInfo);
            }
        }
    }

    /**
     * Copies the edited name, avatar, category and description into the cached clubInfo and
     * repaints the header without a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClubEditedEvent(ClubEvent.ClubEditEvent event) {
        if (clubInfo == null)
            return;
        clubInfo.setName(event.getName());
        clubInfo.setAvatar(event.getImgUrl());
        clubInfo.setCategory(event.getCategory());
        clubInfo.setDescription(event.getDescription());
        initOrUpdateClubInfo();
    }

    /**
     * Reacts only to join events for this screen's club, and only after its detail has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClubJoinEvent(ClubEvent.JoinEvent event) {
        if (clubInfo != null && event.getClubId() == clubId) {
            onJoinOrQuitSuccess(true);
        }
    }

    /**
     * Matches a quit event to this club like the join handler, then switches to the visitor layout
     * and logs the quit with owner and club ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClubquitdEvent(ClubEvent.QuitEvent event) {
        if (clubInfo != null && event.getClubId() == clubId) {
            onJoinOrQuitSuccess(false);
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(14439)
                            .putParam("owner_id", clubInfo.getOwnerId())
                            .putParam("club_id", clubId));
        }
    }

    /**
     * Order matters: the binding must exist before any view lookup, and clubId must be set before
     * the base list setup can create the presenter.
     */
    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityClubDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        clubId = getIntent().getIntExtra("EXTRA_CLUBID", 0);
        isFromLive = getIntent().getBooleanExtra("IS_FROM_LIVE", false);
        initRefreshableView(false);
        initTitle();
        initRecyclerView();


    }

    /**
     * The animator repeats forever and writes into the header, so it is cancelled before the
     * activity is torn down.
     */
    @Override
    protected void onDestroy() {
        stopFloatingAnimation();
        super.onDestroy();
    }

    /**
     * Rebinds every member row so follow buttons reread the follow state; the user id is not used.
     */
    @Override
    public void onFollowSuccess(int userId) {
        clubMemberAdapter.notifyDataSetChanged();
    }

    /**
     * The live card shows only when the owner has a live and the screen was not opened from a
     * live; otherwise the badge and cover animation are stopped.
     */
    @Override
    public void onInitLiveInfo(LiveBean liveBean) {
        headerBinding.liveLayout.setVisibility(liveBean == null || isFromLive ? View.GONE : View.VISIBLE);
        if (liveBean != null && !isFromLive) {
            showLivingIcon();
            headerBinding.tvLiveTitle.setText(liveBean.getUser().getNameToDisplay());
            // The topic is prefixed with '#', and the field is hidden when the tags are empty.
            headerBinding.tvLiveTopic.setText("#" + liveBean.getTags());
            headerBinding.tvLiveTopic.setVisibility(TextUtils.isEmpty(liveBean.getTags()) ? View.GONE : View.VISIBLE);
            headerBinding.tvWatchCount.setText("" + liveBean.getPage_views());
            // Tapping the card opens the live and, once the detail is loaded, logs the club and
            // owner ids.
            headerBinding.liveLayout.setOnClickListener(v -> {
                Navigator.openLive(this, liveBean, "others", false);
                if (clubInfo != null) {
                    StatisticsFactory.getLoginStatIns()
                            .addLogObject(new LogObject(14460)
                                    .putParam("club_id", clubInfo.getId())
                                    .putParam("owner_id", clubInfo.getOwnerId()));
                }
            });
            FrescoProxy.fetchImage(this, liveBean.getCover_url(), new FrescoProxy.OnFetchImageListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The cover is scaled to the screen width minus 30dp, for example 1080px −
                    // 90px = 990px at 3x density, before the scrolling crop starts.
                    bitmap = BitmapUtil.getScaledBitmapByX(bitmap, DeviceInfoUtil.getScreenWidth(ClubDetailActivity.this) - Util.getPxFromDp(30));
                    startFloatingAnimation(bitmap);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            hideLivingIcon();
            stopFloatingAnimation();
        }
    }

    /**
     * Ranks 1 to 3 show a medal image, ranks above 3 show the number as text, and 0 or below hides
     * both. Example: rank 5 hides the image and shows "5"; rank 2 shows the second-place image and
     * hides the text.
     */
    @Override
    public void onInitMemberMeIndo(MemberInfo.ClubMember clubMember) {
        int ranking = clubMember.getRanking();
        if (ranking == 1) {
            binding.imgRanking.setImageResource(R.drawable.leaderboard_number_01);
            binding.imgRanking.setVisibility(View.VISIBLE);
        } else if (ranking == 2) {
            binding.imgRanking.setImageResource(R.drawable.leaderboard_num_2);
            binding.imgRanking.setVisibility(View.VISIBLE);
        } else if (ranking == 3) {
            binding.imgRanking.setImageResource(R.drawable.leaderboard_num_3);
            binding.imgRanking.setVisibility(View.VISIBLE);
        } else {
            binding.imgRanking.setVisibility(View.GONE);
        }
        binding.tvRanking.setText("" + clubMember.getRanking());
        binding.tvRanking.setVisibility(ranking > 3 ? View.VISIBLE : View.GONE);
        // The joined-days label uses the server-provided day count, while member rows compute days
        // from join time.
        binding.tvJoinedDays.setText(Util.getText(R.string.club_detail_join_time, clubMember.getDays()));
        FrescoProxy.displayImage(binding.imgLevel, SubscribeManager.getsInstance().getMemberLevelIconById(clubMember.getResourceId()));

    }

    /**
     * A null or empty list hides the replay section. Otherwise the shared list is refilled and the
     * adapter is created once, then only notified.
     */
    @Override
    public void onInitReplayList(List<ReplayBean> replayBeans) {
        if (replayBeans != null && replayBeans.size() != 0) {
            headerBinding.layoutReplayTitle.setVisibility(View.VISIBLE);
            this.replayBeans.clear();
            this.replayBeans.addAll(replayBeans);
            if (replayListAdapter == null) {
                replayListAdapter = new ReplayListAdapter(this, this.replayBeans);
                headerBinding.recyclerReplay.setAdapter(replayListAdapter);
            } else {
                replayListAdapter.notifyDataSetChanged();
            }
        } else {
            headerBinding.layoutReplayTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Needs clubInfo loaded, which both event handlers check. The member count is adjusted
     * locally, for example 12 becomes 13 on join or 11 on quit, rather than refetching the detail,
     * while the member list reloads from its first page.
     */
    public void onJoinOrQuitSuccess(boolean hasJoined) {
        this.hasJoined = hasJoined;
        initOrUpdateJoinStatus();
        clubDetailPresenterIml.loadFirstPageData();
        clubInfo.setMemberCount(clubInfo.getMemberCount() + (hasJoined ? 1 : -1));
        headerBinding.tvMemberNum.setText(Util.getText(R.string.club_detail_member_count1, clubInfo.getMemberCount() + ""));
        // Only members have their own rank and level to show, so the lookup runs only after a
        // join.
        if (hasJoined) {
            clubDetailPresenterIml.getMemberMeInfo();
        }
    }

    /**
     * Caches the detail and reads the join state from SubscriptionApiManager before drawing, since
     * initOrUpdateJoinStatus depends on both.
     */
    @Override
    public void onLoadClubDetailSuccess(ClubInfo clubInfo) {
        this.clubInfo = clubInfo;
        hasJoined = SubscriptionApiManager.getInstance().hasJoined(clubId);
        initOrUpdateClubInfo();
        initOrUpdateJoinStatus();
        // Live status and replays are keyed by the owner's id, not the club id.
        clubDetailPresenterIml.checkLivingStatus(this.clubInfo.getOwnerId());
        clubDetailPresenterIml.getReplayList(this.clubInfo.getOwnerId());
        if (hasJoined) {
            clubDetailPresenterIml.getMemberMeInfo();
        }
        if(this.clubInfo!=null) {
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(14459)
                            .putParam("club_id", this.clubInfo.getId())
                            .putParam("owner_id", this.clubInfo.getOwnerId()));
        }
    }

    /**
     * After each refresh the header's empty-state layout is hidden again.
     */
    @Override
    public void onRefreshComplete(boolean isFirstRefrsh) {
        super.onRefreshComplete(isFirstRefrsh);
        if(clubDetailPresenterIml.getData()!=null&&clubDetailPresenterIml.getData().size()>=0) {
            headerBinding.layoutEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Returning to the screen refreshes the live card and replays, but only once the detail has
     * loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (clubInfo != null) {
            clubDetailPresenterIml.checkLivingStatus(clubInfo.getOwnerId());
            clubDetailPresenterIml.getReplayList(clubInfo.getOwnerId());
        }
    }

    @Override
    public void onUnFollowSuccess(int userId) {
        clubMemberAdapter.notifyDataSetChanged();
    }

    /**
     * While the header is attached, the empty state is shown inside the header so the club info
     * stays visible; the owner also gets a hint built from the club's last date.
     */
    @Override
    public void showEmptyView() {
        if (recyclerAdapterWithHF != null && recyclerAdapterWithHF.getHeadSize() > 0) {
            headerBinding.layoutEmpty.setVisibility(View.VISIBLE);
            if(clubInfo!=null&&clubInfo.getOwnerId()== Configs.GetUserId()){
                binding.tvOwnerEmptyHint.setVisibility(View.VISIBLE);
                binding.tvOwnerEmptyHint.setText(String.format(Util.getText(R.string.go_live_has_club_no_member_hint), TimeUtil.toHistoryMonthAndDayAndYear(clubInfo.getLastDate())));
            }
        } else {
            // Without a header the base class shows its own empty view.
            super.showEmptyView();
        }
    }

    /**
     * Shows the live badge and starts its frame animation if the drawable is an AnimationDrawable
     * that is not yet running.
     */
    public void showLivingIcon() {
        if (headerBinding.livingIcon != null) {
            this.invalidateOptionsMenu();
            headerBinding.livingIcon.setVisibility(View.VISIBLE);
            Drawable icon = headerBinding.livingIcon.getDrawable();
            if (icon != null && icon instanceof AnimationDrawable) {
                AnimationDrawable anim = (AnimationDrawable) icon;
                if (!anim.isRunning()) {
                    anim.start();
                }
            }

        }

    }


    /**
     * Binds one member row per MemberInfo from the presenter's list, showing rank, avatar, level,
     * honors, name and join time.
     */
    private class ClubMemberAdapter extends CommRecyclerViewAdapter<MemberInfo, ItemClubMemberBinding> {

        public ClubMemberAdapter(Context context, List<MemberInfo> data) {
            super(context, data);

        }


        @Override
        protected ItemClubMemberBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemClubMemberBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemClubMemberBinding> holder, MemberInfo memberInfo, int position) {
            // The adapter position counts the header, so i is the 1-based rank and position is
            // 0-based. Example: the first member sits at adapter position 1, giving position 0 and
            // the first-place image; the fourth sits at 4, giving position 3 and the text "4".
            int i = holder.getAdapterPosition();
            // the header occupies the first adapter position
            position = i - 1;

            ImageView imgRank = holder.binding.imgIndex;
            TextView tvIndex = holder.binding.tvIndex;
            tvIndex.setText("" + i);
            tvIndex.setVisibility(position > 2 ? View.VISIBLE : View.GONE);
            if (position == 0) {
                imgRank.setImageResource(R.drawable.leaderboard_number_01);
                imgRank.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                imgRank.setImageResource(R.drawable.leaderboard_num_2);
                imgRank.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                imgRank.setImageResource(R.drawable.leaderboard_num_3);
                imgRank.setVisibility(View.VISIBLE);
            } else {
                imgRank.setVisibility(View.GONE);
            }

            UserBean userBean = memberInfo.getUserBean();
            SimpleDraweeView imgAvatar = holder.binding.imgMemberAvatar;
            SimpleDraweeView imgLevel = holder.binding.imgMemberLevel;
            UserHonorLayout honorLayout = holder.binding.userHonorLayout.honorsLayout;
            SubscriptTextView tvUserName = holder.binding.tvUserName;
            TextView followBtn = holder.binding.followBtn;
            TextView tvJoinedTime = holder.binding.tvJoinTime;
            // Join days are set before the user-bean check, so they show even on rows without user
            // data.
            tvJoinedTime.setText(Util.getText(R.string.club_detail_join_time, SubscriptionApiManager.getInstance().caclulateDays(memberInfo.getJoinTime())));
            // Rows without a user bean get only the rank and join time from this method.
            if (userBean == null) {
                return;
            }
            // fill member info
            FrescoProxy.displayImage(imgAvatar, userBean.getProfile_url());
            FrescoProxy.displayImage(imgLevel, SubscribeManager.getsInstance().getMemberLevelIconById(memberInfo.getClubMember().getResourceId()));
            honorLayout.showUserHonor(userBean);
            tvUserName.showUserName(userBean);
            if (memberInfo.getUserBean().getId() == Configs.GetUserId()) {
                followBtn.setVisibility(View.GONE);
            } else {
                followBtn.setVisibility(View.GONE);
                // The follow state is read at bind time and captured by the click listener; after
                // a follow or unfollow succeeds, notifyDataSetChanged rebinds the row so the
                // listener sees the new state.
                boolean following = PublicBroadcastManager.getInst().isFollowingThisUserId(userBean.getId());
                UIUtil.setFollowButtonStatus(followBtn, following, FriendsManager.getInstance().isFriends(userBean.getId()));
                followBtn.setOnClickListener(v -> {
                    clubDetailPresenterIml.followUser(userBean, following);
                    // The log flag is 0 when the viewer owns the club and 1 otherwise.
                    StatisticsFactory.getLoginStatIns()
                            .addLogObject(new LogObject(14431)
                                    .putParam("type", following ? "unfollow" : "follow")
                                    .putParam("host_id", userBean.getId())
                                    .putParam("flag", clubInfo.getOwnerId() == Configs.GetUserId() ? 0 : 1));
                });
            }
            // Row taps are handed to the presenter with the whole MemberInfo.
            holder.binding.getRoot().setOnClickListener(v -> {
                clubDetailPresenterIml.onMemberItemClick(memberInfo);
            });
        }

    }

    /**
     * Binds replay thumbnails for the header strip from the shared replayBeans list, showing each
     * cover and its view count.
     */
    private class ReplayListAdapter extends CommRecyclerViewAdapter<ReplayBean, ItemClubDetailReplayBinding> {
        public ReplayListAdapter(Context context, List<ReplayBean> data) {
            super(context, data);
        }

        @Override
        protected ItemClubDetailReplayBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemClubDetailReplayBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemClubDetailReplayBinding> holder, ReplayBean replayBean, int position) {
            SimpleDraweeView imgClubAvatar = holder.binding.imgClubAvatar;
            TextView tvWatcherCount = holder.binding.watcherCount;
            tvWatcherCount.setText(replayBean.getPage_views() + "");
            FrescoProxy.displayImage(imgClubAvatar, replayBean.getCover_url());
            holder.binding.getRoot().setOnClickListener(v -> {
                // A replay opens only while the network is connected; otherwise a no-internet note
                // is shown instead.
                if (NetworkStateManager.isConnected()) {
                    Navigator.openReplayPlayPage(ClubDetailActivity.this, replayBean);
                } else {
                    CoreApp.showNote(Util.getText(R.string.no_internet_hint));
                }
            });
        }

    }

}
