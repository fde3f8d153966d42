/*
 * Declares the Retrofit login and account endpoints, each returning an RxJava Observable whose
 * HTTP request runs when it is subscribed. Relative paths such as "login/app/login" resolve
 * against the Retrofit instance's base URL. Most calls add the literal header "no_sig: true". The
 * exceptions are update_user_zone, zone_list, update_useragent, logout_apply and logout, which
 * send no extra header.
 */
package fentario.mchatcore.net.retrofit.fun;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import fentario.mchatcore.net.retrofit.RetrofitLLImpl;
import fentario.mchatcore.net.retrofit.entities.BodyGuestLogin;
import fentario.mchatcore.net.retrofit.entities.BodyLogin;
import fentario.mchatcore.net.retrofit.entities.BodyLoginCheck;
import fentario.mchatcore.net.retrofit.entities.BodyLoginWithCode;
import fentario.mchatcore.net.retrofit.entities.BodyPhoneLogin;
import fentario.mchatcore.net.retrofit.entities.BodyRequestToken;
import fentario.mchatcore.net.retrofit.entities.BodySmsCode;
import fentario.mchatcore.net.retrofit.entities.BodyUpdateUserAgent;
import fentario.mchatcore.net.retrofit.entities.BodyUpdateZone;
import fentario.mchatcore.net.retrofit.entities.BodyZoneList;
import fentario.mchatcore.net.retrofit.entities.CheckPwdBody;
import fentario.mchatcore.net.retrofit.entities.GuestAvailability;
import fentario.mchatcore.net.retrofit.entities.LoginCheckBean;
import fentario.mchatcore.net.retrofit.entities.LoginCheckPwdBean;
import fentario.mchatcore.net.retrofit.entities.LoginCheckRegisteredBean;
import fentario.mchatcore.net.retrofit.entities.LoginResultBean;
import fentario.mchatcore.net.retrofit.entities.MultiAccountsResult;
import fentario.mchatcore.net.retrofit.entities.TokenBean;
import fentario.mchatcore.net.retrofit.entities.ZoneListBean;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginService extends RetrofitLLImpl
{
    /**
     * Login using guest mode
     */
    @Headers("no_sig: true")
    @POST("login/app/guest_login")
    Observable<LoginResultBean> guestLogin(@Body BodyGuestLogin body);

    /**
     * Login using guest mode v2
     */
    @Headers("no_sig: true")
    @POST("login/app/guest_login_v2")
    Observable<LoginResultBean> guestLoginV2(@Body BodyGuestLogin body);

    /**
     * Asks whether guest login is available, and takes the same BodyGuestLogin type as both guest
     * login calls. Its answer comes back as a GuestAvailability rather than a login result.
     */
    @Headers("no_sig: true")
    @POST("login/app/is_guest_available")
    Observable<GuestAvailability> guestAvailable(@Body BodyGuestLogin body);

    /**
     * Check whether the account is registered
     */
    @Headers("no_sig: true")
    @POST("login/app/check_is_register")
    Observable<LoginCheckRegisteredBean> checkIsRegistered(@Body BodyLogin loginBody);

    /**
     * Send sms code
     */
    @Headers("no_sig: true")
    @POST("login/app/sms_code")
    Observable<ResponseBody> sendSmsCode(@Body BodySmsCode body);

    /**
     * Send voice sms code
     */
    @Headers("no_sig: true")
    @POST("login/app/voice_code")
    Observable<ResponseBody> sendVoiceSmsCode(@Body BodySmsCode body);

    /**
     * Login with code
     */
    @Headers("no_sig: true")
    @POST("login/app/login_with_code")
    Observable<LoginResultBean> codeLogin(@Body BodyLoginWithCode codeLoginBody);

    /**
     * Login
     */
    @Headers("no_sig: true")
    @POST("login/app/login")
    Observable<LoginResultBean> login(@Body BodyLogin body);

    /**
     * Login with phone
     */
    @Headers("no_sig: true")
    @POST("login/app/phone_login")
    Observable<MultiAccountsResult> phoneLogin(@Body BodyPhoneLogin body);

    /**
     * Request token
     */
    @Headers("no_sig: true")
    @POST("login/app/get_token")
    Observable<TokenBean> requestToken(@Body BodyRequestToken body);

    /**
     * Posts a BodyLoginCheck with the "no_sig" header and returns the server's verdict as a
     * LoginCheckBean.
     */
    @Headers("no_sig: true")
    @POST("login/app/login_check")
    Observable<LoginCheckBean> loginCheck(@Body BodyLoginCheck body);

    /**
     * Update user zone
     */
    @POST("login/app/update_user_zone")
    Observable<ZoneListBean> updateZone(@Body BodyUpdateZone body);

    /**
     * Get zone list
     */
    @POST("login/app/zone_list")
    Observable<ZoneListBean> getZoneList(@Body BodyZoneList body);

    /**
     * update useragent
     */
    @POST("login/app/update_useragent")
    Observable<ResponseBody> updateUserAgent(@Body BodyUpdateUserAgent body);

    /**
     * Asks check_phone_password whether the phone account has a password set, and returns the
     * answer in a LoginCheckPwdBean.
     */
    @Headers("no_sig: true")
    @POST("login/app/check_phone_password")
    Observable<LoginCheckPwdBean> userHasPwd(@Body CheckPwdBody body);

    /**
     * Takes a raw Map body, so the compiler does not check its keys or values. Whatever entries
     * the caller puts in are serialized as the request body. Like phoneLogin, it returns a
     * MultiAccountsResult.
     */
    @Headers("no_sig: true")
    @POST("login/app/phone_login_password")
    Observable<MultiAccountsResult> pwdLogin(@Body Map params);

    /**
     * Api for set password
     */
    @Headers("no_sig: true")
    @POST("login/app/set_phone_password")
    Observable<ResponseBody> setPwd(@Query("uid") int uid, @Query("token") String token,
                                    @Body Map params);

    // apply for account deletion
    @POST("login/app/logout_apply")
    Observable<ResponseBody> requestAccountDeletion();

    // revoke account deletion
    @Headers("no_sig: true")
    @POST("login/app/logout_cancel")
    Observable<ResponseBody> revokeAccountDeletion(@Query("uid") int uid, @Query("token") String token);

    /**
     * Unlike every other call here, this is a GET with no body and no "no_sig" header.
     */
    @GET("login/app/logout")
    Observable<ResponseBody> logout();

}
