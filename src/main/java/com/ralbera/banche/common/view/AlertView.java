/*
 * Builds HomeAlertView dialogs through HomeAlertView.Builder and adds two optional settings: a
 * message text size, and confirm and cancel button text colours. Both are set on the dialog's
 * views after the superclass has created it. The overridden setters only narrow the return type to
 * this Builder, so a chained call can still reach setMsgSize and the two-argument create.
 */
package com.ralbera.banche.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ralbera.banche.ui.R;

/**
 * The plain alert: HomeAlertView's dialog, with a message text size and button colours on top.
 */
public class AlertView {

    /**
     * Every setter must run before create, because the size and colours are applied once, to the
     * dialog that create returns.
     */
    public static class Builder extends HomeAlertView.Builder {
        /**
         * Kept so that create(int, int) can resolve the colour resource ids.
         */
        private final Context context;
        private int msgSize;

        public Builder(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Each override calls the superclass setter and returns this, so a chain that starts at
         * AlertView.Builder keeps this type.
         */
        @Override
        public Builder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setMessage(String message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setMessage(int message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setCancelable(boolean isCancelable) {
            super.setCancelable(isCancelable);
            return this;
        }

        @Override
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(positiveButtonText, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(negativeButtonText, listener);
            return this;
        }

        /**
         * Message text size in sp; 0 keeps the layout's size.
         */
        public Builder setMsgSize(int msgSize) {
            this.msgSize = msgSize;
            return this;
        }

        @Override
        public HomeAlertView create() {
            // The message view is looked up only after super.create(), because only the created
            // dialog holds it.
            HomeAlertView dialog = super.create();
            // A size of 0 or below leaves the text at the layout's size.
            if (msgSize > 0) {
                ((TextView) dialog.findViewById(R.id.message)).setTextSize(msgSize);
            }
            return dialog;
        }

        /**
         * Colour resources for the confirm and the cancel button text; 0 keeps the layout's colour.
         */
        public HomeAlertView create(int positiveColorRes, int negativeColorRes) {
            // Goes through create() so that the message size is applied as well. For example,
            // create(someColour, 0) colours only the confirm button.
            HomeAlertView dialog = create();
            if (positiveColorRes != 0) {
                ((TextView) dialog.findViewById(R.id.confirm_btn)).setTextColor(context.getResources().getColor(positiveColorRes));
            }
            if (negativeColorRes != 0) {
                ((TextView) dialog.findViewById(R.id.cancel_btn)).setTextColor(context.getResources().getColor(negativeColorRes));
            }
            return dialog;
        }
    }
}
