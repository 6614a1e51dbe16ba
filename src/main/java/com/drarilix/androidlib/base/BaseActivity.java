package com.drarilix.androidlib.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Root of the app's activities; the library's dialog fragments require a host of this type.
 */
public class BaseActivity extends AppCompatActivity {
}
