/*
 * Shows a grid of ship-for-me status cells, each with an icon, a label and a count filled in from
 * a server request. initData builds one map per icon in picArr and pairs it with the label at the
 * same index in the string array, so that array needs at least as many entries as picArr. The
 * SimpleAdapter binds these maps to the grid. Each onResume and each pull-to-refresh sends the
 * count request; a successful reply clears and refills the counts, and every callback stops the
 * spinner. Tapping a cell opens a list or address screen and passes a type taken from its
 * position.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.model.shipforme.ShipForMeStatusCountBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;
import mm.com.sgshop.app.widget.StatusBarUtil;

/**
 * 每个状态的数量
 */

public class ShipForMeOrderStatusActivity extends BaseActivity {
    private GridView  gv;
    private SimpleAdapter adapter;
    /**
     * The order of this array fixes the cell indexes that onRequestConnSuccess writes counts into
     * and that the click handler branches on.
     */
    private int[] picArr = {R.mipmap.sfm_sub_order_entrance_pic,R.mipmap.sfm_sub_order_pic,R.mipmap.sfm_arrive_chn_pic,
            R.mipmap.sfm_pedding_sub_pic,R.mipmap.sfm_sub_parcel_pic,R.mipmap.sfm_to_sg_pic,
            R.mipmap.sfm_arrive_sg_pic,R.mipmap.sfm_complete_pic,R.mipmap.sfm_pro_pic,R.mipmap.sfm_refund_pic};
    private String[] strArr;
    /**
     * The adapter holds this same list, so changing its maps in place and calling
     * notifyDataSetChanged is enough to redraw the grid.
     */
    private List<Map<String,Object>> list = new ArrayList<>();
    /**
     * Request code used to match the count response in onRequestConnSuccess.
     */
    private static final int IDEN_SFM_COUNT = 100;
    private ShipForMeStatusCountBean bean ;
    private SwipeRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_for_me_order_status);
        StatusBarUtil.setColorNoTranslucent(this, StatusBarCompat2.COLOR_HEADER);
        // This must be loaded before initData, which reads strArr by index for each icon.
        strArr= getResources().getStringArray(R.array.sfm_status_count_arry);
        // initData must run before initView, because initView hands the adapter to the grid and
        // the adapter only exists once initData has run.
        initData();
        initView();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner shown here is cleared by whichever of the success, data-error or failure
        // callbacks arrives.
        srl.setRefreshing(true);
       ShipForMeRequest.requestStatusCount(mContext,this,IDEN_SFM_COUNT);
    }

    @Override
    public void initView() {
        setTitle(true,false,R.string.order_status_text);
        srl = (SwipeRefreshLayout) findViewById(R.id.sfm_order_status_srl);
        srl.setColorSchemeResources(R.color.color_submit_order_tab_baseline);
        gv = (GridView) findViewById(R.id.sfm_status_count_gv);
        gv.setAdapter(adapter);
    }
   @Override
    public void bindListener(){
       gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The type extra is position minus one: tapping cell 3 sends "2", and tapping cell
               // 0 sends "-1".
               Intent i = new Intent();
              // Cells 1, 2, 3, 8 and 9 open the order list, cell 0 opens the address screen, and
              // cells 4 to 7 open the parcel list.
              if(position == 1 || position == 2 || position == 3 || position == 8 || position == 9){
                   i.setClass(mContext, ShipForMeOrderListActivity.class);
               }else if(position == 0){
                   i.setClass(mContext, ChnAddressActivity.class);
               }else{
                  i.setClass(mContext, ShipForMeParcelListActivity.class);
              }
              //传当前的类别
              i.putExtra("type",""+(position-1));
              startActivity(i);
           }
       });
       srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
           @Override
           public void onRefresh() {
               // Sends the same request as onResume; the layout shows its own spinner during a
               // pull.
               ShipForMeRequest.requestStatusCount(mContext,ShipForMeOrderStatusActivity.this,IDEN_SFM_COUNT);
           }
       });
    }
    private void initData(){
        //键
        String[] from = {"iv","tv","count"};
        // The keys "iv", "tv" and "count" match, in order, the three view ids passed to the
        // adapter below.
        for(int i = 0; i<picArr.length; i++){
            Map<String,Object> map = new HashMap<>();
            map.put("tv",strArr[i]);
            map.put("iv",picArr[i]);
            // Counts start empty, so a cell shows only its icon and label until a response
            // arrives.
            map.put("count","");
            list.add(map);
        }
        adapter = new SimpleAdapter(mContext,list,R.layout.item_shipforme_status_grid,from,
                new int[]{R.id.item_sfm_status_grid_iv,R.id.item_sfm_status_grid_tv,R.id.item_sfm_count_grid_tv});
    }

    @Override
    public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int requestCode) {
        super.onRequestConnSuccess(json, requestCode);
        // The spinner is stopped before the request code is checked, so it also stops for
        // responses with any other code.
        srl.setRefreshing(false);
        if(requestCode == IDEN_SFM_COUNT){
            bean = ShipForMeParser.parseShipformeStatusCount(mContext,json);
            // Each count is written to the cell at the same index as its icon in picArr. Cells 0
            // and 7 never get a count. A null or "0" value leaves the cell empty.
            for(Map<String,Object> item : list){
                // Clearing every count first makes a count that has become null or "0" since the
                // last refresh disappear.
                item.put("count","");
            }
            if(bean.getSubmitorder() != null && !bean.getSubmitorder().equals("0") ){
                // The value is wrapped in parentheses before display: a submitorder of "3" shows
                // as "(3)".
                list.get(1).put("count",getStatusNumber("("+bean.getSubmitorder()+")"));
            }
            if(bean.getArrivechnhouse() != null && !bean.getArrivechnhouse().equals("0")){
                list.get(2).put("count",getStatusNumber("("+bean.getArrivechnhouse()+")"));
            }
            if(bean.getPendingsubmit() != null && !bean.getPendingsubmit().equals("0")){
                list.get(3).put("count",getStatusNumber("("+bean.getPendingsubmit()+")"));
            }
            if(bean.getSubmitparcel() != null && !bean.getSubmitparcel().equals("0")){
                list.get(4).put("count",getStatusNumber("("+bean.getSubmitparcel()+")"));
            }
            if(bean.getSendsgparcel() != null && !bean.getSendsgparcel().equals("0")){
                list.get(5).put("count",getStatusNumber("("+bean.getSendsgparcel()+")"));
            }
            if(bean.getArrivesgparcel() != null && !bean.getArrivesgparcel().equals("0")){
                list.get(6).put("count",getStatusNumber("("+bean.getArrivesgparcel()+")"));
            }
            if(bean.getProblemorder() != null && !bean.getProblemorder().equals("0")){
                list.get(8).put("count",getStatusNumber("("+bean.getProblemorder()+")"));
            }
            if(bean.getRefundmorder() != null && !bean.getRefundmorder().equals("0")){
                list.get(9).put("count",getStatusNumber("("+bean.getRefundmorder()+")"));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestDataError(JSONObject json, int requestCode) {
        super.onRequestDataError(json, requestCode);
        srl.setRefreshing(false);
    }

    @Override
    public void onRequestConnFail(int requestCode) {
        super.onRequestConnFail(requestCode);
        srl.setRefreshing(false);
    }

    /**
     * Returns an empty string when the argument is exactly "0" and otherwise returns the argument
     * unchanged.
     */
    private String getStatusNumber(String str){
        String s = str.equals("0")? "":str;
        return s;
    }
}
