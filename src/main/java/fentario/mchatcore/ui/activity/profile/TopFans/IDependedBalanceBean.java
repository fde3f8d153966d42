/*
 * MyDiamondContract.View extends this, so balance loading can drive that screen through these
 * three calls alone.
 */
package fentario.mchatcore.ui.activity.profile.TopFans;

import fentario.mchatcore.net.retrofit.entities.BalanceBean;

/**
 * A screen that shows the owner's balance: it takes the balance once loaded, and shows loading
 * meanwhile or retry when the load failed.
 */
public interface IDependedBalanceBean {
    void setBalanceBean(BalanceBean balanceBean);

    void showLoading();

    void showRetry();
}
