/*
 * Builds its whole layout in code, a 280dp image centred in a frame with an optional close button,
 * and is shown through tryShow rather than show. tryShow starts a main-thread timer when the ad
 * has a close time. The overridden dismiss cancels that timer before closing, so every way out
 * (image tap, close button, back key, timer) ends in the same dismiss.
 */
package fentario.mchatcore.ui.activity.video.watcher;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.retrofit.entities.LiveAdvPopBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfo;
import fentario.mchatcore.net.retrofit.entities.TopUpShareInfo;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * An ad popup over a live room for its viewers: the ad's image (the Arabic one in right-to-left
 * languages) opens the ad's link. A closeable ad has a close button, and an ad with a close time
 * goes away by itself after that many seconds.
 */
public class LiveAdvPopDialog extends Dialog {

    private final Activity activity;
    private final LiveAdvPopBean advPopBean;
    /**
     * Pending auto-close task; null until tryShow schedules one, and disposed on every dismiss.
     */
    private Disposable autoClose;

    public LiveAdvPopDialog(Activity activity, LiveBean liveBean, LiveAdvPopBean advPopBean,
                            LiveShareInfo liveShareInfo, TopUpShareInfo topUpShareInfo) {
        super(activity);
        this.activity = activity;
        this.advPopBean = advPopBean;
        FrameLayout root = new FrameLayout(activity);
        SimpleDraweeView image = new SimpleDraweeView(activity);
        int size = Util.getPxFromDp(280);
        root.addView(image, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // The right-to-left image is used only when one is configured; an empty one falls back to
        // the default image.
        String url = LanguageManager.isRLanguage() && !TextUtils.isEmpty(advPopBean.getUrlAr())
                ? advPopBean.getUrlAr() : advPopBean.getUrl();
        FrescoProxy.displayImage(image, url);
        // A tap follows the jump link if there is one and closes the popup either way.
        image.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(advPopBean.getJumpUrl())) {
                new UrlActionHandler(activity).handlerUrl(advPopBean.getJumpUrl());
            }
            dismiss();
        });
        if (advPopBean.isCloseable()) {
            ImageView close = new ImageView(activity);
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            int closeSize = Util.getPxFromDp(32);
            root.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
            close.setOnClickListener(v -> dismiss());
        }
        setContentView(root);
        // Back key and outside taps may close only a closeable ad, the same ads that get the close
        // button.
        setCancelable(advPopBean.isCloseable());
        if (getWindow() != null) {
            // Without a transparent window background, the dialog's default frame would show
            // around the image.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shows the popup unless its screen is going away.
     */
    public void tryShow() {
        // An invalid activity, or a popup already up, is skipped, so a second call never schedules
        // a second timer.
        if (Util.isInvalidActivity(activity) || isShowing()) {
            return;
        }
        show();
        if (advPopBean.getCloseTime() > 0) {
            // For example, a close time of 5 dismisses the popup 5 seconds after it appears; 0 or
            // less keeps it up until it is tapped or closed.
            autoClose = AndroidSchedulers.mainThread().scheduleDirect(this::dismiss, advPopBean.getCloseTime(), TimeUnit.SECONDS);
        }
    }

    @Override
    public void dismiss() {
        // Runs even when nothing is showing, so a timer still pending is always cancelled.
        Util.disposable(autoClose);
        if (isShowing() && !Util.isInvalidActivity(activity)) {
            super.dismiss();
        }
    }
}
