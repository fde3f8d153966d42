package fentario.rings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.HostRoutes;
import fentario.mchatcore.Configs;
import fentario.mchatcore.LoopsStartupManager;
import fentario.mchatcore.event.EBFullScreenGame;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.gamification.model.MilestoneStatusResponse;
import fentario.mchatcore.logic.login.LoginLogicManager;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.LiveAdvPopBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.ui.activity.gift.GiftListFragment;
import fentario.mchatcore.ui.activity.gift.GiftPanelBatchPopup;
import fentario.mchatcore.ui.activity.gift.GiftPanelDialogFragment;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgActivity;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgFragment;
import fentario.mchatcore.ui.activity.video.host.startPage.ChooseTagFragment;
import fentario.mchatcore.ui.activity.video.host.startPage.GoLiveFragment;
import fentario.mchatcore.ui.activity.video.host.startPage.ScheduleLiveFragment;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.blockedUser.BlockedUsersFragment;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.viewer.ViewerFragment;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.redpacket.OpenRedPacketDialogFragment;
import fentario.mchatcore.ui.activity.video.redpacket.SendRedPacketDialog;
import fentario.mchatcore.ui.activity.video.watcher.LiveAdvPopDialog;
import fentario.mchatcore.ui.activity.video.watcher.SvipGameHintDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.ui.gamification.dialog.DailyTaskDialogFragment;
import fentario.mchatcore.ui.gamification.dialog.GameTaskDialogFragment;
import fentario.mchatcore.ui.gamification.legacy.LegacyGameTaskDialogFragment;
import fentario.mchatcore.ui.invitation.InvitaionManager;
import fentario.mchatcore.ui.invitation.UploadRefCodePopup;
import fentario.mchatcore.ui.login.AuthData;
import fentario.mchatcore.ui.main.v2.MainActivity;
import fentario.mchatcore.util.LotteryHelper;
import fentario.mchatcore.util.Navigator;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import retrofit2.HttpException;

/**
 * The fragments, dialogs and popups of the live rooms, the private chat and the task center open
 * from the places in the app that show them, under the app's own Application, signed in as a guest
 * of the backend stand-in: each is added and shows its views, with no fault.
 */
public class PanelsTest extends AppTestBase {
    private static final Gson GSON = new Gson();
    private static LiveBean sLive;
    private static Activity sFrom;
    private final List<String> mFailures = new ArrayList<>();
    private String mCurrent = "start-up";

    @Test
    public void everyPanelOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The zone's gift numbers, which the gift panel's number button offers.
        FirebaseDatabase.getInstance().getReference("region_list/sa/gift_config/giftnum_config")
                .setValue(List.of(Map.of("gift_num", 1), Map.of("gift_num", 10), Map.of("gift_num", 99)));
        LoopsStartupManager.getInstance();
        for (int i = 0; i < 500 && RetrofitManager.getLoginService() == null; i++) {
            settle(10);
        }
        await(LoginLogicManager.getInstance().login(app, AuthData.newBuilder().loginType(LoginType.GUEST).build()));
        assertTrue("guest login", Configs.GetUserId() > 0);
        assertNotNull("owner profile", await(ProfileDataManager.getInstance().getOwnerProfile()));
        // As the splash screen does: the Facebook SDK (the base loads the zones' settings).
        LoopsStartupManager.initFacebookSdk();
        sBackend.addLive("Host", "A live", 0);
        sLive = await(RetrofitManager.getApiService().livesList(0, 0, 0, 0, 0, 1, 0)).getSessions().get(0);
        sFrom = Robolectric.buildActivity(Activity.class).create().get();
        watchFaults();

