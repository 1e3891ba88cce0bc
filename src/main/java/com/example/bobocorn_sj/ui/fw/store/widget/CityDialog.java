package com.example.bobocorn_sj.ui.fw.store.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;

import com.example.bobocorn_sj.ui.fw.store.bean.Area;

import java.util.List;

/** Lists the cities of the province at provinceIndex; a tap hands the listener the city's index. */
public class CityDialog extends Dialog {

    public CityDialog(Context context, int themeResId, List<Area> areaList, AdapterView.OnItemClickListener listener,
                      int provinceIndex) {
        super(context, themeResId);
        // provinceIndex must be a valid index of areaList. The listener's position then indexes
        // that province's cities.
        AreaDialog.fill(this, "选择城市", areaList.get(provinceIndex).getList(), listener);
    }
}
