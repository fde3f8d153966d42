/*
 * Holds a lazily created single instance with two jobs. The first is a bottom dialog that lets the
 * user take or choose a profile photo, offered only when external storage and network are
 * available. The second is a loader that decodes an image file at a reduced sample size. Its
 * output then goes through repeated JPEG compression until the encoded data is at most about 100
 * KB, and the result is decoded back into a Bitmap.
 */
package fentario.mchatcore.ui.galleryphoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.ui.dialog.BottomDialog;
import fentario.mchatcore.util.FileUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class UploadImageManager {

    private static UploadImageManager uploadImageManager;

    private UploadImageManager() {

    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static UploadImageManager getInstance(){
        if(uploadImageManager == null){
            synchronized (UploadImageManager.class){
                if(uploadImageManager == null){
                    uploadImageManager = new UploadImageManager();
                }
            }
        }
        return uploadImageManager;
    }

    public void createAddProfilePhotoDialog(final Activity activity, final int requestCode, BottomDialog.IosBottomDialogCancelListener cancelListener){
        // Each failed precondition shows a short note and calls cancelListener, so the caller sees
        // the same outcome as a dismissed dialog.
        if (!FileUtil.hasExternalStorage()) {
            CoreApp.showShortNote(Util.getText(R.string.open_external_to_use));
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            return;
        }
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showShortNote(Util.getText(R.string.network_unavailable));
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            return;
        }
        // Both options pass requestCode through to the launcher with the same limits. The avatar
        // width is used for both maximum width and maximum height, giving a square bound.
        BottomDialog dialog = new BottomDialog.Builder(activity)
                .addOption(Util.getText(R.string.take_photo), Color.BLACK, () -> MediaProxyPhoto.Launcher.with(activity, requestCode)
                        .setMaxPhotoWidth(Configs.getProfileAvatarWidth())
                        .setMaxPhotoHeight(Configs.getProfileAvatarWidth())
                        .setMaxPhotoSize(Configs.getMaxCoverImgFileSize())
                        .setMaxPhotoQuality(Configs.getMaxProfileAvatarQuality())
                        .takePhotoAndEdit())
                .addOption(Util.getText(R.string.choose_existing), Color.BLACK, () -> MediaProxyPhoto.Launcher.with(activity, requestCode)
                        .setMaxPhotoWidth(Configs.getProfileAvatarWidth())
                        .setMaxPhotoHeight(Configs.getProfileAvatarWidth())
                        .setMaxPhotoSize(Configs.getMaxCoverImgFileSize())
                        .setMaxPhotoQuality(Configs.getMaxProfileAvatarQuality())
                        .selectPhotoAndEdit())
                .setDialogCancelListener(cancelListener)
                .create();
        // The cancel listener is set both on the builder and on the built dialog.
        dialog.setBottomDialogCancelListener(cancelListener);
        dialog.show();
    }


    /**
     * Returns a Bitmap whose longer side has been reduced by an integer sample factor against
     * 480px, then recompressed by compressImage.
     */
    public Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in, and no pixel
        // data is decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 480f;//这里设置高度为480f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Square images are scaled by the height branch; a 2000x1500 image gives be
        // = 4.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w <= h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Images no larger than 480px on their longer side keep a sample size of 1, so they decode
        // at full size.
        if (be <= 0){
            be = 1;
        }
        // The decoder rounds inSampleSize down to a power of two, so be = 3 acts as 2 and be = 4
        // gives a quarter of each dimension.
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);
        //压缩好比例大小后再进行质量压缩
    }

    /**
     * Returns a new Bitmap decoded from the last JPEG bytes written; the input bitmap is not
     * modified or recycled.
     */
    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Each pass lowers quality by 10 starting at 100. If 100 KB is never reached, the loop
        // stops after quality 0.
        while ( baos.toByteArray().length / 1024>100 && options >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10

        }
        // The decoded result carries the JPEG quality loss of the last quality level used.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }
}
