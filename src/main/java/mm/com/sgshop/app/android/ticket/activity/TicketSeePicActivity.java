/*
 * Shows one picture full screen from the "pic_url" extra and closes when the picture is tapped. A
 * value starting with "http" is loaded by Picasso as a URL, any other non-empty value is treated
 * as a local file path, and an empty value leaves the view blank.
 */
package mm.com.sgshop.app.android.ticket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;

public class TicketSeePicActivity extends BaseActivity{
    public static final String EXTRA_PIC_URL = "pic_url";
    private ImageView iv;
    private String picUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_see_pic);
        picUrl = getIntent().getStringExtra(EXTRA_PIC_URL);
        transitionTag = 3;
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        iv = (ImageView) findViewById(R.id.ticket_see_pic_iv);
        // Both branches show default_loading_pic until Picasso delivers the image.
        if (!picUrl.isEmpty()){
            if (picUrl.startsWith("http")){
                Picasso.with(mContext)
                        .load(picUrl)
                        .placeholder(R.mipmap.default_loading_pic)
                        .into(iv);
            }else {
                File f = new File(picUrl);
                Picasso.with(mContext)
                        .load(f)
                        .placeholder(R.mipmap.default_loading_pic)
                        .into(iv);
            }
        }
    }

    @Override
    public void bindListener() {
        // Tapping the image acts like the back button, so the picture itself is the way out.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
