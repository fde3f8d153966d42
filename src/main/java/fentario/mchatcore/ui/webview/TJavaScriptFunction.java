/*
 * Maps function-name strings to enum constants, each constant holding one exact, case-sensitive
 * name. parseValue resolves a string to its constant, and getValue gives back the string.
 */
package fentario.mchatcore.ui.webview;

public enum TJavaScriptFunction {
    //webview
    EOnPageReady("onPageReady"),
    EOnTokenExpired("onTokenExpired"),
    ESetWebviewOrientation("setWebviewOrientation"),
    EShowShortTip("showShortTip"),
    ECopyText("copyText"),
    EShowAlertDialog("showAlertDialog"),
    EShowBottomSlidePanel("showBottomSlidePanel"),
    EShowDailyReward("showDailyReward"),

    //device
    EGetToken("getToken"),
    EGetSimCardInfo("getSimCardInfo"),
    ECheckNetworkConnected("checkNetworkConnected"),
    ECheckAppIsInstalled("checkAppIsInstalled"),
    EOpenAppStore("openAppStore"),

    //browser
    EOpenApp("openApp"),
    EOpenSystemBrowser("openSystemBrowser"),
    EOpenAppPage("openAppPage"),

    EShareTextBySms("shareTextBySms"),
    EShareTextByWhatsApp("shareTextByWhatsApp"),
    EShareTextBySystem("shareTextBySystem"),


    EShareToSNS("shareToSNS"),
    //*live room
    EOpenPublicBroadcast("openPublicBroadcast"),
    EGoLive("goLive"),

    // common
    EUrl("openLink"),
    EApiCall("apiCall"),
    EOpenLiveBroadcast("openLiveBroadcast"),
    EOpenReplay("openReplay"),
    EOpenReplayList("openReplayList"),
    EOpenPrivateMessage("openPrivateMessage"),
    EOpenPrivateMessageForInviteFriend("openPrivateMessageForInviteFriend"),

    //user
    EViewProfile("viewProfile"),
    EFollow("follow"),
    EUnFollow("unFollow"),

    //other
    EGetNetworkStatus("getNetworkStatus"),
    EGetLocalValue("getLocalValue"),
    ESetLocalValue("setLocalValue"),
    EToastAlert("toastAlert"),
    /**
     * Answers to "registerEvent", not to a string built from the constant name.
     */
    ERegisterAnUpcomingEvent("registerEvent"),
    EUnRegisterAnUpcomingEvent("unregisterEvent"),
    EOpenUrl("openUrl"),
    EFeedback("feedback"),
    EPrepareShareData("prepareShare"),
    /**
     * The string keeps a lowercase "p", so "openChannelProfile" does not match and resolves to
     * EFunctionUnknown.
     */
    EOpenChannelProfile("openChannelprofile"),
    EOpenVideo("openVideo"),
    ECloseWindow("closeWindow"),
    EOpenPlayStore("openPlayStore"),
    EUpdateProfile("updateProfile"),
    EWebStatistics("statistical"),
    ESwitchHomeTab("switchHomeTab"),
    EGetBaseInfo("getBaseInfo"),
    // unknown
    EFunctionUnknown("unknown"),
    // game
    EOpenGame("openGame"),
    // notify web game fullscreen
    ENotifyFullScreen("NotifyFullScreen"),
    // share
    EOpenShare("showShare"),

    EOpenSGameQrShare("showShareGameQrCode"),

    EOneClickRedeem("oneClickRedeem"),

    EJumpToGameRoom("jumpLink"),

    EGameTopUpDialog("topupDialog"),

    EWebCommonPopup("checkWebPopup"),

    EWebOneClickShare("webOneClickShare"),

    EOpenNewWebPageDialog("openNewWebPage"),

    ELiveGameLoadingSuccess("liveGameLoadingSuccess"),

    EOneClickPay("oneClickPay"),

    EInviteFriendsAssist("inviteFriendsAssist"),

    EUpdateBuyProgress("liveOneDollarBuyUpdateProgress"),

    EChangeLiveRoomGame("changeGame"),
    EDeleteAccount("deleteAccount");

    /**
     * Set once by the constructor. parseValue compares input against this exact string.
     */
    private String mFunctionName;

    TJavaScriptFunction(String function) {
        mFunctionName = function;
    }

    /**
     * Scans the constants in declaration order and returns the first whose string equals the
     * input. Because all the strings are distinct, at most one can match. Any other input,
     * including null (since equals(null) is false), yields EFunctionUnknown, which the literal
     * "unknown" also maps to. For example, "copyText" gives ECopyText, but "CopyText" gives
     * EFunctionUnknown.
     */
    public static TJavaScriptFunction parseValue(String function) {
        for (TJavaScriptFunction tJavaScriptFunction : TJavaScriptFunction.values()) {
            if (tJavaScriptFunction.mFunctionName.equals(function)) {
                return tJavaScriptFunction;
            }
        }
        return EFunctionUnknown;
    }

    /**
     * Returns the string that parseValue matches, so parseValue(c.getValue()) returns c for every
     * constant.
     */
    public String getValue() {
        return mFunctionName;
    }
}
