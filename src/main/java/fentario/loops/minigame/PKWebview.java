package fentario.loops.minigame;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URI;

import fentario.loops.minigame.interfaces.IExtraHandler;
import fentario.loops.minigame.interfaces.JSBridge;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PKWebview extends BasePKWebview {
    private JSBridge mHandler;
    private Context context;
    /**
     * Cleared on every page start and set when a non-about page finishes, so injectBridge runs at
     * most once per load.
     */
    private boolean hasInitPkBridge;
    /**
     * Read only when init builds the clients, so changing it after init does not change the
     * clients already installed.
     */
    private boolean isOutsideLiveRoom;

    /**
     * Always returns true, so in the outside-room chrome client the default console handling is
     * skipped. Messages at ERROR level are also logged with their source and line.
     */
    protected boolean onWebViewClientConsoleMessage(ConsoleMessage consoleMessage) {
        MoLog.d("level", "" + consoleMessage.messageLevel());
        if (ConsoleMessage.MessageLevel.ERROR == consoleMessage.messageLevel()) {
            MoLog.e("ConsoleMessage", consoleMessage.sourceId() + ": " + consoleMessage.lineNumber() + ": " + consoleMessage.message());
        }
        return  true;
    }

    /**
     * Handles the older error callback, which gives the failing URL as a string; it only logs.
     */
    protected void onWebViewClientReceivedError (WebView view, int errorCode, String description, String failingUrl) {
        try{
            String errorUrl = failingUrl;
            MoLog.e("PKWebview", "errorUrl=" + errorUrl + " errorCode=" + errorCode + " errorMsg=" + description);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onWebViewClientShowCustomView(View view, int requestedOrientation ,WebChromeClient.CustomViewCallback callback){

    }

    protected void onWebViewClientShowCustomView(View view,WebChromeClient.CustomViewCallback callback){

    }

    /**
     * Handles the request-based error callback; it logs the request URL, error code and
     * description.
     */
    protected void onWebViewClientReceivedError(WebView view, WebResourceRequest request, WebResourceError error){
        try {
            int errorCode = error.getErrorCode();
            MoLog.e("PKWebview", "errorUrl=" + request.getUrl() + " errorCode=" + error.getErrorCode() + " errorMsg=" + error.getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void  onWebViewClientConsoleMessage ( String message, int lineNumber, String sourceID ) {
        MoLog.e("ConsoleMessage", sourceID + ": " + lineNumber + ": " + message);
    }

    private volatile String mCallJSFunctionResult = "";
    /**
     * Stays empty until a non-about page finishes loading; onPause and onResume send page events
     * only when it is non-empty.
     */
    private String mPageUrl = "";
    private String mLoadedHost = null;
    private IExtraHandler iExtraHandler;

    /**
     * Settings and clients are not configured here; init must be called before the view loads a
     * page.
     */
    public PKWebview(JSBridge cmdHandler, Context context) {
        super(context);
        this.context = context;
        mHandler = cmdHandler;
    }

    /**
     * The outside-room client overrides console, custom view, window, dialog, progress, title and
     * file chooser callbacks and routes each to a hook. The inside-room client handles only
     * console messages and progress.
     */
    private WebChromeClient getPKWebChromeClient(){
        if(isOutsideLiveRoom){
            return new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage message) {
                    // A true result from the hook stops the default handling; false falls back to
                    // the superclass.
                    if (onWebViewClientConsoleMessage(message)) {
                        return true;
                    }
                    return super.onConsoleMessage(message);
                }
    
                @Override
                public void onShowCustomView(View view,CustomViewCallback callback){
                    onWebViewClientShowCustomView( view, callback);
                }
    
                @Override
                public void onShowCustomView(View view,int requestedOrientation,CustomViewCallback callback){
                    onWebViewClientShowCustomView(view,requestedOrientation,callback);
                }
    
                @Override
                public void onConsoleMessage(String message, int lineNumber, String sourceID ) {
                    onWebViewClientConsoleMessage( message, lineNumber, sourceID );
                }
    
                @Override
                public void onCloseWindow (WebView window) {
                    onWebViewClientCloseWindow(window);
                }
    
                @Override
                public void onHideCustomView () {
                    onWebViewClientHideCustomView();
                }
    
                @Override
                public boolean onJsAlert (WebView view, String url, String message, JsResult result) {
                    if(onWebViewClientJsAlert(view,url,message,result)){
                        return true;
                    }
                    return super.onJsAlert(view,url,message,result);
                }
    
                @Override
                public boolean onJsBeforeUnload (WebView view, String url, String message, JsResult result) {
                    if(onWebViewClientJsBeforeUnload(view,url,message,result)){
                        return true;
                    }
                    return super.onJsBeforeUnload(view,url,message,result);
                }
    
                @Override
                public void onProgressChanged (WebView view, int newProgress) {
                    onWebViewClientProgressChanged( view, newProgress );
                }
    
                @Override
                public  void 	onReceivedTitle(WebView view, String title) {
                    onWebViewClientReceivedTitle(view, title);
                }
    
                @Override
                public boolean 	onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    if(onWebViewClientShowFileChooser(webView,filePathCallback,fileChooserParams)){
                        return true;
                    }
                    return onWebViewClientShowFileChooser(webView,filePathCallback,fileChooserParams);
                }
            };
        }else{
            return new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage message) {
                    // The hook's result is returned directly, with no fallback to the superclass.
                    return onWebViewClientConsoleMessage(message);
                }

                @Override
                public void onConsoleMessage(String message, int lineNumber, String sourceID ) {
                    onWebViewClientConsoleMessage( message, lineNumber, sourceID );
                }

                @Override
                public void onProgressChanged (WebView view, int newProgress) {
                    // The superclass runs before the hook, so the default progress handling comes
                    // before the loading event is posted.
                    super.onProgressChanged(view, newProgress);
                    onWebViewClientProgressChanged( view, newProgress );
                }
            };
        }
    }

    protected void onWebViewClientCloseWindow (WebView window) {

    }

    protected void onWebViewClientHideCustomView () {

    }

    protected boolean onWebViewClientJsAlert (WebView view, String url, String message, JsResult result) {
        return false;
    }

    protected boolean onWebViewClientJsBeforeUnload (WebView view, String url, String message, JsResult result) {
        return  false;
    }

    /**
     * newProgress runs from 0 to 100. It is posted as a GameLoadingEvent on the default EventBus
     * so that any subscriber can track loading.
     */
    protected void onWebViewClientProgressChanged ( WebView view , int newProgress ) {
        MoLog.e("setWebChromeClient",""+newProgress);
        EventBus.getDefault().post(new GameLoadingEvent(newProgress));
    }

    protected void onWebViewClientReceivedTitle(WebView view, String title){

    }

    protected boolean onWebViewClientShowFileChooser (WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * Both variants route errors, resource loads, page start and finish, and URL overrides to the
     * hooks. Only the outside-room variant also calls the HTTP-error and SSL-error hooks.
     */
    private WebViewClient getPKWebViewClient(){
        if(isOutsideLiveRoom){
            return new WebViewClient(){
                @Override
                public void onReceivedError (WebView view, int errorCode,
                        String description, String failingUrl) {
                    // For the older error callback the superclass runs first; for the
                    // request-based one the hook runs first.
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    onWebViewClientReceivedError(view, errorCode, description, failingUrl);
                }


                @Override
                public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error) {

                    onWebViewClientReceivedError(view, request, error);
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onLoadResource( WebView view, String url) {
                    onWebViewClientLoadResource(view,url);
                }

                @Override
                public void onPageFinished (WebView view, String url) {
                    onWebViewClientPageFinished(view,url);
                }

                @Override
                public  void onPageStarted(WebView view, String url, Bitmap favicon) {
                    onWebViewClientPageStarted( view, url, favicon);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    onWebViewClientReceivedHttpError(view, request, errorResponse);
                    super.onReceivedHttpError( view, request, errorResponse );
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    onWebViewClientReceivedSslError( view, handler, error );
                    super.onReceivedSslError( view, handler, error);
                }

                @Override
                public boolean 	shouldOverrideUrlLoading(WebView view, String url){
                    // If the hook consumes the URL, true is returned and the WebView does not
                    // navigate.
                    if(onWebViewClientShouldOverrideUrlLoading( view, url )){
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view,url);
                }
            };
        }else{
            return new WebViewClient(){
                @Override
                public void onReceivedError (WebView view, int errorCode,
                        String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    onWebViewClientReceivedError(view, errorCode, description, failingUrl);
                }


                @Override
                public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error) {

                    onWebViewClientReceivedError(view, request, error);
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onLoadResource( WebView view, String url) {
                    onWebViewClientLoadResource(view,url);
                }

                @Override
                public void onPageFinished (WebView view, String url) {
                    onWebViewClientPageFinished(view,url);
                }

                @Override
                public  void onPageStarted(WebView view, String url, Bitmap favicon) {
                    onWebViewClientPageStarted( view, url, favicon);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    // Inside the live room, HTTP errors go to the default handling without
                    // onWebViewClientReceivedHttpError being called.
                    super.onReceivedHttpError( view, request, errorResponse );
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The SSL hook is likewise bypassed here; only the default handling runs.
                    super.onReceivedSslError( view, handler, error);
                }

                @Override
                public boolean 	shouldOverrideUrlLoading(WebView view, String url){
                    if(onWebViewClientShouldOverrideUrlLoading( view, url )){
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view,url);
                }
            };
        }
    }

    @Override
    public void loadUrl(String url) {
        // The host of the page that the app itself loads here; scripts run on the page don't change it.
        if (url != null && !url.startsWith("javascript:")) {
            // Uri.parse is lenient, so the host may be null for URLs without an authority.
            mLoadedHost = Uri.parse(url).getHost();
        }
        // Every load, including the about:blank load in release, passes through here before
        // reaching the WebView.
        super.loadUrl(url);
    }

    /**
     * Must be called before init, because init reads the flag only once when it builds the
     * clients.
     */
    public void forPKWebviewOutsideLiveRoom(){
        this.isOutsideLiveRoom = true;
    }

    /**
     * userAgent is appended to the platform's default agent string with one space between them.
     * Both the old and new strings are logged.
     */
    public void init(String userAgent) {
        setBackgroundColor(0xFF000000);
        WebSettings webSettings = getSettings();
        // setting for html5 game
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        MoLog.i("PKWebview", webSettings.getUserAgentString());
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + userAgent);
        MoLog.i("PKWebview", webSettings.getUserAgentString());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // allow file scheme using xhr has access to other files
        webSettings.setAllowFileAccessFromFileURLs(true);
        // File-origin pages may read other files but may not make requests to other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // disable zoom view
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        // The clients are built here from the current isOutsideLiveRoom value.
        setWebViewClient(getPKWebViewClient());
        setWebChromeClient(getPKWebChromeClient());
    }

    @Override
    public void onPause() {
        // notify pkbridge the activity paused
        if (mPageUrl != null && mPageUrl.length() > 0) {
            // The event is sent before super.onPause(), while the view still runs scripts.
            emitEventOnJS("sys:onpause", new JSONObject());
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 1st: resume network connection for pk game resource
        resumeTimers();
        // 2nd: notify pkbridge the activity resumed
        if (mPageUrl != null && mPageUrl.length() > 0) {
            emitEventOnJS("sys:onresume", new JSONObject());
        }
    }

    /**
     * URLs starting with about, such as about:blank, neither trigger injection nor replace
     * mPageUrl. A game page load therefore goes: start clears the flag, finish injects the bridge
     * and records the URL, and a further finish without a new start does not inject again.
     */
    protected void onWebViewClientPageFinished(WebView view, String url){
        MoLog.i("PKWebview", "onPageFinished: " + url);
        if (!url.startsWith("about")) {
            if (!hasInitPkBridge) {
                hasInitPkBridge = true;
                injectBridge();
            }
            mPageUrl = url;
        }
    }

    protected void onWebViewClientPageStarted(WebView view, String url, Bitmap favicon){
        MoLog.i("PKWebview", "onPageStarted: " + url);
        hasInitPkBridge = false;
    }

    protected void onWebViewClientLoadResource(WebView view, String url){

    }

    protected boolean onWebViewClientShouldOverrideUrlLoading(WebView view, String url) {
        URI uri;
        try {
            // URI.create throws on malformed text; such URLs are left for the WebView to load
            // normally.
            uri = URI.create(url);
        } catch (Exception e) {
            return false;
        }

        if (url.startsWith("pkbg://")) {
            // Only a page on the host that the app loaded into this view may call into the app.
            String pageUrl = view.getUrl();
            // A missing page URL or a host mismatch still returns true, so the navigation is
            // blocked but nothing is dispatched.
            if (pageUrl == null || !TextUtils.equals(mLoadedHost, Uri.parse(pageUrl).getHost())) {
                return true;
            }
            String cmd = uri.getAuthority();
            if ("dispatch_message".equals(cmd)) {
                // The page's queue is requested with no callback here; a queue result is read in
                // the SCENE_FETCHQUEUE branch below.
                callJSFunction("window.PKJSBridge._fetchQueue", null);
            } else if ("private".equals(cmd)) {
                String path = uri.getPath();
                // getPath returns the decoded path. The prefix "/setresult/SCENE_FETCHQUEUE" is 27
                // characters, so extractData is given 27 as the offset where the data starts.
                if (path.startsWith("/setresult/SCENE_FETCHQUEUE")) {
                    mCallJSFunctionResult = extractData(path, "/setresult/SCENE_FETCHQUEUE".length());
                    Log.d("PKWebview1", "1: mCallJSFunctionResult:" + mCallJSFunctionResult);
                    // A length above 2 skips null and two-character payloads such as an empty
                    // array "[]".
                    if(mCallJSFunctionResult != null && mCallJSFunctionResult.length() > 2){
                        try {
                            JSONArray messages = new JSONArray(mCallJSFunctionResult);
                            JSONObject msg;
                            int length = messages.length();
                            for (int i = 0; i < length; i++) {
                                // Each array element is read as text and parsed as its own JSON
                                // object.
                                msg = new JSONObject(messages.getString(i));
                                // A missing key throws a JSONException, which is caught outside
                                // the loop, so the remaining messages in that batch are not
                                // processed.
                                String msgType = msg.getString("__msg_type");
                                if ("call".equals(msgType)) {
                                    String callback = msg.getString("__callback_id");
                                    if (mHandler != null) {
                                        // The func name, params object and callback id are passed
                                        // to the handler. Once release has cleared mHandler, call
                                        // messages are dropped here.
                                        mHandler.callNative(msg.getString("func"), msg.getJSONObject("params"), callback);
                                    }
                                } else {
                                    MoLog.e("PKWebview", "unknown msg type: " + msg.getString("__msg_type") + ". url=" + url);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (path.startsWith("/setresult/SCENE_HANDLEMSGFROMPK")) {
                    // The result for this scene is only stored and logged, not parsed.
                    mCallJSFunctionResult = extractData(path, "/setresult/SCENE_HANDLEMSGFROMPK".length());
                    Log.d("PKWebview2", "2: mCallJSFunctionResult:" + mCallJSFunctionResult);
                } else {
                    MoLog.e("PKWebview", "unknown bridge msg : " + url);
                }
            } else {
                MoLog.e("PKWebview", "unknown bridge command : " + cmd + ", url=" + url);
            }
            return true;
        } else if(iExtraHandler != null && iExtraHandler.needHandlerUrl(url)){
            iExtraHandler.handlerUrl(url);
            return true;
        }

        return false;
    }

    protected  void onWebViewClientReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

    }

    protected  void onWebViewClientReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

    }

    /**
     * mHandler is cleared first, so a bridge message arriving later skips callNative. Removing the
     * clients before about:blank loads means none of the page hooks run for that load, while the
     * overridden loadUrl still recomputes mLoadedHost from about:blank.
     */
    public void release() {
        mHandler = null;
        setWebViewClient(null);
        setWebChromeClient(null);
        clearFormData();
        clearMatches();
        clearSslPreferences();
        clearDisappearingChildren();
        clearHistory();

        clearAnimation();
        loadUrl("about:blank");
        removeAllViews();
        freeMemory();
    }

    /**
     * Replaces any previous handler; passing null makes non-pkbg URLs load normally.
     */
    public void setExtraHandler(IExtraHandler extraHandler){
        this.iExtraHandler = extraHandler;
    }
}
