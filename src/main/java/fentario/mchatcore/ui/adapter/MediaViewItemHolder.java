/*
 * Loads one media entry into a zoomable PhotoDraweeView page. Local thumbnail and original files
 * are shown directly. Without an original file, a resized copy of the remote URL is loaded through
 * a Fresco controller. mImageStatus records progress: 1 after a thumbnail file is shown, 2 once
 * the final image is shown or given up on, and 0 while a remote load is pending. The controller
 * callbacks drive a rotating loading indicator by posting SET_PROG_VISIBLE or SET_PROG_GONE to
 * handlerTask.
 */
package fentario.mchatcore.ui.adapter;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.FileUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.VideoPlay;
import fentario.rings.R;

class MediaViewItemHolder implements ITaskHandler {
    private final MediaViewObject mMediaViewObject;
    private final PhotoDraweeView mPhotoView;
    private final View mViewParent;
    private final ImageView mLoadingImageView;
    private int mImageStatus = 0;
    private Animation mRotatingAnimation;

    public MediaViewItemHolder(View viewItem, MediaViewObject mediaObj, int position) {
        mViewParent = viewItem;
        mMediaViewObject = mediaObj;
        mPhotoView = viewItem.findViewById(R.id.media_photo);
        // A distinct transition name per position lets a shared-element transition target the
        // right page.
        ViewCompat.setTransitionName(mPhotoView, "avatar:" + position);
        mLoadingImageView = viewItem.findViewById(R.id.media_loading);
        ImageView videoPlay = viewItem.findViewById(R.id.media_video_play);
        // A missing media object counts as finished and shows the default picture only.
        if (mediaObj == null) {
            mImageStatus = 2;
            FrescoProxy.displayImageRes(mPhotoView, R.drawable.dj_default_picture);
            return;
        }
        // The thumbnail is tried first so something shows quickly. A present original file is then
        // displayed over it and raises the status to 2.
        if (!Util.isNullOrEmpty(mediaObj.getThumbnailPath())) {
            if (setPhotoViewFromPath(mediaObj.getThumbnailPath())) {
                mImageStatus = 1;
            }
        }
        if (!Util.isNullOrEmpty(mediaObj.getOriginalPath())) {
            if (setPhotoViewFromPath(mediaObj.getOriginalPath())) {
                mImageStatus = 2;
            }
        } else {
            if (!Util.isNullOrEmpty(mediaObj.getOriginalUrl())) {
                // FetchPhotoSizeUtil.buildProperSize produces the URL that is loaded, given the
                // original URL and the value 1024.
                String url = FetchPhotoSizeUtil.buildProperSize(
                        mediaObj.getOriginalUrl(), 1024);
                setPhotoViewFromUrlWithImageLoadProxy(url);
            }
        }
        // The remote load is asynchronous, so here a URL-only entry still has status 0. For media
        // type 1 such an entry falls through both branches and leaves the views as the layout
        // inflated them.
        if (mediaObj.getMediaType() == 1 &&
                mImageStatus == 2) {
            videoPlay.setVisibility(View.GONE);
            mLoadingImageView.setVisibility(View.GONE);
        } else {
            // Type 2 entries always show the play button, whatever the image status.
            if (mediaObj.getMediaType() == 2) {
                videoPlay.setVisibility(View.VISIBLE);
                mLoadingImageView.setVisibility(View.GONE);
                videoPlay.setOnClickListener(view -> onVideoClick(view));
            } else {
                // Reached only for types other than 1 and 2; once such an entry has status 2, the
                // default picture replaces the displayed image.
                if (mImageStatus == 2) {
                    FrescoProxy.displayImageRes(mPhotoView, R.drawable.dj_default_picture);
                }
            }
        }
    }

    /**
     * Plays the local video file if a path is set; otherwise shows a short file-not-found note.
     */
    private void onVideoClick(View view) {
        if (!Util.isNullOrEmpty(mMediaViewObject.getVideoPath())) {
            VideoPlay.playLocalVideo(CoreApp.getInst(), mMediaViewObject.getVideoPath());
        } else {
            CoreApp.showShortNote(Util.getText(R.string.file_not_exist));
        }
    }

