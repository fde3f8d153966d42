/*
 * Fetches the guideline and terms-of-service documents as raw response bodies, passing each
 * request straight to the shared Retrofit API service through one lazily created instance.
 */
package fentario.mchatcore.logic.document;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.net.retrofit.RetrofitManager;

import okhttp3.ResponseBody;

public class DocumentManager {

    private static DocumentManager documentManager;


    public static DocumentManager getInstance() {
        if (null == documentManager) {
            documentManager = new DocumentManager();
        }
        return documentManager;
    }

    /**
     * The body comes back undecoded, so the subscriber does any parsing.
     */
    public Observable<ResponseBody> getGuideline() {
        return RetrofitManager.getApiService().getGuideline();
    }

    public Observable<ResponseBody> getTermsOfServices() {
        return RetrofitManager.getApiService().getTermsOfServices();
    }
}
