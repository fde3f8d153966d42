/*
 * Opens every non-abstract activity declared in the app's manifest under Robolectric and records
 * each one that throws, instead of stopping at the first. everyScreenOpens first waits for
 * start-up to create the login service, then signs in as a guest and fetches the owner profile and
 * one live. It keeps these in static fields, which intentsFor reads to build the extras each
 * screen's opener passes. intentsFor calls the real opener from the plain sFrom activity and reads
 * back the intents it started; the test then drives each one through setup and teardown. The loop,
 * the default thread handler and the RxJava handler all report through fail into one list, which a
 * single assertion checks at the end.
 */
package fentario.rings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import fentario.mchatcore.Configs;
import fentario.mchatcore.LoopsStartupManager;
import fentario.mchatcore.logic.login.LoginLogicManager;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.ReplayBean;
import fentario.mchatcore.net.retrofit.entities.VerifyShareLinkCodeBean;
import fentario.mchatcore.ui.activity.login.mobile.common.PhoneAction;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgActivity;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.MyDiamondWebActivity;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.setting.GiftNamingSettingActivity;
import fentario.mchatcore.ui.activity.subscription.activity.ClubGuideWebActivity;
import fentario.mchatcore.ui.activity.video.ladies.LadiesRoomSettingActivity;
import fentario.mchatcore.ui.chopui.HelpOtherChopActivity;
import fentario.mchatcore.ui.gamification.GamificationHostActivity;
import fentario.mchatcore.ui.login.AuthData;
import fentario.mchatcore.ui.webview.WebViewActivity;
import fentario.mchatcore.util.Navigator;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import retrofit2.HttpException;

/**
 * Every activity of the app's manifest opens under the app's own Application, signed in as a guest
 * of the backend stand-in, with the extras that the place in the app that opens it passes.
 */
public class ScreensTest extends AppTestBase {
    /** Screens of another part that do not open yet (reported to it); they join once they do. */
    private static final Set<String> OTHERS_FAILING = Set.of();
    /**
     * Owner profile fetched after guest login; EditNameActivity receives it as its EXT_TEXT extra.
     */
    private static OwnerProfileBeen sOwner;
    /**
     * The first live the backend lists; several openers take it, or its user, as their extra.
     */
    private static LiveBean sLive;
    /** The screen that the screens are opened from. */
    private static Activity sFrom;

    @Test
    public void everyScreenOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first screen's creation runs the activity-phase start-up (network, Retrofit, profile).
        LoopsStartupManager.getInstance();
        // Polls at most 500 times, settling between tries, until start-up has created the login
        // service; after 500 tries the test goes on regardless.
        for (int i = 0; i < 500 && RetrofitManager.getLoginService() == null; i++) {
            settle(10);
        }
        // Guest login and the owner profile, stored as the app stores them after login; a live to watch.
        await(LoginLogicManager.getInstance().login(app, AuthData.newBuilder().loginType(LoginType.GUEST).build()));
        sOwner = await(ProfileDataManager.getInstance().getOwnerProfile());
        // A user id above zero is what this check takes as being signed in.
        assertTrue("guest login", Configs.GetUserId() > 0 && sOwner != null);
        sBackend.addLive("Host", "A live", 0);
        // get(0) relies on the live added just above being listed; an empty list throws here,
        // before any screen opens.
        sLive = await(RetrofitManager.getApiService().livesList(0, 0, 0, 0, 0, 1, 0)).getSessions().get(0);

