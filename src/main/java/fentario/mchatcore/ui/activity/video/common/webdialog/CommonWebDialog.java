/*
 * Shows a web page for a given URL in a bottom-anchored dialog hosting an OprationDialogView.
 * showCommonWebDialog puts the URL in the fragment arguments and adds the fragment; onCreateDialog
 * makes a 375 dp tall window with a transparent background; onCreateView inflates the layout and
 * calls init. init wraps the URL in a LiveBannerBean, starts the load and makes a JavaScript close
 * request dismiss the dialog, after which onResume reloads the page.
 */
package fentario.mchatcore.ui.activity.video.common.webdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.activity.video.common.view.OprationDialogView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class CommonWebDialog extends DialogFragment {

  private LiveBannerBean liveBannerBean;
  private OprationDialogView operationView;
  private boolean inited;

  public static void showCommonWebDialog(Activity activity, String url) {
    // A finishing or destroyed activity gets no dialog.
    if (!activity.isFinishing() && !activity.isDestroyed()) {
      try {
        Fragment fragment = new CommonWebDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_URL", url);
        fragment.setArguments(bundle);
        // The cast needs a FragmentActivity; a failed cast or transaction is swallowed by the
        // catch, and then no dialog appears.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // commitAllowingStateLoss allows adding after state is saved, and
        // executePendingTransactions runs the add at once instead of later.
        fm.beginTransaction().add(fragment, "CommonWebDialog").commitAllowingStateLoss();
        fm.executePendingTransactions();
      } catch (Exception ignored) {
      }
    }
  }

  public void init(View view) {
    // Arguments exist only when the fragment was created through showCommonWebDialog.
    String url = getArguments().getString("KEY_URL");
    liveBannerBean = new LiveBannerBean();
    liveBannerBean.setOpenUrl(url);

    operationView = (OprationDialogView) view.findViewById(R.id.operation_layout);

    setCancelable(true);
    operationView.setVisibility(View.VISIBLE);
    operationView.loadOpActivity(liveBannerBean);
    operationView.setOnDialogWebViewListener(
        () -> {
          dismiss();
        });
    // Lets onResume know the view exists before it reloads.
    inited = true;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.gift_panel_dialog);
    Window window = dialog.getWindow();
    // Touching outside does not dismiss, while the back key still can, since init makes the dialog
    // cancelable.
    dialog.setCanceledOnTouchOutside(false);
    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.gravity = Gravity.BOTTOM;
    wlp.height = Util.getPxFromDp(375);
    window.setAttributes(wlp);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_common_dialog_web, container, false);
    init(view);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    // onResume also follows onCreateView on first show, so the page started in init is reloaded
    // once at once; each later resume refreshes it.
    if (inited) {
      operationView.reload();
    }
  }
}
