/*
 * Pairs the landscape live layout's view, inflated for a host or a viewer and switched by an
 * integer layout mode, with its presenter.
 */
package fentario.mchatcore.ui.activity.video.host.landscape;

import fentario.mchatcore.ui.BasePresenter;
import fentario.mchatcore.ui.BaseView;

public interface LandscapeLayoutContract {

  interface View extends BaseView<Object> {
    void inflate(boolean isViewer);
    void setLayoutMode(int layoutMode);
  }

  interface Presenter extends BasePresenter {
  }

}
