/*
 * Before the framework attaches the incoming context, this activity base wraps it with
 * Language.attachBaseContext, so subclasses start from the wrapped context. It then passes the
 * unwrapped context to Language.isEnglish and logs the class name.
 */
package com.prinero.runway.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.lib.common.log.LogUtils;
import com.prinero.runway.util.Language;

public class RootActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Language.attachBaseContext(newBase));
        Language.isEnglish(newBase);
        LogUtils.e("==============================:" + this.getClass().getName());

    }
}
