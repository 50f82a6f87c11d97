/*
 * Shows one product's detail screen, chosen by two Intent extras: onCentral picks one of two
 * product lists and num picks the entry in it. onCreate sizes every view from scale factors read
 * from MainActivity, sets the title from a per-list switch, and loads header and content images
 * whose resource names join a list prefix with a zero-padded num. onClick then moves the highlight
 * among three tabs and swaps the content image and height, reusing the same names with suffixes
 * _tb01 to _tb03. The fields w, h, num and onCentral are set only in onCreate and read by onClick.
 */
package com.fennobex.kspen.product;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.R;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;

public class ProductListResult2Activity extends Activity implements View.OnClickListener {
	/**
	 * Built in onCreate; every image on this screen is created through its makeDrawable.
	 */
	private InputStreamDrawable isd;
	private ImageView title_bar;
	private TextView tv;
	private ImageView btn_back;
	private ImageView item_title;
	private ImageView product02_tab_bg;
	private ImageView product02_tab_01;
	private ImageView product02_tab_02;
	private ImageView product02_tab_03;
	private ImageView item_contents;

	/**
	 * After onCreate, w and h both hold the larger of MainActivity.sw and MainActivity.sh (for
	 * positive values), so most of the layout scales uniformly; ih keeps the original sh.
	 */
	private float w;
	private float h;
	private float ih;
	/**
	 * Product index from the Intent, default 1; the central list titles cases 1 to 22, the other
	 * list 1 to 26.
	 */
	private int num;
	/**
	 * True selects the "central" titles and resource names, false the "ppn" ones; default true.
	 */
	private boolean onCentral;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plistresult2);

		isd = new InputStreamDrawable(this);
		w = MainActivity.sw;
		h = MainActivity.sh;
		ih = h;

		// Example: sw=0.8, sh=1.0 gives 0.8 < 1, so w=h=1.0; sw=1.0, sh=0.8 gives w=h=1.0 with
		// ih=0.8, so the title bar becomes 1080x108 px while the tabs stay 300x138.
		if (w / h < 1.0f) {
			w = ih;
			h = w;
		} else {
			h = w;
		}

		title_bar = (ImageView) findViewById(R.id.title_bar);
		// ih is used only for the title bar, title text and back button heights and offsets;
		// everything below scales by w and h.
		setItemParams(title_bar, (int) (1080 * w), (int) (135 * ih), 0, 0);

		tv = (TextView) findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		// Size is in raw pixels so the scale factor applies directly; long names below lower it to
		// 45*w.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * w);
		// The title starts at x=180, past the back button, which spans x=20 to 128.
		setItemParams(tv, (int) (720 * w), (int) (135 * ih), (int) (180 * w),
				0);

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		setItemParams(btn_back, (int) (108 * w), (int) (108 * ih),
				(int) (20 * w), (int) (13 * ih));
		btn_back.setOnClickListener(this);

		item_title = (ImageView) findViewById(R.id.item_title);
		// item_title gets LinearLayout params, not the RelativeLayout params the other views get.
		setLinearParams(item_title, (int) (1080 * w), (int) (687 * h), 0, 0);

		//탭과 내용부분 
		product02_tab_bg = (ImageView) findViewById(R.id.product02_tab_bg);
		product02_tab_01 = (ImageView) findViewById(R.id.product02_tab_01);
		product02_tab_02 = (ImageView) findViewById(R.id.product02_tab_02);
		product02_tab_03 = (ImageView) findViewById(R.id.product02_tab_03);
		setItemParams(product02_tab_bg, (int) (1080 * w), (int) (138 * h), 0, 0);
		// The three 300-wide tabs start at 90, 390 and 690, filling x=90 to 990, the same span as
		// item_contents.
		setItemParams(product02_tab_01, (int) (300 * w), (int) (138 * h),
				(int) (90 * w), 0);
		setItemParams(product02_tab_02, (int) (300 * w), (int) (138 * h),
				(int) (390 * w), 0);
		setItemParams(product02_tab_03, (int) (300 * w), (int) (138 * h),
				(int) (690 * w), 0);
		product02_tab_bg.setImageDrawable(isd
				.makeDrawable(R.drawable.product02_tab_bg));
		product02_tab_01.setOnClickListener(this);
		product02_tab_02.setOnClickListener(this);
		product02_tab_03.setOnClickListener(this);

		item_contents = (ImageView) findViewById(R.id.item_contents);
		setItemParams(item_contents, (int) (900 * w), (int) (945 * h),
				(int) (90 * w), (int) (10 * h));

		// With no extras, the screen shows central entry 1.
		onCentral = getIntent().getBooleanExtra("onCentral", true);
		num = getIntent().getIntExtra("num", 1);
		Log.i(getPackageName(), "num : " + num);

		// A num with no case leaves the title text unchanged.
		if (onCentral) {
			switch (num) {
			case 1:
				tv.setText("Clinimix N14G30E®");
				break;
			case 2:
				tv.setText("Clinimix 85®");
				break;
			case 3:
				tv.setText("Combiflex®");
				break;
			case 4:
				tv.setText("Combiflex lipid® 1000ml");
				break;
			case 5:
				tv.setText("Combiflex lipid® 1450ml");
				break;
			case 6:
				tv.setText("MG TNA® 1026ml");
				break;
			case 7:
				tv.setText("MG TNA® 1540ml");
				break;
			case 8:
				tv.setText("MG TNA® 2053ml");
				break;
			case 9:
				tv.setText("Nutriflex 48®");
				break;
			case 10:
				tv.setText("Nutriflex lipid plus®");
				break;
			case 11:
				tv.setText("Nutriflex lipid special®");
				break;
			case 12:
				tv.setText("Oli-Clinomel N7 1000E® 1000ml");
				// Names this long get 45*w instead of 60*w so they fit the 720*w title width.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 13:
				tv.setText("Oli-Clinomel N7 1000E® 1500ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 14:
				tv.setText("Oli-Clinomel N7 1000E® 2000ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 15:
				tv.setText("Olimel N9E® 1000ml");
				break;
			case 16:
				tv.setText("Olimel N9E® 1500ml");
				break;
			case 17:
				tv.setText("Smof Kabiven® 986ml");
				break;
			case 18:
				tv.setText("Smof Kabiven® 1477ml");
				break;
			case 19:
				tv.setText("Smof Kabiven® 1970ml");
				break;
			case 20:
				tv.setText("Winuf® 1085ml");
				break;
			case 21:
				tv.setText("Winuf® 1435ml");
				break;
			case 22:
				tv.setText("Winuf® 1820ml");
				break;
			default:
				break;
			}
		} else {
			// Same numbers, different list: num=3 here is a different product from central num=3.
			switch (num) {	
			case 1:
				tv.setText("Clinimix N9G15E® 1000ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 2:
				tv.setText("Clinimix N9G15E® 1500ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 3:
				tv.setText("Combiflex lipid peri® 1440ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 4:
				tv.setText("Combiflex lipid peri® 1920ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 5:
				tv.setText("Combiflex MCT peri® 1250ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 6:
				tv.setText("Combiflex MCT peri® 1875ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 7:
				tv.setText("Combiflex peri®");
				break;
			case 8:
				tv.setText("MG TNA peri®960ml");
				break;
			case 9:
				tv.setText("MG TNA peri®1440ml");
				break;
			case 10:
				tv.setText("MG TNA peri®1680ml");
				break;
			case 11:
				tv.setText("MG TNA peri® 1920ml");
				break;
			case 12:
				tv.setText("Nutriflex lipid peri® 1250ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 13:
				tv.setText("Nutriflex lipid peri® 1875ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 14:
				tv.setText("Nutriflex peri 40®");
				break;
			case 15:
				tv.setText("Oli-Clinomel  N4 550E ®1000ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 16:
				tv.setText("Oli-Clinomel  N4 550E ®1500ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 17:
				tv.setText("Oli-Clinomel  N4 550E ®2000ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 18:
				tv.setText("Periolimel N4E® 1000ml");
				break;
			case 19:
				tv.setText("Periolimel N4E® 1500ml");
				break;
			case 20:
				tv.setText("Periolimel N4E® 2000ml");
				break;
			
			case 21:
				tv.setText("Smof Kabiven peri® 1206ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 22:
				tv.setText("Smof Kabiven peri® 1448ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 23:
				tv.setText("Smof Kabiven peri® 1904ml");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * w);
				break;
			case 24:
				tv.setText("Winuf peri® 1085ml");
				break;
			case 25:
				tv.setText("Winuf peri® 1450ml");
				break;
			case 26:
				tv.setText("Winuf peri® 2020ml");
				break;
			default:
				break;
			}
		}

		// The name is prefix plus a two-digit num: central num=7 gives "central_tit07", num=12
		// gives "central_tit12", other list num=3 gives "ppn_tit03". Padding only prepends "0", so
		// values of 100 or more give three digits.
		if (onCentral) {
			if (num < 10) {
				item_title.setImageDrawable(isd.makeDrawable(getResources()
						.getIdentifier("central_tit0" + num, "drawable",
								getPackageName())));
			} else {
				item_title.setImageDrawable(isd.makeDrawable(getResources()
						.getIdentifier("central_tit" + num, "drawable",
								getPackageName())));
			}
		} else {
			if (num < 10) {
				item_title.setImageDrawable(isd.makeDrawable(getResources()
						.getIdentifier("ppn_tit0" + num, "drawable",
								getPackageName())));
			} else {
				item_title.setImageDrawable(isd.makeDrawable(getResources()
						.getIdentifier("ppn_tit" + num, "drawable",
								getPackageName())));
			}
		}
		// Start with tab 1 content, e.g. central num=7 gives "central07_tb01" and other list
		// num=15 gives "ppn15_tb01"; this matches the tab 1 highlight set just after.
		if (onCentral) {
			if (num < 10) {
				item_contents.setImageDrawable(isd.makeDrawable(getResources()
						.getIdentifier("central0" + num + "_tb01", "drawable",
								getPackageName())));
			} else {
				item_contents.setImageDrawable(isd.makeDrawable(getResources()
						.getIdentifier("central" + num + "_tb01", "drawable",
								getPackageName())));
			}
		} else {
			if (num < 10) {
				item_contents.setImageDrawable(isd.makeDrawable(getResources()
						.getIdentifier("ppn0" + num + "_tb01", "drawable",
								getPackageName())));
			} else {
				item_contents.setImageDrawable(isd.makeDrawable(getResources()
						.getIdentifier("ppn" + num + "_tb01", "drawable",
								getPackageName())));
			}
		}
		// 기본 오픈시 첫번째 탭이 먼저 나온다.
		product02_tab_01.setImageDrawable(isd
				.makeDrawable(R.drawable.product02_tab_01));
	}

	/**
	 * The back key just finishes, the same as btn_back in onClick.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Each tab case highlights the clicked tab, clears the other two tab images, resizes
	 * item_contents to that tab's height, then loads the image with the matching _tbNN suffix.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.product02_tab_01:
			product02_tab_01.setImageDrawable(isd.makeDrawable(R.drawable.product02_tab_01));//첫번째 탭을 켯을떄 온색상으로 울룀
			product02_tab_02.setImageDrawable(null);
			product02_tab_03.setImageDrawable(null);
			// The height must be reset because tabs 2 and 3 leave item_contents at 1362*h or
			// 1044*h; tab 1 uses 945*h, as in onCreate.
			setItemParams(item_contents, (int) (900 * w), (int) (945 * h),
					(int) (90 * w), (int) (10 * h));
			if (onCentral) {
				if (num < 10) {
					item_contents.setImageDrawable(isd.makeDrawable(getResources()
							.getIdentifier("central0" + num + "_tb01",
									"drawable", getPackageName())));
				} else {
					item_contents.setImageDrawable(isd.makeDrawable(getResources()
							.getIdentifier("central" + num + "_tb01",
									"drawable", getPackageName())));
				}
			} else {
				if (num < 10) {
					item_contents.setImageDrawable(isd.makeDrawable(getResources()
							.getIdentifier("ppn0" + num + "_tb01", "drawable",
									getPackageName())));
				} else {
					item_contents.setImageDrawable(isd.makeDrawable(getResources()
							.getIdentifier("ppn" + num + "_tb01", "drawable",
									getPackageName())));
				}
			}
			break;
		case R.id.product02_tab_02:
			product02_tab_02.setImageDrawable(isd
					.makeDrawable(R.drawable.product02_tab_02));
			product02_tab_01.setImageDrawable(null);
			product02_tab_03.setImageDrawable(null);
			// Tab 2 is the tallest content: with h=1.0 it is 900x1362 px.
			setItemParams(item_contents, (int) (900 * w), (int) (1362 * h),
					(int) (90 * w), (int) (10 * h));
			if (onCentral) {
				if (num < 10) {
					item_contents.setImageDrawable(isd
							.makeDrawable(getResources()
							.getIdentifier("central0" + num + "_tb02",
									"drawable", getPackageName())));
				} else {
					item_contents.setImageDrawable(isd
							.makeDrawable(getResources()
							.getIdentifier("central" + num + "_tb02",
									"drawable", getPackageName())));
				}
			} else {
				if (num < 10) {
					item_contents.setImageDrawable(isd
							.makeDrawable(getResources()
							.getIdentifier("ppn0" + num + "_tb02", "drawable",
									getPackageName())));
				} else {
					item_contents.setImageDrawable(isd
							.makeDrawable(getResources()
							.getIdentifier("ppn" + num + "_tb02", "drawable",
									getPackageName())));
				}
			}

			break;
		case R.id.product02_tab_03:
			product02_tab_03.setImageDrawable(isd
					.makeDrawable(R.drawable.product02_tab_03));
			product02_tab_02.setImageDrawable(null);
			product02_tab_01.setImageDrawable(null);
			// Tab 3 content is 1044*h tall, between tabs 1 and 2.
			setItemParams(item_contents, (int) (900 * w), (int) (1044 * h),
					(int) (90 * w), (int) (10 * h));
			if (onCentral) {
				if (num < 10) {
					item_contents.setImageDrawable(isd
							.makeDrawable(getResources().getIdentifier(
									"central0" + num + "_tb03", "drawable",
									getPackageName())));
				} else {
					item_contents.setImageDrawable(isd
							.makeDrawable(getResources()
							.getIdentifier("central" + num + "_tb03",
									"drawable", getPackageName())));
				}
			} else {
				if (num < 10) {
					item_contents.setImageDrawable(isd
							.makeDrawable(getResources()
							.getIdentifier("ppn0" + num + "_tb03", "drawable",
									getPackageName())));
				} else {
					item_contents.setImageDrawable(isd
							.makeDrawable(getResources()
							.getIdentifier("ppn" + num + "_tb03", "drawable",
									getPackageName())));
				}
			}
			break;
		
		default:
			break;
		}
	}

	/**
	 * Cleanup runs before super.onDestroy, while the decor view is still reachable.
	 */
	@Override
	protected void onDestroy() {
		// The whole window view tree, starting at the decor view, goes to
		// RecycleUtils.recursiveRecycle; the System.gc call after it is only a request to the VM.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	/**
	 * Here w and h are parameters that hide the scale fields: callers pass pixel sizes already
	 * scaled. The new params replace the view's existing ones, so any layout rules set in XML are
	 * dropped and only the left and top margins remain.
	 */
	private void setItemParams(View target, int w, int h, int marginLeft,
			int marginTop) {
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w,
				h);
		param.setMargins(marginLeft, marginTop, 0, 0);
		target.setLayoutParams(param);
	}

	/**
	 * Same as setItemParams but builds LinearLayout params; only item_title uses it.
	 */
	private void setLinearParams(View target, int w, int h, int marginLeft,
			int marginTop) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, h);
		param.setMargins(marginLeft, marginTop, 0, 0);
		target.setLayoutParams(param);
	}

}
