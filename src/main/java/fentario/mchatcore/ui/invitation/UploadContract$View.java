package fentario.mchatcore.ui.invitation;

import fentario.mchatcore.ui.BaseView;

public abstract interface UploadContract$View extends BaseView<UploadContract$Presenter> {
    
    /**
     * Called when the upload request itself fails. A failed live-status check still reports
     * success.
     */
    public abstract void uploadCodeFailed();
    
    public abstract void uploadCodeSuccess();
}
