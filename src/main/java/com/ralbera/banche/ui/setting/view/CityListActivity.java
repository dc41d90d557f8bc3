/*
 * Lists the cities string array as a single-choice list. A tap sets RESULT_OK with the tapped city
 * under the key from resultKey() and closes the screen; goToThisActivityForResult starts it so
 * that the caller's onActivityResult gets that city.
 */
package com.ralbera.banche.ui.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.request.ConstantDef;
import com.ralbera.banche.ui.R;

/**
 * Picks a city from the cities array and returns it under intent_extra_cityname.
 */
public class CityListActivity extends BaseActivity {

    protected ListView mListView;
    protected String[] mCities;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        setTitleName("选择城市");
        setLButtonOnClickListener(finishActivityClickListener);
        mCities = getResources().getStringArray(R.array.cities);
        mListView = (ListView) findViewById(R.id.city_list);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, mCities));
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes mCities directly because the adapter was built from the same array,
            // e.g. a tap on the third row returns mCities[2].
            setResult(RESULT_OK, new Intent().putExtra(resultKey(), mCities[position]));
            AppManager.getAppManager().finishActivity(mActivity);
        });
    }

    /**
     * A subclass that overrides this returns the city under its own extra key while reusing the
     * list and tap handling.
     */
    protected String resultKey() {
        return ConstantDef.INTENT_EXTRA_CITYNAME;
    }

    public static void goToThisActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CityListActivity.class), requestCode);
    }
}
