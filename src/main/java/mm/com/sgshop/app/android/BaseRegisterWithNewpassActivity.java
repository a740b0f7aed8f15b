/*
 * Base screen for registration-style pages that fills in a shared header (icon plus text) and a
 * bottom next-button area inside whatever layout the subclass has set. Each helper looks its views
 * up again on every call, so the subclass must call setContentView with a layout holding these ids
 * first. The two title overloads differ in what the icon does: the resource-id version routes
 * through the overridable onHeaderLeftClick, and the String version goes straight to
 * onBackPressed.
 */
package mm.com.sgshop.app.android;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mm.com.sgshop.app.R;

public class BaseRegisterWithNewpassActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The text is set even when hidden. An icon tap goes through onHeaderLeftClick, so a subclass
     * override changes what happens.
     */
    public void setRegisterTitle (boolean showTitle, int resId) {
        ImageView ivIcon = (ImageView) findViewById(R.id.iv_register_icon);
        TextView tvText = (TextView) findViewById(R.id.tv_register_text);

        tvText.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        tvText.setText(resId);

        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHeaderLeftClick();
            }
        });
    }

    public void setRegisterTitle (boolean showTitle, String title) {
        ImageView ivIcon = (ImageView) findViewById(R.id.iv_register_icon);
        TextView tvText = (TextView) findViewById(R.id.tv_register_text);

        tvText.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        tvText.setText(title);

        // Unlike the resource-id overload, this calls onBackPressed directly, so a subclass
        // override of onHeaderLeftClick has no effect here.
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * The show flag toggles the parent rl_face_root container rather than the button itself; the
     * button text is set either way.
     */
    public void setRegisterButton (boolean show, String text) {
        Button btnButton = (Button) findViewById(R.id.btn_next);
        RelativeLayout layoutChild = (RelativeLayout) findViewById(R.id.rl_face_root);
        btnButton.setText(text);

        layoutChild.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHeaderLeftClick () {
        onBackPressed();
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindListener() {

    }
}
