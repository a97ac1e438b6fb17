// Stand-in for the kapati date-picker widget, which can't be had here: the app names it only as a
// field type.
package net.kapati.widgets;

public class DatePicker {
}
