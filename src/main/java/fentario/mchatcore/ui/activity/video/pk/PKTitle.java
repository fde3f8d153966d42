/*
 * Title bar for a PK view that shows a scrolling title and an optional countdown that updates once
 * a second. The constructor reads one boolean attribute that picks top or bottom styling, then
 * inflates and binds the layout and sets the matching images, colour and text weight. setCountDown
 * runs an Rx timer on the main thread that rewrites the countdown text every second, either as a
 * time or as a formatted string, and hides the view when the timer completes. The timer's
 * Disposable is kept so that a new countdown, disposeCountDown or detaching from the window
 * cancels the running one.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.ui.widget.MarqueeTextView;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

public class PKTitle extends ConstraintLayout {

    @BindView(R.id.text_content)
    MarqueeTextView title;
    @BindView(R.id.left_img)
    ImageView leftImg;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.countdown)
    TextView coundDownView;
    private boolean onTop = true;
    private boolean displayMinMode = false;
    private Disposable countdownStartDispos;

    public PKTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, fentario.rings.R.styleable.PKTitleView);
        // Index 0 is the first attribute in PKTitleView; if it is not set, the bar uses top
        // styling.
        onTop = typedArray.getBoolean(0, true);
        typedArray.recycle();
        // onTop has to be read before initView, because initView chooses the styling from it.
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pk_title_layout, this, true);
        ButterKnife.bind(this);
        if (onTop) {
            leftImg.setImageResource(R.drawable.titlebg_top_left);
            rightImg.setImageResource(R.drawable.titlebg_upper_right);
            title.setTextColor(getResources().getColor(R.color.title_yellow));
            title.setTypeface(null, Typeface.BOLD);
        } else {
            leftImg.setImageResource(R.drawable.titlebg_bottom_left);
            rightImg.setImageResource(R.drawable.titlebg_bottom_right);
            title.setTextColor(getResources().getColor(R.color.White));
            title.setTypeface(null, Typeface.NORMAL);

        }
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void changeCountDownMode(boolean min) {
        // The change shows at the next tick, since every text update reads displayMinMode.
        this.displayMinMode = min;
    }

    public void disposeCountDown() {
        if (countdownStartDispos != null && !countdownStartDispos.isDisposed()) {
            countdownStartDispos.dispose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposeCountDown();
    }

    public void setCountDown(int countDown, boolean min) {
        this.displayMinMode = min;
        // Cancelling first stops an earlier timer from writing into the same view.
        disposeCountDown();
        // A count of zero or less hides the view and starts no timer.
        if (countDown <= 0) {
            coundDownView.setVisibility(View.GONE);
            return;
        }
        // intervalRange emits 0 to countDown-1, the first at once and then one per second, and the
        // map turns these into countDown down to 1; for 3 that is 3, 2, 1, and completion follows
        // straight after 1.
        Observable.intervalRange(0, countDown, 0, 1, TimeUnit.SECONDS, AndroidSchedulers
                .mainThread())
                .map(l -> countDown - l)
                .doOnSubscribe(disposable -> {
                    countdownStartDispos = disposable;
                    coundDownView.setVisibility(View.VISIBLE);
                    coundDownView.setText(
                            displayMinMode ? TimeUtil.secToTime(countDown) : Util.getText(R.string
                                    .start_countdonw, String.valueOf(countDown)));
                })
                .doOnComplete(() -> coundDownView.setVisibility(View.GONE)).
                subscribe(time -> coundDownView.setText(
                        displayMinMode ? TimeUtil.secToTime(time.intValue()) : Util.getText(R
                                .string.start_countdonw, String.valueOf(time))));
    }
}
