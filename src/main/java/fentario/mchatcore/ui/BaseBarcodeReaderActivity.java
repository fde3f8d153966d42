/*
 * Scans QR codes two ways: live through a ZXingScannerView camera preview, and from an image file
 * decoded off the main thread by the nested BarcodeDecoder. Lifecycle callbacks drive the camera:
 * onStart forces a full stop, onResume starts scanning, onPause stops it, and onDestroy also
 * cancels any pending file decode and clears the view. The camera-open flag, guarded by LOCK,
 * decides whether start must open the camera and whether pause or stop have anything to do. Both
 * paths end in onBarcodeDecoded, which subclasses implement; file decoding delivers null when no
 * code is found or an error occurs.
 */
package fentario.mchatcore.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import fentario.mchatcore.ui.galleryphoto.MediaProxyController;

public abstract class BaseBarcodeReaderActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
     /**
      * Passed to ZXing as the TRY_HARDER decode hint for every decode.
      */
     private static final Boolean TRY_HARDER = true;
     /**
      * When true, a failed decode is retried once on a black-and-white copy of the image.
      */
     private static final Boolean TRY_7_HARDER = true;
     /**
      * When true, each binarizer attempt also tries the inverted image and, if the source supports
      * rotation, rotated variants. When false, only the plain image is tried.
      */
     private static final Boolean TRY_9_HARDER = false;
     /**
      * When true, a failed HybridBinarizer pass falls back to GlobalHistogramBinarizer and then to
      * an RGB-based luminance source. When false, the first null result is returned.
      */
     private static final Boolean TRY_97_HARDER = false;

     /**
      * Wall-clock time of the last accepted live result, 0 until one is accepted; passed to
      * checkCanProceedDecoding.
      */
     private long lastScanResultTime = 0;

     /**
      * Subscription of the current file decode; replaced each time decodeBarcodeImage runs and
      * disposed in onDestroy.
      */
     private Disposable decodeImageTask = null;
     /**
      * Tracks whether the camera was started. It is read and written under LOCK in the scan
      * methods, so start opens the camera only once and pause or stop skip work when it is closed.
      */
     private boolean isCameraOpened = false;
     /**
      * True while a file decode is running on the io scheduler; cleared when it ends, fails or is
      * disposed.
      */
     private boolean isDecoding = false;
     private final Object LOCK = new Object();

     private ZXingScannerView scannerView = null;

     /**
      * Receives decoded text on the main thread; called with null when decoding an image file
      * fails.
      */
     public abstract void onBarcodeDecoded(String barcodeMessage);

     /**
      * Called once a non-null scanner view has been configured, so subclasses can attach or style
      * it.
      */
     protected abstract void onQRScannerLoaded(ZXingScannerView scannerView);

     /**
      * Hook that decides whether a live result is delivered. It receives the time of the last
      * accepted result, not an elapsed time, and the default accepts every result.
      */
     protected boolean checkCanProceedDecoding(long timeFromLast) {
          return true;
     }

     /**
      * Clears the decoding flag even when there is nothing to dispose, then disposes the task
      * unless it is null or already disposed.
      */
     private void disposeTask(Disposable disposable) {
          isDecoding = false;

          if (disposable == null) {
               return;
          }

          if (disposable.isDisposed()) {
               return;
          }

          disposable.dispose();
     }

     private void destroyScannerView() {
          if (getScannerView() == null) {
               return;
          }

          getScannerView().removeAllViews();
     }

     /**
      * Runs the decode on the io scheduler and delivers on the main thread. Any error, including
      * no code found, becomes onBarcodeDecoded(null), and starting a new decode cancels the
      * previous one inside getDecodeTask.
      */
     protected void decodeBarcodeImage(String imagePath) {
          decodeImageTask = getDecodeTask(new File(imagePath))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(this::onBarcodeDecoded, throwable -> {
                       onBarcodeDecoded(null);
                  });
     }

     private boolean hasCameraPermission() {
          return true;
     }

     private boolean isCameraOpened() {
          return isCameraOpened;
     }

     private void setCameraOpened(boolean isCameraOpened) {
          this.isCameraOpened = isCameraOpened;
     }

     protected boolean isDecodingResult() {
          return isDecoding;
     }

     /**
      * Hides the soft keyboard and keeps it hidden while scanning.
      */
     private void hideKeyboard() {
          if (null != getCurrentFocus()) {
               InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
               if (null != imm) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
               }
          }
          // Setting the window's soft input mode keeps the keyboard from reappearing later; this
          // runs even when nothing has focus.
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
     }

     @Override
     protected void onDestroy() {
          // The pending file decode is cancelled before the camera is released and the view's
          // children are removed, so its result is not delivered to a destroyed screen.
          disposeTask(decodeImageTask);
          stopScanBarcode();

          destroyScannerView();

          super.onDestroy();
     }

     @Override
     public void onPause() {
          stopScanBarcode();
          super.onPause();
     }

     @Override
     public void onResume() {
          try {
               super.onResume();
               if (hasCameraPermission()) {
                    // Starting is scheduled through the main-thread scheduler rather than called
                    // inline; any exception from super.onResume or the scheduling finishes the
                    // activity.
                    Completable.fromRunnable(this::startScanBarcode)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe();
               }
          } catch (Exception e) {
               finish();
          }
     }

     @Override
     protected void onStart() {
          super.onStart();
          // Marking the camera as open makes the following stopScanBarcode do a full stop instead
          // of returning early. That leaves the flag false, so the next startScanBarcode calls
          // startCamera.
          setCameraOpened(true);
          stopScanBarcode();
     }

     /**
      * A null view is ignored and leaves any earlier view in place; a non-null one is limited to
      * QR codes before onQRScannerLoaded sees it.
      */
     public void setScannerView(ZXingScannerView scannerView) {
          if (scannerView == null) {
               return;
          }

          this.scannerView = scannerView;
          this.scannerView.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE));
          onQRScannerLoaded(this.scannerView);
     }

     protected void startScanBarcode() {
          hideKeyboard();

          synchronized (LOCK) {
               if (getScannerView() == null) {
                    return;
               }

               if (!isCameraOpened()) {
                    // The camera is opened only when the flag says it is closed. The preview is
                    // resumed in either case, and this activity becomes the result handler again.
                    getScannerView().startCamera();
               }

               getScannerView().resumeCameraPreview(this);

               setCameraOpened(true);
          }
     }

     /**
      * Unlike stopScanBarcode, this only stops the preview: the camera stays open, the flag stays
      * true and the result handler is kept.
      */
     protected void pauseScanBarcode() {
          hideKeyboard();

          synchronized (LOCK) {
               if (getScannerView() == null) {
                    return;
               }

               if (!isCameraOpened()) {
                    return;
               }

               getScannerView().stopCameraPreview();
          }
     }

     protected void stopScanBarcode() {
          hideKeyboard();

          synchronized (LOCK) {
               if (getScannerView() == null) {
                    return;
               }

               if (!isCameraOpened()) {
                    return;
               }

               // Stops the preview, detaches the result handler and releases the camera, then
               // clears the flag so the next start reopens it.
               getScannerView().stopCameraPreview();
               getScannerView().setResultHandler(null);
               getScannerView().stopCamera();

               setCameraOpened(false);
          }
     }

     @Override
     public void handleResult(Result result) {
          // Before any result is accepted, the hook receives 0.
          boolean canParse = checkCanProceedDecoding(lastScanResultTime);

          if (canParse) {
               // An accepted result records its time and is delivered. Nothing on this path
               // resumes the preview or re-registers the handler.
               lastScanResultTime = System.currentTimeMillis();

               onBarcodeDecoded(result.getText());
          } else {
               // A rejected result restarts scanning through startScanBarcode, which resumes the
               // preview and re-registers this activity as handler.
               Completable
                       .fromRunnable(this::startScanBarcode)
                       .subscribeOn(AndroidSchedulers.mainThread())
                       .subscribe();
          }
     }

     /**
      * Delegates to MediaProxyController to turn a gallery pick result into a file path for
      * decodeBarcodeImage.
      */
     protected String getPathFromExtGalleryURI(Intent data) {
          return MediaProxyController.getPathFromGalleryIntent(data);
     }

     private Single<String> getDecodeTask(File imageFile) {
          // Disposes the previous decode first, so at most one file decode from this activity is
          // subscribed at a time.
          disposeTask(decodeImageTask);

          return Single.create(emitter -> {
               try {
                    isDecoding = true;

                    // Blocks the io thread. BarcodeDecoder's entry points are static synchronized,
                    // so concurrent decodes from any instance run one after another.
                    String text = BarcodeDecoder.decodeImage(BaseBarcodeReaderActivity.this, getContentResolver(), Uri.fromFile(imageFile));

                    // Emits only if not disposed, so a cancelled decode delivers nothing.
                    if (!emitter.isDisposed()) {
                         emitter.onSuccess(text);
                    }

                    isDecoding = false;
               } catch (Exception e) {
                    e.printStackTrace();
                    if (!emitter.isDisposed()) {
                         emitter.onError(e);
                    }
                    isDecoding = false;
               }
          });
     }

     protected ZXingScannerView getScannerView() {
          return scannerView;
     }

     /**
      * Package-level accessors that the nested decoder reads to choose which retries run.
      */
     static Boolean isTryHarderEnabled() {
          return TRY_HARDER;
     }

     static Boolean isMonochromeConversionEnabled() {
          return TRY_7_HARDER;
     }

     static Boolean isInvertedRetryEnabled() {
          return TRY_9_HARDER;
     }

     static Boolean isHistogramBinarizerEnabled() {
          return TRY_97_HARDER;
     }

     /**
      * Static, stateless decoding helpers for bitmaps loaded from a URI; one shared exception
      * instance is thrown whenever no bitmap or no QR code is found.
      */
     private abstract static class BarcodeDecoder {
          public static final Exception UNABLE_DECODE_EXCEPTION = new Exception("Unable to Decode This Bitmap");

          /**
           * Loads a downsampled bitmap and decodes it; a null bitmap from BitmapFactory counts as
           * unable to decode.
           */
          public static synchronized String decodeImage(Context context, ContentResolver resContent, Uri imageUri) throws Exception {
               Bitmap bit = getBitmapFromUri(context, resContent, imageUri);
               if (bit == null) {
                    throw UNABLE_DECODE_EXCEPTION;
               }

               return decodeImage(context, bit);
          }

          public static synchronized String decodeImage(Context context, Bitmap bitmap) throws Exception {
               // Hints restrict ZXing to QR codes and pass the try-harder flag; the same map is
               // reused for every attempt.
               final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
               hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singleton(BarcodeFormat.QR_CODE));
               hints.put(DecodeHintType.TRY_HARDER, BaseBarcodeReaderActivity.isTryHarderEnabled());

               final MultiFormatReader reader = new MultiFormatReader();
               reader.setHints(hints);

               Result result = decodeBitmapWithReader(reader, hints, bitmap);

               // If the plain image yields nothing and the monochrome flag is set, the image is
               // thresholded to black and white and decoded again.
               if (BaseBarcodeReaderActivity.isMonochromeConversionEnabled() && result == null) {
                    result = decodeBitmapWithReader(reader, hints, processImage(context, bitmap));
               }

               // Resets the reader's internal state after all attempts, before the result is
               // checked.
               reader.reset();

               if (result == null) {
                    throw UNABLE_DECODE_EXCEPTION;
               }

               // Surrounding whitespace is trimmed from the decoded text.
               return result.getText().trim();
          }

          /**
           * Returns null rather than throwing for a null reader or bitmap and for any failed
           * attempt, so callers test for null.
           */
          private static <RD extends Reader> Result decodeBitmapWithReader(RD reader, Map<DecodeHintType, Object> hints, Bitmap bitmap) {
               if (reader == null) {
                    return null;
               }

               if (bitmap == null) {
                    return null;
               }

               if (hints == null) {
                    hints = new EnumMap<>(DecodeHintType.class);
               }

               final int width = bitmap.getWidth();
               final int height = bitmap.getHeight();
               // Reads all pixels as packed ARGB ints, one row after another, since the stride
               // equals the width.
               final int[] pixels = new int[width * height];

               bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

               final byte[] yuv = new byte[width * height];
               // The luma-only bytes fill the whole frame, so the crop covers the full image and
               // no horizontal flip is applied.
               final PlanarYUVLuminanceSource luminanceSource = new PlanarYUVLuminanceSource(fromRGBToYuv(pixels, yuv, width, height), width, height, 0, 0, width, height, false);
               // HybridBinarizer is tried first.
               final Result result = decodeWithBinarizer(reader, hints, luminanceSource, HybridBinarizer.class);

               if (result != null) {
                    return result;
               }

               if (BaseBarcodeReaderActivity.isHistogramBinarizerEnabled()) {
                    final Result result2 = decodeWithBinarizer(reader, hints, luminanceSource, GlobalHistogramBinarizer.class);

                    if (result2 != null) {
                         return result2;
                    }
               } else {
                    // With the histogram flag off, this returns the null hybrid result, so the
                    // histogram and RGB-source attempts run only when that flag is set.
                    return result;
               }

               // As a last fallback, ZXing's RGB luminance source is built from the original
               // pixels and tried with both binarizers.
               final RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
               final Result result3 = decodeWithBinarizer(reader, hints, source, HybridBinarizer.class);

               if (result3 != null) {
                    return result3;
               }

               return decodeWithBinarizer(reader, hints, source, GlobalHistogramBinarizer.class);
          }

          /**
           * Maps every decode exception, including ZXing's not-found case, to null after printing
           * its stack trace.
           */
          private static <RD extends Reader, B extends Binarizer> Result decodeWithBinarizer(RD reader, Map<DecodeHintType, Object> hints, BinaryBitmap binaryBitmap) {
               try {
                    return reader.decode(binaryBitmap, hints);
               } catch (Exception e) {
                    e.printStackTrace();
                    return null;
               }
          }

          /**
           * Builds a binarizer of the given class by reflection through its LuminanceSource
           * constructor. The order is plain image, then inverted, then rotated counter-clockwise,
           * then inverted and rotated, stopping at the first hit. Reflection or source errors are
           * printed, and the result reached so far, possibly null, is returned.
           */
          private static <RD extends Reader, B extends Binarizer> Result decodeWithBinarizer(RD reader, Map<DecodeHintType, Object> hints, LuminanceSource luminanceSource, Class<B> binarizerClass) {
               Result result = null;

               try {
                    final Binarizer binarizer = binarizerClass.cast(binarizerClass.getConstructor(LuminanceSource.class).newInstance(luminanceSource));
                    final BinaryBitmap normalImage = new BinaryBitmap(binarizer);
                    result = decodeWithBinarizer(reader, hints, normalImage);

                    if (result != null) {
                         return result;
                    }

                    if (BaseBarcodeReaderActivity.isInvertedRetryEnabled()) {
                         final Binarizer inverseLign = binarizerClass.cast(binarizerClass.getConstructor(LuminanceSource.class).newInstance(luminanceSource.invert()));
                         final BinaryBitmap invertImage = new BinaryBitmap(inverseLign);
                         result = decodeWithBinarizer(reader, hints, invertImage);

                         if (result != null) {
                              return result;
                         }
                    } else {
                         // With the inverted-retry flag off, only the plain image is tried.
                         return result;
                    }

                    // Rotation is attempted only when the luminance source reports support for it;
                    // otherwise the null result is returned.
                    if (luminanceSource.isRotateSupported()) {
                         final Binarizer rotateImage = binarizerClass.cast(binarizerClass.getConstructor(LuminanceSource.class).newInstance(luminanceSource.rotateCounterClockwise()));
                         final BinaryBitmap imageWithRotate90 = new BinaryBitmap(rotateImage);
                         result = decodeWithBinarizer(reader, hints, imageWithRotate90);

                         if (result != null) {
                              return result;
                         }

                         Binarizer rotateWithInvertedImage = binarizerClass.cast(binarizerClass.getConstructor(LuminanceSource.class).newInstance(luminanceSource.invert().rotateCounterClockwise()));
                         BinaryBitmap invertRotate270ImageBinarizerImg = new BinaryBitmap(rotateWithInvertedImage);
                         result = decodeWithBinarizer(reader, hints, invertRotate270ImageBinarizerImg);
                    } else {
                         return result;
                    }
               } catch (Exception e) {
                    e.printStackTrace();
               }

               return result;
          }

          private static Bitmap getBitmapFromUri(Context context, ContentResolver resContent, Uri imageUri) throws Exception {
               // Screen size bounds the decoded bitmap so a large photo is loaded at reduced size.
               final DisplayMetrics metrics = getDisplayMatrix(context);

               final int scrHeight = metrics.heightPixels;
               final int scrWidth = metrics.widthPixels;
               // Each branch below leaves the width limit equal to the screen width and the height
               // limit equal to the screen height.
               int max_inSampleW;
               int max_inSampleH;

               // Phone is rotated or not, we should decide which dimension would be used
               if (scrWidth > scrHeight) {
                    max_inSampleW = Math.max(scrWidth, scrHeight);
                    max_inSampleH = Math.min(scrWidth, scrHeight);
               } else {
                    max_inSampleW = Math.min(scrWidth, scrHeight);
                    max_inSampleH = Math.max(scrWidth, scrHeight);
               }

               // The first pass decodes only the bounds into options.outWidth and outHeight
               // without allocating pixels. The stream is closed and reopened because that read
               // consumes it.
               InputStream is = resContent.openInputStream(imageUri);
               BitmapFactory.Options options = new BitmapFactory.Options();
               options.inJustDecodeBounds = true;
               BitmapFactory.decodeStream(is, null, options);
               is.close();

               // The second pass decodes pixels at the chosen power-of-two sample size.
               options.inSampleSize = getBitmapInSampleSize(options, max_inSampleW, max_inSampleH);
               options.inJustDecodeBounds = false;
               is = resContent.openInputStream(imageUri);

               return BitmapFactory.decodeStream(is, null, options);
          }

          /**
           * Doubles inSampleSize while both halved dimensions divided by it stay at or above the
           * limits, giving a power of two. Example: a 4320x7680 image with limits 1080x1920 has
           * halves 2160 and 3840. Values 1 and 2 pass the test, but 4 gives 960, below 1920, so 4
           * is returned and the bitmap decodes at 1080x1920. An image within both limits keeps 1.
           */
          private static int getBitmapInSampleSize(BitmapFactory.Options options, int max_inSampleW, int max_inSampleH) {
               int inSampleSize = 1;
               int imgHeight = options.outHeight;
               int imgWidth = options.outWidth;
               if (imgHeight > max_inSampleH || imgWidth > max_inSampleW) {
                    int halfHeight = imgHeight / 2;
                    int halfWidth = imgWidth / 2;
                    // 计算inSampleSize
                    while ((halfHeight / inSampleSize) >= max_inSampleH &&
                            (halfWidth / inSampleSize) >= max_inSampleW) {
                         inSampleSize *= 2;
                    }
               }
               return inSampleSize;
          }

          /**
           * Writes only the Y plane: each ARGB pixel becomes one luma byte from weighted red,
           * green and blue plus an offset of 16, ignoring alpha. White gives 0.859 times 255 plus
           * 16, about 235, and black gives 16. The caller's buffer must hold width times height
           * bytes.
           */
          private static byte[] fromRGBToYuv(int[] argb, byte[] yuv, int width, int height) {
               for (int j = 0, yIndex = 0; j < height; j++) {
                    for (int i = 0; i < width; i++) {
                         final int r = (argb[yIndex] >> 16) & 0xff;
                         final int y = (int) ((0.257F * r) + (0.504F * ((argb[yIndex] >> 8) & 0xff)) + (0.098F * (argb[yIndex] & 0xff)) + 16.0F);
                         yuv[yIndex++] = (byte) (y & 0xff);
                    }
               }

               return yuv;
          }

          /**
           * Luminance of an RGB color.
           */
          private static int getColorDistance(int r, int g, int b) {
               // The weighted sum falls in 0 to 255 and is truncated; pure green (0,255,0) gives
               // 149.
               return (int) ((0.2989 * r + 0.5870 * g + 0.1140 * b));
          }

          /**
           * Metrics of the default display, read through WindowManager.
           */
          private static DisplayMetrics getDisplayMatrix(Context context) {
               final DisplayMetrics metrics = new DisplayMetrics();
               final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
               Display display = windowManager.getDefaultDisplay();
               display.getMetrics(metrics);

               return metrics;
          }

          /**
           * With the monochrome flag off, returns a mutable copy, or the bitmap itself if already
           * mutable. With it on, returns the thresholded result built from the input bitmap.
           */
          public static synchronized Bitmap processImage(Context context, Bitmap bitmap) {
               Bitmap newBitmap = bitmap.isMutable() ? bitmap : bitmap.copy(bitmap.getConfig(), true);

               if (!BaseBarcodeReaderActivity.isMonochromeConversionEnabled()) {
                    return newBitmap;
               }

               return toMonochromeBitmap(bitmap);
          }

          public static Bitmap toMonochromeBitmap(Bitmap bitmap) {
               // Default threshold 150: by getColorDistance, pure green at 149 turns black, while
               // yellow (255,255,0) at about 225 turns white.
               return toMonochromeBitmap(bitmap, 150);
          }

          public static Bitmap toMonochromeBitmap(Bitmap bitmap, int threshold) {
               final int width = bitmap.getWidth();
               final int height = bitmap.getHeight();

               Bitmap resBitmap;

               // A mutable input is overwritten in place and returned; an immutable one is copied
               // first, so the caller's bitmap is left unchanged.
               if (!bitmap.isMutable()) {
                    resBitmap = bitmap.copy(bitmap.getConfig(), true);
               } else {
                    resBitmap = bitmap;
               }

               // Walks column by column, reading each source pixel and writing pure white at or
               // above the threshold and pure black below it.
               for (int i = 0; i < width; i++) {
                    for (int j = 0; j < height; j++) {
                         int pixel = bitmap.getPixel(i, j);
                         int colorDistance = getColorDistance(Color.red(pixel), Color.green(pixel), Color.blue(pixel));

                         resBitmap.setPixel(i, j, colorDistance >= threshold ? Color.rgb(255, 255, 255) : Color.rgb(0, 0, 0));
                    }
               }

               return resBitmap;
          }
     }
}
