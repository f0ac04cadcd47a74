/*
 * Builds the content view for a wheel picker dialog. It inflates the wheel_select layout and feeds
 * the items to its wheel through an ArrayWheelAdapter. The ok button gets a WheelPickListener that
 * holds the wheel, the target, the items and the inflated view itself.
 */
package com.renvinor.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvinor.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 滚轮选择视图：确定后把选中项写入 target 并关闭对话框。返回的视图交给 AbDialogUtil.showDialog 显示。
 */
public class WheelPickerFactory {

	public static View createWheelPicker(Context context, String[] items, TextView target) {
		View view = LayoutInflater.from(context).inflate(R.layout.wheel_select, null);
		WheelView wheel = (WheelView) view.findViewById(R.id.id_wheel);
		Button okBtn = (Button) view.findViewById(R.id.ok_select);
		// Seven rows of the wheel are visible at once.
		wheel.setVisibleItems(7);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(context, items));
		okBtn.setOnClickListener(new WheelPickListener(wheel, target, items, view));
		return view;
	}
}
