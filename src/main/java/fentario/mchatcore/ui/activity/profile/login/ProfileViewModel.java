/*
 * Collects setup edits as nullable fields, where null or blank means untouched. Every setter
 * recomputes whether any edit exists and pushes the result into a BehaviorSubject, which
 * profileChanges exposes without repeats. getUpdatedProfile copies the cached profile and applies
 * the name, birthday and gender. The avatar url is only held for the caller.
 */
package fentario.mchatcore.ui.activity.profile.login;

import android.text.TextUtils;

import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.GsonImpl;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The new user's edits on the profile setup screen: name, birthday, gender and a chosen avatar.
 * It tells whether anything was edited, and applies the edits to a copy of the owner's profile.
 */
public class ProfileViewModel {

    private String name;
    /**
     * Boxed so that null can mean no birthday was chosen; any long, 0 included, counts as an edit.
     */
    private Long birth;
    private TMonetPeerGender gender;
    private String avatarUrl;
    /**
     * Starts at false, so a new subscriber gets a value at once.
     */
    private final BehaviorSubject<Boolean> changes = BehaviorSubject.createDefault(false);

    public void setName(String name) {
        // Trimmed, so a name made only of spaces becomes "" and counts as no edit.
        this.name = name == null ? null : name.trim();
        notifyChanges();
    }

    public void setBirth(long birth) {
        this.birth = birth;
        notifyChanges();
    }

    public void setGender(TMonetPeerGender gender) {
        this.gender = gender;
        notifyChanges();
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        notifyChanges();
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Emits whether there is an edit to save, now and after every change.
     */
    public Observable<Boolean> profileChanges() {
        // Repeats are dropped. For example, a name change after a birthday has already been set
        // does not emit true a second time.
        return changes.distinctUntilChanged();
    }

    private void notifyChanges() {
        changes.onNext(!TextUtils.isEmpty(name) || birth != null || gender != null || !TextUtils.isEmpty(avatarUrl));
    }

    /**
     * A copy of the cached profile with the edits applied; the cached one stays as it is until the
     * server has the update. The avatar is not set here: it is uploaded first.
     */
    public OwnerProfileBeen getUpdatedProfile(OwnerProfileBeen cached) {
        GsonImpl gson = new GsonImpl();
        // The copy is a JSON round trip through GsonImpl, so edits never reach the cached object.
        // A null cache starts from an empty built profile.
        OwnerProfileBeen profile = cached == null ? OwnerProfileBeen.builder().build() : gson.toObject(gson.toJson(cached), OwnerProfileBeen.class);
        // A user object must exist before the name and gender can be set on it.
        if (profile.getUser() == null) {
            profile.setUser(new UserBean());
        }
        if (!TextUtils.isEmpty(name)) {
            profile.getUser().setName(name);
        }
        if (birth != null) {
            profile.setBirthday(birth);
        }
        if (gender != null) {
            profile.getUser().setGender(gender.getIntValue());
        }
        return profile;
    }
}
