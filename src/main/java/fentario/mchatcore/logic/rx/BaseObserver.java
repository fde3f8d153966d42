/*
 * Supplies a no-op onSubscribe and onComplete and a logging onError, so a subclass implements only
 * onNext. The Disposable handed to onSubscribe is not kept, so the subscription cannot be
 * cancelled through this observer.
 */
package fentario.mchatcore.logic.rx;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import fentario.mchatcore.util.MoLog;

/**
 * An Observer for local (non-HTTP) work: subclasses take the values; errors are logged.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        MoLog.e(TAG, "onError", e);
    }

    @Override
    public void onComplete() {
    }
}
