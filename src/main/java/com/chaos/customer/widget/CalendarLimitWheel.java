/*
 * Builds a three-wheel date picker (year, month and day) whose choices are bounded by a fixed
 * earliest and latest date set in initRanges. Labels take one of three formats according to the
 * user's stored language. The year list is built once, the month list depends on the selected
 * year, and the day list depends on both year and month, so every change rebuilds the lists below
 * it in the order year, months, days. Wheel positions become real values by adding minYear,
 * monthOffset or dayOffset, which the populate methods set to the first value they list. The date
 * starts at the latest allowed date, can be set from a DD/MM/YYYY string, and each wheel change is
 * reported to an optional listener.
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

/**
 * Registers itself as the item listener of all three wheels and tells them apart by view id in
 * onItemSelected.
 */
public class CalendarLimitWheel extends LinearLayout implements WheelPicker.OnItemSelectedListener {

    /**
     * Reused by populateDays to find how many days an ordinary month has.
     */
    private Calendar calendar;
    Context context;
    WheelPicker dayPicker, monthPicker, yearPicker;

    /**
     * selectedYear, selectedMonth and selectedDay hold real date values (month 1 to 12, day of
     * month), not wheel positions.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Static, like minYear, so the value is shared by every instance; each init writes the same
     * constant through initRanges.
     */
    static int maxYear;
    /**
     * maxMonth and maxDay close the range only in maxYear; minMonth, minDay and minMonthMaxDay
     * bound only the first month of minYear.
     */
    int maxMonth;
    int maxDay;
    static int minYear;
    int minMonth;
    int minDay;
    int minMonthMaxDay;

    /**
     * One of ENGLISH_TAG, CHINESE_TAG or CAMBODIA_TAG, chosen in init; every populate method
     * switches on it to format labels.
     */
    String language = "ENGLISH_TAG";
    /**
     * Month names in calendar order, so the name of month m is at index m - 1; khmerMonths follows
     * the same order.
     */
    List<String> englishMonths = new ArrayList<>();
    List<String> khmerMonths = new ArrayList<>();

    /**
     * Receives the year, the month 1 to 12 and the day of month after each wheel change.
     */
    public interface OnCalendarLimitChangeListener {
        void onDateChanged(int year, int month, int day);
    }


    public OnCalendarLimitChangeListener onChangeListener;


    public CalendarLimitWheel(Context context) {
        super(context);
        init(context);
    }

    public CalendarLimitWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarLimitWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Amounts added to a day or month wheel position to get the real value; each equals the first
     * value its list shows, so it is 1 unless the list starts at minDay or minMonth.
     */
    int dayOffset = 1;
    int monthOffset = 1;

    /**
     * Fixes the allowed span from January 1, 1919 to December 31, 2019; must run before any
     * populate method, since those read these bounds.
     */
    private void initRanges() {
        maxYear = 2019;
        maxMonth = 12;
        maxDay = 31;
        minYear = 1919;
        minMonth = 1;
        minDay = 1;
        minMonthMaxDay = 31;
    }

    void init(final Context context) {
        this.context = context;
        // Inflated with no parent; the addView at the end of init attaches it only after the
        // wheels are filled, selected and wired.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_datetime_limit_picker, null);
        dayPicker = view.findViewById(R.id.day);
        monthPicker = view.findViewById(R.id.month);
        yearPicker = view.findViewById(R.id.year);
        calendar = Calendar.getInstance();


        englishMonths.add("January");
        englishMonths.add("February");
        englishMonths.add("March");
        englishMonths.add("April");
        englishMonths.add("May");
        englishMonths.add("June");
        englishMonths.add("July");
        englishMonths.add("August");
        englishMonths.add("September");
        englishMonths.add("October");
        englishMonths.add("November");
        englishMonths.add("December");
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


        // Order matters: bounds first, then years, then months and days, which read selectedYear
        // and selectedMonth; on this first pass both are 0, so months and days come from the
        // general branches until syncSelection rebuilds them.
        initRanges();
        populateYears();
        populateMonths();
        populateDays();
        syncSelection();

        yearPicker.setOnItemSelectedListener(this);
        monthPicker.setOnItemSelectedListener(this);
        dayPicker.setOnItemSelectedListener(this);
        addView(view);
    }

