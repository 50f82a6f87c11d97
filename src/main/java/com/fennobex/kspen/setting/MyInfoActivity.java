/*
 * Lets the user view and change a stored email address. On create, a UserData object is restored
 * from userInfo.dat through SerializeObject, or a new one is made when nothing usable is stored,
 * and its email fills the input field. Saving serializes the whole object back into the same file
 * and confirms with a dialog. Leaving by the back arrow, back key, cancel button or an unchanged
 * save all go through returnToSetting. The bottom bar switches sections the same way as the other
 * setting screens, and onDestroy recycles the view tree.
 */
package com.fennobex.kspen.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennobex.dataClass.UserData;
import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.R;
import com.fennobex.kspen.info.InfoMenuActivity;
import com.fennobex.kspen.nstate.NStateMenuActivity;
import com.fennobex.kspen.nutrition.InputActivity;
import com.fennobex.kspen.product.ProductMenuActivity;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;
import com.fennobex.utils.SerializeObject;
import com.fennobex.utils.WatingDialog;

public class MyInfoActivity extends Activity implements OnClickListener {

	/**
	 * Holds the same scale factors as AboutActivity: after onCreate, w and h both hold the larger
	 * of MainActivity.sw and sh, while ih keeps the raw vertical factor.
	 */
	private float w,h,ih;

	private ImageView title_bar;
	private TextView tv;
	private ImageView btn_back;
	private ImageView info_bg;

	private EditText mail_input;

	private ImageView btn_clear;

	private ImageView btn_01;
	private ImageView btn_02;
	private ImageView bottom_btn_bg,bottom_btn_01,bottom_btn_02,bottom_btn_03,bottom_btn_04,bottom_btn_05;
	private InputStreamDrawable isd;

