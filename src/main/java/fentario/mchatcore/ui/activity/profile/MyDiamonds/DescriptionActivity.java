/*
 * Screen listing numbered description terms under a collapsing toolbar. onCreateCustom inflates
 * the binding and sets up the toolbar, then uses the EXT_DESCRIPTION string list from the intent
 * when it is non-empty. Otherwise it shows a loading dialog and asks CashOutDataManager for the
 * cash-out info, and renders that response's description list. initData rebuilds the term
 * container from a list. onDestroy nulls the binding so that a response arriving late returns
 * early.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.CheckCashOutPrerequisites;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityDescriptionBinding;

public class DescriptionActivity extends BaseActivity {

    /**
     * Set only while the description is fetched from the server, and stays null when the intent
     * supplies the terms.
     */
    LoadingDialog loadingDialog;
    private ActivityDescriptionBinding binding;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.what_are_diamonds_title);
    }

    /**
     * Clears termRoot and refills it with one inflated text row per term, numbered from 1. A null
     * or empty list leaves the current rows untouched. For example, [a, b] gives "1. a" and "2.
     * b".
     */
    private void initData(List<String> dataList) {
        if (dataList != null && dataList.size() > 0) {
            binding.termRoot.removeAllViews();
            int leng = dataList.size();
            // More than seven terms enables nested scrolling, which initUI has also already turned
            // on.
            if (leng > 7) {
                binding.scrollView.setNestedScrollingEnabled(true);
            }
            int count = 1;
            for (String term : dataList) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.cash_out_term_item, binding.termRoot, false);
                textView.setText(count + ". " + term);
                binding.termRoot.addView(textView);
                count++;
            }
        }
    }

    private void initUI() {
        setupToolbar(binding.toolbar);
        binding.collapsingToolbar.setTitle(getMainTitle());
        binding.collapsingToolbar.setEnabled(true);
        binding.collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        binding.collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.Black));
        binding.scrollView.setNestedScrollingEnabled(true);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityDescriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initUI();

        List<String> descriptionList = null;
        if (getIntent().hasExtra("EXT_DESCRIPTION")) {
            descriptionList = getIntent().getStringArrayListExtra("EXT_DESCRIPTION");
        }
        // A missing extra, a null list and an empty list all fall back to the network request.
        if (descriptionList == null || descriptionList.size() == 0) {
            loadingDialog = LoadingDialog.show(this);
            CashOutDataManager.getInstance().getCashOutAccountInfo()
                    .subscribe(new BaseHttpObserver<CheckCashOutPrerequisites>() {
                        @Override
                        public void onNext(CheckCashOutPrerequisites checkCashOutPrerequisites) {
                            // The binding is null after onDestroy, so a response arriving after
                            // the screen has closed does nothing.
                            if (binding == null) {
                                return;
                            }
                            MoLog.w("wb", "response:" + checkCashOutPrerequisites + "\t" + " thread name:" + Thread.currentThread().getName());
                            if (checkCashOutPrerequisites != null) {
                                // Renders through the outer activity, because inside the observer
                                // "this" is the observer itself.
                                applyDescription(DescriptionActivity.this, checkCashOutPrerequisites.getDescription());
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int httpCode) {
                            // Keeps the base failure handling, then closes the loading dialog so
                            // the screen is not left blocked.
                            super.onFailure(httpCode);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        } else {
            initData(descriptionList);
        }
    }

    /**
     * Static helper the observer calls with the outer activity to draw the fetched rules.
     */
    static void applyDescription(DescriptionActivity context, List<String> rules) {
        context.initData(rules);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