        // A bare Activity is the opener, so the intents that openers start are recorded by its
        // shadow rather than launched.
        sFrom = Robolectric.buildActivity(Activity.class).create().get();
        List<String> failures = new ArrayList<>();
        // A one-element array, because the handler lambdas need an effectively final variable
        // while the screen name changes on every pass.
        String[] current = {"start-up"};
        // Exceptions on other threads are charged to the screen being opened at that moment and do
        // not end the run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> fail(failures, current[0] + " (thread " + thread.getName() + ")", e));
        // Faults that RxJava hands to the app's error handler, other than failed or cut calls.
        Consumer<? super Throwable> appHandler = RxJavaPlugins.getErrorHandler();
        // A root cause of IOException, HttpException or InterruptedException counts as an expected
        // failed or cut call and is not recorded. Every error is still handed on to the app's own
        // handler, so its behaviour is kept.
        RxJavaPlugins.setErrorHandler(e -> {
            Throwable root = rootCause(e);
            if (!(root instanceof IOException || root instanceof HttpException || root instanceof InterruptedException)) {
                fail(failures, current[0] + " (RxJava)", e);
            }
            if (appHandler != null) {
                appHandler.accept(e);
            }
        });
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertNotNull(activities);
        for (ActivityInfo info : activities) {
            Class<?> type = Class.forName(info.name);
            // Abstract activities cannot be built. OTHERS_FAILING is empty, so it skips nothing.
            if (Modifier.isAbstract(type.getModifiers()) || OTHERS_FAILING.contains(info.name)) {
                continue;
            }
            current[0] = info.name;
            List<Intent> intents;
            try {
                intents = intentsFor(app, type);
                assertFalse("its opener starts it", intents.isEmpty());
            } catch (AssertionError e) {
                fail(failures, info.name + " (its opener)", e);
                continue;
            } catch (RuntimeException e) {
                fail(failures, info.name + " (its opener)", e);
                continue;
            }
            for (Intent intent : intents) {
                try {
                    ActivityController<? extends Activity> controller =
                            Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
                    settle(200);
                    // A screen that finishes itself, for example on extras it rejects, still
                    // counts as opened; the log only notes it.
                    System.out.println("screen opens" + (controller.get().isFinishing() ? " and finishes itself: " : ": ") + info.name);
                    // Tearing down through pause, stop and destroy catches faults in those
                    // callbacks too, and the settle after it runs the work they post.
                    controller.pause().stop().destroy();
                    settle(0);
                } catch (Throwable e) {
                    fail(failures, info.name, e);
                }
            }
        }
        // All failures are listed in one message, so a single run shows every screen that broke.
        assertEquals("screens that failed:\n" + String.join("\n", failures), 0, failures.size());
    }

    /**
     * The intents that the places in the app that open the screen build, with the extras they pass;
     * a screen that needs none gets a plain intent.
     */
    private static List<Intent> intentsFor(Application app, Class<?> type) {
        Activity from = sFrom;
        // The record of started screens is shared: drop what the screens opened before made.
        while (shadowOf(from).getNextStartedActivity() != null) {
        }
        String web = sBackend.baseUrl() + "/web/help";
        // Dispatch goes by simple name, so two activities with the same simple name take the same
        // case.
        switch (type.getSimpleName()) {
            case "AchievementWebActivity":
                Navigator.openAchievementPage(from, Configs.GetUserId());
                break;
            case "ClubGuideWebActivity":
                ClubGuideWebActivity.startMemberPrivilegeGuideActivity(from);
                break;
            case "EditNameActivity": // EditProfileActivity.onClickEditNickname
                from.startActivity(new Intent(from, type).putExtra("EXT_TEXT", sOwner));
                break;
            case "GamificationHostActivity":
                // Both openers run, so this screen gets two intents and is opened twice.
                GamificationHostActivity.Companion.openWallet(from, 10);
                GamificationHostActivity.Companion.openEnterEmail(from, "", 1, "", "", -1, null);
                break;
            case "GiftNamingSettingActivity": // KingsPrivilegeActivity.openGiftNaming
                Bundle extras = new Bundle();
                extras.putInt("GIFT_NAMING_EXTRAS", 1);
                GiftNamingSettingActivity.openActivity(from, extras);
                break;
            case "HelpOtherChopActivity": // ChopShareCodeTracker, with the server's answer to the code
                HelpOtherChopActivity.startHelpOtherChopActivity(from, "code", new VerifyShareLinkCodeBean.Content());
                break;
            case "InputPhoneNumActivity":
                Navigator.openPhoneNumPage(from, PhoneAction.LOGIN);
                break;
            case "LadiesRoomSettingActivity":
                LadiesRoomSettingActivity.OpenSettingLadiesPage(from, sLive);
                break;
            case "MyDiamondWebActivity":
                MyDiamondWebActivity.startMyDiamondWebActivity(from);
                break;
            case "PrivateMsgActivity":
                PrivateMsgActivity.startPrivateMsgActivity(from, sLive.getUser(), 0);
                break;
            case "ReplayPlayActivity":
                ReplayBean replay = new ReplayBean();
                replay.setTitle("A replay");
                replay.setUser(sLive.getUser());
                replay.setUrl(sBackend.baseUrl() + "/static/replay.mp4");
                Navigator.openReplayPlayPage(from, replay);
                break;
            case "UserProfileActivity":
                UserProfileActivity.startActivityInstance(from, sLive.getUser(), 0);
                break;
            case "WatcherActivity":
                Navigator.openLive(from, sLive, "home", false);
                break;
            case "WebViewActivity":
                WebViewActivity.startActivityInstance(from, web, "Help");
                break;
            default:
                // Screens with no case get a plain intent with no extras, built from the
                // application context.
                from.startActivity(new Intent(app, type));
        }
        List<Intent> intents = new ArrayList<>();
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Only intents aimed at this exact class are kept. An opener that starts some other
            // screen, or nothing, leaves the list empty, and the caller reports that.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                intents.add(next);
            }
        }
        return intents;
    }

    /**
     * Synchronized because the thread and RxJava handlers can call it from other threads, and the
     * ArrayList is shared.
     */
    private static synchronized void fail(List<String> failures, String where, Throwable e) {
        // The list keeps only the root cause for the final message; the full stack trace goes to
        // standard error.
        failures.add(where + ": " + rootCause(e));
        System.err.println("screen " + where + " failed:");
        e.printStackTrace();
    }
}
