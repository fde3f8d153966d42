package fentario.mchatcore.ui.activity.privatemessage;

/**
 * Callbacks from the presenter about paying for a package.
 */
interface StickerPackageContact$View {
    public void notEnoughCoinsToPay();
    public void payFailed(int errorCode);
    public void paySuccess();
}
