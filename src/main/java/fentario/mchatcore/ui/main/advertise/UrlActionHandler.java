/*
 * Turns in-app links into actions. handlerUrl accepts two kinds of link: a link in the app's JS
 * scheme, whose path names a TJavaScriptFunction that runParseFunction dispatches to a js* method,
 * or an http(s) link, which is opened as a web page. The js* methods open activities, dialogs or
 * share sheets, call the server through Retrofit observables, or post EventBus events. Results for
 * the page go back through callbackToWebView and its sibling helpers, which validate the callback
 * name and inject a javascript: call into the WebView bound by setRingsWebViewWidget. An optional
 * OnPageJumpListener is told once whether a page opened, and is cleared on that first report. Many
 * paths cast the context to Activity, and work that touches the WebView or UI is posted to the
 * main thread through KTask.PostToUI.
 */
package fentario.mchatcore.ui.main.advertise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import fentario.loops.minigame.interfaces.IExtraHandler;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBProduct;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.event.GameTopUpEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.CommonBean;
import fentario.mchatcore.firebase.database.entity.InboxBean;
import fentario.mchatcore.gamification.model.MilestoneStatusContent;
import fentario.mchatcore.gamification.ui.dialog.RewardRechargeDialog;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.gameshare.QrShareData;
import fentario.mchatcore.logic.gameshare.WebReferralCode;
import fentario.mchatcore.logic.gift.TopupManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.network.NetworkStateObject;
import fentario.mchatcore.logic.oneclickpay.OneClickPayWidget;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.replay.ReplayManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.token.HttpTokenManager;
import fentario.mchatcore.logic.upcoming.UpComingManager;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LandscapePopBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveEndInfoBean;
import fentario.mchatcore.net.retrofit.entities.OneClickPayBean;
import fentario.mchatcore.net.retrofit.entities.RedeemResponse;
import fentario.mchatcore.net.retrofit.entities.ReplayBean;
import fentario.mchatcore.net.retrofit.entities.SessionQueryBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.support.ZendeskManager;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.ui.activity.explore.CountryListActivity;
import fentario.mchatcore.ui.activity.inbox.InboxActivity;
import fentario.mchatcore.ui.activity.leaderboard.LeaderboardActivity;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.CashOut.CashOutActivity;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.MyDiamondsActivity;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.profile.editprofile.EditEmailActivity;
import fentario.mchatcore.ui.activity.profile.editprofile.EditProfileActivity;
import fentario.mchatcore.ui.activity.profile.owner.OwnerProfileAcitvity;
import fentario.mchatcore.ui.activity.profile.specialuserid.SpecialUserIDActivity;
import fentario.mchatcore.ui.activity.referrer.InviteActivity;
import fentario.mchatcore.ui.activity.subscription.activity.ClubEditActivity;
import fentario.mchatcore.ui.activity.subscription.activity.MemberShipActivity;
import fentario.mchatcore.ui.activity.subscription.activity.PopularClubsActivity;
import fentario.mchatcore.ui.activity.sud.SudGameActivity;
import fentario.mchatcore.ui.activity.suggestuser.SuggestUserActivity;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.activity.video.common.view.CommonWebDialogNew;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.chopui.ChopProgressDialog;
import fentario.mchatcore.ui.commonView.shareInfo.ShareInfoManager;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.ui.dialog.referralshare.ReferralShareDialogFragment;
import fentario.mchatcore.ui.dialog.share.ShareTypeEnum;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.ui.fragments.upcoming.UpcommingActivity;
import fentario.mchatcore.ui.gamification.MilestoneTracker;
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository;
import fentario.mchatcore.ui.gamification.rewardpopup.RewardRechargePopupMapper;
import fentario.mchatcore.ui.gamification.rewardpopup.RewardRechargePopupState;
import fentario.mchatcore.ui.main.AccountDeletionDialog;
import fentario.mchatcore.ui.main.FeedbackActivity;
import fentario.mchatcore.ui.main.v2.MainActivity;
import fentario.mchatcore.ui.webview.DownloadGameHtmlManager;
import fentario.mchatcore.ui.webview.EncodingUtil;
import fentario.mchatcore.ui.webview.OnRingsWebViewWidgetListener;
import fentario.mchatcore.ui.webview.RingsWebViewWidget;
import fentario.mchatcore.ui.webview.TJavaScriptFunction;
import fentario.mchatcore.ui.webview.WebGameActivity;
import fentario.mchatcore.ui.webview.WebViewActivity;
import fentario.mchatcore.util.CellProxy;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.SendUtil;
import fentario.mchatcore.util.UrlUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ITaskHandler so it can post itself as a KTask handler, as jsApiCall does, and
 * IExtraHandler so it can be passed where that handler is expected. One instance holds the
 * context, the WebView widget and the source flags used by all the dispatch below.
 */
public class UrlActionHandler implements ITaskHandler, IExtraHandler {
    private static final String TAG = UrlActionHandler.class.getSimpleName();
    /**
     * Accepts a dotted JavaScript identifier path: a letter, underscore or dollar sign, then word
     * characters or dollar signs, optionally repeated after dots. For example onResult and
     * window.app.onResult match, while cb() or a.b; do not, so a callback name placed inside a
     * javascript: URL can only name a function.
     */
    private static final Pattern JS_CALLBACK_NAME =
            Pattern.compile("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$");

    /**
     * Null-tolerant check that each callback injector here runs before building a javascript: URL.
     * A null or non-matching name returns false.
     */
    private static boolean isJsCallbackName(String name) {
        return name != null && JS_CALLBACK_NAME.matcher(name).matches();
    }

    /**
     * Host for every intent, dialog and toast. Many handlers cast it to Activity or
     * FragmentActivity, and jsOpenAppPage adds FLAG_ACTIVITY_NEW_TASK when it is the application
     * object.
     */
    private Context mContext;
    /**
     * Set only by setRingsWebViewWidget. While it is null, jsOpenUrl opens a new WebViewActivity,
     * and the page-ready and token-expired handlers skip the loading indicator.
     */
    private RingsWebViewWidget mRingsWebViewWidget;
    /**
     * The WebView that receives javascript: callbacks. The callback helpers drop their result
     * while it is null.
     */
    private WebView mWebView;
    /**
     * The last URL given to handlerUrl, cleared when that URL is empty. jsOpenVideo hands it on as
     * the pending redirect when a publishing host is forced out of a live room.
     */
    private String sourceUrl;
    /**
     * Numeric source tag from the constructor. jsOpenVideo overwrites it with 1 when the link's
     * from value is nudge, and its delayed step passes it to
     * HomeDataManager.setNextEnterRoomShowGameType.
     */
    private int from;
    /**
     * True when built from the splash path. It makes live-room sources read push instead of
     * others, and it is forwarded to Navigator and WebGameActivity.
     */
    private boolean isFromSplash = false;
    /**
     * Makes jsOpenLiveBroadcast report the live source as invite.
     */
    private boolean isFromPrivateRoomInvite = false;
    /**
     * Compared with instagram in jsOpenShare to pick the Instagram form of the referral share
     * dialog.
     */
    private String btnStr = "";
    /**
     * Taken from the widget in setRingsWebViewWidget; it receives the close-window and
     * prepare-share-data notifications.
     */
    private OnRingsWebViewWidgetListener mOnRingsWebViewWidgetListener;
    /**
     * Extra passed through to WebViewActivity whenever jsOpenUrl opens a new activity. It stays
     * null unless setPushRewardPopupExtra is called.
     */
    private String pushRewardPopupExtra;
    
    /**
     * Optional one-shot listener; callbackPageJump clears it after its first report.
     */
    private OnPageJumpListener callbackListener;

    /**
     * Reports at most once per assigned listener, because the field is nulled after the call. When
     * a path reports true and later code reports false, or the reverse, only the first value
     * arrives. For example, jsJumpToGameRoom reports true before re-entering handlerUrl with the
     * resolved link, so the nested result is not seen.
     */
    protected void callbackPageJump(boolean isSuccess) {
        if (callbackListener != null) {
            callbackListener.onPageJump(isSuccess);
            callbackListener = null;
        }
    }

    /**
     * Shows the text in the common alert dialog. runParseFunction calls it for EShowAlertDialog
     * and does not read the empty string it returns.
     */
    public String jsFentarioAlert(final String content) {
        CommonDialogManager.showAlert(mContext, content);
        return "";
    }

    /**
     * Told whether the handled link led to a page being opened.
     */
    public interface OnPageJumpListener {
        void onPageJump(boolean isSuccess);
    }

    /**
     * Source tag 0, no listener.
     */
    public UrlActionHandler(Context context) {
        this(context, 0);
    }

    public UrlActionHandler(Context context, int mfrom) {
        this.mContext = context;
        this.from = mfrom;
    }

    public UrlActionHandler(Context context, OnPageJumpListener listener) {
        this.mContext = context;
        this.callbackListener = listener;
    }

    public UrlActionHandler(Context context, OnPageJumpListener listener, boolean isFromSplash) {
        this.mContext = context;
        this.callbackListener = listener;
        this.isFromSplash = isFromSplash;
    }

    /**
     * The other listener-taking constructors set subsets of these fields, leaving the rest at
     * their defaults: from 0, both flags false, btnStr empty.
     */
    public UrlActionHandler(Context context, int mfrom, OnPageJumpListener listener, boolean isFromSplash) {
        this.mContext = context;
        this.from = mfrom;
        this.callbackListener = listener;
        this.isFromSplash = isFromSplash;
    }

    /**
     * The splash screen's callback: isLivePage is true when the URL opened its own page (such as a
     * live room), so the caller need not route on to the main page.
     */
    public interface IUrlActionHandlerCallback {
        void callbackResult(boolean isLivePage);
    }

    /**
     * Delegates with source tag 0.
     */
    public UrlActionHandler(Context context, IUrlActionHandlerCallback callback, boolean isFromSplash) {
        this(context, 0, callback, isFromSplash);
    }

    public UrlActionHandler(Context context, int mfrom, IUrlActionHandlerCallback callback, boolean isFromSplash) {
        // Adapts the splash callback to OnPageJumpListener by method reference, so isLivePage
        // receives whatever value callbackPageJump reports first. The cast selects the
        // OnPageJumpListener constructor rather than this overload.
        this(context, mfrom, (OnPageJumpListener) callback::callbackResult, isFromSplash);
    }

    /**
     * For private-room invite links; leaves from at 0 and sets no listener.
     */
    public UrlActionHandler(Context context, boolean isFromPrivateRoomInvite) {
        this.mContext = context;
        this.isFromPrivateRoomInvite = isFromPrivateRoomInvite;
    }

    /**
     * Carries the share button label that jsOpenShare consults.
     */
    public UrlActionHandler(Context context, String btnStr) {
        this.mContext = context;
        this.btnStr = btnStr;
    }

    /**
     * String keys that jsOpenAppPage compares with its pageName parameter using String.equals, so
     * case matters: specialId, for example, and emailConfirm for EEmailEdit.
     */
    public enum EOpenPageType {
        EHome("home"), EMyDiamond("mydiamond"), EMyLevel("mylevel"), EMyTitle("mytitle"), ECashOutRules(
                "cashoutRules"), ECashOut("cashout"), Eleaderboard("leaderboard"), ETopup("topup"), EMyProfile(
                "myprofile"), EUpcoming("upcoming"), EInvitepage("invitepage"), EInbox("inbox"), EAddPeople(
                "addpeople"), EMembership("membership"), ECreateClub("createclub"), EDiscoverClub(
                "discoverclub"), ESpecialId("specialId"), EEmailEdit("emailConfirm"), ERandomTrendingLive("randomTrendingLive"), EEditProfile(
                "editProfile"), EAllCountries("allCountries"), EZendesk("zendesk"), ESudGame("sudGame"), EConvertDiamondTocoins("diamondConvertToCoins");

        private final String mValue;

