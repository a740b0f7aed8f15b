/*
 * Shows a title-less dialog that announces a new app version with its update notes and reports
 * which button was pressed. onCreateView binds the views and reads a CheckVersionBean and a
 * force-update flag from the arguments. It hides Cancel when the update is forced, then fills in
 * the version text and the notes. onDestroyView releases the bindings. Callers must supply the
 * arguments and set a listener, because clicks are dropped when there is no listener.
 */
package mm.com.sgshop.app.android.index.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.UpdateContentAdapter;
import mm.com.sgshop.app.model.Member.CheckVersionBean;

public class UpdateConfirmFragment extends DialogFragment {

    /**
     * Argument keys: EXTRA_TAG holds the serialized CheckVersionBean and EXTRA_IS_FORCE_UPDATE
     * holds the boolean; onCreateView reads both.
     */
    public static final String EXTRA_TAG = "extra_tag";
    public static final String EXTRA_IS_FORCE_UPDATE = "extra_is_force_update";

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;
    Unbinder unbinder;
    private UpdateContentAdapter mAdapter;
    private List<String> mList = new ArrayList<>();
    private CheckVersionBean checkVersionBean;
    private boolean mIsForceUpdate;
    private UpdateFragmentClick listener;

    public void setListener(UpdateFragmentClick listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so removing the
        // title comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_update_confirm, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // getArguments() must be non-null and must contain the bean, or this line or the version
        // text below throws. A missing force flag reads as false, so Cancel stays visible.
        checkVersionBean = ((CheckVersionBean)bundle.getSerializable(EXTRA_TAG));
        mIsForceUpdate = bundle.getBoolean(EXTRA_IS_FORCE_UPDATE);
        btnCancel.setVisibility(mIsForceUpdate ? View.GONE : View.VISIBLE);
        // The version text is the left string resource, then the bean's version, then the right
        // string resource, joined with no separator.
        tvVersionName.setText(getActivity().getResources().getString(R.string.new_version_left) + checkVersionBean.getVersion() + getActivity().getResources().getString(R.string.new_version_right));
        initRecyclerView();
        return view;
    }

    /**
     * init load data
     */
    private void initRecyclerView() {
        // When the update list is null, mList stays the empty list it was created with, and the
        // note text ends up empty.
        if (checkVersionBean.getUpdateinfo() != null) {
            mList = checkVersionBean.getUpdateinfo();
        }
        String update = "";
        int size = mList.size();
        // Joins the notes with newlines and no trailing break: ["a", "b", "c"] becomes "a\nb\nc".
        for (int i = 0; i < size; i++) {
            String str = mList.get(i);
            if(i != size - 1) {
                update = update + str + "\n";
            } else {
                update = update + str;
            }
        }
        // ScrollingMovementMethod lets a long list of notes scroll inside the text view.
        tvUpdate.setMovementMethod(new ScrollingMovementMethod());
        tvUpdate.setText(update);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onViewClicked(View view) {
        // Without a listener, neither button does anything; the dialog does not even close.
        if (listener == null) return;
        switch (view.getId()) {
            case R.id.btn_cancel:
                listener.updateClick(R.id.btn_cancel);
                break;
            case R.id.btn_ok:
                listener.updateClick(R.id.btn_ok);
                break;
        }
    }

    /**
     * Receives the view id of the clicked button, either R.id.btn_cancel or R.id.btn_ok, as type.
     */
    public interface UpdateFragmentClick {
        void updateClick(int type);
    }
}
