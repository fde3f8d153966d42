/*
 * Builds the scrolling income history list from one UserIncomeBean held by the adapter. setData
 * stores the bean and refreshes the list. getItemCount and getItemViewType derive the row layout
 * from that bean. onBindViewHolder hands each holder a logical position, so every holder can walk
 * the same yearly lists with matching arithmetic. The inner holders are non-static and read the
 * shared bean directly when they bind, so they show whichever bean was set last.
 */
package fentario.mchatcore.ui.activity.imcome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.UserIncomeBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemImcomeTotalIncomeBinding;
import fentario.rings.databinding.ItemIncomeCurrentMonthIncomeBinding;
import fentario.rings.databinding.ItemIncomeMonthIncomeBinding;
import fentario.rings.databinding.ItemIncomeYearLabelBinding;

/**
 * Adapter for the income history list: row 0 is the total, row 1 the current month, then per year
 * a label row followed by its month rows. All position arithmetic assumes this layout; without a
 * current month, positions after row 0 are shifted up by one before use.
 */
public class IncomeHistoryAdapter extends RecyclerView.Adapter<IncomeHistoryAdapter.BaseViewHolder>{

    /**
     * Null until setData is called, which makes the list empty; all holders read this field
     * instead of keeping their own copy.
     */
    UserIncomeBean incomeBean;


