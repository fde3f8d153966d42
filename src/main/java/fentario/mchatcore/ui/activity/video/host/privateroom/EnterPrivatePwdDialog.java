/*
 * Bottom dialog fragment in which a viewer enters a four-character password for the live session
 * passed to newInstance, or requests access instead. onCreateView restores the LiveBean from the
 * arguments before initView wires the handlers, because every handler reads it. Both network calls
 * go through PrivateRoomManager and are observed on the main thread. Results reach the optional
 * listener and are logged as StatisticsFactory events. Cancelling is turned off, so the dialog
 * closes only through the back image or a successful request.
 */
package fentario.mchatcore.ui.activity.video.host.privateroom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.video.host.privateroom.verifycode.VerifyCodeView;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class EnterPrivatePwdDialog extends BaseBottomDialogFragment {

    private Context context;
    private LiveBean liveBean;
    private EnterPrivatePwdDialogListener enterPrivatePwdDialogListener;

    /**
     * Puts the bean in the arguments bundle under the key that onCreateView reads back. This lets
     * the bean survive fragment recreation, and LiveBean must be Serializable for the call to
     * compile.
     */
    public static EnterPrivatePwdDialog newInstance(LiveBean liveBean) {
        EnterPrivatePwdDialog p = new EnterPrivatePwdDialog();
        Bundle args = new Bundle();
        args.putSerializable("VALUE_LIVE_BEAN", liveBean);
        p.setArguments(args);
        return p;
    }

    public void initView(View rootView) {
        Button btnOK = rootView.findViewById(R.id.btn_confirm);
        TextView tvRequestForAccess = rootView.findViewById(R.id.tv_request_access);
        TextView tvErrorHint = rootView.findViewById(R.id.tv_error_hint);
        VerifyCodeView etPWD = rootView.findViewById(R.id.et_pwd);
        ImageView imageView = rootView.findViewById(R.id.img_back);

        tvRequestForAccess.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRequestForAccess.getPaint().setAntiAlias(true);
        // Back-key and outside-touch cancelling are off, so only the handlers below dismiss the
        // dialog.
        this.setCancelable(false);

        etPWD.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {

            }

            @Override
            public void invalidContent() {

            }

            @Override
            public void onTextChanged(String s) {
                // Confirm is enabled only at exactly four characters, so three characters leaves
                // it disabled.
                btnOK.setEnabled(s.length() == 4);
            }
        });

        tvRequestForAccess.setOnClickListener(v -> {
            // Logs event 14494 with the user and session ids before sending the request.
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14494)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("sid", liveBean.getSession_id())
            );
            // On success it shows a note and dismisses, then reports onCancel to the listener. To
            // the listener, a sent request therefore looks the same as backing out.
            PrivateRoomManager.getsInstance().requestJoinPrivateRoom(liveBean.getSession_id(), liveBean.getHostId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody baseResponse) {
                    super.onNext(baseResponse);
                    CoreApp.showNote(Util.getText(R.string.request_access_success));
                    EnterPrivatePwdDialog.this.dismiss();
                    if(null != enterPrivatePwdDialogListener) {
                        enterPrivatePwdDialogListener.onCancel();
                    }
                }

                @Override
                public boolean onBadRequest(ErrorBean errorBean) {
                    if (errorBean != null) {
                        CoreApp.showNote(errorBean.getMsg());
                    }
                    // The result comes from the base class after the server message is shown.
                    return super.onBadRequest(errorBean);
                }
            });
        });

        btnOK.setOnClickListener(v -> {
            // Logs event 14492 before verifying.
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14492)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("sid", liveBean.getSession_id())
            );
            // The password is checked against the host id and the entered code, not the session
            // id.
            PrivateRoomManager.getsInstance().verifySessionPassword(liveBean.getHostId(), etPWD.getEditContent()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody baseResponse) {
                    super.onNext(baseResponse);

                    // On success the dialog is dismissed before the listener's onVerifySuccess,
                    // and a success value of 1 is logged afterwards.
                    EnterPrivatePwdDialog.this.dismiss();
                    CoreApp.showNote(Util.getText(R.string.password_correct));
                    if(null != enterPrivatePwdDialogListener) {
                        enterPrivatePwdDialogListener.onVerifySuccess();
                    }
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14488)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("host_id", liveBean.getHostId())
                            .putParam("success", 1)
                            );

                }

                @Override
                public boolean onBadRequest(ErrorBean errorBean) {
                    if (errorBean != null) {
                        // Error code 2001 reveals the inline hint instead of a toast, and any
                        // other code shows the server's message.
                        if (errorBean.getCode() == 2001) {
                            //密码错误
                            tvErrorHint.setVisibility(View.VISIBLE);
                        } else {
                            CoreApp.showNote(errorBean.getMsg());
                        }
                    }
                    return super.onBadRequest(errorBean);
                }

                @Override
                public void onFailure(int errorBean) {
                    super.onFailure(errorBean);
                    etPWD.clearCode();
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14488)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("host_id", liveBean.getHostId())
                            .putParam("success", 0)
                    );
                }
            });
        });

        // The back image dismisses the dialog, notifies onCancel and logs event 14493.
        imageView.setOnClickListener((v -> {
            EnterPrivatePwdDialog.this.dismiss();

            if(null != enterPrivatePwdDialogListener) {
                enterPrivatePwdDialogListener.onCancel();
            }
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14493)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("sid", liveBean.getSession_id())
            );
        }));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Uses the gift_panel_dialog style, pinned to the bottom at full height.
        Dialog dialog = new Dialog(getActivity(), R.style.gift_panel_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        return dialog;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.dialog_private_romm_pwd, container, false);
        this.context = getActivity();
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        liveBean = (LiveBean) getArguments().getSerializable("VALUE_LIVE_BEAN");
        initView(mView);
        return mView;
    }

    /**
     * The listener is optional, and every callback site checks it for null.
     */
    public void setEnterPrivatePwdDialogListener(EnterPrivatePwdDialogListener enterPrivatePwdDialogListener) {
        this.enterPrivatePwdDialogListener = enterPrivatePwdDialogListener;
    }

    /**
     * onVerifySuccess follows a correct password. onCancel follows both the back image and a
     * successful access request.
     */
    public interface EnterPrivatePwdDialogListener {
        void onVerifySuccess();
        void onCancel();
    }
}