        private EOpenPageType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    @Override
    public void handlerUrl(final String url) {
        MoLog.w(TAG, "sourceUrl:" + url);
        // Stored before any parsing so jsOpenVideo can later reuse the exact incoming link.
        sourceUrl = url;
        // Null or empty input reports false and forgets the source URL.
        if (Util.isNullOrEmpty(url)) {
            callbackPageJump(false);
            sourceUrl = null;
            return;
        }
        final Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // App JS scheme: the function name comes from the path and the parameters from the query,
        // and runParseFunction then dispatches.
        if (!Util.isNullOrEmpty(scheme) && scheme.compareTo(Configs.getRingsJSScheme()) == 0) {
            String host = uri.getHost();
            String jsFuntion = "";
            if (uri.getPathSegments() != null && uri.getPathSegments().size() > 0) {
                jsFuntion = uri.getPathSegments().get(0);
            } else {
                String uriStr = uri.toString();
                if (uriStr.indexOf("?") > 0) {
                    jsFuntion = uriStr.substring(uriStr.lastIndexOf("/") + 1, uriStr.indexOf("?"));
                } else {
                    jsFuntion = uriStr.substring(uriStr.lastIndexOf("/") + 1);
                }
            }
            HashMap<String, String> params = new HashMap<>();
            // A query parsing failure is logged, and dispatch continues with whatever parameters
            // were collected.
            try {
                UrlUtil.splitQueryStringHash(uri, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            runParseFunction(url, host, jsFuntion, params);
        } else {
            // indexOf("http") == 0 accepts both http and https, and any other scheme beginning
            // with http. Such links open as web pages, using display options from their own query.
            if (!Util.isNullOrEmpty(scheme) && scheme.indexOf("http") == 0) {
                HashMap<String, String> params = new HashMap<>();
                try {
                    UrlUtil.splitQueryStringHash(uri, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String title = EncodingUtil.decodeURIComponent(params.get("title"));
                boolean full = Util.parseBoolean(EncodingUtil.decodeURIComponent(params.get("fullScreen")), false);
                String bgColor = EncodingUtil.decodeURIComponent(params.get("bgColor"));
                boolean showBackImg = Util.parseBoolean(EncodingUtil.decodeURIComponent(params.get("showBackImg")), false);
                // Reported as a successful jump once the open has started.
                jsOpenUrl(url, title, full, bgColor, showBackImg);
                callbackPageJump(true);
            } else {
                // Any other scheme, or no scheme, is not handled and reports false.
                callbackPageJump(false);
            }
        }
    }

    @Override
    public boolean needHandlerUrl(String sourceUrl) {
        if (!Util.isNullOrEmpty(sourceUrl)) {
            Uri uri = Uri.parse(sourceUrl);
            String scheme = uri.getScheme();
            if (!Util.isNullOrEmpty(scheme) && scheme.compareTo(Configs.getRingsJSScheme()) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handlerTask(int taskType, int arg1, int arg2, Object data) {
        switch (taskType) {
            case 524547: {
                // api call posted by jsApiCall: only the payload gets encoded
                Object[] params = (Object[]) data;
                String apiData = (String) params[1];
                EncodingUtil.encodeURIComponent(apiData);
                return;
            }
            // Sends params[0] as the data field, with status 0, to the callback named by
            // params[1].
            case 524548: {
                Object[] params = (Object[]) data;
                String result = (String) params[0];
                callbackToWebView((String) params[1], result, 0, null);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Maps the function name to a TJavaScriptFunction. Each case decodes the parameters it needs
     * with EncodingUtil.decodeURIComponent, then calls the matching js* method. Several cases,
     * such as copying text or reading local values, never call callbackPageJump, so a listener set
     * for them receives no report.
     */
    public void runParseFunction(String jsSourceUrl, String jsHost, String jsFuntion, HashMap<String, String> jsParams) {
        TJavaScriptFunction fun = TJavaScriptFunction.parseValue(jsFuntion);
        MoLog.w(TAG, "jsSourceUrl:" + jsSourceUrl);
        MoLog.w(TAG, "jsFunction:" + fun.name());
        switch (fun) {
            // Full screen wins when either the bridge parameter or the target URL's own fullScreen
            // query is true. Background colour and the back button come only from the target URL's
            // query. Any parsing error reports false.
            case EOpenUrl:
                String openUrl = EncodingUtil.decodeURIComponent(jsParams.get("url"));
                String openTitle = EncodingUtil.decodeURIComponent(jsParams.get("title"));
                boolean fullScreen = Util.parseBoolean(EncodingUtil.decodeURIComponent(jsParams.get("fullScreen")), false);
                try {
                    final Uri uri = Uri.parse(openUrl);
                    HashMap<String, String> params = new HashMap<>();
                    UrlUtil.splitQueryStringHash(uri, params);
                    boolean currenFullScreen = Util.parseBoolean(EncodingUtil.decodeURIComponent(params.get("fullScreen")), false);
                    String bgColor = EncodingUtil.decodeURIComponent(params.get("bgColor"));
                    boolean showBackImg = Util.parseBoolean(EncodingUtil.decodeURIComponent(params.get("showBackImg")), false);
                    if (fullScreen || currenFullScreen) {
                        jsOpenUrl(openUrl, openTitle, true, bgColor, showBackImg);
                    } else {
                        jsOpenUrl(openUrl, openTitle, false, bgColor, showBackImg);
                    }
                    callbackPageJump(true);
                } catch (Exception e) {
                    MoLog.e(e);
                    callbackPageJump(false);
                }
                break;
            case EOpenVideo:
                // A missing cid stays 0, and a preferenceType that fails to parse falls back to 0.
                String contentId = EncodingUtil.decodeURIComponent(jsParams.get("cid"));
                String sessionId = EncodingUtil.decodeURIComponent(jsParams.get("sid"));
                String callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                String prefTypeStr = EncodingUtil.decodeURIComponent(jsParams.get("preferenceType"));
                String from = EncodingUtil.decodeURIComponent(jsParams.get("from"));
                int intContentId = 0;
                if (!Util.isNullOrEmpty(contentId)) {
                    intContentId = Util.parseInt(contentId);
                }
                int preferenceType = 0;
                try {
                    if (!Util.isNullOrEmpty(prefTypeStr)) {
                        preferenceType = Util.parseInt(prefTypeStr);
                    }
                } catch (Exception e) {
                }
                try {
                    Configs.IsDebug();
                } catch (Exception e) {
                }
                // Passing true for needRefershRoom means a session that is no longer live shows a
                // note instead of the live-end page.
                jsOpenVideo(intContentId, sessionId, preferenceType, from, callback, true);
                break;
            case EOpenLiveBroadcast:
                // Reuses the variables of the video case. No callback name is passed, so the page
                // gets no result.
                contentId = EncodingUtil.decodeURIComponent(jsParams.get("cid"));
                sessionId = EncodingUtil.decodeURIComponent(jsParams.get("sid"));
                String posterUrl = EncodingUtil.decodeURIComponent(jsParams.get("poster"));
                intContentId = 0;
                if (!Util.isNullOrEmpty(contentId)) {
                    intContentId = Util.parseInt(contentId);
                }
                jsOpenLiveBroadcast(intContentId, sessionId, posterUrl, null);
                break;
            // Opens with preference 0 and no callback. Passing false means an ended session opens
            // its live-end page through enterLivePage.
            case EOpenPublicBroadcast:
                String publicBroadcastId = EncodingUtil.decodeURIComponent(jsParams.get("publicBroadcastId"));
                sessionId = EncodingUtil.decodeURIComponent(jsParams.get("sid"));

                String fromSource = EncodingUtil.decodeURIComponent(jsParams.get("from"));
                intContentId = 0;
                if (!Util.isNullOrEmpty(publicBroadcastId)) {
                    intContentId = Util.parseInt(publicBroadcastId);
                }
                jsOpenVideo(intContentId, sessionId, 0, fromSource, null, false);
                break;

            // Opens the decoded url outside the app with no confirmation alert and reports success
            // immediately.
            case EOpenSystemBrowser:
                jsInvokeBrowser(EncodingUtil.decodeURIComponent(jsParams.get("url")));
                callbackPageJump(true);
                break;
            case EOpenReplay:
                String rid = EncodingUtil.decodeURIComponent(jsParams.get("rid"));
                // A missing rid becomes 0, which jsOpenReplay rejects.
                jsOpenReplay(!Util.isNullOrEmpty(rid) ? Util.parseLong(rid) : 0L);
                break;
            case EGameTopUpDialog:
            	// Posts the top-up dialog event. There is no break, so control then continues into
            	// the channel-profile case with the same parameters.
            	EventBus.getDefault().post(new GameTopUpEvent.GameShowTopUpDialogEvent(-1));
            case EOpenChannelProfile:
                contentId = EncodingUtil.decodeURIComponent(jsParams.get("cid"));
                // cid is optional and stays null when absent. uid must be positive for a profile
                // to open; otherwise the listener gets false.
                Integer intCId = !Util.isNullOrEmpty(contentId) ? Util.parseInt(contentId) : null;
                String uid = EncodingUtil.decodeURIComponent(jsParams.get("uid"));
                int intUid = !Util.isNullOrEmpty(uid) ? Util.parseInt(uid) : 0;
                if (intUid > 0) {
                    jsOpenChannelprofile(intCId, intUid);
                    callbackPageJump(true);
                } else {
                    callbackPageJump(false);
                }
                break;
            case EOpenPrivateMessage:
                // Any parse or launch exception is swallowed, and the listener still receives
                // true.
                try {
                    int intFromId = Util
                            .parseInt(EncodingUtil.decodeURIComponent(jsParams.get("fromId")));
                    String name = EncodingUtil.decodeURIComponent(jsParams.get("name"));
                    String avatarUrl = EncodingUtil.decodeURIComponent(jsParams
                            .get("friendAvatarUrl"));
                    int role = Util.parseInt(EncodingUtil.decodeURIComponent(jsParams.get("role")));
                    jsOpenMsgWithFriend(intFromId, name, avatarUrl, role);
                } catch (Exception e) {
                }
                callbackPageJump(true);
                break;
            case EOpenPrivateMessageForInviteFriend:
                try {
                    int intFromId = Util
                            .parseInt(EncodingUtil.decodeURIComponent(jsParams.get("fromId")));
                    String name = EncodingUtil.decodeURIComponent(jsParams.get("name"));
                    String avatarUrl = EncodingUtil.decodeURIComponent(jsParams
                            .get("friendAvatarUrl"));
                    int role = Util.parseInt(EncodingUtil.decodeURIComponent(jsParams.get("role")));
                    jsOpenMsgWithFriend(intFromId, name, avatarUrl, role);
                } catch (Exception e) {
                }
                callbackPageJump(true);
                break;
            case EViewProfile:
                uid = EncodingUtil.decodeURIComponent(jsParams.get("uid"));
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                // A missing uid becomes 0, which jsViewProfile reports back to the callback.
                jsViewProfile(!Util.isNullOrEmpty(uid) ? Util.parseInt(uid) : 0, callback);
                break;
            case EUpdateProfile:
                // Only asks subscribers to refresh the profile. No page opens, and the listener is
                // told false.
                EventBus.getDefault().post(new EBUser.NeedUpdateProfileEvent());
                callbackPageJump(false);
                break;
            case EFeedback:
                jsFeedback();
                callbackPageJump(true);
                break;
            case EDeleteAccount:
                jsDeleteAccount();
                break;
            case EOpenAppStore:
                String androidId = EncodingUtil.decodeURIComponent(jsParams.get("androidId"));
                jsInvokeStore(androidId);
                callbackPageJump(true);
                break;
            case EOnPageReady:
                jsOnPageReady();
                break;
            case EOnTokenExpired:
                jsOnTokenExpired();
                break;
            case ESetWebviewOrientation:
                // A missing or unparsable value defaults to false, which requests portrait.
                String landscape = EncodingUtil.decodeURIComponent(jsParams.get("landscape"));
                jsSetScreenOrientationLandscape(Util.parseBoolean(landscape, false));
                break;
            case EShowShortTip:
                String tip = EncodingUtil.decodeURIComponent(jsParams.get("tipText"));
                jsShowNote(tip);
                callbackPageJump(true);
                break;
            case ECopyText:
                String text = EncodingUtil.decodeURIComponent(jsParams.get("text"));
                String tipText = EncodingUtil.decodeURIComponent(jsParams.get("tipText"));
                jsCopyTextFromWeb(text, tipText);
                break;
            case EShowAlertDialog:
                tipText = EncodingUtil.decodeURIComponent(jsParams.get("tipText"));
                // No break follows, so after the alert the EShowBottomSlidePanel steps also run
                // and the listener gets false.
                jsFentarioAlert(tipText);
            case EShowBottomSlidePanel:
                EncodingUtil.decodeURIComponent(jsParams.get("gameId"));
                callbackPageJump(false);
                break;
            case EShowDailyReward:
            	callbackPageJump(false);
            	break;
            case EGetToken:
                // Boolean.valueOf treats only a case-insensitive true as true. Null or any other
                // text returns the current token instead of refetching it.
                String isRreFetch = EncodingUtil.decodeURIComponent(jsParams.get("stopLoading"));
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                jsGetToken(Boolean.valueOf(isRreFetch), callback);
                break;
            case EGetSimCardInfo:
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                jsGetSimCardInfo(callback);
                break;
            case ECheckNetworkConnected:
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                jsIsNetworkConnected(callback);
                break;
            case ECheckAppIsInstalled:
                String appUrl = EncodingUtil.decodeURIComponent(jsParams.get("appUrl"));
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                jsCheckInstall(appUrl, callback);
                break;
            case EOpenApp:
                appUrl = EncodingUtil.decodeURIComponent(jsParams.get("appUrl"));
                String storeUrl = EncodingUtil.decodeURIComponent(jsParams.get("storeUrl"));
                String appAlertText = EncodingUtil.decodeURIComponent(jsParams
                        .get("appAlertText"));
                String storeAlertText = EncodingUtil.decodeURIComponent(jsParams
                        .get("storeAlertText"));
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                jsInvokeApp(appUrl, storeUrl, appAlertText, storeAlertText, null, callback);
                break;
            case EOpenAppPage:
                String pageName = EncodingUtil.decodeURIComponent(jsParams.get("pageName"));
                EncodingUtil.decodeURIComponent(jsParams.get("unlockType"));
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                // The whole parameter map is passed along because some pages read extra keys, such
                // as purchaseId, tagID or type.
                jsOpenAppPage(pageName, jsParams, callback);
                break;
            case EShareTextBySms:
                String sharePhone = EncodingUtil.decodeURIComponent(jsParams.get("sharePhone"));
                String shareContent = EncodingUtil
                        .decodeURIComponent(jsParams.get("shareContent"));
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                jsSendTextMsg(sharePhone, shareContent, callback);
                break;
            case EShareTextByWhatsApp:
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                shareContent = EncodingUtil.decodeURIComponent(jsParams.get("shareContent"));
                jsOpenWhatsApp(shareContent, callback);
                break;
            case EShareTextBySystem:
                String shareSubject = EncodingUtil.decodeURIComponent(jsParams
                        .get("shareSubject"));
                String shareTitle = EncodingUtil.decodeURIComponent(jsParams.get("shareTitle"));
                shareContent = EncodingUtil.decodeURIComponent(jsParams.get("shareContent"));
                jsShareTextBySystem(shareSubject, shareTitle, shareContent);
                break;
            case EShareToSNS:
                String shareType = EncodingUtil.decodeURIComponent(jsParams.get("shareType"));
                shareTitle = EncodingUtil.decodeURIComponent(jsParams.get("shareTitle"));
                String shareUrl = EncodingUtil.decodeURIComponent(jsParams.get("shareUrl"));
                String shareImgUrl = EncodingUtil.decodeURIComponent(jsParams.get("shareImgUrl"));
                shareContent = EncodingUtil.decodeURIComponent(jsParams.get("shareContent"));
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                jsShareToSNS(shareType, shareTitle, shareUrl, shareImgUrl, shareContent, callback);
                break;
            case EGoLive:
                // Posts OnLinkCausedLiveEnded before starting the new broadcast. type and gameId
                // go through Util.parseInt, and directPK travels in the extra map.
                EventBus.getDefault().post(new EBLiveEvent.OnLinkCausedLiveEnded());
                int type = Util.parseInt(EncodingUtil.decodeURIComponent(jsParams.get("type")));
                int gameId = Util.parseInt(EncodingUtil.decodeURIComponent(jsParams.get("gameId")));
                HashMap<String, String> liveExtra = new HashMap<>();
                String directPK = EncodingUtil.decodeURIComponent(jsParams.get("directPK"));
                liveExtra.put("directPK", directPK);
                jsGoLive(type,gameId,liveExtra);
                break;
            case EUrl:
                String url = EncodingUtil.decodeURIComponent(jsParams.get("url"));
                // Loads the URL in the current WebView after the whitelist check. The listener
                // hears true whatever the check decides.
                jsOpenLink(url);
                callbackPageJump(true);
                break;
            case EApiCall:
                url = EncodingUtil.decodeURIComponent(jsParams.get("url"));
                String data = EncodingUtil.decodeURIComponent(jsParams.get("data"));
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                // Queued to a background task that handlerTask receives.
                jsApiCall(url, data, callback);
                break;
            case ESwitchHomeTab:
                String index = EncodingUtil.decodeURIComponent(jsParams.get("index"));
                // A missing index opens tab 0.
                int jumpIndex = !Util.isNullOrEmpty(index) ? Util.parseInt(index) : 0;
                jsSwitchAndOpenHomeTab(jumpIndex);
                break;
            case EFollow:
                uid = EncodingUtil.decodeURIComponent(jsParams.get("uid"));
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                jsFollow(!Util.isNullOrEmpty(uid) ? Util.parseInt(uid) : 0, callback);
                break;
            case EUnFollow:
                uid = EncodingUtil.decodeURIComponent(jsParams.get("uid"));
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                jsUnFollow(!Util.isNullOrEmpty(uid) ? Util.parseInt(uid) : 0, callback);
                break;
            case EGetNetworkStatus:
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                jsGetNetworkStatus(callback);
                break;
            case EToastAlert:
                String alert = EncodingUtil.decodeURIComponent(jsParams.get("msg"));
                jsToastAlert(alert);
                break;
            case EGetLocalValue:
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                String key = EncodingUtil.decodeURIComponent(jsParams.get("key"));
                jsGetLocalValue(key, callback);
                break;
            case ESetLocalValue:
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                key = EncodingUtil.decodeURIComponent(jsParams.get("key"));
                String value = EncodingUtil.decodeURIComponent(jsParams.get("value"));
                jsSetLocalValue(key, value, callback);
                break;
            case ERegisterAnUpcomingEvent:
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                String eventId = EncodingUtil.decodeURIComponent(jsParams.get("eventId"));
                jsRegisterEvent(eventId, callback);
                break;
            case EUnRegisterAnUpcomingEvent:
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                eventId = EncodingUtil.decodeURIComponent(jsParams.get("eventId"));
                jsUnRegisterEvent(eventId, callback);
                break;
            case EPrepareShareData:
                String title = EncodingUtil.decodeURIComponent(jsParams.get("title"));
                String content = EncodingUtil.decodeURIComponent(jsParams.get("content"));
                String link = EncodingUtil.decodeURIComponent(jsParams.get("link"));
                String fullText = EncodingUtil.decodeURIComponent(jsParams.get("fullText"));
                String image = EncodingUtil.decodeURIComponent(jsParams.get("image"));
                jsPrepareShareData(title, content, link, fullText, image);
                break;
            case ECloseWindow:
                jsCloseWindow();
                break;
            case EOpenReplayList:
                uid = EncodingUtil.decodeURIComponent(jsParams.get("uid"));
                // No break follows the replay list, so the point parameter is also passed to
                // jsStatistics.
                jsOpenReplayList(!Util.isNullOrEmpty(uid) ? Util.parseInt(uid) : 0);
            case EWebStatistics:
                String point = EncodingUtil.decodeURIComponent(jsParams.get("point"));
                jsStatistics(point);
                break;
            case EGetBaseInfo:
                callback = EncodingUtil.decodeURIComponent(jsParams.get("callback"));
                jsGetBaseInfo(callback);
                break;
            case EOpenGame:
                String paramText = EncodingUtil.decodeURIComponent(jsParams.get("appid"));
                // appid defaults to 0 and version to -1 when absent.
                int appid = !Util.isNullOrEmpty(paramText) ? Util.parseInt(paramText) : 0;
                paramText = EncodingUtil.decodeURIComponent(jsParams.get("version"));
                int version = !Util.isNullOrEmpty(paramText) ? Util.parseInt(paramText) : -1;
                jsOpenGame(appid, version);
                break;
            case ENotifyFullScreen:
                String isFullScreen = EncodingUtil.decodeURIComponent(jsParams.get("isFullScreen"));
                // Only the string 1 means full screen. Any other non-empty value posts false, and
                // an absent value posts nothing.
                if (isFullScreen != null && !TextUtils.isEmpty(isFullScreen)) {
                    boolean isFull = isFullScreen.equalsIgnoreCase("1") ? true : false;
                    jsNotifyFullScreen(isFull);
                }
                break;
            case EOpenShare:
                content = EncodingUtil.decodeURIComponent(jsParams.get("content"));
                String imgUrl = EncodingUtil.decodeURIComponent(jsParams.get("imgUrl"));
                String referralCode = EncodingUtil.decodeURIComponent(jsParams.get("text"));
                link = EncodingUtil.decodeURIComponent(jsParams.get("link"));
                title = EncodingUtil.decodeURIComponent(jsParams.get("title"));
                // A missing or non-numeric type or channel stays 0. Type 1 selects the direct
                // share action in jsOpenShare.
                int referralType = 0;
                try {
                    referralType = Integer.parseInt(EncodingUtil.decodeURIComponent(jsParams.get("type")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int channel = 0;
                try {
                    channel = Integer.parseInt(EncodingUtil.decodeURIComponent(jsParams
                            .get("channel")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsOpenShare(WebReferralCode.builder().content(content).imgUrl(imgUrl).referralCode(referralCode).link(link).type(referralType).channel(channel).title(title).build());
                break;
            case ELiveGameLoadingSuccess:
                String loadingGameIdStr = EncodingUtil.decodeURIComponent(jsParams.get("gameId"));
                String loadingSid = EncodingUtil.decodeURIComponent(jsParams.get("sid"));
                int loadingGameId = 0;
                // A gameId that fails to parse is sent as 0, together with the session id.
                try {
                    loadingGameId = Integer.parseInt(loadingGameIdStr);
                } catch (Exception e) {
                }
                EventBus.getDefault().post(new EBGame.WatcherGameLoadingSuccess(loadingGameId, loadingSid));
                break;
            case EOpenSGameQrShare:
                // bgImgUrl feeds bgUrl and qrImageUrl feeds qrUrl; title and targetUrl become the
                // dialog hint and its link.
                String qrimgUrl = EncodingUtil.decodeURIComponent(jsParams.get("bgImgUrl"));
                String bottomimgUrl = EncodingUtil.decodeURIComponent(jsParams.get("qrImageUrl"));
                String nameStr = EncodingUtil.decodeURIComponent(jsParams.get("userName"));
                String titleStr = EncodingUtil.decodeURIComponent(jsParams.get("title"));
                String shareLink = EncodingUtil.decodeURIComponent(jsParams.get("targetUrl"));
                jsOpenShareGameQrCode(QrShareData.builder().bgUrl(qrimgUrl).qrUrl(bottomimgUrl).name(nameStr).dialogHint(titleStr).dialogHintLink(shareLink).build());
                break;
            case EJumpToGameRoom:
                String to = EncodingUtil.decodeURIComponent(jsParams.get("to"));
                fromSource = EncodingUtil.decodeURIComponent(jsParams.get("from"));
                String gameidStr = EncodingUtil.decodeURIComponent(jsParams.get("gameid"));
                // Null or empty from and gameid are both normalised to empty strings, since
                // TextUtils.isEmpty treats null as empty.
                jsJumpToGameRoom(to, TextUtils.isEmpty(fromSource)?"":fromSource,TextUtils.isEmpty(gameidStr)?"":gameidStr);
                break;
            case EChangeLiveRoomGame:
                String gameidStr1 = EncodingUtil.decodeURIComponent(jsParams.get("gameId"));
                jsChangeLiveRoomGame(gameidStr1);
                break;
            case EInviteFriendsAssist:
                int appId = 0;
                try {
                    appId = Integer.parseInt(EncodingUtil.decodeURIComponent(jsParams.get("appId")));
                } catch (Exception e) {
                }
                // Only a positive appId opens the progress dialog, and the context must be an
                // Activity to supply the fragment manager.
                if (appId > 0) {
                    ChopProgressDialog.show(((Activity) mContext).getFragmentManager(), appId);
                }
                break;
            case EOneClickRedeem:
                String coins = EncodingUtil.decodeURIComponent(jsParams.get("value"));
                String price = EncodingUtil.decodeURIComponent(jsParams.get("price"));
                String consumptionId = EncodingUtil.decodeURIComponent(jsParams.get("type"));
                String itemId = EncodingUtil.decodeURIComponent(jsParams.get("itemId"));
                jsOneClickRedeem(coins, price, consumptionId,itemId);
                break;
            case EOneClickPay:
                // The parameters are decoded inside the lambda, which FeatureGate.requireLogin
                // runs for the ONE_CLICK_PAY feature. The lambda returns null to satisfy its
                // return type.
                FeatureGate.requireLogin((Activity) mContext, FeatureGate.Feature.ONE_CLICK_PAY,
                    () -> {
                      String payFrom = EncodingUtil.decodeURIComponent(jsParams.get("from"));
                      String signature = EncodingUtil.decodeURIComponent(jsParams.get("signature"));
                      String hostId = EncodingUtil.decodeURIComponent(jsParams.get("hostId"));
                      String callBackId = EncodingUtil.decodeURIComponent(jsParams.get("callBackId"));
                      jsOneClickPay(payFrom, signature, hostId, callBackId);
                      return null;
                    });
                break;
            case EWebCommonPopup:
                String popupData = EncodingUtil.decodeURIComponent(jsParams.get("data"));
                jsCheckWebCommonDialog(popupData);
                break;
            case EWebOneClickShare:
                String shareFrom = EncodingUtil.decodeURIComponent(jsParams.get("from"));
                jsOneClickShare(shareFrom);
                break;
            case EUpdateBuyProgress:
                // A gameId that fails to parse is posted as 0 with the session id.
                String progressGameIdText = EncodingUtil.decodeURIComponent(jsParams.get("gameId"));
                String sid = EncodingUtil.decodeURIComponent(jsParams.get("sid"));
                int progressGameId = 0;
                try {
                    progressGameId = Integer.parseInt(progressGameIdText);
                } catch (Exception e) {
                }
                EventBus.getDefault().post(new EBProduct.EBUpdateProgress(progressGameId, sid));
                break;
            case EOpenNewWebPageDialog:
                String dialogUrl = EncodingUtil.decodeURIComponent(jsParams.get("url"));
                jsHandleCommonH5ContentDialog(dialogUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the URL in a centred web dialog; the context must be an Activity.
     */
    private void jsHandleCommonH5ContentDialog(String url) {
        CommonWebDialogNew.showCommonWebDialogCenter((Activity) mContext, url);
    }

    /**
     * Translates the from label into the numeric source that ShareInfoManager takes. Empty or
     * noHost gives 5, popup 6, nudgeOutside 7 and nudgeInside 8; any other label keeps the initial
     * 5.
     */
    private void jsOneClickShare(String shareFrom) {
        int from = 5;
        if (TextUtils.isEmpty(shareFrom) || shareFrom.equals("noHost")) {
            from = 5;
        } else if (shareFrom.equals("popup")) {
            from = 6;
        } else if (shareFrom.equals("nudgeOutside")) {
            from = 7;
        } else if (shareFrom.equals("nudgeInside")) {
            from = 8;
        }
        ShareInfoManager.getsInstance().initFlowForNewUser((Activity) mContext, null, null, from);
    }

    /**
     * Builds the request body {userId, data: parsed popup JSON} and reads gameId, betCoin and
     * appId from the popup data. The gameType in the current WebView URL is used only when the
     * popup data carries a gameId equal to 0.
     */
    private void jsCheckWebCommonDialog(String popupData) {
        int gameId = 0;
        // Any failure here leaves the fallback game id at 0, whether the WebView is missing or the
        // gameType is missing or non-numeric.
        try {
            Uri uri = Uri.parse(mWebView.getUrl());
            HashMap<String, String> params = new HashMap<String, String>();
            UrlUtil.splitQueryStringHashException(uri, params);
            String gameTypeText = EncodingUtil.decodeURIComponent(params.get("gameType"));
            gameId = Integer.parseInt(gameTypeText);
        } catch (Exception e) {

        }
        JSONObject jsonObject = new JSONObject();
        int tempGameId = 0;
        int betCoin = 0;
        int APPId = 0;
        // getInt throws when a key is missing, which stops the remaining reads. Popup data
        // {"action":1}, as sent by the close button in show, yields gameId, betCoin and appId of
        // 0, and a body holding userId and that data.
        try {
            jsonObject.put("userId", Configs.GetUserId());
            JSONObject giftJson = new JSONObject(popupData);
            jsonObject.put("data", giftJson);
            tempGameId = giftJson.getInt("gameId");
            if (tempGameId == 0)
                tempGameId = gameId;
            betCoin = giftJson.getInt("betCoin");
            APPId = giftJson.getInt("appId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Values left at 0 still reach the request, and a betCoin of 0 later makes every
        // coin-insufficient log skip.
        requestRewardPopupOrDefaultCoinDialog(jsonObject, tempGameId, betCoin, APPId);
    }

    /**
     * Posts the JSON body to checkLandscapePop and shows the returned popup. A null model or
     * showView false logs with popup state 3, the same value the close button uses.
     */
    private void requestDefaultCoinInsufficientDialog(JSONObject jsonObject, int finalGameId, int finalBetCoin, int finalAPPId) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
        RetrofitManager.getApiService().checkLandscapePop(body)
                .subscribe(new BaseHttpObserver<LandscapePopBean>() {
                    @Override
                    public void onNext(@NonNull LandscapePopBean model) {
                        super.onNext(model);
                        if (model == null || !model.isShowView()) {
                            logCoinInsufficient15005(finalGameId, finalBetCoin, 3);
                            return;
                        }
                        UrlActionHandler.this.show(model, finalGameId, finalBetCoin, finalAPPId);
                    }

                    @Override
                    public void onFailure(int errCode) {
                        super.onFailure(errCode);
                    }
                });
    }

    /**
     * First asks MilestoneRepository for a reward popup, observed on the main thread. A mappable
     * response opens RewardRechargeDialog, whose two callbacks log popup states 1 and 3. A
     * response the mapper says to suppress only logs state 3. Otherwise, and on any error, the
     * server landscape popup path runs with the same arguments.
     */
    private void requestRewardPopupOrDefaultCoinDialog(JSONObject jsonObject, int finalGameId,
                                                       int finalBetCoin, int finalAPPId) {
        MilestoneRepository.INSTANCE.getRewardPopup()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            RewardRechargePopupState state = RewardRechargePopupMapper.INSTANCE.map(response);
                            if (state != null) {
                                RewardRechargeDialog.showForCoinInsufficient(
                                        mContext, state, 0L,
                                        () -> logCoinInsufficient15005(finalGameId, finalBetCoin, 1),
                                        () -> logCoinInsufficient15005(finalGameId, finalBetCoin, 3));
                                return;
                            }
                            if (RewardRechargePopupMapper.INSTANCE.shouldSuppressFallback(response)) {
                                logCoinInsufficient15005(finalGameId, finalBetCoin, 3);
                                return;
                            }
                            requestDefaultCoinInsufficientDialog(jsonObject, finalGameId,
                                    finalBetCoin, finalAPPId);
                        },
                        throwable -> requestDefaultCoinInsufficientDialog(jsonObject, finalGameId,
                                finalBetCoin, finalAPPId));
    }

    /**
     * Logs only a real shortage: required must be positive and greater than the current balance.
     * For example, required 500 with 120 coins logs current 120 and required 500, while 600 coins
     * logs nothing. The milestone status is then fetched to add journey type and cumulative spend;
     * if that request fails, the log is still sent with journey 0 and spend 0.
     */
    private void logCoinInsufficient15005(int gameId, int required, int popupState) {
        if (required <= 0) {
            return;
        }
        long currentCoins = UserManager.getInstance().currentCoins();
        // Widened to long to compare with currentCoins.
        long requiredCoins = required;
        if (currentCoins >= requiredCoins) {
            return;
        }
        String safeGameId = String.valueOf(gameId);
        MilestoneRepository.INSTANCE.getStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            MilestoneStatusContent content = response.getContent();
                            MilestoneTracker.coinInsufficient(
                                    safeGameId, currentCoins, requiredCoins, popupState,
                                    journeyTypeForCoinInsufficient(content),
                                    content != null ? content.getCumulativeSpend() : 0L);
                        },
                        throwable -> MilestoneTracker.coinInsufficient(
                                safeGameId, currentCoins, requiredCoins, popupState,
                                "0", 0L));
    }

    /**
     * Maps milestone status to a journey label. Null gives 0, expired content or state 2 gives 2,
     * state 0 gives 0, and any other state gives 1. For example, unexpired content in state 1
     * yields 1, while expired content in state 0 yields 2.
     */
    private static String journeyTypeForCoinInsufficient(@Nullable MilestoneStatusContent content) {
        if (content == null) {
            return "0";
        }
        if (content.isExpired() || content.getState() == 2) {
            return "2";
        }
        return content.getState() == 0
                ? "0"
                : "1";
    }

    /**
     * Must be set before a web page opens in a new activity for the extra to travel with it.
     */
    public void setPushRewardPopupExtra(String extra) {
        this.pushRewardPopupExtra = extra;
    }

    /**
     * Shows the server-described popup for a coin shortage. Action 2 skips the dialog and follows
     * the jump link at once. Otherwise the dialog shows the animated image: tapping the image
     * follows the link, and the close button logs and may start a follow-up flow. For action 0,
     * Util.diForOnclickPay reports display, click and close with indexes 0, 1 and 3.
     */
    public void show(LandscapePopBean bean, int tempGameId, int betCoin, int APPID) {
        // Set before either branch, so both the redirect path and the dialog path carry the
        // coin_empty reason.
        ProfileDataManager.getInstance().setTopupReasonStatistic("coin_empty");
        final Dialog dialog;
        if (bean.getAction() == 2) {
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(14654)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("type", 2).putParam("reason", "" + betCoin)
                            .putParam("flag", 1));
            logCoinInsufficient15005(tempGameId, betCoin, 1);
            // A fresh handler with no listener or widget, so a web link opens in a new
            // WebViewActivity rather than the current WebView, and this handler's listener is
            // untouched.
            UrlActionHandler urlHandler = new UrlActionHandler(mContext);
            urlHandler.handlerUrl(bean.getJumpLink());
            return;
        } else
            dialog = new Dialog(mContext, R.style.common_dialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_webview_popup,
                null);
        SimpleDraweeView vImage = contentView.findViewById(R.id.vImgLandPop);
        ImageView vClose = contentView.findViewById(R.id.vBtnClose);
        // Close button: logs state 3. For action 0 with a non-positive APPID, it reports the close
        // and re-runs jsCheckWebCommonDialog with {"action":1}, which repeats the popup request
        // with zero ids; a positive APPID opens the progress dialog for that app instead.
        vClose.setOnClickListener(v -> {
            logCoinInsufficient15005(tempGameId, betCoin, 3);
            if (bean.getAction() == 0) {
                if (APPID <= 0) {
                    Util.diForOnclickPay(bean.getJumpLink(), 3, "game_" + tempGameId);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("action", 1);
                        jsCheckWebCommonDialog(jsonObject.toString());
                    } catch (Exception e) {

                    }
                } else
                    ChopProgressDialog.show(((Activity) mContext).getFragmentManager(), APPID);
            }
            if (bean.getAction() == 2) {
                StatisticsFactory.getLoginStatIns()
                        .addLogObject(new LogObject(14654)
                                .putParam("user_id", Configs.GetUserId())
                                .putParam("type", 2).putParam("reason", "" + betCoin)
                                .putParam("flag", 3));
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        // Image tap: logs state 1, follows the jump link through a fresh handler, reports the
        // click for action 0, then dismisses the dialog.
        vImage.setOnClickListener(v -> {
            logCoinInsufficient15005(tempGameId, betCoin, 1);
            UrlActionHandler urlHandler = new UrlActionHandler(mContext);
            urlHandler.handlerUrl(bean.getJumpLink());
            if (bean.getAction() == 0) {
                Util.diForOnclickPay(bean.getJumpLink(), 1, "game_" + tempGameId);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        // When the close button is visible, back presses and outside taps cannot dismiss the
        // dialog, so closing goes through the button. When it is hidden, the dialog can be
        // dismissed normally.
        vClose.setVisibility(bean.isShowCloseButton() ? View.VISIBLE : View.GONE);
        dialog.setContentView(contentView);
        dialog.setCancelable(!bean.isShowCloseButton());
        dialog.setCanceledOnTouchOutside(!bean.isShowCloseButton());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrescoProxy.autoPlayAnimation(vImage, bean.getBgImgUrl());
        dialog.show();
        // In landscape the window is 80% of the display height tall and 500/320 of that wide: a
        // display 1080 pixels high gives 864 by 1350.
        if (Util.isLandscapeActivity(mContext)) {
            Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams wlParams = dialog.getWindow().getAttributes();
            int squareSize = (int) (display.getHeight() * 0.8f);
            wlParams.height = squareSize;
            wlParams.width = (int) (500.0 * squareSize / 320.0);
            dialog.getWindow().setAttributes(wlParams);
        }
        // Reports the display with index 0, after the dialog is on screen.
        if (bean.getAction() == 0) {
            Util.diForOnclickPay(bean.getJumpLink(), 0, "game_" + tempGameId);
        }

    }

    /**
     * Matches by simple class name only, so a subclass of MainActivity with a different name does
     * not count.
     */
    private boolean mainContext(Context context) {
        return context.getClass().getSimpleName().equals(MainActivity.class.getSimpleName());
    }

    /**
     * Starts MainActivity unless the context already is one. CLEAR_TOP with SINGLE_TOP reuses an
     * existing instance, and EXTRA_NEW_INTENT_STAY_IN_CURRENT_TAB is set to true.
     */
    private void launchMainActivity() {
        if (!mainContext(mContext)) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("EXTRA_NEW_INTENT_STAY_IN_CURRENT_TAB", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
        }
    }

    public void jsChangeLiveRoomGame(String gameStr) {
        EventBus.getDefault().post(EBGame.HostChangeGameEvent.builder().gameId(gameStr).build());
    }

    /**
     * Needs a connection and a non-empty target. The server resolves the target into another link,
     * which handlerUrl handles after the listener has been told true. An empty answer reports
     * false; a request failure does the same and shows a note with the error code.
     */
    public void jsJumpToGameRoom(String sourceUrl, String from, String gameid) {
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
            callbackPageJump(false);
            return;
        }

        if (Util.isNullOrEmpty(sourceUrl)) {
            CoreApp.showNote("Error parameter");
            callbackPageJump(false);
            return;
        }

        HomeDataManager.getIns().jumpToGameRoom(sourceUrl,from,gameid).subscribe(new BaseHttpObserver<String>() {
            @Override
            public void onNext(@NonNull String data) {
                super.onNext(data);
                if (!TextUtils.isEmpty(data)) {
                    callbackPageJump(true);
                    try {
                        handlerUrl(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callbackPageJump(false);
                }
            }

            @Override
            public void onFailure(int error) {
                super.onFailure(error);
                CoreApp.showNote(Util.getText(R.string.net_error) + " :" + error);
                callbackPageJump(false);
            }
        });
    }

    /**
     * Runs on the UI thread through KTask, with the uid as payload. Each outcome goes to the
     * callback: status 1 on success, or status 0 with errorMsg no network, server api fail or Uid
     * is 0.
     */
    public void jsFollow(final int uid, final String callback) {

        new KTask(new ITaskHandler() {

            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                int uid = (Integer) data;
                if (uid > 0) {
                    if (!NetworkStateManager.isConnected()) {
                        Toast.makeText(mContext, Util.getText(R.string.no_internet_connection_and_try_again), Toast.LENGTH_SHORT).show();
                        callbackToWebView(callback, null, 0, "no network");
                    } else {
                        ProfileDataManager.getInstance().follow(mContext, uid).subscribe(new BaseHttpObserver<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                callbackToWebView(callback, null, 1, null);
                            }

                            @Override
                            public void onFailure(int error) {
                                callbackToWebView(callback, null, 0, "server api fail");
                            }
                        });

                    }
                } else {
                    callbackToWebView(callback, null, 0, "Uid is 0");
                }
            }
        }, 0).PostToUI(uid);

    }

    /**
     * Mirror of jsFollow, using unfollow.
     */
    public void jsUnFollow(final int uid, final String callback) {

        new KTask(new ITaskHandler() {

            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                int uid = (Integer) data;
                if (uid > 0) {
                    if (!NetworkStateManager.isConnected()) {
                        Toast.makeText(mContext, Util.getText(R.string.no_internet_connection_and_try_again), Toast.LENGTH_SHORT).show();
                        callbackToWebView(callback, null, 0, "no network");
                    } else {
                        ProfileDataManager.getInstance().unfollow(mContext, uid).subscribe(new BaseHttpObserver<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                callbackToWebView(callback, null, 1, null);
                            }

                            @Override
                            public void onFailure(int error) {
                                callbackToWebView(callback, null, 0, "server api fail");
                            }
                        });

                    }
                } else {
                    callbackToWebView(callback, null, 0, "Uid is 0");
                }
            }
        }, 0).PostToUI(uid);

    }

    /**
     * price, type and itemId must all parse as integers; otherwise the exception is caught and no
     * request is sent. coins is forwarded as the original string. A non-empty message in the
     * response is shown as a note.
     */
    public void jsOneClickRedeem(String coins, String priceStr, String consumptionType,String itemId) {
        try {
            int priceInt = Integer.parseInt(priceStr);
            int consumptionId = Integer.parseInt(consumptionType);
            int bonusItemId = Integer.parseInt(itemId);
            Map bodyarMap = new HashMap<>();
            bodyarMap.put("value", coins);
            bodyarMap.put("price", priceInt);
            bodyarMap.put("consumptionId", consumptionId);
            bodyarMap.put("userId", Configs.GetUserId());
            bodyarMap.put("itemId", bonusItemId);

            RetrofitManager.getApiService().oneClickRedeem(bodyarMap).subscribe(new BaseHttpObserver<RedeemResponse>(){
                @Override
                public void onNext(@NonNull RedeemResponse data) {
                    super.onNext(data);
                    if (data!=null && !TextUtils.isEmpty(data.getMessage())) {
                        CoreApp.showNote(data.getMessage());
                    }
                }

                @Override
                public boolean onBadRequest(ErrorBean error) {
                    return super.onBadRequest(error);
                }
            });
        } catch (Exception ec) {
        }
    }

    /**
     * Casts without checking, so the handler must have been built with an Activity context.
     */
    public Activity getActivity() {
        return (Activity) mContext;
    }

    /**
     * Posts to the UI thread. With a non-empty alert the user confirms first; then startInBrowser
     * launches ACTION_VIEW.
     */
    public void jsInvokeBrowser(final String url, final String alertText) {
        new KTask(new ITaskHandler() {

            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                Object[] array = (Object[]) data;
                String tempUrl = (String) array[0];
                String tempAlert = (String) array[1];
                startBrowser(tempUrl, tempAlert);
            }
        }, 0).PostToUI(new Object[]{url, alertText});
    }

    public void jsInvokeBrowser(final String url) {
        jsInvokeBrowser(url, null);
    }

    public void jsInvokeApp(final String appUrl, final String storeUrl, final String appAlertText,
            final String storeAlertText, final String title, final String callback) {

    }

    public void jsInvokeStore(String androidId) {
        Util.openPlayStore(mContext, androidId);
    }

    /**
     * Only a non-empty appUrl is checked. The callback receives status 1 with isInstalled 1 or 0.
     */
    public void jsCheckInstall(String appUrl, String isInstallCallback) {
        boolean isInstall = false;
        if (!Util.isNullOrEmpty(appUrl)) {
            isInstall = SendUtil.checkApkExist(mContext, appUrl);
        }
        callbackCheckInstall(isInstallCallback, isInstall);
    }

    /**
     * Authenticates first, then sends {status:1, data:{token, uid, zone, user}} through the raw
     * callback form, so data arrives as an object. user is the cached owner profile serialised by
     * Gson and stored as a JSON string, and it is omitted when no profile is cached. An auth
     * failure or a JSON error sends status 0.
     */
    public void jsGetBaseInfo(final String callback) {
        HttpTokenManager.getIns().auth((token, isSuccess) -> {
            if (isSuccess) {
                try {
                    JSONObject jasonObject = new JSONObject();
                    jasonObject.putOpt("status", 1);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("token", token);
                    jsonObject.put("uid", Configs.GetUserId());
                    jsonObject.put("zone", Configs.getZone());
                    if (ProfileDataManager.getInstance().getCachedOwnerProfile() != null) {
                        UserBean userBean = ProfileDataManager.getInstance().getCachedOwnerProfile().getUser();
                        if (userBean != null) {
                            String user = new Gson().toJson(userBean);
                            jsonObject.put("user", user);
                        }
                    }
                    jasonObject.putOpt("data", jsonObject);
                    callbackToWebView(callback, jasonObject.toString());
                } catch (JSONException e) {
                    callbackToWebView(callback, null, 0, null);
                    e.printStackTrace();
                }
            } else {
                callbackToWebView(callback, null, 0, null);
            }
        });
    }

    /**
     * Status codes: WiFi 1, 2G 2, 3G 3, 4G 4, and 0 when disconnected or on any other network
     * type. The {"type":n} object goes in as the data argument, so the page receives status 1 and
     * a data string holding the text {"type":1} on WiFi.
     */
    public void jsGetNetworkStatus(final String callback) {
        new KTask(new ITaskHandler() {

            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                int status = 0;
                String mCallback = (String) data;
                if (NetworkStateManager.isConnected()) {
                    if (NetworkStateManager.getNetwork() == NetworkStateObject.TNetwork.NETWORK_2G) {
                        status = 2;
                    } else if (NetworkStateManager.getNetwork() == NetworkStateObject.TNetwork.NETWORK_3G) {
                        status = 3;
                    } else if (NetworkStateManager.getNetwork() == NetworkStateObject.TNetwork.NETWORK_4G) {
                        status = 4;
                    } else if (NetworkStateManager.getNetwork() == NetworkStateObject.TNetwork.NETWORK_WIFI) {
                        status = 1;
                    }
                }
                JSONObject jasonObject = new JSONObject();
                try {
                    jasonObject.putOpt("type", status);
                    callbackToWebView(mCallback, jasonObject.toString(), 1,
                            null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, 0).PostToUI(callback);
    }

    /**
     * Wraps the callback in an array for the UI task; an empty callback is dropped before
     * callSimCardInfo.
     */
    public void jsGetSimCardInfo(final String callback) {
        new KTask(new ITaskHandler() {

            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                Object[] objs = (Object[]) data;
                String mCallback = (String) objs[0];
                if (!Util.isNullOrEmpty(mCallback)) {
                    callSimCardInfo(mCallback);
                }
            }
        }, 0).PostToUI(new Object[]{callback});
    }

    /**
     * Without a refetch, the current token is written as a quoted string argument to the named
     * function. A refetch only triggers HttpTokenManager.auth and sends nothing back from here.
     */
    public void jsGetToken(final boolean isRefetch, final String callback) {
        new KTask(new ITaskHandler() {

            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                Object[] objs = (Object[]) data;
                boolean reFetch = (Boolean) objs[0];
                String cb = (String) objs[1];
                if (!reFetch) {
                    if (!isJsCallbackName(cb)) {
                        return;
                    }
                    String url = "javascript:" + cb + "(\"" + HttpTokenManager.getIns().getToken()
                            + "\");";
                    mWebView.loadUrl(url);
                } else {
                    HttpTokenManager.getIns().auth();
                }

            }
        }, 0).PostToUI(new Object[]{isRefetch, callback});
    }

    /**
     * Checked on the caller's thread; callCheckNetWorkConnected delivers the result on the UI
     * thread.
     */
    public void jsIsNetworkConnected(final String callback) {
        boolean isConnected = NetworkStateManager.isConnected();
        callCheckNetWorkConnected(callback, isConnected);

    }

    /**
     * Hides the widget's loading indicator on the UI thread.
     */
    public void jsOnPageReady() {
        new KTask(new ITaskHandler() {
            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                if (mRingsWebViewWidget != null) {
                    mRingsWebViewWidget.dismissLoading();
                }

            }
        }, 0).PostToUI(null);
    }

    /**
     * Shows the loading indicator and reauthenticates on the UI thread, then returns an empty
     * string to its caller.
     */
    public String jsOnTokenExpired() {
        new KTask(new ITaskHandler() {
            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                if (mRingsWebViewWidget != null) {
                    mRingsWebViewWidget.showLoading();
                }
                HttpTokenManager.getIns().auth();
            }
        }, 0).PostToUI(null);
        return "";
    }

    /**
     * Fetches the one-click-pay config for the source, signature and host. A checked config with a
     * store item id starts the purchase, with event id OCP_ followed by the config id. Otherwise,
     * and on a bad request or failure, the coin top-up page opens. Nothing happens while offline.
     */
    public void jsOneClickPay(String from, String signature, String hostIdString,
            final String callBackId) {
        MoLog.j("jsOneClickPay:from:" + from);
        MoLog.j("jsOneClickPay:signature:" + signature);
        MoLog.j("jsOneClickPay:hostIdStr:" + hostIdString);
        if (Util.isNullOrEmpty(from))
            from = "";
        if (Util.isNullOrEmpty(signature))
            signature = "";
        String temp = "";
        if (Util.isNullOrEmpty(hostIdString))
            temp = "";
        else
            temp = hostIdString;
        // Stays -1 when hostId is missing or not a number.
        int hostId = -1;
        try {
            hostId = Integer.parseInt(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (NetworkStateManager.isConnected()) {

            String finalSignature = signature;
            String finalFrom = from;
            TopupManager.getInstance().getOneClickPayConfig(from, signature, hostId)
                    .subscribe(new BaseHttpObserver<OneClickPayBean.Config>() {
                        @Override
                        public void onNext(@NonNull OneClickPayBean.Config data) {
                            super.onNext(data);
                            if (data.isChecked() && data.getPayConfig() != null) {
                                try {
                                    String storeItemId = data.getPayConfig().getItemId();
                                    String eventItemId = "OCP_" + data.getPayConfig().getId();
                                    // Skipped without notice when the activity is finishing or the
                                    // store id is empty; the click below is still reported.
                                    if (!Util.isActivityFinishing(mContext) && !Util.isNullOrEmpty(storeItemId)) {
                                        MoAvailablePurchaseItem item = MoAvailablePurchaseItem.builder().
                                                productId(storeItemId).eventItemId(eventItemId).coins(data.getPayConfig().getCoins())
                                                .eventID(eventItemId)
                                                .build();
                                        OneClickPayWidget.PurchaseStoreItem(item, finalFrom, finalSignature, callBackId);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    TopUpCoinsActivity.startTopupActivity(mContext, 0);
                                }
                                Util.diForOneClickPayClick(finalFrom, finalSignature, data.getPayConfig().getCoins());
                            } else {
                                TopUpCoinsActivity.startTopupActivity(mContext, 0);
                            }
                        }

                        @Override
                        public boolean onBadRequest(ErrorBean error) {
                            TopUpCoinsActivity.startTopupActivity(mContext, 0);
                            return super.onBadRequest(error);
                        }

                        @Override
                        public void onFailure(int error) {
                            super.onFailure(error);
                            TopUpCoinsActivity.startTopupActivity(mContext, 0);
                        }
                    });
        }
    }

    /**
     * Finishes the hosting activity when there is one, then informs the widget listener, so both
     * an activity-hosted page and an embedded widget can close.
     */
    public void jsCloseWindow() {
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
        if (mOnRingsWebViewWidgetListener != null) {
            mOnRingsWebViewWidgetListener.onJsCloseWindow();
        }
    }

    /**
     * Sends through WhatsApp on the UI thread. Failure shows a note and reports status 0; success
     * reports status 1.
     */
    public void jsOpenWhatsApp(String shareContent, final String callback) {
        new KTask(new ITaskHandler() {
            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                String shareContent = (String) data;
                if (!SendUtil.sendWhatsApp(mContext, shareContent)) {
                    CoreApp.showShortNote(Util.getText(R.string.can_not_find_whats_app));
                    callbackCommen(callback, false);
                } else {
                    callbackCommen(callback, true);
                }
            }
        }, 0).PostToUI(shareContent);
    }

    public void jsShareToSNS(String type, String title, String shareUrl, String shareImgUrl,
            String shareContent, String callback) {

    }

    /**
     * Opens the SMS composer on the UI thread; the callback name is not used.
     */
    public void jsSendTextMsg(final String sharePhone, final String shareContent, String callback) {
        new KTask(new ITaskHandler() {
            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                sendSMS(sharePhone, shareContent);
            }
        }, 0).PostToUI(null);
    }

    /**
     * Without a phone number, a generic composer opens with only the body. Otherwise an smsto: URI
     * built with Uri.encode targets the number; for example 12 34 becomes 12%2034.
     */
    private void sendSMS(String phone, String content) {
        if (Util.isNullOrEmpty(phone)) {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.putExtra("sms_body", content);
            smsIntent.setType("vnd.android-dir/mms-sms");
            mContext.startActivity(smsIntent);
            return;
        }
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phone)));
        smsIntent.putExtra("sms_body", content);
        mContext.startActivity(smsIntent);
    }

    /**
     * Ensures MainActivity is started, then calls goLive on whatever MainActivity.getInstance
     * returns, if anything. The listener hears true either way.
     */
    public void jsGoLive(final int type, final int gameId, final Map<String, String> extra) {
        new KTask(new ITaskHandler() {
            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                launchMainActivity();
                MainActivity mainActivity = MainActivity.getInstance();
                if (mainActivity != null) {
                    mainActivity.goLive(null, type, gameId, extra);
                }
                callbackPageJump(true);
            }
        }, 0).PostToUI(null);
    }

    /**
     * Offloads the work to a background KTask with type 524547, which handlerTask receives as a
     * url, data and callback array.
     */
    public void jsApiCall(String url, String data, String callback) {
        new KTask(this, 524547).PostToBG(new Object[]{url, data, callback}, 0L);
    }

    /**
     * Applies only when the context is an Activity: true requests landscape, false portrait.
     */
    public void jsSetScreenOrientationLandscape(final boolean isLandscape) {
        new KTask(new ITaskHandler() {
            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                if (data != null) {
                    boolean isLandscape = (Boolean) data;
                    if (isLandscape) {
                        if (mContext instanceof Activity) {
                            ((Activity) mContext)
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    } else {
                        if (mContext instanceof Activity) {
                            ((Activity) mContext)
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                }
            }
        }, 0).PostToUI(isLandscape);
    }

    /**
     * A URL that is not whitelisted shows an invalid-URL alert instead of loading. Requires the
     * WebView to have been bound.
     */
    public void jsOpenLink(final String url) {
        if (!UrlUtil.isWhiteListedUrl(url)) {
            Util.showErrorAlert(mContext, Util.getText(R.string.invalid_url));
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Opens a native page by name. Pages handled in place, such as my diamonds, level, title,
     * cash-out rules and inbox, report and return early. The others set an intent that the shared
     * tail starts. A null intent at the end sends page not found to the callback and false to the
     * listener.
     */
    public void jsOpenAppPage(String pageName, HashMap<String, String> jsParams, String callback) {
        // An empty name or missing context is reported to both the page and the listener.
        if (Util.isNullOrEmpty(pageName) || this.mContext == null) {
            callbackToWebView(callback, null, 0, "empty parameter");
            callbackPageJump(false);
            return;
        }
        Intent intent = null;
        boolean isPageStack = false;
        // Home: the optional tagID and trending parameters become integer extras, and CLEAR_TOP
        // with SINGLE_TOP reuses the existing main page. isPageStack marks that no main page is
        // needed beneath it.
        if (pageName.equals(EOpenPageType.EHome.getValue())) {
            String tagIdStr = null;
            String trendingIdStr = null;
            if(jsParams!=null) {
                tagIdStr = EncodingUtil.decodeURIComponent(jsParams.get("tagID"));
                trendingIdStr = EncodingUtil.decodeURIComponent(jsParams.get("trending"));
            }

            intent = new Intent(mContext, MainActivity.class);
            if(!TextUtils.isEmpty(tagIdStr)) {
                intent.putExtra("EXT_DEFAULT_INDEX_KEY", Util.parseInt(tagIdStr));
            }
            if (!TextUtils.isEmpty(trendingIdStr)) {
                intent.putExtra("EXT_DEFAULT_JUMP_TRENDING_KEY", Util.parseInt(trendingIdStr));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            isPageStack = true;
        } else if (pageName.equals(EOpenPageType.EMyDiamond.getValue())) {
            Navigator.openMyDiamondsPage(mContext);
            callbackPageJump(true);
            return;

        } else if (pageName.equals(EOpenPageType.EMyLevel.getValue())) {
            CommonBean common = FireBaseConfigs.getInstance().getCommonConfig();
            if (null == common) {
                // Without the remote common config, the method returns with no report to either
                // the page or the listener.
                return;
            }
            String myLevelUrl = common.getMylevel_url();
            jsOpenUrl(myLevelUrl, Util.getText(R.string.my_level), false, "FFFFFF", false);
            callbackPageJump(true);
            return;

        } else if (pageName.equals(EOpenPageType.Eleaderboard.getValue())) {
            intent = new Intent(mContext, LeaderboardActivity.class);

        } else if (pageName.equals(EOpenPageType.EMyTitle.getValue())) {
            CommonBean common = FireBaseConfigs.getInstance().getCommonConfig();
            if (null == common) {
                return;
            }
            String myTitleUrl = common.getMytitle_url();
            if (null != jsParams) {
                String unlockType = EncodingUtil.decodeURIComponent(jsParams.get("unlockType"));
                if (null != unlockType) {
                    // unlockType is added as a query parameter only when it is present.
                    myTitleUrl = buildParameterUrl(myTitleUrl, unlockType);
                }
            }
            jsOpenUrl(myTitleUrl, Util.getText(R.string.my_title), false, "FFFFFF", false);
            callbackPageJump(true);
            return;

        } else if (pageName.equals(EOpenPageType.ECashOutRules.getValue())) {
            CommonBean common = FireBaseConfigs.getInstance().getCommonConfig();
            if (null == common) {
                return;
            }
            String cashOutRulesUrl = common.getCashout_rule_url();
            jsOpenUrl(cashOutRulesUrl, Util.getText(R.string.cash_out_rules_title), false, "FFFFFF", false);
            callbackPageJump(true);
            return;

        } else if (pageName.equals(EOpenPageType.ECashOut.getValue())) {
            intent = new Intent(mContext, CashOutActivity.class);
        } else if (pageName.equals(EOpenPageType.EMyProfile.getValue())) {
            intent = new Intent(mContext, OwnerProfileAcitvity.class);
        } else if (pageName.equals(EOpenPageType.ETopup.getValue())) {
            intent = new Intent(mContext, TopUpCoinsActivity.class);
            // purchaseId is forwarded as it is, possibly null. A bonus of 10 becomes the label
            // +10%, and topupGameCardId is parsed as an integer id.
            String purchaseId = null;
            String bounsString = null;
            String topupAssistKey = null;
            String fromType = "";

            if (jsParams != null) {
                purchaseId = EncodingUtil.decodeURIComponent(jsParams.get("purchaseId"));
                intent.putExtra("AUTO_SELECT_PURCHASE_ID", purchaseId);
                bounsString = EncodingUtil.decodeURIComponent(jsParams.get("bonus"));
                fromType = EncodingUtil.decodeURIComponent(jsParams.get("fromType"));
                if (bounsString != null && !bounsString.isEmpty()) {
                    intent.putExtra("TOPUP_REWARD_VALUE", "+" + bounsString + "%");
                }
                topupAssistKey = EncodingUtil.decodeURIComponent(jsParams.get("topupGameCardId"));
                if (topupAssistKey != null && !topupAssistKey.isEmpty()) {
                    intent.putExtra("TOPUP_REWARD_ID", Integer.parseInt(topupAssistKey));
                }
            }

            // fromType 18 and 19 pass through; any other value, including none, becomes source 6.
            if (Objects.equals(fromType, "18")) {
                intent.putExtra("TOPUP_FROM", 18);
            }else if (Objects.equals(fromType, "19")) {
                intent.putExtra("TOPUP_FROM", 19);
            }else{
                intent.putExtra("TOPUP_FROM", 6);
            }

        } else if (pageName.equals(EOpenPageType.EUpcoming.getValue())) {
            intent = new Intent(mContext, UpcommingActivity.class);
        } else if (pageName.equals(EOpenPageType.EInvitepage.getValue())) {
            intent = new Intent(mContext, InviteActivity.class);
        } else if (pageName.equals(EOpenPageType.EInbox.getValue())) {
            // type 5 opens the inbox list. Other types open the matching item from the remote
            // inbox config, and lookup errors are ignored. type is parsed as an integer.
            if (null != jsParams) {
                String type = EncodingUtil.decodeURIComponent(jsParams.get("type"));
                int id = Integer.parseInt(type);
                if (id == 5) {
                    InboxActivity.enterInboxActivity(mContext, true);
                } else {
                    InboxBean inboxBean = FireBaseConfigs.getInstance().getInboxBean();
                    if (!TextUtils.isEmpty(type) && null != inboxBean) {
                        try {
                            InboxBean.InboxItem item = inboxBean.getInboxItemByType(id);
                            if (null != mContext && mContext instanceof Activity) {
                                Navigator.openInboxMessagePage((Activity)mContext, item);
                            }
                        } catch (Exception e) {

                        }

                    }

                }
            }
            callbackPageJump(true);
            return;

        } else if (pageName.equals(EOpenPageType.EAddPeople.getValue())) {
            intent = new Intent(mContext, SuggestUserActivity.class);
            intent.putExtra("tab_index", 0);
        } else if (pageName.equals(EOpenPageType.EMembership.getValue())) {
            intent = new Intent(mContext, MemberShipActivity.class);
            if (jsParams != null) {
                // The myshop value is logged as the index. A missing or non-numeric value is
                // caught, so only the log is skipped and the page still opens.
                String from = jsParams.get("myshop");
                try {
                    StatisticsFactory.getLoginStatIns().addLogObject(
                            new LogObject(14422)
                                    .putParam("flag",
                                            UserManager.getInstance().subscribeUser() ? 1 : 0)
                                    .putParam("index", Integer.valueOf(from)));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (pageName.equals(EOpenPageType.ECreateClub.getValue())) {
            intent = new Intent(mContext, ClubEditActivity.class);
        } else if (pageName.equals(EOpenPageType.EDiscoverClub.getValue())) {
            intent = new Intent(mContext, PopularClubsActivity.class);
        } else if (pageName.equals(EOpenPageType.ESpecialId.getValue())) {
            intent = new Intent(mContext, SpecialUserIDActivity.class);
            intent.putExtra("KEY_PARAM_FROM", true);
        } else if (pageName.equals(EOpenPageType.EEmailEdit.getValue())) {
            intent = new Intent(mContext, EditEmailActivity.class);
            intent.putExtra("EXT_OWNER_PROFILE", ProfileDataManager.getInstance().getCachedOwnerProfile());
        } else if (pageName.equals(EOpenPageType.EEditProfile.getValue())) {
            intent = new Intent(mContext, EditProfileActivity.class);
        } else if (pageName.equals(EOpenPageType.EAllCountries.getValue())) {
            intent = new Intent(mContext, CountryListActivity.class);
        } else if (pageName.equals(EOpenPageType.EZendesk.getValue())) {
            String parmString = EncodingUtil
                    .decodeURIComponent(jsParams.get("type"));
            // Opens Zendesk directly and leaves intent null, so the tail sends page not found to
            // the callback and false to the listener.
            ZendeskManager.getInstance().goZendesk(mContext, parmString);
        } else if (pageName.equals(EOpenPageType.ERandomTrendingLive.getValue())) {
            // With no cached trending live, the home page opens instead. Otherwise the live opens
            // directly and the listener hears true; the tail's later false has no effect because
            // the listener is already cleared.
            LiveBean bean = HomeDataManager.getIns().getRandomCachedTrendingLives();
            if (null == bean) {
                intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                isPageStack = true;
            } else {
                String fromStr = EncodingUtil.decodeURIComponent(jsParams.get("from"));
                Navigator.openLive(mContext, bean, fromStr, isFromSplash, false, null, -1, 0);
                callbackPageJump(true);
            }
        } else if (pageName.equals(EOpenPageType.EConvertDiamondTocoins.getValue())) {
            intent = new Intent(mContext, MyDiamondsActivity.class);
        } else if (pageName.equals(EOpenPageType.ESudGame.getValue())) {
            // The Sud game page opens only with a non-empty gameId, and is started with
            // instantStart true.
            if (jsParams != null) {
                String gameId = EncodingUtil.decodeURIComponent(jsParams.get("gameId"));
                if (gameId != null && !TextUtils.isEmpty(gameId))
                    intent = new Intent(mContext, SudGameActivity.class).putExtra("gameId", gameId).putExtra("instantStart", true);
            }
        }
        if (intent != null) {
            // Opens the main page beneath the target when it is not already running, unless the
            // target is itself MainActivity.
            if (!Util.isExsitMianActivity(mContext, MainActivity.class) && !isPageStack) {
                Navigator.openMainPage(mContext);
            }
            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, so it is added
            // only in that case.
            if (mContext==CoreApp.getInst()){
                intent.setFlags(intent.getFlags()|Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            callbackPageJump(true);
        } else {
            callbackToWebView(callback, null, 0, "page not found");
            callbackPageJump(false);
        }
    }

    /**
     * Uses the whole URL as an encoded path and appends unlockType as a query: /page/title with 2
     * gives /page/title?unlockType=2. An empty URL is returned unchanged.
     */
    private String buildParameterUrl(String url, String value) {
        if (TextUtils.isEmpty(url))
            return url;
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.encodedPath(url);
        uriBuilder.appendQueryParameter("unlockType", value);
        return uriBuilder.build().toString();
    }

    /**
     * Your own profile goes through the OWN_PROFILE login gate; other users' profiles open
     * directly.
     */
    public void jsOpenChannelprofile(final Integer cid, int uid) {
        if (uid == Configs.GetUserId()) {
            FeatureGate.requireLogin((Activity) mContext, FeatureGate.Feature.OWN_PROFILE,
                () -> { openChannelProfile(cid, uid); return null; });
        } else {
            openChannelProfile(cid, uid);
        }
    }

    /**
     * A null cid is passed as 0.
     */
    private void openChannelProfile(Integer cid, int uid) {
        final Integer props = cid == null ? 0 : cid;
        UserProfileActivity.startActivityInstance(mContext, uid, props, null, 15);
    }

    public void jsOpenGame(int gameId, int gameversion) {
        WebGameActivity.startActivityInstance(mContext, gameId, gameversion, isFromSplash);
    }

    public void jsNotifyFullScreen(boolean isFullScreen) {
        EventBus.getDefault().post(
                EBGame.NotifyFullScreen.builder().fullScreen(isFullScreen).build());
    }

    /**
     * Loads in the current widget only when four conditions hold: a widget is set, it does not
     * force JS pages into new activities, the request is not full screen, and the activity is not
     * landscape. In that case the URL must pass the whitelist and gets app parameters appended.
     * Otherwise a WebViewActivity opens the URL mapped by DownloadGameHtmlManager.getRealUrl, with
     * the title, display options and push reward extra.
     */
    public void jsOpenUrl(String url, String webTitle, boolean fullScreen, String bgColor, boolean showBackImg) {
        if (mRingsWebViewWidget != null && !mRingsWebViewWidget.isOpenAppJsPageInNewActivity() && !fullScreen && !Util.isLandscapeActivity(mContext)) {
            if (!UrlUtil.isWhiteListedUrl(url)) {
                Util.showErrorAlert(mContext, Util.getText(R.string.invalid_url));
            } else {
                String loadUrl = UrlUtil.appendURLWithParams(url, true, true, true);
                mRingsWebViewWidget.loadUrl(loadUrl);
            }
        } else {
            WebViewActivity.startActivityInstance(mContext, DownloadGameHtmlManager.getsInstance().getRealUrl(url), webTitle,
                    fullScreen, bgColor, showBackImg,pushRewardPopupExtra);
        }
    }

    /**
     * Needs a connection and a session id. It then queries the session: a live session opens the
     * room, and an ended one shows a note or the live-end page, depending on needRefershRoom.
     */
    public void jsOpenVideo(final int cid, String sid, final int prefType, final String fromStr, String callback, final boolean needRefershRoom) {
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showNote(Util.getText(R.string.live_stream_error_connect_failed));
            callbackPageJump(false);
            return;
        }

        if (Util.isNullOrEmpty(sid)) {
            CoreApp.showNote("Error parameter");
            callbackPageJump(false);
            return;
        }

        final String sessionId = sid;
        // A from value of nudge, ignoring case and surrounding spaces, overwrites the instance
        // source tag with 1.
        if (!Util.isNullOrEmpty(fromStr) && "nudge".equalsIgnoreCase(fromStr.trim())) {
            from = 1;
        }
        PublicBroadcastManager.getInst().sessionQuery(sid).subscribe(new BaseHttpObserver<SessionQueryBean>() {
            @Override
            public void onNext(SessionQueryBean sessionQueryBean) {
                if (mContext == null) {
                    callbackPageJump(false);
                    return;
                }

                // Live: opens the room and reports true at once. The ladies-room and publishing
                // checks run one second later on the main thread.
                if (sessionQueryBean.getState() == SessionQueryBean.STATE_LIVE) {
                    Navigator.openLive(mContext, sessionQueryBean.getLiveSession(), fromStr, isFromSplash, false, null, -1, prefType);
                    callbackPageJump(true);
                    Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(n -> {
                        if (Util.isNullOrEmpty(fromStr)) {
                            boolean tr = isFromSplash;
                            tr = isFromPrivateRoomInvite;
                        }

                        // A non-female user entering a ladies room gets a hint, and on the splash
                        // path the main page opens as well.
                        if (sessionQueryBean.getLiveSession().isLadiesLive()) {
                            if (UserManager.getInstance().getUser().getGender() != TMonetPeerGender.EGENDER_FEMALE.getIntValue()) {
                                CoreApp.showNote(Util.getText(R.string.ladies_room_hint));
                                if (isFromSplash) {
                                    Navigator.openMainPage(mContext);
                                }
                                callbackPageJump(true);
                                return;
                            }
                        }
                        // While this user is publishing, the stream is marked forced-ended only
                        // for needRefershRoom, and only then is the original link kept as the
                        // pending redirect; otherwise the redirect is cleared.
                        if (LiveStateManager.getInstance().isPublishing()) {
                            LiveStateManager.getInstance().setForcedEnded(needRefershRoom);
                            LiveStateManager.getInstance().setPendingRedirectLiveRoomUrl(needRefershRoom ? sourceUrl : null);
                        }
                        // Uses the instance source tag, which the nudge check may have set to 1.
                        HomeDataManager.getIns().setNextEnterRoomShowGameType(from);
                    });
                } else {
                    // Not live: needRefershRoom shows a live-ended note, otherwise the live-end
                    // page opens. The listener hears false, so enterLivePage's later report is
                    // dropped.
                    if(needRefershRoom) {
                        CoreApp.showNote(Util.getText(R.string.live_has_end));
                    } else {
                        enterLivePage(sessionId);
                    }
                    callbackPageJump(false);
                }
            }

            @Override
            public boolean onBadRequest(ErrorBean error) {
                // Only session-not-found is handled like an ended session. Other bad requests go
                // to the base handling with no listener report.
                if (error.getCode() == ErrorBean.CODE_SESSION_NOT_FOUND) {
                    if(needRefershRoom) {
                        CoreApp.showNote(Util.getText(R.string.live_has_end));
                    } else {
                        enterLivePage(sessionId);
                    }
                    callbackPageJump(false);
                }
                return super.onBadRequest(error);
            }

            @Override
            public void onFailure(int error) {
                callbackPageJump(false);
            }
        });

    }

    /**
     * Fetches the ended session's info for the current uid, then opens the live page with a
     * LiveBean holding only the user and the session id. A failure shows a live-ended note.
     */
    private void enterLivePage(final String sessionId) {
        PublicBroadcastManager.getInst().getLiveEndInfoBean(sessionId, UserManager.getInstance().uid().intValue()).subscribe(new BaseHttpObserver<LiveEndInfoBean>() {
            @Override
            public void onNext(LiveEndInfoBean data) {
                super.onNext(data);
                LiveBean liveBean = new LiveBean();
                liveBean.setUser(data.getUser());
                liveBean.setSession_id(sessionId);
                String source = isFromSplash ? "push" : "others";
                Navigator.openLive(mContext, liveBean, source, isFromSplash, false);
                callbackPageJump(true);
            }

            @Override
            public void onFailure(int error) {
                super.onFailure(error);
                CoreApp.showNote(Util.getText(R.string.live_has_end));
                callbackPageJump(false);
            }
        });
    }

    /**
     * Unlike jsOpenVideo, an offline device also gets a long toast, and the callback receives the
     * failure text. A session that is not live only reports false.
     */
    public void jsOpenLiveBroadcast(int contentId, final String sessionId, String poster, String callback) {
        if (!NetworkStateManager.isConnected()) {
            Toast.makeText(mContext, Util.getText(R.string.live_stream_error_connect_failed), Toast.LENGTH_LONG).show();
            callbackToWebView(callback, null, 0, Util.getText(R.string.live_stream_error_connect_failed));
            callbackPageJump(false);
            return;
        }

        if (Util.isNullOrEmpty(sessionId)) {
            CoreApp.showNote("Error parameter");
            callbackPageJump(false);
            return;
        }

        PublicBroadcastManager.getInst().sessionQuery(sessionId).subscribe(new BaseHttpObserver<SessionQueryBean>() {
            @Override
            public void onNext(SessionQueryBean sessionQueryBean) {
                if (mContext == null) {
                    callbackPageJump(false);
                    return;
                }

                if (sessionQueryBean.getState() == SessionQueryBean.STATE_LIVE) {
                    // The source is invite for private-room links; otherwise it is push from the
                    // splash path, or others.
                    String source = isFromSplash ? "push" : "others";
                    if (isFromPrivateRoomInvite) {
                        source = "invite";
                    }
                    Navigator.openLive(mContext, sessionQueryBean.getLiveSession(), source, isFromSplash, false);
                    callbackPageJump(true);
                } else {
                    callbackPageJump(false);
                }
            }

            @Override
            public void onFailure(int error) {
                callbackPageJump(false);
            }
        });

    }

    /**
     * Builds a minimal UserBean from the link and starts the private-message intent stack in one
     * call.
     */
    public void jsOpenMsgWithFriend(int friendId, String name, String avatarUrl, int role) {
        UserBean friend = UserBean.newBuilder().name(name).profile_url(avatarUrl).id(friendId).role(role).build();
        mContext.startActivities(Navigator.buildPrivMessageIntentStack(mContext, friend));
    }

    /**
     * Requires a connection and a positive id. The first result of the replay query opens, and
     * only when the context is an Activity. An empty list or a failure reports false.
     */
    public void jsOpenReplay(final long rid) {
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showNote(Util.getText(R.string.net_error));
            callbackPageJump(false);
            return;
        }

        if (rid <= 0) {
            CoreApp.showNote("Error parameter");
            callbackPageJump(false);
            return;
        }

        ReplayManager.getInstance().queryReplay(rid).subscribe(new BaseHttpObserver<List<ReplayBean>>() {
            @Override
            public void onNext(@NonNull List<ReplayBean> replayBeans) {
                if (replayBeans != null && replayBeans.size() > 0) {
                    ReplayBean replayBean = replayBeans.get(0);
                    if (mContext instanceof Activity) {
                        Navigator.openReplayPlayPage((Activity) mContext, replayBean);
                        callbackPageJump(true);
                    }
                } else {
                    callbackPageJump(false);
                }
            }

            @Override
            public void onFailure(int error) {
                callbackPageJump(false);
            }
        });
    }

    public void jsOpenReplayList(int uid) {
        if (mContext instanceof Activity) {
            Navigator.openReplayPage((Activity) mContext, uid, isFromSplash);
        }
    }

    /**
     * Only data that passes Util.checkJson is logged, as a LogObject.
     */
    public void jsStatistics(String data) {
        if (Util.checkJson(data)) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(data));
        }
    }

    public void jsFeedback() {
        Intent feedbackIntent = new Intent(mContext, FeedbackActivity.class);
        mContext.startActivity(feedbackIntent);
    }

    /**
     * Does nothing when the activity is invalid.
     */
    public void jsDeleteAccount() {
        if (Util.isInvalidActivity(getActivity())) {
            return;
        }
        AccountDeletionDialog.RequestDeletion.show(getActivity().getFragmentManager());
    }

    /**
     * The message is captured by the task; the posted payload of 0 is not read.
     */
    public void jsToastAlert(final String msg) {
        new KTask(new ITaskHandler() {
            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        }).PostToUI(0);
    }

    public void jsSwitchAndOpenHomeTab(int index) {
        Navigator.openMainPage(mContext, index);
    }

    /**
     * Forwards the share data to the widget listener when one is set; otherwise the data is
     * dropped.
     */
    public void jsPrepareShareData(String title, String content, String link, String fullText, String image) {
        if (mOnRingsWebViewWidgetListener != null) {
            mOnRingsWebViewWidgetListener.onJSPrepareShareData(title, content, link, fullText, image);
        }
    }

    /**
     * Subscribes to the upcoming event when online. The callback receives the event id as data,
     * with status 1 or 0; when offline it also gets an error message.
     */
    public void jsRegisterEvent(String eventId, final String callback) {
        if (NetworkStateManager.isConnected()) {
            UpComingManager.getInstance().subscribeUpcoming(eventId).subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    super.onNext(responseBody);
                    callbackToWebView(callback, eventId, 1, null);
                }

                @Override
                public void onFailure(int error) {
                    super.onFailure(error);
                    callbackToWebView(callback, eventId, 0, null);
                }
            });
        } else {
            callbackToWebView(callback, eventId, 0, "no internet connection");
        }
    }

    /**
     * Mirror of jsRegisterEvent, for unsubscribing.
     */
    public void jsUnRegisterEvent(String eventId, final String callback) {
        if (NetworkStateManager.isConnected()) {
            UpComingManager.getInstance().unSubscribeUpcoming(eventId).subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    super.onNext(responseBody);
                    callbackToWebView(callback, eventId, 1, null);
                }

                @Override
                public void onFailure(int error) {
                    super.onFailure(error);
                    callbackToWebView(callback, eventId, 0, null);
                }
            });
        } else {
            callbackToWebView(callback, eventId, 0, "no internet connection");
        }
    }

    /**
     * All web-page values live in one JSON object in shared preferences, seeded as
     * {"version":"1.0"} when empty. The key is set, and the preference is rewritten only when the
     * serialised text changed: setting a to x on an empty store saves {"version":"1.0","a":"x"}. A
     * null key makes put throw, which sends status 0.
     */
    public void jsSetLocalValue(final String key, final String value, String callback) {
        JSONObject wrapobj = null;
        String valueString = SharedPreferencesFactory.getKeyWebViewLocalValue(mContext);
        if (Util.isNullOrEmpty(valueString)) {
            wrapobj = new JSONObject();
            try {
                wrapobj.putOpt("version", "1.0");
                valueString = wrapobj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject data = null;
        try {
            data = new JSONObject(valueString);
            data.put(key, value);
            String result = data.toString();
            if (!result.equals(valueString)) {
                SharedPreferencesFactory.setKeyWebViewLocalValue(mContext, result);
            }
            callbackToWebView(callback, null, 1, null);
        } catch (JSONException e) {
            callbackToWebView(callback, null, 0, null);
            e.printStackTrace();
        }
    }

    /**
     * Reads the same JSON store. A present key sends status 1 with data holding the text
     * {"value":...}. A missing key makes getString throw, so status 0 is sent.
     */
    public void jsGetLocalValue(String key, String callback) {
        JSONObject wrapobj = null;
        String valueString = SharedPreferencesFactory.getKeyWebViewLocalValue(mContext);
        if (Util.isNullOrEmpty(valueString)) {
            wrapobj = new JSONObject();
            try {
                wrapobj.putOpt("version", "1.0");
                valueString = wrapobj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject data = null;
        try {
            data = new JSONObject(valueString);
            String result = data.getString(key);
            if (result == null)
                result = "";
            JSONObject resultObject = new JSONObject();
            resultObject.putOpt("value", result);
            callbackToWebView(callback, resultObject.toString(), 1, null);
        } catch (JSONException e) {
            callbackToWebView(callback, null, 0, null);
            e.printStackTrace();
        }
    }

    /**
     * Type 1 logs a more share and opens the system share for the link directly. Any other type
     * shows the referral share dialog and logs it, using the Instagram form when btnStr is
     * instagram.
     */
    private void jsOpenShare(WebReferralCode data) {
        if (data.getType() == 1) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14590)
                    .putParam("channel", data.getChannel())
                    .putParam("title", data.getTitle())
                    .putParam("type", "more")
                    .putParam("user_id", Configs.GetUserId()));
            new SocialShareDialog().directDoMoreAction((Activity) mContext, data.getLink());
        } else {
            if (TextUtils.equals(btnStr, "instagram")) {
                ReferralShareDialogFragment.show(((Activity) mContext).getFragmentManager(), data, true);
            } else {
                ReferralShareDialogFragment.show(((Activity) mContext).getFragmentManager(), data);
            }
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(19)
                    .putParam("channel", data.getChannel())
                    .putParam("title", data.getTitle())
                    .putParam("user_id", Configs.GetUserId()));
        }
    }

    /**
     * Offers Facebook, Twitter, WhatsApp and Instagram in that order; the dismiss listener does
     * nothing.
     */
    private void jsOpenShareGameQrCode(QrShareData data) {
        List<ShareTypeEnum> list = new ArrayList<>();
        list.add(ShareTypeEnum.FACEBOOK);
        list.add(ShareTypeEnum.TWITTER);
        list.add(ShareTypeEnum.WHATSAPP);
        list.add(ShareTypeEnum.INSTAGRAM);
        SocialShareDialog socialDialog = SocialShareDialog.share((Activity) mContext, data, list);
        socialDialog.show(dialog -> {
        });

    }

    /**
     * Adds the subject, text and title extras only when non-empty, then opens a chooser.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public void jsShareTextBySystem(final String subject, final String title, final String text) {
        new KTask(new ITaskHandler() {

            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                Object[] shareDatas = (Object[]) data;
                String sub = (String) shareDatas[0];
                String tit = (String) shareDatas[1];
                String con = (String) shareDatas[2];
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                if (!Util.isNullOrEmpty(sub)) {
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
                }

                if (!Util.isNullOrEmpty(con)) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, con);
                }

                if (!Util.isNullOrEmpty(tit)) {
                    sendIntent.putExtra(Intent.EXTRA_TITLE, tit);
                }
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(Intent.createChooser(sendIntent,
                        Util.getText(R.string.please_choose)));
            }
        }, 0).PostToUI(new Object[]{subject, title, text});

    }

    public void jsShowNote(final String note) {
        new KTask(new ITaskHandler() {

            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                String tempNote = (String) data;
                CoreApp.showNote(tempNote);
            }
        }, 0).PostToUI(note);
    }

    /**
     * Copies to the app clipboard and shows the tip as a short note, on the UI thread.
     */
    public void jsCopyTextFromWeb(final String text, final String tipText) {
        new KTask(new ITaskHandler() {

            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                Object[] shareDatas = (Object[]) data;
                String txt = (String) shareDatas[0];
                String tip = (String) shareDatas[1];
                CoreApp.GetClipboard().setText(txt);
                CoreApp.showShortNote(tip);
            }
        }, 0).PostToUI(new Object[]{text, tipText});
    }

    /**
     * A positive uid opens the profile dialog when the context is a FragmentActivity. A
     * non-positive uid reports Uid is 0 to the callback and false to the listener.
     */
    public void jsViewProfile(final int mid, final String callback) {
        new KTask(new ITaskHandler() {

            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                int uid = (Integer) data;
                if (uid > 0) {
                    if (!(mContext instanceof FragmentActivity)) {
                        callbackPageJump(false);
                        return;
                    }
                    ProfileDialog.show(mContext, uid, null, 15);
                    callbackPageJump(true);
                } else {
                    callbackToWebView(callback, null, 0, "Uid is 0");
                    callbackPageJump(false);
                }
            }
        }, 0).PostToUI(mid);
    }

    /**
     * Binds the widget, its WebView and its listener; the widget must not be null. Until this is
     * called, page callbacks are dropped and jsOpenUrl opens a new activity.
     */
    public void setRingsWebViewWidget(RingsWebViewWidget rwww) {
        mRingsWebViewWidget = rwww;
        mWebView = rwww.getWebView_2();
        mOnRingsWebViewWidgetListener = rwww.getOnRingsWebViewWidgetListener();
    }


    /**
     * Sends {"status":1,"isConnected":1 or 0} to the named function on the UI thread; offline this
     * gives cb({"status":1,"isConnected":0}). A JSON error sends null instead.
     */
    private void callCheckNetWorkConnected(final String cb, boolean isConnect) {
        if (Util.isNullOrEmpty(cb) || !isJsCallbackName(cb))
            return;

        JSONObject jasonObject = new JSONObject();
        String result;
        try {
            jasonObject.putOpt("status", 1);
            if (isConnect) {
                jasonObject.putOpt("isConnected", 1);
            } else {
                jasonObject.putOpt("isConnected", 0);
            }
            result = jasonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        final String callbackResult = result;
        new KTask(new ITaskHandler() {
            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                if (mWebView != null) {
                    String url = "javascript:" + cb + "(" + callbackResult + ");";
                    mWebView.loadUrl(url);
                }

            }
        }).PostToUI(null);
    }

    /**
     * Sends status 1 with a SimCardInfo object that holds IMSI only when CellProxy returns a
     * non-empty value; otherwise SimCardInfo is an empty object.
     */
    private void callSimCardInfo(final String cb) {
        if (Util.isNullOrEmpty(cb) || !isJsCallbackName(cb))
            return;

        JSONObject jasonObject = new JSONObject();
        String result;
        try {

            jasonObject.putOpt("status", 1);
            String imsi = CellProxy.i().getIMSI();
            JSONObject data = new JSONObject();
            if (!Util.isNullOrEmpty(imsi)) {
                data.put("IMSI", imsi);
            }
            jasonObject.putOpt("SimCardInfo", data);
            result = jasonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        final String callbackResult = result;
        new KTask(new ITaskHandler() {
            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                if (mWebView != null) {
                    String url = "javascript:" + cb + "(" + callbackResult + ");";
                    mWebView.loadUrl(url);
                }

            }
        }).PostToUI(null);
    }



    /**
     * Same shape as the network check, with isInstalled 1 or 0.
     */
    private void callbackCheckInstall(final String cb, boolean isInstall) {
        if (Util.isNullOrEmpty(cb) || !isJsCallbackName(cb))
            return;

        JSONObject jasonObject = new JSONObject();
        String result;
        try {
            jasonObject.putOpt("status", 1);
            if (isInstall) {
                jasonObject.putOpt("isInstalled", 1);
            } else {
                jasonObject.putOpt("isInstalled", 0);
            }
            result = jasonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        final String callbackResult = result;
        new KTask(new ITaskHandler() {
            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                if (mWebView != null) {
                    String url = "javascript:" + cb + "(" + callbackResult + ");";
                    mWebView.loadUrl(url);
                }

            }
        }).PostToUI(null);
    }

    /**
     * status is first set to 1, then overwritten by the outcome, so the page sees {"status":1} or
     * {"status":0}.
     */
    private void callbackCommen(final String cb, boolean isSuccess) {
        if (Util.isNullOrEmpty(cb) || !isJsCallbackName(cb))
            return;

        JSONObject jasonObject = new JSONObject();
        String result;
        try {
            jasonObject.putOpt("status", 1);
            if (isSuccess) {
                jasonObject.putOpt("status", 1);
            } else {
                jasonObject.putOpt("status", 0);
            }
            result = jasonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        final String callbackResult = result;
        new KTask(new ITaskHandler() {
            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                if (mWebView != null) {
                    String url = "javascript:" + cb + "(" + callbackResult + ");";
                    mWebView.loadUrl(url);
                }

            }
        }).PostToUI(null);
    }





    /**
     * Inserts param into the call unquoted, so it must already be a valid JavaScript expression,
     * such as JSON object text; a null param becomes the literal null.
     */
    private void callbackToWebView(final String pCallback, final String param) {
        if (Util.isNullOrEmpty(pCallback) || !isJsCallbackName(pCallback) || mWebView == null) {
            return;
        }
        new KTask(new ITaskHandler() {

            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {
                if (mWebView != null) {
                    String url = "javascript:" + pCallback + "(" + param + ");";
                    mWebView.loadUrl(url);
                }
            }
        }).PostToUI(null);

    }

    /**
     * Wraps the outcome as {"status":n}, adding data and errorMsg when they are non-empty: (cb,
     * null, 0, "Uid is 0") sends cb({"status":0,"errorMsg":"Uid is 0"}). data is always a JSON
     * string, even when it holds JSON text. Nothing is sent when the name is invalid or no WebView
     * is bound.
     */
    private void callbackToWebView(final String pCallback, @Nullable final String comonID, final int isSuccess, @Nullable String errorString) {
        if (Util.isNullOrEmpty(pCallback) || !isJsCallbackName(pCallback) || mWebView == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        String result;
        try {
            jsonObject.putOpt("status", isSuccess);
            if (!Util.isNullOrEmpty(comonID)) {
                jsonObject.putOpt("data", comonID);
            }

            if (!Util.isNullOrEmpty(errorString)) {
                jsonObject.putOpt("errorMsg", errorString);
            }

            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }

        final String callbackResult = result;
        // WebView methods must run on the main thread, so the javascript: call goes through
        // KTask.PostToUI.
        new KTask(new ITaskHandler() {

            @Override
            public void handlerTask(int taskType, int arg1, int arg2, Object data) {

                if (mWebView != null) {
                    String url = "javascript:" + pCallback + "(" + callbackResult + ");";
                    mWebView.loadUrl(url);
                }

            }
        }).PostToUI(null);
    }

    /**
     * A non-empty alert asks for confirmation before leaving the app. The confirm button launches
     * the browser, and the other option does nothing.
     */
    private void startBrowser(final String url, String alert) {
        if (!Util.isNullOrEmpty(alert)) {
            CommonDialogManager.showAlert(mContext, null, alert, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    startInBrowser(url);
                }

            }, null);

        } else {

            startInBrowser(url);
        }
    }

    /**
     * Any launch exception, such as no app for the URI, is caught and shown as a generic failure
     * note.
     */
    private void startInBrowser(final String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mContext.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            CoreApp.showNote(Util.getText(R.string.failed));
        }

    }
}
