/*
 * Shows a dialog with three SelectNumberPicker wheels for year, month and day, starting on today's
 * date. When confirm is tapped, it reports the chosen date to an OnDateSelectedListener as a
 * yyyy-MM-dd string. Instances come only from DateSelectorBuilder. show() inflates the layout,
 * styles the pickers, fills them in initPickers and then computes the first selectedDate. Each
 * wheel change goes through onValueChange, which stores the new index, recounts the days through
 * adjustDays when the month or year moves, and rebuilds selectedDate.
 */
package com.yj.lh.widget.time_selector;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yj.lh.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间选择界面, 写成Dialog
 * 只负责显示, 对于选择结果通过Listener进行回调
 * 内部嵌套Dialog, 不使用PopupWindow
 */
public class TimeSelectorDialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * The last formatted date, rebuilt after every picker change and passed to the listener on
     * confirm.
     */
    private String selectedDate;
    private Context context;
    /**
     * Once the first update has run, these hold picker indexes: the year counts from 1900, the
     * month from 0 as in Calendar, and the day from 0.
     */
    private int year;
    private int month;
    private int day;
    private TextView titleView;
    /**
     * While true, year and day still hold calendar values, and updateSelectedDate converts them to
     * picker indexes.
     */
    private boolean initial = true; // 是否是第一次初始化
    private SelectNumberPicker dayPicker;
    private SelectNumberPicker yearPicker;
    private SelectNumberPicker monthPicker;
    private String[] years;
    private String[] months;
    private String[] days;


    private Dialog dialog;
    private String tag;
    private OnDateSelectedListener listener;

    /**
     * 内部调用private的构造函数进行初始化, 外部调用{@link DateSelectorBuilder}进行创建Dialog
     *
     * @param builder 传入的builder, 包含构造所需基础数据
     */
    private TimeSelectorDialog(DateSelectorBuilder builder) {
        this.context = builder.context;
        this.titleView = builder.titleView;
        // The arrays may arrive null; initPickers then fills in the default labels.
        this.years = builder.years;
        this.months = builder.months;
        this.days = builder.days;
        this.listener = builder.listener;
    }

    /**
     * 初始化数字选择控件
     */
    private void initPickers() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Example: in 2024 this gives 125 entries, labelled 1900 to 2024, and index 124 is the
        // current year.
        int yearNumber = year - 1899; // 当前年 与 1900, 准备的数据

        // A supplied array is kept, but the range below still comes from yearNumber, so the array
        // needs an entry for every index up to yearNumber - 1.
        if (years == null) {
            years = new String[yearNumber];
            for (int i = 0; i < yearNumber; i++) {
                years[i] = (i + 1900) + "";
            }
        }

        yearPicker.setOnValueChangedListener(this);
        yearPicker.setDisplayedValues(years);
        yearPicker.setMinValue(0);
        yearPicker.setMaxValue(yearNumber - 1);
        // The wheel starts on the last index, which is the current year.
        yearPicker.setValue(yearNumber - 1);

        if (months == null) {
            months = new String[12];
            for (int i = 0; i < 12; i++) {
                months[i] = (i + 1) + "";
            }
        }

        monthPicker.setOnValueChangedListener(this);
        monthPicker.setDisplayedValues(months);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        // Calendar months are already 0-based, so the month is used directly as the index into the
        // labels 1 to 12.
        monthPicker.setValue(month);

        if (days == null) {
            // The labels always cover 31 days; each month's length is enforced only through the
            // max value.
            days = new String[31];
            for (int i = 0; i < days.length; i++) {
                days[i] = (i + 1) + "";
            }
        }

        // 月份从0开始计数
        int dayNumber = 31;
        // Odd indexes below 7 (April and June) and even indexes from 8 (September and November)
        // get 30 days. July (6) and August (7) keep 31.
        if (month == Calendar.FEBRUARY) { // Feb.
            if (isLeapYear(year)) {
                dayNumber = 29;
            } else {
                dayNumber = 28;
            }
        } else if (month % 2 == 1) {
            if (month < 7) {
                dayNumber = 30;
            }
        } else {
            if (month >= 8) {
                dayNumber = 30;
            }
        }
        dayPicker.setOnValueChangedListener(this);
        dayPicker.setDisplayedValues(days);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(dayNumber - 1);
        // The calendar day is 1-based, so the 15th becomes index 14.
        dayPicker.setValue(day - 1);
    }

    /**
     * 显示当前对象, 并且显示在页面上
     */
    public void show() {
        // Each call inflates a fresh view and builds a new Dialog around it.
        View view = View.inflate(context, R.layout.select_time_picker_layout, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        dayPicker = view.findViewById(R.id.snp_date);
        yearPicker = view.findViewById(R.id.snp_year);
        monthPicker = view.findViewById(R.id.snp_month);

        // Blocking descendant focus keeps the inner EditText from taking focus, so the wheels are
        // scrolled rather than typed into.
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        SelectNumberPicker.applyDividerStyle(dayPicker, context);
        SelectNumberPicker.applyDividerStyle(yearPicker, context);
        SelectNumberPicker.applyDividerStyle(monthPicker, context);

        // This needs the three pickers found above, and it must run before updateSelectedDate
        // reads the fields.
        initPickers();

        dialog = new Dialog(context, R.style.birthday_dialog_filter);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new RelativeLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // The window's own attribute object is widened to full screen width, with its height
        // wrapped to the content.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // This sets selectedDate to today, so confirming without scrolling reports today. While
        // initial is still true, this call converts the fields to indexes.
        updateSelectedDate();
    }

    /**
     * 更新选中的日期
     */
    private void updateSelectedDate() {
        // The picker indexes hold years since 1900 and a 0-based day. Example: 2024-03-15 gives
        // year 124, day 14, set as 2024, March, 15 all at once.
        Calendar date = Calendar.getInstance();
        if (initial) {
            year -= 1900;
            day -= 1;
        }

        // The month index goes in unchanged because Calendar months are 0-based. The day index
        // gets 1 added back.
        date.set(year + 1900, month, day + 1);
        Log.d("TAG", "onDateChanged: " + date.get(Calendar.YEAR));
        // The pattern zero-pads the month and day, for example "2024-03-05".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        selectedDate = df.format(date.getTime());
    }

    @Override
    public void onClick(View v) {
        // Cancel, or confirm with no listener, only dismisses. On confirm the listener also
        // receives the dialog, which is dismissed right after the callback returns.
        if (v.getId() == R.id.tv_confirm && listener != null) {
            listener.onDateSelected(this.selectedDate, this.dialog, this.tag);
        }
        dialog.dismiss();
    }

    /**
     * 日期变量回调接口
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String selectedDate, Dialog dialog, String tag);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The view id tells which of the three wheels moved.
        switch (picker.getId()) {
            case R.id.snp_date:
                this.day = newVal;
                break;
            case R.id.snp_year:
                year = newVal;
                // A year change matters only for February, so the current month is passed as both
                // arguments to recount its days. Example: going from 2024 to 2023 in February
                // lowers the last day from 29 to 28.
                adjustDays(month, month);
                break;
            case R.id.snp_month:
                month = newVal;
                adjustDays(oldVal, newVal);
                break;
        }
        // Clearing the flag before the update stops the fields from being converted a second time.
        this.initial = false;
        updateSelectedDate();
    }

    /**
     * 调整最大天数(每月的天数不同, 月份或年份改变的时候调用)
     *
     * @param oldVal 原本的月份
     * @param val    调整后的月份
     */
    private void adjustDays(int oldVal, int val) {
        int dayNumber = 30;
        if (val == Calendar.FEBRUARY) { // Feb.
            // year此时为相对1900的偏移
            if (isLeapYear(year + 1900)) {
                dayNumber = 29;
            } else {
                dayNumber = 28;
            }
        } else if (val % 2 == 1) {
            if (val >= 7) {
                dayNumber = 31;
            }
        } else {
            if (val < 8) {
                dayNumber = 31;
            }
        }
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(dayNumber - 1);
        // day holds the 0-based index, kept within the new month.
        day = Math.min(day, dayNumber - 1);
        // Example: 31 March is index 30; switching to April caps it at 29, which is the 30th.
        dayPicker.setValue(day);
    }

    /**
     * 判断当前Date是否是闰年
     *
     * @param year 当前判断的年份
     * @return 是否是闰年
     */
    private boolean isLeapYear(int year) {
        // Since && binds tighter than ||, this reads as divisible by 4 but not by 100, or
        // divisible by 400. So 2000 is a leap year and 1900 is not.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * Dialog的Builder的类
     */
    public static class DateSelectorBuilder {
        /**
         * The builder keeps only the context and the listener; the arrays and titleView stay null
         * until the dialog fills them in.
         */
        private final Context context;
        private String[] years;
        private String[] months;
        private String[] days;
        private TextView titleView;
        private OnDateSelectedListener listener;

        public DateSelectorBuilder(Context context) {
            this.context = context;
        }

        public DateSelectorBuilder setListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 调用此接口进行构造日期选择器
         *
         * @return 返回创建好的Dialog
         */
        public TimeSelectorDialog build() {
            // Each call creates a new dialog, and nothing appears until show() is called on it.
            return new TimeSelectorDialog(this);
        }
    }
}
