package com.example.bobocorn_sj.ui.fw.store.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;

import com.example.bobocorn_sj.ui.fw.store.bean.Area;

import java.util.List;

/** Lists the counties of one city; a tap hands the listener the county's index. */
public class CountyDialog extends Dialog {

    public CountyDialog(Context context, int themeResId, List<Area> areaList, AdapterView.OnItemClickListener listener,
                        int provinceIndex, int cityIndex) {
        super(context, themeResId);
        // Both indexes must be valid in turn: provinceIndex in areaList, then cityIndex in that
        // province's cities. The position indexes the counties.
        AreaDialog.fill(this, "选择区县", areaList.get(provinceIndex).getList().get(cityIndex).getList(), listener);
    }
}
