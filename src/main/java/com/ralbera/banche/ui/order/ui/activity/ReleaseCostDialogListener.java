/*
 * Dialog button handler that applies the belong price as the release cost. It shows belongPrice in
 * the release-cost label, recomputes the red-envelope amount in two passes through
 * PubResourceStrCompare, hides the belong-service panel and its overlay, and marks the price as
 * changed. The final red-envelope value is then copied from valuationResponse into
 * mResourceResponse.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.content.DialogInterface;
import android.view.View;

import com.ralbera.banche.common.utils.PubResourceStrCompare;

import java.util.Locale;

class ReleaseCostDialogListener implements DialogInterface.OnClickListener {

    final ResourceSubDetailActivity activity;

    ReleaseCostDialogListener(ResourceSubDetailActivity resourceSubDetailActivity) {
        this.activity = resourceSubDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.mTvReleaseCost.setText(String.format(Locale.getDefault(), "%s", this.activity.belongPrice + ""));
        // First pass: combines the current red-envelope amount, belongPrice and the getTotalCost2
        // total, built from the same inputs BelongPriceDialogListener uses, and stores the parsed
        // result.
        this.activity.valuationResponse.setRedenvelopes(Double.parseDouble(PubResourceStrCompare.getRedenvelopes(this.activity.valuationResponse.getRedenvelopes(),
                this.activity.belongPrice, Double.parseDouble(PubResourceStrCompare.getTotalCost2(this.activity.valuationResponse.getRouteType(),
                        this.activity.valuationResponse, this.activity.mResourceResponse.getSpecialTrailerModel(),
                        this.activity.valuationResponse.isCheckCar(),
                        this.activity.needInsurance, (long) this.activity.mResourceResponse.getPremium(),
                        this.activity.mResourceResponse.getInvoiceFee() > 0, this.activity.invoiceRate,
                        !this.activity.mResourceResponse.isNeedSpecialTrailer() && this.activity.specialTrailerModel.contains("蓝牌"))
                ))));
        // Second pass reads the value the first pass just stored, so the order matters. It checks
        // that value against the getFreight result, which takes no insurance or premium inputs.
        // The "蓝牌" test here reads the resource's trailer model, not the activity field.
        this.activity.valuationResponse.setRedenvelopes(Double.parseDouble(PubResourceStrCompare.checkResult(this.activity.valuationResponse.getRedenvelopes(),
                this.activity.belongPrice, Double.parseDouble(PubResourceStrCompare.getFreight(
                        this.activity.mResourceResponse.getRouteType(),
                        this.activity.valuationResponse, this.activity.mResourceResponse.getSpecialTrailerModel(),
                        this.activity.valuationResponse.isCheckCar(),
                        this.activity.mResourceResponse.getInvoiceFee() > 0, this.activity.invoiceRate,
                        !this.activity.mResourceResponse.isNeedSpecialTrailer() && this.activity.mResourceResponse.getSpecialTrailerModel().contains("蓝牌"))), this.activity.valuationResponse)));
        this.activity.mHalfAlphaLl.setVisibility(View.GONE);
        this.activity.detailItemBelongServiceLl.setVisibility(View.GONE);
        // The flags are kept in step with the hidden panel, and a changed price is recorded for
        // the activity.
        this.activity.isShowingBelongService = false;
        this.activity.isPriceChanged = true;
        // Must run after both setRedenvelopes calls so the resource gets the final amount.
        this.activity.mResourceResponse.setRedEnvelopesFee(this.activity.valuationResponse.getRedenvelopes());
    }
}
