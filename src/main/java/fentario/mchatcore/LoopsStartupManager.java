/*
 * Brings up the app's services in two stages. initOnApplicationCreated, which needs CoreApp's
 * instance already set, runs process-level setup on the caller's thread: the Rx error handler, VM
 * policy, configs, resources, image loading, Firebase, Zendesk, the downloader and, outside
 * virtualized environments, Branch and Adjust, then starts a background thread for Stetho, Twitter
 * and face files. The first getInstance call builds the singleton, whose constructor runs
 * screen-level setup: layout ids, network state, Configs.initUA, Retrofit and profile data on the
 * caller's thread, with databases and feature managers on a second thread. Both stages reach the
 * app context only through CoreApp.getInst().
 */
package fentario.mchatcore;

import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeferredDeeplinkResponseListener;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.stetho.Stetho;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.zendesk.logger.Logger;

import io.branch.referral.Branch;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.Proxy;

import fentario.mchatcore.database.onymous.DBOnymousCommonManager;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.InboxManager.InboxMessageManager;
import fentario.mchatcore.logic.facedetection.FaceDownLoaderManager;
import fentario.mchatcore.logic.gift.GiftManager;
import fentario.mchatcore.logic.level.LevelUpManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.pushnotification.NotificationManager;
import fentario.mchatcore.logic.skin.SkinManager;
import fentario.mchatcore.logic.statistics.MixPanelManager;
import fentario.mchatcore.logic.title.TitleManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.support.ZendeskManager;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.util.AdjustIdHelper;
import fentario.mchatcore.util.CellProxy;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.ResourcesTool;
import fentario.mchatcore.util.SecurityUtils;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import zendesk.chat.Chat;
import zendesk.core.Zendesk;
import zendesk.support.Support;

public class LoopsStartupManager {
    /**
     * Guarded by the class lock in getInstance and never reset, so the screen-level setup in the
     * constructor runs at most once per process.
     */
    private static LoopsStartupManager startupManager;

    private LoopsStartupManager() {
        // isLeakCanaryProcess returns false, so the constructor always continues into
        // initOnActivityCreated.
        if (isLeakCanaryProcess()) return;
        initOnActivityCreated();
    }

    private static void detectFileUriExposure() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // An empty VM policy turns off file URI exposure checks
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public static LoopsStartupManager getInstance(){
        // The check and the creation both sit inside the lock, so concurrent first callers cannot
        // both run the constructor and start the background setup twice.
        synchronized (LoopsStartupManager.class){
            if (startupManager==null){
                startupManager = new LoopsStartupManager();
            }

            return startupManager;
        }
    }

