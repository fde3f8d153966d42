/*
 * Bottom-sheet help screen for the guard feature, shown through a static helper and closed by its
 * back icon. View binding is created in onCreateView and dropped in onDestroyView.
 */
package fentario.mchatcore.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import fentario.mchatcore.util.Util;
import fentario.rings.databinding.FragGuardHelpBinding;

public class GuarderHelpDialogFragment extends BaseBottomDialogFragment {
    private FragGuardHelpBinding binding;

    public static DialogFragment show(FragmentManager fma) {
        DialogFragment fragment = new GuarderHelpDialogFragment();
        // Adds the fragment under the tag "guard-help" and returns it so the caller can dismiss it
        // later.
        fragment.show(fma, "guard-help");
        return fragment;
    }

    public void back() {
        dismiss();
    }

    @Override
    protected int getHeight() {
        // Fixed sheet height of 380 dp, converted to pixels for the base class.
        return Util.getPxFromDp(380);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = FragGuardHelpBinding.inflate(inflater, container, false);
        binding.guardIcBack.setOnClickListener(view -> {
            back();
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the binding so the destroyed view hierarchy is not kept while the fragment object
        // lives on.
        binding = null;
    }
}
