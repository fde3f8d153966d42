package fentario.mchatcore.ui.activity.profile.MyDiamonds;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.CheckCashOutPrerequisites;
import fentario.mchatcore.net.retrofit.entities.CovertRateBean;
import fentario.mchatcore.net.retrofit.entities.DiamondConvertStatusResponse;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.profile.TopFans.IDependedBalanceBean;

/**
 * View for the diamonds screen, which also depends on the balance bean through
 * IDependedBalanceBean.
 */
public interface MyDiamondContract$View extends BaseView<MyDiamondContract$Presenter>, IDependedBalanceBean {
    void setCurrentDiamond(int currentDiamond);
    void setData(List<CovertRateBean> banner);
    void setBanner(CovertRateBean banner);
    void showErrorMessage(String msg);
    @Override
    void showLoading();
    void showContent(CheckCashOutPrerequisites checkCashOutPrerequisites);
    void enableCashOutButton(boolean enable);
    @Override
    void showRetry();
    void showLoadingDialog();
    void hideLoadingDialog();
    void onConvertStatusInit(DiamondConvertStatusResponse diamondConvertStatusResponse);
}
