/*
 * Robolectric tests that drive the app's sign-in and account screens against the in-process
 * backend `sBackend` inherited from AppTestBase. The flows covered are guest start, phone code,
 * Twitter, Facebook and choosing among several accounts, plus profile setup and editing, number
 * change, deletion, logout, interests and the saved password. Each flow runs the same way: a click
 * makes the app start a screen, `started` drains Robolectric's queue of started intents until one
 * names the expected class, and the test builds that activity from the intent to continue.
 * `launch` clears that queue first, so intents from earlier steps cannot match. The tests share
 * static app state through `Configs`, `ProfileDataManager`, `LastAccountManager` and
 * `PreferenceManager`, so each flow sets what it needs, such as the last account or the current
 * user, before starting the app.
 */
package fentario.rings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthCredential;
import com.netease.nis.captcha.Captcha;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.AccountRoutes;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.appdata.file.AppDataLoopsState;
import fentario.mchatcore.logic.token.HttpTokenManager;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.gallery.PhotoAlbumNode;
import fentario.mchatcore.model.gallery.PhotoData;
import fentario.mchatcore.model.gallery.PhotoNode;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.ui.activity.login.LoginActivity;
import fentario.mchatcore.ui.activity.login.tools.LastAccountManager;
import fentario.mchatcore.ui.activity.login.mobile.EnterVerifyCodeActivity;
import fentario.mchatcore.ui.activity.login.mobile.AccountLearnMoreActivity;
import fentario.mchatcore.ui.activity.login.mobile.CurrentMobileNumberActivity;
import fentario.mchatcore.ui.activity.login.mobile.InputPhoneNumActivity;
import fentario.mchatcore.ui.activity.login.mobile.ReportAccountIssueActivity;
import fentario.mchatcore.ui.activity.login.mobile.SelectLoginAccountActivity;
import fentario.mchatcore.ui.activity.preference.PreferenceGroupActivity;
import fentario.mchatcore.ui.activity.preference.PreferenceManager;
import fentario.mchatcore.ui.activity.profile.login.ProfileInitActivity;
import fentario.mchatcore.ui.activity.profile.editprofile.EditProfileActivity;
import fentario.mchatcore.ui.activity.MediaViewActivity;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.galleryphoto.MediaProxyPhotoActivity;
import fentario.mchatcore.ui.main.AccountManagerActivity;
import fentario.mchatcore.ui.main.MainNavigationDrawerFragment;
import fentario.mchatcore.ui.main.SettingActivity;
import fentario.mchatcore.ui.main.UserInterestActivity;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.main.v2.MainActivity;
import fentario.rings.loops.SplashActivity;

/** Signing in (guest, phone, social), the new user's profile, account recovery, deletion and logout. */
public class SignInTest extends AppTestBase {
    /**
     * National part of the number only; the area code comes from the code screen's intent extra
     * `parameter2` and is passed separately to the backend's phone routes.
     */
    private static final String PHONE = "501234567";

    @Test
    public void phoneSignInReachesTheMainScreenOfThatAccount() {
        // The account exists before the number is entered, but it is bound only after the code
        // screen opens, because the area code is known only from that screen's intent.
        int uid = sBackend.addUser("Nadia");
        Activity verify = enterPhone(PHONE);
        String area = verify.getIntent().getStringExtra("parameter2");
        // Binding before the code is typed makes the number resolve to this user; a number bound
        // to nobody leads to the profile setup screen instead, as `newNumberSetsUpItsProfile`
        // shows.
        sBackend.area(AccountRoutes.class).bindPhone(uid, area, PHONE);
        // The user also asks to be called with the code.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.layout_call).getVisibility());
        // A captcha token is set before each request that sends a code in this class; here it
        // precedes the call request.
        Captcha.setValidateToken("passed");
        onScreen(verify.findViewById(R.id.recall_new)).performClick();
        // The call request is checked on the backend's side: it records calls per area and number.
        assertTrue(waitFor(() -> sBackend.area(AccountRoutes.class).called(area, PHONE)));
        // The code the backend issued for this area and number is typed, which is what moves the
        // screen on.
        typeCode(verify, sBackend.area(AccountRoutes.class).code(area, PHONE));

        // `started` skips and logs any screens opened before `MainActivity`; the test fails if
        // that screen never opens.
        started(MainActivity.class);
        // The signed-in user id is the bound account's, so no new account was made for the number.
        assertEquals(uid, Configs.GetUserId());
        assertMeTabShows("Nadia");
    }

