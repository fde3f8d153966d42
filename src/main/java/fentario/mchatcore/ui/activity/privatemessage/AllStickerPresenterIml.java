/*
 * Loads sticker packages from the local data stream of the shared StickerManager and forwards
 * every emitted list to the view, so each emission rebuilds the view's pager.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;

public class AllStickerPresenterIml
    implements AllStickerPanelContract$Presenter
{
    private AllStickerPanelContract$View view;

    private Context context;

    private StickerManager stickerManager;

    public AllStickerPresenterIml(Context context, AllStickerPanelContract$View view)
    {
        this.context = context;
        this.view = view;
        stickerManager = StickerManager.getInstance();
    }

    /**
     * 从本地加载数据
     */
    @Override
    public void initLocalData()
    {
        stickerManager.getLocalStickerDataObservable().subscribe((list) -> {
            view.initOrUpdateViewPager(list);
        });
    }

}
