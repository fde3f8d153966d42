package fentario.mchatcore.ui;

/**
 * Marker type with no members; presenters share it only as a common type.
 */
public interface BasePresenter {
}
