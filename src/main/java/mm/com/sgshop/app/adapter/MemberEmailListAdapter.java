/*
 * Adapts a list of member email beans into rows for an AdapterView. Each row shows the bean's
 * email, and a row whose eid is empty gets the default mail picture and the login-button text
 * color. The list is held by reference and read on every call, so changes to it appear only after
 * notifyDataSetChanged.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.Member.MemberEmailBean;

public class MemberEmailListAdapter extends BaseAdapter{
    /**
     * Public and shared with the caller; getCount, getItem and getView all read it live.
     */
    public List<MemberEmailBean> list;
    private Context context;

    public MemberEmailListAdapter(Context context, List<MemberEmailBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberEmailBean bean =list.get(position);
        // A fresh row is inflated on each call and convertView is not reused, so the else case
        // needs no reset: no icon or color from an earlier row can carry over.
        View view= LayoutInflater.from(context).inflate(R.layout.item_member_email_list_layout,null);
        ImageView imageView=(ImageView)view.findViewById(R.id.item_email_iv);
        TextView textView=(TextView) view.findViewById(R.id.item_email_tv);
        textView.setText(bean.getEmail());
        // An empty eid selects the default picture and the login-button color; any other eid keeps
        // the layout's own icon and color. A null eid throws here.
        if(bean.getEid().isEmpty()){
            imageView.setImageResource(R.mipmap.mail_default_pic);
            textView.setTextColor(context.getResources().getColor(R.color.color_login_btn));
        }
        return view;
    }
}
