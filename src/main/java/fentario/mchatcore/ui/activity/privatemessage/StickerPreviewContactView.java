/*
 * Declares the callbacks a view gets for sticker package loading and purchase: error codes, not
 * enough coins, and success.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackageBean;

interface StickerPreviewContactView
{
    // 购买接口相关
    void payFailed(int errorCode);

    void notEnoughCoinsToPay();

    void paySuccess();
    // 初始化数据接口相关
    void loadDataFailed(int errorCode);

    void loadDataSuccess(StickerPackageBean packageBean);
}
