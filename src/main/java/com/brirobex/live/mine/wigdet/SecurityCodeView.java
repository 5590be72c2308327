/*
 * Shows a six-digit numeric code as a row of equal-width cells, with an invisible EditText without
 * a cursor stacked over them. Taps and typing go to the EditText, while the cells mirror its text
 * one character per cell. Every text change runs afterTextChanged, which rewrites all cells and
 * then tells the optional listener whether the code is complete. The length filter caps input at
 * CODE_LENGTH, so the text never holds more characters than there are cells.
 */
package com.brirobex.live.mine.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 短信验证码输入框: 一个透明的输入框盖在一排格子上, 每个格子显示一位
 */
public class SecurityCodeView extends RelativeLayout implements TextWatcher {

    /**
     * Sets both the number of cells and the input length limit, so changing it keeps the two in
     * step.
     */
    public static final int CODE_LENGTH = 6;

    private final EditText editText;
    private final TextView[] cells = new TextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < CODE_LENGTH; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextSize(22);
            cells[i].setTextColor(Color.BLACK);
            // A width of 0 with weight 1 splits the row evenly, giving each cell one sixth of the
            // width.
            row.addView(cells[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The row is added before the EditText, so the EditText is drawn on top and receives the
        // touches.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // With transparent text, a transparent background and a hidden cursor, only the cells are
        // visible, while the EditText still holds the real value.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(this);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns the raw typed text, which can be shorter than CODE_LENGTH or empty.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every cell is rewritten on each change, so deletions clear trailing cells. With "123"
        // typed, cells 0-2 show 1, 2 and 3, and cells 3-5 are set to empty.
        for (int i = 0; i < CODE_LENGTH; i++) {
            cells[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
        }
        // The cells are updated even when no listener is set; only the callback is skipped.
        if (inputCompleteListener == null) return;
        if (s.length() == CODE_LENGTH) {
            inputCompleteListener.onInputComplete();
        } else {
            // hasEdit is false only when the text is empty, for example after the last digit is
            // deleted.
            inputCompleteListener.onInputIncomplete(s.length() > 0);
        }
    }

    /**
     * onInputComplete runs on any change that leaves exactly CODE_LENGTH characters, and
     * onInputIncomplete runs on every other change.
     */
    public interface InputCompleteListener {
        void onInputComplete();

        void onInputIncomplete(boolean hasEdit);
    }
}
