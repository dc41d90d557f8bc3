package com.ralbera.banche.jobs.account;

import static com.ralbera.banche.AppTestSupport.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ralbera.banche.ui.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What a user does on the account screens: type, tap, answer a dialog, read a toast. */
final class Steps {

    private Steps() {
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap after the one-second guard of the screens' buttons has passed. */
    static void tap(Activity a, int id) {
        pass(1_100);
        a.findViewById(id).performClick();
    }

    static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    /** The dialog showing, with its texts. */
    static Dialog dialog(String text) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
        }, 10_000);
        return ShadowDialog.getLatestDialog();
    }

    static void confirm(Dialog d) {
        d.findViewById(R.id.confirm_btn).performClick();
    }
}
