/*
 * Maps screen class names to page keys and logs a page-view event with that key to the login
 * statistics instance. Names are compared against the simple class names of known activities:
 * record covers six screens, while recordSoon covers the main and login screens and passes an
 * extra true flag to addLogObject. Names that match nothing produce no log.
 */
package fentario.mchatcore.ui;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.activity.login.LoginActivity;
import fentario.mchatcore.ui.activity.login.mobile.EnterVerifyCodeActivity;
import fentario.mchatcore.ui.activity.login.mobile.InputPhoneNumActivity;
import fentario.mchatcore.ui.activity.login.mobile.SelectLoginAccountActivity;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.recommend.RecommendUserActivity;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.main.v2.MainActivity;
import fentario.mchatcore.util.Util;

public abstract class BaseActivityHelper {

    /**
     * Matching is by simple name only, so any class that shares one of these simple names is
     * logged the same way. A name that Util.isNullOrEmpty rejects is ignored.
     */
    public static void record(String simpleName) {

        if (!Util.isNullOrEmpty(simpleName)) {
            String pvValue = null;
            if (simpleName.equals(UserProfileActivity.class.getSimpleName())) {
                pvValue = "user.profile";
            } else if (simpleName.equals(RecommendUserActivity.class.getSimpleName())) {
                pvValue = "host.recommend";
            } else if (simpleName.equals(InputPhoneNumActivity.class.getSimpleName())) {
                pvValue = "login.phone.input";
            } else if (simpleName.equals(EnterVerifyCodeActivity.class.getSimpleName())) {
                pvValue = "login.phone.verifycode";
            } else if (simpleName.equals(SelectLoginAccountActivity.class.getSimpleName())) {
                pvValue = "login.account.select";
            } else if (simpleName.equals(TopUpCoinsActivity.class.getSimpleName())) {
                pvValue = "user.topup";
            }
            // pvValue stays null for an unknown screen, and this check then skips logging.
            if (!Util.isNullOrEmpty(pvValue)) {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213).putParam("page", pvValue));
            }
        }
    }

    public static void recordSoon(String simpleName) {
        if (!Util.isNullOrEmpty(simpleName)) {
            String pvValue = null;
            if (simpleName.equals(MainActivity.class.getSimpleName())) {
                pvValue = "user.homepage";
            } else if (simpleName.equals(LoginActivity.class.getSimpleName())) {
                pvValue = "login.index";
            }
            if (!Util.isNullOrEmpty(pvValue)) {
                // Same event and page parameter as record, but addLogObject also receives true.
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213).putParam("page", pvValue), true);
            }
        }

    }
}
