/*
 * View side of the sticker panel contract, which receives the package list used to build its tabs
 * and pages.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackageBean;

interface AllStickerPanelContract$View
{
  /**
   * 初始化tab viewpager界面
   *
   * @param list 数据集合
   */
  void initOrUpdateViewPager(List<StickerPackageBean> list);
}
