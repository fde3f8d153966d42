/*
 * Presenter of the beauty and sticker sheet; it adds destroy and purchase to BasePresenter.
 */
package fentario.mchatcore.ui.dialog.beauty;

import fentario.mchatcore.ui.BasePresenter;

/**
 * Buys the last clicked sticker and stops listening to sticker events on destroy.
 */
public interface FaceppDialogContract$Presenter extends BasePresenter {

  void destroy();

  void purchase();

}
