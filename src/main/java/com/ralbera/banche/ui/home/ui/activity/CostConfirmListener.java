/*
 * Dialog button handler that commits the belong-service price. It closes the dialog and shows
 * belongPrice as the cost. It then adjusts the valuation's red-envelope amount in two passes
 * through PubResourceStrCompare. Finally it closes the belong-service panel and its half-alpha
 * overlay.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.content.DialogInterface;
import android.view.View;

import com.ralbera.banche.common.utils.PubResourceStrCompare;

import java.util.Locale;

class CostConfirmListener implements DialogInterface.OnClickListener {
    final ReleaseSourceActivity activity;

    CostConfirmListener(ReleaseSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The int cast truncates rather than rounds, so a belongPrice of 199.9 is displayed as
        // ¥199.
        activity.mTvCost.setText(String.format(Locale.getDefault(), "¥%s", "" + (int) activity.belongPrice));
        activity.valuationResponse.setRedenvelopes(Double.parseDouble(PubResourceStrCompare
                .getRedenvelopes(activity.valuationResponse.getRedenvelopes(), activity.belongPrice,
                        Double.parseDouble(PubResourceStrCompare.getTotalCost2(activity.mRouteType, activity.valuationResponse, activity.valuationResponse.getFlag(),
                                activity.valuationResponse.isCheckCar(), activity.needInsurance, activity.baofei, activity.cbFapiao.isChecked(), activity.invoiceRate, activity.isBlue)))));
        // This second pass reads the red-envelope value written by the pass above, so the two
        // calls must stay in this order; it compares against the freight rather than the total
        // cost.
        activity.valuationResponse.setRedenvelopes(Double.parseDouble(PubResourceStrCompare
                .checkResult(activity.valuationResponse.getRedenvelopes(), activity.belongPrice,
                        Double.parseDouble(PubResourceStrCompare.getFreight(activity.mRouteType, activity.valuationResponse, activity.valuationResponse.getFlag(),
                                activity.valuationResponse.isCheckCar(), activity.cbFapiao.isChecked(), activity.invoiceRate, activity.isBlue)), activity.valuationResponse)));
        activity.mHalfAlphaLl.setVisibility(View.GONE);
        activity.detailItemBelongServiceLl.setVisibility(View.GONE);
        // Cleared together with hiding the panel so the activity's flag matches what is on screen.
        activity.isShowingBelongService = false;
    }
}
