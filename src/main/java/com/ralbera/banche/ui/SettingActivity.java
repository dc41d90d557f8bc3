/*
 * Shows and edits the signed-in user's profile. Each time the screen resumes, it fetches the user
 * record from the server, caches it in UserPreferences, and fills text rows, radio buttons and
 * document thumbnails from it. ensuerUi shows or hides layout sections once, based on the stored
 * role name. Most single-value edits open a child editor activity seeded with the value held in
 * this activity's fields, while the car radio buttons send their change straight to the update
 * endpoint. The avatar goes through camera or gallery, then crop, then a file upload, all driven
 * by onActivityResult.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.DisyplayUtils;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.common.utils.ImageUtils;
import com.ralbera.banche.common.utils.PhotoUtils;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.common.view.ActionSheet;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.UserInfoResponse;
import com.ralbera.banche.ui.setting.AlipayByUserActivity;
import com.ralbera.banche.ui.setting.AlipayNoActivity;
import com.ralbera.banche.ui.setting.BankAccountActivity;
import com.ralbera.banche.ui.setting.BankCardNoActivity;
import com.ralbera.banche.ui.setting.BankMasterActivity;
import com.ralbera.banche.ui.setting.BrandActivity;
import com.ralbera.banche.ui.setting.BuyToYearActivity;
import com.ralbera.banche.ui.setting.view.CityListActivity;
import com.ralbera.banche.ui.setting.CompanyActivity;
import com.ralbera.banche.ui.setting.PlateNumberActivity;
import com.ralbera.banche.ui.setting.UploadCardPhotoActivity;
import com.ralbera.banche.ui.setting.UploadPhotoActivity;
import com.ralbera.banche.ui.setting.WeixinNumberActivity;
import com.ralbera.banche.ui.setting.YanHuoDanActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 用户设置信息页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Log tag; used when the city picker returns a name.
	 */
	private static final String TAG = SettingActivity.class.getSimpleName();
	/**
	 * Phone number read from preferences as the stored user name; shown only when non-empty,
	 * otherwise the layout's text stays.
	 */
	private String mPhone;
	/**
	 * Role name from preferences; ensuerUi compares it against fixed role strings to choose which
	 * sections are visible.
	 */
	private String mRole;
	private ImageView mImgAvatar;
	private TextView mTxtUserName, mTxtPhone, mTxtNickname, mTxtWeixin,
			mTxtBankNo, mTxtBankName, mTxtkhBank, mTxtZhifb, mTxtZhifbName,
			mTxtCity, mTxtCompany, mTxtCustomerCompany, mTxtPlateNum, mLine,
			mTxtBrand, mTxtBuyToYear, mLineCompany, mline, mTxtHuoWuXian;
	private ImageView mMark;
	private ImageView mIamgeIdCardButton, mImageDriverButton,
			mImageCargoButton, mImageCarphotoButton, mImageXinshiButton,
			mImageBaoxianButton, mImageOfficeButton;
	private RelativeLayout mNickLayout, mWeixinLayout, mCityLayout,
			mkhBankLayout, mBankNoLayout, mBankNameLayout,
			mZhifbLayout, mZhifbNameLayout, mPlateNumLayout, mCompanyLayout,
			mCustomerCompanyLayout, mBrandLayout, mBuyToYearLayout,
			mHuoWuXianLayout;
	private ImageView mImgIdCardLeft, mImgIdCardRigth, mImgDriver, mImgXinshi,
			mImgBaoxian, mImgOffic, mImgCargo, mImgCarPhoto;
	/**
	 * Labels for the avatar action sheet, loaded from a string array resource; the sheet listener
	 * treats index 0 as taking a picture and index 1 as choosing a photo, and ignores any other
	 * index.
	 */
	private String[] mPhotos;
	/**
	 * Current server values copied in by setUserInfo and passed to the editor screens as their
	 * starting text. Until the first successful fetch they are null, and mCity is set only by the
	 * city picker result, never by the server.
	 */
	private String mNickName, mWeixinNum, mKhh, mkhhn, mbun, mzfbn, mzfbnm,
			mCompany, mBrand, mbty, mCity, mChePaiHao, mHuoWuXian;
	private RadioButton mRadioFivem, mRadioSexm, mRadioSevenm, mRadioWeight1,
			mRadioWeight2, mRadioWidth1, mRadioWidth2, mRadioPingban,
			mRadioXieBan;
	private LinearLayout mPingPaiLayout, mCustomLayout, mDriverCardLayout,
			mzfbLayout, mBankLayout;
	/**
	 * Last car attributes chosen on this screen. Each radio click overwrites one of them and sends
	 * it, but setUserInfo never writes them back; it checks the radios directly from the server
	 * record instead.
	 */
	private int mLength = 5;
	private String mModel = "PING_BAN";
	private float mWidth = 2.3f;
	private float mWeight = 3;
	/**
	 * Server-side image keys for the documents. Each key is appended to the image URL prefix for
	 * both thumbnails and previews, and passed as-is to the upload screens.
	 */
	private String mIdCardFront,mIdCardBack,mDriverDard,mXingshiCard;
	private String mBaoxian;
	private String mOffice;
	private String mCargoInsurance;
	private String mCarPhoto;
	/**
	 * Reused list of preview URLs. onClick clears it on every click, so each preview receives only
	 * the images of the item just tapped.
	 */
	private ArrayList<String> mCropImagePathList = new ArrayList<String>();
	/**
	 * The layout must be set before ensuerUi, which looks up every view by id; the user data
	 * arrives later through onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ensuerUi();
	}

	/**
	 * Binds the views, registers this activity as the click listener for rows, thumbnails and
	 * upload buttons, applies role-based visibility, and attaches the car radio listeners. It runs
	 * once per creation.
	 */
	private void ensuerUi() {
		setTitleName("个人信息设置");
		mPhotos = getResources().getStringArray(R.array.array_photo);
		// The back button cancels this context's pending HTTP requests before finishing the
		// activity through AppManager.
		setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpHelper.cancelPressed(mContext);
				AppManager.getAppManager().finishActivity();
			}
		});

		mLine = (TextView) findViewById(R.id.line1);// 横线

		mTxtUserName = (TextView) findViewById(R.id.username);// 用户名
		mImgAvatar = (ImageView) findViewById(R.id.avatar);// 头像
		mNickLayout = (RelativeLayout) findViewById(R.id.nick_layout);// 昵称
		mImgIdCardLeft = (ImageView) findViewById(R.id.idcard_left);
		mImgIdCardRigth = (ImageView) findViewById(R.id.idcard_rigth);// 身份证
		mImgDriver = (ImageView) findViewById(R.id.driver);// 驾驶证
		mImgXinshi = (ImageView) findViewById(R.id.xingshi);// 行驶证
		mImgBaoxian = (ImageView) findViewById(R.id.baoxian);// 保险驾卡
		mTxtPhone = (TextView) findViewById(R.id.phone);// 手机号
		mTxtNickname = (TextView) findViewById(R.id.nickname);// 昵称
		mTxtWeixin = (TextView) findViewById(R.id.weixin);// 微信账号
		mWeixinLayout = (RelativeLayout) findViewById(R.id.weixin_layout);// 微信账号
		mCityLayout = (RelativeLayout) findViewById(R.id.city_layout);// 城市
		mPlateNumLayout = (RelativeLayout) findViewById(R.id.plate_num_layout);// 车牌号
		mTxtCity = (TextView) findViewById(R.id.city);// 城市
		mTxtPlateNum = (TextView) findViewById(R.id.plate_num);// 车牌号
		mLineCompany = (TextView) findViewById(R.id.is_line);// 公司那里的横线
		mCompanyLayout = (RelativeLayout) findViewById(R.id.company_layout);// 公司所属
		mCustomerCompanyLayout = (RelativeLayout) findViewById(R.id.customer_company_layout);// 客户的公司所属
		mHuoWuXianLayout=(RelativeLayout) findViewById(R.id.yan_huo_layout);//验货单货物险
		mTxtHuoWuXian=(TextView) findViewById(R.id.yan_huo_num);//验货单货物险
		mTxtCompany = (TextView) findViewById(R.id.company);// 公司名称
		mTxtCustomerCompany = (TextView) findViewById(R.id.customer_company);// 客户的公司所属
		mCompanyLayout.setOnClickListener(this);
		mHuoWuXianLayout.setOnClickListener(this);
		mCustomerCompanyLayout.setOnClickListener(this);

		mRadioPingban = (RadioButton) findViewById(R.id.pingban);// 平版车
		mRadioXieBan = (RadioButton) findViewById(R.id.xieban);// 斜版车

		mBrandLayout = (RelativeLayout) findViewById(R.id.brand_layout);// 品牌layout
		mPingPaiLayout = (LinearLayout) findViewById(R.id.pingpai_layout);// 品牌lineaLayout
																			// 可
																			// 显示/影藏
		mTxtBrand = (TextView) findViewById(R.id.brand);// 品牌
		mRadioFivem = (RadioButton) findViewById(R.id.fivem);// 5米
		mRadioSexm = (RadioButton) findViewById(R.id.sexm);// 6米
		mImgOffic = (ImageView) findViewById(R.id.office);// 客户工作牌
		mImgCarPhoto = (ImageView) findViewById(R.id.carphoto);// 车辆照片
		mImgCargo = (ImageView) findViewById(R.id.cargo_insurance);// 货运险
		mDriverCardLayout = (LinearLayout) findViewById(R.id.driver_card_layout);// 车主内容
		mCustomLayout = (LinearLayout) findViewById(R.id.custom_layout);// 客户公司名称
		mIamgeIdCardButton = (ImageView) findViewById(R.id.idcard_button);// 上传身份证照片
		mImageDriverButton = (ImageView) findViewById(R.id.driver_button);
		mImageCargoButton = (ImageView) findViewById(R.id.cargo_insurance_button);
		mImageCarphotoButton = (ImageView) findViewById(R.id.carphoto_button);
		mImageXinshiButton = (ImageView) findViewById(R.id.xinshi_button);
		mImageOfficeButton = (ImageView) findViewById(R.id.office_button);
		mImageBaoxianButton = (ImageView) findViewById(R.id.baoxian_button);
		mIamgeIdCardButton.setOnClickListener(this);
		mImageDriverButton.setOnClickListener(this);
		mImageCargoButton.setOnClickListener(this);
		mImageCarphotoButton.setOnClickListener(this);
		mImageXinshiButton.setOnClickListener(this);
		mImageOfficeButton.setOnClickListener(this);
		mImageBaoxianButton.setOnClickListener(this);
		mImgDriver.setOnClickListener(this);
		mImgXinshi.setOnClickListener(this);
		mImgBaoxian.setOnClickListener(this);
		mImgOffic.setOnClickListener(this);
		mImgCargo.setOnClickListener(this);
		mImgCarPhoto.setOnClickListener(this);
		mImgIdCardLeft.setOnClickListener(this);
		mImgIdCardRigth.setOnClickListener(this);
		mImgAvatar.setOnClickListener(this);
		mNickLayout.setOnClickListener(this);
		mWeixinLayout.setOnClickListener(this);
		mCityLayout.setOnClickListener(this);
		mPlateNumLayout.setOnClickListener(this);
		mBrandLayout.setOnClickListener(this);
		mRadioSevenm = (RadioButton) findViewById(R.id.sevenm);// 7米
		mRadioWeight1 = (RadioButton) findViewById(R.id.weight1);// 3吨
		mRadioWeight2 = (RadioButton) findViewById(R.id.weight2);// 5吨
		mRadioWidth1 = (RadioButton) findViewById(R.id.width1);// 2.3米宽
		mRadioWidth2 = (RadioButton) findViewById(R.id.width2);// 2.4米宽

		mzfbLayout = (LinearLayout) findViewById(R.id.zfb_layout);// 支付宝整个LinearLayout
		mBankLayout = (LinearLayout) findViewById(R.id.bank_layout);// 银行LinearLayout
		mline = (TextView) findViewById(R.id.line);
		mMark = (ImageView) findViewById(R.id.marker);// 类型
		mTxtkhBank = (TextView) findViewById(R.id.kaihubank);// 开户行
		mTxtBankNo = (TextView) findViewById(R.id.bank_cardno);// 银行卡号
		mTxtBankName = (TextView) findViewById(R.id.bank_usern);// 银行卡户主

		mTxtZhifb = (TextView) findViewById(R.id.zhifubao);// 支付宝
		mTxtZhifbName = (TextView) findViewById(R.id.zhifubao_un);// 支付宝用户名

		mTxtBuyToYear = (TextView) findViewById(R.id.year);
		mkhBankLayout = (RelativeLayout) findViewById(R.id.kaihubank_layout);// 开户行
		mBankNoLayout = (RelativeLayout) findViewById(R.id.bank_cardno_layout);// 银行卡号
		mBankNameLayout = (RelativeLayout) findViewById(R.id.bank_usern_layout);// 银行卡号户主
		mZhifbLayout = (RelativeLayout) findViewById(R.id.zhifubao_layout);// 支付宝账号
		mZhifbNameLayout = (RelativeLayout) findViewById(R.id.zhifubao_un_layout);// 支付宝用户名
		mBuyToYearLayout = (RelativeLayout) findViewById(R.id.year_layout);// 买车年份

		mkhBankLayout.setOnClickListener(this);
		mBankNoLayout.setOnClickListener(this);
		mBankNameLayout.setOnClickListener(this);
		mZhifbLayout.setOnClickListener(this);
		mZhifbNameLayout.setOnClickListener(this);
		mBuyToYearLayout.setOnClickListener(this);

		mPhone = UserPreferences.getInstance(mContext).getUserName();
		mRole = UserPreferences.getInstance(mContext).getRoleName();
		// An empty stored user name leaves the phone row showing whatever the layout defines.
		if (!TextUtils.isEmpty(mPhone)) {
			mTxtPhone.setText(mPhone);
		}

		// The customer role hides the brand, driver-document, Alipay, bank and company sections
		// and shows the customer company row. Any other role gets the driver/manager layout.
		// equals is called on mRole, so a stored role name is required here.
		if (mRole.equals("ROLE_CUSTOMER")) {// 客户设置信息属性
			mPingPaiLayout.setVisibility(View.GONE);// 品牌layout 不可见
			mDriverCardLayout.setVisibility(View.GONE);// 车主内容隐藏
			mCustomLayout.setVisibility(View.VISIBLE);// 客户公司名称可见
			mzfbLayout.setVisibility(View.GONE);// 支付宝
			mLine.setVisibility(View.GONE);// 横线
			mBankLayout.setVisibility(View.GONE);// 银行卡
			mLineCompany.setVisibility(View.GONE);// 横线影藏
			mline.setVisibility(View.GONE);// 横线隐藏
			mCompanyLayout.setVisibility(View.GONE);
			mMark.setVisibility(View.VISIBLE);
			mMark.setImageResource(R.drawable.ke);
		} else {// 是司机 或者 调度
			mDriverCardLayout.setVisibility(View.VISIBLE);// 车主内容可见
			mCustomLayout.setVisibility(View.GONE);// 客户公司名称隐藏
			mzfbLayout.setVisibility(View.VISIBLE);// 支付宝
			mBankLayout.setVisibility(View.VISIBLE);// 银行卡
			mCompanyLayout.setVisibility(View.VISIBLE);
			mline.setVisibility(View.VISIBLE);
			mMark.setVisibility(View.VISIBLE);
			mLineCompany.setVisibility(View.VISIBLE);
			// Only the driver and manager roles set a marker image; any other non-customer role
			// keeps the marker's layout image, although it is made visible.
			if (mRole.equals("ROLE_DRIVER")) {// 司机设置信息属性
				mMark.setImageResource(R.drawable.si);
			} else if (mRole.equals("ROLE_MANAGER")) {// 调度设置信息属性
				mMark.setImageResource(R.drawable.diao);
			}
		}

		// Each car radio sends its attribute as soon as it is tapped. Values go through
		// String.valueOf, so length 5 is sent as "5", while weight 3 is a float and is sent as
		// "3.0", and width 2.3f is sent as "2.3".
		mRadioFivem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mLength = 5;
				doUserUpdateRequest("car.length", String.valueOf(mLength));

			}
		});

		mRadioSexm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mLength = 6;
				doUserUpdateRequest("car.length", String.valueOf(mLength));
			}
		});

		mRadioSevenm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mLength = 7;
				doUserUpdateRequest("car.length", String.valueOf(mLength));
			}
		});

		mRadioWeight1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Weight is a float field, so 3 becomes "3.0" in the request value.
				mWeight = 3;
				doUserUpdateRequest("car.weight", String.valueOf(mWeight));
			}
		});

		mRadioWeight2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWeight = 5;
				doUserUpdateRequest("car.weight", String.valueOf(mWeight));
			}
		});

		mRadioWidth1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWidth = 2.3f;
				doUserUpdateRequest("car.width", String.valueOf(mWidth));
			}
		});

		mRadioWidth2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWidth = 2.4f;
				doUserUpdateRequest("car.width", String.valueOf(mWidth));
			}
		});

		mRadioPingban.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Model values are sent as the same literal strings that setUserInfo later matches
				// when it checks these radios.
				mModel = "PING_BAN";
				doUserUpdateRequest("car.model", String.valueOf(mModel));
			}
		});

		mRadioXieBan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mModel = "XIE_BAN";
				doUserUpdateRequest("car.model", String.valueOf(mModel));
			}
		});

	}

	/**
	 * Posts a single action/value pair to the user update endpoint. The response note is toasted
	 * whether the state reports success or not. Network failures reach only the base handler,
	 * which shows no message here. No view is refreshed; new values appear after the next getInfo
	 * call in onResume.
	 */
	private void doUserUpdateRequest(String action, String value) {
		String url = Settings.generateRequestUrl("/mobile/user/update");
		RequestApi.doUserUpdate(url, action, value,
				new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// The JSON body is parsed a second time by Gson into BaseModel to read the
						// response state and note.
						BaseModel model = new Gson().fromJson(
								response.toString(), BaseModel.class);
						if (StringUtils
								.isRepsonseSuccess(model.getResponse_state())) {
							ToastManager.showToast(model.getResponse_note());
						} else {
							ToastManager.showToast(model.getResponse_note());
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Clearing first keeps earlier previews' URLs out of this click's list.
		mCropImagePathList.clear();
		switch (v.getId()) {
		case R.id.avatar:// 选择头像
			// The avatar opens an action sheet instead of a preview; the chosen path later
			// continues in onActivityResult.
			AlertDialogUtils.showActionSheet(mActivity,
					new ActionSheet.ActionSheetListener() {

						@Override
						public void onDismiss(ActionSheet actionSheet,
								boolean isCancel) {

						}

						@Override
						public void onOtherButtonClick(ActionSheet actionSheet,
								int index) {
							// Index 0 takes a picture and index 1 picks from the gallery; both
							// start external activities whose results come back to
							// onActivityResult.
							if (index == 0) {
								ImageUtils.takePicture(mActivity);
							}

							if (index == 1) {
								ImageUtils.selectPhoto(mActivity);
							}
						}
					}, mPhotos);
			break;
		case R.id.company_layout:
			CompanyActivity.goToThisActivity(mActivity, mCompany);
			break;
		// Tapping a document thumbnail opens a one-image preview of the remote file at index 0. If
		// the key has not been loaded yet, the URL ends in "null".
		case R.id.cargo_insurance:
			
				String itemP = "https://www.app.example/imag?uri="
						+ mCargoInsurance;
				mCropImagePathList.add(itemP);
				PreviewActivity.goToThisActivity(mActivity, mCropImagePathList,
						0, false);
			
			break;
		case R.id.nick_layout:// 修改昵称
			ChangeNickActivity.goToThisActivity(mActivity, mNickName);
			break;
		case R.id.weixin_layout:// 填写微信
			WeixinNumberActivity.goToThisActivity(mActivity, mWeixinNum);
			break;
		case R.id.city_layout:// 城市
			// The city picker is started for a result with request code 1010, which
			// onActivityResult handles by saving and sending the chosen name.
			CityListActivity.goToThisActivityForResult(mActivity, 1010);
			break;
		case R.id.kaihubank_layout:// 更新开户行
			BankAccountActivity.goToThisActivity(mActivity, mKhh);
			break;
		case R.id.bank_cardno_layout:// 更新银行卡号
			BankCardNoActivity.goToThisActivity(mActivity, mkhhn);
			break;
		case R.id.bank_usern_layout:// 更新户主
			BankMasterActivity.goToThisActivity(mActivity, mbun);
			break;
		case R.id.zhifubao_layout:// 支付宝账号
			AlipayNoActivity.goToThisActivity(mActivity, mzfbn);
			break;
		case R.id.zhifubao_un_layout:// 支付宝用户名
			AlipayByUserActivity.goToThisActivity(mActivity, mzfbnm);
			break;
		case R.id.brand_layout:// 品牌
			BrandActivity.goToThisActivity(mActivity, mBrand);
			break;
		case R.id.year_layout:// 购车年份
			BuyToYearActivity.goToThisActivity(mActivity, mbty);
			break;
		case R.id.plate_num_layout:// 车牌号
			PlateNumberActivity.goToThisActivity(mActivity, mChePaiHao);
			break;
		case R.id.yan_huo_layout://验货单
			YanHuoDanActivity.goToThisActivity(mActivity, mHuoWuXian);
			break;
		// The customer company row opens the same company editor as the driver/manager company
		// row, and both pass the one mCompany value.
		case R.id.customer_company_layout:// 客户公司名称
			CompanyActivity.goToThisActivity(mActivity, mCompany);
			break;
		case R.id.office:// 打开客户工作牌
			
				String item = "https://www.app.example/imag?uri="
						+ mOffice;
				mCropImagePathList.add(item);
				PreviewActivity.goToThisActivity(mActivity, mCropImagePathList,
						0, false);
			
			break;
		// Each upload button starts its screen with its own request code, 1000 to 1006, and passes
		// the current key of that document.
		case R.id.office_button:// 更新客户工作牌
			UploadPhotoActivity.goToThisActivity(mActivity,
					1004,mOffice);
			break;
		// The ID card upload screen receives both the front and back keys, unlike the other upload
		// screens, which each take a single key.
		case R.id.idcard_button:
			UploadCardPhotoActivity.goToThisActivity(mActivity,
					1000,mIdCardFront,mIdCardBack);
			break;
		// Both ID card thumbnails build the same two-item list, front then back; the left one
		// starts the preview at index 0 and the right one at index 1.
		case R.id.idcard_left:
			String itemF = "https://www.app.example/imag?uri="
					+ mIdCardFront;
			mCropImagePathList.add(itemF);
			String itemB = "https://www.app.example/imag?uri="
					+ mIdCardBack;
			mCropImagePathList.add(itemB);
			PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0,
					false);
			break;
		case R.id.idcard_rigth:
			String itemFront = "https://www.app.example/imag?uri="
					+ mIdCardFront;
			mCropImagePathList.add(itemFront);
			String itemBack = "https://www.app.example/imag?uri="
					+ mIdCardBack;
			mCropImagePathList.add(itemBack);
			PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 1,
					false);
			break;
		case R.id.driver:
			
				String driverItem = "https://www.app.example/imag?uri="
						+ mDriverDard;
				mCropImagePathList.add(driverItem);
				PreviewActivity.goToThisActivity(mActivity, mCropImagePathList,
						0, false);
			
			break;
		case R.id.driver_button:
			UploadPhotoActivity.goToThisActivity(mActivity,
					1001,mDriverDard);
			break;
		case R.id.xingshi:
			
				String data = "https://www.app.example/imag?uri="
						+ mXingshiCard;
				mCropImagePathList.add(data);
				PreviewActivity.goToThisActivity(mActivity, mCropImagePathList,
						0, false);
			
			break;
		case R.id.xinshi_button:
			UploadPhotoActivity.goToThisActivity(mActivity,
					1002,mXingshiCard);
			break;
		case R.id.baoxian:
			
				String image = "https://www.app.example/imag?uri="
						+ mBaoxian;
				mCropImagePathList.add(image);
				PreviewActivity.goToThisActivity(mActivity, mCropImagePathList,
						0, false);
			
			break;
		case R.id.baoxian_button:
			UploadPhotoActivity.goToThisActivity(mActivity,
					1003,mBaoxian);
			break;
		case R.id.cargo_insurance_button:
			UploadPhotoActivity.goToThisActivity(mActivity,
					1005,mCargoInsurance);
			break;
		case R.id.carphoto:
			
				String paths = "https://www.app.example/imag?uri="
						+ mCarPhoto;
				mCropImagePathList.add(paths);
				PreviewActivity.goToThisActivity(mActivity, mCropImagePathList,
						0, false);
			
			break;
		case R.id.carphoto_button:
			UploadPhotoActivity.goToThisActivity(mActivity,
					1006,mCarPhoto);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs after creation and every time the screen returns, including after an editor screen
	 * closes and after onActivityResult, so the data is refetched each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		doGetUserInfoRequest();
	}

	/**
	 * Fetches the full user record. A failed request leaves the fields and views as they were,
	 * with no message shown.
	 */
	private void doGetUserInfoRequest() {
		String url = Settings.generateRequestUrl("/mobile/user/getInfo");
		RequestApi.doGetUserInfo(url, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				UserInfoResponse model = new Gson().fromJson(
						response.toString(), UserInfoResponse.class);
				if (StringUtils
						.isRepsonseSuccess(model.getResponse_state())) {
					// The model is cached in preferences before the views are updated. Any
					// exception from either step is printed and swallowed, so a field that fails
					// partway leaves the rest of the screen as it was.
					try {
						UserPreferences.getInstance(mContext)
								.setUserInfoResponse(model);
						if (model != null) {
							setUserInfo(model);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Copies the server record into the fields that onClick and the editors use, then writes the
	 * text rows and thumbnails. Its last step also updates the cached user name and avatar.
	 */
	private void setUserInfo(UserInfoResponse userInfo) {
		mNickName = userInfo.getNickname();
		mWeixinNum = userInfo.getWeixin();

		mTxtUserName.setText("昵称:" + mNickName);
		mKhh = userInfo.getBankName();// 开户行
		mkhhn = userInfo.getBankNo();// 银行卡号
		mbun = userInfo.getBankUser();// 户主
		mzfbn = userInfo.getAlipayId();// 支付宝账号
		mzfbnm = userInfo.getAlipayTruename();// 支付宝姓名
		mCompany = userInfo.getCompany();// 公司

		// Car-dependent values and controls change only when a car object is present. Without one,
		// the plate, brand, year and radio checks keep their previous state, and mHuoWuXian stays
		// as it was.
		if (userInfo.getCar() != null) {
			mBrand = userInfo.getCar().getBrand(); // 品牌
			mbty = userInfo.getCar().getBuyDate();// 购车年份
			mTxtPlateNum.setText(userInfo.getCar().getNumber());
			mTxtBrand.setText(userInfo.getCar().getBrand());
			mTxtBuyToYear.setText(userInfo.getCar().getBuyDate());
			// Coverage is cast to int before it is turned into text, so a value of 12.9 is shown
			// as "12".
			mHuoWuXian=String.valueOf((int)userInfo.getCar().getCargoInsuranceCoverage());
			// A model radio is checked only for an exact "PING_BAN" or "XIE_BAN"; any other model
			// string checks neither.
			if(!TextUtils.isEmpty(userInfo.getCar().getModel())&&userInfo.getCar().getModel().equals("PING_BAN")){
				mRadioPingban.setChecked(true);
			}
			
			if(!TextUtils.isEmpty(userInfo.getCar().getModel())&&userInfo.getCar().getModel().equals("XIE_BAN")){
				mRadioXieBan.setChecked(true);
			}
			
			// Exact equality checks. A load weight of 4.0 matches neither branch, so this code
			// checks no weight radio.
			if(userInfo.getCar().getLoadWeight()==3.0f){
				mRadioWeight1.setChecked(true);
			}
			if(userInfo.getCar().getLoadWeight()==5.0f){
				mRadioWeight2.setChecked(true);
			}
			
			
			// Width is compared against the same float literals that the width radios send, 2.3f
			// and 2.4f.
			if(userInfo.getCar().getWidth()==2.3f){
				mRadioWidth1.setChecked(true);
			}
			
			if(userInfo.getCar().getWidth()==2.4f){
				mRadioWidth2.setChecked(true);
			}
			
			// Only lengths 5, 6 and 7 check a radio; any other length leaves the length radios
			// untouched.
			if(userInfo.getCar().getLength()==5){
				mRadioFivem.setChecked(true);
			}
			
			if(userInfo.getCar().getLength()==6){
				mRadioSexm.setChecked(true);
			}
			
			if(userInfo.getCar().getLength()==7){
				mRadioSevenm.setChecked(true);
			}

			mChePaiHao = userInfo.getCar().getNumber();// 车牌号
			mCarPhoto = userInfo.getCar().getPhoto();// 车照片
			// Thumbnails load only for non-empty keys; otherwise the view keeps its layout image,
			// and default_300 serves as the display option placeholder.
			if (!TextUtils.isEmpty(mCarPhoto)) {
				ImageLoader.getInstance().displayImage(
						"https://www.app.example/imag?uri="
								+ mCarPhoto, mImgCarPhoto,
						UIHelper.buildDisplaySimpleImageOptions(
								R.drawable.default_300, true));
			}
		}

		mTxtNickname.setText(mNickName);
		mTxtWeixin.setText(userInfo.getWeixin());

		mTxtBankNo.setText(userInfo.getBankNo());
		mTxtBankName.setText(userInfo.getBankUser());
		mTxtkhBank.setText(userInfo.getBankName());

		mTxtZhifb.setText(userInfo.getAlipayId());
		mTxtZhifbName.setText(userInfo.getAlipayTruename());

		mTxtCompany.setText(mCompany);

		mTxtCustomerCompany.setText(mCompany);
		mTxtHuoWuXian.setText(mHuoWuXian);
		// A city picked during this screen's lifetime (mCity) is shown in place of the server
		// value, so a fresh selection stays on screen when onResume reloads the record.
		if (!TextUtils.isEmpty(mCity)) {
			mTxtCity.setText(mCity);
		} else {
			mTxtCity.setText(userInfo.getCity());
		}

		// When a photo is present, the avatar image and the cached avatar are both updated.
		if (!TextUtils.isEmpty(userInfo.getPhoto())) {
			ImageLoader.getInstance().displayImage(
					"https://www.app.example/imag?uri="
							+ userInfo.getPhoto(), mImgAvatar,
					UIHelper.buildDisplaySimpleImageOptions(
							R.drawable.login_avatar, true));
			UserPreferences.getInstance(mContext).setUserAvatar(
					userInfo.getPhoto());// 头像
		}
		
		// Each document key is stored before its emptiness check, so an empty server value also
		// clears the key used by previews and uploads.
		mIdCardFront=userInfo.getIdCardFront();
		if (!TextUtils.isEmpty(mIdCardFront)) {
			ImageLoader.getInstance().displayImage(
					"https://www.app.example/imag?uri="
							+ mIdCardFront, mImgIdCardLeft,
					UIHelper.buildDisplaySimpleImageOptions(
							R.drawable.default_300, true));
			
		}
		
		mIdCardBack=userInfo.getIdCardBack();
		if (!TextUtils.isEmpty(mIdCardBack)) {
			ImageLoader.getInstance().displayImage(
					"https://www.app.example/imag?uri="
							+ mIdCardBack, mImgIdCardRigth,
					UIHelper.buildDisplaySimpleImageOptions(
							R.drawable.default_300, true));
			
		}

		mDriverDard=userInfo.getDriverLicense();
		if (!TextUtils.isEmpty(mDriverDard)) {
			ImageLoader.getInstance().displayImage(
					"https://www.app.example/imag?uri="
							+ mDriverDard, mImgDriver,
					UIHelper.buildDisplaySimpleImageOptions(
							R.drawable.default_300, true));
			
		}

		mXingshiCard=userInfo.getDrivingLicense();
		if (!TextUtils.isEmpty(mXingshiCard)) {
			ImageLoader.getInstance().displayImage(
					"https://www.app.example/imag?uri="
							+ mXingshiCard, mImgXinshi,
					UIHelper.buildDisplaySimpleImageOptions(
							R.drawable.default_300, true));
			
		}

		mBaoxian=userInfo.getCarInsurance();
		if (!TextUtils.isEmpty(mBaoxian)) {
			ImageLoader.getInstance().displayImage(
					"https://www.app.example/imag?uri="
							+ mBaoxian, mImgBaoxian,
					UIHelper.buildDisplaySimpleImageOptions(
							R.drawable.default_300, true));
			
		}

		mOffice=userInfo.getJobCard();
		if (!TextUtils.isEmpty(mOffice)) {
			ImageLoader.getInstance().displayImage(
					"https://www.app.example/imag?uri="
							+ mOffice, mImgOffic,
					UIHelper.buildDisplaySimpleImageOptions(
							R.drawable.default_300, true));
			
		}

		mCargoInsurance=userInfo.getCargoInsurance();
		if (!TextUtils.isEmpty(mCargoInsurance)) {
			ImageLoader.getInstance().displayImage(
					"https://www.app.example/imag?uri="
							+ mCargoInsurance, mImgCargo,
					UIHelper.buildDisplaySimpleImageOptions(
							R.drawable.default_300, true));
			
		}

		// These final writes always run, so the cached user name and avatar take the server values
		// even when those are empty.
		UserPreferences.getInstance(mContext)
				.setUserName(userInfo.getUsername());
		UserPreferences.getInstance(mContext)
				.setUserAvatar(userInfo.getPhoto());// 头像
	}

	/**
	 * Only RESULT_OK results are handled; cancelled or failed results are ignored, and any request
	 * code not listed falls through with no action.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			// For code 1001 the image is expected at the fixed temporary URI from FileUtils, so
			// the intent data is not read.
			case 1001:// 拍照
				Uri uriCamera = FileUtils.getTempUri();
				ImageUtils.cropImage(mActivity, uriCamera, 1);
				break;
			// For code 1000 the picked image URI is read from the result intent and then sent to
			// cropping.
			case 1000:// 相册
				Uri uriGallery = data.getData();
				ImageUtils.cropImage(mActivity, uriGallery, 1);
				break;
			// For code 1002 the cropped file is decoded with the screen width and height passed as
			// bounds, saved to external storage, and uploaded under the key "photo". Any exception
			// is printed, and no upload takes place.
			case 1002:// 裁剪
				try {
					Uri photoUri = FileUtils.getCropTempUri();
					if (photoUri != null) {
						Bitmap photo = PhotoUtils.createBitmap(
								photoUri.getPath(),
								DisyplayUtils.getScreenWidth(mContext),
								DisyplayUtils.getScreenHeight(mContext));
						String path = PhotoUtils.savePhotoToSDCard(photo);
						doFileUpload("photo", path);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The city is shown right away and sent as the "city" action. An empty or missing name
			// changes nothing.
			case 1010:
				if (data != null
						&& !TextUtils.isEmpty(data
								.getStringExtra("intent_extra_cityname"))) {
					mCity = data
							.getStringExtra("intent_extra_cityname");
					mTxtCity.setText(mCity);// 设置城市
					AppLog.i(TAG, "city = " + mCity);
					doUserUpdateRequest("city",
							data.getStringExtra("intent_extra_cityname"));
				}
				break;
			}
		}
	}

	/**
	 * Uploads one local file to the update endpoint under the given key. A loading dialog is shown
	 * on start and dismissed on both failure and success.
	 */
	private void doFileUpload(String key, String path) {
		String url = Settings.generateRequestUrl("/mobile/user/update");//上传图片
		RequestApi.doFileUpload(url, key, path, new JsonFailureHandler() {
			@Override
			public void onStart() {
				super.onStart();
				setLoadingDialog();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dismissLoadingDialog();
				BaseModel model = new Gson().fromJson(response.toString(),
						BaseModel.class);
				if (StringUtils
						.isRepsonseSuccess(model.getResponse_state())) {
					ToastManager.showToast(model.getResponse_note());
					// The first returned URI becomes the new avatar, both in preferences and on
					// screen, without waiting for the next getInfo call. An empty URI list skips
					// this step.
					if (!model.getUri().isEmpty()) {
						UserPreferences.getInstance(mContext)
								.setUserAvatar(model.getUri().get(0));//头像
						ImageLoader
								.getInstance()
								.displayImage(
										"https://www.app.example/imag?uri="
												+ model.getUri().get(0),
										mImgAvatar,
										UIHelper.buildDisplaySimpleImageOptions(
												R.drawable.login_avatar, true));
					}
				} else {
					ToastManager.showToast(model.getResponse_note());
				}
			}
		});
	}

	/**
	 * A non-Activity context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is added; from an
	 * Activity the screen opens in the caller's task.
	 */
	public static void goToThisActivity(Context pContext) {
		Intent intent = new Intent();
		if (!(pContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.setClass(pContext, SettingActivity.class);
		pContext.startActivity(intent);
	}
}
