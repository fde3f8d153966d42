package fentario.rings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.json.JSONObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import io.reactivex.rxjava3.core.Observable;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.RewardRoutes;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.LoopsStartupManager;
import fentario.mchatcore.game.LoopsGameFactory;
import fentario.mchatcore.game.loops.LoopsWebGameController;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.GameCenterDialog;
import fentario.mchatcore.ui.activity.login.mobile.InputPhoneNumActivity;
import fentario.mchatcore.ui.activity.login.mobile.common.PhoneAction;
import fentario.mchatcore.ui.activity.newbie.SpinPopupUtil;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.activity.video.watcher.WatcherActivity;
import fentario.mchatcore.ui.dialog.NewVersionDialog;
import fentario.mchatcore.ui.dialog.share.ShareTypeEnum;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.ui.gamification.dailyReward.ReminderDialog;
import fentario.mchatcore.ui.main.AboutUsActivity;
import fentario.mchatcore.ui.main.FeedbackActivity;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.main.v2.MainActivity;
import fentario.mchatcore.ui.pruduct.ProductionDetailDialog;
import fentario.mchatcore.ui.qrcode.QRReaderActivity;
import fentario.mchatcore.ui.qrcode.QRViewerActivity;
import fentario.mchatcore.ui.webview.WebViewActivity;

/**
 * Rewards, games, shopping, sharing, web pages, help and the update prompt, each from the screen that
 * opens it, against the backend stand-in.
 */
public class RewardsTest extends AppTestBase {

    @Test
    public void newerVersionPromptsUpdateAndSameVersionShowsNothing() {
        signIn(sBackend.addUser("Vera"));
        RewardRoutes rewards = sBackend.area(RewardRoutes.class);
        String current = CoreApp.GetVersionName();

        rewards.setLatestVersion(current, 2);
        assertEquals(null, updatePromptOnMainScreen());

        rewards.setLatestVersion(current + "9", 2);
        Dialog forced = updatePromptOnMainScreen();
        assertTrue("a newer version prompts", forced instanceof NewVersionDialog && forced.isShowing());
        assertEquals("a forced update cannot be closed", View.GONE, forced.findViewById(R.id.close).getVisibility());

        rewards.setLatestVersion(current + "9", 1);
        Dialog optional = updatePromptOnMainScreen();
        assertEquals(View.VISIBLE, optional.findViewById(R.id.close).getVisibility());
        optional.findViewById(R.id.close).performClick();
        assertFalse(optional.isShowing());
    }

