/*
 * Resolves typed references to ten child views of the item_home_shopping layout. These include
 * nested ConstraintLayout, LinearLayoutCompat and RelativeLayout containers, a SimpleDraweeView
 * and several AppCompatTextViews. inflate builds the layout and passes its root to bind, which
 * searches for each child by ID in a fixed sequence and throws on the first one that is missing.
 * The root is stored twice: in the private field returned by getRoot and in the public rootView
 * field.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemHomeShoppingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final AppCompatTextView orderCounts;

    /**
     * Same object as getRoot returns, since bind passes its single cast root for both constructor
     * parameters.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView shoppingBtn;

    @NonNull
    public final RelativeLayout shoppingCard;

    @NonNull
    public final AppCompatTextView shoppingHighlight;

    @NonNull
    public final AppCompatTextView shoppingHistoryFlag;

    @NonNull
    public final SimpleDraweeView shoppingIcon;

    @NonNull
    public final LinearLayoutCompat shoppingInfoBody;

    /**
     * A nested ConstraintLayout child found by ID. It is distinct from rootView even though both
     * have the same type.
     */
    @NonNull
    public final ConstraintLayout shoppingInfoHeader;

    @NonNull
    public final AppCompatTextView shoppingPrice;

    @NonNull
    public final AppCompatTextView shoppingTitle;

    private ItemHomeShoppingBinding(@NonNull ConstraintLayout rootView_,
            @NonNull AppCompatTextView orderCounts, @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView shoppingBtn, @NonNull RelativeLayout shoppingCard,
            @NonNull AppCompatTextView shoppingHighlight,
            @NonNull AppCompatTextView shoppingHistoryFlag,
            @NonNull SimpleDraweeView shoppingIcon, @NonNull LinearLayoutCompat shoppingInfoBody,
            @NonNull ConstraintLayout shoppingInfoHeader, @NonNull AppCompatTextView shoppingPrice,
            @NonNull AppCompatTextView shoppingTitle) {
        this.rootView_ = rootView_;
        this.orderCounts = orderCounts;
        this.rootView = rootView;
        this.shoppingBtn = shoppingBtn;
        this.shoppingCard = shoppingCard;
        this.shoppingHighlight = shoppingHighlight;
        this.shoppingHistoryFlag = shoppingHistoryFlag;
        this.shoppingIcon = shoppingIcon;
        this.shoppingInfoBody = shoppingInfoBody;
        this.shoppingInfoHeader = shoppingInfoHeader;
        this.shoppingPrice = shoppingPrice;
        this.shoppingTitle = shoppingTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ItemHomeShoppingBinding bind(@NonNull View view) {
        // id is updated before every lookup, so the failure message names the first child that
        // could not be found. No later lookups run after that.
        int id = R.id.order_counts;
        AppCompatTextView orderCounts = ViewBindings.findChildViewById(view, id);
        if (orderCounts != null) {
            // The root is cast right after order_counts is found and before the other nine
            // lookups. A root of another ViewGroup type therefore fails with ClassCastException
            // before any remaining child is checked.
            ConstraintLayout rootView = (ConstraintLayout) view;
            id = R.id.shopping_btn;
            AppCompatTextView shoppingBtn = ViewBindings.findChildViewById(view, id);
            if (shoppingBtn != null) {
                id = R.id.shopping_card;
                RelativeLayout shoppingCard = ViewBindings.findChildViewById(view, id);
                if (shoppingCard != null) {
                    id = R.id.shopping_highlight;
                    AppCompatTextView shoppingHighlight = ViewBindings.findChildViewById(view, id);
                    if (shoppingHighlight != null) {
                        id = R.id.shopping_history_flag;
                        AppCompatTextView shoppingHistoryFlag = ViewBindings.findChildViewById(view, id);
                        if (shoppingHistoryFlag != null) {
                            id = R.id.shopping_icon;
                            SimpleDraweeView shoppingIcon = ViewBindings.findChildViewById(view, id);
                            if (shoppingIcon != null) {
                                id = R.id.shopping_info_body;
                                // The generic lookup is cast to LinearLayoutCompat on assignment.
                                // A different view type under shopping_info_body throws
                                // ClassCastException rather than yielding null.
                                LinearLayoutCompat shoppingInfoBody = ViewBindings.findChildViewById(view, id);
                                if (shoppingInfoBody != null) {
                                    id = R.id.shopping_info_header;
                                    ConstraintLayout shoppingInfoHeader = ViewBindings.findChildViewById(view, id);
                                    if (shoppingInfoHeader != null) {
                                        id = R.id.shopping_price;
                                        AppCompatTextView shoppingPrice = ViewBindings.findChildViewById(view, id);
                                        if (shoppingPrice != null) {
                                            id = R.id.shopping_title;
                                            AppCompatTextView shoppingTitle = ViewBindings.findChildViewById(view, id);
                                            if (shoppingTitle != null) {
                                                // The already-cast root is reused for both rootView_
                                                // and rootView, so view is not cast a second time.
                                                return new ItemHomeShoppingBinding(rootView, orderCounts, rootView, shoppingBtn, shoppingCard, shoppingHighlight, shoppingHistoryFlag, shoppingIcon, shoppingInfoBody, shoppingInfoHeader, shoppingPrice, shoppingTitle);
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
        // Example: with order_counts, shopping_btn and shopping_card present but
        // shopping_highlight missing, id equals R.id.shopping_highlight. getResourceName then
        // supplies its full name, of the form package:id/shopping_highlight, for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemHomeShoppingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the inflater uses parent only to create layout params and
        // leaves the view detached. The optional addView below performs the attachment and fails
        // on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_home_shopping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
