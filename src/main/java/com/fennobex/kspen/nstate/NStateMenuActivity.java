/*
 * Builds a menu with three large condition buttons and a five-slot bottom navigation bar, all
 * sized from a 1080-wide design grid using MainActivity's scale factors. onCreate sizes and places
 * every view, loads images through one InputStreamDrawable, and registers this activity as the
 * click listener. onClick then routes each view id to a target activity. Every route, including
 * the back key, starts the next activity with a slide animation and finishes this one, so this
 * screen does not stay on the back stack.
 */
package com.fennobex.kspen.nstate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.MainMenuActivity;
import com.fennobex.kspen.R;
import com.fennobex.kspen.info.InfoMenuActivity;
import com.fennobex.kspen.nutrition.InputActivity;
import com.fennobex.kspen.product.ProductMenuActivity;
import com.fennobex.kspen.setting.SettingActivity;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;

public class NStateMenuActivity extends Activity implements OnClickListener{
	
	private ImageView title_bar, bottom_btn_bg, bottom_btn_01, bottom_btn_02, bottom_btn_03, bottom_btn_04, bottom_btn_05, btn_home, btn_01,btn_02,btn_03;
	private TextView titleView;
	private float scaleW, scaleH;
	private InputStreamDrawable drawableLoader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nstatemenu);
		
		// Width and height are scaled separately here, not set to the larger of the two. With sw
		// 1.0 and sh 1.2, btn_01 becomes 942 px wide and 432 px tall.
		scaleW = MainActivity.sw;
		scaleH = MainActivity.sh;

		drawableLoader = new InputStreamDrawable(this);

		title_bar = (ImageView) findViewById(R.id.title_bar);
		setItemParams(title_bar, (int) (1080 * scaleW), (int) (135 * scaleH), 0, 0);
		title_bar.setBackgroundDrawable(drawableLoader.makeDrawable(R.drawable.title_bar));
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setTypeface(MainActivity.textType);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * scaleW);
		setItemParams(titleView, (int) (720 * scaleW), (int) (135 * scaleH), (int) (180 * scaleW), 0);
		
		btn_home = (ImageView) findViewById(R.id.btn_home);
		setItemParams(btn_home, (int) (87 * scaleW), (int) (87 * scaleH), (int) (20 * scaleW), (int) (24 * scaleH));
		btn_home.setOnClickListener(this);
		
		btn_01 = (ImageView) findViewById(R.id.btn_01);
		btn_02 = (ImageView) findViewById(R.id.btn_02);
		btn_03 = (ImageView) findViewById(R.id.btn_03);
		// Only btn_01 is placed from the parent's top. btn_02 and btn_03 each sit BELOW the
		// previous button with a 90-unit gap. At scale 1.0 that puts btn_01 at 120 to 480, btn_02
		// at 570 to 895 and btn_03 at 985 to 1310 px, so changing btn_01's height shifts both
		// others.
		setItemParams(btn_01, (int) (942 * scaleW), (int) (360 * scaleH), (int) (69 * scaleW), (int) (120 * scaleH));
		RelativeLayout.LayoutParams btn02Pa = new RelativeLayout.LayoutParams((int) (942 * scaleW), (int) (325 * scaleH));
		btn02Pa.addRule(RelativeLayout.BELOW, R.id.btn_01);
		btn02Pa.setMargins((int) (69 * scaleW), (int) (90 * scaleH), 0, 0);
		btn_02.setLayoutParams(btn02Pa);
		
		RelativeLayout.LayoutParams btn03Pa = new RelativeLayout.LayoutParams((int) (942 * scaleW), (int) (325 * scaleH));
		btn03Pa.addRule(RelativeLayout.BELOW, R.id.btn_02);
		btn03Pa.setMargins((int) (69 * scaleW), (int) (90 * scaleH), 0, 0);
		btn_03.setLayoutParams(btn03Pa);
		
		bottom_btn_bg = (ImageView) findViewById(R.id.bottom_btn_bg);	
		bottom_btn_01 = (ImageView) findViewById(R.id.bottom_btn_01);
		bottom_btn_02 = (ImageView) findViewById(R.id.bottom_btn_02);
		bottom_btn_03 = (ImageView) findViewById(R.id.bottom_btn_03);
		bottom_btn_04 = (ImageView) findViewById(R.id.bottom_btn_04);
		bottom_btn_05 = (ImageView) findViewById(R.id.bottom_btn_05);
		// The bar's height is scaled by scaleW rather than scaleH. Its width is the real screen
		// width, not a scaled design width.
		setItemParams(bottom_btn_bg, MainActivity.screenWidth, (int) (180 * scaleW), 0, 0);
		// Integer division splits the screen into five equal slots, placed by left margin. On a
		// 1080 px screen each slot is 216 px, starting at 0, 216, 432, 648 and 864. Any remainder,
		// such as 2 px on a 1082 px screen, is left uncovered at the right while the background
		// still spans it.
		int width = MainActivity.screenWidth / 5;
		setItemParams(bottom_btn_01, width, (int) (180 * scaleW), 0, 0);
		setItemParams(bottom_btn_02, width, (int) (180 * scaleW), width, 0);
		setItemParams(bottom_btn_03, width, (int) (180 * scaleW), width  * 2, 0);
		setItemParams(bottom_btn_04, width, (int) (180 * scaleW), width * 3, 0);
		setItemParams(bottom_btn_05, width, (int) (180 * scaleW), width * 4, 0);
		
		bottom_btn_bg.setImageDrawable(drawableLoader.makeDrawable(R.drawable.bottom_btn_bg));		
		btn_01.setImageDrawable(drawableLoader.makeDrawable(R.drawable.condition_btn1));		
		btn_02.setImageDrawable(drawableLoader.makeDrawable(R.drawable.condition_btn2));		
		btn_03.setImageDrawable(drawableLoader.makeDrawable(R.drawable.condition_btn3));
		btn_01.setOnClickListener(this);
		btn_02.setOnClickListener(this);
		btn_03.setOnClickListener(this);
		
		// bottom_btn_02 gets no listener, so its taps never reach onClick.
		bottom_btn_01.setOnClickListener(this);
		bottom_btn_03.setOnClickListener(this);
		bottom_btn_04.setOnClickListener(this);
		bottom_btn_05.setOnClickListener(this);
		
	}
	
	/**
	 * Uses the same target and animation as btn_home.
	 */
	public void onBackPressed() {
		Intent i = new Intent(this, MainMenuActivity.class);
		startActivity(i);
		overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
		this.finish();
	}
	
	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.btn_home:
			i = new Intent(this, MainMenuActivity.class);
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			this.finish();
			break;
		// Each condition button opens its own screen, NStateActivity, NState2Activity or
		// NState3Activity, with the forward slide.
		case R.id.btn_01:
			i = new Intent(this, NStateActivity.class);
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			this.finish();
			break;
		case R.id.btn_02:
			i = new Intent(this, NState2Activity.class);
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			this.finish();
			break;
		case R.id.btn_03:
			i = new Intent(this, NState3Activity.class);
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			this.finish();
			break;
		case R.id.bottom_btn_01:
			// Shows the tapped slot's highlight image and clears the other four, then starts
			// InputActivity and finishes this screen.
			if(v.getId() == R.id.bottom_btn_01) {				
				bottom_btn_01.setImageDrawable(drawableLoader.makeDrawable(R.drawable.bottom_btn_01));
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			} 
			i = new Intent(this, InputActivity.class);
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			this.finish();
			break;
		
		case R.id.bottom_btn_03:
			if(v.getId() == R.id.bottom_btn_03) {				
				bottom_btn_03.setImageDrawable(drawableLoader.makeDrawable(R.drawable.bottom_btn_03));
				bottom_btn_01.setImageDrawable(null);
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			}
			i = new Intent(this, InfoMenuActivity.class);
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			this.finish();
			break;
		case R.id.bottom_btn_04:
			if(v.getId() == R.id.bottom_btn_04) {				
				bottom_btn_04.setImageDrawable(drawableLoader.makeDrawable(R.drawable.bottom_btn_04));
				
				bottom_btn_01.setImageDrawable(null);
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			}
			i = new Intent(this, ProductMenuActivity.class);
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			this.finish();
			break;
		case R.id.bottom_btn_05:
			if(v.getId() == R.id.bottom_btn_05) {				
				bottom_btn_05.setImageDrawable(drawableLoader.makeDrawable(R.drawable.bottom_btn_05));
				
				bottom_btn_01.setImageDrawable(null);
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
			}
			i = new Intent(this, SettingActivity.class);
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			this.finish();
			break;
		default:
			break;
		}
		
		
	}
	
	/**
	 * Recycles every view under the decor view and requests a collection before the base class
	 * finishes destruction.
	 */
	protected void onDestroy() {
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}
	/**
	 * Builds fresh RelativeLayout params in pixels with only left and top margins set. This
	 * overwrites any rules or margins the XML layout gave the view.
	 */
	private void setItemParams(View v, int width, int height, int margin_left, int margin_top) {
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(width, height);
		pa.setMargins(margin_left, margin_top, 0, 0);
		v.setLayoutParams(pa);
	}

}
