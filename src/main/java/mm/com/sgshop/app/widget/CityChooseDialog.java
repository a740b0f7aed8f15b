/*
 * Shows three linked wheels filled from the asset "cityjson", a JSON array of provinces. Each
 * province has a "sub" array of cities, each city has a "sub" array of areas, and every entry is
 * read by its "name". Choosing a province refills the city wheel, and choosing a city refills the
 * area wheel for the province wheel's current position. Each parse method re-parses the whole JSON
 * string, then clears and refills its list field in place and returns that same list, so an
 * earlier result changes on the next call.
 */
package mm.com.sgshop.app.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.utils.Logger;

public class CityChooseDialog extends MaterialDialog {
    WheelView provinceWv, cityWv, areaWv;
    LinearLayout ll;

    private List<String> provinceList;
    private List<String> cityList;
    private List<String> areaList;
    private String cityJson = "";
    private Context context;
    private int cityPos = 0;

    public CityChooseDialog(Context context){
        super(context);
        this.context = context;
        initView();
    }

    private void initView(){
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        areaList = new ArrayList<>();
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.city_choose_dialog_layout, null);
        provinceWv = (WheelView) layout.findViewById(R.id.province_wv);
        cityWv = (WheelView) layout.findViewById(R.id.city_wv);
        areaWv = (WheelView) layout.findViewById(R.id.area_wv);

        provinceWv.setSkin(WheelView.Skin.Common);
        cityWv.setSkin(WheelView.Skin.Common);
        areaWv.setSkin(WheelView.Skin.Common);
        AssetManager am = context.getAssets();
        try {
            // On an IOException nothing is reported and cityJson stays "".
            InputStream is = am.open("cityjson");
            cityJson = readStream(is);
            is.close();
            Logger.lg("cityyyyyyyyyyyy" + cityJson);
        }catch (IOException e){

        }
        provinceWv.setWheelSize(parseProvinceList().size());
        provinceWv.setWheelAdapter(new ArrayWheelAdapter(context));
        // Both parseProvinceList calls refill and return the same provinceList, so the size set
        // above and the data set here describe one list.
        provinceWv.setWheelData(parseProvinceList());
        provinceWv.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // A fresh adapter is set before the size and data on every province change.
                cityWv.setWheelAdapter(new ArrayWheelAdapter(context));
                cityWv.setWheelSize(parseCityList(position).size());
                cityWv.setWheelData(parseCityList(position));
            }
        });
        cityWv.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                if (areaList != null){
                    areaWv.setWheelAdapter(new ArrayWheelAdapter(context));
                    // The listener only supplies the city position, so the province index comes
                    // from the province wheel.
                    areaWv.setWheelSize(parseAreaList(provinceWv.getCurrentPosition(), position).size());
                    areaWv.setWheelData(parseAreaList(provinceWv.getCurrentPosition(), position));
                }
            }
        });

        setView(layout);

    }

    /**
     * Copies the stream one byte at a time until read() returns -1, then decodes with the platform
     * default charset. An IOException gives "", and closing the stream is left to initView.
     */
    private String readStream(InputStream is) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int i = is.read();
            while (i != -1) {
                bo.write(i);
                i = is.read();
            }
            return bo.toString();
        } catch (IOException e) {
            return "";
        }
    }

    private List<String> parseProvinceList() {
        JSONArray jsonArr = JSON.parseArray(cityJson);
        provinceList.clear();
        for (int i = 0; i < jsonArr.size(); i++) {
            String name = jsonArr.getJSONObject(i).getString("name");
            provinceList.add(name);
        }
        return provinceList;
    }

    private List<String> parseCityList(int pos) {
        JSONArray jonsArr = JSON.parseArray(cityJson);
        // The province at pos must carry a "sub" array of objects that each have a "name".
        JSONArray jcitys = jonsArr.getJSONObject(pos).getJSONArray("sub");
        cityList.clear();
        for (int j = 0; j < jcitys.size(); j++) {
            String cname = jcitys.getJSONObject(j).getString("name");
            cityList.add(cname);
        }
        return cityList;
    }

    /**
     * A city whose "sub" array is null or empty leaves areaList empty, which clears the area
     * wheel.
     */
    private List<String> parseAreaList(int provinces, int citys) {

        JSONArray jonsArr = JSON.parseArray(cityJson);
        JSONArray jcitys = jonsArr.getJSONObject(provinces).getJSONArray("sub");
        JSONArray jarea = jcitys.getJSONObject(citys).getJSONArray("sub");

        areaList.clear();
        if (jarea != null && jarea.size() > 0) {
            for (int k = 0; k < jarea.size(); k++) {

                String areaname = jarea.getJSONObject(k).getString("name");
                areaList.add(areaname);
            }
        }
        return areaList;
    }

}