    private static void initAdjustSdk() {
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(CoreApp.getInst(), "YOUR_ADJUST_APP_TOKEN", environment);
        config.setLogLevel(LogLevel.WARN);
        // Returning false from launchReceivedDeeplink tells Adjust not to open the deferred deep
        // link itself.
        OnDeferredDeeplinkResponseListener listener = new OnDeferredDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri deeplink) {
                return false;
            }
        };
        config.setOnDeferredDeeplinkResponseListener(listener);

        // The ad id arrives through a callback and is saved to shared preferences when Adjust
        // delivers it.
        Adjust.getAdid(adid -> SharedPreferencesFactory.setAdjustAdid(CoreApp.getInst(), adid));

        OnAttributionChangedListener attributionChangedListener = attribution -> {
            // A null attribution is ignored, leaving the previously stored campaign, ad group,
            // creative, tracker and network values untouched.
            if (attribution != null) {
                SharedPreferencesFactory.setAdjustCampaign(CoreApp.getInst(), attribution.campaign);
                SharedPreferencesFactory.setAdjustAdGroup(CoreApp.getInst(), attribution.adgroup);
                SharedPreferencesFactory.setAdjustCreative(CoreApp.getInst(), attribution.creative);
                SharedPreferencesFactory.setAdjustTrackerToken(CoreApp.getInst(), attribution.trackerToken);
                SharedPreferencesFactory.setAdjustTrackerName(CoreApp.getInst() , attribution.trackerName);
                SharedPreferencesFactory.setAdjustNetwork(CoreApp.getInst(), attribution.network);
            }
        };
        config.setOnAttributionChangedListener(attributionChangedListener);
        // Both listeners are attached to the config before initSdk, so they are in place when the
        // SDK starts with that config.
        Adjust.initSdk(config);
        AdjustIdHelper.safeGetAdid(0);
    }

    private static void initBranchIO() {
        Branch.enableLogging();
        Branch.getAutoInstance(CoreApp.getInst());
    }

    private static void initCoreAppM1() {
        // Checked once up front so the Branch and Adjust decisions below use the same answer.
        boolean inVirtualEnv = SecurityUtils.isVirtualizedEnvironment();

        // The Rx handler is installed before any other SDK starts, so Rx errors raised during the
        // rest of startup go through it.
        setRxJavaErrorHandler();
        detectFileUriExposure();

        Configs.Init();

        ResourcesTool.init(CoreApp.getInst());

        FrescoProxy.init(CoreApp.getInst());

        initFirebase();

        initZendesk();

        if (!inVirtualEnv) {
            initBranchIO();
        } else {
            MoLog.w("LoopsStartupManager", "Skip Branch init in virtualized environment");
        }

        initDownloader();

        if (!inVirtualEnv) {
            initAdjustSdk();
        } else {
            MoLog.w("LoopsStartupManager", "Skip Adjust init in virtualized environment");
        }

        // Nothing waits for this thread, so code using Stetho, Twitter or the face files just
        // after startup may find them not yet initialized.
        new Thread(() -> {
            initStetho();
            initTwitterSdk();
            FaceDownLoaderManager.getInstance().initFiles(CoreApp.getInst());
        }, "LoopsStartupBg").start();
    }

    private static void initDatabases() {
        DBOnymousCommonManager.initialize();
    }

    private static void initDownloader() {
        FileDownloadUrlConnection.Configuration configuration = new FileDownloadUrlConnection.Configuration();
        // Connect and read timeouts are 15000 ms each, and Proxy.NO_PROXY makes downloads open
        // direct connections regardless of any system proxy.
        configuration
            .connectTimeout(15000)//
            .proxy(Proxy.NO_PROXY)//
            .readTimeout(15000);
        FileDownloader.setupOnApplicationOnCreate(CoreApp.getInst()).connectionCreator(new FileDownloadUrlConnection.Creator(configuration))
                .commit();
    }

    public static void initFacebookSdk(){
        // The isInitialized guard makes repeat calls no-ops; an exception during setup is printed
        // and swallowed, leaving the SDK possibly uninitialized.
        if (!FacebookSdk.isInitialized()) {
            try {
                FacebookSdk.sdkInitialize(CoreApp.getInst());

                if(MoLog.isPrintable()){
                    FacebookSdk.setIsDebugEnabled(true);
                    FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
                }
                AppEventsLogger.activateApp(CoreApp.getInst());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private static void initFirebase() {
        // An exception here is only logged; the finally block then checks whether any FirebaseApp
        // exists before touching the database.
        try {
            FirebaseApp.initializeApp(CoreApp.getInst());
        } catch (Exception ex) {
            MoLog.e(ex);
        } finally {
            try {
                if (!FirebaseApp.getApps(CoreApp.getInst()).isEmpty()) {
                    // Firebase Database requires setPersistenceEnabled before any other use of the
                    // instance, so it runs before FireBaseConfigs.getInstance() is first called.
                    FirebaseDatabase.getInstance().setPersistenceEnabled(true);

                    FireBaseConfigs.getInstance();
                }
            } catch (Exception e) {
                MoLog.e(e);
            }
        }
    }

    private static int initOnActivityCreated() {
        // Set first so the loading, retry and empty layouts are in place before anything this
        // setup starts can build such a view.
        LoadingAndRetryManager.BASE_RETRY_LAYOUT_ID = R.layout.retry_view;
        LoadingAndRetryManager.BASE_LOADING_LAYOUT_ID = R.layout.loading_view;
        LoadingAndRetryManager.BASE_EMPTY_LAYOUT_ID = R.layout.blank_view;

        NetworkStateManager.getInstance().init();
        CellProxy.i();

        Configs.initUA();

        RetrofitManager.init();

        ProfileDataManager.getInstance().init();

        // The caller returns immediately, so screens must not assume the database or the
        // singletons created on this thread are ready yet.
        new Thread(() -> {
            initDatabases();
            ImagePrefetcher.start();
            LevelUpManager.getInstance();
            SkinManager.getInstance();
            TitleManager.getInstance();

            NotificationManager.getInst().init();
            InboxMessageManager.getInst().init();
            PublicBroadcastManager.getInst().init();
            PublicBroadcastBlockManager.getInst().init();

            ProfileDataManager.customizeCrashlyticsData();

            try {
                // Repeats the FirebaseApp check because initFirebase may have failed; any
                // exception from these calls is logged and the thread still goes on to GiftManager
                // and MixPanel.
                if (!FirebaseApp.getApps(CoreApp.getInst()).isEmpty()) {
                    FireBaseConfigs.getInstance();
                    FireBaseAnalyticsManager.getIns().init();
                    FireBaseRemoteConfigManager.getIns().init();
                }
            } catch (Exception e) {
                MoLog.e(e);
            }

            GiftManager.getIns();
            MixPanelManager.initSDK();
        }, "LoopsActivityInitBg").start();

        // Always returns 0; the value carries no status.
        return 0;
    }

    static int initOnApplicationCreated() {
        // Fails fast when CoreApp has no instance, since every step below reads the context
        // through CoreApp.getInst().
        if (CoreApp.getInst() == null) {
            throw new IllegalStateException("CoreApp.setInstance() should not be executed beforehand");
        }

        initCoreAppM1();
        return 0;
    }

    private static void initStetho() {
        if (MoLog.isPrintable()) {
            Stetho.initializeWithDefaults(CoreApp.getInst());
        }
    }

    private static void initTwitterSdk() {
        // The consumer key and secret come from string resources, and SDK debug output follows
        // MoLog.isPrintable().
        TwitterConfig config = new TwitterConfig.Builder(CoreApp.getInst())
                .debug(MoLog.isPrintable())
                .logger(new DefaultLogger(Log.INFO))
                .twitterAuthConfig(new TwitterAuthConfig(
                        Util.getText(R.string.com_twitter_sdk_android_CONSUMER_KEY),
                        Util.getText(R.string.com_twitter_sdk_android_CONSUMER_SECRET)
                )).build();
        Twitter.initialize(config);
    }

    private static void initZendesk() {
        // Without credentials the Zendesk, Support and Chat SDKs stay uninitialized and WebView
        // debugging is not set here.
        if (ZendeskManager.isMissingCredentials()) return;

        try {
            Logger.setLoggable(true);

            Zendesk zendesk = Zendesk.INSTANCE;
            zendesk.init(CoreApp.getInst(),
                    Util.getText(ZendeskManager.SUBDOMAIN_URL),
                    Util.getText(ZendeskManager.APPLICATION_ID),
                    Util.getText(ZendeskManager.OAUTH_CLIENT_ID)
            );

            Support support = Support.INSTANCE;
            // Support is initialized with the Zendesk instance, so zendesk.init must run first.
            support.init(zendesk);

            Chat chat = Chat.INSTANCE;
            chat.init(CoreApp.getInst(), Util.getText(ZendeskManager.ACCOUNT_KEY));

            // The setting is static and applies to every WebView in the process, on only when
            // MoLog.isPrintable() is true.
            WebView.setWebContentsDebuggingEnabled(MoLog.isPrintable());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static boolean isLeakCanaryProcess() {
        return false;
    }

    // Logs expected Rx errors; forwards programming errors to the thread's uncaught handler
    private static void setRxJavaErrorHandler() {
        try {
            // A null error is ignored, and any type not matched below is dropped without output.
            RxJavaPlugins.setErrorHandler(ex -> {
                if (ex == null) return;
                if (ex instanceof UndeliverableException) {
                    ex.printStackTrace();
                } else if (ex instanceof IOException) {
                    ex.printStackTrace();
                } else if (ex instanceof InterruptedException) {
                    ex.printStackTrace();
                } else if ((ex instanceof NullPointerException) || (ex instanceof IllegalArgumentException)) {
                    // When the thread has no uncaught handler set, the error is only printed.
                    Thread.UncaughtExceptionHandler h = Thread.currentThread().getUncaughtExceptionHandler();
                    if (h != null) h.uncaughtException(Thread.currentThread(), ex);
                    ex.printStackTrace();
                } else if (ex instanceof IllegalStateException) {
                    Thread.UncaughtExceptionHandler h = Thread.currentThread().getUncaughtExceptionHandler();
                    if (h != null) h.uncaughtException(Thread.currentThread(), ex);
                    ex.printStackTrace();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
