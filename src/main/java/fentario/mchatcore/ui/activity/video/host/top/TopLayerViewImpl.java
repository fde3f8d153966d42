/*
 * Implements the top-layer view on top of a data binding of the broadcaster activity layout, where
 * every view call reaches into its host top section. bindView must run before the other methods
 * because they all read the binding. show and hide toggle that section's root, and the step-tips
 * text and view come from the same section.
 */
package fentario.mchatcore.ui.activity.video.host.top;

import android.app.Activity;
import android.view.View;

import fentario.rings.databinding.ActivityBroadcasterBinding;

public class TopLayerViewImpl implements TopLayerContract.View {

    TopLayerContract.Presenter mPresenter;

    @Override
    public void setPresenter(TopLayerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    Activity mActivity;

    public TopLayerViewImpl(final Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void bindView(View contentView) {
        // Binds to the already-inflated content view rather than inflating a new one.
        binding = ActivityBroadcasterBinding.bind(contentView);
    }

    @Override
    public void setStepTipsText( String stepTipsText) {
        // Sets the text only when the bound text view is present.
        if(binding.hostLiveTop.goLiveStepText!=null){
            binding.hostLiveTop.goLiveStepText.setText(stepTipsText);
        }
    }

    @Override
    public View getStepTipsView() {
        return binding.hostLiveTop.goLiveStepTips;
    }

    @Override
    public void show() {
        binding.hostLiveTop.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if(binding.hostLiveTop.getRoot() !=null)
            binding.hostLiveTop.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void setCloseBtnVisable(boolean visable) {
    }

    @Override
    public void clear() {
        // Drops only the activity reference; the binding is kept.
        mActivity = null;
    }

    private ActivityBroadcasterBinding binding;

    @Override
    public void showAttractViewerFollowTips() {

    }
}
