/*
 * Loads the country list for a ChooseCountryCodeContract$View and hands it back for display.
 * fetchCountries subscribes to MbLoginManager's country list stream, running the work on the IO
 * scheduler. Results are delivered on the Android main thread, where showCountryList is allowed to
 * update views. Errors are only logged, leaving the view's list as it was.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.app.Activity;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import fentario.mchatcore.logic.login.MbLoginManager;
import fentario.mchatcore.net.retrofit.entities.Country;
import fentario.mchatcore.util.MoLog;

public class ChooseCountryCodePresenter implements ChooseCountryCodeContract$Presenter {
    private Activity activity;
    private ChooseCountryCodeContract$View view;

    public ChooseCountryCodePresenter(Activity context, ChooseCountryCodeContract$View countryCodeView) {
        this.activity = context;
        this.view = countryCodeView;
    }

    @Override
    public void fetchCountries() {
        // Results are observed on the main thread because the view updates its RecyclerView
        // adapter from showCountryList. Each emitted list replaces the view's whole list rather
        // than adding to it.
        MbLoginManager.getInstance().fetchCountryList(activity).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<Country>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ArrayList<Country> country) {
                        view.showCountryList(country);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        MoLog.w("onError", "e:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
