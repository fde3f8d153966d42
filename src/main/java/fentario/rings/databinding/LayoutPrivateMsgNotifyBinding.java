/*
 * Binds a private-message notification layout whose ConstraintLayout root holds a RelativeLayout
 * and a message TextView; the binding is built only through the static bind method, from a root
 * that is already inflated.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutPrivateMsgNotifyBinding implements ViewBinding {
    /**
     * Backs getRoot; the public rootView field refers to the same object, because bind passes the
     * one root view for both constructor arguments.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final RelativeLayout privateGiftBroadcast;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvMsg;

    private LayoutPrivateMsgNotifyBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout privateGiftBroadcast,
                                          @NonNull ConstraintLayout rootView2, @NonNull TextView tvMsg) {
        this.rootLayout = rootView;
        this.privateGiftBroadcast = privateGiftBroadcast;
        this.rootView = rootView2;
        this.tvMsg = tvMsg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutPrivateMsgNotifyBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block and its ID is reported.
        int id;
        missingId: {
            id = R.id.private_gift_broadcast;
            RelativeLayout privateGiftBroadcast = ViewBindings.findChildViewById(rootView, id);
            if (privateGiftBroadcast == null) {
                break missingId;
            }

            // The cast runs before the tv_msg lookup, so a root that is not a ConstraintLayout
            // fails with ClassCastException even when tv_msg is also missing.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.tv_msg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            return new LayoutPrivateMsgNotifyBinding((ConstraintLayout) rootView, privateGiftBroadcast, rootView2,
                tvMsg);
        }
        // Reached only by a break, so id names the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
