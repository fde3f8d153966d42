package fentario.mchatcore.ui.invitation;

public abstract interface UploadContract$Presenter {
    
    /**
     * An empty code is expected to be rejected without a request.
     */
    public abstract void uploadCode(java.lang.String code);
}
