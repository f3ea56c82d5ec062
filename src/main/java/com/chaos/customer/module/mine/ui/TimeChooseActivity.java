/*
 * Lets the user pick either a single month or a day range on wheel pickers and returns the choice
 * to the caller through setResult, under the "bundle" extra of the launching intent. currentMode
 * records which mode is showing and is switched by the radio group. In day mode, start and end
 * tabs share one wheel: switchRangeTab rebinds the wheel listener so it writes into whichever tab
 * is active. Dates are shown as MM/yyyy for months and dd/MM/yyyy for days, and the confirm
 * handler parses these texts back out.
 */
package com.chaos.customer.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.CalendarWheel;

import java.util.Calendar;

public class TimeChooseActivity extends BaseActivity {
    @BindView(R.id.monthModeStartTv)
    TextView monthModeStartTv;
    @BindView(R.id.dayModeStartTv)
    TextView dayModeStartTv;
    @BindView(R.id.dayModeEndTv)
    TextView dayModeEndTv;
    @BindView(R.id.monthModeCalendar)
    CalendarWheel monthModeCalendar;
    @BindView(R.id.dayModeCalendar)
    CalendarWheel dayModeCalendar;
    @BindView(R.id.monthModeStartLineV)
    View monthModeStartLineV;
    @BindView(R.id.startLineV)
    View startLineV;
    @BindView(R.id.centerLineV)
    View centerLineV;
    @BindView(R.id.endLineV)
    View endLineV;
    @BindView(R.id.activity_time_choose_rb_date)
    RadioButton dateRd;

    Intent resultIntent;
    @BindView(R.id.activity_time_choose_rg_options)
    RadioGroup chooseTypeRg;
    @BindView(R.id.activity_time_choose_rb_month)
    RadioButton monthRd;

    /**
     * Set only by showMonthMode and showDayMode; syncDeviceIfWhitelisted reads it to decide which
     * keys go into the result.
     */
    int currentMode;

    /**
     * syncDeviceIfWhitelisted switches on the literals 241 and 242, so these values must stay
     * equal to those cases.
     */
    int monthMode = 241;
    int dayMode = 242;

