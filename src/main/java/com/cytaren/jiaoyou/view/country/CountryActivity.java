/*
 * Lists each country as a name and dialing code taken from two parallel string arrays. A tap
 * returns that row's name and code to the caller as RESULT_OK extras and closes the screen.
 */
package com.cytaren.jiaoyou.view.country;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytaren.jiaoyou.R;

/**
 * 选择国家/地区：返回 countryName 与 countryNumber（如 "+86"）
 */
public class CountryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        final String[] names = getResources().getStringArray(R.array.country_names);
        final String[] numbers = getResources().getStringArray(R.array.country_numbers);
        // The numbers array must have at least names.length entries in the same order, since index
        // i pairs a name with its code.
        String[] items = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            // A row shows the name, two spaces, then the code.
            items[i] = names[i] + "  " + numbers[i];
        }
        ListView listView = findViewById(R.id.country_lv);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position indexes the same arrays the rows were built from, because the
                // ArrayAdapter shows items in array order.
                data.putExtra("countryName", names[position]);
                data.putExtra("countryNumber", numbers[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
