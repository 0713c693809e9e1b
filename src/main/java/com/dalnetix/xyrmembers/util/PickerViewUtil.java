/*
 * Shows pickers that write the user's choice straight into the given TextViews and return nothing.
 * There are three: a platform DatePickerDialog, a chain of three AlertDialog lists over the region
 * data from DataUtil, and one list of nationalities. In the region chain, each list's click
 * handler builds and opens the next list, capturing the chosen province and city in final locals,
 * so the text views are written only after the last tap. Backing out of any dialog leaves the text
 * views unchanged.
 */
package com.dalnetix.xyrmembers.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dalnetix.xyrmembers.bean.ProvinceBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The form pickers: a date, a province / city / district, a nationality.
 */
public class PickerViewUtil {

    /**
     * Writes the picked date into textView as yyyy-MM-dd. It starts at current, or today when
     * current is empty or not such a date.
     */
    public static void initTimerPicker(Context context, String current, final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The parse is lenient and may stop before the end of the text, so 2020-01-05 10:00
            // opens on 5 January 2020, and 2020-13-05 rolls over to 5 January 2021.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(current));
        } catch (ParseException e) {
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months run from 0 to 11, hence month + 1; %02d pads, so 5 March 2021
                // is written as 2021-03-05.
                textView.setText(String.format(Locale.getDefault(), "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Three lists in turn: province, city, district. cityView gets "province city" (the name once
     * where both are the same, as in 重庆市) and areaView the district; with no areaView the
     * district is added to cityView.
     */
    public static void initProvinceOptionPicker(final Context context, final TextView cityView, final TextView areaView, final String title) {
        // Loaded anew from DataUtil each time the picker opens.
        final List<ProvinceBean> provinceList = DataUtil.getProvinceData(context);
        String[] provinces = new String[provinceList.size()];
        for (int i = 0; i < provinces.length; i++) {
            provinces[i] = provinceList.get(i).getName();
        }
        new AlertDialog.Builder(context).setTitle(title).setItems(provinces, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row, and provinces was filled from provinceList in the same
                // order, so the index matches; the same holds for cities and areas below.
                final ProvinceBean province = provinceList.get(which);
                String[] cities = new String[province.getAreaList().size()];
                for (int i = 0; i < cities.length; i++) {
                    cities[i] = province.getAreaList().get(i).getName();
                }
                new AlertDialog.Builder(context).setTitle(title).setItems(cities, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final ProvinceBean.CityBean city = province.getAreaList().get(which);
                        // For example, 重庆市 with the city 重庆市 gives 重庆市, while 四川省 with 成都市 gives
                        // 四川省 成都市.
                        final String cityText = province.getName().equals(city.getName())
                                ? city.getName() : province.getName() + " " + city.getName();
                        String[] areas = new String[city.getAreaList().size()];
                        for (int i = 0; i < areas.length; i++) {
                            areas[i] = city.getAreaList().get(i).getName();
                        }
                        new AlertDialog.Builder(context).setTitle(title).setItems(areas, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String area = city.getAreaList().get(which).getName();
                                if (areaView == null) {
                                    // The district is appended with no space: 四川省 成都市 and 武侯区 show
                                    // as 四川省 成都市武侯区.
                                    cityView.setText(cityText + area);
                                } else {
                                    cityView.setText(cityText);
                                    areaView.setText(area);
                                }
                            }
                        }).show();
                    }
                }).show();
            }
        }).show();
    }

    public static void initNationalOptionPicker(Context context, final List<String> list, final TextView textView) {
        // The list is turned into an array for the dialog, and which indexes back into the same
        // list.
        new AlertDialog.Builder(context).setTitle("请选择民族").setItems(list.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(list.get(which));
            }
        }).show();
    }
}
