/*
 * Lets a caller check whether a URL needs handling, then handle it.
 */
package fentario.loops.minigame.interfaces;

public interface IExtraHandler {
    boolean needHandlerUrl (String url);
    void handlerUrl(String url);
}
