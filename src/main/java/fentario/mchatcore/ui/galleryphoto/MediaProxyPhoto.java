/*
 * Starts a photo picker activity for an Activity and passes the caller's limits to it as intent
 * extras. A caller gets a Launcher from with, chains setters that each return the same Launcher,
 * and ends with one select or take method. That method stores the operation and calls execute at
 * once, which picks the activity class and starts it for a result under the caller's request code.
 * The photo comes back to the caller's onActivityResult, not to this builder.
 */
package fentario.mchatcore.ui.galleryphoto;

import android.app.Activity;
import android.content.Intent;
import fentario.mchatcore.Configs;

public class MediaProxyPhoto {

    /**
     * Builder for the picker activity. The width, height, size and quality limits default to 0, which
     * the activity reads as "use the Configs default".
     */
    public static class Launcher {

        /**
         * startActivityForResult is called on this activity, so the result is delivered to it
         * under requestCode.
         */
        private final Activity activity;
        private final int requestCode;

        /**
         * At its starting value of 1, getLauncher picks MediaProxyPhotoActivity, and the activity
         * is told to allow one photo.
         */
        private int maxPhotoSelect = 1;

        private MediaProxyOperation operation = MediaProxyOperation.SELECT_IMAGE;

        private int maxPhotoWidth = 0;
        private int maxPhotoHeight = 0;
        private int maxPhotoSize = 0;
        private int maxPhotoQuality = 0;

        /**
         * Read from Configs once, when the Launcher is built. disablePhotoSaving can only turn it
         * off, and the value is sent as EXT_PHOTO_EXPORT_TO_GALLERY.
         */
        private boolean autoSaving = Configs.isAutoSavePhotos();

        private Launcher(Activity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        /**
         * This is the only place that builds the intent; the extra keys must match the strings the
         * activity reads.
         */
        private void execute() {
            if (operation == null) {
                throw new IllegalStateException("NO OPERATION SELECTED");
            }

            Intent intent = new Intent(activity, getLauncher());
            // The operation is sent as its int value. MediaProxyPhotoActivity maps it back with
            // mapIntToValue and falls back to SELECT_IMAGE when the extra is absent.
            intent.putExtra("EXT_PHOTO_ACTION", operation.getIntValue());
            intent.putExtra("EXT_PHOTO_OUT_X", maxPhotoWidth);
            intent.putExtra("EXT_PHOTO_OUT_Y", maxPhotoHeight);
            intent.putExtra("EXT_PHOTO_MAX_SIZE", maxPhotoSize);
            intent.putExtra("EXT_PHOTO_MAX_QUALITY", maxPhotoQuality);
            intent.putExtra("EXT_MAX_PHOTO_COUNTER", maxPhotoSelect);
            intent.putExtra("EXT_PHOTO_EXPORT_TO_GALLERY", autoSaving);
            // Preview is always turned off from this launcher.
            intent.putExtra("EXT_IS_SUPPORT_PREVIEW", false);
            activity.startActivityForResult(intent, requestCode);

        }

        private Class<?> getLauncher() {
            // Choosing more than one photo switches to the multi-select activity.
            if (maxPhotoSelect > 1) {
                return MediaProxyPhotoMultiActivity.class;
            } else {
                return MediaProxyPhotoActivity.class;
            }
        }

        public static MediaProxyPhoto.Launcher with(Activity activity, int requestCode) {

            return new MediaProxyPhoto.Launcher(activity, requestCode);
        }

        public MediaProxyPhoto.Launcher disablePhotoSaving()
        {
            this.autoSaving = false;
            return this;
        }

        /**
         * Each terminal method overwrites operation and launches at once. Calling a second one on
         * the same Launcher starts another activity with the same limits.
         */
        public void selectPhoto() {
            this.operation = MediaProxyOperation.SELECT_IMAGE;
            execute();
        }

        /**
         * In MediaProxyPhotoActivity, every operation other than SELECT_IMAGE and TAKE_SNAPSHOT
         * triggers a square resize. So this method and the other cut variants all return a square
         * image.
         */
        public void selectPhotoAndEdit() {
            this.operation = MediaProxyOperation.SELECT_IMAGE_WITH_CUT;
            execute();
        }

        public void selectSquarePhoto() {
            this.operation = MediaProxyOperation.SELECT_IMAGE_WITH_AUTO_CUT_SQUARE;
            execute();
        }

        public MediaProxyPhoto.Launcher setMaxPhotoHeight(int maxPhotoHeight) {
            this.maxPhotoHeight = maxPhotoHeight;
            return this;
        }

        public MediaProxyPhoto.Launcher setMaxPhotoQuality(int maxPhotoQuality) {
            this.maxPhotoQuality = maxPhotoQuality;
            return this;
        }

        public MediaProxyPhoto.Launcher setMaxPhotoSize(int maxPhotoSize) {
            this.maxPhotoSize = maxPhotoSize;
            return this;
        }

        public MediaProxyPhoto.Launcher setMaxPhotoWidth(int maxPhotoWidth) {
            this.maxPhotoWidth = maxPhotoWidth;
            return this;
        }

        public void takePhotoAndEdit() {
            this.operation = MediaProxyOperation.TAKE_SNAPSHOT_WITH_CUT;
            execute();
        }

        public void takeSquarePhoto() {
            this.operation = MediaProxyOperation.TAKE_SNAPSHOT_WITH_AUTO_CUT_SQUARE;
            execute();
        }

    }
}
