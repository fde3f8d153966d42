/*
 * Lets the user pick a country dial code from a list that ChooseCountryCodePresenter loads, and
 * returns the choice to the calling activity. onCreateCustom builds the views and the adapter
 * first, then creates the presenter and asks it to fetch. The presenter calls showCountryList,
 * which refills the countries list that the adapter, the click handler and the search suggestions
 * all read. A side letter bar scrolls to the first country of a letter, and the search view hands
 * back a typed query. Every selection path ends in selectedCode, which sets RESULT_OK with the
 * code under "result" and finishes.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.Country;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.view.SideBar;
import fentario.mchatcore.ui.view.search.OnSearchViewListener;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivitySelectCountryBinding;
import fentario.rings.databinding.ItemCountryLayoutBinding;

public class ChooseCountryCodeActivity extends BaseActivity implements ChooseCountryCodeContract$View, SideBar.OnTouchingLetterChangedListener, OnSearchViewListener {
    private ActivitySelectCountryBinding binding;
    private ChooseCountryCodeContract$Presenter chooseCountryCodePresenter;
    private ChooseCountryCodeAdapter chooseCountryCodeAdapter;
    /**
     * Refilled in place by showCountryList; this same list object is given to the adapter and is
     * indexed by the item click handler, so it is cleared and refilled rather than reassigned.
     */
    private ArrayList<Country> countries = new ArrayList<>();

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.choose_country_code_str);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivitySelectCountryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initUI must run before fetchCountries, since showCountryList calls notifyDataSetChanged
        // on the adapter that initUI creates.
        initUI();
        chooseCountryCodePresenter = new ChooseCountryCodePresenter(this, this);
        chooseCountryCodePresenter.fetchCountries();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private void initUI() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_verify_exit);
        getSupportActionBar().setTitle(getMainTitle());
        binding.letterSidrbar.setOnTouchingLetterChangedListener(this);
        chooseCountryCodeAdapter = new ChooseCountryCodeAdapter(this, R.layout.item_country_layout, countries);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setAdapter(chooseCountryCodeAdapter);
        chooseCountryCodeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the countries list directly, so this relies on the adapter rows
                // matching that list one to one.
                String code = countries.get(position).getDialCode();
                selectedCode(code);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });

        binding.searchView.setOnSearchViewListener(this);
        binding.searchLayout1.setOnClickListener(view -> onSearchClick());
    }

    private void selectedCode(String code) {
        Intent intent = new Intent();
        // The caller reads the chosen dial code from the "result" extra; finishing right away
        // returns control to it.
        intent.putExtra("result", code);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // With no adapter yet the position is taken as 0; only the first character of the touched
        // letter is matched.
        int position = chooseCountryCodeAdapter != null ? chooseCountryCodeAdapter.getPositionForSection(letter.charAt(0)) : 0;
        // -1 means no country starts with that letter, so the list stays where it is.
        if (position != -1) {
            binding.recyclerView.getLayoutManager().scrollToPosition(position);
        }
    }

    @Override
    public void showCountryList(ArrayList<Country> countryList) {
        countries.clear();
        countries.addAll(countryList);
        // notifyDataSetChanged rebinds every row, which matters because convert decides each row's
        // header by looking at the row before it.
        chooseCountryCodeAdapter.notifyDataSetChanged();
    }

    private class ChooseCountryCodeAdapter extends CommonAdapter<Country> {
        public ChooseCountryCodeAdapter(Context context, int layoutId, List<Country> data) {
            super(context, layoutId, data);
        }

        @Override
        protected void convert(ViewHolder viewHolder, Country country, int position) {
            ItemCountryLayoutBinding itemBinding = ItemCountryLayoutBinding.bind(viewHolder.getConvertView());
            itemBinding.countryName.setText(country.getName());
            itemBinding.countryCode.setText(country.getDialCode());
            // A row shows a letter header only when its first letter differs from the previous
            // row's. For rows Albania, Algeria, Belgium: row 0 shows "A", row 1 hides its header
            // and shows the divider line, and row 2 shows "B". Row 0 always gets a header because
            // it has no predecessor.
            Country previousCountry = null;
            if (position >= 1) {
                previousCountry = mDatas.get(position - 1);
            }
            if (null != previousCountry && country.getFirstLetter() == previousCountry.getFirstLetter()) {
                itemBinding.firstLetter.setVisibility(View.GONE);
                itemBinding.line.setVisibility(View.VISIBLE);
            } else {
                itemBinding.firstLetter.setVisibility(View.VISIBLE);
                itemBinding.firstLetter.setText(String.valueOf(country.getFirstLetter()));
                itemBinding.line.setVisibility(View.GONE);
            }
        }

        /**
         * Linear scan returning the index of the first country whose first letter equals section,
         * or -1 if none does; with first letters A, A, B and section 'B' it returns 2.
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < mDatas.size(); i++) {
                char firstLetter = mDatas.get(i).getFirstLetter();
                if (firstLetter == section) {
                    return i;
                }
            }
            return -1;
        }
    }

    /************************search number*************************/
    @Override
    public void onSearchViewShown() {
    }

    @Override
    public void onSearchViewClosed() {
    }


    @Override
    public void onQueryTextChange(String newText) {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        MoLog.e("ChooseCountryCodeActivity", "onQueryTextSubmit:" + query);
        // The submitted query text itself is returned as the dial code, without looking up a
        // country from it.
        selectedCode(query);
        return false;
    }

    public void onSearchClick() {
        binding.searchView.showSearch(true);
        binding.searchView.setSuggestion(countries, false);
        // Records a login statistics event each time the search view is opened.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14212));
    }
}
