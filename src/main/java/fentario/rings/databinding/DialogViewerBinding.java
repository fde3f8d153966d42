/*
 * Wraps the dialog_viewer layout, pairing a MagicIndicator and an RtlViewPager with a nested
 * LinearLayout, all found under a LinearLayout root. inflate creates the tree and passes it to
 * bind. bind looks up the three children in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. Only the three-argument inflate exists, so callers always pass a
 * parent argument and a flag.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import fentario.rings.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogViewerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MagicIndicator indicator;

    /**
     * A child found by the id root, so it is a different view from rootView, which is what getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RtlViewPager viewPager;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private DialogViewerBinding(@NonNull LinearLayout rootView, @NonNull MagicIndicator indicator,
            @NonNull LinearLayout root, @NonNull RtlViewPager viewPager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.root = root;
        this.viewPager = viewPager;
    }

    @NonNull
    public static DialogViewerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.indicator;
            MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                // Lookups stop at the first null, so each call reports at most one missing id even
                // if several are absent.
                break missingId;
            }

            id = R.id.root;
            LinearLayout root = ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missingId;
            }

            id = R.id.view_pager;
            RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast only after all three children are found, so a wrong root type that
            // also lacks children reports the missing id first.
            return new DialogViewerBinding((LinearLayout) rootView, indicator, root, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added afterwards only if attachToParent is true; a
        // true flag with a null parent cannot be added.
        View root = inflater.inflate(R.layout.dialog_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
