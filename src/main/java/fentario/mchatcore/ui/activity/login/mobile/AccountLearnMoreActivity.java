/*
 * Shows a screen with a collapsing toolbar title and a text view filled from the raw response body
 * that BindPhoneManager.learnMore() supplies. onCreateCustom inflates the binding and styles the
 * toolbar, then subscribes for the body. The response handler renders that body as HTML into the
 * terms view. The binding field is shared by the lifecycle methods and this async callback, and
 * onDestroy clears it so a late response can tell the screen is gone.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import java.io.IOException;

import fentario.mchatcore.logic.login.BindPhoneManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityAccountLearnMoreBinding;

import okhttp3.ResponseBody;

public class AccountLearnMoreActivity extends BaseActivity {

    private ActivityAccountLearnMoreBinding binding;

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.learn_more_text);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityAccountLearnMoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initUI();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the binding is the signal the response handler checks; without it a response
        // arriving after destruction would write into detached views.
        binding = null;
    }

    private void initUI() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_verify_exit);
        binding.collapsingToolbar.setTitle(getMainTitle());
        binding.collapsingToolbar.setEnabled(true);
        binding.collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        binding.collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.Black));
    }

    private void initData() {
        BindPhoneManager.getInstance().learnMore().subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onFailure(int status) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The body is closed unread because nothing will consume it once the screen is
                // destroyed; on the normal path string() reads it fully.
                if (binding == null) {
                    responseBody.close();
                    return;
                }
                try {
                    // Html.fromHtml turns the markup into styled text; if reading the body fails,
                    // the terms view keeps whatever it showed before.
                    binding.terms.setText(Html.fromHtml(responseBody.string()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
