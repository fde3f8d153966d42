/*
 * Decides which pop-up campaigns from a supplied list are due now and keeps, per user and
 * campaign, the earliest time each may show again in shared preferences. A caller stores the list
 * with setCampaignList, then calls updateShowCampaigns, which runs each entry through
 * updateCurrentCampaign. That method compares the current time with the campaign start or stored
 * time, passes due entries to handleCampaign to open a URL or join the queue, and saves the next
 * time from getNextShowTime. Queued entries are then taken one by one through getCampaignWillShow.
 * Nothing opens a URL until enableUrlHandler has been called with a Context.
 */
package fentario.mchatcore.logic.home.popups;

import android.content.Context;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.home.lottery.dailybonus.DailyLotteryDialog;
import fentario.mchatcore.logic.home.lottery.shopvoucher.ShopVoucherLotteryDialog;
import fentario.mchatcore.logic.statistics.WorldCup2022Statistic;
import fentario.mchatcore.net.retrofit.entities.PopUpBannerBean;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;

public class CampaignManager {
    /**
     * Campaigns due in the current pass, in list order; each getCampaignWillShow call removes one.
     */
    private final Queue<PopUpBannerBean> willShow;

    /**
     * While this is null or empty, update passes do nothing and getCampaignWillShow returns null.
     */
    private List<PopUpBannerBean> list;
    private final SharePrefsManager prefsManager;
    private DailyLotteryDialog dailyLotteryDialog;
    private ShopVoucherLotteryDialog shopVoucherLotteryDialog;
    private CampaignOCPHandler campaignOCPHandler;
    /**
     * Stays null until enableUrlHandler runs; until then, type 9 campaigns and popup clicks do
     * nothing.
     */
    private CampaignUrlHandler campaignUrlHandler;

    public CampaignManager(SharePrefsManager manager) {
        this.prefsManager = manager;
        willShow = new LinkedList<>(); // next2show
    }

    private String getCampaignTimeKey(int campaignId) { // use uid as part of key
        // Including the user id gives each account its own schedule; for example, user 42 and
        // campaign 7 give "campaign_42_7".
        return "campaign_" + Configs.GetUserId() + "_" + campaignId;
    }

    // return the next day's .00:00:00
    // consider add milliseconds, with 0s as base
    private Calendar getNextDayOf(long timestamp, long millis) {
        // Calendar.getInstance uses the device's default time zone, so the midnight found is local
        // midnight.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        cal.add(Calendar.DATE, 1);

        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        try {
            // The offset is added after midnight, and a negative offset counts as 0; for example,
            // 3600000 gives 01:00 of the next day. toIntExact throws above Integer.MAX_VALUE, and
            // the offset is then dropped.
            cal.add(Calendar.MILLISECOND, Math.max(0, Math.toIntExact(millis)));
        } catch (Exception e) { // if exceeds int limitation, set as 0s
            cal.add(Calendar.MILLISECOND, 0);
        }
        return cal;
    }

    private long getNextShowTimestamp(int campaignId) {
        // A stored value of 0 is read by isFirstTimeShow as never scheduled.
        return prefsManager.getLong(getCampaignTimeKey(campaignId));
    }

    /**
     * Type 9 opens its url right away, all others are queued for display
     */
    private void handleCampaign(PopUpBannerBean bean) {
        if (bean != null) {
            // Type 9 never joins the queue; it is dropped when its URL is empty or no URL handler
            // is set.
            if (bean.getPopUpType() == 9) {
                if (!Util.isNullOrEmpty(bean.getUrl())) {
                    if (campaignUrlHandler != null) {
                        campaignUrlHandler.handlerUrl(bean.getUrl());
                    }
                }
            } else if (bean.getPopUpType() == 10) {
                willShow.offer(bean);
            } else {
                willShow.offer(bean);
            }
        }
    }

    private boolean isFirstTimeShow(int campaignId) {
        return getNextShowTimestamp(campaignId) == 0;
    }

