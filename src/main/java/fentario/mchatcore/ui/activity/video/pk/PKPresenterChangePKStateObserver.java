/*
 * Observes the reply to a PK state change request; the body goes to the base observer with no
 * further handling.
 */
package fentario.mchatcore.ui.activity.video.pk;

import fentario.mchatcore.net.retrofit.BaseHttpObserver;

import okhttp3.ResponseBody;

/**
 * HTTP observer that ignores the presenter argument and adds nothing to the base handling.
 */
class PKPresenterChangePKStateObserver extends BaseHttpObserver<ResponseBody> {
  PKPresenterChangePKStateObserver(PKPresenter presenter) {
  }

  @Override
  public void onNext(ResponseBody result) {
    super.onNext(result);
  }
}
