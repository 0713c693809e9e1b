/*
 * Stands in for the Android-PickerView library (com.bigkoo.pickerview), which no package registry
 * here serves. The app only names this type for an unused field.
 */
package com.bigkoo.pickerview.view;

public class TimePickerView {
}
