/*
 * Builds a settings screen whose views are sized and placed in code by multiplying fixed pixel
 * figures by scale factors read from MainActivity, then sends each tap to another screen. onClick
 * and onBackPressed each start the target activity, apply a slide transition and finish this one,
 * so this screen is not kept on the back stack. onDestroy hands the view tree to RecycleUtils
 * before the activity is torn down.
 */
package com.fennobex.kspen.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.MainMenuActivity;
import com.fennobex.kspen.R;
import com.fennobex.kspen.info.InfoMenuActivity;
import com.fennobex.kspen.nstate.NStateMenuActivity;
import com.fennobex.kspen.nutrition.InputActivity;
import com.fennobex.kspen.product.ProductMenuActivity;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;

public class SettingActivity extends Activity implements View.OnClickListener{

	private ImageView title_bar;
	private TextView tv;
	private ImageView btn_home;
	private ImageView btn_01;
	private ImageView btn_02;
	
	private ImageView bottom_btn_bg;
	private ImageView bottom_btn_01;
	private ImageView bottom_btn_02;
	private ImageView bottom_btn_03;
	private ImageView bottom_btn_04;
	private ImageView bottom_btn_05;
	
	/**
	 * Decodes images from raw resources; every makeDrawable call produces a fresh bitmap, so each
	 * view gets its own drawable.
	 */
	private InputStreamDrawable isd;
	
	/**
	 * Copies of the scale factors; in most calls w scales widths and left offsets, and h scales
	 * heights and top offsets.
	 */
	private float w,h;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		w = MainActivity.sw;
		h = MainActivity.sh;
		isd = new InputStreamDrawable(this);
		
