// Stand-in for the Tencent IM SDK (no IM service here): "downloads" read the local file a message element was made from.
package com.tencent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class TIMFiles {
    static void read(String path, TIMValueCallBack<byte[]> cb) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] data = new byte[(int) new File(path).length()];
            in.readFully(data);
            TIMManager.post(() -> cb.onSuccess(data));
        } catch (IOException | RuntimeException e) {
            TIMManager.post(() -> cb.onError(6004, "not available"));
        }
    }

    static void copy(String from, String to, TIMCallBack cb) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            TIMManager.post(cb::onSuccess);
        } catch (IOException | RuntimeException e) {
            TIMManager.post(() -> cb.onError(6004, "not available"));
        }
    }
}
