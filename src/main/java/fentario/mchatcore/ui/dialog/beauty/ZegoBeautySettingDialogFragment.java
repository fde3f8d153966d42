/*
 * Shows a bottom sheet where the host tunes four video effects on the Zego engine's main publish
 * channel: basic beauty, low-light enhancement, video denoise and color enhancement. When the view
 * is created it loads a working config from the shared preferences key KEY_ZEGO_BEAUTY, or builds
 * a fresh ZegoBeautyConfig. It then adds one radio tab and one panel per effect, and the beauty
 * tab is shown first. Each control edit writes into the working config and pushes it to the engine
 * at once, so the preview changes live. Save stores the working config as JSON, while Close or a
 * back-key cancel reapplies the last stored config to the engine. One seek bar is shared by the
 * beauty tab (0 to 100) and the color tab (0 to 10 steps that map to 0.0 to 1.0).
 */
package fentario.mchatcore.ui.dialog.beauty;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import im.zego.zegoexpress.constants.ZegoLowlightEnhancementMode;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoVideoDenoiseMode;
import im.zego.zegoexpress.constants.ZegoVideoDenoiseStrength;
import im.zego.zegoexpress.entity.ZegoColorEnhancementParams;
import im.zego.zegoexpress.entity.ZegoEffectsBeautyParam;
import im.zego.zegoexpress.entity.ZegoVideoDenoiseParams;

