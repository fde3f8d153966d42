/*
 * Defines the home screen's messages as static nested classes. They carry banner changes, unread
 * counts, tab switches and refreshes, list scrolling, user-guide state and several popup and
 * dismiss signals. Many classes are empty and mean something only by their type. The rest keep
 * their constructor arguments in public fields without checks. TabRefreshed is the one class whose
 * constructor does more than store values: it also writes a log line. NewMessageCount adds a
 * readable toString for logging.
 */
package fentario.mchatcore.event;

import java.util.List;

import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.net.retrofit.entities.BannerBean;
import fentario.mchatcore.util.MoLog;

public class EBHome {
    public static class LargeBannerChanged {
        public BannerBean largeBannerInfo;

        public LargeBannerChanged(BannerBean largeBannerInfo) {
            this.largeBannerInfo = largeBannerInfo;
        }
    }

    /**
     * The banner list is stored by reference; a null or empty list passes through unchanged for
     * receivers to handle.
     */
    public static class BannerChanged {
        public List<BannerBean> bannerList;

        public BannerChanged(List<BannerBean> bannerList) {
            this.bannerList = bannerList;
        }
    }

    public static class RefreshNewFollower {}

    /**
     * The fractional page offset is passed through as given; nothing here clamps it to a range.
     */
    public static class OnPageScroll {
        public float positionOffset;

        public OnPageScroll(float positionOffset) {
            this.positionOffset = positionOffset;
        }

    }

    /**
     * The count is stored as given, so zero or negative values reach receivers unchanged.
     */
    public static class NewRequestNum {
        public int unreadCount;

        public NewRequestNum(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }

    /**
     * Stores its boolean argument as hasPersonal, even though the parameter is named unreadCount.
     */
    public static class NotificationHasPersonal {
        public boolean hasPersonal;

        public NotificationHasPersonal(boolean unreadCount) {
            this.hasPersonal = unreadCount;
        }
    }

    public static class OnSelectPreferenceClickEvent {
    }

    public static class OnSelectPreferenceModifiedEvent {
    }

    public static class EventShowDailyRewardPushNotif {}

    public static class RestartUserGuideEvent {}

    public static class StopUserGuideEvent {}

    public static class HostUserGuideShowEvent {
        public boolean isShowing;

        public HostUserGuideShowEvent(boolean isShowing) {
            this.isShowing = isShowing;
        }
    }

    public static class ShowFilterBubbleRequest {
    }

    public static class HomeBottomTabSelectEvent {
    }

    public static class CanShowNewbieDialogAfterLoginDismiss {}

    /**
     * The two flags are independent, so any of the four combinations can be sent, including a red
     * dot with showMyGame false.
     */
    public static class GetMyGameRedDotEvent {
        public boolean showMyGame;
        public boolean showRedDot;

        public GetMyGameRedDotEvent(boolean showMyGame, boolean showRedDot) {
            this.showMyGame = showMyGame;
            this.showRedDot = showRedDot;
        }
    }

    public static class UpdateSpins {
    }

    public static class DismissHomeSpinDialog {
    }

    /**
     * Carries a red-dot flag and two separate counts; the flag is not derived from the counts, so
     * it can disagree with them.
     */
    public static class NewMessageCount {
        public boolean showRedDot;
        public int notifCount;
        public int msgCount;

        public NewMessageCount(boolean showRedDot, int notifCount, int msgCount) {
            this.showRedDot = showRedDot;
            this.notifCount = notifCount;
            this.msgCount = msgCount;
        }

        /**
         * Used for logging. For example, (true, 3, 0) prints "showRedDot=true notifCount=3
         * msgCount=0".
         */
        @Override
        public String toString() {
            return "showRedDot=" + showRedDot + " notifCount=" + notifCount + " msgCount=" + msgCount;
        }
    }

    public static class OnRequestResult {

    }

    public static class BadgePopupDialogDismiss {
        public int popupId;

        public BadgePopupDialogDismiss(int id) {
            this.popupId = id;
        }
    }

    /**
     * The scroll type is a bare int whose meanings are not defined in this class.
     */
    public static class HomeListScrollEvent {
        public int type;
        public HomeListScrollEvent(int type) {
            this.type = type;
        }
    }

    public static class HomeCancelAutoEnterLiveEvent {
        public boolean isCancel;
        public HomeCancelAutoEnterLiveEvent(boolean isCancel) {
            this.isCancel = isCancel;
        }
    }

    public static class HomeLotteryBtnState {
        public boolean isChanged;
        public HomeLotteryBtnState(boolean isChanged) {
            this.isChanged = isChanged;
        }
    }

    public static class HomeLotteryRefresh {
    }

    public static class ShowManualRefreshButton{

    }

    public static class UpcomingScrollToTop{

    }

    public static class LiveListScrollToTop{

    }

    public static class TabManuallyRefresh {

    }

    /**
     * Each construction also logs through MoLog, so creating the event for tab type 2 writes "Tab
     * is refreshed to 2" even if the event is never delivered.
     */
    public static class TabRefreshed {
        public int tabType;
        public TabRefreshed(int type){
            this.tabType = type;
            MoLog.s("Tab is refreshed to " + type);
        }
    }

    public static class FilterLiveType {
        public int liveType;

        public FilterLiveType(int liveType) {
            this.liveType = liveType;
        }
    }

    public static class Refresh {

    }

    /**
     * The tab record is stored without a null check, so receivers must handle a null tab.
     */
    public static class RefreshCurrentTab {
        public LiveTabBean tabBean;

        public RefreshCurrentTab(LiveTabBean tabBean) {
           this.tabBean = tabBean;
        }
    }

    public static class LadiesDeeplinkUpdateGenderSuccessEvent {

    }

    public static class RefreshLadiesTabEvent {

    }

    /**
     * The tab type is a bare int and is not validated here.
     */
    public static class SwitchToCustomTab {
        public int type;
        public SwitchToCustomTab(int type){
            this.type = type;
        }
    }

    public static class SwitchToTrendingTab {

    }

    /**
     * Carries one flag chosen by the sender, which receivers read as isnotHot.
     */
    public static class SwitchToDefaultTab {
        public boolean isnotHot;
        public SwitchToDefaultTab(boolean isnotHot){
            this.isnotHot = isnotHot;
        }
    }

    public static class OnLocationPermissionRequestResult {

    }

    public static class HomeRefreshGameCardRequest {

    }

    public static class SwitchToNearByTab {

    }

    public static class VoucherClaimeddEvent {

    }

}
