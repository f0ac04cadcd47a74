/*
 * Two-wheel picker screen for province and city that returns the chosen pair to the activity that
 * started it. onCreate binds the views, registers this object as the listener for both wheels and
 * the confirm button, then loads data through the base class and fills the wheels. Moving the
 * province wheel rebuilds the city list and resets it to its first entry, while moving the city
 * wheel only updates currentCity. Confirm returns both names, and the back key closes without a
 * result.
 */
package com.bellara.cascade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.renvinor.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelActivity extends BaseWheelActivity implements View.OnClickListener, OnWheelChangedListener{
    private WheelView provinceWheel,cityWheel;
    private Button btn_confirm;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel);
        findViews();
        setListeners();
        // initWheels runs after setListeners, so the listeners are already attached when the
        // wheels receive their adapters and first positions.
        initWheels();
    }

    /**
     * 配置组建
     */
    private void findViews(){
        provinceWheel =  (WheelView) findViewById(R.id.id_province);
        cityWheel =   (WheelView) findViewById(R.id.id_city);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
    }
    /**
     * 配置对应事件的监听器
     */
    private void setListeners(){
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        btn_confirm.setOnClickListener(this);
    }
    /**
     * 装载省份数据并初始化省份和城市选择器
     */
    private void initWheels(){
        // This must run before the adapter is built, because provinces stays null until
        // loadProvinceData fills it.
        loadProvinceData();
        ArrayWheelAdapter<String> adapter_province = new ArrayWheelAdapter<String>(this, provinces);    //为省份选择器装载适配器
        provinceWheel.setViewAdapter(adapter_province); //绑定省份数据
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        // Fills the city wheel for the province at the wheel's current position, which is index 0
        // on first load.
        updateCities();
    }
    /* (non-Javadoc)
     * @see OnWheelChangedListener#onChanged(WheelView, int, int)
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Both wheels share this listener, so the source wheel decides the branch. Comparing
        // references is enough because each field holds one view.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            int cCurrent = cityWheel.getCurrentItem();
            // Indexes into the city array of currentProvince, which updateCities keeps in step
            // with the province wheel.
            currentCity = cityMap.get(currentProvince)[cCurrent];
        }
    }

    /**
     * 更新那城市列表
     */
    private void updateCities(){
        // For example, if the province wheel stops at index 2, currentProvince becomes
        // provinces[2]. The city wheel then gets that province's cities and is set back to index
        // 0, and currentCity becomes the first of them.
        int pCurrent = provinceWheel.getCurrentItem();
        currentProvince = provinces[pCurrent];
        String[] cities = cityMap.get(currentProvince);
        // A province with no cityMap entry gets a single empty item, so the wheel still has an
        // adapter and cities[0] below exists.
        if (cities == null) {
            cities = new String[] { "" };
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        cityWheel.setCurrentItem(0);
        currentCity = cities[0];
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                showResult();
                break;

            default:
                break;
        }

    }
    /**
     * 展示选中的值
     */
    private void showResult(){
        Toast.makeText(this, "当前选中:"+currentProvince+","+currentCity, Toast.LENGTH_SHORT).show();
        Intent intent=new Intent();
        intent.putExtra("province", currentProvince);
        intent.putExtra("city", currentCity);
        // The caller must check for result code 1 and read the extras "province" and "city". No
        // district is returned.
        setResult(1, intent);
        // The exit animation is applied right after finish, where 0 means no enter animation for
        // the screen underneath.
        finish();
        //实现关闭时的动画效果
        overridePendingTransition(0, R.anim.out_lift);
    }
    /* 返回监听事件
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishing without setResult hands the caller RESULT_CANCELED. Returning true stops
            // the key from being handled further.
            finish();
            //实现关闭时的动画效果
            overridePendingTransition(0, R.anim.out_lift);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
