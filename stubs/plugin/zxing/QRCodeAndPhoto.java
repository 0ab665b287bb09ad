// Stand-in for the QR scanner screen (camera or photo): no camera here, so it closes at once
// with nothing scanned.
package plugin.zxing;

import android.app.Activity;
import android.os.Bundle;

public class QRCodeAndPhoto extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
