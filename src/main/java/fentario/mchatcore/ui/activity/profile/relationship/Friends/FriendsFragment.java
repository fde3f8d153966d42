/*
 * Shows the friends list on top of BaseRelationFragment. It supplies a FriendsAdapter and
 * registers itself for the adapter's follow button taps. Each tap is checked against the login
 * gate before it goes to the presenter's onRelationButtonClick.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Friends;

import java.util.ArrayList;

import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.profile.relationship.BaseRelationContract;
import fentario.mchatcore.ui.activity.profile.relationship.BaseRelationFragment;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;

public class FriendsFragment extends BaseRelationFragment implements BaseRelationContract.View, FriendsAdapter.IFriendsButtonClickListener {

    @Override
    public void setPresenter(BaseRelationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public static FriendsFragment newInstance() {
        return new FriendsFragment();
    }

    /**
     * Called with the list the rows are drawn from, and registers this fragment as the adapter's
     * tap listener.
     */
    @Override
    protected void initAdapter(ArrayList<UserBean> datas) {
        adapter = new FriendsAdapter(getContext(), datas, mIsProfilePage);
        ((FriendsAdapter)adapter).setIFriendsButtonClickListener(this);
    }

    @Override
    public void onFriendsButtonClick(UserBean bean, boolean isFollowing, boolean isFriend, HomeSuggestMorphTextView followBtnView) {
        // Ignores taps that arrive before a presenter is set or while the fragment is not attached
        // to an activity.
        if (presenter == null || getActivity() == null) {
            return;
        }
        // The presenter call runs only through FeatureGate's callback for FOLLOW_OTHERS. The
        // lambda returns null because that callback type returns a value.
        FeatureGate.requireLogin(getActivity(), FeatureGate.Feature.FOLLOW_OTHERS, () -> {
            presenter.onRelationButtonClick(bean, isFollowing, isFriend, followBtnView);
            return null;
        });
    }
}