    /**
     * Converts the adapter position into the logical position that getItemViewType also uses: with
     * no current month, adapter position 1 becomes 2 (the first year label), 2 becomes 3, and so
     * on, while row 0 is never shifted.
     */
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindView(incomeBean != null && incomeBean.getCurrentMonthIncome() == null && position > 0 ? position + 1 : position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases match the four values getItemViewType can return.
        switch (viewType) {
            case 0:
                return new TotalIncomeViewHolder(
                    ItemImcomeTotalIncomeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case 1:
                return new CurrentMonthViewHolder(
                    ItemIncomeCurrentMonthIncomeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case 2:
                return new YearLabelViewHolder(
                    ItemIncomeYearLabelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case 3:
                return new MontheOfYearViewHolder(
                    ItemIncomeMonthIncomeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // No bean yet means no rows, so getItemViewType and the holders are not reached with a
        // null bean.
        if (incomeBean == null ) return 0;

        // The total row, plus the current month row when it exists.
        int count = incomeBean.getCurrentMonthIncome() != null ? 2 : 1;

        List<UserIncomeBean.YearlyIncome> years = incomeBean.getYearlyIncomes();
        if (years != null && years.size() > 0) {
            // One label row per year, then one row per month entry; for example, a current month
            // and two years with 3 and 2 months give 2 + 2 + 5 = 9 rows.
            count += years.size();
            for (UserIncomeBean.YearlyIncome year : years) {

              count +=  year.getEachMonthIncome() == null  ? 0 :  year.getEachMonthIncome().size() ;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // Rows 0, 1 and 2 are fixed as total, current month and first year label, whether or not
        // any year is present; without a current month, later positions are shifted up by one.
        if (position == 0)  return 0;

        // Shifts to the logical layout so the checks below can assume the current month row
        // exists.
        if (incomeBean.getCurrentMonthIncome() == null) position++;

        if (1 == position ) return 1;

        if (2 == position) return 2;

        List<UserIncomeBean.YearlyIncome> years = incomeBean.getYearlyIncomes();
        if (years != null && years.size() > 0) {
            // p tracks the logical position of the last row of the year being walked, starting
            // from the first label at 2.
            int p = 2;
            for (UserIncomeBean.YearlyIncome year : years) {

                p += year.getEachMonthIncome() == null  ? 0 :  year.getEachMonthIncome().size() ;

                // With years of 3 and 2 months, positions 3 to 5 fall here on the first pass (p =
                // 5), 6 matches the next label after ++p, and 7 to 8 fall here on the second pass
                // (p = 8).
                if (position <= p) {
                    return 3;
                }

                // return item viewType year label
                if (++p == position) {
                    return 2;
                }
            }
        }
        return 3;
    }

    /**
     * notifyDataSetChanged rebinds every row, because the whole layout is derived from the bean.
     */
    public void setData(UserIncomeBean bean) {
        incomeBean = bean;
        notifyDataSetChanged();
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * pos is the logical position from onBindViewHolder, not the raw adapter position.
         */
        public abstract void bindView(int pos);

        public BaseViewHolder(View itemView) {
           super(itemView);
        }
    }

    public class TotalIncomeViewHolder extends BaseViewHolder {
        protected final ItemImcomeTotalIncomeBinding binding;

        public TotalIncomeViewHolder(ItemImcomeTotalIncomeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindView(int pos) {

            if (incomeBean == null )  return;

            // A missing total shows the zero string with an empty unit.
            binding.myIncomeTotalIncomeAmount.setText(incomeBean.getTotalIncome() == null ? Util.getText(R.string.zero) : incomeBean.getTotalIncome());
            binding.myIncomeToalIncomeUnit.setText(incomeBean.getTotalIncome() == null ? "": incomeBean.getCurrency());
        }
    }

    public class CurrentMonthViewHolder extends BaseViewHolder {
        private ItemIncomeCurrentMonthIncomeBinding binding;

        public CurrentMonthViewHolder(ItemIncomeCurrentMonthIncomeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bindView(int pos) {

            if (incomeBean == null || incomeBean.getCurrentMonthIncome() == null) return;

            UserIncomeBean.MonthlyIncome income = incomeBean.getCurrentMonthIncome();

            // monthly
            binding.myIncomeCurrentMonthText.setText(income.getDescription() == null ? "" : income.getDescription());
            binding.incomeAmountUnitAmount.setText(income.getTotalIncome() == null ? Util.getText(R.string.zero) : income.getTotalIncome());
            // The unit uses the bean-wide currency and is blanked when the bean's overall total is
            // null, not when this month's total is.
            binding.incomeAmountUnitUnit.setText(incomeBean.getTotalIncome() != null ? incomeBean.getCurrency() : "");
        }
    }

    public class YearLabelViewHolder extends BaseViewHolder {
        private ItemIncomeYearLabelBinding binding;

        public YearLabelViewHolder(ItemIncomeYearLabelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bindView(int pos) {
            // Year
            List<UserIncomeBean.YearlyIncome> years = incomeBean.getYearlyIncomes();
            if (years == null || years.size() == 0) return;

            try {
                String yearLabel = "";
                // Label positions start at 2, and each next one lies the previous year's month
                // count plus one further on, e.g. 2 then 6 after a year with 3 months; if pos
                // matches none, the label is set empty.
                int p = 2;
                for (UserIncomeBean.YearlyIncome yearIncome : years) {
                    if (p == pos) {
                        yearLabel = yearIncome.getYear();
                        break;
                    }

                    p = p + (yearIncome.getEachMonthIncome() == null ? 0 : yearIncome.getEachMonthIncome().size()) + 1;

                }

                // Year
                binding.yearLabel.setText(yearLabel == null ? "" : yearLabel);

            } catch (Exception e) {
            }
        }

    }

    public class MontheOfYearViewHolder extends BaseViewHolder {

        private ItemIncomeMonthIncomeBinding binding;

        public MontheOfYearViewHolder(ItemIncomeMonthIncomeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bindView(int pos) {

            List<UserIncomeBean.YearlyIncome> years = incomeBean.getYearlyIncomes();
            if (years == null || years.size() == 0) return;

            try {
                UserIncomeBean.MonthlyIncome monthlyIncome = null;
                int p = 2;
                for (UserIncomeBean.YearlyIncome yearIncome : years) {

                    p += yearIncome.getEachMonthIncome() == null ? 0 : yearIncome.getEachMonthIncome().size();

                    if (pos <= p) {
                        // Month rows map to the list in reverse: with 3 months ending at p = 5,
                        // position 3 reads index 2 and position 5 reads index 0, so the list's
                        // last entry is shown first.
                        monthlyIncome = yearIncome.getEachMonthIncome().get(p - pos);
                        break;
                    }

                    // skip the year label row
                    ++p;
                }

                if (monthlyIncome == null) return;

                binding.myIncomeCurrentMonthText.setText(monthlyIncome.getDescription() == null ? "" : monthlyIncome.getDescription());
                // Unlike the total rows, a missing month amount is shown empty rather than as
                // zero, and the unit comes from the month entry itself.
                binding.incomeAmountUnitAmount.setText(monthlyIncome.getTotalIncome() == null ? "" : monthlyIncome.getTotalIncome());
                binding.incomeAmountUnitUnit.setText(monthlyIncome.getCurrency() != null ? monthlyIncome.getCurrency() : "");

            } catch (Exception e) {
            }

        }
    }
}
