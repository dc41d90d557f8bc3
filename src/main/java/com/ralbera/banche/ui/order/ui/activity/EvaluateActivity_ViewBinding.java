/*
 * Binds EvaluateActivity's views and one string array resource from an inflated view tree, and
 * clears the views again on unbind. The constructor looks up twenty views by id and stores each on
 * the target, then loads the evaluatecontent array through the source's resources. Unbind nulls
 * the view fields and drops its own reference to the target, so it must follow construction and
 * can run only once.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.common.view.CircleImageView;
import com.ralbera.banche.ui.R;

/**
 * The type parameter lets subclasses of EvaluateActivity reuse this binding, since only fields
 * declared on EvaluateActivity are set.
 */
public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> implements Unbinder {
  /**
   * Holds the activity while it is bound and becomes null after unbind, which is what the
   * double-unbind check relies on.
   */
  protected T target;

  @UiThread
  public EvaluateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is missing from source or the view has
    // another class, naming the quoted field in the message, so every one of the twenty views must
    // exist in the layout.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.carModel = Utils.findRequiredViewAsType(source, R.id.carmodel, "field 'carModel'", TextView.class);
    target.minRatingbar = Utils.findRequiredViewAsType(source, R.id.min_ratingbar, "field 'minRatingbar'", RatingBar.class);
    target.mRatingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'mRatingbar'", RatingBar.class);
    target.mRatingbar2 = Utils.findRequiredViewAsType(source, R.id.ratingbar2, "field 'mRatingbar2'", RatingBar.class);
    target.editEvalution = Utils.findRequiredViewAsType(source, R.id.edit_evalution, "field 'editEvalution'", EditText.class);
    target.editEvalution2 = Utils.findRequiredViewAsType(source, R.id.edit_evalution2, "field 'editEvalution2'", EditText.class);
    target.mBtnEvaluation = Utils.findRequiredViewAsType(source, R.id.evalution_btn, "field 'mBtnEvaluation'", Button.class);
    target.mEvalutionValue = Utils.findRequiredViewAsType(source, R.id.evalution_value, "field 'mEvalutionValue'", TextView.class);
    target.mEvalutionValue2 = Utils.findRequiredViewAsType(source, R.id.evalution_value2, "field 'mEvalutionValue2'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvEvaluateExplain = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_explain, "field 'mTvEvaluateExplain'", TextView.class);
    target.mTvEvaluateExplain2 = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_explain2, "field 'mTvEvaluateExplain2'", TextView.class);
    target.llEvalution = Utils.findRequiredViewAsType(source, R.id.ll_evalution, "field 'llEvalution'", LinearLayout.class);
    target.llEvalution2 = Utils.findRequiredViewAsType(source, R.id.ll_evalution2, "field 'llEvalution2'", LinearLayout.class);
    target.llLabels = Utils.findRequiredViewAsType(source, R.id.ll_labels, "field 'llLabels'", LinearLayout.class);
    target.llLabels2 = Utils.findRequiredViewAsType(source, R.id.ll_labels2, "field 'llLabels2'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerview2, "field 'recyclerView2'", RecyclerView.class);
    // Unlike the lines above, this reads a string array resource rather than a view, reaching the
    // resources through the source view instead of searching the view tree.
    target.evaluatecontent = source.getResources().getStringArray(R.array.evaluatecontent);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so the null check and the clearing below use the same
    // reference.
    T target = this.target;
    // Calling unbind a second time reaches this point with the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view fields are cleared here; evaluatecontent keeps the array loaded in the
    // constructor.
    target.avatar = null;
    target.carModel = null;
    target.minRatingbar = null;
    target.mRatingbar = null;
    target.mRatingbar2 = null;
    target.editEvalution = null;
    target.editEvalution2 = null;
    target.mBtnEvaluation = null;
    target.mEvalutionValue = null;
    target.mEvalutionValue2 = null;
    target.mTvOrderNumber = null;
    target.mTvGrade = null;
    target.mTvEvaluateExplain = null;
    target.mTvEvaluateExplain2 = null;
    target.llEvalution = null;
    target.llEvalution2 = null;
    target.llLabels = null;
    target.llLabels2 = null;
    target.recyclerView = null;
    target.recyclerView2 = null;

    // Clearing the stored target marks this binding as spent, so a later unbind fails the check
    // above.
    this.target = null;
  }
}
