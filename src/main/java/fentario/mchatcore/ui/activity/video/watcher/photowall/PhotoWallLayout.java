/*
 * Shows up to ten top fans as a fixed wall of framed avatars whose sizes and positions are
 * fractions of the screen width. The constructor first computes pixel sizes and positions, then
 * inflates ten hidden photo views in rank order, so child i holds rank i+1. setTopFans caps the
 * list at ten and skips the redraw when it matches the previous list. Otherwise
 * notifyDataSetChanged fills each slot and fades it in or out. reset clears both lists, so the
 * next list always redraws.
 */
package fentario.mchatcore.ui.activity.video.watcher.photowall;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.TopFansWallBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class PhotoWallLayout extends FrameLayout {
    private int screenWidth;
    private int screenHeight;

    /**
     * Per-rank ratios, where index 0 is rank 1: the frame side as a fraction of screen width, and
     * on the next line the avatar side as a fraction of that frame.
     */
    private float[] calculatedFrameScreenRatio = {0.4f, 0.336f, 0.267f, 0.24f, 0.213f, 0.187f, 0.16f, 0.133f, 0.107f, 0.08f};
    private float[] calculatedAvatarFrameRatio = {0.733f, 0.825f, 0.9f, 0.889f, 0.9f, 0.885f, 0.867f, 0.9f, 0.9f, 0.867f};
    /**
     * Left and top of each frame; both are multiplied by screen width, so a Y ratio above 1 places
     * a frame more than one screen width down.
     */
    private float[] calculatedLocationXRatio = {0.467f, 0.093f, 0.107f, 0.413f, 0.693f, 0.472f, 0.693f, 0.299f, 0.152f, 0.165f};
    private float[] calculatedLocationYRatioToMaxX = {0.267f, 0.333f, 0.707f, 0.72f, 0.907f, 1f, 0.707f, 1.027f, 1f, 1.131f};
    private int[] realFrameSize = new int[10];
    private int[] realAvatarSize = new int[10];
    private Point[] realLocations = new Point[10];
    /**
     * Where the top of rank 1's frame should land, as a fraction of screen height; initLocations
     * turns the gap into deltaY.
     */
    private float firstRatioYtoMaxY = 0.15f;

    private List<TopFanBean> lastTopFans;
    private List<TopFanBean> topFans;
    /**
     * Vertical shift added to every frame's top margin, so a layout built from width ratios is
     * anchored by screen height.
     */
    private int deltaY;

    public PhotoWallLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PhotoWallLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Forced left-to-right so FrameLayout's default start gravity resolves to the left edge
        // and leftMargin places frames as computed.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        // initLocations must run before init, because init reads the computed sizes, positions and
        // deltaY.
        initLocations();
        init();
    }

    /**
     * True only when both lists exist, have the same length and every rank matches on user id
     * (compared with ==), incognito value, svipRight and profile URL; any difference or null list
     * gives false, so the wall is redrawn.
     */
    private boolean checkSame() {
        boolean result;
        if (lastTopFans != null && topFans != null) {
            if (lastTopFans.size() != topFans.size()) {
                result = false;
            } else {
                result = true;
                for (int i = 0; i < lastTopFans.size(); i++) {
                    if (lastTopFans.get(i).getUser().getId() == topFans.get(i).getUser().getId()) {
                        if (lastTopFans.get(i).getUser().getIncognito() == topFans.get(i).getUser().getIncognito()) {
                            if (lastTopFans.get(i).getUser().getSvipRight() == topFans.get(i).getUser().getSvipRight()) {
                                // Two null profile URLs count as the same.
                                if (TextUtils.equals(lastTopFans.get(i).getUser().getProfile_url(), topFans.get(i).getUser().getProfile_url())) {
                                    continue;
                                }
                            }
                        }
                    }
                    result = false;
                    break;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    private void init() {
        TopFansWallBean.prefetchImages();
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        for (int i = 0; i < 10; i++) {
            // Inflated without a parent, so the FrameLayout params set below are the only sizing
            // and placement the item gets.
            View view = mInflater.inflate(R.layout.item_photo, null);

            // Margins place the frame absolutely; on a 1000 x 2000 screen rank 1 lands at left
            // 467, top 267 + 33 = 300.
            LayoutParams params = new LayoutParams(realFrameSize[i], realFrameSize[i]);
            params.leftMargin = realLocations[i].x;
            params.topMargin = realLocations[i].y + deltaY;

            view.setLayoutParams(params);
            setPhotoFrame((SimpleDraweeView) view.findViewById(R.id.img1), i, null);
            SimpleDraweeView imgPhoto = (SimpleDraweeView) view.findViewById(R.id.img2);
            // The avatar sits centered inside its frame at the smaller avatar size.
            LayoutParams photoParams = new LayoutParams(realAvatarSize[i], realAvatarSize[i]);
            photoParams.gravity = Gravity.CENTER;
            imgPhoto.setLayoutParams(photoParams);
            ((TextView) view.findViewById(R.id.tv_order)).setText(i + 1 + "");
            // Slots start hidden and appear only once notifyDataSetChanged finds a fan for them.
            view.setVisibility(GONE);
            addView(view);
        }
    }


    /**
     * On a 1000 px wide, 2000 px high screen, rank 1 gets a 400 px frame, a 293 px avatar (400 *
     * 0.733, truncated) and a spot at (467, 267); deltaY becomes 300 - 267 = 33.
     */
    private void initLocations() {
        for (int i = 0; i < 10; i++) {
            realFrameSize[i] = (int) (screenWidth * calculatedFrameScreenRatio[i]);
            realAvatarSize[i] = (int) (realFrameSize[i] * calculatedAvatarFrameRatio[i]);
            int realX = (int) (screenWidth * calculatedLocationXRatio[i]);
            int realY = (int) (screenWidth * calculatedLocationYRatioToMaxX[i]);
            realLocations[i] = new Point(realX, realY);
        }
        deltaY = (int) ((firstRatioYtoMaxY * screenHeight) - (realLocations[0].y));
    }

    /**
     * Clears the view, then shows the animated frame at url or, for a null or empty url, the
     * built-in frame for the rank: ranks 1 to 3 each have their own, ranks 4 to 10 share one. If
     * loading throws, it recurses once with null, which takes the resource branch.
     */
    private void setPhotoFrame(SimpleDraweeView img, int index, String url) {
        if (img == null) {
            return;
        }
        FrescoProxy.clearImage(img);
        if (Util.isNullOrEmpty(url)) {
            if (index == 0) {
                FrescoProxy.displayImageRes(img, R.drawable.img_frame_no_1);
            } else if (index == 1) {
                FrescoProxy.displayImageRes(img, R.drawable.img_frame_no_2);
            } else if (index == 2) {
                FrescoProxy.displayImageRes(img, R.drawable.img_frame_no_3);
            } else {
                FrescoProxy.displayImageRes(img, R.drawable.img_frame_no_4_to_10);
            }
            return;
        }
        try {
            FrescoProxy.autoPlayAnimation(img, url);
        }catch (Exception e){
            setPhotoFrame(img,index,null);
        }
    }

    /**
     * Expects children 0 to 9 to be init's slots in rank order and topFans to be set. Filled slots
     * fade in over 500 ms if hidden; slots past the list are cleared and fade out, becoming GONE
     * when the fade ends.
     */
    public void notifyDataSetChanged() {
        for (int i = 0; i < 10; i++) {
            View photoView = getChildAt(i);
            SimpleDraweeView img1 = (SimpleDraweeView) photoView.findViewById(R.id.img1);
            SimpleDraweeView img2 = (SimpleDraweeView) photoView.findViewById(R.id.img2);
            if (i < topFans.size()) {
                UserBean user = topFans.get(i).getUser();

                int svipRight = user.getSvipRight();
                // Users with the incognito privilege get the default frame and the mystery avatar
                // instead of their own photo.
                if (user.isOpenIcognitoPrivilege()) {
                    setPhotoFrame(img1,i,null);
                    FrescoProxy.displayImageRes(img2, R.drawable.img_mystery_person_xl_copy);
                } else {
                    // Only a nonzero svipRight uses the user's photo wall frame; an empty frame
                    // URL still falls back to the rank frame.
                    if (svipRight != 0) {
                        String photoWallFrame = user.getPhotoWallFrame();
                        MoLog.i("PhotoWallLayout", "svipRight " + svipRight + " with url " + photoWallFrame);
                        setPhotoFrame(img1, i, photoWallFrame);
                    } else {
                        setPhotoFrame(img1,i,null);
                    }
                    FrescoProxy.displayImage(img2, topFans.get(i).getUser().getProfile_url());
                }
                if(photoView.getVisibility() == GONE){
                    Util.showWithAlpha(500, photoView, null);
                }
            } else {
                setPhotoFrame(img1,i,null);
                FrescoProxy.clearImage(img2);
                if(photoView.getVisibility() == VISIBLE){
                    Util.disappearWithAlpha(500, photoView, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Setting GONE after the fade lets the visibility check above know to
                            // fade the slot in again later.
                            photoView.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Clearing both lists makes the next setTopFans fail checkSame and redraw every slot;
     * outStatus decides whether the wall itself is shown.
     */
    public void reset(boolean outStatus) {
        lastTopFans = null;
        topFans = null;
        setVisibility(outStatus? VISIBLE : GONE);
    }

    /**
     * A null list becomes an empty one, hiding every slot; more than ten fans are copied into a
     * new list of the first ten; otherwise the caller's list is kept as given.
     */
    public void setTopFans(List<TopFanBean> topFans) {
        List<TopFanBean> limitedList = new ArrayList<>();
        if(topFans!=null){
            if(topFans.size()>10) {
                for (int i  =0 ; i<10 ; i++){
                    limitedList.add(topFans.get(i));
                }
                this.topFans = limitedList;
            }else{
                this.topFans = topFans;
            }
        }else{
            this.topFans = limitedList;
        }
        boolean isSame = checkSame();
        // Stored before the early return so the next call compares against this list whether or
        // not it was drawn.
        lastTopFans = this.topFans;
        if (isSame) {
            return;
        }
        notifyDataSetChanged();
    }
}
