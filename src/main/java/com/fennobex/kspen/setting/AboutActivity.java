/*
 * Builds an About screen whose views are all sized and placed in code from scale factors read from
 * MainActivity, then routes every tap through one onClick switch. Four link images open web pages
 * in an external viewer and leave this screen open underneath. The back arrow and the system back
 * key both start SettingActivity and finish this one. The first four bottom-bar buttons start
 * other sections and finish this screen. When the screen is destroyed, its view tree is recycled
 * before the superclass teardown.
 */
package com.fennobex.kspen.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.R;
import com.fennobex.kspen.info.InfoMenuActivity;
import com.fennobex.kspen.nstate.NStateMenuActivity;
import com.fennobex.kspen.nutrition.InputActivity;
import com.fennobex.kspen.product.ProductMenuActivity;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;

public class AboutActivity extends Activity implements OnClickListener{

	/**
	 * Scale factors taken from MainActivity.sw and sh; after onCreate, w and h both hold the
	 * larger of the two, while ih keeps the raw vertical factor for the title bar.
	 */
	private float w,h,ih;

	private ImageView title_bar;
	private TextView tv;
	private ImageView btn_back;
	private ImageView kspen_bg;

	private ImageView btn_01;
	private ImageView btn_02;
	private ImageView btn_03;
	private ImageView btn_04;

	private ImageView bottom_btn_bg,bottom_btn_01,bottom_btn_02,bottom_btn_03,bottom_btn_04,bottom_btn_05;

	private InputStreamDrawable isd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		w = MainActivity.sw;
		h = MainActivity.sh;
		ih = h;
		
		// Makes both factors equal to the larger one, e.g. sw=0.5, sh=0.6 gives 0.5/0.6<1, so
		// w=h=0.6; sw=0.7, sh=0.6 gives h=w=0.7 while ih stays 0.6.
		if((w/h)<1f){
			w = h;
		} else {
			h = w;
		}

		isd = new InputStreamDrawable(this);

