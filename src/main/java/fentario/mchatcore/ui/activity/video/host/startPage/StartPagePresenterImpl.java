/*
 * Runs the host's start page before a live show: it loads the broadcast session, works out the
 * host's location and a readable address, uploads a cover photo, creates or edits a scheduled
 * event, and starts the live. start() leads either to the schedule stage (time and tags) or to
 * getBroadcastSession(). Loading the session leads to the game lookup, to an automatic go-live, or
 * to a ready state. A go-live tap runs createLiveGame() and then golive(), which updates the
 * session on the server and posts OnBroadcastBaseInfoUpdate on EventBus. Shared fields such as
 * getBroadcastSession, setCalendar, bigImgUrl and locations carry state between these steps. The
 * constructor registers with EventBus, and clear() must run to undo it.
 */
package fentario.mchatcore.ui.activity.video.host.startPage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBAudioLive;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBSchedule;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.logic.audio.AudioLiveManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.session.BroadcastSessionManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.upcoming.UpComingManager;
import fentario.mchatcore.model.gallery.PhotoData;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BodyUpdateUpcomingBean;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.GameListResponseBean;
import fentario.mchatcore.net.retrofit.entities.GetBroadcastSessionBean;
import fentario.mchatcore.net.retrofit.entities.SessionBean;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.net.retrofit.entities.UploadPhotoBean;
import fentario.mchatcore.net.retrofit.entities.audiolive.ExtraInfoBody;
import fentario.mchatcore.net.retrofit.entities.ladies.LadiesTopicBean;
import fentario.mchatcore.net.websocket.event.DynamicBackgroundEvent;
import fentario.mchatcore.net.websocket.event.DynamicBackgroundMsg;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.ui.activity.video.host.maintain.MaintainManager;
import fentario.mchatcore.ui.activity.video.ladies.LadiesLiveManager;
import fentario.mchatcore.ui.activity.video.watcher.LiveBackgroudManager;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.CommonDialogParam;
import fentario.mchatcore.ui.dialog.ContextMenuDialog;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.ui.dialog.beauty.StickerManager;
import fentario.mchatcore.ui.galleryphoto.MediaProxyPhoto;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.FileUtil;
import fentario.mchatcore.util.LiveTypeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also handles cover-menu choices (ITaskHandler), platform location updates (LocationListener) and
 * Google API client connection callbacks. The constructor registers this object as a screen
 * lifecycle listener and an EventBus subscriber.
 */
