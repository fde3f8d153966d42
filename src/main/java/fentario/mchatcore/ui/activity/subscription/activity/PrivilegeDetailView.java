/*
 * Renders one privilege by putting its name and description into two text views and loading its
 * animation through FrescoProxy into a drawee view. When the final image arrives, the listener
 * sizes the drawee to the image's own dimensions. If the image is larger than a fixed maximum box
 * in either direction, the drawee takes the box size and switches to centered-inside scaling. The
 * constructor inflates and binds the layout, so setPrivilege can be called right after
 * construction.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import fentario.mchatcore.firebase.database.entity.MemberShipPrivilege;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

public class PrivilegeDetailView extends LinearLayout {
    @BindView(R.id.privilege_title)
    TextView tvPrivilegeTitle;
    @BindView(R.id.privilege_describe)
    TextView tvPrivilegeDesp;
    @BindView(R.id.iv_privilege_animation)
    SimpleDraweeView ivAnimation;

    public PrivilegeDetailView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * attrs is accepted but not read; this method only inflates the layout and binds the fields.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.fragment_layout_privilege_animation, this);
        ButterKnife.bind(this);
    }

    public void setPrivilege(MemberShipPrivilege privilege) {

        // A null privilege leaves the view with its inflated default contents.
        if (privilege == null) {
            return;
        }
        MoLog.d("PrivilegeDetailView", "NAME : " + privilege.getName() + ",  DESP : " + privilege.getDesp() + ", hashCode:" + this.hashCode());

        tvPrivilegeTitle.setText(privilege.getName());
        tvPrivilegeDesp.setText(privilege.getDesp());

        FrescoProxy.autoPlayAnimation(ivAnimation, privilege.getAnimationUrl(), new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                int currW = ivAnimation.getWidth();
                int currH = ivAnimation.getHeight();

                // Cast to LinearLayout's LayoutParams, which holds only while the drawee's parent
                // in the inflated layout is a LinearLayout.
                LayoutParams layoutParams = (LayoutParams) ivAnimation.getLayoutParams();

                // The box limits are converted from dp so they scale with screen density.
                int maxWidth = Util.getPxFromDp(315);
                int maxHeight = Util.getPxFromDp(161);

                // Images larger than the maximum box are scaled down to fit inside it
                if (imageInfo.getWidth() > maxWidth || imageInfo.getHeight() > maxHeight) {
                    // Example where one dp equals one pixel: a 400x100 image exceeds the 315 px
                    // width, so the view becomes 315x161 and CENTER_INSIDE shrinks the image to
                    // fit while keeping its aspect ratio.
                    ivAnimation.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                    layoutParams.width = maxWidth;
                    layoutParams.height = maxHeight;
                } else {
                    // A smaller image keeps its pixel size, so a 200x100 image gets a 200x100
                    // layout. This branch does not touch the scale type.
                    layoutParams.width = imageInfo.getWidth();
                    layoutParams.height = imageInfo.getHeight();
                }
                // Setting the params again requests a layout pass, so the new size takes effect.
                ivAnimation.setLayoutParams(layoutParams);
                MoLog.d("PrivilegeDetailView", "WIDTH : " + layoutParams.width + ", HEIGHT : " + layoutParams.height +
                        ", maxWidth=" + maxWidth + ", maxHeight=" + maxHeight + "， imageW:" + imageInfo.getWidth() + ", imageH:" + imageInfo.getHeight());
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }

            @Override
            public void onRelease(String id) {
            }
        });

    }

}
