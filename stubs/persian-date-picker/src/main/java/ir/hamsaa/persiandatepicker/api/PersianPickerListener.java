// A stand-in written for this project for PersianDatePicker (ir.hamsaa.persiandatepicker), holding
// only the members the app calls: told the picked date, or that the picker closed without one.
package ir.hamsaa.persiandatepicker.api;

public interface PersianPickerListener {
    void onDateSelected(PersianPickerDate persianPickerDate);

    void onDismissed();
}
