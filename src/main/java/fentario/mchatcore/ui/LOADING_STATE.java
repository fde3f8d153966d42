/*
 * Loading states for lists: idle, refresh or loadmore.
 */
package fentario.mchatcore.ui;

public enum LOADING_STATE {
    idle,
    refresh, loadmore
}
