/*
 * Shows the home screen as a grid of fifteen tiles, with the signed-in student's details above it,
 * and opens the matching screen when a tile is tapped. onCreateView reads per-tile badge counts
 * and student fields from the "MyPrefs" shared preferences and hands labels, icons and counts to
 * the grid's adapter as three position-aligned arrays. The click handler maps the tapped position
 * to a destination. Most destinations replace the content of R.id.frame in the hosting
 * MainActivity. Two positions start other activities instead.
 */
package info.norvolor.oxford.gridhome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import info.norvolor.oxford.DailyActivity;
import info.norvolor.oxford.DevelopmentFragment;
import info.norvolor.oxford.MainActivity;
import info.norvolor.oxford.OverviewFragment;
import info.norvolor.oxford.R;
import info.norvolor.oxford.SupportFragment;
import info.norvolor.oxford.attendance.AttendanceFragment;
import info.norvolor.oxford.bus.BusFragment;
import info.norvolor.oxford.exam.ExamFragment;
import info.norvolor.oxford.fees.FeesFragment;
import info.norvolor.oxford.gallery.GalleryFragment;
import info.norvolor.oxford.lecture.ViewPagerFragment;
import info.norvolor.oxford.lecturedaywise.LectdaywiseFragment;
import info.norvolor.oxford.meal.MealFragment;
import info.norvolor.oxford.network.ConnectionDetector;
import info.norvolor.oxford.notes.NotesFragment;
import info.norvolor.oxford.notice.NoticeFragment;
import info.norvolor.oxford.remarks.RemarksFragment;
import info.norvolor.oxford.results.ResultFragment;
import info.norvolor.oxford.suggestion.SuggestionFragment;
import info.norvolor.oxford.viewemergencycircular.ViewEmergencyStudentFragment;

public class GridhomeFragment extends Fragment {
	private final String PATH = "/data/data/info.norvolor.rkacademy/";
	private static final String ARG_PARAM1 = "param1";
	RecyclerView recyclerView;
	public static final String MyPREFERENCES = "MyPrefs";
	private SharedPreferences registrationPreferences;
	private SharedPreferences.Editor registerationPrefsEditor;
	TextView TVStudentname, TVClass, TVDiv, TVGrno, TVSID;
	String Splashimage, Overviewimage, Menu1, Menu2, Menu3, Menu_Desc1, Menu_Desc2, Menu_Desc3;
	String jsonStr;

	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	GridView androidGridView;
	String lecttype;
	String[] gridViewString;
	/**
	 * Icons by tile position 0 to 14; the same positions index gridNotificationCount and the cases
	 * of the click switch, so adding or moving a tile means changing all three together.
	 */
	int[] gridViewImageId = {R.drawable.grid_overview, R.drawable.grid_notice, R.drawable.grid_remarks, R.drawable.grid_daily,R.drawable.grid_calendar, R.drawable.grid_lecture, R.drawable.grid_syllabus, R.drawable.grid_exam,R.drawable.grid_result,R.drawable.grid_gallery,R.drawable.grid_notes, R.drawable.grid_emergency, R.drawable.grid_suggestion,R.drawable.grid_support, R.drawable.grid_rate};
	String stdname, stdtype,stdclass,stddiv,stdgrno,stdbatch,stdrollno,B_Code;
	/**
	 * One badge count per tile, sized to match the fifteen icons and filled from preferences in
	 * onCreateView.
	 */
	int[] gridNotificationCount = new int[15];
	private String mParam1;
	FragmentTransaction fragmentTransaction;
	
