/*
 * Shows one of two fixed product-name lists, each with its own thumbnail array, and a search panel
 * that filters the active list by case-insensitive substring. A tap on either list opens
 * ProductListResult2Activity with a 1-based index into the full array and the current mode flag.
 * The onCentral flag picks which name and image pair every adapter, filter and intent uses, and
 * the two mode buttons switch it. The onSearch flag decides whether the list panel or the search
 * panel is shown, and the back key and cancel button both reverse it. Every size is a 1080-wide
 * design value multiplied by the MainActivity scale factors and applied through setItemParams.
 */
package com.fennobex.kspen.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.R;
import com.fennobex.kspen.info.InfoMenuActivity;
import com.fennobex.kspen.nstate.NStateMenuActivity;
import com.fennobex.kspen.nutrition.InputActivity;
import com.fennobex.kspen.setting.SettingActivity;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;

import java.util.ArrayList;

/**
 * Handles clicks for the title buttons, the mode buttons and the bottom bar in onClick, switching
 * on the view id.
 */
public class ProductList2Activity extends Activity implements View.OnClickListener {
	private RelativeLayout cProListRel;
	private ListView cProList;
	private ProductAdapter cAdapter;

	private int prevX, prevY;
	/**
	 * Scale factors copied from MainActivity in onCreate; for example 540 * w is half of the 1080
	 * * w full width, so the two mode buttons split the row.
	 */
	private float w, h;

	private ListView lv;
	private EditText et;
	private ImageView product_list02_btn_bg, product_list02_btn_01,
			product_list02_btn_02, btn_backimage, btn_searchimage,
			btn_searchcancel, search_goods, title_bar, bottom_btn_bg,
			bottom_btn_01, bottom_btn_02, bottom_btn_03, bottom_btn_04,
			bottom_btn_05;
	private TextView tv;
	private RelativeLayout bottom_layout, search_layout;
	/**
	 * onSearch is true while the search panel replaces the product list; onCentral is true while
	 * the first name and image arrays are active.
	 */
	private boolean onSearch, onCentral;
	private InputStreamDrawable isd;
	private Context mContext;

	/**
	 * Each name's position matches the drawable at the same position in array_img (22 entries
	 * each), and position + 1 is the number sent to the result screen.
	 */
	private String[] listview_array = new String[] { "Clinimix N14G30E®",
			"Clinimix 85®", "Combiflex®", "Combiflex lipid® 1000ml",
			"Combiflex lipid® 1450ml", "MG TNA® 1026ml", "MG TNA® 1540ml",
			"MG TNA® 2053ml", "Nutriflex 48®", "Nutriflex lipid plus®",
			"Nutriflex lipid specials®", "Oli-Clinomel N7 1000E® 1000ml",
			"Oli-Clinomel N7 1000E® 1500ml", "Oli-Clinomel N7 1000E® 2000ml",
			"Olimel N9E® 1000ml", "Olimel N9E® 1500ml", "Smof Kabiven® 986ml",
			"Smof Kabiven® 1477ml", "Smof Kabiven® 1970ml", "Winuf® 1085ml",
			"Winuf® 1435ml", "Winuf® 1820ml" };

	/**
	 * Second-mode names, paired by position with array_img2; both hold 26 entries, so the adapter
	 * can index the images with the same position.
	 */
	private String[] listview_array2 = new String[] {
			"Clinimix N9G15E® 1000ml", "Clinimix N9G15E® 1500ml",
			"Combiflex lipid peri® 1440ml", "Combiflex lipid peri® 1920ml",
			"Combiflex lipid peri® 1250ml", "Combiflex MCT peri® 1875ml",
			"Combiflex peri®", "MG TNA peri® 960ml", "MG TNA peri® 1440ml",
			"MG TNA peri® 1680ml", "MG TNA peri® 1920ml",
			"Nutriflex lipid peri® 1250ml", "Nutriflex lipid peri® 1875ml",
			"Nutriflex peri 40®", "Oli-Clinomel N4 550E® 1000ml",
			"Oli-Clinomel N4 550E® 1500ml", "Oli-Clinomel N4 550E® 2000ml",
			"Periolimel N4E® 1000ml", "Periolimel N4E® 1500ml",
			"Periolimel N4E® 2000ml", "Smof Kabiven peri® 1206ml",
			"Smof Kabiven peri® 1448ml", "Smof Kabiven peri® 1904ml",
			"Winuf peri® 1085ml", "Winuf peri® 1450ml", "Winuf peri® 2020ml" };

