/*
 * Provides the full-screen landscape game frame: it wraps the generated view binding, builds a
 * landscape layout view inside itself and sets up two small-gift view holders. It remembers its
 * first landscape size and keeps measuring at that size while the visible window shrinks by more
 * than a quarter of that height. It starts hidden with its close button hidden, and callers show
 * its mask, close button, loading mask and itself through the boolean setters.
 */
package fentario.mchatcore.ui.activity.video.watcher.fullscreengame;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.video.host.landscape.LandscapeLayoutContract;
import fentario.mchatcore.ui.activity.video.host.landscape.LandscapeLayoutViewImpl;
import fentario.mchatcore.ui.commonView.chat.SmallGiftViewHolder;
import fentario.mchatcore.util.MoLog;
import fentario.rings.R;
import fentario.rings.databinding.FullScreenGameLayoutBinding;

public class FullScreenGameLayout extends FrameLayout implements BaseView<FullScreenGameContract.Presenter> {
    private FullScreenGameLayoutBinding binding;
    /**
     * Read from the isViewer XML attribute, defaulting to false, and passed to the landscape
     * view's inflate.
     */
    boolean isViewer;
    private LandscapeLayoutContract.View landscapeLayoutView;
    SmallGiftViewHolder smallGiftViewHolder1;
    SmallGiftViewHolder smallGiftViewHolder2;
    /**
     * mHeight and mWidth stay 0 until the first layout in which the view is wider than tall.
     */
    private int mHeight = 0;
    private int mWidth = 0;
    private Rect mRect = null;
    private SmallGiftViewHolder.OnRenderListener smallGiftRenderListener = new SmallGiftViewHolder.OnRenderListener() {
        @Override
        public void onRenderFinish() {
            // No presenter is ever attached to this layout.
            throw new NullPointerException();
        }
    };

    public void setPresenter(FullScreenGameContract.Presenter presenter) {
    }

    /**
     * The attribute is read here, before inflation of the children finishes, so onFinishInflate
     * already sees isViewer.
     */
    public FullScreenGameLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FullScreenGameLayout);
        this.isViewer = typedArray.getBoolean(R.styleable.FullScreenGameLayout_isViewer, false);
        typedArray.recycle();
    }

    private void init() {
        this.mRect = new Rect();
        // Records the size only from a landscape layout (width greater than height, both
        // positive), then removes itself, so the size is captured once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (FullScreenGameLayout.this.getWidth() <= 0 || FullScreenGameLayout.this.getHeight() <= 0 || FullScreenGameLayout.this.getWidth() <= FullScreenGameLayout.this.getHeight()) {
                    return;
                }
                MoLog.w("FullScreen", "width:" + FullScreenGameLayout.this.getWidth() + "\t height:" + FullScreenGameLayout.this.getHeight());
                FullScreenGameLayout.this.mWidth = FullScreenGameLayout.this.getWidth();
                FullScreenGameLayout.this.mHeight = FullScreenGameLayout.this.getHeight();
                FullScreenGameLayout.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * binding is set in onFinishInflate, so this and the other binding-based setters need
     * inflation to have finished.
     */
    public ViewGroup getGameContainer() {
        return this.binding.gameContainer;
    }

    public LandscapeLayoutContract.View getLandscapeLayoutView() {
        return this.landscapeLayoutView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.binding = FullScreenGameLayoutBinding.bind(this);
        this.landscapeLayoutView = new LandscapeLayoutViewImpl((Activity) getContext());
        this.landscapeLayoutView.bindView(this);
        this.landscapeLayoutView.inflate(this.isViewer);
        this.binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FullScreenGameLayout.this.onCloseClick(view);
            }
        });
        // The close button and the whole layout start GONE until callers show them.
        this.binding.close.setVisibility(View.GONE);
        setVisibility(View.GONE);
        // Each ViewStub is inflated once here, giving the two gift holders their views.
        this.smallGiftViewHolder1 = new SmallGiftViewHolder(this.binding.broadcastSmallGiftLayout1.inflate(), getContext());
        this.smallGiftViewHolder2 = new SmallGiftViewHolder(this.binding.broadcastSmallGiftLayout2.inflate(), getContext());
        // The mask listener exists only so taps on it are consumed.
        this.binding.fullScreenMaskBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FullScreenGameLayout.ignoreMaskClick(view);
            }
        });
    }

    private void onCloseClick(View view) {
        // No presenter is ever attached to this layout.
        throw new NullPointerException();
    }

    // Consumes clicks on the mask so they do not reach the views below.
    private static void ignoreMaskClick(View view) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getWindowVisibleDisplayFrame(this.mRect);
        Rect rect = this.mRect;
        if (this.mHeight - (rect.bottom - rect.top) > this.mHeight / 4) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.mWidth, View.MeasureSpec.getMode(widthMeasureSpec)), View.MeasureSpec.makeMeasureSpec(this.mHeight, View.MeasureSpec.getMode(heightMeasureSpec)));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBgMaskVisibility(boolean visible) {
        if (visible) {
            this.binding.fullScreenMaskBg.setVisibility(View.VISIBLE);
        } else {
            this.binding.fullScreenMaskBg.setVisibility(View.GONE);
        }
    }

    public void setBottomCloseVisibility(boolean visible) {
        this.binding.close.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLayoutMode(int layoutMode) {
        this.landscapeLayoutView.setLayoutMode(layoutMode);
    }

    public void setLoadingMaskVisible(boolean visible) {
        this.binding.loadingMask.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Boolean overload mapping true to VISIBLE and false to GONE.
     */
    public void setVisibility(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