    /**
     * Moves every wheel to its last entry, the latest allowed date, rebuilding months after the
     * year and days after the month so each list matches the one above it. Example: the year list
     * ends at index 100, so selectedYear = 100 + 1919 = 2019; months then run 1 to maxMonth and
     * days 1 to maxDay, giving December 31, 2019.
     */
    void syncSelection() {
        yearPicker.setSelectedItemPosition(yearPicker.getData().size() - 1);
        selectedYear = yearPicker.getCurrentItemPosition() + minYear;
        populateMonths();
        monthPicker.setSelectedItemPosition(monthPicker.getData().size() - 1);
        selectedMonth = monthPicker.getCurrentItemPosition() + monthOffset;
        populateDays();
        dayPicker.setSelectedItemPosition(dayPicker.getData().size() - 1);
        selectedDay = dayPicker.getCurrentItemPosition() + dayOffset;


    }

    /**
     * @param date format DD/MM/YYYY
     */
    public void setDate(String date) {

        // Parts beyond the third are ignored; with fewer than three, indexing throws and the catch
        // falls back to the last values the wheels list. Each part must be numeric, or
        // Integer.parseInt throws NumberFormatException to the caller.
        String strArray[] = date.split("/");
        String day, month, year;

        try {
            day = strArray[0];
            month = strArray[1];
            year = strArray[2];
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            // Fallback values come from list sizes and offsets; for example, 31 listed days with
            // dayOffset 1 give day 31.
            day = (dayPicker.getData().size() - 1 + dayOffset) + "";
            month = (monthPicker.getData().size() - 1 + monthOffset) + "";
            year = (yearPicker.getData().size() - 1 + minYear) + "";
        }

        // A year outside minYear to maxYear matches no position, so the wheel and selectedYear
        // keep their earlier values; the same holds for month and day below.
        for (int i = 0; i < yearPicker.getData().size(); i++) {
            if (minYear + i == Integer.parseInt(year)) {
                yearPicker.setSelectedItemPosition(i);
                selectedYear = yearPicker.getCurrentItemPosition() + minYear;
            }
        }

        // Months are rebuilt for the new year before the month is matched, and days after it,
        // because each list's length and offset depend on the wheels above. Example: "05/03/1919"
        // selects year index 0, month index 2 gives month 3, March 1919 lists 31 days, and day
        // index 4 gives day 5.
        populateMonths();

        for (int m = 0; m < monthPicker.getData().size(); m++) {
            if (m + monthOffset == Integer.parseInt(month)) {
                monthPicker.setSelectedItemPosition(m);
                selectedMonth = monthPicker.getCurrentItemPosition() + monthOffset;
            }
        }

        populateDays();

        for (int d = 0; d < dayPicker.getData().size(); d++) {
            if (d + dayOffset == Integer.parseInt(day)) {
                dayPicker.setSelectedItemPosition(d);
                selectedDay = dayPicker.getCurrentItemPosition() + dayOffset;
            }
        }

    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

        // The year and month cases rebuild the lists below them and then read back the positions
        // those wheels keep, since a rebuilt list can be shorter or start at another offset.
        switch (picker.getId()) {
            case R.id.day:
                selectedDay = position + dayOffset;
                break;
            case R.id.month:
                selectedMonth = position + monthOffset;
                populateDays();
                selectedDay = dayPicker.getSelectedItemPosition() + dayOffset;
                break;
            case R.id.year:
                selectedYear = position + minYear;
                populateMonths();
                selectedMonth = monthPicker.getSelectedItemPosition() + monthOffset;
                populateDays();
                selectedDay = dayPicker.getSelectedItemPosition() + dayOffset;
                break;
        }
        // Reported after every change, including the days or months that moved because a list
        // above was rebuilt.
        if (onChangeListener != null)
            onChangeListener.onDateChanged(selectedYear, selectedMonth, selectedDay);
    }