        // The main screen, where the app goes after the splash: the task center's dialogs (daily
        // tasks without milestone data, the milestone task dialog, the legacy one for group A) and
        // the referral code popup.
        FragmentActivity main = open("main screen", () -> sFrom.startActivity(new Intent(sFrom, MainActivity.class)));
        check("DailyTaskDialogFragment", () -> {
            // The main screen's own task pop-up may have just run: the task center takes one call a second.
            closeDialogs(main);
            LotteryHelper.openDailyTask(main, null, null);
            return find(main.getSupportFragmentManager(), DailyTaskDialogFragment.class);
        });
        check("GameTaskDialogFragment", () -> {
            closeDialogs(main);
            LotteryHelper.openNewbieLottery(main, "555", null, null, null, milestone("B"));
            return find(main.getSupportFragmentManager(), GameTaskDialogFragment.class);
        });
        check("LegacyGameTaskDialogFragment", () -> {
            closeDialogs(main);
            LotteryHelper.openNewbieLottery(main, "555", null, null, null, milestone("A"));
            return find(main.getSupportFragmentManager(), LegacyGameTaskDialogFragment.class);
        });
        check("UploadRefCodePopup", () -> {
            InvitaionManager.getsInstance().showUploadPopup(main);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue("the latest dialog is the referral popup", dialog instanceof UploadRefCodePopup);
            return dialog;
        });

        // The private chat: its activity puts the chat fragment in its root view.
        FragmentActivity chat = open("PrivateMsgFragment",
                () -> PrivateMsgActivity.startPrivateMsgActivity(sFrom, sLive.getUser(), 0));
        check("PrivateMsgFragment", () -> find(chat.getSupportFragmentManager(), PrivateMsgFragment.class));

