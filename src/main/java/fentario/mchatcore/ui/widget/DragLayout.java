/*
 * Hosts one floating widget that the user drags by its game icon and that snaps to the nearer side
 * edge when released. A global layout listener records the sizes of this layout and of the widget.
 * Those sizes drive the first placement, keep drags on screen and decide the snap. The widget's
 * position lives only in its left and top margins, which the touch listener and the snap animation
 * rewrite. A release within touch slop of the press counts as a tap and goes to the listener
 * instead of snapping, and the close image reports a close action.
 */
package fentario.mchatcore.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class DragLayout extends FrameLayout {
    /**
     * 上一次手触摸的X坐标
     */
    private int lastX, lastY;

    private View dragView;
    private ImageView imgClose;
    private SimpleDraweeView imgGameIcon;
    private ImageView imgVipSlogen;
    private View layoutClose;
    private View layoutIcon;

    //第一次手指触摸点X坐标
    private int downX, downY;
    /**
     * Sizes below stay zero until the first layout pass fires the global layout listener.
     */
    private int totalWid;
    private int totalHeight;
    private int dragViewWidth;
    private int dragViewHeight;
    /**
     * Pixel distance that separates a tap from a drag on release.
     */
    private int scaledTouchSlop;

    private FloatActionListener floatActionListener;

    private void init() {

        scaledTouchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        // Fixed LTR keeps LEFT, RIGHT and leftMargin meaning physical sides, so margin positioning
        // works the same in right-to-left languages.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        // Inflating with no root drops the inflated root's own layout params, which is why
        // explicit wrap-content params are supplied when adding it.
        dragView = LayoutInflater.from(getContext()).inflate(R.layout.layout_drag_view, null, false);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(dragView, params);
        // Runs after every layout pass and is never removed, so the cached sizes follow rotations
        // and resizes.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            totalWid = getMeasuredWidth();
            totalHeight = getMeasuredHeight();
            dragViewWidth = dragView.getMeasuredWidth();
            dragViewHeight = dragView.getMeasuredHeight();
        });

        dragView.post(() -> {
            LayoutParams layoutParams = (LayoutParams) dragView.getLayoutParams();
            // Start at the right edge for right-to-left languages, else at the left, 250dp above
            // the bottom; with height 2000, widget 200 and 250dp being 750px, topMargin is 1050.
            layoutParams.leftMargin = LanguageManager.isRLanguage() ? (totalWid - dragViewWidth) : 0;
            layoutParams.topMargin = totalHeight - dragViewHeight - Util.getPxFromDp(250);
            dragView.setLayoutParams(layoutParams);
        });
        imgClose = dragView.findViewById(R.id.img_close);
        imgGameIcon = dragView.findViewById(R.id.img_game_avatar);
        imgVipSlogen = dragView.findViewById(R.id.img_vip_slogen);
        layoutClose = dragView.findViewById(R.id.layout_close);
        layoutIcon = dragView.findViewById(R.id.layout_icon);

        LayoutParams paramsClose = (LayoutParams) imgClose.getLayoutParams();
        LayoutParams paramsIcon = (LayoutParams) layoutIcon.getLayoutParams();
        // Mirrors the widget for right-to-left languages: close button on the left, icon on the
        // right.
        if (LanguageManager.isRLanguage()) {
            paramsClose.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            paramsClose.leftMargin = Util.getPxFromDp(6);
            paramsClose.rightMargin = Util.getPxFromDp(0);

            paramsIcon.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else {
            paramsClose.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            paramsClose.rightMargin = Util.getPxFromDp(6);
            paramsClose.leftMargin = Util.getPxFromDp(0);

            paramsIcon.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }

        imgClose.setLayoutParams(paramsClose);
        layoutIcon.setLayoutParams(paramsIcon);


        // Only the game icon receives touches, so drags and taps start nowhere else on the widget.
        imgGameIcon.setOnTouchListener(onTouchListener);
    }

    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int i = event.getAction();

            switch (i) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen-based, so they stay stable while the widget moves
                    // under the finger.
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //移动的距离
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    //屏幕的位置
                    int left = dragView.getLeft() + dx;
                    int top = dragView.getTop() + dy;

                    //判断是否在屏幕内
                    if (left < 0) {
                        left = 0;

                    }
                    if (left > totalWid - dragViewWidth) {
                        left = totalWid - dragViewWidth;
                    }
                    if (top < 0) {
                        top = 0;
                    }
                    if (top > totalHeight - dragViewHeight) {
                        top = totalHeight - dragViewHeight;
                    }

                    LayoutParams layoutParams = (LayoutParams) (dragView.getLayoutParams());
                    // Skips the relayout when the clamped position did not change.
                    if (layoutParams.leftMargin != left || layoutParams.topMargin != top) {
                        //对控件的刷新
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        dragView.setLayoutParams(layoutParams);
                    }

                    //赋值，方便下一次移动的计算
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Compares the press with the last move, since lastX and lastY are not
                    // refreshed from the up event; with slop 24, a 10px wander counts as a tap.
                    if (Math.abs(lastX - downX) <= scaledTouchSlop && Math.abs(lastY - downY) <= scaledTouchSlop) {
                        if (floatActionListener != null) {
                            floatActionListener.onGameClick();
                        }
                        return true;
                    }
                    //中心未超过父 view 的一半时贴靠左边，否则贴靠右边。
                    if (dragViewWidth / 2 + dragView.getLeft() <= totalWid / 2) {
                        scrollToSide(dragView, dragView.getLeft(), 0);
                    } else {
                        scrollToSide(dragView, dragView.getLeft(), totalWid - dragViewWidth);
                    }
                    break;
                default:
                    break;
            }
            return true;

        }
    };

    /**
     * Animates only leftMargin, leaving the vertical position where the drag left it.
     */
    private void scrollToSide(View view, int currentX, int side) {

        final ValueAnimator moveAnimator = ValueAnimator.ofInt(currentX, side);
        moveAnimator.addUpdateListener(valueAnimator -> {
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            Integer animatedValue = (Integer) valueAnimator.getAnimatedValue();
            layoutParams.leftMargin = animatedValue;
            view.setLayoutParams(layoutParams);
        });
        moveAnimator.setDuration(300);
        moveAnimator.start();
    }

    public DragLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DragLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setFloatActionListener(FloatActionListener floatActionListener) {
        this.floatActionListener = floatActionListener;
    }

    public void updateFloatActions(boolean isSelf, GameInfosBean gameInfosBean) {
        // Refreshes the icon and SVIP badge; INVISIBLE keeps the badge's space, so the layout does
        // not shift.
        FrescoProxy.displayImage(imgGameIcon, gameInfosBean.getIcon());
        imgVipSlogen.setVisibility(gameInfosBean.isSvipGame() ? VISIBLE : INVISIBLE);
        // The close handler forwards to onCloseClick only while a listener is set.
        UIUtil.bindClickOn(imgClose, 500, TimeUnit.MILLISECONDS, v -> {
            if (floatActionListener != null) {
                floatActionListener.onCloseClick();
            }

        });

    }

    /**
     * onGameClick fires on a tap on the icon; onCloseClick fires from the close image.
     */
    public interface FloatActionListener {
        void onCloseClick();

        void onGameClick();
    }

}
