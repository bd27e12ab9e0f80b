/*
 * Lists the works of one package read from the local database and lets the user open
 * EnterLabDetails for a work. onCreate takes the package id from the "Package_Id" intent extra.
 * Set_Referash_Data loads that package's works through Databasehandler with the value "L" and
 * shows lblNoWorksFound when none come back. Lab_Adapter turns each work into display text and
 * packs the fields EnterLabDetails needs into the button's tag, which the click handler splits
 * again. The adapter shares AgreementCodeTmp with the activity to mark rows where the agreement
 * code changes.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import common.ViewWorksDetails;

import db.DAO.ImageDetailsDAO;
import db.Databasehandler;

import java.util.ArrayList;

/**
 * 
 *         Description This Activity for showing view details.
 */
public class ViewLabWorksDetails extends AppBaseActivity implements
		View.OnClickListener {

	private ProgressDialog dialog11;
	ImageDetailsDAO imageDetailsDAOObj;
	Databasehandler helper;
	public String imei;
	public Dialog dlg;
	Button add_btn;
	String Toast_msg;

	ListView Lab_Work_list;
	Activity activity;
	Lab_Adapter labAdapter;
	public TextView lblNoWorksFound;
	static final int DATE_DIALOG_ID = 100;

	ViewLabWorksDetails obiViewLabWorksDetails;
	ArrayList<ViewWorksDetails> lab_data = new ArrayList<ViewWorksDetails>();

	Databasehandler db = null;
	public String pkgID = null;
	/**
	 * pkgIDtoView and estDateToView are set on each loop pass, so afterwards they hold the last
	 * row's package id and estimate date.
	 */
	public String pkgIDtoView = null;
	public String inputPkgId = null;
	public String estDateToView = null;
	public String EstDatetmp = "";
	/**
	 * Holds the agreement code of the row that Lab_Adapter.getView bound most recently. Its value
	 * of 0 means no row has been bound yet. Set_Referash_Data does not reset it, so after a
	 * refresh the first row is compared with the last row of the earlier binding.
	 */
	public Integer AgreementCodeTmp = 0;

	public int year;
	public int month;
	public int day;

	ImageView deletePackage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewlabworksdetails);

		activity = activity;

		// Null when the extra is absent. It is passed as-is to GetViewWorksDetails.
		inputPkgId = getIntent().getStringExtra("Package_Id");

		db = new Databasehandler(this);

		lblNoWorksFound = (TextView) findViewById(R.id.lblNoWorksFound);

		Lab_Work_list = (ListView) findViewById(R.id.labWorklst);
		Lab_Work_list.setItemsCanFocus(false);
		Set_Referash_Data();

	}

	/**
	 * Loads the works for inputPkgId from Databasehandler and copies each into a new
	 * ViewWorksDetails in lab_data. It then binds a fresh Lab_Adapter over the list returned by
	 * the database call.
	 */
	public void Set_Referash_Data() {
		lab_data.clear();
		helper = new Databasehandler(this);
		final ArrayList<ViewWorksDetails> lstDetails = helper.GetViewWorksDetails(inputPkgId, "L");

		// The label is only made visible here and never hidden again, so once shown it stays shown
		// even if a later refresh finds rows.
		if (lstDetails.size() == 0) {
			lblNoWorksFound.setVisibility(View.VISIBLE);

		}

		for (int i = 0; i < lstDetails.size(); i++) {

			Integer WorkId = lstDetails.get(i).getWorkId();
			String WorkNo = lstDetails.get(i).getPrRoadCode();
			String BlockName = lstDetails.get(i).getBlockName();
			String packID = lstDetails.get(i).getPackId();
			String SanctionYear = lstDetails.get(i).getSancYear();
			String PAVLength = lstDetails.get(i).getPAVLength();
			String RoadName = lstDetails.get(i).getRoadName();
			String ProposalType = lstDetails.get(i).getProposalType();
			String ProgressStatus = lstDetails.get(i).getProgressStatus();
			String AgreementCode = lstDetails.get(i).getAgreementCode();
			String AgreementDate = lstDetails.get(i).getAgreementDate();
			String EstDate = lstDetails.get(i).getEstDate();

			
			String PhotoUploadStatus = lstDetails.get(i).getPhotoUploadStatus();
			String LabPhotoUploadYesOrNo = lstDetails.get(i).getLabPhotoUploadYesAndNo();
		
			ViewWorksDetails obiViewLabWorksDetails = new ViewWorksDetails();

			obiViewLabWorksDetails.setWorkId(WorkId);
			obiViewLabWorksDetails.setPrRoadCode(WorkNo);
			obiViewLabWorksDetails.setBlockName(BlockName);
			obiViewLabWorksDetails.setPackId(packID);
			obiViewLabWorksDetails.setSancYear(SanctionYear);
			obiViewLabWorksDetails.setPAVLength(PAVLength);
			obiViewLabWorksDetails.setRoadName(RoadName);
			obiViewLabWorksDetails.setProposalType(ProposalType);
			obiViewLabWorksDetails.setProgressStatus(ProgressStatus);
			obiViewLabWorksDetails.setAgreementCode(AgreementCode);
			obiViewLabWorksDetails.setAgreementDate(AgreementDate);
			obiViewLabWorksDetails.setEstDate(EstDate);

			
			obiViewLabWorksDetails.setPhotoUploadStatus(PhotoUploadStatus);
			obiViewLabWorksDetails.setLabPhotoUploadYesAndNo(LabPhotoUploadYesOrNo);

			Integer.parseInt(PhotoUploadStatus);
			pkgIDtoView = packID;
			estDateToView = EstDate;

			lab_data.add(obiViewLabWorksDetails);

		}
		helper.close();
		// The adapter reads lstDetails directly, so the rows shown are the objects the database
		// call returned.
		labAdapter = new Lab_Adapter(this,R.layout.layout_viewlabworkdetails, lstDetails);

		Lab_Work_list.setAdapter(labAdapter);
		labAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Binds one work per row. It formats the values for display, decides whether the
	 * EnterLabDetails button and the agreement-change note show, and wires the button to open
	 * EnterLabDetails.
	 */
	public class Lab_Adapter extends ArrayAdapter<ViewWorksDetails> {
		ViewWorksDetails viewWorksDetails;
		Activity activity;
		int layoutResourceId;
		ArrayList<ViewWorksDetails> data = new ArrayList<ViewWorksDetails>();

		public Lab_Adapter(Activity act, int layoutResourceId, ArrayList<ViewWorksDetails> data) {
			super(act, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.activity = act;
			this.data = data;
			notifyDataSetChanged();

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			LabHolder holder = null;

			// Inflates and looks up views only when no recycled row is supplied. Otherwise the
			// LabHolder stored in the row's tag is reused.
			if (row == null) {

				LayoutInflater inflater = LayoutInflater.from(activity);
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new LabHolder();
				holder.BlockName = (TextView) row.findViewById(R.id.txtBlockName);
				holder.PackageId = (TextView) row.findViewById(R.id.txtPackageId);
				holder.SanctionYear = (TextView) row.findViewById(R.id.txtSanctionYear);
				holder.RoadName = (TextView) row.findViewById(R.id.txtRoadName);
				holder.ProposalType = (TextView) row.findViewById(R.id.txtProposalType);
				holder.PAVLength = (TextView) row.findViewById(R.id.txtPAVLength);
				holder.ProgressStatus = (TextView) row.findViewById(R.id.txtProgressStatus);
				holder.AgreementDate = (TextView) row.findViewById(R.id.txtAgreementDate);
				holder.PhotoUploadStatus = (TextView) row.findViewById(R.id.txtPhotoUploadStatus);
				holder.edit = (Button) row.findViewById(R.id.btn_update);
				holder.delete = (Button) row.findViewById(R.id.btn_delete);
				holder.getStatus = (Button) row.findViewById(R.id.btn_status);
				holder.view = (Button) row.findViewById(R.id.btn_view);	
				holder.uploadImage = (Button) row.findViewById(R.id.btn_uploadImage);
				holder.EnterLabDetails_v302 = (Button) row.findViewById(R.id.EnterLabDetailsBtn_v302);
				holder.HorizontalSepration = (View) row.findViewById(R.id.horizontalSeparatorId);
				holder.Notelbl = (TextView) row.findViewById(R.id.lblNote);

				row.setTag(holder);

			} else {
				holder = (LabHolder) row.getTag();
			}

			viewWorksDetails = data.get(position);
			holder.BlockName.setText(viewWorksDetails.getBlockName());
			holder.PackageId.setText(viewWorksDetails.getPackId());
			// Shows the sanction year as a span, for example "2019" becomes "2019-2020". A value
			// that is not an integer makes parseInt throw.
			holder.SanctionYear.setText(viewWorksDetails.getSancYear() + "-"
					+ (Integer.parseInt(viewWorksDetails.getSancYear()) + 1));
			holder.RoadName.setText(viewWorksDetails.getRoadName());
			String PType = "";
			// Only "P" (any case) maps to Road. Every other value, including an empty one, shows
			// LSB.
			if (viewWorksDetails.getProposalType().equalsIgnoreCase("P")) {
				PType = "Road";
			} else {
				PType = "LSB";
			}
			holder.ProposalType.setText(PType);

			holder.PAVLength.setText(viewWorksDetails.getPAVLength());

			String PStatus = "";

			// Only "P" (any case) shows In Progress. Any other value shows Completed.
			if (viewWorksDetails.getProgressStatus().equalsIgnoreCase("P")) {
				PStatus = "In Progress";
			} else {
				PStatus = "Completed";
			}
			holder.ProgressStatus.setText(PStatus);
			// Agreement date comes as yyyy-mm-dd..., shown as dd/mm/yyyy
			String[] AgrementDateArr = viewWorksDetails.getAgreementDate().split("-");
			// For example, "2019-04-15T10:00:00" splits into "2019", "04" and "15T10:00:00". The
			// first two characters of the third part give "15/04/2019".
			String AgrementDate = AgrementDateArr[2].substring(0, 2) + "/"
					+ AgrementDateArr[1] + "/" + AgrementDateArr[0];
			holder.AgreementDate.setText(AgrementDate);

			holder.PhotoUploadStatus.setText(viewWorksDetails.getPhotoUploadStatus());

			// Reset to visible on every bind because a recycled row may still carry GONE from an
			// earlier item. The checks below hide it again where needed.
			holder.EnterLabDetails_v302.setVisibility(View.VISIBLE);
			
			// Tag holds package id, agreement code, agreement date, block name and estimate date, '#'-separated
			if (viewWorksDetails.getEstDate() == null
					|| viewWorksDetails.getEstDate().equalsIgnoreCase("")) {
				// With no estimate date the last field is the literal "NA". The tag still has five
				// fields, so index 4 in the click handler is filled.
				holder.EnterLabDetails_v302.setTag(viewWorksDetails
						.getPackId()
						+ "#"
						+ viewWorksDetails.getAgreementCode()
						+ "#"
						+ AgrementDate
						+ "#"
						+ viewWorksDetails.getBlockName()
						+ "#"
						+ "NA");
			} else {
				holder.EnterLabDetails_v302.setTag(viewWorksDetails
						.getPackId()
						+ "#"
						+ viewWorksDetails.getAgreementCode()
						+ "#"
						+ AgrementDate
						+ "#"
						+ viewWorksDetails.getBlockName()
						+ "#"
						+ viewWorksDetails.getEstDate());
			}

			pkgID = viewWorksDetails.getPackId();

			// Integer.toString gives plain decimal text. A previous code of 123 therefore matches
			// "123" but not "0123".
			String CurrentAgreementCode = AgreementCodeTmp.toString().trim();

			// Show the note and separator when the agreement code differs from the previous row's,
			// and hide them otherwise
			if ((AgreementCodeTmp != 0) && !CurrentAgreementCode.equalsIgnoreCase(viewWorksDetails.getAgreementCode().trim())) {
				holder.Notelbl.setVisibility(View.VISIBLE);
				holder.HorizontalSepration.setVisibility(View.VISIBLE);
			} else {
				holder.Notelbl.setVisibility(View.GONE);
				holder.HorizontalSepration.setVisibility(View.GONE);
			}
			// A photo upload status above zero hides the button. The status must parse as an
			// integer, or this line throws.
			if(Integer.parseInt(viewWorksDetails.getPhotoUploadStatus()) > 0)
			{
				holder.EnterLabDetails_v302.setVisibility(View.GONE);
			}
			
			if(viewWorksDetails.getLabPhotoUploadYesAndNo().equalsIgnoreCase("Y")){
				holder.EnterLabDetails_v302.setVisibility(View.GONE);
			}

			// Saved after the comparison above, so the next getView call compares against this
			// row.
			AgreementCodeTmp = Integer.parseInt(viewWorksDetails.getAgreementCode());


			// Reads its data from the clicked view's tag, not from the viewWorksDetails field.
			// That field points at whichever row was bound last.
			holder.EnterLabDetails_v302.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String tag = v.getTag().toString();

					final Intent enterLabDetails = new Intent(activity,	EnterLabDetails.class);

					String[] TokenArr = tag.split("#");

					String PackageID = "";
					String AgreementCode = "";
					String AgreementDate = "";
					String BlockName = "";
					String EstDate = "";

					// The tag is built above with five '#'-separated fields, so indexes 0 to 4 map
					// back to the package id, agreement code, formatted agreement date, block name
					// and estimate date (or "NA").
					if (TokenArr.length > 0) {
						PackageID = TokenArr[0];
						AgreementCode = TokenArr[1];
						AgreementDate = TokenArr[2];
						BlockName = TokenArr[3];
						EstDate = TokenArr[4];
					}

					enterLabDetails.putExtra("Package_ID", PackageID);
					enterLabDetails.putExtra("Agreement_Code", AgreementCode);
					enterLabDetails.putExtra("Agreement_Date", AgreementDate);
					enterLabDetails.putExtra("Block_Name", BlockName);
					enterLabDetails.putExtra("Est_Date", EstDate);

					activity.startActivity(enterLabDetails);

				}
			});

			return row;
		}
	
		/**
		 * Caches the row's views found in getView so recycled rows skip findViewById.
		 */
		class LabHolder {
			TextView PackageId;
			TextView BlockName;
			TextView SanctionYear;
			TextView RoadName;
			TextView ProposalType;
			TextView PAVLength;
			TextView ProgressStatus;
			TextView AgreementDate;
			TextView PhotoUploadStatus;
			TextView EstDate;			
			Button edit;
			Button delete;
			Button getStatus;
			Button view;
			View HorizontalSepration;
			TextView Notelbl;
			Button submit;		
			Button uploadImage;
			Button TakePhotoBtn_v302;
			Button UploadPhotoBtn_v302;
			TextView EstDatetxt_v302;
			TextView EstDatelbl_v302;
			Button EnterLabDetails_v302;
			Button SubmitLabDetailsBtnv302;
			Button DatePickBtn_v302;
			DatePicker Date_Picker_v302;
		}
	}

	/**
	 * Calls finish() so this screen leaves the back stack, then starts LabPhotographsHome in its
	 * place. super is not called.
	 */
	public void onBackPressed() {
		Intent myintent = new Intent(ViewLabWorksDetails.this,
				LabPhotographsHome.class);
		finish();
		startActivity(myintent);

	}

}
