/*
 * Turns remote dialog settings for a new-user flow into image URLs, game-room URLs and timer
 * lengths for two dialog kinds. Each static accessor fetches the current bean from the
 * FireBaseConfigs singleton at call time. The first kind picks one of nine configs by index, and
 * the second reads dialog03_config. Failed lookups fall back to an empty string, zero, or a
 * built-in game-room URL. prefetchRemoteImages feeds the background and benefit images of both
 * kinds to Fresco.
 */
package fentario.mchatcore.firebase.database.entity;

import android.content.Context;

import com.facebook.common.internal.ImmutableList;
import com.facebook.imagepipeline.common.Priority;

import lombok.Data;
import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.util.Util;

@Data
public class DialogConfigBean {
    /**
     * Each field holds one dialog's settings; the lookups below read dialog04 to dialog12 by index
     * for the first kind and dialog03 for the second.
     */
    private NewUserFlow2023DialogConfig dialog02_config;
    private NewUserFlow2023DialogConfig dialog03_config;
    private NewUserFlow2023DialogConfig dialog04_config;
    private NewUserFlow2023DialogConfig dialog05_config;
    private NewUserFlow2023DialogConfig dialog06_config;
    private NewUserFlow2023DialogConfig dialog07_config;
    private NewUserFlow2023DialogConfig dialog08_config;
    private NewUserFlow2023DialogConfig dialog09_config;
    private NewUserFlow2023DialogConfig dialog10_config;
    private NewUserFlow2023DialogConfig dialog11_config;
    private NewUserFlow2023DialogConfig dialog12_config;

    @Data
    public static class NewUserFlow2023DialogConfig {
        private String benefits_img_url;
        private String dialog_bg_url;
        private String game_room_url;
        /**
         * Stays 0 when absent; getDialog1TimerOffer replaces a negative value with 180.
         */
        private int time_offer_seconds;
    }

    /**
     * For example, fromOriginal false on production gives the gameType=49 URL followed by
     * &userFrom=1&bgColor=0e0e0e&showBackImg=true; true omits only the userFrom part.
     */
    public static String getDefaultLuckyUrl(boolean fromOriginal) {
        String url = Configs.IsProductionEnv() ?
                "https://www.videoapp.example/web-app/gz/actives/sa/host-game-room/index.html?source=appNewUser&fullScreen=true&gameType=49"
                :
                "https://www-test.videoapp.example/web-app/gz/actives/test/host-game-room/index.html?source=appNewUser&fullScreen=true&gameType=108";
        if (!fromOriginal) {
            url += "&userFrom=1";
        }
        url += "&bgColor=0e0e0e";
        url += "&showBackImg=true";
        return url;
    }

