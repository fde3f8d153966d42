/*
 * Shows a game's web page in a bottom dialog whose height follows the screen width.
 * showLuckyGameWebDialog puts the serialized GameInfosBean in the arguments and adds the fragment.
 * onCreateView inflates the layout and calls init, which shows the game icon, loads the game's
 * direct URL in an OprationDialogView, and closes on a JavaScript request or after a confirmed tap
 * on the close image. onResume reloads the page each time, but only once init has completed.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.activity.video.common.view.OprationDialogView;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;

public class LuckyGameWebDialog extends DialogFragment {

    private LiveBannerBean liveBannerBean;
    private OprationDialogView operationView;
    private boolean inited;
    private ImageView imgClose;
    private SimpleDraweeView imgGame;

    public static void showLuckyGameWebDialog(Activity activity, GameInfosBean gameInfosBean) {
        // No dialog is added to a finishing or destroyed activity.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            try {
                Fragment fragment = new LuckyGameWebDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_GAME", gameInfosBean);
                fragment.setArguments(bundle);
                // A non-FragmentActivity or failed transaction ends in the swallowed exception, so
                // nothing is shown.
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                // The add runs at once through executePendingTransactions and is allowed even
                // after state is saved.
                fm.beginTransaction().add(fragment, "LuckyGameWebDialog").commitAllowingStateLoss();
                fm.executePendingTransactions();
            } catch (Exception ignored) {
            }
        }
    }

    public void init(View view) {
        Bundle bundle = getArguments();
        GameInfosBean gameBean = (GameInfosBean) bundle.getSerializable("KEY_GAME");
        // Without a game bean, init returns before any view is wired and inited stays false, so
        // onResume never reloads and the layout stays empty.
        if (gameBean == null) {
            return;
        }

        imgClose = view.findViewById(R.id.img_close);
        imgGame = view.findViewById(R.id.img_game);

        FrescoProxy.displayImage(imgGame, gameBean.getIcon());

        liveBannerBean = new LiveBannerBean();
        liveBannerBean.setOpenUrl(gameBean.getDirect_url());

        operationView = (OprationDialogView) view.findViewById(R.id.operation_layout);

        setCancelable(true);
        operationView.setVisibility(View.VISIBLE);
        // The game URL is wrapped in a banner bean because loadOpActivity reads the title and URL
        // from one.
        operationView.loadOpActivity(liveBannerBean);
        operationView.setOnDialogWebViewListener(
                () -> {
                    dismiss();
                });

        // Set before the close button is wired, so onResume may reload even when that wiring has
        // not yet run.
        inited = true;

        // The close image asks for confirmation; "yes" dismisses, while "no" does nothing and
        // leaves the game open.
        imgClose.setOnClickListener(v -> {
            CommonDialogManager.showAlert(getActivity(), Util.getText(R.string.exit_game_confirm),
                    (dialog, which) -> {
                        dismiss();
                    },
                    (dialog, which) -> {
                    },
                    Util.getText(R.string.yes),
                    Util.getText(R.string.no));
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.gift_panel_dialog);
        Window window = dialog.getWindow();
        // Outside touches are ignored, while the back key can still cancel.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // Square game area plus a strip: on a 1080 px wide screen where 30 dp is 90 px, the window
        // is 1170 px tall.
        wlp.height = Util.getPxFromDp(30) + DeviceInfoUtil.getScreenWidth(getContext());
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lucky_game, container, false);
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Also runs right after the first onCreateView, so the initial page load is restarted
        // once.
        if (inited) {
            operationView.reload();
        }
    }
}