        // The host's room: the tag button of the go-live form opens the tag choice; once the host
        // goes live, the viewers dialog (from the full-screen game's event) holds the viewer and
        // blocked user pages.
        FragmentActivity host = open("host room", () -> Navigator.openBroadcasterPage(sFrom, null, null, 1, 0, null));
        check("ChooseTagFragment", () -> {
            View form = find(host.getSupportFragmentManager(), GoLiveFragment.class).requireView();
            assertTrue(form.findViewById(R.id.rl_choose_tag_area).performClick());
            return find(host.getSupportFragmentManager(), ChooseTagFragment.class);
        });
        check("ViewerFragment", () -> {
            int lives = sBackend.liveTitles().size();
            View form = find(host.getSupportFragmentManager(), GoLiveFragment.class).requireView();
            assertTrue(form.findViewById(R.id.go_live_btn).performClick());
            // Off Wi-Fi the app asks first whether to go live on mobile data.
            Dialog ask = ShadowDialog.getLatestDialog();
            if (ask instanceof CommonDialogManager.CommonDialog && ask.isShowing()) {
                assertTrue(ask.findViewById(R.id.right_button).performClick());
            }
            // The room takes the viewers' event once its live is on: on the server, and kept by the app.
            assertTrue("the host is live on the server and in the app", waitFor(() -> sBackend.liveTitles().size() == lives + 1
                    && LiveStateManager.getInstance().getLiveBean() != null && LiveStateManager.getInstance().getLiveBean().getHostId() == Configs.GetUserId()));
            EventBus.getDefault().post(new EBFullScreenGame.ShowWatcherViewersInHost());
            return find(host.getSupportFragmentManager(), ViewerFragment.class);
        });
        check("BlockedUsersFragment", () -> find(host.getSupportFragmentManager(), BlockedUsersFragment.class));
        // The host's audio room while a game plays: its mini panel shows a seated guest's thumbnail, and the
        // host's avatar there opens the host's profile.
        check("ProfileDialog (mini audio panel)", () -> {
            int guest = sBackend.addUser("Gus");
            String token = JsonParser.parseString(sBackend.signIn(guest)).getAsJsonObject().get("token").getAsString();
            HttpURLConnection http = (HttpURLConnection) new URL(sBackend.apiUrl() + "mic_room/connect").openConnection();
            http.setRequestMethod("POST");
            http.setRequestProperty("token", token);
            http.setRequestProperty("Content-Type", "application/json");
            http.setDoOutput(true);
            http.getOutputStream().write(("{\"sessionId\":\"" + sBackend.area(HostRoutes.class).sessionOf(Configs.GetUserId())
                    + "\",\"hostId\":" + Configs.GetUserId() + ",\"userId\":" + guest + ",\"position\":5}").getBytes(StandardCharsets.UTF_8));
            assertEquals("the guest takes a seat", 200, http.getResponseCode());
            EventBus.getDefault().post(new EBGame.GameStart(1));
            View mini = host.findViewById(R.id.audio_mini_container);
            assertTrue("the mini panel shows the guest", waitFor(() -> mini.getVisibility() == View.VISIBLE
                    && mini.findViewById(R.id.for_more_avatar).getVisibility() == View.VISIBLE));
            View avatar = mini.findViewById(R.id.host_avatar);
            assertTrue("the host's avatar takes taps", avatar.isClickable() && avatar.performClick());
            assertTrue("the host's profile opens", waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProfileDialog));
            return ShadowDialog.getLatestDialog();
        });
        // An upcoming live: going live with it offers its schedule form, and its schedule page opens
        // on that form.
        UpcomingBean upcoming = GSON.fromJson("{\"id\":\"u1\",\"title\":\"Soon\",\"startTime\":"
                + (System.currentTimeMillis() + 3_600_000L) + "}", UpcomingBean.class);
        FragmentActivity goLive = open("ScheduleLiveFragment",
                () -> Navigator.openBroadcasterPage(sFrom, upcoming, null, 1, 0, null));
        check("ScheduleLiveFragment", () -> {
            View form = find(goLive.getSupportFragmentManager(), GoLiveFragment.class).requireView();
            assertTrue(form.findViewById(R.id.sub_schedule_live_btn).performClick());
            return find(goLive.getSupportFragmentManager(), ScheduleLiveFragment.class);
        });
        FragmentActivity schedule = open("ScheduleLiveFragment (schedule page)",
                () -> Navigator.openSchedulePage(sFrom, upcoming));
        check("ScheduleLiveFragment (schedule page)",
                () -> find(schedule.getSupportFragmentManager(), ScheduleLiveFragment.class));

        // A viewer's room: the gift panel (a room's send-gift event) with its gift pages and its
        // number popup; red packets to send and, once the room socket brings one, to open; the
        // SVIP game hint and an ad popup as the room's presenters show them.
        FragmentActivity watcher = open("viewer room", () -> Navigator.openLive(sFrom, sLive, "home", false));
        check("GiftListFragment", () -> {
            EventBus.getDefault().post(new EBRoomMessage.SendGift());
            return find(watcher.getSupportFragmentManager(), GiftListFragment.class);
        });
        check("GiftPanelBatchPopup", () -> {
            GiftPanelDialogFragment panel = find(watcher.getSupportFragmentManager(), GiftPanelDialogFragment.class);
            assertTrue(panel.requireView().findViewById(R.id.select_num_layout).performClick());
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("the latest popup is the gift number popup", popup instanceof GiftPanelBatchPopup);
            return popup;
        });
        check("SendRedPacketDialog", () -> {
            EventBus.getDefault().post(new EBGift.RedPacketClcikEvent());
            return frameworkFragment(watcher, SendRedPacketDialog.class);
        });
        check("OpenRedPacketDialogFragment", () -> {
            // Sent until the tap opens it: the room's socket may still be connecting; the socket's thread,
            // then the room's message thread, hand it to the main thread.
            OpenRedPacketDialogFragment opened = null;
            for (int i = 0; i < 15 && opened == null; i++) {
                sBackend.roomSocket().sendToRoom(sLive.getHostId(), Map.of("msgType", 20, "sessionId", sLive.getSession_id(),
                        "redPacketId", 7, "senderId", sLive.getHostId(), "senderName", "Host", "redPacketNumberOfDiamonds", 100,
                        "redPacketNumberOfPackets", 5));
                settle(1000);
                assertTrue(watcher.findViewById(R.id.layout_red_packet1).performClick());
                opened = frameworkFragment(watcher, OpenRedPacketDialogFragment.class);
            }
            return opened;
        });
        check("SvipGameHintDialog", () -> {
            // WatcherPresenterImpl, when a viewer without SVIP taps an SVIP game
            SvipGameHintDialog dialog = new SvipGameHintDialog(watcher);
            dialog.show();
            return dialog;
        });
        check("LiveAdvPopDialog", () -> {
            // ShareBtnPresenterIml, once the server allows the room's ad popup
            LiveAdvPopBean ad = GSON.fromJson("{\"id\":1,\"closeable\":true,\"url\":\"" + sBackend.baseUrl()
                    + "/static/cover.png\"}", LiveAdvPopBean.class);
            LiveAdvPopDialog dialog = new LiveAdvPopDialog(watcher, sLive, ad, null, null);
            dialog.tryShow();
            return dialog;
        });

        assertEquals("panels that failed:\n" + String.join("\n", mFailures), 0, mFailures.size());
    }

    /**
     * Runs the opener, which starts one screen from sFrom, and starts that screen as the opener
     * asked; a screen that does not open fails the panels it hosts.
     */
    private FragmentActivity open(String forPanels, Runnable opener) {
        while (shadowOf(sFrom).getNextStartedActivity() != null) {
        }
        try {
            opener.run();
            Intent intent = shadowOf(sFrom).getNextStartedActivity();
            assertNotNull("the opener starts a screen", intent);
            mCurrent = intent.getComponent().getClassName();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) classOf(mCurrent);
            FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(type, intent).setup().get();
            settle(300);
            return activity;
        } catch (Throwable e) {
            fail(forPanels, new AssertionError("its screen " + mCurrent + " did not open", e));
            return null;
        }
    }

    /** Shows one panel through its opener and checks that it shows, recording a failure otherwise. */
    private void check(String name, Callable<Object> opener) {
        mCurrent = name;
        try {
            Object panel = opener.call();
            settle(300);
            assertNotNull(name + " was not shown", panel);
            assertShows(panel);
            System.out.println("panel opens: " + name);
        } catch (Throwable e) {
            fail(name, e);
        }
    }

    private static void assertShows(Object panel) {
        if (panel instanceof DialogFragment) {
            DialogFragment dialog = (DialogFragment) panel;
            assertTrue("added", dialog.isAdded());
            assertTrue("its dialog shows", dialog.getDialog() != null && dialog.getDialog().isShowing());
        } else if (panel instanceof Fragment) {
            Fragment fragment = (Fragment) panel;
            assertTrue("added", fragment.isAdded());
            View view = fragment.getView();
            assertTrue("its view is in the window", view != null && view.isAttachedToWindow());
        } else if (panel instanceof android.app.DialogFragment) {
            android.app.DialogFragment dialog = (android.app.DialogFragment) panel;
            assertTrue("added", dialog.isAdded());
            assertTrue("its dialog shows", dialog.getDialog() != null && dialog.getDialog().isShowing());
        } else if (panel instanceof Dialog) {
            assertTrue("shows", ((Dialog) panel).isShowing());
        } else if (panel instanceof PopupWindow) {
            assertTrue("shows", ((PopupWindow) panel).isShowing());
            assertTrue("has its items", ((PopupWindow) panel).getContentView() != null);
        } else {
            throw new AssertionError("not a panel: " + panel);
        }
    }

    /** The first fragment of the type among the fragments of the manager and their children, waiting for it. */
    private static <T> T find(FragmentManager fm, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = lookup(fm, type)) != null);
        return type.cast(found[0]);
    }

    private static <T> T lookup(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T child = lookup(f.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The dialog of the type that the room's red packet code adds to the activity's platform fragments. */
    @SuppressWarnings("deprecation")
    private static <T> T frameworkFragment(Activity activity, Class<T> type) {
        settle(300);
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The task status the server answers for an experiment group. */
    private static MilestoneStatusResponse milestone(String expGroup) {
        return GSON.fromJson("{\"code\":0,\"ok\":true,\"content\":{\"state\":1,\"expGroup\":\"" + expGroup + "\"}}",
                MilestoneStatusResponse.class);
    }

    /** Closes the task dialogs shown before, and waits out the task center's one-second debounce. */
    private static void closeDialogs(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
        settle(1100);
    }

    /**
     * Faults of the main thread and the app's threads, and those that RxJava hands to the app's
     * error handler, other than failed or cut calls.
     */
    private void watchFaults() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) ->
                fail(mCurrent + " (thread " + thread.getName() + ")", e));
        Consumer<? super Throwable> appHandler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(e -> {
            Throwable root = rootCause(e);
            if (!(root instanceof IOException || root instanceof HttpException || root instanceof InterruptedException)) {
                fail(mCurrent + " (RxJava)", e);
            }
            if (appHandler != null) {
                appHandler.accept(e);
            }
        });
    }

    private synchronized void fail(String where, Throwable e) {
        mFailures.add(where + ": " + rootCause(e));
        System.err.println("panel " + where + " failed:");
        e.printStackTrace();
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
