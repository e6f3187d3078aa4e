/*
 * Shows an address, a distance and a coordinate pair taken from the starting Intent's extras.
 */
package com.synevia.dodo.ui;

import android.content.Intent;
import android.widget.TextView;

import com.synevia.dodo.R;

/**
 * 地图页：显示传入的地点
 */
public class MapActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initData() {
        // Missing extras: the strings arrive as null and show as empty, and the coordinates fall
        // back to 0, giving "0.0, 0.0".
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_address)).setText(intent.getStringExtra("address"));
        ((TextView) findViewById(R.id.tv_distance)).setText(intent.getStringExtra("distance"));
        ((TextView) findViewById(R.id.tv_location)).setText(intent.getDoubleExtra("latitude", 0) + ", " + intent.getDoubleExtra("longitude", 0));
    }
}