    /**
     * Lists days for the selected month: up to maxDay in the last allowed month, from minDay to
     * minMonthMaxDay in the first allowed month, and the month's real length otherwise; dayOffset
     * becomes the first listed day.
     */
    private void populateDays() {
        List data = new ArrayList();

        if (selectedYear == maxYear && selectedMonth == maxMonth) {
            for (int d = 1; d <= maxDay; d++) {
                dayOffset = 1;
                // Two-digit label; CHINESE_TAG appends the CALENDAR_DAY string and CAMBODIA_TAG
                // puts it in front.
                String dayString = String.format("%02d", d);
                switch (language) {
                    case "ENGLISH_TAG":
                        data.add(dayString);
                        break;
                    case "CHINESE_TAG":
                        data.add(dayString + context.getString(R.string.CALENDAR_DAY));
                        break;
                    case "CAMBODIA_TAG":
                        data.add(context.getString(R.string.CALENDAR_DAY) + dayString);
                        break;
                }
            }
        } else if (selectedYear == minYear && selectedMonth == minMonth) {
            for (int d = minDay; d <= minMonthMaxDay; d++) {
                dayOffset = minDay;
                String dayString = String.format("%02d", d);
                switch (language) {
                    case "ENGLISH_TAG":
                        data.add(dayString);
                        break;
                    case "CHINESE_TAG":
                        data.add(dayString + context.getString(R.string.CALENDAR_DAY));
                        break;
                    case "CAMBODIA_TAG":
                        data.add(context.getString(R.string.CALENDAR_DAY) + dayString);
                        break;
                }
            }

        } else {
            // The day is set to 1 before year and month so lenient roll-over cannot move the
            // month: if today is the 31st and February is selected, day 31 would resolve to early
            // March and report 31 days instead of 28 or 29.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, selectedYear);
            // Calendar.MONTH is zero-based while selectedMonth runs 1 to 12.
            calendar.set(Calendar.MONTH, selectedMonth - 1);
            int max = calendar.getActualMaximum(Calendar.DATE);
            for (int d = 1; d <= max; d++) {
                dayOffset = 1;
                String dayString = String.format("%02d", d);
                switch (language) {
                    case "ENGLISH_TAG":
                        data.add(dayString);
                        break;
                    case "CHINESE_TAG":
                        data.add(dayString + context.getString(R.string.CALENDAR_DAY));
                        break;
                    case "CAMBODIA_TAG":
                        data.add(context.getString(R.string.CALENDAR_DAY) + dayString);
                        break;
                }

            }
        }
        dayPicker.setData(data);
    }

    /**
     * Lists months for the selected year: 1 to maxMonth in maxYear, minMonth to 12 in minYear with
     * monthOffset set to minMonth, and all twelve otherwise. CAMBODIA_TAG and ENGLISH_TAG use the
     * name lists; the default branch, reached by CHINESE_TAG, writes two-digit numbers followed by
     * CALENDAR_MONTH.
     */
    private void populateMonths() {
        List data = new ArrayList();
        switch (language) {
            case "CAMBODIA_TAG":
                if (selectedYear == maxYear) {
                    for (int d = 1; d <= maxMonth; d++) {
                        monthOffset = 1;
                        data.add(khmerMonths.get(d - 1));
                    }
                }

                if (selectedYear == minYear) {
                    for (int d = minMonth; d <= 12; d++) {
                        monthOffset = minMonth;
                        data.add(khmerMonths.get(d - 1));
                    }
                }


                if (selectedYear != maxYear && selectedYear != minYear) {
                    for (int d = 1; d <= 12; d++) {
                        monthOffset = 1;
                        data.add(khmerMonths.get(d - 1));
                    }
                }
                break;
            case "ENGLISH_TAG":

                if (selectedYear == maxYear) {
                    for (int d = 1; d <= maxMonth; d++) {
                        monthOffset = 1;
                        data.add(englishMonths.get(d - 1));
                    }
                }


                if (selectedYear == minYear) {
                    for (int d = minMonth; d <= 12; d++) {
                        monthOffset = minMonth;
                        data.add(englishMonths.get(d - 1));
                    }
                }


                if (selectedYear != maxYear && selectedYear != minYear) {
                    for (int d = 1; d <= 12; d++) {
                        monthOffset = 1;
                        data.add(englishMonths.get(d - 1));
                    }
                }
                break;
            default:
                if (selectedYear == maxYear) {
                    for (int d = 1; d <= maxMonth; d++) {
                        monthOffset = 1;
                        data.add(String.format("%02d", d) + context.getString(R.string.CALENDAR_MONTH));
                    }
                }


                if (selectedYear == minYear) {
                    for (int d = minMonth; d <= 12; d++) {
                        monthOffset = minMonth;
                        data.add(String.format("%02d", d) + context.getString(R.string.CALENDAR_MONTH));
                    }
                }


                if (selectedYear != maxYear && selectedYear != minYear) {
                    for (int d = 1; d <= 12; d++) {
                        monthOffset = 1;
                        data.add(String.format("%02d", d) + context.getString(R.string.CALENDAR_MONTH));
                    }
                }


                break;
        }

        monthPicker.setData(data);
    }

    /**
     * Lists every year from minYear to maxYear inclusive, so a year's position is year - minYear;
     * 1919 to 2019 gives 101 entries.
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
        yearPicker.setData(data);
    }


    /**
     * Returns the stored value kept up to date by onItemSelected, syncSelection and setDate, not a
     * value read from the wheel.
     */
    public int getmSelectedDay() {
        return selectedDay;
    }

    public int getmSelectedYear() {
        return selectedYear;
    }

    public int getmSelectedMonth() {
        return selectedMonth;
    }

    public void setOnCalendarChangerListener(OnCalendarLimitChangeListener onCalendarChangeListener) {
        this.onChangeListener = onCalendarChangeListener;
    }

}