		title_bar = (ImageView) findViewById(R.id.title_bar);
		// Title bar, title and back arrow heights use ih, so the header follows the real vertical
		// scale while widths use the enlarged w.
		setItemParams(title_bar, (int)(1080*w), (int)(135*ih), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));

		tv = (TextView) findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,60*w);
		setItemParams(tv,(int)(720*w), (int)(135*ih),(int)(180*w),0);

		btn_back = (ImageView) findViewById(R.id.btn_back);
		setItemParams(btn_back,(int)(108*w), (int)(108*ih),(int)(20*w),(int)(13*ih));
		btn_back.setImageDrawable(isd.makeDrawable(R.drawable.btn_back));
		btn_back.setOnClickListener(this);


		bottom_btn_bg = (ImageView) findViewById(R.id.bottom_btn_bg);

		bottom_btn_01 = (ImageView) findViewById(R.id.bottom_btn_01);
		bottom_btn_02 = (ImageView) findViewById(R.id.bottom_btn_02);
		bottom_btn_03 = (ImageView) findViewById(R.id.bottom_btn_03);
		bottom_btn_04 = (ImageView) findViewById(R.id.bottom_btn_04);
		bottom_btn_05 = (ImageView) findViewById(R.id.bottom_btn_05);

		// The bar spans the full pixel width, but its height is 180*w and follows the horizontal
		// factor, not ih.
		setItemParams(bottom_btn_bg, MainActivity.screenWidth, (int)(180*w), 0, 0);

		// Integer division: 1080/5 gives 216, so the buttons start at 0, 216, 432, 648 and 864;
		// any remainder, e.g. 2 px for 1082, is left uncovered at the right edge.
		int btn_w = MainActivity.screenWidth / 5;
		setItemParams(bottom_btn_01,btn_w,(int)(180*w),0,0);
		setItemParams(bottom_btn_02,btn_w,(int)(180*w),btn_w,0);
		setItemParams(bottom_btn_03,btn_w,(int)(180*w),btn_w*2,0);
		setItemParams(bottom_btn_04,btn_w,(int)(180*w),btn_w*3,0);
		setItemParams(bottom_btn_05,btn_w,(int)(180*w),btn_w*4,0);

		bottom_btn_bg.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_bg));

		// Only the first four bottom buttons get this listener, so taps on bottom_btn_05 never
		// reach onClick.
		bottom_btn_01.setOnClickListener(this);
		bottom_btn_02.setOnClickListener(this);
		bottom_btn_03.setOnClickListener(this);
		bottom_btn_04.setOnClickListener(this);

		kspen_bg = (ImageView) findViewById(R.id.kspen_bg);

		btn_01 = (ImageView) findViewById(R.id.btn_01);
		btn_02 = (ImageView) findViewById(R.id.btn_02);
		btn_03 = (ImageView) findViewById(R.id.btn_03);
		btn_04 = (ImageView) findViewById(R.id.btn_04);

		// The link buttons are laid over the tall background image using the same w and h factors,
		// so they stay aligned with its artwork when scaled; their offsets must change together
		// with that image.
		setItemParams(kspen_bg, (int)(1080*w), (int)(2310*h),0,0);
		setItemParams(btn_01, (int)(512*w), (int)(66*h),(int)(290*w),(int)(1050*h));
		setItemParams(btn_02, (int)(512*w), (int)(66*h),(int)(290*w),(int)(1359*h));
		setItemParams(btn_03, (int)(665*w), (int)(66*h),(int)(208*w),(int)(1668*h));
		setItemParams(btn_04, (int)(816*w), (int)(66*h),(int)(138*w),(int)(1978*h));

		kspen_bg.setImageDrawable(isd.makeDrawable(R.drawable.kspen_bg));

		btn_01.setOnClickListener(this);
		btn_02.setOnClickListener(this);
		btn_03.setOnClickListener(this);
		btn_04.setOnClickListener(this);		
	}

	/**
	 * Starts SettingActivity with a left-to-right slide and finishes this screen, so this activity
	 * does not stay on the back stack.
	 */
	public void onBackPressed() {
		startActivity(new Intent(AboutActivity.this, SettingActivity.class));
		overridePendingTransition(R.animator.slide_in_left,R.animator.slide_out_right);				
		finish();
	};

	@Override
	public void onClick(View v) {

		Intent intent = null;

		switch(v.getId()){
		// Each link starts an ACTION_VIEW intent without finish(), so returning from the browser
		// lands back here; with no app able to handle the URI, startActivity throws
		// ActivityNotFoundException.
		case R.id.btn_01:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.nutrition-society.example"));
			startActivity(intent);
			break;
		case R.id.btn_02:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.espen.org"));
			startActivity(intent);
			break;
		case R.id.btn_03:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.nutritioncare.org"));
			startActivity(intent);
			break;
		case R.id.btn_04:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.criticalcarenutrition.com"));
			startActivity(intent);
			break;
		case R.id.btn_back:
			intent = new Intent(AboutActivity.this, SettingActivity.class);
			startActivity(intent);
			overridePendingTransition(R.animator.slide_in_left,R.animator.slide_out_right);				
			finish();
			break;
		// Shows the selected tab image and clears the other four before leaving, then starts the
		// section with a right-to-left slide and finishes this screen.
		case R.id.bottom_btn_01:
			if(v.getId() == R.id.bottom_btn_01){
				bottom_btn_01.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_01));
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			}
			intent = new Intent(AboutActivity.this, InputActivity.class);
			startActivity(intent);
			overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);				
			finish();
			break;
		case R.id.bottom_btn_02:
			if(v.getId() == R.id.bottom_btn_02){
				bottom_btn_02.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_02));
				bottom_btn_01.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			}
			intent = new Intent(AboutActivity.this, NStateMenuActivity.class);
			startActivity(intent);
			overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);				
			finish();
			break;
		case R.id.bottom_btn_03:
			if(v.getId() == R.id.bottom_btn_03){
				bottom_btn_03.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_03));
				bottom_btn_01.setImageDrawable(null);
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			}
			intent = new Intent(AboutActivity.this, InfoMenuActivity.class);
			startActivity(intent);
			overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);				
			finish();

			break;
		case R.id.bottom_btn_04:
			if(v.getId() == R.id.bottom_btn_04){
				bottom_btn_04.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_04));
				bottom_btn_01.setImageDrawable(null);
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			}
			intent = new Intent(AboutActivity.this, ProductMenuActivity.class);
			startActivity(intent);
			overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);				
			finish();
			break;
		default:

			break;
		}
	}

	/**
	 * Recycles the whole decor view tree and requests a garbage collection before super.onDestroy,
	 * while the views still exist.
	 */
	protected void onDestroy() {
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();

		super.onDestroy();
	}

	/**
	 * Creates fresh RelativeLayout params with only left and top margins, so the view is placed
	 * from its parent's top-left corner and any layout rules the XML gave it are replaced.
	 */
	private void setItemParams(View view, int width, int height, int left, int top) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
		params.setMargins(left, top, 0, 0);
		view.setLayoutParams(params);	
	}
}
