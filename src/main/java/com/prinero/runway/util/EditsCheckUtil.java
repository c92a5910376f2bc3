package com.prinero.runway.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Enables a submit button only while every watched field has text.
 * <p>
 * Use: {@code new textChangeListener(button).addAllEditText(a, b)}, then optionally
 * {@link #setChangeListener} to decide the enabled state yourself. The listener set last belongs
 * to the textChangeListener created last, so an older screen's fields keep reporting to their own
 * listener.
 */
public class EditsCheckUtil {

    private static textChangeListener sLastCreated;

    /**
     * Hands the "all fields have text" result to the listener instead of enabling the button
     * directly. The listener is told the current state at once.
     */
    public static void setChangeListener(IEditTextChangeListener listener) {
        textChangeListener target = sLastCreated;
        if (target != null) {
            target.mListener = listener;
            target.check();
        }
    }

    public interface IEditTextChangeListener {
        void textChange(boolean isHasContent);
    }

    public static class textChangeListener {

        private final View mButton;
        private EditText[] mEditTexts = new EditText[0];
        private IEditTextChangeListener mListener;

        public textChangeListener(View button) {
            this.mButton = button;
            sLastCreated = this;
        }

        /**
         * Watches these fields (replacing any watched before) and applies the current state.
         */
        public textChangeListener addAllEditText(EditText... editTexts) {
            this.mEditTexts = editTexts == null ? new EditText[0] : editTexts;
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    check();
                }
            };
            for (EditText editText : mEditTexts) {
                if (editText != null) {
                    editText.addTextChangedListener(watcher);
                }
            }
            check();
            return this;
        }

        private void check() {
            boolean allHaveContent = true;
            for (EditText editText : mEditTexts) {
                if (editText == null || TextUtils.isEmpty(editText.getText().toString().trim())) {
                    allHaveContent = false;
                    break;
                }
            }
            if (mListener != null) {
                mListener.textChange(allHaveContent);
            } else if (mButton != null) {
                mButton.setEnabled(allHaveContent);
            }
        }
    }
}