    /** The update prompt that the main screen shows with the settings tree as the backend holds it now. */
    private Dialog updatePromptOnMainScreen() {
        FirebaseDatabase.loadJson(sBackend.firebaseTree());
        settle(100);
        ShadowDialog.reset();
        openMainScreen();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof NewVersionDialog) {
                return dialog;
            }
        }
        return null;
    }

    /** The main screen, after the start-up steps of the splash screen: the Facebook SDK and the zone's settings. */
    private static ActivityController<MainActivity> openMainScreen() {
        LoopsStartupManager.initFacebookSdk();
        FireBaseConfigs.getInstance().startLoadRegionZoneConfig();
        settle(200);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        settle(300);
        return main;
    }

    @Test
    public void nextDayRewardIsClaimedOnceADay() {
        int uid = signIn(sBackend.addUser("Dana"));
        // A user who has seen the newbie spin and its winners gets the reward pop-up when the main screen gets focus.
        SpinPopupUtil.markSpinPopupShown(CoreApp.getInst());
        SharedPreferencesFactory.markWinnerShownOnce(CoreApp.getInst(), true);
        ActivityController<MainActivity> first = openMainScreen();
        first.get().onWindowFocusChanged(true);
        Dialog reminder = waitForDialog(ReminderDialog.class, null);
        // On the sign-up day there is nothing to claim yet: the pop-up offers a reminder.
        TextView action = reminder.findViewById(R.id.btnAction);
        assertEquals(first.get().getString(R.string.remind_me), action.getText().toString());
        reminder.findViewById(R.id.close_button).performClick();
        assertTrue(waitFor(() -> !reminder.isShowing()));
        first.pause().stop().destroy();

        // The next day the main screen offers the claim, which adds the day's reward.
        sBackend.area(RewardRoutes.class).passDays(uid, 1);
        int coins = sBackend.coins(uid);
        MainActivity main = openMainScreen().get();
        ReminderDialog offer = waitForDialog(ReminderDialog.class, reminder);
        TextView claim = offer.findViewById(R.id.btnAction);
        assertTrue("offers the claim: " + claim.getText(), waitFor(() -> main.getString(R.string.claim_str).contentEquals(claim.getText())));
        claim.performClick();
        assertTrue(waitFor(() -> sBackend.coins(uid) == coins + 10));

        // A second claim that day, from a tap the dialog had not yet disabled, is refused.
        offer.dailyRewardClaimRequest();
        assertTrue(waitFor(() -> lastNote().startsWith("Already claimed today")));
        assertEquals(coins + 10, sBackend.coins(uid));
    }

    /** The first shown dialog of that type other than the given one, waiting for it. */
    private static <T extends Dialog> T waitForDialog(Class<T> type, Dialog other) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog != other && dialog.isShowing()) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        assertTrue("shows a " + type.getSimpleName(), found[0] != null);
        return type.cast(found[0]);
    }

    @Test
    public void webPagesOpenWithTheTokenAndUrlActionsGoWhereTheySay() throws Exception {
        int uid = signIn(sBackend.addUser("Wes"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new UrlActionHandler(from).handlerUrl(sBackend.baseUrl() + "/web/tasks?title=Tasks");
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).create().get();
        String loaded = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue("the page gets the token: " + loaded, loaded.contains("token="));
        HttpURLConnection connection = (HttpURLConnection) new URL(loaded).openConnection();
        assertEquals("the stand-in knows the user by it", 200, connection.getResponseCode());
        try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8")) {
            assertTrue(body.useDelimiter("\\A").next().contains("\"uid\":" + uid));
        }

        // A page's action to open a live goes to the room.
        String live = sBackend.addLive("Nora", "Live from the web", 1);
        new UrlActionHandler(from).handlerUrl(Configs.getRingsJSScheme() + "://app/openLiveBroadcast?sid=" + live);
        Intent watch = nextStarted();
        assertEquals(WatcherActivity.class.getName(), watch.getComponent().getClassName());

        // And a page's top-up action opens top-up.
        new UrlActionHandler(from).handlerUrl(Configs.getRingsJSScheme() + "://app/openAppPage?pageName=topup");
        assertEquals(TopUpCoinsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void qrCodeShowsTheAccountAndReadingOneOpensItsProfile() {
        int uid = signIn(sBackend.addUser("Quinn"));
        LoopsStartupManager.initFacebookSdk();
        ProfileDataManager.getInstance().getOwnerProfile().subscribe();
        settle(300);
        QRViewerActivity viewer = Robolectric.buildActivity(QRViewerActivity.class).setup().visible().get();
        TextView footer = viewer.findViewById(R.id.label_footer);
        assertTrue("the card shows: " + shown(viewer), waitFor(() -> "Scan to find Quinn".contentEquals(footer.getText())));

        // Reading another user's code opens that user's page; a code of no one is refused with the server's word.
        int rita = sBackend.addUser("Rita");
        QRReaderActivity reader = Robolectric.buildActivity(QRReaderActivity.class).setup().visible().get();
        reader.onBarcodeDecoded(sBackend.baseUrl() + "/u/" + rita);
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(sBackend.baseUrl() + "/web/user?uid=" + rita, page.getStringExtra("load_url"));
        reader.onBarcodeDecoded("hello");
        assertTrue(waitFor(() -> "This code is not one of ours".equals(lastNote())));
    }

    @Test
    public void sharingALiveHandsItOffAndTellsTheRoom() throws Exception {
        signIn(sBackend.addUser("Sana"));
        String sid = sBackend.addLive("Tariq", "Share me", 1);
        int host = Integer.parseInt(sid.substring(1, sid.indexOf('-')));
        List<String> heard = new CopyOnWriteArrayList<>();
        WebSocketClient room = listen(host, sid, heard);
        LiveBean[] live = new LiveBean[1];
        PublicBroadcastManager.getInst().sessionQuery(sid).subscribe(q -> live[0] = q.getLiveSession());
        assertTrue(waitFor(() -> live[0] != null));

        // A watcher with WhatsApp on the phone opens the room's share sheet and picks WhatsApp.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(CoreApp.getInst().getPackageManager()).installPackage(whatsapp);
        shadowOf(CoreApp.getInst()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoopsStartupManager.initFacebookSdk();
        Activity watcher = Robolectric.buildActivity(Activity.class).setup().get();
        SocialShareDialog.initShareContext(watcher);
        SocialShareDialog.share(watcher, live[0], List.of(ShareTypeEnum.WHATSAPP, ShareTypeEnum.COPYURL),
                SocialShareDialog.EShareFrom.EWatcher).show();
        settle(200);
        GridView platforms = gridView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        Intent handOff = nextStarted();
        assertEquals("com.whatsapp", handOff.getPackage());
        assertTrue(handOff.getStringExtra(Intent.EXTRA_TEXT), handOff.getStringExtra(Intent.EXTRA_TEXT).contains(sid));
        assertTrue("the room hears of the share: " + heard,
                waitFor(() -> heard.stream().anyMatch(m -> m.contains("\"msgType\":103") && m.contains("Sana"))));
        room.closeBlocking();
    }

    private static GridView gridView(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = gridView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void productIsBoughtWithCoinsAndTooFewCoinsGoToTopUp() {
        int uid = signIn(sBackend.addUser("Pia"));
        sBackend.setCoins(uid, 5000);
        // The room's product card opens the product's detail, as the watcher's room does.
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        ProductionDetailDialog.show(room.getFragmentManager(), 501, "s1");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Gold necklace") != null));
        Dialog detail = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.btn_buy).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != detail));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        assertTrue(waitFor(() -> room.getString(R.string.purchase_succ).equals(lastNote())));
        assertEquals(2000, sBackend.coins(uid));
        assertEquals(List.of(501), sBackend.area(RewardRoutes.class).purchases(uid));

        // With too few coins, buying goes to top-up.
        sBackend.setCoins(uid, 100);
        ProductionDetailDialog.show(room.getFragmentManager(), 502, "s1");
        assertTrue(waitFor(() -> viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rose perfume") != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy).performClick();
        assertEquals(TopUpCoinsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(100, sBackend.coins(uid));
    }

    @Test
    public void feedbackIsSentAndHelpOpensTheHelpDesk() {
        int uid = signIn(sBackend.addUser("Fay"));
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().visible().get();
        settle(200);
        shadowOf(feedback).clickMenuItem(R.id.menu_done);
        assertEquals(feedback.getString(R.string.feedback_empty), lastNote());

        ((EditText) feedback.findViewById(R.id.edit_text)).setText("The gift panel is slow");
        ((EditText) feedback.findViewById(R.id.edit_email)).setText("fay@example.com");
        shadowOf(feedback).clickMenuItem(R.id.menu_done);
        assertTrue("the screen closes once sent", waitFor(feedback::isFinishing));
        assertEquals(uid + " fay@example.com: The gift panel is slow", sBackend.area(RewardRoutes.class).feedback().get(0));

        // The about page opens its pages.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().visible().get();
        about.findViewById(R.id.privacy_label).performClick();
        Intent privacy = nextStarted();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("load_url").endsWith("/app/privacy-policy"));

        // A host of level 10 changing the phone number gets the help icon, which opens the help desk.
        String live = sBackend.addLive("Hana", "Help hour", 1);
        signIn(Integer.parseInt(live.substring(1, live.indexOf('-'))));
        ProfileDataManager.getInstance().getOwnerProfile().subscribe();
        settle(500);
        Intent intent = new Intent(CoreApp.getInst(), InputPhoneNumActivity.class).putExtra("parameter", PhoneAction.UPDATE);
        Activity phone = Robolectric.buildActivity(InputPhoneNumActivity.class, intent).setup().visible().get();
        shadowOf(CoreApp.getInst()).clearNextStartedActivities();
        helpIcon(phone.findViewById(R.id.toolbar)).performClick();
        Intent help = nextStarted();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(phone.getString(R.string.zendesk_subdomain_url), help.getDataString());
    }

    private static View helpIcon(View toolbar) {
        ViewGroup group = (ViewGroup) toolbar;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView && !(child instanceof android.widget.ImageButton) && child.getVisibility() == View.VISIBLE && child.hasOnClickListeners()) {
                return child;
            }
        }
        throw new AssertionError("no help icon shown");
    }

    /** The text of the last note (toast) the app showed. */
    private static String lastNote() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        texts(toast.getView(), out);
        return out.toString().trim();
    }

    @Test
    public void hostStartsAMiniGameRoundAndTheRoomHearsIt() throws Exception {
        String sid = sBackend.addLive("Gamer", "Game night", 1);
        int host = signIn(Integer.parseInt(sid.substring(1, sid.indexOf('-'))));
        List<String> heard = new CopyOnWriteArrayList<>();
        WebSocketClient room = listen(host, sid, heard);
        LiveBean[] live = new LiveBean[1];
        PublicBroadcastManager.getInst().sessionQuery(sid).subscribe(q -> live[0] = q.getLiveSession());
        assertTrue(waitFor(() -> live[0] != null));

        // The host opens the game center from the room's bottom menu and picks a game.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogFragment center = GameCenterDialog.show(activity.getFragmentManager(), live[0]);
        assertTrue("the center lists the games", waitFor(() -> center.getDialog() != null
                && viewWithText(center.getDialog().getWindow().getDecorView(), "Dice King") != null
                && viewWithText(center.getDialog().getWindow().getDecorView(), "Lucky Wheel") != null));
        View item = viewWithText(center.getDialog().getWindow().getDecorView(), "Dice King");
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        assertTrue("the room hears the game start: " + heard,
                waitFor(() -> heard.stream().anyMatch(m -> m.contains("\"msgType\":10005") && m.contains("Dice King"))));

        // The game page in the room prepares, joins and starts a round through the app.
        LoopsWebGameController game = new LoopsWebGameController(activity, LoopsGameFactory.getInstance(), Observable.never());
        game.setSessionID(sid);
        game.initGameView(LayoutInflater.from(activity), new FrameLayout(activity), host, host, "us", new UrlActionHandler(activity));
        game.chooseGame(new Gson().fromJson("{\"app_id\":503,\"name\":\"Dice King\",\"version\":1,\"direct_url\":\""
                + sBackend.baseUrl() + "/web/game503\"}", GameInfosBean.class));
        RewardRoutes rewards = sBackend.area(RewardRoutes.class);
        game.onGameRequestNewRound(new JSONObject(), "new");
        assertTrue(waitFor(() -> "prepared []".equals(rewards.round(sid))));
        settle(300);
        game.onGameRequestJoinARound(new JSONObject(), "join");
        assertTrue(waitFor(() -> ("prepared [" + host + "]").equals(rewards.round(sid))));
        game.onGameRequestStartARound(new JSONObject("{\"bet\":10}"), "start");
        assertTrue("the round starts: " + rewards.round(sid), waitFor(() -> ("started [" + host + "]").equals(rewards.round(sid))));
        assertTrue("the room hears the round: " + heard,
                waitFor(() -> heard.stream().anyMatch(m -> m.contains("\"msgType\":202") && m.contains("bet"))));
        room.closeBlocking();
    }

    /** A client in the host's room that keeps every message it hears. */
    private static WebSocketClient listen(int host, String sid, List<String> heard) throws InterruptedException {
        WebSocketClient room = new WebSocketClient(URI.create(sBackend.websocketUrl() + "?room=" + host + "&sessionid=" + sid)) {
            @Override public void onOpen(ServerHandshake handshake) { }
            @Override public void onMessage(String message) { heard.add(message); }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception e) { }
        };
        assertTrue(room.connectBlocking());
        return room;
    }
}
