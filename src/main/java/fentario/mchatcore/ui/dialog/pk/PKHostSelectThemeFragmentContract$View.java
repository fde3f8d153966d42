/*
 * Operations the PK topic dialog offers its presenter: switching views, progress and countdown
 * updates, topic data and reading selections.
 */
package fentario.mchatcore.ui.dialog.pk;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.pk.PKTopicContentBean;
import fentario.mchatcore.ui.BaseView;

public interface PKHostSelectThemeFragmentContract$View extends BaseView<PKHostSelectThemeFragmentContract$Presenter> {

    public void updatePreparingPKProgress(long time,long totalTime);

    public void showSelectPKThemeView();

    public void showLoadingPKThemeView();

    public void updateStartPKButton(int time);

    /**
     * Type 0 reads the theme and type 1 the penalty.
     */
    public String getSelectThemOrPenalty(int type);

    public void setData(List<PKTopicContentBean> data);
}
