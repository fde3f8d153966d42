/*
 * Income summary parsed from JSON: a currency, the total as text, the current month's figures and
 * a list of earlier years, each holding monthly entries. Lombok generates getters and setters for
 * every field except currentMonthIncome.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserIncomeBean {
    private String currency;

    @SerializedName("total_income")
    private String totalIncome;

    /**
     * AccessLevel.NONE removes only the setter, and Gson still fills the field by reflection.
     */
    @Setter(AccessLevel.NONE)
    @SerializedName("current_month_income")
    private MonthlyIncome currentMonthIncome;
    /**
     * The previous_month_income key carries year groups, each holding its own list of months, not
     * a single month.
     */
    @SerializedName("previous_month_income")
    private List<YearlyIncome> yearlyIncomes;


    @Getter
    @Setter
    public static class YearlyIncome{
        private String year;
        @SerializedName("monthly_incomes")
        private List<MonthlyIncome> eachMonthIncome;
    }

    @Getter
    @Setter
    public static class MonthlyIncome{
        @SerializedName("total_income")
        private String totalIncome;
        private int diamonds;
        private String currency;
        private String description;
    }

}
