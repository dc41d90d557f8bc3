/*
 * Home list screen shared by driver and manager roles: it pages resource items from
 * CommonHomePresenter into CommonHomeAdapter, and the presenter reports back through the
 * CommonView callbacks (onNext, onError, onCompleted, adNext, lockNext, takingCompleted, onSuccess
 * and others). The fields mNextPage and totalPage, which come from the base class, drive paging,
 * and an ad banner footer is fetched once the last page has arrived. handlerRefreshData re-queries
 * the first page on a timer, and a bundled sound plays when a response flags new orders.
 * Assigned-order offers open a dialog, and handlerDialog counts it down once per second using the
 * static TIME, speaks prompts through SpeechSynthesizer and sends CANCEL when the count reaches
 * zero.
 */
package com.ralbera.banche.ui.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.BaseHandler;
import com.ralbera.banche.common.base.RxLazyFragment;
import com.ralbera.banche.common.http.interceptor.HttpCommonInterceptor;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.preference.VoicePreference;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.ConnectityUtils;
import com.ralbera.banche.common.utils.DoubleClickTimeHelper;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.BannerView;
import com.ralbera.banche.common.view.StickHeaderItemDecoration;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.AssignedBean;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.HomeADListResponse;
import com.ralbera.banche.model.MainEvent;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.model.UserAuditStatusModel;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.login.LoginActivity;
import com.ralbera.banche.ui.home.adapter.CommonHomeAdapter;
import com.ralbera.banche.ui.home.contract.HomeContract;
import com.ralbera.banche.ui.home.presenter.CommonHomePresenter;
import com.ralbera.banche.ui.home.ui.activity.CompleteInfoActivity;
import com.ralbera.banche.ui.home.ui.activity.SelectDriversActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;

import java.net.ConnectException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 司机和调度共用代码
 */
