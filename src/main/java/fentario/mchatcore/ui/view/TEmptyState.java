/*
 * Declares only the three constants, with no fields or behaviour.
 */
package fentario.mchatcore.ui.view;

/**
 * What an empty list view shows: still loading, nothing there, or no network.
 */
public enum TEmptyState {
    EINIT,
    ENULLDATA,
    EOFFLINE
}
