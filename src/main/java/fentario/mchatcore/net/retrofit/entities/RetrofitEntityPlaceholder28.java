/*
 * Declares an empty abstract class that has no members at all.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class RetrofitEntityPlaceholder28 {
}
