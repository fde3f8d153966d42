/*
 * Lazily creates one shared client that starts a Google Play services location connection when it
 * is built, and turns the device's last known location into a reverse-geocoded address on request.
 * On each subscription, requestAddress waits for the connection, reads the last fix, geocodes it
 * and caches the result in myAdderss, which getMyAdderss and hasLocatedAddress later read. A
 * missing fix is reported as the shared ADDRESS_EMPTY sentinel rather than null, so callers test
 * for emptiness by reference with isEmptyAddress. The connection callbacks only log.
 */
package fentario.mchatcore.logic.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Locale;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.util.MoLog;

public class LoopsAddressClient implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Sentinel compared by reference, so an Address object that merely has no fields is not
     * treated as empty.
     */
    public static final Address ADDRESS_EMPTY = new Address(Locale.getDefault());
    private static LoopsAddressClient INSTANCE = null;
    private Address myAdderss;
    private GoogleApiClient googleApiClient;

    /**
     * Instances come only from getInstance, so connecting starts on the first getInstance call,
     * before any address is requested.
     */
    private LoopsAddressClient() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(CoreApp.getInst())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            // connect returns at once and its outcome reaches only the logging callbacks;
            // requestAddress later waits on this same client.
            googleApiClient.connect();
        }
    }

    public static LoopsAddressClient getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LoopsAddressClient();
        }

        return INSTANCE;
    }

    /**
     * Null until a request with a location fix succeeds; a request that finds no fix leaves the
     * previous value in place.
     */
    public Address getMyAdderss() {
        return myAdderss;
    }

    public boolean hasLocatedAddress() {
        return myAdderss != null && myAdderss != ADDRESS_EMPTY;
    }

    public boolean isEmptyAddress(Address address) {
        return address == null || address == ADDRESS_EMPTY;
    }

    /**
     * Returns true only when neither fine nor coarse location is granted; holding either
     * permission gives false.
     */
    public boolean needAddressPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        MoLog.d("UPLOAD_LOG_TAG", "address service connect succ");
    }

    @Override
    public void onConnectionSuspended(int i) {
        MoLog.d("UPLOAD_LOG_TAG", "address service connect suspend");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        MoLog.d("UPLOAD_LOG_TAG", "address service connect fail");
    }

    public Observable<Address> requestAddress() {
        // The work runs per subscription, not when this method is called, and blockingConnect
        // stalls the subscribing thread until the connection settles.
        return Observable.create(emitter -> {
            try {
                MoLog.d("UPLOAD_LOG_TAG", "address service fetch begin");
                ConnectionResult connectionResult = googleApiClient.blockingConnect();
                if (connectionResult.isSuccess()) {
                    Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    Geocoder geocoder;
                    List<Address> addresses;
                    geocoder = new Geocoder(CoreApp.getInst(), Locale.getDefault());
                    // getLastLocation can return null when no fix is cached; that case completes
                    // normally with ADDRESS_EMPTY instead of an error.
                    if (location != null) {
                        addresses = geocoder.getFromLocation(
                                location.getLatitude(),
                                location.getLongitude(),
                                // Get just a single address.
                                1);
                        // An empty geocoder result makes get(0) throw, which the catch below
                        // passes to subscribers as an error.
                        myAdderss = addresses.get(0);
                        // The subscriber may have disposed during the blocking connect or the
                        // geocoding, so each emission checks first.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(myAdderss);
                            emitter.onComplete();
                        }
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(ADDRESS_EMPTY);
                            emitter.onComplete();
                        }
                    }
                } else {
                    // The stream ends with a generic error that carries no detail from
                    // connectionResult.
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("get location fail"));
                    }
                }
            } catch (Exception ioException) {
                // Catch network or other I/O problems.
                ioException.printStackTrace();
                if (!emitter.isDisposed()) {
                    emitter.onError(ioException);
                }
            }
        });
    }

}
