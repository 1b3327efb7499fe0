/*
 * Shows a fixed about screen by inflating its layout when the activity is created, with no other
 * state or logic.
 */
package com.dorritec.ethiogebeta;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AboutMyGebeta extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_my_gebeta);
    }
}
