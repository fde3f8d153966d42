/*
 * Bottom sheet that shows PK rules text fetched from PKManager. It is 414dp tall and slides in
 * from the side that matches the layout direction. Views are bound in onCreateView, so the text
 * view exists when onViewCreated starts the fetch. The response body is shown as plain text, and
 * the back arrow dismisses the sheet.
 */
package fentario.mchatcore.ui.dialog.pk;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.pk.PKManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import okhttp3.ResponseBody;

public class PKRulesDialogFragment extends BaseBottomDialogFragment {
    @BindView(R.id.rules_content)
    TextView mRulesContent;

    private void setRulesContent(){
        PKManager.getInstance().getPkRules()
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                    // Reading the body can throw IOException; in that case the stack trace is
                    // printed and the text is left as it was.
                    try {
                        mRulesContent.setText(responseBody.string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    }

                    // A failed request leaves the rules view unchanged.
                    @Override
                    public void onFailure(int errCode) {

                    }
                });
    }

    @Override
    protected int getHeight() {
        return Util.getPxFromDp(414);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(Configs.IsRTL() ? R.style.popwin_anim_left : R.style.popwin_anim_right);
        View v = inflater.inflate(R.layout.frag_pk_rules, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRulesContent();
    }

    /**
     * Creates and shows the sheet under the tag pk_rules and returns it so the caller can keep a
     * reference.
     */
    public static PKRulesDialogFragment show(FragmentManager fm) {
        PKRulesDialogFragment dialog = new PKRulesDialogFragment();
        dialog.show(fm, "pk_rules");
        return dialog;
    }
    @OnClick(R.id.iv_arrow_back)
    public void back() {
        dismiss();
    }
}