    /**
     * Captured once at creation and reused for the initial texts and for filling an empty end
     * date.
     */
    final Calendar today = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_choose);
        ButterKnife.bind(this);

        resultIntent = getIntent();

        currentMode = monthMode;
        showMonthMode();

        // The month wheel hides its day column, and its listener writes the month-only text.
        monthModeCalendar.setDayHidden(true);
        monthModeCalendar.setOnCalendarChangerListener((start, calendar, calChooseDate) -> {
            monthModeStartTv.setText(monthModeCalendar.getWholeNoDayChooseDate());
        });

        setTodayDate();

        // Selecting the start tab also pushes the start text into the day wheel and binds the
        // wheel to that text.
        switchRangeTab(R.id.dayModeStartTv);


        // Checked before the listener is attached, so this initial check does not run
        // showMonthMode a second time.
        chooseTypeRg.check(R.id.activity_time_choose_rb_month);
        chooseTypeRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.activity_time_choose_rb_month:
                    showMonthMode();
                    break;
                case R.id.activity_time_choose_rb_date:
                    showDayMode();
                    break;
            }
        });
    }


    /**
     * The first, raw id finishes without setting a result, so the caller sees no date.
     */
    @OnClick({2131296480, R.id.confirmTv, R.id.monthModeStartTv, R.id.dayModeStartTv, R.id.dayModeEndTv})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case 2131296480:
                finish();
                break;
            case R.id.confirmTv:
                // The result bundle is added to the launching intent and returned with RESULT_OK.
                Bundle bundle = syncDeviceIfWhitelisted();
                resultIntent.putExtra("bundle", bundle);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            case R.id.dayModeStartTv:
                switchRangeTab(R.id.dayModeStartTv);
                break;
            case R.id.dayModeEndTv:
                switchRangeTab(R.id.dayModeEndTv);
                break;
            case R.id.monthModeStartTv:
                break;
        }
    }

    /**
     * 根据当前模式生成返回的日期结果
     */
    Bundle syncDeviceIfWhitelisted() {
        // Month mode returns "mode" and "date"; day mode returns "mode", "start" and "end", with
        // end empty when no end was chosen or it equals the start.
        Bundle bundle = new Bundle();
        switch (currentMode) {
            case 241:
                bundle.putInt("mode", monthMode);
                bundle.putString("date", monthModeStartTv.getText().toString().trim());
                break;
            case 242:
                bundle.putInt("mode", dayMode);
                // With no end date this puts an empty "end"; the check below then stops before any
                // parsing.
                if (!ValidateUtils.isNotEmpty(dayModeEndTv.getText().toString().trim())) {
                    bundle.putString("start", dayModeStartTv.getText().toString().trim());
                    bundle.putString("end", "");
                }
                String start = dayModeStartTv.getText().toString().trim();
                String end = dayModeEndTv.getText().toString().trim();
                if (!ValidateUtils.isNotEmpty(end)) {
                    bundle.putString("start", dayModeStartTv.getText().toString().trim());
                    break;
                }
                // dd/MM/yyyy is rearranged into the number yyyyMMdd, so numeric order matches
                // calendar order; e.g. day 31 of month 01 gives Y0131, below day 01 of month 02 at
                // Y0201. This only holds when day and month are two digits.
                String[] splitStart = start.split("/");
                long startLong = Long.parseLong(splitStart[2] + splitStart[1] + splitStart[0]);
                String[] splitEnd = end.split("/");
                long endLong = Long.parseLong(splitEnd[2] + splitEnd[1] + splitEnd[0]);
                // A start later than the end is swapped so the returned start is always the
                // earlier date.
                if (startLong > endLong) {
                    bundle.putString("start", dayModeEndTv.getText().toString().trim());
                    bundle.putString("end", dayModeStartTv.getText().toString().trim());
                }
                if (startLong == endLong) {
                    bundle.putString("start", dayModeStartTv.getText().toString().trim());
                    bundle.putString("end", "");
                }

                if (startLong < endLong) {
                    bundle.putString("start", dayModeStartTv.getText().toString().trim());
                    bundle.putString("end", dayModeEndTv.getText().toString().trim());
                }
                break;
        }
        return bundle;
    }


    /**
     * Highlights the chosen tab, moves the day wheel to that tab's date and rebinds the wheel
     * listener so scrolling now edits that tab's text.
     */
    private void switchRangeTab(int menuId) {
        switch (menuId) {
            case R.id.dayModeStartTv:
                dayModeStartTv.setTextColor(getResources().getColor(R.color.color_black03));
                startLineV.setBackgroundResource(R.color.color_black03);
                dayModeEndTv.setTextColor(getResources().getColor(R.color.color_f5f6fa));
                endLineV.setBackgroundResource(R.color.color_f5f6fa);
                applyDateString(dayModeStartTv.getText().toString().trim());
                dayModeCalendar.setOnCalendarChangerListener((start, calendar, calChooseDate) -> {
                    dayModeStartTv.setText(dayModeCalendar.getWholeChooseDate());
                });

                break;
            case R.id.dayModeEndTv:

                // An empty end tab is filled with today, zero-padded like setTodayDate, before the
                // wheel is positioned from it.
                if (!ValidateUtils.isNotEmpty(dayModeEndTv.getText().toString().trim())) {
                    int year = today.get(Calendar.YEAR);
                    int month = today.get(Calendar.MONTH) + 1;
                    int dayOfMonth = today.get(Calendar.DAY_OF_MONTH);
                    String formatMonth = String.format("%02d", month);
                    String formatDay = String.format("%02d", dayOfMonth);
                    dayModeEndTv.setText(formatDay + "/" + formatMonth + "/" + year);
                }

                applyDateString(dayModeEndTv.getText().toString().trim());
                dayModeEndTv.setTextColor(getResources().getColor(R.color.color_black03));
                endLineV.setBackgroundResource(R.color.color_black03);
                dayModeStartTv.setTextColor(getResources().getColor(R.color.color_f5f6fa));
                startLineV.setBackgroundResource(R.color.color_f5f6fa);
                dayModeCalendar.setOnCalendarChangerListener((start, calendar, calChooseDate) -> {
                    dayModeEndTv.setText(dayModeCalendar.getWholeChooseDate());
                });
                break;
        }
    }

    /**
     * 设置初始日期
     */
    private void setTodayDate() {

        // Calendar.MONTH counts from 0, hence the +1; %02d pads month and day to two digits, which
        // the yyyyMMdd comparison on confirm depends on.
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        int dayOfMonth = today.get(Calendar.DAY_OF_MONTH);
        String formatMonth = String.format("%02d", month);
        String formatDay = String.format("%02d", dayOfMonth);
        monthModeStartTv.setText(formatMonth + "/" + year);
        dayModeStartTv.setText(formatDay + "/" + formatMonth + "/" + year);
    }

    /**
     * Positions a wheel from a date text: two parts go to the month wheel, three to the day wheel,
     * and empty text changes nothing.
     */
    void applyDateString(String target) {
        if (!ValidateUtils.isNotEmpty(target)) return;
        String[] split = target.split("/");
        if (split.length == 2) {
            // The month wheel takes the month as written and the year minus one.
            monthModeCalendar.setSelectedMonth(Integer.parseInt(split[0]));
            monthModeCalendar.setSelectedYear(Integer.parseInt(split[1]) - 1);
        } else if (split.length == 3) {
            // The day wheel takes day and month minus one and the year as written.
            dayModeCalendar.setSelectedDay(Integer.parseInt(split[0]) - 1);
            dayModeCalendar.setSelectedMonth(Integer.parseInt(split[1]) - 1);
            dayModeCalendar.setSelectedYear(Integer.parseInt(split[2]));
        }

    }

    private void showMonthMode() {
        monthModeStartTv.setVisibility(View.VISIBLE);
        monthModeStartLineV.setVisibility(View.VISIBLE);
        monthModeCalendar.setVisibility(View.VISIBLE);

        dayModeStartTv.setVisibility(View.GONE);
        centerLineV.setVisibility(View.GONE);
        dayModeEndTv.setVisibility(View.GONE);
        startLineV.setVisibility(View.GONE);
        endLineV.setVisibility(View.GONE);
        dayModeCalendar.setVisibility(View.GONE);
        // Switching modes changes only visibility and currentMode; the texts of the hidden mode
        // keep their values.
        currentMode = monthMode;

    }

    private void showDayMode() {
        monthModeStartTv.setVisibility(View.GONE);
        monthModeStartLineV.setVisibility(View.GONE);
        monthModeCalendar.setVisibility(View.GONE);

        dayModeStartTv.setVisibility(View.VISIBLE);
        centerLineV.setVisibility(View.VISIBLE);
        dayModeEndTv.setVisibility(View.VISIBLE);
        startLineV.setVisibility(View.VISIBLE);
        endLineV.setVisibility(View.VISIBLE);
        dayModeCalendar.setVisibility(View.VISIBLE);
        currentMode = dayMode;
    }
}
