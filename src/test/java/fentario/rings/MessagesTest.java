/*
 * Robolectric tests that drive the app's chat, inbox, push and settings screens as a user would,
 * and check each result both on screen and on the test backend through the MessageRoutes area that
 * messages() returns. Each test signs a user in, then opens screens through open(), which records
 * every controller at the front of mOpened so that closeScreens tears them down, newest first,
 * after the test. When the app starts a screen itself, the test takes that intent from nextStarted
 * and opens it through open(), so the chain of screens matches the app's own navigation. Pushes
 * skip the network: a fresh MessagingService gets onMessageReceived or onNewToken called directly.
 * Since the app answers asynchronously, most outcomes are checked through waitFor conditions
 * rather than read once.
 */
package fentario.rings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.MessageRoutes;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.InboxBean;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.guard.GuardianManager;
import fentario.mchatcore.logic.pushnotification.MessagingService;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.UserIdentityBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.VoiceMessage;
import fentario.mchatcore.ui.activity.inbox.InboxActivity;
import fentario.mchatcore.ui.activity.inboxList.mutipleLayout.MutipleLayoutInboxActivity;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgActivity;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgContactActivity;
import fentario.mchatcore.ui.activity.privatemessage.StickerManager;
import fentario.mchatcore.ui.activity.privatemessage.StickerPreviewActivity;
import fentario.mchatcore.ui.activity.privatemessage.voice.AudioButton;
import fentario.mchatcore.ui.activity.privatemessage.voice.AudioManager;
import fentario.mchatcore.ui.activity.privatemessage.voice.VoiceManager;
import fentario.mchatcore.ui.activity.setting.AutoPlaySettingActivity;
import fentario.mchatcore.ui.activity.setting.GiftNamingSettingActivity;
import fentario.mchatcore.ui.activity.setting.KingsPrivilegeActivity;
import fentario.mchatcore.ui.activity.setting.PrivacySettingActivity;
import fentario.mchatcore.ui.activity.setting.SearchPersonalSettingActivity;
import fentario.mchatcore.ui.activity.setting.SwitchLanguageSettingActivity;
import fentario.mchatcore.ui.activity.setting.NotificationSettingActivity;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.activity.setting.PersonalNotificationSettingActivity;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.mchatcore.ui.main.SettingActivity;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.TimeUtil;
import fentario.rings.loops.SplashActivity;

/** Private messages, the notifications inbox, pushes and settings, from the screens that open them. */
public class MessagesTest extends AppTestBase {

    @Test
    public void aTextSentInAChatIsStoredAndShownAndTheReplyArrivesInTheOpenChat() {
        // signIn returns the id of the signed-in user, which is Ana's sender id in every backend
        // lookup; Ben is only added, never signed in.
        int ana = signIn(sBackend.addUser("Ana"));
        int ben = sBackend.addUser("Ben");
        Activity chat = openChat(ben, "Ben");

        send(chat, "Hello Ben");
        assertTrue("the text reaches the backend", waitFor(() -> messages().messages(ana, ben).contains("Hello Ben")));
        assertTrue("the chat shows it: " + shown(chat), waitFor(() -> shown(chat).contains("Hello Ben")));
        // The local copy is keyed by the chat partner's id and its text is read straight away. Its
        // status is a separate step: 2, which the assertion names as sent, is awaited rather than
        // read once.
        PrivateMessageBean stored = PrivateMsgDBOperation.getsInstance().getLatestMessage(ben);
        assertEquals("Hello Ben", stored.getMessage());
        assertTrue("stored as sent", waitFor(() -> PrivateMsgDBOperation.getsInstance().getLatestMessage(ben).getLocalMsgStatus() == 2));

        // Ben answers; the push reaches the app, as Firebase Messaging hands it on, while the chat is open.
        push(messages().send(ben, ana, "Hi Ana"));
        // The reply must appear in the chat that is already open, with no reopen; the push arrives
        // through push(), as a data-only message.
        assertTrue("the reply shows in the open chat: " + shown(chat), waitFor(() -> shown(chat).contains("Hi Ana")));
        RecyclerView chatList = chat.findViewById(R.id.recycler_view);
        // rowsShown counts only the rows that fit whole inside the list, so this also checks that
        // neither message is cut off at an edge.
        assertTrue("both messages show at once", waitFor(() -> rowsShown(chatList) >= 2));

        // Cara and Dan, whom Ana never wrote to, are listed among the inbox's messages from strangers; each chat opens from there.
        int cara = sBackend.addUser("Cara");
        push(messages().send(cara, ana, "Hello from Cara"));
        push(messages().send(sBackend.addUser("Dan"), ana, "Hello from Dan"));
        // The inbox is started from a blank screen; the intent it fires is caught by nextStarted
        // and opened for real on the next line.
        InboxActivity.enterInboxActivity(open(Activity.class, null), true);
        Activity inbox = open(InboxActivity.class, nextStarted());
        // A one-element array lets the lambda hand out the view it found, because a lambda cannot
        // assign a local variable.
        View[] strange = new View[1];
        assertTrue(waitFor(() -> (strange[0] = viewWithText(inbox.getWindow().getDecorView(), inbox.getString(R.string.strange_messages))) != null));
        // clickRow climbs from the label to the first ancestor with a click listener, so the tap
        // lands on the row and not on the bare text.
        clickRow(strange[0]);
        Activity strangers = open(PrivateMsgContactActivity.class, nextStarted());
        RecyclerView list = strangers.findViewById(R.id.recycler_view);
        // Exactly two rows, so Ben, whom Ana did write to, must not appear among the strangers.
        assertTrue("both strangers show: " + shown(strangers), waitFor(() -> rowsShown(list) == 2
                && shown(strangers).contains("Hello from Cara") && shown(strangers).contains("Hello from Dan")));
        clickRow(viewWithText(list, "Hello from Cara"));
        Intent caraChat = nextStarted();
        assertEquals(PrivateMsgActivity.class.getName(), caraChat.getComponent().getClassName());
        // The chat is aimed at its partner through the EXTRA_TARGET extra, a serialized UserBean
        // whose id must be Cara's.
        assertEquals(cara, ((UserBean) caraChat.getSerializableExtra("EXTRA_TARGET")).getId());
    }

