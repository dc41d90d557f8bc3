/*
 * Lists the orders whose status is START and lets the user open an order's details or navigate to
 * it. doGetData sends a GET to /mobile/order with that status and passes a successful parsed list
 * to onTaskComplete; onResume clears the adapter and reloads each time. For a driver, a row's gps
 * button registers NaviLocationHandler with the application, shows a location dialog and requests
 * a fix. The handler then stores the position as the start and calls startNavi, which opens Baidu
 * Map navigation to the order's destination. Other roles open RoutePlanActivity for the order
 * instead.
 */
package com.ralbera.banche.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.google.gson.Gson;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.base.BaseListFragment;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.model.OrderResponse;

import org.apache.http.Header;
import org.json.JSONObject;

public class OrderingFragment extends BaseListFragment<OrderResponse> {
	// 为导航设定坐标进行导航
	private BDLocation mLocation = null;
	/**
	 * mLat1/mLon1 hold the navigation start, which is the device location for drivers and the
	 * order origin otherwise; mLat2/mLon2 hold the order destination.
	 */
	private double mLat1;// 纬度
	private double mLon1;// 经度
	private double mLat2;// 纬度
	private double mLon2;// 经度
	private LocationClient mLocClient;
	
	/**
	 * Location-wait dialog, created anew on each driver gps tap by setLoadingDialog1.
	 */
	private ProgressDialogUtils mProgressDialog;
	/**
	 * Message.what value that NaviLocationHandler acts on; messages with any other value are
	 * ignored.
	 */
	private static final int IS_ORDERING_NAVI = 1;
	
	public static OrderingFragment newInstance() {
		OrderingFragment fragment = new OrderingFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContentView = inflater.inflate(R.layout.fragment_ordering, container, false);
		ensureUi();
		return mContentView;
	}

	public void setLoadingDialog1() {
		mProgressDialog = new ProgressDialogUtils(mActivity, "正在定位···", R.anim.frame);
		mProgressDialog.show();
	}

