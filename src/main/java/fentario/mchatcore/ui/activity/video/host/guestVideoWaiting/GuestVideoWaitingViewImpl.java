/*
 * Holds the waiting-list popup's widgets through one of two view bindings, portrait or landscape,
 * and turns the presenter's status into widget visibility. setIsLandscape must come before
 * bindView, and bindView before getRoot, setAdapter, setStatus or setTotalCount, since each picks
 * its binding by isLandscape and uses it without a null check. After clear() both bindings are
 * null until bindView runs again. Taps on the root dismiss the popup and taps on the retry widget
 * reload the queue.
 */
package fentario.mchatcore.ui.activity.video.host.guestVideoWaiting;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.PopGvWaitBinding;
import fentario.rings.databinding.PopGvWaitLandscapeBinding;

public class GuestVideoWaitingViewImpl implements GuestVideoWaitingContact.View, View.OnClickListener {
  /**
   * Four exclusive states; for each one setStatus makes exactly one of content, retry, loading and
   * empty visible and hides the other three.
   */
  public enum EStatus{
    ELoading,
    EShowContent,
    EShowRetry,
    EShowEmpty
  }
  Context mContext;
  GuestVideoWaitingContact.Presenter  mPresenter;
  private PopGvWaitBinding binding;
  private PopGvWaitLandscapeBinding landscapeBinding;

  boolean isLandscape;

  @Override
  public void setPresenter(GuestVideoWaitingContact.Presenter presenter) {
    mPresenter = presenter;
  }

  public GuestVideoWaitingViewImpl(Context context) {
    mContext = context;
  }


  @Override
  public void bindView(View view) {
    // Without a context no binding is created.
    if(mContext == null) return;
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
    if(isLandscape) {
      landscapeBinding = PopGvWaitLandscapeBinding.bind(view);
      // The landscape list scrolls vertically, while the portrait list below runs as a horizontal
      // row.
      mLayoutManager.setOrientation(RecyclerView.VERTICAL);
      landscapeBinding.gvWaitList.setLayoutManager(mLayoutManager);
      landscapeBinding.getRoot().setOnClickListener(this);
      // The container gets a listener that onClick ignores; being clickable, it takes taps inside
      // the panel, so only taps on the outer root dismiss.
      landscapeBinding.container.setOnClickListener(this);
      landscapeBinding.retry.setOnClickListener(this);
    }else {
      binding = PopGvWaitBinding.bind(view);
      mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
      binding.gvWaitList.setLayoutManager(mLayoutManager);
      binding.getRoot().setOnClickListener(this);
      binding.container.setOnClickListener(this);
      binding.retry.setOnClickListener(this);
    }

  }


  @Override
  public void clear() {
    if(binding!=null){
      // The listener is removed through getRoot, which still needs the binding, so this must
      // happen before the binding is dropped.
      getRoot().setOnClickListener(null);
      binding = null;
    }
    if(landscapeBinding!=null){
      getRoot().setOnClickListener(null);
      landscapeBinding = null;
    }
   }

  @Override
  public View getRoot() {
    if(isLandscape) {
      return landscapeBinding.getRoot();
    }else {
      return binding.getRoot();
    }
  }

  @Override
  public void onClick(View view) {
    // Only the root and retry ids act; a container click falls through both branches and does
    // nothing.
    if(view.getId() == R.id.root){
      if(mPresenter!=null) {
        mPresenter.dismiss();
      }
    }else if(view.getId() == R.id.retry){
      if(mPresenter!=null){
        mPresenter.retry();
      }
    }
  }

  @Override public void setAdapter(RecyclerView.Adapter adapter) {
    if(isLandscape){
      landscapeBinding.gvWaitList.setAdapter(adapter);
    }else {
      binding.gvWaitList.setAdapter(adapter);
    }

  }

  @Override
  public void setIsLandscape(boolean isLandscape) {
    this.isLandscape = isLandscape;
  }

  /**
   * Both branches set the same four widgets the same way and differ only in the binding they use.
   */
  @Override public void setStatus(EStatus status) {
    if(isLandscape){
      switch (status) {
        case ELoading:
          landscapeBinding.content.setVisibility(View.GONE);
          landscapeBinding.retry.setVisibility(View.GONE);
          landscapeBinding.loading.setVisibility(View.VISIBLE);
          landscapeBinding.empty.setVisibility(View.GONE);
          break;
        case EShowContent:
          landscapeBinding.content.setVisibility(View.VISIBLE);
          landscapeBinding.retry.setVisibility(View.GONE);
          landscapeBinding.loading.setVisibility(View.GONE);
          landscapeBinding.empty.setVisibility(View.GONE);
          break;
        case EShowRetry:
          landscapeBinding.content.setVisibility(View.GONE);
          landscapeBinding.retry.setVisibility(View.VISIBLE);
          landscapeBinding.loading.setVisibility(View.GONE);
          landscapeBinding.empty.setVisibility(View.GONE);
          break;
        case EShowEmpty:
          landscapeBinding.content.setVisibility(View.GONE);
          landscapeBinding.retry.setVisibility(View.GONE);
          landscapeBinding.loading.setVisibility(View.GONE);
          landscapeBinding.empty.setVisibility(View.VISIBLE);
          break;
      }
    }else {
      switch (status) {
        case ELoading:
          binding.content.setVisibility(View.GONE);
          binding.retry.setVisibility(View.GONE);
          binding.loading.setVisibility(View.VISIBLE);
          binding.empty.setVisibility(View.GONE);
          break;
        case EShowContent:
          binding.content.setVisibility(View.VISIBLE);
          binding.retry.setVisibility(View.GONE);
          binding.loading.setVisibility(View.GONE);
          binding.empty.setVisibility(View.GONE);
          break;
        case EShowRetry:
          binding.content.setVisibility(View.GONE);
          binding.retry.setVisibility(View.VISIBLE);
          binding.loading.setVisibility(View.GONE);
          binding.empty.setVisibility(View.GONE);
          break;
        case EShowEmpty:
          binding.content.setVisibility(View.GONE);
          binding.retry.setVisibility(View.GONE);
          binding.loading.setVisibility(View.GONE);
          binding.empty.setVisibility(View.VISIBLE);
          break;
      }
    }
  }

  @Override public void setTotalCount(int count) {
    if(isLandscape){
      // The count is passed as the single format argument of the waiting-fans string resource.
      landscapeBinding.queDetail.setText(Util.getText(R.string.fans_are_waiting_s,new Object[]{count}));
    }else {
      binding.queDetail.setText(Util.getText(R.string.fans_are_waiting_s,new Object[]{count}));
    }
  }


}