    @Test
    public void anEmptyTextIsNotSentAndAFailedMessageResendsFromItsIcon() {
        int ana = signIn(sBackend.addUser("Ada"));
        int ben = sBackend.addUser("Bo");
        Activity chat = openChat(ben, "Bo");

        send(chat, "   ");
        // There is nothing to wait for when a send is dropped, so a fixed second passes and the
        // backend is then read once.
        settle(1000);
        assertTrue(messages().messages(ana, ben).isEmpty());

        // Bo has blocked Ada: the message fails and shows its resend icon; once unblocked, a tap sends it.
        messages().block(ben, ana, true);
        send(chat, "Are you there?");
        View[] failed = new View[1];
        assertTrue("the failed message shows its icon", waitFor(() -> (failed[0] = visibleWithId(chat.getWindow().getDecorView(), R.id.iv_send_failed)) != null));
        // This is read only after the icon shows, so the failed attempt is known to have left
        // nothing on the backend.
        assertTrue(messages().messages(ana, ben).isEmpty());
        // The unblock comes before the tap; a resend while still blocked would be refused like the
        // first attempt.
        messages().block(ben, ana, false);
        failed[0].performClick();
        assertTrue("the resent message reaches the backend", waitFor(() -> messages().messages(ana, ben).contains("Are you there?")));
    }

