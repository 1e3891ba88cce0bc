package ando.widget.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's OnTimeSelectListener (served by no registry): the picked time.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