	private int[] array_img = new int[] { R.drawable.c1, R.drawable.c2,
			R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6,
			R.drawable.c7, R.drawable.c8, R.drawable.c9, R.drawable.c10,
			R.drawable.c11, R.drawable.c12, R.drawable.c13, R.drawable.c14,
			R.drawable.c15, R.drawable.c16, R.drawable.c17, R.drawable.c18,
			R.drawable.c19, R.drawable.c20, R.drawable.c21, R.drawable.c22 };

	private int[] array_img2 = new int[] { R.drawable.pp1, R.drawable.pp2,
			R.drawable.pp3, R.drawable.pp4, R.drawable.pp5, R.drawable.pp6,
			R.drawable.pp7, R.drawable.pp8, R.drawable.pp9, R.drawable.pp10,
			R.drawable.pp11, R.drawable.pp12, R.drawable.pp13,
			R.drawable.pp14, R.drawable.pp15, R.drawable.pp16,
			R.drawable.pp17, R.drawable.pp18, R.drawable.pp19,
			R.drawable.pp20, R.drawable.pp21, R.drawable.pp22,
			R.drawable.pp23, R.drawable.pp24, R.drawable.pp25,
			R.drawable.pp26 };

	/**
	 * Filtered names for the search list; it stays empty from entering search until the first text
	 * change, and the search click handler relies on that to tell filtered positions from full
	 * ones.
	 */
	private ArrayList<String> array_sort = new ArrayList<String>();
	/**
	 * Query length from the last text change, used to skip names too short to contain it.
	 */
	int textlength = 0;

