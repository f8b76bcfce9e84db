/*
 * Lists the city string array and returns the tapped city to the caller in the toName extra with
 * RESULT_OK.
 */
package com.solberix.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solberix.common.activity.AbsActivity;
import com.solberix.main.R;

public class ChooseCityActivity extends AbsActivity {

    @Override
    protected void main() {
        final String[] cities = getResources().getStringArray(R.array.city);
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closing without a tap leaves the result cancelled, which AbsActivity routes to
                // onFailure.
                setResult(RESULT_OK, new Intent().putExtra("toName", cities[position]));
                finish();
            }
        });
    }
}
