/*
 * initData fills the picture and text from either the follow fields or the gift fields of the
 * response, then leaves the visibility decision to checkForImmersionMode. mHasData remembers
 * whether there is content, so each later immersion check can show or hide the banner without
 * being given the data again; hide clears it.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.QuickSendGiftResponseBean;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.rings.databinding.LayoutQuickSendGiftBinding;

/**
 * The one-tap banner in a live room: a gift picture with a line of text offering to send it, or,
 * for a follow nudge, the follow picture and message. It stays hidden in immersion mode.
 */
public class QuickSendGiftLayout extends FrameLayout {
    SimpleDraweeView simpleDraweeView;
    TextView tvHint;
    /**
     * True from a non-null initData until hide, and checkForImmersionMode never shows the view
     * without it.
     */
    private boolean mHasData;

    public QuickSendGiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSendGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutQuickSendGiftBinding binding = LayoutQuickSendGiftBinding.inflate(LayoutInflater.from(context), this, true);
        simpleDraweeView = binding.imgGift;
        tvHint = binding.tvHint;
    }

    /** A null response hides the banner. */
    public void initData(LiveBean liveBean, QuickSendGiftResponseBean bean) {
        if (bean == null) {
            hide();
            return;
        }
        // The follow flag picks which pair of fields is used.
        if (bean.isFollowAction()) {
            FrescoProxy.displayImage(simpleDraweeView, bean.getFollowUrl());
            tvHint.setText(bean.getFollowMsg());
        } else {
            FrescoProxy.displayImage(simpleDraweeView, bean.getPicUrl());
            tvHint.setText(bean.getBannerAlt());
        }
        mHasData = true;
        // Visibility is not set directly, so a banner filled during immersion mode stays hidden
        // until the next check.
        checkForImmersionMode();
    }

    public void hide() {
        mHasData = false;
        setVisibility(GONE);
    }

    /** Shows the banner again when immersion mode ends, if it has something to show. */
    public void checkForImmersionMode() {
        // Data present with immersion on gives GONE; the same call after immersion ends gives
        // VISIBLE.
        setVisibility(mHasData && !LiveStateManager.getInstance().isImmersionMode() ? VISIBLE : GONE);
    }
}
