/*
 * Connects an inflated SelectPictureActivity layout to the activity's fields, and sends clicks on
 * six image slots, six close buttons and the add-picture row to the activity's single onClick. The
 * constructor looks up every view in source, types each into the target's field and stores the
 * clickable ones in private references before attaching a debouncing listener. unbind reverses
 * this: it clears the target's fields, detaches each listener and drops the target. Because unbind
 * nulls target and checks it first, it can succeed only once per binding.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.custom.view.MyEditText;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;

public class SelectPictureActivity_ViewBinding<T extends SelectPictureActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; set to null at the end of unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Each ViewRef keeps a clickable view so unbind can still reach it and remove its listener after
   * the target's matching field has been nulled.
   */
  private View iv1ViewRef;

  private View ivClose1ViewRef;

  private View iv2ViewRef;

  private View ivClose2ViewRef;

  private View iv3ViewRef;

  private View ivClose3ViewRef;

  private View iv4ViewRef;

  private View ivClose4ViewRef;

  private View iv5ViewRef;

  private View ivClose5ViewRef;

  private View iv6ViewRef;

  private View ivClose6ViewRef;

  private View llAddPicViewRef;

  /**
   * source is the root searched for every id; a required view that is missing or of the wrong type
   * makes Butter Knife throw with the description string, so a layout change surfaces at bind time
   * rather than as a later null field.
   */
  @UiThread
  public SelectPictureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    // Clickable views are found once as a plain View and then cast, so one reference serves both
    // the typed field and the listener; the description names field and method so a failure points
    // at both.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onClick'");
    target.iv1 = Utils.castView(view, R.id.iv_1, "field 'iv1'", ImageView.class);
    iv1ViewRef = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been dispatched, so a fast double tap calls onClick once; every slot passes the clicked
    // view, so onClick must tell slots apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each close button repeats its image slot's pattern with its own reference, all routed to the
    // same onClick.
    view = Utils.findRequiredView(source, R.id.iv_close1, "field 'ivClose1' and method 'onClick'");
    target.ivClose1 = Utils.castView(view, R.id.iv_close1, "field 'ivClose1'", ImageView.class);
    ivClose1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onClick'");
    target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", ImageView.class);
    iv2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close2, "field 'ivClose2' and method 'onClick'");
    target.ivClose2 = Utils.castView(view, R.id.iv_close2, "field 'ivClose2'", ImageView.class);
    ivClose2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onClick'");
    target.iv3 = Utils.castView(view, R.id.iv_3, "field 'iv3'", ImageView.class);
    iv3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close3, "field 'ivClose3' and method 'onClick'");
    target.ivClose3 = Utils.castView(view, R.id.iv_close3, "field 'ivClose3'", ImageView.class);
    ivClose3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_4, "field 'iv4' and method 'onClick'");
    target.iv4 = Utils.castView(view, R.id.iv_4, "field 'iv4'", ImageView.class);
    iv4ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close4, "field 'ivClose4' and method 'onClick'");
    target.ivClose4 = Utils.castView(view, R.id.iv_close4, "field 'ivClose4'", ImageView.class);
    ivClose4ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_5, "field 'iv5' and method 'onClick'");
    target.iv5 = Utils.castView(view, R.id.iv_5, "field 'iv5'", ImageView.class);
    iv5ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close5, "field 'ivClose5' and method 'onClick'");
    target.ivClose5 = Utils.castView(view, R.id.iv_close5, "field 'ivClose5'", ImageView.class);
    ivClose5ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_6, "field 'iv6' and method 'onClick'");
    target.iv6 = Utils.castView(view, R.id.iv_6, "field 'iv6'", ImageView.class);
    iv6ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close6, "field 'ivClose6' and method 'onClick'");
    target.ivClose6 = Utils.castView(view, R.id.iv_close6, "field 'ivClose6'", ImageView.class);
    ivClose6ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list has no listener, so it is looked up directly as its type and gets no ViewRef.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_pic, "field 'llAddPic' and method 'onClick'");
    target.llAddPic = Utils.castView(view, R.id.ll_add_pic, "field 'llAddPic'", LinearLayout.class);
    llAddPicViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are field-only bindings, also without a kept reference.
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.content_pic, "field 'mEditContent'", MyEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local once so the null check and all clearing use the same instance.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here; a field added there must be added here
    // too.
    target.titlebar = null;
    target.rlTitlebar = null;
    target.iv1 = null;
    target.ivClose1 = null;
    target.iv2 = null;
    target.ivClose2 = null;
    target.iv3 = null;
    target.ivClose3 = null;
    target.iv4 = null;
    target.ivClose4 = null;
    target.iv5 = null;
    target.ivClose5 = null;
    target.iv6 = null;
    target.ivClose6 = null;
    target.mRecyclerView = null;
    target.llAddPic = null;
    target.llAdd = null;
    target.mEditContent = null;

    // Each anonymous listener holds target, so leaving it on a view would keep the activity
    // reachable through the view tree; each reference is nulled right after its listener is
    // removed.
    iv1ViewRef.setOnClickListener(null);
    iv1ViewRef = null;
    ivClose1ViewRef.setOnClickListener(null);
    ivClose1ViewRef = null;
    iv2ViewRef.setOnClickListener(null);
    iv2ViewRef = null;
    ivClose2ViewRef.setOnClickListener(null);
    ivClose2ViewRef = null;
    iv3ViewRef.setOnClickListener(null);
    iv3ViewRef = null;
    ivClose3ViewRef.setOnClickListener(null);
    ivClose3ViewRef = null;
    iv4ViewRef.setOnClickListener(null);
    iv4ViewRef = null;
    ivClose4ViewRef.setOnClickListener(null);
    ivClose4ViewRef = null;
    iv5ViewRef.setOnClickListener(null);
    iv5ViewRef = null;
    ivClose5ViewRef.setOnClickListener(null);
    ivClose5ViewRef = null;
    iv6ViewRef.setOnClickListener(null);
    iv6ViewRef = null;
    ivClose6ViewRef.setOnClickListener(null);
    ivClose6ViewRef = null;
    llAddPicViewRef.setOnClickListener(null);
    llAddPicViewRef = null;

    // Done last so a failure partway through leaves target set; the check at the top relies on
    // this null.
    this.target = null;
  }
}
