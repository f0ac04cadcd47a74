/*
 * Drives WheelActivity's province and city wheels under Robolectric and reads each wheel's
 * laid-out rows as text. It checks that choosing a province refills the cities and that the last
 * tapped city wins. It also checks that confirming returns both names in the result intent and
 * shows them in a toast.
 */
package com.bellara.cascade.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvinor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WheelActivityTest {

    private static final List<String> PROVINCES = Arrays.asList("北京市", "天津市", "河北省", "山西省", "内蒙古自治区",
            "辽宁省", "吉林省", "黑龙江省", "上海市", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省", "河南省",
            "湖北省", "湖南省", "广东省", "广西壮族自治区", "海南省", "重庆市", "四川省", "贵州省", "云南省", "西藏自治区",
            "陕西省", "甘肃省", "青海省", "宁夏回族自治区", "新疆维吾尔自治区");

    /**
     * Collects the text of the wheel's child views in order, so only the rows currently laid out
     * are seen, not the whole list; each child must be a TextView.
     */
    private static List<String> rows(WheelView wheel) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < wheel.getChildCount(); i++) {
            texts.add(((TextView) wheel.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Clicks the child whose text matches; the text must be one of the rows that rows() currently
     * returns.
     */
    private static void tap(WheelView wheel, String text) {
        View row = wheel.getChildAt(rows(wheel).indexOf(text));
        row.performClick();
    }

    @Test
    public void pickProvinceAndCityAndGetThemBack() {
        WheelActivity activity = Robolectric.setupActivity(WheelActivity.class);
        WheelView provinceWheel = activity.findViewById(R.id.id_province);
        WheelView cityWheel = activity.findViewById(R.id.id_city);
        // At start the first province is selected, and its only city row carries the same name.
        assertEquals(Arrays.asList("北京市"), rows(cityWheel));
        // The province wheel lays out only a window of rows, so every position is selected in turn
        // and its rows are gathered. The LinkedHashSet drops rows seen twice and keeps first-seen
        // order, which must equal the full list exactly.
        Set<String> listed = new LinkedHashSet<String>();
        for (int i = 0; i < PROVINCES.size(); i++) {
            provinceWheel.setCurrentItem(i);
            listed.addAll(rows(provinceWheel));
        }
        assertEquals(PROVINCES, new ArrayList<String>(listed));

        provinceWheel.setCurrentItem(PROVINCES.indexOf("四川省"));
        // Only these first seven cities are laid out as rows.
        assertEquals(Arrays.asList("成都市", "自贡市", "攀枝花市", "泸州市", "德阳市", "绵阳市", "广元市"), rows(cityWheel));
        // Two taps in a row: the confirm below must report the second city.
        tap(cityWheel, "泸州市");
        tap(cityWheel, "成都市");
        activity.findViewById(R.id.btn_confirm).performClick();

        assertEquals("当前选中:四川省,成都市", ShadowToast.getTextOfLatestToast());
        // The activity finishes with result code 1 and carries the chosen names as the province
        // and city extras.
        assertEquals(1, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("四川省", result.getStringExtra("province"));
        assertEquals("成都市", result.getStringExtra("city"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changingProvinceRefillsCitiesFromTheFirst() {
        WheelActivity activity = Robolectric.setupActivity(WheelActivity.class);
        WheelView provinceWheel = activity.findViewById(R.id.id_province);
        WheelView cityWheel = activity.findViewById(R.id.id_city);
        // A city chosen in one province must not carry over: after the switch the city wheel is
        // back at index 0, and confirm returns that first city.
        provinceWheel.setCurrentItem(PROVINCES.indexOf("广东省"));
        tap(cityWheel, "深圳市");
        provinceWheel.setCurrentItem(PROVINCES.indexOf("浙江省"));

        assertEquals(Arrays.asList("杭州市", "宁波市", "温州市", "嘉兴市", "湖州市", "绍兴市", "金华市"), rows(cityWheel));
        assertEquals(0, cityWheel.getCurrentItem());
        // The district and zip-code maps are filled during setup and read straight from the
        // activity's fields.
        assertArrayEquals(new String[] {"东城区", "西城区", "朝阳区"}, activity.districtMap.get("北京市"));
        assertEquals("100020", activity.zipCodeMap.get("朝阳区"));
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("杭州市", shadowOf(activity).getResultIntent().getStringExtra("city"));
    }
}
