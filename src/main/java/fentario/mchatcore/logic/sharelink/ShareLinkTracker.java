/*
 * Reads a share-link code from the clipboard and, when allowed, exchanges it with the server for a
 * link. The constructor records whether the user has never signed in. getClipboard captures the
 * primary clip, which getShareLink reads afterwards, so it must be called first. getShareLink
 * takes the first text item as the code, clears the system clipboard whenever a code was read, and
 * then checks the conditions. It requests the link only in retry mode or on first login, and only
 * for a 32-character code. Every other outcome, including a failed or non-zero server response,
 * emits an empty string.
 */
package fentario.mchatcore.logic.sharelink;

import android.content.ClipData;
import android.text.TextUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.VerifyShareLinkCodeBean;
import fentario.mchatcore.util.ClipboardUtil;
import fentario.mchatcore.util.sp.SharePrefsManager;

public final class ShareLinkTracker {

    private String code = "";
    private boolean retryMode = false;
    private boolean isFirstLogin = false;
    /**
     * Set only by getClipboard. It stays null if reading the clipboard threw
     * IllegalStateException.
     */
    private ClipData clip;

    private ShareLinkTracker() {
        initTrackCriteria();
    }

    private Observable<VerifyShareLinkCodeBean> getApi() {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", Configs.GetUserId());
        body.put("code", code);
        return RetrofitManager.getApiService().verifyShareLinkCode(body);
    }

    public static ShareLinkTracker newInstance() {
        return new ShareLinkTracker();
    }

    /**
     * Only the first text item becomes the code. If reading throws, the exception is printed and
     * code keeps its previous value. The finally block still clears the system clipboard whenever
     * code is non-empty at that point.
     */
    private void retrieveClipboardText() {
        try {
            List<CharSequence> clipboardList = ClipboardUtil.getAllText(clip);
            CharSequence cc = clipboardList.get(0);
            if (cc != null && !TextUtils.isEmpty(cc)) {
                code = cc.toString();
            } else {
                code = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!TextUtils.isEmpty(code)) {
                ClipboardUtil.clearAll();
            }
        }
    }

    /**
     * A code is valid only if it is exactly 32 characters long. Empty or any other length is
     * rejected.
     */
    private boolean isValidCode() {
        if (TextUtils.isEmpty(code)) {
            return false;
        } else if (code.length() == 32) {
            return true;
        } else {
            return false;
        }
    }

    protected void initTrackCriteria() {
        // First login means the KEY_HAS_SIGNED_IN preference reads false. This is evaluated once,
        // when the instance is constructed.
        isFirstLogin = !SharePrefsManager.with(CoreApp.getInst()).getBool("KEY_HAS_SIGNED_IN");
    }

    public boolean isTrackable() {
        return isFirstLogin;
    }

    public ShareLinkTracker retryMode(boolean retry) {
        retryMode = retry;
        return this;
    }

    /**
     * Retry mode skips the first-login check entirely.
     */
    public boolean isValidCondition() {
        if (retryMode) {
            return true;
        } else {
            return isTrackable();
        }
    }

    public boolean getClipboard() {
        try {
            clip = ClipboardUtil.getClipboardManager().getPrimaryClip();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return hasClipboard();
    }

    public boolean hasClipboard() {
        return clip == null ? false : true;
    }

    public Observable<String> getShareLink() {
        // The clipboard is read, and cleared if non-empty, before the conditions are checked, so
        // the copied text is consumed even when an empty string is returned.
        retrieveClipboardText();
        if (!isValidCondition()) {
            return Observable.just("");
        } else {
            if (!isValidCode()) {
                return Observable.just("");
            }
        }

        // Builds the request from the current user id and the code that has just been read.
        return getApi()
                .flatMap((Function<VerifyShareLinkCodeBean, ObservableSource<String>>) shareLinkCodeBean -> {
                    if (shareLinkCodeBean == null) {
                        return Observable.just("");
                    }

                    // Any exception while reading the status or the link, such as missing content,
                    // maps to an empty string, as does a non-zero status.
                    try {
                        int statusCode = shareLinkCodeBean.getCode();
                        if (statusCode != 0) {
                            return Observable.just("");
                        } else {
                            return Observable.just(shareLinkCodeBean.getContent().getLink());
                        }
                    } catch (Exception e) {
                        return Observable.just("");
                    }
                })
                .doOnSubscribe(disposable -> {
                })
                .doOnNext(link -> {
                    code = ""; //reset the code once a link is emitted
                });
    }
}
