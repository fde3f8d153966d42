/*
 * Wraps a RelativeLayout row whose root also serves as its footer layout, and exposes an avatar
 * image and two text views. Only bind is offered, so the caller supplies a view that is already
 * inflated. Each child is looked up by id in a fixed order, and a NullPointerException naming the
 * first missing id ends the binding.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemSelectLoginAccountBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final TextView loginType;
    @NonNull
    public final TextView name;

    private ItemSelectLoginAccountBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView avatar,
                                          @NonNull RelativeLayout footerLayout, @NonNull TextView loginType,
                                          @NonNull TextView name) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.footerLayout = footerLayout;
        this.loginType = loginType;
        this.name = name;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectLoginAccountBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block leaves id at the lookup that failed. The checks run avatar,
        // then login_type, then name, so with both avatar and name absent the message names
        // avatar.
        missingId:
        {
            id = R.id.avatar;
            SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // The footer layout is the root view itself
            RelativeLayout footerLayout = (RelativeLayout) rootView;

            id = R.id.login_type;
            TextView loginType = ViewBindings.findChildViewById(rootView, id);
            if (loginType == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The same view is passed as both rootView and footerLayout, so getRoot() and
            // footerLayout return one object. The earlier cast throws ClassCastException if that
            // view is not a RelativeLayout.
            return new ItemSelectLoginAccountBinding((RelativeLayout) rootView, avatar, footerLayout, loginType, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
