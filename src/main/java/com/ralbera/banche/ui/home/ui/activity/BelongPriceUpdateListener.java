/*
 * Dialog button handler that closes the dialog, resets the activity's belongPrice to the total
 * that PubResourceStrCompare.getTotalCost2 recomputes from the activity's route, valuation,
 * insurance and invoice fields, and shows that total.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.content.DialogInterface;

import com.ralbera.banche.common.utils.PubResourceStrCompare;

class BelongPriceUpdateListener implements DialogInterface.OnClickListener {
    final ReleaseSourceActivity activity;

    BelongPriceUpdateListener(ReleaseSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.belongPrice = Double.parseDouble(PubResourceStrCompare
                .getTotalCost2(activity.mRouteType, activity.valuationResponse, activity.valuationResponse.getFlag(),
                        activity.valuationResponse.isCheckCar(), activity.needInsurance, activity.baofei, activity.cbFapiao.isChecked(), activity.invoiceRate, activity.isBlue));
        // The double is turned into text by string concatenation, so a total of 120 appears as
        // 120.0.
        activity.tvBelongPrice.setText(activity.belongPrice+"");

    }
}
