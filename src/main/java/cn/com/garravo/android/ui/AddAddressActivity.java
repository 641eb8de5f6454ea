/*
 * Lets the user enter a delivery address and either create it or edit an existing one, depending
 * on the mode extra read in onCreate. In modify mode the stored address is fetched first, and its
 * values fill both the request fields and the edit texts. The province, city and district come
 * only from a bottom dialog with three linked wheels, which are filled from an XML asset; the
 * dialog's complete button copies the chosen names into the request fields. The title bar's right
 * text runs validateInput, which copies the edit texts into the same fields, and then sends the
 * add or modify request, which broadcasts UPDATE_USER_ADDRESS and closes the screen on success.
 */
package cn.com.garravo.android.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.ProvinceXmlHandler;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.address.CityModel;
import cn.com.garravo.android.utils.address.DistrictModel;
import cn.com.garravo.android.utils.address.ProvinceModel;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.widget.TitleBar;
import cn.com.garravo.android.wheelview.OnWheelChangedListener;
import cn.com.garravo.android.wheelview.WheelView;
import cn.com.garravo.android.wheelview.adapters.ArrayWheelAdapter;

import com.garravo.dyc.api.entityview.UserAddressView;
import com.garravo.dyc.api.user.param.AddUserAddressParameter;
import com.garravo.dyc.api.user.param.GetUserAddressParameter;
import com.garravo.dyc.api.user.param.ModifyUserAddressParameter;
import com.garravo.dyc.api.user.result.AddUserAddressResult;
import com.garravo.dyc.api.user.result.GetUserAddressResult;
import com.garravo.dyc.api.user.result.ModifyUserAddressResult;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AddAddressActivity extends BaseTitleBarActivity implements
		OnWheelChangedListener {

	/**
	 * Intent extra keys: EXTRA_MODE carries MODE_ADD or MODE_MODIFY, and EXTRA_ID carries the
	 * address id, which is read only in modify mode.
	 */
	public static final String EXTRA_MODE = "mode";
	public static final String EXTRA_ID = "id";

	public static final int MODE_ADD = 1;
	public static final int MODE_MODIFY = 2;

	/**
	 * The address chooser currently on screen, or null once it has been closed or completed; each
	 * opening replaces it with a new dialog.
	 */
	Dialog addressDialog;

	private EditText nameEditText;
	private EditText detailAddressEditText;
	private EditText phoneEditText;
	private EditText qqEditText;
	private EditText emailEditText;
	private LinearLayout chooseAddressLayout;
	private TextView addressTextView;

	/**
	 * MODE_ADD or MODE_MODIFY, taken from the intent with MODE_ADD as the default; any other value
	 * leaves the title unset and makes loading and submitting do nothing.
	 */
	private int mode;
	/**
	 * Id of the address being edited; it is -1 when the intent has no id, and modifyAddress
	 * refuses to send in that case.
	 */
	private long addressId;

	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	private TextView closeChooserTextView;
	private TextView completeChooserTextView;

	/**
	 * Request fields sent by saveNewAddress and modifyAddress. Only loadAddress or the chooser's
	 * complete button sets province, city and area; validateInput overwrites the others. Only
	 * loadAddress fills addressType, and it is sent only when modifying.
	 */
	String personName = null;
	String mobilePhone = null;
	String email = null;
	String postCode = null;
	String province = null;
	String city = null;
	String area = null;
	String detailAddress = null;
	String qq = null;
	String addressType = null;

	/**
	 * 所有省
	 */
	protected String[] provinceNames;

	/**
	 * 省-城市 映射关系
	 */
	protected Map<String, String[]> citiesMap = new HashMap<String, String[]>();
	/**
	 * 城市-地区 映射关系
	 */
	protected Map<String, String[]> districtsMap = new HashMap<String, String[]>();
	/**
	 * 地区-编码 映射关系
	 */
	protected Map<String, String> zipcodesMap = new HashMap<String, String>();

	/**
	 * 当前省的名称
	 */
	protected String currentProvinceName;
	/**
	 * 当前市的名称
	 */
	protected String currentCityName;
	/**
	 * 当前地区的名称
	 */
	protected String currentDistrictName = "";
	/**
	 * 当前地区的邮编
	 */
	protected String currentZipCode = "";

	/**
	 * Fetches one stored address and copies all its values into the request fields, so a later
	 * modify resends values the user did not touch, such as the type. The summary is the three
	 * names joined with no separator, so province A, city B and area C read ABC. A failed result
	 * or missing data leaves the form unchanged, and onFinish hides the loading indicator.
	 */
	private void loadAddress(long id) {
		final GetUserAddressParameter param = new GetUserAddressParameter();
		param.id = id;
		showLoadingNonCancelable("");
		getActivityHelper().getUserAddress(param,
				new ApiCallback<GetUserAddressResult>(GetUserAddressResult.class) {

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoading();
					}

					@Override
					public void onSuccess(GetUserAddressResult result) {
						if (result.isSuccess()) {
							UserAddressView view = result.getData();
							if (null != view) {
								personName = view.personName;
								province = view.province;
								city = view.city;
								area = view.area;
								detailAddress = view.address;
								mobilePhone = view.mobilePhone;
								qq = view.qq;
								email = view.email;
								postCode = view.postCode;
								addressType = view.type;

								nameEditText.setText(view.personName);

								StringBuilder sb = new StringBuilder(
										view.province);
								sb.append(view.city);
								sb.append(view.area);
								addressTextView.setText(sb);

								detailAddressEditText.setText(view.address);
								phoneEditText.setText(view.mobilePhone);

								qqEditText.setText(view.qq);
								emailEditText.setText(view.email);
							}
						}
					}

					@Override
					public void onFailure(Exception e) {
						super.showRequestError();
					}
				});
	}

	private void loadData() {
		// Add mode needs no data; modify mode reads the id, defaulting to -1, and loads that
		// address.
		if (MODE_ADD == this.mode) {

		} else if (MODE_MODIFY == this.mode) {
			addressId = this.getIntent().getLongExtra(
					AddAddressActivity.EXTRA_ID, -1L);
			loadAddress(addressId);
		}
	}

	/**
	 * Sends the fields prepared by validateInput and the chooser; unlike modifyAddress, it sets no
	 * type and no id on the request.
	 */
	private void saveNewAddress() {
		AddUserAddressParameter param = new AddUserAddressParameter();
		param.address = detailAddress;
		param.area = area;
		param.city = city;
		param.mobilePhone = mobilePhone;
		param.personName = personName;
		param.postCode = postCode;
		param.province = province;
		param.qq = qq;
		param.email = email;

		showLoadingNonCancelable("");

		getActivityHelper().addUserAddress(param,
				new ApiCallback<AddUserAddressResult>(AddUserAddressResult.class) {

					@Override
					public void onFinish() {
						hideLoading();
						super.onFinish();
					}

					@Override
					public void onSuccess(AddUserAddressResult result) {
						if (result.isSuccess()) {
							// UPDATE_USER_ADDRESS is broadcast before finishing. On a non-success
							// result the screen stays open and a message is shown.
							HakimApp.broadcastAction("UPDATE_USER_ADDRESS");
							ToastUtil.showText("地址添加成功");
							AddAddressActivity.this.finish();
						}
					}

					@Override
					public void onFailure(Exception e) {
						super.showRequestError();
					}
				});
	}

	/**
	 * Must run after setupContent has set the layout and after mode is known, since the title is
	 * picked from mode. Both the right title text and the address row send their clicks to
	 * onClickSafe.
	 */
	private void initViews() {
		if (MODE_ADD == this.mode) {
			getTitleBar().setTitle(R.string.title_add_adrress);
		} else if (MODE_MODIFY == this.mode) {
			getTitleBar().setTitle(R.string.title_modify_user_address);
		}
		getTitleBar().setRightText("完成", this);

		nameEditText = findEditTextById(R.id.user_name_editText);

		detailAddressEditText = findEditTextById(R.id.user_detail_address_editText);

		phoneEditText = findEditTextById(R.id.user_phone_editText);

		qqEditText = findEditTextById(R.id.user_qq_editText);

		emailEditText = findEditTextById(R.id.user_email_editText);

		addressTextView = findTextViewById(R.id.user_address_textView);

		ViewUtils.setOnClickListeners(this, this,
				new int[] { R.id.choose_address_layout });
	}

	/**
	 * Builds a new full-width, bottom-aligned dialog on each opening and looks up its wheels and
	 * buttons inside the dialog's own layout. These lookups must come before bindWheelListeners,
	 * which dereferences the views. setupWheels then parses the XML again, and putting the same
	 * keys again overwrites the earlier map entries.
	 */
	private void showAddressChooser() {

		addressDialog = new Dialog(this);
		Window dialogWindow = addressDialog.getWindow();
		dialogWindow.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT)); // 设置window背景
		dialogWindow.setContentView(R.layout.dialog_user_address);

		provinceWheel = (WheelView) addressDialog.findViewById(R.id.id_province);
		cityWheel = (WheelView) addressDialog.findViewById(R.id.id_city);
		districtWheel = (WheelView) addressDialog.findViewById(R.id.id_district);
		closeChooserTextView = (TextView) addressDialog
				.findViewById(R.id.close_address_chooser_textView);
		completeChooserTextView = (TextView) addressDialog
				.findViewById(R.id.complete_choose_address_textView);

		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialogWindow.setGravity(Gravity.BOTTOM);

		addressDialog.setCancelable(true);
		addressDialog.show();
		bindWheelListeners();
		setupWheels();
	}

	/**
	 * Nothing is sent when validation fails; validateInput has already shown the reason.
	 */
	private void onSubmit() {
		if (MODE_ADD == this.mode) {
			if (validateInput()) {
				saveNewAddress();
			}
		} else if (MODE_MODIFY == this.mode) {
			if (validateInput()) {
				modifyAddress();
			}
		}
	}

	/**
	 * Checks the fields in a fixed order, shows only the first failure and returns false. Province
	 * and city are checked from the fields, not from the screen, so loading or the chooser must
	 * have set them; area may be empty. On success the typed values are copied into the request
	 * fields and postCode is reset to an empty string.
	 */
	private boolean validateInput() {
		final boolean isValidate = false;

		final String name = nameEditText.getText().toString();
		final String address = detailAddressEditText.getText().toString();
		final String mobile = phoneEditText.getText().toString();
		final String qq = qqEditText.getText().toString();
		final String email = emailEditText.getText().toString();

		if (StringUtils.isEmpty(name)) {
			ToastUtil.showTextShort("收件人不能为空");

		} else if (StringUtils.isEmpty(address)) {
			ToastUtil.showTextShort("详细地址不能为空");

		} else if (StringUtils.isEmpty(mobile)) {
			ToastUtil.showTextShort("联系电话不能为空");

		} else if (StringUtils.isEmpty(province)) {
			ToastUtil.showTextShort("省份不能为空");

		} else if (StringUtils.isEmpty(city)) {
			ToastUtil.showTextShort("城市不能为空");

		} else {
			if (StringUtils.isEmpty(area)) {
				// 地区可以为空
			}

			personName = name;
			detailAddress = address;
			mobilePhone = mobile;
			// The locals qq and email hide the fields of the same name, so this. is needed to
			// store them.
			this.qq = qq;
			this.email = email;
			postCode = "";

			return true;
		}

		return isValidate;
	}

	/**
	 * Unlike saveNewAddress, it also sends the id and the type kept from loadAddress; with id -1
	 * it only shows a message and sends nothing.
	 */
	private void modifyAddress() {
		if (addressId == -1) {
			ToastUtil.showTextShort("id不能为空");
		} else {
			ModifyUserAddressParameter param = new ModifyUserAddressParameter();
			param.address = detailAddress;
			param.area = area;
			param.city = city;
			param.email = email;
			param.id = addressId;
			param.mobilePhone = mobilePhone;
			param.personName = personName;
			param.postCode = postCode;
			param.province = province;
			param.qq = qq;
			param.type = addressType;

			showLoadingNonCancelable("");

			getActivityHelper().modifyUserAddress(param,
					new ApiCallback<ModifyUserAddressResult>(ModifyUserAddressResult.class) {

						@Override
						public void onFinish() {
							hideLoading();
							super.onFinish();
						}

						@Override
						public void onSuccess(ModifyUserAddressResult result) {
							if (result.isSuccess()) {
								HakimApp.broadcastAction("UPDATE_USER_ADDRESS");
								ToastUtil.showText("修改成功");
								AddAddressActivity.this.finish();
							}
						}

						@Override
						public void onFailure(Exception e) {
							super.showRequestError();
						}
					});
		}
	}

	private void findWheelViews() {
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		districtWheel = (WheelView) findViewById(R.id.id_district);
	}

	/**
	 * Sends wheel changes to onChanged and both dialog buttons to onClickSafe; the views must
	 * already have been found in the current dialog.
	 */
	private void bindWheelListeners() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
		closeChooserTextView.setOnClickListener(this);
		completeChooserTextView.setOnClickListener(this);
	}

	/**
	 * loadProvinceData must run first so provinceNames and the maps exist. updateCityWheel also
	 * refreshes the district wheel.
	 */
	private void setupWheels() {
		loadProvinceData();
		// 设置可见条目数量
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		updateCityWheel();
		updateDistrictWheel();
	}

	/**
	 * 根据当前的市，更新地区WheelView的信息。
	 */
	private void updateDistrictWheel() {
		// The city is looked up by its wheel index in the current province's list. A city with no
		// districts gets a single "" entry so the wheel still has an item. currentDistrictName
		// then becomes "", which the complete button copies into area as an empty area.
		int pCurrent = cityWheel.getCurrentItem();
		currentCityName = citiesMap.get(currentProvinceName)[pCurrent];
		String[] areas = districtsMap.get(currentCityName);

		if (areas == null || areas.length <= 0) {
			areas = new String[] { "" };
		}
		districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		// The selection always resets to the first district, so currentDistrictName matches the
		// item shown.
		districtWheel.setCurrentItem(0);
		currentDistrictName = areas[0];
	}

	/**
	 * 根据当前的省，更新市WheelView的信息。
	 */
	private void updateCityWheel() {
		// For example, with the province wheel at index 2, currentProvinceName becomes
		// provinceNames[2]. The city wheel is reset to its first city, and updateDistrictWheel
		// then rebuilds the districts for that city. A province missing from citiesMap shows a
		// single empty entry.
		int pCurrent = provinceWheel.getCurrentItem();
		currentProvinceName = provinceNames[pCurrent];
		String[] cities = citiesMap.get(currentProvinceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		cityWheel.setCurrentItem(0);
		updateDistrictWheel();
	}

	/**
	 * 解析省市区的XML数据
	 */

	protected void loadProvinceData() {
		// Parses the asset with a SAX handler and sets the current names and zip code from the
		// first district of the first city of the first province. It then fills provinceNames and
		// the three maps. The maps are keyed by name alone, so a city or district name that occurs
		// twice keeps the values of the last one parsed. Any Throwable is printed and swallowed,
		// which leaves whatever had been filled up to that point.
		InputStream input = null;
		try {
			input = this.getAssets().open("province_data.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			ProvinceXmlHandler handler = new ProvinceXmlHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			List<ProvinceModel> provinceList = handler.getProvinceList();
			if (provinceList != null && !provinceList.isEmpty()) {
				currentProvinceName = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					currentCityName = cityList.get(0).getName();
					List<DistrictModel> districtList = cityList.get(0)
							.getDistrictList();
					currentDistrictName = districtList.get(0).getName();
					currentZipCode = districtList.get(0).getZipcode();
				}
			}
			provinceNames = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				// 遍历所有省的数据
				provinceNames[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					cityNames[j] = cityList.get(j).getName();
					List<DistrictModel> districtList = cityList.get(j)
							.getDistrictList();
					String[] distrinctNameArray = new String[districtList
							.size()];
					DistrictModel[] distrinctArray = new DistrictModel[districtList
							.size()];
					for (int k = 0; k < districtList.size(); k++) {
						// 遍历市下面所有区/县的数据
						DistrictModel districtModel = new DistrictModel(
								districtList.get(k).getName(), districtList
										.get(k).getZipcode());
						// 区/县对于的邮编，保存到zipcodesMap
						zipcodesMap.put(districtList.get(k).getName(),
								districtList.get(k).getZipcode());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
					}
					// 市-区/县的数据，保存到districtsMap
					districtsMap.put(cityNames[j], distrinctNameArray);
				}
				// 省-市的数据，保存到citiesMap
				citiesMap.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * A province change cascades through updateCityWheel to the districts, while a city change
	 * rebuilds only the districts. A district change takes the name at the new index of the
	 * current city's list, or an empty name when the index is out of range, and looks up its zip
	 * code, which is null when the name has no entry.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCityWheel();
		} else if (wheel == cityWheel) {
			updateDistrictWheel();
		} else if (wheel == districtWheel) {
			String[] districts = districtsMap.get(currentCityName);
			currentDistrictName = (districts != null && newValue < districts.length)
					? districts[newValue] : "";
			currentZipCode = zipcodesMap.get(currentDistrictName);
		}
	}

	@Override
	public void onClickSafe(View v) {
		int id = v.getId();
		if (id == TitleBar.rightTextViewId) {
			this.onSubmit();

		} else if (id == R.id.choose_address_layout) {
			this.showAddressChooser();

		} else if (id == R.id.close_address_chooser_textView) {
			// Clearing the reference lets a later close or complete click skip the dismiss.
			if (null != addressDialog) {
				addressDialog.dismiss();
				addressDialog = null;
			}
		} else if (id == R.id.complete_choose_address_textView) {
			// Each non-empty name is appended to the summary and copied into its request field. An
			// empty province or city name leaves the earlier field value in place; area always
			// takes the district name, which may be empty. The summary text is only
			// replaced when at least one name was chosen.
			String address = "";
			if (StringUtils.isNotEmpty(currentProvinceName)) {
				address += currentProvinceName;
				province = currentProvinceName;
			}

			if (StringUtils.isNotEmpty(currentCityName)) {
				address += currentCityName;
				city = currentCityName;
			}

			if (StringUtils.isNotEmpty(currentDistrictName)) {
				address += currentDistrictName;
			}
			area = currentDistrictName;

			if (StringUtils.isNotEmpty(address)) {
				addressTextView.setText(address);
			}

			if (null != addressDialog) {
				addressDialog.dismiss();
				addressDialog = null;
			}
		}
		// Runs for every click, including those handled above.
		super.onClickSafe(v);
	}

	/**
	 * The layout must be set before initViews looks up views, and mode must be read before
	 * initViews picks the title and loadData decides what to fetch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.setupContent(savedInstanceState, R.layout.activity_add_address);

		this.mode = getIntent().getIntExtra(EXTRA_MODE, MODE_ADD);

		initViews();

		loadData();
	}

}
