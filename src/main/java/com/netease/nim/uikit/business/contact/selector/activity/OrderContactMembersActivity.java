/*
 * Fetches the members of the current order from a server, lets the user tick them, and returns the
 * chosen account ids and display names to the caller. onCreate builds the list view around the
 * shared `list`, then loadData posts the token and order id stored in UserPreferences and appends
 * the reply's members to `list`. Each tap toggles a row's flag and adds or removes its entries in
 * accidMap and nameMap, both keyed by row position. The confirm button turns the two maps into
 * string lists, and onSelected returns them with RESULT_OK and closes the screen.
 */
package com.netease.nim.uikit.business.contact.selector.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.selector.adapter.OrderMemberAdapter;
import com.netease.nim.uikit.business.contact.selector.bean.OrderMemberBean;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.DividerItemDecoration;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class OrderContactMembersActivity extends UI implements View.OnClickListener {
    /**
     * Extra key under which startActivityForResult stores the option. parseIntentData reads it
     * back.
     */
    public static final String EXTRA_DATA = "EXTRA_DATA";

    /**
     * RESULT_DATA carries the selected accids and RESULT_DATA_NAME the display names built in the
     * select listener.
     */
    public static final String RESULT_DATA = "RESULT_DATA";
    public static final String RESULT_DATA_NAME = "RESULT_DATA_NAME";

    /**
     * Set only by parseIntentData.
     */
    Option option;
    OrderMemberAdapter orderMemberAdapter;
    RelativeLayout rlSure;
    /**
     * The adapter holds this same list instance, so rows appended by loadData show up once the
     * adapter is notified.
     */
    private List<OrderMemberBean.MemberBean> list = new ArrayList<>();
    /**
     * Keyed by adapter position. The select listener adds and removes a position in both maps
     * together, so they hold the same keys. onClick returns a result only when accidMap is
     * non-empty.
     */
    private Map<Integer, String> accidMap = new HashMap<>();
    private Map<Integer, String> nameMap = new HashMap<>();


    /**
     * ************************************* 启动器 *********************************************
     */

    public static void startActivityForResult(Context context, ContactSelectActivity.Option option, int requestCode) {
        // The option goes in as a Serializable extra, and the caller must be an Activity for the
        // cast below.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA, option);
        intent.setClass(context, OrderContactMembersActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Launches without a request code or option extra.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OrderContactMembersActivity.class);
        ((Activity) context).startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // Back leaves without calling setResult, so a caller waiting for a result gets
        // RESULT_CANCELED.
        showKeyboard(false);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_contact_member);

        // toolbaractionbar
        NimToolBarOptions options = new NimToolBarOptions();
        setToolBar(R.id.toolbar, options);
        setTitle("联系人选择器");
        rlSure = findView(R.id.rl_sure);
        // Confirm taps go to onClick.
        rlSure.setOnClickListener(this);

        // init data
        initRecycler();
        // initRecycler must run first because the response callback calls notifyDataSetChanged on
        // orderMemberAdapter, which is null until initRecycler sets it.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both selection maps and drops them. Any use of them after this point would find
        // null.
        if (accidMap.size() > 0) {
            accidMap.clear();
        }
        accidMap = null;

        if (nameMap.size() > 0) {
            nameMap.clear();
        }
        nameMap = null;
    }

    private void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // adapter
        orderMemberAdapter = new OrderMemberAdapter(recyclerView, R.layout.order_member_item, list);
        recyclerView.setAdapter(orderMemberAdapter);

        orderMemberAdapter.setListener(new OrderMemberAdapter.OnSelectedListener() {
            @Override
            public void onSelect(ImageView iv, int pos) {
                // Toggles the row. A selected row is cleared and its position removed from both
                // maps. Otherwise the row is marked and its accid and display name are stored
                // under its position.
                if (list.get(pos).isSelected()) {
                    list.get(pos).setSelected(false);
                    accidMap.remove(pos);
                    nameMap.remove(pos);
                } else {
                    list.get(pos).setSelected(true);
                    accidMap.put(pos, list.get(pos).getAccid());
                    // The display name is the name plus the last four characters of the accid. For
                    // example, accid "13812345678" adds "5678". A shorter accid is added whole.
                    String accid = list.get(pos).getAccid();
                    nameMap.put(pos, list.get(pos).getName()+accid.substring(Math.max(0, accid.length() - 4)));
                }
                // Redraws only the tapped row so its tick reflects the new flag.
                orderMemberAdapter.notifyItemChanged(pos);
            }
        });
    }

    private void loadData() {
        // A fresh client is built for each call. The Gson converter parses the body into
        // OrderMemberBean. queryMembers returns a plain Call, so it runs through enqueue below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.app-server.example/")
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        OrderMemberService service = retrofit.create(OrderMemberService.class);

        // Sends the stored token and order id as the form fields declared in OrderMemberService.
        Call<OrderMemberBean> call = service.queryMembers(UserPreferences.getToken(), UserPreferences.getOrderId());
        LogUtil.e("ordercontactmember", UserPreferences.getOrderId());
        // Runs asynchronously. Retrofit on Android delivers these callbacks on the main thread, so
        // the adapter can be touched directly.
        call.enqueue(new retrofit2.Callback<OrderMemberBean>() {
            @Override
            public void onResponse(Call<OrderMemberBean> call, Response<OrderMemberBean> response) {

                // A null body, a null list or an empty list adds nothing, but the adapter is still
                // refreshed. Members are appended to whatever `list` already holds.
                if (response.body() != null && response.body().getList() != null && response.body().getList().size() > 0) {
                    list.addAll(response.body().getList());
                }
                orderMemberAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<OrderMemberBean> call, Throwable t) {
                // On a network or parse failure the throwable's message is shown and the list
                // stays as it was.
                ToastHelper.showToast(OrderContactMembersActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Hands back both lists under the result keys, then finishes so the caller's onActivityResult
     * runs.
     */
    public void onSelected(ArrayList<String> data, ArrayList<String> names) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(RESULT_DATA, data);
        intent.putStringArrayListExtra(RESULT_DATA_NAME, names);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }




    /*
     * ******************************** Activity ********************************
     */


    private void parseIntentData() {
        // Requires the EXTRA_DATA extra to be present, since option is dereferenced at once. Blank
        // tips get defaults from the counts; for example, maxSelectNum 2000 gives "最多选择2000人".
        option = (Option) getIntent().getSerializableExtra(EXTRA_DATA);
        if (TextUtils.isEmpty(option.maxSelectedTip)) {
            option.maxSelectedTip = "最多选择" + option.maxSelectNum + "人";
        }

        if (TextUtils.isEmpty(option.minSelectedTip)) {
            option.minSelectedTip = "至少选择" + option.minSelectNum + "人";
        }

        setTitle(option.title);
    }


    /*
     * ******************************** Options ********************************
     */

    public static class Option implements Serializable {
        /**
         * Field values here are the defaults a caller gets unless it overrides them. minSelectNum
         * and maxSelectNum feed the tips built in parseIntentData.
         */
        public ContactSelectActivity.ContactSelectType type = ContactSelectActivity.ContactSelectType.BUDDY;
        public String teamId = null; // 群ID
        public String title = "联系人选择器";
        public boolean multi = true;
        public int minSelectNum = 1; // 至少选择1
        public String minSelectedTip = null;
        public int maxSelectNum = 2000; // 默认最大2000
        public String maxSelectedTip = null;
        public boolean showContactSelectArea = true; // 默认显示底部已选择区
        public ArrayList<String> alreadySelectedAccounts = null; // 已经选上的账号
        public ContactItemFilter itemFilter = null; // 通讯录列表项过滤器
        public ContactItemFilter itemDisableFilter = null; // 通讯录列表禁止勾选项过滤器
        public boolean searchVisible = true; // 默认显示搜索区
        public boolean allowSelectEmpty = false; // 允许选择空
        public boolean maxSelectNumVisible = false; //隐藏“最多选择”
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_sure) {
            // With nothing ticked, confirm only shows a toast and the screen stays open.
            if (accidMap.size() <= 0) {
                ToastHelper.showToast(this, "请选择要添加的成员");
            } else {
                // Both lists are presized to the selection count and filled by walking each map's
                // keys.
                ArrayList<String> accidList = new ArrayList<>(accidMap.size());
                ArrayList<String> nameList = new ArrayList<>(accidMap.size());
                for (Integer i : accidMap.keySet()) {
                    String accid = accidMap.get(i);
                    accidList.add(accid);
                    LogUtil.e("ordercontactmember", accid);
                }

                for (Integer j : nameMap.keySet()) {
                    String s = nameMap.get(j);
                    nameList.add(s);
                    LogUtil.e("ordercontactmember", s);

                }
                onSelected(accidList, nameList);
            }
        }
    }
}