	/**
	 * 제품조회 화면
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plist2_new);

		// These must be read before any setItemParams call below, since every width, height and
		// margin is scaled by them.
		w = MainActivity.sw; // 가로 사이즈 비율
		h = MainActivity.sh; // 높이 사이즈 비율
		mContext = this;

		isd = new InputStreamDrawable(this);

		// 기본 타이틀
		title_bar = (ImageView) findViewById(R.id.title_bar);
		// Title bar spans the full scaled width and is 135 * h tall at the top-left; the mode
		// buttons below start at that same 135 * h offset.
		setItemParams(title_bar, (int) (1080 * w), (int) (135 * h), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));

		tv = (TextView) findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		// TypedValue.COMPLEX_UNIT_PX makes the text size raw pixels, scaled with the
		// screen width rather than sp.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * w);
		// Title text is 720 * w wide starting at 180 * w, leaving room on each side for the 108 *
		// w back and search buttons.
		setItemParams(tv, (int) (720 * w), (int) (135 * h), (int) (180 * w), 0);

		// 기본 타이틀 닫기
		btn_searchcancel = (ImageView) findViewById(R.id.btn_searchcancel);
		// The cancel button shares the title row, 879 * w from the left, and is only shown with
		// the search panel.
		setItemParams(btn_searchcancel, (int) (170 * w), (int) (90 * h),
				(int) (879 * w), (int) (46 * h));
		btn_searchcancel.setOnClickListener(this);

		// 기본 타이틀 뒤로가기
		btn_backimage = (ImageView) findViewById(R.id.btn_backimage);
		setItemParams(btn_backimage, (int) (108 * w), (int) (108 * h),
				(int) (20 * w), (int) (13 * h));
		btn_backimage.setOnClickListener(this);

		// 기본 타이틀 검색하기
		btn_searchimage = (ImageView) findViewById(R.id.btn_searchimage);
		// Aligned to the parent's right edge instead of using a left margin, so the 20 * w right
		// margin keeps it at the edge whatever the rounding of w.
		RelativeLayout.LayoutParams seaBtnPa = new RelativeLayout.LayoutParams(
				(int) (108 * w), (int) (108 * h));
		seaBtnPa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		seaBtnPa.setMargins(0, (int) (13 * h), (int) (20 * w), 0);
		btn_searchimage.setLayoutParams(seaBtnPa);
		btn_searchimage.setOnClickListener(this);

		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		bottom_btn_bg = (ImageView) findViewById(R.id.bottom_btn_bg);
		bottom_btn_01 = (ImageView) findViewById(R.id.bottom_btn_01);
		bottom_btn_02 = (ImageView) findViewById(R.id.bottom_btn_02);
		bottom_btn_03 = (ImageView) findViewById(R.id.bottom_btn_03);
		bottom_btn_04 = (ImageView) findViewById(R.id.bottom_btn_04);
		bottom_btn_05 = (ImageView) findViewById(R.id.bottom_btn_05);

		// Bottom bar height is 180 * w, scaled by width rather than h, so the bar and its buttons
		// keep their aspect on any screen.
		setItemParams(bottom_btn_bg, MainActivity.screenWidth, (int) (180 * w),
				0, 0);
		// Integer division, e.g. screenWidth 1080 gives 216 and the five buttons start at 0, 216,
		// 432, 648 and 864; with 1082 the last 2 pixels are left uncovered.
		int itemWidth = MainActivity.screenWidth / 5;
		setItemParams(bottom_btn_01, itemWidth, (int) (180 * w), 0, 0);
		setItemParams(bottom_btn_02, itemWidth, (int) (180 * w), itemWidth, 0);
		setItemParams(bottom_btn_03, itemWidth, (int) (180 * w), itemWidth * 2,
				0);
		setItemParams(bottom_btn_04, itemWidth, (int) (180 * w), itemWidth * 3,
				0);
		setItemParams(bottom_btn_05, itemWidth, (int) (180 * w), itemWidth * 4,
				0);

		bottom_btn_bg.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_bg));
		bottom_btn_01.setOnClickListener(this);
		bottom_btn_02.setOnClickListener(this);
		bottom_btn_03.setOnClickListener(this);
		bottom_btn_05.setOnClickListener(this); // 설정 버튼

		// Starts in the first mode, matching the first adapter set below and the first mode button
		// drawn as selected.
		onCentral = true;

		// 모드변환 버튼 셋팅
		product_list02_btn_bg = (ImageView) findViewById(R.id.product_list02_btn_bg);
		// The mode bar height uses w like the bottom bar; its top margin of 135 * h puts it
		// directly under the title bar.
		setItemParams(product_list02_btn_bg, (int) (1080 * w), (int) (144 * w),
				0, (int) (135 * h));
		product_list02_btn_bg.setBackgroundDrawable(isd.makeDrawable(R.drawable.product_list02_btn_bg));

		product_list02_btn_01 = (ImageView) findViewById(R.id.product_list02_btn_01);
		setItemParams(product_list02_btn_01, (int) (540 * w), (int) (144 * w),
				0, (int) (135 * h));

		product_list02_btn_02 = (ImageView) findViewById(R.id.product_list02_btn_02);
		setItemParams(product_list02_btn_02, (int) (540 * w), (int) (144 * w),
				(int) (540 * w), (int) (135 * h));

		product_list02_btn_01.setOnClickListener(this);
		product_list02_btn_02.setOnClickListener(this);

		product_list02_btn_01.setImageDrawable(isd.makeDrawable(R.drawable.product_list02_btn_01));

		// 리스트 셋팅
		cProListRel = (RelativeLayout) findViewById(R.id.cpro_list_rel);
		cProList = (ListView) findViewById(R.id.cpro_list);

		// The product list is built from the first arrays here and replaced whenever a mode button
		// is pressed.
		cAdapter = new ProductAdapter(mContext, listview_array, array_img);
		cProList.setAdapter(cAdapter);
		cProList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ProductList2Activity.this,
						ProductListResult2Activity.class);
				// The result screen receives a 1-based number, so position 0 sends 1.
				intent.putExtra("num", position + 1);
				intent.putExtra("onCentral", onCentral);
				startActivity(intent);
				overridePendingTransition(R.animator.slide_in_right,
						R.animator.slide_out_left);
			}
		});

		onSearch = false;

		// 검색 셋팅
		search_layout = (RelativeLayout) findViewById(R.id.search_layout);
		search_goods = (ImageView) findViewById(R.id.search_goods);
		setItemParams(search_goods, (int) (1080 * w), (int) (168 * h), 0, 0);
		search_goods.setBackgroundDrawable(isd.makeDrawable(R.drawable.search_goods));

		lv = (ListView) findViewById(R.id.ListView01);
		et = (EditText) findViewById(R.id.EditText01);
		et.setTypeface(MainActivity.textType);
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * w);
		setItemParams(et, (int) (1080 * w), (int) (168 * h), 0, 0);
		et.setPadding((int) (125 * w), (int) (58 * h), (int) (272 * w),
				(int) (38 * h));

		// onCentral was set true above, so on creation the search list always starts with the
		// first array.
		if (onCentral) {
			lv.setAdapter(new ArrayAdapter(this, R.layout.listview_item,
					listview_array));
		} else {
			lv.setAdapter(new ArrayAdapter(this, R.layout.listview_item,
					listview_array2));
		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A non-empty array_sort means the list shows filtered names, so the position must
				// be mapped back through the name; e.g. filtered entries at full indices 19, 20
				// and 21 tapped at position 1 give the name at i = 20 and send num 21.
				if (array_sort.size() > 0) {
					String selectedName = array_sort.get(position);

					Log.i(getPackageName(), "선택한 이름 : " + selectedName);

					if (onCentral) {
						// Names appear once in each array, so exactly one match starts the result
						// screen.
						for (int i = 0; i < listview_array.length; i++) {
							if (listview_array[i].equals(selectedName)) {
								showResultView(i);

								Log.i(getPackageName(), "해당인덱스 번호 : " + (i + 1));
							}
						}
					} else {
						for (int i = 0; i < listview_array2.length; i++) {
							if (listview_array2[i].equals(selectedName)) {
								showResultView(i);

								Log.i(getPackageName(), "해당인덱스 번호 : " + (i + 1));
							}
						}
					}
				} else {
					// With array_sort empty the list still shows the full array of the mode, so
					// the position already is the full index.
					showResultView(position);
					Log.i(getPackageName(), "해당인덱스 번호 : " + (position + 1));
				}
			}
		});

		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Rebuilds the filter from scratch on every change rather than narrowing the
				// previous result, so deleting characters widens the list again.
				textlength = et.getText().length();
				array_sort.clear();

				if (onCentral) {
					for (int i = 0; i < listview_array.length; i++) {
						// A name shorter than the query cannot contain it, so it is skipped before
						// the string comparison.
						if (textlength <= listview_array[i].length()) {
							// Both sides are upper-cased, making the match case-insensitive; an
							// empty query is contained in every name, so clearing the text lists
							// them all.
							if (listview_array[i].toUpperCase().contains(
									et.getText().toString().toUpperCase())) {
								array_sort.add(listview_array[i]);
							}
						}
					}
				} else {
					for (int i = 0; i < listview_array2.length; i++) {
						if (textlength <= listview_array2[i].length()) {
							if (listview_array2[i].toUpperCase().contains(
									et.getText().toString().toUpperCase())) {
								array_sort.add(listview_array2[i]);
							}
						}
					}
				}

				// A new adapter is set on each keystroke so the list reflects the freshly filled
				// array_sort.
				lv.setAdapter(new ArrayAdapter(
						ProductList2Activity.this,
						R.layout.listview_item, array_sort));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Shared by the search list taps; converts a 0-based full-array index to the 1-based number
	 * and passes the current mode.
	 */
	private void showResultView(int index) {
		Intent intent = new Intent(this, ProductListResult2Activity.class);
		intent.putExtra("num", index + 1);
		intent.putExtra("onCentral", onCentral);
		startActivity(intent);
		overridePendingTransition(R.animator.slide_in_right,
				R.animator.slide_out_left);
	}

