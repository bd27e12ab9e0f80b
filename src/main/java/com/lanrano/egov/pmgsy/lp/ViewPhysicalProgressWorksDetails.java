/*
 * Activity that lists the works of one package, whose id comes in as the intent extra
 * "Package_Id". It queries the database handler with that id and "PP", and copies each returned
 * row's fields into a second list. The query's own list goes to an inner ArrayAdapter, which binds
 * one row layout per work. Each row's two buttons open PhysicalProgressEnterDetails or
 * HabitationConnectedHome with the row's road code and display values as extras. Pressing back
 * opens PhysicalProgressHome and finishes this screen.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import common.ViewWorksDetails;

import db.DAO.ImageDetailsDAO;
import db.Databasehandler;

import java.util.ArrayList;

public class ViewPhysicalProgressWorksDetails extends AppBaseActivity {

	Databasehandler db = null;

	String Toast_msg;
	ImageDetailsDAO imageDetailsDAOObj;
	Databasehandler helper;
	/**
	 * Filled by Set_Referash_Data with field-by-field copies of the query rows; the adapter does
	 * not read it.
	 */
	ArrayList<ViewWorksDetails> physicalprogress_data = new ArrayList<ViewWorksDetails>();
	PhysicalProgress_Adapter physicalprogress_Adapter;
	Activity activity;
	public String imei;
	public String pkgID = null;
	public String pkgIDtoView = null;
	public String inputPkgId = null;
	ListView Physical_Progress_Work_list;
	static final int DATE_DIALOG_ID = 100;
	TextView NoRecordsFound;
	ViewProgressWorksDetails obiViewLabWorksDetails;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewphysicalprogressworksdetails);
		activity = activity;
		// getStringExtra gives null when the extra is missing, and that value goes straight into
		// the query in Set_Referash_Data.
		inputPkgId = this.getIntent().getStringExtra("Package_Id");
		db = new Databasehandler(this);
		addButtonListener();
		// The list view and the empty label must be looked up before Set_Referash_Data runs,
		// because it uses both.
		Physical_Progress_Work_list = (ListView) findViewById(R.id.physicalprogressWorklst);
		Physical_Progress_Work_list.setItemsCanFocus(false);
		NoRecordsFound = (TextView) findViewById(R.id.lblPhysicalProgressNoWorksFound);

		// fill data to list view
		Set_Referash_Data();

	}

	/**
	 * Rebuilds the list from the database. It clears the copy list, queries with the package id
	 * and "PP", copies each row, closes the handler, then attaches a new adapter. Calling it again
	 * replaces the adapter rather than updating the old one.
	 */
	public void Set_Referash_Data() {
		physicalprogress_data.clear();
		helper = new Databasehandler(this);

		ArrayList<ViewWorksDetails> Physical_Progress_Work_Data = helper
				.GetViewWorksDetails(inputPkgId, "PP");
		// An empty result shows the no-records label; nothing here hides it again when a later
		// call returns rows.
		if (Physical_Progress_Work_Data.size() == 0) {
			NoRecordsFound.setVisibility(View.VISIBLE);
		}
		ViewWorksDetails obiPhysicalProgressDetails;

		for (int i = 0; i < Physical_Progress_Work_Data.size(); i++) {

			Integer workId = Physical_Progress_Work_Data.get(i)
					.getWorkId();
			String prRoadCode = Physical_Progress_Work_Data.get(i)
					.getPrRoadCode();
			String blockName = Physical_Progress_Work_Data.get(i)
					.getBlockName();
			String packId = Physical_Progress_Work_Data.get(i).getPackId();
			String sancYear = Physical_Progress_Work_Data.get(i)
					.getSancYear();
			String PAVLength = Physical_Progress_Work_Data.get(i)
					.getPAVLength();
			String RoadName = Physical_Progress_Work_Data.get(i)
					.getRoadName();
			String proposalType = Physical_Progress_Work_Data.get(i)
					.getProposalType();
			String progressStatus = Physical_Progress_Work_Data.get(i)
					.getProgressStatus();
			String agreementCode = Physical_Progress_Work_Data.get(i)
					.getAgreementCode();
			String agreementDate = Physical_Progress_Work_Data.get(i)
					.getAgreementDate();
			String photoUploadStatus = Physical_Progress_Work_Data.get(i)
					.getPhotoUploadStatus();

			obiPhysicalProgressDetails = new ViewWorksDetails();

			obiPhysicalProgressDetails.setWorkId(workId);
			obiPhysicalProgressDetails.setPrRoadCode(prRoadCode);

			obiPhysicalProgressDetails.setBlockName(blockName);
			obiPhysicalProgressDetails.setPackId(packId);
			obiPhysicalProgressDetails.setSancYear(sancYear);
			obiPhysicalProgressDetails.setPAVLength(PAVLength);
			obiPhysicalProgressDetails.setRoadName(RoadName);
			obiPhysicalProgressDetails.setProposalType(proposalType);
			obiPhysicalProgressDetails.setProgressStatus(progressStatus);
			obiPhysicalProgressDetails.setAgreementCode(agreementCode);
			obiPhysicalProgressDetails.setAgreementDate(agreementDate);
			obiPhysicalProgressDetails.setPhotoUploadStatus(photoUploadStatus);
			// After the loop this holds the pack id of the last row, or keeps its earlier value
			// when the query returned nothing.
			pkgIDtoView = packId;
			physicalprogress_data.add(obiPhysicalProgressDetails);
		}

		// Closing is done only after every row has been read from the returned in-memory list.
		helper.close();

		// The adapter is built on the query result itself, so the rows shown are the database
		// objects and not the copies made above.
		physicalprogress_Adapter = new PhysicalProgress_Adapter(this,
				R.layout.layout_viewphysicalprogressworkdetails,
				Physical_Progress_Work_Data);
		Physical_Progress_Work_list.setAdapter(physicalprogress_Adapter);
		physicalprogress_Adapter.notifyDataSetChanged();
	}

	// > Adapter Start

	public class PhysicalProgress_Adapter extends
			ArrayAdapter<ViewWorksDetails> {
		Activity activity;
		int layoutResourceId;
		ArrayList<ViewWorksDetails> data = new ArrayList<ViewWorksDetails>();
		ViewWorksDetails viewWorksDetails;

		/**
		 * The list given to super and the one kept in data are the same object, so getView reads
		 * the same rows the adapter counts.
		 */
		public PhysicalProgress_Adapter(Activity act,
				int layoutResourceId, ArrayList<ViewWorksDetails> data) {
			super(act, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.activity = act;
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			Holder holder = null;
			// The row layout is inflated and its views looked up only when no recycled view is
			// passed in. The Holder saved as the tag then serves later rebinds.
			if (row == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new Holder();
				holder.PackageNumber = (TextView) row
						.findViewById(R.id.txtPhysicalProgressPackageId);
				holder.SanctionYear = (TextView) row
						.findViewById(R.id.txtPhysicalProgressSanctionYear);
				holder.RoadName = (TextView) row
						.findViewById(R.id.txtPhysicalProgressRoadName);
				holder.PAVLength = (TextView) row
						.findViewById(R.id.txtPhysicalProgressPAVLength);
				holder.ProgressStatus = (TextView) row
						.findViewById(R.id.txtPhysicalProgressProgressStatus);
				holder.DetailsUploadStatus = (TextView) row
						.findViewById(R.id.txtPhysicalProgressDetailsUploadStatus);

				holder.enterProgressDetailsbtn = (Button) row
						.findViewById(R.id.btnPhysicalProgressEnterProgress);
				holder.habitationsConnectedbtn = (Button) row
						.findViewById(R.id.btnPhysicalProgressHabitationsConnected);

				holder.IsUploadedStatus = (LinearLayout) row
						.findViewById(R.id.layoutIsUploaded);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}

			// This field is overwritten on each bind, so the click listeners below capture final
			// local copies instead of reading it.
			viewWorksDetails = data.get(position);

			holder.PackageNumber.setText(viewWorksDetails.getPackId());

			holder.RoadName.setText(viewWorksDetails.getRoadName());
			// The sanction year is shown as a range: "2015" becomes "2015-2016". getSancYear must
			// hold a decimal integer string, or parseInt throws NumberFormatException.
			holder.SanctionYear.setText(viewWorksDetails.getSancYear() + "-"
					+ (Integer.parseInt(viewWorksDetails.getSancYear()) + 1)
					+ "");
			holder.PAVLength.setText(viewWorksDetails.getPAVLength());

			// A status of "P", in any case, reads "In Progress"; any other value reads
			// "Completed".
			holder.ProgressStatus
					.setText(viewWorksDetails.getProgressStatus()
							.equalsIgnoreCase("P") ? "In Progress"
							: "Completed");
			holder.DetailsUploadStatus.setText(viewWorksDetails
					.getPhotoUploadStatus().equalsIgnoreCase("Y") ? "Yes" : "No");

			// Visibility is set in both branches because a recycled row keeps whatever visibility
			// its previous work left.
			if (viewWorksDetails.getPhotoUploadStatus().equalsIgnoreCase("Y")) {
				holder.IsUploadedStatus.setVisibility(View.VISIBLE);
			} else {
				holder.IsUploadedStatus.setVisibility(View.GONE);
			}

			// This activity-level field ends up holding the pack id of the row bound most
			// recently, which need not be the row that is clicked.
			pkgID = viewWorksDetails.getPackId();

			// keep this row's values for its click listeners
			final ViewWorksDetails rowDetails = viewWorksDetails;
			final String rowPkgID = pkgID;

			// The road code is carried as the button's tag, and each onClick reads it back with
			// getTag().toString().
			holder.enterProgressDetailsbtn.setTag(viewWorksDetails
					.getPrRoadCode());
			holder.habitationsConnectedbtn.setTag(viewWorksDetails
					.getPrRoadCode());

			// A new listener is set on every bind, so a recycled button always opens details for
			// the work it currently shows.
			holder.enterProgressDetailsbtn
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							String currentPrRoadCode = v.getTag().toString();
							Intent intent = new Intent(
									ViewPhysicalProgressWorksDetails.this,
									PhysicalProgressEnterDetails.class);
							intent.putExtra("RoadCode", currentPrRoadCode);
							intent.putExtra("PackageNumber", rowPkgID);
							intent.putExtra("RoadName",
									rowDetails.getRoadName());
							// The same year range as on screen is sent, so a stored "2015" arrives
							// in the next screen as "2015-2016".
							intent.putExtra("SanctionYear",
									rowDetails.getSancYear()
											+ "-"
											+ (Integer
													.parseInt(rowDetails
															.getSancYear()) + 1)
											+ "");
							intent.putExtra("PAVLength",
									rowDetails.getPAVLength());
							intent.putExtra(
									"ProgressStatus",
									rowDetails.getProgressStatus()
											.equalsIgnoreCase("P") ? "In Progress"
											: "Completed");

							startActivity(intent);

						}
					});

			// Sends the same set of extras as the enter-progress button, but opens
			// HabitationConnectedHome instead.
			holder.habitationsConnectedbtn
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							String currentPrRoadCode = v.getTag().toString();
							Intent intent = new Intent(
									ViewPhysicalProgressWorksDetails.this,
									HabitationConnectedHome.class);
							intent.putExtra("RoadCode", currentPrRoadCode);
							intent.putExtra("PackageNumber", rowPkgID);
							intent.putExtra("RoadName",
									rowDetails.getRoadName());
							intent.putExtra("SanctionYear",
									rowDetails.getSancYear()
											+ "-"
											+ (Integer
													.parseInt(rowDetails
															.getSancYear()) + 1)
											+ "");
							intent.putExtra("PAVLength",
									rowDetails.getPAVLength());
							intent.putExtra(
									"ProgressStatus",
									rowDetails.getProgressStatus()
											.equalsIgnoreCase("P") ? "In Progress"
											: "Completed");

							startActivity(intent);

						}
					});

			return row;

		}

		/**
		 * Caches the looked-up child views of one inflated row, so findViewById runs once per row
		 * view rather than on every bind.
		 */
		class Holder {
			TextView PackageNumber;
			TextView RoadName;
			TextView SanctionYear;
			TextView PAVLength;
			TextView ProgressStatus;
			TextView DetailsUploadStatus;

			Button enterProgressDetailsbtn;
			Button habitationsConnectedbtn;

			LinearLayout IsUploadedStatus;

		}

	}

	// Adapter END

	@Override
	public void onBackPressed() {
		// finish() removes this activity from the back stack. PhysicalProgressHome is then started
		// explicitly instead of the system returning to whatever screen came before.
		Intent in = new Intent(this, PhysicalProgressHome.class);
		finish();
		startActivity(in);

	}

	public void addButtonListener() {
	}

}
