/*
 * Callbacks the presenter drives on the income screen: a loading state, rendered data, or a retry
 * state after a failure.
 */
package fentario.mchatcore.ui.activity.imcome;

import fentario.mchatcore.net.retrofit.entities.UserIncomeBean;
import fentario.mchatcore.ui.BaseView;

public interface MyIncomeContract$View extends BaseView<MyIncomeContract$Persenter> {


    void renderData(UserIncomeBean bean);


    void showLoading();

    void showRetry();
}
