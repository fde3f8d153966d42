/*
 * Namespace with a private constructor; only the nested, data-free PopupDismiss signal is created.
 */
package fentario.mchatcore.event;

public class EBPopup {
    private EBPopup() {
    }

    public static class PopupDismiss  {

    }
}
