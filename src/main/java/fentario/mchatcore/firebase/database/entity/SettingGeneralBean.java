/*
 * Holds a batch of general app settings read from the Firebase Realtime Database: flags, numbers,
 * strings and nested setting objects, filled through the setters or, for the public fields,
 * directly by the mapper. Most accessors hand back the stored value untouched, but three do work
 * on read. getLoginReport sorts its list in place by order, getMonetChargeIpsArray splits a
 * semicolon-separated string, and getTinyApiUrl swaps in a fixed test endpoint whenever Configs
 * reports a prerelease endpoint. Keys missing from the database leave fields at their Java
 * defaults.
 */
package fentario.mchatcore.firebase.database.entity;

import com.google.firebase.database.PropertyName;

import java.util.Collections;
import java.util.List;

import fentario.mchatcore.Configs;

/**
 * The mapper needs a no-argument constructor, and since the class declares none the implicit
 * public one is used. Every field starts at null, false or 0 until the mapper sets the keys it
 * finds.
 */
public class SettingGeneralBean {
	/**
	 * Boolean flags default to false when their key is missing, so each flag is off unless the
	 * database sets it true.
	 */
	private boolean allowPasteboard;
	private boolean gift_pannel_scoll_vetical;
	private String live_marketing_rule;
	private boolean goLiveShowCreateClub;
	private boolean checkGameStatusWhenCloseLive;
	private String tinyApiUrl;
	private String defaultRegion;
	/**
	 * The key is spelled verfyCodeLimit in the field and in both accessors, so a database key
	 * spelled any other way will not reach it.
	 */
	private VerifyCodeLimit verfyCodeLimit;
	/**
	 * Holds a semicolon-separated string; getMonetChargeIps returns it raw and
	 * getMonetChargeIpsArray returns the split pieces.
	 */
	private String monetChargeIps;
	private String apiChargeIps;
	private boolean top_fans_enable;
	private boolean applyEightSeats;
	private UpdateInfoLimit updateInfoLimit;
	private UploadLogBean upload_log;
	private boolean show_recommand_in_gift_panel;
	private boolean guest_user_enable;
	/**
	 * Public so the mapper can also set it directly; getLoginReport reorders this same list each
	 * time it is read.
	 */
	public List<ReportIssueEntity> loginReport;
	private HomeTriggerSettingBean home_trigger;  //Home Trigger
	private String default_room;
	private String host_bcm_tag_animation;
	private boolean kingsAnonymousFunctionOn;
	private boolean mobileCodeCallFunctionOn;
	private boolean femaleDeeplinkAutoModifySexFunctionOn;
	private boolean kolEndLiveDialogFunctionOn;

	private boolean android_hotfix_enable;
	private boolean allowZegoKillStream;

	private boolean disableFacepp;

	private boolean level_vip_enable;
	private boolean enable_popup_level_up;
	private boolean enable_watchGuestsFirst;
	private boolean enable_watcherPlayFirst;
	private String quickSendLikeGiftId;
	/**
	 * Null rather than empty when the key is absent; its accessors pass the same list reference in
	 * and out.
	 */
	private List<String> agentPartnerRegion;
	private boolean topupSuccessToEmailVerifyDerictly;
	private boolean android_webview_cache_enable;
	private String logoutTimeOutAlert;
	/**
	 * A plain int, so an absent key reads as 0 and callers cannot tell a missing value from a
	 * stored zero.
	 */
	private int logoutTimeMinutes;
	private boolean showDiamondConvertBanner;
	private boolean ClubFullAudioSit;
	private String videoCdnDomains;
	private boolean firstTopupSwitch;
	private int newUserMinutes;
	private int newUserMinutesApi;
	private int reportLogInterval;
	/**
	 * The accessors are named newUserAutoTabIdV3 without the underscore, and the mapper goes by
	 * accessor names for private fields, so the bound key follows them rather than this field
	 * name.
	 */
	private int newUserAutoTabId_v3;
    private String websocketServerIp;
	private double pluginRatio;
	private int lowestStrangeMessageLevel;
	/**
	 * This public field is mapped under its own name, while code reads it through
	 * getGuestEnableLevel, whose name differs from the key.
	 */
	public LimitGuestVideoLevel guest_video_enableInfo;
	/**
	 * Pins the database key on the field; the getter and setter carry the same annotation so all
	 * three resolve to one property.
	 */
	@PropertyName("showADForReview")
	private ShowADForReview showADForReview;
	private int resetLiveClubAnimationVersion;

	public List<String> getAgentPartnerRegion() {
		return agentPartnerRegion;
	}

