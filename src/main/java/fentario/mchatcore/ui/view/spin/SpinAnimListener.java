/*
 * Single callback for when a spin animation finishes.
 */
package fentario.mchatcore.ui.view.spin;

public interface SpinAnimListener {
    void onSpinEnd();
}
