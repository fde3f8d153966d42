/*
 * Checks whether the clipboard holds a share code and, if the server accepts it, sends the user
 * onward. verifyClip reads the text captured by an earlier getClipboard and keeps it only if it is
 * exactly 32 characters long. It then posts the code with the current user id. The response either
 * opens HelpOtherChopActivity with the code and content, or hands the content's link to
 * UrlActionHandler. Reading the text also resets the stored clip and clears the clipboard, so a
 * copied code is acted on once.
 */
package fentario.mchatcore.logic.sharelink;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.VerifyShareLinkCodeBean;
import fentario.mchatcore.ui.chopui.HelpOtherChopActivity;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.ClipboardUtil;

public class ChopShareCodeTracker extends BaseShareCodeTracker {

    private static volatile ChopShareCodeTracker sInstance = null;

    public static ChopShareCodeTracker getsInstance() {
        if (sInstance == null) {
            synchronized (ChopShareCodeTracker.class) {
                if (sInstance == null) {
                    sInstance = new ChopShareCodeTracker();
                }
            }
        }
        return sInstance;
    }

    private boolean isValidCode(String code) {
        if (TextUtils.isEmpty(code)) return false;
        // Only length is checked: null or "" fails, and any 32-character string passes whatever
        // its characters.
        if (code.length() == 32) return true;
        else return false;
    }

    @Override
    protected void afterClipboardTextRetrieved(String text) {
        // Unlike the base hook, this clears clip and the clipboard on every read, even when the
        // text came back null or invalid. The next verifyClip therefore needs a fresh
        // getClipboard.
        resetClip();
        ClipboardUtil.clearAll();
    }

    public boolean isTrackable() {
        return true;
    }

    public void verifyClip(Activity activity) {
        final String code = retrieveClipboardText();
        if (!isValidCode(code)) return;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", Configs.GetUserId());
        paramsMap.put("code", code);
        RetrofitManager.getApiService().verifyShareLinkCode(paramsMap).subscribe(new BaseHttpObserver<VerifyShareLinkCodeBean>() {
            @Override
            public void onNext(@NonNull VerifyShareLinkCodeBean verifyShareLinkCodeBean) {
                super.onNext(verifyShareLinkCodeBean);
                if (verifyShareLinkCodeBean != null) {
                    // A response without content is ignored, so nothing opens.
                    if (verifyShareLinkCodeBean.getContent() == null) return;
                    if (verifyShareLinkCodeBean.getContent().isOpenInvitation()) {
                        HelpOtherChopActivity.startHelpOtherChopActivity(activity, code, verifyShareLinkCodeBean.getContent());
                    } else {
                        new UrlActionHandler(activity).handlerUrl(verifyShareLinkCodeBean.getContent().getLink());
                    }
                }

            }

            @Override
            public void onFailure(int responseCode) {
                super.onFailure(responseCode);
            }

        });
    }

}
