/*
 * Shows a picture chosen by the caller's resource id with a matching caption, and closes when the
 * picture is tapped. Each of the three known picture ids selects its own caption text. Any other
 * id, including the default 0 when the extra is absent, leaves the caption as it is in the layout.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mm.com.sgshop.app.R;

public class SFMVasPicActivity extends AppCompatActivity {

    private ImageView iv;
    private int resId=0;
    public static final String EXTRA_RES_ID="res_id";

    @BindView(R.id.tv_vas)
    TextView tvVas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfmvas_pic);
        ButterKnife.bind(this);
        resId=getIntent().getIntExtra(EXTRA_RES_ID,0);
        iv=(ImageView) findViewById(R.id.vas_iv);
        // A resource id of 0 leaves the view with no image.
        iv.setImageResource(resId);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (resId==R.mipmap.vas_inpec_pic){
            tvVas.setText(R.string.vas_inpec_text);
        }else if (resId==R.mipmap.vas_vacc_pic){
            tvVas.setText(R.string.vas_vacc_text);
        }else if (resId==R.mipmap.vas_wood_pic){
            tvVas.setText(R.string.vas_wood_text);
        }
    }
}
