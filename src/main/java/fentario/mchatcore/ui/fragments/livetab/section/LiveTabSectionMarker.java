/*
 * Declares an empty abstract class with no fields or methods.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

public abstract class LiveTabSectionMarker {
}
