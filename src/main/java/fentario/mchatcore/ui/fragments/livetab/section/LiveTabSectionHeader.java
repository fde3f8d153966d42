/*
 * A RelativeLayout for a live tab section header, made of a label and a logo image. It inflates
 * its layout, fills both views from XML attributes, and then lets callers switch between three
 * label text appearances or replace the label text. Inflation happens first in init, so the
 * binding exists before the attributes are read and before any public setter runs. onFinishInflate
 * and onDetachedFromWindow forward to empty hooks that subclasses can override.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fentario.mchatcore.ui.widget.RTLMirrorImageView;
import fentario.rings.R;
import fentario.rings.databinding.LayoutLiveTabSectionHeaderBinding;

public class LiveTabSectionHeader extends RelativeLayout {

  private LayoutLiveTabSectionHeaderBinding binding;

  /**
   * Only the XML constructors exist, and both go through init, so binding is never null once
   * construction returns.
   */
  public LiveTabSectionHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public LiveTabSectionHeader(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }


  private void init(Context context, AttributeSet attrs) {
    // The layout is inflated into this view, so attribute values and the setLabelStyle and
    // setLabelText calls reach the views that are shown.
    binding = LayoutLiveTabSectionHeaderBinding.inflate(LayoutInflater.from(context), this, true);
    if (attrs != null) {
      initView(context.obtainStyledAttributes(attrs, R.styleable.LiveTabSectionHeader));
    }
  }

  /**
   * The logo is applied before the label, and the TypedArray is recycled only after both have read
   * it, because a recycled array must not be read again.
   */
  private void initView(TypedArray typedArray){
    if (typedArray != null) {
      useAttrHeaderLogoResource(typedArray);
      useAttrHeaderLabelResource(typedArray);
      typedArray.recycle();
    }
  }

  /**
   * The label text is set only when headerLabelText is present, so a header without that attribute
   * keeps the text from the inflated layout.
   */
  private void useAttrHeaderLabelResource(TypedArray typedArray){
    try {
      TextView labelTv = binding.liveTabSectionHeaderLabel;
      if (labelTv != null && typedArray != null && typedArray.hasValue(R.styleable.LiveTabSectionHeader_headerLabelText)) {
        labelTv.setText(typedArray.getString(R.styleable.LiveTabSectionHeader_headerLabelText));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * headerHasLogo, which defaults to true, is read only when headerLogoSrc is present, so without
   * a logo source neither the visibility nor the image changes. getResourceId returns -1 when the
   * value is not a resource, and the image is then left as inflated.
   */
  private void useAttrHeaderLogoResource(TypedArray typedArray){
    try {
      RTLMirrorImageView logoView = binding.liveTabSectionHeaderLogo;
      if (logoView != null && typedArray != null && typedArray.hasValue(R.styleable.LiveTabSectionHeader_headerLogoSrc)) {
        logoView.setVisibility(typedArray.getBoolean(R.styleable.LiveTabSectionHeader_headerHasLogo, true) ? VISIBLE : GONE);
        int logoSrc = typedArray.getResourceId(R.styleable.LiveTabSectionHeader_headerLogoSrc, -1);
        if (logoSrc != -1) {
          logoView.setImageResource(logoSrc);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * The hook runs before the parent detaches, so subclass cleanup still sees an attached view.
   */
  @Override
  protected void onDetachedFromWindow() {
    onViewDestroyed();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    onViewCreated();
  }

  /**
   * use getChildAt() here.
   * */
  protected void onViewCreated() {

  }


  protected void onViewDestroyed() {

  }

  /**
   * Style 1 hides the logo and style 2 shows it. Style 3 changes only the text appearance and
   * leaves the logo's visibility as it was. Exceptions are printed and swallowed, so they never
   * reach the caller.
   */
  public void setLabelStyle1() {
    try {
      binding.liveTabSectionHeaderLabel.setTextAppearance(getContext(), R.style.live_tab_section_title_1);
      binding.liveTabSectionHeaderLogo.setVisibility(View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setLabelStyle2() {
    try {
      binding.liveTabSectionHeaderLabel.setTextAppearance(getContext(), R.style.live_tab_section_title_2);
      binding.liveTabSectionHeaderLogo.setVisibility(View.VISIBLE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setLabelStyle3() {
    try {
      binding.liveTabSectionHeaderLabel.setTextAppearance(getContext(), R.style.live_tab_section_title_3);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setLabelText(CharSequence text) {
    try {
      binding.liveTabSectionHeaderLabel.setText(text);
    } catch (Exception e){
      e.printStackTrace();
    }
  }
}
