/*
 * Binds a card layout whose RelativeLayout root holds three SimpleDraweeView images, a footer
 * label, a username label, two CardViews and two included sub-layouts. bind resolves plain
 * children directly. For each included sub-layout it finds that sub-layout's root by ID, passes it
 * to the sub-layout's own bind and stores the nested binding instead of the view. A missing outer
 * child ends binding with a NullPointerException naming its ID, and the nested bind calls can
 * throw on their own.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutQrbcard2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView bgQrbcard;

    @NonNull
    public final SimpleDraweeView imageQrcode;

    @NonNull
    public final SimpleDraweeView imageQrframe;

    @NonNull
    public final TextView labelFooter;

    /**
     * Nested binding for the included badges layout, so its images are reached as
     * layoutQrbcardBadges.hostBadge and layoutQrbcardBadges.svipBadge rather than as fields of
     * this class.
     */
    @NonNull
    public final LayoutQrbcardBadgesBinding layoutQrbcardBadges;

    @NonNull
    public final CardView qrbcardBody;

    @NonNull
    public final CardView qrbcardCover;

    @NonNull
    public final RelativeLayout qrbcardRootview;

    @NonNull
    public final TextView username;

    @NonNull
    public final UserHonorLayoutBinding widgetUserHonor;

    private LayoutQrbcard2Binding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView bgQrbcard,
                                  @NonNull SimpleDraweeView imageQrcode, @NonNull SimpleDraweeView imageQrframe,
                                  @NonNull TextView labelFooter, @NonNull LayoutQrbcardBadgesBinding layoutQrbcardBadges,
                                  @NonNull CardView qrbcardBody, @NonNull CardView qrbcardCover,
                                  @NonNull RelativeLayout qrbcardRootview, @NonNull TextView username,
                                  @NonNull UserHonorLayoutBinding widgetUserHonor) {
        this.rootView = rootView;
        this.bgQrbcard = bgQrbcard;
        this.imageQrcode = imageQrcode;
        this.imageQrframe = imageQrframe;
        this.labelFooter = labelFooter;
        this.layoutQrbcardBadges = layoutQrbcardBadges;
        this.qrbcardBody = qrbcardBody;
        this.qrbcardCover = qrbcardCover;
        this.qrbcardRootview = qrbcardRootview;
        this.username = username;
        this.widgetUserHonor = widgetUserHonor;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Expects a root inflated from the matching card layout; every child is found with
     * ViewBindings.findChildViewById beneath that root.
     */
    @NonNull
    public static LayoutQrbcard2Binding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block and its ID is reported.
        int id;
        missingId: {
            id = R.id.bg_qrbcard;
            SimpleDraweeView bgQrbcard = ViewBindings.findChildViewById(rootView, id);
            if (bgQrbcard == null) {
                break missingId;
            }

            id = R.id.image_qrcode;
            SimpleDraweeView imageQrcode = ViewBindings.findChildViewById(rootView, id);
            if (imageQrcode == null) {
                break missingId;
            }

            id = R.id.image_qrframe;
            SimpleDraweeView imageQrframe = ViewBindings.findChildViewById(rootView, id);
            if (imageQrframe == null) {
                break missingId;
            }

            id = R.id.label_footer;
            TextView labelFooter = ViewBindings.findChildViewById(rootView, id);
            if (labelFooter == null) {
                break missingId;
            }

            id = R.id.layout_qrbcard_badges;
            View layoutQrbcardBadges = ViewBindings.findChildViewById(rootView, id);
            if (layoutQrbcardBadges == null) {
                break missingId;
            }
            // The nested bind runs before the outer lookups below. A badges layout that lacks one
            // of its own children throws here, naming that inner ID, even if later outer children
            // such as qrbcard_body are also absent. That bind also requires the included view to
            // be a RelativeLayout.
            LayoutQrbcardBadgesBinding binding_layoutQrbcardBadges = LayoutQrbcardBadgesBinding.bind(layoutQrbcardBadges);

            id = R.id.qrbcard_body;
            CardView qrbcardBody = ViewBindings.findChildViewById(rootView, id);
            if (qrbcardBody == null) {
                break missingId;
            }

            id = R.id.qrbcard_cover;
            CardView qrbcardCover = ViewBindings.findChildViewById(rootView, id);
            if (qrbcardCover == null) {
                break missingId;
            }

            // Not looked up by ID: the root itself fills this field, and a root that is not a
            // RelativeLayout fails here with ClassCastException before username and
            // widget_user_honor are checked.
            RelativeLayout qrbcardRootview = (RelativeLayout) rootView;

            id = R.id.username;
            TextView username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            id = R.id.widget_user_honor;
            View widgetUserHonor = ViewBindings.findChildViewById(rootView, id);
            if (widgetUserHonor == null) {
                break missingId;
            }
            // Only the view's presence is checked here; anything further about its children is
            // left to UserHonorLayoutBinding.bind.
            UserHonorLayoutBinding binding_widgetUserHonor = UserHonorLayoutBinding.bind(widgetUserHonor);

            // The root is cast again for the getRoot field, so rootView and qrbcardRootview end up
            // as the same RelativeLayout.
            return new LayoutQrbcard2Binding((RelativeLayout) rootView, bgQrbcard, imageQrcode, imageQrframe,
                labelFooter, binding_layoutQrbcardBadges, qrbcardBody, qrbcardCover, qrbcardRootview, username,
                binding_widgetUserHonor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
