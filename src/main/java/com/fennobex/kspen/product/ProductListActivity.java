/*
 * Shows the fixed catalogue of enteral products as an image list and offers a text search over the
 * same names. The screen has two modes switched by onSearch: list mode shows proList and the
 * bottom navigation bar, and search mode hides both and shows the search field and lv. Typing
 * refilters array_sort, and lv shows that list. A tap in either list is turned back into an index
 * into listview_array, and showResultView passes that index plus one to the result screen. The
 * bottom buttons, back button and Back key leave for other screens and finish this one.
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
 * Enteral product list with search. A tapped product opens ProductListResultActivity with its
 * number, index + 1, which the result screen titles in the same order as listview_array.
 */
public class ProductListActivity extends Activity implements View.OnClickListener {
	/**
	 * Container of the image list; hidden while searching.
	 */
	private RelativeLayout proListRel;
	private ListView proList;
	private ProductAdapter adapter;

	private float w, h;

	/**
	 * Search list of plain names; it shows either the full array or array_sort.
	 */
	private ListView lv;
	private EditText et;
	private ImageView btn_backimage, btn_searchimage, btn_searchcancel,
			search_goods, title_bar, bottom_btn_bg, bottom_btn_01,
			bottom_btn_02, bottom_btn_03, bottom_btn_04, bottom_btn_05;
	private TextView tv;
	private RelativeLayout bottom_layout, search_layout;
	/**
	 * True from the search button until closeSearch; Back and the cancel button check it to decide
	 * what to do.
	 */
	private boolean onSearch;
	private InputStreamDrawable isd;
	private Context mContext;

	/**
	 * The position of each name is the product number sent to the result screen, after adding
	 * one, so the order must match ProductListResultActivity's titles.
	 */
	private String[] listview_array = new String[] { "그린비아 DM®",
			"그린비아 TF®", "그린비아 Fiber®", "그린비아 HP®", "그린비아 RD®",
			"그린비아 RD+®", "그린비아 RTH®", "그린비아 1.5®", "그린비아 장솔루션®",
			"그린비아 키즈®", "뉴케어 당뇨식®", "뉴케어 하이프로틴®", "뉴케어 화이바®",
			"뉴케어 화이바 RTH®", "뉴케어 DM RTH®", "뉴케어 KD®", "뉴케어 KD+®",
			"뉴케어 300TF®", "뉴케어 300TF RTH®", "뉴케어 1.5®", "메디웰 구수한 맛®",
			"메디웰 당뇨식®", "메디웰_페디아파우더®", "메디웰_프로틴®", "메디웰_화이바®",
			"메디웰_RTHDM®", "메디웰_RTHfiberless®", "메디웰_RTHL500®",
			"메디푸드글루트롤®", "메디푸드 스탠다드®", "메디푸드 옐디®",
			"메디푸드LD RTH®", "메디푸드 1.5®", "프레주빈 오리지널 화이버®", "하모닐란®" };

	/** Runs parallel to listview_array: 35 names and 35 images. */
	private int[] array_img = new int[] { R.drawable.p1, R.drawable.p2,
			R.drawable.p3, R.drawable.p4, R.drawable.p5, R.drawable.p6,
			R.drawable.p7, R.drawable.p8, R.drawable.p9, R.drawable.p10,
			R.drawable.p11, R.drawable.p12, R.drawable.p13, R.drawable.p14,
			R.drawable.p15, R.drawable.p16, R.drawable.p17, R.drawable.p18,
			R.drawable.p19, R.drawable.p20, R.drawable.p21, R.drawable.p22,
			R.drawable.p23, R.drawable.p24, R.drawable.p25, R.drawable.p26,
			R.drawable.p27, R.drawable.p28, R.drawable.p29, R.drawable.p30,
			R.drawable.p31, R.drawable.p32, R.drawable.p33, R.drawable.p34,
			R.drawable.p35 };

	/** Holds the current search matches, in array order, as lv shows them. */
	private ArrayList<String> array_sort = new ArrayList<String>();

