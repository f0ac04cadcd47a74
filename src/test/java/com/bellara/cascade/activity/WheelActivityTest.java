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
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WheelActivityTest {

    private static List<String> rows(WheelView wheel) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < wheel.getChildCount(); i++) {
            texts.add(((TextView) wheel.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static void tap(WheelView wheel, String text) {
        View row = wheel.getChildAt(rows(wheel).indexOf(text));
        row.performClick();
    }

    @Test
    public void pickProvinceAndCityAndGetThemBack() {
        WheelActivity activity = Robolectric.setupActivity(WheelActivity.class);
        WheelView provinceWheel = activity.findViewById(R.id.id_province);
        WheelView cityWheel = activity.findViewById(R.id.id_city);
        assertEquals(Arrays.asList("北京市", "广东省", "浙江省"), rows(provinceWheel));
        assertEquals(Arrays.asList("北京市"), rows(cityWheel));

        tap(provinceWheel, "广东省");
        assertEquals(Arrays.asList("广州市", "深圳市"), rows(cityWheel));
        tap(cityWheel, "深圳市");
        activity.findViewById(R.id.btn_confirm).performClick();

        assertEquals("当前选中:广东省,深圳市", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("广东省", result.getStringExtra("province"));
        assertEquals("深圳市", result.getStringExtra("city"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changingProvinceRefillsCitiesFromTheFirst() {
        WheelActivity activity = Robolectric.setupActivity(WheelActivity.class);
        WheelView provinceWheel = activity.findViewById(R.id.id_province);
        WheelView cityWheel = activity.findViewById(R.id.id_city);
        tap(provinceWheel, "广东省");
        tap(cityWheel, "深圳市");
        tap(provinceWheel, "浙江省");

        assertEquals(Arrays.asList("杭州市", "宁波市"), rows(cityWheel));
        assertEquals(0, cityWheel.getCurrentItem());
        assertArrayEquals(new String[] {"海曙区"}, activity.districtMap.get("宁波市"));
        assertEquals("518051", activity.zipCodeMap.get("南山区"));
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("杭州市", shadowOf(activity).getResultIntent().getStringExtra("city"));
    }
}
