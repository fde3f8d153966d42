/*
 * Binds an inbox message row whose LinearLayout root contains an avatar image, a second
 * LinearLayout with the id root, and time and title text views. bind looks up the four children in
 * order and throws a NullPointerException naming the first one absent. inflate builds the row from
 * item_simple_inbox_message and then uses bind.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemSimpleInboxMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SimpleDraweeView avatarImage;
    /**
     * Found through the child lookup for R.id.root, whereas getRoot() returns the view that was
     * passed to bind.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView title;

    private ItemSimpleInboxMessageBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView avatarImage,
                                          @NonNull LinearLayout root, @NonNull TextView time, @NonNull TextView title) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.root = root;
        this.time = time;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSimpleInboxMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The inflater does not attach the row, and parent only lends layout params. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_simple_inbox_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSimpleInboxMessageBinding bind(@NonNull View rootView) {
        int id;
        // The order avatar_image, root, time, title decides which id is reported when several are
        // missing. A break always leaves id at the lookup that failed.
        missingId:
        {
            id = R.id.avatar_image;
            SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.root;
            LinearLayout root = ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view handed to bind is not a LinearLayout.
            return new ItemSimpleInboxMessageBinding((LinearLayout) rootView, avatarImage, root, time, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
