/*
 * Builds a bottom sheet of share targets, or a right-hand panel in landscape, for a live session,
 * a replay, an upcoming event or a game QR share. It then sends the chosen target to Facebook,
 * Twitter, WhatsApp, Instagram, Snapchat, SMS, the system chooser, the clipboard or an in-app fan
 * broadcast. The static share(...) factories build title, description, full text and link from the
 * remote broadcast-channel templates. They record the bean and its origin in a per-activity
 * ShareContext and return an instance that is not yet shown; the caller then calls show(). The
 * activity must call initShareContext first and forward onActivityResult, because Facebook
 * callbacks, Twitter auth and origin lookups all read that static map. Image shares compose a
 * bitmap through RxJava, save it to the gallery for a Uri, and only then launch the target app.
 */
package fentario.mchatcore.ui.dialog.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.database.onymous.DBTableUpcomingEvent;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SystemConfigBean;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.gameshare.QrShareData;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.upcoming.UpComingManager;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfo;
import fentario.mchatcore.net.retrofit.entities.LiveShareQrInfo;
import fentario.mchatcore.net.retrofit.entities.ReplayBean;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.ui.BaseDialog;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.DialogShareContent;
import fentario.mchatcore.ui.login.AuthData;
import fentario.mchatcore.ui.login.Platform;
import fentario.mchatcore.ui.login.ThirdPartPlatformManager;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.SnapchatUtils;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnItemClickListener so that both grid pages send taps to onItemClick. It is also an
 * EventBus subscriber from show() until dismiss().
 */
public class SocialShareDialog implements AdapterView.OnItemClickListener {

	private String TAG = "ShareAlertDialog";

	private Dialog mAlertDialog;
	private View mRoot;
	private GridView mGridView;
	private GridView mGridViewV2;

	private ShareDialogAdapter mShareDialogAdapter;
	private ShareDialogAdapter mShareDialogAdapterV2;

	/**
	 * Image used in preference to the URL. Set through setShareImgWithBitmap or by the QR compose
	 * paths in shareIntagramNew. loadShareImageUri tries it after the thumb file, and
	 * prepareShareInstagram tries it before anything else, with no watermark added.
	 */
	private Bitmap mShareImgBitmap = null;
	/**
	 * Read only in prepareShareInstagram, and only for images decoded from the Fresco disk cache
	 * or freshly fetched there.
	 */
	private boolean isWaterMarkRequired = true;
	private boolean isExtraPathToURLRequired = true; // true appends channel, zone and user id path to shared URLs

	private final ArrayList<String> mAllTextList = new ArrayList<>();
	private final ArrayList<Integer> mAllImageIdList = new ArrayList<>();
	/**
	 * Share targets in display order, filled by the constructor or by the defaults in
	 * buildShareType. show() splits them over two pager pages when there are more than 8.
	 */
	private final ArrayList<ShareTypeEnum> mAllTypeList = new ArrayList<>();

	private boolean mIsShareLogGarbage = false;

	private Activity mActivity;
	private String mThumbFilePath;
	private String mTitle;
	private String mContent;
	/**
	 * Base link without tracking path. Each platform passes it through addExtraPathToURL with its
	 * own model code (st00 to st05). The text builders then replace this exact string inside
	 * mFullText with the extended URL.
	 */
	private String mLink;
	/**
	 * Sent as the "channel" parameter of statistics event 14590. The factories pass 1 for live and
	 * QR shares and 0 for replay and upcoming shares.
	 */
	private int mChannel;
	private String mFullText;
	private String mShareImgUrl;
	/**
	 * Static because the Facebook success callback and onActivityResult have no dialog instance.
	 * Holds the last extended URL handed to Facebook or Twitter, and those callbacks log it.
	 */
	private static String shareUrl;

	private LiveBean mEventInfo;
	private ReplayBean replayBean;
	private UpcomingBean upcomingBean;
	private ISocialShareDialogListener iSocialShareDialogListener;

	/**
	 * Number of pager pages, 1 or 2, returned by mPageAdapter.getCount. It must be final before
	 * show() attaches the adapter.
	 */
	private int viewCount = 1;
	/**
	 * Index of the visible pager page, updated by onPageSelected. onItemClick uses it to decide
	 * which adapter's list the tapped position belongs to.
	 */
	private int currentView = 0;

	private ImageView mIndexA;
	private ImageView mIndexB;
	private Bitmap mIndexBig;
	private Bitmap mIndexSmall;

	/**
	 * One context per activity, shared by every dialog opened from it. put replaces an earlier
	 * context for the same activity, and entries leave only through clearShareContext.
	 */
	private static final HashMap<Activity, ShareContext> shareContextMap = new HashMap<>();

	/**
	 * Per-activity state for the SDK flows: the Facebook dialog and its callback manager, the
	 * Twitter login platform, and the bean and origin last recorded by a share factory. Static
	 * callbacks read these fields later.
	 */
	static class ShareContext {
		private LiveBean liveBean;

		private ReplayBean replayBean;

		private UpcomingBean upcomingBean;

		private EShareFrom from;

		private CallbackManager callbackManager;
		private ShareDialog shareDialog;
		/**
		 * Created with the context so that onActivityResult can forward login results to the same
		 * instance that started the auth.
		 */
		private Platform twitter = ThirdPartPlatformManager.create(LoginType.TWITTER);
	}

