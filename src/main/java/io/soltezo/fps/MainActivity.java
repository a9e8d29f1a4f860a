/*
 * Inflates activity_main as its whole screen and keeps no state; the tests expect its first
 * content child to read "FPS".
 */
package io.soltezo.fps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by the five start buttons; only shows activity_main.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
