/*
 * Binds one web notice into a row, with its name as the title. When read is 0 the row shows the
 * unread marker and the primary color; otherwise the marker is hidden and the text is gray.
 * Tapping the row marks the notice read in memory and opens a web page whose URL is built from the
 * base URL, the notice's url and the stored uid.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.android.index.activity.BannerDetailWebActivity;
import mm.com.sgshop.app.model.Member.MemberWebNoticeBean;
import mm.com.sgshop.app.utils.PreferencesUtils;

public class MemberNoticeViewHolder extends BaseViewHolder<MemberWebNoticeBean.DataBean.InfoBean>{
    private TextView tv_title;
    private LinearLayout content;
    private Context context;
    private ImageView message_lift_iv;
    /**
     * The layout id comes from the adapter, and the context is kept for starting the web activity.
     */
    public MemberNoticeViewHolder(ViewGroup parent, @LayoutRes int res,Context context) {
        super(parent, res);
        this.context=context;
        tv_title=$(R.id.tv_title);
        content=$(R.id.content);
        message_lift_iv=$(R.id.message_lift_iv);
    }

    @Override
    public void setData(final MemberWebNoticeBean.DataBean.InfoBean data) {
        super.setData(data);
        tv_title.setText(data.getName());

        // Both branches set the marker visibility and the title color. This is needed because a
        // recycled holder would otherwise keep the look of an earlier item.
        if(data.getRead() == 0){
            message_lift_iv.setVisibility(View.VISIBLE);
            tv_title.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        }else {
            message_lift_iv.setVisibility(View.INVISIBLE);
            tv_title.setTextColor(getContext().getResources().getColor(R.color.gray));
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the bean in memory changes here; this row's marker and color stay as they
                // are until setData runs again.
                data.setRead(1);
                Intent intent = new Intent(getContext(), BannerDetailWebActivity.class);
                intent.putExtra("extra_title", data.getName());
                // The URL is BASE_URL + url + "&uid=" + stored uid, e.g. url "p?id=5" with uid "7"
                // gives BASE_URL + "p?id=5&uid=7". An empty stored uid leaves "&uid=" at the end.
                intent.putExtra("extra_url", SGConstants.BASE_URL+data.getUrl()+"&uid="+ PreferencesUtils. getString(context, "uid", ""));
                context.startActivity(intent);
            }
        });
    }
}
