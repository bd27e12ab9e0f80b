/*
 * Lists road works that RoadDetailsDAO returns from getUploadedRoadDetailsForCaptureLocation.
 * onCreate loads them once into roadDetailsDTOArrayList and binds an inner ArrayAdapter whose
 * getCount and getView read that list directly instead of the adapter's own item storage. Each row
 * is built in code as a vertical layout of three bold lines: work name, package and a fixed "Is
 * Uploaded : Yes". Item clicks and view clicks do nothing.
 */
package com.lanrano.egov.pmgsy.lp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import db.DAO.RoadDetailsDAO;
import db.DTO.RoadDetailsDTO;

import java.util.ArrayList;

public class ViewCaptureLocationUploadedRecordsActivity extends AppBaseActivity
		implements AdapterView.OnItemClickListener, View.OnClickListener {

	 private ViewCaptureLocationUploadedRecordsActivity parent;
	private ListView list;

	/**
	 * Filled once in onCreate and never refreshed; the adapter's row count and contents come from
	 * it, so it is loaded before setAdapter.
	 */
	private ArrayList<RoadDetailsDTO> roadDetailsDTOArrayList;
	ArrayAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate and passed to the DAO as its second argument.
		parent=this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_uploadedrecords_new_new);
		registerBaseActivityReceiver();
		RoadDetailsDAO rdd = new RoadDetailsDAO();
		roadDetailsDTOArrayList = rdd.getUploadedRoadDetailsForCaptureLocation(this,parent);
		this.list = (ListView) this.findViewById(R.id.viewPlannedScheduleList);
		// Nothing is added to the adapter's own storage; getView builds every row itself and does
		// not use the layout resources given here.
		adapter = new ViewPlannedSchduleList(this,R.layout.activity_view_uploadedrecords_new_new,android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	public void listen() {
		Toast.makeText(this, "Displaying Information", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBaseActivityReceiver in onCreate.
		unRegisterBaseActivityReceiver();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.view_schedule, menu);
		return true;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int position,
			long arg3) {



	}

	public class ViewPlannedSchduleList extends ArrayAdapter<String> {
		private Context context;

		public ViewPlannedSchduleList(Context context, int resource,
				int textViewResourceId) {
			super(context, resource, textViewResourceId);
			this.context = context;
		}

		@Override
		public int getCount() {
			// Uses the size of the DTO list, not the adapter's own item count.
			return roadDetailsDTOArrayList.size();
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// The recycled view is ignored, so a new layout and three TextViews are built for
			// every row shown.
			LinearLayout vew = new LinearLayout(context);
			vew.setOrientation(LinearLayout.VERTICAL);
			RoadDetailsDTO RDetailsDTO = roadDetailsDTOArrayList.get(position);


			TextView roadname = new TextView(ViewCaptureLocationUploadedRecordsActivity.this);
			roadname.setTextColor(Color.parseColor("#212121"));
			roadname.setTextSize(20);
			roadname.setText("\u25CFWork Name : " + RDetailsDTO.getRoadName());
			roadname.setTypeface(roadname.getTypeface(), Typeface.BOLD);
			vew.addView(roadname);

			TextView packagename = new TextView(ViewCaptureLocationUploadedRecordsActivity.this);
			packagename.setTextColor(Color.parseColor("#212121"));
			packagename.setTextSize(20);
			packagename
					.setText("\u25CFPackage : " + RDetailsDTO.getPackageName());
			packagename.setTypeface(packagename.getTypeface(), Typeface.BOLD);
			vew.addView(packagename);

			TextView IsUpdated = new TextView(ViewCaptureLocationUploadedRecordsActivity.this);
			IsUpdated.setTextColor(Color.parseColor("#212121"));
			IsUpdated.setTextSize(20);

			// Fixed text; no DTO field is read for this line.
			String uploadStr="Yes";
			IsUpdated.setText("\u25CFIs Uploaded : "+uploadStr);
			IsUpdated.setTypeface(IsUpdated.getTypeface(), Typeface.BOLD);
			vew.addView(IsUpdated);


			return vew;

		}

	}

}
