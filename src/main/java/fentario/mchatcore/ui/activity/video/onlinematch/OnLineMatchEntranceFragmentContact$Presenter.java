/*
 * Presenter side of the entrance dialog's contract, adding nothing to BasePresenter.
 */
package fentario.mchatcore.ui.activity.video.onlinematch;

import fentario.mchatcore.ui.BasePresenter;

interface OnLineMatchEntranceFragmentContact$Presenter extends BasePresenter {
}