    @Test
    public void aChatListedOverOneWhoseLastMessageWasSentShowsItsFailedIcon() {
        signIn(sBackend.addUser("Lina"));
        int tom = sBackend.addUser("Tom");
        send(openChat(tom, "Tom"), "Hello Tom");
        // Status 2 is awaited before the inbox opens, so the row first shows Tom's message in its
        // sent state.
        assertTrue(waitFor(() -> PrivateMsgDBOperation.getsInstance().getLatestMessage(tom).getLocalMsgStatus() == 2));
        InboxActivity.enterInboxActivity(open(Activity.class, null), true);
        Activity inbox = open(InboxActivity.class, nextStarted());
        assertTrue("Tom's chat is listed: " + shown(inbox), waitFor(() -> viewWithText(inbox.getWindow().getDecorView(), "Hello Tom") != null));
        View sent = viewWithText(inbox.getWindow().getDecorView(), "Hello Tom");
        // The climb stops at the list's direct child, which is the row, so `list` below is the
        // RecyclerView itself. The text must lie inside a RecyclerView for the climb to end.
        while (!(sent.getParent() instanceof RecyclerView)) {
            sent = (View) sent.getParent();
        }
        RecyclerView list = (RecyclerView) sent.getParent();
        // A sent message keeps its status icon GONE, not just INVISIBLE.
        assertEquals("a sent message shows no icon", View.GONE, sent.findViewById(R.id.iv_message_status).getVisibility());

        // A message to an account that no longer exists fails; its chat is listed first, in the row that showed Tom's.
        int closed = 999_999;
        send(openChat(closed, "Sam"), "Are you there?");
        // The null check comes first because the local store holds nothing for this chat until the
        // send is recorded; && stops before getLocalMsgStatus is called on null.
        assertTrue(waitFor(() -> PrivateMsgDBOperation.getsInstance().getLatestMessage(closed) != null
                && PrivateMsgDBOperation.getsInstance().getLatestMessage(closed).getLocalMsgStatus() == 3));
        // The second rowWith call runs only after the first has found a row. The same `list` is
        // checked, so the failed chat must appear in one of the rows already bound on screen.
        assertTrue("the failed message's row shows its icon: " + shown(inbox), waitFor(() -> rowWith(list, "Are you there?") != null
                && rowWith(list, "Are you there?").findViewById(R.id.iv_message_status).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aVoiceMessageRecordedInTheChatIsUploadedSentAndPlaysWhenTapped() throws IOException {
        int ana = signIn(sBackend.addUser("Vera"));
        int ben = sBackend.addUser("Omar");
        // The permission is granted before the chat opens, so the record button runs with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity chat = openChat(ben, "Omar");
        // The voice icon swaps the text field for the record button, and the short settle lets
        // that swap land before the button is looked up.
        chat.findViewById(R.id.iv_voice).performClick();
        settle(300);

        // Held down, the button records; the recorder stand-in writes no sound, so the test leaves a clip at its path.
        AudioButton record = chat.findViewById(R.id.record_btn);
        // The long press starts a recording, after which AudioManager reports the path where the
        // clip is written.
        record.performLongClick();
        // These eight bytes are the clip's whole content; the same bytes are compared with what
        // the backend serves further down.
        Files.write(new File(AudioManager.getInstance(chat).getCurrentFilePath()).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Holding for 1800 ms before the release gives the recording a length, which is later
        // asserted to be at least one second.
        settle(1800);
        // The release goes straight to the button, at (5, 5) in the button's own coordinates, and
        // ends the recording.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));

        // Exactly one message must arrive; a second send on release would fail this check.
        assertTrue("the voice message reaches the backend", waitFor(() -> messages().messages(ana, ben).size() == 1));
        VoiceMessage voice = VoiceMessage.toVoiceObject(messages().messages(ana, ben).get(0));
        assertTrue(voice.getVoiceLength() >= 1);
        // getVoicePath maps the uploaded URL to the local file, so the clip must have been stored
        // under the name the upload returned.
        String clip = VoiceManager.getVoicePath(voice.getUrl());
        assertTrue("the clip is kept under its uploaded name", new File(clip).exists());
        // try-with-resources closes the stream; the bytes fetched from the URL must match the
        // local file byte for byte.
        try (InputStream uploaded = new URL(voice.getUrl()).openStream()) {
            assertArrayEquals("the backend serves the clip sent", Files.readAllBytes(new File(clip).toPath()), uploaded.readAllBytes());
        }
        View[] row = new View[1];
        // The row's voice_area is kept for the tap below, and the chat must show the length
        // formatted by TimeUtil.convertSecondsToMS2.
        assertTrue("the chat shows it: " + shown(chat), waitFor(() -> (row[0] = visibleWithId(chat.getWindow().getDecorView(), R.id.voice_area)) != null
                && shown(chat).contains(TimeUtil.convertSecondsToMS2(voice.getVoiceLength()))));

        // A tap plays the clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // The listener keeps the last player the app creates, so isPlaying is asked of the player
        // made for this tap.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        row[0].performClick();
        assertTrue("the clip plays", waitFor(() -> player[0] != null && player[0].isPlaying()));
    }

    @Test
    public void aPaidStickerPackIsBoughtWithCoinsAndTooFewCoinsOpenTheTopUp() {
        int uid = signIn(sBackend.addUser("Sara"));
        // A bought pack is downloaded by FileDownloader's service, bound here in the app's process as Android would.
        Application app = RuntimeEnvironment.getApplication();
        // The binding maps the service's component name to a binder from an in-process instance,
        // so a bind request for the download service reaches it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent()));
        sBackend.setCoins(uid, 10);
        // Ten coins are held at first; the tap must open the top-up screen instead of buying, and
        // the pack must stay unbought on the backend.
        Activity preview = openStickerPack(uid, 10);
        assertTrue("the pack shows its price: " + shown(preview), waitFor(() -> shown(preview).contains(String.valueOf(MessageRoutes.PAID_STICKERS_COINS))));
        // onScreen hands the button on to be clicked; the same pattern is used for other taps in
        // the file.
        onScreen(preview.findViewById(R.id.tv_action)).performClick();
        assertEquals(TopUpCoinsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(messages().hasStickerPack(uid, MessageRoutes.PAID_STICKERS));

        sBackend.setCoins(uid, 40);
        // A fresh preview page opens only after the cached profile shows 40 coins, so that page
        // reads the new balance.
        Activity again = openStickerPack(uid, 40);
        assertTrue(waitFor(() -> shown(again).contains(String.valueOf(MessageRoutes.PAID_STICKERS_COINS))));
        onScreen(again.findViewById(R.id.tv_action)).performClick();
        assertTrue("the pack is bought", waitFor(() -> messages().hasStickerPack(uid, MessageRoutes.PAID_STICKERS)));
        // The backend deducts the pack's price once; with a price of 30, for example, 40 - 30 = 10
        // coins would be left.
        assertEquals(40 - MessageRoutes.PAID_STICKERS_COINS, sBackend.coins(uid));

        // The bought pack downloads; in a chat, its page of the sticker panel holds its stickers ready to send.
        assertTrue("the pack is added: " + shown(again), waitFor(() -> shown(again).contains(again.getString(R.string.sticker_added))));
        int sami = sBackend.addUser("Sami");
        Activity chat = openChat(sami, "Sami");
        // The panel is opened only after the local sticker data holds two entries, so the new pack
        // has a page to show.
        assertTrue(waitFor(() -> StickerManager.getInstance().getLocalStickerData().size() == 2));
        chat.findViewById(R.id.iv_sticker).performClick();
        settle(300);
        ((TabLayout) chat.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        View[] name = new View[1];
        assertTrue("the panel shows the pack's stickers: " + shown(chat), waitFor(() -> (name[0] = viewWithText(chat.getWindow().getDecorView(), "Party 1")) != null));
        View page = name[0];
        // findViewById searches a view and its descendants, so the first ancestor that finds
        // layout_down is the page that holds the sticker.
        while (page.findViewById(R.id.layout_down) == null) {
            page = (View) page.getParent();
        }
        assertEquals("nothing is left to buy or download", View.GONE, page.findViewById(R.id.layout_down).getVisibility());
        // A final copy is needed because `page` is reassigned in the loop, and the lambda below
        // may capture only effectively final locals.
        View shownPage = page;
        int[] at = new int[2];
        View decor = chat.getWindow().getDecorView();
        // The bitmap matches the decor's size, so the decor must already be laid out with a
        // nonzero width and height, or createBitmap throws.
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        assertTrue("the pack's page slides in", waitFor(() -> {
            // The pager slides on as the screen's frames are drawn.
            decor.draw(frame);
            shownPage.getLocationOnScreen(at);
            // A left edge at screen x 0 means the page has fully slid in; until then the tap below
            // could miss the sticker.
            return at[0] == 0;
        }));

        // A tap on a sticker sends it to Sami; the chat plays it from the pack's file.
        tap(chat, ((View) name[0].getParent()).findViewById(R.id.iv_sticker));
        assertTrue("the sticker reaches Sami", waitFor(() -> messages().messages(uid, sami).size() == 1));
        StickerBean sent = StickerBean.parseStickerBeanFromJson(messages().messages(uid, sami).get(0));
        // A sticker's id is the pack id times 100 plus its position; for a pack id of 7, the first
        // sticker, "Party 1", would be 701.
        assertEquals(MessageRoutes.PAID_STICKERS * 100 + 1, sent.getId());
        // The sent sticker must be playable from the pack's downloaded file, not fetched again.
        assertTrue(StickerManager.getInstance().isStickerWebpLocalExist(sent));
        assertTrue("the chat shows it", waitFor(() -> visibleWithId(chat.getWindow().getDecorView(), R.id.ll_sticker_content_area) != null));
    }

    /** Opens the paid sticker pack's page, as a sticker in a chat opens its pack, once the app holds the balance. */
    private Activity openStickerPack(int uid, int coins) {
        // Subscribing with empty handlers only starts the profile fetch; errors are ignored, and
        // the wait below decides success.
        ProfileDataManager.getInstance().getOwnerProfile().subscribe(profile -> { }, error -> { });
        // Both the cached profile and its balance are waited for, so the preview opens knowing
        // exactly `coins` coins.
        assertTrue(waitFor(() -> ProfileDataManager.getInstance().getCachedOwnerProfile() != null
                && ProfileDataManager.getInstance().getCachedOwnerProfile().getCoins() == coins));
        // The pack page is started from a blank screen, as from a chat, and the intent it fires is
        // opened next.
        StickerPreviewActivity.startStickerPreview(open(Activity.class, null), MessageRoutes.PAID_STICKERS);
        return open(StickerPreviewActivity.class, nextStarted());
    }

    @Test
    public void theInboxStillShowsItsTabsAfterARotationRecreatesIt() {
        signIn(sBackend.addUser("Rania"));
        InboxActivity.enterInboxActivity(open(Activity.class, null), true);
        // The controller is built here rather than through open() because recreate() needs it;
        // adding it at the front of mOpened has closeScreens destroy it too.
        ActivityController<InboxActivity> inbox = Robolectric.buildActivity(InboxActivity.class, nextStarted()).setup().visible();
        mOpened.add(0, inbox);
        // The notification tab's label showing is the sign that the inbox has loaded before the
        // rotation.
        assertTrue(waitFor(() -> viewWithText(inbox.get().getWindow().getDecorView(), inbox.get().getString(R.string.notification)) != null));

        // A rotation recreates the screen, which restores the inbox into it. The controller's recreate() has the new
        // window take focus at once, which needs its first frame: frames run on their own meanwhile, the pending one first.
        ShadowChoreographer.setPaused(false);
        // One frame delay of idling runs the frame already pending, before recreate asks the new
        // window for its first frame.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        try {
            inbox.recreate();
        } finally {
            // The finally block pauses frames again even if recreate throws, so the steps after it
            // run with frames paused as before.
            ShadowChoreographer.setPaused(true);
        }
        // After recreate, get() returns the new activity, not the one created before the rotation.
        Activity again = inbox.get();
        // The inbox it holds shows its two tabs.
        for (int text : new int[]{R.string.navigation_inbox, R.string.notification}) {
            View[] found = new View[1];
            assertTrue("the recreated inbox shows " + again.getString(text) + ": " + shown(again),
                    waitFor(() -> (found[0] = viewWithText(again.getWindow().getDecorView(), again.getString(text))) != null));
            // Each tab label must be found and pass onScreen, not just exist in the view tree.
            onScreen(found[0]);
        }
    }

    @Test
    public void anInboxChannelOpensInItsLayoutAndItsMessagesAreReadAndCleared() {
        int uid = signIn(sBackend.addUser("Noor"));
        String note = "The weekend festival starts now";
        String older = "Last week's winners are out";
        // The older message is added first, so `note` is the newer of the two.
        messages().addChannelMessage(uid, MessageRoutes.CHANNEL_OFFICIAL, older);
        messages().addChannelMessage(uid, MessageRoutes.CHANNEL_OFFICIAL, note);
        // The official channel names the multiple layout: its link opens it in that screen.
        Activity from = open(Activity.class, null);
        // The zone's config (its inbox channels), as the splash loads it.
        assertTrue(waitFor(() -> FireBaseConfigs.getInstance().getInboxBean() != null));
        // getInboxItemByType picks the official channel's entry, whose link decides which screen
        // opens.
        Navigator.openInboxMessagePage(from, FireBaseConfigs.getInstance().getInboxBean().getInboxItemByType(MessageRoutes.CHANNEL_OFFICIAL));
        Intent intent = nextStarted();
        assertEquals(MutipleLayoutInboxActivity.class.getName(), intent.getComponent().getClassName());
        Activity channel = open(MutipleLayoutInboxActivity.class, intent);
        assertTrue("the channel shows its message: " + shown(channel), waitFor(() -> shown(channel).contains(note)));
        onScreen(inboxRow(channel, note));

        // A long press on the older message, confirmed, deletes it.
        assertTrue(waitFor(() -> shown(channel).contains(older)));
        // A long press opens the delete dialog, and its delete button confirms it.
        onScreen(inboxRow(channel, older)).performLongClick();
        inDialog(channel.getString(R.string.delete)).performClick();
        // The delete must reach both the screen and the backend's full list of the channel's
        // messages, the list read with false.
        assertTrue("the message is deleted: " + shown(channel), waitFor(() -> !shown(channel).contains(older)
                && !messages().channelMessages(uid, MessageRoutes.CHANNEL_OFFICIAL, false).contains(older)));

        // A tap on the message marks it read.
        onScreen(inboxRow(channel, note)).performClick();
        // With true, the channel's list must come back empty once the tap has been sent to the
        // backend.
        assertTrue(waitFor(() -> messages().channelMessages(uid, MessageRoutes.CHANNEL_OFFICIAL, true).isEmpty()));

        // Clear all, confirmed, empties the channel.
        channel.onOptionsItemSelected(new RoboMenuItem(R.id.menu_clear_all));
        inDialog(channel.getString(R.string.delete)).performClick();
        assertTrue("the channel is cleared: " + shown(channel), waitFor(() -> !shown(channel).contains(note)));
        // This is read once, right after the screen empties, so the backend must already be
        // cleared by then.
        assertTrue(messages().channelMessages(uid, MessageRoutes.CHANNEL_OFFICIAL, false).isEmpty());
    }

    @Test
    public void aNotificationSwitchSavedInTheSettingsHoldsOnTheNextOpen() {
        int uid = signIn(sBackend.addUser("Rami"));
        Activity settings = open(SettingActivity.class, null);
        settle(300);
        // The notification row of the settings page opens the notification settings, checked
        // through the intent it fires.
        onScreen(settings.findViewById(R.id.pg_settings_notification)).performClick();
        Intent intent = nextStarted();
        assertEquals(NotificationSettingActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = open(NotificationSettingActivity.class, intent);
        SwitchCompat official = onScreen(page.findViewById(R.id.official_switch));
        // The official switch starts on for a new user.
        assertTrue(official.isChecked());
        official.performClick();
        // Boolean.FALSE.equals stays false while notifies still returns null, so the wait lasts
        // until the saved value is false.
        assertTrue("the switch is saved on the backend",
                waitFor(() -> Boolean.FALSE.equals(messages().notifies(uid, InboxBean.InboxItem.LOOPS_OFFICIAL_TYPE))));
        // Opening the same intent again builds a fresh page, which must read the saved state and
        // not the first page's switch.
        Activity again = open(NotificationSettingActivity.class, intent);
        assertFalse(onScreen((SwitchCompat) again.findViewById(R.id.official_switch)).isChecked());

        // The people who may notify the user: one is switched off there.
        int ben = sBackend.addUser("Basel");
        // Rami writes to Basel first; after that, the personal list is expected to show Basel.
        messages().send(uid, ben, "Hello");
        clickRow(viewWithText(again.getWindow().getDecorView(), again.getString(R.string.personal)));
        Activity people = open(PersonalNotificationSettingActivity.class, nextStarted());
        assertTrue("the list shows Basel: " + shown(people), waitFor(() -> shown(people).contains("Basel")));
        ViewGroup list = people.findViewById(R.id.personal_list);
        // texts collects the texts of each row into the builder; every row naming Basel gets its
        // item_layout tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            if (row.toString().contains("Basel")) {
                onScreen(list.getChildAt(i).findViewById(R.id.item_layout)).performClick();
            }
        }
        assertTrue(waitFor(() -> messages().muted(uid).contains(ben)));

        // Searched by name, Basel is switched on again.
        View[] searchButton = new View[1];
        // searchButton returns null until the toolbar shows the button, which keeps the wait
        // going.
        assertTrue(waitFor(() -> (searchButton[0] = searchButton(people.findViewById(R.id.toolbar))) != null));
        searchButton[0].performClick();
        Activity search = open(SearchPersonalSettingActivity.class, nextStarted());
        SearchView[] field = new SearchView[1];
        assertTrue(waitFor(() -> (field[0] = searchView(search.getWindow().getDecorView())) != null));
        // setQuery with submit true runs the search as the keyboard's search key would.
        field[0].setQuery("Bas", true);
        ViewGroup found = search.findViewById(R.id.list);
        assertTrue("the search finds Basel: " + shown(search), waitFor(() -> found.getChildCount() > 0 && shown(search).contains("Basel")));
        // The first result is Basel's row; a tap on it switches him back on, removing him from the
        // muted list.
        onScreen(found.getChildAt(0).findViewById(R.id.item_layout)).performClick();
        assertTrue(waitFor(() -> !messages().muted(uid).contains(ben)));
    }

    @Test
    public void aPrivacySwitchAutoPlayChoiceAndLanguageHoldOnTheNextOpen() {
        int uid = signIn(sBackend.addUser("Hala"));
        Activity settings = open(SettingActivity.class, null);
        settle(300);
        // The rows carry their words; the enter-room effect is offered from level 20 only.
        for (int label : new int[]{R.string.notification, R.string.privacy, R.string.language, R.string.auto_play,
                R.string.blocked_users, R.string.interest, R.string.top_up_coins, R.string.feedback, R.string.logout}) {
            assertTrue("the settings show their rows: " + shown(settings), viewWithText(settings.getWindow().getDecorView(), settings.getString(label)) != null);
        }
        // Below level 20 the enter-room effect row is absent from the page.
        assertFalse(shown(settings).contains(settings.getString(R.string.enter_room_effect)));

        // Level 20, reached by the coins Hala spends on guarding a host, shows the row, which turns the effect off.
        sBackend.setCoins(uid, 1900);
        // Guarding a new host for exactly the 1900 coins just granted raises Hala's level; await
        // returns once the bid has finished.
        await(GuardianManager.getInstance().bidToGuardian(1900, sBackend.addUser("Hamid")));
        // The profile is fetched again so the cached level reflects the bid.
        ProfileDataManager.getInstance().getOwnerProfile().subscribe(profile -> { }, error -> { });
        assertTrue(waitFor(() -> ProfileDataManager.getInstance().getCachedOwnerProfile().getLevel() >= 20));
        // A new settings page is opened because the first one was built at the old level.
        Activity levelled = open(SettingActivity.class, null);
        SwitchCompat effect = levelled.findViewById(R.id.enter_room_effect_switch);
        assertTrue("the row shows: " + shown(levelled), shown(levelled).contains(levelled.getString(R.string.enter_room_effect)));
        assertTrue("the effect is on", waitFor(effect::isChecked));
        levelled.findViewById(R.id.bg_settings_enter_room_effect).performClick();
        // Integer.valueOf(0).equals is null-safe, so the wait also covers the time before the
        // backend holds setting 1 at all.
        assertTrue("the effect is turned off on the backend", waitFor(() -> Integer.valueOf(0).equals(messages().setting(uid, 1))));

        // The first settings page is still open, and its rows are used for the steps that follow.
        settings.findViewById(R.id.privacy_layout).performClick();
        Intent intent = nextStarted();
        assertEquals(PrivacySettingActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = open(PrivacySettingActivity.class, intent);
        // The page's switch shows the stored settings (off) once read: a later answer would undo a tap.
        assertTrue("the page's setting is answered", waitFor(AppTestBase::callsAnswered));
        settle(300);
        // The switch shows off before any tap, matching the stored setting.
        assertFalse(((SwitchCompat) page.findViewById(R.id.privacy_switch)).isChecked());
        page.findViewById(R.id.privacy_item_label).performClick();
        // The tap must store 1 under the backend's setting 11, and the switch must then show on.
        assertTrue("the switch is saved on the backend", waitFor(() -> Integer.valueOf(1).equals(messages().setting(uid, 11))));
        assertTrue(waitFor(() -> ((SwitchCompat) page.findViewById(R.id.privacy_switch)).isChecked()));
        // A fresh page with the same intent must read the stored value and show the switch on.
        Activity again = open(PrivacySettingActivity.class, intent);
        assertTrue(waitFor(() -> ((SwitchCompat) again.findViewById(R.id.privacy_switch)).isChecked()));

        // Never to play previews, chosen on the auto-play page, is the choice shown on the next open.
        settings.findViewById(R.id.live_preview_layout).performClick();
        Intent autoPlay = nextStarted();
        Activity autoPlayPage = open(AutoPlaySettingActivity.class, autoPlay);
        clickRow(viewWithText(autoPlayPage.getWindow().getDecorView(), autoPlayPage.getString(R.string.never)));
        // The reopened auto-play page marks never with a drawable created from ic_selected_green;
        // the shadow reports the resource it was made from.
        ImageView never = onScreen(open(AutoPlaySettingActivity.class, autoPlay).findViewById(R.id.never_checked));
        assertEquals(R.drawable.ic_selected_green, shadowOf(never.getDrawable()).getCreatedFromResId());

        // Arabic, chosen and confirmed on the language page, is kept: the settings show it on the next open.
        settings.findViewById(R.id.language_layout).performClick();
        Activity languages = open(SwitchLanguageSettingActivity.class, nextStarted());
        clickRow(viewWithText(languages.getWindow().getDecorView(), languages.getString(R.string.arabic)));
        // The checkmark for Arabic is shown before the change is confirmed in the dialog.
        onScreen(languages.findViewById(R.id.ar_checked));
        inDialog(languages.getString(R.string.change)).performClick();
        assertTrue(waitFor(LanguageManager::isRLanguage));
        // Changing the language restarts the app at its splash screen.
        assertEquals("the app starts again in it", SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        Activity reopened = open(SettingActivity.class, null);
        // A new settings page is opened after the restart, and its language switch must show on.
        assertTrue(waitFor(() -> onScreen((SwitchCompat) reopened.findViewById(R.id.language_switch)).isChecked()));
    }

    @Test
    public void aKingTurnsGiftNamingOnAndNamesAGiftFromTheSettings() {
        int uid = signIn(sBackend.addUser("Malik"));
        messages().setIdentity(uid, UserIdentityBean.TYPE_KING);
        Activity settings = open(SettingActivity.class, null);
        View[] kings = new View[1];
        // The privileges row shows only once the backend identity marks the user as a king, so it
        // is waited for.
        assertTrue("a king sees the privileges", waitFor(() -> (kings[0] = visibleWithId(settings.getWindow().getDecorView(), R.id.kings_privilege_layout)) != null));
        kings[0].performClick();
        Intent privilegesPage = nextStarted();
        // The reads are counted before the page opens, so only this page's reads count: from 2
        // reads so far, the wait below lasts until 5.
        int reads = messages().privilegeReads(uid);
        Activity privileges = open(KingsPrivilegeActivity.class, privilegesPage);
        // The page's switches show the backend's (off) once its three reads are answered: a later answer would undo a tap.
        assertTrue("the page's settings are answered", waitFor(() -> messages().privilegeReads(uid) >= reads + 3 && callsAnswered()));
        settle(100);

        // Incognito, the dynamic profile background and the QR name card, each switched on, hold on the next open.
        int[] switches = {R.id.anonymous_switch, R.id.dyn_profile_switch, R.id.qrcode_name_card_switch};
        int[] rows = {R.string.kings_hide, R.string.dynamic_profile_background, R.string.qrcode_name_card};
        for (int i = 0; i < rows.length; i++) {
            // The id is copied to a local because the loop counter i is not effectively final and
            // cannot be used in the lambda.
            int id = switches[i];
            clickRow(viewWithText(privileges.getWindow().getDecorView(), privileges.getString(rows[i])));
            assertTrue(waitFor(() -> ((SwitchCompat) privileges.findViewById(id)).isChecked()));
        }
        // The page is reopened with the same intent, and each switch must show on from the stored
        // state.
        Activity reopened = open(KingsPrivilegeActivity.class, privilegesPage);
        for (int id : switches) {
            assertTrue("the switch holds", waitFor(() -> ((SwitchCompat) reopened.findViewById(id)).isChecked()));
        }

        clickRow(viewWithText(privileges.getWindow().getDecorView(), privileges.getString(R.string.gift_naming)));
        Activity naming = open(GiftNamingSettingActivity.class, nextStarted());
        // Gift naming starts off.
        assertFalse(((SwitchCompat) naming.findViewById(R.id.gift_naming_switch)).isChecked());
        assertTrue("the gifts to name show: " + shown(naming), waitFor(() -> shown(naming).contains("Rose")));

        // Switched on, it holds when the page opens again.
        naming.findViewById(R.id.gift_naming_layout).performClick();
        assertTrue(waitFor(() -> ((SwitchCompat) naming.findViewById(R.id.gift_naming_switch)).isChecked()));
        // The gift naming row on the privileges page opens the naming page again, so the switch's
        // new state is read by a fresh page.
        privileges.findViewById(R.id.gift_naming_layout).performClick();
        Activity again = open(GiftNamingSettingActivity.class, nextStarted());
        // This is read once, at once, since the page must open with the stored state already
        // shown.
        assertTrue(((SwitchCompat) again.findViewById(R.id.gift_naming_switch)).isChecked());

        // The rose, renamed in its dialog, shows under its new name.
        ViewGroup gifts = again.findViewById(R.id.rv_gift_renaming);
        assertTrue(waitFor(() -> gifts.getChildCount() > 0));
        gifts.getChildAt(0).findViewById(R.id.edit_action).performClick();
        // inDialog finds a view in the open dialog by its text; its root view holds both the name
        // field and the confirm button.
        View dialog = inDialog(again.getString(R.string.change)).getRootView();
        ((EditText) dialog.findViewById(R.id.edit_gift_name_input)).setText("Desert Rose");
        // A short settle sits between typing the name and pressing change.
        settle(100);
        viewWithText(dialog, again.getString(R.string.change)).performClick();
        assertTrue("the new name shows: " + shown(again), waitFor(() -> shown(again).contains("Desert Rose")));
        // isShown is false if the loading view or any of its ancestors is not visible.
        assertFalse("the loading view is gone", again.findViewById(R.id.loading_view).isShown());
    }

    @Test
    public void aPushedMessageShowsTheAppsNotificationWhoseTapOpensTheChat() {
        int ana = signIn(sBackend.addUser("Ines"));
        int ben = sBackend.addUser("Karim");
        // Firebase Messaging hands the app its token; the app sends it to the backend.
        Robolectric.setupService(MessagingService.class).onNewToken("token-of-ines");
        assertTrue("the token reaches the backend", waitFor(() -> "token-of-ines".equals(messages().messagingToken(ana))));
        // Ines writes to Karim first, and then Karim's reply is pushed.
        messages().send(ana, ben, "Are we still on?");
        push(messages().send(ben, ana, "See you at nine"));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // The first notification posted is the one checked; its title must be the sender's name
        // and its text the message.
        assertTrue("the push shows a notification", waitFor(() -> !notifications.getAllNotifications().isEmpty()));
        Notification shownNote = notifications.getAllNotifications().get(0);
        assertEquals("Karim", shownNote.extras.getString(Notification.EXTRA_TITLE));
        // String.valueOf turns the CharSequence extra into a String for the comparison.
        assertEquals("See you at nine", String.valueOf(shownNote.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // The tap starts the app with the link the push names, which opens the chat with the sender.
        Intent tap = shadowOf(shownNote.contentIntent).getSavedIntent();
        open(SplashActivity.class, tap);
        Intent chat = null;
        // Started intents are drained for up to 60 seconds of wall time until one targets the
        // chat; the null check guards the first pass, and if time runs out the assert below
        // reports the last intent seen.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end
                && (chat == null || !chat.getComponent().getClassName().equals(PrivateMsgActivity.class.getName())); ) {
            chat = nextStarted();
        }
        assertEquals(PrivateMsgActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ben, ((UserBean) chat.getSerializableExtra("EXTRA_TARGET")).getId());

        // While the app is open, a push that asks for it shows as a banner on the screen in front.
        Activity settings = open(SettingActivity.class, null);
        Bundle inApp = new Bundle();
        inApp.putString("gcm.n.e", "1");
        inApp.putString("gcm.n.title", "Karim is live");
        inApp.putString("gcm.n.body", "Karim started a live, come and watch");
        inApp.putString("inAppPop", "true");
        inApp.putString("buttonTittle", "Watch");
        inApp.putString("imageType", "");
        inApp.putString("icon", "");
        inApp.putString("open_url", "loopsmozat://util/openPrivateMessage?fromId=" + ben);
        // A RemoteMessage built from the bundle carries these keys as is, and a fresh service
        // receives it.
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(inApp));
        assertTrue("the banner shows: " + shown(settings), waitFor(() -> shown(settings).contains("Karim started a live, come and watch")));
    }

    /** The screens a test opened, closed after it as the user leaves them, so the app goes to the background. */
    private final List<ActivityController<? extends Activity>> mOpened = new ArrayList<>();

    @After
    public void closeScreens() {
        // The list is newest first, so the screens close in the reverse order of their opening,
        // each paused, stopped and destroyed. JUnit creates a new test instance for each test, so
        // mOpened starts empty every time.
        for (ActivityController<? extends Activity> screen : mOpened) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // The screen is set up and made visible, so its layout exists for finding views and taps;
        // a null intent leaves Robolectric to supply a default one.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup().visible();
        // Adding at the front keeps mOpened newest first for closeScreens.
        mOpened.add(0, screen);
        return screen.get();
    }

    private static MessageRoutes messages() {
        // messages() returns the backend's area for message routes, which the tests use for sends,
        // reads and settings.
        return sBackend.area(MessageRoutes.class);
    }

    /** Opens the chat with the user from a screen, as a profile's message button does. */
    private Activity openChat(int uid, String name) {
        // The target UserBean carries only an id and a name; the chat screen is expected to work
        // from these alone.
        UserBean user = new UserBean();
        user.setId(uid);
        user.setName(name);
        Activity profile = open(Activity.class, null);
        // The 4 is passed to startPrivateMsgActivity as it stands; the intent that call fires is
        // the one opened below.
        PrivateMsgActivity.startPrivateMsgActivity(profile, user, 4);
        Intent intent = nextStarted();
        Activity chat = open(PrivateMsgActivity.class, intent);
        // A 500 ms settle after opening, before the test types or taps in the chat.
        settle(500);
        return chat;
    }

    private static void send(Activity chat, String text) {
        EditText input = chat.findViewById(R.id.et_input_text);
        // The text is set and the keyboard's send action fired, so a whitespace-only text goes
        // through the same send path.
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The short settle after the send action lets the app act on it before the caller's next
        // step.
        settle(100);
    }

    /** Taps the middle of the view through the window, as a finger does. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        // The point is the view's centre in screen coordinates: a 60×40 view at (100, 200) gives
        // (130, 220).
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and point, so the decor view's dispatch sees a tap with
        // no movement.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void push(Map<String, String> data) {
        // A fresh service is set up for each push.
        MessagingService service = Robolectric.setupService(MessagingService.class);
        // The message holds only the data map, with no notification part, so the app builds
        // whatever it shows from the data alone.
        service.onMessageReceived(new RemoteMessage.Builder("backend@fcm.googleapis.com").setData(data).build());
    }

    /** The inbox row that shows the text. */
    private static View inboxRow(Activity channel, String text) {
        // The text must lie inside a view whose id is R.id.root, which is how the climb below
        // finds the row.
        View row = viewWithText(channel.getWindow().getDecorView(), text);
        while (row.getId() != R.id.root) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The rows that the list shows whole, one under another. */
    private static int rowsShown(RecyclerView list) {
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row counts only if it is visible, has height, and lies wholly within the list: in
            // a list 800 high, a row from 750 to 850 is not counted.
            if (row.getVisibility() == View.VISIBLE && row.getHeight() > 0 && row.getTop() >= 0 && row.getBottom() <= list.getHeight()) {
                shown++;
            }
        }
        return shown;
    }

    /** Taps the row that holds the view. */
    private static void clickRow(View view) {
        // The view itself is tapped if it has a click listener; otherwise the nearest ancestor
        // that has one is tapped.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        onScreen(view).performClick();
    }

    /** The personal settings' search button, once shown in the toolbar. */
    private static View searchButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The exact class is compared, so subclasses of ImageView are skipped; only direct
            // children of the toolbar are searched.
            if (child.getClass() == ImageView.class && child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    private static SearchView searchView(View view) {
        // first searches the tree under the view for a SearchView.
        return first(view, SearchView.class);
    }

    private static View visibleWithId(View view, int id) {
        // A view that is not VISIBLE ends the search of its subtree, so an id under a GONE or
        // INVISIBLE parent is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched depth first, in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visibleWithId(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
