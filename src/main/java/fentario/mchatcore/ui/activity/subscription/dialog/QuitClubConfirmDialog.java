/*
 * Builds a quit-club confirmation dialog anew on each show() call. The membership package's
 * privileges fill a three-column grid; Cancel closes the dialog, and Leave passes the stored
 * clubId to the presenter and closes at once. After the dialog appears, getRemainCount fetches the
 * joined clubs asynchronously and writes the remaining club slots into tvHint. The constructor
 * only stores the context and club id; the views, presenter and Dialog are all created in show().
 */
package fentario.mchatcore.ui.activity.subscription.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.firebase.database.entity.MemberShipPrivilege;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.subscription.MyJoinedClubInfo;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.contract.QuitClubDialogConfirmContract;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.ui.activity.subscription.presenter.QuutClubDialogPresenter;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemQuitClubPrivilegeBinding;

public class QuitClubConfirmDialog {


    private Context context;
    private Dialog dialog;
    private int clubId;
    private List<MemberShipPrivilege> privilegeInfos;
    private PrivilegeAdapter privilegeAdapter;
    RecyclerView recyclerView;

    private TextView tvHint;
    private QuitClubDialogConfirmContract.Presenter mpresenter;


    public QuitClubConfirmDialog(Context context, int clubId) {
        this.context = context;
        this.clubId = clubId;
    }

    /**
     * Needs show() to have run first, since it writes to tvHint. Remaining count is the total club
     * balance minus the joined clubs, clamped at zero: a balance of 5 with 3 clubs gives 2, and a
     * balance of 2 with 3 clubs gives 0. A null response or club list leaves the hint as the
     * layout defines it.
     */
    public void getRemainCount() {
        SubscriptionApiManager.getInstance().getMyJoinedClubs().subscribe(new BaseHttpObserver<MyJoinedClubInfo>() {
            @Override
            public void onNext(MyJoinedClubInfo myJoinedClubInfo) {
                super.onNext(myJoinedClubInfo);
                if (myJoinedClubInfo != null && myJoinedClubInfo.getMyClubs() != null) {
                    int remainCount = SubscribeManager.getsInstance().getTotalClubBanlanceCount() - myJoinedClubInfo.getMyClubs().size();
                    if(remainCount<0){
                        remainCount = 0;
                    }
                    tvHint.setText(Util.getText(R.string.club_exit_hint,remainCount));
                }
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
            }
        });
    }

    public void show() {
        // A new presenter is created for each show, so each displayed dialog quits through its own
        // presenter instance.
        mpresenter = new QuutClubDialogPresenter(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_quit_club, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        TextView tvLeave = view.findViewById(R.id.tv_leave);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvHint = view.findViewById(R.id.tv_hint);
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置recycle view
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        MemberShipPackage memberShipPackage = SubscribeManager.getsInstance().getMembershipPackage();

        // Without a membership package the grid gets an empty list and shows no cells.
        if (memberShipPackage == null) {
            privilegeInfos = new ArrayList<>();
        } else {
            privilegeInfos = memberShipPackage.getPrivileges();
        }
        privilegeAdapter = new PrivilegeAdapter(context, privilegeInfos);
        recyclerView.setAdapter(privilegeAdapter);


        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        tvLeave.setOnClickListener(v -> {
            // The quit request is started and the dialog closes right away, without waiting for a
            // result.
            mpresenter.quitClub(clubId);
            dialog.dismiss();

        });

        dialog.show();

        // Called after dialog.show(), so tvHint is already assigned when the response arrives.
        getRemainCount();
    }


    /**
     * Binds each privilege's name and normal image into one grid cell.
     */
    private class PrivilegeAdapter extends CommRecyclerViewAdapter<MemberShipPrivilege, ItemQuitClubPrivilegeBinding> {


        public PrivilegeAdapter(Context context, List<MemberShipPrivilege> data) {
            super(context, data);
        }

        @Override
        protected ItemQuitClubPrivilegeBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemQuitClubPrivilegeBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemQuitClubPrivilegeBinding> holder, MemberShipPrivilege bean, int position) {
            holder.binding.tvPrivilege.setText(bean.getName());
            FrescoProxy.displayImage(holder.binding.imgPrivilege, bean.getNormalImage());
        }
    }
}
