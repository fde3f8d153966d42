/*
 * Holds one Retrofit instance, and the services built from it, in static fields; init creates them
 * from the base URL in the remote general settings. Every getter first runs ensureServices, which
 * rebuilds everything when no service exists yet or the settings now hold a different URL, so
 * callers get null until the settings arrive. Each request passes HeaderInterceptor, which turns
 * the marker headers into signature, token and URL changes. Bodies go through the converters in
 * registration order, and MainThreadCallAdapterFactory subscribes on io and observes on the main
 * thread.
 */
package fentario.mchatcore.net.retrofit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.logic.token.HttpTokenManager;
import fentario.mchatcore.net.retrofit.entities.DiscoverUserBean;
import fentario.mchatcore.net.retrofit.entities.ExploreBean;
import fentario.mchatcore.net.retrofit.entities.ExploreHotTagBean;
import fentario.mchatcore.net.retrofit.entities.ExploreLeaderBoardBean;
import fentario.mchatcore.net.retrofit.entities.ExploreLiveBean;
import fentario.mchatcore.net.retrofit.entities.ExploreRecommendUserBean;
import fentario.mchatcore.net.retrofit.entities.GloryLeaderBoardBean;
import fentario.mchatcore.net.retrofit.fun.LoginService;
import fentario.mchatcore.net.retrofit.fun.TinyApiService;
import fentario.mchatcore.ui.activity.explore.ExploreItemType;
import fentario.mchatcore.util.MoLog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend services against the API base URL of the app's general settings
 * ({@link SettingGeneralBean#getTinyApiUrl()}, e.g. ".../1.0/"), and rebuilds them when that URL
 * changes. Calls run on the io scheduler and deliver their results on the main thread.
 *
 * <p>The service interfaces steer each call with marker headers, which never leave the app:
 * <ul>
 * <li>none of them: the call is signed: header {@code uid} with the user id and header
 * {@code sig} = {@link HttpTokenManager#sig(String)} of the request path and query;</li>
 * <li>{@code no_sig}: not signed (calls made before login, and web endpoints);</li>
 * <li>{@code sig_url}: signed, with {@code uid} and {@code sig} in the query instead, the
 * signature taken over the whole URL before they are appended;</li>
 * <li>{@code use_token}: header {@code token} with the session token;</li>
 * <li>{@code version_2.0}: the API version segment of the path ("1.0") becomes "2.0";</li>
 * <li>{@code web_api}: a web endpoint at the host root (absolute path); it gets the query
 * parameters {@code userId} and {@code token} that the web pages of the app also get.</li>
 * </ul>
 */
public class RetrofitManager {
    private static final String TAG = "RetrofitManager";
    /**
     * The marker header names that the service interfaces put on a request. HeaderInterceptor
     * checks only whether each one is present, never its value, and removes them all.
     */
    private static final String HEADER_USE_TOKEN = "use_token";
    private static final String HEADER_VERSION_2 = "version_2.0";
    private static final String HEADER_NO_SIG = "no_sig";
    private static final String HEADER_SIG_URL = "sig_url";
    private static final String HEADER_WEB_API = "web_api";
    /**
     * The path segment that version_2.0 replaces. It must equal a whole segment, so "v1.0" or
     * "1.0.1" is not matched.
     */
    private static final String API_VERSION = "1.0";
    private static final String API_VERSION_2 = "2.0";
    /** Reads an explore section as its own class, without the section deserializer that picked the class. */
    private static final Gson SECTION_GSON = new Gson();

    /**
     * The URL the current services were built with; ensureServices compares the settings against
     * it to decide on a rebuild.
     */
    private static String gBaseUrl;
    /**
     * Kept so that getApiService(Class) can create further interfaces with the same client and
     * converters.
     */
    private static Retrofit gRetrofit;
    private static TinyApiService gApiService;
    private static LoginService gLoginService;

    /**
     * Builds the services if the settings already hold the API base URL; otherwise the first
     * service request after they arrive does it.
     */
    public static synchronized void init() {
        String baseUrl = currentBaseUrl();
        if (baseUrl == null) {
            MoLog.e(TAG, "settings_general has no tinyApiUrl yet");
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build();
        // Retrofit uses the first converter factory that accepts a type, so order matters. Gson's
        // factory accepts every type and must stay last, or JSONObject and JSONArray bodies would
        // reach Gson instead of JsonOrgConverterFactory.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(UploadPhotoConvert.create())
                .addConverterFactory(UploadPVLogConvert.create())
                .addConverterFactory(new JsonOrgConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(ExploreBean.class, (JsonDeserializer<ExploreBean>) RetrofitManager::exploreSection).create()))
                .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                .build();
        // gBaseUrl is stored only after both services exist. If building throws, gBaseUrl keeps
        // its old value, and the next request tries again.
        gRetrofit = retrofit;
        gApiService = retrofit.create(TinyApiService.class);
        gLoginService = retrofit.create(LoginService.class);
        gBaseUrl = baseUrl;
        MoLog.i(TAG, "API base URL " + baseUrl);
    }

    /**
     * @return the backend service, or null while the settings hold no API base URL
     */
    public static TinyApiService getApiService() {
        ensureServices();
        return gApiService;
    }

    /**
     * @return the given service interface built like the others, or null while the settings hold
     * no API base URL
     */
    public static <T> T getApiService(Class<T> service) {
        ensureServices();
        // Retrofit creates a new proxy for the interface on each call.
        return gRetrofit == null ? null : gRetrofit.create(service);
    }

    /**
     * @return the login service, or null while the settings hold no API base URL
     */
    public static LoginService getLoginService() {
        ensureServices();
        return gLoginService;
    }

    private static synchronized void ensureServices() {
        String baseUrl = currentBaseUrl();
        if (gApiService == null || (baseUrl != null && !baseUrl.equals(gBaseUrl))) {
            init();
        }
    }

    /**
     * An explore page section as the class that its type_index ({@link ExploreItemType}) names, the class the
     * explore page looks for; a type without a class of its own stays a plain section.
     */
    private static ExploreBean exploreSection(JsonElement json, Type type, JsonDeserializationContext context) {
        // json must be an object, because getAsJsonObject throws for any other kind of element.
        JsonElement index = json.getAsJsonObject().get("type_index");
        Class<? extends ExploreBean> section;
        // Several item types share one class: new broadcasters, latest lives and hot tags are all
        // read as ExploreLiveBean, while OTHRE_TAGS is read as ExploreHotTagBean.
        switch (ExploreItemType.parseInt(index == null ? -1 : index.getAsInt())) {
            case USER:
                section = ExploreRecommendUserBean.class;
                break;
            case NEW_BROADCASTER:
            case LATEST_LIVE:
            case HOT_TAG:
                section = ExploreLiveBean.class;
                break;
            case OTHRE_TAGS:
                section = ExploreHotTagBean.class;
                break;
            case LEADERBOARD:
                section = ExploreLeaderBoardBean.class;
                break;
            case GLORY_LEADERBOARD:
                section = GloryLeaderBoardBean.class;
                break;
            case DISCOVER_PEOPLE:
                section = DiscoverUserBean.class;
                break;
            default:
                section = ExploreBean.class;
        }
        // The registered adapter covers only ExploreBean itself, not its subclasses. Decoding the
        // default case through the context would call this deserializer again without end.
        return SECTION_GSON.fromJson(json, section);
    }

    private static String currentBaseUrl() {
        SettingGeneralBean settings = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        String url = settings == null ? null : settings.getTinyApiUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Turns the marker headers of the service interfaces into what the backend reads.
     */
    private static final class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            boolean useToken = request.header(HEADER_USE_TOKEN) != null;
            boolean version2 = request.header(HEADER_VERSION_2) != null;
            boolean noSig = request.header(HEADER_NO_SIG) != null;
            boolean sigUrl = request.header(HEADER_SIG_URL) != null;
            boolean webApi = request.header(HEADER_WEB_API) != null;
            Request.Builder builder = request.newBuilder()
                    .removeHeader(HEADER_USE_TOKEN)
                    .removeHeader(HEADER_VERSION_2)
                    .removeHeader(HEADER_NO_SIG)
                    .removeHeader(HEADER_SIG_URL)
                    .removeHeader(HEADER_WEB_API);

            // The token and user id are read for every request, so a new login takes effect
            // without rebuilding the client.
            String token = HttpTokenManager.getIns().getToken();
            String uid = String.valueOf(Configs.GetUserId());
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            if (version2) {
                List<String> segments = request.url().pathSegments();
                // indexOf finds the first whole segment equal to "1.0", so ".../api/1.0/user/1.0"
                // becomes ".../api/2.0/user/1.0". A path without that segment is left alone.
                int index = segments.indexOf(API_VERSION);
                if (index >= 0) {
                    urlBuilder.setPathSegment(index, API_VERSION_2);
                }
            }
            if (webApi) {
                // A userId already in the request wins, and none is added before login, when the
                // user id is 0 or below. The token, by contrast, replaces any token already in the
                // query.
                if (request.url().queryParameter("userId") == null && Configs.GetUserId() > 0) {
                    urlBuilder.addQueryParameter("userId", uid);
                }
                if (!TextUtils.isEmpty(token)) {
                    urlBuilder.setQueryParameter("token", token);
                }
            }
            if (useToken && !TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
            // The URL is built before signing, so the signature covers the version change and the
            // web parameters.
            HttpUrl url = urlBuilder.build();
            if (!noSig) {
                if (sigUrl) {
                    String sig = HttpTokenManager.sig(url.toString());
                    url = url.newBuilder().setQueryParameter("uid", uid).setQueryParameter("sig", sig).build();
                } else {
                    // Only the encoded path and query are signed, for example "/1.0/user?id=5", or
                    // "/1.0/user" when there is no query; scheme and host are not part of it.
                    String target = url.encodedPath() + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery());
                    // header() replaces any uid or sig header already on the request.
                    builder.header("uid", uid).header("sig", HttpTokenManager.sig(target));
                }
            }
            return chain.proceed(builder.url(url).build());
        }
    }

    /**
     * Reads and writes org.json bodies ({@link JSONObject}, {@link JSONArray}) as their JSON text.
     */
    private static final class JsonOrgConverterFactory extends Converter.Factory {
        private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try the next factory, here Gson's, for every other
            // type.
            if (type != JSONObject.class && type != JSONArray.class) {
                return null;
            }
            return body -> {
                try {
                    // Reads the whole body as text. The finally closes the body whether parsing
                    // succeeds or not.
                    String text = body.string();
                    return type == JSONObject.class ? new JSONObject(text) : new JSONArray(text);
                } catch (JSONException e) {
                    // Wrapped as a JsonParseException, so BaseHttpObserver reports an unreadable
                    // body as PARSE_ERROR, just as it does for Gson.
                    throw new JsonParseException(e);
                } finally {
                    body.close();
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != JSONObject.class && type != JSONArray.class) {
                return null;
            }
            // toString() on a JSONObject or JSONArray gives compact JSON text, sent as UTF-8
            // application/json.
            return value -> RequestBody.create(value.toString(), JSON);
        }
    }

    /**
     * The RxJava 3 adapter, running each call on the io scheduler and delivering on the main
     * thread.
     */
    private static final class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        /**
         * createWithScheduler makes each call execute on the io scheduler instead of on the
         * subscribing thread.
         */
        private final RxJava3CallAdapterFactory delegate = RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) delegate.get(returnType, annotations, retrofit);
            // Null when the return type is not an RxJava type, so Retrofit tries its other call
            // adapters.
            if (adapter == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    Object result = adapter.adapt(call);
                    // Only Observable and Single are moved to the main thread; Flowable, Maybe and
                    // Completable return types still deliver on the io thread.
                    if (result instanceof Observable) {
                        return ((Observable<?>) result).observeOn(AndroidSchedulers.mainThread());
                    }
                    if (result instanceof Single) {
                        return ((Single<?>) result).observeOn(AndroidSchedulers.mainThread());
                    }
                    return result;
                }
            };
        }
    }
}