    public static String getDialog1BenefitUrl(int mDialogIndex) {
        // A null mapped config makes the field read throw, which is caught and returned as an
        // empty string; the bg accessor below works the same way.
        try {
            return getDialog1Config(mDialogIndex).benefits_img_url;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDialog1BgUrl(int mDialogIndex) {
        try {
            return getDialog1Config(mDialogIndex).dialog_bg_url;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Maps index 1 to dialog04_config up to 9 to dialog12_config, and any other index, such as 0
     * or 10, to dialog06_config. The result is null when the chosen field is unset; only a missing
     * bean yields a fresh config whose fields are null and 0.
     */
    private static NewUserFlow2023DialogConfig getDialog1Config(int mDialogIndex) {
        DialogConfigBean dialogConfigBean = FireBaseConfigs.getInstance().getNewUserFlowDialogConfigBean();
        if (dialogConfigBean != null) {
            if (mDialogIndex == 1) {
                return dialogConfigBean.dialog04_config;
            } else if (mDialogIndex == 2) {
                return dialogConfigBean.dialog05_config;
            } else if (mDialogIndex == 3) {
                return dialogConfigBean.dialog06_config;
            } else if (mDialogIndex == 4) {
                return dialogConfigBean.dialog07_config;
            } else if (mDialogIndex == 5) {
                return dialogConfigBean.dialog08_config;
            } else if (mDialogIndex == 6) {
                return dialogConfigBean.dialog09_config;
            } else if (mDialogIndex == 7) {
                return dialogConfigBean.dialog10_config;
            } else if (mDialogIndex == 8) {
                return dialogConfigBean.dialog11_config;
            } else if (mDialogIndex == 9) {
                return dialogConfigBean.dialog12_config;
            } else {
                return dialogConfigBean.dialog06_config;
            }
        }
        return new DialogConfigBean.NewUserFlow2023DialogConfig();
    }

    public static String getDialog1LuckyUrl(int mDialogIndex) {
        // Only a thrown exception, such as from a null mapped config, falls back to the default
        // URL without userFrom; an empty config returns its null game_room_url as is.
        try {
            return getDialog1Config(mDialogIndex).game_room_url;
        } catch (Exception e) {
            return getDefaultLuckyUrl(true);
        }
    }

    public static int getDialog1TimerOffer(int mDialogIndex) {
        try {
            NewUserFlow2023DialogConfig cfg = getDialog1Config(mDialogIndex);
            // A negative value becomes 180 seconds, 0 and positive values pass through, and a null
            // config lands in the catch and gives 0.
            if (cfg.time_offer_seconds < 0) {
                return 180;
            }
            return cfg.time_offer_seconds;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getDialog2BenefitUrl() {
        return getDialog2Config().benefits_img_url;
    }

    public static String getDialog2BgUrl() {
        return getDialog2Config().dialog_bg_url;
    }

    private static NewUserFlow2023DialogConfig getDialog2Config() {
        DialogConfigBean dialogConfigBean = FireBaseConfigs.getInstance().getNewUserFlowDialogConfigBean();
        if (dialogConfigBean != null) {
            return dialogConfigBean.dialog03_config;
        }
        return new DialogConfigBean.NewUserFlow2023DialogConfig();
    }

    public static String getDialog2LuckyUrl() {
        NewUserFlow2023DialogConfig dialogConfig = getDialog2Config();
        if (dialogConfig == null || Util.isNullOrEmpty(dialogConfig.game_room_url)) {
            return getDefaultLuckyUrl(false);
        } else {
            return dialogConfig.game_room_url;
        }
    }

    /**
     * True only when the URL is non-empty, contains all three markers, and also equals the default
     * URL without userFrom or the configured game-room URL for index 1 or 2.
     */
    public static boolean isDialog1LuckyUrl(String url) {
        boolean bNullCheck = !Util.isNullOrEmpty(url);
        boolean bCheck1 = bNullCheck && url.contains("appNewUser") && url.contains("host-game-room") && url.contains("userFrom=1");
        boolean bCheck2 = bNullCheck && (url.equals(getDefaultLuckyUrl(true)) || url.equals(getDialog1LuckyUrl(1)) || url.equals(getDialog1LuckyUrl(2)));

        return bNullCheck && bCheck1 && bCheck2;
    }

    /**
     * Does nothing when no bean is loaded; unset first-kind entries arrive as empty strings, and
     * any exception while building the list or prefetching is printed, not thrown.
     */
    public static void prefetchRemoteImages(Context context) {
        DialogConfigBean dialogConfig = FireBaseConfigs.getInstance().getNewUserFlowDialogConfigBean();
        if (dialogConfig != null) {
            try {
                ImmutableList<String> preDownloadImgs = ImmutableList.of(
                        getDialog1BgUrl(1),
                        getDialog1BenefitUrl(1),

                        getDialog1BgUrl(2),
                        getDialog1BenefitUrl(2),

                        getDialog2BgUrl(),
                        getDialog2BenefitUrl()
                );

                FrescoProxy.prefetchImagesWithUrls(context, Priority.HIGH, preDownloadImgs.toArray(new String[]{}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
