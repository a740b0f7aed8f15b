/*
 * Shows the activity_detail layout and nothing else: initView and bindListener are empty, and
 * onCreate does not call them.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.os.Bundle;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;

public class DetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

    }

    @Override
    public void initView() {

    }

    @Override
    public void bindListener() {

    }
}