	public void dismissLoadingDialog1() {
		// The navi handler is unregistered only when the dialog was showing, so a later fix is no
		// longer delivered to this fragment.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			BancheApplication myApp = (BancheApplication)getActivity().getApplication();
			if (myApp != null) {
				myApp.setNaviLocationHandler(null);
			}
		}
	}
	
	@Override
	public void ensureUi() {
		super.ensureUi();
		mListAdapter = new OrderingListAdapter(mContext);
		mListView.setAdapter(mListAdapter);
		//适配货主和司机
		String role= UserPreferences.getInstance(mContext).getRoleName();
		// The role is read once, when the UI is built, so the gps listener chosen here stays for
		// the life of this view.
		if(!TextUtils.isEmpty(role)&&role.equals("ROLE_DRIVER")){
			mListAdapter.setOnInViewClickListener(R.id.gps_btn, new BaseListAdapter.onInternalClickListenerImpl<OrderResponse>() {
				
				@Override
				public void OnClickListener(View parentV, View v, Integer position,
						OrderResponse values) {
					super.OnClickListener(parentV, v, position, values);
						//导航
						BancheApplication myApp = (BancheApplication)getActivity().getApplication();
						if (myApp != null) {
							// The handler is registered before the location request, so a result
							// routed through the application's navi handler can reach this
							// fragment.
							myApp.setNaviLocationHandler(NaviLocationHandler);
							setLoadingDialog1();
							if (myApp.dingweiservice!=null&&myApp.dingweiservice.mLocClient!=null) {
								myApp.dingweiservice.mLocClient.requestLocation();
								
								// Only the destination is stored at tap time; the start point is
								// filled in when the location message arrives.
								mLat2 = values.getToLat();// 纬度
								mLon2 = values.getToLon();// 经度
							} else {
								ToastManager.showToast("定位不成功，定位服务未启动");
							}
						}
					
				}
			});
		} else {
			mListAdapter.setOnInViewClickListener(R.id.gps_btn, new BaseListAdapter.onInternalClickListenerImpl<OrderResponse>() {
				@Override
				public void OnClickListener(View parentV, View v, Integer position,
						OrderResponse values) {
					super.OnClickListener(parentV, v, position, values);
						// Both ends are stored from the order, but the route is shown by
						// RoutePlanActivity, which receives the whole order.
						mLat1 = values.getFromLat();// 纬度
						mLon1 = values.getFromLon();// 经度
						
						mLat2 = values.getToLat();// 纬度
						mLon2 = values.getToLon();// 经度
						RoutePlanActivity.goToThisActivity(mActivity, values);
						
				}
			});
		}
		
		// Tapping the row body opens the order detail with status START, the same as onItemClick.
		mListAdapter.setOnInViewClickListener(R.id.item_layout, new BaseListAdapter.onInternalClickListenerImpl<OrderResponse>() {
			@Override
			public void OnClickListener(View parentV, View v, Integer position,
					OrderResponse values) {
				super.OnClickListener(parentV, v, position, values);
				OrderDetailActivity.goToThisActivity(mActivity, values.getId(), "START");
			}
		});
	}
	
	// 收到定位结果后开始导航
	private Handler NaviLocationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case IS_ORDERING_NAVI:
				// An empty-string obj is skipped; any other obj is cast to BDLocation and becomes
				// the navigation start.
				if (!"".equals(msg.obj)) {
					mLocation = (BDLocation) msg.obj;
					mLat1 = mLocation.getLatitude();
					mLon1 = mLocation.getLongitude();
					// The dialog is dismissed and the handler is unregistered so later fixes are
					// ignored; navigation then uses the new start and the destination stored on
					// tap.
					BancheApplication myApp = (BancheApplication)getActivity().getApplication();
					if (myApp != null) {
						dismissLoadingDialog1();
						myApp.setNaviLocationHandler(null);
						startNavi();
					}
				}
				break;
			default:
			}
		}
	};
	
	/**
	 * Builds the navigation request from the two stored points. If the installed Baidu Map app
	 * cannot navigate, the exception path calls showDialog, which offers to install it.
	 */
	private void startNavi() {
		LatLng pt1 = new LatLng(mLat1, mLon1);
		LatLng pt2 = new LatLng(mLat2, mLon2);
		// 构建 导航参数
		NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2)
				.startName("天安门").endName("百度大厦");
		// 调起百度地图客户端
		try {
			 BaiduMapNavigation.openBaiduMapNavi(para, mActivity);
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
			
			showDialog();
		}
	};
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void stopLocation() {
		// Stops and drops the location client; an exception from stop is swallowed so onDestroy
		// can continue.
		if (mLocClient != null) {
			try {
				mLocClient.stop();
				mLocClient = null;
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clearing first means each resume reloads the list from scratch instead of appending to
		// the previous rows.
		if (mListAdapter != null) {
			mListAdapter.clearList();
		}
		startTask(true);
	}
	
	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Confirming hands off to OpenClientUtil to fetch the latest Baidu Map app.
				OpenClientUtil.getLatestBaiduMapApp(mActivity);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mListAdapter != null) {
			// Subtracts one from the list position before the adapter lookup, so list row n maps
			// to adapter item n-1.
			OrderResponse order = mListAdapter.getItem(position-1);
			OrderDetailActivity.goToThisActivity(mActivity, order.getId(), "START");
		}
	}
	
	@Override
	protected void doGetData() {
		doOrderListRequest();
	}

	@Override
	protected View getContentView() {
		return mContentView;
	}
	
	private void doOrderListRequest() {
      // put replaces the same key in the shared mParams, so repeated loads still send a single
      // status value.
      mParams.put("status", "START");
      HttpHelper.doGet(Settings.generateRequestUrl("/mobile/order"), mParams, new JsonFailureHandler() {
          @Override
          public void onStart() {
              super.onStart();
              // The loading dialog is skipped while a pull-to-refresh is in progress.
              if (!mIsPullToRefreshing) {
                  setLoadingDialog();
              }
          }

          @Override
          public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
              super.onFailure(statusCode, headers, throwable, errorResponse);
              dismissLoadingDialog();
          }

          @Override
          public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
              super.onSuccess(statusCode, headers, response);
              dismissLoadingDialog();
              // Parses the whole JSON body with Gson. Only a response_state accepted by
              // StringUtils.isRepsonseSuccess passes the list to onTaskComplete; otherwise nothing
              // is added.
              final OrderListResponse item = (new Gson()).fromJson(response.toString(), OrderListResponse.class);
              if (StringUtils.isRepsonseSuccess(item.getResponse_state())) {
                  onTaskComplete(item.getList());
              }
          }
      });
  }
	
	//自定义的进度条
	class ProgressDialogUtils extends ProgressDialog {
		private Context mContext;
		private AnimationDrawable mAnimation;
		private ImageView mImageView;
		private TextView mLoadingTv;
		private String mLoadingTip;
		private int mResid;
		private String oldLoadingTip;
		private int count =0;
		
		public ProgressDialogUtils(Context context,String content,int id) {
			// Views are only looked up in onCreate, so setContent must not be called before the
			// dialog is first shown.
			super(context, R.style.CustomProgressDialog);
			this.mContext = context;
			this.mLoadingTip = content;
			this.mResid = id; 

			// 点击屏幕外部时Dialog消失
			setCanceledOnTouchOutside(true);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.initView();
			this.initData();
		}
		
		private void initData() {
			// 用AnimationDrawable通过读取XML文件添加帧动画
			mImageView.setBackgroundResource(mResid);
			mAnimation = (AnimationDrawable) mImageView.getBackground();
			// Starting the animation is posted to the image view, so it runs after the view is
			// attached rather than during onCreate.
			mImageView.post(new Runnable() {
				@Override
				public void run() {
					mAnimation.start();
				}
			});
			mLoadingTv.setText(mLoadingTip);
		}
		public void setContent(String str){
			mLoadingTv.setText(str);
		}

		@Override
		public void onBackPressed() {
			super.onBackPressed();
			if (isShowing()) {
				this.dismiss();
			}
			// Back also unregisters the navi handler, so a fix that arrives after cancelling does
			// not start navigation.
			BancheApplication myApp = (BancheApplication)getActivity().getApplication();
			if (myApp != null) {
				myApp.setNaviLocationHandler(null);
			}
		}

		private void initView() {
			this.setContentView(R.layout.progress_dialog1);// 加载布局
			mLoadingTv = (TextView) findViewById(R.id.loadingTv);
			mImageView = (ImageView) findViewById(R.id.loadingIv);
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopLocation();
		// Clears both the application's reference and this fragment's handler field, then ends any
		// Baidu navigation session for the activity.
		BancheApplication myApp = (BancheApplication)getActivity().getApplication();
		if (myApp != null) {
			myApp.setNaviLocationHandler(null);
			NaviLocationHandler = null;
			BaiduMapNavigation.finish(mActivity);
		}
	}

}
