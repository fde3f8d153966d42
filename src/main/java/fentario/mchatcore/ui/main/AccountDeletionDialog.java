/*
 * Builds a bottom-sheet dialog, half the screen high, that either asks the user to confirm account
 * deletion or offers to cancel a deletion already pending. The base class inflates one shared
 * layout and keeps references to its title, instruction and two button views. After the view is
 * created it passes them to the initView hook, which the two nested subclasses fill with their own
 * texts and click handlers. Every button press ends by dismissing the dialog, and the accept path
 * starts a LoginLogicManager call without waiting for its result.
 */
package fentario.mchatcore.ui.main;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.internal.ImmutableList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.login.LoginLogicManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LoginResultBean;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class AccountDeletionDialog extends BaseBottomDialogFragment {

    /**
     * Set in onCreateView, so they stay null until the layout is inflated; initView receives them
     * only after that.
     */
    TextView vTitle;
    TextView vInstruction;
    TextView vBtnAccept;
    TextView vBtnCancel;

    @Override
    protected int getHeight() {
        // Half of getScreenHeight, rounded: a 1920-pixel screen gives 960.
        return Math.round(getScreenHeight() * 0.5f);
    }

    /**
     * Hook for subclasses, called once from onViewCreated with the views bound in onCreateView;
     * the base version leaves the layout untouched.
     */
    protected void initView(TextView vTitle, TextView vInstruction, TextView vBtnAccept, TextView vBtnCancel){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_acc_deletion, container, false);
        // Taps on the inflated root and on vRootView both dismiss the dialog.
        UIUtil.bindClickOn(ImmutableList.of(v, v.findViewById(R.id.vRootView)), view -> {
            dismissProperly();
        });


        vTitle = (TextView) v.findViewById(R.id.vTitle);
        vInstruction = (TextView) v.findViewById(R.id.vInstruction);
        vBtnAccept = (TextView) v.findViewById(R.id.vBtnAccept);
        vBtnCancel = (TextView) v.findViewById(R.id.vBtnCancel);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(vTitle, vInstruction, vBtnAccept, vBtnCancel);
    }

    public static class RequestDeletion extends AccountDeletionDialog {

        /**
         * Adds the dialog through a fragment transaction tagged with the class simple name, with
         * an empty arguments bundle. commitAllowingStateLoss lets the add go through even after
         * the host has saved its state, but the dialog can then be missing if that state is
         * restored.
         */
        public static DialogFragment show(FragmentManager parent) {
            RequestDeletion dialogFragment = new RequestDeletion();
            Bundle extra = new Bundle();
            dialogFragment.setArguments(extra);
            FragmentTransaction transaction = parent.beginTransaction();
            transaction.add(dialogFragment, RequestDeletion.class.getSimpleName());
            transaction.commitAllowingStateLoss();
            return dialogFragment;
        }

        @Override
        protected void initView(TextView vTitle, TextView vInstruction, TextView vBtnAccept, TextView vBtnCancel) {
            super.initView(vTitle, vInstruction, vBtnAccept, vBtnCancel);
            vTitle.setVisibility(View.VISIBLE);
            vTitle.setText(Util.getText(R.string.acc_del_request_title));

            vInstruction.setText(Util.getText(R.string.acc_del_request_body_01));
            vBtnAccept.setText(Util.getText(R.string.acc_del_request_opt_accept));
            vBtnCancel.setText(Util.getText(R.string.acc_del_request_opt_cancel));

            // Cancel is bold in this variant, while the revoke variant bolds accept instead.
            vBtnCancel.setTypeface(Typeface.DEFAULT_BOLD);
            UIUtil.bindClickOn(vBtnAccept, view -> {
                requestDeleteAccount(true);
            });
            UIUtil.bindClickOn(vBtnCancel, view -> {
                requestDeleteAccount(false);
            });
        }

        /**
         * With ack true, this fires the deletion request. A bad request shows the server's message
         * when one came back, and any other failure shows the generic failed hint. The dialog
         * dismisses at once in both cases, so these notes appear after it is gone. The onNext
         * override adds nothing to the base observer.
         */
        protected void requestDeleteAccount(boolean ack) {

            if (ack) {

                LoginLogicManager.getInstance()
                        .requestAccountDeletion()
                        .subscribe(new BaseHttpObserver<ResponseBody>() {

                            @Override
                            public void onNext(@NonNull ResponseBody ignored) {
                                super.onNext(ignored);
                            }

                            @Override
                            public boolean onBadRequest(ErrorBean bean) {
                                if (bean != null) {
                                    CoreApp.showNote(bean.getMessage());
                                }
                                return super.onBadRequest(bean);
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                super.onFailure(errorCode);
                                CoreApp.showNote(Util.getText(R.string.failed_hint));
                            }
                        });
            }

            dismissProperly();
        }
    }

    public static class RevokeDeletion extends AccountDeletionDialog {

        /**
         * Argument key under which the caller puts a serializable LoginResultBean; the expiry date
         * and the revoke call both depend on it.
         */
        public static String EXT_DATA_BEAN = "EXT_DATA_BEAN";

        /**
         * Any exception while reading, such as missing arguments or a value of another type,
         * yields null instead of failing; the callers treat null as having no bean.
         */
        private LoginResultBean getExtDataBean(){

            try{
                return (LoginResultBean) getArguments().getSerializable(EXT_DATA_BEAN);
            }catch (Exception e){
                return null;
            }
        }

        @Override
        protected void initView(TextView vTitle, TextView vInstruction, TextView vBtnAccept, TextView vBtnCancel) {
            super.initView(vTitle, vInstruction, vBtnAccept, vBtnCancel);
            LoginResultBean bean = getExtDataBean();
            vBtnAccept.setText(Util.getText(R.string.acc_del_revoke_opt_accept));
            vBtnAccept.setTypeface(Typeface.DEFAULT_BOLD);
            vBtnCancel.setText(Util.getText(R.string.acc_del_revoke_opt_cancel));

            // Runs after the button texts are set, because the instruction string embeds the
            // trimmed labels of both buttons along with the expiry date; with no bean, the date
            // slot is an empty string.
            vInstruction.setText(Util.getText(R.string.acc_del_revoke_body_01,
                    bean == null ? "" : formatExpireDate(bean.getExpireTime()),
                    vBtnAccept.getText().toString().trim(),
                    vBtnCancel.getText().toString().trim()));

            UIUtil.bindClickOn(vBtnAccept, view -> {
                revokeDeleteAccount(true);
            });
            UIUtil.bindClickOn(vBtnCancel, view -> {
                revokeDeleteAccount(false);
            });
        }

        /**
         * Treats expireTS as milliseconds since the epoch and formats the day in the device's
         * default time zone, while Locale.ENGLISH keeps the digits Western. An expireTS of 0 gives
         * 1970-01-01 in UTC.
         */
        private static String formatExpireDate(long expireTS) {
            Date date = new Date(expireTS);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
        }

        /**
         * The revoke call needs both an accepted tap and a bean to send; without either, the
         * dialog only dismisses. Error notes match the request variant.
         */
        private void revokeDeleteAccount(boolean ack) {

            LoginResultBean bean = getExtDataBean();

            if (ack
                    && bean != null) {

                LoginLogicManager.getInstance()
                        .revokeAccountDeletion(bean)
                        .subscribe(new BaseHttpObserver<ResponseBody>() {

                            @Override
                            public void onNext(@NonNull ResponseBody ignored) {
                                super.onNext(ignored);
                            }

                            @Override
                            public boolean onBadRequest(ErrorBean bean) {
                                if (bean != null) {
                                    CoreApp.showNote(bean.getMessage());
                                }
                                return super.onBadRequest(bean);
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                super.onFailure(errorCode);
                                CoreApp.showNote(Util.getText(R.string.failed_hint));
                            }
                        });
            }

            dismissProperly();
        }
    }
}