public class CommonHomeFragment extends RxLazyFragment<ResourceResponse, CommonHomePresenter> implements HomeContract.CommonView {
    /**
     * Built in initRecyclerView; loadData and adNext return early while it is still null or empty,
     * so initRecyclerView must run before any load.
     */
    private CommonHomeAdapter adapter;
    private BannerView bannerView;
    private StickHeaderItemDecoration stickHeaderItemDecoration;
    /**
     * Inflated once and reused: adNext attaches this same view as the list footer whenever the ad
     * query returns.
     */
    private View footerView;
    /**
     * Single presenter for every request on this screen; onDestroy unsubscribes it.
     */
    private HomeContract.CommonPresenter mPresenter = new CommonHomePresenter(this, context);
    /**
     * Cleared in onDestroy with removeCallbacksAndMessages(null) and then set to null.
     */
    private BaseHandler<CommonHomeFragment> handler = new VoiceHandler(this);
    /**
     * Main-thread handler that owns the periodic refresh chain; onResume, playNewOrdersMusic and
     * onDestroy all cancel runnable on it before rescheduling or stopping.
     */
    private Handler handlerRefreshData = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Passing true resets mNextPage to 1, so each timer tick reloads the first page and
            // replaces the list in setData.
            queryResource(true);
            // Later repeats are posted on handlerRefreshData as well, so removeCallbacks on it
            // cancels the whole chain. 300000 ms is five minutes.
            handlerRefreshData.postDelayed(this, 300000);//每五分钟执行一次runnable
        }
    };
    /**
     * Only message code 999 is acted on, and only while the voice preference is on.
     */
    @SuppressLint("HandlerLeak")
    class VoiceHandler extends BaseHandler<CommonHomeFragment> {

        VoiceHandler(CommonHomeFragment activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(CommonHomeFragment mActivity, Message msg) {
            if (msg.what==999) {
                if (VoicePreference.getInstance(context).getIsVoiceOn()){
                    playNewOrdersMusic();
                }
            }
        }
    }
    /**
     * The single offer dialog. testSpeak skips a new offer while it is showing, and the countdown
     * cancels it at zero.
     */
    AlertDialog alertDialog;
    /**
     * Set from the audit status in queryUserStatusSuccess; on a successful grab, takingCompleted
     * uses it to pick between the complete-info screen and the order list.
     */
    private boolean needJumpToCompleteUserInfo;

    @Override
    protected void finishCreateView(Bundle state) {
        // Runs the init chain once the view is created, so the adapter and refresh listener exist
        // before onResume calls loadData.
        lazyLoad();
    }
    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the immediate reload but still gets the timer below.
        if (!isHidden()) {
           loadData();
        }
        // Removing before posting keeps one pending refresh, so repeated resumes do not stack
        // chains.
        handlerRefreshData.removeCallbacks(runnable);
        handlerRefreshData.postDelayed(runnable, 300000);//打开界面，则每五分钟执行一次runnable
    }

    @Override
    protected void lazyLoad() {
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    protected void initRecyclerView() {


        //初始化讯飞语音，直接在代码中追加参数
        mTts = SpeechSynthesizer.createSynthesizer(activity, mTtsInitListener);

        adapter = new CommonHomeAdapter(context);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setOnLoadMoreListener(() -> {
            // A totalPage of -1 closes the loading footer without a request.
            if (totalPage == -1) {
                adapter.loadMoreComplete();
            } else {
                loadMore();
            }
        }, recyclerview);
        recyclerview.setAdapter(adapter);
        // Keeps load-more off while the first page does not fill the screen, so the footer does
        // not trigger a second page at once.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Guards the position lookup below when the list has just been cleared.
            if (adapter.getData().size() <= 0) return;
            ResourceResponse orderResponse = ( ResourceResponse)adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.submit_btn:
                    // With no stored role the user is treated as logged out and sent to login with
                    // request code 1000.
                    if (TextUtils.isEmpty(UserPreferences.getInstance(context).getRoleName())) {
                        LoginActivity.goToThisActivityForResult(getActivity(), 1000);
                    } else {
                        // Managers lock the item: the id and token are copied into static fields
                        // on HttpCommonInterceptor before the confirm dialog, and the result
                        // arrives in lockNext. Fast double taps are ignored.
                        if (UserPreferences.getInstance(context).roleIsManager()&&!DoubleClickTimeHelper.isFastDoubleClick()) {
                            HttpCommonInterceptor.DESIREID=""+orderResponse.getId();
                            HttpCommonInterceptor.TOKEN=""+UserPreferences.getInstance(context).getToken();
                            AlertDialogUtils.showHome(getActivity(), R.string.tips_title, R.string.tips_content, (dialog, which) ->
                                    dialog.dismiss(), (dialog, which) ->  mPresenter.doPostLockDesire(orderResponse.getId(), UserPreferences.getInstance(context).getToken()));
                        }  else if (UserPreferences.getInstance(context).roleIsDriver()&&!UserPreferences.getInstance(context).isUserIsManager()&&!DoubleClickTimeHelper.isFastDoubleClick()) {

                            // Drivers who are not also managers grab the item instead, and the
                            // result arrives in takingCompleted or takingError. A role that fits
                            // neither branch gets no action.
                            AlertDialogUtils.showHome(getActivity(), R.string.tips_title, R.string.tips_content, (dialog, which) ->
                                 dialog.dismiss(), (dialog, which)->mPresenter.doQiangDanRequest(UserPreferences.getInstance(context).getToken(), orderResponse.getId()));
                        }
                    }
                    break;
                case R.id.service_layout:
                    if (!TextUtils.isEmpty(UserPreferences.getInstance(context).getRoleName())) {
                        // Calling support needs a stored role; otherwise the user is told to
                        // register or log in first.
                        showCallDilog(orderResponse.getCsMobile());
                    } else {
                        ToastManager.showToast("请先注册登录");
                    }
                    break;
            }
        });

        // Created here and removed from the list in loadData and queryUserStatusSuccess.
        stickHeaderItemDecoration = new StickHeaderItemDecoration(context, getResources().getColor(R.color.bg_color), 0, 0);
        //底部广告View
        footerView = View.inflate(context, R.layout.banner_layout, null);
        bannerView = footerView.findViewById(R.id.driver_ad_layout);

    }

    private void showCallDilog(String telephone) {
        AlertDialogUtils.showSetting(getActivity(), null, "是否要拨打电话", true, (dialog, which) ->
                dialog.dismiss(), (dialog, which) -> {
            // ACTION_CALL dials straight away and needs the call permission. An exception from the
            // call is logged and reported to the user.
            try {
                // An empty number shows the invalid-phone toast instead of starting the call.
                if (!TextUtils.isEmpty(telephone)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + telephone));
                    startActivity(intent);
                } else {
                    ToastManager.showToast(R.string.invaild_phone);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastManager.showToast("拨打电话失败，请检查通话权限");
            }
        });
    }
    @Override
    protected void initRefreshLayout() {
        swipeLayout.setColorSchemeColors(Color.rgb(0XFF, 0X34, 0X39));
        // Pull-to-refresh runs the same full reload as onResume.
        swipeLayout.setOnRefreshListener(this::loadData);
    }

    /**
     * Example: with totalPage 3, once pages 1 to 3 have arrived setData has moved mNextPage to 4,
     * so 4 <= 3 fails and the list ends.
     */
    private void loadMore() {
        if (mNextPage <= totalPage) {
            // Each page fetch also re-queries assigned offers, so new offers can appear while
            // scrolling.
            queryResource(false);
            //请求智能派
            mPresenter.queryAssigned(UserPreferences.getInstance(activity).getToken());
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void queryResource(boolean isRefresh) {
        Log.e("1111111","请求数据");
        // Only a refresh rewinds to page 1; a load-more keeps the mNextPage that setData advanced.
        if (isRefresh) mNextPage = 1;
        Map<String , String> params = new HashMap<>();
        params.put("pageNum", Integer.toString(mNextPage));
        // Page size 30 must match the size < 30 check in setData that decides the last page.
        params.put("pageSize", Integer.toString(30));
        // lastSynTime is the value saved from the previous response in onNext.
        params.put("lastSynTime", Long.toString(UserPreferences.getInstance(context).getSynTime()));
        if (!TextUtils.isEmpty(UserPreferences.getInstance(context).getToken()))
            params.put("token", UserPreferences.getInstance(context).getToken());

        // The same paging values and token are mirrored into static fields on
        // HttpCommonInterceptor alongside the request map.
        HttpCommonInterceptor.PAGENUM=""+Integer.toString(mNextPage);
        HttpCommonInterceptor.PAGESIZE=""+Integer.toString(30);
        HttpCommonInterceptor.LASTSYNTIME=""+Long.toString(UserPreferences.getInstance(context).getSynTime());
        HttpCommonInterceptor.TOKEN=""+UserPreferences.getInstance(context).getToken();

        mPresenter.queryResource(isRefresh, params);
    }

    protected void loadData() {
        // Offline, nothing is requested and the current list stays as it is.
        if (!ConnectityUtils.isNetworkConnected(context))
            return;
        AppLog.e("commonhome", "司机拉取数据");
        // The adapter does not exist before initRecyclerView, for example if a refresh fires
        // early.
        if (adapter == null) return;
        mNextPage = 1;
        recyclerview.scrollToPosition(0);
        // Load-more stays off during the refresh so it cannot race page 1; onCompleted turns it
        // back on.
        adapter.setEnableLoadMore(false);
        queryResource(true);
        //请求智能派
        mPresenter.queryAssigned(UserPreferences.getInstance(activity).getToken());
        //清除粘行头部
        recyclerview.removeItemDecoration(stickHeaderItemDecoration);
        //司机获取用户审核状态
        if (UserPreferences.getInstance(context).roleIsDriver() && !UserPreferences.getInstance(context).isUserIsManager())
            mPresenter.queryUserAuditStatus(UserPreferences.getInstance(context).getToken());
    }

    /**
     * Sends the saved ad sync time so the server can compare it with its ad data; the token is
     * added only when present.
     */
    private void queryAd() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(UserPreferences.getInstance(context).getToken()))
            params.put("token", UserPreferences.getInstance(context).getToken());
        params.put("lastSynTime", String.valueOf(UserPreferences.getInstance(context).getHomeAdSynTime()));
        mPresenter.queryAd(params);
    }

    @Override
    protected void setData(boolean isRefresh, List<ResourceResponse> data) {
        // Incremented on each arrival, so after page n mNextPage is n + 1; onCompleted relies on
        // this.
        mNextPage++;
        // A null list counts as zero items and ends paging below.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // Refresh replaces the whole list, and a null or empty page clears it; a load-more
            // appends only when items came back.
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }

        }
        // A page shorter than 30 is treated as the last. Example: 12 items ends paging, while
        // exactly 30 items keeps load-more open even if no page follows.
        if (size < 30) {
            if (totalPage == 1) {
                adapter.loadMoreEnd();
            } else {
                // With more than one page the refresh flag is passed through to the adapter's end
                // call, so refresh and load-more end differently.
                adapter.loadMoreEnd(isRefresh);
            }
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onNext(boolean isRefresh, ResourceListResponse response) {
        if (response != null) {
            if (response.getList().size() == 0) {
                // The empty view is attached when a page comes back with no items; the list itself
                // is updated in setData.
                adapter.setEmptyView(notDataView);
            }
            // totalPage must be stored before setData and onCompleted, which compare against it.
            totalPage = response.getTotalPage();
            setData(isRefresh, response.getList());
            //存储SyncTime
            UserPreferences.getInstance(context).setSynTime(response.getSynTime());
            //有新订单且开启了提示音时播放新订单铃声
            if (!TextUtils.isEmpty(UserPreferences.getInstance(context).getRoleName()) && (UserPreferences.getInstance(context).roleIsDriver() || UserPreferences.getInstance(context).roleIsManager()) && response.getHasNew())
                if (VoicePreference.getInstance(context).getIsVoiceOn())
                    playNewOrdersMusic();
         }
    }

    @Override
    public void onError(Throwable e) {
        if (swipeLayout != null && swipeLayout.isRefreshing())
            swipeLayout.setRefreshing(false);
        // A ConnectException clears the list and its ad footer and shows the network error layout;
        // any other error marks load-more as failed so the user can retry.
        if (e instanceof ConnectException) {
            if (adapter.getFooterLayoutCount() > 0)
                adapter.removeAllFooterView();

            if (adapter.getData().size() > 0) {
                adapter.setNewData(null);
            }

            adapter.setEmptyView(R.layout.error_net_layout, recyclerview);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onCompleted() {
        // Re-enables the load-more that loadData disabled during the refresh.
        adapter.setEnableLoadMore(true);
        if (swipeLayout != null && swipeLayout.isRefreshing())
            swipeLayout.setRefreshing(false);

        // True only right after the last page arrived. Example: totalPage 2, page 2 moves
        // mNextPage to 3, and 3 - 1 == 2 fetches ads.
        if (mNextPage - 1 == totalPage) {
            // An empty list gets no ad footer.
            if (null == adapter.getData() || adapter.getData().size() <= 0) {
                return;
            }
            queryAd();
        }
    }

    @Override
    public void adNext(HomeADListResponse data) {
        // Ads are not attached to an empty or uninitialised list, matching the check in
        // onCompleted.
        if (adapter == null || adapter.getData().size()==0){return;}
        if (data != null) {
            // The server's ad time is saved even when no ads are returned, so the next queryAd
            // sends it.
            UserPreferences.getInstance(context).setHomeAdSynTime(data.getLastTime());
        }
        if (data !=null&&data.getList()!=null&&data.getList().size() > 0) {
            // The banner is rebuilt only when ads came back; the footer view is attached in every
            // case that passes the guard.
            bannerView.setDelayTime(8)
                    .build(data.getList());
        }
        int i = adapter.setFooterView(footerView);
        AppLog.e("index===="+i);
        AppLog.e("size ====="+adapter.getData().size());
    }

    @Override
    public void lockNext(BaseModel data, long id) {
        // Any state other than 1 counts as a failure and shows the server's note; on success the
        // manager picks drivers for that id.
        if (data.getResponse_state() != 1) {
            ToastManager.showToast(data.getResponse_note());
            return;
        }
        SelectDriversActivity.goToThisActivity(getActivity(), id);
    }

    @Override
    public void takingCompleted(BaseModel data) {
        ToastManager.showToast(data.getResponse_note());
        if (data.getResponse_state() == 1) {
            //提示完善和激活派单
            if (needJumpToCompleteUserInfo) {
                CompleteInfoActivity.goToThisActivity(getActivity());
            } else {
                OrderListActivity.goToThisActivity(getActivity());
            }
        }
    }

    @Override
    public void takingError(Throwable e) {
        ToastManager.showToast(e.getMessage());
        // Reloads the list after a failed grab, unless a pull-to-refresh is already running.
        if (!swipeLayout.isRefreshing()) loadData();
    }

    @Override
    public void queryLoading() {
    }

    @Override
    public void queryUserStatusSuccess(UserAuditStatusModel response) {
        needJumpToCompleteUserInfo = response.isJumpToUserInfo();
        recyclerview.removeItemDecoration(stickHeaderItemDecoration);
        if (!TextUtils.isEmpty(response.getTip()))
            //显示审核提示
            EventBus.getDefault().post(new MainEvent(response.getTip()));
    }
    /**
     * Created in initRecyclerView; testSpeak stops when it is null, and onDestroy stops and
     * destroys it.
     */
    private SpeechSynthesizer mTts;
    // 默认发音人
    private String voicer = "xiaoyan";
    /**
     * Set to "cloud" and never reassigned here, so setParam always takes the cloud branch.
     */
    private String mEngineType = "cloud";

    /**
     * Called on every countdown tick before speaking, so the synthesizer parameters are reset and
     * applied again each second.
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            mTts.setParameter("engine_type", "cloud");
            mTts.setParameter("tts_data_notify", "1");
            // 设置在线合成发音人
            mTts.setParameter("voice_name", voicer);
            // 设置合成语速
            mTts.setParameter("speed", "50");
            // 设置合成音调
            mTts.setParameter("pitch", "50");
            // 设置合成音量
            mTts.setParameter("volume", "50");
        } else {
            mTts.setParameter("engine_type", "local");
            // 设置本地合成发音人
            mTts.setParameter("voice_name", "");
        }
        // 设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 播放合成音频时不申请音频焦点
        mTts.setParameter("request_audio_focus", "false");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter("audio_format", "pcm");
        // The synthesized audio is written to a file under external storage, which needs the
        // storage write permission.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }

    @Override
    public void onFaild(BaseModel data) {

    }

    @Override
    public void onNext(BaseModel data) {
        ToastManager.showToast(data.getResponse_note());
        VoicePreference.getInstance(activity).setIsVoiceOn(true);
    }

    @Override
    public void onError(BaseModel data) {
        ToastManager.showToast(data.getResponse_note());
    }
     /**
      * Player for the new-order sound; isReleased marks when it has been released and must be
      * rebuilt.
      */
     MediaPlayer mediaPlayer;
    private void playNewOrdersMusic() {
        Log.e("play music", "play music");
        // A released or missing player is recreated from the bundled raw sound.
        if (mediaPlayer == null || isReleased) {

            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.collide);
            isReleased = false;
        }
        mediaPlayer.setLooping(false);
        // A sound already playing is left to finish, and the refresh timer is not moved in that
        // case.
        if (mediaPlayer.isPlaying()) {
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        // After a new-order sound the next refresh comes in one minute instead of five; the
        // runnable then reposts itself at the five-minute interval.
        handlerRefreshData.removeCallbacks(runnable);
        handlerRefreshData.postDelayed(runnable, 60000);//一分钟后执行一次runnable
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment releases the player so the sound does not keep playing behind other
        // screens.
        if (hidden) {
            if (mediaPlayer != null) {
                releaseMedia();
            }
        }
    }

    /**
     * Stops and releases only a playing player; an idle player is left as it is, which is why
     * onDestroy releases again afterwards.
     */
    private void releaseMedia() {
        if (mediaPlayer == null)
            return;
        if (mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                AppLog.e("commonhome", e.getLocalizedMessage());
            } finally {
                // Runs even when stop or release throws, so the field is cleared and the next play
                // rebuilds the player.
                mediaPlayer = null;
                isReleased = true;
            }
        }
    }
    /**
     * The offer that the countdown and the dialog buttons act on; it is replaced on each accepted
     * offer in testSpeak.
     */
    AssignedBean assignedBean;
    boolean isInited;
    /**
     * Seconds left on the current offer, loaded from the server's remaining seconds and reset to
     * 60 when a dialog closes. It is static, so all instances share it.
     */
    private static int TIME;
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {

            // A nonzero code means the synthesizer failed to initialise; the code is shown in a
            // toast.
            if (code != 0) {
                isInited = false;
                ToastManager.showToast("初始化失败,错误码：" + code);
            } else {
                // 初始化成功，之后可以调用startSpeaking方法
                isInited = true;
            }
        }
    };
    @Override
    public void onSuccess(AssignedBean assignedBean) {
        testSpeak(assignedBean);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.e("commonhomefragment执行了onDestroy");
        // Releases a player that is still playing; the next block then releases one that was idle.
        if (mediaPlayer != null) {
            releaseMedia();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            isReleased = true;
        }
        // Dropping queued messages first keeps a late message from reaching a destroyed fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        if(mTts!=null) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
        // Removing message 1 stops the offer countdown so it cannot cancel an order or speak after
        // destroy.
        if (handlerDialog !=null){
               handlerDialog.removeMessages(1);
        }
        // Ends the periodic refresh chain started in onResume.
        if (handlerRefreshData !=null){
            handlerRefreshData.removeCallbacks(runnable);
        }
    }

    private void testSpeak(AssignedBean assignedBean) {
        // Response state 1 means offers may be present, and -100 is handled as an invalid token;
        // any other state is ignored.
        if (assignedBean.getResponse_state()==1){

                    if (null == mTts) {
                        ToastManager.showToast("创建对象失败");
                        return;
                    }

                    // While one offer dialog is up, later offers are dropped rather than queued.
                    if (alertDialog != null && alertDialog.isShowing()) return;
                    this.assignedBean = assignedBean;

                    // Only the first offer is used, and it needs more than 20 remaining seconds.
                    // Example: 45 opens a dialog with TIME = 45, while 15 shows nothing.
                    if (assignedBean.getList() != null && assignedBean.getList().size() != 0&&this.assignedBean.getList().get(0).getRemainSeconds()>20) {
                        TIME = assignedBean.getList().get(0).getRemainSeconds();
                        // Sends the first tick immediately; handlerDialog then reposts itself
                        // every second.
                        Message message = handlerDialog.obtainMessage(1);
                        handlerDialog.sendMessage(message);
                        // The new-order sound is switched off while the offer dialog is running.
                        VoicePreference.getInstance(activity).setIsVoiceOn(false);
                        // Desire-type offers use the driver dialog when a driver is attached and
                        // the plain dialog when not; all other offers use the pre-dispatch dialog.
                        if (assignedBean.getList().get(0).isDesireType()) {
                        if (assignedBean.getList().get(0).getDriver() != null) {
                            showDriverDialog(assignedBean);
                        } else {
                            showNormalDialog(assignedBean);
                        }
                        } else {
                            showPreDispatch(assignedBean);
                        }
                    }

         }else if(assignedBean.getResponse_state()==-100){
           // The token-invalid dialog is shown only while the dialog-show preference is set; the
           // user info is cleared together with it.
           if (!VoicePreference.getInstance(BancheApplication.getInstance()).getIsDialogShow()) {return;}
           ((BancheApplication) context).showDialog(R.string.invaild_token);
           ((BancheApplication) context).clearUserInfo();
       }
    }

    /**
     * Index 0 is spoken when TIME is 50 and index 1 when TIME reaches 20.
     */
    String[] texts = {"您有新的系统派单，请尽快确认", "您还有20秒确认订单，超时系统将取消派单"};

    @SuppressLint("HandlerLeak")
    private Handler handlerDialog = new Handler() {
        public void handleMessage(Message msg) {

        if (msg.what==1){
            setParam();
            // The first prompt is checked before the decrement, so it is spoken only if a tick
            // starts at exactly 50; an offer starting at 45 skips it.
            if (TIME == 50){
                mTts.startSpeaking(texts[0], mTtsListener);
            }
            TIME--;
            // The warning is checked after the decrement. Example: an offer starting at 21 hears
            // it on the very first tick.
            if (TIME == 20) {
                mTts.startSpeaking(texts[1], mTtsListener);
            }
            // At zero with a dialog present, the offer is cancelled with the server and the chain
            // ends; otherwise the next tick is posted one second later.
            if (TIME == 0&&alertDialog!=null) {

                handlerDialog.removeMessages(1);
                ToastManager.showToast("您的系统自动派单因超时已取消，谢谢！");

                Map<String, String> params = new HashMap<>();
                params.put("token", UserPreferences.getInstance(activity).getToken());
                // A missing first entry only shows a data error, but the dialog is still closed
                // and TIME reset.
                if (assignedBean.getList()==null||assignedBean.getList().size()==0||assignedBean.getList().get(0)==null){
                    ToastManager.showToast("数据异常,请稍后重试");
                } else {
                    params.put("id", assignedBean.getList().get(0).getId() + "");
                    params.put("operation", "CANCEL");
                    mPresenter.getAssigned(params);
                }
                alertDialog.cancel();
                TIME = 60;
                return;
            }else{
                Message message = handlerDialog.obtainMessage(1);
                handlerDialog.sendMessageDelayed(message, 1000);
            }
        }

        }
    };

    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
           }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int progress, int beginPos, int endPos,
                                     String info) {
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int progress, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onCompleted(SpeechError error) {
            System.out.println("oncompleted");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Dialog for offers that are not desire type, filled from the first list entry.
     */
    private void showPreDispatch(AssignedBean assignedBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View textEntryView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_assigned_pre, null);
        builder.setView(textEntryView);
        TextView tvStart = (TextView) textEntryView.findViewById(R.id.tv_start);
        TextView tvEnd = (TextView) textEntryView.findViewById(R.id.tv_end);
        TextView tvDistance = (TextView) textEntryView.findViewById(R.id.tv_distance);
        TextView tvDistance2U = (TextView) textEntryView.findViewById(R.id.tv_distance_2_u);
        TextView tvPrice = (TextView) textEntryView.findViewById(R.id.tv_price);
        TextView tvCarTime = (TextView) textEntryView.findViewById(R.id.tv_car_time);
        TextView tvTimeZone = (TextView) textEntryView.findViewById(R.id.tv_time_zone);
        TextView tvDriver = (TextView) textEntryView.findViewById(R.id.tv_driver);
        TextView tvSure = (TextView) textEntryView.findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) textEntryView.findViewById(R.id.tv_cancel);
        LinearLayout llDiaodu = (LinearLayout) textEntryView.findViewById(R.id.ll_diaodu);

        // When set, the date shows the year in plain text and month.day in red through an HTML
        // font tag.
        if (assignedBean.getList().get(0).getDueTime() != 0) {
            SimpleDateFormat sdMonth = new SimpleDateFormat("yyyy");
            SimpleDateFormat sdDate = new SimpleDateFormat("MM.dd");
            Date date = new Date(assignedBean.getList().get(0).getDueDate());
            tvCarTime.setText(Html.fromHtml(sdMonth.format(date) + " <font color='#FF0000'>" + sdDate.format(date) + " </font>"));

        }
        if (assignedBean.getList().get(0).getDueDate() != 0) {
            long timeStamp = assignedBean.getList().get(0).getDueTime();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeStamp);//表示自1970/1/1 00:00:00 GMT以来的毫秒数
            // AM_PM 0 labels the time as morning and 1 as afternoon, in the device's default time
            // zone.
            int amOrpm = cal.get(Calendar.AM_PM);
            switch (amOrpm) {
                case 0:
                    tvTimeZone.setText("上午");
                    break;
                case 1:
                    tvTimeZone.setText("下午");
                    break;
            }
        }
        tvDistance.setText("全程" + assignedBean.getList().get(0).getDistance() + "公里");
        tvDistance2U.setText("当前距您:" + assignedBean.getList().get(0).getDistanceFromLngLat() + "公里");
        tvStart.setText(assignedBean.getList().get(0).getFrom().getProvince() + assignedBean.getList().get(0).getFrom().getCity());
        tvEnd.setText(assignedBean.getList().get(0).getTo().getProvince() + assignedBean.getList().get(0).getTo().getCity());
        tvPrice.setText("¥" + assignedBean.getList().get(0).getEstimateFee());
        // Managers also see the driver row when the offer has a driver: user name, real name and
        // plate, with each part blank when missing.
        if (UserPreferences.getInstance(context).roleIsManager() && assignedBean.getList().get(0).getDriver() != null) {
            llDiaodu.setVisibility(View.VISIBLE);
            String userName = "";
            if (!TextUtils.isEmpty(assignedBean.getList().get(0).getDriver().getUsername())) {
                userName = assignedBean.getList().get(0).getDriver().getUsername();
            }
            String trueName = "";
            if (!TextUtils.isEmpty(assignedBean.getList().get(0).getDriver().getTrueName())) {
                trueName = assignedBean.getList().get(0).getDriver().getTrueName();
            }
            String carNumber = "";
            if (assignedBean.getList().get(0).getDriver().getCar() != null && !TextUtils.isEmpty(assignedBean.getList().get(0).getDriver().getCar().getNumber())) {
                carNumber = assignedBean.getList().get(0).getDriver().getCar().getNumber();
            }
            tvDriver.setText(userName + " " + trueName + " " + carNumber);
        }
        TextView tvMark = (TextView) textEntryView.findViewById(R.id.tv_mark);
        LinearLayout llMark = (LinearLayout) textEntryView.findViewById(R.id.ll_mark);

        // The note row is hidden unless a non-empty note is present.
        if (assignedBean.getList().get(0).getNote() != null && !TextUtils.isEmpty(assignedBean.getList().get(0).getNote())) {
            llMark.setVisibility(View.VISIBLE);
            tvMark.setText(assignedBean.getList().get(0).getNote());
        }

        tvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Every button stops the countdown first so it cannot send a second CANCEL after
                // this reply.
                handlerDialog.removeMessages(1);
                Map<String, String> params = new HashMap<>();
                params.put("token", UserPreferences.getInstance(activity).getToken());
                params.put("id", assignedBean.getList().get(0).getId() + "");
                // ORDER accepts the offer; the cancel button below sends CANCEL with the same
                // token and id.
                params.put("operation", "ORDER");
                mPresenter.getAssigned(params);
                alertDialog.dismiss();
                // Resets the shared countdown for the next offer.
                TIME = 60;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                handlerDialog.removeMessages(1);
                Map<String, String> params = new HashMap<>();
                params.put("token", UserPreferences.getInstance(activity).getToken());
                params.put("id", assignedBean.getList().get(0).getId() + "");
                params.put("operation", "CANCEL");
                mPresenter.getAssigned(params);
                alertDialog.dismiss();
                TIME = 60;
            }
        });

        alertDialog = builder.show();
        // A touch outside does not close the dialog, so the offer is settled by a button or the
        // countdown.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Desire-type offer that has a driver attached; testSpeak only calls it when getDriver() is
     * non-null, which the driver lines below rely on.
     */
    private void showDriverDialog(AssignedBean assignedBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View textEntryView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_assigned2, null);
        builder.setView(textEntryView);
        TextView tvTime = (TextView) textEntryView.findViewById(R.id.tv_time);
        TextView tvTimeZone = (TextView) textEntryView.findViewById(R.id.tv_time_zone);

        if (assignedBean.getList().get(0).getDueTime() != 0) {
            // This layout shows the full date in one format, with no red highlight.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(assignedBean.getList().get(0).getDueDate());
            String time = sdf.format(date);
            tvTime.setText(time);
        }
        if (assignedBean.getList().get(0).getDueDate() != 0) {
            long timeStamp = assignedBean.getList().get(0).getDueTime();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeStamp);//表示自1970/1/1 00:00:00 GMT以来的毫秒数
            int amOrpm = cal.get(Calendar.AM_PM);
            switch (amOrpm) {
                case 0:
                    tvTimeZone.setText("上午");
                    break;
                case 1:
                    tvTimeZone.setText("下午");
                    break;

            }
        }
        ((TextView) textEntryView.findViewById(R.id.tv_distance)).setText(assignedBean.getList().get(0).getDistance() + "KM");
        ((TextView) textEntryView.findViewById(R.id.tv_start)).setText(assignedBean.getList().get(0).getFrom().getProvince() + assignedBean.getList().get(0).getFrom().getCity());
        ((TextView) textEntryView.findViewById(R.id.tv_end)).setText(assignedBean.getList().get(0).getTo().getProvince() + assignedBean.getList().get(0).getTo().getCity());
        ((TextView) textEntryView.findViewById(R.id.tv_price)).setText("¥" + assignedBean.getList().get(0).getEstimateFee());
        // Each driver part falls back to an empty string, so missing values leave gaps between the
        // spaces.
        String userName = "";
        if (!TextUtils.isEmpty(assignedBean.getList().get(0).getDriver().getUsername())) {
            userName = assignedBean.getList().get(0).getDriver().getUsername();
        }
        String trueName = "";
        if (!TextUtils.isEmpty(assignedBean.getList().get(0).getDriver().getTrueName())) {
            trueName = assignedBean.getList().get(0).getDriver().getTrueName();
        }
        String carNumber = "";
        if (assignedBean.getList().get(0).getDriver().getCar() != null && !TextUtils.isEmpty(assignedBean.getList().get(0).getDriver().getCar().getNumber())) {
            carNumber = assignedBean.getList().get(0).getDriver().getCar().getNumber();
        }
        ((TextView) textEntryView.findViewById(R.id.tv_driver)).setText(userName + " " + trueName + " " + carNumber);
        TextView tvMark = (TextView) textEntryView.findViewById(R.id.tv_mark);
        LinearLayout llMark = (LinearLayout) textEntryView.findViewById(R.id.ll_mark);

        if (assignedBean.getList().get(0).getNote() != null && !TextUtils.isEmpty(assignedBean.getList().get(0).getNote())) {
            llMark.setVisibility(View.VISIBLE);
            tvMark.setText(assignedBean.getList().get(0).getNote());
        }

        ((TextView) textEntryView.findViewById(R.id.tv_sure)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                handlerDialog.removeMessages(1);
                Map<String, String> params = new HashMap<>();
                params.put("token", UserPreferences.getInstance(activity).getToken());
                params.put("id", assignedBean.getList().get(0).getId() + "");
                params.put("operation", "ORDER");
                mPresenter.getAssigned(params);
                alertDialog.dismiss();
                TIME = 60;
            }
        });
        ((TextView) textEntryView.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                handlerDialog.removeMessages(1);
                Map<String, String> params = new HashMap<>();
                params.put("token", UserPreferences.getInstance(activity).getToken());
                params.put("id", assignedBean.getList().get(0).getId() + "");
                params.put("operation", "CANCEL");
                mPresenter.getAssigned(params);
                alertDialog.dismiss();
                TIME = 60;
            }
        });

        alertDialog = builder.show();
        alertDialog.setCanceledOnTouchOutside(false);

    }
    /**
     * Desire-type offer without a driver; the same route, price, date and note fields, with no
     * driver row.
     */
    private void showNormalDialog(AssignedBean assignedBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View textEntryView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_assigned1, null);
        builder.setView(textEntryView);

        TextView tvTime = (TextView) textEntryView.findViewById(R.id.tv_time);
        TextView tvTimeZone = (TextView) textEntryView.findViewById(R.id.tv_time_zone);


        if (assignedBean.getList().get(0).getDueTime() != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(assignedBean.getList().get(0).getDueDate());
            String time = sdf.format(date);
            tvTime.setText(time);
        }
        if (assignedBean.getList().get(0).getDueDate() != 0) {
            long timeStamp = assignedBean.getList().get(0).getDueTime();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeStamp);//表示自1970/1/1 00:00:00 GMT以来的毫秒数
            int amOrpm = cal.get(Calendar.AM_PM);
            switch (amOrpm) {
                case 0:
                    tvTimeZone.setText("上午");
                    break;
                case 1:
                    tvTimeZone.setText("下午");
                    break;

            }
        }
        ((TextView) textEntryView.findViewById(R.id.tv_distance)).setText(assignedBean.getList().get(0).getDistance() + "KM");
        ((TextView) textEntryView.findViewById(R.id.tv_start)).setText(assignedBean.getList().get(0).getFrom().getProvince() + assignedBean.getList().get(0).getFrom().getCity());
        ((TextView) textEntryView.findViewById(R.id.tv_end)).setText(assignedBean.getList().get(0).getTo().getProvince() + assignedBean.getList().get(0).getTo().getCity());
        ((TextView) textEntryView.findViewById(R.id.tv_price)).setText("¥" + assignedBean.getList().get(0).getEstimateFee());
        TextView tvMark = (TextView) textEntryView.findViewById(R.id.tv_mark);
        LinearLayout llMark = (LinearLayout) textEntryView.findViewById(R.id.ll_mark);

        if (assignedBean.getList().get(0).getNote() != null && !TextUtils.isEmpty(assignedBean.getList().get(0).getNote())) {
            llMark.setVisibility(View.VISIBLE);
            tvMark.setText(assignedBean.getList().get(0).getNote());
        }

        ((TextView) textEntryView.findViewById(R.id.tv_sure)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                handlerDialog.removeMessages(1);
                Map<String, String> params = new HashMap<>();
                params.put("token", UserPreferences.getInstance(activity).getToken());
                params.put("id", assignedBean.getList().get(0).getId() + "");
                params.put("operation", "ORDER");
                mPresenter.getAssigned(params);
                alertDialog.dismiss();
                TIME = 60;
            }
        });
        ((TextView) textEntryView.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                handlerDialog.removeMessages(1);
                Map<String, String> params = new HashMap<>();
                params.put("token", UserPreferences.getInstance(activity).getToken());
                params.put("id", assignedBean.getList().get(0).getId() + "");
                params.put("operation", "CANCEL");
                mPresenter.getAssigned(params);
                alertDialog.dismiss();
                TIME = 60;
            }
        });

        alertDialog = builder.show();
        alertDialog.setCanceledOnTouchOutside(false);
    }
    /**
     * Set when the player has been released so playNewOrdersMusic builds a new one.
     */
    private boolean isReleased = false;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        //当音频焦点改变时,这个接口内的方法会被回调
        public void onAudioFocusChange(int focusChange) {
            // Only a full loss of audio focus pauses the sound; all other focus changes are
            // ignored.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 失去音频焦点时暂停播放
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    break;
                default:
                    return;
            }
        }
    };
}
