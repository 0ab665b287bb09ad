/*
 * Loaders here call onShow alongside the impression track, and send load failures to the sequence
 * rather than to onError.
 */
package com.kc.openset;

/**
 * Callbacks of a splash, banner or insert ad.
 */
public interface OSETListener {
    void onShow();

    void onError(String code, String message);

    void onClick();

    void onClose();
}
