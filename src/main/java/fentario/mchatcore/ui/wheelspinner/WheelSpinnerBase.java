/*
 * Declares an empty abstract class with no members in the wheel spinner package.
 */
package fentario.mchatcore.ui.wheelspinner;

public abstract class WheelSpinnerBase {
}
