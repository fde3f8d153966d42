/*
 * Presenter side of the country code screen; it loads the country list.
 */
package fentario.mchatcore.ui.activity.login.mobile;

interface ChooseCountryCodeContract$Presenter {
    void fetchCountries();
}
