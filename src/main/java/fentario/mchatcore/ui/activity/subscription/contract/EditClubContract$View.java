package fentario.mchatcore.ui.activity.subscription.contract;

import fentario.mchatcore.ui.BaseView;

/**
 * The view is told which of create or save finished.
 */
public interface EditClubContract$View extends BaseView<EditClubContract$Presenter> {
  void onCreateSuccess();
  void onSaveSuccess();
}
