/*
 * Screen that scans QR codes with the camera or decodes one picked from the photo gallery, then
 * sends the text to the server and acts on the type it returns. Decoded text from either source
 * reaches onBarcodeDecoded, which passes non-empty text to uploadQRCode and restarts the scanner a
 * second later. Before leaving for the gallery or the own-code viewer, scanning is paused on the
 * main thread. The permission list built in onCreateCustom gates the own-code viewer, both on
 * click and again when a permission result arrives.
 */
package fentario.mchatcore.ui.qrcode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBInviteInfoEvent;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gallery.PhotoData;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveInviteInfo;
import fentario.mchatcore.net.retrofit.entities.QRScanInfo;
import fentario.mchatcore.ui.BaseBarcodeReaderActivity;
import fentario.mchatcore.ui.activity.video.common.view.CommonScanDialog;
import fentario.mchatcore.ui.galleryphoto.MediaProxyPhoto;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.StatusBarUtil;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public class QRReaderActivity extends BaseBarcodeReaderActivity {
  public static int REQ_CODE_PERMISSION = 9810;
  View loadingView;
  View btnSelectFromAlbum;
  View btnMyQRCode;
  /**
   * Shown only when LanguageManager.isRLanguage() is true, otherwise GONE.
   */
  View alignmentBtnMyQRCode;  // 用來對齊btn_my_qrcode
  ZXingScannerView scannerView;

  /**
   * Set in onCreateCustom according to the API level, before initViews wires the buttons that read
   * it.
   */
  String[] PERMISSION_REQUIRED;

  public QRReaderActivity() {
  }

  @Override
  protected boolean checkCanProceedDecoding(long lastDecodingTime) {
    // only proceed when more than 3000ms passed since the last decoding
    return System.currentTimeMillis() - lastDecodingTime > 3000;
  }

  private void displayMyQRCode() {
    // If permissions are missing, navigation happens later from onRequestPermissionsResult when
    // the grant arrives under the same request code.
    if (!isDecodingResult() && hasPermissions(true, QRViewerActivity.REQ_CODE_PERMISSION, PERMISSION_REQUIRED)) {
      toQRViewerActivity();
    }
  }

  @Override protected View getCustomTitle() {
    return null;
  }

  @Override protected String getMainTitle() {
    return null;
  }

  private void initUIDefaultSettings() {
      clearLightStatusBar();
      updateActionBar();
      StatusBarUtil.fullScreenUI(this);
      delayEnteringTransition(30);
  }

  private void initViews() {
    alignmentBtnMyQRCode.setVisibility(LanguageManager.isRLanguage() ? View.VISIBLE : View.GONE);
    // Taps are throttled to one per second, and each accepted tap logs a statistics event with the
    // current user id before acting.
    UIUtil.bindClickOn(btnMyQRCode, 1, TimeUnit.SECONDS, view -> {
      StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14579).putParam("uid", Configs.GetUserId()));
      displayMyQRCode();
    });
    UIUtil.bindClickOn(btnSelectFromAlbum, 1, TimeUnit.SECONDS, view -> {
      StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14578).putParam("uid", Configs.GetUserId()));
      selectFromAlbum();
    });
    // Hands the layout's scanner to the base class, which later calls onQRScannerLoaded with it.
    setScannerView(scannerView);
  }

  /**
   * Returns false on every path, so onBarcodeDecoded always schedules a restart of scanning, even
   * after a successful upload. Empty or null text shows a failure note and logs a failure event
   * with content "[NULL]".
   */
  private boolean isValidBarcode(String data) {
    HashMap<String,String> fbaMap = new HashMap<>();
    if (TextUtils.isEmpty(data)) {
      fbaMap.put("content", "[NULL]");
      CoreApp.showNote(Util.getText(R.string.read_qrcode_failure));
      FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.QR_CODE_READ_FAILURE, fbaMap);
    } else {
      uploadQRCode(data);
    }
    return false;
  }

  private void onAlbumImageReturned(String path) {
    if (TextUtils.isEmpty(path)) {
      CoreApp.showNote(Util.getText(R.string.failed_hint));
      return;
    }
    decodeBarcodeImage(path);
  }

  public static void openActivity(Context context, Bundle bundle) {
    Intent intent = new Intent(context, QRReaderActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  private void openGallery() {
    openInAppGallery();
  }

  /**
   * Picked images are capped at 1000x1000 pixels and 500 * 1024 = 512000 bytes. The result comes
   * back under request code 9808, which onActivityResult matches.
   */
  private void openInAppGallery() {
    MediaProxyPhoto.Launcher.with(this, 9808)
        .setMaxPhotoWidth(1000)
        .setMaxPhotoHeight(1000)
        .setMaxPhotoSize(500 * 1024)
        .disablePhotoSaving()
        .selectPhoto();
  }

  private void selectFromAlbum() {
    // Ignores the tap while a decoded result is being handled.
    if (isDecodingResult()) {
      return;
    }

    // Pausing runs on the main thread, and the gallery opens only after it completes. Errors are
    // dropped, so a failed pause opens nothing.
    Completable.fromRunnable(this::pauseScanBarcode)
               .subscribeOn(AndroidSchedulers.mainThread())
               .subscribe(this::openGallery, e -> {});
  }

  private void uploadQRCode(String barcode) {
    // The same map, holding the scanned text, is logged on both success and failure.
    HashMap<String,String> fbaMap = new HashMap<>();
    fbaMap.put("content", barcode);
    HomeDataManager.getIns().updateQRScanInfo(barcode).subscribe(new BaseHttpObserver<QRScanInfo>() {
      @Override public void onNext(@NonNull QRScanInfo qrScanInfo) {
        super.onNext(qrScanInfo);
        // Response types: 0 opens the URL, 1 shows a dialog, and 2 is a live invite. Any other
        // non-null response does nothing but is still logged as a success.
        if (qrScanInfo == null) {
          return;
        }
        if (qrScanInfo.getType() == 0) {
          new UrlActionHandler(QRReaderActivity.this).handlerUrl(qrScanInfo.getUrl());
        } else if (qrScanInfo.getType() == 1) {
          new CommonScanDialog(QRReaderActivity.this, qrScanInfo).show();
        } else if (qrScanInfo.getType() == 2) {
            // Without a URL, the invite is marked as neither inviter nor in live and is posted on
            // the EventBus, then the screen closes at once.
            if(TextUtils.isEmpty(qrScanInfo.getUrl())) {
                LiveInviteInfo liveInviteInfo = qrScanInfo.getShareScanDisplay();
                liveInviteInfo.setInviter(false);
                liveInviteInfo.setInLive(false);
                EventBus.getDefault().post(new EBInviteInfoEvent(liveInviteInfo));
                QRReaderActivity.this.finish();
            } else {
                new UrlActionHandler(QRReaderActivity.this).handlerUrl(qrScanInfo.getUrl());
                // With a URL, the screen closes 2000 ms after the URL is handled rather than
                // immediately.
                new Handler().postDelayed(() -> QRReaderActivity.this.finish(), 2000);
            }
        }
        FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.QR_CODE_READ_SUCCESS, fbaMap);
      }

      @Override public boolean onBadRequest(ErrorBean errorBean) {
        if (errorBean != null) {
          // Shows the server's message before deferring to the base handling.
          CoreApp.showNote(errorBean.getMsg());
        }
        return super.onBadRequest(errorBean);
      }

      @Override public void onFailure(int e) {
        super.onFailure(e);
        FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.QR_CODE_READ_FAILURE, fbaMap);
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Two result shapes are handled: the in-app picker returns a PhotoData under "EXT_PHOTO_PATH",
    // and an external gallery returns a URI that is resolved to a file path.
    if (requestCode == 9808 && data != null) {
      if (data.getExtras() != null && data.getExtras().getSerializable("EXT_PHOTO_PATH") instanceof PhotoData) {
        onAlbumImageReturned(((PhotoData) (data.getExtras().getSerializable("EXT_PHOTO_PATH"))).mPhotoPath);
      } else if (data.getData() != null) {
        onAlbumImageReturned(getPathFromExtGalleryURI(data));
      }
    }
  }

  @Override public void onBarcodeDecoded(String code) {
    if (!isValidBarcode(code)) {
      AndroidSchedulers.mainThread()
                       .scheduleDirect(this::startScanBarcode, 1, TimeUnit.SECONDS);
    }
  }

  @Override protected void onCreateCustom(Bundle savedInstanceState) {
    HomeDataManager.getIns().setGrantingPermission(false);

    setContentView(R.layout.activity_qr_reader);
    loadingView = findViewById(R.id.loading_view);
    btnSelectFromAlbum = findViewById(R.id.btn_select_from_album);
    btnMyQRCode = findViewById(R.id.btn_my_qrcode);
    alignmentBtnMyQRCode = findViewById(R.id.alignment_btn_my_qrcode);
    scannerView = findViewById(R.id.view_qr_scanner);

    // Below API 33 the legacy storage permissions are requested, API 33 uses READ_MEDIA_IMAGES,
    // and later levels also add READ_MEDIA_VISUAL_USER_SELECTED. The camera is included in every
    // case.
    if(Build.VERSION.SDK_INT< Build.VERSION_CODES.TIRAMISU){
        PERMISSION_REQUIRED = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    }else {
      if(Build.VERSION.SDK_INT==Build.VERSION_CODES.TIRAMISU){
        PERMISSION_REQUIRED = new String[]{Manifest.permission.READ_MEDIA_IMAGES,  Manifest.permission.CAMERA};
      }else {
        PERMISSION_REQUIRED = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,Manifest.permission.CAMERA};
      }
    }

    initUIDefaultSettings();

    initViews();
  }

  @Override protected void onQRScannerLoaded(ZXingScannerView mScannerView) {
    // Styles the scanner as a square white frame with no laser line and no dimmed mask.
    mScannerView.setLaserEnabled(false);
    mScannerView.setSquareViewFinder(true);
    mScannerView.setBorderColor(Color.WHITE);
    mScannerView.setMaskColor(Color.TRANSPARENT);
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passing false here only checks the result rather than requesting again, so a denial does not
    // open the viewer.
    if (requestCode == QRViewerActivity.REQ_CODE_PERMISSION && hasPermissions(false, QRViewerActivity.REQ_CODE_PERMISSION, PERMISSION_REQUIRED)) {
      toQRViewerActivity();
    }
  }

  public void toQRViewerActivity() {
    Completable.fromRunnable(this::pauseScanBarcode)
               .subscribeOn(AndroidSchedulers.mainThread())
               .subscribe(() -> {
        Bundle bundle = new Bundle();
        QRViewerActivity.openActivity(QRReaderActivity.this, bundle);
    }, e -> {});
  }

  @Override public void updateActionBar() {
    // The toolbar is optional; without it only the base action bar update runs.
    Toolbar toolbar = findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar); //激活toolbar
      if (getSupportActionBar() == null) return;
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white2);
      getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_public_broadcast_bg));
    }
    super.updateActionBar();
  }
}
