/*
 * Lets the user pick a province and then a city on two linked scroll wheels, and hands the pair
 * back to the caller as string extras on the activity result. Each onResume reparses area.json
 * into pData. updateCities then records the province at the wheel's position in mMapValue and
 * rebuilds the city wheel from that province's list through updateAreas. Wheel scroll callbacks
 * repeat the same path. showChoose returns the recorded values, while the back button returns the
 * same four keys with empty strings.
 */
package com.sysavia.myapplication.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.CitiesEntity;
import com.sysavia.myapplication.kankan.wheel.widget.OnWheelChangedListener;
import com.sysavia.myapplication.kankan.wheel.widget.WheelView;
import com.sysavia.myapplication.kankan.wheel.widget.adapters.ArrayWheelAdapter;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.utils.event.AppJsonFileReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市选择
 */
public class CitiesActivity extends Activity implements OnWheelChangedListener, View.OnClickListener {

    private static final String TAG = Common.getTag(CitiesActivity.class);

    private Context mContext;
    private WheelView mProvince;
    private WheelView mCity;
    private TextView tv_back, tv_title;


    /**
     * Province list parsed from area.json. The province adapter is created over this instance
     * while it is still empty, and initJsonData clears and refills the same instance rather than
     * replacing it.
     */
    private List<CitiesEntity> pData = new ArrayList<>();
    /**
     * Points at the selected province's own city list, reassigned in updateAreas.
     */
    private List<CitiesEntity.MyCity> cList = new ArrayList<>();
    /**
     * Holds the current choice under the keys pId, pName, cId and cName as strings, for showChoose
     * to read.
     */
    private HashMap<String, String> mMapValue = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.citys);

        mContext = this;
        // The view lookups inside need the layout set on the line before.
        ininWidget();
    }

    private void ininWidget() {
        mProvince = findViewById(R.id.id_province);
        mCity = findViewById(R.id.id_city);
        // The back and title views sit inside the included top bar, so they are found through
        // top_include.
        tv_back = findViewById(R.id.top_include).findViewById(R.id.tv_back);
        tv_title = findViewById(R.id.top_include).findViewById(R.id.tv_title);

        tv_back.setOnClickListener(this);
        tv_title.setText("区域选择");
        //addChangingListener设置滚轮滚动监听事件并调用 onChanged 方法
        mProvince.setViewAdapter(new ArrayWheelAdapter<>(mContext, pData));
        mProvince.addChangingListener(this);

        mCity.addChangingListener(this);
        mProvince.setVisibleItems(10);
        mCity.setVisibleItems(10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Parsing must come first, because updateCities indexes pData by the province wheel's
        // current position.
        initJsonData();
        updateCities();
    }

    /**
     * 更新城市
     */
    private void updateCities() {
        int pCurrent = mProvince.getCurrentItem();
        // The int id is stored as text, so id 11 becomes "11".
        mMapValue.put("pId", String.valueOf(pData.get(pCurrent).id));
        mMapValue.put("pName", pData.get(pCurrent).name);

        // Runs before the wheel is reset, so the recorded city comes from the wheel's previous
        // index applied to the new province's list.
        updateAreas();
        mCity.setCurrentItem(0);
    }

    /**
     * 更新市
     */
    private void updateAreas() {
        int pCurrent = mProvince.getCurrentItem();
        // Shares the list held by the province bean rather than copying it.
        cList = pData.get(pCurrent).list;
        ArrayWheelAdapter<CitiesEntity.MyCity> adapter = new ArrayWheelAdapter<>(mContext, cList);
        mCity.setViewAdapter(adapter);

        // If the previous city index is past the end of the new list, the call below throws. For
        // example, index 5 against a province with 3 cities is caught and printed, and cId and
        // cName keep their earlier values.
        int cCurrent = mCity.getCurrentItem();
        try {
            mMapValue.put("cId", String.valueOf(cList.get(cCurrent).id));
            mMapValue.put("cName", cList.get(cCurrent).name);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // 解析省市区的JSON数据
    private void initJsonData() {
        // onResume 每次都会重新解析，先清空避免重复
        pData.clear();
        String JsonFileName = "area.json";
        // The text is expected to be an array of provinces, each with an int id, a string name and
        // a list array of cities that have their own id and name.
        String jsonStr = AppJsonFileReader.getJson(getBaseContext(), JsonFileName);
        try {
            JSONArray pArray = new JSONArray(jsonStr);
            for (int i = 0; i < pArray.length(); i++) {
                JSONObject jsone = pArray.getJSONObject(i);
                CitiesEntity bean = new CitiesEntity();
                bean.setId(jsone.getInt("id"));
                bean.setName(jsone.getString("name"));

                JSONArray cArray = jsone.getJSONArray("list");
                List<CitiesEntity.MyCity> myCityList = new ArrayList<>();
                for (int j = 0; j < cArray.length(); j++) {
                    JSONObject jsonObject = cArray.getJSONObject(j);
                    CitiesEntity.MyCity city = new CitiesEntity.MyCity();
                    city.setId(jsonObject.getInt("id"));
                    city.setName(jsonObject.getString("name"));
                    myCityList.add(city);
                }
                bean.setList(myCityList);

                pData.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showLong(e.toString());
        }
    }

    /**
     * 滚动监听方法
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Identity comparison tells the two wheels apart. A province change rebuilds the city
        // wheel, and a city change only rerecords the city.
        if (wheel == mProvince) {
            updateCities();
        } else if (wheel == mCity) {
            updateAreas();
        }
    }

    /**
     * Returns RESULT_OK with whatever mMapValue holds. A key never put yields a null extra.
     */
    public void showChoose(View view) {
        //设置返回数据
        Intent intent = new Intent();
        String pName = mMapValue.get("pName");
        String pId = mMapValue.get("pId");
        String cName = mMapValue.get("cName");
        String cId = mMapValue.get("cId");

        intent.putExtra("pName", pName);
        intent.putExtra("pId", pId);
        intent.putExtra("cName", cName);
        intent.putExtra("cId", cId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_back:
                // Back also reports RESULT_OK, so callers can only detect a cancel by the empty
                // strings.
                Intent intent = new Intent();

                intent.putExtra("pName", "");
                intent.putExtra("pId", "");
                intent.putExtra("cName", "");
                intent.putExtra("cId", "");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
