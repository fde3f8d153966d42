/*
 * Binds the dialog layout in the constructor and fills it once from the title and counts passed
 * in; nothing changes after construction. The count text is set before the null check, so even an
 * empty pop-up shows it. rewardCount matters only when choosing the gray image.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.firebase.database.entity.TitleBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.rings.databinding.DialogTitleAnimBinding;

/**
 * Full-screen pop-up of one title: its animation when it has one (else its large image), its
 * name, and how many times the user holds it. A null title shows an empty pop-up.
 */
public class TitleAnimationLayout extends FrameLayout {
    SimpleDraweeView titleAnim;
    SimpleDraweeView titleCommonImg;
    TextView titleDes;
    TextView countDes;

    public TitleAnimationLayout(Context context, TitleBean titleBean, int rewardCount, int count) {
        super(context);
        DialogTitleAnimBinding binding = DialogTitleAnimBinding.inflate(LayoutInflater.from(context), this, true);
        titleAnim = binding.titleAnimation;
        titleCommonImg = binding.titleCommonImg;
        titleDes = binding.titleDes;
        countDes = binding.countDes;
        // Shown as "x" followed by the count, for example x3.
        countDes.setText("x" + count);
        // Without a title both images are hidden, and the name keeps whatever text the layout
        // holds.
        if (titleBean == null) {
            titleAnim.setVisibility(View.GONE);
            titleCommonImg.setVisibility(View.GONE);
            return;
        }
        titleDes.setText(titleBean.full_name);
        String animationUrl = titleBean.getAnimationUrl();
        // A null or empty animation URL falls through to the static large image.
        if (!TextUtils.isEmpty(animationUrl)) {
            titleCommonImg.setVisibility(View.GONE);
            titleAnim.setVisibility(View.VISIBLE);
            FrescoProxy.autoPlayAnimation(titleAnim, animationUrl);
        } else {
            titleAnim.setVisibility(View.GONE);
            // Example: count 0 with rewardCount 0 picks the gray image; count 0 with rewardCount
            // 1, or any count above 0, picks the coloured one.
            titleCommonImg.setVisibility(View.VISIBLE);
            // A title the user does not hold, with nothing rewarded, is shown in gray.
            FrescoProxy.displayImage(titleCommonImg, count == 0 && rewardCount == 0 ? titleBean.xxh_large_gray : titleBean.xxh_large);
        }
    }
}
