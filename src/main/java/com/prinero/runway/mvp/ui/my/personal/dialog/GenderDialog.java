/*
 * Fills the bottom selection dialog with gender choices from a string-array resource, loading the
 * list in the constructor so callers only add a listener or start position before showing it.
 */
package com.prinero.runway.mvp.ui.my.personal.dialog;

import android.app.Activity;
import android.content.Context;

import com.prinero.runway.R;

import java.util.ArrayList;
import java.util.Arrays;

public class GenderDialog extends SelectionDialog {

    public GenderDialog(Activity activity) {
        super(activity);
        init(activity);
    }

    private void init(Context context) {
        String mans[] = context.getResources().getStringArray(R.array.userinfo_gender_dialog_list);
        ArrayList<String> items = new ArrayList<>(Arrays.asList(mans));
        bindData(items);
    }


    public static SelectionDialog build(Activity activity) {
        return new GenderDialog(activity);
    }

}
