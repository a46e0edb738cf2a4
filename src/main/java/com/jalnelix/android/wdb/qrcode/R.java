package com.jalnelix.android.wdb.qrcode;

public final class R {
    public static final class attr {
        public static final int qrcv_animTime = 0x45010000;
        public static final int qrcv_barCodeTipText = 0x45010001;
        public static final int qrcv_barcodeRectHeight = 0x45010002;
        public static final int qrcv_borderColor = 0x45010003;
        public static final int qrcv_borderSize = 0x45010004;
        public static final int qrcv_cornerColor = 0x45010005;
        public static final int qrcv_cornerDisplayType = 0x45010006;
        public static final int qrcv_cornerLength = 0x45010007;
        public static final int qrcv_cornerSize = 0x45010008;
        public static final int qrcv_customGridScanLineDrawable = 0x45010009;
        public static final int qrcv_customScanLineDrawable = 0x4501000a;
        public static final int qrcv_isAutoZoom = 0x4501000b;
        public static final int qrcv_isBarcode = 0x4501000c;
        public static final int qrcv_isOnlyDecodeScanBoxArea = 0x4501000d;
        public static final int qrcv_isScanLineReverse = 0x4501000e;
        public static final int qrcv_isShowDefaultGridScanLineDrawable = 0x4501000f;
        public static final int qrcv_isShowDefaultScanLineDrawable = 0x45010010;
        public static final int qrcv_isShowLocationPoint = 0x45010011;
        public static final int qrcv_isShowTipBackground = 0x45010012;
        public static final int qrcv_isShowTipTextAsSingleLine = 0x45010013;
        public static final int qrcv_isTipTextBelowRect = 0x45010014;
        public static final int qrcv_maskColor = 0x45010015;
        public static final int qrcv_qrCodeTipText = 0x45010016;
        public static final int qrcv_rectWidth = 0x45010017;
        public static final int qrcv_scanLineColor = 0x45010018;
        public static final int qrcv_scanLineMargin = 0x45010019;
        public static final int qrcv_scanLineSize = 0x4501001a;
        public static final int qrcv_tipBackgroundColor = 0x4501001b;
        public static final int qrcv_tipTextColor = 0x4501001c;
        public static final int qrcv_tipTextMargin = 0x4501001d;
        public static final int qrcv_tipTextSize = 0x4501001e;
        public static final int qrcv_toolbarHeight = 0x4501001f;
        public static final int qrcv_topOffset = 0x45010020;
        public static final int qrcv_verticalBias = 0x45010021;
    }

    public static final class color {
        public static final int wdb_qrcode_background = 0x45020000;
        public static final int wdb_qrcode_gray00 = 0x45020001;
        public static final int wdb_qrcode_gray15 = 0x45020002;
        public static final int wdb_qrcode_gray20 = 0x45020003;
        public static final int wdb_qrcode_red00 = 0x45020004;
        public static final int wdb_qrcode_trans = 0x45020005;
    }

    public static final class drawable {
        public static final int wdb_qrcode_alert_loading = 0x45030000;
        public static final int wdb_qrcode_back = 0x45030001;
        public static final int wdb_qrcode_bg_circular_black = 0x45030002;
        public static final int wdb_qrcode_flash_light = 0x45030003;
        public static final int wdb_qrcode_flash_light_close = 0x45030004;
        public static final int wdb_qrcode_flash_light_open = 0x45030005;
        public static final int wdb_qrcode_history = 0x45030006;
        public static final int wdb_qrcode_history_arrow = 0x45030007;
        public static final int wdb_qrcode_history_delete = 0x45030008;
        public static final int wdb_qrcode_history_empty = 0x45030009;
        public static final int wdb_qrcode_history_global = 0x4503000a;
        public static final int wdb_qrcode_history_text = 0x4503000b;
        public static final int wdb_qrcode_process_bg = 0x4503000c;
        public static final int wdb_qrcode_progressbar_rotate = 0x4503000d;
        public static final int wdb_qrcode_scan_anim = 0x4503000e;
        public static final int wdb_qrcode_select_photo = 0x4503000f;
    }

    public static final class id {
        public static final int arrow_right = 0x45040000;
        public static final int back_icon = 0x45040001;
        public static final int bgaqrcode_camera_preview = 0x45040002;
        public static final int center = 0x45040003;
        public static final int content_tv = 0x45040004;
        public static final int flash_light_icon = 0x45040005;
        public static final int history_icon = 0x45040006;
        public static final int inside = 0x45040007;
        public static final int loadingimg = 0x45040008;
        public static final int ly_bar_container = 0x45040009;
        public static final int messagetv = 0x4504000a;
        public static final int no_date_layout = 0x4504000b;
        public static final int progressbg = 0x4504000c;
        public static final int recycler_view = 0x4504000d;
        public static final int select_photo_icon = 0x4504000e;
        public static final int text_icon = 0x4504000f;
        public static final int time_tv = 0x45040010;
        public static final int title_tv = 0x45040011;
        public static final int titlebar = 0x45040012;
        public static final int zxingview = 0x45040013;
    }

