// A stand-in written for this project for PersianDatePicker (ir.hamsaa.persiandatepicker), holding
// only the members the app calls: the picked Solar Hijri date (month and day counted from 1).
package ir.hamsaa.persiandatepicker.api;

public interface PersianPickerDate {
    int getPersianYear();

    int getPersianMonth();

    int getPersianDay();
}
