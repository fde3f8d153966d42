// Stands in for Twitter Kit's Result (the SDK is not available here; see TwitterCore).
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
