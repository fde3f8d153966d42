/*
 * Empty interface with no methods, so it requires nothing of implementers.
 */
package fentario.mchatcore.ui.webview;

public interface FentarioJavasScriptInterface {
}