	public String getApiChargeIps() {
		return apiChargeIps;
	}

	public String getDefaultRegion() {
		return defaultRegion;
	}

	public String getDefault_room() {
		return default_room;
	}

	public LimitGuestVideoLevel getGuestEnableLevel() {
		return guest_video_enableInfo;
	}

	/**
	 * This boolean getter uses the get prefix instead of is, and the derived property name is
	 * still guest_user_enable.
	 */
	public boolean getGuest_user_enable() {
		return guest_user_enable;
	}

	public HomeTriggerSettingBean getHome_trigger() {
		return home_trigger;
	}

	public String getHost_bcm_tag_animation() {
		return host_bcm_tag_animation;
	}

	public String getLive_marketing_rule() {
		return live_marketing_rule;
	}

	/**
	 * Returns null when no list was loaded. Otherwise it sorts the stored list in place and
	 * returns that same object, so the stored order changes on any call that finds it unsorted.
	 */
	public List<ReportIssueEntity> getLoginReport() {
		if (loginReport == null) {
			return null;
		}
		// Sorts ascending by order, e.g. orders 3, 1, 2 become 1, 2, 3; the sort is stable, so
		// entries with equal order keep their relative positions.
		Collections.sort(loginReport, (report1, report2) -> report1.order - report2.order);
		return loginReport;
	}

	public int getLogoutTimeMinutes() {
		return logoutTimeMinutes;
	}

	public String getLogoutTimeOutAlert() {
		return logoutTimeOutAlert;
	}

	public int getLowestStrangeMessageLevel() {
		return lowestStrangeMessageLevel;
	}

	public String getMonetChargeIps() {
		return monetChargeIps;
	}

	/**
	 * Splits on ';', e.g. "a;b" gives [a, b] and "a;b;" also gives [a, b] because split drops
	 * trailing empty pieces. Null stays null rather than becoming an empty array.
	 */
	public String[] getMonetChargeIpsArray() {
		return monetChargeIps != null ? monetChargeIps.split(";") : null;
	}

	public int getNewUserAutoTabIdV3() {
		return newUserAutoTabId_v3;
	}

	public int getNewUserMinutes() {
		return newUserMinutes;
	}

	public int getNewUserMinutesApi() {
		return newUserMinutesApi;
	}

	public double getPluginRatio() {
		return pluginRatio;
	}

	public String getQuickSendLikeGiftId() {
		return quickSendLikeGiftId;
	}

	public int getReportLogInterval() {
		return reportLogInterval;
	}

	public int getResetLiveClubAnimationVersion() {
		return resetLiveClubAnimationVersion;
	}

	/**
	 * The annotation matches the field's, keeping the getter bound to the same showADForReview
	 * key.
	 */
	@PropertyName("showADForReview")
	public ShowADForReview getShowADForReview() {
		return showADForReview;
	}

	/**
	 * Checks Configs on every call. While the prerelease endpoint is active the fixed test address
	 * wins and the stored tinyApiUrl is ignored; otherwise the stored value, possibly null, is
	 * returned.
	 */
	public String getTinyApiUrl() {
		return Configs.IsPrereleaseEndpoint() ? "https://api-test.chatapp.example/1.0/" : tinyApiUrl;
	}

	public UpdateInfoLimit getUpdateInfoLimit() {
		return updateInfoLimit;
	}

	public UploadLogBean getUpload_log() {
		return upload_log;
	}

	public VerifyCodeLimit getVerfyCodeLimit() {
		return verfyCodeLimit;
	}

	public String getVideoCdnDomains() {
		return videoCdnDomains;
	}

	public String getWebsocketServerIp() {
		return websocketServerIp;
	}

	public boolean isAllowPasteboard() {
		return allowPasteboard;
	}

	public boolean isAllowZegoKillStream() {
		return allowZegoKillStream;
	}

	public boolean isAndroid_hotfix_enable() {
		return android_hotfix_enable;
	}

	public boolean isAndroid_webview_cache_enable() {
		return android_webview_cache_enable;
	}

	public boolean isApplyEightSeats() {
		return applyEightSeats;
	}

	public boolean isCheckGameStatusWhenCloseLive() {
		return checkGameStatusWhenCloseLive;
	}

	public boolean isClubFullAudioSit() {
		return ClubFullAudioSit;
	}

	public boolean isDisableFacepp() {
		return disableFacepp;
	}

	public boolean isEnable_popup_level_up() {
		return enable_popup_level_up;
	}

	public boolean isEnable_watchGuestsFirst() {
		return enable_watchGuestsFirst;
	}

