/*
 * Renders one tab title for a MagicIndicator navigator: a single-line label on a rounded, outlined
 * background with an optional red dot, whose text comes from a LiveTabBean. The indicator drives
 * it through IPagerTitleView. As a page scroll progresses, onEnter and onLeave blend the text
 * colour between the normal and selected colours, while onSelected and onDeselected switch
 * typeface, fill and border at once. One GradientDrawable is recoloured and reassigned as the
 * label background on every selection change. The colour setters also cache each colour's red,
 * green and blue channels for the blend.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.rings.databinding.HomeTabTitleLayoutBinding;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class HomeTabPagerTitleView extends ConstraintLayout implements IPagerTitleView {
    protected int selectedColor;
    protected int normalColor;
    protected int selectedFillColor;
    protected int normalFillColor;
    protected int selectedBorderColor;
    protected int normalBorderColor;

    private int[] normalRGB;
    private int[] normalFillRGB;
    private int[] normalBorderRGB;
    private int[] selectedRGB;
    private int[] selectedFillRGB;
    private int[] selectedBorderRGB;

    /**
     * Corner radius in pixels, converted from 20dp once in init.
     */
    private float roundRadius;
    private int borderWidth;

    /**
     * A single drawable serves both states, so a selection change mutates it instead of allocating
     * a new background.
     */
    private GradientDrawable gradientDrawable;
    private HomeTabTitleLayoutBinding binding;
    private LiveTabBean liveTabBean;

    /**
     * Returns the name for the language from Configs.getLanguage(), falling back to the plain name
     * when the map is null or lacks that key; liveTabBean itself must not be null.
     */
    private String getName(LiveTabBean liveTabBean) {
        HashMap<String, String> localizableName = liveTabBean.getLocalizable_name();
        if (localizableName != null && localizableName.containsKey(Configs.getLanguage())) {
            return localizableName.get(Configs.getLanguage());
        } else {
            return liveTabBean.getName();
        }
    }

    public HomeTabPagerTitleView(Context context) {
        this(context, null);
    }

    /**
     * Interpolates each channel linearly and forces full opacity, so alpha in either colour is
     * ignored. Example: grey 153 to white 255 at scale 0.5 gives 153 + 102 * 0.5 = 204 per
     * channel. The int cast truncates any fraction.
     */
    private int getTransitionColor(int[] startRgb, int[] endRgb, float scale) {
        int nextRed = (int) (startRgb[0] + (endRgb[0] - startRgb[0]) * scale);
        int nextGreen = (int) (startRgb[1] + (endRgb[1] - startRgb[1]) * scale);
        int nextBlue = (int) (startRgb[2] + (endRgb[2] - startRgb[2]) * scale);
        return Color.argb(255, nextRed, nextGreen, nextBlue);
    }

    public HomeTabPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as parent before init runs, because init configures
        // binding.title.
        binding = HomeTabTitleLayoutBinding.inflate(LayoutInflater.from(context), this);
        init(context);
    }


    private void init(Context context) {
        binding.title.setGravity(Gravity.CENTER_VERTICAL);
        binding.title.setSingleLine();
        binding.title.setEllipsize(TextUtils.TruncateAt.END);
        // The channel arrays must exist before the setters below run, since each setter writes
        // into its array.
        selectedRGB = new int[3];
        selectedFillRGB = new int[3];
        selectedBorderRGB = new int[3];
        normalRGB = new int[3];
        normalFillRGB = new int[3];
        normalBorderRGB = new int[3];
        borderWidth = UIUtil.dip2px(context, 1);
        roundRadius = UIUtil.dip2px(context, 20);

        gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(roundRadius);

        // Defaults are grey text with a grey outline and clear fill when normal, and white text on
        // a black pill when selected.
        setNormalColor(Color.parseColor("#999999"));
        setNormalFillColor(Color.TRANSPARENT);
        setNormalBorderColor(Color.parseColor("#999999"));
        setSelectedColor(Color.parseColor("#FFFFFF"));
        setSelectedFillColor(Color.parseColor("#000000"));
        setSelectedBorderColor(Color.parseColor("#000000"));

    }


    /**
     * Stores the colour and caches its red, green and blue channels beside it, like the other
     * colour setters.
     */
    private void setNormalBorderColor(int normalBorderColor) {
        this.normalBorderColor = normalBorderColor;
        normalBorderRGB[0] = Color.red(normalBorderColor);
        normalBorderRGB[1] = Color.green(normalBorderColor);
        normalBorderRGB[2] = Color.blue(normalBorderColor);
    }

    private void setSelectedBorderColor(int selectedBorderColor) {
        this.selectedBorderColor = selectedBorderColor;
        selectedBorderRGB[0] = Color.red(selectedBorderColor);
        selectedBorderRGB[1] = Color.green(selectedBorderColor);
        selectedBorderRGB[2] = Color.blue(selectedBorderColor);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        binding.title.setTypeface(Typeface.DEFAULT);

        gradientDrawable.setStroke(borderWidth, normalBorderColor);
        gradientDrawable.setColor(normalFillColor);
        binding.title.setBackground(gradientDrawable);
        setSelected(false);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        binding.title.setTextColor(getTransitionColor(normalRGB, selectedRGB, enterPercent));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        binding.title.setTextColor(getTransitionColor(selectedRGB, normalRGB, leavePercent));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        binding.title.setTypeface(Typeface.DEFAULT_BOLD);
        gradientDrawable.setStroke(borderWidth, selectedBorderColor);
        gradientDrawable.setColor(selectedFillColor);
        binding.title.setBackground(gradientDrawable);
        setSelected(true);
    }

    public void setHasRedDot(boolean hasRedDot) {
        // GONE rather than INVISIBLE, so a hidden dot takes no layout space.
        binding.redDot.setVisibility(hasRedDot ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the bean and shows its resolved name immediately.
     */
    public void setLiveTabBean(LiveTabBean liveTabBean) {
        this.liveTabBean = liveTabBean;
        binding.title.setText(getName(liveTabBean));
    }

    /**
     * Text colour for the unselected state; its cached channels feed the onEnter and onLeave
     * blends.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        normalRGB[0] = Color.red(normalColor);
        normalRGB[1] = Color.green(normalColor);
        normalRGB[2] = Color.blue(normalColor);
    }

    public void setNormalFillColor(int normalFillColor) {
        this.normalFillColor = normalFillColor;
        normalFillRGB[0] = Color.red(normalFillColor);
        normalFillRGB[1] = Color.green(normalFillColor);
        normalFillRGB[2] = Color.blue(normalFillColor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        selectedRGB[0] = Color.red(selectedColor);
        selectedRGB[1] = Color.green(selectedColor);
        selectedRGB[2] = Color.blue(selectedColor);
    }

    public void setSelectedFillColor(int selectedFillColor) {
        this.selectedFillColor = selectedFillColor;
        selectedFillRGB[0] = Color.red(selectedFillColor);
        selectedFillRGB[1] = Color.green(selectedFillColor);
        selectedFillRGB[2] = Color.blue(selectedFillColor);
    }
}
