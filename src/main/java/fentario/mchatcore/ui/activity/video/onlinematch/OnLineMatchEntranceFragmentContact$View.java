/*
 * View side of the entrance dialog's contract, typed to its presenter.
 */
package fentario.mchatcore.ui.activity.video.onlinematch;

import fentario.mchatcore.ui.BaseView;

interface OnLineMatchEntranceFragmentContact$View extends BaseView<OnLineMatchEntranceFragmentContact$Presenter> {
}
