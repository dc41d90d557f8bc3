/*
 * A bottom-anchored dialog fragment built from a Bundle that the Builder fills with the title
 * array, the cancel title and the outside-tap flag. show() gives the listener to the new fragment
 * directly, while the titles go through the arguments. So when the fragment is recreated, the
 * dialog is rebuilt from its arguments, but the listener field starts out null again. mCancelled
 * starts true and only a title tap clears it before dismissing, so onDismiss can tell the listener
 * how the sheet closed.
 */
package com.ralbera.banche.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Sheet at the bottom of the screen: one button per title, then the cancel button. A title tap
 * reports its index and closes the sheet; every close ends in onDismiss, with isCancel false only
 * after a title tap.
 */
public class ActionSheet extends DialogFragment {
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_OUTSIDE = "cancelable_outside";

    private ActionSheetListener mListener;
    /**
     * Stays true when the sheet closes through the cancel button, the back key or an outside tap.
     */
    private boolean mCancelled = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Context context = getActivity();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        // With no setOtherButtonTitles call, titles is null and only the cancel button is shown.
        for (int i = 0; titles != null && i < titles.length; i++) {
            // Copied into a final local for the lambda. The index reported is the title's position
            // in the array, e.g. the second title reports 1.
            final int index = i;
            Button button = new Button(context);
            button.setText(titles[i]);
            button.setOnClickListener(v -> {
                // The flag is set before dismiss because dismiss leads to onDismiss, which reads
                // it.
                mCancelled = false;
                if (mListener != null) {
                    mListener.onOtherButtonClick(this, index);
                }
                dismiss();
            });
            panel.addView(button);
        }
        Button cancel = new Button(context);
        cancel.setText(args.getString(ARG_CANCEL_TITLE));
        cancel.setOnClickListener(v -> dismiss());
        panel.addView(cancel);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        // getBoolean returns false when the Builder never set the flag, so an outside tap closes
        // the sheet only when asked.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_OUTSIDE));
        Window window = dialog.getWindow();
        // Bottom gravity and full width, set after setContentView, stretch the sheet across the
        // screen's bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, mCancelled);
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private final Bundle mArgs = new Bundle();
        private ActionSheetListener mListener;

        private Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mArgs.putBoolean(ARG_OUTSIDE, cancelable);
            return this;
        }

        public Builder setCancelButtonTitle(String title) {
            mArgs.putString(ARG_CANCEL_TITLE, title);
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mArgs.putStringArray(ARG_OTHER_TITLES, titles);
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public void show() {
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(mArgs);
            sheet.mListener = mListener;
            // Each sheet is added under the same tag, "actionSheet".
            sheet.show(mFragmentManager, "actionSheet");
        }
    }
}
