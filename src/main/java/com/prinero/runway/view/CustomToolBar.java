package com.prinero.runway.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * The shared title bar of the base activities. Its title, title image and menu are separate views
 * inside it (toolbar_title, toolbar_title_img, toolbar_menu), so the built-in title is left empty
 * and it is set as the support action bar for the back arrow and the options menu.
 */
public class CustomToolBar extends Toolbar {

    public CustomToolBar(Context context) {
        super(context);
    }

    public CustomToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
