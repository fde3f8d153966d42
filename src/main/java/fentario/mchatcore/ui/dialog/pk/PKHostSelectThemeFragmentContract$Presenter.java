/*
 * Presenter side of the PK topic dialog contract; it adds nothing to BasePresenter.
 */
package fentario.mchatcore.ui.dialog.pk;

import fentario.mchatcore.ui.BasePresenter;

public interface PKHostSelectThemeFragmentContract$Presenter extends BasePresenter {


}