    @Test
    public void phoneSignInRefusesAWrongCodeAndSendsNoEmptyNumber() {
        // First half: a blank number must neither open a screen nor reach the backend.
        Activity input = openPhoneScreen();
        onScreen((EditText) input.findViewById(R.id.input_phone)).setText("");
        onScreen(input.findViewById(R.id.next_button)).performClick();
        // Gives the app time to act on the click before checking that nothing opened.
        settle(500);
        // `screenStarted` returns the first started intent that names a component;
        // `openPhoneScreen` has already consumed the intent for the phone screen itself.
        assertNull("no screen opens", screenStarted());

        // Starting over through `enterPhone` relaunches the app signed out, so the second half is
        // independent of the first.
        Activity verify = enterPhone("507654321");
        String area = verify.getIntent().getStringExtra("parameter2");
        // No code is recorded for an empty number in this area, so the blank attempt sent nothing.
        assertNull("no code was sent", sBackend.area(AccountRoutes.class).code(area, ""));
        String code = sBackend.area(AccountRoutes.class).code(area, "507654321");
        // Always types a code different from the real one: if the backend issued "000000" it types
        // "111111", otherwise "000000".
        typeCode(verify, code.equals("000000") ? "111111" : "000000");
        TextView invalid = verify.findViewById(R.id.invalid_code);
        // Waits for the error text to arrive before checking that it is visible and what it says.
        assertTrue(waitFor(() -> invalid.getText().length() > 0));
        assertEquals(View.VISIBLE, invalid.getVisibility());
        assertEquals("The verification code is incorrect", onScreen(invalid).getText().toString());
        // A wrong code must leave the user on the code screen.
        assertNull("no screen opens", screenStarted());
    }

    @Test
    public void newNumberSetsUpItsProfile() throws Exception {
        // This number is bound to no account, so a correct code leads to profile setup for a new
        // account.
        Activity verify = enterPhone("509998877");
        typeCode(verify, sBackend.area(AccountRoutes.class).code(verify.getIntent().getStringExtra("parameter2"), "509998877"));
        // The setup screen is built from the intent the app started, so it gets whatever extras
        // the code screen passed.
        Activity init = Robolectric.buildActivity(ProfileInitActivity.class, started(ProfileInitActivity.class)).setup().visible().get();
        View update = init.findViewById(R.id.btn_update);
        onScreen((EditText) init.findViewById(R.id.et_name)).setText("Layla");
        // A real name enables the update button; this is waited for because the button state
        // follows the text asynchronously.
        assertTrue(waitFor(update::isEnabled));
        ((EditText) init.findViewById(R.id.et_name)).setText("  ");
        // A name of spaces alone counts as empty and disables the button again.
        assertTrue("an empty name is not saved", waitFor(() -> !update.isEnabled()));

        ((EditText) init.findViewById(R.id.et_name)).setText("Layla");
        // Gender is chosen before the birthday and avatar, which the rest of the form needs.
        onScreen((CompoundButton) init.findViewById(R.id.cb_female)).setChecked(true);
        onScreen(init.findViewById(R.id.et_birth)).performClick();
        // Tapping the birthday field opens a platform `AlertDialog` whose custom view holds a
        // `DatePicker` as its first child.
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView birth = init.findViewById(R.id.et_birth);
        // `DatePicker` months are zero-based, so `updateDate(1995, 4, 20)` is 20 May 1995, shown
        // as "20-05-1995" in day-month-year form.
        assertTrue(waitFor(() -> "20-05-1995".contentEquals(onScreen(birth).getText())));
        // The avatar: the user allows the photos and picks one on the gallery screen the app opens.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is reported as mounted together with the granted permissions, so the
        // photo picker can proceed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        onScreen(init.findViewById(R.id.iv_edit)).performClick();
        // The avatar button opens a list dialog; its item at position 1 is the one that opens the
        // gallery screen.
        settle(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The gallery intent is kept because Robolectric pairs the later result with this request.
        Intent gallery = started(MediaProxyPhotoActivity.class);
        File photo = File.createTempFile("avatar", ".png");
        // The file holds only the first four bytes of the PNG signature, which is enough content
        // for the upload path.
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // Delivers the gallery's answer to the setup screen as if the user picked this file, under
        // the extra key the app reads.
        org.robolectric.Shadows.shadowOf(init).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("EXT_PHOTO_PATH", new PhotoData(photo)));
        // The button is enabled again once name, gender, birthday and avatar are all set.
        assertTrue(waitFor(update::isEnabled));
        onScreen(update).performClick();
        // A new account goes through the kinds-of-lives screen before the main screen.
        pickFirstKindOfLives();
        // Only the first kind was picked, so the selected ids are exactly [1].
        assertEquals(java.util.List.of(1), PreferenceManager.getInstance().getSelectedIds());
        // Formats the saved birthday back with the same pattern, so the picker's value must
        // survive the round trip to the server.
        assertEquals("the birthday is saved", "20-05-1995",
                new java.text.SimpleDateFormat("dd-MM-yyyy").format(ProfileDataManager.getInstance().getCachedOwnerProfile().getBirthday()));
        // The avatar URL points at the backend's uploaded-photo path, not at the local file.
        assertTrue("the uploaded photo is the avatar", ProfileDataManager.getInstance().getCachedOwnerProfile().getAvatar().contains("/static/photo"));
        assertMeTabShows("Layla");
    }

