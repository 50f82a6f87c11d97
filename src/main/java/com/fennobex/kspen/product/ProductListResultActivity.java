/*
 * Shows one product's detail screen, chosen by the integer extra "num" (default 1). onCreate sizes
 * every view by multiplying design-pixel sizes by the scale factors from MainActivity, sets the
 * title text from num, and loads a title image and a contents image. It finds both images by
 * building drawable resource names from num at runtime. Four tab images then swap the contents
 * image between the product's four tables, resizing it each time. The num field and the scale
 * fields set in onCreate are what onClick reuses, so onCreate must have run first.
 */
package com.fennobex.kspen.product;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.R;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;

public class ProductListResultActivity extends Activity implements OnClickListener {
	private ImageView title_bar;
	private ImageView btn_back;

	private ImageView product01_tab_bg;
	private ImageView product01_tab_01;
	private ImageView product01_tab_02;
	private ImageView product01_tab_03;
	private ImageView product01_tab_04;

	private ImageView item_title;
	private ImageView item_contents;

	private InputStreamDrawable isd;
	/**
	 * After onCreate the title bar and back button take their heights from ih. The tab bar, title
	 * image and contents image take theirs from h.
	 */
	private float w, h, ih;
	private TextView tv;
	private int num;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plistresult);
		
		isd = new InputStreamDrawable(this);
		w = MainActivity.sw; h = MainActivity.sh;
		
		// ih keeps the original height scale; w and h both take the larger scale
		ih = h; if (w/h < 1) w = h; else h = w;
		
		title_bar = (ImageView)findViewById(R.id.title_bar);
		setItemParams(title_bar, (int)(w*1080), (int)(ih*135), 0, 0);
		
		tv = (TextView)findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,w*60);
		setItemParams(tv, (int)(w*720), (int)(ih*135), (int)(w*180), 0);
		
		btn_back = (ImageView)findViewById(R.id.btn_back);
		setItemParams(btn_back, (int)(w*108), (int)(ih*108), (int)(w*20), (int)(ih*13));
		btn_back.setOnClickListener(this);
		
		item_title = (ImageView)findViewById(R.id.item_title);
		// This is the only view given LinearLayout parameters, so its parent is expected to be a
		// LinearLayout rather than the RelativeLayout the other views assume.
		setLinearParams(item_title, (int)(w*1080), (int)(h*687), 0, 0);
		
		product01_tab_bg = (ImageView)findViewById(R.id.product01_tab_bg);
		product01_tab_01 = (ImageView)findViewById(R.id.product01_tab_01);
		product01_tab_02 = (ImageView)findViewById(R.id.product01_tab_02);
		product01_tab_03 = (ImageView)findViewById(R.id.product01_tab_03);
		product01_tab_04 = (ImageView)findViewById(R.id.product01_tab_04);
		
		setItemParams(product01_tab_bg, (int)(w*1080), (int)(h*138), 0, 0);
		// Tabs are 225 design pixels wide and start at 90, so their left edges are 90, 315, 540
		// and 765, and the last ends at 990 inside the 1080-wide background.
		setItemParams(product01_tab_01, (int)(w*225), (int)(h*138), (int)(w*90), 0);
		setItemParams(product01_tab_02, (int)(w*225), (int)(h*138), (int)(w*315), 0);
		setItemParams(product01_tab_03, (int)(w*225), (int)(h*138), (int)(w*540), 0);
		setItemParams(product01_tab_04, (int)(w*225), (int)(h*138), (int)(w*765), 0);    

		product01_tab_bg.setImageDrawable(isd.makeDrawable(R.drawable.product01_tab_bg));
			    
		product01_tab_01.setOnClickListener(this);
		product01_tab_02.setOnClickListener(this);
		product01_tab_03.setOnClickListener(this);
		product01_tab_04.setOnClickListener(this);
		
		
		item_contents = (ImageView)findViewById(R.id.item_contents);
		setItemParams(item_contents, (int)(w*900), (int)(h*315), (int)(w*90), (int)(h*10));
			
		
		// When the extra is missing num is 1. A value outside 1 to 35 matches no case, so the
		// title keeps whatever text the layout gave it.
		num = getIntent().getIntExtra("num", 1);
		Log.i(getPackageName(),"num : "+num);
		switch (num){	
			case 1: tv.setText("그린비아 DM®");break;
			case 2: tv.setText("그린비아 TF®");break;
			case 3: tv.setText("그린비아 Fiber®");break;
			case 4: tv.setText("그린비아 HP®");break;
			case 5: tv.setText("그린비아 RD®");break;
			case 6: tv.setText("그린비아 RD+®");break;
			case 7: tv.setText("그린비아 RTH®");break;
			case 8: tv.setText("그린비아 1.5®");break;
			case 9: tv.setText("그린비아 장솔루션®");break;
			case 10: tv.setText("그린비아 키즈®");break;
			case 11: tv.setText("뉴케어 당뇨식®");break;
			case 12: tv.setText("뉴케어 하이프로틴®");break;
			case 13: tv.setText("뉴케어 화이바®");break;
			case 14: tv.setText("뉴케어 화이바 RTH®");break;
			case 15: tv.setText("뉴케어 DM RTH®");break;
			case 16: tv.setText("뉴케어 KD®");break;
			case 17: tv.setText("뉴케어 KD+®");break;
			case 18: tv.setText("뉴케어 300TF®");break;
			case 19: tv.setText("뉴케어 300TF RTH®");break;
			case 20: tv.setText("뉴케어 1.5®");break;
			case 21: tv.setText("메디웰 구수한 맛®");break;
			case 22: tv.setText("메디웰 당뇨식®");break;
			case 23: tv.setText("메디웰_페디아파우더®");break;
			case 24: tv.setText("메디웰_프로틴®");break;
			case 25: tv.setText("메디웰_화이바®");break;
			case 26: tv.setText("메디웰_RTHDM®");break;
			case 27: tv.setText("메디웰_RTHfiberless®");break;
			case 28: tv.setText("메디웰_RTHL500®");break;
			case 29: tv.setText("메디푸드글루트롤®");break;
			case 30: tv.setText("메디푸드 스탠다드®");break;
			case 31: tv.setText("메디푸드 옐디®");break;
			case 32: tv.setText("메디푸드LD RTH®");break;
			case 33: tv.setText("메디푸드 1.5®");break;
			case 34: tv.setText("프레주빈 오리지널 화이버®");break;
			case 35: tv.setText("하모닐란®");break;
	   	}
			// Numbers below 10 are zero-padded to two digits, so num 7 gives "product01_tit07" and
			// num 12 gives "product01_tit12". getIdentifier returns 0 when no drawable has that
			// name.
			if(num < 10){
				item_title.setImageDrawable(isd.makeDrawable(getResources().getIdentifier("product01_tit0"+num,"drawable",getPackageName())));	
			}else{
				item_title.setImageDrawable(isd.makeDrawable(getResources().getIdentifier("product01_tit"+num,"drawable",getPackageName())));	
			}
			if(num < 10){
				// The contents name puts the padded number after "product", so num 7 gives
				// "product07_tb01" and num 12 gives "product12_tb01". This loads the first table
				// to match the first tab highlighted below.
				item_contents.setImageDrawable(isd.makeDrawable(getResources().getIdentifier("product0"+num+"_tb01","drawable",getPackageName())));
			}else{
				item_contents.setImageDrawable(isd.makeDrawable(getResources().getIdentifier("product"+num+"_tb01","drawable",getPackageName())));
			}
			// Only the first tab gets a highlight image at start, matching the tb01 contents
			// loaded above.
			product01_tab_01.setImageDrawable(isd.makeDrawable(R.drawable.product01_tab_01));	
	}
	
	@Override
	public void onBackPressed() {
		// Closes this screen without starting another, so the user returns to whatever activity
		// lies beneath it in the task.
		finish();
	}
	
	@Override
	public void onClick(View v) {
		// Each tab case highlights its own tab and clears the other three. It then sets the
		// contents height to that table's design height times h and loads the "_tbNN" image for
		// the same tab number.
		switch(v.getId()){
		
			case R.id.btn_back :
				finish();
			break;
			case R.id.product01_tab_01 :
				product01_tab_01.setImageDrawable(isd.makeDrawable(R.drawable.product01_tab_01));	
				product01_tab_02.setImageDrawable(null);	
				product01_tab_03.setImageDrawable(null);	
				product01_tab_04.setImageDrawable(null);	
				setItemParams(item_contents, (int)(w*900), (int)(h*315), (int)(w*90), (int)(h*10));
				if(num < 10){
					item_contents.setImageDrawable(isd.makeDrawable(getResources().getIdentifier("product0"+num+"_tb01","drawable",getPackageName())));
				}else{
					item_contents.setImageDrawable(isd.makeDrawable(getResources().getIdentifier("product"+num+"_tb01","drawable",getPackageName())));
				}
			break;
			case R.id.product01_tab_02 :
				product01_tab_02.setImageDrawable(isd.makeDrawable(R.drawable.product01_tab_02));
				product01_tab_01.setImageDrawable(null);	
				product01_tab_03.setImageDrawable(null);	
				product01_tab_04.setImageDrawable(null);	
				// Table heights differ per tab: 315, 1473, 1263 and 738 design pixels for tabs 1
				// to 4.
				setItemParams(item_contents, (int)(w*900), (int)(h*1473), (int)(w*90), (int)(h*10));
				if(num < 10){
					item_contents.setImageDrawable(isd.makeDrawable(getResources().getIdentifier("product0"+num+"_tb02","drawable",getPackageName())));
				}else{
					item_contents.setImageDrawable(isd.makeDrawable(getResources().getIdentifier("product"+num+"_tb02","drawable",getPackageName())));
				}
			break;
			case R.id.product01_tab_03 :
				product01_tab_03.setImageDrawable(isd.makeDrawable(R.drawable.product01_tab_03));
				product01_tab_01.setImageDrawable(null);	
				product01_tab_02.setImageDrawable(null);	
				product01_tab_04.setImageDrawable(null);	
				setItemParams(item_contents, (int)(w*900), (int)(h*1263), (int)(w*90), (int)(h*10));
				if(num < 10){
					item_contents.setImageDrawable(isd.makeDrawable(getResources().getIdentifier("product0"+num+"_tb03","drawable",getPackageName())));
				}else{
					item_contents.setImageDrawable(isd.makeDrawable(getResources().getIdentifier("product"+num+"_tb03","drawable",getPackageName())));
				}
			break;
			case R.id.product01_tab_04 :
				product01_tab_04.setImageDrawable(isd.makeDrawable(R.drawable.product01_tab_04));
				product01_tab_01.setImageDrawable(null);	
				product01_tab_02.setImageDrawable(null);	
				product01_tab_03.setImageDrawable(null);	
				setItemParams(item_contents, (int)(w*900), (int)(h*738), (int)(w*90), (int)(h*10));
				if(num < 10){
					item_contents.setImageDrawable(isd.makeDrawable(getResources().getIdentifier("product0"+num+"_tb04","drawable",getPackageName())));
				}else{
					item_contents.setImageDrawable(isd.makeDrawable(getResources().getIdentifier("product"+num+"_tb04","drawable",getPackageName())));
				}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Passes the whole view tree to RecycleUtils while the views still exist, before the
		// superclass teardown. System.gc() is only a request to the VM.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Replaces any layout parameters from XML with new RelativeLayout parameters, so alignment
	 * rules set in the layout file are dropped. Only the left and top margins are set, and right
	 * and bottom are zero.
	 */
	private void setItemParams(View iv, int w, int h, int mgL, int mgT) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
		params.setMargins(mgL, mgT, 0, 0);
		iv.setLayoutParams(params);
	}
	
	private void setLinearParams(View iv, int w, int h, int mgL, int mgT) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
		params.setMargins(mgL, mgT, 0, 0);
		iv.setLayoutParams(params);
	}
}
