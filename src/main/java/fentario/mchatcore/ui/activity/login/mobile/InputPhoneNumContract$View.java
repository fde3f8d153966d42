/*
 * Phone-input view that also shows network errors and accepts an area code and number set by the
 * presenter.
 */
package fentario.mchatcore.ui.activity.login.mobile;

public interface InputPhoneNumContract$View extends InputPhoneNumContract$BaseInputPhoneNumView<InputPhoneNumContract$Presenter> {
    void showNetworkError();

    void setAreaCode(String areaCode);

    void setPhoneNumber(String number);
}