	/**
	 * 경장영양제품 조회 화면
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plist);

		w = MainActivity.sw; // 가로 사이즈 비율
		h = MainActivity.sh; // 높이 사이즈 비율
		mContext = this;

		isd = new InputStreamDrawable(this);

		// 기본 타이틀
		title_bar = (ImageView) findViewById(R.id.title_bar);
		setItemParams(title_bar, (int) (1080 * w), (int) (135 * h), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));

		tv = (TextView) findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * w);
		// The title is 720 units wide from x = 180, leaving 180 units on each side of the
		// 1080-unit bar for the buttons.
		setItemParams(tv, (int) (720 * w), (int) (135 * h), (int) (180 * w), 0);

		// 기본 타이틀 닫기
		btn_searchcancel = (ImageView) findViewById(R.id.btn_searchcancel);
		// The cancel button runs from x = 879 to 1049 design units, inside the right side of the
		// bar.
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

		// Both the bar and its buttons take their height from the width ratio, 180 * w.
		setItemParams(bottom_btn_bg, MainActivity.screenWidth, (int) (180 * w),
				0, 0);
		// Integer division splits the screen into five equal slots; a 1080 px width gives 216 px
		// slots at x = 0, 216, 432, 648 and 864, and any remainder pixels stay empty at the right.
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

		// 리스트 셋팅
		proListRel = (RelativeLayout) findViewById(R.id.product_list_rel);
		proList = (ListView) findViewById(R.id.product_list);

		// The adapter always shows the full array, so the tapped position is the array index.
		adapter = new ProductAdapter(mContext, listview_array, array_img);
		proList.setAdapter(adapter);
		proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showResultView(position);
			}
		});

		// The screen starts in list mode.
		onSearch = false;

		// 검색 셋팅
		search_layout = (RelativeLayout) findViewById(R.id.search_layout);
		search_goods = (ImageView) findViewById(R.id.search_goods);
		// The search image and the EditText share the same box, so the field lies on top of the
		// image; its padding of 125 units left and 272 right keeps the typed text between the
		// image's edges.
		setItemParams(search_goods, (int) (1080 * w), (int) (168 * h), 0, 0);
		search_goods.setBackgroundDrawable(isd.makeDrawable(R.drawable.search_goods));

		lv = (ListView) findViewById(R.id.ListView01);
		et = (EditText) findViewById(R.id.EditText01);
		et.setTypeface(MainActivity.textType);
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * w);
		setItemParams(et, (int) (1080 * w), (int) (168 * h), 0, 0);
		et.setPadding((int) (125 * w), (int) (58 * h), (int) (272 * w),
				(int) (38 * h));

		// lv starts with the full array, matching the state the search button restores.
		lv.setAdapter(new ArrayAdapter(this, R.layout.listview_item,
				listview_array));

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A non-empty array_sort means lv shows filtered matches, so the tapped name is
				// looked up again to recover its index in the full array.
				if (array_sort.size() > 0) {
					// Position indexes array_sort because lv's adapter was built over that list in
					// the text watcher.
					String selectedName = array_sort.get(position);

					Log.i(getPackageName(), "선택한 이름 : " + selectedName);

					// Names in listview_array are distinct, so one index matches; for example,
					// typing "dm" lists three names, and tapping the second, "뉴케어 DM RTH®", finds
					// index 14 and sends 15.
					for (int i = 0; i < listview_array.length; i++) {
						if (listview_array[i].equals(selectedName)) {
							showResultView(i);

							Log.i(getPackageName(), "해당인덱스 번호 : " + (i + 1));
						}
					}
				} else {
					// lv still shows the full array set on entering search.
					showResultView(position);
					Log.i(getPackageName(), "해당인덱스 번호 : " + (position + 1));
				}
			}
		});

		// onTextChanged runs on every edit, including the setText(null) in closeSearch.
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text matches every name, so clearing the text on leaving search refills
				// array_sort with the whole list.
				array_sort.clear();

				for (int i = 0; i < listview_array.length; i++) {
					// Both sides are upper-cased, so matching ignores case.
					if (listview_array[i].toUpperCase().contains(
							et.getText().toString().toUpperCase())) {
						// Matches are added in array order, so array_sort keeps the catalogue
						// order.
						array_sort.add(listview_array[i]);
					}
				}

				// The ArrayAdapter is built over array_sort itself, so the list lv shows is the
				// same list the click listener indexes.
				lv.setAdapter(new ArrayAdapter(
						ProductListActivity.this,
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
	 * Sends the 1-based product number, index + 1. The list stays behind the result screen.
	 */
	private void showResultView(int index) {
		Intent intent = new Intent(this, ProductListResultActivity.class);
		// Product numbers run from 1 to 35.
		intent.putExtra("num", index + 1);
		startActivity(intent);
		overridePendingTransition(R.animator.slide_in_right,
				R.animator.slide_out_left);
	}

