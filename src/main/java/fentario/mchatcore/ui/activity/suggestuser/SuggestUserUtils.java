/*
 * Static helpers for the add-people tabs. goToProfileOrLivePage opens a suggested user's profile
 * directly; for a user flagged as live, it first asks the server for the current session and opens
 * the live room if there is one. getLocalContacts reads phone numbers through the contacts
 * provider. getGotoWhichTabIndex chooses the starting tab from the last login type.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.logic.session.BroadcastSessionManager;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.CheckLivingStatusBean;
import fentario.mchatcore.net.retrofit.entities.LocalContactsBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;

import io.reactivex.rxjava3.core.Observable;

/**
 * Helpers shared by the add-people tabs: open a suggested user, read the phone's contacts, and pick
 * the tab the add-people page opens on.
 */
public class SuggestUserUtils {
    private static final String TAG = "SuggestUserUtils";
    /** The profile entrance logged for a profile opened from a suggestion. */
    private static final int PROFILE_FROM_SUGGEST = 0;

    /**
     * A user who is live opens the live room, others (or when the room has ended) their profile.
     */
    public static void goToProfileOrLivePage(Context context, Observable<FragmentEvent> lifecycle, SuggestUserBean bean) {
        // A missing context or bean does nothing.
        if (context == null || bean == null) {
            return;
        }
        // The live flag decides whether a server check is made; users not flagged go straight to
        // their profile without a request.
        if (!bean.isLiving()) {
            UserProfileActivity.startActivityInstance(context, bean.getUser(), PROFILE_FROM_SUGGEST);
            return;
        }
        // The flag may be out of date, so the session is fetched. The subscription ends when the
        // fragment is destroyed, and then nothing opens.
        BroadcastSessionManager.getInstance().CheckLivingStatus(bean.getUserId())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<CheckLivingStatusBean>() {
                    @Override
                    public void onNext(@NonNull CheckLivingStatusBean value) {
                        super.onNext(value);
                        // A reply without a session falls back to the profile, the same as a
                        // failed request does.
                        if (value.getLive_session() != null) {
                            Navigator.openLive(context, value.getLive_session(), "suggest", false);
                        } else {
                            UserProfileActivity.startActivityInstance(context, bean.getUser(), PROFILE_FROM_SUGGEST);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        UserProfileActivity.startActivityInstance(context, bean.getUser(), PROFILE_FROM_SUGGEST);
                    }
                });
    }

    /**
     * The phone's contacts that have a number; empty without the contacts permission.
     */
    public static ArrayList<LocalContactsBean> getLocalContacts(ContentResolver resolver) {
        ArrayList<LocalContactsBean> contacts = new ArrayList<>();
        // The cursor columns come in this order, so index 0 is the name, 1 the number and 2 the
        // photo URI.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_URI};
        // Phone.CONTENT_URI has one row per number, so a contact with two numbers gives two
        // entries. The try-with-resources closes the cursor, and a null cursor ends the loop with
        // an empty list.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // Spaces and hyphens are stripped from the number, so "12 34-56" becomes "123456";
                // other characters such as "+" or brackets stay.
                contacts.add(LocalContactsBean.builder()
                        .contactName(cursor.getString(0))
                        .contactPhoneNumber(number.replaceAll("[\\s-]", ""))
                        .contactAvator(cursor.getString(2))
                        .build());
            }
        } catch (SecurityException e) {
            // Without permission the query throws SecurityException; the error is logged and the
            // empty list is returned.
            MoLog.w(TAG, "no permission to read contacts");
        }
        return contacts;
    }

    /**
     * Users signed in with Facebook start on their Facebook friends, the others on the suggestions.
     */
    public static int getGotoWhichTabIndex() {
        String loginType = SharedPreferencesFactory.getLastLoginType(CoreApp.getInst());
        // equals is called on the constant, so a null saved login type gives the suggested tab
        // rather than throwing.
        return LoginType.FACEBOOK.getTPId().equals(loginType) ? SuggestUserActivity.TAB_SOCIAL : SuggestUserActivity.TAB_SUGGESTED;
    }
}
