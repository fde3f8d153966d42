/*
 * Binds interest labels into list rows as rounded text chips. `convert` sets the label text and
 * passes the label's colour and selection flag to `setLabelStatus`. `setLabelStatus` builds the
 * chip background through `createTextLabelBackground`, then sets the text colour, padding and a
 * leading check icon. `convert` then greys out and disables the row when the label is not
 * clickable. That override runs last, so it replaces whichever text colour the selection state
 * chose.
 */
package fentario.mchatcore.logic.UserInterest;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import fentario.mchatcore.net.retrofit.entities.interest.InterestLabel;
import fentario.mchatcore.ui.adapter.base.BaseCommonAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class UserInterestTextStyleAdapter extends BaseCommonAdapter<InterestLabel> {

  private Context context;

  public UserInterestTextStyleAdapter(Context context, ArrayList<InterestLabel> data) {
    super(context, R.layout.item_interest_label, data);
    this.context = context;
  }

  /**
   * 构造带圆角背景的样式
   */
  @NonNull
  private GradientDrawable createTextLabelBackground(String borderColor, String bgColor) {
    // Stroke is 1dp and the corner radius is 15dp, converted to pixels once per call, so every
    // chip gets a fresh, unshared drawable.
    int strokeWidth = Util.getPxFromDp(1);
    int roundRadius = Util.getPxFromDp(15);
    int strokeColor = Util.parseColorSafely(borderColor, R.color.color_e1e4ec);
    int fillColor = Util.parseColorSafely(bgColor, R.color.m1);

    GradientDrawable gd = new GradientDrawable();
    gd.setColor(fillColor);
    gd.setCornerRadius(roundRadius);
    gd.setStroke(strokeWidth, strokeColor);

    return gd;
  }

  private void setLabelStatus(
      @NonNull TextView textView, @NonNull String colorString, boolean isSelected) {

    Drawable checkIcon;
    if (isSelected) {
      checkIcon =
          ContextCompat.getDrawable(this.context, R.drawable.ic_add_interests_selected);
      textView.setTextColor(context.getResources().getColor(R.color.White));
      // Selected chips get a fully transparent border ("#00000000" in ARGB), a fill in the label's
      // own colour and white text. Unselected chips invert this: a grey border, a transparent fill
      // and text in the label colour.
      textView.setBackground(createTextLabelBackground("#00000000", colorString));
    } else {
      checkIcon =
          ContextCompat.getDrawable(this.context, R.drawable.ic_add_interests_unselected);
      textView.setBackground(createTextLabelBackground("#e1e4ec", "#00000000"));
      textView.setTextColor(Util.parseColorSafely(colorString, R.color.m1));
    }

    // Padding of 12dp start/end and 6dp top/bottom is applied after the background on every bind,
    // so recycled rows all end with the same insets.
    textView.setPaddingRelative(
        Util.getPxFromDp(12),
        Util.getPxFromDp(6),
        Util.getPxFromDp(12),
        Util.getPxFromDp(6));

    // The icon is placed at the start side, so it mirrors under right-to-left layouts, and is
    // sized to its intrinsic bounds; the other three slots are cleared.
    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
        checkIcon, null, null, null);
  }

  @Override
  protected void convert(ViewHolder holder, InterestLabel interestLabel, int position) {
    final View convertView = holder.getConvertView();
    final TextView interestTextView = convertView.findViewById(R.id.interest_label);

    interestTextView.setText(interestLabel.getName());
    // 设置选中状态
    boolean isSelected = interestLabel.isSelected();
    this.setLabelStatus(interestTextView, interestLabel.getColour(), isSelected);

    boolean enClickable = interestLabel.isClickEnable();
    // This runs after `setLabelStatus`, so a non-clickable label keeps its selection background
    // and icon but always shows the disabled text colour.
    if (!enClickable) {
      interestTextView.setTextColor(context.getResources().getColor(R.color.dl1));
    }
    // The enabled state is set on the row view, not on the TextView, and it is reset on every bind
    // so recycled rows don't keep a stale state.
    convertView.setEnabled(enClickable);
  }
}
