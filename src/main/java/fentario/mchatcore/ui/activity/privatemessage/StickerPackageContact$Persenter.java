package fentario.mchatcore.ui.activity.privatemessage;

/**
 * Actions the package fragment asks of its presenter.
 */
interface StickerPackageContact$Persenter {
    public void downloadAndUnzip();
    public void buySticker();
    public void pauseDownload();
}