    private void updateCurrentCampaign(PopUpBannerBean bean) {
        if (bean == null) {
            return;
        }
        int id = bean.getCampaignId();
        int type = bean.getPopUpType();

        int intervalType = bean.getIntervalType();
        long intervalMillis = bean.getIntervalMillis();
        long offsetMillis = bean.getOffsetMillis();
        long startTime = bean.getStartTime();
        long now = System.currentTimeMillis();

        // Computed before the branch so that every path that saves a time saves this value.
        long nextShowDateTimestamp = getNextShowTime(intervalType, intervalMillis, offsetMillis, startTime, now);
        WorldCup2022Statistic.statCampaignCheckIntervalType(type, intervalType);

        long nextShowTimeStamp;
        // A campaign with a badge ignores its stored time and is judged again on every pass, like
        // a first showing.
        if (isFirstTimeShow(id) || bean.getBadge() != null) {
            if (now > startTime) {
                WorldCup2022Statistic.statCampaignWillLoadNow(type); // already started
                handleCampaign(bean);
            } else { // campaign is not started
                // Not shown yet; the value saved below is the start time, because getNextShowTime
                // returns it while now is before the start.
                WorldCup2022Statistic.statCampaignWillLoadNextTime(type, now, nextShowDateTimestamp);
            }
            nextShowTimeStamp = nextShowDateTimestamp;
        } else {
            long nextShowTime = getNextShowTimestamp(id);
            if (now > nextShowTime) { // nextShowTime already came
                nextShowTimeStamp = nextShowDateTimestamp; // 之后可以展示的日期
                WorldCup2022Statistic.statCampaignWillLoadNow(type);
                handleCampaign(bean);
            } else {
                WorldCup2022Statistic.statCampaignWillLoadNextTime(type, now, nextShowTime);
                // Returns early, so the stored time is kept as it is.
                return;
            }
        }

        updateNextShowTimestamp(id, nextShowTimeStamp);
    }

    private void updateNextShowTimestamp(int campaignId, long timestamp) {
        prefsManager.setLong(getCampaignTimeKey(campaignId), timestamp);
    }

    public void dismissDailyLotteryDialog() {
        if (dailyLotteryDialog != null) {
            dailyLotteryDialog.dismiss();
            dailyLotteryDialog = null;
        }
    }

    public void dismissShopVoucherLotteryDialog() {
        if (shopVoucherLotteryDialog != null) {
            shopVoucherLotteryDialog.dismiss();
            shopVoucherLotteryDialog = null;
        }
    }

    public void enableOCPHandler(Context context) {
        campaignOCPHandler = new CampaignOCPHandler(context);
    }

    public void enableUrlHandler(Context context) {
        campaignUrlHandler = new CampaignUrlHandler(context);
    }

    public PopUpBannerBean getCampaignWillShow() {
        if (Util.isNullOrEmpty(list)) {
            return null;
        }
        // Returns null once the queue is empty.
        return willShow.poll();
    }

    /**
     * @return the start time if the campaign has not started, else the next checkpoint after the current time
     */
    public long getNextShowTime(int intervalType, long intervalMillis, long offsetMillis, long startTime, long currentTime) {
        // Before the start, the start time itself is the next time to show.
        if (currentTime < startTime) { // on campaign does not start
            return startTime;
        }

        // campaign is already started

        // day: return the next day .00:00:00
        if (intervalType == 2) {
            return getNextDayOf(currentTime, offsetMillis).getTimeInMillis();
        }

        // hour, minute, recur custom
        double interval = intervalMillis;
        // Rounds up to the next interval boundary counted from the start. For example, with start
        // 1000, interval 600 and now 2300, ceil(1300/600)=3 gives 2800; a now that lies on a
        // boundary, such as 2200, returns itself.
        return (long) (startTime + Math.ceil((currentTime - startTime) / interval) * interval);
    }

    public void handlePopupUrl(int popupType, String url) {
        // Without a URL handler, clicks are ignored, including the one-click-pay check.
        if (campaignUrlHandler != null) {
            if (Util.isNullOrEmpty(url)) {
                // An empty URL on a type 10 popup asks the OCP handler whether one-click pay is
                // available, but only once enableOCPHandler has been called.
                if (popupType == 10 && campaignOCPHandler != null) {
                    campaignOCPHandler.checkAvailability();
                }
            } else {
                campaignUrlHandler.handlerUrl(url);
                Util.diForOnclickPay(url, 1, "popup");
            }
        }
    }

    public void setCampaignList(List<PopUpBannerBean> list) {
        this.list = list;
    }

    public void setDailyLotteryDialog(DailyLotteryDialog dailyLotteryDialog) {
        this.dailyLotteryDialog = dailyLotteryDialog;
    }

    public void setShopVoucherLotteryDialog(ShopVoucherLotteryDialog shopVoucherLotteryDialog) {
        this.shopVoucherLotteryDialog = shopVoucherLotteryDialog;
    }

    public void updateShowCampaigns() {
        // Clearing the queue first keeps entries from an earlier pass from showing twice.
        if (!Util.isNullOrEmpty(list)) {
            willShow.clear();
            for (PopUpBannerBean it : list) {
                updateCurrentCampaign(it);
            }
        }
    }
}
