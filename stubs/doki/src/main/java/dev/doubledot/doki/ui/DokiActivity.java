// A stand-in written for this project for Doki (dev.doubledot.doki), holding only the member the
// app calls: start(context). It opens a screen, built in code, that says this device's maker may
// stop the app in the background and offers the system's battery-optimisation settings (or the
// app's details page where that screen does not exist).
package dev.doubledot.doki.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class DokiActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, DokiActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText(Build.MANUFACTURER + " " + Build.MODEL);
        TextView body = new TextView(this);
        body.setPadding(0, pad, 0, pad);
        body.setText("This device may close apps that run in the background, which stops "
                + "notifications and location updates. Allow this app to run without battery "
                + "restrictions in the system settings.");

        Button settings = new Button(this);
        settings.setText("Open settings");
        settings.setOnClickListener(v -> openSettings());
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());

        column.addView(title);
        column.addView(body);
        column.addView(settings);
        column.addView(close);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
    }

    private void openSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null)));
        }
    }
}
