// Stand-in for the czxing QR scanner (a camera device): the code formats a scan reports.
package me.devilsen.czxing.code;

/**
 * Only three of the library's many formats.
 */
public enum BarcodeFormat {
    QR_CODE, CODE_128, EAN_13
}
