/*
 * Lists push messages with their time, title, content and an unread marker, and caches each row's
 * views in a holder stored in the row tag. An unread message, with read "0", gets the login-button
 * title color and a visible marker. Any other message gets the secondary text color, and its
 * marker is removed from the layout.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.PushMessageBean;

public class PushMessageAdapter extends BaseAdapter{
    public List<PushMessageBean> list;
    private Context context;

    public PushMessageAdapter(List<PushMessageBean> list, Context context){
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
        ViewHolder holder=null;
        // Inflation and view lookups happen only for new rows; a recycled row reuses the holder in
        // its tag.
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_push_message,null);
            holder.time=(TextView) convertView.findViewById(R.id.message_time);
            holder.title=(TextView) convertView.findViewById(R.id.message_title);
            holder.text=(TextView) convertView.findViewById(R.id.message_content);
            holder.message_iv=(ImageView) convertView.findViewById(R.id.message_lift_iv);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        PushMessageBean pushMessageBean=list.get(position);
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time holds Unix seconds as text. Multiplying by 1000L gives milliseconds without int
        // overflow, e.g. "60" gives 60000 ms, one minute past the epoch, shown in the device time
        // zone. Non-numeric text throws.
        int tt=Integer.parseInt(pushMessageBean.getTime());
        String res = sdr.format(new Date(tt * 1000L));
        holder.time.setText(res);
        holder.title.setText(pushMessageBean.getTitle());
        holder.text.setText(pushMessageBean.getMsg());
        // Both branches set the title color and the marker visibility, because the row may be
        // recycled from a message in the other state. A null read throws here.
        if(pushMessageBean.getRead().equals("0")){
            holder.title.setTextColor(context.getResources().getColor(R.color.color_login_btn));
            holder.message_iv.setVisibility(View.VISIBLE);
        }else{
            holder.title.setTextColor(context.getResources().getColor(R.color.message_text2));
            holder.message_iv.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Per-row cache of the four views, stored as the row's tag.
     */
    class ViewHolder {
        private TextView time;
        private TextView title;
        private TextView text;
        private ImageView message_iv;
    }
}
