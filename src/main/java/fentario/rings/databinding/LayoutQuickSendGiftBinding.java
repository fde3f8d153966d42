/*
 * Binds the layout_quick_send_gift tree: a ConstraintLayout root with a SimpleDraweeView, an
 * ImageView and a TextView found by id beneath it. inflate builds the tree and hands it to bind.
 * bind checks img_gift, img_trangel and tv_hint in that order and constructs the binding only when
 * all three are present. Otherwise it throws naming the first absent id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutQuickSendGiftBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView imgGift;

    @NonNull
    public final ImageView imgTrangel;

    @NonNull
    public final TextView tvHint;

    private LayoutQuickSendGiftBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull SimpleDraweeView imgGift,
                                       @NonNull ImageView imgTrangel,
                                       @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.imgGift = imgGift;
        this.imgTrangel = imgTrangel;
        this.tvHint = tvHint;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuickSendGiftBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.img_gift;
            SimpleDraweeView imgGift = ViewBindings.findChildViewById(rootView, id);
            if (imgGift == null) {
                break missingId;
            }

            id = R.id.img_trangel;
            ImageView imgTrangel = ViewBindings.findChildViewById(rootView, id);
            if (imgTrangel == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            return new LayoutQuickSendGiftBinding((ConstraintLayout) rootView, imgGift, imgTrangel,
                    tvHint);
        }
        // id still holds the failing lookup here; its resource name is appended to the message of
        // the thrown NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutQuickSendGiftBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // false keeps the returned view as the layout root; attaching is done manually below and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_quick_send_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
