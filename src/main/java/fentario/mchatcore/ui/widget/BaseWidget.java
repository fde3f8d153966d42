/*
 * Declares an empty abstract base class with only a no-argument constructor.
 */
package fentario.mchatcore.ui.widget;

public abstract class BaseWidget {
    public BaseWidget() {}
}
