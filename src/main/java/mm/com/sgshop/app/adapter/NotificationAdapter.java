/*
 * Shows push messages in a list with their time, title and content, using the holder pattern: the
 * three text views are found once per inflated row and cached in the row's tag. The message time
 * is a string of Unix seconds, turned into local date-time text on each bind.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.PushMessageBean;

public class NotificationAdapter extends BaseAdapter {
    public List<PushMessageBean> list;
    private Context context;

    public NotificationAdapter(List<PushMessageBean> list, Context context){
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
        // Only a new row is inflated and gets a holder built; a recycled row brings its holder in
        // the tag, which is set here before the row can be reused.
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_notification,null);
            holder.time=(TextView) convertView.findViewById(R.id.message_notification_time);
            holder.title=(TextView) convertView.findViewById(R.id.message_notification_title);
            holder.text=(TextView) convertView.findViewById(R.id.message_notification_content);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        PushMessageBean pushMessageBean=list.get(position);
        // A new formatter is created for each row and uses the default locale and time zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A non-numeric or empty time throws NumberFormatException. The seconds are multiplied by
        // 1000L as a long, so the millisecond value does not overflow an int. For example,
        // "1500000000" becomes 1500000000000 ms, which is then formatted in the device time zone.
        int tt=Integer.parseInt(pushMessageBean.getTime());
        String res = sdr.format(new Date(tt * 1000L));
        Log.i("sdr",res);
        holder.time.setText(res);
        holder.title.setText(pushMessageBean.getTitle());
        holder.text.setText(pushMessageBean.getMsg());
        if(pushMessageBean.getRead().equals("0")){
        }
        return convertView;
    }
    /**
     * Caches a row's three text views so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView time;
        private TextView title;
        private TextView text;
    }
}