public class StartPagePresenterImpl implements StartPageContract.Presenter, ITaskHandler, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Milliseconds that the success paths of createUpcoming() and updateUpcoming() wait before
     * they dismiss the loading dialog and finish the activity.
     */
    private final int DEFER_UPCOMING_TIME = 2200;

    private Activity activity;
    private StartPageContract.View view;
    /**
     * Activity lifecycle stream. Each request built with RxLifecycle.bindUntilEvent(lifeCycle,
     * DESTROY) stops delivering callbacks once the activity is destroyed.
     */
    private Observable<ActivityEvent> lifeCycle;
    /**
     * setCalendar holds the chosen schedule start and begins one hour after construction.
     * currentCalander is captured once at construction and acts as the earliest time allowed in
     * the schedule picker.
     */
    private Calendar setCalendar, currentCalander;

    /**
     * Last status received through onEventGoLive. Nothing in this class reads it except
     * onResume().
     */
    private EBGoLive.TGoLiveStatus tGoLiveStatus = EBGoLive.TGoLiveStatus.EPrepare;
    /**
     * Panel currently shown. onKeyDown uses it to decide what the back key does.
     */
    private StartPageContract.ECurrentStage eCurrentStage = StartPageContract.ECurrentStage.EGoLive;

    private LoadingDialog loadingDialog;
    private GoogleApiClient googleApiClient;

    /**
     * Index 0 holds latitude and index 1 longitude. The pair (0, 0) means no location:
     * getAddress() skips it, and requestLocation() returns it when nothing is known. start()
     * replaces the whole array.
     */
    private double[] locations = new double[2];
    /**
     * Non-null only while requestLocation() has this object registered for location updates, so
     * that clear() knows it must call removeUpdates.
     */
    private LocationManager locationManager = null;
    /**
     * True when the page was opened to edit an existing scheduled event. start() then opens the
     * schedule stage without loading a session, the schedule button updates the event instead of
     * creating one, and the back button finishes the activity.
     */
    private boolean isOpenSchedule;
    private final UpcomingBean upcomingBean;
    private String lastActivityResult;

    /**
     * Read from MaintainManager each time the session loads. When true, the session is requested
     * with 0 instead of 1, go-live starts on its own, and golive() skips the server session
     * update.
     */
    private boolean maintainRusume;
    private GameInfosBean selectGameBean;
    private LadiesTopicBean selectedTopicBean;
    private String sessionId;
    private int liveType;
    private GetBroadcastSessionBean getBroadcastSession;
    /**
     * Game id supplied by the caller. fetchGameLiveListData() loads that game's info only when the
     * value is greater than 0.
     */
    private int initGameId = 0;
    /**
     * When true, start() posts no prepare status, the session load starts going live on its own,
     * title and tags are sent as null, and the location is uploaded whatever the view's location
     * switch says.
     */
    private boolean goLiveDirect;
    /**
     * URL of the uploaded cover photo. When it is non-empty it takes priority over every default
     * cover in golive(), createUpcoming() and updateUpcoming().
     */
    private String bigImgUrl;
    /**
     * True when the date chosen in the schedule picker is the construction day, which is the case
     * in which earlier times are pushed forward.
     */
    private boolean isSameDate = true;
    /**
     * Time picked in the open schedule dialog. null means the time has not been touched since the
     * dialog opened, and confirming then keeps setCalendar's hour and minute. Both values are
     * reset on OK and on cancel.
     */
    private Integer pendingHour = null, pendingMin = null;
    /**
     * Set once an address has been shown. updateLocation() checks it so the fused lookup and
     * geocoding stop repeating after the first result.
     */
    private boolean alreadyGetAddress = false;
    /**
     * Handle to the delayed go-live task from onTapGoLiveBtn(). onDestroy() disposes it so the
     * task cannot run after destruction.
     */
    private Disposable disposable;

    private boolean goLiveWithGoods;

    /**
     * Sets the default schedule time and starts connecting the Google API client, whose
     * onConnected callback later runs updateLocation(). For example, a presenter built at 14:20
     * proposes 15:20 as the schedule start.
     */
    public StartPagePresenterImpl(Activity activity, StartPageContract.View view, ScreenLifecycle.Provider screenLifeCycleProvider, Observable<ActivityEvent> lifeCycle, UpcomingBean upcomingBean, boolean isOpenSchedule, String sessionId, int liveType, int initGameId, boolean goLiveDirect) {
        this.activity = activity;
        this.view = view;
        this.lifeCycle = lifeCycle;
        this.isOpenSchedule = isOpenSchedule;
        this.upcomingBean = upcomingBean;
        this.sessionId = sessionId;
        this.liveType = liveType;
        this.initGameId = initGameId;
        this.goLiveDirect = goLiveDirect;
        screenLifeCycleProvider.registerLifeCycleListener(this);
        setCalendar = Calendar.getInstance();
        currentCalander = Calendar.getInstance();
        setCalendar.add(Calendar.HOUR_OF_DAY, 1);
        buildGoogleApiClient();
        EventBus.getDefault().register(this);
    }

    /**
     * Returns a new list in which every tag starts with prefix, keeping input order; tags that
     * already have it are left as they are. With "#", ["music", "#dance"] becomes ["#music",
     * "#dance"]. A null list yields an empty list. The capacity of 25 only sizes the backing array
     * and does not limit the count.
     */
    private List<String> addPrefixToTags(List<String> tags, String prefix) {
        List<String> taggedTags = new ArrayList<>(25);
        if (tags != null) {
            for (String tag : tags) {
                if (!tag.startsWith(prefix)) {
                    tag = prefix + tag;
                }
                taggedTags.add(tag);
            }
        }
        return taggedTags;
    }

    /**
     * Builds and connects the client only if none exists, so repeated calls from updateLocation()
     * do not open a second connection. connect() is asynchronous, and the result arrives in
     * onConnected or onConnectionFailed.
     */
    private void buildGoogleApiClient() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(activity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            googleApiClient.connect();
        }
    }

    /**
     * Needs upcomingBean, so it runs only in schedule-edit mode. If the saved start has already
     * passed, the view shows the default time (one hour after construction) and setCalendar is
     * left unchanged. Otherwise the saved start is shown and copied into setCalendar, so
     * confirming or saving keeps it.
     */
    private void checkAndSetScheduleTime() {
        if (upcomingBean.getStartTime() < System.currentTimeMillis()) {
            view.setScheduleTime(setCalendar.getTimeInMillis());
        } else {
            view.setScheduleTime(upcomingBean.getStartTime());
            setCalendar.setTimeInMillis(upcomingBean.getStartTime());
        }
    }

    /**
     * Every path here leads to golive() unless the failure dialog is cancelled. A successful
     * request replaces the selected game with the server's reply. A failure offers a dialog whose
     * OK clears the game and goes live without one. When the manager returns no request at all,
     * the page goes live with no game. Cancelling the dialog (cancelAble is true) leaves the
     * loading dialog dismissed and does not go live.
     */
    private void createLiveGame() {
        GameInfosBean gameInfosBean = getSelectGameBean();
        Observable<GameInfosBean> createLiveGame = GameRequestManager.getInstance().createLiveGame(gameInfosBean, sessionId);
        if (createLiveGame != null) {
            createLiveGame.compose(RxLifecycle.bindUntilEvent(lifeCycle, ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<GameInfosBean>() {
                @Override
                public void onNext(GameInfosBean gameListResponseBean) {
                    super.onNext(gameListResponseBean);
                    setSelectGameBean(gameListResponseBean);
                    golive();
                }

                @Override
                public void onFailure(int code) {
                    super.onFailure(code);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    CommonDialogParam param = new CommonDialogParam(new CommonDialogParam.Builder()
                            .context(activity)
                            .content(Util.getText(R.string.load_game_failed))
                            .onOkListener((dialog, which) -> {
                                dialog.dismiss();
                                setSelectGameBean(null);
                                golive();
                            })
                            .buttonOk(Util.getText(R.string.ok))
                            .ableToCancelOutside(false)
                            .cancelAble(true));
                    CommonDialogManager.CommonDialog commonDialog = new CommonDialogManager.CommonDialog(param);
                    commonDialog.show();
                }
            });
        } else {
            setSelectGameBean(null);
            golive();
        }
    }

    /**
     * Needs getBroadcastSession to be loaded, because the fallback cover is its pre-cover URL; an
     * uploaded cover takes priority. A blank title is replaced by a default title built from the
     * cached owner profile when that profile has a name. The start time is setCalendar as last
     * confirmed in the time picker.
     */
    private void createUpcoming() {
        final String startCover = getBroadcastSession.getPre_cover_url();
        String coverImgUrl = !Util.isNullOrEmpty(bigImgUrl) ? bigImgUrl : startCover;
        loadingDialog = LoadingDialog.show(activity);
        String finalTitle = view.getTitle();
        if (Util.isNullOrEmpty(finalTitle) && ProfileDataManager.getInstance().getCachedOwnerProfile() != null && !Util.isNullOrEmpty(ProfileDataManager.getInstance().getCachedOwnerProfile().getNameToProcess())) {
            finalTitle = Util.getText(R.string.live_default_title, ProfileDataManager.getInstance().getCachedOwnerProfile().getNameToDisplay());
        }

        UpComingManager.getInstance().createUpcoming(coverImgUrl, setCalendar.getTimeInMillis(), Configs.GetUserId(), view.getUserTag(), finalTitle)
                .compose(RxLifecycle.bindUntilEvent(lifeCycle, ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        super.onNext(responseBody);
                        // Waits DEFER_UPCOMING_TIME before finishing. It checks again whether the
                        // activity is still alive, because it may have closed during the delay.
                        view.getRoot().postDelayed(() -> {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if (view != null && !getActivity().isFinishing()) {
                                CoreApp.showShortNote(Util.getText(R.string.create_schedule_success));
                                // On success the user is sent to the upcoming-events screen and
                                // this page is finished, so the page is not reused after an event
                                // is created.
                                Navigator.openUpcomingActivity(getActivity());
                                getActivity().finish();
                            }
                        }, DEFER_UPCOMING_TIME);

                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            CoreApp.showShortNote(Util.getText(R.string.create_schedule_fail));
                        }
                    }

                });
    }


    /**
     * Maps the background key to a URL, sized through FetchPhotoSizeUtil with 360, and prefetches
     * it into Fresco's disk cache so the background can later show without a network fetch.
     */
    private void fetchBackground(String backgroundKey) {
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(FetchPhotoSizeUtil.buildProperSize(LiveBackgroudManager.getsInstance().getBackgroundUrl(backgroundKey), 360)), activity);
    }

    /**
     * Does nothing while locations is (0, 0). The Geocoder lookup runs on the io scheduler. Any
     * exception, including the one from get(0) on an empty result list, is caught, and the stream
     * then completes without emitting, so the view keeps its previous address. The coordinates are
     * read when the stream subscribes, not when getAddress() is called.
     */
    private void getAddress() {
        if (locations == null || (locations[0] == 0 && locations[1] == 0)) {
            return;
        }
        Observable.create((ObservableEmitter<Address> subscriber) -> {
            Geocoder gcd = new Geocoder(CoreApp.getInst(), Locale.getDefault());
            Address goLocation = null;
            try {
                goLocation = gcd.getFromLocation(locations[0], locations[1], 1).get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (goLocation != null) {
                subscriber.onNext(goLocation);
            }
            subscriber.onComplete();
        }).compose(RxLifecycle.bindUntilEvent(lifeCycle, ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((address) -> {
                    // Builds "country locality adminArea " from whichever parts are non-empty,
                    // each followed by a space. For example, Canada, Toronto and Ontario give
                    // "Canada Toronto Ontario ". alreadyGetAddress is set only here, after the
                    // page is confirmed to be alive.
                    if (address != null && !activity.isFinishing() && view != null) {
                        StringBuilder result = new StringBuilder();
                        if (!Util.isNullOrEmpty(address.getCountryName())) {
                            result.append(address.getCountryName() + " ");
                        }
                        if (!Util.isNullOrEmpty(address.getLocality())) {
                            result.append(address.getLocality() + " ");
                        }
                        if (!Util.isNullOrEmpty(address.getAdminArea())) {
                            result.append(address.getAdminArea() + " ");
                        }
                        alreadyGetAddress = true;
                        view.setAddress(result.toString());
                    }
                });
    }

    /**
     * The first argument is 1 for a fresh session and 0 when resuming a maintenance break. The
     * second asks for the ladies variant when liveType is one of the ladies types. Every later
     * go-live step depends on the bean that this call stores.
     */
    private void getBroadcastSession() {
        maintainRusume = MaintainManager.getsInstance().getMyMaintainStatus().isMaintaining();
        BroadcastSessionManager.getInstance().
                getBroadcastSession(!maintainRusume ? 1 : 0, LiveTypeUtil.isLadiesLiveType(liveType)).
                compose(RxLifecycle.bindUntilEvent(lifeCycle, ActivityEvent.DESTROY)).
                subscribe(new BaseHttpObserver<GetBroadcastSessionBean>() {
                    @Override
                    public void onNext(GetBroadcastSessionBean getBroadcastSessionBean) {
                        MoLog.d("UPLOAD_LOG_TAG", getBroadcastSessionBean.toString());
                        // The activity may have finished while the request was in flight.
                        // Returning early keeps the session from being stored and the events from
                        // being posted.
                        if (getActivity().isFinishing()) {
                            return;
                        }
                        // Records a statistics event with the code 14061, then publishes the new
                        // session, its audio background, its dynamic room theme (only when a URL
                        // is present) and its host flag to other screens through EventBus.
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14061));
                        EventBus.getDefault().post(new EBGoLive.OnBroadcastSessionUpdate(getBroadcastSessionBean));
                        EventBus.getDefault().post(new EBAudioLive.ChangeAudioBgEvent(getBroadcastSessionBean.getBackgroundRes()));
                        if (!TextUtils.isEmpty(getBroadcastSessionBean.getDynamicRoomThemeUrl())) {
                            EventBus.getDefault().post(new DynamicBackgroundEvent(new DynamicBackgroundMsg(getBroadcastSessionBean.getDynamicRoomThemeUrl())));
                        }
                        EventBus.getDefault().post(new EBAudioLive.InitHostBcmStatusAudioBgEvent(getBroadcastSessionBean.isHostBcm()));
                        // Stores the bean before the branch below because fetchGameLiveListData(),
                        // onTapGoLiveBtn() and golive() all read it.
                        setBroadcastSessionBean(getBroadcastSessionBean);
                        view.setState(getBroadcastSessionBean);
                        // Game lives first resolve the requested game. Direct launches and
                        // maintenance resumes go live without waiting for a tap. Every other case
                        // shows the ready state and waits for the host.
                        if (LiveTypeUtil.isGameLiveType(getLiveType())) {
                            fetchGameLiveListData();
                        } else if (isGoLiveDirect() || isMaintainRusume()) {
                            onTapGoLiveBtn();
                        } else {
                            view.setPrepareStatus(EPrepareStatus.EPrepareSuccess);
                        }
                        prefetchBackgroundImage(getBroadcastSessionBean.getBackgroundRes());
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // A block by an admin is handled here by showing the fail state and the
                        // server's message. Returning true marks the error as handled. Any other
                        // bad request falls through to the base observer.
                        if (errorBean.getCode() == ErrorBean.BLOCK_BY_ADMIN) {
                            view.setPrepareStatus(EPrepareStatus.EPrepareFail);
                            CommonDialogManager.showAlert(getActivity(), Util.getText(R.string.alert), errorBean.getMsg(), (dialog, which) -> {

                            }, null);
                            return true;
                        }
                        return super.onBadRequest(errorBean);
                    }

                    @Override
                    public void onFailure(int code) {
                        MoLog.e("UPLOAD_LOG_TAG", "getBroadcastSession error: " + code);
                        if (view != null && !getActivity().isFinishing()) {
                            CoreApp.showNote(Util.getText(R.string.fail_to_load));
                            view.setPrepareStatus(EPrepareStatus.EPrepareFail);
                        }
                    }
                });

    }

    /**
     * Tags are passed through addPrefixToTags() before they reach the view, so each one shown
     * starts with "#". A failed load shows a note only while the page is alive.
     */
    private void getTagList() {
        BroadcastSessionManager.getInstance().getTagList()
                .compose(RxLifecycle.bindUntilEvent(lifeCycle, ActivityEvent.DESTROY))
                .map(tagList -> addPrefixToTags(tagList, "#"))
                .subscribe(new BaseHttpObserver<List<String>>() {
                    @Override
                    public void onNext(List<String> list) {
                        if (list != null) {
                            view.setTagList(list);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        if (view != null && !getActivity().isFinishing()) {
                            CoreApp.showNote(Util.getText(R.string.fail_to_load));
                        }
                    }
                });
    }

    /**
     * Cover priority is the uploaded bigImgUrl, then the upcoming event's cover or, with no event,
     * the session's pre-cover, then the owner's avatar. For example, with no upload, no event and
     * an empty pre-cover, the avatar is used. A ladies room photo comes from the selected topic,
     * or from the session when none is selected. Needs getBroadcastSession to be loaded.
     */
    private void golive() {
        String oldCover = upcomingBean != null ? upcomingBean.getCoverUrl() : getBroadcastSession.getPre_cover_url();
        String defaultCover = Util.isNullOrEmpty(oldCover) ? ProfileDataManager.getInstance().getCachedOwnerProfile().getAvatar() : oldCover;
        String coverImgUrl = !Util.isNullOrEmpty(bigImgUrl) ? bigImgUrl : defaultCover;
        String roomPhoto = null;
        if (LiveTypeUtil.isLadiesLiveType(liveType)) {
            roomPhoto = selectedTopicBean == null ? getBroadcastSession.getRoomPhoto() : selectedTopicBean.getRoomPhoto();
        }

        // Coordinates are uploaded only for direct launches or when the view's location switch is
        // on. Otherwise (0, 0) is sent.
        double uploadLatitude = goLiveDirect || view.isLocationOpen() ? locations[0] : 0d;
        double uploadLongitude = goLiveDirect || view.isLocationOpen() ? locations[1] : 0d;
        SessionBean newestSessionBean = getBroadcastSession.getSession();

        // A maintenance resume reuses the existing session. It posts the base info together with
        // the session's diamonds, top fans and room type, resets the room's extra info, and skips
        // both server update calls below.
        if (maintainRusume) {
            MoLog.d("UPLOAD_LOG_TAG", "updateBroadcastSessionInfo success");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            EventBus.getDefault().post(new EBGoLive.OnBroadcastBaseInfoUpdate(
                    goLiveDirect ? null : view.getTitle(),
                    goLiveDirect ? null : view.getUserTag(),
                    newestSessionBean.getId(), newestSessionBean.getStream_id(), coverImgUrl, getBroadcastSession.getReceivedDiamonds(),
                    getBroadcastSession.getTopFans(), getBroadcastSession.getTopFansCount(), getBroadcastSession.getRoom_type() == 1, roomPhoto));
            this.maintainResumeResetRoomSetting(newestSessionBean);
            return;
        }

        if (LiveTypeUtil.isLadiesLiveType(liveType)) {
            // Copies the room photo into a final local so the observer below can capture it.
            final String topicRoomPhoto = roomPhoto;
            // The second-to-last argument is "0" for video types and "1" otherwise. The topic id
            // requires selectedTopicBean to be set, which onTapGoLiveBtn() checks before calling
            // this path.
            LadiesLiveManager.getsInstance().updateLadiesSession(uploadLatitude, uploadLongitude, getBroadcastSession.getSession().getRoom_id(),
                    getBroadcastSession.getSession().getId(), LiveTypeUtil.isVideoLiveType(liveType) ? String.valueOf(0) : String.valueOf(1), 0, selectedTopicBean.getId())
                    .compose(RxLifecycle.bindUntilEvent(lifeCycle, ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody objectResponseBean) {
                            super.onNext(objectResponseBean);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // Posting OnBroadcastBaseInfoUpdate is the hand-off to the next live
                            // stage. Title and tags are null for direct launches, matching what
                            // was sent to the server.
                            EventBus.getDefault().post(new EBGoLive.OnBroadcastBaseInfoUpdate(isGoLiveDirect() ? null : view.getTitle(), isGoLiveDirect() ? null : view.getUserTag(),
                                    newestSessionBean.getId(), newestSessionBean.getStream_id(), coverImgUrl, view.isPrivateMode(), topicRoomPhoto));
                        }

                        @Override
                        public void onFailure(int code) {
                            super.onFailure(code);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            CoreApp.showShortNote(Util.getText(R.string.failed_to_go_live));
                        }
                    });
        } else {
            // Type is "0" for video lives and "1" otherwise, and private mode is sent as 1 or 0.
            // Title and tags are null for direct launches.
            BroadcastSessionManager.getInstance().updateBroadcastSessionInfo(coverImgUrl,
                    Configs.GetUserId(),
                    uploadLatitude,
                    uploadLongitude,
                    getBroadcastSession.getSession().getRoom_id(),
                    getBroadcastSession.getSession().getId(),
                    goLiveDirect ? null : view.getUserTag(),
                    goLiveDirect ? null : view.getTitle(), LiveTypeUtil.isVideoLiveType(liveType) ? String.valueOf(0) : String.valueOf(1),
                    view.isPrivateMode() ? 1 : 0).subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody objectResponseBean) {
                    MoLog.d("UPLOAD_LOG_TAG", "updateBroadcastSessionInfo success");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    EventBus.getDefault().post(new EBGoLive.OnBroadcastBaseInfoUpdate(isGoLiveDirect() ? null : view.getTitle(), isGoLiveDirect() ? null : view.getUserTag(),
                            newestSessionBean.getId(), newestSessionBean.getStream_id(), coverImgUrl, view.isPrivateMode(), null));
                }

                @Override
                public void onFailure(int code) {
                    MoLog.e("UPLOAD_LOG_TAG", "updateBroadcastSessionInfo: " + code);
                    // Records a go-live failure statistic with the code 14065 and reason 1. The
                    // session id is added when one is loaded.
                    if (getBroadcastSessionBean() != null && getBroadcastSessionBean().getSession() != null)
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14065)
                                .putParam("sid", getBroadcastSessionBean().getSession().getId()).putParam("reason", 1));
                    else
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14065).putParam("reason", 1));
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    CoreApp.showShortNote(Util.getText(R.string.failed_to_go_live));
                }
            });
        }
    }

    /**
     * Only the default request code is handled. If any result is not granted, the camera and
     * storage request is posted to the UI thread to ask again. When all are granted, or the result
     * array is empty, the cover menu opens.
     */
    private void handlerGrantResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case PermissionRequestUtil.REQUEST_PERMISSION_DEFAULT: {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        new KTask((arg1, arg2, arg3, arg4) -> {
                            requestCameraAndStorePermission();
                        }).PostToUI(null);
                        return;
                    }
                }
                requestCameraAndStorePermissionSuccess();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sends the session an extra-info update with muted set to 0 and dataType set to 5. The reply
     * goes to a plain BaseHttpObserver with no handling specific to this page.
     */
    private void maintainResumeResetRoomSetting(SessionBean sessionBean) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("muted", 0);
        data.put("dataType", 5);
        AudioLiveManager.getInstance().extraInfoUpdate(ExtraInfoBody.builder()
                .hostId(Configs.GetUserId())
                .sessionId(sessionBean.getId())
                .extraInfo(data)
                .build()).subscribe(new BaseHttpObserver());
    }

    private void prefetchBackgroundImage(String backgroundKey) {
        fetchBackground(backgroundKey);
    }


    /**
     * Requests whatever the utility returns for image access plus the camera. When the returned
     * list is empty, no request is made and the cover menu opens at once.
     */
    private void requestCameraAndStorePermission() {
        ArrayList<String> permissions = Util.getImagePermissionsWithOther(activity, Manifest.permission.CAMERA);
        if (permissions.size() > 0) {
            PermissionRequestUtil.requestMultiplePermission(activity, permissions.toArray(new String[permissions.size()]));
        } else {
            requestCameraAndStorePermissionSuccess();
        }
    }

    /**
     * Needs external storage and a connection. The go-live button is disabled while the menu is
     * open and re-enabled when the menu is dismissed. The two item codes passed here come back
     * through handlerTask().
     */
    private void requestCameraAndStorePermissionSuccess() {
        if (FileUtil.hasExternalStorage()) {
            if (NetworkStateManager.isConnected()) {
                view.setGoLiveBtnState(false);
                new ContextMenuDialog(this, null)
                        .Show(activity,
                                Util.getText(R.string.set_cover_photo),
                                new String[]{
                                        Util.getText(R.string.take_photo),
                                        Util.getText(R.string.choose_existing)
                                },
                                new int[]{
                                        139810,
                                        139811
                                }, dialog -> view.setGoLiveBtnState(true));
            } else {
                CoreApp.showShortNote(Util.getText(R.string.network_unavailable));
            }
        } else {
            CoreApp.showShortNote(Util.getText(R.string.open_external_to_use));
        }
    }

    /**
     * Runs when either location permission is granted and no address has been shown yet. It reads
     * the fused provider's last location, and on success overwrites locations and geocodes it.
     * With no last location, the view is told that location is unavailable.
     */
    private void updateLocation() {
        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            && !alreadyGetAddress) {
            buildGoogleApiClient();
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (mLastLocation != null) {
                locations[0] = mLastLocation.getLatitude();
                locations[1] = mLastLocation.getLongitude();
                getAddress();
            } else {
                if (view != null) {
                    view.showDisableLocation();
                }
            }
        }
    }

    /**
     * Edits the existing event while keeping its id and end time. The cover is the new upload if
     * there is one and the event's own cover otherwise. On success, after DEFER_UPCOMING_TIME, it
     * posts ScheduleUpdate so other screens refresh, then finishes the activity.
     */
    private void updateUpcoming() {
        loadingDialog = LoadingDialog.show(activity);
        String coverImgUrl = TextUtils.isEmpty(bigImgUrl) ? upcomingBean.getCoverUrl() : bigImgUrl;
        BodyUpdateUpcomingBean upcomingInfo = new BodyUpdateUpcomingBean.Builder().
                hostId(Configs.GetUserId())
                .startTime(setCalendar.getTimeInMillis())
                .tags(view.getUserTag())
                .coverUrl(coverImgUrl)
                .endTime(upcomingBean.getEndTime())
                .title(view.getTitle())
                .eventId(upcomingBean.getId())
                .build();
        UpComingManager.getInstance().updateUpcoming(upcomingInfo)
                .compose(RxLifecycle.bindUntilEvent(lifeCycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody objectResponseBean) {
                        view.getRoot().postDelayed(() -> {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if (view != null && !getActivity().isFinishing()) {
                                EventBus.getDefault().post(new EBSchedule.ScheduleUpdate());
                                getActivity().finish();
                            }
                        }, DEFER_UPCOMING_TIME);

                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            CoreApp.showShortNote(Util.getText(R.string.create_schedule_fail));
                        }
                    }
                });
    }

    private void setBroadcastSessionBean(GetBroadcastSessionBean getBroadcastSession) {
        this.getBroadcastSession = getBroadcastSession;
    }

    private Activity getActivity(){
        return this.activity;
    }

    private int getLiveType() {
        return liveType;
    }

    private GetBroadcastSessionBean getBroadcastSessionBean() {
        return getBroadcastSession;
    }

    private boolean isGoLiveDirect() {
        return goLiveDirect;
    }

    private boolean isMaintainRusume() {
        return maintainRusume;
    }

    private String getBigImgUrl() {
        return bigImgUrl;
    }

    private void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    /**
     * Releases the calendars, disconnects the Google client, unregisters from EventBus, clears the
     * view and dismisses the loading dialog. Location updates are removed only while
     * requestLocation() still holds a manager and a location permission is still granted.
     */
    @Override
    public void clear() {
        if (setCalendar != null) {
            setCalendar.clear();
            setCalendar = null;
        }
        if (currentCalander != null) {
            currentCalander.clear();
            currentCalander = null;
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
        EventBus.getDefault().unregister(this);
        if (view != null) {
            view.clear();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (locationManager != null && activity != null && (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
    }

    /**
     * With a game id, the first game returned becomes the selection and going live starts on its
     * own. An empty or null list shows the fail state. A request failure does the same while the
     * page is alive. Without a game id this behaves like a non-game live: a direct launch or
     * resume goes live, and anything else shows ready.
     */
    public void fetchGameLiveListData() {
        if (initGameId > 0) {
            GameRequestManager.getInstance().getGameInfos(initGameId)
                    .compose(RxLifecycle.bindUntilEvent(lifeCycle, ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<GameListResponseBean>() {
                        @Override
                        public void onNext(@NonNull GameListResponseBean gameListResponseBean) {
                            super.onNext(gameListResponseBean);
                            if (gameListResponseBean == null || Util.isNullOrEmpty(gameListResponseBean.getGame_app_infos())) {
                                CoreApp.showNote(Util.getText(R.string.fail_to_load));
                                view.setPrepareStatus(EPrepareStatus.EPrepareFail);
                            } else {
                                setSelectGameBean(gameListResponseBean.getGame_app_infos().get(0));
                            }
                            if (getSelectGameBean() != null) {
                                onTapGoLiveBtn();
                            }
                        }

                        @Override
                        public void onFailure(int code) {
                            MoLog.d("UPLOAD_LOG_TAG", "loadGame failure:" + code);
                            if (view != null && !getActivity().isFinishing()) {
                                CoreApp.showNote(Util.getText(R.string.fail_to_load));
                                view.setPrepareStatus(EPrepareStatus.EPrepareFail);
                            }
                        }
                    });
        } else if (isGoLiveDirect() || isMaintainRusume()) {
            onTapGoLiveBtn();
        } else {
            view.setPrepareStatus(EPrepareStatus.EPrepareSuccess);
        }
    }

    @Override
    public GameInfosBean getSelectGameBean() {
        return selectGameBean;
    }

    /**
     * The two codes are the ones given to the cover menu items in
     * requestCameraAndStorePermissionSuccess(): the first opens the camera and the second the
     * gallery. Each first posts StartTakePhoto and then, after 500 ms, launches a square photo
     * picker with request code 8192 and the configured cover size limits. The result arrives in
     * onActivityResult.
     */
    @Override
    public void handlerTask(int taskCode, int arg1, int arg2, Object argObj) {
        switch (taskCode) {
            case 139810:
                if (activity != null && !activity.isFinishing()) {
                    EventBus.getDefault().post(new EBGoLive.StartTakePhoto(true));
                    view.getRoot().postDelayed(() -> {
                        MediaProxyPhoto.Launcher.with(activity, 8192)
                                .setMaxPhotoWidth(Configs.getCoverWidth())
                                .setMaxPhotoHeight(Configs.getCoverWidth())
                                .setMaxPhotoSize(Configs.getMaxCoverImgFileSize())
                                .setMaxPhotoQuality(Configs.getMaxProfileAvatarQuality())
                                .takeSquarePhoto();
                    }, 500);
                }
                break;
            case 139811:
                if (activity != null && !activity.isFinishing()) {
                    EventBus.getDefault().post(new EBGoLive.StartTakePhoto(true));
                    view.getRoot().postDelayed(() -> {
                        MediaProxyPhoto.Launcher.with(activity, 8192)
                                .setMaxPhotoWidth(Configs.getCoverWidth())
                                .setMaxPhotoHeight(Configs.getCoverWidth())
                                .setMaxPhotoSize(Configs.getMaxCoverImgFileSize())
                                .setMaxPhotoQuality(Configs.getMaxProfileAvatarQuality())
                                .selectSquarePhoto();
                    }, 500);
                }
                break;
        }
    }

    /**
     * Request code 8192 is the photo picker's. When there is no result data, the go-live button is
     * only re-enabled. Otherwise the photo path from the "EXT_PHOTO_PATH" extra is uploaded. On
     * success the returned URL becomes bigImgUrl, which golive() and the schedule calls then
     * prefer as the cover.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            if (requestCode == 8192) {
                view.setGoLiveBtnState(true);
            }
            return;
        }
        switch (requestCode) {
            case 8192:
                PhotoData photoData = (PhotoData) data.getExtras().getSerializable("EXT_PHOTO_PATH");
                // Because of short-circuit evaluation, lastActivityResult is assigned only after
                // photoData and its path have passed the first two checks.
                if (photoData != null && !TextUtils.isEmpty(photoData.mPhotoPath) && !TextUtils.isEmpty(lastActivityResult = photoData.mPhotoPath)) {
                    view.setUploadStatus(true);
                    ProfileDataManager.getInstance().upload(lastActivityResult).subscribe(new BaseHttpObserver<UploadPhotoBean>() {
                        @Override
                        public void onNext(UploadPhotoBean uploadPhotoBean) {
                            if (uploadPhotoBean != null) {
                                setBigImgUrl(uploadPhotoBean.getPhoto());
                                view.setCoverPhoto(getBigImgUrl());
                                view.uploadCoverPhotoSucceed();
                            } else {
                                view.setGoLiveBtnState(true);
                            }
                            view.setUploadStatus(false);
                        }

                        @Override
                        public void onFailure(int code) {
                            view.setUploadStatus(false);
                            view.setGoLiveBtnState(true);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Undoes the hiding done by onBeautySetting() once the beauty dialog has closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeautyDialogDismissEvent(EBGoLive.BeautyDialogDismissEvent e) {
        if (view != null) {
            view.showOrHidBaseGoLiveInfo(true);
        }
    }

    @Override
    public void onBeautySetting() {
        EventBus.getDefault().post(new EBGoLive.ShowBeautySetting());
        if (view != null) {
            view.showOrHidBaseGoLiveInfo(false);
        }
        // Records a statistics event with the code 14328 after asking for the beauty panel.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14328));
    }

    @Override
    public void onClose() {
        EventBus.getDefault().post(new EBGoLive.OnClosePage());
    }

    /**
     * Fires after googleApiClient.connect() succeeds. Only from this point can the fused last
     * location be read.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        updateLocation();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        MoLog.d("StartPagePresenterImpl", "ConnectionResult:" + connectionResult.getErrorMessage());
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    /**
     * Besides clear(), also clears the sticker manager and disposes the pending delayed go-live
     * task.
     */
    @Override
    public void onDestroy() {
        clear();
        StickerManager.getInstance().clear();
        Util.disposable(disposable);
    }

    /**
     * Prepare shows the page unless this is a game live. StartStageSuccess hides and clears it.
     * The two end statuses only hide it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoLive(EBGoLive.GoLiveStatusEvent event) {
        if (event == null) {
            return;
        }
        tGoLiveStatus = event.goLiveStatus;
        switch (tGoLiveStatus) {
            case EPrepare:
                if (!LiveTypeUtil.isGameLiveType(liveType)) {
                    view.show();
                }
                break;
            case EStartStageSuccess:
                view.hide();
                view.clear();
                break;

            case EGoLiveEnd: {
                view.hide();
                break;
            }

            case EGoLiveEndConfirm: {
                view.hide();
                break;
            }

        }
    }

    /**
     * Back from the schedule or tag stage returns to the previous panel. Any other key, not only
     * back, posts OnClosePage. Every key is reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && eCurrentStage.equals(StartPageContract.ECurrentStage.ESchedule)) {
            onTapScheduleLiveBackBtn();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && eCurrentStage.equals(StartPageContract.ECurrentStage.EChooseTag)) {
            onTabChooseTagBack(null);
            return true;
        } else {
            EventBus.getDefault().post(new EBGoLive.OnClosePage());
            return true;
        }
    }

    /**
     * The Location passed in is not used. updateLocation() reads the fused last location instead,
     * and stops once an address has been shown.
     */
    @Override
    public void onLocationChanged(Location location) {
        MoLog.d("StartPagePresenterImpl", "onLocationChanged");
        updateLocation();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPropSetting() {
        EventBus.getDefault().post(new EBGoLive.ShowPropSetting());
        if (view != null) {
            view.showOrHidBaseGoLiveInfo(false);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    /**
     * A result of -1 (PERMISSION_DENIED) for a permission whose rationale can no longer be shown
     * means the system will not ask again. An alert then directs the host to change the permission
     * elsewhere, and processing stops. Otherwise the results go to handlerGrantResult().
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activity != null && !activity.isFinishing()) {
            int size = permissions.length;
            for (int i = 0; i < size; i++) {
                String permission = permissions[i];
                if (grantResults[i] == -1 && !activity.shouldShowRequestPermissionRationale(permission)) {
                    CommonDialogManager.showAlert(activity, "", Util.getText(R.string.tips_for_update_permission_s, "Loops"), null, null, null, null, false, true);
                    return;
                }
            }
            handlerGrantResult(requestCode, grantResults);
        }
    }

    @Override
    public void onResume() {
        if (tGoLiveStatus.equals(EBGoLive.TGoLiveStatus.EPrepare)) {

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSubTapScheduleLiveBtn() {
        eCurrentStage = StartPageContract.ECurrentStage.ESchedule;
        view.setCurrentStage(eCurrentStage, true);
    }

    @Override
    public void onTabChooseTag() {
        eCurrentStage = StartPageContract.ECurrentStage.EChooseTag;
        view.setCurrentStage(eCurrentStage, true);
    }

    @Override
    public void onTabChooseTagBack(String tag) {
        eCurrentStage = StartPageContract.ECurrentStage.EGoLive;
        view.setCurrentStage(eCurrentStage, true);
        view.setSelectedTag(tag);
    }

    @Override
    public void onTapGoLiveBtn() {
        // A new ladies live needs a selected topic, because golive() reads selectedTopicBean.getId();
        // a resumed one keeps its topic and sends none. Without a topic the button is re-enabled
        // and nothing is sent.
        if (LiveTypeUtil.isLadiesLiveType(liveType) && selectedTopicBean == null && !maintainRusume) {
            view.setGoLiveBtnState(true);
            return;
        }
        // The loading dialog stays up until golive() or a failure path dismisses it. The work is
        // scheduled on the main thread and kept in disposable so onDestroy() can cancel it. A
        // maintenance resume with quick resume set waits 3000 ms, and every other case runs
        // without delay.
        loadingDialog = LoadingDialog.show(activity);
        Scheduler scheduler = AndroidSchedulers.mainThread();
        disposable = scheduler.scheduleDirect(() -> {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            createLiveGame();
        }, maintainRusume && MaintainManager.getsInstance().isQuickResume() ? 3000 : 0, TimeUnit.MILLISECONDS);
    }

    /**
     * Puts the view back into the preparing state and reloads the session, which repeats the whole
     * branch in getBroadcastSession().
     */
    @Override
    public void onTapRetry() {
        view.setPrepareStatus(EPrepareStatus.EPreparing);
        getBroadcastSession();
    }

    /**
     * When the page was opened only to edit a schedule, leaving the schedule stage closes the
     * activity. Otherwise it returns to the go-live panel.
     */
    @Override
    public void onTapScheduleLiveBackBtn() {
        eCurrentStage = StartPageContract.ECurrentStage.EGoLive;
        if (isOpenSchedule) {
            activity.finish();
        } else {
            view.setCurrentStage(eCurrentStage, true);
        }
    }

    @Override
    public void onTapScheduleLiveBtn() {
        // Schedule-edit mode updates the existing event, and any other mode creates a new one.
        if (isOpenSchedule) {
            updateUpcoming();
        } else {
            createUpcoming();
        }
    }

    /**
     * Shows a date and time dialog, starting from setCalendar. On the construction day, times
     * earlier than currentCalander are pushed up to it. For example, with the page built at 14:20
     * and today chosen, picking 13:50 snaps the picker and the pending time to 14:20. Only OK
     * writes the result into setCalendar and the view.
     */
    @Override
    public void onTapScheduleTime() {
        View view = View.inflate(activity, R.layout.date_time_picker, null);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        timePicker.setHour(setCalendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(setCalendar.get(Calendar.MINUTE));

        if (setCalendar != null && currentCalander != null) {
            // to judge if select is today

            if (setCalendar.get(Calendar.YEAR) == currentCalander.get(Calendar.YEAR) &&
                    setCalendar.get(Calendar.MONTH) == currentCalander.get(Calendar.MONTH) &&
                    setCalendar.get(Calendar.DAY_OF_MONTH) == currentCalander.get(Calendar.DAY_OF_MONTH)
            ) {
                isSameDate = true;
            } else {
                isSameDate = false;
            }
        }

        // Subtracting 10 seconds keeps today selectable, because the minimum must not be later
        // than the current moment. The maximum is one year ahead.
        datePicker.setMinDate(System.currentTimeMillis() - 10000);
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 1);
        datePicker.setMaxDate(maxDate.getTimeInMillis());

        datePicker.init(setCalendar.get(Calendar.YEAR), setCalendar.get(Calendar.MONTH), setCalendar.get(Calendar.DAY_OF_MONTH),
                (datePicker1, year, monthOfYear, dayOfMonth) -> {
                    if (year == currentCalander.get(Calendar.YEAR) &&
                            monthOfYear == currentCalander.get(Calendar.MONTH) &&
                            dayOfMonth == currentCalander.get(Calendar.DAY_OF_MONTH)
                    ) {
                        isSameDate = true;
                    } else {
                        isSameDate = false;
                    }

                    // When the date returns to the construction day while the pending time is
                    // earlier than the construction time, the picker is reset to the construction
                    // time. A null pending time counts as acceptable.
                    if (isSameDate) {
                        if ((pendingHour == null || pendingHour >= currentCalander.get(Calendar.HOUR_OF_DAY))
                                && (pendingHour == null || pendingMin == null || pendingHour != currentCalander.get(Calendar.HOUR_OF_DAY) || pendingMin >= currentCalander.get(Calendar.MINUTE))) {

                        } else {
                            timePicker.setHour(currentCalander.get(Calendar.HOUR_OF_DAY));
                            timePicker.setMinute(currentCalander.get(Calendar.MINUTE));
                        }
                    }
                });

        timePicker.setOnTimeChangedListener((timePicker1, hourOfDay, minute) -> {
                    if (isSameDate && (hourOfDay < currentCalander.get(Calendar.HOUR_OF_DAY)
                            || (hourOfDay == currentCalander.get(Calendar.HOUR_OF_DAY) && minute < currentCalander.get(Calendar.MINUTE)))) {
                        timePicker.setHour(currentCalander.get(Calendar.HOUR_OF_DAY));
                        timePicker.setMinute(currentCalander.get(Calendar.MINUTE));
                        this.pendingMin = currentCalander.get(Calendar.MINUTE);
                        this.pendingHour = currentCalander.get(Calendar.HOUR_OF_DAY);
                    } else {
                        this.pendingMin = minute;
                        this.pendingHour = hourOfDay;
                    }
                }
        );

        // With no time change in this dialog, the hour and minute from setCalendar are kept and
        // only the date changes. The pending values are cleared on both buttons so the next dialog
        // starts fresh.
        CommonDialogManager.showAlert(activity, view, (dialog, which) -> {
            int hour = setCalendar.get(Calendar.HOUR_OF_DAY);
            int min = setCalendar.get(Calendar.MINUTE);
            int pHour = pendingHour != null ? pendingHour : hour;
            int pMin = pendingMin != null ? pendingMin : min;
            setCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), pHour, pMin);
            this.view.setScheduleTime(setCalendar.getTimeInMillis());
            pendingHour = null;
            pendingMin = null;
        }, (dialog, which) -> {
            pendingHour = null;
            pendingMin = null;
        }, Util.getText(R.string.ok), Util.getText(R.string.cancel));
    }

    @Override
    public void onTapUploadAvatar() {
        requestCameraAndStorePermission();
    }

    /**
     * Unlike the other checks in this class, this one needs both fine and coarse permission. The
     * best last-known location is the one with the smallest accuracy value; for example, a 12 m
     * network fix beats a 30 m GPS fix. If nothing is known and GPS or network is enabled, this
     * object registers for updates at least 1000 ms apart with no minimum distance, and keeps the
     * manager so clear() can unregister.
     */
    public double[] requestLocation(Activity activity) {
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location bestLocation = null;
        String selectProvider = null;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                selectProvider = LocationManager.GPS_PROVIDER;
            } else if (this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                selectProvider = LocationManager.NETWORK_PROVIDER;
            }
            List<String> matchingProviders = this.locationManager.getProviders(true);
            for (String provider : matchingProviders) {
                Location location = this.locationManager.getLastKnownLocation(provider);
                if (location != null && (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy())) {
                    bestLocation = location;
                }
            }
        }
        double[] location = new double[2];
        if (bestLocation != null) {
            location[0] = bestLocation.getLatitude();
            location[1] = bestLocation.getLongitude();
        } else {
            location[0] = 0;
            location[1] = 0;
        }
        if (location[0] == 0 && location[1] == 0 && !Util.isNullOrEmpty(selectProvider)) {
            this.locationManager.requestLocationUpdates(selectProvider, 1000, 0, this);
        } else {
            // No updates were registered, so the manager is dropped, which also makes clear() skip
            // removeUpdates.
            this.locationManager = null;
        }
        return location;
    }

    @Override
    public void setExtraInfo(boolean goLiveWithProduct) {
        this.goLiveWithGoods = goLiveWithProduct;
    }


    public void setSelectGameBean(GameInfosBean selectGameBean) {
        this.selectGameBean = selectGameBean;
    }


    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean showNews() {
        return StickerManager.getInstance().showNew();
    }

    /**
     * Unless this is a direct launch, it posts EPrepare, which onEventGoLive turns into showing
     * the page. Schedule-edit mode only prepares the time and tags. Otherwise it loads the session
     * and, with either location permission, reads an immediate location and geocodes it.
     */
    @Override
    public void start() {
        if (!goLiveDirect) {
            EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EPrepare));
        }
        if (isOpenSchedule) {
            eCurrentStage = StartPageContract.ECurrentStage.ESchedule;
            view.setCurrentStage(eCurrentStage, true);
            checkAndSetScheduleTime();
            getTagList();
        } else {
            getBroadcastSession();
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locations = requestLocation(activity);
                getAddress();
            }
        }
    }

    @Override
    public void switchCamera() {
        EventBus.getDefault().post(new EBGoLive.EnableCamera(true));
    }

    /**
     * Replaces the view that every later callback will update.
     */
    @Override
    public void updateViewer(StartPageContract.View view) {
        this.view = view;
    }
}
