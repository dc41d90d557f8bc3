package com.ralbera.banche.ui.common.view;

import android.os.Bundle;

import com.ralbera.banche.ui.setting.view.CityListActivity;

import java.util.Arrays;

/**
 * The city list of the address picker: the city passed as "flag" is shown checked, and the pick
 * comes back under "cityname".
 */
public class SelectorCityActivity extends CityListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int current = Arrays.asList(mCities).indexOf(getIntent().getStringExtra("flag"));
        if (current >= 0) {
            mListView.setItemChecked(current, true);
            mListView.setSelection(current);
        }
    }

    @Override
    protected String resultKey() {
        return "cityname";
    }
}
