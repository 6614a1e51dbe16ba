/*
 * The design library's bottom navigation bar with nothing added. Its two constructors cover
 * creation from code and XML inflation with attributes.
 */
package com.drarilix.androidlib.widget.BottomNavigationView;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

/**
 * The app's bottom navigation bar: the design library's BottomNavigationView.
 */
public class CustomBottomNavigationView extends BottomNavigationView {

    public CustomBottomNavigationView(Context context) {
        super(context);
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