	public boolean isEnable_watcherPlayFirst() {
		return enable_watcherPlayFirst;
	}

	public boolean isFemaleDeeplinkAutoModifySexFunctionOn() {
		return femaleDeeplinkAutoModifySexFunctionOn;
	}

	public boolean isFirstTopupSwitch() {
		return firstTopupSwitch;
	}

	public boolean isGift_pannel_scoll_vetical() {
		return gift_pannel_scoll_vetical;
	}

	public boolean isGoLiveShowCreateClub() {
		return goLiveShowCreateClub;
	}

	public boolean isKingsAnonymousFunctionOn() {
		return kingsAnonymousFunctionOn;
	}

	public boolean isKolEndLiveDialogFunctionOn() {
		return kolEndLiveDialogFunctionOn;
	}

	public boolean isLevel_vip_enable() {
		return level_vip_enable;
	}

	public boolean isMobileCodeCallFunctionOn() {
		return mobileCodeCallFunctionOn;
	}

	public boolean isShowDiamondConvertBanner() {
		return showDiamondConvertBanner;
	}

	public boolean isShow_recommand_in_gift_panel() {
		return show_recommand_in_gift_panel;
	}

	public boolean isTop_fans_enable() {
		return top_fans_enable;
	}

	public boolean isTopupSuccessToEmailVerifyDerictly() {
		return topupSuccessToEmailVerifyDerictly;
	}

	public void setAgentPartnerRegion(List<String> agentPartnerRegion) {
		this.agentPartnerRegion = agentPartnerRegion;
	}

	public void setAllowPasteboard(boolean allowPasteboard) {
		this.allowPasteboard = allowPasteboard;
	}

	public void setAllowZegoKillStream(boolean allowZegoKillStream) {
		this.allowZegoKillStream = allowZegoKillStream;
	}

	public void setAndroid_hotfix_enable(boolean android_hotfix_enable) {
		this.android_hotfix_enable = android_hotfix_enable;
	}

	public void setAndroid_webview_cache_enable(boolean android_webview_cache_enable) {
		this.android_webview_cache_enable = android_webview_cache_enable;
	}

	public void setApiChargeIps(String apiChargeIps) {
		this.apiChargeIps = apiChargeIps;
	}

	public void setApplyEightSeats(boolean applyEightSeats) {
		this.applyEightSeats = applyEightSeats;
	}

	public void setCheckGameStatusWhenCloseLive(boolean checkGameStatusWhenCloseLive) {
		this.checkGameStatusWhenCloseLive = checkGameStatusWhenCloseLive;
	}

	public void setClubFullAudioSit(boolean clubFullAudioSit) {
		// The field name starts with a capital letter, so the lower-case parameter does not shadow
		// it and no this. prefix is needed.
		ClubFullAudioSit = clubFullAudioSit;
	}

	public void setDefaultRegion(String defaultRegion) {
		this.defaultRegion = defaultRegion;
	}

	public void setDefault_room(String default_room) {
		this.default_room = default_room;
	}

	public void setDisableFacepp(boolean disableFacepp) {
		this.disableFacepp = disableFacepp;
	}

	public void setEnable_popup_level_up(boolean enable_popup_level_up) {
		this.enable_popup_level_up = enable_popup_level_up;
	}

	public void setEnable_watchGuestsFirst(boolean enable_watchGuestsFirst) {
		this.enable_watchGuestsFirst = enable_watchGuestsFirst;
	}

	public void setEnable_watcherPlayFirst(boolean enable_watcherPlayFirst) {
		this.enable_watcherPlayFirst = enable_watcherPlayFirst;
	}

	public void setFemaleDeeplinkAutoModifySexFunctionOn(boolean femaleDeeplinkAutoModifySexFunctionOn) {
		this.femaleDeeplinkAutoModifySexFunctionOn = femaleDeeplinkAutoModifySexFunctionOn;
	}

	public void setFirstTopupSwitch(boolean firstTopupSwitch) {
		this.firstTopupSwitch = firstTopupSwitch;
	}

	public void setGift_pannel_scoll_vetical(boolean gift_pannel_scoll_vetical) {
		this.gift_pannel_scoll_vetical = gift_pannel_scoll_vetical;
	}

	public void setGoLiveShowCreateClub(boolean goLiveShowCreateClub) {
		this.goLiveShowCreateClub = goLiveShowCreateClub;
	}

	public void setGuest_user_enable(boolean guest_user_enable) {
		this.guest_user_enable = guest_user_enable;
	}

	public void setHome_trigger(HomeTriggerSettingBean home_trigger) {
		this.home_trigger = home_trigger;
	}

