/*
 * Binds a two-badge layout whose RelativeLayout root holds two SimpleDraweeView images; bind finds
 * them by ID and stores them as final fields, and other bindings reach it by calling bind on an
 * included view, as the card binding does.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutQrbcardBadgesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView hostBadge;

    @NonNull
    public final SimpleDraweeView svipBadge;

    private LayoutQrbcardBadgesBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView hostBadge,
                                       @NonNull SimpleDraweeView svipBadge) {
        this.rootView = rootView;
        this.hostBadge = hostBadge;
        this.svipBadge = svipBadge;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The root passed in must be a RelativeLayout because the constructor call casts it; if the
     * included view in the card layout is of another type, binding the whole card fails with
     * ClassCastException.
     */
    @NonNull
    public static LayoutQrbcardBadgesBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block and its ID is reported.
        int id;
        missingId: {
            id = R.id.host_badge;
            SimpleDraweeView hostBadge = ViewBindings.findChildViewById(rootView, id);
            if (hostBadge == null) {
                break missingId;
            }

            id = R.id.svip_badge;
            SimpleDraweeView svipBadge = ViewBindings.findChildViewById(rootView, id);
            if (svipBadge == null) {
                break missingId;
            }

            return new LayoutQrbcardBadgesBinding((RelativeLayout) rootView, hostBadge, svipBadge);
        }
        // id holds host_badge or svip_badge, whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
