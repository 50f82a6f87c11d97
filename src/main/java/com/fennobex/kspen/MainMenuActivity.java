/*
 * Shows the main menu: four large buttons and a five-slot bottom bar, each of which starts another
 * screen and finishes this one, plus a slide-out left panel that lists favourite patients.
 * onCreate sizes every view by multiplying fixed numbers by MainActivity's scale factors. It then
 * reads a serialized list of patient file names, loads each file as PatientData, and keeps the
 * names and their file names in two parallel lists. The panel's adapter is built the first time
 * the panel opens and is rebuilt whenever edit mode toggles. The flags onListView, onEdit and
 * onListSetup carry the panel state between onClick and onBackPressed.
 */
package com.fennobex.kspen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennobex.dataClass.PatientData;
import com.fennobex.dataClass.UserData;
import com.fennobex.kspen.info.InfoMenuActivity;
import com.fennobex.kspen.nstate.NStateMenuActivity;
import com.fennobex.kspen.nutrition.InputActivity;
import com.fennobex.kspen.product.ProductMenuActivity;
import com.fennobex.kspen.setting.SettingActivity;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.MySlideLayout;
import com.fennobex.utils.RecycleUtils;
import com.fennobex.utils.SerializeObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 메인 메뉴 액티비티.
 * 메뉴 버튼과 즐겨찾기 환자 리스트를 표시.
 */

@SuppressLint("NewApi")
public class MainMenuActivity extends Activity implements View.OnClickListener {

	private RelativeLayout MainMenuView;
	private ImageView mainBg;

	private ImageView main_btn_01, main_btn_02, main_btn_03, main_btn_04;
	private ImageView bottom_btn_bg, bottom_btn_01, bottom_btn_02, bottom_btn_03, bottom_btn_04, bottom_btn_05;

	private MySlideLayout slBottom;
	private RelativeLayout patient_listView;
	private ImageView patient_bg1;
	private ImageView patient_bg2_full;
	private ImageView btn_editimage;
	private TextView patient_title;

	private ListView lv;
	private ListAdapter listAdapter;

	private TextView titlev;
	private ImageView titleBar;

	/**
	 * Scale factors copied from MainActivity.sw and sh; every size and margin below is a constant
	 * times w or h, so with w = 0.5 the title bar width is (int)(1080*0.5) = 540 px.
	 */
	private float w;
	private float h;

	private ImageView btn_patient_back;
	private ImageView btn_patient;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long backKeyPressedTime = 0;
	private Toast toast;
	/**
	 * True while the patient panel is slid open; onEdit is true while rows show delete buttons;
	 * onListSetup becomes true once the adapter has been built for the first time.
	 */
	private boolean onListView;
	private boolean onEdit;
	private boolean onListSetup;
	private InputStreamDrawable isd;

	// 환자파일명 리스트 객체.
	private ArrayList<String> fArr;
	// 환자이름 리스트 객체.
	private ArrayList<String> patientName_list;
	// File names of the loaded patients, in the same order as patientName_list.
	private ArrayList<String> patientFile_list;

