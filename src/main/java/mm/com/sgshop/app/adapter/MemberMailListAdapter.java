/*
 * Renders member address beans into rows with the same layout as MemberMMMailListAdapter. These
 * rows show only the name, phone, first address line and city, and the address view is hidden. A
 * choose value of "1" marks the row with its own icon and the login-button color.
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
import mm.com.sgshop.app.model.Member.MemberMYMailBean;

public class MemberMailListAdapter extends BaseAdapter{
    public List<MemberMYMailBean> list;
    private Context context;

    public MemberMailListAdapter(List<MemberMYMailBean> list, Context context){
        this.list=list;
        this.context=context;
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
        MemberMYMailBean bean =list.get(position);
        // Inflated anew for each position, so the GONE visibility and highlight colors set below
        // apply only to this row.
        View view= LayoutInflater.from(context).inflate(R.layout.item_member_mail_list_layout,null);
        ImageView imageView=(ImageView)view.findViewById(R.id.item_mail_address_iv);
        TextView textViewName=(TextView) view.findViewById(R.id.item_mail_name_tv);
        TextView textViewPhone=(TextView) view.findViewById(R.id.item_mail_phone_tv);
        TextView textViewfloor=(TextView) view.findViewById(R.id.item_mail_floorunit_tv);
        TextView textViewAddress=(TextView) view.findViewById(R.id.item_mail_address_tv);
        TextView textViewPostcode=(TextView) view.findViewById(R.id.item_mail_postcode_tv);
        textViewName.setText(bean.getFirstname()+" "+bean.getLastname());
        textViewPhone.setText(bean.getPhone());
        textViewfloor.setText(bean.getAddress1());
        // The address text view is in the shared layout but is hidden here; the postcode view
        // shows the city instead.
        textViewAddress.setVisibility(View.GONE);
        textViewPostcode.setText(bean.getCity());
        // A null choose throws here. Only the exact string "1" highlights the row.
        if(bean.getChoose().equals("1")){
            imageView.setImageResource(R.mipmap.moren_address);
            textViewName.setTextColor(context.getResources().getColor(R.color.color_login_btn));
            textViewPhone.setTextColor(context.getResources().getColor(R.color.color_login_btn));
            textViewfloor.setTextColor(context.getResources().getColor(R.color.color_login_btn));
            textViewAddress.setTextColor(context.getResources().getColor(R.color.color_login_btn));
            textViewPostcode.setTextColor(context.getResources().getColor(R.color.color_login_btn));
        }
        return view;
    }
}