	public void setHost_bcm_tag_animation(String host_bcm_tag_animation) {
		this.host_bcm_tag_animation = host_bcm_tag_animation;
	}

	public void setKingsAnonymousFunctionOn(boolean kingsAnonymousFunctionOn) {
		this.kingsAnonymousFunctionOn = kingsAnonymousFunctionOn;
	}

	public void setKolEndLiveDialogFunctionOn(boolean kolEndLiveDialogFunctionOn) {
		this.kolEndLiveDialogFunctionOn = kolEndLiveDialogFunctionOn;
	}

	public void setLevel_vip_enable(boolean level_vip_enable) {
		this.level_vip_enable = level_vip_enable;
	}

	public void setLive_marketing_rule(String live_marketing_rule) {
		this.live_marketing_rule = live_marketing_rule;
	}

	/**
	 * Stores the caller's list reference, so a later getLoginReport sorts that very list in place.
	 */
	public void setLoginReport(List<ReportIssueEntity> loginReport) {
		this.loginReport = loginReport;
	}

	public void setLogoutTimeMinutes(int logoutTimeMinutes) {
		this.logoutTimeMinutes = logoutTimeMinutes;
	}

	public void setLogoutTimeOutAlert(String logoutTimeOutAlert) {
		this.logoutTimeOutAlert = logoutTimeOutAlert;
	}

	public void setLowestStrangeMessageLevel(int lowestStrangeMessageLevel) {
		this.lowestStrangeMessageLevel = lowestStrangeMessageLevel;
	}

	public void setMobileCodeCallFunctionOn(boolean mobileCodeCallFunctionOn) {
		this.mobileCodeCallFunctionOn = mobileCodeCallFunctionOn;
	}

	public void setMonetChargeIps(String monetChargeIps) {
		this.monetChargeIps = monetChargeIps;
	}

	public void setNewUserAutoTabIdV3(int newUserAutoTabId_v3) {
		this.newUserAutoTabId_v3 = newUserAutoTabId_v3;
	}

	public void setNewUserMinutes(int newUserMinutes) {
		this.newUserMinutes = newUserMinutes;
	}

	public void setNewUserMinutesApi(int newUserMinutesApi) {
		this.newUserMinutesApi = newUserMinutesApi;
	}

	public void setQuickSendLikeGiftId(String quickSendLikeGiftId) {
		this.quickSendLikeGiftId = quickSendLikeGiftId;
	}

	public void setReportLogInterval(int reportLogInterval) {
		this.reportLogInterval = reportLogInterval;
	}

	public void setResetLiveClubAnimationVersion(int resetLiveClubAnimationVersion) {
		this.resetLiveClubAnimationVersion = resetLiveClubAnimationVersion;
	}

	/**
	 * Uses the same key as the field and getter, so the mapper writes the nested object through
	 * this setter.
	 */
	@PropertyName("showADForReview")
	public void setShowADForReview(ShowADForReview showADForReview) {
		this.showADForReview = showADForReview;
	}

	public void setShowDiamondConvertBanner(boolean showDiamondConvertBanner) {
		this.showDiamondConvertBanner = showDiamondConvertBanner;
	}

	public void setShow_recommand_in_gift_panel(boolean show_recommand_in_gift_panel) {
		this.show_recommand_in_gift_panel = show_recommand_in_gift_panel;
	}

	/**
	 * The stored value only reaches callers when Configs does not report the prerelease endpoint.
	 */
	public void setTinyApiUrl(String tinyApiUrl) {
		this.tinyApiUrl = tinyApiUrl;
	}

	public void setTop_fans_enable(boolean top_fans_enable) {
		this.top_fans_enable = top_fans_enable;
	}

	public void setTopupSuccessToEmailVerifyDerictly(boolean topupSuccessToEmailVerifyDerictly) {
		this.topupSuccessToEmailVerifyDerictly = topupSuccessToEmailVerifyDerictly;
	}

	public void setUpdateInfoLimit(UpdateInfoLimit updateInfoLimit) {
		this.updateInfoLimit = updateInfoLimit;
	}

	public void setUpload_log(UploadLogBean upload_log) {
		this.upload_log = upload_log;
	}

	public void setVerfyCodeLimit(VerifyCodeLimit verfyCodeLimit) {
		this.verfyCodeLimit = verfyCodeLimit;
	}

	public void setVideoCdnDomains(String videoCdnDomains) {
		this.videoCdnDomains = videoCdnDomains;
	}

	public void setWebsocketServerIp(String websocketServerIp) {
		this.websocketServerIp = websocketServerIp;
	}

}
