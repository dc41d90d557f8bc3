/*
 * Builds a custom alert dialog through a chained builder whose setters only store values; nothing
 * touches views until create(). create() inflates the home_alert_dialog layout into a new
 * HomeAlertView themed with ios_dialog_style, fills the title, message and the two buttons from
 * the stored values, then shows or hides regions from the isSingle and hasSubTitle flags. Each
 * create() call inflates a fresh layout, so one builder can produce several independent dialogs.
 * Button listeners receive the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE only after the dialog
 * has been cancelled.
 */
package com.ralbera.banche.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbera.banche.ui.R;

public class HomeAlertView extends Dialog {

    public HomeAlertView(Context context, int theme) {
        super(context, theme);
    }

    public HomeAlertView(Context context) {
        super(context);
    }

    /**
     * Setters return this so calls can be chained; values are read only when create() runs, so
     * later setter calls still count as long as they come before create().
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String confirm_btnText;
        private String cancel_btnText;
        private View contentView;
        private DialogInterface.OnClickListener confirm_btnClickListener;
        private DialogInterface.OnClickListener cancel_btnClickListener;
        /**
         * Defaults to true, which lets the back key and a tap outside the dialog close it.
         */
        private boolean isCancelable = true;
        private boolean isSingle = false;  //title无提示
        /**
         * Passed to TextView.setTextSize(float), which reads the number as scaled pixels, so the
         * default gives a 16sp title.
         */
        private int titleSize = 16; //title大小
        private boolean hasSubTitle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setSubTitle(boolean hasSubTitle) {
            this.hasSubTitle = hasSubTitle;
            return this;
        }

        /**
         * 显示提示文字
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 是否隐藏提示区域
         */
        public Builder setSingle(boolean isSingle) {
            this.isSingle = isSingle;
            return this;
        }

        /**
         * 是否可以点击独立游离区域退出
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // With a null context the call is ignored and any earlier message stays.
            if (context != null) {
                this.message = (String) context.getText(message);
            }
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            // Same rule as the message overload: a null context leaves the title unchanged.
            if (context != null) {
                this.title = (String) context.getText(title);
            }

            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.confirm_btnText = (String) context.getText(positiveButtonText);
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.confirm_btnText = positiveButtonText;
            this.confirm_btnClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.cancel_btnText = (String) context.getText(negativeButtonText);
            this.cancel_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.cancel_btnText = negativeButtonText;
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public HomeAlertView create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final HomeAlertView dialog = new HomeAlertView(context, R.style.ios_dialog_style);
            // Inflated with a null root, so no layout params come from the XML root;
            // addContentView supplies full width and content height instead.
            View layout = inflater.inflate(R.layout.home_alert_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // title
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            ((TextView) layout.findViewById(R.id.title)).setTextSize(titleSize);
            ((TextView) layout.findViewById(R.id.title)).getPaint().setFakeBoldText(true);

            // confirm button
            if (confirm_btnText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn))
                        .setText(confirm_btnText);
                // A button with text but no listener is still shown, but it gets no click handler
                // here, so tapping it neither runs code nor closes the dialog.
                if (confirm_btnClickListener != null) {
                    layout.findViewById(R.id.confirm_btn)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Cancelling first means any cancel listener on the dialog
                                    // runs before the caller's click listener; the listener then
                                    // gets the dialog and the positive button id.
                                    dialog.cancel();
                                    confirm_btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // GONE rather than INVISIBLE, so the missing button takes no space; e.g. setting
                // only a positive button leaves the confirm button alone in its row.
                layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
            }

            // cancel button
            if (cancel_btnText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn))
                        .setText(cancel_btnText);
                if (cancel_btnClickListener != null) {
                    layout.findViewById(R.id.cancel_btn)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.cancel();
                                    cancel_btnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // A null cancel text hides the negative button the same way the confirm button is
                // hidden.
                layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            }

            // Outside-touch cancelling is enabled only on this branch; the false branch only calls
            // setCancelable(false), which stops the back key from closing the dialog.
            if (isCancelable) {
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

            } else {
                dialog.setCancelable(false);
            }

            // Only visibility is set for title_sub; the builder never gives it text, so it shows
            // whatever the layout defines.
            if (hasSubTitle) {
                layout.findViewById(R.id.title_sub).setVisibility(View.VISIBLE);
            } else {
                layout.findViewById(R.id.title_sub).setVisibility(View.GONE);
            }

            LinearLayout tipslayout = (LinearLayout) layout.findViewById(R.id.tips_layout);
            // Single mode hides the tips area and the home bottom bar and shows the complete
            // bottom bar; otherwise the tips area shows and both bottom bars are hidden.
            if (isSingle) { //无提示
                tipslayout.setVisibility(View.GONE);
                layout.findViewById(R.id.bottom_home_layout).setVisibility(View.GONE);
                layout.findViewById(R.id.bottom_complete_layout).setVisibility(View.VISIBLE);
            } else {
                tipslayout.setVisibility(View.VISIBLE);
                // Set the message
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.message)).setText(message);
                }
                layout.findViewById(R.id.bottom_home_layout).setVisibility(View.GONE);
                layout.findViewById(R.id.bottom_complete_layout).setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
