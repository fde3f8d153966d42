/*
 * Holds typed references to the fourteen required children of a DuoLiveMatchView root: avatars and
 * backgrounds, two host names, a loading container, a next button, two TextureViews, a RadarView,
 * a status text and a Guideline. There is no inflate method, so a caller inflates the layout
 * itself and then calls bind on its root. bind resolves the children one by one in a fixed order
 * and stops at the first id it cannot find, throwing a NullPointerException that names that id.
 * The root is cast last and handed, together with the children, to the private constructor. All
 * fields are final, so one holder always describes the tree it was bound to.
 */
package fentario.rings.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.activity.video.duolive.DuoLiveMatchView;
import fentario.mchatcore.ui.widget.RadarView;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.R;

public final class DuoliveMatchLayoutBinding implements ViewBinding {
    /**
     * Typed as DuoLiveMatchView so that getRoot returns that type and callers need no cast.
     */
    @NonNull
    private final DuoLiveMatchView rootView;

    @NonNull
    public final SimpleDraweeView discoverAvatar;

    @NonNull
    public final SubscriptTextView endHostName;

    @NonNull
    public final SimpleDraweeView hostAvatar;

    @NonNull
    public final SimpleDraweeView hostBg;

    @NonNull
    public final ConstraintLayout loadingView;

    @NonNull
    public final SimpleDraweeView matchAvatar;

    @NonNull
    public final ImageView matchNext;

    /**
     * Declared as a plain View, so only View members are reachable through this field without a
     * cast.
     */
    @NonNull
    public final View nameWrapBg;

    /**
     * The end and start TextureViews are separate required children with distinct ids, and binding
     * fails if either is absent.
     */
    @NonNull
    public final TextureView onlineMatchEndTexture;

    @NonNull
    public final TextureView onlineMatchStartTexture;

    @NonNull
    public final RadarView radarView;

    @NonNull
    public final TextView rematchingDesc;

    @NonNull
    public final SubscriptTextView startHostName;

    /**
     * A Guideline is looked up like any other child, so a layout that drops it fails bind just as
     * a missing visible view would.
     */
    @NonNull
    public final Guideline topGuideline;

    @Override
    @NonNull
    public DuoLiveMatchView getRoot() {
        return rootView;
    }

    private DuoliveMatchLayoutBinding(@NonNull DuoLiveMatchView rootView,
            @NonNull SimpleDraweeView discoverAvatar, @NonNull SubscriptTextView endHostName,
            @NonNull SimpleDraweeView hostAvatar, @NonNull SimpleDraweeView hostBg,
            @NonNull ConstraintLayout loadingView, @NonNull SimpleDraweeView matchAvatar,
            @NonNull ImageView matchNext, @NonNull View nameWrapBg,
            @NonNull TextureView onlineMatchEndTexture, @NonNull TextureView onlineMatchStartTexture,
            @NonNull RadarView radarView, @NonNull TextView rematchingDesc,
            @NonNull SubscriptTextView startHostName, @NonNull Guideline topGuideline) {
        this.rootView = rootView;
        this.discoverAvatar = discoverAvatar;
        this.endHostName = endHostName;
        this.hostAvatar = hostAvatar;
        this.hostBg = hostBg;
        this.loadingView = loadingView;
        this.matchAvatar = matchAvatar;
        this.matchNext = matchNext;
        this.nameWrapBg = nameWrapBg;
        this.onlineMatchEndTexture = onlineMatchEndTexture;
        this.onlineMatchStartTexture = onlineMatchStartTexture;
        this.radarView = radarView;
        this.rematchingDesc = rematchingDesc;
        this.startHostName = startHostName;
        this.topGuideline = topGuideline;
    }

    @NonNull
    public static DuoliveMatchLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Fourteen lookups run in field order from discover_avatar to top_guideline. Example: if
        // host_bg and radar_view are both absent, the third check passes, the fourth fails, and
        // the message names host_bg.
        missingId: {
            id = R.id.discover_avatar;
            // The generic lookup takes its type from this assignment, so a discover_avatar view
            // that is not a SimpleDraweeView throws ClassCastException here; the same holds for
            // each later lookup.
            SimpleDraweeView discoverAvatar = ViewBindings.findChildViewById(rootView, id);
            if (discoverAvatar == null) {
                break missingId;
            }

            id = R.id.end_host_name;
            SubscriptTextView endHostName = ViewBindings.findChildViewById(rootView, id);
            if (endHostName == null) {
                break missingId;
            }

            id = R.id.host_avatar;
            SimpleDraweeView hostAvatar = ViewBindings.findChildViewById(rootView, id);
            if (hostAvatar == null) {
                break missingId;
            }

            id = R.id.host_bg;
            SimpleDraweeView hostBg = ViewBindings.findChildViewById(rootView, id);
            if (hostBg == null) {
                break missingId;
            }

            id = R.id.loading_view;
            ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.match_avatar;
            SimpleDraweeView matchAvatar = ViewBindings.findChildViewById(rootView, id);
            if (matchAvatar == null) {
                break missingId;
            }

            id = R.id.match_next;
            ImageView matchNext = ViewBindings.findChildViewById(rootView, id);
            if (matchNext == null) {
                break missingId;
            }

            id = R.id.name_wrap_bg;
            // name_wrap_bg may be any View subclass, since only View is required here.
            View nameWrapBg = ViewBindings.findChildViewById(rootView, id);
            if (nameWrapBg == null) {
                break missingId;
            }

            id = R.id.online_match_end_texture;
            TextureView onlineMatchEndTexture = ViewBindings.findChildViewById(rootView, id);
            if (onlineMatchEndTexture == null) {
                break missingId;
            }

            id = R.id.online_match_start_texture;
            TextureView onlineMatchStartTexture = ViewBindings.findChildViewById(rootView, id);
            if (onlineMatchStartTexture == null) {
                break missingId;
            }

            id = R.id.radar_view;
            RadarView radarView = ViewBindings.findChildViewById(rootView, id);
            if (radarView == null) {
                break missingId;
            }

            id = R.id.rematching_desc;
            TextView rematchingDesc = ViewBindings.findChildViewById(rootView, id);
            if (rematchingDesc == null) {
                break missingId;
            }

            id = R.id.start_host_name;
            SubscriptTextView startHostName = ViewBindings.findChildViewById(rootView, id);
            if (startHostName == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            // The DuoLiveMatchView cast happens only once all fourteen children exist, so a wrong
            // root type surfaces as ClassCastException only after the id checks pass.
            return new DuoliveMatchLayoutBinding((DuoLiveMatchView) rootView, discoverAvatar,
                    endHostName, hostAvatar, hostBg, loadingView, matchAvatar, matchNext,
                    nameWrapBg, onlineMatchEndTexture, onlineMatchStartTexture, radarView,
                    rematchingDesc, startHostName, topGuideline);
        }
        // id still holds the lookup that failed, because each step assigns id before searching and
        // leaves the block right after a null result.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
