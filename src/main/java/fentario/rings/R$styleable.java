package fentario.rings;

/**
 * Each int[] holds attribute resource ids for one styleable, and each int field below it is an
 * index into that array. An index field is only valid against its own array, so reading an
 * attribute means passing that array to obtainStyledAttributes and then looking up the index.
 */
public abstract class R$styleable {
    public static int[] AnimProgressBar = new int[]{2130968636, 2130968637, 2130968638};
    public static int AnimProgressBar_apbTextBold = 0;
    public static int AnimProgressBar_apbTextColor = 1;
    public static int AnimProgressBar_apbTextSize = 2;
    public static int[] BallPulseLoadingView = new int[]{2130968690};
    public static int BallPulseLoadingView_ballColor = 0;
    /**
     * There are twelve ids, matching indices 0 to 11. aspectRatio and circleType come first
     * because their ids are the lowest.
     */
    public static int[] BannerView = new int[]{2130968646, 2130968832, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057};
    public static int BannerView_aspectRatio = 0;
    public static int BannerView_circleType = 1;
    public static int BannerView_dotEnable = 2;
    public static int BannerView_dotFillColor = 3;
    public static int BannerView_dotGravity = 4;
    public static int BannerView_dotMarginBottom = 5;
    public static int BannerView_dotMarginLeftRight = 6;
    public static int BannerView_dotPageColor = 7;
    public static int BannerView_dotRadius = 8;
    public static int BannerView_dotRect = 9;
    public static int BannerView_dotStrokeColor = 10;
    public static int BannerView_dotStrokeWidth = 11;
    public static int[] Checkbox_expand = new int[]{2130968782, 2130969310};
    public static int Checkbox_expand_cbeStyle = 0;
    public static int Checkbox_expand_isRTL = 1;
    public static int[] CircleImageView = new int[]{2130968834, 2130968835, 2130968836, 2130968837};
    public static int CircleImageView_civ_border_color = 0;
    public static int CircleImageView_civ_border_overlay = 1;
    public static int CircleImageView_civ_border_width = 2;
    public static int CircleImageView_civ_circle_background_color = 3;
    /**
     * The first two entries are framework attribute ids, which sort below the app's own ids. The
     * indices follow the ascending order of the ids, not the order of the field names, so
     * android_orientation is 0 and android_background is 1.
     */
    public static int[] CirclePageIndicator = new int[]{16842948, 16842964, 2130968784, 2130969176, 2130969651, 2130969718, 2130969858, 2130969895, 2130969896};
    /**
     * The index points at 16842964, the second entry of the array. Swapping this value with the
     * orientation index would read the wrong attribute.
     */
    public static int CirclePageIndicator_android_background = 1;
    public static int CirclePageIndicator_android_orientation = 0;
    public static int CirclePageIndicator_centered = 2;
    public static int CirclePageIndicator_fillColor = 3;
    public static int CirclePageIndicator_pageColor = 4;
    public static int CirclePageIndicator_radius = 5;
    public static int CirclePageIndicator_snap = 6;
    public static int CirclePageIndicator_strokeColor = 7;
    public static int CirclePageIndicator_strokeWidth = 8;
    public static int[] CircleProgressBar = new int[]{2130969626, 2130969690, 2130969696, 2130969897};
    public static int CircleProgressBar_normal_color = 0;
    public static int CircleProgressBar_progress = 1;
    public static int CircleProgressBar_progress_color = 2;
    public static int CircleProgressBar_stroke_width = 3;
    public static int[] ColorLineFrameView = new int[]{2130968926, 2130969304, 2130969748};
    public static int ColorLineFrameView_color_stroke_width = 0;
    public static int ColorLineFrameView_isCircle = 1;
    public static int ColorLineFrameView_roundRadius = 2;
    public static int[] ComposedClearableEditText = new int[]{2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135};
    public static int ComposedClearableEditText_et_boldTextStyle = 0;
    public static int ComposedClearableEditText_et_clearIcon = 1;
    public static int ComposedClearableEditText_et_maxLength = 2;
    public static int ComposedClearableEditText_et_singleLine = 3;
    public static int ComposedClearableEditText_et_textColor = 4;
    public static int ComposedClearableEditText_et_textHint = 5;
    public static int ComposedClearableEditText_et_textHintColor = 6;
    public static int ComposedClearableEditText_et_textSize = 7;
    public static int[] CountDownProgressBar = new int[]{2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988};
    public static int CountDownProgressBar_countDown_betaAngle = 0;
    public static int CountDownProgressBar_countDown_centerTextColor = 1;
    public static int CountDownProgressBar_countDown_centerTextSize = 2;
    public static int CountDownProgressBar_countDown_circleWidth = 3;
    public static int CountDownProgressBar_countDown_firstColor = 4;
    public static int CountDownProgressBar_countDown_isShowGradient = 5;
    public static int CountDownProgressBar_countDown_secondColor = 6;
    public static int[] CountdownTimerView = new int[]{2130968989, 2130969832};
    public static int CountdownTimerView_countdownTextSize = 0;
    public static int CountdownTimerView_showTitle = 1;
    public static int[] CustomRadioButton = new int[]{2130969723, 2130969724};
    public static int CustomRadioButton_rb_src = 0;
    public static int CustomRadioButton_rb_text = 1;
    public static int[] DefaultNoDataView = new int[]{2130969017, 2130969018, 2130969019, 2130969024, 2130969025, 2130969026, 2130970144};
    public static int DefaultNoDataView_defaultImage = 0;
    public static int DefaultNoDataView_defaultImageHeight = 1;
    public static int DefaultNoDataView_defaultImageWidth = 2;
    public static int DefaultNoDataView_defaultText = 3;
    public static int DefaultNoDataView_defaultTextColor = 4;
    public static int DefaultNoDataView_defaultTextSize = 5;
    public static int DefaultNoDataView_verticalSpace = 6;
    /**
     * The array holds eighteen ids for the dsb_ attributes, matching indices 0 through 17 in
     * alphabetical order. An index outside that range would read past the end of the array.
     */
    public static int[] DiscreteSeekBar = new int[]{2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094};
    public static int DiscreteSeekBar_dsb_allowTrackClickToDrag = 0;
    public static int DiscreteSeekBar_dsb_indicatorColor = 1;
    public static int DiscreteSeekBar_dsb_indicatorElevation = 2;
    public static int DiscreteSeekBar_dsb_indicatorFormatter = 3;
    public static int DiscreteSeekBar_dsb_indicatorPopupEnabled = 4;
    public static int DiscreteSeekBar_dsb_indicatorSeparation = 5;
    public static int DiscreteSeekBar_dsb_indicatorTextAppearance = 6;
    public static int DiscreteSeekBar_dsb_max = 7;
    public static int DiscreteSeekBar_dsb_min = 8;
    public static int DiscreteSeekBar_dsb_mirrorForRtl = 9;
    public static int DiscreteSeekBar_dsb_progressColor = 10;
    public static int DiscreteSeekBar_dsb_rippleColor = 11;
    public static int DiscreteSeekBar_dsb_scrubberHeight = 12;
    public static int DiscreteSeekBar_dsb_thumbSize = 13;
    public static int DiscreteSeekBar_dsb_trackBaseHeight = 14;
    public static int DiscreteSeekBar_dsb_trackColor = 15;
    public static int DiscreteSeekBar_dsb_trackHeight = 16;
    public static int DiscreteSeekBar_dsb_value = 17;
    public static int[] FullScreenGameLayout = new int[]{2130969312};
    public static int FullScreenGameLayout_isViewer = 0;
    public static int[] Gallery1 = new int[]{16842828};
    public static int Gallery1_android_galleryItemBackground = 0;
    public static int[] GifTextureView = new int[]{2130969246, 2130969309};
    public static int GifTextureView_gifSource = 0;
    public static int GifTextureView_isOpaque = 1;
    public static int[] GifView = new int[]{2130969241};
    public static int GifView_freezesAnimation = 0;
    /**
     * The ids are sorted ascending, so the framework ids come first. fadingEdgeLength (16842976)
     * takes index 0 and divider (16843049) takes index 1, even though the fields are listed in a
     * different order.
     */
    public static int[] HorizontalListView = new int[]{16842976, 16843049, 16843685, 2130969047};
    public static int HorizontalListView_android_divider = 1;
    public static int HorizontalListView_android_fadingEdgeLength = 0;
    public static int HorizontalListView_android_requiresFadingEdge = 2;
    public static int HorizontalListView_dividerWidth = 3;
    public static int[] HorizontalProgressBarWithNumber = new int[]{2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704};
    public static int HorizontalProgressBarWithNumber_progress_reached_bar_height = 0;
    public static int HorizontalProgressBarWithNumber_progress_reached_color = 1;
    public static int HorizontalProgressBarWithNumber_progress_text_color = 2;
    public static int HorizontalProgressBarWithNumber_progress_text_offset = 3;
    public static int HorizontalProgressBarWithNumber_progress_text_size = 4;
    public static int HorizontalProgressBarWithNumber_progress_text_visibility = 5;
    public static int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 6;
    public static int HorizontalProgressBarWithNumber_progress_unreached_color = 7;
    public static int[] IsRtl = new int[]{2130969311};
    public static int IsRtl_isRtl = 0;
    public static int[] LiveTabSectionHeader = new int[]{2130969251, 2130969252, 2130969254};
    public static int LiveTabSectionHeader_headerHasLogo = 0;
    public static int LiveTabSectionHeader_headerLabelText = 1;
    public static int LiveTabSectionHeader_headerLogoSrc = 2;
    public static int[] MagicUserNameTextView = new int[]{2130969015, 2130969472, 2130969473};
    public static int MagicUserNameTextView_defaultColor = 0;
    public static int MagicUserNameTextView_magicText = 1;
    public static int MagicUserNameTextView_magicTextSize = 2;
    public static int[] Msv = new int[]{2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606};
    public static int Msv_msvHideShadow = 0;
    public static int Msv_msvHint = 1;
    public static int Msv_msvIsContainEnabled = 2;
    public static int Msv_msvSearchBackground = 3;
    public static int Msv_msvTextColor = 4;
    public static int Msv_msvTextColorHint = 5;
    public static int[] PKTitleView = new int[]{2130969303, 2130970052};
    public static int PKTitleView_inverted = 0;
    public static int PKTitleView_title = 1;
    public static int[] QRBusinessCardWidget = new int[]{2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703};
    public static int QRBusinessCardWidget_bcardBackgroundResource = 0;
    public static int QRBusinessCardWidget_bcardBackgroundUri = 1;
    public static int QRBusinessCardWidget_bcardQRCodeResource = 2;
    public static int QRBusinessCardWidget_bcardQRCodeUri = 3;
    public static int QRBusinessCardWidget_bcardUsername = 4;
    public static int QRBusinessCardWidget_bcardVisibleAtFirst = 5;
    public static int[] RadiusCardView = new int[]{2130969725, 2130969726, 2130969727, 2130969728};
    public static int RadiusCardView_rcv_bottomLeftRadiu = 0;
    public static int RadiusCardView_rcv_bottomRightRadiu = 1;
    public static int RadiusCardView_rcv_topLeftRadiu = 2;
    public static int RadiusCardView_rcv_topRightRadiu = 3;
    public static int[] RecyclerViewPager = new int[]{2130969761, 2130969762, 2130969763, 2130969764, 2130969765};
    public static int RecyclerViewPager_rvp_flingFactor = 0;
    public static int RecyclerViewPager_rvp_inertia = 1;
    public static int RecyclerViewPager_rvp_millisecondsPerInch = 2;
    public static int RecyclerViewPager_rvp_singlePageFling = 3;
    public static int RecyclerViewPager_rvp_triggerOffset = 4;
    /**
     * Index 0 is the framework scaleType id 16843037. The app attributes follow it in ascending id
     * order, from border_color at 1 to roundedType at 6.
     */
    public static int[] RoundedImageView = new int[]{16843037, 2130968722, 2130968723, 2130968981, 2130969608, 2130969638, 2130969757};
    public static int RoundedImageView_android_scaleType = 0;
    public static int RoundedImageView_border_color = 1;
    public static int RoundedImageView_border_width = 2;
    public static int RoundedImageView_corner_radius = 3;
    public static int RoundedImageView_mutate_background = 4;
    public static int RoundedImageView_oval = 5;
    public static int RoundedImageView_roundedType = 6;
    public static int[] SquareFrameLayout = new int[]{2130969871};
    public static int SquareFrameLayout_square_frame_aspect_ratio = 0;
    public static int[] SubscriptTextView = new int[]{2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616};
    public static int SubscriptTextView_nameBold = 0;
    public static int SubscriptTextView_nameColor = 1;
    public static int SubscriptTextView_nameMaxWidth = 2;
    public static int SubscriptTextView_nameShadowColor = 3;
    public static int SubscriptTextView_nameShadowDx = 4;
    public static int SubscriptTextView_nameShadowDy = 5;
    public static int SubscriptTextView_nameShadowRadius = 6;
    public static int SubscriptTextView_nameSize = 7;
    public static int[] SwitchButton = new int[]{2130968726, 2130969239, 2130969480, 2130970030};
    public static int SwitchButton_bottomImage = 0;
    public static int SwitchButton_frameImage = 1;
    public static int SwitchButton_maskImage = 2;
    public static int SwitchButton_thumbImage = 3;
    /**
     * There is one id, read at index 0 to find the seek bar style set in the theme.
     */
    public static int[] Theme = new int[]{2130969034};
    public static int Theme_discreteSeekBarStyle = 0;
    /**
     * Only the background entry, at index 0, is a framework id. The five app attributes take
     * indices 1 to 5 in ascending id order.
     */
    public static int[] UnderlinePageIndicator = new int[]{16842964, 2130969164, 2130969165, 2130969167, 2130969168, 2130969784};
    public static int UnderlinePageIndicator_android_background = 0;
    /**
     * The id 2130969164 also appears in com_deezapps_widget_PagerControl, at index 1. The same
     * attribute id can sit in several arrays, at a different index in each.
     */
    public static int UnderlinePageIndicator_fadeDelay = 1;
    public static int UnderlinePageIndicator_fadeDelayIndicator = 2;
    public static int UnderlinePageIndicator_fadeLength = 3;
    public static int UnderlinePageIndicator_fades = 4;
    public static int UnderlinePageIndicator_selectedColor = 5;
    public static int[] ViewPagerIndicator = new int[]{2130970149, 2130970150, 2130970151, 2130970152, 2130970153, 2130970154};
    public static int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    public static int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
    public static int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
    public static int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
    public static int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
    public static int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    public static int[] WProgressWheel = new int[]{2130970168, 2130970169, 2130970170};
    public static int WProgressWheel_wheelText = 0;
    public static int WProgressWheel_wheelTextSize = 1;
    public static int WProgressWheel_wheelWidth = 2;
    public static int[] WatchPageInputTextView = new int[]{2130970156};
    public static int WatchPageInputTextView_watchInputTextViewProgressColor = 0;
    public static int[] WaterLoadImageView = new int[]{2130968657, 2130968716, 2130968717, 2130969289, 2130969290, 2130970159, 2130970160};
    public static int WaterLoadImageView_auto_play = 0;
    public static int WaterLoadImageView_bg_height = 1;
    public static int WaterLoadImageView_bg_width = 2;
    public static int WaterLoadImageView_image_height = 3;
    public static int WaterLoadImageView_image_width = 4;
    public static int WaterLoadImageView_water_color = 5;
    public static int WaterLoadImageView_water_duration = 6;
    public static int[] WaterLoadView = new int[]{2130970157, 2130970158, 2130970161, 2130970162};
    public static int WaterLoadView_water_auto_play = 0;
    public static int WaterLoadView_water_bg_color = 1;
    public static int WaterLoadView_water_play_duration = 2;
    public static int WaterLoadView_water_start_radius = 3;
    /**
     * This index field is declared before its array, unlike most groups here. The value 0 still
     * refers to com_deezapps_widget_HorizontalPager, the array declared on the next line.
     */
    public static int com_deezapps_widget_HorizontalPager_pageWidth = 0;
    public static int[] com_deezapps_widget_HorizontalPager = new int[]{2130969652};
    /**
     * These five indices belong to com_deezapps_widget_PagerControl, which is declared after them.
     * Each value must stay below the length of that array, which is 5.
     */
    public static int com_deezapps_widget_PagerControl_barColor = 0;
    public static int com_deezapps_widget_PagerControl_fadeDelay = 1;
    public static int com_deezapps_widget_PagerControl_highlightColor = 2;
    public static int com_deezapps_widget_PagerControl_pager_control_fadeDuration = 3;
    public static int com_deezapps_widget_PagerControl_roundRectRadius = 4;
    public static int[] com_deezapps_widget_PagerControl = new int[]{2130968691, 2130969164, 2130969267, 2130969653, 2130969749};
    /**
     * There are eleven ids, so valid indices run from 0 to 10. The type index, 10, is the last
     * one.
     */
    public static int[] wheelSpinnerView = new int[]{2130969242, 2130969291, 2130969292, 2130969315, 2130969316, 2130969323, 2130969324, 2130969325, 2130969326, 2130969553, 2130970108};
    public static int wheelSpinnerView_fullSpinMs = 0;
    public static int wheelSpinnerView_imgWheelMainBg = 1;
    public static int wheelSpinnerView_imgWheelRing = 2;
    public static int wheelSpinnerView_itemBgColors = 3;
    public static int wheelSpinnerView_itemCount = 4;
    public static int wheelSpinnerView_itemIcons = 5;
    public static int wheelSpinnerView_itemLabels = 6;
    public static int wheelSpinnerView_itemLabelsColor = 7;
    public static int wheelSpinnerView_itemLabelsSize = 8;
    public static int wheelSpinnerView_minSpin = 9;
    public static int wheelSpinnerView_type = 10;
}
