// Stand-in for the outside QR-code scanning library's barcode type (see README).
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    HIGH_FREQUENCY
}
