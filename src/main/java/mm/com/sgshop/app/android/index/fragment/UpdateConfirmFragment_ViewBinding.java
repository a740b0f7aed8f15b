/*
 * Connects an UpdateConfirmFragment to its inflated view. The constructor finds the two text views
 * and the two buttons by id and assigns them to the fragment's fields. It also routes both button
 * clicks through debouncing listeners to onViewClicked. unbind undoes this by clearing the fields
 * and the listeners, and can be called only once per binding.
 */
package mm.com.sgshop.app.android.index.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mm.com.sgshop.app.R;

public class UpdateConfirmFragment_ViewBinding<T extends UpdateConfirmFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener it set on this view.
   */
  private View view2131296544;

  private View view2131296553;

  @UiThread
  public UpdateConfirmFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    // The found view is held in view so it can be cast into the field and also given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersionName = null;
    target.tvUpdate = null;
    target.btnCancel = null;
    target.btnOk = null;

    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;

    this.target = null;
  }
}
