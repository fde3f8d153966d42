/*
 * Result of a room login: success, or failure with an integer error code.
 */
package fentario.mchatcore.live;

public interface ILoginCompletionCallback {

    void onLoginSuccess();

    void onLoginFailed(int error);

}
