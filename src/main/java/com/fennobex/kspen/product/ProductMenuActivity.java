/*
 * Presents the product menu: a title bar, a home button, two large buttons that open the two
 * product lists, and a five-slot bottom navigation bar. onCreate scales each view by
 * MainActivity's scale factors and registers this activity as the click listener. onClick maps
 * each view id to a target activity, starts it with a slide animation and then finishes this one.
 * As a result, the menu never stays on the back stack after navigating. Back and home both lead
 * explicitly to MainMenuActivity.
 */
package com.fennobex.kspen.product;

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
import com.fennobex.kspen.nstate.NStateMenuActivity;
import com.fennobex.kspen.nutrition.InputActivity;
import com.fennobex.kspen.setting.SettingActivity;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;

public class ProductMenuActivity extends Activity implements OnClickListener {
	private InputStreamDrawable isd;
	private ImageView title_bar;
	private ImageView btn_home;
	private ImageView product_main;
	private ImageView btn_01;
	private ImageView btn_02;
	private ImageView bottom_btn_bg;
	private ImageView bottom_btn_01;
	private ImageView bottom_btn_02;
	private ImageView bottom_btn_03;
	private ImageView bottom_btn_04;
	private ImageView bottom_btn_05;
	/**
	 * Unlike the result screen, w and h are used as given and not forced to the larger of the two
	 * scales.
	 */
	private float w,h;
	private TextView tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pmenu);

		isd = new InputStreamDrawable(this);
		w = MainActivity.sw; h = MainActivity.sh;
		
		title_bar = (ImageView)findViewById(R.id.title_bar);
		setItemParams(title_bar, (int)(w*1080), (int)(h*135), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));
		
		tv = (TextView)findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,w*60);
		setItemParams(tv, (int)(w*720), (int)(h*135), (int)(w*180), 0);
		
		btn_home = (ImageView)findViewById(R.id.btn_home);
		setItemParams(btn_home, (int)(w*87), (int)(h*87), (int)(w*20), (int)(h*24));
		btn_home.setOnClickListener(this);
		
		product_main = (ImageView)findViewById(R.id.product_main);
		product_main.setBackgroundDrawable(isd.makeDrawable(R.drawable.product_main));
		
		btn_01 = (ImageView)findViewById(R.id.btn_01);
		btn_02 = (ImageView)findViewById(R.id.btn_02);
		// Both list buttons share one size and left margin and are 303 design pixels apart
		// vertically.
		setItemParams(btn_01, (int)(w*950), (int)(h*265), (int)(w*76), (int)(h*452));
		setItemParams(btn_02, (int)(w*950), (int)(h*265), (int)(w*76), (int)(h*755));
		
		btn_01.setOnClickListener(this);
		btn_02.setOnClickListener(this);
		
		bottom_btn_bg = (ImageView)findViewById(R.id.bottom_btn_bg);
		bottom_btn_01 = (ImageView)findViewById(R.id.bottom_btn_01);
		bottom_btn_02 = (ImageView)findViewById(R.id.bottom_btn_02);
		bottom_btn_03 = (ImageView)findViewById(R.id.bottom_btn_03);
		bottom_btn_04 = (ImageView)findViewById(R.id.bottom_btn_04);
		bottom_btn_05 = (ImageView)findViewById(R.id.bottom_btn_05);
		
		// Integer division splits the screen into five slots. A 1080-pixel width gives 216 and
		// left edges 0, 216, 432, 648 and 864. A width not divisible by five leaves a few pixels
		// at the right covered only by the full-width background. The bar height uses w, so it
		// follows the width scale.
		int w_size = MainActivity.screenWidth/5;
		setItemParams(bottom_btn_bg, MainActivity.screenWidth, (int)(w*180), 0, 0);    
		setItemParams(bottom_btn_01, w_size, (int)(w*180), 0, 0);    
		setItemParams(bottom_btn_02, w_size, (int)(w*180), w_size, 0);    
		setItemParams(bottom_btn_03, w_size, (int)(w*180), w_size*2, 0);
		setItemParams(bottom_btn_04, w_size, (int)(w*180), w_size*3, 0);    
		setItemParams(bottom_btn_05, w_size, (int)(w*180), w_size*4, 0);  
		
		bottom_btn_bg.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_bg));	    
		bottom_btn_01.setOnClickListener(this);
		bottom_btn_02.setOnClickListener(this);
		bottom_btn_03.setOnClickListener(this);
		bottom_btn_05.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		// Back opens the main menu with a left slide and finishes, rather than relying on the back
		// stack.
		startActivity(new Intent(this, MainMenuActivity.class));
      	overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
  		finish();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_home :
				startActivity(new Intent(this, MainMenuActivity.class));
		      	overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
				finish();
			break;
			case R.id.btn_01 :
				// Forward navigation slides in from the right. Finishing afterwards means back
				// from the list cannot return here through the stack.
				startActivity(new Intent(this, ProductListActivity.class));
		      	overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
				finish();
			break;
			case R.id.btn_02 :
				startActivity(new Intent(this, ProductList2Activity.class));
		      	overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
				finish();
			break;
			case R.id.bottom_btn_01 :
				// Highlights the tapped slot and clears the other four before starting the target
				// screen. Because finish() follows, the highlight shows only during the
				// transition.
				if(v.getId() == R.id.bottom_btn_01){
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
			case R.id.bottom_btn_02 :
				if(v.getId() == R.id.bottom_btn_02){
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
			case R.id.bottom_btn_03 :
				if(v.getId() == R.id.bottom_btn_03){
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
			case R.id.bottom_btn_05 :
				if(v.getId() == R.id.bottom_btn_05){
					bottom_btn_05.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_05));
					bottom_btn_01.setImageDrawable(null);
					bottom_btn_02.setImageDrawable(null);
					bottom_btn_03.setImageDrawable(null);
					bottom_btn_04.setImageDrawable(null);
				}
				startActivity(new Intent(this, SettingActivity.class));
		  		overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
		  		finish();
			break;	
		}
	}
	@Override
	protected void onDestroy() {
		// Hands the view tree to RecycleUtils before the superclass teardown, as the result screen
		// does.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * New RelativeLayout parameters replace any from XML, keeping only left and top margins.
	 */
	private void setItemParams(View iv, int w, int h, int mgL, int mgT) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
		params.setMargins(mgL, mgT, 0, 0);
		iv.setLayoutParams(params);
	}
	
}
