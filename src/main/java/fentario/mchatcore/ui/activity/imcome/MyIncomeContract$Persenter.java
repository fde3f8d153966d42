/*
 * Declares the single action a view uses to request its income data.
 */
package fentario.mchatcore.ui.activity.imcome;

public interface MyIncomeContract$Persenter {

    void loadData();
}
