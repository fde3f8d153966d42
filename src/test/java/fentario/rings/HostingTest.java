package fentario.rings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.FramedataImpl1;
import org.java_websocket.handshake.ServerHandshake;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.HostRoutes;
import fentario.mchatcore.Configs;
import fentario.mchatcore.LoopsStartupManager;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.ui.activity.video.host.HostActivity;
import fentario.mchatcore.ui.activity.video.host.startPage.GoLiveFragment;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.main.v2.HomeGoLiveFragmentV2;
import fentario.mchatcore.ui.main.v2.MainActivity;

/** The host's jobs: going live from the main screen, and the tools of the host's room. */
public class HostingTest extends AppTestBase {
    private Viewer mViewer;
    private ActivityController<HostActivity> mHostRoom;

    /** From the main screen's Go-Live button to the host's live room; returns the host's room. */
    private HostActivity goLive(String name) {
        int uid = signIn(sBackend.addUser(name));
        // As the splash screen does: the Facebook SDK and the zones' settings.
        LoopsStartupManager.getInstance();
        LoopsStartupManager.initFacebookSdk();
        FireBaseConfigs.getInstance().startLoadRegionZoneConfig();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        HostActivity host = openHostRoom(true);
        assertTrue("the go-live page loads its session", waitFor(() -> find(host.getSupportFragmentManager(), GoLiveFragment.class) != null));
        settle(500);
        View form = find(host.getSupportFragmentManager(), GoLiveFragment.class).requireView();
        assertTrue(form.findViewById(R.id.go_live_btn).performClick());
        // Off Wi-Fi the app asks first whether to go live on mobile data.
        Dialog ask = ShadowDialog.getLatestDialog();
        if (ask instanceof CommonDialogManager.CommonDialog && ask.isShowing()) {
            assertTrue(ask.findViewById(R.id.right_button).performClick());
        }
        assertTrue("the host is live on the server", waitFor(() -> sBackend.liveHosts().contains(name)));
        String session = sBackend.area(HostRoutes.class).sessionOf(uid);
        // Once the server checks the session live, the room sends its heartbeats.
        assertTrue("the live sends heartbeats", waitFor(() -> sBackend.area(HostRoutes.class).heartbeats(session) > 0));
        return host;
    }

    /** The main screen's Go-Live button (then a video live, when the choice is offered) opens the host's room. */
    private HostActivity openHostRoom(boolean choose) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        settle(1000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(main.findViewById(R.id.go_live_btn).performClick());
        settle(300);
        if (choose) {
            HomeGoLiveFragmentV2 types = (HomeGoLiveFragmentV2) main.getFragmentManager().findFragmentByTag(HomeGoLiveFragmentV2.TAG);
            assertNotNull("the go-live choice opens", types);
            assertTrue(types.getView().findViewById(R.id.go_live_1).performClick());
            settle(300);
            View video = viewWithText(types.getView(), main.getString(R.string.video_live));
            assertNotNull("the choice offers a video live", video);
            ((View) video.getParent()).performClick();
        }
        Intent next = nextStarted();
        assertNotNull("the host's room opens: maintain status " + fentario.mchatcore.ui.activity.video.host.maintain.MaintainManager.getsInstance().getMyMaintainStatus().getStatus()
                + " choice " + main.getFragmentManager().findFragmentByTag(HomeGoLiveFragmentV2.TAG), next);
        assertEquals(HostActivity.class.getName(), next.getComponent().getClassName());
        mHostRoom = Robolectric.buildActivity(HostActivity.class, next).setup().visible();
        return mHostRoom.get();
    }

