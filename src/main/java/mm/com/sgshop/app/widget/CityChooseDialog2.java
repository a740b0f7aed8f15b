/*
 * Shows a province, city and area picker loaded from the asset "citijson2", an array of objects
 * with "name" and a "city" array. Each city has a "name" and an "area" array of plain strings.
 * initView shows the first province, its first city and that city's areas. The dialog is the
 * selection listener for all three wheels and rebuilds the lower wheels on each change, resetting
 * them to the first item. Tapping the confirm text reads each wheel's current item, dismisses the
 * dialog and passes the three strings to ShipForMeCityChooseListener.
 */
package mm.com.sgshop.app.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import mm.com.sgshop.app.Interface.ShipForMeCityChooseListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.utils.LogUtil;

/**
 * 第二个城市选择dialog，省、市、区三级滚轮联动
 */
public class CityChooseDialog2 extends MaterialDialog implements WheelPicker.OnItemSelectedListener{

    private Context context;
    private TextView cityChooseTv;

    private List<String> provinceList;
    private List<String> cityList;
    private List<String> areaList;

    /**
     * Stays "" if the asset cannot be opened.
     */
    private String cityJson = "";
    private AssetManager am;
    /**
     * Hold the province, city and area texts of the last confirmed choice.
     */
    String text1 = "";
    String text2 = "";
    String text3 = "";

    private ShipForMeCityChooseListener listener;


    public CityChooseDialog2(Context context, ShipForMeCityChooseListener listener) {
        super(context);

        this.context = context;
        this.listener = listener;
        am = context.getAssets();
        initView();
    }

    private void initView(){
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        areaList = new ArrayList<>();

        try{
            cityJson = readStream(am.open("citijson2"));
        }catch (IOException e){

        }

        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.city_choose_dialog_layout2, null);
        setContentView(ll);
        wheelLeft = (WheelPicker) ll.findViewById(R.id.main_wheel_left);
        wheelLeft.setOnItemSelectedListener(this);
        wheelCenter = (WheelPicker) ll.findViewById(R.id.main_wheel_center);
        wheelCenter.setOnItemSelectedListener(this);
        wheelRight = (WheelPicker) ll.findViewById(R.id.main_wheel_right);
        wheelRight.setOnItemSelectedListener(this);
        cityChooseTv = (TextView) ll.findViewById(R.id.city_choose_tv);
        cityChooseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text1 = wheelLeft.getData().get(wheelLeft.getCurrentItemPosition()).toString();
                text2 = wheelCenter.getData().get(wheelCenter.getCurrentItemPosition()).toString();
                text3 = wheelRight.getData().get(wheelRight.getCurrentItemPosition()).toString();
                // Dismissing first means the listener runs with the dialog already closed.
                dismiss();
                listener.chooseCityText(text1, text2, text3);
            }
        });
        // Each parse must run before its setData, because the wheels receive the list fields that
        // the parse has just refilled in place.
        parseProvinceList();
        wheelLeft.setData(provinceList);
        parseCityList(0);
        wheelCenter.setData(cityList);
        parseAreaList(0, 0);
        wheelRight.setData(areaList);
        setCanceledOnTouchOutside(true);
    }

    WheelPicker wheelLeft,wheelCenter,wheelRight;

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

        // Only the left and center wheels have cases; selecting in the right wheel changes
        // nothing.
        switch (picker.getId()) {
            case R.id.main_wheel_left:  // 动态联动 左中右的 选择
                //联到 二级城市和三级城市
                parseCityList(position);
                // Areas are loaded for city 0 of the new province, matching the reset of the
                // center wheel to 0 below.
                parseAreaList(position, 0);
                wheelCenter.setData(cityList);
                wheelRight.setData(areaList);
                wheelCenter.setSelectedItemPosition(0);
                wheelRight.setSelectedItemPosition(0);
                break;
            case R.id.main_wheel_center:
                // The callback gives only the center position, so the province index is read from
                // the left wheel.
                parseAreaList(wheelLeft.getCurrentItemPosition(), position);
                wheelRight.setData(areaList);
                wheelRight.setSelectedItemPosition(0);
                break;
        }

    }

    /**
     * 从流中读取城市列表json
     * @param is  inputstream
     * @return json
     */
    private String readStream(InputStream is) {
        // The finally block closes the stream whether reading succeeds or fails, and bytes are
        // decoded with the platform default charset.
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int i = is.read();
            while(i != -1) {
                bo.write(i);
                i = is.read();
            }
            return bo.toString();
        } catch (IOException e) {
            return "";
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 获得省份列表
     * @return 省份列表
     */
    private List<String> parseProvinceList() {
        LogUtil.e("parseProvinceList = " + cityJson);
        JSONArray jsonArr = JSON.parseArray(cityJson);
        provinceList.clear();
        for (int i = 0; i < jsonArr.size(); i++) {
            String provname = jsonArr.getJSONObject(i).getString("name");
            provinceList.add(provname);
        }
        return provinceList;
    }

    /**
     *获得城市列表
     * @param provinces 传入某个省份参数
     * @return  某省的所有城市列表
     */
    private List<String> parseCityList(int provinces) {
        // A null or empty "city" array gives an empty list.
        JSONArray jonsArr = JSON.parseArray(cityJson);
        JSONArray jcitys = jonsArr.getJSONObject(provinces).getJSONArray("city");
        cityList.clear();
        if(jcitys!=null && jcitys.size()>0){
            for (int j = 0; j < jcitys.size(); j++) {
                String cname = jcitys.getJSONObject(j).getString("name");
                cityList.add(cname);
            }
        }
        return cityList;
    }

    /**
     * 获得区域列表
     * @param provinces  传入获取某个选定省份  的区列表
     * @param citys 传入某个城市  得  区列表
     * @return  某城市下 区列表
     */
    private List<String> parseAreaList(int provinces, int citys) {

        JSONArray jonsArr = JSON.parseArray(cityJson);
        JSONArray jcitys = jonsArr.getJSONObject(provinces).getJSONArray("city");
        // Area entries are plain strings read with getString, while provinces and cities are
        // objects read by "name".
        JSONArray jarea = jcitys.getJSONObject(citys).getJSONArray("area");
        areaList.clear();
        if (jarea != null && jarea.size() > 0) {
            for (int k = 0; k < jarea.size(); k++) {
                String areaName = jarea.getString(k);
                areaList.add(areaName);
            }
        }

        return areaList;
    }

}
