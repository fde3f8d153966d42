/*
 * View callbacks that every phone-input screen provides so the shared presenter can show loading,
 * errors and SMS limit dialogs.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import fentario.mchatcore.firebase.database.entity.VerifyCodeLimit;
import fentario.mchatcore.ui.BaseView;

public interface InputPhoneNumContract$BaseInputPhoneNumView<P> extends BaseView<P> {

    void showLimitError(VerifyCodeLimit verifyCodeLimit);

    void showErrorMsg(String msg);

    void showLoading();

    void dismissLoading();

}
