package fentario.mchatcore.net.retrofit.entities;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class DailyLotteryEventBean {
    //Whether the lottery dialog should be shown.
    private boolean showLottery;
    //URL to jump to.
    private String jumpUrl;
    //Wheel config: number list and type.
    private LotteryConfig lotteryConfig;
    /**
     * Bonus amounts for svip and non-svip users plus per-day bonus flags.
     */
    private BonusConfig bonusConfig;
    //Drawing result.
    private DrawResult drawResult;

    @Data
    public static class LotteryConfig {
        private int type;
        //Numbers displayed on the wheel.
        private int[] numberList;
        //Wheel image, drawn on the device, not read from the reply.
        private transient Bitmap wheelRes;
    }

    @Data
    public static class BonusConfig {
        //The non-svip user bonus.
        private int nonSvipBonus;
        //The svip user or not.
        private boolean svip;
        private String svipName;
        //The svip user bonus.
        private int svipBonus;
        private ArrayList<DailyBonusList> dailyBonusList;
    }

    @Data
    public static class DailyBonusList {
        private int day;
        //Flag for bonus.
        private boolean flag;
        //Bonus addition count.
        private int addition;
    }

    @Data
    public static class DrawResult {
        /**
         * Two draw values are kept; the code does not relate finalLottery to lottery.
         */
        private int finalLottery;
        private int lottery;
    }
}