import java.math.BigDecimal;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.live.ZegoApiManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.dialog.beauty.model.ZegoBeautyConfig;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public class ZegoBeautySettingDialogFragment extends BaseBottomDialogFragment {
    private View btnClose;
    private View btnSave;
    private RadioGroup rgEffectModel;
    private LinearLayout layoutEffectValue;
    private TextView tvEffectValue;
    private ImageView ivEffectReset;
    private FrameLayout layoutEffect;
    private SeekBar seekBar;
    /**
     * Working copy of the effect settings that every control edits. Only Save persists it, and
     * resetZegoEffect reloads from preferences instead of reading it.
     */
    private ZegoBeautyConfig zegoBeautyChange;

    /**
     * Index of the selected beauty tile, equal to its child position in the beauty panel row: 0
     * whiten, 1 smooth, 2 sharpen, 3 rosy. Click handlers use it to clear the previous tile. The
     * tab and reset handlers use it to pick which field to show or reset. It outlives tab
     * switches, so returning to the tab restores the same tile.
     */
    private int selectBasicBeautyPosition = 0;
    /**
     * Same role for the color panel: 0 intensity, 1 skin tone, 2 lip color.
     */
    private int selectColorEnhancementPosition = 0;

    /**
     * Creates a new sheet on each call and shows it on a framework FragmentManager with the tag
     * zego_beauty_setting.
     */
    public static void showDialog(FragmentManager fragmentManager) {
        ZegoBeautySettingDialogFragment dialog = new ZegoBeautySettingDialogFragment();
        dialog.show(fragmentManager, "zego_beauty_setting");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment adds the view itself while the
        // container still supplies layout params.
        return inflater.inflate(R.layout.view_zego_beauty_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All views must be found before initEffectModel runs, because its builders add tabs to
        // rgEffectModel and panels into layoutEffect.
        layoutEffectValue = view.findViewById(R.id.layout_effect_value);
        tvEffectValue = view.findViewById(R.id.tv_effect_value);
        seekBar = view.findViewById(R.id.seekBar);
        ivEffectReset = view.findViewById(R.id.iv_effect_reset);
        layoutEffect = view.findViewById(R.id.layout_effect);
        btnClose = view.findViewById(R.id.btn_close);
        rgEffectModel = view.findViewById(R.id.groupModel);
        btnSave = view.findViewById(R.id.btn_save);

        // A missing or empty stored string yields a default config; otherwise Gson rebuilds the
        // last saved JSON.
        String content = SharePrefsManager.with(getContext()).getString("KEY_ZEGO_BEAUTY");
        if (content != null && !content.isEmpty()) {
            zegoBeautyChange = new Gson().fromJson(content, ZegoBeautyConfig.class);
        } else {
            zegoBeautyChange = new ZegoBeautyConfig();
        }

        // Must run after zegoBeautyChange is set, since the builders read it for the initial
        // switch states.
        initEffectModel();

        // Logs the opening with type 1; Save logs the same event id with type 3.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14635)
                .putParam("host_id", Configs.GetUserId())
                .putParam("type", 1));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Taps outside the sheet do not dismiss it, so the sheet closes through the Close or Save
        // buttons or the back key.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The back key cancels the sheet without saving, so the stored config is reapplied as on
        // Close.
        resetZegoEffect();
        super.onCancel(dialog);
    }

    /**
     * Adds the low-light tab. Its switch moves the engine between AUTO and OFF low-light
     * enhancement on the main channel, and its panel is swapped into layoutEffect when the tab is
     * checked.
     */
    private void addLowlightEnhancementModel() {
        RadioButton btn = getEffectModelView(R.string.zego_effect_low_light, R.id.view_zego_effect_lowlight_enhancement);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_zego_beauty_effect, null);
        TextView tvIntro = view.findViewById(R.id.tv_effect_intro);
        LinearLayout layoutChild = view.findViewById(R.id.layout_effect_child);
        CheckBox checkBox = view.findViewById(R.id.switch_effect);
        // This panel shows only the intro text and an on/off switch, so the tile row is hidden.
        layoutChild.setVisibility(View.GONE);
        tvIntro.setText(R.string.zego_effect_low_light_intro);
        checkBox.setChecked(zegoBeautyChange.isEnableLowLightEnhancement());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only changes made while the switch is pressed, as by a tap, reach the config and the
            // engine; setChecked calls made from code stop here.
            if (!buttonView.isPressed()) {
                return;
            }
            zegoBeautyChange.setEnableLowLightEnhancement(isChecked);
            ZegoApiManager.getInstance().getZegoExpressEngine().setLowlightEnhancement(isChecked ? ZegoLowlightEnhancementMode.AUTO : ZegoLowlightEnhancementMode.OFF, ZegoPublishChannel.MAIN);
        });
        // #55DD88 marks the checked tab and #888888 the others, matching the default set in
        // getEffectModelView.
        btn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                buttonView.setTextColor(Color.parseColor("#55DD88"));
                // layoutEffect holds one panel at a time, so the previous tab's panel is removed
                // first. The value row is hidden because this effect has no level.
                layoutEffect.removeAllViews();
                layoutEffect.addView(view);
                layoutEffectValue.setVisibility(View.GONE);
            } else {
                buttonView.setTextColor(Color.parseColor("#888888"));
            }
        });
    }

    /**
     * Adds the denoise tab, built like the low-light tab. Its switch moves denoise mode between
     * AUTO and OFF, always at LIGHT strength.
     */
    private void addVideoDenoiseModel() {
        RadioButton btn = getEffectModelView(R.string.zego_effect_video_denoise, R.id.view_zego_effect_video_denoise);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_zego_beauty_effect, null);
        TextView tvIntro = view.findViewById(R.id.tv_effect_intro);
        LinearLayout layoutChild = view.findViewById(R.id.layout_effect_child);
        CheckBox checkBox = view.findViewById(R.id.switch_effect);
        layoutChild.setVisibility(View.GONE);
        tvIntro.setText(R.string.zego_effect_video_denoise_intro);
        checkBox.setChecked(zegoBeautyChange.isEnableVideoDenoise());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            zegoBeautyChange.setEnableVideoDenoise(isChecked);
            // A new params object is built on each toggle and sent for the main channel only.
            ZegoVideoDenoiseParams denoiseParams = new ZegoVideoDenoiseParams();
            denoiseParams.mode = isChecked ? ZegoVideoDenoiseMode.AUTO : ZegoVideoDenoiseMode.OFF;
            denoiseParams.strength = ZegoVideoDenoiseStrength.LIGHT;
            ZegoApiManager.getInstance().getZegoExpressEngine().setVideoDenoiseParams(denoiseParams, ZegoPublishChannel.MAIN);
        });
        btn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                buttonView.setTextColor(Color.parseColor("#55DD88"));
                layoutEffect.removeAllViews();
                layoutEffect.addView(view);
                layoutEffectValue.setVisibility(View.GONE);
            } else {
                buttonView.setTextColor(Color.parseColor("#888888"));
            }
        });
    }

    /**
     * Adds the color enhancement tab. A row of three tiles picks intensity, skin tone protection
     * or lip color protection, and the shared seek bar edits the picked value in 0.1 steps.
     */
    private void addColorEnhancementModel() {
        RadioButton btn = getEffectModelView(R.string.zego_effect_color_enhancement, R.id.view_zego_effect_color_enhancement);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_zego_beauty_effect, null);
        TextView tvIntro = view.findViewById(R.id.tv_effect_intro);
        LinearLayout layoutChild = view.findViewById(R.id.layout_effect_child);
        CheckBox checkBox = view.findViewById(R.id.switch_effect);
        // This panel has no intro or switch; the value row is shown instead when the tab is
        // checked.
        tvIntro.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);

        View viewEffectIntensity = getEffectView(R.drawable.selector_zego_effect_color_intensity, R.string.zego_effect_color_intensity);
        View viewEffectSkinTone = getEffectView(R.drawable.selector_zego_effect_color_skin_tone, R.string.zego_effect_color_skin_tone);
        View viewEffectLipColor = getEffectView(R.drawable.selector_zego_effect_color_clip, R.string.zego_effect_color_lip_color);

        // Intensity starts selected to match the initial selectColorEnhancementPosition of 0.
        viewEffectIntensity.setSelected(true);
        // Width 0 with weight 1 gives the tiles equal shares of the row. All three tiles share one
        // params object.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        llp.weight = 1;
        layoutChild.addView(viewEffectIntensity, llp);
        layoutChild.addView(viewEffectSkinTone, llp);
        layoutChild.addView(viewEffectLipColor, llp);

        viewEffectIntensity.setOnClickListener(v -> {
            if (selectColorEnhancementPosition == 0) {
                return;
            }
            // The stored index equals the tile's child index in layoutChild, so getChildAt finds
            // the previously selected tile to clear.
            layoutChild.getChildAt(selectColorEnhancementPosition).setSelected(false);
            selectColorEnhancementPosition = 0;
            v.setSelected(true);
            updateEffectValue(zegoBeautyChange.getColorEnhancement().intensity, 0, true);
        });
        viewEffectSkinTone.setOnClickListener(v -> {
            if (selectColorEnhancementPosition == 1) {
                return;
            }
            layoutChild.getChildAt(selectColorEnhancementPosition).setSelected(false);
            selectColorEnhancementPosition = 1;
            v.setSelected(true);
            // Skin tone's default is 1, unlike the other two tiles, so the reset icon is disabled
            // when it reads 1.
            updateEffectValue(zegoBeautyChange.getColorEnhancement().skinTone, 1, true);
        });
        viewEffectLipColor.setOnClickListener(v -> {
            if (selectColorEnhancementPosition == 2) {
                return;
            }
            layoutChild.getChildAt(selectColorEnhancementPosition).setSelected(false);
            selectColorEnhancementPosition = 2;
            v.setSelected(true);
            updateEffectValue(zegoBeautyChange.getColorEnhancement().lipoColor, 0, true);
        });

        btn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                buttonView.setTextColor(Color.parseColor("#55DD88"));
                layoutEffect.removeAllViews();
                layoutEffect.addView(view);
                layoutEffectValue.setVisibility(View.VISIBLE);
                // The max must be set before updateEffectValue, which multiplies by 10 only when
                // the max is 10. For example, a stored skin tone of 0.6 puts the bar at 6.
                seekBar.setMax(10);
                // Restores whichever tile was selected when this tab was last left.
                switch (selectColorEnhancementPosition) {
                    case 1:
                        updateEffectValue(zegoBeautyChange.getColorEnhancement().skinTone, 1, true);
                        break;
                    case 2:
                        updateEffectValue(zegoBeautyChange.getColorEnhancement().lipoColor, 0, true);
                        break;
                    case 0:
                    default:
                        updateEffectValue(zegoBeautyChange.getColorEnhancement().intensity, 0, true);
                        break;
                }
            } else {
                buttonView.setTextColor(Color.parseColor("#888888"));
            }
        });
    }

    /**
     * Adds the basic beauty tab. Four tiles pick whiten, smooth, sharpen or rosy, and the shared
     * seek bar edits the picked level from 0 to 100 with a default of 50.
     */
    private void addBaseBeautyModel() {
        RadioButton btn = getEffectModelView(R.string.zego_effect_beauty, R.id.view_zego_effect_beauty);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_zego_beauty_effect, null);
        TextView tvIntro = view.findViewById(R.id.tv_effect_intro);
        LinearLayout layoutChild = view.findViewById(R.id.layout_effect_child);
        CheckBox checkBox = view.findViewById(R.id.switch_effect);
        tvIntro.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);

        View viewEffectWhiten = getEffectView(R.drawable.selector_zego_effect_beauty_whiten, R.string.zego_effect_beauty_whiten);
        View viewEffectSmooth = getEffectView(R.drawable.selector_zego_effect_beauty_smooth, R.string.zego_effect_beauty_smooth);
        View viewEffectSharpen = getEffectView(R.drawable.selector_zego_effect_beauty_sharpen, R.string.zego_effect_beauty_sharpen);
        View viewEffectRosy = getEffectView(R.drawable.selector_zego_effect_beauty_rosy, R.string.zego_effect_beauty_rosy);

        // Width 0 with equal weights splits the row into four equal tiles.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        llp.weight = 1;
        layoutChild.addView(viewEffectWhiten, llp);
        layoutChild.addView(viewEffectSmooth, llp);
        layoutChild.addView(viewEffectSharpen, llp);
        layoutChild.addView(viewEffectRosy, llp);
        viewEffectWhiten.setOnClickListener(v -> {
            if (selectBasicBeautyPosition == 0) {
                return;
            }
            layoutChild.getChildAt(selectBasicBeautyPosition).setSelected(false);
            selectBasicBeautyPosition = 0;
            v.setSelected(true);
            updateEffectValue(zegoBeautyChange.getBasicBeauty().whiten, 50, true);
        });
        viewEffectSmooth.setOnClickListener(v -> {
            if (selectBasicBeautyPosition == 1) {
                return;
            }
            layoutChild.getChildAt(selectBasicBeautyPosition).setSelected(false);
            selectBasicBeautyPosition = 1;
            v.setSelected(true);
            updateEffectValue(zegoBeautyChange.getBasicBeauty().smooth, 50, true);
        });
        viewEffectSharpen.setOnClickListener(v -> {
            if (selectBasicBeautyPosition == 2) {
                return;
            }
            layoutChild.getChildAt(selectBasicBeautyPosition).setSelected(false);
            selectBasicBeautyPosition = 2;
            v.setSelected(true);
            updateEffectValue(zegoBeautyChange.getBasicBeauty().sharpen, 50, true);
        });
        viewEffectRosy.setOnClickListener(v -> {
            if (selectBasicBeautyPosition == 3) {
                return;
            }
            layoutChild.getChildAt(selectBasicBeautyPosition).setSelected(false);
            selectBasicBeautyPosition = 3;
            v.setSelected(true);
            updateEffectValue(zegoBeautyChange.getBasicBeauty().rosy, 50, true);
        });
        // Whiten starts selected to match selectBasicBeautyPosition 0. setSelected does not fire
        // the click listeners set above.
        viewEffectWhiten.setSelected(true);
        btn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                buttonView.setTextColor(Color.parseColor("#55DD88"));
                layoutEffect.removeAllViews();
                layoutEffect.addView(view);
                layoutEffectValue.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                // Set before updateEffectValue so the level is written to the bar unscaled, e.g.
                // 50 stays 50.
                seekBar.setMax(100);
                switch (selectBasicBeautyPosition) {
                    case 1:
                        updateEffectValue(zegoBeautyChange.getBasicBeauty().smooth, 50, true);
                        break;
                    case 2:
                        updateEffectValue(zegoBeautyChange.getBasicBeauty().sharpen, 50, true);
                        break;
                    case 3:
                        updateEffectValue(zegoBeautyChange.getBasicBeauty().rosy, 50, true);
                        break;
                    case 0:
                    default:
                        updateEffectValue(zegoBeautyChange.getBasicBeauty().whiten, 50, true);
                        break;
                }
            } else {
                buttonView.setTextColor(Color.parseColor("#888888"));
            }
        });
    }

    /**
     * Builds one tab as a text-only radio button with its check drawable removed, grey bold 14sp
     * text, the given id and an 80dp width, then appends it to rgEffectModel. The reset and seek
     * bar handlers compare this id with getCheckedRadioButtonId.
     */
    private RadioButton getEffectModelView(int resString, int id) {
        RadioButton btn = new RadioButton(getContext());
        btn.setTextColor(Color.parseColor("#888888"));
        btn.setTextSize(14);
        btn.setGravity(Gravity.CENTER);
        btn.setButtonDrawable(null);
        btn.getPaint().setFakeBoldText(true);
        btn.setText(resString);
        btn.setId(id);
        rgEffectModel.addView(btn, dp2px(80), ViewGroup.LayoutParams.MATCH_PARENT);
        return btn;
    }

    /**
     * Inflates one tile with the given icon and label. The tile stays detached until a panel adds
     * it to its row.
     */
    private View getEffectView(int resId, int textRes) {
        View view = View.inflate(getContext(), R.layout.view_zego_beauty_item_effect, null);
        ImageView ivIcon = view.findViewById(R.id.iv_effect_icon);
        TextView tvName = view.findViewById(R.id.tv_effect_name);
        ivIcon.setImageResource(resId);
        tvName.setText(textRes);
        return view;
    }

    /**
     * Builds the four tabs in display order, then checks the beauty tab. Checking fires that tab's
     * listener, which mounts the beauty panel and sets the bar to 0..100, so every builder must
     * have attached its listener first.
     */
    private void initEffectModel() {
        addBaseBeautyModel();
        addLowlightEnhancementModel();
        addVideoDenoiseModel();
        addColorEnhancementModel();

        rgEffectModel.check(R.id.view_zego_effect_beauty);
        // Resets only the selected value of the checked tab; on the low-light and denoise tabs a
        // tap does nothing.
        ivEffectReset.setOnClickListener(v -> {
            int checked = rgEffectModel.getCheckedRadioButtonId();
            if (checked == R.id.view_zego_effect_beauty) {
                // The display is updated before the field; both end at 50, and the reset icon
                // becomes disabled.
                updateEffectValue(50, 50, true);
                switch (selectBasicBeautyPosition) {
                    case 1:
                        zegoBeautyChange.getBasicBeauty().smooth = 50;
                        break;
                    case 2:
                        zegoBeautyChange.getBasicBeauty().sharpen = 50;
                        break;
                    case 3:
                        zegoBeautyChange.getBasicBeauty().rosy = 50;
                        break;
                    case 0:
                    default:
                        zegoBeautyChange.getBasicBeauty().whiten = 50;
                        break;
                }
                // All four levels are sent together, so the untouched ones keep their current
                // values on the engine.
                ZegoEffectsBeautyParam effectsBeautyParam = new ZegoEffectsBeautyParam();
                effectsBeautyParam.whitenIntensity = zegoBeautyChange.getBasicBeauty().whiten;
                effectsBeautyParam.rosyIntensity = zegoBeautyChange.getBasicBeauty().rosy;
                effectsBeautyParam.smoothIntensity = zegoBeautyChange.getBasicBeauty().smooth;
                effectsBeautyParam.sharpenIntensity = zegoBeautyChange.getBasicBeauty().sharpen;
                ZegoApiManager.getInstance().getZegoExpressEngine().setEffectsBeautyParam(effectsBeautyParam);
            } else if (checked == R.id.view_zego_effect_color_enhancement) {
                // Skin tone resets to 1 and the other two to 0, matching the defaults passed to
                // updateEffectValue.
                switch (selectColorEnhancementPosition) {
                    case 1:
                        zegoBeautyChange.getColorEnhancement().skinTone = 1f;
                        updateEffectValue(1, 1, true);
                        break;
                    case 2:
                        zegoBeautyChange.getColorEnhancement().lipoColor = 0f;
                        updateEffectValue(0, 0, true);
                        break;
                    case 0:
                    default:
                        zegoBeautyChange.getColorEnhancement().intensity = 0f;
                        updateEffectValue(0, 0, true);
                        break;
                }
                ZegoColorEnhancementParams colorEnhancementParams = new ZegoColorEnhancementParams();
                colorEnhancementParams.intensity = zegoBeautyChange.getColorEnhancement().intensity;
                colorEnhancementParams.skinToneProtectionLevel = zegoBeautyChange.getColorEnhancement().skinTone;
                colorEnhancementParams.lipColorProtectionLevel = zegoBeautyChange.getColorEnhancement().lipoColor;
                // Whether enhancement is on comes from the config's isEnable, not from any control
                // in this panel.
                ZegoApiManager.getInstance().getZegoExpressEngine().enableColorEnhancement(zegoBeautyChange.getColorEnhancement().isEnable(), colorEnhancementParams, ZegoPublishChannel.MAIN);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from updateEffectValue arrive with fromUser false, so they do
                // not loop back into the config or the engine.
                if (fromUser) {
                    int checked = rgEffectModel.getCheckedRadioButtonId();
                    if (checked == R.id.view_zego_effect_beauty) {
                        // needUpdateProgress is false here because the bar already holds this
                        // value during a drag.
                        updateEffectValue(progress, 50, false);
                        switch (selectBasicBeautyPosition) {
                            case 1:
                                zegoBeautyChange.getBasicBeauty().smooth = progress;
                                break;
                            case 2:
                                zegoBeautyChange.getBasicBeauty().sharpen = progress;
                                break;
                            case 3:
                                zegoBeautyChange.getBasicBeauty().rosy = progress;
                                break;
                            case 0:
                            default:
                                zegoBeautyChange.getBasicBeauty().whiten = progress;
                                break;
                        }
                        ZegoEffectsBeautyParam effectsBeautyParam = new ZegoEffectsBeautyParam();
                        effectsBeautyParam.whitenIntensity = zegoBeautyChange.getBasicBeauty().whiten;
                        effectsBeautyParam.rosyIntensity = zegoBeautyChange.getBasicBeauty().rosy;
                        effectsBeautyParam.smoothIntensity = zegoBeautyChange.getBasicBeauty().smooth;
                        effectsBeautyParam.sharpenIntensity = zegoBeautyChange.getBasicBeauty().sharpen;
                        ZegoApiManager.getInstance().getZegoExpressEngine().setEffectsBeautyParam(effectsBeautyParam);
                    } else if (checked == R.id.view_zego_effect_color_enhancement) {
                        // Turns the 0..10 step into a fraction, e.g. 3 becomes 0.3, which is
                        // stored and shown as is.
                        float num = roundUseMath(progress);
                        switch (selectColorEnhancementPosition) {
                            case 1:
                                zegoBeautyChange.getColorEnhancement().skinTone = num;
                                updateEffectValue(num, 1, false);
                                break;
                            case 2:
                                zegoBeautyChange.getColorEnhancement().lipoColor = num;
                                updateEffectValue(num, 0, false);
                                break;
                            case 0:
                            default:
                                zegoBeautyChange.getColorEnhancement().intensity = num;
                                updateEffectValue(num, 0, false);
                                break;
                        }
                        ZegoColorEnhancementParams colorEnhancementParams = new ZegoColorEnhancementParams();
                        colorEnhancementParams.intensity = zegoBeautyChange.getColorEnhancement().intensity;
                        colorEnhancementParams.skinToneProtectionLevel = zegoBeautyChange.getColorEnhancement().skinTone;
                        colorEnhancementParams.lipColorProtectionLevel = zegoBeautyChange.getColorEnhancement().lipoColor;
                        ZegoApiManager.getInstance().getZegoExpressEngine().enableColorEnhancement(zegoBeautyChange.getColorEnhancement().isEnable(), colorEnhancementParams, ZegoPublishChannel.MAIN);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Close drops unsaved edits by reapplying the stored config before dismissing.
        btnClose.setOnClickListener(v -> {
            resetZegoEffect();
            dismissAllowingStateLoss();
        });

        btnSave.setOnClickListener(v -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14635)
                    .putParam("host_id", Configs.GetUserId())
                    .putParam("type", 3));
            // The engine already shows these values, so Save only writes the working config as
            // JSON; in this class no other path writes this key.
            String json = new Gson().toJson(zegoBeautyChange);
            SharePrefsManager.with(getContext()).setString("KEY_ZEGO_BEAUTY", json);
            dismissAllowingStateLoss();
        });
    }

    /**
     * Reapplies the last saved config, or defaults when nothing is saved, to all four effects on
     * the engine. It reads preferences rather than zegoBeautyChange, so unsaved edits are dropped.
     * The effects environment is started before the beauty levels are set.
     */
    private void resetZegoEffect() {
        String content = SharePrefsManager.with(getContext().getApplicationContext()).getString("KEY_ZEGO_BEAUTY");
        ZegoBeautyConfig beautyConfig;
        if (content != null && !content.isEmpty()) {
            beautyConfig = new Gson().fromJson(content, ZegoBeautyConfig.class);
        } else {
            beautyConfig = new ZegoBeautyConfig();
        }

        ZegoApiManager.getInstance().getZegoExpressEngine().startEffectsEnv();
        ZegoEffectsBeautyParam effectsBeautyParam = new ZegoEffectsBeautyParam();
        effectsBeautyParam.whitenIntensity = beautyConfig.getBasicBeauty().whiten;
        effectsBeautyParam.rosyIntensity = beautyConfig.getBasicBeauty().rosy;
        effectsBeautyParam.smoothIntensity = beautyConfig.getBasicBeauty().smooth;
        effectsBeautyParam.sharpenIntensity = beautyConfig.getBasicBeauty().sharpen;
        ZegoApiManager.getInstance().getZegoExpressEngine().setEffectsBeautyParam(effectsBeautyParam);

        ZegoApiManager.getInstance().getZegoExpressEngine().setLowlightEnhancement(beautyConfig.isEnableLowLightEnhancement() ? ZegoLowlightEnhancementMode.AUTO : ZegoLowlightEnhancementMode.OFF, ZegoPublishChannel.MAIN);

        ZegoVideoDenoiseParams denoiseParams = new ZegoVideoDenoiseParams();
        denoiseParams.mode = beautyConfig.isEnableVideoDenoise() ? ZegoVideoDenoiseMode.AUTO : ZegoVideoDenoiseMode.OFF;
        // LIGHT strength matches the denoise switch, so both paths send the same params for the
        // same mode.
        denoiseParams.strength = ZegoVideoDenoiseStrength.LIGHT;
        ZegoApiManager.getInstance().getZegoExpressEngine().setVideoDenoiseParams(denoiseParams, ZegoPublishChannel.MAIN);

        ZegoColorEnhancementParams colorEnhancementParams = new ZegoColorEnhancementParams();
        colorEnhancementParams.intensity = beautyConfig.getColorEnhancement().intensity;
        colorEnhancementParams.skinToneProtectionLevel = beautyConfig.getColorEnhancement().skinTone;
        colorEnhancementParams.lipColorProtectionLevel = beautyConfig.getColorEnhancement().lipoColor;
        ZegoApiManager.getInstance().getZegoExpressEngine().enableColorEnhancement(beautyConfig.getColorEnhancement().isEnable(), colorEnhancementParams, ZegoPublishChannel.MAIN);
    }

    /**
     * Shows a value in tvEffectValue and enables the reset icon only when the value differs from
     * defaultValue. When asked, it also moves the shared bar, scaling by 10 if the bar's max is
     * 10.
     */
    private void updateEffectValue(float progress, float defaultValue, boolean needUpdateProgress) {
        // new BigDecimal takes the exact binary value of the float. A fraction such as 0.3f
        // therefore has a nonzero scale and is shown through float text as 0.3. A whole 50f has
        // scale 0 and is shown as 50 without a decimal point.
        BigDecimal bigDecimal = new BigDecimal(progress);
        if ((bigDecimal.scale() > 0 || bigDecimal.stripTrailingZeros().scale() > 0)) {
            tvEffectValue.setText(progress + "");
        } else {
            tvEffectValue.setText(Math.round(progress) + "");
        }
        ivEffectReset.setEnabled(progress != defaultValue);
        if (needUpdateProgress) {
            // With the color tab's max of 10, 0.3 becomes 3; with the beauty tab's max of 100 the
            // value is used as is.
            seekBar.setProgress((int) (seekBar.getMax() == 10 ? progress * 10 : progress));
        }
    }

    // Converts a 0..10 seek bar step into a 0.0..1.0 value
    private float roundUseMath(int progress) {
        // For example, 4 gives 40, Math.round keeps 40, and 40 / 100f gives 0.4.
        double num = progress * 10;
        double round = Math.round(num) / 100f;
        return (float) round;
    }

    /**
     * Scales dp by the screen density and truncates, e.g. 80dp at density 2.0 gives 160px.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Posts on every dismissal, whether by Save, Close or the back key.
        EventBus.getDefault().post(new EBGoLive.BeautyDialogDismissEvent());
        super.onDismiss(dialog);
    }

    @Override
    protected int getStyleRes() {
        // Supplies this sheet's style resource through the base class hook.
        return R.style.common_dialog_btm_no_dim;
    }
}
