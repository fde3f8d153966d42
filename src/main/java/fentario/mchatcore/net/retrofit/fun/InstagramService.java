/*
 * Retrofit interface that sends a GET to users/self/ with the token as access_token and emits the
 * parsed user through an RxJava Observable.
 */
package fentario.mchatcore.net.retrofit.fun;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.net.retrofit.entities.InstagramUserBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InstagramService {

    @GET("users/self/")
    Observable<InstagramUserBean> getInstagramUser(@Query("access_token") String token);
}
