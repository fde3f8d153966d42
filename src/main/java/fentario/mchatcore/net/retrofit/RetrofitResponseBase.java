/*
 * Declares an empty abstract base class that adds no state or behavior.
 */
package fentario.mchatcore.net.retrofit;

public abstract class RetrofitResponseBase {
}
