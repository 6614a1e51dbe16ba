// Stand-in for the app's embedded ZXing camera scanner (zxing.activity.CaptureActivity): the camera is a
// device, so nothing is scanned. The host gives the code that would have been scanned in the intent
// extra "code"; it is handed back at once as the scan result (RESULT_OK, extra "result"), or
// RESULT_CANCELED when no code was given.
package com.drarilix.finance.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("code");
        if (code == null || code.length() == 0) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result", code));
        }
        finish();
    }
}
