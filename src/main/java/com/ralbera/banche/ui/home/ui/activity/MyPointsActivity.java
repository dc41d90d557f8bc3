/*
 * Requests the user's points records once in onCreate by passing the stored token to the
 * presenter. The answer comes back in onNext, which puts the records in the list and their parsed
 * total in countnum. If the call failed or brought no list, onNext shows the server's note as a
 * toast instead, and onError shows a fixed failure toast.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.adapter.MyPointsAdapter;
import com.ralbera.banche.ui.home.contract.MyPointsContract;
import com.ralbera.banche.ui.order.bean.MyPointsBean;
import com.ralbera.banche.ui.order.presenter.MyPointsPresenter;

import java.util.HashMap;

/**
 * 我的积分: the points records, their sum as the current points, and a link to the points rule.
 */
public class MyPointsActivity extends BaseActivity<MyPointsPresenter> implements MyPointsContract.View {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rev)
    XRecyclerView rev;
    @BindView(R.id.countnum)
    TextView countnum;
    @BindView(R.id.ponitrule)
    TextView rule;

    /**
     * Created while the activity is being constructed, before onCreate, with this activity as its
     * view.
     */
    private MyPointsContract.Presenter mPresenter = new MyPointsPresenter(this, mContext);
    private MyPointsAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        // Must follow setContentView, because the bound views exist only after the layout is
        // inflated, and the listeners below need them non-null.
        ButterKnife.bind(this);
        back.setOnClickListener(v -> AppManager.getAppManager().finishActivity());
        rule.setOnClickListener(v -> PointRuleActivity.goToThisActivity(mActivity));
        rev.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyPointsAdapter(mActivity);
        rev.setAdapter(mAdapter);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserPreferences.getInstance(mContext).getToken());
        // Only "token" is sent. The request runs once per onCreate, so a recreated activity loads
        // again.
        mPresenter.myPoints(map);
    }

    @Override
    public void onNext(Object response) {
        // The cast assumes every response is a MyPointsBean. Any other type throws
        // ClassCastException.
        MyPointsBean bean = (MyPointsBean) response;
        if (!bean.isSuccess() || bean.getList() == null) {
            ToastManager.showToast(bean.getResponse_note());
            return;
        }
        // Integral values " 10", "5" and "2.5" give 15. trim removes the spaces, while "2.5" fails
        // parseInt and adds nothing. A null integral throws NullPointerException, which is also
        // caught.
        int count = 0;
        for (MyPointsBean.ListBean item : bean.getList()) {
            try {
                count += Integer.parseInt(item.getIntegral().trim());
            } catch (RuntimeException e) {
                // a record without a whole number adds nothing
            }
        }
        countnum.setText(String.valueOf(count));
        // The adapter gets the whole list, including records that added nothing to the sum.
        mAdapter.setList(bean.getList());
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Object e) {
        ToastManager.showToast("积分获取失败");
    }

    @Override
    protected void onDestroy() {
        // The presenter is told to unsubscribe before the base class runs its own teardown.
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
