/*
 * Holds typed references to a ChatFollowGuideLayout root and its three required children: a follow
 * button, an avatar and a description text. There is no inflate method, so the caller inflates the
 * tree and passes its root to bind. bind casts the root first, then resolves the children by id in
 * order, and throws a NullPointerException naming the first missing id.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.activity.video.watcher.chat.ChatFollowGuideLayout;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;
import fentario.rings.R;

public final class FollowGuideLayoutBinding implements ViewBinding {
    @NonNull
    private final ChatFollowGuideLayout rootView;

    /**
     * Refers to the same object as rootView, because bind fills it by casting the root and not by
     * an id lookup.
     */
    @NonNull
    public final ChatFollowGuideLayout chatFollowGuideLayout;

    @NonNull
    public final HomeSuggestMorphTextView followBtn;

    @NonNull
    public final SimpleDraweeView guideAvatar;

    @NonNull
    public final TextView guideDes;

    @Override
    @NonNull
    public ChatFollowGuideLayout getRoot() {
        return rootView;
    }

    private FollowGuideLayoutBinding(@NonNull ChatFollowGuideLayout rootView,
            @NonNull ChatFollowGuideLayout chatFollowGuideLayout,
            @NonNull HomeSuggestMorphTextView followBtn, @NonNull SimpleDraweeView guideAvatar,
            @NonNull TextView guideDes) {
        this.rootView = rootView;
        this.chatFollowGuideLayout = chatFollowGuideLayout;
        this.followBtn = followBtn;
        this.guideAvatar = guideAvatar;
        this.guideDes = guideDes;
    }

    @NonNull
    public static FollowGuideLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of another type fails with
            // ClassCastException even if every child is present.
            ChatFollowGuideLayout chatFollowGuideLayout = (ChatFollowGuideLayout) rootView;

            id = R.id.follow_btn;
            // The follow_btn view must be a HomeSuggestMorphTextView; a view of another class
            // throws ClassCastException at this assignment.
            HomeSuggestMorphTextView followBtn = ViewBindings.findChildViewById(rootView, id);
            if (followBtn == null) {
                break missingId;
            }

            id = R.id.guide_avatar;
            SimpleDraweeView guideAvatar = ViewBindings.findChildViewById(rootView, id);
            if (guideAvatar == null) {
                break missingId;
            }

            id = R.id.guide_des;
            TextView guideDes = ViewBindings.findChildViewById(rootView, id);
            if (guideDes == null) {
                break missingId;
            }

            return new FollowGuideLayoutBinding((ChatFollowGuideLayout) rootView,
                    chatFollowGuideLayout, followBtn, guideAvatar, guideDes);
        }
        // Example: with follow_btn and guide_avatar present but guide_des missing, id is
        // R.id.guide_des here and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
