/*
 * Crash screen shown by CustomActivityOnCrash after an uncaught exception. It shows the error
 * layout, hides the details button, sends the crash stack trace to CrashReporter, and wires the
 * one remaining button to a RestartListener or a CloseListener, depending on what the crash intent
 * carries.
 */
package com.lanronex.qibla.finder.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.crash.report.CrashReporter;
import com.lanronex.qibla.finder.R;

/**
 * Bu sınıf uygulamamızda beklenmedik bir hata çıkınca
 * nasıl davranılacağını belirler
 */
public class CustomErrorActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_error);

        Button restartButton = findViewById(R.id.customactivityoncrash_error_activity_restart_button);

        Button moreInfoButton = findViewById(R.id.customactivityoncrash_error_activity_more_info_button);
        // Hidden to match setShowErrorDetails(false) in the application class, so only the restart
        // button stays on screen.
        moreInfoButton.setVisibility(View.GONE); // Burayi görünmez yaptık

        // Exception error cikmis ise bize yollarız
        CrashReporter.logException(new Exception("Exception Detail : " + CustomActivityOnCrash.getStackTraceFromIntent(getIntent())));

        // Both values are read from the crash intent. A null restart class selects the
        // CloseListener branch below, and the event listener is passed to either branch.
        final Class<? extends Activity> restartActivityClass = CustomActivityOnCrash.getRestartActivityClassFromIntent(getIntent());

        final CustomActivityOnCrash.EventListener eventListener = CustomActivityOnCrash.getEventListenerFromIntent(getIntent());

        // Sadece Tekrar Baslat Buttonu gorunuyor
        if (restartActivityClass != null) {
            restartButton.setOnClickListener(new RestartListener(this, restartActivityClass, eventListener));
        } else {
            restartButton.setOnClickListener(new CloseListener(this, eventListener));
        }
    }
}
