/*
 * Makes the minigame view holder build RingsPKBridgeWebview instances, so each web view it creates
 * forwards its callbacks to the given widget. The holder itself is passed in as the web view's
 * JSBridge.
 */
package fentario.mchatcore.ui.webview;

import android.view.LayoutInflater;

import fentario.loops.minigame.PKWebview;
import fentario.loops.minigame.WebGameViewholder;

public class RingsWebGameViewHolder extends WebGameViewholder {

    private final OnRingsWebViewWidgetListener listener;

    private final RingsWebViewWidget widget;

    public RingsWebGameViewHolder(RingsWebViewWidget widget,OnRingsWebViewWidgetListener listener) {
        this.listener = listener;
        this.widget = widget;
    }

    @Override
    public PKWebview createWebView(LayoutInflater inflater, WebGameViewholder viewholder) {
        return new RingsPKBridgeWebview(inflater.getContext(), this, listener,widget);
    }
}
