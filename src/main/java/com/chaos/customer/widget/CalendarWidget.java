/*
 * Builds a pair of wheel pickers for choosing a month and a year, and reports the choice as
 * numbers. initView fills the year wheel with every year from 2003 through the current year. It
 * fills the month wheel with twelve labels chosen by the user's language setting. getMonthYear
 * later turns the two wheel positions back into values.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarWidget extends LinearLayout {
    WheelPicker monthPicker;
    WheelPicker yearPicker;

    public CalendarWidget(Context context) {
        super(context);
        initView(context);
    }

    public CalendarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CalendarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added with addView, so the layout's root gets default
        // layout params rather than its own.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_calendar_widget, null);
        monthPicker = rootView.findViewById(R.id.wheel_month);
        yearPicker = rootView.findViewById(R.id.wheel_year);

        monthPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void a(int position) {

            }

            @Override
            public void b(int position) {

            }

            @Override
            public void c(int position) {

            }
        });

        List<String> years = new ArrayList<>();
        List<String> months = new ArrayList<>();

        // Years are added in ascending order from 2003, so wheel position p means year 2003 + p,
        // which getMonthYear relies on.
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 2003; i <= endYear; i++) {
            years.add(i + context.getString(R.string.year));

        }

        int userLanguage = UserPrefs.getUserLanguage();
        // Language 1 gets numbered labels, with single digits padded by two spaces to line up with
        // 10 to 12. Value 2 and any other value fall through to English abbreviations. Both
        // branches add exactly twelve labels in calendar order.
        switch (userLanguage) {
            case 1:
                months.add("  1月");
                months.add("  2月");
                months.add("  3月");
                months.add("  4月");
                months.add("  5月");
                months.add("  6月");
                months.add("  7月");
                months.add("  8月");
                months.add("  9月");
                months.add("10月");
                months.add("11月");
                months.add("12月");
                break;
            case 2:
            default:
                months.add("Jan.");
                months.add("Feb.");
                months.add("Mar.");
                months.add("Apr.");
                months.add("May.");
                months.add("Jun.");
                months.add("Jul.");
                months.add("Aug.");
                months.add("Sep.");
                months.add("Oct.");
                months.add("Nov.");
                months.add("Dec.");

                break;
        }


        monthPicker.setData(months);
        yearPicker.setData(years);
        addView(rootView);
    }

    /**
     * Returns a two-element list with the month first (1 to 12) and the year second, both read
     * from wheel positions: month position 0 gives 1, and year position 5 gives 2003 + 5. The
     * offsets must match how initView fills the lists.
     */
    public List<Integer> getMonthYear() {
        List<Integer> my = new ArrayList<>();
        int month = monthPicker.getCurrentItemPosition() + 1;
        int year = yearPicker.getCurrentItemPosition() + 2003;
        my.add(month);
        my.add(year);
        return my;
    }
}