	/**
	 * Stores param1 in the arguments bundle, which onCreate copies back into mParam1, so the value
	 * survives the framework re-creating the fragment.
	 */
	public static GridhomeFragment newInstance(String param1) {
		GridhomeFragment fragment = new GridhomeFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * The framework re-creates fragments through this no-argument constructor, so any input has to
	 * arrive through newInstance's arguments.
	 */
	public GridhomeFragment() {
		// Required empty public constructor
	}
	@Override
	public void onResume() {
		super.onResume();
		String Title=getActivity().getResources().getString(R.string.app_name);
		getActivity().setTitle(Title);
			
		}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when the fragment is built with the plain constructor, as the click
		// handler does with new GridhomeFragment(); mParam1 then stays null.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager inserts the returned view into
		// container itself.
		View v = inflater.inflate(R.layout.fragment_gridhome, container, false);
		
		//grid labels
			gridViewString = getResources().getStringArray(R.array.grid_menu);
		// This resource string decides which lecture screen tile 5 opens.
		lecttype= getActivity().getResources().getString(R.string.lect_type);
		
		// Connectivity is sampled once per view creation; isInternetPresent does not track later
		// changes.
		cd = new ConnectionDetector(getActivity());
		isInternetPresent = cd.isConnectingToInternet();
		registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		registerationPrefsEditor = registrationPreferences.edit();
		// Each lookup falls back to 0 when its key was never written, so a fresh install shows no
		// badges; the array index must match the tile's position.
		gridNotificationCount[0] = registrationPreferences.getInt("Overviewcount", 0);
		gridNotificationCount[1] = registrationPreferences.getInt("Noticecount", 0);
		gridNotificationCount[2] = registrationPreferences.getInt("Remarkscount", 0);
		gridNotificationCount[3] = registrationPreferences.getInt("Dailycount", 0);
		gridNotificationCount[4] = registrationPreferences.getInt("Attendancecount", 0);
		gridNotificationCount[5] = registrationPreferences.getInt("Lecturecount", 0);
		gridNotificationCount[6] = registrationPreferences.getInt("Syllabuscount", 0);
		gridNotificationCount[7] = registrationPreferences.getInt("Examtimetablecount", 0);
		gridNotificationCount[8] = registrationPreferences.getInt("Resultscount", 0);
		gridNotificationCount[9] = registrationPreferences.getInt("Gallerycount", 0);
		gridNotificationCount[10] = registrationPreferences.getInt("Notescount", 0);
		gridNotificationCount[11] = registrationPreferences.getInt("Emergencycount", 0);
		gridNotificationCount[12] = registrationPreferences.getInt("Suggestioncount", 0);
		gridNotificationCount[13] = registrationPreferences.getInt("Suportcount", 0);
		gridNotificationCount[14] = registrationPreferences.getInt("Ratecount", 0);
		
		//Student info views
		TVStudentname = (TextView) v.findViewById(R.id.tvstdname);		
		TVClass = (TextView) v.findViewById(R.id.tvstdclass);
		TVDiv = (TextView) v.findViewById(R.id.tvstddiv);
		TVGrno = (TextView) v.findViewById(R.id.tvstdgrno);
		
		// Every field defaults to an empty string, so an unregistered user gets blank values and,
		// because "" is not "School", the non-school labels.
		stdname = registrationPreferences.getString("Student Name", "");		
		stdtype = registrationPreferences.getString("Type", "");
		stdclass = registrationPreferences.getString("Std", "");
		stddiv = registrationPreferences.getString("Div", "");
		stdgrno = registrationPreferences.getString("GrNo", "");
		stdbatch = registrationPreferences.getString("Batch", "");
		stdrollno = registrationPreferences.getString("Rollno", "");
		B_Code=registrationPreferences.getString("BCode", "");
		// Example: Type "School" fills the last two views with "Div: " plus Div and "GR No: " plus
		// GrNo; any other Type reuses the same TVDiv and TVGrno views for "Batch: " and "Student
		// ID: " plus Rollno.
		if(stdtype.equals("School")) {
			TVStudentname.setText(stdname);
			TVClass.setText("Class: " + stdclass);
			TVDiv.setText("Div: " + stddiv);
			TVGrno.setText("GR No: " + stdgrno);
		}
		else {
			TVStudentname.setText(stdname);
			TVClass.setText("Class: "+stdclass);
			TVDiv.setText("Batch: "+stdbatch);
			TVGrno.setText("Student ID: "+ stdrollno);
			
		}
		
		// The adapter gets the three arrays by reference; labels come from the grid_menu string
		// array and are matched to icons and counts by position.
		CustomGridViewActivity adapterViewAndroid = new CustomGridViewActivity(getActivity(), gridViewString, gridViewImageId, gridNotificationCount);
		//Grid view setup
		androidGridView = (GridView) v.findViewById(R.id.grid_view_image_text);
		// The white background shows through the 1-pixel gaps between tiles and acts as thin
		// dividers.
		androidGridView.setBackgroundColor(Color.WHITE);
		androidGridView.setVerticalSpacing(1);
		androidGridView.setHorizontalSpacing(1);
		androidGridView.setScrollingCacheEnabled(false);

		androidGridView.setAdapter(adapterViewAndroid);

		// Position i is the tile's index in the adapter, so the switch below relies on the same
		// ordering as gridViewImageId.
		androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				// Every click builds one instance of each candidate screen; only the one selected
				// by the switch is attached, and the rest are discarded.
				DevelopmentFragment developmentFragment = new DevelopmentFragment();
				OverviewFragment over = new OverviewFragment();
				NoticeFragment not = new NoticeFragment();
				RemarksFragment rem = new RemarksFragment();
				ViewPagerFragment lect = new ViewPagerFragment();
				ExamFragment exm = new ExamFragment();
				AttendanceFragment atten = new AttendanceFragment();
				ResultFragment res = new ResultFragment();
				SuggestionFragment sug = new SuggestionFragment();
				SupportFragment sup = new SupportFragment();
				FeesFragment fees = new FeesFragment();
				BusFragment bus = new BusFragment();
				MealFragment meal = new MealFragment();
				GridhomeFragment gridhome = new GridhomeFragment();
				GalleryFragment gal = new GalleryFragment();
				ViewEmergencyStudentFragment viewemer = new ViewEmergencyStudentFragment();
				NotesFragment notes = new NotesFragment();
				LectdaywiseFragment lectday = new LectdaywiseFragment();

				switch (i) {
					case 0: //Overview
						// The host activity must be a MainActivity or this cast throws
						// ClassCastException. replace removes this grid from R.id.frame, and
						// commit schedules the change rather than applying it at once.
						fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.frame, over);
						fragmentTransaction.commit();
						break;
					case 1: //Notice
						fragmentTransaction = ((MainActivity) getActivity())
								.getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.frame, not);
						fragmentTransaction.commit();
						break;
					case 2: // Remarks
						fragmentTransaction = ((MainActivity) getActivity())
								.getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.frame, rem);
						fragmentTransaction.commit();
						break;
					case 3: // Daily School
						// Daily opens a separate activity, so the grid stays in the frame
						// underneath it.
						Intent in = new Intent(getActivity(), DailyActivity.class);
						startActivity(in);
						break;
					case 4: // Attendance
						fragmentTransaction = ((MainActivity) getActivity())
								.getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.frame, atten);
						fragmentTransaction.commit();
						break;
					case 5: // Lecture
						// Example: lect_type "Daywise" opens LectdaywiseFragment; any other value,
						// including an empty string, opens ViewPagerFragment.
						if(lecttype.equals("Daywise")){
						fragmentTransaction = ((MainActivity) getActivity())
								.getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.frame, lectday);
						fragmentTransaction.commit();
						}
						else {
							fragmentTransaction = ((MainActivity) getActivity())
									.getSupportFragmentManager().beginTransaction();
							fragmentTransaction.replace(R.id.frame, lect);
							fragmentTransaction.commit();
						}
						break;
					case 6: // Syllabus
						// Tiles 6, 7 and 8 all open ExamFragment and differ only in the mode
						// string passed to newInstance: "Syllabus", "Examination" or "Results".
						ExamFragment exm1 = ExamFragment.newInstance("Syllabus");
						fragmentTransaction = ((MainActivity) getActivity())
								.getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.frame, exm1);
						fragmentTransaction.commit();
						break;
					case 7: // Exam Time Table
						ExamFragment exm2 = ExamFragment.newInstance("Examination");
						fragmentTransaction = ((MainActivity) getActivity())
								.getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.frame, exm2);
						fragmentTransaction.commit();
						break;
					case 8: // Results
						ExamFragment exm3 = ExamFragment.newInstance("Results");
						fragmentTransaction = ((MainActivity) getActivity())
								.getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.frame,exm3);
						fragmentTransaction.commit();
						break;
					case 9: // Gallery
						fragmentTransaction = ((MainActivity) getActivity())
								.getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.frame,gal);
						fragmentTransaction.commit();
						break;
					case 10: // Notes
						fragmentTransaction = ((MainActivity) getActivity())
								.getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.frame,notes);
						fragmentTransaction.commit();
						break;
					case 11: // Emergency alert
						fragmentTransaction = ((MainActivity) getActivity())
								.getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.frame,viewemer);
						fragmentTransaction.commit();
						break;
					case 12: // Suggestions
						fragmentTransaction = ((MainActivity) getActivity())
								.getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.frame,sug);
						fragmentTransaction.commit();
						break;
					case 13: // Support
						fragmentTransaction = ((MainActivity) getActivity())
								.getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.frame,sup);
						fragmentTransaction.commit();
						break;
					case 14: // Rate us
						// A market: URI opens the app's listing in an installed store app; with no
						// app able to handle ACTION_VIEW for it, startActivity throws
						// ActivityNotFoundException.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=info.norvolor.oxford&hl=en"));
						startActivity(intent);
						break;
					default:
						// Reached only for a position outside 0 to 14, that is, if the adapter
						// offers more tiles than the switch handles.
						Toast.makeText(getActivity(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
				}
			}
		});





		// The returned view already has its student details filled in and the grid's adapter and
		// click listener attached.
		return v;
	}
}
