/*
 * Records campaign loading steps as statistics events, each built as a LogObject with code 14213
 * and a "page" string and passed to StatisticsFactory.getLoginStatIns().addLogObject. The public
 * methods pick which private logger runs based on the campaign result type, with type 9 handled
 * separately from all other types. Some page strings have the type or time intervals appended, so
 * one method can log many distinct pages. The class holds no state, and each call logs
 * independently, so no call order is enforced.
 */
package fentario.mchatcore.logic.statistics;

import fentario.mchatcore.model.statistics.LogObject;

public abstract class WorldCup2022Statistic {

    private static void statCampaignCalculatedInterval1() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213)
                .putParam("page", "worldcup.load.begin.timecalculation.intervaltype1"));
    }

    private static void statCampaignCalculatedInterval2() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213)
                .putParam("page", "worldcup.load.begin.timecalculation.intervaltype2"));
    }

    private static void statCampaignHasInterval1() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213)
                .putParam("page", "worldcup.load.pop_ups.type9.interval1"));
    }

    private static void statCampaignHasInterval2() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213)
                .putParam("page", "worldcup.load.pop_ups.type9.interval2"));
    }

    public static void statCampaignIsType9() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213)
                .putParam("page", "worldcup.load.resulttype9"));
    }

    private static void statCampaignIsTypeOther(int type) {
        // The type number is appended directly, e.g. type 3 gives "worldcup.noload.pop_ups.type3".
        String page = "worldcup.noload.pop_ups.type";
        page += type;
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213)
                .putParam("page", page));
    }

    /**
     * Logs only for result type 9, as a pair of events in the order has-interval then
     * calculated-interval. An intervalType of 2 picks the interval2 pair, and any other value,
     * including 1, 0 or a negative, picks the interval1 pair.
     */
    public static void statCampaignCheckIntervalType(int resultType, int intervalType) {
        if (resultType == 9) {
            if (intervalType == 2) {
                statCampaignHasInterval2();
                statCampaignCalculatedInterval2();
            } else {
                statCampaignHasInterval1();
                statCampaignCalculatedInterval1();
            }
        }
    }

    /**
     * Type 9 logs the resulttype9 page, and every other type logs the noload page with the type
     * appended.
     */
    public static void statCampaignRequestResultType(int resultType) {
        if (resultType != 9) {
            statCampaignIsTypeOther(resultType);
        } else {
            statCampaignIsType9();
        }
    }

    public static void statCampaignRequested() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213)
                .putParam("page", "worldcup.load.request"));
    }

    private static void statCampaignType9WillLoadNextTime(long currentTimeInterval, long nextSeenTimeInterval) {
        String page = "worldcup.load.begin.timecalculation.notvalid";
        // The values are appended with their labels, e.g. current 5 and next 10 give
        // "worldcup.load.begin.timecalculation.notvalid.currentTimeInterval5.nextSeenTimeInteval10".
        page += ".currentTimeInterval" + currentTimeInterval;
        page += ".nextSeenTimeInteval" + nextSeenTimeInterval;
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213)
                .putParam("page", page));
    }

    private static void statCampaignType9WillLoadNow() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213)
                .putParam("page", "worldcup.load.begin.timecalculation.confirm"));
    }

    /**
     * Logs two separate events with the same type, e.g. type 4 logs
     * "worldcup.load.no.begin.poptype4" and then "worldcup.load.no.begin.popinfotype4".
     */
    private static void statCampaignTypeOtherWillLoadNow(int type) {
        String poptype = "worldcup.load.no.begin.poptype";
        String popinfotype = "worldcup.load.no.begin.popinfotype";
        poptype += type;
        popinfotype += type;
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213)
                .putParam("page", poptype));
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213)
                .putParam("page", popinfotype));
    }

    /**
     * Only type 9 logs anything, and every other type is silently ignored.
     */
    public static void statCampaignWillLoadNextTime(int type, long currentTimeInterval, long nextSeenTimeInterval) {
        if (type == 9) {
            statCampaignType9WillLoadNextTime(currentTimeInterval, nextSeenTimeInterval);
        }
    }

    /**
     * Type 9 logs a single confirm page, and other types log the two poptype/popinfotype events.
     */
    public static void statCampaignWillLoadNow(int type) {
        if (type == 9) {
            statCampaignType9WillLoadNow();
        } else {
            statCampaignTypeOtherWillLoadNow(type);
        }
    }

}
