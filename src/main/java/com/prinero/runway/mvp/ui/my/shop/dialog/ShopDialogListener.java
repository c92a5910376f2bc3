/*
 * Callback for an option chosen in the shop sheet, with its index and dialog.
 */
package com.prinero.runway.mvp.ui.my.shop.dialog;

import android.app.Dialog;

public interface ShopDialogListener {

    void click(int position, Dialog dialog);

}
