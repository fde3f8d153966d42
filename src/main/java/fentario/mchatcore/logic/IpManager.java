/*
 * Looks up two kinds of network addresses in the background on RxJava io threads and keeps the
 * latest results in two string fields of a lazily created shared instance. fetchOuterNetIp runs
 * getNetOuterIp off the caller's thread and stores a non-empty result in outerNetIp.
 * asyncResolveDomainName resolves each given host name and writes the space-joined addresses into
 * cloudIp. Both calls return at once, so getOuterIp and getCloudIp give empty strings until a
 * lookup has finished. Both getters keep the previous value when a later lookup fails.
 */
package fentario.mchatcore.logic;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import org.json.JSONObject;

public class IpManager {
    /**
     * Each resolved address is followed by one space, so a host with two addresses gives "addr1
     * addr2 " with a trailing space.
     */
    private String cloudIp = "";
    private String outerNetIp = "";

    private static IpManager ipManager;

    /**
     * Creates the instance on the first call, and later calls return the same object. That shared
     * object is how values written by the background lookups reach the getters.
     */
    public static IpManager getInstance() {
        if (ipManager == null) {
            ipManager = new IpManager();
        }
        return ipManager;
    }

    public IpManager() {
    }

    /**
     * Blocking HTTP GET that returns the "cip" string from the JSON in the response body. It
     * returns an empty string on a non-200 status, a body without braces, a missing key or any I/O
     * error, because every exception is caught and printed. It must stay off the Android main
     * thread, which fetchOuterNetIp ensures by running it on an io thread.
     */
    private String getNetOuterIp() {

        String ip = "";
        try {
            URL url;

            url = new URL("http://pv.sohu.com/cityjson");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder builder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined back with newlines so that the brace search below sees the
                    // whole body.
                    builder.append(line + "\n");
                }
                // The response wraps a JSON object; cut out the part between the braces
                String jsonText = builder.substring(builder.indexOf("{"), builder.indexOf("}") + 1);
                JSONObject json = new JSONObject(jsonText);
                ip = json.getString("cip");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    public void asyncResolveDomainName(String[] hosts) {
        if (hosts == null) {
            return;
        }
        // fromArray emits the hosts in array order, and observeOn hands them one at a time to an
        // io worker. The blocking lookups below therefore leave the caller's thread and run in
        // sequence.
        Observable<String> observable = Observable.fromArray(hosts).observeOn(Schedulers.io());
        observable.subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull String domainName) {

                try {
                    long start = System.currentTimeMillis();
                    InetAddress[] inetAddresses = InetAddress.getAllByName(domainName);
                    long end = System.currentTimeMillis();
                    MoLog.d("IpManager", Util.appendString("DOMAIN:", domainName, " -> ", end - start).toString());
                    // Cleared only after getAllByName succeeds, so a host that fails to resolve
                    // leaves the previous host's addresses in place. With several hosts, cloudIp
                    // ends up holding only the last host that resolved.
                    IpManager.this.cloudIp = "";
                    for (InetAddress inetAddress : inetAddresses) {
                        MoLog.d("IpManager", Util.appendString("DOMAIN:", domainName, " -> ", inetAddress.getHostAddress()).toString());
                        IpManager.this.cloudIp = IpManager.this.cloudIp + Util.appendString(inetAddress.getHostAddress(), " ");
                    }
                } catch (Exception e) {
                    MoLog.d("IpManager", Util.appendString("DOMAIN:", domainName, " -> Exception").toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fire-and-forget: subscribeOn runs the create block on an io thread, the observer stores the
     * result on that thread, and nothing is returned to the caller.
     */
    public void fetchOuterNetIp() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                String ip = getNetOuterIp();
                Log.e("IpManager", "Ip host:" + ip);
                // An empty result is not emitted, so a failed lookup does not blank out the last
                // good outerNetIp.
                if (!TextUtils.isEmpty(ip)) {
                    e.onNext(ip);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull String ip) {
                outerNetIp = ip;
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    public String getCloudIp() {
        return cloudIp;
    }

    public String getOuterIp() {
        return this.outerNetIp;
    }
}
