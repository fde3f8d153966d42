/*
 * Wraps the duolive_match_entrance_fragment_layout layout, keeping typed references to a
 * ConstraintLayout root, an ImageView and four TextViews. inflate builds the tree unattached and
 * passes it to bind. bind looks up each child by id in declaration order, then casts the root and
 * builds the holder. The first id that cannot be found ends the lookup with a NullPointerException
 * carrying that id's resource name, so callers never get a holder with a missing field.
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

import fentario.rings.R;

public final class DuoliveMatchEntranceFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView matchBtn;

    @NonNull
    public final TextView onlineCount;

    @NonNull
    public final TextView onlineDesc;

    @NonNull
    public final TextView pkSelectTitle;

    @NonNull
    public final TextView rules;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private DuoliveMatchEntranceFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView matchBtn, @NonNull TextView onlineCount,
            @NonNull TextView onlineDesc, @NonNull TextView pkSelectTitle, @NonNull TextView rules) {
        this.rootView = rootView;
        this.matchBtn = matchBtn;
        this.onlineCount = onlineCount;
        this.onlineDesc = onlineDesc;
        this.pkSelectTitle = pkSelectTitle;
        this.rules = rules;
    }

    @NonNull
    public static DuoliveMatchEntranceFragmentLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // The order is match_btn, online_count, online_desc, pk_select_title, then rules. If
            // both online_desc and rules are missing, the exception names online_desc.
            id = R.id.match_btn;
            // The generic lookup returns whatever type is assigned, so a view with this id that is
            // not an ImageView throws ClassCastException here, not the missing-id exception.
            ImageView matchBtn = ViewBindings.findChildViewById(rootView, id);
            if (matchBtn == null) {
                break missingId;
            }

            id = R.id.online_count;
            TextView onlineCount = ViewBindings.findChildViewById(rootView, id);
            if (onlineCount == null) {
                break missingId;
            }

            id = R.id.online_desc;
            TextView onlineDesc = ViewBindings.findChildViewById(rootView, id);
            if (onlineDesc == null) {
                break missingId;
            }

            id = R.id.pk_select_title;
            TextView pkSelectTitle = ViewBindings.findChildViewById(rootView, id);
            if (pkSelectTitle == null) {
                break missingId;
            }

            id = R.id.rules;
            TextView rules = ViewBindings.findChildViewById(rootView, id);
            if (rules == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every child is found, so missing ids
            // are reported before a wrong root type is.
            return new DuoliveMatchEntranceFragmentLayoutBinding((ConstraintLayout) rootView,
                    matchBtn, onlineCount, onlineDesc, pkSelectTitle, rules);
        }
        // getResourceName gives the full package:id/name form, so the message tells which layout
        // entry is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DuoliveMatchEntranceFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false at inflation; the flag is applied by hand below so that
        // bind receives the layout's own root, not the parent.
        View root = inflater.inflate(R.layout.duolive_match_entrance_fragment_layout, parent, false);
        if (attachToParent) {
            // Reached only for a true flag, which requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }
}
