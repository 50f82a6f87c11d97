/*
 * Shows one of six supply result images, picked by the "rr" string extra, below a scaled title bar
 * with back and done buttons. Sizes come from a 1080-wide design grid and are multiplied by scale
 * factors read from MainActivity in onCreate. Going back, by the hardware key or by btn_back2,
 * restarts SupplyActivity and hands the same "rr" value back to it. Done moves on to
 * InfoMenuActivity. Each exit finishes this activity, and onDestroy then recycles its view tree.
 */
package com.fennobex.kspen.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class SupplyResultActivity extends Activity implements OnClickListener{

	private ImageView title_bar, btn_back2, btn_done;
	private TextView titleView;
	private float scaleW, scaleH, initialH;
	private InputStreamDrawable drawableLoader;
	private ImageView result_image;
	/**
	 * Holds the "rr" extra so that going back can pass the same value on to SupplyActivity.
	 */
	private String resultType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supplyresult);
		
		scaleW = MainActivity.sw;
		scaleH = MainActivity.sh;
		
		// initialH keeps the raw vertical scale for the title bar and buttons. scaleW and
		// scaleH both become the larger of the two. For example, sw 1.0 and sh 1.2 give 1.2 for
		// both, so a 1080-unit-wide image is laid out 1296 px wide.
		initialH = scaleH;		
		if (scaleW / scaleH < 1) { 
			scaleW = scaleH;
		} else {
			scaleH = scaleW;
		}		
		
		drawableLoader = new InputStreamDrawable(this);

		title_bar = (ImageView) findViewById(R.id.title_bar);
		setItemParams(title_bar, (int) (1080 * scaleW), (int) (135 * initialH), 0, 0);
		title_bar.setBackgroundDrawable(drawableLoader.makeDrawable(R.drawable.title_bar));
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setTypeface(MainActivity.textType);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * scaleW);
		setItemParams(titleView, (int) (720 * scaleW), (int) (135 * initialH), (int) (180 * scaleW), 0);
		
		result_image = (ImageView) findViewById(R.id.result_image);
		
		
		btn_back2 = (ImageView) findViewById(R.id.btn_back2);
		
		btn_done = (ImageView) findViewById(R.id.btn_done);
		setItemParams(btn_back2, (int) (168 * scaleW), (int) (87 * initialH), (int) (20 * scaleW), (int) (24 * initialH));
		
		// btn_done has the same size as btn_back2 but is pinned to the parent's right edge with a
		// right margin. setItemParams can't do this because it only sets left and top margins.
		RelativeLayout.LayoutParams donePa = new RelativeLayout.LayoutParams((int) (168 * scaleW), (int) (87 * initialH));
		donePa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		donePa.setMargins(0, (int) (24 * initialH), (int) (20 * scaleW), 0);
		btn_done.setLayoutParams(donePa);
		
		btn_back2.setOnClickListener(this);
		btn_done.setOnClickListener(this);
		
		
		resultType = getIntent().getStringExtra("rr");
		
		// Codes "1" to "6" each choose an image and a design height. Any other code leaves
		// result_image with only what the layout file gives it. Every image keeps the 1080-unit
		// width, but heights differ: 1920 for codes 1 and 2, 2190 for 3, 4 and 6, and 2275 for 5.
		// With scale 1.2, code 5 is laid out 2730 px tall.
		if(resultType.equals("1")) {
			result_image.setImageDrawable(drawableLoader.makeDrawable(R.drawable.supply_02_results01));
			setItemParams(result_image, (int) (1080 * scaleW), (int) (1920 * scaleH), 0, 0);
		} else if(resultType.equals("2")) {
			result_image.setImageDrawable(drawableLoader.makeDrawable(R.drawable.supply_02_results02));
			setItemParams(result_image, (int) (1080 * scaleW), (int) (1920 * scaleH), 0, 0);
		} else if(resultType.equals("3")) {
			result_image.setImageDrawable(drawableLoader.makeDrawable(R.drawable.supply_04_results01));
			setItemParams(result_image, (int) (1080 * scaleW), (int) (2190 * scaleH), 0, 0);
		} else if(resultType.equals("4")) {
			result_image.setImageDrawable(drawableLoader.makeDrawable(R.drawable.supply_04_results02));
			setItemParams(result_image, (int) (1080 * scaleW), (int) (2190 * scaleH), 0, 0);
		} else if(resultType.equals("5")) {
			result_image.setImageDrawable(drawableLoader.makeDrawable(R.drawable.supply_04_results03));
			setItemParams(result_image, (int) (1080 * scaleW), (int) (2275 * scaleH), 0, 0);
		} else if(resultType.equals("6")) {
			result_image.setImageDrawable(drawableLoader.makeDrawable(R.drawable.supply_04_results04));
			setItemParams(result_image, (int) (1080 * scaleW), (int) (2190 * scaleH), 0, 0);
		}

		
	}
	
	/**
	 * Does the same thing as btn_back2, so the hardware key and the on-screen button lead to the
	 * same state.
	 */
	public void onBackPressed() {
		Intent i = null;
		i = new Intent(this, SupplyActivity.class);
		i.putExtra("rr", resultType);
		startActivity(i);
		overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
		this.finish();
	}
	
	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.btn_back2:
			i = new Intent(this, SupplyActivity.class);
			i.putExtra("rr", resultType);
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			this.finish();
			break;
		case R.id.btn_done:
			i = new Intent(this, InfoMenuActivity.class);
			startActivity(i);
			// Forward moves slide in from the right; back moves slide in from the left.
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			this.finish();
			break;

		default:
			break;
		}		
		
	}
	
	/**
	 * Walks the whole view tree from the decor view through RecycleUtils and requests a garbage
	 * collection, all before the base class finishes destruction.
	 */
	protected void onDestroy() {
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Replaces any layout params from the XML with RelativeLayout params of the given pixel size.
	 * Right and bottom margins are always zero, so it only places views from the top-left of a
	 * RelativeLayout parent.
	 */
	private void setItemParams(View v, int width, int height, int margin_left, int margin_top) {
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(width, height);
		pa.setMargins(margin_left, margin_top, 0, 0);
		v.setLayoutParams(pa);
	}
	private void setLinearParams(View v, int width, int height, int margin_left, int margin_top) {
		LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(width, height);
		pa.setMargins(margin_left, margin_top, 0, 0);
		v.setLayoutParams(pa);
	}

}