	/**
	 * The in-memory copy of the stored user record; the save branch changes its email in place and
	 * writes the whole object back to userInfo.dat.
	 */
	private UserData data;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo);

		w = MainActivity.sw;
		h = MainActivity.sh;
		ih = h;

		if((w/h)<1f){
			w = h;
		} else {
			h = w;
		}

		isd = new InputStreamDrawable(this);

		data = new UserData();

		// A null or empty string, or content that does not deserialize to UserData, leaves the
		// freshly created UserData in place, so the field starts from whatever email a new object
		// carries.
		String data_string = SerializeObject.ReadSettings(getApplicationContext(),"userInfo.dat");
		if(data_string!=null && !data_string.equalsIgnoreCase("")){
			Object obj = SerializeObject.stringToObject(data_string);
			if(obj instanceof UserData) {
				data = (UserData)obj;
			}
		}

		title_bar = (ImageView) findViewById(R.id.title_bar);
		setItemParams(title_bar, (int)(1080*w), (int)(135*ih), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));

		tv = (TextView) findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,60*w);
		setItemParams(tv,(int)(720*w), (int)(135*ih),(int)(180*w),0);

		mail_input = (EditText) findViewById(R.id.mail_input);
		// Field geometry uses h, which after the max step equals w, so the field keeps its
		// proportions on any aspect ratio.
		setItemParams(mail_input, (int)(1007*w), (int)(154*h),(int)(34*w),(int)(300*h));
		mail_input.setPadding((int)(130*w), 0, (int)(60*w), 0);
		mail_input.setTextSize(TypedValue.COMPLEX_UNIT_PX,60*w);
		mail_input.setText(data.getEmail());

		info_bg = (ImageView) findViewById(R.id.info_bg);
		setItemParams(info_bg,(int)(1080*w), (int)(1710*h),0,0);
		info_bg.setBackgroundDrawable(isd.makeDrawable(R.drawable.info_bg));
		// The background is clickable so that a tap outside the field can drop focus and hide the
		// keyboard.
		info_bg.setOnClickListener(this);

		btn_back = (ImageView) findViewById(R.id.btn_back);
		setItemParams(btn_back,(int)(108*w), (int)(108*ih),(int)(20*w),(int)(13*ih));
		btn_back.setOnClickListener(this);

		btn_clear = (ImageView) findViewById(R.id.btn_clear);
		// No setItemParams call here, so the clear button keeps the size and position from the XML
		// layout.
		btn_clear.setOnClickListener(this);

		btn_01 = (ImageView) findViewById(R.id.btn_01);
		btn_02 = (ImageView) findViewById(R.id.btn_02);
		setItemParams(btn_01,(int)(429*w), (int)(136*h), (int)(96*w),(int)(837*h));
		setItemParams(btn_02,(int)(429*w), (int)(136*h), (int)(555*w),(int)(837*h));		

		bottom_btn_bg = (ImageView) findViewById(R.id.bottom_btn_bg);

		bottom_btn_01 = (ImageView) findViewById(R.id.bottom_btn_01);
		bottom_btn_02 = (ImageView) findViewById(R.id.bottom_btn_02);
		bottom_btn_03 = (ImageView) findViewById(R.id.bottom_btn_03);
		bottom_btn_04 = (ImageView) findViewById(R.id.bottom_btn_04);
		bottom_btn_05 = (ImageView) findViewById(R.id.bottom_btn_05);

		setItemParams(bottom_btn_bg, MainActivity.screenWidth, (int)(180*w), 0, 0);
		bottom_btn_bg.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_bg));

		// Same five-way split as the About screen: e.g. 1080/5 = 216 px per button, with any
		// remainder of the integer division left uncovered at the right edge.
		int btn_w = MainActivity.screenWidth / 5;
		setItemParams(bottom_btn_01,btn_w,(int)(180*w),0,0);
		setItemParams(bottom_btn_02,btn_w,(int)(180*w),btn_w,0);
		setItemParams(bottom_btn_03,btn_w,(int)(180*w),btn_w*2,0);
		setItemParams(bottom_btn_04,btn_w,(int)(180*w),btn_w*3,0);
		setItemParams(bottom_btn_05,btn_w,(int)(180*w),btn_w*4,0);

		btn_01.setOnClickListener(this);
		btn_02.setOnClickListener(this);

		// Only the first four bottom buttons get this listener, so bottom_btn_05 taps do nothing.
		bottom_btn_01.setOnClickListener(this);
		bottom_btn_02.setOnClickListener(this);
		bottom_btn_03.setOnClickListener(this);
		bottom_btn_04.setOnClickListener(this);
	}

	public void onBackPressed() {
		returnToSetting();
	};

	public void onClick(View v) {

		Intent intent = null;

		switch(v.getId()){
		case R.id.btn_back:
			returnToSetting();
			break;
		case R.id.btn_clear:
			// Clears only the field; the stored data changes only when btn_01 saves it.
			mail_input.setText(null);
			break;
		case R.id.info_bg:
			// Focus is cleared first so the field loses its cursor, then the keyboard is hidden
			// using the field's window token.
			mail_input.clearFocus();
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			mgr.hideSoftInputFromWindow(mail_input.getWindowToken(), 0);
			break;
		case R.id.bottom_btn_01:
			if(v.getId() == R.id.bottom_btn_01){
				bottom_btn_01.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_01));
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			}
			intent = new Intent(MyInfoActivity.this, InputActivity.class);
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
			intent = new Intent(MyInfoActivity.this, NStateMenuActivity.class);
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
			intent = new Intent(MyInfoActivity.this, InfoMenuActivity.class);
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
			intent = new Intent(MyInfoActivity.this, ProductMenuActivity.class);
			startActivity(intent);
			overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);				
			finish();
			break;
		// Save: an unchanged address returns without writing the file; a changed one is serialized
		// and written, with the user leaving only after confirming the dialog.
		case R.id.btn_01:
			Log.i(getPackageName(),"email " + data.getEmail());
			if(data.getEmail().equals(mail_input.getText().toString())) {
				returnToSetting();
			} else {
				String result = "";
				String oldEmail = data.getEmail();

				// data gets its old address back if serialization fails below, so a second save
				// tries again.
				data.setEmail(mail_input.getText().toString());
				result = SerializeObject.objectToString(data);

				// A null or empty serialization counts as failure, because writing it would leave
				// nothing usable for the next load.
				if (result != null && !result.equalsIgnoreCase("")) {
					SerializeObject.WriteSettings(getApplicationContext(), result, "userInfo.dat");	
					Log.i(getPackageName(),"sucess " + "ser :  " + result);
					Log.i(getPackageName(),"사용자 정보 파일 저장 완료");
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
					alertDialog.setTitle("");
					alertDialog.setMessage("이메일 정보를 수정했습니다.");
					alertDialog.setPositiveButton("확인",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							returnToSetting();
						}
					});
					alertDialog.show();
				} else {
					// On failure the file is overwritten with an empty string, so the next
					// onCreate finds empty data and starts from a new UserData instead of an older
					// saved record.
					SerializeObject.WriteSettings(getApplicationContext(), "", "userInfo.dat");						
					data.setEmail(oldEmail);
					Log.i(getPackageName(),"fail");
					WatingDialog.alertShow("기기상의 문제로 이메일 정보를\n 수정하는데 실패 했습니다.",MyInfoActivity.this);
				}
			}
			break;
		// Cancel returns without saving whatever is typed in the field.
		case R.id.btn_02:
			returnToSetting();
			break;
		default:
			break;
		}
	}

	/**
	 * Shared exit path: starts SettingActivity with a left-to-right slide and finishes this screen
	 * so it does not stay on the back stack.
	 */
	private void returnToSetting(){
		Intent intent = new Intent(MyInfoActivity.this, SettingActivity.class);
		startActivity(intent);
		overridePendingTransition(R.animator.slide_in_left,R.animator.slide_out_right);				
		finish();

	}
	/**
	 * Recycles the view tree and requests a garbage collection while the views still exist, before
	 * the superclass teardown.
	 */
	protected void onDestroy() {
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();

		super.onDestroy();
	}

	/**
	 * Replaces the view's layout params with new RelativeLayout params holding only left and top
	 * margins, dropping any layout rules set in XML.
	 */
	private void setItemParams(View view, int width, int height, int left, int top) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
		params.setMargins(left, top, 0, 0);
		view.setLayoutParams(params);	
	}
}
