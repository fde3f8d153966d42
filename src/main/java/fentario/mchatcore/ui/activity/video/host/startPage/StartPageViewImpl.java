/*
 * Drives the host's pre-broadcast start page. It binds the layout, fills in the title, cover, tag
 * chips and location line, and switches between a go-live stage and a schedule stage with sliding
 * snapshot animations. The presenter pushes data in through setState, setTagList,
 * setPrepareStatus, setAddress, setUploadStatus and setCoverPhoto, and user taps come back out
 * through onViewClick, onCloseClick and onClickLocation. The shared fields getBroadcastSession,
 * isFromUpcoming with upcomingBean, selectTagView and isLocationOpen decide which controls are
 * visible and which defaults are picked. bindView must run before any other view method, because
 * almost all of them dereference binding or root.
 */
package fentario.mchatcore.ui.activity.video.host.startPage;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zego.livedemo5.MozatVideoCapture.FaceppUtils;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.GetBroadcastSessionBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.CommonDialogParam;
import fentario.mchatcore.ui.dialog.beauty.StickerManager;
import fentario.mchatcore.util.ApiCompatUtil;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.HostLiveStartPageBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartPageViewImpl implements StartPageContract.View
{
    final String TAG = "StartPageViewImpl";
    private HostLiveStartPageBinding binding;
    StartPageContract.Presenter presenter;
    /**
     * selectTagView holds the tag chip that is currently highlighted. It stays null until a chip
     * is tapped or one matches the default tag, and getUserTag returns "" while it is null.
     */
    View root, selectTagView = null;
    /**
     * Starts as true, so the location line is shown as enabled until the host turns it off through
     * onClickLocation.
     */
    boolean isLocationOpen = true;
    /**
     * Stays null until setState receives a non-null bean. While it is null, the schedule button
     * stays hidden and the go-live log sends an empty session id.
     */
    GetBroadcastSessionBean getBroadcastSession = null;
    /**
     * This flag is set only by the constructor. When it is true, the upcoming title, cover and tag
     * take priority over the session data, and the sub-schedule button stays hidden.
     */
    boolean isFromUpcoming = false;
    UpcomingBean upcomingBean;
    String currentCoverUrl = "";
    /**
     * Stays null until setAddress receives a non-empty string. While it is null, updateLocation
     * shows the generic location text.
     */
    private String address = null;
    Activity activity;
    /**
     * When a callback is set, back navigation to the go-live stage is handed to it instead of
     * being animated here (see setCurrentStage and the schedule_back tap).
     */
    private StartPageViewCallback callback;
    /**
     * Read once at construction. Every later visibility change to the beauty button and the news
     * badge is gated on this value.
     */
    private boolean isFaceppAvailable;

    @Override
    public void setPresenter(StartPageContract.Presenter presenter)
    {
        this.presenter = presenter;
    }

    /**
     * A null upcomingBean means a normal go-live start. A non-null one marks the page as opened
     * from an upcoming entry.
     */
    public StartPageViewImpl(Activity activity, UpcomingBean upcomingBean)
    {
        this.activity = activity;

        if (upcomingBean != null)
        {
            this.upcomingBean = upcomingBean;
            isFromUpcoming = true;
        }

        this.isFaceppAvailable = FaceppUtils.isFaceppAvailable();
    }

    /**
     * Resets the beauty button to its normal drawable and refreshes the news badge. The null check
     * skips both steps when the binding has no such view.
     */
    private void setBeautyState(boolean on)
    {
        if (binding.imgBeautySetting != null)
        {
            binding.imgBeautySetting.setImageResource(R.drawable.ic_golive_beauty_normal);
            showNewsIcon(true);
        }
    }

    /**
     * Picks the cover in priority order. A non-empty upcoming cover beats the cached profile
     * avatar. If neither exists, the image view is left untouched.
     */
    private void setDefaultCover()
    {
        OwnerProfileBeen profile = ProfileDataManager.getInstance().getCachedOwnerProfile();
        String defaultCoverUrl = null;
        if (profile != null)
        {
            defaultCoverUrl = profile.getAvatar();
        }

        if (isFromUpcoming && upcomingBean != null && !Util.isNullOrEmpty(upcomingBean.getCoverUrl()))
        {
            defaultCoverUrl = upcomingBean.getCoverUrl();
        }

        if (defaultCoverUrl != null)
        {
            FrescoProxy.displayResizeImage(binding.coverImageView, defaultCoverUrl, 100, 100, 1);
        }
    }

    /**
     * Without isForce, only the visibilities are switched, with no animation. With isForce, the
     * same visibilities are applied, but first a snapshot of startView is taken so that the old
     * screen can slide away.
     */
    private void setGoLiveStageUI(boolean isForce)
    {
        if (!isForce)
        {
            binding.scheduleTimeWrap.setVisibility(View.GONE);
            binding.scheduleLiveBtn.setVisibility(View.GONE);
            binding.goLiveBtn.setVisibility(View.VISIBLE);
            if (isFaceppAvailable)
            {
                binding.imgBeautySetting.setVisibility(View.VISIBLE);
                showNewsIcon(true);
            }
            if (getBroadcastSession != null && getBroadcastSession.isAllow_schedule() && !isFromUpcoming)
            {
                binding.subScheduleLiveBtn.setVisibility(View.VISIBLE);
            }
            binding.scheduleBack.setVisibility(View.GONE);
            binding.locationIcon.setVisibility(View.VISIBLE);
            binding.location.setVisibility(View.VISIBLE);
        }
        else
        {
            // The new content slides in from one screen width to the left (-width to 0) while the
            // snapshot slides out to the right (0 to +width). Both take 400 ms, and fillAfter
            // keeps them at their end positions.
            Animation goLiveAnimation = new TranslateAnimation(-Configs.GetScreenWidth(), 0, 0, 0);
            goLiveAnimation.setDuration(400);
            goLiveAnimation.setFillAfter(true);

            Animation scheduleAnimation = new TranslateAnimation(0, Configs.GetScreenWidth(), 0, 0);
            scheduleAnimation.setDuration(400);
            scheduleAnimation.setFillAfter(true);

            // The snapshot must be captured before any visibility changes below, so that it shows
            // the schedule layout being left rather than the new one.
            Bitmap bitmap = Util.convertViewToBitmap(binding.startView);
            binding.cacheViewImage.setImageBitmap(bitmap);
            binding.cacheViewImage.setVisibility(View.VISIBLE);
            binding.scheduleTimeWrap.setVisibility(View.GONE);
            binding.scheduleLiveBtn.setVisibility(View.GONE);
            binding.goLiveBtn.setVisibility(View.VISIBLE);
            if (isFaceppAvailable)
            {
                binding.imgBeautySetting.setVisibility(View.VISIBLE);
                showNewsIcon(true);
            }
            // The sub-schedule entry appears only when the session allows scheduling and the page
            // was not opened from an upcoming item.
            if (getBroadcastSession != null && getBroadcastSession.isAllow_schedule() && !isFromUpcoming)
            {
                binding.subScheduleLiveBtn.setVisibility(View.VISIBLE);
            }
            binding.scheduleBack.setVisibility(View.GONE);
            binding.locationIcon.setVisibility(View.VISIBLE);
            binding.location.setVisibility(View.VISIBLE);

            binding.cacheViewImage.startAnimation(scheduleAnimation);
            binding.startView.startAnimation(goLiveAnimation);
        }

    }

    /**
     * Mirrors the forced go-live transition in the opposite direction. The snapshot of the current
     * screen moves left (0 to -width), and startView enters from the right (+width to 0), both
     * over 400 ms.
     */
    private void setScheduleStageUI()
    {
        Animation goLiveAnimation = new TranslateAnimation(Configs.GetScreenWidth(), 0, 0, 0);
        goLiveAnimation.setDuration(400);
        goLiveAnimation.setFillAfter(true);

        // The bitmap is taken before the schedule controls are shown, so the snapshot holds the
        // go-live layout.
        Bitmap bitmap = Util.convertViewToBitmap(binding.startView);
        binding.cacheViewImage.setImageBitmap(bitmap);
        binding.cacheViewImage.setVisibility(View.VISIBLE);

        Animation scheduleAnimation = new TranslateAnimation(0, 0 - Configs.GetScreenWidth(), 0, 0);
        scheduleAnimation.setDuration(400);
        scheduleAnimation.setFillAfter(true);

        binding.scheduleTimeWrap.setVisibility(View.VISIBLE);
        binding.scheduleLiveBtn.setVisibility(View.VISIBLE);
        binding.subScheduleLiveBtn.setVisibility(View.GONE);
        binding.scheduleBack.setVisibility(View.VISIBLE);
        binding.locationIcon.setVisibility(View.GONE);
        binding.location.setVisibility(View.GONE);
        binding.preparingText.setVisibility(View.GONE);
        binding.goLiveBtn.setVisibility(View.GONE);
        // The beauty button and the news badge are hidden here only when they could have been
        // shown, which mirrors the gating in bindView.
        if (isFaceppAvailable)
        {
            binding.imgBeautySetting.setVisibility(View.GONE);
            showNewsIcon(false);
        }

        binding.cacheViewImage.startAnimation(scheduleAnimation);
        binding.startView.startAnimation(goLiveAnimation);

    }

    /**
     * When show is true, the badge still appears only if StickerManager.showNew() reports
     * something new. When show is false, the badge is always hidden.
     */
    private void showNewsIcon(boolean show)
    {
        if (show)
        {
            boolean shouldDisplayNew = StickerManager.getInstance().showNew();
            binding.newsIcon.setVisibility(shouldDisplayNew ? View.VISIBLE : View.GONE);
            return;
        }

        binding.newsIcon.setVisibility(View.GONE);
    }

    /**
     * Re-renders the location row from isLocationOpen and address. When the location is off, the
     * generic text is shown even if an address is known. Visibility is set only in the on branch,
     * so an earlier hidden state is left as it was.
     */
    private void updateLocation()
    {
        if (isLocationOpen)
        {
            binding.locationIcon.setImageResource(R.drawable.ic_broadcast_loacation_on);
            binding.location.setVisibility(View.VISIBLE);
            if (address != null)
            {
                binding.location.setText(address);
            }
            else
            {
                binding.location.setText(R.string.location);
            }
        }
        else
        {
            binding.locationIcon.setImageResource(R.drawable.ic_broadcast_loacation_off);
            binding.location.setText(R.string.location);
        }
    }

    @Override
    public void hide()
    {
        root.setVisibility(View.GONE);
    }

    @Override
    public void show()
    {
        root.setVisibility(View.VISIBLE);
    }

    @Override
    public void uploadCoverPhotoSucceed()
    {

    }

    @Override
    public void bindView(View contentView)
    {
        // binding is created from the start_page_wrap subview, not from the whole content view, so
        // root and binding cover the same subtree.
        root = contentView.findViewById(R.id.start_page_wrap);
        binding = HostLiveStartPageBinding.bind(root);

        binding.imgBeautySetting.setVisibility(isFaceppAvailable ? View.VISIBLE : View.GONE);
        showNewsIcon(isFaceppAvailable);
        // The beauty preference defaults to true when it has never been stored. The same key is
        // read again for the go-live log.
        boolean currentBeautySetting = SharePrefsManager.with(CoreApp.getInst(), "SP_BEAUTY_SETTING").defaultBool(true).getBool("KEY_BEAUTY_SETTING_STATE");
        setBeautyState(currentBeautySetting);

        // An upcoming title is copied in only when it is non-empty. Otherwise the input keeps
        // whatever the layout provides.
        if (isFromUpcoming)
        {
            if (upcomingBean != null && !Util.isNullOrEmpty(upcomingBean.getTitle()))
            {
                binding.titleInput.setText(upcomingBean.getTitle());
            }
        }
        // A focused title aligns to the start and shows an underline. When it loses focus, it
        // returns to centred text with no underline.
        binding.titleInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
            {
                binding.titleInput.setGravity(Gravity.START);
                binding.titleInputBorderBottom.setVisibility(View.VISIBLE);
            }
            else
            {
                binding.titleInput.setGravity(Gravity.CENTER);
                binding.titleInputBorderBottom.setVisibility(View.GONE);
            }
        });
        // On the Done action, the field loses focus and the keyboard is hidden. Returning false
        // lets the default editor-action handling still run.
        binding.titleInput.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                binding.titleInput.clearFocus();
                Util.hideSoftKeyboard(activity);
            }
            return false;
        });
        // The underline and the tag header start hidden. The header becomes visible only when
        // setTagList receives a non-empty list.
        binding.titleInputBorderBottom.setVisibility(View.GONE);
        binding.tagTitle.setVisibility(View.GONE);


        setDefaultCover();

        // An empty result is treated as both coarse and fine location permission already being
        // granted, and only then is the "on" icon shown.
        List<String> filteredList  = PermissionRequestUtil.filterNeedAuthorizePermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        if (filteredList.size() == 0){
            binding.locationIcon.setImageResource(R.drawable.ic_broadcast_loacation_on);
        }
        else {
            binding.locationIcon.setImageResource(R.drawable.ic_broadcast_loacation_off);
        }
        // The location row stays hidden until setAddress supplies a non-empty address.
        binding.locationWrap.setVisibility(View.GONE);

        // The page opens in the preparing state, so go-live, beauty and schedule controls stay
        // hidden until the presenter reports success or failure.
        setPrepareStatus(EPrepareStatus.EPreparing);


        ApiCompatUtil.setImmersionAdapter(activity, binding.startWrap);
        binding.inputClose.setOnClickListener(v -> onCloseClick());
        binding.coverImageView.setOnClickListener(this::onViewClick);
        binding.previewWrap.setOnClickListener(this::onViewClick);
        binding.goLiveBtn.setOnClickListener(this::onViewClick);
        binding.scheduleTimeWrap.setOnClickListener(this::onViewClick);
        binding.subScheduleLiveBtn.setOnClickListener(this::onViewClick);
        binding.scheduleLiveBtn.setOnClickListener(this::onViewClick);
        binding.retryBtn.setOnClickListener(this::onViewClick);
        binding.imgBeautySetting.setOnClickListener(this::onViewClick);
        binding.scheduleBack.setOnClickListener(this::onViewClick);
        // The location row has its own handler because tapping it toggles local state and may show
        // a confirmation dialog. All other taps go through onViewClick.
        binding.locationWrap.setOnClickListener(v -> onClickLocation());
    }

    /**
     * Drops the snapshot bitmap and the image controller so the page no longer holds those images.
     */
    @Override
    public void clear()
    {
        binding.cacheViewImage.setImageBitmap(null);
        binding.coverImageView.setController(null);
    }

    @Override
    public View getRoot()
    {
        return root;
    }

    /**
     * Returns "" when the input has no text object. Otherwise the raw text is returned untrimmed.
     */
    @Override
    public String getTitle()
    {
        return binding.titleInput.getText() != null ? binding.titleInput.getText().toString() : "";
    }

    /**
     * Returns the highlighted chip's text with one leading "#" removed. For example, "#music"
     * becomes "music", while "music" is returned as is.
     */
    @Override
    public String getUserTag()
    {
        if (selectTagView != null)
        {
            String text = ((TextView) selectTagView.findViewById(R.id.text)).getText().toString();
            if (!Util.isNullOrEmpty(text) && text.startsWith("#"))
            {
                return text.substring(1);
            }
            return text;
        }
        return "";
    }

    /**
     * For any stage other than ESchedule, a set callback gets onBackClicked instead of the go-live
     * UI. isForce only matters when no callback is set.
     */
    @Override
    public void setCurrentStage(StartPageContract.ECurrentStage currentStage, boolean isForce)
    {
        if (currentStage.equals(StartPageContract.ECurrentStage.ESchedule))
        {
//          show schedule UI
            setScheduleStageUI();
        }
        else
        {
            if (callback != null)
            {
                callback.onBackClicked();
            }
            else
            {
//            show goLive UI
                setGoLiveStageUI(isForce);
            }
        }

    }

    @Override
    public void setGoLiveBtnState(Boolean isEnable)
    {

    }

    @Override
    public void setScheduleTime(long endTime)
    {
        // The schedule time is formatted by TimeUtil and placed into the start_time_s string
        // resource.
        binding.scheduleTime.setText(String.format(Util.getText(R.string.start_time_s, TimeUtil.getScheduleTime(endTime))));
    }

    @Override
    public void setSelectedTag(String tag)
    {

    }

    /**
     * View changes must happen on the main thread. Off the main thread, the same change is posted
     * to root so it runs there later.
     */
    @Override
    public void setUploadStatus(boolean isUpload)
    {
        if (Util.isMainThread())
        {
            if (isUpload)
            {
                binding.uploadAvatarLoading.setVisibility(View.VISIBLE);

            }
            else
            {
                binding.uploadAvatarLoading.setVisibility(View.GONE);
            }
        }
        else
        {
            root.post(() -> {
                if (isUpload)
                {
                    binding.uploadAvatarLoading.setVisibility(View.VISIBLE);

                }
                else
                {
                    binding.uploadAvatarLoading.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void setCoverPhoto(String coverUrl)
    {
        // The URL is first passed through FetchPhotoSizeUtil with size 180, then displayed resized
        // to 100 by 100.
        FrescoProxy.displayResizeImage(binding.coverImageView, FetchPhotoSizeUtil.buildProperSize(coverUrl, 180), 100, 100, 1);
    }

    @Override
    public boolean isPrivateMode()
    {
        return false;
    }

    /**
     * A null bean is ignored, so the previous session, tags and stage all stay as they were.
     */
    @Override
    public void setState(GetBroadcastSessionBean bean)
    {
        if (bean != null)
        {
            getBroadcastSession = bean;
            // Each recommended tag is normalised to start with "#". For example, "music" becomes
            // "#music" and "#art" stays "#art", which lets them match the tag forms in setTagList.
            List<String> tagList = new ArrayList<>(25);
            for (String tag : bean.getRecommend_tags())
            {
                if (!tag.startsWith("#"))
                {
                    tag = "#" + tag;
                }
                tagList.add(tag);
            }
            setTagList(tagList);
            // Moves to the go-live stage without animation. If a callback is set, this reaches
            // callback.onBackClicked instead (see setCurrentStage).
            setCurrentStage(StartPageContract.ECurrentStage.EGoLive, false);
            // The session's previous cover replaces the default only when the page was not opened
            // from an upcoming item.
            if (!Util.isNullOrEmpty(bean.getPre_cover_url()) && !isFromUpcoming)
            {
                setCoverPhoto(bean.getPre_cover_url());
            }
        }
    }

    /**
     * Chooses a default tag, then inflates one chip per list entry into tagListWrap. An empty or
     * null list leaves the tag area hidden.
     */
    @Override
    public void setTagList(List<String> tagList)
    {
        if (tagList != null && tagList.size() != 0)
        {
            // Default priority runs from lowest to highest: the first list entry, then the
            // session's previous tag, then the upcoming item's tags.
            String tag = tagList.get(0);

            if (getBroadcastSession != null && !Util.isNullOrEmpty(getBroadcastSession.getPre_tag()))
            {
                tag = getBroadcastSession.getPre_tag();
            }

            if (isFromUpcoming && upcomingBean != null)
            {
                tag = upcomingBean.getTags();
            }

            // A tag without "#" gets the prefix and is kept only if the list contains it. For
            // example, "art" becomes "#art", and if "#art" is absent the first entry is used. A
            // tag that already starts with "#" skips this check.
            if (!Util.isNullOrEmpty(tag) && !tag.startsWith("#"))
            {
                tag = "#" + tag;
                if (Util.isNullOrEmpty(tag) || !tagList.contains(tag))
                {
                    tag = tagList.get(0);
                }
            }

            binding.tagTitle.setVisibility(View.VISIBLE);

            LayoutInflater inflater = LayoutInflater.from(activity);
            for(String t : tagList)
            {
                View itemTagView = inflater.inflate(R.layout.item_tag, null);
                ((TextView) itemTagView.findViewById(R.id.text)).setText(t);
                // Tapping a chip restores the previous chip to white text on the normal
                // background, then highlights this one. Only one chip is highlighted at a time.
                itemTagView.setOnClickListener(v ->
                {

                    if (selectTagView != null)
                    {
                        TextView textView = selectTagView.findViewById(R.id.text);
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setBackgroundResource(R.drawable.tag_bg);
                    }
                    selectTagView = itemTagView;
                    TextView textView = selectTagView.findViewById(R.id.text);
                    textView.setTextColor(Color.parseColor("#71717b"));
                    textView.setBackgroundResource(R.drawable.tag_bg_select);
                });
                // Marks the chip equal to the chosen default as selected when it is added, so
                // getUserTag works without a tap.
                if (!Util.isNullOrEmpty(tag) && tag.equals(t))
                {
                    //default select
                    selectTagView = itemTagView;
                    TextView textView = selectTagView.findViewById(R.id.text);
                    textView.setTextColor(Color.parseColor("#71717b"));
                    textView.setBackgroundResource(R.drawable.tag_bg_select);
                }
                binding.tagListWrap.addView(itemTagView);
            }

            binding.tagListWrap.invalidate();
        }
    }

    /**
     * EPreparing and EPrepareFail hide every action button, and only fail shows retry. Success
     * shows go-live, beauty and, when the session allows it, the sub-schedule entry.
     * scheduleTimeWrap is left unchanged on success.
     */
    @Override
    public void setPrepareStatus(EPrepareStatus status)
    {
        switch (status)
        {
            case EPreparing:
                binding.retryBtn.setVisibility(View.GONE);
                binding.preparingText.setVisibility(View.VISIBLE);
                binding.goLiveBtn.setVisibility(View.GONE);
                if (isFaceppAvailable)
                {
                    binding.imgBeautySetting.setVisibility(View.GONE);
                    showNewsIcon(false);
                }
                binding.subScheduleLiveBtn.setVisibility(View.GONE);
                binding.scheduleLiveBtn.setVisibility(View.GONE);
                binding.scheduleTimeWrap.setVisibility(View.GONE);

                break;
            case EPrepareSuccess:
                binding.retryBtn.setVisibility(View.GONE);
                binding.preparingText.setVisibility(View.GONE);
                binding.goLiveBtn.setVisibility(View.VISIBLE);
                if (isFaceppAvailable)
                {
                    binding.imgBeautySetting.setVisibility(View.VISIBLE);
                    showNewsIcon(true);
                }
                if (getBroadcastSession != null && getBroadcastSession.isAllow_schedule() && !isFromUpcoming)
                {
                    binding.subScheduleLiveBtn.setVisibility(View.VISIBLE);
                }
                binding.scheduleLiveBtn.setVisibility(View.GONE);
                break;
            case EPrepareFail:
                binding.retryBtn.setVisibility(View.VISIBLE);
                binding.preparingText.setVisibility(View.GONE);
                binding.goLiveBtn.setVisibility(View.GONE);
                if (isFaceppAvailable)
                {
                    binding.imgBeautySetting.setVisibility(View.GONE);
                    showNewsIcon(false);
                }
                binding.scheduleTimeWrap.setVisibility(View.GONE);
                binding.subScheduleLiveBtn.setVisibility(View.GONE);
                binding.scheduleLiveBtn.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Hands closing to the presenter when there is one. With no presenter, the activity is
     * finished directly.
     */
    public void onCloseClick()
    {
        if (presenter != null)
        {
            presenter.onClose();
        }
        else
        {
            activity.finish();
        }
    }

    /**
     * This handler is delivered on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSwitchBeauty(EBGoLive.SwitchBeautyEvent event)
    {
        setBeautyState(event.on);
    }

    /**
     * Every tap here is ignored while presenter is null, including the preview tap that only
     * dismisses the keyboard.
     */
    public void onViewClick(View v)
    {
        if (presenter != null)
        {
            int id = v.getId();
            if (id == R.id.cover_image_view)
            {
                // Taps on the cover are ignored while the upload spinner is visible, so a second
                // upload cannot start during the first.
                if (binding.uploadAvatarLoading.getVisibility() != View.VISIBLE)
                {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14038));
                    presenter.onTapUploadAvatar();
                }
            }
            else if (id == R.id.sub_schedule_live_btn)
            {
                presenter.onSubTapScheduleLiveBtn();
            }
            else if (id == R.id.img_beauty_setting)
            {
                presenter.onBeautySetting();
            }
            else if (id == R.id.schedule_back)
            {
                // As in setCurrentStage, a set callback takes over back navigation from the
                // presenter.
                if (callback != null)
                {
                    callback.onBackClicked();
                }
                else
                {
                    presenter.onTapScheduleLiveBackBtn();
                }
            }
            else if (id == R.id.schedule_live_btn)
            {
                presenter.onTapScheduleLiveBtn();
            }
            else if (id == R.id.schedule_time_wrap)
            {
                presenter.onTapScheduleTime();
            }
            else if (id == R.id.retry_btn)
            {
                presenter.onTapRetry();
            }
            else if (id == R.id.go_live_btn)
            {
                // The session id is sent only when the session and a non-empty id exist. Otherwise
                // an empty string is logged.
                String sessionId = "";
                if (getBroadcastSession != null && getBroadcastSession.getSession() != null && !Util.isNullOrEmpty(getBroadcastSession.getSession().getId()))
                {
                    sessionId = getBroadcastSession.getSession().getId();
                }

                // The log object carries the session id, the beauty flag (1 when the stored
                // preference is on, with on as the default) and the type "zego". It is logged
                // before the presenter starts going live.
                StatisticsFactory.getLoginStatIns().addLogObject(
                        new LogObject(35)
                                .putParam("sid", sessionId)
                                .putParam("flag", SharePrefsManager.with(CoreApp.getInst(), "SP_BEAUTY_SETTING").defaultBool(true).getBool("KEY_BEAUTY_SETTING_STATE") ? 1 : 0)
                                .putParam("type", "zego")
                );

                presenter.onTapGoLiveBtn();
            }
            else if (id == R.id.preview_wrap)
            {
                binding.titleInput.clearFocus();
                Util.hideSoftKeyboard(activity);
            }
        }
    }

    /**
     * Turning location off needs confirmation in a dialog, and cancelling leaves it on. Turning it
     * back on happens at once, without a dialog.
     */
    public void onClickLocation()
    {
        if (isLocationOpen)
        {
            CommonDialogManager.showAlert(new CommonDialogParam.Builder()
                    .content(Util.getText(R.string.close_location_desc))
                    .buttonOk(Util.getText(R.string.disable))
                    .buttonCancel(Util.getText(R.string.cancel))
                    .context(activity)
                    .onCancelListener((dialog, which) -> {
                    })
                    .onOkListener((dialog, which) -> {
                        isLocationOpen = !isLocationOpen;
                        updateLocation();
                    }));
        }
        else
        {
            isLocationOpen = !isLocationOpen;
            updateLocation();
        }
    }

    @Override
    public boolean isLocationOpen()
    {
        return isLocationOpen;
    }

    /**
     * Empty or null addresses are ignored, so a known address is never cleared by them. The view
     * work is always posted to root, so bindView must have run before this is called.
     */
    @Override
    public void setAddress(String address)
    {
        if (Util.isNullOrEmpty(address))
        {
            return;
        }
        this.address = address;
        this.root.post(() -> {
            binding.location.setText(address);
            binding.locationWrap.setVisibility(View.VISIBLE);
            updateLocation();
        });
    }

    @Override
    public void showDisableLocation()
    {
    }

    @Override
    public void showOrHidBaseGoLiveInfo(boolean visible)
    {

    }

    /**
     * Once set, the callback replaces the go-live transition and the schedule back handling (see
     * setCurrentStage and onViewClick).
     */
    public void setCallback(StartPageViewCallback callback)
    {
        this.callback = callback;
    }
}