    @Test
    public void numberOfSeveralAccountsSignsInTheChosenOne() {
        // Two accounts are registered first; both get the same number once the code screen
        // supplies the area.
        int first = sBackend.addUser("Huda");
        int second = sBackend.addUser("Huda Studio");
        Activity verify = enterPhone("505550000");
        String area = verify.getIntent().getStringExtra("parameter2");
        sBackend.area(AccountRoutes.class).bindPhone(first, area, "505550000");
        sBackend.area(AccountRoutes.class).bindPhone(second, area, "505550000");
        typeCode(verify, sBackend.area(AccountRoutes.class).code(area, "505550000"));

        // A number bound to more than one account opens an account chooser after the code.
        Activity select = Robolectric.buildActivity(SelectLoginAccountActivity.class, started(SelectLoginAccountActivity.class)).setup().visible().get();
        RecyclerView list = select.findViewById(R.id.select_accounts);
        // The list is expected to hold three rows for the two bound accounts; the second account's
        // row is at position 1.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        // The second account's row.
        list.scrollToPosition(1);
        // `scrollToPosition` lays out later, so the view holder may be null until a later pass.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(1) != null));
        // The click goes to the row's footer layout, which is where the chooser takes it.
        onScreen(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.footer_layout)).performClick();
        started(MainActivity.class);
        // The id matches `second`, not `first`, so the chosen row decided the account.
        assertEquals(second, Configs.GetUserId());
    }

    @Test
    public void twitterSignInGoesThroughItsHostAndSignsInANewAccount() {
        // No sign-in result is set yet, so the first tap must fail with a message and no screen.
        Activity login = openLoginScreen();
        onScreen(login.findViewById(R.id.twitter_link_button)).performClick();
        // The toast text is read from its view, since `latestToast` collects every text under it.
        assertTrue("the app tells the sign-in failed", waitFor(() -> latestToast().contains("sign-in is not available")));

        // The sign-in host answers with an account this time.
        FirebaseAuth.setSignInResult(twitterAccount("tw-4242", "Tariq"));
        Captcha.setValidateToken("passed");
        // Lets the failed attempt finish before the second tap.
        settle(1200);
        onScreen(login.findViewById(R.id.twitter_link_button)).performClick();
        // An unknown Twitter id creates an account, which goes through the kinds-of-lives screen.
        pickFirstKindOfLives();
        // The new account is a full account on the backend, not a guest.
        assertFalse(sBackend.isGuest(Configs.GetUserId()));
        assertMeTabShows("Tariq");
    }

    @Test
    public void guestSignsInWithTwitterFromTheLoginSheet() {
        // An empty last account means the app has no earlier sign-in to offer, so it starts as a
        // guest.
        LastAccountManager.getInstance().saveLastAccount("", "");
        startApp();
        started(MainActivity.class);
        // Kept so the test can check that the Twitter sign-in switched to a different account.
        int guest = Configs.GetUserId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        settle(500);
        // A guest tapping the me tab gets the login screen as a sheet rather than the tab.
        main.findViewById(R.id.me_layout).performClick();
        Intent sheet = started(LoginActivity.class);
        // The sheet is marked by the `extra_dialog_mode` extra; it defaults to false when absent.
        assertTrue(sheet.getBooleanExtra("extra_dialog_mode", false));
        Activity login = Robolectric.buildActivity(LoginActivity.class, sheet).setup().visible().get();
        settle(200);
        FirebaseAuth.setSignInResult(twitterAccount("tw-5151", "Salma"));
        Captcha.setValidateToken("passed");
        // In sheet mode the Twitter button has the id `x_link_button`, unlike the full login
        // screen.
        onScreen(login.findViewById(R.id.x_link_button)).performClick();
        started(MainActivity.class);
        // The sheet closes itself after signing in.
        assertTrue(waitFor(login::isFinishing));
        assertTrue(Configs.GetUserId() != guest);
        assertFalse(sBackend.isGuest(Configs.GetUserId()));
        assertMeTabShows("Salma");
    }

    @Test
    public void facebookSignInGoesThroughItsScreenAndSignsInANewAccount() {
        Activity login = openLoginScreen();
        // The first tap opens the Facebook SDK's own screen, and the user cancels it.
        onScreen(login.findViewById(R.id.facebook_link_button)).performClick();
        Intent facebook = started(FacebookActivity.class);
        // The user closes Facebook's sign-in screen.
        org.robolectric.Shadows.shadowOf(login).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        // Cancelling hides the progress dialog shown while the SDK screen was open.
        assertTrue("the loading bar is hidden", waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        settle(1200);
        // After a cancel the login screen stays open and no one is signed in (user id 0).
        assertFalse(login.isFinishing());
        assertEquals(0, Configs.GetUserId());

        // This time Facebook's screen gives back an account.
        onScreen(login.findViewById(R.id.facebook_link_button)).performClick();
        facebook = started(FacebookActivity.class);
        // The SDK's request is read back from the intent, so the token can carry the same
        // application id and permissions.
        LoginClient.Request request = facebook.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        // Builds a token for user "7070" with no declined or expired permissions.
        AccessToken token = new AccessToken("fb-token-7070", request.getApplicationId(), "7070", request.getPermissions(),
                java.util.List.of(), java.util.List.of(), AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Captcha.setValidateToken("passed");
        // Answers the SDK screen with a token result built from that request, as a successful
        // Facebook sign-in returns it.
        org.robolectric.Shadows.shadowOf(login).receiveResult(facebook, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
        // A Facebook id unknown to the backend creates an account, so the kinds-of-lives screen
        // follows.
        pickFirstKindOfLives();
        assertTrue(Configs.GetUserId() > 0);
        assertFalse(sBackend.isGuest(Configs.GetUserId()));
    }

    /** The screen of kinds of lives that a new account opens: the first is picked, and next opens the main screen. */
    private static void pickFirstKindOfLives() {
        // The screen is built from the intent the app started; the caller must have just made the
        // app open it.
        Activity kinds = Robolectric.buildActivity(PreferenceGroupActivity.class, started(PreferenceGroupActivity.class)).setup().visible().get();
        RecyclerView list = kinds.findViewById(R.id.recycler_view);
        // Expects exactly two kinds and waits until the first row is laid out, since clicking
        // needs its view.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null));
        onScreen(list.findViewHolderForAdapterPosition(0).itemView).performClick();
        // Next is only tapped after a pick, and it opens the main screen, which `started` then
        // consumes.
        onScreen(kinds.findViewById(R.id.tv_next)).performClick();
        started(MainActivity.class);
    }

    /**
     * Builds the `AuthResult` that `FirebaseAuth.setSignInResult` hands to the app's Twitter
     * sign-in. Its values derive from `id`: the access token is "token-" + id, the secret is
     * "secret-" + id, and the additional info maps `id_str` to id. The photo URL is under the
     * backend's static path; for id "tw-4242" it ends in "/static/twtw-4242.png". The email is
     * null, and the display name is `name`.
     */
    private static AuthResult twitterAccount(String id, String name) {
        OAuthCredential credential = new OAuthCredential() {
            public String getAccessToken() {
                return "token-" + id;
            }

            public String getSecret() {
                return "secret-" + id;
            }
        };
        FirebaseUser user = new FirebaseUser() {
            public String getEmail() {
                return null;
            }

            public String getDisplayName() {
                return name;
            }

            public Uri getPhotoUrl() {
                return Uri.parse(sBackend.baseUrl() + "/static/tw" + id + ".png");
            }
        };
        return new AuthResult() {
            public FirebaseUser getUser() {
                return user;
            }

            public AdditionalUserInfo getAdditionalUserInfo() {
                return () -> java.util.Map.of("id_str", id);
            }

            public OAuthCredential getCredential() {
                return credential;
            }
        };
    }

    /**
     * Joins the texts under the latest toast's view. It yields "" when there is no toast or the
     * toast has no view, so callers' `contains` checks fail instead of throwing.
     */
    private static String latestToast() {
        StringBuilder out = new StringBuilder();
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            texts(ShadowToast.getLatestToast().getView(), out);
        }
        return out.toString();
    }

    @Test
    public void signedInUserChangesTheNumberAfterItsCode() {
        // `signIn` signs this new user in and returns the id used below.
        int uid = signIn(sBackend.addUser("Karim"));
        // The bound number is the "current number" that the account page shows before it is
        // changed.
        sBackend.area(AccountRoutes.class).bindPhone(uid, "+966", "501110000");
        // Waits until the cached profile belongs to the signed-in user, so the account page reads
        // this user's data.
        assertTrue(waitFor(() -> ProfileDataManager.getInstance().getCachedOwnerProfile().getUser().getId() == Configs.GetUserId()));
        Activity account = Robolectric.buildActivity(AccountManagerActivity.class).setup().visible().get();
        onScreen(account.findViewById(R.id.edit_profile_phone)).performClick();
        Activity current = Robolectric.buildActivity(CurrentMobileNumberActivity.class, started(CurrentMobileNumberActivity.class)).setup().visible().get();
        // Plain click: the account screens are built directly and may not be on screen yet.
        current.findViewById(R.id.change_mobile_button).performClick();
        Activity input = Robolectric.buildActivity(InputPhoneNumActivity.class, started(InputPhoneNumActivity.class)).setup().visible().get();
        // Lets the number screen finish its setup before its help link is used.
        settle(300);
        // Its help link reports an account issue (the first reason is chosen).
        onScreen(input.findViewById(R.id.get_help)).performClick();
        Activity report = Robolectric.buildActivity(ReportAccountIssueActivity.class, started(ReportAccountIssueActivity.class)).setup().visible().get();
        settle(300);
        ((EditText) report.findViewById(R.id.edit_email)).setText("karim@example.com");
        ((EditText) report.findViewById(R.id.edit_feedback)).setText("My old phone is gone");
        // The report is sent with the first issue reason, which the screen has selected by
        // default.
        report.findViewById(R.id.send_button).performClick();
        assertTrue(waitFor(report::isFinishing));
        // `trim` drops surrounding whitespace from the joined toast texts before comparing with
        // the success string.
        assertEquals(report.getString(R.string.feedback_succ), latestToast().trim());
        // The backend has received exactly one report.
        assertEquals(1, sBackend.area(AccountRoutes.class).issueReports());

        // Back on the number screen that was kept from before the report, the new number is
        // entered.
        onScreen((EditText) input.findViewById(R.id.input_phone)).setText("507770000");
        Captcha.setValidateToken("passed");
        onScreen(input.findViewById(R.id.next_button)).performClick();
        Intent next = started(EnterVerifyCodeActivity.class);
        Activity verify = Robolectric.buildActivity(EnterVerifyCodeActivity.class, next).setup().visible().get();
        // The area the code screen was opened with; the backend keys codes and stored numbers by
        // area plus number.
        String area = next.getStringExtra("parameter2");
        typeCode(verify, sBackend.area(AccountRoutes.class).code(area, "507770000"));
        // A confirmed number change returns to the account page rather than the main screen.
        started(AccountManagerActivity.class);
        // The stored number is the area followed by the number: with area "+966" it is
        // "+966507770000".
        assertEquals(area + "507770000", sBackend.area(AccountRoutes.class).phoneOf(uid));
        // The page that tells what the number is for shows the server's text.
        Activity learnMore = Robolectric.buildActivity(AccountLearnMoreActivity.class).setup().visible().get();
        // The explanation text comes from the server, so it is waited for.
        assertTrue(waitFor(() -> shown(learnMore).contains("your number signs you in")));
    }

    @Test
    public void appliedDeletionSignsOutOnTheServer() {
        int uid = signIn(sBackend.addUser("Yara"));
        assertTrue(waitFor(() -> ProfileDataManager.getInstance().getCachedOwnerProfile().getUser().getId() == Configs.GetUserId()));
        Activity account = Robolectric.buildActivity(AccountManagerActivity.class).setup().visible().get();
        // The account page's web action "deleteAccount" asks for the deletion; the user accepts.
        new UrlActionHandler(account).jsDeleteAccount();
        settle(300);
        // The confirmation is a platform `android.app.Fragment` found by its tag, not a support
        // fragment.
        android.app.Fragment dialog = account.getFragmentManager().findFragmentByTag("RequestDeletion");
        assertNotNull(dialog);
        onScreen(dialog.getView().findViewById(R.id.vBtnAccept)).performClick();
        // Accepting signs the user out locally, which opens the login screen.
        started(LoginActivity.class);
        // The backend marks the account as being deleted and ends its session.
        assertTrue("deletion applied", sBackend.area(AccountRoutes.class).deleting(uid));
        assertFalse("signed out on the server", sBackend.area(AccountRoutes.class).signedIn(uid));
    }

    @Test
    public void logoutFromSettingsSignsOutAndReturnsToTheLoginScreen() {
        int uid = signIn(sBackend.addUser("Omar"));
        // `openMeTab` relaunches the app signed in and shows the me tab, where the settings entry
        // is.
        MainActivity main = openMeTab();
        main.findViewById(R.id.settingsLayout).performClick();
        Activity settings = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().visible().get();
        settle(300);
        settings.findViewById(R.id.pg_settings_logout).performClick();
        // Finds the confirmation dialog by its message text; its right button confirms the logout.
        inDialog(settings.getString(R.string.submit_logout)).getRootView().findViewById(R.id.right_button).performClick();
        started(LoginActivity.class);
        assertFalse("signed out on the server", sBackend.area(AccountRoutes.class).signedIn(uid));
        // User id 0 means nobody is signed in locally.
        assertEquals(0, Configs.GetUserId());
    }

    @Test
    public void interestsChosenInSettingsAreSaved() {
        int uid = signIn(sBackend.addUser("Lina"));
        openMeTab().findViewById(R.id.settingsLayout).performClick();
        Activity settings = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().visible().get();
        settle(300);
        settings.findViewById(R.id.user_profile_interest).performClick();
        Activity interests = Robolectric.buildActivity(UserInterestActivity.class, started(UserInterestActivity.class)).setup().visible().get();
        RecyclerView labels = interests.findViewById(R.id.interest_rv);
        // The header is row 0; the first label ("Music") is row 1.
        assertTrue(waitFor(() -> labels.getAdapter().getItemCount() > 1 && labels.findViewHolderForAdapterPosition(1) != null));
        // A second label fully inside the list's height shows that the list lays out more than one
        // row on screen.
        assertTrue("a second label shows", waitFor(() -> labels.findViewHolderForAdapterPosition(2) != null
                && labels.findViewHolderForAdapterPosition(2).itemView.getBottom() <= labels.getHeight()));
        // Only the first label is chosen, so the saved set is exactly {1}.
        labels.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Saving goes through the screen's options menu.
        org.robolectric.Shadows.shadowOf(interests).clickMenuItem(R.id.save);
        assertTrue(waitFor(interests::isFinishing));
        assertEquals(java.util.Set.of(1), sBackend.area(AccountRoutes.class).interestsOf(uid));
    }

    @Test
    public void firstStartSignsInAGuest() {
        // With no last account, the splash asks the server for a guest instead of showing the
        // login screen.
        LastAccountManager.getInstance().saveLastAccount("", "");
        startApp();
        started(MainActivity.class);
        // The id belongs to a guest account the backend created.
        assertTrue("signed in as a guest the server made", sBackend.isGuest(Configs.GetUserId()));
    }

    @Test
    public void signedInPasswordIsSavedEncryptedAndStillRenewsTheToken() throws Exception {
        signIn(sBackend.addUser("Sami"));
        // The plain password of the signed-in account is kept in memory by `Configs`.
        String password = Configs.GetPlainPsw();
        assertFalse(password.isEmpty());
        // ISO-8859-1 maps every byte to one char, so the raw settings bytes decode without loss or
        // errors before the search.
        String saved = new String(AppDataLoopsState.with().readAppConfigs(), StandardCharsets.ISO_8859_1);
        assertFalse("the saved settings hold no plain password", saved.contains(password));
        // The next start reads the password back from the saved settings; a web page's token renewal signs in with it.
        Field instance = Configs.class.getDeclaredField("gInstance");
        Field psw = Configs.class.getDeclaredField("mLastPlainPsw");
        Method read = Configs.class.getDeclaredMethod("readConfig");
        instance.setAccessible(true);
        psw.setAccessible(true);
        read.setAccessible(true);
        // Clearing the in-memory password leaves the saved settings as the only place `readConfig`
        // can get it from.
        psw.set(instance.get(null), "");
        // `readConfig` is static, so it is invoked with a null receiver.
        read.invoke(null);
        // A one-element array lets the callback lambda record its result.
        boolean[] renewed = new boolean[1];
        // The token renewal authenticates with the password that was read back, and the callback
        // reports whether it succeeded.
        HttpTokenManager.getIns().auth((token, ok) -> renewed[0] = ok);
        assertTrue("the token is renewed", waitFor(() -> renewed[0]));
    }

    @Test
    public void tappingTheNameInTheDrawerKeepsTheAppRunning() {
        signIn(sBackend.addUser("Dana"));
        assertTrue(waitFor(() -> ProfileDataManager.getInstance().getCachedOwnerProfile().getUser().getId() == Configs.GetUserId()));
        // A bare `FragmentActivity` hosts the drawer alone, without the main screen around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        MainNavigationDrawerFragment drawer = new MainNavigationDrawerFragment();
        // `commitNow` attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drawer).commitNow();
        TextView name = drawer.getView().findViewById(R.id.drawer_user_name);
        // The name appears once the signed-in user's profile reaches the drawer.
        assertTrue(waitFor(() -> name.getText().toString().contains("Dana")));
        // The drawer's layout stacks its placeholder views over the name, so the tap goes to the name directly.
        name.performClick();
        settle(100);
        // After the tap the drawer is still resumed, so the host did not finish or crash.
        assertTrue(drawer.isResumed());
    }

    @Test
    public void editedNameIsSavedAndShownOnTheMeTab() {
        signIn(sBackend.addUser("Rana"));
        EditProfileActivity edit = openEditProfile();
        // `onScreen` is applied once here; the edit text is then reused across the checks below.
        EditText name = onScreen((EditText) edit.findViewById(R.id.name_content));
        // Once the server allows a change, a typed name offers saving; an empty one does not.
        assertTrue("the name may be changed", waitFor(() -> {
            // The text is set again on each evaluation, because the save button appears only after
            // the server has allowed a change and the text changes after that.
            name.setText("Rana K");
            return saveButton(edit).getVisibility() == View.VISIBLE;
        }));
        name.setText("");
        settle(100);
        // An empty name hides the save button as INVISIBLE, not GONE.
        assertEquals("an empty name is not saved", View.INVISIBLE, saveButton(edit).getVisibility());
        name.setText("Rana K");
        assertTrue(waitFor(() -> saveButton(edit).getVisibility() == View.VISIBLE));
        onScreen(saveButton(edit)).performClick();
        // The editor closes once the server accepts the name.
        assertTrue("saved", waitFor(edit::isFinishing));
        assertMeTabShows("Rana K");

        // A second change so soon is refused by the server: the name can no longer be edited.
        EditProfileActivity again = openEditProfile();
        EditText nameAgain = again.findViewById(R.id.name_content);
        // The editor opened again shows the name as not focusable, since the server refuses
        // another change so soon.
        assertTrue(waitFor(() -> !nameAgain.isFocusable()));
    }

    @Test
    public void photoAddedInTheEditorShowsOnTheProfileAndIsReplacedAndDeleted() throws Exception {
        int uid = signIn(sBackend.addUser("Maha"));
        // The profile editor's photo grid has the avatar in position 0 and the extra photos after
        // it.
        EditProfileActivity edit = openEditProfile();
        RecyclerView grid = edit.findViewById(R.id.personal_photos_rv);
        // The first slot is the avatar; the user taps the empty second one, allows the photos and picks one.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null));
        // The empty slot shows a default cover; tapping it offers camera or existing photo.
        onScreen(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.default_cover)).performClick();
        inDialog(edit.getString(R.string.choose_existing)).performClick();
        Intent gallery = started(MediaProxyPhotoActivity.class);
        File photo = File.createTempFile("photo", ".png");
        // Five bytes are written, so the served copy can be compared byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 7};
        Files.write(photo.toPath(), bytes);
        org.robolectric.Shadows.shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("EXT_PHOTO_PATH", new PhotoData(photo)));
        AccountRoutes accounts = sBackend.area(AccountRoutes.class);
        // The backend lists the account's extra photos; exactly one appears after the upload.
        assertTrue(waitFor(() -> accounts.photos(uid).size() == 1));
        String url = (String) accounts.photos(uid).get(0);
        // Fetches the stored URL from the backend to check that the upload kept the exact bytes.
        try (java.io.InputStream served = new java.net.URL(url).openStream()) {
            org.junit.Assert.assertArrayEquals("the uploaded bytes are served", bytes, served.readAllBytes());
        }
        // Only the URL path is searched for in the controllers' text.
        String path = new java.net.URL(url).getPath();
        assertTrue("the grid shows it", waitFor(() -> images(slot(grid)).contains(path)));
        // Opens the user's own profile from the editor; the starting intent is then consumed by
        // `started`.
        UserProfileActivity.startActivityInstance(edit, uid, 0);
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class, started(UserProfileActivity.class)).setup().visible().get();
        assertTrue("the profile shows it", waitFor(() -> images(profile.findViewById(R.id.user_avatars)).contains(path)));

        // The photo becomes the avatar: the old avatar takes its place.
        String avatar = ProfileDataManager.getInstance().getCachedOwnerProfile().getAvatar();
        String avatarPath = new java.net.URL(avatar).getPath();
        Activity media = openPhoto(grid);
        org.robolectric.Shadows.shadowOf(media).clickMenuItem(R.id.menu_more);
        inDialog(edit.getString(R.string.set_as_profile)).performClick();
        // After the swap the extra photos are exactly the old avatar.
        assertTrue(waitFor(() -> java.util.List.of(avatar).equals(accounts.photos(uid))));
        assertTrue(waitFor(() -> images(slot(grid)).contains(avatarPath)));
        // The cached profile now has the uploaded photo's URL as its avatar.
        assertEquals(url, ProfileDataManager.getInstance().getCachedOwnerProfile().getAvatar());

        // Deleted, it leaves the slot empty.
        media = openPhoto(grid);
        org.robolectric.Shadows.shadowOf(media).clickMenuItem(R.id.menu_more);
        inDialog(edit.getString(R.string.delete)).performClick();
        // Both the backend list and the grid must show the slot as empty; `slot` may return a bare
        // view, which has no cover.
        assertTrue(waitFor(() -> {
            View cover = slot(grid).findViewById(R.id.default_cover);
            return accounts.photos(uid).isEmpty() && cover != null && cover.getVisibility() == View.VISIBLE;
        }));
    }

    @Test
    public void thePhotoPickedTwiceIsFoundInASetOfPicks() {
        // Two `PhotoData` built from the same path, size, album and photo node must be equal.
        PhotoData picked = new PhotoData("/sdcard/DCIM/beach.png", 640, 480);
        picked.setGalleryPhotoNode(new PhotoNode(new PhotoAlbumNode(3, "Camera", 12), 41, 1700000000L, "/sdcard/DCIM/beach.png"));
        PhotoData again = new PhotoData("/sdcard/DCIM/beach.png", 640, 480);
        again.setGalleryPhotoNode(new PhotoNode(new PhotoAlbumNode(3, "Camera", 12), 41, 1700000000L, "/sdcard/DCIM/beach.png"));
        assertEquals(picked, again);
        // Finding `again` in a `HashSet` holding `picked` also needs equal hash codes for equal
        // objects.
        assertTrue(new java.util.HashSet<>(java.util.List.of(picked)).contains(again));
    }

    /** The grid's second photo, opened in the photo viewer. */
    private static Activity openPhoto(RecyclerView grid) {
        // Tapping the cover of the second grid slot opens the photo viewer.
        onScreen(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.profile_cover)).performClick();
        Activity media = Robolectric.buildActivity(MediaViewActivity.class, started(MediaViewActivity.class)).setup().visible().get();
        // Lets the viewer load its photo and menu before the caller uses the menu.
        settle(300);
        return media;
    }

    /** The grid's second slot (an empty view while the grid lays out again). */
    private static View slot(RecyclerView grid) {
        // The holder is null while the grid is laid out again after a change.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(1);
        // A new, empty view has no children or covers, so callers' checks fail and are retried
        // instead of throwing.
        return holder == null ? new View(grid.getContext()) : holder.itemView;
    }

    /** The images that the drawee views under the view load. */
    private static String images(View view) {
        // For a drawee view, the text of its controller is used; a null controller gives "null".
        if (view instanceof SimpleDraweeView) {
            return String.valueOf(((SimpleDraweeView) view).getController());
        }
        StringBuilder out = new StringBuilder();
        // Walks every child depth first and concatenates their texts; a view that is neither a
        // drawee nor a group gives "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(images(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The me tab's edit button opens the profile editor. */
    private static EditProfileActivity openEditProfile() {
        MainActivity main = openMeTab();
        main.findViewById(R.id.menu_edit).performClick();
        // The editor is built from the intent that the edit button started.
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, started(EditProfileActivity.class)).setup().visible().get();
        settle(500);
        return edit;
    }

    /** The app starts (signed in: the main screen) and its me tab is opened. */
    private static MainActivity openMeTab() {
        // The cached profile must belong to the signed-in user before the main screen reads it.
        assertTrue(waitFor(() -> ProfileDataManager.getInstance().getCachedOwnerProfile().getUser().getId() == Configs.GetUserId()));
        // Unlike `startApp`, this launch does not log out, so the splash opens the main screen.
        launch();
        started(MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        settle(500);
        main.findViewById(R.id.me_layout).performClick();
        // The failure message includes the screen's texts, to show what opened instead.
        assertTrue("the me tab shows: " + shown(main), waitFor(() -> main.findViewById(R.id.menu_edit) != null));
        settle(300);
        return main;
    }

    /**
     * Returns the first direct child of the toolbar that is a `TextView` with the save text. It
     * throws an `AssertionError`, failing the test, when there is none.
     */
    private static TextView saveButton(Activity edit) {
        ViewGroup toolbar = edit.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView && edit.getString(R.string.save).contentEquals(((TextView) toolbar.getChildAt(i)).getText())) {
                return (TextView) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no save button");
    }

    /** Signed out: the login screen, its phone button, the number typed and sent; the code screen. */
    private static Activity enterPhone(String phone) {
        Activity input = openPhoneScreen();
        onScreen((EditText) input.findViewById(R.id.input_phone)).setText(phone);
        Captcha.setValidateToken("passed");
        onScreen(input.findViewById(R.id.next_button)).performClick();
        Intent next = started(EnterVerifyCodeActivity.class);
        // The backend has a code for this area and number, so the send reached it before the code
        // screen is built.
        assertNotNull("the number got its code", sBackend.area(AccountRoutes.class).code(next.getStringExtra("parameter2"), phone));
        return Robolectric.buildActivity(EnterVerifyCodeActivity.class, next).setup().visible().get();
    }

    private static Activity openPhoneScreen() {
        // Starts signed out, then opens the phone entry screen from the login screen.
        Activity login = openLoginScreen();
        onScreen(login.findViewById(R.id.phone_link_button)).performClick();
        Intent next = started(InputPhoneNumActivity.class);
        Activity input = Robolectric.buildActivity(InputPhoneNumActivity.class, next).setup().visible().get();
        // Lets the phone screen finish setting up, such as its area code, before typing.
        settle(300);
        return input;
    }

    /** The app starts signed out (someone signed in by phone before): the splash opens the login screen. */
    private static Activity openLoginScreen() {
        // A last login by phone and a saved last account make the splash open the login screen
        // instead of signing in a guest, unlike `firstStartSignsInAGuest`.
        SharedPreferencesFactory.setLastLoginType(CoreApp.getInst(), LoginType.MOBILE.getTPId());
        LastAccountManager.getInstance().saveLastAccount("Sam", "");
        startApp();
        Activity login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().visible().get();
        settle(200);
        return login;
    }

    /** Starts the app from its launcher, signed out. */
    private static void startApp() {
        // `Logout` clears the local session before the launch, so the splash sees no signed-in
        // user.
        CoreApp.getInst().Logout("");
        launch();
    }

    private static void launch() {
        // The user has allowed the network permissions that the app asks for.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        settle(100);
        // Drops intents from earlier steps, so `started` only sees screens opened by this launch.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Application app = RuntimeEnvironment.getApplication();
        // Starts the splash with the launcher intent the package manager gives for the app and
        // runs it through create, start and resume.
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    }

    /**
     * Types the code into the field inside the code layout; no button is tapped, because the
     * screen acts on the typed text by itself.
     */
    private static void typeCode(Activity verify, String code) {
        ((EditText) onScreen(verify.findViewById(R.id.verify_code_layout)).findViewById(R.id.et)).setText(code);
    }

    /** The next screen of that class that the app started, waiting for it; null when none starts. */
    private static Intent started(Class<? extends Activity> type) {
        // A one-element array lets the `waitFor` lambda hand back the matching intent.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each evaluation drains the queue, so intents for other screens before the match are
            // consumed and logged, not kept.
            for (Intent next; (next = shadowNext()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
                System.err.println("started: " + next);
            }
            return false;
        });
        // If no intent for that class arrives, the assertion fails the test.
        assertNotNull(type.getSimpleName() + " opens", found[0]);
        return found[0];
    }

    /** A screen that the app started since, or null. */
    private static Intent screenStarted() {
        // Intents without a component are skipped; the first one with a component is returned and
        // consumed.
        for (Intent next; (next = shadowNext()) != null; ) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    private static Intent shadowNext() {
        // Robolectric removes each intent from its queue as it returns it, and returns null when
        // the queue is empty.
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertMeTabShows(String name) {
        // A fresh main screen is built each time, so it reads the current profile rather than a
        // stale one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        settle(500);
        main.findViewById(R.id.me_layout).performClick();
        assertTrue("the me tab shows " + name + "; it shows: " + shown(main), waitFor(() -> shown(main).contains(name)));
    }
}
