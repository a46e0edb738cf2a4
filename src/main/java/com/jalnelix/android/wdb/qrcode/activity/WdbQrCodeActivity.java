/*
 * Runs a QR scanning screen: the ZXing view is set up to decode only QR codes, and results come
 * either from live camera frames or from one photo picked from the album. Both paths end in
 * onScanQRCodeSuccess, which logs the elapsed scan time and passes non-empty text to
 * handleScanResult. That method either returns the text to the caller, opens it as an in-app route
 * and saves it to history as a URL, or offers to copy it and saves it as text. The camera runs
 * only between onStart and onStop, and a plugin presenter receives the lifecycle, context, theme
 * and activity-start calls.
 */
package com.jalnelix.android.wdb.qrcode.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.fenvolin.nav.Nav;
import com.jalnelix.androd.lib.toast.ToastManager;
import com.jalnelix.android.lib.media.CreativeFacade;
import com.jalnelix.android.lib.media.base.AssetInterface;
import com.jalnelix.android.lib.media.base.WDMediaAssetType;
import com.jalnelix.android.lib.media.callback.AssetsCallback;
import com.jalnelix.android.lib.media.image.data.EditPhotoAsset;
import com.jalnelix.android.lib.media.state.params.ExtraCropModeParams;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.wdb.business.common.base.DefaultActivity;
import com.jalnelix.android.wdb.business.tool.AppUtil;
import com.jalnelix.android.wdb.business.ui.origin.CommonDialog;
import com.jalnelix.android.wdb.qrcode.R;
import com.jalnelix.android.wdb.qrcode.cache.QrHistoryCacheCenter;
import com.jalnelix.android.wdb.qrcode.util.QrParseCodeUtil;
import com.jalnelix.android.wdb.route.WDBRoute;
import com.vidan.android.navtomain.ActivityStore;
import com.qualator.framework.bundle.PluginPresenter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WdbQrCodeActivity extends DefaultActivity implements View.OnClickListener,
        QRCodeView.Delegate {
    public static final String TAG = WdbQrCodeActivity.class.getSimpleName();
    /**
     * Read from the "needResult" intent extra; when true, a scan result is sent back through
     * setResult and the screen closes, skipping routing and history.
     */
    private boolean needResult;

    private ZXingView zxingView;

    private View progressBg;

    private View flashLightIcon;

    /**
     * Reset to each result's end time, so "qr_time" measures from camera start or from the
     * previous result; for example, a start at 1000 ms and a result at 3500 ms log "2500".
     */
    private long scanStartTime;
    private long scanEndTime;
    /**
     * Created at field initialisation because attachBaseContext, which needs it, runs before
     * onCreate.
     */
    PluginPresenter pluginPresenter = new PluginPresenter(this);
    /**
     * Keeps the low-light toast to at most one showing per activity instance.
     */
    private boolean darkTipShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pluginPresenter.onCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdb_qrcode_activity_qrcode);
        // Must follow setContentView, since initView looks up views from that layout.
        initView();
    }

    private void initView() {
        flashLightIcon = findViewById(R.id.flash_light_icon);
        progressBg = findView(R.id.progressbg);
        needResult = getIntent().getBooleanExtra("needResult", false);
        zxingView = findViewById(R.id.zxingview);
        // INVISIBLE rather than GONE keeps the icon's space in the layout when no camera reports a
        // flash.
        if (hasFlashLight()) {
            flashLightIcon.setVisibility(View.VISIBLE);
        } else {
            flashLightIcon.setVisibility(View.INVISIBLE);
        }

        //解码二维码排除条形码
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing spend more effort per frame, and CHARACTER_SET fixes how the
        // decoded bytes become text.
        List<BarcodeFormat> qrFormats = new ArrayList<BarcodeFormat>();
        qrFormats.add(BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, qrFormats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        zxingView.setType(BarcodeType.HIGH_FREQUENCY, hints);
        // Routes decoded results and ambient-brightness changes from the view to this activity's
        // Delegate methods.
        zxingView.setDelegate(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_icon) {
            finish();
        } else if (id == R.id.history_icon) {
            WDUT.commitClickEvent("qr_history");
            WDBRoute.qrHistory(this);
        } else if (id == R.id.select_photo_icon) {
            WDUT.commitClickEvent("qr_img_file");
            choosePhotoFromAlbum();
        } else if (id == R.id.flash_light_icon) {
            toggleFlash();
        }
    }

    private void toggleFlash() {
        // The icon's selected state is the only record of whether the torch is on, so it is
        // flipped after each open or close call to stay in step with the camera.
        boolean isOpen = flashLightIcon.isSelected();
        if (isOpen) {
            WDUT.commitClickEvent("qr_close_flash");
            zxingView.closeFlashlight();
        } else {
            WDUT.commitClickEvent("qr_open_flash");
            zxingView.openFlashlight();
        }
        flashLightIcon.setSelected(!isOpen);
    }

    private void choosePhotoFromAlbum() {
        // The album picker is offered only when external storage is mounted; otherwise a toast is
        // shown.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            Map<String, String> map = new HashMap<>();
            ExtraCropModeParams editPhotoParams = new ExtraCropModeParams();
            editPhotoParams.setSingleTabIndex(1);
            editPhotoParams.setCircleCrop(false);
            editPhotoParams.setHasCrop(false);
            // The crop settings go to the picker as JSON under "extraCrop": tab index 1, no
            // circular crop and no crop step.
            map.put("extraCrop", JSON.toJSONString(editPhotoParams));
            // Any earlier creation flow is ended first, then a new one is started that allows a
            // single image under the "qrcode" scope.
            CreativeFacade.getInstance().finishCreateFlow();
            CreativeFacade.getInstance().startCreateFlow(CreativeFacade.getInstance().createBusinessConfig()
                    .setSelectMode(2)
                    .setMediaAssetType(WDMediaAssetType.IMAGE)
                    .setMaxTotalCount(1)
                    .setMaxImageCount(1)
                    .setScope("qrcode"));

            CreativeFacade.getInstance().addAssets(this,
                    WDMediaAssetType.IMAGE, map, new AssetsCallback() {
                        @Override
                        public void onResult(List<AssetInterface> result) {
                            // For each asset the first non-empty path is taken, in the order
                            // edited path, crop path, raw path; assets with none are skipped, and
                            // only the first collected path is decoded.
                            List<String> photoList = new ArrayList<>();
                            for (AssetInterface assetInterface : result) {
                                // Every returned asset is cast to EditPhotoAsset.
                                EditPhotoAsset editPhotoAsset = (EditPhotoAsset) assetInterface;
                                if (!TextUtils.isEmpty(editPhotoAsset.getNewLocalPath())) {
                                    photoList.add(editPhotoAsset.getNewLocalPath());
                                } else if (!TextUtils.isEmpty(editPhotoAsset.getCropPath())) {
                                    photoList.add(editPhotoAsset.getCropPath());
                                } else if (!TextUtils.isEmpty(editPhotoAsset.getRawPath())) {
                                    photoList.add(editPhotoAsset.getRawPath());
                                }
                            }
                            if (photoList.size() > 0) {
                                parseImageFile(photoList.get(0));
                            } else {
                                ToastManager.appDefaultToast(AppUtil.getAppContext(), "读取文件失败");
                            }
                            // Each of the three outcomes (result, failure, cancel) ends the
                            // creation flow.
                            CreativeFacade.getInstance().finishCreateFlow();
                        }

                        @Override
                        public void onFailed(int errCode, String msg) {
                            CreativeFacade.getInstance().finishCreateFlow();
                        }

                        @Override
                        public void onCancel() {
                            CreativeFacade.getInstance().finishCreateFlow();
                        }
                    });
        } else {
            ToastManager.appDefaultToast(this, "外部存储不可用");
        }
    }

    private void parseImageFile(String path) {
        // The progress overlay stays visible while the file is decoded and is hidden again in
        // onComplete.
        progressBg.setVisibility(View.VISIBLE);
        QrParseCodeUtil.parseCode(path, new QrParseCodeUtil.OnParseCodeCallBack() {
            @Override
            public void onParseSuccess(String result) {
                WdbQrCodeActivity.this.onScanQRCodeSuccess(result);
            }

            @Override
            public void onParseFail() {
                // A failed decode is reported as an empty result, so it takes the "not found"
                // toast path and scanning restarts.
                WdbQrCodeActivity.this.onScanQRCodeSuccess("");
            }

            @Override
            public void onComplete() {
                progressBg.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the camera starts on every onStart and stops on every onStop, returning from the
        // album or history screen restarts the preview, the scan box and the timer.
        zxingView.startCamera();
        zxingView.startSpotAndShowRect();
        scanStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        zxingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingView.onDestroy();
        super.onDestroy();
        pluginPresenter.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Camera frames and decoded photos both arrive here, so the timing and the "scanResult"
        // event cover both sources.
        scanEndTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put("qr_time", "" + (scanEndTime - scanStartTime));
        map.put("scanResult", result);
        WDUT.commitClickEvent("qr_time", map);
        scanStartTime = scanEndTime;
        progressBg.setVisibility(View.GONE);
        // With no text, the user is told nothing was found and spotting is started again so the
        // camera keeps scanning.
        if (TextUtils.isEmpty(result)) {
            ToastManager.appDefaultToast(AppUtil.getAppContext(), "未找到二维码");
            zxingView.startSpot();
            return;
        }
        handleScanResult(result);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Shown only once, only when the frame is dark, and only if a flash exists to suggest.
        if (isDark && !darkTipShown && hasFlashLight()) {
            darkTipShown = true;
            ToastManager.appDefaultToast(AppUtil.getAppContext(), "太暗了，打开闪光灯试试吧");
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }


    private void handleScanResult(String scanResult) {
        // When a result is requested, the raw text is returned under "qr_code_result" with
        // RESULT_OK.
        if (getIntent() != null && needResult) {
            Intent data = new Intent();
            data.putExtra("qr_code_result", scanResult);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        QrHistoryCacheCenter.QrCacheBean qrCacheBean = new QrHistoryCacheCenter.QrCacheBean();
        qrCacheBean.scanTime = System.currentTimeMillis();
        qrCacheBean.scanResult = scanResult;
        HashMap<String, String> map = new HashMap<>();
        map.put("scanResult", scanResult);
        //去除换行符
        String nav = scanResult.trim().replace("\n", "");
        // When navigation to the text succeeds, the entry is saved as TEXT_WDB_URL, the event logs
        // dataType "0", and the scanner closes.
        if (Nav.from(this).toUri(nav)) {
            qrCacheBean.dataType = QrHistoryCacheCenter.QrCacheBean.TEXT_WDB_URL;
            QrHistoryCacheCenter.saveScanResult(this, qrCacheBean);
            map.put("dataType", "0");
            WDUT.commitClickEvent("qr_scan_success", map);
            finish();
        } else {
            map.put("dataType", "1");
            WDUT.commitClickEvent("qr_scan_success", map);
            // Otherwise the text is shown in a copy dialog; both buttons restart spotting, and
            // only the confirm button copies to the clipboard.
            CommonDialog.newInstance().setTitleText("复制到粘贴板")
                    .setBodyText(scanResult)
                    .setLeftButtonText("取消")
                    .setLeftListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            zxingView.startSpot();
                        }
                    })
                    .setCommonButtonText("确定")
                    .setCommonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtil.copyToClipboard(scanResult);
                            ToastManager.appDefaultToast(AppUtil.getAppContext(), "复制成功");
                            zxingView.startSpot();
                        }
                    }).showDialog(this);
            // The text entry is saved as soon as the dialog is shown, whichever button is pressed.
            qrCacheBean.dataType = QrHistoryCacheCenter.QrCacheBean.TEXT_TYPE;
            QrHistoryCacheCenter.saveScanResult(this, qrCacheBean);
        }
    }

    private boolean hasFlashLight() {
        // Below Lollipop a flash is assumed. From Lollipop on, the result is true if any camera
        // reports FLASH_INFO_AVAILABLE; for example, a rear camera reporting true and a front one
        // reporting false give true. Any exception gives false.
        boolean hasFlashLight = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
            try {
                String[] cameraIdList = cameraManager.getCameraIdList();
                hasFlashLight = false;
                for (String id : cameraIdList) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                    // Check if the flash is available on this camera device
                    Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    // A null value counts as no flash, and the OR keeps an earlier camera's true.
                    hasFlashLight = (available != null && available) || hasFlashLight;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                hasFlashLight = false;
            }
        }
        return hasFlashLight;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by the plugin presenter before the activity uses it, so
        // resources come through the presenter's context.
        super.attachBaseContext(pluginPresenter.createContext(newBase));
    }

    @Override
    public void finish() {
        super.finish();
        // ActivityStore is told about the finish after the base class has finished the activity.
        ActivityStore.detectAppTask(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pluginPresenter.onPause();
    }

    @Override
    public void setTheme(int resId) {
        // A zero from the presenter means it has no replacement theme, so the requested resource
        // id is applied unchanged.
        int theme = pluginPresenter.getTheme(resId);
        if (theme == 0) {
            theme = resId;
        }
        super.setTheme(theme);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
        // startActivities, the two-argument startActivityForResult and startActivityIfNeeded each
        // call recordStartNext; the three-argument startActivityForResult only passes the intent
        // to the presenter.
        ActivityStore.recordStartNext(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The presenter sees the intent before the base class launches it.
        pluginPresenter.startActivityForResult(intent);
        super.startActivityForResult(intent, requestCode);
        ActivityStore.recordStartNext(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        pluginPresenter.startActivityForResult(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        // Recorded before the launch, since the base call's return value is passed straight back.
        ActivityStore.recordStartNext(this);
        return super.startActivityIfNeeded(intent, requestCode, options);
    }
}
