// A stand-in written for this project for PersianDatePicker (ir.hamsaa.persiandatepicker), holding
// only the members the app calls: the builder setters, show(), and a dialog built in code with
// three NumberPickers (year, month, day) over the Solar Hijri calendar. Months 1-6 have 31 days,
// 7-11 have 30, Esfand 29 or 30 in a leap year, leap years by the 33-year arithmetic rule
// ((25 * year + 11) mod 33 < 8). Today's date comes from the device's Gregorian date through a
// day count anchored at 1 Farvardin 1403 = 20 March 2024.
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;
import java.util.Locale;

import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

public class PersianDatePickerDialog {
    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    // Index 0 is Saturday, the first day of the Persian week.
    private static final String[] WEEKDAYS = {"شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه",
            "پنجشنبه", "جمعه"};
    private static final long EPOCH = civilDays(2024, 3, 20) - daysBeforeYear(1403);

    private final Context context;
    private String positiveText = "OK";
    private String negativeText = "Cancel";
    private String todayText = "Today";
    private boolean todayVisible;
    private int minYear = 1300;
    private int maxYear = -1;
    private int initYear;
    private int initMonth;
    private int initDay;
    private Integer pickerBackgroundColor;
    private Integer backgroundColor;
    private Integer titleColor;
    private Integer actionTextColor;
    private int titleType = 1;
    private boolean showInBottomSheet;
    private PersianPickerListener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positiveText = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negativeText = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String text) {
        todayText = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayVisible = visible;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    /** -1 (or any year below 1) stands for the current year. */
    public PersianDatePickerDialog setMaxYear(int year) {
        maxYear = year;
        return this;
    }

    public PersianDatePickerDialog setInitDate(int year, int month, int day) {
        initYear = year;
        initMonth = month;
        initDay = day;
        return this;
    }

    public PersianDatePickerDialog setPickerBackgroundColor(int color) {
        pickerBackgroundColor = color;
        return this;
    }

    public PersianDatePickerDialog setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public PersianDatePickerDialog setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    public PersianDatePickerDialog setActionTextColorResource(int colorRes) {
        actionTextColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    /** 2: weekday, day, month name and year; any other: year/month/day in digits. */
    public PersianDatePickerDialog setTitleType(int type) {
        titleType = type;
        return this;
    }

    public PersianDatePickerDialog setShowInBottomSheet(boolean bottomSheet) {
        showInBottomSheet = bottomSheet;
        return this;
    }

    public PersianDatePickerDialog setListener(PersianPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        int[] today = today();
        int max = maxYear < 1 ? today[0] : maxYear;
        int min = Math.min(minYear, max);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (backgroundColor != null) root.setBackgroundColor(backgroundColor);

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setPadding(0, 0, 0, pad);
        if (titleColor != null) title.setTextColor(titleColor);
        root.addView(title);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        if (pickerBackgroundColor != null) row.setBackgroundColor(pickerBackgroundColor);
        NumberPicker year = picker(min, max);
        NumberPicker month = picker(1, 12);
        month.setDisplayedValues(MONTHS);
        NumberPicker day = picker(1, 31);
        row.addView(year, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(month, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(day, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(row);

        Runnable update = () -> {
            day.setMaxValue(monthLength(year.getValue(), month.getValue()));
            title.setText(titleText(year.getValue(), month.getValue(), day.getValue()));
        };
        NumberPicker.OnValueChangeListener changed = (p, oldValue, newValue) -> update.run();
        year.setOnValueChangedListener(changed);
        month.setOnValueChangedListener(changed);
        day.setOnValueChangedListener(changed);

        Runnable goToday = () -> {
            year.setValue(Math.max(min, Math.min(max, today[0])));
            month.setValue(today[1]);
            day.setMaxValue(monthLength(year.getValue(), today[1]));
            day.setValue(today[2]);
            update.run();
        };
        if (initYear > 0) {
            year.setValue(Math.max(min, Math.min(max, initYear)));
            month.setValue(Math.max(1, Math.min(12, initMonth)));
            day.setMaxValue(monthLength(year.getValue(), month.getValue()));
            day.setValue(Math.max(1, initDay));
            update.run();
        } else {
            goToday.run();
        }

        LinearLayout actions = new LinearLayout(context);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        actions.setPadding(0, pad, 0, 0);
        TextView todayButton = action(todayText, pad);
        todayButton.setVisibility(todayVisible ? View.VISIBLE : View.GONE);
        actions.addView(todayButton);
        actions.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        TextView negative = action(negativeText, pad);
        TextView positive = action(positiveText, pad);
        actions.addView(negative);
        actions.addView(positive);
        root.addView(actions);

        Dialog dialog;
        if (showInBottomSheet) {
            dialog = new BottomSheetDialog(context);
            dialog.setContentView(root);
        } else {
            dialog = new AlertDialog.Builder(context).setView(root).create();
        }
        boolean[] picked = {false};
        todayButton.setOnClickListener(v -> goToday.run());
        negative.setOnClickListener(v -> dialog.dismiss());
        positive.setOnClickListener(v -> {
            picked[0] = true;
            PersianPickerDate date = date(year.getValue(), month.getValue(), day.getValue());
            dialog.dismiss();
            if (listener != null) listener.onDateSelected(date);
        });
        dialog.setOnDismissListener(d -> {
            if (!picked[0] && listener != null) listener.onDismissed();
        });
        dialog.show();
    }

    private NumberPicker picker(int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29 && titleColor != null) picker.setTextColor(titleColor);
        return picker;
    }

    private TextView action(String text, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setPadding(pad, pad, pad, pad);
        button.setClickable(true);
        if (actionTextColor != null) button.setTextColor(actionTextColor);
        return button;
    }

    private String titleText(int year, int month, int day) {
        if (titleType != 2) return String.format(Locale.US, "%d/%02d/%02d", year, month, day);
        // 1 January 1970 was a Thursday, index 5 counted from Saturday.
        int weekday = (int) (((toDays(year, month, day) + 5) % 7 + 7) % 7);
        return WEEKDAYS[weekday] + " " + day + " " + MONTHS[month - 1] + " " + year;
    }

    private static PersianPickerDate date(int year, int month, int day) {
        return new PersianPickerDate() {
            @Override
            public int getPersianYear() {
                return year;
            }

            @Override
            public int getPersianMonth() {
                return month;
            }

            @Override
            public int getPersianDay() {
                return day;
            }
        };
    }

    /** For years from 1 on. */
    static boolean isLeap(int year) {
        return (25L * year + 11) % 33 < 8;
    }

    static int monthLength(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        return isLeap(year) ? 30 : 29;
    }

    /** Days from 1 Farvardin of year 1 to 1 Farvardin of the given year (year >= 1). */
    static long daysBeforeYear(int year) {
        long n = year - 1;
        long leaps = 8 * (n / 33);
        for (int k = 1; k <= n % 33; k++) if (isLeap(k)) leaps++;
        return 365 * n + leaps;
    }

    /** Days since 1 January 1970 of a Persian date. */
    static long toDays(int year, int month, int day) {
        int dayOfYear = month <= 7 ? 31 * (month - 1) : 186 + 30 * (month - 7);
        return EPOCH + daysBeforeYear(year) + dayOfYear + day - 1;
    }

    /** The Persian {year, month, day} of a count of days since 1 January 1970. */
    static int[] fromDays(long days) {
        long d = days - EPOCH;
        int year = (int) (d / 365.2424) + 1;
        while (year > 1 && daysBeforeYear(year) > d) year--;
        while (daysBeforeYear(year + 1) <= d) year++;
        int dayOfYear = (int) (d - daysBeforeYear(year));
        if (dayOfYear < 186) return new int[]{year, dayOfYear / 31 + 1, dayOfYear % 31 + 1};
        dayOfYear -= 186;
        return new int[]{year, dayOfYear / 30 + 7, dayOfYear % 30 + 1};
    }

    /** Days since 1 January 1970 of a Gregorian date (month 1-12). */
    static long civilDays(int year, int month, int day) {
        long y = month <= 2 ? year - 1 : year;
        long era = (y >= 0 ? y : y - 399) / 400;
        long yearOfEra = y - era * 400;
        long dayOfYear = (153L * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
        long dayOfEra = yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear;
        return era * 146097 + dayOfEra - 719468;
    }

    private static int[] today() {
        Calendar now = Calendar.getInstance();
        return fromDays(civilDays(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH)));
    }
}
