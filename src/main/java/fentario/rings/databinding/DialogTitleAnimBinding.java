/*
 * Wraps the dialog_title_anim layout, keeping typed references to its FrameLayout root and four
 * required children so callers avoid repeated lookups. Both inflate overloads build the view tree
 * and hand it to bind, which resolves each child by id and builds the immutable holder. bind also
 * works on a tree inflated elsewhere. A missing child, or a root that is not a FrameLayout, makes
 * bind throw instead of returning a partly filled object.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class DialogTitleAnimBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the same FrameLayout object as rootView, because bind fills it by casting the root
     * rather than by looking up an id.
     */
    @NonNull
    public final FrameLayout animationLayout;

    @NonNull
    public final TextView countDes;

    @NonNull
    public final SimpleDraweeView titleAnimation;

    @NonNull
    public final SimpleDraweeView titleCommonImg;

    @NonNull
    public final TextView titleDes;

    @NonNull
    public static DialogTitleAnimBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the returned tree is detached and its root gets no LayoutParams
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTitleAnimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so the inflated root is returned here rather
        // than the parent. The parent only supplies LayoutParams. A true flag then adds the root
        // by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_title_anim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private DialogTitleAnimBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout animationLayout, @NonNull TextView countDes,
            @NonNull SimpleDraweeView titleAnimation, @NonNull SimpleDraweeView titleCommonImg,
            @NonNull TextView titleDes) {
        this.rootView = rootView;
        this.animationLayout = animationLayout;
        this.countDes = countDes;
        this.titleAnimation = titleAnimation;
        this.titleCommonImg = titleCommonImg;
        this.titleDes = titleDes;
    }

    @NonNull
    public static DialogTitleAnimBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of another type fails with
            // ClassCastException even when every child exists.
            FrameLayout animationLayout = (FrameLayout) rootView;

            id = R.id.count_des;
            TextView countDes = ViewBindings.findChildViewById(rootView, id);
            if (countDes == null) {
                // Leaving the block keeps id set to the lookup that failed, and the code after the
                // block reports that id.
                break missingId;
            }

            id = R.id.title_animation;
            SimpleDraweeView titleAnimation = ViewBindings.findChildViewById(rootView, id);
            if (titleAnimation == null) {
                break missingId;
            }

            id = R.id.title_common_img;
            SimpleDraweeView titleCommonImg = ViewBindings.findChildViewById(rootView, id);
            if (titleCommonImg == null) {
                break missingId;
            }

            id = R.id.title_des;
            TextView titleDes = ViewBindings.findChildViewById(rootView, id);
            if (titleDes == null) {
                break missingId;
            }

            return new DialogTitleAnimBinding((FrameLayout) rootView, animationLayout, countDes,
                    titleAnimation, titleCommonImg, titleDes);
        }
        // Example: if count_des is found but title_animation is not, id is R.id.title_animation
        // here and the message names that resource; title_common_img and title_des are never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
