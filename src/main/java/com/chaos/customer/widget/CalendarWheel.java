/*
 * Builds a three-wheel date picker (year, month and day) that runs from 2018 to the current year
 * and lists nothing after today. Labels take one of three formats according to the user's stored
 * language. selectedYear is a real year mapped to wheel position year - minYear, while
 * selectedMonth and selectedDay are zero-based wheel positions; the apply methods push these
 * values onto the wheels. The month list depends on the year and the day list on year and month,
 * so a change rebuilds the lists below it in order and reads back their positions. Changes reach
 * an optional listener as a one-based month and day, and the getWhole methods format the selection
 * as text.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarWheel extends LinearLayout implements WheelPicker.OnItemSelectedListener {

    /**
     * Day-label lists keyed by month length, static so shared by every instance; populateDays
     * stores each full-month list here.
     */
    private static final Map<Integer, List<String>> dayCache = new HashMap<>();
    private Calendar calendar;
    Context context;
    WheelPicker dayPicker, monthPicker, yearPicker;

    /**
     * maxYear is replaced in init through setYearEnd; minYear is subtracted in applySelectedYear
     * to get the year's wheel position.
     */
    private int minYear = 2018;
    private int maxYear = 2200;
    /**
     * The initial selection is today: Calendar.MONTH is already zero-based, and selectedDay
     * subtracts 1 to turn the day of month into a position, so the 15th becomes position 14.
     */
    private int selectedYear = Calendar.getInstance().get(Calendar.YEAR);
    private int selectedMonth = Calendar.getInstance().get(Calendar.MONTH);
    private int selectedDay = Calendar.getInstance().get(Calendar.DATE) -1;

    String language = "ENGLISH_TAG";
    List<String> englishMonths = new ArrayList<>();
    List<String> khmerMonths = new ArrayList<>();

    /**
     * Receives the year, the month 1 to 12 and the day of month after each wheel change.
     */
    public interface OnCalendarChangeListener {
        void onDateChanged(int year, int month, int day);
    }

    public OnCalendarChangeListener onChangeListener;

    public CalendarWheel(Context context) {
        super(context);
        init(context);
    }

    public CalendarWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(final Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_datetime_picker, null);
        dayPicker = view.findViewById(R.id.day);
        monthPicker = view.findViewById(R.id.month);
        yearPicker = view.findViewById(R.id.year);
        calendar = Calendar.getInstance();
        // Abbreviated names in calendar order; the name at index i is month i + 1, so a zero-based
        // selectedMonth matches both its wheel position and its index. khmerMonths follows the
        // same order.
        englishMonths.add("Jan.");
        englishMonths.add("Feb.");
        englishMonths.add("Mar.");
        englishMonths.add("Apr.");
        englishMonths.add("May.");
        englishMonths.add("Jun.");
        englishMonths.add("Jul.");
        englishMonths.add("Aug.");
        englishMonths.add("Sep.");
        englishMonths.add("Oct.");
        englishMonths.add("Nov.");
        englishMonths.add("Dec.");
        khmerMonths.add("មករា");
        khmerMonths.add("កុម្ភៈ");
        khmerMonths.add("មីនា");
        khmerMonths.add("មេសា");
        khmerMonths.add("ឧសភា");
        khmerMonths.add("មិថុនា");
        khmerMonths.add("\u1780\u1780\u17d2\u1780\u178a\u17b6");
        khmerMonths.add("សីហា");
        khmerMonths.add("កញ្ញា");
        khmerMonths.add("តុលា");
        khmerMonths.add("វិច្ឆិកា");
        khmerMonths.add("ធ្នូ");

        // Code 1 gives CHINESE_TAG, 3 gives CAMBODIA_TAG, and 2 or any other code gives
        // ENGLISH_TAG.
        switch (UserPrefs.getUserLanguage()) {
            case 1:
                language = "CHINESE_TAG";
                break;
            case 2:
                language = "ENGLISH_TAG";
                break;
            case 3:
                language = "CAMBODIA_TAG";
                break;
            default:
                language = "ENGLISH_TAG";
                break;
        }


        // The year wheel ends at the current year, or at 2018 when the clock reads an earlier
        // year, so it always holds at least one entry.
        if (selectedYear >= 2018) setYearEnd(selectedYear);
        else {
            setYearEnd(minYear);
        }

        // Years are filled and selected before months, and months before days, because each list
        // is built from the selection above it.
        populateYears();
        applySelectedYear();
        populateMonths();
        applySelectedMonth();
        populateDays();
        applySelectedDay();


        yearPicker.setOnItemSelectedListener(this);
        monthPicker.setOnItemSelectedListener(this);
        dayPicker.setOnItemSelectedListener(this);
        addView(view);
    }


    public int getSelectedDay() {
        return selectedDay;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    /**
     * Formats DD/MM/YYYY by adding 1 to the zero-based day and month; positions 4 and 2 in 2020
     * give "05/03/2020".
     */
    public String getWholeChooseDate() {
        return String.format("%02d", (getSelectedDay() + 1)) + "/" +
                String.format("%02d", (getSelectedMonth() + 1)) + "/" +
                getSelectedYear();
    }

    /**
     * The MM/YYYY form of the same selection, with the month made one-based.
     */
    public String getWholeNoDayChooseDate() {
        return String.format("%02d", (getSelectedMonth() + 1)) + "/" +
                getSelectedYear();
    }

    /**
     * Replaces the wheel's entries as given; the three set...Data methods do no formatting, so
     * callers pass finished labels.
     */
    public void setDayData(List data) {
        dayPicker.setData(data);
    }

    public void setMonthData(List data) {
        monthPicker.setData(data);
    }

    public void setOnCalendarChangerListener(OnCalendarChangeListener onCalendarChangeListener) {
        this.onChangeListener = onCalendarChangeListener;
    }

    /**
     * Takes a zero-based position, not a day of month, and moves the wheel to it; setSelectedMonth
     * works the same way.
     */
    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
        applySelectedDay();
    }

    public void setSelectedMonth(int selectedMonth) {
        this.selectedMonth = selectedMonth;
        applySelectedMonth();
    }

    /**
     * Years below 2018 are raised to 2018 so the wheel position is never negative; larger years
     * are stored as given.
     */
    public void setSelectedYear(int selectedYear) {

        if (selectedYear < 2018) {
            this.selectedYear = 2018;
        }
        else {
            this.selectedYear = selectedYear;
        }
        applySelectedYear();
    }

    public void setYearData(List data) {
        yearPicker.setData(data);
    }

    /**
     * Rebuilds the year list at once, so the new end shows without another call.
     */
    public void setYearEnd(int yearEnd) {
        this.maxYear = yearEnd;
        populateYears();
    }

    private void applySelectedDay() {
        dayPicker.setSelectedItemPosition(selectedDay);
    }

    private void applySelectedMonth() {
        monthPicker.setSelectedItemPosition(selectedMonth);
    }

    /**
     * Year to position: 2020 with minYear 2018 gives position 2.
     */
    private void applySelectedYear() {
        yearPicker.setSelectedItemPosition(selectedYear - minYear);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

        // The id shows which wheel moved. The day case stores the position as is, and the month
        // case rebuilds the days and reads back the position the day wheel keeps, since the new
        // month may be shorter.
        switch (picker.getId()) {
            case R.id.day:
                setSelectedDay(position);
                break;
            case R.id.month:
                setSelectedMonth(position);
                populateDays();
                setSelectedDay(dayPicker.getSelectedItemPosition());
                break;
            case R.id.year:
                // After a year change, the lists are rebuilt and selectedMonth and selectedDay
                // follow the positions the rebuilt wheels keep.
                setSelectedYear(position + 2018);
                populateMonths();
                setSelectedMonth(monthPicker.getSelectedItemPosition());
                populateDays();
                setSelectedDay(dayPicker.getSelectedItemPosition());
                break;
        }
        // Adds 1 to month and day so the listener sees calendar values; positions 2 and 4 become
        // March 5.
        if (onChangeListener != null)
            onChangeListener.onDateChanged(getSelectedYear(), getSelectedMonth() + 1, getSelectedDay() + 1);
    }

    /**
     * Lists days for the selected month: in the current year and month only up to today's date,
     * otherwise the month's full length, which is also stored in dayCache under that length.
     */
    private void populateDays() {
        // A fresh instance keeps today's day of month, which the current-month branches read as
        // the last day to list.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, selectedYear);
        calendar.set(Calendar.MONTH, selectedMonth);
        // forces the calendar to recompute its fields
        calendar.get(Calendar.MONTH);
        // Set again after the recompute: on the 31st, setting February rolls over to early March,
        // and this second set returns to February with that small day, so getActualMaximum gives
        // February's length.
        calendar.set(Calendar.MONTH, selectedMonth);
        int max = calendar.getActualMaximum(Calendar.DATE);
        List data = dayCache.get(max);
        switch (language) {
            case "CAMBODIA_TAG":


                // Compared against a new Calendar each time, so the bound follows the device's
                // current date.
                if (selectedYear == Calendar.getInstance().get(Calendar.YEAR)
                        && selectedMonth == Calendar.getInstance().get(Calendar.MONTH)) {
                    data = new ArrayList();
                    for (int d = 1; d <= calendar.get(Calendar.DATE); d++) {
                        // Two-digit labels; CAMBODIA_TAG puts CALENDAR_DAY before the number and
                        // CHINESE_TAG puts it after.
                        String dayString = String.format("%02d", d);
                        data.add(context.getString(R.string.CALENDAR_DAY) + dayString);
                    }
                } else {
                    data = new ArrayList();
                    for (int d = 1; d <= max; d++) {
                        String dayString = String.format("%02d", d);
                        data.add(context.getString(R.string.CALENDAR_DAY) + dayString);
                    }
                    dayCache.put(max, data);
                }

                break;
            case "ENGLISH_TAG":
                if (selectedYear == Calendar.getInstance().get(Calendar.YEAR)
                        && selectedMonth == Calendar.getInstance().get(Calendar.MONTH)) {
                    data = new ArrayList();
                    for (int d = 1; d <= calendar.get(Calendar.DATE); d++) {
                        String dayString = String.format("%02d", d);
                        data.add(dayString);
                    }
                } else {
                    data = new ArrayList();
                    for (int d = 1; d <= max; d++) {
                        String dayString = String.format("%02d", d);
                        data.add(dayString);
                    }
                    dayCache.put(max, data);
                }

                break;
            case "CHINESE_TAG":

                if (selectedYear == Calendar.getInstance().get(Calendar.YEAR)
                        && selectedMonth == Calendar.getInstance().get(Calendar.MONTH)) {
                    data = new ArrayList();
                    for (int d = 1; d <= calendar.get(Calendar.DATE); d++) {
                        String dayString = String.format("%02d", d);
                        data.add(dayString + context.getString(R.string.CALENDAR_DAY));
                    }
                } else {
                    data = new ArrayList();
                    for (int d = 1; d <= max; d++) {
                        String dayString = String.format("%02d", d);
                        data.add(dayString + context.getString(R.string.CALENDAR_DAY));
                    }
                    dayCache.put(max, data);
                }

                break;
        }

        setDayData(data);

    }

    /**
     * In the current year, only months up to the current one are listed, so May gives five
     * entries; other years list all twelve. CHINESE_TAG writes two-digit numbers followed by
     * CALENDAR_MONTH.
     */
    private void populateMonths() {
        List data = new ArrayList();
        switch (language) {
            case "CAMBODIA_TAG":
                if (selectedYear == Calendar.getInstance().get(Calendar.YEAR)) {
                    for (int d = 1; d <= Calendar.getInstance().get(Calendar.MONTH) + 1; d++) {
                        data.add(khmerMonths.get(d - 1));
                    }
                } else {
                    for (int d = 1; d <= 12; d++) {
                        data.add(khmerMonths.get(d - 1));
                    }
                }
                break;
            case "ENGLISH_TAG":
                if (selectedYear == Calendar.getInstance().get(Calendar.YEAR)) {
                    for (int d = 1; d <= Calendar.getInstance().get(Calendar.MONTH) + 1; d++) {
                        data.add(englishMonths.get(d - 1));
                    }
                } else {
                    for (int d = 1; d <= 12; d++) {
                        data.add(englishMonths.get(d - 1));
                    }
                }
                break;
            case "CHINESE_TAG":
                if (selectedYear == Calendar.getInstance().get(Calendar.YEAR)) {
                    for (int d = 1; d <= Calendar.getInstance().get(Calendar.MONTH) + 1; d++) {
                        data.add(String.format("%02d", d) + context.getString(R.string.CALENDAR_MONTH));
                    }
                } else {
                    for (int d = 1; d <= 12; d++) {
                        data.add(String.format("%02d", d) + context.getString(R.string.CALENDAR_MONTH));
                    }
                }
                break;
        }

        setMonthData(data);
    }

    /**
     * One entry per year from minYear to maxYear inclusive, so a year's position is year -
     * minYear.
     */
    private void populateYears() {
        List data = new ArrayList();
        for (int j = minYear; j <= maxYear; j++) {
            switch (language) {
                case "ENGLISH_TAG":
                    data.add(j + "");
                    break;
                case "CHINESE_TAG":
                    data.add(j + context.getString(R.string.CALENDAR_YEAR));
                    break;
                case "CAMBODIA_TAG":
                    data.add(context.getString(R.string.CALENDAR_YEAR) + j);
                    break;
            }
        }
        setYearData(data);
    }

    /**
     * GONE also frees the day wheel's space in the layout, leaving only the month and year wheels
     * in view.
     */
    public void setDayHidden(boolean hide) {
        if (hide) dayPicker.setVisibility(View.GONE);
        else dayPicker.setVisibility(View.VISIBLE);
    }

}
