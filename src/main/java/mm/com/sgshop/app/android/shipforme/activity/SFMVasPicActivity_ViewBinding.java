package mm.com.sgshop.app.android.shipforme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mm.com.sgshop.app.R;

/**
 * The binding ButterKnife.bind(SFMVasPicActivity) looks up by name (what butterknife-compiler would generate for its
 * {@code @BindView}); without it tvVas stays null.
 */
public class SFMVasPicActivity_ViewBinding<T extends SFMVasPicActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SFMVasPicActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.tvVas = Utils.findRequiredViewAsType(source, R.id.tv_vas, "field 'tvVas'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvVas = null;
        this.target = null;
    }
}