	/**
	 * Must run for an activity before any Facebook or Twitter share from it. The methods that look
	 * the context up either return silently or read its fields directly. The Facebook callback is
	 * registered once here and serves every later ShareDialog.show on this context.
	 */
	public static void initShareContext(Activity activity) {
		ShareContext context = new ShareContext();
		context.callbackManager = CallbackManager.Factory.create();
		context.shareDialog = new ShareDialog(activity);
		context.shareDialog.registerCallback(context.callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				MoLog.i("shareResult", "facebook success");
				// Only live shares are reported to the backend. Replay and upcoming contexts leave
				// liveBean null and only the statistics line runs.
				if (context.liveBean != null) {
					doEventShare(context.liveBean, SharePlatform.FACEBOOK, null, context.from);
				}
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14366)
						.putParam("url", shareUrl).putParam("type", SharePlatform.FACEBOOK.value()));
			}

			@Override
			public void onCancel() {
				MoLog.i("shareResult", "facebook cancel");
			}

			@Override
			public void onError(FacebookException error) {
				CoreApp.showNote(Util.getText(R.string.share_failed));
			}
		});
		shareContextMap.put(activity, context);
	}

	/**
	 * Passes every result to the Twitter platform and the Facebook callback manager of that
	 * activity's context, without checking the request code first. An activity with no context
	 * only gets the logging below.
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		CallbackManager callbackManager = null;
		ShareContext context = shareContextMap.get(activity);
		if (context != null) {
			callbackManager = context.callbackManager;
			context.twitter.onActivityResult(requestCode, resultCode, data);
		}

		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}

		if (resultCode == Activity.RESULT_OK) {
			MoLog.i("shareResult", "Shared Successfully");
		} else {
			MoLog.i("shareResult", "Shared Failed");
		}

		MoLog.i("shareResult", "Activity Result with RequestCode = " + requestCode + " and Result Code = " + resultCode);

		// Request code 100 is the one prepareShareTwitter uses for the live-QR tweet intent. It is
		// logged as a Twitter share whatever resultCode came back.
		if (requestCode == 100) {
			di4ShareSucc(shareUrl, SharePlatform.TWITTER.value());
		}
	}

	public static void clearShareContext(Activity activity) {
		shareContextMap.remove(activity);
	}

	/**
	 * Shorthand for a fan-broadcast result with no error code, which on failure selects the
	 * generic failure text.
	 */
	private static void doShareCallback(boolean success) {
		doShareCallback(success, 0);
	}

	/**
	 * Toast for sharing an upcoming event to friends: the success text or the upcoming-specific
	 * failure text.
	 */
	private static void doShareUpcomingCallback(boolean success) {
		String toastMsg = Util.getText(R.string.share_success_friends_upcoming);
		if (!success) {
			toastMsg = Util.getText(R.string.share_fail_upcoming);
		}

		CoreApp.showNote(toastMsg);
	}

	/**
	 * Picks the toast for a fan broadcast. Success always uses the friends-success text. Failure
	 * uses the generic fans text unless errCode is 1305, which selects the no-fans text instead.
	 */
	private static void doShareCallback(boolean success, int errCode) {
		String toastMsg = Util.getText(R.string.share_success_friends);
		if (!success) {
			toastMsg = Util.getText(R.string.share_fail_fans);
			if (errCode == 1305) {
				toastMsg = Util.getText(R.string.share_fail_fans_no_fans);
			}
		}

		CoreApp.showNote(toastMsg);
	}

	/**
	 * Builds the tweet text from mFullText. If it contains mLink, the link is replaced in place by
	 * the extended url; otherwise the url is appended after a space. For example, with "Watch now
	 * L" and mLink "L", the text becomes "Watch now " followed by the extended url.
	 */
	private void openTwitterComposerActivity(Uri uri, ShareContext context, String url, TwitterSession session) {
		String tags = null;
		if (context.liveBean != null && context.liveBean.getTags() != null) {
			tags = context.liveBean.getTags();
		}

		if (context.replayBean != null && context.replayBean.getTags() != null) {
			tags = context.replayBean.getTags();
		}

		String twitterTitle;
		if (!Util.isNullOrEmpty(mFullText) && mFullText.indexOf(mLink) >= 0) {
			twitterTitle = mFullText.replace(mLink, url);
		} else {
			twitterTitle = mFullText + " " + url;
		}

		MoLog.d(TAG, "twitter_link： " + twitterTitle);
		// Stored statically so that the Facebook and activity-result paths can log the same URL
		// later.
		shareUrl = url;

		try {
			new TweetComposer.Builder(mActivity)
					.text(twitterTitle)
					.show();
			// Set only after the composer opens without throwing, so that a later upload-success
			// broadcast reports this live session.
			ShareTwitterResultReceiver.mEventInfo = mEventInfo;
		} catch (Exception e) {
			CoreApp.showNote(Util.getText(R.string.warn_twitter_not_installed_for_share));
		}
	}

	/**
	 * Image variant used by the static shareTwitter: the composer gets the image Uri and the
	 * caller's text unchanged.
	 */
	private static void openTwitterComposerActivity(Activity activity, Uri uri, TwitterSession session, String content) {
		new TweetComposer.Builder(activity).image(uri).text(content).show();
	}

	/**
	 * The three handlers below close the dialog when a broadcast ends, when watching ends, or when
	 * immersion mode turns on. They run on the main thread and only while registered, which is
	 * from show() to dismiss().
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventGoLiveEnd(EBGoLive.GoLiveEnd data) {
		try {
			if (isShowing()) {
				dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLiveEnd(EBLiveEvent.WatchLiveEndEvent data) {
		try {
			if (isShowing()) {
				dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged event) {
		// The event arrives for both directions of the change, so the current state is read back
		// and only entering immersion mode closes the dialog.
		if (LiveStateManager.getInstance().isImmersionMode()) {
			try {
				if (isShowing()) {
					dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Origin of the share. EHost and EWatcher choose statistics events 14053 and 14063. Only
	 * EWatcher makes doEventShare call the broadcast API. EUnKnow, used by the QR factory, hides
	 * the earnings row and drops its 40dp from the sheet height.
	 */
	public enum EShareFrom {
		EHost,
		EWatcher,
		EUnKnow
	}

	/**
	 * Called on every tap before the permission check, so it fires even when the share itself is
	 * then blocked or deferred.
	 */
	public interface ISocialShareDialogListener {
		void onShareIconClick(ShareTypeEnum type);
	}

	private boolean isReplaySharing() {
		return replayBean != null;
	}

	private boolean isShareUpcoming() {
		return upcomingBean != null;
	}

	/**
	 * Leaves every field at its default. The methods that assign mActivity themselves
	 * (shareToFacebook, shareToWhatsApp, shareWhatsAppDirect, directShareFacebook,
	 * shareToInstagram) can be used from this state.
	 */
	public SocialShareDialog() {
	}

	/**
	 * @param activity activity
	 * @param thumbFilePath image for share
	 * @param title title of share
	 * @param content content of share
	 * @param link link of share
	 * @param fullText full text of share
	 * @param shareImgUrl url to image for share
	 * @param isShareLogGarbage biz argument
	 */
	public SocialShareDialog(Activity activity, String thumbFilePath, String title, String content, String link, String fullText, String shareImgUrl, boolean isShareLogGarbage, List<ShareTypeEnum> allTypeList, EShareFrom eShareFrom, String session_id, ISocialShareDialogListener listener, boolean landscape,int shareChannel) {
		// Only stores values. No view is inflated and no request is made until show().
		mActivity = activity;
		mThumbFilePath = thumbFilePath;
		mTitle = title;
		mContent = content;
		mLink = link;
		mChannel = shareChannel;
		mFullText = fullText;
		mShareImgUrl = shareImgUrl;
		isLandscape = landscape;
		this.iSocialShareDialogListener = listener;
		sessionId = session_id;

		MoLog.i(TAG, "mTitle: " + mTitle);
		MoLog.i(TAG, "mContent: " + mContent);
		MoLog.i(TAG, "mLink: " + mLink);

		mIsShareLogGarbage = isShareLogGarbage;
		// A null or empty list leaves mAllTypeList empty, so that buildShareType later fills in
		// the defaults.
		if (allTypeList != null && allTypeList.size() > 0) {
			mAllTypeList.clear();
			mAllTypeList.addAll(allTypeList);
		}
		this.eShareFrom = eShareFrom;
	}

	/**
	 * Fills the defaults only when no list was given: Facebook, Twitter and WhatsApp, plus the fan
	 * broadcast and copy-URL when a live bean is set. It therefore depends on updateEventInfo
	 * having run before show(), which the live factory guarantees.
	 */
	private void buildShareType() {
		if (0 == mAllTypeList.size()) {
			mAllTypeList.add(ShareTypeEnum.FACEBOOK);
			mAllTypeList.add(ShareTypeEnum.TWITTER);
			mAllTypeList.add(ShareTypeEnum.WHATSAPP);
			if(mEventInfo != null){
				mAllTypeList.add(ShareTypeEnum.LOOPS);
				mAllTypeList.add(ShareTypeEnum.COPYURL);
			}
		}
	}

	private ImageView imgDetailArrow;

	private boolean isLandscape = false;

	public void show() {
		show(null);
	}

	/**
	 * Logs statistics event 14366 with the shared URL and the platform's value string. Paths that
	 * launch an app call it immediately, without waiting for a result.
	 */
	public static void di4ShareSucc(String url, String type) {
		StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14366).putParam("url", url).putParam("type", type));
	}


	private LinearLayout layoutShareTopImage;
	private View layoutShareGameTop;
	private View layoutShareRewardHead;
	private TextView tvShareGamePointHint;
	private TextView tvShareGamePointDetail;
	private TextView tvShareGetCoinsHint;
	private TextView tvShareGetCoinsDetail;

	private View loading;
	/**
	 * True while a QR image is being composed or QR info is loading. requestPermissionSuccess
	 * ignores taps while it is set. It only changes when the loading view exists, so before show()
	 * it stays false.
	 */
	private boolean showLoading;
	/**
	 * Set through setQrShareData by the QR factory. When present, Facebook, Twitter, WhatsApp and
	 * Instagram share a composed background+QR image, and the game hint row is shown.
	 */
	private QrShareData qrShareData;
	/**
	 * When present, show() displays the reward header and requests QR info, and the image
	 * platforms compose a live QR image from this background and that QR code.
	 */
	private LiveShareInfo liveShareInfo;
	/**
	 * Filled by the initLiveQrShareInfo response. While it is null or has an empty QR URL, the
	 * live-QR image shares show a toast and stop.
	 */
	private LiveShareQrInfo liveShareQrInfo;

	private EShareFrom eShareFrom;
	private String sessionId;

	/**
	 * Only acts after show() has found the loading view, so calls made earlier neither show a
	 * spinner nor block taps.
	 */
	private void showLoading() {
		if (loading != null) {
			loading.setVisibility(View.VISIBLE);
			showLoading = true;
		}
	}

	private void hideLoading() {
		if (loading != null) {
			loading.setVisibility(View.GONE);
			showLoading = false;
		}
	}

	/**
	 * Screen width, captured when the instance is created.
	 */
	private final int DEFAULT_SHARE_IMAGE_SIZE = Configs.GetScreenWidth();
	/**
	 * Ratios applied to the source bitmap in prepareShareInstagram. For a 1000px-wide image:
	 * margin 53px, watermark width (int) 746.67 = 746px, height (int)(746 × 0.17142858) = 127px.
	 */
	private final float RATIO_MARK_MARGIN = 0.053333335f;
	private final float RATIO_WATERMARK_WITH_IMAGE = 0.74666667f;
	private final float RATIO_WATERMARK_HEIGHT_WIDTH = 0.17142858f; // 0.12 / 0.7

	/**
	 * Registers with EventBus first so that the end-of-live events can close the sheet; dismiss()
	 * undoes this. Then it inflates the layout, splits the targets into pages, computes the
	 * portrait height, picks the dialog style for the orientation, shows the dialog when the
	 * activity is alive, and finally starts the live QR request.
	 */
	public void show(final DialogInterface.OnDismissListener onDismissListener) {
		EventBus.getDefault().register(this);
		int totalHeight = 0;
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pg_social_share_dialog_grid_view, null);
		loading = view.findViewById(R.id.loading);
		mGridView = (GridView) LayoutInflater.from(mActivity).inflate(R.layout.pg_social_share_dialog_grid_wrap, null);
		View myEarn =  view.findViewById(R.id.tv_my_earnings);
		// Opens the earnings page from the grid-view layout, whatever the share origin.
		myEarn.setOnClickListener(v -> onMyEarningClick(mActivity));
		View layout_earn = view.findViewById(R.id.layout_earn);
		// The earnings row is hidden for QR game shares, matching the 40dp left out of totalHeight
		// below.
		layout_earn.setVisibility(eShareFrom == EShareFrom.EUnKnow ? View.GONE : View.VISIBLE);

		TextView earn_exp_hint = view.findViewById(R.id.tv_earn_exp_hint);
		// Non-empty remote config values override the bundled hint and title strings. An empty or
		// missing value keeps the resource text.
		String earn_exp_hint_text = FireBaseRemoteConfigManager.getIns().getRemoteValue("earn_exp_detail");
		earn_exp_hint.setText(TextUtils.isEmpty(earn_exp_hint_text) ? Util.getText(R.string.share_dialog_my_ear_hint) : earn_exp_hint_text);

		TextView exp_title = view.findViewById(R.id.exp_title);
		String exp_title_text = FireBaseRemoteConfigManager.getIns().getRemoteValue("earn_exp_count");
		exp_title.setText(TextUtils.isEmpty(exp_title_text) ? Util.getText(R.string.share_dialog_exp_title) : exp_title_text);

		mShareDialogAdapter = new ShareDialogAdapter(mActivity);


		// set content
		mRoot = view.findViewById(R.id.root);
		layoutShareGameTop = view.findViewById(R.id.layout_hint_get_point);
		layoutShareRewardHead = view.findViewById(R.id.layout_share_reward_head);
		tvShareGamePointHint = view.findViewById(R.id.tv_hint_get_point);
		tvShareGamePointDetail = view.findViewById(R.id.tv_get_point_detail);

		tvShareGetCoinsHint = view.findViewById(R.id.tv_hint_get_coins);
		tvShareGetCoinsDetail = view.findViewById(R.id.tv_share_reward_rule);

		layoutShareTopImage = (LinearLayout) view.findViewById(R.id.layout_image);
		imgDetailArrow = (ImageView) view.findViewById(R.id.img_dwtail_arrow);

		// Must run before the page split below, because the split depends on the final list size.
		buildShareType();

		mIndexA = (ImageView) view.findViewById(R.id.index_a);
		mIndexB = (ImageView) view.findViewById(R.id.index_b);

		// More than 8 targets gives two pages, plus indicator dots of radius 8 (current page) and
		// 4 (other page) drawn in grey.
		if (mAllTypeList.size() > 8) {
			mGridViewV2 = (GridView) LayoutInflater.from(mActivity).inflate(R.layout.pg_social_share_dialog_grid_wrap, null);
			mShareDialogAdapterV2 = new ShareDialogAdapter(mActivity);
			viewCount = 2;
			view.findViewById(R.id.index_wrap).setVisibility(View.VISIBLE);
			mIndexBig = drawCirclePoint("#999999", 8);
			mIndexSmall = drawCirclePoint("#999999", 4);
			mIndexA.setImageBitmap(mIndexBig);
			mIndexB.setImageBitmap(mIndexSmall);
		} else {
			mIndexA.setVisibility(View.GONE);
			mIndexB.setVisibility(View.GONE);
		}
		// With a split, page one holds the first 6 targets and page two the rest; for example, 10
		// targets give 6 and 4. Up to 8 targets share one grid.
		if (mAllTypeList.size() > 8) {
			mShareDialogAdapter.setTypeList(mAllTypeList.subList(0, 6));
			mShareDialogAdapterV2.setTypeList(mAllTypeList.subList(6, mAllTypeList.size()));
		} else {
			mShareDialogAdapter.setTypeList(mAllTypeList);
		}
		mGridView.setAdapter(mShareDialogAdapter);
		mGridView.setOnItemClickListener(this);

		if (mGridViewV2 != null) {
			mGridViewV2.setAdapter(mShareDialogAdapterV2);
			mGridViewV2.setOnItemClickListener(this);
		}

		ViewPager vp = (ViewPager) view.findViewById(R.id.share_list_wrap);

		// Height in dp. Each grid row is 114, the earnings row adds 40, the game hint 50 and the
		// reward header 76. Landscape and lists of up to 3 targets use one row. Otherwise rows =
		// ceil(n/4), so 6 watcher targets give 2 × 114 + 40 = 268dp. The row count uses the full
		// list even after a split.
		if (isLandscape) {
			totalHeight =(eShareFrom == EShareFrom.EUnKnow ? 0 : 40) + 114;
			mGridView.setNumColumns(4);
			if (mGridViewV2 != null) {
				mGridViewV2.setNumColumns(4);
			}
		} else {
			if (mAllTypeList.size() <= 3) {
				totalHeight =(eShareFrom == EShareFrom.EUnKnow ? 0 : 40) + 114;
				mGridView.setNumColumns(3);
				if (mGridViewV2 != null) {
					mGridViewV2.setNumColumns(3);
				}
			} else {
				totalHeight = (mAllTypeList.size() / 4 + (mAllTypeList.size() % 4 == 0 ? 0 : 1)) * 114 + (eShareFrom == EShareFrom.EUnKnow ? 0 : 40) +(qrShareData != null ?  50: 0) + (liveShareInfo != null ? 76 :0);
				mGridView.setNumColumns(4);
				if (mGridViewV2 != null) {
					mGridViewV2.setNumColumns(4);
				}
			}
		}
		// The adapter returns the grid views created above, so it can only be attached here, after
		// they exist. The listener keeps currentView in step and swaps the dot sizes.
		vp.setAdapter(mPageAdapter);
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				currentView = position;
				if (viewCount == 2) {
					if (position == 0) {
						mIndexA.setImageBitmap(mIndexBig);
						mIndexB.setImageBitmap(mIndexSmall);
					} else {
						mIndexA.setImageBitmap(mIndexSmall);
						mIndexB.setImageBitmap(mIndexBig);
					}
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Landscape uses a rounded panel below the status bar with a 15dp bottom margin. Portrait
		// uses a bottom sheet whose background depends on the mode: rounded top for QR,
		// transparent for reward, white otherwise.
		if (isLandscape) {
			mRoot.setBackgroundResource(R.drawable.round_white_15);
			FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
			p.setMargins(0, Util.getStatusBarHeight(mActivity), 0, Util.getPxFromDp(15));
			mAlertDialog = new BaseDialog(mActivity, R.style.common_dialog_right);
		} else {
			if(qrShareData != null){
				mRoot.setBackgroundResource(R.drawable.bg_top_round_10);
			}else if(liveShareInfo != null){
				mRoot.setBackgroundResource(R.drawable.bg_transparent);
			}else {
				mRoot.setBackgroundColor(mActivity.getResources().getColor(R.color.White));
			}

			FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
			p.setMargins(0, 0, 0, 0);
			mAlertDialog = new BaseDialog(mActivity, R.style.ShareDialog);
		}
		// The game hint text and its arrow both open the hint link and close the sheet. The detail
		// text is underlined so it reads as a link.
		if(qrShareData != null) {
			layoutShareGameTop.setVisibility(View.VISIBLE);
			tvShareGamePointHint.setText(qrShareData.getDialogHint());
			tvShareGamePointDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tvShareGamePointDetail.getPaint().setAntiAlias(true);
			tvShareGamePointDetail.setOnClickListener(v -> {
				onGameShareLinkClick(mActivity, qrShareData.getDialogHintLink());
			});
			imgDetailArrow.setOnClickListener(v -> {
				onGameShareLinkClick(mActivity, qrShareData.getDialogHintLink());
			});
		}else {
			layoutShareGameTop.setVisibility(View.GONE);
		}

		// Reward header: the share text comes from liveShareInfo, and the banner background flips
		// for right-to-left languages.
		if (liveShareInfo != null) {
			layoutShareRewardHead.setVisibility(View.VISIBLE);
			tvShareGetCoinsHint.setText(liveShareInfo.getShareText());

			layoutShareTopImage.setBackgroundResource(LanguageManager.isRLanguage() ? R.drawable.img_share_title_bg_ar: R.drawable.lp_477_newsinvited_img_share_bg2);
			tvShareGetCoinsDetail.setOnClickListener(v -> {
				onShareRewardRuleClick(mActivity, liveShareInfo.getShareRuleUrl());
			});
		}else {
			layoutShareRewardHead.setVisibility(View.GONE);
		}

		mAlertDialog.setContentView(view);
		// A tap outside cancels the dialog without going through dismiss(), so the EventBus
		// registration stays until another dismiss() call.
		mAlertDialog.setCanceledOnTouchOutside(true);

		// Landscape anchors a 270dp, full-height window at the end edge, offset 15dp. Portrait
		// anchors a full-width, wrap-height window at the bottom with the bottom-sheet animation.
		// Both use a transparent window background so the root's drawable shows.
		Window window = mAlertDialog.getWindow();
		if (window != null) {
			if (isLandscape) {
				WindowManager.LayoutParams wlp = window.getAttributes();
				wlp.gravity = Gravity.END;
				wlp.width = Util.getPxFromDp(270);
				wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
				wlp.x = Util.getPxFromDp(15);
				window.setBackgroundDrawable(new ColorDrawable(0));
			} else {
				window.setGravity(Gravity.BOTTOM);
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setWindowAnimations(R.style.bottomDialog);
				window.setBackgroundDrawable(new ColorDrawable(0));
			}
		}
		// Only portrait gets an explicit height: totalHeight converted from dp to pixels, plus
		// mExtraHeight. The step is skipped when the view has no layout params.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams != null) {
			if (!isLandscape) {
				layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, totalHeight, mActivity.getResources().getDisplayMetrics())
				 + mExtraHeight;
				view.setLayoutParams(layoutParams);
			}
		}


		if (onDismissListener != null) {
			mAlertDialog.setOnDismissListener(onDismissListener);
		}

		// A finishing or destroyed activity skips the show, but the EventBus registration above
		// has already happened.
		if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
			mAlertDialog.show();
		}
		// The QR info request needs both the reward info and the live bean for its host and
		// session ids. It starts after setContentView so that the loading view exists to block
		// taps.
		if(liveShareInfo != null && mEventInfo != null){
			initLiveQrShareInfo();
		}

	}

	/**
	 * Draws a filled circle of the given radius centred in a square bitmap twice that size; radius
	 * 8 gives 16×16. Colour strings shorter than 7 characters fall back to red.
	 */
	private Bitmap drawCirclePoint(String color, int radius) {
		int size = radius * 2;
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if (color != null && color.length() >= 7) {
			paint.setColor(Color.parseColor(color));
		} else {
			paint.setColor(Color.parseColor("#ff0000"));
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(3.0f);
		float r = radius;
		canvas.drawCircle(r, r, r, paint);
		canvas.save();
		canvas.restore();
		return bitmap;
	}

	/**
	 * Logs the analytics click, opens the earnings URL from the string resources through
	 * UrlActionHandler, then logs statistics event 14408. The sheet stays open.
	 */
	private void onMyEarningClick(Activity activity) {
		FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.SHARE_DIALOG_MY_EARNING_CLICK, null);
		new UrlActionHandler(activity).handlerUrl(Util.getText(R.string.share_to_earn_express_url));
		StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14408));
	}

	/**
	 * Opens the game hint link in-app and closes the sheet.
	 */
	private void onGameShareLinkClick(Activity activity, String link) {
		new UrlActionHandler(activity).handlerUrl(link);
		dismiss();
	}

	/**
	 * Opens the reward rule dialog for the current live bean, with an empty invite action, and
	 * closes this sheet.
	 */
	private void onShareRewardRuleClick(Activity activity, String ruleUrl) {
		new ShareRuleDialog(activity, mEventInfo, ruleUrl) {
			@Override
			public void onBtnInviteClicked() {
			}
		}.show();
		dismiss();
	}

	/**
	 * Requests the activity QR code for this host, session and user, with activityType 2. Success
	 * stores the reply for the image shares. Both outcomes hide the loading view, which re-enables
	 * taps.
	 */
	private void initLiveQrShareInfo() {
		showLoading();

		Map<String, Object> params = new HashMap<>();
		params.put("hostId", mEventInfo.getHostId());
		params.put("sessionId", mEventInfo.getSession_id());
		params.put("userId", Configs.GetUserId());
		params.put("activityType", 2);
		RetrofitManager.getApiService().getActivityQRCode(params).subscribe(new BaseHttpObserver<LiveShareQrInfo>() {
			@Override
			public void onNext(@NonNull LiveShareQrInfo o) {
				super.onNext(o);
				setLiveShareQrInfo(o);
				hideLoading();
			}

			@Override
			public void onFailure(int serverCode) {
				super.onFailure(serverCode);
				hideLoading();
			}
		});
	}

	/**
	 * Extends the link with model "st00", logs it as a copy-URL share, then copies the extended
	 * URL. A null activity does nothing.
	 */
	public void doCopyLink(Activity activity,String link) {

		if(activity == null){
			return;
		}

		String url = addExtraPathToURL(link, "st00");
		di4ShareSucc(url, SharePlatform.COPYURL.value());
		Util.copy(activity,url);
	}

	/**
	 * Builder-style switch. After it, every platform shares mLink exactly as given, with no model,
	 * zone or user path.
	 */
	public SocialShareDialog disableAddExtraPathToURL() {
		isExtraPathToURLRequired = false;
		return this;
	}

	public SocialShareDialog setWaterMarkOnImage(boolean isWaterMarkRequired) {
		this.isWaterMarkRequired = isWaterMarkRequired;
		return this;
	}

	public SocialShareDialog setShareImgWithBitmap(Bitmap bitmap) {
		mShareImgBitmap = bitmap;
		return this;
	}

	public void setLiveShareQrInfo(LiveShareQrInfo liveShareQrInfo) {
		this.liveShareQrInfo = liveShareQrInfo;
	}

	public void setQrShareData(QrShareData qrShareData) {
		this.qrShareData = qrShareData;
	}

	/**
	 * False before show() has created the dialog.
	 */
	public boolean isShowing() {
		return mAlertDialog != null && mAlertDialog.isShowing();
	}

	/**
	 * Unregisters at once, but posts the cancel to the UI thread through KTask and skips it when
	 * the activity is finishing or destroyed. Fields stay set, so the share methods can keep using
	 * this instance after closing the sheet.
	 */
	public void dismiss() {
		EventBus.getDefault().unregister(this);
		KTask ktask = new KTask((what, arg1, arg2, argObj) -> {
			if (mActivity.isFinishing() || mActivity.isDestroyed()) {
				return;
			}

			if (mAlertDialog != null) {
				mAlertDialog.cancel();
			}
		});
		ktask.PostToUI(null);
	}

	/**
	 * The live bean drives the default target list, the fan broadcast, the post-share reports and
	 * the statistics host/sid parameters.
	 */
	public void updateEventInfo(LiveBean info) {
		mEventInfo = info;
	}

	/**
	 * A non-null replay bean makes isReplaySharing true, which selects statistics event 14118 when
	 * the origin is neither host nor watcher.
	 */
	public void updateReplayBean(ReplayBean replayBean) {
		this.replayBean = replayBean;
	}

	/**
	 * A non-null upcoming bean selects statistics event 14117 and the upcoming branch of the fan
	 * share when no live bean is set.
	 */
	public void updateUpcomingBean(UpcomingBean upcomingBean) {
		this.upcomingBean = upcomingBean;
	}

	/**
	 * Opens the system chooser with the given text unchanged, without the tracking path.
	 */
	public void directDoMoreAction(Activity activity, String fullUrlWithoutUtm) {
		new ShareCompat.IntentBuilder(activity).setType("text/plain").setText(fullUrlWithoutUtm).startChooser();
	}

	/**
	 * Opens the system chooser with the link extended by model "st00".
	 */
	private void doMoreAction() {
		new ShareCompat.IntentBuilder(mActivity).setType("text/plain").setText(addExtraPathToURL(mLink, "st00")).startChooser();
	}


	/**
	 * Reports a share to the broadcast API only for EWatcher. Hosts and unknown origins return
	 * without a request. Toasts and statistics are limited to the FANS platform; other platforms
	 * report silently.
	 */
	private static void doEventShare(LiveBean event, SharePlatform platform, String note, EShareFrom from) {
		if (event == null) {
			return ;
		}

		if (from == EShareFrom.EWatcher) {
			PublicBroadcastManager.getInst().shareBroadcast(event, platform, note).subscribe(new BaseHttpObserver<ResponseBody>() {
				@Override
				public void onNext(@NonNull ResponseBody entity) {
					super.onNext(entity);
					if (platform.equals(SharePlatform.FANS)) {
						SocialShareDialog.doShareCallback(true);
						SocialShareDialog.di4ShareSucc("", SharePlatform.FANS.value());
					}
				}

				@Override
				public boolean onBadRequest(ErrorBean bean) {
					if (platform.equals(SharePlatform.FANS)) {
						SocialShareDialog.doShareCallback(false, bean.getCode());
						return true;
					}
					return false;
				}

				@Override
				public void onFailure(int serverCode) {
					super.onFailure(serverCode);
					if (platform.equals(SharePlatform.FANS)) {
						SocialShareDialog.doShareCallback(false, serverCode);
					}
				}
			});
		}
	}

	/**
	 * Needs the event and its user. On success, the event is marked locally as shared to followers
	 * before the toast. Toasts only appear for the FRIEND platform.
	 */
	private static void doFriendUpcomingShare(UpcomingBean event, SharePlatform platform, String note, EShareFrom from) {
		if (null == event || event.getUser() == null) {
			return ;
		}

		UpComingManager.getInstance().upcomingFriendShared(event.getId(), event.getUser().getId()).subscribe(new BaseHttpObserver<ResponseBody>() {
			@Override
			public void onNext(@NonNull ResponseBody entity) {
				super.onNext(entity);
				DBTableUpcomingEvent.getIns().setShareToFollowers(event.getId());
				if (platform.equals(SharePlatform.FRIEND)) {
					SocialShareDialog.doShareUpcomingCallback(true);
				}
			}

			@Override
			public void onFailure(int serverCode) {
				super.onFailure(serverCode);
				if (platform.equals(SharePlatform.FRIEND)) {
					SocialShareDialog.doShareUpcomingCallback(false);
				}
			}
		});
	}

	/**
	 * Receives the image Uri once loadShareImageUri has found or saved one.
	 */
	interface OnUriCallBack {
		void onCallBack(Uri uri);
	}

	/**
	 * Tries sources in order: an existing thumb file (answered synchronously), mShareImgBitmap
	 * saved to the gallery, the app logo when there is no image URL, then the URL fetched at 240dp
	 * and saved. Async answers are posted to the UI thread and dropped if the activity is
	 * finishing.
	 */
	private void loadShareImageUri(OnUriCallBack callBack) {
		if (mThumbFilePath != null) {
			File file = new File(mThumbFilePath);
			if (file.exists()) {
				callBack.onCallBack(Uri.fromFile(file));
				return;
			}
		}

		if (mShareImgBitmap != null) {
			Uri uri = Util.saveImageToGallery(mShareImgBitmap);
			// A failed gallery save falls through to the URL sources instead of stopping.
			if (uri != null) {
				KTask ktask = new KTask((what, arg1, arg2, argObj) -> {
					if (mActivity == null || mActivity.isFinishing()) {
						return;
					}
					callBack.onCallBack(uri);
				});
				ktask.PostToUI(null);
				return;
			}
		}

		if (mShareImgUrl == null) {
			callBack.onCallBack(Util.resToUri(mActivity.getResources(), R.drawable.logo));
			return;
		}

		if (mActivity != null && !mActivity.isFinishing()) {
			int imageSize = Util.getPxFromDp(mActivity, 240);

			FrescoProxy.fetchImage(mActivity, mShareImgUrl, imageSize, imageSize, new FrescoProxy.OnFetchImageListener() {
				@Override
				public void onFail() {
					KTask ktask = new KTask((what, arg1, arg2, argObj) -> {
						if (mActivity == null || mActivity.isFinishing()) {
							return;
						}
						callBack.onCallBack(Util.resToUri(mActivity.getResources(), R.drawable.logo));
					});
					ktask.PostToUI(null);
				}

				@Override
				public void onSuccess(Bitmap bitmap) {
					Uri uri = Util.saveImageToGallery(bitmap);
					// A failed save after a successful fetch ends without calling the callback.
					if (uri != null) {
						KTask ktask = new KTask((what, arg1, arg2, argObj) -> {
							if (mActivity == null || mActivity.isFinishing()) {
								return;
							}
							callBack.onCallBack(uri);
						});
						ktask.PostToUI(null);
					}
				}
			});
		}
	}

	/**
	 * The position refers to the visible page, so the list is taken from the second adapter when
	 * page 1 is shown. On a single-page sheet currentView stays 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		List<ShareTypeEnum> typeList = mShareDialogAdapter.getTypeList();
		if (currentView == 1 && mShareDialogAdapterV2 != null) {
			typeList = mShareDialogAdapterV2.getTypeList();
		}
		if(typeList.get(position) != null){

			if(iSocialShareDialogListener != null){
				iSocialShareDialogListener.onShareIconClick(typeList.get(position));
			}

			requestPermission(typeList.get(position));
		}
	}

	/**
	 * The four image-capable platforms go through the storage-permission check. All other targets
	 * go straight to the share.
	 */
	public void requestPermission(ShareTypeEnum type) {
		switch (type) {
			case TWITTER:
			case INSTAGRAM:
			case FACEBOOK:
			case WHATSAPP:
				requestPm(type);
				break;
			default:
				requestPermissionSuccess(type);
				break;
		}
	}

	/**
	 * When permissions are missing, they are requested with REQUEST_PERMISSION_DEFAULT and the
	 * dialog closes. The user then has to pick the platform again.
	 */
	private void requestPm(ShareTypeEnum type) {
		// A non-empty list from Util.getImagePermissions triggers the request; an empty list
		// continues straight to the share.
		ArrayList<String> permissions = Util.getImagePermissions(mActivity);
		if (permissions.size() > 0) {
			PermissionRequestUtil.requestMultiplePermission(mActivity, permissions.toArray(new String[permissions.size()]), PermissionRequestUtil.REQUEST_PERMISSION_DEFAULT);
			dismiss();
			return;
		}

		requestPermissionSuccess(type);
	}

	/**
	 * Ignores taps while an image is loading. Each case logs an origin event: host 14053, watcher
	 * 14063, otherwise upcoming 14117 or replay 14118. It then runs the share and logs 14590 with
	 * channel, host, session and user. Facebook, Twitter, Instagram and WhatsApp close the sheet
	 * inside their own methods, because the image paths need the loading view until composing
	 * ends.
	 */
	private void requestPermissionSuccess(ShareTypeEnum type) {

		if (showLoading) {
			return;
		}

		switch (type) {
			case TWITTER:
				// The upcoming and replay events are only reached when the origin is neither EHost
				// nor EWatcher; for example, the replay factory called with EHost logs 14053.
				if(eShareFrom.equals(EShareFrom.EHost)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14053).putParam("sid", sessionId).putParam("type", "twitter"));
				}else if(eShareFrom.equals(EShareFrom.EWatcher)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14063).putParam("sid", sessionId).putParam("type", "twitter"));
				}else if(isShareUpcoming()){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14117).putParam("host_id", upcomingBean.getUser().getId()).putParam("event_id",upcomingBean.getId() ).putParam("type", "twitter"));
				}else if(isReplaySharing()){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14118).putParam("host_id", replayBean.getUser().getId()).putParam("replay_id",replayBean.getId() ).putParam("type", "twitter"));
				}
				prepareShareTwitter();
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", mChannel).putParam("host_id", mEventInfo != null ? mEventInfo.getUser().getId() : 0)
						.putParam("sid", mEventInfo != null ? mEventInfo.getSession_id() : "").putParam("type", "twitter").putParam("user_id", Configs.GetUserId()));
				break;
			// This target and the QQ, QZONE, WEICO and WECHAT_TIMELINE cases below only log a
			// 14590 "others" event and close the sheet.
			case WECHAT_FRIEND:
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", mChannel).putParam("host_id", mEventInfo != null ? mEventInfo.getUser().getId() : 0)
						.putParam("sid", mEventInfo != null ? mEventInfo.getSession_id() : "").putParam("type", "others").putParam("user_id", Configs.GetUserId()));
				dismiss();
				break;
			// Opens the SMS composer and logs the 14590 event as "others".
			case SMS:
				doShareSMS();
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", mChannel).putParam("host_id", mEventInfo != null ? mEventInfo.getUser().getId() : 0)
						.putParam("sid", mEventInfo != null ? mEventInfo.getSession_id() : "").putParam("type", "others").putParam("user_id", Configs.GetUserId()));
				dismiss();
				break;
			// Copies the link extended with "st00" before logging, then closes the sheet.
			case COPYURL:
				if(eShareFrom.equals(EShareFrom.EHost)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14053).putParam("sid", sessionId).putParam("type", "cpurl"));
				}else if(eShareFrom.equals(EShareFrom.EWatcher)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14063).putParam("sid", sessionId).putParam("type", "cpurl"));
				}else if(isShareUpcoming()){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14117).putParam("host_id", upcomingBean.getUser().getId()).putParam("event_id",upcomingBean.getId() ).putParam("type", "cpurl"));
				}else if(isReplaySharing()){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14118).putParam("host_id", replayBean.getUser().getId()).putParam("replay_id",replayBean.getId() ).putParam("type", "cpurl"));
				}
				doCopyLink(mActivity,mLink);
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", mChannel).putParam("host_id", mEventInfo != null ? mEventInfo.getUser().getId() : 0)
						.putParam("sid", mEventInfo != null ? mEventInfo.getSession_id() : "").putParam("type", "cpurl").putParam("user_id", Configs.GetUserId()));
				dismiss();
				break;
			case QQ:
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", mChannel).putParam("host_id", mEventInfo != null ? mEventInfo.getUser().getId() : 0)
						.putParam("sid", mEventInfo != null ? mEventInfo.getSession_id() : "").putParam("type", "others").putParam("user_id", Configs.GetUserId()));
				dismiss();
				break;
			case QZONE:
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", mChannel).putParam("host_id", mEventInfo != null ? mEventInfo.getUser().getId() : 0)
						.putParam("sid", mEventInfo != null ? mEventInfo.getSession_id() : "").putParam("type", "others").putParam("user_id", Configs.GetUserId()));
				dismiss();
				break;
			case WEICO:
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", mChannel).putParam("host_id", mEventInfo != null ? mEventInfo.getUser().getId() : 0)
						.putParam("sid", mEventInfo != null ? mEventInfo.getSession_id() : "").putParam("type", "others").putParam("user_id", Configs.GetUserId()));
				dismiss();
				break;
			case WECHAT_TIMELINE:
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", mChannel).putParam("host_id", mEventInfo != null ? mEventInfo.getUser().getId() : 0)
						.putParam("sid", mEventInfo != null ? mEventInfo.getSession_id() : "").putParam("type", "others").putParam("user_id", Configs.GetUserId()));
				dismiss();
				break;
			// Snapchat has no upcoming or replay origin event, only the host and watcher ones.
			case SNAPCHAT:
				if(eShareFrom.equals(EShareFrom.EHost)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14053).putParam("sid", sessionId).putParam("type", "snapchat"));
				}else if(eShareFrom.equals(EShareFrom.EWatcher)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14063).putParam("sid", sessionId).putParam("type", "snapchat"));
				}
				doSnapchatAction();
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", mChannel).putParam("host_id", mEventInfo != null ? mEventInfo.getUser().getId() : 0)
						.putParam("sid", mEventInfo != null ? mEventInfo.getSession_id() : "").putParam("type", "snapchat").putParam("user_id", Configs.GetUserId()));
				dismiss();
				break;
			case FACEBOOK:
				if(eShareFrom.equals(EShareFrom.EHost)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14053).putParam("sid", sessionId).putParam("type", "facebook"));
				}else if(eShareFrom.equals(EShareFrom.EWatcher)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14063).putParam("sid", sessionId).putParam("type", "facebook"));
				}else if(isShareUpcoming()){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14117).putParam("host_id", upcomingBean.getUser().getId()).putParam("event_id",upcomingBean.getId() ).putParam("type", "facebook"));
				}else if(isReplaySharing()){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14118).putParam("host_id", replayBean.getUser().getId()).putParam("replay_id",replayBean.getId() ).putParam("type", "facebook"));
				}
				prepareShareToFaceBook();

				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", mChannel).putParam("host_id", mEventInfo != null ? mEventInfo.getUser().getId() : 0)
						.putParam("sid", mEventInfo != null ? mEventInfo.getSession_id() : "").putParam("type", "facebook").putParam("user_id", Configs.GetUserId()));

				break;
			case INSTAGRAM:
				if(eShareFrom.equals(EShareFrom.EHost)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14053).putParam("sid", sessionId).putParam("type", "instagram"));
				}else if(eShareFrom.equals(EShareFrom.EWatcher)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14063).putParam("sid", sessionId).putParam("type", "instagram"));
				} else if(isShareUpcoming()){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14117).putParam("host_id", upcomingBean.getUser().getId()).putParam("event_id",upcomingBean.getId() ).putParam("type", "instagram"));
				}else if(isReplaySharing()){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14118).putParam("host_id", replayBean.getUser().getId()).putParam("replay_id",replayBean.getId() ).putParam("type", "instagram"));
				}

				shareIntagramNew();
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", mChannel).putParam("host_id", mEventInfo != null ? mEventInfo.getUser().getId() : 0)
						.putParam("sid", mEventInfo != null ? mEventInfo.getSession_id() : "").putParam("type", "instagram").putParam("user_id", Configs.GetUserId()));
				break;
			case WHATSAPP:
				if(eShareFrom.equals(EShareFrom.EHost)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14053).putParam("sid", sessionId).putParam("type", "whatsapp"));
				}else if(eShareFrom.equals(EShareFrom.EWatcher)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14063).putParam("sid", sessionId).putParam("type", "whatsapp"));
				}else if(isShareUpcoming()){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14117).putParam("host_id", upcomingBean.getUser().getId()).putParam("event_id",upcomingBean.getId() ).putParam("type", "whatsapp"));
				}else if(isReplaySharing()){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14118).putParam("host_id", replayBean.getUser().getId()).putParam("replay_id",replayBean.getId() ).putParam("type", "whatsapp"));
				}
				doShareWhatsApp();
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", mChannel).putParam("host_id", mEventInfo != null ? mEventInfo.getUser().getId() : 0)
						.putParam("sid", mEventInfo != null ? mEventInfo.getSession_id() : "").putParam("type", "whatsapp").putParam("user_id", Configs.GetUserId()));
				break;
			// The chooser share logs only host and watcher origin events before opening the
			// chooser with the "st00" link.
			case MORE:
				if(eShareFrom.equals(EShareFrom.EHost)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14053).putParam("sid", sessionId).putParam("type", "more"));
				}else if(eShareFrom.equals(EShareFrom.EWatcher)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14063).putParam("sid", sessionId).putParam("type", "more"));
				}
				doMoreAction();
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", mChannel).putParam("host_id", mEventInfo != null ? mEventInfo.getUser().getId() : 0)
						.putParam("sid", mEventInfo != null ? mEventInfo.getSession_id() : "").putParam("type", "more").putParam("user_id", Configs.GetUserId()));
				dismiss();
				break;
			// The in-app fan broadcast is logged with type "fans". There is no replay branch, so
			// replay shares from an unknown origin log only the 14590 event.
			case LOOPS:
				if(eShareFrom.equals(EShareFrom.EHost)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14053).putParam("sid", sessionId).putParam("type", "fans"));
				}else if(eShareFrom.equals(EShareFrom.EWatcher)){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14063).putParam("sid", sessionId).putParam("type", "fans"));
				}else if(isShareUpcoming()){
					StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14117).putParam("host_id", upcomingBean.getUser().getId()).putParam("event_id",upcomingBean.getId() ).putParam("type", "fans"));
				}
				doShareLoops();
				StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590).putParam("channel", mChannel).putParam("host_id", mEventInfo != null ? mEventInfo.getUser().getId() : 0)
						.putParam("sid", mEventInfo != null ? mEventInfo.getSession_id() : "").putParam("type", "fans").putParam("user_id", Configs.GetUserId()));
				dismiss();
				break;
		}
	}

	/**
	 * A live bean takes precedence over an upcoming bean. With neither, nothing happens.
	 */
	private void doShareLoops() {
		if (mEventInfo == null && upcomingBean == null) return ;

		if (mEventInfo != null) {
			doShareLoopsLive(mEventInfo);
		} else {
			doShareLoopsUpcoming(upcomingBean);
		}
	}

	/**
	 * Asks the server whether this upcoming event was already shared. The filter shows a toast and
	 * drops the item when it was, so only a false answer leads to the friend share, which uses the
	 * origin stored in this activity's context.
	 */
	private void doShareLoopsUpcoming(UpcomingBean upcomingBean) {
		String upcomingId = upcomingBean.getId();
		if (Util.isNullOrEmpty(upcomingId)){
			return;
		}

		ShareContext context = shareContextMap.get(mActivity);
		UpComingManager.getInstance().upcomingIsShared(upcomingId).filter(yes -> {
			if (yes) {
				CoreApp.showNote(Util.getText(R.string.upcoming_is_shared));
			}
			return !yes;
		}).subscribe((yes) -> {
			SocialShareDialog.doFriendUpcomingShare(upcomingBean, SharePlatform.FRIEND, null, context.from);
			return ;
		});
	}

	/**
	 * Same already-shared check for a live session. If the owner's profile allows editing the
	 * message, DialogShareContent collects a note first, and an empty note is sent as null;
	 * otherwise the share goes out with no note.
	 */
	private void doShareLoopsLive(LiveBean eventInfo) {
		String liveId = eventInfo.getSession_id();
		if (liveId == null) {
			return ;
		}

		ShareContext context = shareContextMap.get(mActivity);

		PublicBroadcastManager.getInst().liveIsShared(liveId).filter((yes) -> {
			if (yes) {
				CoreApp.showNote(Util.getText(R.string.live_was_shared));
			}
			return !yes;
		}).subscribe((yes) -> {
			ProfileDataManager ins = ProfileDataManager.getInstance();
			if (ins.getCachedOwnerProfile().getPrivilege().isShare_msg_editable()) {
				new DialogShareContent(mActivity, eventInfo, true, (note) -> {
						MoLog.d(TAG, "content:" + note);
						String shareNote = TextUtils.isEmpty(note) ? null : note;
						SocialShareDialog.doEventShare(eventInfo, SharePlatform.FANS, shareNote, context.from);
				}).show();
			} else {
				SocialShareDialog.doEventShare(eventInfo, SharePlatform.FANS, null, context.from);
			}
			return ;
		});
	}

	/**
	 * Requires the WhatsApp package. QR and live-QR modes hand off to the image paths, which close
	 * the sheet themselves. The text path closes the sheet and sends the text with the "st03"
	 * link, using request code 1. It reports the share and logs statistics right after launching,
	 * not on a result.
	 */
	private void doShareWhatsApp() {
		if (Util.detectPacket(mActivity, "com.whatsapp")) {
			if(qrShareData != null){
				doShareWhatsAppImage();
				return;
			}

			if(liveShareInfo != null){
				doShareWhatsAppLiveQrImage();
				return;
			}

			dismiss();

			Intent sharingIntent = new Intent();
			sharingIntent.setPackage("com.whatsapp");
			sharingIntent.setAction(Intent.ACTION_SEND);
			String title;
			String url = addExtraPathToURL(mLink, "st03");

			if (!Util.isNullOrEmpty(mFullText) && mFullText.indexOf(mLink) >= 0) {
				title = mFullText.replace(mLink, url);
			} else {
				title = mFullText + " " + url;
			}

			sharingIntent.putExtra(Intent.EXTRA_TEXT, title);
			sharingIntent.setType("text/plain");

			MoLog.d(TAG, "WhatsApp_link" + title);

			try {
				mActivity.startActivityForResult(sharingIntent, 1);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

			if (mEventInfo != null) {
				SocialShareDialog.doEventShare(mEventInfo, SharePlatform.WHATSAPP, null, SocialShareDialog.shareContextMap.get(mActivity).from);
			}
			SocialShareDialog.di4ShareSucc(url, SharePlatform.WHATSAPP.value());
		} else {
			CoreApp.showNote(Util.getText(R.string.warn_whatsapp_not_installed_for_share));
		}
	}

	/**
	 * Replaces the stored activity, text and link, then joins text and URL through
	 * Util.appendString with no tracking path. It uses startActivity, so no result is delivered.
	 */
	public void shareWhatsAppDirect(String fullText, String url, Activity activity) {
		String title;
		this.mFullText = fullText;
		this.mActivity = activity;
		this.mLink = url;

		if (Util.detectPacket(mActivity, "com.whatsapp")) {
			Intent sharingIntent = new Intent();
			sharingIntent.setPackage("com.whatsapp");
			sharingIntent.setAction(Intent.ACTION_SEND);
			title = Util.appendString(mFullText, " ", url);

			sharingIntent.putExtra(Intent.EXTRA_TEXT, title);
			sharingIntent.setType("text/plain");

			try {
				mActivity.startActivity(sharingIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

			if (this.mEventInfo != null) {
				SocialShareDialog.doEventShare(this.mEventInfo, SharePlatform.WHATSAPP, null, SocialShareDialog.shareContextMap.get(mActivity).from);
			}
		}else {

			CoreApp.showNote(Util.getText(R.string.warn_whatsapp_not_installed_for_share));
		}
	}

	/**
	 * Opens the SMS app with no recipient and the share text in sms_body, using the same link
	 * replace-or-append rule with model "st00".
	 */
	private void doShareSMS() {
		Uri uri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);

		String url = addExtraPathToURL(mLink, "st00");

		if (!Util.isNullOrEmpty(mFullText) && mFullText.indexOf(mLink) >= 0) {
			String title = mFullText.replace(mLink, url);
			it.putExtra("sms_body", title);
		} else {
			String title = mFullText + " " + url;
			it.putExtra("sms_body", title);
		}
		mActivity.startActivity(it);
	}


	/**
	 * Switches mActivity to the given activity, then sends the image and text to Instagram with
	 * request code 3. Launch errors are only printed.
	 */
	public void shareToInstagram(Activity activity, String text, Uri uri, String sourceApplication) {
		if (!Util.detectPacket(activity, "com.instagram.android")) {
			CoreApp.showNote(Util.getText(R.string.instagram_not_installed));
			return;
		}
		this.mActivity = activity;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Create the URI from the media and add it to the intent.
		share.putExtra(Intent.EXTRA_STREAM, uri);

		// Set the description to be shared.
		share.putExtra(Intent.EXTRA_TEXT, text);
		share.putExtra(Intent.EXTRA_TITLE, "");
		share.setPackage("com.instagram.android");

		try {
			mActivity.startActivityForResult(share, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces mLink and mActivity, then runs the normal Facebook link share, including the "st01"
	 * path.
	 */
	public void shareToFacebook(String url, final Activity activity) {
		this.mLink = url;
		this.mActivity = activity;
		doShareToFacebook();
	}

	/**
	 * Replaces text, activity and link, then runs the normal WhatsApp flow, including its QR
	 * branches.
	 */
	public void shareToWhatsApp(String fullText, String link, final Activity activity) {
		this.mFullText = fullText;
		this.mActivity = activity;
		this.mLink = link;
		doShareWhatsApp();
	}


	/**
	 * Runs only when the Facebook SDK reports it can show a link share. The "st01" link goes
	 * through this activity's ShareDialog, so the result reaches the callback registered in
	 * initShareContext. shareUrl is updated even when no context exists.
	 */
	private void doShareToFacebook() {

		if (ShareDialog.canShow(ShareLinkContent.class)) {

			String url = addExtraPathToURL(mLink, "st01");

			ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
			MoLog.d(TAG, "mLink:" + mLink);
			MoLog.d(TAG, "link:" + url);
			builder.setContentUrl(Uri.parse(url));

			ShareLinkContent content = builder.build();
			ShareContext context = shareContextMap.get(mActivity);
			if (context != null) {
				context.shareDialog.show(content);
			}
			shareUrl = url;
		}
	}

	/**
	 * Like doShareToFacebook, but shares the URL exactly as given and leaves shareUrl untouched.
	 */
	public void directShareFacebook(String url, final Activity activity) {
		this.mLink = url;
		this.mActivity = activity;


		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
			builder.setContentUrl(Uri.parse(url));

			ShareLinkContent content = builder.build();
			ShareContext context = shareContextMap.get(mActivity);
			if (context != null) {
				context.shareDialog.show(content);
			}
		}
	}

	/**
	 * Photo share of a ready bitmap, gated on the Facebook app package. Without a context for the
	 * activity it does nothing.
	 */
	public static void shareFacebook(Activity activity, Bitmap bitmap) {
		if (Util.detectPacket(activity, "com.facebook.katana")) {
			SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(bitmap).build();
			SharePhotoContent shareSharePhotoContent = new SharePhotoContent.Builder().addPhoto(sharePhoto).build();
			ShareContext context = shareContextMap.get(activity);
			if (context != null) {
				context.shareDialog.show(shareSharePhotoContent);
			}
		} else {
			CoreApp.showNote(Util.getText(R.string.warn_facebook_not_installed));
		}
	}


	/**
	 * Requires this activity's context for its Twitter platform. With no active session it logs in
	 * first and opens the composer only after a successful login; cancel does nothing.
	 */
	public static void shareTwitter(Activity activity, Uri uri, String content) {
		TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
		ShareContext context = shareContextMap.get(activity);
		if (context == null) {
			return ;
		}

		if (session == null) {
			context.twitter.startAuth((FragmentActivity) activity, new Platform.OnAuthListener() {
				@Override
				public void onSuccess(AuthData data) {
					TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
					openTwitterComposerActivity(activity, uri, session, content);
				}

				@Override
				public void onCancel() {

				}

				@Override
				public void onFailure(String reason) {
					CoreApp.showNote(Util.getText(R.string.share_failed));
				}
			});

		} else {
			openTwitterComposerActivity(activity, uri, session, content);
		}
	}

	/**
	 * Builds the caption with the "st04" link and puts it in both the text and the title extras.
	 * If the gallery save fails it returns silently. After launching with request code 3 it logs,
	 * reports the share and posts the share tip event without waiting for a result.
	 */
	private void doShareInstagramImage(Bitmap bitmap) {
		String url = addExtraPathToURL(mLink, "st04");

		String title;
		if (!Util.isNullOrEmpty(mFullText) && mFullText.indexOf(mLink) >= 0) {
			title = mFullText.replace(mLink, url);
		} else {
			title = mFullText + " " + url;
		}

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Util.saveImageToGallery(bitmap);
		if (uri == null) {
			return;
		}

		// Create the URI from the media and add it to the intent.
		share.putExtra(Intent.EXTRA_STREAM, uri);

		// Set the description to be shared.
		share.putExtra(Intent.EXTRA_TEXT, title);
		share.putExtra(Intent.EXTRA_TITLE, title);
		share.setPackage("com.instagram.android");

		if (mActivity != null && !mActivity.isFinishing()) {
			try {
				MoLog.i(TAG, "Instagram link: " + share);

				mActivity.startActivityForResult(share, 3);
			} catch (Exception e) {
				e.printStackTrace();
			}

			di4ShareSucc(url, SharePlatform.INSTAGRAM.value());

			SocialShareDialog.doEventShare(mEventInfo, SharePlatform.INSTAGRAM, null, SocialShareDialog.shareContextMap.get(mActivity).from);

			if(liveShareQrInfo != null && !TextUtils.isEmpty(liveShareQrInfo.getShareTips())){
				EventBus.getDefault().post(new EBLiveEvent.LiveShareNewClickEvent(liveShareQrInfo.getShareTips()));
			}

		}
	}

	/**
	 * Chooses the Instagram image in order: mShareImgBitmap as is, the app logo when there is no
	 * image URL, the Fresco disk-cache file for the URL with "__" replaced by "0", and finally a
	 * network fetch. Watermarking applies only to the last two.
	 */
	private void prepareShareInstagram() {

		if (mShareImgBitmap != null) {
			doShareInstagramImage(mShareImgBitmap);
			return;
		}

		if (Util.isNullOrEmpty(mShareImgUrl)) {
			Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.logo);
			doShareInstagramImage(bitmap);

			return;
		}

		String imageUrl = mShareImgUrl.replace("__", "0");
		final String imagePath = FrescoProxy.getFrescoDiskPath(imageUrl);
		// A cached file that fails to decode ends here without a share or a fallback.
		if (!Util.isNullOrEmpty(imagePath)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

			if (bitmap != null) {
				if (isWaterMarkRequired) {
					int markMarginX = (int) (RATIO_MARK_MARGIN * bitmap.getWidth());
					int markMarginY = (int) (RATIO_MARK_MARGIN * bitmap.getHeight());
					int markWidth = (int) (RATIO_WATERMARK_WITH_IMAGE * bitmap.getWidth());
					int markHeight = (int) (markWidth * RATIO_WATERMARK_HEIGHT_WIDTH);
					bitmap = Util.createWatermark(mActivity, bitmap, R.drawable.watermark_logo_loops, markWidth, markHeight, markMarginX, markMarginY);
				}

				doShareInstagramImage(bitmap);
			}
		} else {
			// The network path shows the loading view and posts its result through the grid view,
			// so the share runs on the UI thread. Without a grid view neither the share nor
			// hideLoading runs.
			showLoading();
			FrescoProxy.fetchImage(mActivity, Uri.parse(imageUrl), new FrescoProxy.OnFetchImageListener() {
				@Override
				public void onFail() {
					final Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.logo);
					if (mGridView == null) {
						return;
					}
					mGridView.post(new Runnable() {
						@Override
						public void run() {
							hideLoading();
							doShareInstagramImage(bitmap);
						}
					});
				}

				@Override
				public void onSuccess(Bitmap bitmap) {
					int markWidth = (int) (RATIO_WATERMARK_WITH_IMAGE * bitmap.getWidth());
					int markHeight = (int) (markWidth * RATIO_WATERMARK_HEIGHT_WIDTH);
					if (isWaterMarkRequired) {
						int markMarginX = (int) (RATIO_MARK_MARGIN * bitmap.getWidth());
						int markMarginY = (int) (RATIO_MARK_MARGIN * bitmap.getHeight());
						bitmap = Util.createWatermark(mActivity, bitmap, R.drawable.watermark_logo_loops, markWidth, markHeight, markMarginX, markMarginY);
					}

					if (mGridView == null) {
						return;
					}

					final Bitmap finalBitmap = bitmap;
					mGridView.post(new Runnable() {
						@Override
						public void run() {
							hideLoading();
							doShareInstagramImage(finalBitmap);
						}
					});
				}
			});
		}
	}

	/**
	 * With storage permission missing it only requests it and returns, so the caller has to share
	 * again afterwards. Otherwise it opens a chooser for the image and text.
	 */
	public static void shareMore(Activity activity, Uri uri, String content) {
		ArrayList<String> permissions = Util.getImagePermissions(activity);
		if (permissions.size() > 0) {
			PermissionRequestUtil.requestMultiplePermission(activity, permissions.toArray(new String[permissions.size()]), PermissionRequestUtil.REQUEST_PERMISSION_DEFAULT);
			return;
		}

		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.putExtra(Intent.EXTRA_TEXT, content);
		share.setType("image/*");

		activity.startActivity(Intent.createChooser(share, Util.getText(R.string.share_to)));
	}

	/**
	 * Shares the "st05" link through SnapchatUtils. The live share is reported only in the
	 * callback that SnapchatUtils invokes.
	 */
	private void doSnapchatAction() {
		String url = addExtraPathToURL(mLink, "st05");

		SnapchatUtils.shareToSnapchat(mActivity, url, () -> {
			if (mEventInfo != null) {
				SocialShareDialog.doEventShare(mEventInfo, SharePlatform.SNAPCHAT, null, shareContextMap.get(mActivity).from);
			}
		});

	}


	/**
	 * Needs the QR info from initLiveQrShareInfo. It composes off the main thread, closes the
	 * sheet on the main thread, and sends the image with text to WhatsApp. bitmapToUri recycles
	 * the composed bitmap once it is saved.
	 */
	private void doShareWhatsAppLiveQrImage() {

		if(liveShareQrInfo == null || TextUtils.isEmpty(liveShareQrInfo.getQrCodeUrl())){
			CoreApp.showNote("request qr image failed");
			return;
		}

		showLoading();

		qrImagesToBitMapLiveQr(mActivity,liveShareInfo,liveShareQrInfo).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(bitmap -> {
					hideLoading();
					dismiss();
					if (bitmap == null) {
						return;
					}
					shareWhatsAppImageDirect(bitmapToUri(bitmap), mFullText, mLink, mActivity);
				})
				.doOnError(throwable -> {
					CoreApp.showNote("download share image failed, please try again");
					hideLoading();
					dismiss();
				}).subscribe();
	}

	/**
	 * Same as the live-QR version, but composes the game background and QR image from qrShareData
	 * without a QR-info precondition.
	 */
	private void doShareWhatsAppImage() {
		showLoading();

		qrImagesToBitMap(mActivity,qrShareData).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(bitmap -> {
					hideLoading();
					dismiss();
					if (bitmap == null) {
						return;
					}
					shareWhatsAppImageDirect(bitmapToUri(bitmap), mFullText, mLink, mActivity);
				})
				.doOnError(throwable -> {
					CoreApp.showNote("download share image failed");
					hideLoading();
					dismiss();
				}).subscribe();
	}

	/**
	 * Three modes. Game QR and live QR each check for the Facebook app, compose an image and send
	 * it directly to the app with request codes 2 and 400. Otherwise the sheet closes and a link
	 * share runs. A missing app shows a toast and leaves the sheet open.
	 */
	private void prepareShareToFaceBook() {

		if(qrShareData != null){
			if (!Util.detectPacket(mActivity, "com.facebook.katana")) {
				CoreApp.showNote(Util.getText(R.string.warn_facebook_not_installed));
				return;
			}
			showLoading();
			qrImagesToBitMap(mActivity,qrShareData).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnNext(bitmap -> {
						hideLoading();
						dismiss();
						if (bitmap == null) {
							return;
						}
						Intent share = new Intent(Intent.ACTION_SEND);
						share.putExtra(Intent.EXTRA_STREAM, bitmapToUri(bitmap));
						share.setType("image/*");
						share.setPackage("com.facebook.katana");
						mActivity.startActivityForResult(share, 2);
					})
					.doOnError(throwable -> {
						CoreApp.showNote("download share image failed");
						hideLoading();
						dismiss();
					}).subscribe();
			return;
		}

		if(liveShareInfo != null){
			if (!Util.detectPacket(mActivity, "com.facebook.katana")) {
				CoreApp.showNote(Util.getText(R.string.warn_facebook_not_installed));
				return;
			}
			if(liveShareQrInfo == null || TextUtils.isEmpty(liveShareQrInfo.getQrCodeUrl())){
				CoreApp.showNote("request qr image failed");
				return;
			}
			showLoading();

			qrImagesToBitMapLiveQr(mActivity,liveShareInfo,liveShareQrInfo).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnNext(bitmap -> {
						hideLoading();
						dismiss();
						if (bitmap == null) {
							return;
						}
						Intent share = new Intent(Intent.ACTION_SEND);
						share.putExtra(Intent.EXTRA_STREAM, bitmapToUri(bitmap));
						share.setType("image/*");
						share.setPackage("com.facebook.katana");
						mActivity.startActivityForResult(share, 400);
						if(liveShareQrInfo != null && !TextUtils.isEmpty(liveShareQrInfo.getShareTips())){
							EventBus.getDefault().post(new EBLiveEvent.LiveShareNewClickEvent(liveShareQrInfo.getShareTips()));
						}
					})
					.doOnError(throwable -> {
						CoreApp.showNote("download share image failed, please try again");
						hideLoading();
						dismiss();
					}).subscribe();
			return;
		}

		dismiss();
		doShareToFacebook();
	}


	/**
	 * Game QR opens the composer with the image only. Live QR starts the composer intent with
	 * request code 100, which onActivityResult logs. Otherwise the sheet closes and
	 * loadShareImageUri feeds realShareTwitter.
	 */
	private void prepareShareTwitter() {

		if(qrShareData != null){
			showLoading();
			qrImagesToBitMap(mActivity,qrShareData).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnNext(bitmap -> {
						hideLoading();
						dismiss();
						if (bitmap == null) {
							return;
						}
						try {
							new TweetComposer.Builder(mActivity).image(bitmapToUri(bitmap)).show();
						} catch (Exception e) {
							CoreApp.showNote(Util.getText(R.string.warn_twitter_not_installed_for_share));
						}

					})
					.doOnError(throwable -> {
						CoreApp.showNote("download share image failed");
						hideLoading();
						dismiss();
					}).subscribe();
			return;
		}

		if(liveShareInfo != null){
			if(liveShareQrInfo == null || TextUtils.isEmpty(liveShareQrInfo.getQrCodeUrl())){
				CoreApp.showNote("request qr image failed");
				return;
			}
			showLoading();

			qrImagesToBitMapLiveQr(mActivity,liveShareInfo,liveShareQrInfo).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnNext(bitmap -> {
						hideLoading();
						dismiss();
						if (bitmap == null) {
							return;
						}
						try {
							Intent intent = new TweetComposer.Builder(mActivity).image(bitmapToUri(bitmap)).createIntent();
							mActivity.startActivityForResult(intent, 100);
							if(liveShareQrInfo != null && !TextUtils.isEmpty(liveShareQrInfo.getShareTips())){
								EventBus.getDefault().post(new EBLiveEvent.LiveShareNewClickEvent(liveShareQrInfo.getShareTips()));
							}
						} catch (Exception e) {
							CoreApp.showNote(Util.getText(R.string.warn_twitter_not_installed_for_share));
						}
					})
					.doOnError(throwable -> {
						CoreApp.showNote("download share image failed, please try again");
						hideLoading();
						dismiss();
					}).subscribe();
			return;
		}

		dismiss();
		loadShareImageUri(uri -> {
			realShareTwitter(uri);
		});
	}

	/**
	 * Emits one merged bitmap or one error. The QR image is fetched only after the background
	 * succeeds, and both go into ShareQrDrawable with the share name. The emitter is checked for
	 * disposal before each call, except when the merge returns null.
	 */
	private Observable<Bitmap> qrImagesToBitMap(Context context, QrShareData qrShareData) {
		return Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
			FrescoProxy.fetchImage(context, qrShareData.getBgUrl(), new FrescoProxy.OnFetchImageListener() {
				@Override
				public void onSuccess(Bitmap bBitmap) {
					FrescoProxy.fetchImage(context, qrShareData.getQrUrl(), new FrescoProxy.OnFetchImageListener() {
						@Override
						public void onFail() {
							if (!emitter.isDisposed()) {
								emitter.onError(new Exception("get qr image failed"));
							}
						}

						@Override
						public void onSuccess(Bitmap qrBitmap) {
							ShareQrDrawable drawable = new ShareQrDrawable(context, bBitmap, qrBitmap, qrShareData.getName());

							try {
								Bitmap bitmap = Util.drawableToBitmap(drawable);
								if (bitmap == null) {
									emitter.onError(new Exception("merge  image failed"));
								} else {
									if (!emitter.isDisposed()) {
										emitter.onNext(bitmap);
										emitter.onComplete();
									}
								}
							} catch (Exception e) {
								if (!emitter.isDisposed()) {
									emitter.onError(new Exception("merge  image failed"));
								}
							}
						}
					});
				}

				@Override
				public void onFail() {
					if (!emitter.isDisposed()) {
						emitter.onError(new Exception("get bg image failed"));
					}
				}
			});
		});
	}

	/**
	 * Same contract as qrImagesToBitMap, but fetchImages provides both bitmaps with retries, and
	 * the drawing adds the user name and deadline.
	 */
	private Observable<Bitmap> qrImagesToBitMapLiveQr(Context context, LiveShareInfo liveShareInfo, LiveShareQrInfo liveShareQrInfo) {
		return Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
			fetchImages(context,liveShareInfo, liveShareQrInfo, new FetchImagesListener() {
				@Override
				public void onFetchSuccess(Bitmap bBitmap, Bitmap qrBitmap) {

					LiveShareQrDrawable drawable = new LiveShareQrDrawable(context, bBitmap, qrBitmap, liveShareQrInfo.getUserName(),liveShareQrInfo.getDeadline());

					try {
						Bitmap bitmap = Util.drawableToBitmap(drawable);
						if (bitmap == null) {
							emitter.onError(new Exception("merge  image failed"));
						} else {
							if (!emitter.isDisposed()) {
								emitter.onNext(bitmap);
								emitter.onComplete();
							}
						}
					} catch (Exception e) {
						if (!emitter.isDisposed()) {
							emitter.onError(new Exception("merge  image failed"));
						}
					}
				}

				@Override
				public void onFetchFailed() {
					if (!emitter.isDisposed()) {
						emitter.onError(new Exception("get qr image failed"));
					}
				}
			});
		});
	}

	/**
	 * Fetches the background and then the QR image. A failure at either step restarts the pair
	 * from the background until retryTime reaches maxRetryTime. With max 2, failures move the
	 * counter 0→1→2, so the third failure reports onFetchFailed and resets it. Success also resets
	 * it.
	 */
	private void fetchImages(Context context, LiveShareInfo liveShareInfo, LiveShareQrInfo liveShareQrInfo, FetchImagesListener listener) {
		FrescoProxy.fetchImage(context, liveShareInfo.getBackGroundUrl(), new FrescoProxy.OnFetchImageListener() {
			@Override
			public void onFail() {
				if(retryTime >= maxRetryTime){
					if(listener!=null) listener.onFetchFailed();
					retryTime = 0;
				}else {
					fetchImages(context,liveShareInfo, liveShareQrInfo, listener);
					retryTime++;
				}
			}

			@Override
			public void onSuccess(Bitmap bBitmap) {
				FrescoProxy.fetchImage(context, liveShareQrInfo.getQrCodeUrl(), new FrescoProxy.OnFetchImageListener() {
					@Override
					public void onFail() {
						if(retryTime >= maxRetryTime){
							if(listener!=null) listener.onFetchFailed();
							retryTime = 0;
						}else {
							fetchImages(context, liveShareInfo, liveShareQrInfo, listener);
							retryTime++;
						}
					}

					@Override
					public void onSuccess(Bitmap qrBitmap) {
						if(listener!=null) listener.onFetchSuccess(bBitmap,qrBitmap);
						retryTime = 0;
					}
				});
			}
		});
	}

	/**
	 * Retry limit and counter for fetchImages. Both are kept on the instance, so overlapping
	 * fetches from one dialog share the count.
	 */
	private int maxRetryTime = 2;
	private int retryTime = 0;
	interface FetchImagesListener{
		void onFetchSuccess(Bitmap bBitmap, Bitmap qrBitmap);
		void onFetchFailed();
	}

	/**
	 * Needs an image Uri, a link that parses as a URL after adding "st02", and this activity's
	 * context. It sets the receiver's static event and origin so that an upload-success broadcast
	 * can report the share, then logs in if needed. Login failure or cancel ends silently.
	 */
	private void realShareTwitter(Uri uri) {
		if (uri == null) {
			return;
		}

		URL url = null;
		try {
			url = new URL(addExtraPathToURL(mLink, "st02"));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		if (url != null) {
			ShareContext shareContext = shareContextMap.get(mActivity);
			if (shareContext == null) {
				return;
			}

			String finalUrl = url.toString();
			ShareTwitterResultReceiver.mEventInfo = this.mEventInfo;
			ShareTwitterResultReceiver.from = shareContext.from;

			TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
			if (session == null) {
				shareContext.twitter.startAuth((FragmentActivity) mActivity, new Platform.OnAuthListener() {
					@Override
					public void onSuccess(AuthData data) {
						TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
						openTwitterComposerActivity(uri, shareContext, finalUrl, session);
					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onFailure(String reason) {

					}
				});

			} else {
				openTwitterComposerActivity(uri, shareContext, finalUrl, session);
			}
		}
	}

	/**
	 * Saves the bitmap to the gallery, then recycles it, so callers must not draw the bitmap
	 * afterwards. Returns the saver's Uri, which may be null.
	 */
	private Uri bitmapToUri(Bitmap bitmap){
		Uri uri = Util.saveImageToGallery(bitmap);
		bitmap.recycle();
		return uri;
	}

	/**
	 * Sends text and image together with read permission granted on the Uri, using request code
	 * 300. It reports the live share and posts the share tip right after launching.
	 */
	public void shareWhatsAppImageDirect(final Uri uri, final String fullPath, final String url, Activity activity) {
		String title;

		if (Util.detectPacket(activity, "com.whatsapp")) {
			Intent sharingIntent = new Intent();
			sharingIntent.setPackage("com.whatsapp");
			sharingIntent.setAction(Intent.ACTION_SEND);
			title = Util.appendString(fullPath, " ", url);

			sharingIntent.putExtra(Intent.EXTRA_TEXT, title);
			sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
			sharingIntent.setType("image/*");
			sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			try {
				activity.startActivityForResult(sharingIntent, 300);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

			if (mEventInfo != null) {
				SocialShareDialog.doEventShare(this.mEventInfo, SharePlatform.WHATSAPP, null, SocialShareDialog.shareContextMap.get(activity).from);
			}

			if(liveShareQrInfo != null && !TextUtils.isEmpty(liveShareQrInfo.getShareTips())){
				EventBus.getDefault().post(new EBLiveEvent.LiveShareNewClickEvent(liveShareQrInfo.getShareTips()));
			}

		} else {
			CoreApp.showNote(Util.getText(R.string.warn_whatsapp_not_installed_for_share));
		}
	}

	/**
	 * Only logs Twitter composer upload broadcasts. Success prints the tweet id, defaulting to -1;
	 * failure prints the retry intent. Broadcasts without extras are logged as errors.
	 */
	public static class MyResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			Bundle extras = intent.getExtras();
			if (extras == null) {
				MoLog.e("shareResult", "Received broadcast WITHOUT extras");
				return;
			}

			if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
				// success, we have the tweet ID
				MoLog.i("shareResult", "Twitter shared successfully");
				MoLog.i("shareResult", "tweetId = " + extras.getLong("EXTRA_TWEET_ID", -1));
			} else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
				// failure, we have the intent to retry the Tweet
				Intent retryIntent = extras.getParcelable("EXTRA_RETRY_INTENT");
				MoLog.i("shareResult", "Twitter shared failed, retryIntent=" + retryIntent);
			} else {
				MoLog.i("shareResult", "Unhandled action: " + intent.getAction());
			}

		}
	}

	/**
	 * Reports a successful Twitter upload as a live share. It relies on the static fields set by
	 * the Twitter share paths, so a later share overwrites the values an earlier pending upload
	 * would use.
	 */
	public static class ShareTwitterResultReceiver extends BroadcastReceiver {
		static EShareFrom from;

		static LiveBean mEventInfo;

		@Override
		public void onReceive(Context context, Intent intent) {

			Bundle extras = intent.getExtras();
			if (extras == null) {
				return;
			}

			if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
				MoLog.i("shareResult", "twitter success");
				if (mEventInfo != null) {
					SocialShareDialog.doEventShare(mEventInfo, SharePlatform.TWITTER, null, from);
				}
			} else {
				MoLog.i("shareResult", "twitter fail");
			}

		}
	}

	/**
	 * Replay factory. The title, description and full text each come from the vod template when it
	 * is non-empty, otherwise from bundled strings. The link is the vod prefix plus user id and
	 * replay id. It records the replay and origin in this activity's context and returns an
	 * unshown dialog with channel 0.
	 */
	public static SocialShareDialog share(final Activity activity, ReplayBean replayBean,List<ShareTypeEnum> shareTypeEnums, EShareFrom from) {
		String session_id = replayBean.getSession_id();
		SystemConfigBean.SettingsBroadcastChannelEntity shareChannel;
		if (FireBaseConfigs.getInstance().getSystemConfigs() != null) {
			if (FireBaseConfigs.getInstance().getSystemConfigs().getSettings_broadcastChannel() != null) {
				shareChannel = FireBaseConfigs.getInstance().getSystemConfigs().getSettings_broadcastChannel();
			}else {
				shareChannel = null;
			}
		}else {
			shareChannel = null;
		}

		String username = replayBean.getUser().getNameToDisplay();
		String liveTitle = Util.getText(R.string.loops_live);
		String liveDesc = null;
		String fullText = null;
		String liveTitle1 = replayBean.getTitle();
		// With vod prefix P, user 12 and replay 34 the link is "P12/34". Without config the prefix
		// is empty, giving "12/34".
		String url = (shareChannel != null ? shareChannel.getShareUrl().getVod() : "") + replayBean.getUser().getId() + "/" + replayBean.getId();
		liveDesc = Util.getText(R.string.replay_share, username);

		if (shareChannel != null && shareChannel.getShareText() != null) {
			String vod_title = shareChannel.getShareText().getText_vod_title();
			String vod_desc = shareChannel.getShareText().getText_vod_desc();
			String vod = shareChannel.getShareText().getText_vod();

			if (!Util.isNullOrEmpty(vod_title)) {
				liveTitle = vod_title;
			}

			String desc = !Util.isNullOrEmpty(vod_desc) ? vod_desc : liveDesc;

			if (!Util.isNullOrEmpty(vod)) {
				fullText = vod;
			} else {
				fullText = liveDesc;
			}

			fullText = getReplaceText(username, "%USERNAME%", "%LINK%", "%TITLE%", fullText, url, liveTitle1);
			liveTitle = getReplaceText(username, "%USERNAME%", "%LINK%", "%TITLE%", liveTitle, url, liveTitle1);
			liveDesc = getReplaceText(username, "%USERNAME%", "%LINK%", "%TITLE%", desc, url, liveTitle1);
		} else {
			// Without share-text config the bundled replay text is used with no placeholder
			// replacement.
			fullText = liveDesc;
		}

		String imgUrl = replayBean.getCover_url();
		if (Util.isNullOrEmpty(imgUrl)) {
			imgUrl = Util.getDefaulIconUrl();
		}
		ShareContext context = shareContextMap.get(activity);
		if (context != null) {
			context.replayBean = replayBean;
			context.from = from;
		}

		SocialShareDialog socialShareDialog = new SocialShareDialog(activity, null, liveTitle, liveDesc, url, fullText, imgUrl, false, shareTypeEnums, from,session_id,null,false,0);
		socialShareDialog.updateReplayBean(replayBean);

		return socialShareDialog;
	}

	public static SocialShareDialog share(Activity activity,LiveBean live, List<ShareTypeEnum> shareTypeEnums, EShareFrom from){
		return share(activity, live, shareTypeEnums, from, false);
	}

	/**
	 * Live factory. Templates come straight from the broadcast-channel config, and empty strings
	 * are used when there is none. Placeholders become user, link and title (the no-title text
	 * when empty), then %TAG% becomes the tags. The live bean is set before return, which enables
	 * the fan broadcast and copy-URL defaults.
	 */
	public static SocialShareDialog share(final Activity activity, LiveBean live, List<ShareTypeEnum> shareTypeEnums, EShareFrom from, boolean isLandSpace) {
		String session_id = live.getSession_id();
		SystemConfigBean.SettingsBroadcastChannelEntity shareChannel;
		if (FireBaseConfigs.getInstance().getSystemConfigs() != null) {
			if (FireBaseConfigs.getInstance().getSystemConfigs().getSettings_broadcastChannel() != null) {
				shareChannel = FireBaseConfigs.getInstance().getSystemConfigs().getSettings_broadcastChannel();
			}else {
				shareChannel = null;
			}
		}else {
			shareChannel = null;
		}

		String username = live.getUser().getNameToDisplay();
		String live_title = shareChannel != null ? shareChannel.getShareText().getText_live_title(): "";
		String live_desc = shareChannel != null ? shareChannel.getShareText().getText_live_desc(): "";
		String live_full = shareChannel != null ? shareChannel.getShareText().getText_live() : "";
		String liveTitle = null;
		String liveDesc = null;
		String fullText = null;

		String imgUrl = live.getCover_url();

		String url = (shareChannel != null ? shareChannel.getShareUrl().getSession() : "") + live.getUser().getId()+ "/" +live.getSession_id();
		String liveTitle1 = TextUtils.isEmpty(live.getTitle()) ? Util.getText(R.string.no_title) : live.getTitle();

		fullText = getReplaceText(username, "%USERNAME%", "%LINK%", "%TITLE%", live_full, url, liveTitle1);
		liveTitle = getReplaceText(username, "%USERNAME%", "%LINK%", "%TITLE%", live_title, url, liveTitle1);
		liveDesc = getReplaceText(username, "%USERNAME%", "%LINK%", "%TITLE%", live_desc, url, liveTitle1);

		// Tags gain a leading "#" when missing, so "music" becomes "#music". Empty tags stay
		// empty, which removes %TAG% from the texts.
		if(live.getTags() != null){
			String tags = live.getTags();
			if(!Util.isNullOrEmpty(tags) && !tags.startsWith("#")){
				tags = "#" + tags;
			}
			fullText = replaceTagMapping("%TAG%", fullText, tags);
			liveDesc = replaceTagMapping("%TAG%", liveDesc, tags);
			liveTitle = replaceTagMapping("%TAG%", liveTitle, tags);
		}

		if (Util.isNullOrEmpty(imgUrl)) {
			imgUrl = Util.getDefaulIconUrl();
		}
		ShareContext context = shareContextMap.get(activity);
		if (context != null) {
			context.liveBean = live;
			context.from = from;
		}

		SocialShareDialog socialShareDialog = new SocialShareDialog(activity, null, liveTitle, liveDesc, url, fullText, imgUrl, false, shareTypeEnums, from, session_id, null, isLandSpace,1);
		socialShareDialog.updateEventInfo(live);

		return socialShareDialog;
	}

	/**
	 * Upcoming factory. It uses the same template precedence as the replay factory with the
	 * upcoming texts, a link of prefix plus user id and event id, an empty session id, the
	 * caller's click listener and channel 0.
	 */
	public static SocialShareDialog share(final Activity activity, UpcomingBean live, List<ShareTypeEnum> shareTypeEnums, EShareFrom from, ISocialShareDialogListener listener) {
		SystemConfigBean.SettingsBroadcastChannelEntity shareChannel;
		if (FireBaseConfigs.getInstance().getSystemConfigs() != null) {
			if (FireBaseConfigs.getInstance().getSystemConfigs().getSettings_broadcastChannel() != null) {
				shareChannel = FireBaseConfigs.getInstance().getSystemConfigs().getSettings_broadcastChannel();
			}else {
				shareChannel = null;
			}
		}else {
			shareChannel = null;
		}

		String username = live.getUser().getNameToDisplay();

		String liveTitle = Util.getText(R.string.loops_live);
		String liveDesc = null;
		String fullText = null;

		String imgUrl = live.getCoverUrl();

		String url = (shareChannel != null ? shareChannel.getShareUrl().getUpcoming() : "") + live.getUser().getId()+ "/" +live.getId();
		String liveTitle1 = live.getTitle();
		liveDesc = Util.getText(R.string.upcoming_share, username);

		if (shareChannel != null && shareChannel.getShareText() != null) {
			String upcoming_title = shareChannel.getShareText().getText_upcoming_title();
			String upcoming_desc = shareChannel.getShareText().getText_upcoming_desc();
			String upcoming = shareChannel.getShareText().getText_upcoming();

			if (!Util.isNullOrEmpty(upcoming_title)) {
				liveTitle = upcoming_title;
			}

			String desc = !Util.isNullOrEmpty(upcoming_desc) ? upcoming_desc : liveDesc;

			if (!Util.isNullOrEmpty(upcoming)) {
				fullText = upcoming;
			} else {
				fullText = liveDesc;
			}

			fullText = getReplaceText(username, "%USERNAME%", "%LINK%", "%TITLE%", fullText, url, liveTitle1);
			liveTitle = getReplaceText(username, "%USERNAME%", "%LINK%", "%TITLE%", liveTitle, url, liveTitle1);
			liveDesc = getReplaceText(username, "%USERNAME%", "%LINK%", "%TITLE%", desc, url, liveTitle1);
		} else {
			fullText = liveDesc;
		}

		if (Util.isNullOrEmpty(imgUrl)) {
			imgUrl = Util.getDefaulIconUrl();
		}
		ShareContext context = shareContextMap.get(activity);
		if (context != null) {
			context.upcomingBean = live;
			context.from = from;
		}

		SocialShareDialog socialShareDialog = new SocialShareDialog(activity, null, liveTitle, liveDesc, url, fullText, imgUrl, false, shareTypeEnums, from, "", listener, false,0);
		socialShareDialog.updateUpcomingBean(live);

		return socialShareDialog;
	}

	/**
	 * userName, link and title are the placeholder tokens; username, url and liveTitle1 are their
	 * values. The title is substituted first, so a title containing "%USERNAME%" or "%LINK%" is
	 * expanded too. A null template or value throws inside and returns "".
	 */
	private static String getReplaceText(String username, String userName, String link, String title, String fullText, String url, String liveTitle1) {
		try {
			// placeholders are replaced literally so that '$' or '\' in user text is kept as is
			fullText = fullText.replace(title, liveTitle1)
						   .replace(userName, username)
						   .replace(link, url);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return fullText;
	}

	/**
	 * QR game factory. Empty texts and link, EShareFrom.EUnKnow (which hides the earnings row),
	 * channel 1. Image shares use the composed QR image instead of a link.
	 */
	public static SocialShareDialog share(final Activity activity, QrShareData qrShareData, List<ShareTypeEnum> shareTypeEnums) {

		SocialShareDialog socialShareDialog = new SocialShareDialog(activity, null,  "", "", "", "", null, false, shareTypeEnums, EShareFrom.EUnKnow, "",null,false,1);
		socialShareDialog.setQrShareData(qrShareData);

		return socialShareDialog;
	}

	/**
	 * Appends the model code, zone and user id. A link with a trailing slash is not given a second
	 * one: "P/x" with model "st01", zone Z and user 7 gives "P/x/st01/Z/7/". A null or empty link,
	 * or a disabled switch, returns the input unchanged.
	 */
	private String addExtraPathToURL(String url, String model) {
		if (!isExtraPathToURLRequired || Util.isNullOrEmpty(url)) {
			return url;
		}

		if (url.endsWith("/")) {
			return url + model + "/" + Configs.getZone() + "/" + Configs.GetUserId() + "/";
		} else {
			return url + "/" + model + "/" + Configs.getZone() + "/" + Configs.GetUserId() + "/";
		}
	}

	/**
	 * Literal replacement of targetStr in content. A null content or substitute throws inside and
	 * returns "".
	 */
	private static String replaceTagMapping(String targetStr,String content,String substitute) {
		String mappingTag;
		try {
			mappingTag = content.replace(targetStr, substitute);
		}catch (Exception e){
			e.printStackTrace();
			return "";
		}
		return mappingTag;
	}

	/**
	 * Without Instagram it shows a toast and closes the sheet. In QR modes the composed bitmap is
	 * stored in mShareImgBitmap, so prepareShareInstagram takes its first branch and shares it
	 * without a watermark. Otherwise the normal image selection runs.
	 */
	private void shareIntagramNew() {
		Activity activity = mActivity;
		if (!Util.detectPacket(activity, "com.instagram.android")) {
			CoreApp.showNote(Util.getText(R.string.instagram_not_installed));
			dismiss();
			return;
		}

		if(qrShareData != null){
			showLoading();
			qrImagesToBitMap(mActivity,qrShareData).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnNext(bitmap -> {
						hideLoading();
						dismiss();
						if (bitmap == null) {
							return;
						}
						mShareImgBitmap = bitmap;
						prepareShareInstagram();
					})
					.doOnError(throwable -> {
						CoreApp.showNote("download share image failed");
						hideLoading();
						dismiss();
					}).subscribe();


		}else if(liveShareInfo != null){
			if(liveShareQrInfo == null || TextUtils.isEmpty(liveShareQrInfo.getQrCodeUrl())){
				CoreApp.showNote("request qr image failed");
				return;
			}

			showLoading();

			qrImagesToBitMapLiveQr(mActivity,liveShareInfo,liveShareQrInfo).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnNext(bitmap -> {
						hideLoading();
						dismiss();
						if (bitmap == null) {
							return;
						}

						mShareImgBitmap = bitmap;
						prepareShareInstagram();
					})
					.doOnError(throwable -> {
						CoreApp.showNote("download share image failed, please try again");
						hideLoading();
						dismiss();
					}).subscribe();

		}else {
			prepareShareInstagram();
		}
	}

	/**
	 * Extra pixels added to the portrait sheet height in show(), after the dp conversion.
	 */
	private int mExtraHeight = 0;

	/**
	 * Pages are the grid views created in show(). Position 1 is only requested when viewCount is
	 * 2, which is exactly when mGridViewV2 exists.
	 */
	private PagerAdapter mPageAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return viewCount;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			if (position == 0) {
				container.addView(mGridView);
				return mGridView;
			} else {
				container.addView(mGridViewV2);
				return mGridViewV2;
			}
		}
	};
}
