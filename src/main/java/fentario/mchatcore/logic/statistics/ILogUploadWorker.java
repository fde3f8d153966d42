/*
 * Uploads a stored log file, given its path, and emits the server response as an observable.
 */
package fentario.mchatcore.logic.statistics;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

interface ILogUploadWorker {
    Observable<ResponseBody> uploadPVLog(String string);
}