    @Before
    public void quickHeartbeats() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // Heartbeats every second, not every 30 seconds.
        FirebaseDatabase.getInstance().getReference("region_list/sa/common/broadcast_heartbeat_interval").setValue(1);
        settle(100);
    }

    @Test
    public void hostGoesLiveAndEnds() throws Exception {
        HostActivity host = goLive("Hana");
        assertEquals("the host's live is listed first", "Hana", sBackend.liveHosts().get(0));
        int uid = Configs.GetUserId();
        String session = sBackend.area(HostRoutes.class).sessionOf(uid);
        // A viewer joins the room's socket, enters and writes: the host's room counts and shows them.
        mViewer = new Viewer(uid, session);
        Viewer viewer = mViewer;
        sBackend.roomSocket().sendToRoom(uid, Map.of("msgType", 101, "sessionId", session,
                "user", Map.of("id", 7, "name", "Viewer Vic", "level", 3)));
        sBackend.roomSocket().sendToRoom(uid, Map.of("msgType", 1, "sessionId", session, "senderId", 7,
                "senderName", "Viewer Vic", "msgText", "hello host"));
        assertTrue("the room gets the viewer's chat " + viewer.mTypes, waitFor(() -> viewer.got(1)));
        assertTrue("the host's chat shows the viewer: " + shown(host), waitFor(() -> shown(host).contains("hello host")));
        assertTrue("the host's room counts the viewer", viewWithText(host.getWindow().getDecorView(), "2") != null);
        int beats = sBackend.area(HostRoutes.class).heartbeats(session);
        assertTrue("heartbeats go on", waitFor(() -> sBackend.area(HostRoutes.class).heartbeats(session) > beats + 1));

        // The host ends the live: it leaves the lists, the viewer is told, the end page shows the figures.
        endOrKeep(host, R.id.tv_end_now);
        assertTrue("the live leaves the lists", waitFor(() -> !sBackend.liveHosts().contains("Hana")));
        assertTrue("the viewer hears the live went offline", waitFor(() -> viewer.got(105)));
        assertTrue("the end page shows the most viewers at once", waitFor(() -> host.findViewById(R.id.max_viewer) != null
                && "2".contentEquals(((TextView) host.findViewById(R.id.max_viewer)).getText())));
        assertFalse("no replay is published without a club", sBackend.area(HostRoutes.class).isReplayPublished(session));
    }

    @Test
    public void hostKeepsTheRoomOpenAndComesBack() throws Exception {
        HostActivity host = goLive("Kai");
        int uid = Configs.GetUserId();
        String session = sBackend.area(HostRoutes.class).sessionOf(uid);
        mViewer = new Viewer(uid, session);
        Viewer viewer = mViewer;
        endOrKeep(host, R.id.tv_maintain);
        assertTrue("the room is kept open", waitFor(() -> sBackend.area(HostRoutes.class).isMaintained(session)));
        assertTrue("the viewer hears the host is away", waitFor(() -> viewer.got(501)));
        assertTrue("the room stays listed", sBackend.liveHosts().contains("Kai"));
        // The end page's close button leaves the room.
        assertTrue(host.findViewById(R.id.end_close).performClick());
        assertTrue("the host's room closes", waitFor(host::isFinishing));
        mHostRoom.pause().stop().destroy();

        // The host comes back: the main screen's Go-Live resumes the room kept open, and its viewers hear it.
        HostActivity back = openHostRoom(false);
        assertTrue("the room resumes: " + shown(back), waitFor(() -> viewer.got(502)));
        assertFalse(sBackend.area(HostRoutes.class).isMaintained(session));
        assertEquals("the same session goes on", session, sBackend.area(HostRoutes.class).sessionOf(uid));
    }

    @After
    public void closeViewer() {
        if (mViewer != null) {
            mViewer.close();
        }
    }

    /** The host taps close, then the end dialog's button: end now, or keep the room open. */
    private static void endOrKeep(HostActivity host, int button) {
        assertTrue(host.findViewById(R.id.input_normal_close_icon).performClick());
        settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(button).performClick());
    }

    /** A viewer's socket in the host's room, keeping the message types it got. */
    private static final class Viewer extends WebSocketClient {
        private final List<Integer> mTypes = new CopyOnWriteArrayList<>();

        Viewer(int room, String session) throws Exception {
            super(new URI(sBackend.websocketUrl() + "?room=" + room + "&uid=7&sessionid=" + session));
            assertTrue(connectBlocking());
        }

        /** Whether a message of the type came; pings the server first, which sends what it still holds. */
        boolean got(int msgType) {
            FramedataImpl1 ping = new FramedataImpl1(Framedata.Opcode.PING);
            ping.setFin(true);
            getConnection().sendFrame(ping);
            return mTypes.contains(msgType);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            mTypes.add(JsonParser.parseString(message).getAsJsonObject().get("msgType").getAsInt());
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
