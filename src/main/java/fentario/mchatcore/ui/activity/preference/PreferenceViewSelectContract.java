/*
 * Pairs the picker overlay with its presenter. The presenter drives loading, showing and hiding
 * through View, and View sends ticks, retries and uploads back through Presenter.
 */
package fentario.mchatcore.ui.activity.preference;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.PreferenceInfo;
import fentario.mchatcore.ui.BaseView;

/**
 * The preference picker laid over the main screen: the user's preferences, to pick and upload.
 */
public interface PreferenceViewSelectContract {

    interface View extends BaseView<Presenter> {
        void showWithAnimation();

        void goneWithAnimation();

        boolean isShowing();

        void showLoading();

        void showContent(List<PreferenceInfo> list);

        void showRetry();
    }

    interface Presenter {
        void showAll();

        void dissmiss();

        /**
         * The view calls this again when Next is tapped while no preferences are loaded.
         */
        void initData();

        void uploadPreference(List<String> selectedPreferenceIds, List<PreferenceInfo> listData);
    }
}
