/*
 * Pairs a view and a presenter for the settings screen. The view renders settings rows, the
 * privilege item state, interests and the language switch, while the presenter receives lifecycle
 * calls and user actions.
 */
package fentario.mchatcore.ui.main;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.net.retrofit.entities.SettingsBean;
import fentario.mchatcore.net.retrofit.entities.interest.InterestLabel;
import fentario.mchatcore.ui.BaseView;

public interface SettingsContract {

  interface View extends BaseView<Presenter> {
    void updateSettingsView(List<SettingsBean> dataList);
    void onInitKingsPrivilegeItem(boolean status);
    /**
     * Interests can be passed either as full labels or as a count only.
     */
    void setInterests(ArrayList<InterestLabel> interestLabels);
    void setInterests(int count);
    void onLanguageSwitchView(final boolean isSupportAny);
  }

  interface Presenter {
    void onStart();

    void onDestroy();

    void onClickUnRemoveAccount();

    void onKingPrivilegeClick();

    void onEnterRoomEffectSwitch(boolean isOn);
  }
}
