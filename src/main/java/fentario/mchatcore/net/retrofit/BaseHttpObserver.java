/*
 * Sorts the errors of backend calls into callbacks that a subclass overrides, and logs each one.
 * onError is the only entry point, and it calls onBadRequest, onFailure or onUnexpectedException.
 */
package fentario.mchatcore.net.retrofit;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import fentario.mchatcore.net.http.HttpResponseCode;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.util.MoLog;

import io.reactivex.rxjava3.observers.DisposableObserver;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Observer for backend calls. Errors are sorted before they reach the subclass: a 4xx answer whose
 * body is an {@link ErrorBean} goes to {@link #onBadRequest(ErrorBean)}, and reaches
 * {@link #onFailure(int)} with the HTTP status only when that returns false; other HTTP statuses
 * go to onFailure with the status, network failures with {@link HttpResponseCode#TIME_OUT},
 * unreadable bodies with {@link HttpResponseCode#PARSE_ERROR}, anything else to
 * {@link #onUnexpectedException(Throwable)}. It is also a Disposable, so callers can cancel it.
 */
public class BaseHttpObserver<T> extends DisposableObserver<T> {
    private static final String TAG = "HTTP";
    /**
     * One shared instance for all observers; a Gson instance can be used from several threads.
     */
    private static final Gson gGson = new Gson();

    /**
     * Reads the error body of a failed call as an {@link ErrorBean}; null when there is none or it
     * is not one. The body can be read only once.
     */
    public static ErrorBean parseHttpException(HttpException e) {
        if (e == null || e.response() == null) {
            return null;
        }
        // try-with-resources closes the error body after reading it. An empty body gives null from
        // Gson. A body that is not valid JSON throws a runtime exception, which the catch turns
        // into null.
        try (ResponseBody body = e.response().errorBody()) {
            if (body == null) {
                return null;
            }
            return gGson.fromJson(body.string(), ErrorBean.class);
        } catch (IOException | RuntimeException ex) {
            MoLog.e(TAG, "cannot read error body: " + ex);
            return null;
        }
    }

    @Override
    public void onNext(@NonNull T t) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Retrofit's HttpException is a RuntimeException, so it never reaches the IOException
        // branch below.
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // Example: a 404 with an error body goes to onBadRequest, then to onFailure(404)
            // unless onBadRequest returns true. A 404 without a readable body, and a 500, go
            // straight to onFailure with their status.
            if (code >= 400 && code < 500) {
                ErrorBean errorBean = parseHttpException((HttpException) e);
                if (errorBean != null) {
                    MoLog.e(TAG, "bad request " + code + ": " + errorBean);
                    if (onBadRequest(errorBean)) {
                        return;
                    }
                }
            }
            onFailure(code);
        } else if (e instanceof IOException) {
            MoLog.e(TAG, "network failure: " + e);
            // Connection failures, timeouts and other I/O failures all report TIME_OUT.
            onFailure(HttpResponseCode.TIME_OUT);
        } else if (e instanceof JsonParseException) {
            MoLog.e(TAG, "cannot parse response: " + e);
            // Gson's converter throws JsonParseException subclasses for malformed bodies, and so
            // does the org.json converter in RetrofitManager.
            onFailure(HttpResponseCode.PARSE_ERROR);
        } else {
            onUnexpectedException(e);
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * A 4xx answer with an error body. Return true when it is fully handled here; false hands the
     * status on to {@link #onFailure(int)}.
     */
    public boolean onBadRequest(ErrorBean errorBean) {
        return false;
    }

    /**
     * The call failed: an HTTP status, or one of the negative codes of {@link HttpResponseCode}.
     */
    public void onFailure(int errorCode) {
        // The default only logs; subclasses override it to react.
        MoLog.e(TAG, "request failed: " + errorCode);
    }

    /**
     * An error that is neither an HTTP, network nor parse failure, such as an exception thrown by
     * an operator or by onNext itself.
     */
    protected void onUnexpectedException(Throwable e) {
        MoLog.e(TAG, "unexpected error", e);
        // A subclass that overrides only onFailure therefore still hears about every error.
        onFailure(HttpResponseCode.UNKOWN_ERROR);
    }
}