		title_bar = (ImageView)findViewById(R.id.title_bar);
		setItemParams(title_bar, (int) (1080*w), (int) (135*h), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));
		
		tv = (TextView)findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		// Size is set in raw pixels rather than sp so the text scales by the same factor as the
		// layout; w = 1.5 gives 90 px.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60*w);
		// The title box starts 180*w from the left and is 720*w wide, leaving room for the home
		// button placed at 20*w.
		setItemParams(tv, (int)(720*w), (int) (135*h), (int) (180*w), 0);
		btn_home = (ImageView)findViewById(R.id.btn_home);
		setItemParams(btn_home, (int) (87*w), (int) (87*h), (int) (20*w), (int) (24*h));
		btn_home.setOnClickListener(this);
		
		btn_01 = (ImageView)findViewById(R.id.btn_01);
		btn_02 = (ImageView)findViewById(R.id.btn_02);
		
		bottom_btn_bg = (ImageView)findViewById(R.id.bottom_btn_bg);
		bottom_btn_01 = (ImageView)findViewById(R.id.bottom_btn_01);
		bottom_btn_02 = (ImageView)findViewById(R.id.bottom_btn_02);
		bottom_btn_03 = (ImageView)findViewById(R.id.bottom_btn_03);
		bottom_btn_04 = (ImageView)findViewById(R.id.bottom_btn_04);
		bottom_btn_05 = (ImageView)findViewById(R.id.bottom_btn_05);
		setItemParams(bottom_btn_bg, MainActivity.screenWidth, (int)(180*w), 0, 0);
		// Each of the five slots gets an equal integer share of the width; with 1080 px, of = 216
		// and slots start at 0, 216, 432, 648 and 864. Integer division drops the remainder, so
		// 1084 px leaves 4 px at the right not covered by any slot.
		int of = MainActivity.screenWidth/5;
		setItemParams(bottom_btn_01, of, (int)(180*w), 0, 0);
		setItemParams(bottom_btn_02, of, (int)(180*w), of, 0);
		setItemParams(bottom_btn_03, of, (int)(180*w), of*2, 0);
		setItemParams(bottom_btn_04, of, (int)(180*w), of*3, 0);
		setItemParams(bottom_btn_05, of, (int)(180*w), of*4, 0);
		
		
		setItemParams(btn_01, (int)(942*w), (int)(261*h), (int)(69*w), (int)(350*h));
		// btn_02 needs its own params because setItemParams cannot add rules: BELOW anchors it
		// under btn_01 with a 70*h gap, so it follows btn_01 if that button's height changes.
		RelativeLayout.LayoutParams btn2Pa = new RelativeLayout.LayoutParams((int)(942*w), (int)(261*h));
		btn2Pa.addRule(RelativeLayout.BELOW, R.id.btn_01);
		btn2Pa.setMargins((int)(69*w), (int)(70*h), 0, 0);
		btn_02.setLayoutParams(btn2Pa);
		
		
		bottom_btn_bg.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_bg));
		btn_01.setImageDrawable(isd.makeDrawable(R.drawable.setting_main_btn1));
		btn_02.setImageDrawable(isd.makeDrawable(R.drawable.setting_main_btn2));
		
		btn_01.setOnClickListener(this);
		btn_02.setOnClickListener(this);
		bottom_btn_01.setOnClickListener(this);
		bottom_btn_02.setOnClickListener(this);
		bottom_btn_03.setOnClickListener(this);
		bottom_btn_04.setOnClickListener(this);
		
	}
	@Override
	public void onBackPressed() {
		 startActivity(new Intent(this, MainMenuActivity.class));
		 overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
		 finish();
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on view id; every handled branch finishes this activity after starting the
		// next, and an id with no case does nothing.
		switch(v.getId()){
		case R.id.btn_01:
			startActivity(new Intent(this, AboutActivity.class));
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		case R.id.btn_02:
			startActivity(new Intent(this, MyInfoActivity.class));
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		// Home and back both go to the main menu with a left slide, the reverse of the right slide
		// used for forward navigation.
		case R.id.btn_home:
			startActivity(new Intent(this, MainMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			finish();
			break;
		case R.id.bottom_btn_01:
			// Shows the tapped slot's highlight image and clears the other four so only one slot
			// looks selected while the next screen starts.
			if(v.getId() == R.id.bottom_btn_01) {
				bottom_btn_01.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_01));
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			} 
			startActivity(new Intent(this, InputActivity.class));
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		case R.id.bottom_btn_02:
			if(v.getId() == R.id.bottom_btn_02) {
				bottom_btn_02.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_02));
				bottom_btn_01.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			}
			startActivity(new Intent(this, NStateMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		case R.id.bottom_btn_03: 
			if(v.getId() == R.id.bottom_btn_03) {
				bottom_btn_03.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_03));
				bottom_btn_01.setImageDrawable(null);
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			}
			startActivity(new Intent(this, InfoMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		case R.id.bottom_btn_04: 
			if(v.getId() == R.id.bottom_btn_04) {
				bottom_btn_04.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_04));
				bottom_btn_01.setImageDrawable(null);
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			}
			startActivity(new Intent(this, ProductMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		}
		
	}
	/**
	 * 현재 액티비티 내 레이아웃  제거 
	 */
	@Override
	protected void onDestroy() 
	{  
		// Passes the whole window's view tree, including the decoded drawables, to RecycleUtils
		// before super.onDestroy; System.gc only requests a collection, which the VM may defer.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
	            
	    super.onDestroy();
	}
	
	/**
	 * 뷰에 파라미터 적용
	 * @param v   : 적용할 VIEW
	 * @param w   : width
	 * @param h   : height
	 * @param ml  : margin left
	 * @param mt  : margin top
	 */
	private void setItemParams(View v, int w, int h, int ml, int mt)
    {
		// The new params replace any set in XML, and only left and top margins are set, so each
		// view is placed by its offset from the parent's top-left corner unless a rule is added.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w,h);
		params.setMargins(ml, mt, 0, 0);
		v.setLayoutParams(params);
    }
}
