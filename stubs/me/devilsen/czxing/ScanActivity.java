// Stand-in for the czxing QR scanner screen (a camera device): no camera here, so the code the camera would read
// is typed into a field (android:id/edit) and confirmed (android:id/button1), which hands it to the scan delegate;
// the album button (android:id/button2) calls the album delegate, and the picked picture goes back to it.
package me.devilsen.czxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import me.devilsen.czxing.view.ScanActivityDelegate;

public class ScanActivity extends Activity implements View.OnClickListener {
    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        code = new EditText(this);
        code.setId(android.R.id.edit);
        code.setHint("二维码/条形码");
        layout.addView(code);
        addButton(layout, android.R.id.button1, "确定");
        addButton(layout, android.R.id.button2, "相册");
        setContentView(layout);
    }

    private void addButton(LinearLayout layout, int id, String text) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(this);
        layout.addView(button);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == android.R.id.button1) {
            ScanActivityDelegate.getInstance().scan(this, code.getText().toString());
        } else {
            ScanActivityDelegate.getInstance().getAlbumDelegate().onClickAlbum(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ScanActivityDelegate.getInstance().getAlbumDelegate().onSelectData(requestCode, data);
            finish();
        }
    }
}
