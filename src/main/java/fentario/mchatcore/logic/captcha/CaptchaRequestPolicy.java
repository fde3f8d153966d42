/*
 * Limits requests with a fixed time window of `frequencyCDSpan` seconds, opened by the first
 * request after a reset. `newRequest` counts a request and `isValidCondition` checks the count
 * against `frequencyLimit`. Once the window has elapsed, the next call clears the count and opens
 * a new window. A span of 0 turns off counting and checking entirely.
 */
package fentario.mchatcore.logic.captcha;

import android.content.Context;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/** 验证码发送请求策略 */
public class CaptchaRequestPolicy {
    public static final CaptchaRequestPolicy NO_LIMIT = CaptchaRequestPolicy.newPolicy(0, 0);
    public static final CaptchaRequestPolicy DEF_LIMIT = CaptchaRequestPolicy.NO_LIMIT;

    /**
     * -1 marks that no window is open yet.
     */
    private long frequencyCDStart = -1L;
    private int frequency = 0;
    private long frequencyLimit;
    private long frequencyCDSpan;

    private CaptchaRequestPolicy(long frequencyLimit, long frequencyCDSpan) {
        this.frequencyLimit = frequencyLimit;
        this.frequencyCDSpan = frequencyCDSpan;
    }

    /**
     * 初始化请求策略数据. <br>
     * initNewValidate(boolean countRequest) --countRequest 是否计本次数
     */
    private void initNewValidate(boolean countRequest) {
        // An expired window is cleared before counting, so this request opens the new window. With
        // no window open, the elapsed time from -1 exceeds any practical span, so the reset still
        // happens.
        if (!isValidCDSpan()) {
            reset();
        }
        if (countRequest) {
            ++frequency;
        }
        if (frequencyCDStart == -1L) {
            frequencyCDStart = System.currentTimeMillis();
        }
    }

    private boolean isValidCDSpan() {
        // The span is in seconds and compared in milliseconds. With a 60s span and a start 61000ms
        // ago, 61000 is at least 60000, so the window has expired.
        return !(System.currentTimeMillis() - frequencyCDStart >= frequencyCDSpan * 1000L);
    }

    private boolean isValidLimit() {
        // Uses `<=`, so a limit of N permits N requests within a window and the (N+1)th fails.
        return frequency <= frequencyLimit;
    }

    public static CaptchaRequestPolicy newFirebaseValuePolicy() {
        CaptchaRequestPolicy out;
        try {
            // Any failure reading the config falls back to `DEF_LIMIT`, the unlimited policy.
            long restrict_request = CaptchaProxy.GetConfigFromRepo().getRestrict_request();
            long restrict_interval = CaptchaProxy.GetConfigFromRepo().getRestrict_interval();
            out = CaptchaRequestPolicy.newPolicy(restrict_request, restrict_interval);
        } catch (Exception e) {
            out = CaptchaRequestPolicy.DEF_LIMIT;
        }
        return out;
    }

    public static CaptchaRequestPolicy newPolicy(long frequencyLimit, long frequencyCDSpan) {
        // Negative values are clamped to 0. A limit of 0 with a positive span blocks every
        // request, because the first counted request already makes the count 1, which is over 0.
        return new CaptchaRequestPolicy(Math.max(0, frequencyLimit), Math.max(0, frequencyCDSpan));
    }

    private void reset() {
        frequencyCDStart = -1L;
        frequency = 0;
    }

    public long getFrequencyCDSpan() {
        return frequencyCDSpan;
    }

    public long getFrequencyLimit() {
        return frequencyLimit;
    }

    /** 判断策略条件是否成立 */
    public boolean isValidCondition() {
        if (frequencyCDSpan == 0) {
            return true;
        } else {
            initNewValidate(false);
            // `initNewValidate(false)` only rolls over an expired window and opens one if needed,
            // without counting. Right after that the window check passes, so the result is decided
            // by the count.
            return isValidLimit() && isValidCDSpan();
        }
    }

    /** 尝试新请求 */
    public void newRequest() {
        if (frequencyCDSpan == 0) {
            return;
        }
        initNewValidate(true);
    }

    /** 用户友好提示 */
    public void showWarning(Context context) {
        // The context is only checked for null; the note itself is shown through the app.
        if (context == null) {
            return;
        }
        CoreApp.showNote(Util.getText(R.string.warn_captcha_too_frequent));
    }
}
