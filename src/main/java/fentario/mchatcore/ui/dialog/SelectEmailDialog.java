/*
 * Bottom sheet that lists Gmail, Outlook and Yahoo mail entries, shows only those whose app is
 * installed and opens the chosen app. Tapping an entry launches it, dismisses the sheet and
 * finishes the hosting activity, so the user leaves the current screen.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fentario.mchatcore.util.EmailUtils;
import fentario.mchatcore.util.Util;
import fentario.rings.databinding.DialogSelectEmailBinding;

public class SelectEmailDialog extends BaseBottomDialogFragment {

  private DialogSelectEmailBinding binding;

  /**
   * Adds the fragment with commitAllowingStateLoss, so it can be called after the host saved its
   * state; the returned fragment may not be attached yet.
   */
  public static DialogFragment show(FragmentManager fragmentManager) {
    DialogFragment dialogFragment = new SelectEmailDialog();
    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.add(dialogFragment, "SelectEmailDialog");
    ft.commitAllowingStateLoss();
    return dialogFragment;
  }

  /**
   * Reads binding, so it only works between onCreateView and onDestroyView. Each row is hidden
   * with GONE when its package is not installed.
   */
  public void checkInstalls() {
    binding.tvGmail.setVisibility(EmailUtils.hasInstallAPK(getActivity(), EmailUtils.GMAIL_PACKAGE_NAME) ? View.VISIBLE : View.GONE);
    binding.tvOutlook.setVisibility(EmailUtils.hasInstallAPK(getActivity(), EmailUtils.OUTLOOK_PACKAGE_NAME) ? View.VISIBLE : View.GONE);
    binding.tvYahoo.setVisibility(EmailUtils.hasInstallAPK(getActivity(), EmailUtils.YAHOO_PACKAGE_NAME) ? View.VISIBLE : View.GONE);
  }

  @Override
  protected int getHeight() {
    // Height in pixels handed to the base bottom dialog: 172dp converted for the screen density.
    return Util.getPxFromDp(172);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return super.onCreateDialog(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    binding = DialogSelectEmailBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Cleared so the fragment does not hold the destroyed view hierarchy; any code touching
    // binding after this point gets null.
    binding = null;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    checkInstalls();
    binding.imgClose.setOnClickListener(v -> {
      dismiss();
    });

    binding.tvGmail.setOnClickListener(v -> {
      // The launch uses getActivity(), so it runs before finish(); finishing then closes the
      // screen that opened this sheet.
      EmailUtils.jumpToApp(getActivity(), EmailUtils.GMAIL_PACKAGE_NAME);
      dismiss();
      getActivity().finish();
    });

    binding.tvOutlook.setOnClickListener(v -> {
      EmailUtils.jumpToApp(getActivity(), EmailUtils.OUTLOOK_PACKAGE_NAME);
      dismiss();
      getActivity().finish();
    });
    binding.tvYahoo.setOnClickListener(v -> {
      EmailUtils.jumpToApp(getActivity(), EmailUtils.YAHOO_PACKAGE_NAME);
      dismiss();
      getActivity().finish();
    });
  }

}
