/*
 * Extends NumberPicker so that each child view added to it, including the wheel's EditText, gets
 * black 18sp text as it is attached. The three addView overloads chain into the three-argument
 * one, so every path ends in updateView. The static applyDividerStyle works on any NumberPicker.
 * It sets the picker's private divider fields through reflection, finding them by name among
 * NumberPicker's declared fields.
 */
package com.yj.lh.widget.time_selector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * 封装一个Number Picker, 用于修改文字的颜色大小等
 */
public class SelectNumberPicker extends NumberPicker {

    public SelectNumberPicker(Context context) {
        super(context);
    }

    public SelectNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child) {
        addView(child, null);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Index -1 appends the child after the existing ones, as a plain addView would.
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }


    private void updateView(View view) {
        // Only EditText children are restyled; other children are left untouched.
        // setTextSize(float) takes scaled sp units.
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(Color.BLACK);
            ((EditText) view).setTextSize(18);
        }
    }

    public static void applyDividerStyle(NumberPicker picker, Context pContext) {
        // These are NumberPicker's own declared fields. If a platform version has no field with
        // one of these names, nothing matches and the picker keeps its divider.
        Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();
        for (Field field : numberPickerFields) {
            if (field.getName().equals("mSelectionDividerHeight")) {
                field.setAccessible(true);
                // A failed write is only printed, and the loop moves on to the next field.
                try {
                    field.set(picker, 0);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            if (field.getName().equals("mSelectionDivider")) {
                field.setAccessible(true);
                try {
                    field.set(picker, new ColorDrawable(pContext.getResources().getColor(
                            android.R.color.transparent)));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // The loop stops at the divider field, so the height is zeroed here only if its
                // field comes earlier in the array.
                break;
            }
        }
        // 加回去
        for (Field field : numberPickerFields) {
            if (field.getName().equals("mSelectionDividerHeight")) {
                field.setAccessible(true);
                try {
                    // The end state is a transparent divider drawable with a height of 3, so the
                    // line takes up space but cannot be seen.
                    field.set(picker, 3);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
