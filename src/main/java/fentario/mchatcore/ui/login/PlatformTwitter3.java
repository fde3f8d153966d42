/*
 * Base for a Twitter Kit platform variant and holder of the shared completeSignIn step.
 */
package fentario.mchatcore.ui.login;

import com.twitter.sdk.android.core.TwitterSession;

import retrofit2.Call;

abstract class PlatformTwitter3 extends BasePlatform {

    /**
     * Retrofit maps getFriendsIds to a GET request, with count sent as a query parameter.
     */
    interface FriendsService {
        @retrofit2.http.GET("/1.1/friends/ids.json")
        Call<Object> getFriendsIds(@retrofit2.http.Query("count") int count);
    }

    static void completeSignIn(final PlatformTwitter3 twitter,final TwitterSession session, final String email) {
        throw null;
    }

}
