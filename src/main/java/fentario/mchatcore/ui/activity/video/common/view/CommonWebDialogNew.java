/*
 * Shows a web page in a centered DialogFragment. Callers pass a URL as the KEY_URL argument, and
 * onCreateDialog sizes a transparent window to a fixed aspect ratio. onCreateView then inflates
 * the layout and init loads the URL into the operation view. The page reloads on every resume once
 * init has run. The operation view's callback and the close button both dismiss with state loss
 * allowed, and an optional dismiss listener is called after the fragment's own dismissal.
 */
package fentario.mchatcore.ui.activity.video.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class CommonWebDialogNew extends DialogFragment {
    private Dialog dialog;

    private LiveBannerBean liveBannerBean;
    private boolean inited = false;

    private DialogInterface.OnDismissListener mOnClickListener;

    private OprationDialogView operationView;

    /**
     * 显示网页弹框 - 中央
     *
     * @param activity 上下文
     * @param url      url
     */
    public static void showCommonWebDialogCenter(Activity activity, String url) {
        // A finishing or destroyed activity can no longer host the fragment, so the call does
        // nothing.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Any exception here, including a failed cast to FragmentActivity, is caught and ignored,
        // so the dialog simply does not appear.
        try {
            CommonWebDialogNew fragment = new CommonWebDialogNew();
            Bundle bundle = new Bundle();
            bundle.putString("KEY_URL", url);
            fragment.setArguments(bundle);

            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Committing with state loss allowed lets this run after the activity has saved its
            // state; executePendingTransactions then adds the fragment immediately rather than
            // later.
            transaction.add(fragment, "CommonWebDialogNew").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
        }
    }

    public void init(View root) {
        liveBannerBean = new LiveBannerBean();
        // The arguments must carry KEY_URL, so instances need to be added through
        // showCommonWebDialogCenter or show. The URL is wrapped in a LiveBannerBean because
        // loadOpActivity takes that type.
        liveBannerBean.setOpenUrl(getArguments().getString("KEY_URL"));

        operationView = root.findViewById(R.id.operation_layout);
        setCancelable(true);

        operationView.setVisibility(View.VISIBLE);
        operationView.loadOpActivity(liveBannerBean);

        operationView.setOnDialogWebViewListener(this::dismissAllowingStateLoss);
        View vBtnClose = root.findViewById(R.id.vBtnClose);
        vBtnClose.setVisibility(View.VISIBLE);
        vBtnClose.setOnClickListener(view -> dismissAllowingStateLoss());
        // Set last, so onResume reloads only after the operation view is bound and loaded.
        inited = true;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.common_dialog_center);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        WindowManager manager = window.getWindowManager();
        Display d = manager.getDefaultDisplay();
        // Landscape sizes from the display height with a 500:320 width ratio; for example, a
        // height of 1080 gives 864 high by 1350 wide. Portrait sizes from the width with a 450:320
        // height ratio; for example, a width of 1080 gives 864 wide by 1215 high.
        if (Util.isLandscapeActivity(getActivity())) {
            layoutParams.height = (int) (d.getHeight() * 0.8f);
            layoutParams.width = (int) (layoutParams.height * (500d / 320d));
        } else {
            layoutParams.width = (int) (d.getWidth() * 0.8f);
            layoutParams.height = (int) (layoutParams.width * (450d / 320d));
        }
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_common_h5, container, false);
        init(root);
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The external listener runs after the DialogFragment's own dismiss handling, and only if
        // one was set.
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (inited) {
            operationView.reload();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Acts on the fragment passed in, not on this instance. It skips the activity-state check and
     * exception handling that showCommonWebDialogCenter has.
     */
    public void show(CommonWebDialogNew fragment, Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_URL", url);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragment, "CommonWebDialogNew").commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
