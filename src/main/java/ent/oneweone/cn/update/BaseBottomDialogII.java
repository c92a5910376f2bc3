/*
 * Builds and shows a bottom or centered dialog from a layout resource through chained setters that
 * return the caller's subtype. Callers either reuse one shared instance, whose flags getInstance()
 * resets, or take a fresh one. show creates the Dialog, applies the flags and passes the inflated
 * view to a DealListener. Dismissing the shared instance's current dialog drops its dialog, view
 * and listener references.
 */
package ent.oneweone.cn.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import ent.oneweone.cn.update.reslib.ResLibConfig;

public class BaseBottomDialogII<Y extends BaseBottomDialogII> {
    private static BaseBottomDialogII instance = new BaseBottomDialogII();
    public Dialog     dialog;
    public View       rootView;
    public boolean    hasAnim  = true;
    public boolean    isBottom = true;
    public boolean    noCancle = false;
    public boolean    soft     = false;
    private DealListener listener;

    private boolean isAdjust = false;

    public static BaseBottomDialogII getInstance() {
        return getInstance(false);
    }

    /**
     * Resets only the flags and leaves listener, dialog and rootView alone, so a listener left
     * from an earlier, undismissed use of the shared instance still runs.
     */
    public static BaseBottomDialogII getInstance(boolean fresh) {
        if (fresh) return new BaseBottomDialogII();
        instance.hasAnim = true;
        instance.isBottom = true;
        instance.noCancle = false;
        instance.soft = false;
        instance.isAdjust = false;
        return instance;
    }

    public Y asBottom(boolean isBottomDialog) {
        this.isBottom = isBottomDialog;
        return (Y) this;
    }

    /**
     * The context is cast to Activity, so any other Context throws a ClassCastException; if the
     * activity is finishing, the dialog is built but never shown.
     */
    public Y show(Context context, @LayoutRes int resLayout) {
        if (hasAnim)
            dialog = new Dialog(context, R.style.MyDialogStyleBottom2);
        else
            dialog = new Dialog(context, R.style.MyDialogStyleBottomAlpha);
        rootView = View.inflate(context, resLayout, null);
        dialog.setContentView(rootView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                releaseShared(dialog);
            }
        });
        if (!((Activity) context).isFinishing()) dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        if (isBottom) {
            //向下靠
            window.setGravity(Gravity.BOTTOM);
        } else {
            //居中
            window.setGravity(Gravity.CENTER);
        }
        // Outside touches cancel by default, and noCancle then turns off both back-key and outside
        // cancellation.
        dialog.setCanceledOnTouchOutside(true);
        if (noCancle) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (listener != null) listener.onDeal(rootView, dialog);
        // Overrides the full-width layout set above: for a 1080 px screen and a px90 resource of
        // 90 px, the dialog is 1080 - 2 * 90 = 900 px wide.
        if (isAdjust) {
            window.setLayout(getScreenPx(context).width() - 2 * ResLibConfig.px(context, R.dimen.px90),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return (Y) this;
    }

    public Y setHasAnim(Boolean hasAnim) {
        this.hasAnim = hasAnim;
        return (Y) this;
    }

    public Y setListener(DealListener listener) {
        this.listener = listener;
        return (Y) this;
    }

    public Y asSoft(boolean isSoft) {
        this.soft = isSoft;
        return (Y) this;
    }

    /**
     * Call this only after show, since it uses dialog; it replaces the dismiss handler set in show
     * but still calls releaseShared, and the callback runs first, so it sees the dialog before the
     * shared fields are cleared.
     */
    public Y setDissmissListener(final OnDissmissListener listener) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) listener.dissmiss(BaseBottomDialogII.this.dialog);
                releaseShared(dialog);
            }
        });
        return (Y) this;
    }

    private void releaseShared(DialogInterface d) {
        // Only the shared instance is cleared, and only for its current dialog, so a late dismiss
        // of an older dialog does not wipe the state of one shown after it.
        if (this != instance || d != this.dialog) return;
        this.dialog = null;
        this.rootView = null;
        this.listener = null;
    }

    public interface DealListener {
        public void onDeal(View rootView, Dialog dialog);
    }


    public Y asNoCancel(boolean noCancle) {
        this.noCancle = noCancle;
        return (Y) this;
    }

    public Y asAdjust(boolean isAdjust) {
        this.isAdjust = isAdjust;
        return (Y) this;
    }

    public Rect getScreenPx(Context context) {
        return new Rect(0, 0, context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * dp to px value
     */
    public float dp2px(Context context, float dp) {
        // Scales by the display density: 16 dp at a density of 3.0 gives 48.0 px.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public interface OnDissmissListener {
        public void dissmiss(Dialog dialog);
    }


}
