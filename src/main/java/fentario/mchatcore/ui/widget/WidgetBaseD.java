/*
 * Abstract class with no members, so it adds no state or behaviour.
 */
package fentario.mchatcore.ui.widget;

public abstract class WidgetBaseD {
}
