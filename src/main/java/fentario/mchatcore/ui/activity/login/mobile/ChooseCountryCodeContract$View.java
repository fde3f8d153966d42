/*
 * View side of the country code screen; it receives the loaded country list for display.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import java.util.ArrayList;

import fentario.mchatcore.net.retrofit.entities.Country;
import fentario.mchatcore.ui.BaseView;

interface ChooseCountryCodeContract$View extends BaseView<ChooseCountryCodeContract$Presenter> {
    void showCountryList(ArrayList<Country> countryList);
}
