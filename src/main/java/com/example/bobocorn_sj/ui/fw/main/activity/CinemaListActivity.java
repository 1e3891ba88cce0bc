/*
 * Builds its list from a JSON string the caller passes in, with no request of its own. Each
 * element of the object's "response" array becomes one row showing the cinema name and address on
 * two lines. cinemas and names are filled together, so a row position indexes both, and a tap
 * returns that cinema and closes.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;

/**
 * Picks one of the cinemas in the cinema-list reply it is given ("cinemaListjson"); returns its
 * name, address and code ("cinema_name", "cinema_address", "zzb") with result code 0.
 */
public class CinemaListActivity extends BaseSwipebackActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.list_view)
    ListView mListView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick_list;
    }

    @Override
    public void initView() {
        mTvTitle.setText("选择影院");
        List<JSONObject> cinemas = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // A parse error is caught. A string that does not parse leaves the list empty, and an
        // error part-way through the array keeps the rows parsed before it.
        try {
            JSONArray response = new JSONObject(getIntent().getStringExtra("cinemaListjson")).getJSONArray("response");
            for (int i = 0; i < response.length(); i++) {
                JSONObject cinema = response.getJSONObject(i);
                cinemas.add(cinema);
                // optString gives "" for a missing key, so a cinema with no address shows its name
                // over an empty second line.
                names.add(cinema.optString("cinemaname") + "\n" + cinema.optString("address"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject cinema = cinemas.get(position);
            Intent data = new Intent();
            data.putExtra("cinema_name", cinema.optString("cinemaname"));
            data.putExtra("cinema_address", cinema.optString("address"));
            data.putExtra("zzb", cinema.optString("cinemacode"));
            // Result code 0 is the same value as Activity.RESULT_CANCELED. A caller can only tell
            // a pick from backing out by whether data is present.
            setResult(0, data);
            finish();
        });
    }
}
