package fentario.mchatcore;

import fentario.mchatcore.firebase.database.entity.DialogConfigBean;

/**
 * Start-up image warm-up: the new-user flow dialog images are fetched into Fresco's cache before
 * the home page can show them.
 */
public class ImagePrefetcher {

    public static void start() {
        DialogConfigBean.prefetchRemoteImages(CoreApp.getInst());
    }
}
