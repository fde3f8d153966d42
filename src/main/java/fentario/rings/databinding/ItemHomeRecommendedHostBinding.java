/*
 * Resolves typed references to ten child views of the item_home_recommended_host layout; two of
 * them are custom widget types from the fentario.mchatcore package. inflate creates the layout and
 * passes its root to bind. bind searches for the children by ID in a fixed sequence and builds the
 * binding only when every one is present; otherwise it throws, naming the first missing ID. The
 * constructor only stores references, all fields are final, and the root is kept twice: in the
 * private field behind getRoot and in the public rootView field.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.fragments.livetab.LiveTabRecommendedHostScroller;
import fentario.mchatcore.ui.widget.RTLMirrorImageView;
import fentario.rings.R;

public final class ItemHomeRecommendedHostBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final AppCompatTextView btnGoLabel;

    @NonNull
    public final RelativeLayout btnGoPanel;

    /**
     * Declared as a plain View, so any view type under cardMasking is accepted without a cast
     * failure.
     */
    @NonNull
    public final View cardMasking;

    /**
     * The lookup result is cast to this custom type on assignment. The view under handGesture must
     * therefore be an RTLMirrorImageView, or bind throws ClassCastException.
     */
    @NonNull
    public final RTLMirrorImageView handGesture;

    @NonNull
    public final RelativeLayout hostAvatarBoard;

    @NonNull
    public final CardView hostCard;

    @NonNull
    public final AppCompatTextView hostCount;

    @NonNull
    public final SimpleDraweeView hostIcon;

    /**
     * Same object as getRoot returns, because bind passes the root view for both rootView_ and
     * rootView.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LiveTabRecommendedHostScroller scrollImage;

    @NonNull
    public final AppCompatTextView visitorCount;

    private ItemHomeRecommendedHostBinding(@NonNull ConstraintLayout rootView_,
            @NonNull AppCompatTextView btnGoLabel, @NonNull RelativeLayout btnGoPanel,
            @NonNull View cardMasking, @NonNull RTLMirrorImageView handGesture,
            @NonNull RelativeLayout hostAvatarBoard, @NonNull CardView hostCard,
            @NonNull AppCompatTextView hostCount, @NonNull SimpleDraweeView hostIcon,
            @NonNull ConstraintLayout rootView, @NonNull LiveTabRecommendedHostScroller scrollImage,
            @NonNull AppCompatTextView visitorCount) {
        this.rootView_ = rootView_;
        this.btnGoLabel = btnGoLabel;
        this.btnGoPanel = btnGoPanel;
        this.cardMasking = cardMasking;
        this.handGesture = handGesture;
        this.hostAvatarBoard = hostAvatarBoard;
        this.hostCard = hostCard;
        this.hostCount = hostCount;
        this.hostIcon = hostIcon;
        this.rootView = rootView;
        this.scrollImage = scrollImage;
        this.visitorCount = visitorCount;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ItemHomeRecommendedHostBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup in progress. That lets the single throw at the end
        // report exactly which child was missing.
        int id = R.id.btnGoLabel;
        AppCompatTextView btnGoLabel = ViewBindings.findChildViewById(view, id);
        if (btnGoLabel != null) {
            id = R.id.btnGoPanel;
            RelativeLayout btnGoPanel = ViewBindings.findChildViewById(view, id);
            if (btnGoPanel != null) {
                id = R.id.cardMasking;
                View cardMasking = ViewBindings.findChildViewById(view, id);
                if (cardMasking != null) {
                    id = R.id.handGesture;
                    RTLMirrorImageView handGesture = ViewBindings.findChildViewById(view, id);
                    if (handGesture != null) {
                        id = R.id.host_avatar_board;
                        RelativeLayout hostAvatarBoard = ViewBindings.findChildViewById(view, id);
                        if (hostAvatarBoard != null) {
                            id = R.id.host_card;
                            CardView hostCard = ViewBindings.findChildViewById(view, id);
                            if (hostCard != null) {
                                id = R.id.host_count;
                                AppCompatTextView hostCount = ViewBindings.findChildViewById(view, id);
                                if (hostCount != null) {
                                    id = R.id.host_icon;
                                    SimpleDraweeView hostIcon = ViewBindings.findChildViewById(view, id);
                                    if (hostIcon != null) {
                                        // The root is cast midway: after the first eight children
                                        // are found, but before scrollImage and visitor_count are
                                        // searched. A root that is not a ConstraintLayout
                                        // therefore raises ClassCastException here. If an earlier
                                        // child is missing on such a root, the missing-view error
                                        // is reported first instead.
                                        ConstraintLayout rootView = (ConstraintLayout) view;
                                        id = R.id.scrollImage;
                                        // The scroller's custom type is enforced by the cast on
                                        // assignment, just as for handGesture.
                                        LiveTabRecommendedHostScroller scrollImage = ViewBindings.findChildViewById(view, id);
                                        if (scrollImage != null) {
                                            id = R.id.visitor_count;
                                            AppCompatTextView visitorCount = ViewBindings.findChildViewById(view, id);
                                            if (visitorCount != null) {
                                                return new ItemHomeRecommendedHostBinding((ConstraintLayout) view, btnGoLabel, btnGoPanel, cardMasking, handGesture, hostAvatarBoard, hostCard, hostCount, hostIcon, rootView, scrollImage, visitorCount);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if host_card is absent, the first five lookups succeed, id holds
        // R.id.host_card, and the message reads "Missing required view with ID: " followed by that
        // ID's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemHomeRecommendedHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can create matching layout params; attachToRoot
        // stays false. The addView below does the attaching, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_home_recommended_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
