/*
 * Shows the service types fetched from the server in a three-column grid and returns the tapped
 * type's nickname and id to the caller as the activity result. onCreate builds a title bar above a
 * StateLayout whose success view holds the grid. onResume calls onLoad, which requests the list
 * only while nothing is loaded yet. The subscriber's onNext stores the raw entries, and
 * onCompleted turns them into the sorted keys list and the parallel serviceIdLists before handing
 * keys to the adapter. A click reads both lists at the same position, sets the result and closes
 * the screen.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.ConnectityUtils;
import com.ralbera.banche.common.view.StateLayout;
import com.ralbera.banche.common.widget.SpaceItemDecoration;
import com.ralbera.banche.model.ServiceListResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.adapter.SelectServiceAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p><b>Package:</b> com.ralbera.banche.ui.home.ui.activity </p>
 * <p><b>Description: 选择服务类型,选中后把类型和对应的ID返回
 */

public class SelectServiceActivity extends BaseActivity implements SelectServiceAdapter.OnItemClickListener {

    /**
     * Switches between the loading, success, empty and error views; its retry listener calls
     * onLoad again.
     */
    private StateLayout stateLayout;
    private SelectServiceAdapter adapter;
    /**
     * serviceList holds the raw server entries. keys holds their nicknames in sorted order.
     * serviceIdLists holds one map per key, so position i in keys and serviceIdLists refer to the
     * same item.
     */
    private List<ServiceListResponse.ServiceResponse> serviceList = new ArrayList<>();
    private List<Map<String, Long>> serviceIdLists = new ArrayList<>();
    private List<String> keys = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureUi();
    }

    /**
     * Runs on every resume, but onLoad only fetches while serviceList is empty, so returning to a
     * loaded screen sends no new request.
     */
    @Override protected void onResume() {
        super.onResume();
        onLoad();
    }

    /**
     * 加载周边类型
     */
    private void doGetCS() {
        // The request runs on the IO scheduler and its callbacks come back on the main thread, so
        // they can touch views; the token comes from UserPreferences.
        RetrofitManager.getInstance()
                .create(Service.class)
                .getCsList(UserPreferences.getInstance(mContext).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ServiceListResponse>(mContext) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    // Runs after onNext has filled serviceList, so setLists must come before
                    // adapter.setLists; that keeps adapter positions equal to indices in keys and
                    // serviceIdLists.
                    @Override public void onCompleted() {
                        if (serviceList != null && serviceList.size() > 0) {
                            stateLayout.showSuccessView();
                            setLists();
                            adapter.setLists(keys);
                        } else {
                            stateLayout.showEmptyView();
                            //不做操作,显示没有更多数据
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        stateLayout.showErrorView();
                    }

                    // Clearing before addAll means a repeated emission replaces the entries
                    // instead of adding to them.
                    @Override
                    public void onNext(ServiceListResponse serviceListEntity) {
                        //处理服务类型数据
                        if (serviceList != null && serviceList.size() > 0) {
                            serviceList.clear();
                        }
                        serviceList.addAll(serviceListEntity.getList());
                    }
                });
    }

    /**
     * 初始化UI控件
     */
    private void ensureUi() {

        //SelectServiceActivity的根视图
        LinearLayout rootLayout = new LinearLayout(this);
        // The root stacks the title view above the state layout, and both fill the window's width.
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundResource(R.color.title_bg_color);

        //Title界面
        View titleView = View.inflate(this, R.layout.select_service_title_layout, null);
        rootLayout.addView(titleView);

        //StateLayout 状态View
        stateLayout = new StateLayout(this);
        stateLayout.setListener(() -> onLoad());
        rootLayout.addView(stateLayout);
        // The success view must be bound before setContentView and the findViewById below, because
        // R.id.recyclerview exists only inside that view.
        stateLayout.bindSuccessView(getSuccessView());
        setContentView(rootLayout);

        // Loading stays visible until a subscriber callback or onLoad switches to the success,
        // empty or error view.
        stateLayout.showLoadingView();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Three columns per row; SpaceItemDecoration adds the ui_5_dip spacing between items.
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);

        int space = getResources().getDimensionPixelSize(R.dimen.ui_5_dip);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new SelectServiceAdapter(mContext);
        adapter.setmItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * With no network it shows the error view and makes no request; with network it fetches only
     * when serviceList is empty, so a retry after a successful load does nothing.
     */
    private void onLoad() {
        if (ConnectityUtils.isNetworkConnected(mContext)) {
            if (serviceList == null || serviceList.size() <= 0) {
                doGetCS();
            }
        } else {
            stateLayout.showErrorView();
        }
    }

    private View getSuccessView() {
        return View.inflate(this, R.layout.activity_select_service, null);
    }

    /**
     *
     * 把返回的集合转化成我们页面需要的数据
     * 首先我们需要服务类型的集合在一个集合，对应的ID同样在一个集合
     * 最后，我们把它们放在一个HashMap中,便于我们的点击获取
     */
    private void setLists() {
        // Both lists are cleared so that calling this again rebuilds them instead of appending a
        // second copy.
        if (keys != null && keys.size() > 0) {
            keys.clear();
        }
        if (serviceIdLists != null && serviceIdLists.size() > 0) {
            serviceIdLists.clear();
        }
        //目的是取出服务类型集合,存成keys的集合
        for (int i = 0; i < serviceList.size(); i++) {
            // Collects one nickname per server entry, so keys has the same size as serviceList,
            // duplicates included.
            keys.add(serviceList.get(i).getNickname());
        }
        //将得到的keys进行排序,变成有序的集合
        sortKeys(keys);
        /**
         * 接下来遍历有序的keys集合,得到一些数据
         * keys里面存放的0->n属性值为 例如 [快修,保养,轮胎,清洗]的集合
         * 在遍历keys的同时再遍历得到serviceList集合
         * 使每个具体的属性都对应着一个id,这样我们点击的时候,可以根据点击的位置
         * 传递出对应的id,map, 最后的数据结构为serviceIdLists
         * [{轮胎,1},{快修,2}]
         */
        for (int i = 0; i < keys.size(); i++) {
            // For each sorted key this scans the whole serviceList. Example: entries
            // {a,1},{b,2},{a,3} give keys [a,a,b] and serviceIdLists [{a:3},{a:3},{b:2}], so a
            // shared nickname shows up twice in the grid and both tiles return id 3.
            Map<String, Long> map = new HashMap<>();
            for (int j = 0; j < serviceList.size(); j++) {
                // The null-aware comparison lets a null nickname match a null key without calling
                // equals on null.
                if (keys.get(i) == null ? serviceList.get(j).getNickname() == null
                        : keys.get(i).equals(serviceList.get(j).getNickname())) {
                    map.put(keys.get(i), serviceList.get(j).getId());
                }
            }
            // The map is appended once per key. Services sharing a nickname leave the later id
            // in the map.
            serviceIdLists.add(map);
        }
    }


    /**
     * 属性的排序
     *
     * @param keys
     */
    private void sortKeys(final List<String> keys) {
        // The sort puts shorter strings first and breaks ties by String.compareTo. A null sorts
        // before any string.
        Collections.sort(keys, new Comparator<String>() {
            // Example: ["bb","a","ab"] sorts to ["a","ab","bb"]: "a" first by length, then "ab"
            // before "bb" by compareTo.
            @Override
            public int compare(String o1, String o2) {
                if (o1 == null || o2 == null) {
                    return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
                } else {
                    //此处的规则为，字符串的长度按升序，字符串的内容按升序。
                    if (o1.length() > o2.length()) {
                        return 1;
                    } else if (o1.length() < o2.length()) {
                        return -1;
                    } else {
                        if (o1.compareTo(o2) > 0) {
                            return 1;
                        } else if (o1.compareTo(o2) < 0) {
                            return -1;
                        } else if (o1.compareTo(o2) == 0) {
                            return 0;
                        } else {
                            return 0;
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts the screen with the caller's requestCode; the caller's onActivityResult receives the
     * two extras set in onItemClick.
     */
    public static void goToThisActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(activity, SelectServiceActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * position indexes keys and serviceIdLists together; the value extra is the Long id stored
     * under that key, and the result is set before the activity is finished.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("intent_extra_service_key", keys.get(position));
        intent.putExtra("intent_extra_service_value", serviceIdLists.get(position).get(keys.get(position)));
        setResult(RESULT_OK, intent);
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Takes a View so it can act as a click handler; it closes without setting a result, so the
     * caller gets RESULT_CANCELED.
     */
    public void finish(View view){
        AppManager.getAppManager().finishActivity();
    }
}
