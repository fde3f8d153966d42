/*
 * Declares an empty abstract base type with no members.
 */
package fentario.mchatcore.ui.view;

public abstract class ViewBase {
}
