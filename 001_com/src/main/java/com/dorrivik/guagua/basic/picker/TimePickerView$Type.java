/*
 * Enumerates the six field layouts named for a time picker.
 */
package com.dorrivik.guagua.basic.picker;

public enum TimePickerView$Type {
    ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH, CUSTOMIZE;
}
