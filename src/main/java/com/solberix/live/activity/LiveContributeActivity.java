/*
 * Shows one of three ranking lists chosen by the desc_type extra. The list is fetched from
 * Live.getContribute and shown as numbered name and value rows.
 */
package com.solberix.live.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solberix.common.activity.AbsActivity;
import com.solberix.common.http.HttpCallback;
import com.solberix.common.http.HttpClient;
import com.solberix.common.utils.WordUtil;
import com.solberix.live.R;

public class LiveContributeActivity extends AbsActivity {

    private static final int[] TITLES = {R.string.gift_rank, R.string.charm_rank, R.string.hero_rank};

    @Override
    protected void main() {
        int type = getIntent().getIntExtra("desc_type", 1);
        // desc_type is 1-based: 1 picks gift_rank and 3 picks hero_rank, and the default is 1.
        setTitle(WordUtil.getString(TITLES[type - 1]));
        HttpClient.post("Live.getContribute", "getContribute", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                String[] rows = new String[info.length];
                for (int i = 0; i < info.length; i++) {
                    JSONObject obj = JSON.parseObject(info[i]);
                    // Rank numbers come from the array order, so the third element becomes "3.
                    // name  value".
                    rows[i] = (i + 1) + ". " + obj.getString("name") + "  " + obj.getString("value");
                }
                ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
            }
        }, "type", type);
    }
}