	/**
	 * Every view lookup goes through slBottom, so it must be found first; the flags and patient
	 * lists are filled here but the list adapter is not built until the panel opens.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.menu_total);

		isd = new InputStreamDrawable(this);
		w = MainActivity.sw;
		h = MainActivity.sh;

		// 메모리 부족 현황 관련 로그 확인.
		final double maxSize = Runtime.getRuntime().maxMemory() / 1024F;
		// Both values are only logged, in KB; nothing reads them.
		final double usedSize = Debug.getNativeHeapAllocatedSize() / 1024F;
		Log.i("", "최대 메모리 : " + maxSize + "KB ");
		Log.i("", "사용 메모리 : " + usedSize + "KB ");

		slBottom = (MySlideLayout)findViewById(R.id.menu_bottom); 
		// Returning true stops slBottom's own onTouchEvent from handling the event, while child
		// views still receive touches dispatched to them first.
		slBottom.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 리스트 이외 영역 터치 방지.
				return true;
			}
		});

		MainMenuView = (RelativeLayout) slBottom.findViewById(R.id.MainMenuView);

		setItemParams(MainMenuView, MainActivity.screenWidth, MainActivity.screenHeight, 0, 0);

		patient_listView = (RelativeLayout) slBottom.findViewById(R.id.patient_listView);
		titleBar = (ImageView) slBottom.findViewById(R.id.title_bar);

		setItemParams(titleBar, (int)(1080*w), (int)(135*h), 0, 0);
		// The panel is narrower than the screen; btn_patient_back is placed at x = 762*w, six
		// units past the panel's 756*w edge.
		setItemParams(patient_listView, (int)(756*w), MainActivity.screenHeight, 0, 0);

		//patient 관련 버튼
		btn_patient = (ImageView) slBottom.findViewById(R.id.btn_patient);
		setItemParams(btn_patient, (int)(108*w), (int)(108*h), (int)(6*w), (int)(13*h));
		btn_patient.setOnClickListener(this);

		btn_patient_back = (ImageView) slBottom.findViewById(R.id.btn_patient_back);
		setItemParams(btn_patient_back, (int)(108*w), (int)(108*h), (int)(762*w), (int)(13*h));
		btn_patient_back.setOnClickListener(this);

		titlev = (TextView) slBottom.findViewById(R.id.title);
		patient_title = (TextView) slBottom.findViewById(R.id.patient_title);
		setItemParams(patient_title, (int)(500*w), (int)(135*h), 0, 0);
		titlev.setTypeface(MainActivity.textType);
		patient_title.setTypeface(MainActivity.textType);
		// Text size is in raw pixels scaled by w, so it tracks screen width rather than the user's
		// font setting.
		titlev.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60*w);
		patient_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60*w);
		setItemParams(titlev, (int)(1080*w), (int)(135*h), 0, 0);

		//대문텍스트 객체
		mainBg = (ImageView) slBottom.findViewById(R.id.main);

		//큰 버튼 객체
		main_btn_01 = (ImageView) slBottom.findViewById(R.id.main_btn_01);
		main_btn_02 = (ImageView) slBottom.findViewById(R.id.main_btn_02);
		main_btn_03 = (ImageView) slBottom.findViewById(R.id.main_btn_03);
		main_btn_04 = (ImageView) slBottom.findViewById(R.id.main_btn_04);

		//메뉴바 객체
		bottom_btn_bg = (ImageView) slBottom.findViewById(R.id.bottom_btn_bg);
		bottom_btn_01 = (ImageView) slBottom.findViewById(R.id.bottom_btn_01);
		bottom_btn_02 = (ImageView) slBottom.findViewById(R.id.bottom_btn_02);
		bottom_btn_03 = (ImageView) slBottom.findViewById(R.id.bottom_btn_03);
		bottom_btn_04 = (ImageView) slBottom.findViewById(R.id.bottom_btn_04);
		bottom_btn_05 = (ImageView) slBottom.findViewById(R.id.bottom_btn_05);

		//대문텍스트 설정
		RelativeLayout.LayoutParams mainBgPa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		mainBg.setLayoutParams(mainBgPa);

		//큰 버튼 설정
		setItemParams(main_btn_01, (int)(1080*w), (int)(518*h), 0, 0);
		setItemParams(main_btn_02, (int)(1080*w), (int)(518*h), 0, (int)(536*h));
		// The lower two buttons split the row in half: main_btn_04 starts at x = 540*w, exactly
		// main_btn_03's width.
		setItemParams(main_btn_03, (int)(540*w), (int)(510*h), 0, (int)(1065*h));
		setItemParams(main_btn_04, (int)(540*w), (int)(510*h), (int)(540*w), (int)(1065*h));

		//버튼 설정
		setItemParams(bottom_btn_bg, MainActivity.screenWidth, (int)(180*w), 0, 0);
		// Integer division: a 1080 px screen gives 216 px slots at x = 0, 216, 432, 648, 864; with
		// 1082 px the slots stay 216 and 2 px at the right edge are outside every slot.
		int itemWidth = MainActivity.screenWidth/5;
		setItemParams(bottom_btn_01, itemWidth, (int)(180*w), 0, 0);
		setItemParams(bottom_btn_02, itemWidth, (int)(180*w), itemWidth, 0);
		setItemParams(bottom_btn_03, itemWidth, (int)(180*w), itemWidth*2, 0);
		setItemParams(bottom_btn_04, itemWidth, (int)(180*w), itemWidth*3, 0);
		setItemParams(bottom_btn_05, itemWidth, (int)(180*w), itemWidth*4, 0);

		//add back ground
		mainBg.setBackgroundDrawable(isd.makeDrawable(R.drawable.main));
		bottom_btn_bg.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_bg));

		//add listener
		main_btn_01.setOnClickListener(this);
		main_btn_02.setOnClickListener(this);
		main_btn_03.setOnClickListener(this);
		main_btn_04.setOnClickListener(this);
		bottom_btn_01.setOnClickListener(this);
		bottom_btn_02.setOnClickListener(this);
		bottom_btn_03.setOnClickListener(this);
		bottom_btn_04.setOnClickListener(this);
		bottom_btn_05.setOnClickListener(this);

		patient_bg1 = (ImageView)slBottom.findViewById(R.id.patient_bg1); 
		patient_bg2_full = (ImageView)slBottom.findViewById(R.id.patient_bg2_full); 
		btn_editimage = (ImageView)slBottom.findViewById(R.id.btn_editimage);

		setItemParams(patient_bg1, (int)(756*w), (int)(135*h), 0, 0);
		// The edit button is pinned to the header's right edge with a 24*h top margin and a 20*w
		// right margin.
		RelativeLayout.LayoutParams btnEdtPa = new RelativeLayout.LayoutParams((int)(153*w), (int)(87*h));
		btnEdtPa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
		btnEdtPa.setMargins(0, (int)(24*h), (int)(20*w), 0);
		btn_editimage.setLayoutParams(btnEdtPa);

		RelativeLayout.LayoutParams paBg2Pa = new RelativeLayout.LayoutParams((int)(756*w), MainActivity.screenHeight);
		// BELOW patient_bg1 makes the panel background start under the 135*h header.
		paBg2Pa.addRule(RelativeLayout.BELOW, R.id.patient_bg1); 
		patient_bg2_full.setLayoutParams(paBg2Pa);

		patient_bg1.setBackgroundDrawable(isd.makeDrawable(R.drawable.patient_bg01));
		patient_bg2_full.setBackgroundDrawable(isd.makeDrawable(R.drawable.patient_bg02_full));

		btn_editimage.setOnClickListener(this);

		onListView = false;
		onEdit = false;
		onListSetup = false;

		fArr = new ArrayList<String>();

		// fileName.dat holds a serialized ArrayList of patient file names; if it is missing, empty
		// or not an ArrayList, fArr stays empty and the panel shows no rows. The cast does not
		// check the element type.
		String ser = SerializeObject.ReadSettings(getApplicationContext(), "fileName.dat");
		if (ser != null && !ser.equalsIgnoreCase("")) {
			Object obj = SerializeObject.stringToObject(ser); 
			if(obj instanceof ArrayList<?>) {
				fArr = (ArrayList<String>) obj;
			} 
		}

		for(String fileName : fArr) {
			Log.i(getPackageName(), "파일이름 : "+ fileName);
		}

		//유저 정보 가져오고
		UserData data = new UserData();
		// The user record is only logged; if it can't be read, a default UserData is logged
		// instead.
		ser = SerializeObject.ReadSettings(getApplicationContext(), "userInfo.dat");
		if (ser != null && !ser.equalsIgnoreCase("")) {
			Object obj = SerializeObject.stringToObject(ser); 
			if(obj instanceof UserData) {
				data = (UserData) obj;
			}
		}
		Log.i(getPackageName(), "사용자 정보 열람 : "+data.toString());
		//환자 정보 리스트 오브젝트 생성.
		patientName_list = new ArrayList<String>();
		patientFile_list = new ArrayList<String>();
		//환자명 리스트(fArr)를 통하여 각 환자명에 따른 환자 정보 객체(파일이름)를 참조, 객체 리스트에 추가.
		for(int i = 0 ; i < fArr.size() ; i++) {
			PatientData pData = new PatientData();
			ser = SerializeObject.ReadSettings(getApplicationContext(), fArr.get(i));
			if (ser != null && !ser.equalsIgnoreCase("")) {
				Object obj = SerializeObject.stringToObject(ser); 
				if(obj instanceof PatientData) {
					pData = (PatientData) obj;
					patientName_list.add(pData.getName());
					patientFile_list.add(fArr.get(i));
				}
			}
			// For a skipped entry this logs the default PatientData created above.
			Log.i(getPackageName(), "즐겨찾기 추가된 환자 정보 열람 " +(i+1) +"번째 환자 : "+ pData.toString());
		}

		lv = (ListView) slBottom.findViewById(R.id.ListView01);  
		//리스트 뷰 설정
		RelativeLayout.LayoutParams lvLp = new RelativeLayout.LayoutParams((int)(756*w), MainActivity.screenHeight);
		lvLp.addRule(RelativeLayout.BELOW, R.id.patient_bg1); 
		lv.setLayoutParams(lvLp);
	}  

	/**
	 * Builds a new adapter each time, capturing the current onEdit value, because the adapter's
	 * own edit flag is fixed when it is constructed. The adapter holds patientName_list itself, so
	 * later changes to that list are visible to it.
	 */
	private void setListView() {
		listAdapter = new ListAdapter(getApplicationContext() , patientName_list, R.layout.patientlist_item, onEdit);  
		lv.setAdapter(listAdapter);  
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//환자의 인덱스를 넘겨주자.
				showInputActivity(position);
			}
		});
	}

	// 선택된 리스트 아이템의 객체를 파라미터로 전달하도록 함.
	private void showInputActivity(int num) {
		// InputActivity receives the patient's file name and onMod = true; without these extras,
		// as from the main buttons, it is started with no patient.
		Intent i = new Intent (this, InputActivity.class);
		// Same rule as the delete button: position counts loaded names, so the file name comes
		// from patientFile_list, which skips the same unloadable files.
		i.putExtra("fileName", patientFile_list.get(num));
		//modify flag
		i.putExtra("onMod", true);
		// overridePendingTransition must follow startActivity; finish removes this menu from the
		// back stack, so coming back requires a new instance.
		startActivity(i);
		//방향성 있는 에니메이션!
		overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
		finish();
	}

	/**
	 * While the panel is open, main and bottom buttons 1 to 3 only close it, leaving edit mode and
	 * rebuilding the list to hide the delete buttons, and do not navigate. Buttons 4 and 5
	 * navigate whatever the panel state.
	 */
	public void onClick(View v) {
		switch(v.getId())	{
		case R.id.main_btn_01:
		case R.id.bottom_btn_01:
			// Only a tap on the bottom-bar button highlights its slot and clears the other four;
			// the large main buttons leave the bar unchanged.
			if(onListView) {
				onListView = false;
				slBottom.closeLeftMenu(true);
				if(onEdit) {
					//edit finsished,  reload List!
					onEdit = false;
					// Rebuilt with onEdit now false, so rows lose their delete buttons before the
					// panel is next shown.
					setListView();
					btn_editimage.setImageDrawable(isd.makeDrawable(R.drawable.btn_edit));
				}
			}
			else {
				/**
				 * bottom_btn_01(영양 중재 입력)
				 */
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
			}
			break;
		case R.id.main_btn_02:
		case R.id.bottom_btn_02:
			/**
			 * bottom_btn_02(영양 상태 관리)
			 */
			//patient list가 열려 있으면 닫기만 하고 화면 이동은 하지 않음.
			if(onListView) {
				onListView = false;
				slBottom.closeLeftMenu(true);
				if(onEdit) {
					//edit finsished,  reload List!
					onEdit = false;
					setListView();
					btn_editimage.setImageDrawable(isd.makeDrawable(R.drawable.btn_edit));
				}
			}
			else {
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
			}
			break;
		case R.id.main_btn_03:
		case R.id.bottom_btn_03:
			/**
			 * bottom_btn_03(임상 정보)
			 */
			if(onListView) {
				onListView = false;
				slBottom.closeLeftMenu(true);
				if(onEdit) {
					//edit finsished,  reload List!
					onEdit = false;
					setListView();
					btn_editimage.setImageDrawable(isd.makeDrawable(R.drawable.btn_edit));
				}
			}
			else {
				if(v.getId() == R.id.bottom_btn_03) {
					bottom_btn_03.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_03));
					bottom_btn_02.setImageDrawable(null);
					bottom_btn_01.setImageDrawable(null);
					bottom_btn_04.setImageDrawable(null);
					bottom_btn_05.setImageDrawable(null);
				}
				startActivity(new Intent(this, InfoMenuActivity.class));
				overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
				finish();
			}
			break;
		// No onListView check here, so this case navigates even while the panel is open.
		case R.id.main_btn_04:
		case R.id.bottom_btn_04:
			/**
			 * bottom_btn_04(제품 정보)
			 */
			if(v.getId() == R.id.bottom_btn_04) {
				bottom_btn_04.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_04));
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_01.setImageDrawable(null);
				bottom_btn_05.setImageDrawable(null);
			}
			startActivity(new Intent(this, ProductMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		case R.id.bottom_btn_05:
			/**
			 * bottom_btn_05(설정)
			 */
			if(v.getId() == R.id.bottom_btn_05) {
				bottom_btn_05.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_05));
				bottom_btn_02.setImageDrawable(null);
				bottom_btn_03.setImageDrawable(null);
				bottom_btn_04.setImageDrawable(null);
				bottom_btn_01.setImageDrawable(null);
			}
			startActivity(new Intent(this, SettingActivity.class));
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		// Opening is ignored if the panel is already open; the adapter is built only on the first
		// open, and later opens reuse it.
		case R.id.btn_patient:
			Log.i("", "touch");
			if(!onListView) {
				onListView = true;
				slBottom.openLeftMenu(true);
				if(!onListSetup) {
					onListSetup = true;
					setListView();
				}
			}
			break;
		// Toggles edit mode; each toggle needs a new adapter because the adapter copies onEdit
		// when it is constructed. The btn_finish image marks edit mode.
		case R.id.btn_editimage:
			if(!onEdit) {
				//Edit Mod. reload List!
				onEdit = true;
				setListView();
				btn_editimage.setImageDrawable(isd.makeDrawable(R.drawable.btn_finish));
			}
			else if(onEdit) {
				//edit finsished,  reload List!
				onEdit = false;
				setListView();
				btn_editimage.setImageDrawable(isd.makeDrawable(R.drawable.btn_edit));
			}
			break;
		case R.id.btn_patient_back:
			if(onListView) {
				onListView = false;
				slBottom.closeLeftMenu(true);
				if(onEdit) {
					//edit finsished,  reload List!
					onEdit = false;
					setListView();
					btn_editimage.setImageDrawable(isd.makeDrawable(R.drawable.btn_edit));
				}
			}
			break;
		}
	}

	/**
	 * Adapter rows are recycled first, then the whole window tree; the super call stays last, as
	 * noted below.
	 */
	@Override
	protected void onDestroy() {
		// 디자인 리소스 메모리 해제.
		if(listAdapter != null)
			listAdapter.recycle();
		// Covers the non-list views that the adapter's weak-reference list does not track.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		// Garbage Collector 작동.
		System.gc();
		// super는 가장 마지막에
		super.onDestroy();
	}

	// 지정한 크기와 좌상단 여백으로 RelativeLayout 파라미터 설정.
	private void setItemParams(View view, int w, int h, int x, int y) {
		// A new params object replaces whatever the view had, so any rules from the XML layout are
		// dropped; x and y become the left and top margins.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		lp.setMargins(x,y,0,0);
		view.setLayoutParams(lp);
	}

	/**
	 * An open panel is closed first, the same way as btn_patient_back. Otherwise two presses
	 * within 2000 ms end the process: a press at 10,000 ms shows the toast, one at 11,500 ms (≤
	 * 12,000) kills the app, and one at 12,500 ms would show the toast again and restart the
	 * window.
	 */
	@Override
	public void onBackPressed() {
		if(onListView) {
			onListView = false;
			slBottom.closeLeftMenu(true);
			if(onEdit) {
				//edit finsished,  reload List!
				onEdit = false;
				setListView();
				btn_editimage.setImageDrawable(isd.makeDrawable(R.drawable.btn_edit));
			}
		}
		else { 
			if ( System.currentTimeMillis() > backKeyPressedTime + 2000 ) {
				backKeyPressedTime = System.currentTimeMillis();
				toast = Toast.makeText(this , "뒤로 버튼을 한번 더 누르시면 종료됩니다." , Toast.LENGTH_SHORT) ;
				toast.show();
				return;
			}
			else if ( System.currentTimeMillis() <= backKeyPressedTime + 2000 ) {
				// killProcess ends the whole app process, not just this activity.
				android.os.Process.killProcess(android.os.Process.myPid());
				toast.cancel();
			}
		}
	} 

	/**
	 * Cached in each row's tag so that findViewById and the sizing run once per inflated row, not
	 * on every getView call.
	 */
	private class ViewHolder {
		ImageView patient_icn;
		ImageView btn_iv;
		TextView name;
	}

	/**
	 * Its onEdit field hides the activity's field and keeps the value given at construction, so a
	 * row's delete behaviour reflects the mode in force when setListView last ran.
	 */
	private class ListAdapter extends BaseAdapter {
		private Context context;
		/**
		 * A weak reference is added on every getView call, so reused rows appear more than once;
		 * recycle() walks all of them when the activity is destroyed.
		 */
		private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
		private int m_nLayout = 0; 
		private LayoutInflater inflater;
		private ArrayList<String> list;
		private boolean onEdit;

		public ListAdapter(Context context, ArrayList<String> list, int rowLayout, boolean onEdit){
			this.context = context;
			this.list = list;
			this.m_nLayout = rowLayout;  
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.onEdit = onEdit;
		}  
		public void recycle() {
			for (WeakReference<View> ref : mRecycleList) {
				RecycleUtils.recursiveRecycle(ref.get());
			}
		}
		public int getCount() {  
			return list.size();
		}
		public Object getItem(int position){  
			return list.get(position);
		}
		public long getItemId(int position){  
			return position; 
		}
		/**
		 * Rows are inflated and sized only when convertView is null; a reused row keeps its holder
		 * and sizes, and only its text and button are set again.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {  
			ViewHolder holder;
			if(convertView == null) {
				convertView = inflater.inflate(m_nLayout, parent, false);
				holder = new ViewHolder();
				holder.patient_icn = (ImageView)convertView.findViewById(R.id.patient_icn);
				holder.name = (TextView)convertView.findViewById(R.id.patientlist_name);
				holder.name.setTypeface(MainActivity.textType);
				holder.btn_iv = (ImageView)convertView.findViewById(R.id.btn_deleteimage);
				holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60*w);
				setItemParams(holder.patient_icn, (int)(96*w), (int)(96*h), (int)(10*w), (int)(27*h));
				setItemParams(holder.name, (int)(752*w), (int)(150*h), 0, 0);
				RelativeLayout.LayoutParams btnPa = new RelativeLayout.LayoutParams((int)(85*w), (int)(85*h));
				btnPa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
				btnPa.addRule(RelativeLayout.CENTER_VERTICAL); 
				btnPa.setMargins(0, 0, (int)(20*w), 0);
				holder.btn_iv.setLayoutParams(btnPa);
				holder.name.setPadding((int)(120*w), 0, 0, 0);
				AbsListView.LayoutParams pa = new AbsListView.LayoutParams((int)(756*w), (int)(150*h));
				convertView.setLayoutParams(pa);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			Log.i(getPackageName(),"왜케 느리냐! : "+position);
			holder.name.setText(list.get(position)); 

			// The listener captures this row's position, an index into patientName_list at the
			// time the row was bound.
			if(onEdit) {
			holder.btn_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 환자 파일명을 리스트에서 제거하고 파일명 리스트 파일을 갱신.
					String ser;
					// position is an index into patientName_list, so the file name to remove is
					// taken from patientFile_list, which skips the files that failed to load.
					fArr.remove(patientFile_list.get(position));
					// The list is rewritten at once; if serialization yields null or an empty
					// string, an empty string is written, which onCreate treats as having no
					// favourites.
					ser = SerializeObject.objectToString(fArr);
					if(ser != null && !ser.equalsIgnoreCase("")) {
						SerializeObject.WriteSettings(getApplicationContext(), ser, "fileName.dat");
						Log.i(getPackageName(), "sucess ser :  " + ser);
						Log.i(getPackageName(), "변경된 환자 파일 이름 리스트 파일 갱신!");
					}
					else {
						SerializeObject.WriteSettings(getApplicationContext(), "", "fileName.dat");
						Log.i(getPackageName(), "fail");
					}
					// Both lists are rebuilt from fArr exactly as in onCreate, so names and file
					// names stay index-aligned after the removal.
					patientName_list.clear();
					patientFile_list.clear();
					for(int i = 0 ; i < fArr.size() ; i++) {
						PatientData pData = new PatientData();
						ser = SerializeObject.ReadSettings(getApplicationContext(), fArr.get(i));
						if (ser != null && !ser.equalsIgnoreCase("")) {
							Object obj = SerializeObject.stringToObject(ser); 
							if(obj instanceof PatientData) {
								pData = (PatientData) obj;
								patientName_list.add(pData.getName());
								patientFile_list.add(fArr.get(i));
							}
						}
						Log.i(getPackageName(), "즐겨찾기 추가된 환자 정보 열람 " + (i+1) +"번째 환자 : "+pData.toString());
					}
					// The activity's onEdit is still true here, so the new adapter keeps the
					// delete buttons visible and its positions match the rebuilt lists.
					setListView();
				}
			});
			}
			else holder.btn_iv.setVisibility(View.GONE);
			// Tracked for recycle() in onDestroy.
			mRecycleList.add(new WeakReference<View>(convertView));
			return convertView;  
		} 
	}  
}