    /**
     * Returns true only if the file exists and was handed to the view; the callers use this to
     * decide whether to raise the status.
     */
    private boolean setPhotoViewFromPath(String path) {
        boolean ret = false;
        if (FileUtil.isFileExist(path)) {
            ret = true;
            FrescoProxy.displayImageFile(mPhotoView, path);
        }
        return ret;
    }

    private void setPhotoViewFromUrlWithImageLoadProxy(String url) {
        if (Util.isNullOrEmpty(url)) {
            mImageStatus = 2;
            return;
        }
        mImageStatus = 0;
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setUri(Uri.parse(url));
        // Passing the old controller lets Fresco reuse it for the new request.
        controllerBuilder.setOldController(mPhotoView.getController());
        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Without image info or a view the callback does nothing, so the status stays 0
                // and the spinner is not hidden.
                if (imageInfo == null || getPhotoView() == null) {
                    return;
                }
                setImageStatus(2);
                new KWeakTask(MediaViewItemHolder.this, SET_PROG_GONE)
                        .PostToUI(null);
                // The photo view is given the real image size so its zoom and scale math match the
                // loaded bitmap.
                getPhotoView().update(imageInfo.getWidth(), imageInfo.getHeight());
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // A failed load is treated as finished, so the spinner is hidden and the status
                // becomes 2.
                setImageStatus(2);
                new KWeakTask(MediaViewItemHolder.this, SET_PROG_GONE)
                        .PostToUI(null);
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
                new KWeakTask(MediaViewItemHolder.this, SET_PROG_VISIBLE)
                        .PostToUI(null);
            }
        });
        mPhotoView.setController(controllerBuilder.build());
    }

    /**
     * Message codes used with KWeakTask to switch the loading indicator on or off through
     * handlerTask.
     */
    private static final int SET_PROG_VISIBLE = 2000;
    private static final int SET_PROG_GONE = 2001;

    @Override
    public void handlerTask(int what, int arg1, int arg2, Object argObj) {
        switch (what) {
            // Any earlier animation is cancelled and its listener detached first, so repeated
            // submits never leave two rotations running.
            case SET_PROG_VISIBLE: {
                if (mRotatingAnimation != null) {
                    mRotatingAnimation.setAnimationListener(null);
                    mRotatingAnimation.cancel();
                    mRotatingAnimation = null;
                }
                mRotatingAnimation = AnimationUtils.loadAnimation(CoreApp.getInst(), R.anim.dj_round_loading);
                mLoadingImageView.setBackgroundResource(R.drawable.dj_spinner);
                mLoadingImageView.startAnimation(mRotatingAnimation);
                mLoadingImageView.setVisibility(View.VISIBLE);
                break;
            }
            case SET_PROG_GONE: {
                if (mRotatingAnimation != null) {
                    mRotatingAnimation.cancel();
                }
                mLoadingImageView.clearAnimation();
                mLoadingImageView.setVisibility(View.GONE);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Animates the photo back to scale 1, undoing any user zoom.
     */
    public void rehabilitativeZoomView() {
        mPhotoView.setScale(1.0f, true);
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        if (listener != null) {
            mPhotoView.setOnLongClickListener(listener);
            mViewParent.setOnLongClickListener(listener);
        }
    }

    public void setPhotoTapListener(OnPhotoTapListener listener) {
        if (listener != null) {
            mPhotoView.setOnPhotoTapListener(listener);
            // A tap on the page outside the photo still reaches the photo-tap listener, with
            // coordinates 0, 0.
            mViewParent.setOnClickListener(view -> listener.onPhotoTap(view,0,0));
        }
    }

    public void setViewTapListener(OnViewTapListener listener) {
        if (listener != null) {
            mPhotoView.setOnViewTapListener(listener);
        }
    }

    private void setImageStatus(int status) {
        mImageStatus = status;
    }

    private PhotoDraweeView getPhotoView() {
        return mPhotoView;
    }
}
