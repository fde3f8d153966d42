/*
 * Presenter side of the sticker panel contract, asked to load locally stored sticker packages.
 */
package fentario.mchatcore.ui.activity.privatemessage;

interface AllStickerPanelContract$Presenter
{
  /**
   * 从本地加载数据
   */
  void initLocalData();
}
