/*
 * Contract between the sticker package screen and its presenter: the presenter downloads and
 * unzips, pauses the download or buys the package, and reports the payment outcome back through
 * View.
 */
package fentario.mchatcore.ui.activity.privatemessage;

public interface StickerPackageContact {

    /**
     * Callbacks from the presenter about paying for a package.
     */
    interface View {
        public void notEnoughCoinsToPay();
        public void payFailed(int errorCode);
        public void paySuccess();
    }

    /**
     * Actions the package fragment asks of its presenter.
     */
    interface Persenter {
        public void downloadAndUnzip();
        public void buySticker();
        public void pauseDownload();
    }
}
