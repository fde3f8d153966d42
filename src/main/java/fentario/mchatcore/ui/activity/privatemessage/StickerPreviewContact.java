package fentario.mchatcore.ui.activity.privatemessage;

/**
 * The sticker preview screen's contract; the presenter loads, buys and downloads the package.
 */
public interface StickerPreviewContact {

    /**
     * The preview screen as the presenter sees it: the callbacks of StickerPreviewContactView.
     */
    interface View extends StickerPreviewContactView {
    }
}
