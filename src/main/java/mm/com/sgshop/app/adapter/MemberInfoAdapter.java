/*
 * Shows member mailing entries in a list, one row per MemberInfoItem, with person, telephone, post
 * code, base info and address. Rows are reused through convertView. The five text views are looked
 * up again on each call and stored in public fields, which end up pointing at the row bound last.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.Member.MemberInfoItem;

public class MemberInfoAdapter extends BaseAdapter {
    private List<MemberInfoItem> lists;
    private Context context;
    public TextView person;
    public TextView telephone;
    public TextView postCode;
    public TextView baseInfo;
    public TextView Address;
    /**
     * Created once in the constructor and reused for every inflation.
     */
    private LayoutInflater layoutInflater;
    public MemberInfoAdapter(Context context,List<MemberInfoItem> lists){
        this.context=context;
        this.lists=lists;
        layoutInflater=LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, so only a missing one is inflated. All five text
        // fields are overwritten below, so nothing from the previous item stays visible.
        if(convertView==null){
            convertView=layoutInflater.inflate(R.layout.item_mail_listing,null);
        }
        person=(TextView) convertView.findViewById(R.id.Personal);
        telephone=(TextView) convertView.findViewById(R.id.Telenumber);
        postCode=(TextView) convertView.findViewById(R.id.PostCode);
        baseInfo=(TextView)convertView.findViewById(R.id.Info);
        Address=(TextView) convertView.findViewById(R.id.Address);
        person.setText(lists.get(position).getPerson());
        telephone.setText(lists.get(position).getTelephone());
        postCode.setText(lists.get(position).getPostCode());
        baseInfo.setText(lists.get(position).getBaseInfo());
        Address.setText(lists.get(position).getAddress());
        return convertView;
    }
}
