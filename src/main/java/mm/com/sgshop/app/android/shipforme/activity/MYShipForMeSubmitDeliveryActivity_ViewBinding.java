/*
 * Binds the activity's three annotated view fields to views found in a source view, and clears
 * them again in unbind. The constructor looks up each id as a required view of the stated type.
 * unbind nulls the fields and the stored target, so a second unbind throws IllegalStateException.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import mm.com.sgshop.app.R;

public class MYShipForMeSubmitDeliveryActivity_ViewBinding<T extends MYShipForMeSubmitDeliveryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MYShipForMeSubmitDeliveryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup fails, quoting the field name, when the id is missing or the view is
        // of another type.
        target.wvSubmitDelivery = Utils.findRequiredViewAsType(source, R.id.wv_submit_delivery, "field 'wvSubmitDelivery'", BridgeWebView.class);
        target.headerLeftIb = Utils.findRequiredViewAsType(source, R.id.header_left_ib, "field 'headerLeftIb'", ImageButton.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.wvSubmitDelivery = null;
        target.headerLeftIb = null;
        target.headerTitleTv = null;

        this.target = null;
    }
}
