/*
 * Runs the host's pre-broadcast screen, where the cover, tag, location, camera, beauty, prop and
 * private-room options are set before going live. User taps go to a presenter (set by
 * setPresenter), and the presenter calls back through the StartPageContract.View methods to supply
 * the session, the prepare status, the stage, the cover and the address. Stage changes swap a
 * child fragment into choose_tag_area and hide goLiveRoot; a stage requested before the view
 * exists is held in pendingStage and applied in onViewCreated. EventBus registration is tied to
 * the view's lifetime, and the sticker tip needs flags set by several separate callbacks.
 */
package fentario.mchatcore.ui.activity.video.host.startPage;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jakewharton.rxbinding4.view.RxView;
import com.zego.livedemo5.MozatVideoCapture.FaceppUtils;

import io.branch.referral.util.BranchEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBStickerChangedEvent;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.location.LoopsAddressClient;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.GetBroadcastSessionBean;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.net.retrofit.entities.UserSticker;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.activity.privatemessage.ArrowTipsUtils;
import fentario.mchatcore.ui.activity.video.common.logic.CameraSettings;
import fentario.mchatcore.ui.activity.video.host.privateroom.PrivateRoomAccessActivity;
import fentario.mchatcore.ui.activity.video.host.privateroom.PrivateRoomManager;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.CommonDialogParam;
import fentario.mchatcore.ui.dialog.beauty.StickerManager;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.LiveTypeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.FragmentGoLiveBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoLiveFragment extends BaseFragment implements StartPageContract.View {

	/**
	 * Receives every user action; the callback lambda, onClick and setBeautyState all call into
	 * it.
	 */
	private StartPageContract.Presenter presenter;
	/**
	 * Must be set through setLiveType before onCreateView, which reads it to choose the visible
	 * controls; it also picks the prepare-state layout and the live_type analytics value.
	 */
	private int liveType;
	/**
	 * Logged as channel_id when going live, and saved as the selected game for game live types.
	 */
	private int gameId;
	/**
	 * Written by setSelectedTag, returned by getUserTag, logged as the tag, and handed to
	 * ChooseTagFragment as the last input.
	 */
	private String choosedTag;
	/**
	 * Latest non-null session from setState; it supplies the sid, the pre-cover URL, the
	 * background resource and the recommended tags.
	 */
	private GetBroadcastSessionBean getBroadcastSession;
	/**
	 * Cached by setAddress so that updateLocation can restore the text when location is switched
	 * back on.
	 */
	private String address;
	private boolean isFromUpcoming = false;
	/**
	 * Toggled by onClickLocation; switching it off needs confirmation in a dialog.
	 */
	private boolean isLocationOpen = true;
	/**
	 * Set by uploadCoverPhotoSucceed; once true, the logged photo flag is 1 even when the session
	 * has no pre-cover.
	 */
	private boolean uploadPhotoSucceed = false;
	private FragmentGoLiveBinding binding;

	/**
	 * Read once in onCreateView; it gates both the sticker red dot and the sticker tip.
	 */
	private boolean isFaceppAvailable;
	/**
	 * Set only on EPrepareSuccess; showStickerTips needs it and receiveStickerChangedEvent
	 * together.
	 */
	private boolean initViewSucceed = false;
	private boolean receiveStickerChangedEvent = false;
	/**
	 * Set first in onDestroyView, so a tip task already queued on the main thread returns before
	 * it touches binding.
	 */
	private boolean isViewDestroyed = false;
	/**
	 * Handle for the five-second auto-dismiss, cancelled when the tip is closed early.
	 */
	private Disposable stickerDisposable = null;
	private ArrowTipsUtils arrowTipsUtils;
	private ArrayList<GameInfosBean> gameSelectListData = new ArrayList<>();
	/**
	 * When set, its cover and tags prefill the screen in onActivityCreated, it stops the session
	 * pre-cover from replacing that cover, and enterScheduleLive needs it.
	 */
	private UpcomingBean upcomingBean;
	// A stage set before the view exists, applied once it does.
	private StartPageContract.ECurrentStage pendingStage;

	/**
	 * Hides the tip popup and cancels its pending auto-dismiss. Both handles are nulled, so repeat
	 * calls do nothing and showStickerTips' arrowTipsUtils == null check can pass again.
	 */
	private void closeStickerTips(){
		if (arrowTipsUtils != null){
			MoLog.d("GoLiveFragment","dismisse pop windows.");
			arrowTipsUtils.hideTips();
			arrowTipsUtils = null;
		}

		if (stickerDisposable != null){
			stickerDisposable.dispose();
			stickerDisposable = null;
		}
	}

	/**
	 * Logs the go-live analytics record and a Branch event. sid is empty when no session exists,
	 * and hasCover is 0 or 1.
	 */
	private void di4GoLive(String sid, int hasCover, String itemId) {
		FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.GO_LIVE, null);
		String tag = GoLiveFragment.this.choosedTag;

		String stickerName = null;
		UserSticker sticker = StickerManager.getInstance().getSelectedSticker();
		if (sticker != null){
			stickerName = sticker.getName();
		}

		// live_type maps ladies types to 3 and game types to 2, and logs any other type as its raw
		// value. The flag param is the beauty setting, which defaults to on (1); network is 2 on
		// Wi-Fi, otherwise 1.
		StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(35).putParam("sid", sid).putParam("channel_id", gameId).putParam("type", "zego").putParam("photo", hasCover)
				.putParam("tag", tag).putParam("item_id", itemId)
				.putParam("flag", SharePrefsManager.with(getContext(), "SP_BEAUTY_SETTING").defaultBool(true).getBool("KEY_BEAUTY_SETTING_STATE") ? 1 : 0)
				.putParam("title", getTitle())
				.putParam("sticker", stickerName)
				.putParam("camera", CameraSettings.getInstance().isEnable() ? 1 : 0)
				.putParam("live_type", LiveTypeUtil.isLadiesLiveType(liveType) ? 3 : LiveTypeUtil.isGameLiveType(liveType) ? 2 : liveType)
				.putParam("network", NetworkStateManager.getIsWifiConnect() ? 2 : 1)); //network: 1-Data 2-Wi-Fi;
		// Without a located address, location falls back to the default locale's display name, and
		// latitude and longitude to 0.0.
		new BranchEvent("branch_bdc_start")
				.addCustomDataProperty("host_id", Configs.GetUserId() + "")
				.addCustomDataProperty("sid", sid)
				.addCustomDataProperty("tags", tag)
				.addCustomDataProperty("location", LoopsAddressClient.getInstance().hasLocatedAddress() ? LoopsAddressClient.getInstance().getMyAdderss().getCountryName() : Locale.getDefault().getDisplayName())
				.addCustomDataProperty("latitude", (LoopsAddressClient.getInstance().hasLocatedAddress() ? LoopsAddressClient.getInstance().getMyAdderss().getLatitude() : 0.0d) + "")
				.addCustomDataProperty("longitude", (LoopsAddressClient.getInstance().hasLocatedAddress() ? LoopsAddressClient.getInstance().getMyAdderss().getLongitude() : 0.0d) + "")
				.addCustomDataProperty("live_type", "" + (LiveTypeUtil.isVideoLiveType(liveType) ? 0 : 1))
				.setCustomerEventAlias("branch_bdc_exit")
				.logEvent(getActivity());
		// The first-broadcast key is per user id and defaults to true, so a user's first go-live
		// logs FIRST_GO_LIVE once and then stores false.
		boolean isFirstBroadcast = SharePrefsManager.with(getContext()).defaultBool(true).getBool("KEY_FIRST_GO_LIVE" + Configs.GetUserId());
		if (isFirstBroadcast) {
			FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.FIRST_GO_LIVE, null);
			SharePrefsManager.with(getContext()).setBool("KEY_FIRST_GO_LIVE" + Configs.GetUserId(), false);
		}
	}

	/**
	 * Does nothing until setState has supplied a session, because the tag list comes from it.
	 */
	private void enterChooseTag() {
		if (getBroadcastSession == null) {
			return;
		}

		binding.goLiveRoot.setVisibility(View.GONE);
		FragmentManager fm = getChildFragmentManager();
		ChooseTagFragment f = new ChooseTagFragment();
		f.setLiveType(liveType);
		f.setPresenter(presenter);
		f.setLastInputTag(choosedTag);
		f.setTagList(getBroadcastSession.getRecommend_tags_analyse());
		// Registered under the tag "CHOOSE_TAG" so that hideChooseTagFragment can find it;
		// commitNowAllowingStateLoss runs the swap synchronously and does not throw after state is
		// saved.
		fm.beginTransaction().setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out).replace(R.id.choose_tag_area, f, "CHOOSE_TAG").commitNowAllowingStateLoss();
	}

	@Override
	public void setPresenter(StartPageContract.Presenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Needs upcomingBean, though only the session and callback are passed in. It uses the same
	 * container and tag as the choose-tag screen, so either one replaces the other and
	 * hideChooseTagFragment removes whichever is showing.
	 */
	private void enterScheduleLive() {
		if (upcomingBean == null) {
			return;
		}

		binding.goLiveRoot.setVisibility(View.GONE);
		FragmentManager fm = getChildFragmentManager();
		ScheduleLiveFragment f = new ScheduleLiveFragment();
		f.initData(presenter, getBroadcastSession, callback);
		fm.beginTransaction().setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out).replace(R.id.choose_tag_area, f, "CHOOSE_TAG").commitNowAllowingStateLoss();
	}

	/**
	 * Closes any sticker tip, logs the start, remembers the game for game types and then hands
	 * control to the presenter. With no session id, the logs get an empty sid and item id.
	 */
	private void goLiveNow() {
		closeStickerTips();
		String sid = "";
		int hasPreCover = 0;
		String backgroundRes = "";
		if (getBroadcastSession != null && getBroadcastSession.getSession() != null
				&& !Util.isNullOrEmpty(getBroadcastSession.getSession().getId())) {
			sid = getBroadcastSession.getSession().getId();
			// A cover counts when the session has a non-empty pre-cover URL; a successful upload
			// overrides this to 1 in the call below.
			hasPreCover = !TextUtils.isEmpty(getBroadcastSession.getPre_cover_url()) ? 1 : 0;
			backgroundRes = getBroadcastSession.getBackgroundRes();
		}
		di4GoLive(sid, uploadPhotoSucceed ? 1 : hasPreCover, backgroundRes);
		if (LiveTypeUtil.isGameLiveType(liveType)) {
			SharedPreferencesFactory.setSelectGoLiveGame(getContext(), gameId);
		}
		presenter.onTapGoLiveBtn();
	}

	/**
	 * The isAdded check stops getChildFragmentManager from being called while detached; goLiveRoot
	 * is shown again even when no child fragment was found.
	 */
	private void hideChooseTagFragment() {
		if (!isAdded()) {
			return;
		}

		FragmentManager fm = getChildFragmentManager();
		Fragment f = fm.findFragmentByTag("CHOOSE_TAG");
		if (f != null) {
			fm.beginTransaction().setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out).remove(f).commitNowAllowingStateLoss();
		}
		binding.goLiveRoot.setVisibility(View.VISIBLE);
	}

	/**
	 * Passed to ScheduleLiveFragment. When invoked, it first makes this fragment the presenter's
	 * viewer again and then reports the back tap.
	 */
	StartPageViewCallback callback = () -> {
		presenter.updateViewer(GoLiveFragment.this);
		presenter.onTapScheduleLiveBackBtn();
	};

	@Override
	public void clear() {

	}

	@Override
	public View getRoot() {
		return binding.rootView;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String getUserTag() {
		return choosedTag;
	}


	/**
	 * Hides the whole root. Game live types start hidden this way in onCreateView and are shown
	 * again on EPrepareFail.
	 */
	@Override
	public void hide() {
		if (binding != null && binding.rootView != null) {
			binding.rootView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only refreshes the new-sticker red dot for video live types with a presenter set; the dot
	 * shows when Face++ is available and the presenter reports news.
	 */
	private void setBeautyState(boolean on) {
		if (binding.imgBeautySetting != null && presenter != null && LiveTypeUtil.isVideoLiveType(liveType)) {

			boolean isNewStickerRedTipsShow = presenter.showNews();
			binding.newsIcon.setVisibility(isFaceppAvailable && isNewStickerRedTipsShow ? View.VISIBLE: View.GONE);
		}
	}

	/**
	 * Switching the camera off also closes the sticker tip, which is anchored to the beauty icon
	 * that is hidden here. The beauty and prop icons show only when the camera is on and their
	 * profile switches allow it.
	 */
	private void setCameraUI(boolean enable) {
		if (enable) {
			binding.cameraSwitchIv.setImageResource(R.drawable.lp_live_camera_icon_64x64);
		} else {
			binding.cameraSwitchIv.setImageResource(R.drawable.lp_live_camera_close_icon_64x64);
			closeStickerTips();
		}

		binding.imgBeautySetting.setVisibility(enable && ProfileDataManager.getInstance().isBeautyFuncOn() ? View.VISIBLE : View.GONE);
		binding.imgPropSetting.setVisibility(enable && ProfileDataManager.getInstance().isBeautyPropFuncOn() ? View.VISIBLE : View.GONE);
		if(presenter != null){
			boolean isNewStickerRedTipsShow = presenter.showNews();
			binding.newsIcon.setVisibility(isFaceppAvailable && enable && isNewStickerRedTipsShow ? View.VISIBLE : View.GONE);
		}
	}

	private boolean isStickerChanged = false;
	/**
	 * Called from both EPrepareSuccess and onStickerChanged; whichever comes second finds every
	 * gate open, as long as Face++ is available, the camera is enabled and no tip is showing.
	 */
	private void showStickerTips(){
		MoLog.d("GoLiveFragment", "Data isn't not ready, isFaceppAvailable=" + isFaceppAvailable + ", " +
				"initViewSucceed=" + initViewSucceed +
				", receiveStickerChangedEvent=" + receiveStickerChangedEvent);

		if (isFaceppAvailable &&
				initViewSucceed &&
				receiveStickerChangedEvent &&
				arrowTipsUtils == null &&
				CameraSettings.getInstance().isEnable()) {
			// Runs on the main thread. It clears any earlier popup, then shows the tip if the
			// stored preference (default true) or the latest event asks for it. The tip closes
			// itself after five seconds.
			AndroidSchedulers.mainThread().scheduleDirect(() -> {
				closeStickerTips();
				if (isViewDestroyed) {
					return;
				}
				boolean isNeedShow = SharePrefsManager.with(getContext()).defaultBool(true).getBool("KEY_SHOW_NEW_STICKER_TIPS");
				MoLog.d("GoLiveFragment", "show=" + isNeedShow + (", " + isStickerChanged));
				if (isNeedShow || isStickerChanged) {
					Context activity = getContext();
					MoLog.d("GoLiveFragment", "Activity is null :" + (activity == null));
					if (activity != null) {
						arrowTipsUtils = new ArrowTipsUtils(activity, R.layout.new_sticker_layout_tips, binding.imgBeautySetting);
						arrowTipsUtils.showTips();

						stickerDisposable = AndroidSchedulers.mainThread().scheduleDirect(()-> closeStickerTips(), 5, TimeUnit.SECONDS);
					}
				}
			});
		}else {
			MoLog.d("GoLiveFragment", "Data isn't not ready");
		}
	}

	/**
	 * Flips the global camera setting. The local front holds the new enabled state, so flag 1 in
	 * the log means the camera was turned on.
	 */
	private void updateCamerUI() {
		CameraSettings cameraSettings = CameraSettings.getInstance();
		boolean front = !cameraSettings.isEnable();
		cameraSettings.enableCamera(front);
		setCameraUI(front);
		StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14340).putParam("host_id", Configs.GetUserId()).putParam("flag", front ? 1 : 0));
	}

	/**
	 * With location on, it shows the cached address, or the generic location label if none has
	 * arrived yet; with location off, the text layout is hidden and the icon is changed.
	 */
	private void updateLocation() {
		if (isLocationOpen) {
			binding.locationTextLayout.locationLayout.setVisibility(View.VISIBLE);
			binding.locationIcon.setImageResource(R.drawable.lp_live_coordinate_icon_64x64);

			binding.locationTextLayout.locationText.setVisibility(View.VISIBLE);

			if (address != null) {
				binding.locationTextLayout.locationText.setText(address);
			} else {
				binding.locationTextLayout.locationText.setText(R.string.location);
			}
		} else {
			binding.locationIcon.setImageResource(R.drawable.lp_live_coordinate_close_icon_64x64);
			binding.locationTextLayout.locationLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isLocationOpen() {
		return isLocationOpen;
	}

	@Override
	public boolean isPrivateMode() {
		// Returns false when there is no view.
		if (binding == null) {
			return false;
		}
		return binding.switchBtnPrivate != null ? binding.switchBtnPrivate.isChecked() : false;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// With both location permissions granted, the area stays hidden until setAddress makes it
		// visible. Otherwise showDisableLocation hides it and moves the camera icon.
		List<String> deniedPermissions = PermissionRequestUtil.filterNeedAuthorizePermission(getActivity(),
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		if (deniedPermissions.size() == 0) {
			binding.locationIcon.setImageResource(R.drawable.lp_live_coordinate_icon_64x64);
			binding.locationArea.setVisibility(View.GONE);
		} else {
			binding.locationIcon.setImageResource(R.drawable.lp_live_coordinate_close_icon_64x64);
			showDisableLocation();//User deny getting latitude and longitude information
		}

		// The screen starts in the preparing layout; the presenter later moves it to success or
		// failure.
		setPrepareStatus(EPrepareStatus.EPreparing);
		// After one second on the main thread, a video live whose camera is disabled globally gets
		// its icons and the presenter's camera brought into line. This is skipped if the activity
		// is gone or finishing.
		Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {

			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}

			if (!CameraSettings.getInstance().isEnable() && presenter != null && LiveTypeUtil.isVideoLiveType(liveType)) {
				setCameraUI(false);
				presenter.switchCamera();
			}
		});

		// An upcoming broadcast prefills the cover and the tag. setSelectedTag needs the view,
		// which exists by now.
		if(upcomingBean != null){
			setCoverPhoto(upcomingBean.getCoverUrl());
			setSelectedTag(upcomingBean.getTags());
		}

		// throttleFirst lets only the first close tap in any two-second window reach the
		// presenter.
		RxView.clicks(binding.ivClose).throttleFirst(2, TimeUnit.SECONDS).subscribe(aLong -> {
			if (presenter != null) {
				presenter.onClose();
			}
		});

		binding.rlChooseTagArea.setOnClickListener(this::onClick);
		binding.ivCover.setOnClickListener(this::onClick);
		binding.goLiveBtn.setOnClickListener(this::onClick);
		binding.rootView.setOnClickListener(this::onClick);
		binding.retryBtn.setOnClickListener(this::onClick);
		binding.imgBeautySetting.setOnClickListener(this::onClick);
		binding.imgPropSetting.setOnClickListener(this::onClick);
		binding.subScheduleLiveBtn.setOnClickListener(this::onClick);
		binding.cameraSwitchIv.setOnClickListener(this::onClick);
		binding.imgPrivateRoomRules.setOnClickListener(this::onClick);

		binding.locationArea.setOnClickListener(this::onClick);
	}

	/**
	 * Dispatches taps by view id. Most branches also log a statistics record or close the sticker
	 * tip before calling the presenter.
	 */
	void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_choose_tag_area) {
			closeStickerTips();
			StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14284));
			if (presenter != null) {
				presenter.onTabChooseTag();
			}
		} else if (id == R.id.iv_cover) {
			StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14038));
			if (presenter != null) {
				presenter.onTapUploadAvatar();
			}
		} else if (id == R.id.go_live_btn) {
			// Disabled at once so repeated taps cannot start going live twice. It is
			// re-enabled on the no-network path and when the data-usage dialog is declined;
			// setGoLiveBtnState(true), called for example by setCoverPhoto, also turns it back on.
			v.setEnabled(false);

			if (!NetworkStateManager.isConnected()) {
				CoreApp.showNote(Util.getText(R.string.no_internet_hint));
				v.setEnabled(true);
			} else if (!NetworkStateManager.getIsWifiConnect()) {
				// On mobile data the user must confirm before going live; declining only
				// re-enables the button.
				CommonDialogManager.showAlert(getContext(), Util.getText(R.string.wifi_change_to_data_tips), (dialog, which) -> {
					goLiveNow();
				}, (dialog, which) -> {
					v.setEnabled(true);
				}, Util.getText(R.string.yes), Util.getText(R.string.no));
			} else {
				goLiveNow();
			}

		} else if (id == R.id.sub_schedule_live_btn) {
			presenter.onSubTapScheduleLiveBtn();
		}else if(id ==R.id.root_view){

		} else if (id == R.id.retry_btn) {
			presenter.onTapRetry();
		} else if (id == R.id.img_beauty_setting) {
			// isFastDoubleClick filters out rapid repeat taps. Opening beauty settings clears the
			// new-sticker-tips preference, so later tips show only when a sticker change is
			// reported.
			if (!Util.isFastDoubleClick()
					&& LiveTypeUtil.isVideoLiveType(liveType)) {
				closeStickerTips();
				boolean isNeedShow = SharePrefsManager.with(getContext()).defaultBool(true).getBool("KEY_SHOW_NEW_STICKER_TIPS");
				if(isNeedShow){
					SharePrefsManager.with(getContext()).setBool("KEY_SHOW_NEW_STICKER_TIPS", false);
				}
				presenter.onBeautySetting();
			}
		} else if (id == R.id.img_prop_setting) {
			if (!Util.isFastDoubleClick()) {
				// When the user's beauty function is off, a note is shown and a type 2 record is
				// logged instead of opening props.
				if (!UserManager.getInstance().getUser().isShowBeautyFunc()) {
					CoreApp.showNote(ProfileDataManager.getInstance().getBeautyFuncTips());
					StatisticsFactory.getLoginStatIns()
							.addLogObject(new LogObject(14636)
									.putParam("host_id", Configs.GetUserId())
									.putParam("type", 2));
					return;
				}
				presenter.onPropSetting();
			}
		} else if (id == R.id.camera_switch_iv) {
			// The UI and the global setting are flipped before the presenter switches the camera.
			if (presenter != null) {
				updateCamerUI();
				presenter.switchCamera();
			}
		}else if(id == R.id.img_private_room_rules){
			PrivateRoomAccessActivity.startPrivateRoomAccessActivity(getContext());
		} else if (id == R.id.location_area) {
			onClickLocation();
		}
	}

	/**
	 * Switching location off needs confirmation, while switching it on is immediate; both paths
	 * flip the flag and then refresh the views.
	 */
	public void onClickLocation() {
		if (isLocationOpen) {
			CommonDialogManager.showAlert(new CommonDialogParam.Builder()
					.content(Util.getText(R.string.close_location_desc))
					.buttonOk(Util.getText(R.string.disable))
					.buttonCancel(Util.getText(R.string.cancel))
					.context(getContext())
					.onCancelListener((dialog, which) -> {
					})
					.onOkListener((dialog, which) -> {
						isLocationOpen = !isLocationOpen;
						updateLocation();
					}));
		} else {
			isLocationOpen = !isLocationOpen;
			updateLocation();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onClose(EBGoLive.OnClosePage event){
		MoLog.d("GoLiveFragment", "onClose-->event");
		isViewDestroyed = false;

		closeStickerTips();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without attaching, as the fragment requires. Bus registration here is paired
		// with unregistration in onDestroyView, and the handlers run on the main thread.
		binding = FragmentGoLiveBinding.inflate(inflater, container, false);
		EventBus.getDefault().register(this);

		isFaceppAvailable = FaceppUtils.isFaceppAvailable();

		if (LiveTypeUtil.isVideoLiveType(liveType)) {
			binding.imgBeautySetting.setVisibility(ProfileDataManager.getInstance().isBeautyFuncOn() ? View.VISIBLE : View.GONE);
			binding.imgPropSetting.setVisibility(ProfileDataManager.getInstance().isBeautyPropFuncOn() ? View.VISIBLE : View.GONE);
			binding.cameraSwitchIv.setVisibility(View.VISIBLE);
			// The beauty setting defaults to on when it has never been stored.
			boolean isBeautySettingState = SharePrefsManager.with(CoreApp.getInst(), "SP_BEAUTY_SETTING").defaultBool(true).getBool("KEY_BEAUTY_SETTING_STATE");
			setBeautyState(isBeautySettingState);
		} else {
			binding.imgBeautySetting.setVisibility(View.GONE);
			binding.cameraSwitchIv.setVisibility(View.GONE);
			binding.imgPropSetting.setVisibility(View.GONE);
		}

		// Game live types start hidden; setPrepareStatus(EPrepareFail) shows them so the retry
		// button can be reached.
		if (LiveTypeUtil.isGameLiveType(liveType)) {
			hide();
		} else {
			show();
		}

		initPrivateState();
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Applies a stage that setCurrentStage stored while there was no view, then clears it so
		// it is not applied twice.
		if (pendingStage != null) {
			setCurrentStage(pendingStage, false);
			pendingStage = null;
		}
	}

	@Override
	public void onDestroyView() {
		// The order matters: the flag first stops queued tip tasks, then the popup and timer are
		// cleared, the bus is left, and binding is nulled last, so later calls hit the binding ==
		// null guards.
		isViewDestroyed = true;
		MoLog.d("GoLiveFragment", "onDestroyView");
		closeStickerTips();
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
		binding = null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventSwitchBeauty(EBGoLive.SwitchBeautyEvent event) {
		setBeautyState(event.on);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onStickerChanged(EBStickerChangedEvent event){
		MoLog.d("GoLiveFragment", "onStickerChanged-->event");
		// Stores whether the sticker really changed, opens the event gate and tries to show the
		// tip.
		isStickerChanged = event.isStickerChanged();
		receiveStickerChangedEvent = true;
		showStickerTips();
	}

	@Override
	public void setAddress(String address) {
		// Empty addresses and calls made without a view are ignored.
		if (Util.isNullOrEmpty(address) || binding == null) {
			return;
		}
		this.address = address;
		// The posted block checks binding again because the view may be destroyed before it runs;
		// it makes the area visible and reapplies the on/off state.
		binding.rootView.post(() -> {
			if (binding != null) {
				binding.locationTextLayout.locationText.setText(address);
				binding.locationArea.setVisibility(View.VISIBLE);
				updateLocation();
			}
		});
		binding.locationTextLayout.locationText.setText(address);
	}

	@Override
	public void setCoverPhoto(String absolutePath) {
		if (binding == null) {
			return;
		}

		// The source is sized with buildProperSize(..., 180) and shown at 100 by 100. Setting a
		// cover also re-enables the go-live button.
		FrescoProxy.displayResizeImage(binding.ivCover, FetchPhotoSizeUtil.buildProperSize(absolutePath, 180), 100, 100, 1);
		setGoLiveBtnState(true);
	}

	@Override
	public void setCurrentStage(StartPageContract.ECurrentStage stage, boolean animIfElementExist) {
		// With no view yet, only the latest stage is kept. EGoLive removes any child screen,
		// ESchedule and EChooseTag swap one in, and any other value does nothing.
		if (getView() == null) {
			pendingStage = stage;
		} else if (stage == StartPageContract.ECurrentStage.EGoLive) {
			hideChooseTagFragment();
		} else if (stage == StartPageContract.ECurrentStage.ESchedule) {
			enterScheduleLive();
		} else if (stage == StartPageContract.ECurrentStage.EChooseTag) {
			enterChooseTag();
		}
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	@Override
	public void setGoLiveBtnState(Boolean enabled) {
		if (binding == null) {
			return;
		}
		binding.goLiveBtn.setEnabled(enabled);
	}

	public void setLiveType(int liveType) {
		this.liveType = liveType;
	}

	@Override
	public void setPrepareStatus(EPrepareStatus status) {
		if (binding == null) {
			return;
		}
		switch (status) {
			case EPrepareFail:
				// Game live types were hidden at creation, so failure shows the root to expose
				// retry.
				if (LiveTypeUtil.isGameLiveType(liveType)) {
					show();
				}

				binding.retryBtn.setVisibility(View.VISIBLE);
				binding.goLiveBtn.setVisibility(View.INVISIBLE);
				binding.imgBeautySetting.setVisibility(View.GONE);
				binding.imgPropSetting.setVisibility(View.GONE);
				binding.subScheduleLiveBtn.setVisibility(View.INVISIBLE);
				binding.preparingText.setVisibility(View.GONE);
				break;
			case EPreparing:
				binding.retryBtn.setVisibility(View.INVISIBLE);
				binding.goLiveBtn.setVisibility(View.INVISIBLE);
				binding.imgBeautySetting.setVisibility(View.GONE);
				binding.imgPropSetting.setVisibility(View.GONE);
				binding.subScheduleLiveBtn.setVisibility(View.INVISIBLE);
				binding.preparingText.setVisibility(View.VISIBLE);
				break;
			// Beauty and prop icons reappear only for video live types with their profile switches
			// on, and the schedule button only for game types. Success also opens the
			// initViewSucceed gate for the sticker tip.
			case EPrepareSuccess:
				binding.retryBtn.setVisibility(View.INVISIBLE);
				binding.goLiveBtn.setVisibility(View.VISIBLE);
				binding.imgBeautySetting.setVisibility(LiveTypeUtil.isVideoLiveType(liveType) && ProfileDataManager.getInstance().isBeautyFuncOn() ? View.VISIBLE : View.GONE);
				binding.imgPropSetting.setVisibility(LiveTypeUtil.isVideoLiveType(liveType) && ProfileDataManager.getInstance().isBeautyPropFuncOn() ? View.VISIBLE : View.GONE);
				binding.preparingText.setVisibility(View.GONE);
				if (LiveTypeUtil.isGameLiveType(liveType)) {
					binding.subScheduleLiveBtn.setVisibility(View.VISIBLE);
				}

				initViewSucceed = true;
				showStickerTips();
				break;
		}
	}

	@Override
	public void setScheduleTime(long scheduleTime) {

	}

	@Override
	public void setSelectedTag(String tag) {
		choosedTag = tag;
		if (!TextUtils.isEmpty(tag)) {
			binding.llChooseTagArea.setVisibility(View.GONE);
			binding.tvChoosedTag.setVisibility(View.VISIBLE);
			binding.tvChoosedTag.setText("# " + tag);
		} else {
			binding.llChooseTagArea.setVisibility(View.VISIBLE);
			binding.tvChoosedTag.setVisibility(View.GONE);
		}
	}

	@Override
	public void setState(GetBroadcastSessionBean broadcastSession) {
		if (broadcastSession == null) {
			return;
		}

		getBroadcastSession = broadcastSession;
		if (!LiveTypeUtil.isLadiesLiveType(liveType)) {
			List<String> tagList = new ArrayList<>(25);

			for (String tag : broadcastSession.getRecommend_tags()) {
				// Tags get a leading hash if missing: "music" becomes "#music", while "#fun" is
				// kept as is.
				if (!tag.startsWith("#")) {
					tag = "#" + tag;
				}
				tagList.add(tag);
			}
			setTagList(tagList);
			setCurrentStage(StartPageContract.ECurrentStage.EGoLive, false);

			//use upcoming img first
			if (!TextUtils.isEmpty(broadcastSession.getPre_cover_url()) && upcomingBean == null) {
				setCoverPhoto(broadcastSession.getPre_cover_url());
			}
		}
	}

	@Override
	public void setTagList(List<String> tagList) {
	}

	public void setUpcomingBean(UpcomingBean upcomingBean) {
		this.upcomingBean = upcomingBean;
	}

	@Override
	public void setUploadStatus(boolean showUploadReady) {
		if (binding == null) {
			return;
		}

		if (Util.isMainThread()) {
			if (showUploadReady) {
				binding.uploadAvatarLoading.setVisibility(View.VISIBLE);
			} else {
				binding.uploadAvatarLoading.setVisibility(View.GONE);
			}
		} else {
			binding.rootView.post(() -> {
				if (showUploadReady) {
					binding.uploadAvatarLoading.setVisibility(View.VISIBLE);
				} else {
					binding.uploadAvatarLoading.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public void show() {
		if (binding != null && binding.rootView != null) {
			binding.rootView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showDisableLocation() {
		binding.locationArea.setVisibility(View.GONE);
		binding.locationTextLayout.locationLayout.setVisibility(View.GONE);

		ConstraintLayout.LayoutParams cameraSwitchLayoutParams = (ConstraintLayout.LayoutParams) binding.cameraSwitchIv.getLayoutParams();
		cameraSwitchLayoutParams.setMarginStart(Util.getPxFromDp(15));
		binding.cameraSwitchIv.setLayoutParams(cameraSwitchLayoutParams);
	}

	@Override
	public void showOrHidBaseGoLiveInfo(boolean show) {
		// INVISIBLE, not GONE, so the hidden block keeps its space in the layout.
		binding.goLiveRoot.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void uploadCoverPhotoSucceed() {
		uploadPhotoSucceed = true;
	}


	/**
	 * Sets up the private-room switch and hint. Turning the switch on without access logs the tap,
	 * opens the access screen and sets the switch back off. Tapping the hint hides it and stores
	 * that choice, and the stored choice decides its visibility on later creations.
	 */
	private void initPrivateState() {
		binding.tvPrivateMode.setOnClickListener(v -> {

		});
		binding.switchBtnPrivate.setOnCheckedChangeListener((compoundButton, isChecked) -> {
			// Calling setChecked(false) below fires this listener again with isChecked false while
			// access is still missing. That early return keeps the second call from logging the
			// event again.
			if (!isChecked && !PrivateRoomManager.getsInstance().isAccessable()) {
				return;
			}
			StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14484).putParam("user_id", Configs.GetUserId()));
			if (isChecked && !PrivateRoomManager.getsInstance().isAccessable()) {
				PrivateRoomAccessActivity.startPrivateRoomAccessActivity(getContext());
				binding.switchBtnPrivate.setChecked(false);
			}
		});
		binding.tvHint.setVisibility(PrivateRoomManager.getsInstance().isNeedHidePrivateHint()?View.GONE:View.VISIBLE);
		binding.tvHint.setOnClickListener(v->{
			binding.tvHint.setVisibility(View.GONE);
			PrivateRoomManager.getsInstance().setNeedHidePrivateHint();
		});

	}

}
