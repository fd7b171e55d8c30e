package com.brilevan.wifisignaloptimizer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The screen that the optimizer's forward arrow opens.
 */
public class Lastone extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lastone);
    }
}
