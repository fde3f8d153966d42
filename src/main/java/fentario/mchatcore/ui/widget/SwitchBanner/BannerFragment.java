/*
 * Base page for the banner. It records the view that subclasses build in onCreateViewCustom and
 * the inflater used, and keeps a flag telling whether that view currently exists. On teardown it
 * detaches the view from its parent before the fragment's own view teardown runs.
 */
package fentario.mchatcore.ui.widget.SwitchBanner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BannerFragment extends Fragment{

    private View mView;
    protected boolean mViewDestoried;
    protected LayoutInflater mInflater;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        View v = onCreateViewCustom(inflater, container, savedInstanceState);
        mView = v;
        mViewDestoried = false;
        return v;
    }

    public abstract View onCreateViewCustom(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        // mView is cleared only when it had a parent; a view with no parent stays referenced.
        mViewDestoried = true;
        if (mView != null) {
            ViewGroup vg = (ViewGroup) mView.getParent();
            if (vg != null) {
                vg.removeView(mView);
                mView = null;
            }
        }
        super.onDestroyView();
    }
}
