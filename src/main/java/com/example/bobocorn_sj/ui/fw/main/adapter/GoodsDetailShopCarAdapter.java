/*
 * Shows the cart's chosen products in GoodsDetailActivity's popup and derives order details from
 * the same SparseArray. getNext decides the next step from the bulk goods' box count, and
 * getIsDeposit and getList give per-product data in the array's order. Count changes are made in
 * place on the shared beans, and the activity is then told through handlerCarNum.
 */
package com.example.bobocorn_sj.ui.fw.main.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.fw.main.activity.GoodsDetailActivity;
import com.example.bobocorn_sj.ui.fw.main.bean.PurchaseListBean.ResponseBean.DataBean;

import java.util.ArrayList;
import java.util.List;

/** The cart rows in GoodsDetailActivity's popup; − and + change a row's count through handlerCarNum. */
public class GoodsDetailShopCarAdapter extends BaseAdapter {
    private final GoodsDetailActivity activity;
    /**
     * The caller owns this array, and setData swaps in a new reference. Entries are read by index,
     * in ascending key order, and each key serves as the row id.
     */
    private SparseArray<DataBean> list;

    public GoodsDetailShopCarAdapter(GoodsDetailActivity activity, SparseArray<DataBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setData(SparseArray<DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DataBean getItem(int position) {
        return list.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return list.keyAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_goods_detail_shop_car, parent, false);
        }
        DataBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_shopcar_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_shopcar_price)).setText("￥" + bean.getPrice());
        ((TextView) convertView.findViewById(R.id.tv_shopcar_num)).setText(String.valueOf(bean.getNumber()));
        // Listeners are set again on every bind because rows are recycled. Each listener captures
        // the bean of the current row.
        convertView.findViewById(R.id.tv_shopcar_minus).setOnClickListener(v -> change(bean, -1));
        convertView.findViewById(R.id.tv_shopcar_add).setOnClickListener(v -> change(bean, 1));
        return convertView;
    }

    private void change(DataBean bean, int by) {
        // Changes the count on the shared bean, then lets the activity react. The adapter itself
        // does not bound the count.
        bean.setNumber(bean.getNumber() + by);
        activity.handlerCarNum(0, bean, true);
    }

    /** Each chosen product's deposit flag, "1" for a deposit device, else "0". */
    public List<String> getIsDeposit() {
        List<String> flags = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Anything other than exactly "1", including null, becomes "0". There is one flag per
            // product, in the same order as getList.
            flags.add("1".equals(list.valueAt(i).getIs_deposit()) ? "1" : "0");
        }
        return flags;
    }

    /** 4: nothing chosen; 2: bulk goods under 2 boxes; 1: bulk goods, their cup style comes next; 3: straight to the order. */
    public int getNext() {
        if (list.size() == 0) {
            return 4;
        }
        // Without bulk goods, the box count is skipped entirely.
        if (getCategory() == 0) {
            return 3;
        }
        double boxes = 0;
        for (int i = 0; i < list.size(); i++) {
            DataBean bean = list.valueAt(i);
            if ("1".equals(bean.getIs_bulk())) {
                // Only bulk items count, and partial boxes are kept. For example, 6 and 12 units
                // with box_number 12 give 0.5 + 1.0 = 1.5 boxes, so the method returns 2. Six more
                // units make 2.0 boxes, which returns 1. Math.max treats a box_number of 0 or
                // below as 1, which avoids dividing by zero.
                boxes += bean.getNumber() / (double) Math.max(bean.getBox_number(), 1);
            }
        }
        return boxes < 2 ? 2 : 1;
    }

    /** 1 when the cart holds bulk goods, else 0. */
    public int getCategory() {
        for (int i = 0; i < list.size(); i++) {
            // Returns as soon as it finds the first bulk item. A cart with no products returns 0.
            if ("1".equals(list.valueAt(i).getIs_bulk())) {
                return 1;
            }
        }
        return 0;
    }

    /** The chosen products. */
    public ArrayList<DataBean> getList() {
        // A new list on each call, so reordering it does not affect the cart. The beans in it are
        // the cart's own objects, though.
        ArrayList<DataBean> chosen = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            chosen.add(list.valueAt(i));
        }
        return chosen;
    }
}