    public static final class layout {
        public static final int wdb_qrcode_activity_qrcode = 0x45050000;
        public static final int wdb_qrcode_activity_qrhistory_layout = 0x45050001;
        public static final int wdb_qrcode_history_item_layout = 0x45050002;
    }

    public static final class mipmap {
        public static final int qrcode_default_grid_scan_line = 0x45060000;
        public static final int qrcode_default_scan_line = 0x45060001;
    }

    public static final class string {
        public static final int app_name = 0x45070000;
        public static final int wdb_qrcode_app_name = 0x45070001;
    }

    public static final class style {
        public static final int wdb_qrcode_white_titlebar = 0x45080000;
    }

    public static final class styleable {
        public static final int[] QRCodeView = {0x45010000, 0x45010001, 0x45010002, 0x45010003, 0x45010004, 0x45010005, 0x45010006, 0x45010007, 0x45010008, 0x45010009, 0x4501000a, 0x4501000b, 0x4501000c, 0x4501000d, 0x4501000e, 0x4501000f, 0x45010010, 0x45010011, 0x45010012, 0x45010013, 0x45010014, 0x45010015, 0x45010016, 0x45010017, 0x45010018, 0x45010019, 0x4501001a, 0x4501001b, 0x4501001c, 0x4501001d, 0x4501001e, 0x4501001f, 0x45010020, 0x45010021};
        public static final int QRCodeView_qrcv_animTime = 0x00000000;
        public static final int QRCodeView_qrcv_barCodeTipText = 0x00000001;
        public static final int QRCodeView_qrcv_barcodeRectHeight = 0x00000002;
        public static final int QRCodeView_qrcv_borderColor = 0x00000003;
        public static final int QRCodeView_qrcv_borderSize = 0x00000004;
        public static final int QRCodeView_qrcv_cornerColor = 0x00000005;
        public static final int QRCodeView_qrcv_cornerDisplayType = 0x00000006;
        public static final int QRCodeView_qrcv_cornerLength = 0x00000007;
        public static final int QRCodeView_qrcv_cornerSize = 0x00000008;
        public static final int QRCodeView_qrcv_customGridScanLineDrawable = 0x00000009;
        public static final int QRCodeView_qrcv_customScanLineDrawable = 0x0000000a;
        public static final int QRCodeView_qrcv_isAutoZoom = 0x0000000b;
        public static final int QRCodeView_qrcv_isBarcode = 0x0000000c;
        public static final int QRCodeView_qrcv_isOnlyDecodeScanBoxArea = 0x0000000d;
        public static final int QRCodeView_qrcv_isScanLineReverse = 0x0000000e;
        public static final int QRCodeView_qrcv_isShowDefaultGridScanLineDrawable = 0x0000000f;
        public static final int QRCodeView_qrcv_isShowDefaultScanLineDrawable = 0x00000010;
        public static final int QRCodeView_qrcv_isShowLocationPoint = 0x00000011;
        public static final int QRCodeView_qrcv_isShowTipBackground = 0x00000012;
        public static final int QRCodeView_qrcv_isShowTipTextAsSingleLine = 0x00000013;
        public static final int QRCodeView_qrcv_isTipTextBelowRect = 0x00000014;
        public static final int QRCodeView_qrcv_maskColor = 0x00000015;
        public static final int QRCodeView_qrcv_qrCodeTipText = 0x00000016;
        public static final int QRCodeView_qrcv_rectWidth = 0x00000017;
        public static final int QRCodeView_qrcv_scanLineColor = 0x00000018;
        public static final int QRCodeView_qrcv_scanLineMargin = 0x00000019;
        public static final int QRCodeView_qrcv_scanLineSize = 0x0000001a;
        public static final int QRCodeView_qrcv_tipBackgroundColor = 0x0000001b;
        public static final int QRCodeView_qrcv_tipTextColor = 0x0000001c;
        public static final int QRCodeView_qrcv_tipTextMargin = 0x0000001d;
        public static final int QRCodeView_qrcv_tipTextSize = 0x0000001e;
        public static final int QRCodeView_qrcv_toolbarHeight = 0x0000001f;
        public static final int QRCodeView_qrcv_topOffset = 0x00000020;
        public static final int QRCodeView_qrcv_verticalBias = 0x00000021;
    }
}
