/*
 * Presenter for the landscape game layout. The constructor stores the activity, view, lifecycle
 * provider and room identity in final fields, which stay fixed for the presenter's lifetime.
 */
package fentario.mchatcore.ui.activity.video.host.landscape;

import android.app.Activity;

import fentario.mchatcore.ScreenLifecycle;

/**
 * Presenter of the landscape (full-screen game) layout. It keeps the room it belongs to: the
 * host and anchor ids and whether the user is a viewer or the host.
 */
public class LandscapeLayoutPresenterImpl implements LandscapeLayoutContract.Presenter {

  private final Activity activity;
  private final LandscapeLayoutContract.View view;
  /**
   * Kept as a field; unlike TitleRoomPresenter, this constructor does not register with it.
   */
  private final ScreenLifecycle.Provider lifecycleProvider;
  /**
   * The host id and the anchor id are stored separately, both as strings.
   */
  private final String hostId;
  private final String anchorId;
  /**
   * Whether the user is a viewer rather than the host.
   */
  private final boolean isViewer;

  public LandscapeLayoutPresenterImpl(Activity activity, LandscapeLayoutContract.View view,
                                      ScreenLifecycle.Provider lifecycleProvider, String hostId,
                                      String anchorId, boolean isViewer) {
    this.activity = activity;
    this.view = view;
    this.lifecycleProvider = lifecycleProvider;
    this.hostId = hostId;
    this.anchorId = anchorId;
    this.isViewer = isViewer;
  }
}
