/*
 * Callbacks a floating view reports for closing, clicks and moves.
 */
package fentario.mchatcore.ui.view.floatview;

public interface FloatViewListener {
    void onClose();

    void onClick();

    void onMoved();
}
