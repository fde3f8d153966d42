/*
 * Shows interest labels as image tiles, each with a name, a selection tick and a rounded
 * foreground overlay that reflects whether the label is selected or can be clicked. Two overlay
 * drawables are built once in the constructor and shared by every unselected tile. Selected tiles
 * get a new gradient built from the label's own colour on each bind.
 */
package fentario.mchatcore.logic.UserInterest;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.interest.InterestLabel;
import fentario.mchatcore.ui.adapter.base.BaseCommonAdapter;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class UserInterestImageStyleAdapter extends BaseCommonAdapter<InterestLabel> {

    /**
     * Pale overlay shared by all unselected tiles whose label is not click-enabled.
     */
    private GradientDrawable labelClickDisableFg;
    /**
     * Dark overlay shared by all unselected tiles whose label is click-enabled.
     */
    private GradientDrawable labelDefaultFg;

    public UserInterestImageStyleAdapter(Context context, ArrayList<InterestLabel> data) {
        super(context, R.layout.img_interest_item, data);

        labelClickDisableFg = createClickDisableImageLabelBackground();
        // A translucent black, turned into a bottom-to-top fade by createImageLabelBackground.
        labelDefaultFg = createImageLabelBackground("#80000000");
    }

    @Override
    protected void convert(ViewHolder viewHolder, InterestLabel item, int position) {
        View parentView = viewHolder.getConvertView();

        SimpleDraweeView watchImage = (SimpleDraweeView) viewHolder.getView(R.id.interest_img);
        TextView labelStr = (TextView) viewHolder.getView(R.id.lable_str);
        String url = item.getImage();
        FrescoProxy.displayImage(watchImage, FetchPhotoSizeUtil.buildProperSize(url, 180));
        setImageLabelStatus(item, parentView);
        labelStr.setText(item.getName());
        // Storing the label as the row's tag lets code that holds only the view read the bound
        // label back with getTag.
        parentView.setTag(item);
    }

    /**
     * A flat, mostly opaque white fill with 10 dp rounded corners.
     */
    private GradientDrawable createClickDisableImageLabelBackground() {
        int radius = Util.getPxFromDp(10);
        int colour = Util.parseColorSafely("#ccffffff", R.color.White);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(colour);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    /**
     * The first colour sits at the bottom and fades to fully transparent at the top, because the
     * second gradient colour is 0. The corners are rounded to 10 dp.
     */
    private GradientDrawable createImageLabelBackground(String hexColour) {
        int radius = Util.getPxFromDp(10);
        final int[] bgColors = {Util.parseColorSafely(hexColour, R.color.m1), 0};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgColors);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    private void setImageLabelStatus(InterestLabel item, View contentView) {
        ImageView labelSelected = contentView.findViewById(R.id.lable_select);
        View labelForeground = contentView.findViewById(R.id.interest_img_fg);
        // The value is the label's click-enabled flag despite the variable's name. True means the
        // label can be clicked.
        boolean isClickDisable = item.isClickEnable();
        if (item.isSelected()) {
            labelSelected.setImageResource(R.drawable.singlebox_selected);
            // A new drawable is created on every bind of a selected tile, so each one shows its
            // own label colour without changing the shared overlays.
            labelForeground.setBackground(createImageLabelBackground(item.getColour()));
        } else {
            labelSelected.setImageResource(R.drawable.singlebox_unselected);
            // A click-enabled label gets the dark fade, and any other label gets the pale overlay.
            labelForeground.setBackground(isClickDisable ? labelDefaultFg : labelClickDisableFg);
        }
        // Enabling follows the click-enabled flag in both branches, so a selected label that is
        // not click-enabled is still disabled.
        contentView.setEnabled(isClickDisable);
    }

}
