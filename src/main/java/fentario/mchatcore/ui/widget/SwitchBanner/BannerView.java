/*
 * Wraps a BannerViewPager in a frame together with a row of indicator dots and an optional close
 * button, inflated from one of two layouts chosen by a styled attribute. setAdapter binds a
 * BannerAdapter and listens for its data changes to show or hide the dots and rebuild them. The
 * pager's page events reach this view through its page-change listener, which repaints the dot
 * highlight and forwards the events to one outside listener. Auto-scroll starts only while the
 * view is visible, restarts on re-attach once it has been requested, and stops on detach. An
 * optional aspect ratio fixes the height from the measured width.
 */
package fentario.mchatcore.ui.widget.SwitchBanner;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class BannerView extends FrameLayout {

	final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	boolean isRectShape;
	float mDotMargin;
	float mDotMarginBottom;
	float mRadius;
	boolean mDotEnable;
	BannerViewPager.DotGravity mDotGravity;
	float mAspectRatio = -1; // 0 or -1 is disable
	BannerViewPager viewPager;
	LinearLayout indicator;
	ImageView close;
	ViewPager.OnPageChangeListener mUserPageChangeListener;
	/**
	 * Set by startAutoScroll() and never cleared here, so every later attach restarts scrolling.
	 */
	boolean autoScroll;

	public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (!isInEditMode()) {
			init(context, attrs);
		}
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			init(context, attrs);
		}
	}

	/**
	 * 仅在可见时开始自动轮播
	 * @param user_resume_time 首次滑动前的等待时间（毫秒）
	 * @param interval 每次滑动动画的时长（毫秒）
	 */
	protected void startAutoScroll(int user_resume_time, int interval){
		if (getVisibility() == View.VISIBLE){
			viewPager.startAutoScroll(user_resume_time, interval);
		}
	}

	public void startAutoScroll() {
		autoScroll = true;
		// With these values the first slide comes after 3000 ms and later slides come every 3600
		// ms.
		startAutoScroll(3000, 600);
	}

	/**
	 * Registered on the pager through BannerViewPager.addOnPageChangeListener, which keeps it as
	 * the pager's single outside listener. Positions arriving here are therefore already converted
	 * from padded pager positions to data positions.
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener =
		new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (mUserPageChangeListener != null) {
					mUserPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				if (mUserPageChangeListener != null) {
					mUserPageChangeListener.onPageSelected(position);
				}
				// Reads the pager's current item itself rather than the converted position passed
				// in.
				updateDotState(BannerView.this);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mUserPageChangeListener != null) {
					mUserPageChangeListener.onPageScrollStateChanged(state);
				}
			}
		};

	/**
	 * 手动刷新dot状态
	 */
	static void refreshDots(BannerView bannerView) {
		bannerView.initOrUpdateDots();
	}

	/**
	 * 手动刷新dot状态
	 */
	static void updateDotState(BannerView bannerView) {
		bannerView.scrollDotState();
	}

	private void init(Context context, AttributeSet attrs) {
		Resources resource = getResources();
		int defaultDotPageColor = resource.getColor(R.color.default_banner_dot_page_color);
		int defaultDotFillColor = resource.getColor(R.color.default_banner_dot_fill_color);
		int defaultDotStrokeColor = resource.getColor(R.color.default_banner_dot_stroke_color);
		float defaultDotStrokeWidth = resource.getDimension(R.dimen.default_banner_dot_stroke_width);
		float defaultDotRadius = resource.getDimension(R.dimen.default_banner_dot_radius);
		float defaultDotMarginBottom = resource.getDimension(R.dimen.default_banner_dot_margin_bottom);
		float defaultDotMargin = resource.getDimension(R.dimen.default_banner_dot_margin_left_right);
		boolean defaultDotEnable = resource.getBoolean(R.bool.default_banner_dot_enable);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
		mPaintPageFill.setStyle(Paint.Style.FILL);
		mPaintPageFill.setColor(typedArray.getColor(R.styleable.BannerView_dotPageColor, defaultDotPageColor));
		mPaintStroke.setStyle(Paint.Style.STROKE);
		mPaintStroke.setColor(typedArray.getColor(R.styleable.BannerView_dotStrokeColor, defaultDotStrokeColor));
		mPaintStroke.setStrokeWidth(typedArray.getDimension(R.styleable.BannerView_dotStrokeWidth, defaultDotStrokeWidth));
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(typedArray.getColor(R.styleable.BannerView_dotFillColor, defaultDotFillColor));
		mRadius = typedArray.getDimension(R.styleable.BannerView_dotRadius, defaultDotRadius);
		mDotEnable = typedArray.getBoolean(R.styleable.BannerView_dotEnable, defaultDotEnable);

		//辅助属性
		mDotMargin = typedArray.getDimension(R.styleable.BannerView_dotMarginLeftRight, defaultDotMargin);
		mDotMarginBottom = typedArray.getDimension(R.styleable.BannerView_dotMarginBottom, defaultDotMarginBottom);
		mAspectRatio = typedArray.getFloat(R.styleable.BannerView_aspectRatio, mAspectRatio);
		isRectShape = typedArray.getBoolean(R.styleable.BannerView_dotRect, false);
		// The integer attribute is matched against DotGravity values; any value other than left or
		// right falls back to centry.
		int gravityValue = typedArray.getInteger(R.styleable.BannerView_dotGravity, BannerViewPager.DotGravity.centry.value);
		if (gravityValue == BannerViewPager.DotGravity.left.value) {
			mDotGravity = BannerViewPager.DotGravity.left;
		}else if (gravityValue == BannerViewPager.DotGravity.right.value) {
			mDotGravity = BannerViewPager.DotGravity.right;
		}else {
			mDotGravity = BannerViewPager.DotGravity.centry;
		}

		boolean circle_type = typedArray.getBoolean(R.styleable.BannerView_circleType, false);
		int layout_res = circle_type ? R.layout.banner_view_circle_layout : R.layout.banner_view_layout;
		LayoutInflater.from(context).inflate(layout_res, this, true);
		viewPager = findViewById(R.id.viewPager);
		viewPager.setId((int) (Math.random() * 1000));
		indicator = findViewById(R.id.indicator);
		viewPager.addOnPageChangeListener(mOnPageChangeListener);
		viewPager.setOffscreenPageLimit(8);
		close = findViewById(R.id.close);
		typedArray.recycle();
	}

	private void initOrUpdateDots() {
		// All dots are removed and recreated: one 8 dp square with 3 dp side margins for each data
		// item.
		indicator.removeAllViews();
		int dotCount = 0;
		int curPosition = 0;

		// More than two pages means setData padded the list. For example, 5 pages hold 3 data
		// items, giving 3 dots, and pager item 1 lights dot 0. setData never produces exactly two
		// pages, so the else branch covers 0 or 1 item.
		if (viewPager.getAdapter().getCount() > 2) {
			// 首尾各有一个用于循环的假数据
			dotCount = viewPager.getAdapter().getCount() - 2;
			curPosition = viewPager.getCurrentItem() - 1;
		} else {
			dotCount = viewPager.getAdapter().getCount();
			curPosition = viewPager.getCurrentItem();
		}

		for (int i = 0; i < dotCount; i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.getPxFromDp(8), Util.getPxFromDp(8));
			lp.leftMargin = Util.getPxFromDp(3);
			lp.rightMargin = Util.getPxFromDp(3);
			dot.setLayoutParams(lp);
			if (i == curPosition) {
				dot.setBackgroundResource(R.drawable.vp_profile_indictor);
			} else {
				dot.setBackgroundResource(R.drawable.vp_indicator_unselected);
			}
			indicator.addView(dot);
		}
	}

	private void scrollDotState() {
		// This only recolours existing dots. On a padded end page, for example item 0 or 4 of 5,
		// the index is -1 or 3, so no dot lights until the pager jumps to the real page and
		// onPageSelected fires again.
		int curPosition = 0;
		if (viewPager.getAdapter().getCount() > 2) {
			// 首尾各有一个用于循环的假数据
			curPosition = viewPager.getCurrentItem() - 1;
		} else {
			curPosition = viewPager.getCurrentItem();
		}

		for (int i = 0; i < indicator.getChildCount(); i++) {
			View view = indicator.getChildAt(i);

			if (i == curPosition) {
				view.setBackgroundResource(R.drawable.vp_profile_indictor);
			} else {
				view.setBackgroundResource(R.drawable.vp_indicator_unselected);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Shuts down the pager's executor so no slides are scheduled while detached; the
		// autoScroll flag lets onAttachedToWindow restart it.
		viewPager.stopAutoScroll();
		MoLog.d("PAGER", "onDetachedFromWindow");
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a ratio above zero the height is derived from the width, for example 1080 px at
		// ratio 2.0 gives 540 px, and both are passed down as exact sizes.
		if (mAspectRatio > 0) {
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
			int wfinal = getMeasuredWidth();
			int hfinal = (int) (wfinal / mAspectRatio);
			int width = MeasureSpec.makeMeasureSpec(wfinal, MeasureSpec.EXACTLY);
			int height = MeasureSpec.makeMeasureSpec(hfinal, MeasureSpec.EXACTLY);
			super.onMeasure(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setAdapter(BannerAdapter<?> adapter) {
		viewPager.setAdapter(adapter);
		// Page 1 is the first real item when the adapter is padded.
		if (adapter.getCount() > 1){
			viewPager.setCurrentItem(1);
		}

		indicator.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
		initOrUpdateDots();
		// Fires on each notifyDataSetChanged, including the one inside setData, which runs before
		// setData moves the pager to page 1. If that move changes the item, onPageSelected then
		// corrects the highlight. Each call to setAdapter adds another observer.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				indicator.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
				refreshDots(BannerView.this);
			}
		});
	}

	public void setDisableTouch(boolean disableTouch) {
		viewPager.setDisableTouch(disableTouch);
	}

	public void setDotMarginBottom(int marginBottom) {
		mDotMarginBottom = marginBottom;
	}

	public void setOnCloseClikListener(OnClickListener onclick) {
		// A null listener hides the button without removing an earlier click handler.
		close.setVisibility(onclick == null ? View.GONE : View.VISIBLE);
		if (onclick != null){
			close.setOnClickListener(v -> {
				// The whole banner is hidden before the caller's listener runs.
				BannerView.this.setVisibility(View.GONE);
				onclick.onClick(v);
			});
		}
	}
	/**
	 * 设置外部监听，页面事件由BannerView内部的{@link ViewPager.OnPageChangeListener}转发给它；
	 * 传入内部监听本身时忽略
	 * @param listener
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// The listener receives data positions, because this view's own listener is fed through
		// BannerViewPager's position conversion.
		if (mOnPageChangeListener != listener) {
			mUserPageChangeListener = listener;
		}
	}
}
