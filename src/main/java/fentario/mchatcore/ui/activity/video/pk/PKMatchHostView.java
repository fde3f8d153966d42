/*
 * Shows one host's slot in a PK match: a TextureView for the live video, a cover image, an avatar
 * and a water-style loading animation, all switched by updateInfo. A null info bean puts the slot
 * into its waiting state, with the live view transparent, the cover cleared and the loading
 * overlay running with the default avatar. A non-null bean shows its live-stream cover and stops
 * loading. If the bean reports a video stream, the live view is made opaque and the cover is
 * cleared instead. getLiveView hands out the TextureView so outside code can render the stream
 * into it.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.pk.PKUserInfoBean;
import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class PKMatchHostView extends ConstraintLayout {
    View rootView;
    TextureView userLiveView;
    SimpleDraweeView userCoverImg;
    View loadingView;
    WaterLoadView waterLoadingView;
    SimpleDraweeView userAvatar;

    public PKMatchHostView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PKMatchHostView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the layout's children to it and returns
        // it, so rootView is this layout and the lookups below search its children.
        userLiveView = (TextureView) (rootView = inflate(getContext(), R.layout.pk_match_host_view, this)).findViewById(R.id.userLiveView);
        userCoverImg = rootView.findViewById(R.id.userCoverImg);
        loadingView = rootView.findViewById(R.id.loadingView);
        waterLoadingView = rootView.findViewById(R.id.waterLoadingView);
        userAvatar = rootView.findViewById(R.id.userAvatar);
    }

    public void startLoading() {
        startLoading(null);
    }

    public void startLoading(String coverUrl) {
        loadingView.setVisibility(VISIBLE);
        waterLoadingView.startAnimation();
        showAvatarImage(coverUrl);
    }

    private void hideAvatarImage() {
        userAvatar.setVisibility(GONE);
    }

    private void hideCoverImage() {
        FrescoProxy.clearImage(userCoverImg);
        userCoverImg.setVisibility(INVISIBLE);
    }

    private void hideLiveView() {
        if (userLiveView == null) {
            return;
        }
        // Alpha is used rather than visibility, so the TextureView keeps its place in the layout
        // while it is hidden.
        userLiveView.setAlpha(0f);
    }

    private void showAvatarImage(String url) {

        // The image load is posted to the view's queue, so it runs after the current call returns,
        // while the visibility change below happens at once. A null or empty url loads the bundled
        // default avatar drawable.
        post(() -> {
            if (!Util.isNullOrEmpty(url)) {
                FrescoProxy.displayImage(userAvatar, url);
            } else {
                FrescoProxy.displayImageRes(userAvatar, R.drawable.ic_link_avatar);
            }
        });

        userAvatar.setVisibility(VISIBLE);

    }

    private void showCoverImage(String url) {
        userCoverImg.setVisibility(VISIBLE);
        FrescoProxy.displayImage(userCoverImg, url);
    }

    private void showLiveView() {
        if (userLiveView == null) {
            return;
        }
        userLiveView.setAlpha(1f);
    }

    public TextureView getLiveView() {
        return userLiveView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applying a null bean puts the slot into its waiting state as soon as XML inflation
        // finishes.
        reset();
    }

    public void reset() {
        updateInfo(null);
    }

    public void stopLoading() {
        loadingView.setVisibility(GONE);
        waterLoadingView.stopAnimation();
        hideAvatarImage();
    }

    public void updateInfo(PKUserInfoBean hostInfoBean) {
        //Now clear the view

        if (hostInfoBean == null) {
            hideLiveView();
            hideCoverImage();
            startLoading();

        } else {

            String coverImgStr = hostInfoBean.getLiveStreamCover();
            // startLoading followed by stopLoading ends with the overlay GONE, its animation
            // stopped and the avatar GONE, though the avatar image load posted by startLoading
            // still runs afterwards.
            startLoading(coverImgStr);
            showCoverImage(coverImgStr);
            hideLiveView();
            stopLoading();

            // For a video stream the live TextureView replaces the cover. Otherwise the cover
            // shown above stays and the live view stays transparent.
            if (hostInfoBean.isVideoStream()) {
                MoLog.pk("Hide Cover Image");
                showLiveView();
                hideCoverImage();
            } else {
                MoLog.pk("Show Cover Image");
            }
        }
    }


    /**
     * Side of the match layout that a host occupies. NONE stands for no side, as checkLeadingHost
     * returns when no leader is found.
     */
    public enum POSITION {
        LEFT,
        RIGHT,
        NONE,
    }


}
