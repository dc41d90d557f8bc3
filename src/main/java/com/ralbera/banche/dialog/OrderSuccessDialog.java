package com.ralbera.banche.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.ralbera.banche.ui.R;

/**
 * Tells the driver that the grab succeeded; its button hands over to the OnOrderingClickListener,
 * which decides whether to dismiss.
 */
public class OrderSuccessDialog extends AlertDialog {
    private OnOrderingClickListener mListener;

    public OrderSuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_success);
        findViewById(R.id.ordering_btn).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            }
        });
    }

    public void setOrderingClickListener(OnOrderingClickListener listener) {
        mListener = listener;
    }

    public interface OnOrderingClickListener {
        void onClick();
    }
}
