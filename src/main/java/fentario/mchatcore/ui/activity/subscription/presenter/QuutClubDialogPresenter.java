/*
 * Presenter for the quit-club confirmation dialog. quitClub sends a quit request for the given
 * club id and shows a success note when a response arrives. Failures go to the base observer.
 */
package fentario.mchatcore.ui.activity.subscription.presenter;

import android.content.Context;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.subscription.JoinResponse;
import fentario.mchatcore.ui.activity.subscription.contract.QuitClubDialogConfirmContract;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class QuutClubDialogPresenter implements QuitClubDialogConfirmContract.Presenter{
    private Context context;

    public QuutClubDialogPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void quitClub(int clubId) {
        // The second argument, 1, is passed to the API unchanged.
        SubscriptionApiManager.getInstance().quitClub(clubId, 1)
                .subscribe(new BaseHttpObserver<JoinResponse>(){
                    @Override
                    public void onNext(JoinResponse joinResponse) {
                        super.onNext(joinResponse);
                        // The response content is not inspected; any onNext shows the success
                        // note.
                        CoreApp.showNote(Util.getText(R.string.club_detail_quit_success));
                    }

                    @Override
                    public void onFailure(int codeType) {
                        super.onFailure(codeType);
                    }
                });
    }
}
