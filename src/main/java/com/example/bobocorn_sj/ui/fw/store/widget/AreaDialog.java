/*
 * Builds the list dialogs for the province, city and county picker. The constructor here and the
 * sibling dialogs all go through fill, which sets the shared dialog_area layout, sets the title
 * and lists each area's name. The listener receives the tapped position, which indexes the same
 * list that was passed in. Callers use these indexes to walk areaList down to the next level.
 */
package com.example.bobocorn_sj.ui.fw.store.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.fw.store.bean.Area;

import java.util.ArrayList;
import java.util.List;

/** Lists the provinces; a tap hands the listener the province's index in the list given. */
public class AreaDialog extends Dialog {

    public AreaDialog(Context context, int themeResId, List<Area> areaList, AdapterView.OnItemClickListener listener) {
        super(context, themeResId);
        fill(this, "选择省份", areaList, listener);
    }

    /**
     * This is package-private and static so the city and county dialogs in this package can run it
     * on themselves.
     */
    static void fill(Dialog dialog, String title, List<Area> areas, AdapterView.OnItemClickListener listener) {
        dialog.setContentView(R.layout.dialog_area);
        ((TextView) dialog.findViewById(R.id.tv_area_title)).setText(title);
        List<String> names = new ArrayList<>();
        // A null level, such as an area with nothing below it, shows an empty list instead of
        // throwing.
        if (areas != null) {
            for (Area area : areas) {
                names.add(area.getArea());
            }
        }
        ListView listView = dialog.findViewById(R.id.lv_area);
        listView.setAdapter(new ArrayAdapter<>(dialog.getContext(), android.R.layout.simple_list_item_1, names));
        // fill adds no dismiss of its own, so the caller's listener decides when the dialog
        // closes.
        listView.setOnItemClickListener(listener);
    }
}
