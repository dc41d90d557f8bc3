/*
 * Dialog button handler that recomputes the activity's belong price and shows it. On click it
 * dismisses the dialog, passes the activity's resource, valuation, insurance and invoice settings
 * to PubResourceStrCompare.getTotalCost2, and parses the returned string into belongPrice.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.content.DialogInterface;

import com.ralbera.banche.common.utils.PubResourceStrCompare;

class BelongPriceDialogListener implements DialogInterface.OnClickListener {

    final ResourceSubDetailActivity activity;

    BelongPriceDialogListener(ResourceSubDetailActivity resourceSubDetailActivity) {
        this.activity = resourceSubDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The last argument short-circuits: specialTrailerModel is only read when the resource
        // does not need a special trailer, and it must then be non-null. The premium is truncated
        // to a long.
        activity.belongPrice = Double.parseDouble(PubResourceStrCompare.getTotalCost2(activity.mResourceResponse.getRouteType(),
                activity.valuationResponse, activity.mResourceResponse.getSpecialTrailerModel(),
                activity.valuationResponse.isCheckCar(), activity.needInsurance,
                (long) activity.mResourceResponse.getPremium(),
                activity.mResourceResponse.getInvoiceFee() > 0, activity.invoiceRate,
                !activity.mResourceResponse.isNeedSpecialTrailer() && activity.specialTrailerModel.contains("蓝牌")));
        // Concatenating a double uses Double.toString, so a price of 1200 is shown as "1200.0".
        activity.tvBelongPrice.setText(activity.belongPrice + "");
    }
}
