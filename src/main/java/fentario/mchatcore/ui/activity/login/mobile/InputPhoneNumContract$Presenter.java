/*
 * Presenter actions the screen calls: restore the last login phone and check an entered number.
 */
package fentario.mchatcore.ui.activity.login.mobile;

public interface InputPhoneNumContract$Presenter {

    void setLastLoginPhone();

    void checkNext(String areaCode, String phoneNum);

}