	/**
	 * Treats a touch as a click when it moved less than 10 pixels on both axes from prevX and
	 * prevY; for example 8 and 3 returns true, 12 and 0 returns false.
	 */
	private boolean isClick(MotionEvent event) {
		int X = (int) event.getX();
		int Y = (int) event.getY();
		int moveX = Math.abs(prevX - X);
		int moveY = Math.abs(prevY - Y);
		if ((moveX < 10) && (moveY < 10)) {
			return true;
		}
		return false;
	}
	@Override
	public void onBackPressed() {
		// In search mode the back key only leaves the search panel, restoring the title, buttons
		// and list as the cancel button does, instead of leaving the screen.
		if (onSearch == true) {
			onSearch = false;
			tv.setText("정맥영양제품");
			// Clearing the text fires onTextChanged, which refills array_sort with every name of
			// the current mode.
			et.setText(null);
			btn_backimage.setVisibility(View.VISIBLE);
			btn_searchimage.setVisibility(View.VISIBLE);
			cProListRel.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.VISIBLE);
			search_layout.setVisibility(View.GONE);

			// 키보드 안나타나게 하기
			et.clearFocus();

			Log.i(getPackageName(), "키보드 닫자!");
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Focus is cleared first and the window token of the edit field is used so the soft
			// keyboard closes with the panel.
			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}else{
			// Outside search, back returns to ProductMenuActivity with the reverse slide animation
			// and finishes this screen.
			startActivity(new Intent(ProductList2Activity.this, ProductMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_btn_01:
			if (v.getId() == R.id.bottom_btn_01) {
				// The pressed button gets its highlight image and the other four are cleared
				// before leaving the screen.
				bottom_btn_01.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_01));
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			}
			startActivity(new Intent(ProductList2Activity.this,
					InputActivity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			// Finishing keeps this screen off the back stack, so returning from the new screen
			// does not land here.
			finish();
			break;

		case R.id.bottom_btn_02: // 영양상태확인
			if (v.getId() == R.id.bottom_btn_02) {
				bottom_btn_02.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_02));
				bottom_btn_01.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			}
			startActivity(new Intent(ProductList2Activity.this,
					NStateMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			finish();
			break;

		case R.id.bottom_btn_03: // 제품정보
			if (v.getId() == R.id.bottom_btn_03) {
				bottom_btn_03.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_03));
				bottom_btn_01.setImageDrawable(null);
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			}
			startActivity(new Intent(ProductList2Activity.this,
					InfoMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			finish();
			break;

		case R.id.bottom_btn_05: // 설정
			if (v.getId() == R.id.bottom_btn_05) {
				bottom_btn_05.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_05));
				bottom_btn_01.setImageDrawable(null);
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
			}
			startActivity(new Intent(ProductList2Activity.this,
					SettingActivity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			finish();
			break;

		// Same destination and animation as the back key outside search mode.
		case R.id.btn_backimage: // 리스트 -> 메뉴
			startActivity(new Intent(ProductList2Activity.this,
					ProductMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left,
					R.animator.slide_out_right);
			finish();
			break;

		case R.id.btn_searchimage: // 리스트 -> 검색
			if (onSearch == false) {
				onSearch = true;
				tv.setText("정맥영양제품검색");

				// 이전 모드의 검색 결과가 남지 않도록 비운다
				array_sort.clear();

				// Refills the search list with the full array of the current mode, so a mode
				// switch made before opening search is reflected.
				if (onCentral) {
					lv.setAdapter(new ArrayAdapter(this, R.layout.listview_item,
							listview_array));
				} else {
					lv.setAdapter(new ArrayAdapter(this, R.layout.listview_item,
							listview_array2));
				}

				// Hides the title buttons, product list and bottom bar so only the search panel is
				// visible.
				btn_backimage.setVisibility(View.GONE);
				btn_searchimage.setVisibility(View.GONE);
				cProListRel.setVisibility(View.GONE);
				bottom_layout.setVisibility(View.GONE);
				search_layout.setVisibility(View.VISIBLE);
			}
			Log.i(getPackageName(), "onCentral : " + onCentral);
			break;

		case R.id.btn_searchcancel: // 검색 -> 리스트
			// Does nothing unless search mode is on.
			if (onSearch == true) {
				onSearch = false;
				tv.setText("정맥영양제품");
				et.setText(null);
				btn_backimage.setVisibility(View.VISIBLE);
				btn_searchimage.setVisibility(View.VISIBLE);
				cProListRel.setVisibility(View.VISIBLE);
				bottom_layout.setVisibility(View.VISIBLE);
				search_layout.setVisibility(View.GONE);

				// 키보드 안나타나게 하기
				et.clearFocus();

				Log.i(getPackageName(), "키보드 닫자!");
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
			}

			break;

		case R.id.product_list02_btn_01: // 경정맥제품
			// Marks the first mode button as selected and clears the image of the other one.
			product_list02_btn_01.setImageDrawable(isd.makeDrawable(R.drawable.product_list02_btn_01));
			product_list02_btn_02.setImageDrawable(null);

			// A new adapter replaces the list contents; onCentral is changed after it, and later
			// taps and searches read the flag at that time.
			cAdapter = new ProductAdapter(mContext, listview_array, array_img);
			cProList.setAdapter(cAdapter);
			onCentral = true;
			Log.i(getPackageName(), "onCentral : " + onCentral);
			break;

		case R.id.product_list02_btn_02: // 말초정맥제품
			product_list02_btn_02.setImageDrawable(isd.makeDrawable(R.drawable.product_list02_btn_02));
			product_list02_btn_01.setImageDrawable(null);

			// Switches to the second name and image arrays; onCentral becomes false so taps,
			// searches and result intents use the second mode.
			cAdapter = new ProductAdapter(mContext, listview_array2, array_img2);
			cProList.setAdapter(cAdapter);
			onCentral = false;
			Log.i(getPackageName(), "onCentral : " + onCentral);
			break;

		default:
			break;
		}

	}

	/**
	 * Binds a name array and an image array that must be the same length, since getCount uses the
	 * names and getView indexes the images with the same position.
	 */
	class ProductAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private String[] itemArc;
		private int[] itemImg;

		public ProductAdapter(Context context, String[] aItemArc, int[] aItemImg) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			itemArc = aItemArc;
			itemImg = aItemImg;
		}

		@Override
		public int getCount() {
			// The row count comes from the name array alone.
			return itemArc.length;
		}

		@Override
		public Object getItem(int position) {
			return itemArc[position];
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id; the item click handlers above use the position,
			// not this id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated and sized only when no recycled view is offered; the holder stored
			// in the tag lets recycled rows skip the lookups and layout setup.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.plist_item1, parent,
						false);

				// Each row is 1080 * w wide and 200 * h tall, with a 140 * w by 140 * h image and
				// text starting at 230 * w.
				AbsListView.LayoutParams pa = new AbsListView.LayoutParams(
						(int) (1080 * w), (int) (200 * h));
				convertView.setLayoutParams(pa);

				holder.pl_img = (ImageView) convertView.findViewById(R.id.pl_img);
				holder.pl_text = (TextView) convertView.findViewById(R.id.pl_text);

				RelativeLayout.LayoutParams imgPa = new RelativeLayout.LayoutParams(
						(int) (140 * w), (int) (140 * h));
				imgPa.addRule(RelativeLayout.CENTER_VERTICAL);
				imgPa.setMargins((int) (20 * w), 0, 0, 0);
				holder.pl_img.setLayoutParams(imgPa);

				RelativeLayout.LayoutParams txtPa = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				txtPa.addRule(RelativeLayout.CENTER_VERTICAL);
				txtPa.setMargins((int) (230 * w), 0, 0, 0);
				holder.pl_text.setLayoutParams(txtPa);
				holder.pl_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * w);
				holder.pl_text.setTypeface(MainActivity.textType);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The image is set on every bind, recycled or not, so a reused row never shows the
			// previous row's picture.
			holder.pl_img.setImageDrawable(isd.makeDrawable(itemImg[position]));
			holder.pl_text.setText(itemArc[position]);

			return convertView;
		}

	}

	/**
	 * Holds the two child views of a row so getView can reach them through the row tag.
	 */
	class ViewHolder {
		ImageView pl_img;
		TextView pl_text;
	}
	

	@Override
	protected void onDestroy() {
		// The window's root view is passed to RecycleUtils and a collection is requested before
		// the framework teardown in super.onDestroy.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		
		super.onDestroy();
	}

	/**
	 * View에 LayoutParam을 설정한다.
	 * @param view : LayoutParam을 설정할 View
	 * @param width : view의 너비
	 * @param height : view의 높이
	 * @param left : view의 좌측 여백
	 * @param top : view의 상단 여백
	 */
	private void setItemParams(View view, int width, int height, int left,
			int top){
		// Replaces any layout params the view had, so rules set in the XML layout are dropped;
		// only left and top margins are applied, measured from the parent's top-left corner.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		lp.setMargins(left, top, 0, 0);
		view.setLayoutParams(lp);
	}
}
