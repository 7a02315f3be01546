package cn.brironia.widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择: opens a date dialog on today and hands the picked date to the listener.
 */
public class PickDateViewUtil {

    /**
     * 年月日. The picked day keeps the current time of day.
     */
    public static void showMothYearAndDayView(Context context, final OnItemSelectListener<Date> listener) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                c.set(year, month, dayOfMonth);
                listener.onSelected(c.getTime());
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 年月. Uses the spinner style so the day column can be hidden; the date handed on is the
     * first day of the picked month.
     */
    @SuppressWarnings("deprecation")
    public static void showMonthAndYearView(Context context, final OnItemSelectListener<Date> listener) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                c.set(year, month, 1);
                listener.onSelected(c.getTime());
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        DatePicker picker = dialog.getDatePicker();
        picker.setCalendarViewShown(false);
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        View day = dayId == 0 ? null : picker.findViewById(dayId);
        if (day != null) {
            day.setVisibility(View.GONE);
        }
        dialog.show();
    }

    public interface OnItemSelectListener<T> {
        void onSelected(T t);
    }
}