	/**
	 * Leaves search mode: clearing the text resets array_sort and lv to the full list, and the
	 * keyboard is closed so it does not stay open over the list.
	 */
	private void closeSearch() {
		onSearch = false;
		tv.setText("경장영양제품");
		et.setText(null);
		btn_backimage.setVisibility(View.VISIBLE);
		btn_searchimage.setVisibility(View.VISIBLE);
		proListRel.setVisibility(View.VISIBLE);
		bottom_layout.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.GONE);

		// 키보드 안나타나게 하기
		et.clearFocus();
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
		// While searching, Back leaves search mode instead of the screen.
		if (onSearch == true) {
			closeSearch();
		} else {
			// Back in list mode opens the product menu explicitly and finishes this screen.
			startActivity(new Intent(ProductListActivity.this, ProductMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_btn_01:
			// The tapped bottom button gets its highlight image and the other four are cleared
			// before the target screen opens and this one finishes.
			bottom_btn_01.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_01));
			bottom_btn_02.setImageDrawable(null);
			bottom_btn_03.setImageDrawable(null);
			bottom_btn_04.setImageDrawable(null);
			bottom_btn_05.setImageDrawable(null);
			startActivity(new Intent(ProductListActivity.this,
					InputActivity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			finish();
			break;

		case R.id.bottom_btn_02: // 영양상태확인
			bottom_btn_02.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_02));
			bottom_btn_01.setImageDrawable(null);
			bottom_btn_03.setImageDrawable(null);
			bottom_btn_04.setImageDrawable(null);
			bottom_btn_05.setImageDrawable(null);
			startActivity(new Intent(ProductListActivity.this,
					NStateMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			finish();
			break;

		case R.id.bottom_btn_03: // 제품정보
			bottom_btn_03.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_03));
			bottom_btn_01.setImageDrawable(null);
			bottom_btn_02.setImageDrawable(null);
			bottom_btn_04.setImageDrawable(null);
			bottom_btn_05.setImageDrawable(null);
			startActivity(new Intent(ProductListActivity.this,
					InfoMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			finish();
			break;

		case R.id.bottom_btn_05: // 설정
			bottom_btn_05.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_05));
			bottom_btn_01.setImageDrawable(null);
			bottom_btn_02.setImageDrawable(null);
			bottom_btn_03.setImageDrawable(null);
			bottom_btn_04.setImageDrawable(null);
			startActivity(new Intent(ProductListActivity.this,
					SettingActivity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			finish();
			break;

		case R.id.btn_backimage: // 리스트 -> 메뉴
			startActivity(new Intent(ProductListActivity.this,
					ProductMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left,
					R.animator.slide_out_right);
			finish();
			break;

		case R.id.btn_searchimage: // 리스트 -> 검색
			// A second tap while already searching changes nothing.
			if (onSearch == false) {
				onSearch = true;
				tv.setText("경장영양제품검색");

				// Clearing array_sort makes a tap in lv fall back to using its position directly
				// on the full array.
				array_sort.clear();
				lv.setAdapter(new ArrayAdapter(this, R.layout.listview_item,
						listview_array));

				btn_backimage.setVisibility(View.GONE);
				btn_searchimage.setVisibility(View.GONE);
				proListRel.setVisibility(View.GONE);
				bottom_layout.setVisibility(View.GONE);
				search_layout.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.btn_searchcancel: // 검색 -> 리스트
			if (onSearch == true) {
				closeSearch();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Binds product names and images from two parallel arrays.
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
			// The row count comes from the names array, so the image array needs at least as many
			// entries.
			return itemArc.length;
		}

		@Override
		public Object getItem(int position) {
			return itemArc[position];
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position, which is also the index into listview_array.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Sizes, margins and typeface are applied only when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.plist_item1, parent,
						false);

				// Each row is 1080 by 200 design units, with a 140-unit image at 20 units from the
				// left and the name at 230.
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

			// Image and text are set on every call, because a recycled row still shows the
			// previous product.
			holder.pl_img.setImageDrawable(isd.makeDrawable(itemImg[position]));
			holder.pl_text.setText(itemArc[position]);

			return convertView;
		}

	}

	/**
	 * Kept in the row's tag so a recycled row reuses its image and text views without looking them
	 * up again.
	 */
	class ViewHolder {
		ImageView pl_img;
		TextView pl_text;
	}

	@Override
	protected void onDestroy() {
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();

		super.onDestroy();
	}

	/**
	 * View에 LayoutParam을 설정한다. The parent must be a RelativeLayout; only left and top
	 * margins are applied.
	 */
	private void setItemParams(View view, int width, int height, int left,
			int top) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		lp.setMargins(left, top, 0, 0);
		view.setLayoutParams(lp);
	}
}
