/*
 * Abstract watcher for an amount field. It keeps the input a plain number with at most two
 * decimals and a length cap, then calls setTotal so subclasses can recompute from the value. Each
 * setText or Editable edit below fires this watcher again, so the checks repeat until the text
 * stops changing.
 */
package com.ralbera.banche.common.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框监听类，继承TextWatcher
 */
public abstract class CostTextWatcher implements TextWatcher {
    private int length;
    private final static String POINT = ".";
    EditText editText;

    /**
     * 构造参数
     *
     * @param etInput 输入框
     * @param len     最大输入长度
     */
    protected CostTextWatcher(final EditText etInput, int len) {
        editText = etInput;
        if (len > 0) {
            this.length = len;
        } else {
            throw new RuntimeException("len must > 0");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 显示游标并移到末尾
        editText.setCursorVisible(true);
        editText.setSelection(s.length());
        // 限制最多输入两位小数
        if (s.toString().contains(POINT)) {
            // The digit count after the point is length-1-index. For example, 12.345 gives
            // 6-1-2=3, which is over 2, so the text is cut to index+3 = 5 characters: 12.34.
            if (s.length() - 1 - s.toString().indexOf(POINT) > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(POINT) + 3);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        //达到最大长度时末尾的.去掉
        if (s.toString().length() == length && (s.toString().trim().endsWith(POINT))) {
            s = s.toString().substring(0, s.toString().indexOf(POINT));
            editText.setText(s);
            editText.setSelection(s.length());
        }

        // 如果只输入了.则清空
        if (s.toString().trim().equals(POINT)) {
            editText.setText("");
            editText.setSelection(0);
            return;
        }
        // 如果第一个字符为0且长度大于1
        if ((s.toString().startsWith("0")
                && s.toString().trim().length() > 1)) {
            //如果第二位不为.，去掉第一位0
            if (!s.toString().substring(1, 2).equals(POINT)) {
                editText.setText(s.subSequence(1, 2));
                editText.setSelection(1);
            } else {
                editText.setSelection(s.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int len_start = editText.getSelectionStart();
        int len_end = editText.getSelectionEnd();
        int len = s.toString().length();

        // 如果第一个字符是.则去掉.
        if (s.toString().startsWith(POINT)) {
            s.replace(0, 1, "");
            return;
        }
        // Over the cap, the character just before the cursor is removed. For example, with cap 5
        // and 123456 with the cursor at 6, index 5 is deleted, leaving 12345.
        if (len > length) {
            s.delete(len_start - 1, len_end);
            editText.setText(s);
            editText.setSelection(len_start - 1);
        }

        setTotal();
    }

    /**
     * 设置输入框中的值
     */
    protected abstract void setTotal();
}
