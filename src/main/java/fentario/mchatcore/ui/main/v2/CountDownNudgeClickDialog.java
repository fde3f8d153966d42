/*
 * Shows a dialog for a countdown nudge that switches between a running-countdown panel and a
 * finished panel. The constructor stores the nudge data and the listener. onCreate binds the
 * views, then initView fills the texts and works out the remaining seconds from the nudge.
 * updateCounter lets the owner push later values. Got-it and play taps are forwarded to the
 * listener, while the close icon only dismisses the dialog.
 */
package fentario.mchatcore.ui.main.v2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fentario.mchatcore.net.retrofit.entities.DoubleNudgeResponse;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class CountDownNudgeClickDialog extends Dialog {
    private TextView tvGotIt;
    private TextView tvPlay;
    private TextView tvCountDowning;
    private DoubleNudgeResponse.NudgeV2VO.CountdownNudge countdownNudge;
    private OnActionListener onActionListener;
    private View layoutCountDowning;
    private View layoutCountdownEnd;
    private TextView tvCountdownEnd;
    private ImageView imgClose;

    /**
     * The listener may be null; both click handlers check it before forwarding.
     */
    public CountDownNudgeClickDialog(@NonNull Context context, DoubleNudgeResponse.NudgeV2VO.CountdownNudge countdownNudge, OnActionListener onActionListener) {
        super(context, R.style.common_dialog);
        this.countdownNudge = countdownNudge;
        this.onActionListener = onActionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_countdown_clicked);
        layoutCountDowning = findViewById(R.id.layout_countdowning);
        layoutCountdownEnd = findViewById(R.id.layout_countdown_end);
        tvCountDowning = findViewById(R.id.tv_next_spin);
        tvCountdownEnd = findViewById(R.id.tv_ready);
        tvGotIt = findViewById(R.id.tv_got_it);
        tvPlay = findViewById(R.id.tv_play);
        tvHour = findViewById(R.id.tv_hour);
        tvMin = findViewById(R.id.tv_minute);
        imgClose = findViewById(R.id.img_close);
        tvSecond = findViewById(R.id.tv_second);
        // initView must run after every findViewById above, since it writes to these fields.
        initView();
    }

    private TextView tvHour;
    private TextView tvMin;
    private TextView tvSecond;

    /**
     * Converts seconds to milliseconds for Util.generateTime and expects a colon-separated result
     * with at least three parts, shown as hour, minute and second; a shorter result leaves the
     * fields unchanged.
     */
    private void initCountSown(int countDown) {
        String generateTime = Util.generateTime(countDown * 1000);
        String[] split = generateTime.split(":");
        if (split.length < 3) {
            return;
        }
        tvHour.setText(split[0]);
        tvMin.setText(split[1]);
        tvSecond.setText(split[2]);
    }

    /**
     * Exactly one of the two panels is visible after each call.
     */
    private void initStatus(boolean isCountDowning) {
        if (isCountDowning) {
            layoutCountdownEnd.setVisibility(View.GONE);
            layoutCountDowning.setVisibility(View.VISIBLE);
        } else {
            layoutCountdownEnd.setVisibility(View.VISIBLE);
            layoutCountDowning.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tvCountDowning.setText(countdownNudge.getCountdownText());
        tvCountdownEnd.setText(countdownNudge.getCountdownEndText());

        // Remaining time is the total countdown minus the seconds already counted; for example,
        // 3600 - 600 = 3000 shows the running panel, while 600 - 600 = 0 shows the finished panel.
        initStatus(countdownNudge.getCountdown() - countdownNudge.getCountedSecond() > 0);
        // The time fields are filled even when the remaining value is zero or negative, though
        // their panel is then hidden.
        initCountSown(countdownNudge.getCountdown() - countdownNudge.getCountedSecond());
        tvGotIt.setOnClickListener(v -> {
            if (onActionListener != null) {
                onActionListener.onGetItClick();
            }
        });

        tvPlay.setOnClickListener(v -> {
            if (onActionListener != null) {
                onActionListener.onPlayClick();
            }
        });

        imgClose.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Takes the remaining seconds; zero or less switches to the finished panel without touching
     * the time fields. The views exist only after onCreate, so calls must come after the dialog
     * has been created.
     */
    public void updateCounter(int count) {
        if (count <= 0) {
            initStatus(false);
        } else {
            initStatus(true);
            initCountSown(count);
        }
    }

    public interface OnActionListener {
        void onGetItClick();

        void onPlayClick();
    }
}
