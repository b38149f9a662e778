/*
 * Shows a screen of ten buttons and initializes the StartApp ad SDK. Each button opens TestViewer
 * with the clicked button's view id as the "testId" extra. When that activity returns, an
 * interstitial ad is shown.
 */
package com.CalviVik.rikie.testysecondtry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity implements View.OnClickListener {
    int testId;
    /**
     * Built when the activity is constructed and reused by every onActivityResult call.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    String Tag = "my_log";
    String DevId = "YOUR_DEV_ID";
    String AppId = "YOUR_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set and before showSlider, so the SDK is initialized before
        // any ad call.
        StartAppSDK.init(this, DevId, AppId, false);
        setContentView(R.layout.activity_main);
        Log.d(Tag, "Oncreate1()");
        // All ten buttons share onClick, which tells them apart only by view id.
        findViewById(R.id.btn1T).setOnClickListener(this);
        findViewById(R.id.btn2T).setOnClickListener(this);
        findViewById(R.id.btn3T).setOnClickListener(this);
        findViewById(R.id.btn4T).setOnClickListener(this);
        findViewById(R.id.btn5T).setOnClickListener(this);
        findViewById(R.id.btn6T).setOnClickListener(this);
        findViewById(R.id.btn7T).setOnClickListener(this);
        findViewById(R.id.btn8T).setOnClickListener(this);
        findViewById(R.id.btn9T).setOnClickListener(this);
        findViewById(R.id.btn10T).setOnClickListener(this);
        StartAppAd.showSlider(this);
    }

    @Override
    public void onClick(View v) {
        testId = v.getId();
        Log.d(Tag, "taged click on" + testId);
        Intent intent = new Intent(MainActivity.this, TestViewer.class);
        testId = v.getId();
        // TestViewer must read this id under the same "testId" key.
        intent.putExtra("testId", testId);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        startAppAd.showAd();
        startAppAd.loadAd();
    }

}
