/*
 * A WebView base that talks to a page-side bridge object, window.PKJSBridge. injectBridge reads
 * the pkjs.js asset, runs it in the page, and once it has run emits sys:init and then sys:bridged,
 * each carrying the stored session data. Every message to the page goes through callJSFunction as
 * a call of _handleMessageFromPKApp, with a JSON envelope built by wrapMsgForEmitJSEvent or
 * wrapMsgForResultCallback. setSessionData must be called before the injected script finishes,
 * because the session object is read only inside that completion callback.
 */
package fentario.loops.minigame;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public abstract class BasePKWebview extends WebView {

    private JSONObject mSessionData = null;
    private volatile String mCallJSFunctionResult = "";

    public BasePKWebview(@NonNull Context context) {
        super(context);
    }

    public BasePKWebview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Formats a statement as name(args); so funcName "f" with funcParams "{"a":1}" gives
     * f({"a":1});. It is evaluated asynchronously with no result callback, and synchronized lets
     * only one caller at a time run this method on the view.
     */
    protected synchronized String callJSFunction(String funcName, String funcParams) {
        mCallJSFunctionResult = "";
        String js = String.format("%s(%s);", funcName, funcParams);
        evaluateJavascript(js, null);
        return mCallJSFunctionResult;
    }

    protected void emitEventOnJS(String eventId, JSONObject params) {
        callJSFunction("window.PKJSBridge._handleMessageFromPKApp"
                , wrapMsgForEmitJSEvent(eventId, params)
        );
    }

    /**
     * Takes everything after the first '&' at or after paramSegmentPos, Base64-decodes it and
     * reads it as UTF-8, so "x&aGk=" with position 0 gives "hi". Without an '&' the result is
     * null, and a bad Base64 tail throws from decode, which sits outside the try.
     */
    protected String extractData(String path, int paramSegmentPos) {
        int idx = path.indexOf('&', paramSegmentPos);
        if (idx > -1) {
            String b64str = path.substring(idx+1);
            byte[] buff = Base64.decode(b64str, Base64.DEFAULT);
            try {
                return new String(buff, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void injectBridge() {
        String bridgeScript = null;
        InputStream rawInputStream = null;
        AssetManager assets = getContext().getAssets();
        try {
            rawInputStream = assets.open("pkjs.js");
            // Reads in 8192-byte chunks (2048<<2); each chunk grows temp by a copy and is appended
            // at its end.
            byte buff[] = new byte[2048<<2];
            byte temp[] = new byte[0];
            int read = rawInputStream.read(buff, 0, buff.length);
            while (read > -1) {
                temp = Arrays.copyOf(temp, temp.length+read);
                System.arraycopy(buff, 0, temp, temp.length-read, read);
                read = rawInputStream.read(buff, 0, buff.length);
            }
            // bridgeScript stays null if the asset can't be opened or read, and then no script is run.
            bridgeScript = new String(temp, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(rawInputStream !=null){
                    rawInputStream.close();
                }
            } catch (Exception e) {}
        }
        if (bridgeScript != null) {
            // Runs after the script has been evaluated, so the bridge object exists before the two
            // events reach it.
            evaluateJavascript(bridgeScript, (String res) -> {
                BasePKWebview.this.emitEventOnJS("sys:init", BasePKWebview.this.mSessionData);
                BasePKWebview.this.emitEventOnJS("sys:bridged", BasePKWebview.this.mSessionData);
            });
        }
    }

    protected void onHandleMsgResultCallback(String callbackId, JSONObject params) {
        callJSFunction("window.PKJSBridge._handleMessageFromPKApp"
                , wrapMsgForResultCallback(callbackId, params)
        );
    }

    public void setSessionData(JSONObject sessionData) {
        this.mSessionData = sessionData;
    }

    protected String wrapMsgForEmitJSEvent(String eventId, JSONObject params) {
        JSONStringer res = new JSONStringer();
        try {
            res.object()
                    .key("__msg_type").value("event")
                    .key("__event_id").value(eventId)
                    .key("__params").value(params) // NOTE: null == params will be acceptable
                    .endObject();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return res.toString();
    }

    protected String wrapMsgForResultCallback(String callbackId, JSONObject params) {
        JSONStringer res = new JSONStringer();
        try {
            res.object();
            res.key("__msg_type").value("callback");
            res.key("__callback_id").value(callbackId);
            // A null params is sent as an empty string, not as JSON null as in the event envelope.
            res.key("__params").value(null == params ? "" : params);
            res.endObject();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return res.toString();
    }
}
