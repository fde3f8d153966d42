/*
 * Presenter for the phone-number screen, built on InputPhoneNumBasePresenter. The constructor
 * registers itself with the view. setLastLoginPhone pre-fills the fields, either from the saved
 * login phone or from the dial code of the device's country. checkNext validates the input and
 * hands it to the base class to send the SMS code and open the verify page.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Locale;

import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.logic.login.MbLoginManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.Country;
import fentario.mchatcore.ui.activity.login.mobile.common.PhoneAction;

/**
 * Phone number screen: fills in the number last used to log in (or the device country's dial code)
 * and sends the SMS code for the number entered, opening the verify page.
 */
public class InputPhoneNumPresenter extends InputPhoneNumBasePresenter<InputPhoneNumContract$Presenter>
        implements InputPhoneNumContract$Presenter {

    /**
     * The verify page's request code; the screen closes when that page reports success.
     */
    private static final int REQUEST_VERIFY = 11;

    /**
     * Receives the pre-filled area code and number and the validation error.
     */
    private final InputPhoneNumContract$View view;
    /**
     * Decides whether the saved phone is used and is passed on when the code is sent.
     */
    private final PhoneAction phoneAction;

    public InputPhoneNumPresenter(@NonNull Activity activity, @NonNull InputPhoneNumContract$View view,
                                  ScreenLifecycle.Provider screenLifecycleProvider, LifecycleProvider<ActivityEvent> lifecycle,
                                  PhoneAction phoneAction) {
        super(activity, view, screenLifecycleProvider, lifecycle);
        this.view = view;
        this.phoneAction = phoneAction;
        // Registering here means the view has its presenter as soon as construction ends.
        view.setPresenter(this);
    }

    /**
     * The saved login phone is "area number" (or only the number); without one, the device
     * country's dial code is filled in.
     */
    @Override
    public void setLastLoginPhone() {
        // The saved phone is read only for PhoneAction.LOGIN; any other action always falls
        // through to the country lookup.
        String saved = phoneAction == PhoneAction.LOGIN ? MbLoginManager.getLoginPhone(getActivity()) : null;
        if (!TextUtils.isEmpty(saved)) {
            // Example: "86 1234567" gives area "86" and number "1234567". A string without a
            // space, or one that starts with a space, is shown whole as the number.
            int space = saved.indexOf(' ');
            if (space > 0) {
                view.setAreaCode(saved.substring(0, space));
                view.setPhoneNumber(saved.substring(space + 1));
            } else {
                view.setPhoneNumber(saved);
            }
            return;
        }
        // Two-letter country of the default locale, such as "US"; it may be empty, and then no
        // entry matches.
        String country = Locale.getDefault().getCountry();
        lookupCountryCode(country, new BaseHttpObserver<ArrayList<Country>>() {
            @Override
            public void onNext(@NonNull ArrayList<Country> countries) {
                // The first country whose code matches, ignoring case, fills the area code; with
                // no match the area code is left as it was.
                for (Country c : countries) {
                    if (country.equalsIgnoreCase(c.getCountryCode())) {
                        view.setAreaCode(c.getDialCode());
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void checkNext(String areaCode, String phoneNum) {
        // A null or empty area code, or a number that is empty or only spaces, gets showErrorMsg
        // with an empty message and no request.
        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(phoneNum.trim())) {
            view.showErrorMsg("");
            return;
        }
        // Both values are trimmed before sending, so " 123 " is sent as "123".
        sendSMSCodeForVerification(REQUEST_VERIFY, areaCode.trim(), phoneNum.trim(), phoneAction);
    }
}
