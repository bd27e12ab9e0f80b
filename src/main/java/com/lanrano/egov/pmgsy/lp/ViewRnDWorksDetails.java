/*
 * Lists the locally stored works of one package under module flag "R", opens the photo-capture
 * screen for a road, and uploads that road's captured photos. onCreate reads the package id from
 * the intent and calls Set_Referash_Data, which loads rows through Databasehandler and binds them
 * with Lab_Adapter. Each row's buttons carry the road code as their tag. The upload button copies
 * that code into prRoadCodeImageUpload, shows a progress dialog and starts UploadRnDPhotoTask,
 * which reads the field off the main thread. Every outcome of the task ends by restarting this
 * activity with its own intent, so the list reloads from the database.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import common.Constant;
import common.ViewWorksDetails;

import db.DTO.ImageDetailsDTO;
import db.Databasehandler;

import java.util.ArrayList;

import webServices.UploadImageWebServices;

public class ViewRnDWorksDetails extends AppBaseActivity
{

	Databasehandler db = null;
	TextView lblNoWorksFound;
	/**
	 * Package id from the "Package_Id" extra, used as the filter for the works query.
	 */
	String inputPkgId = null;
	public String imei;
	ImageView deletePackage;
	Lab_Adapter labAdapter;
	public String pkgIDtoView = null;
	public String estDateToView = null;
	public String pkgID = null;
	public Integer AgreementCodeTmp = 0;

	ListView RnD_Work_List;
	ArrayList<ViewWorksDetails> lab_data = new ArrayList<ViewWorksDetails>();
	Activity activity;
	/**
	 * Progress dialog opened by the upload confirmation and dismissed at the end of
	 * doInBackground.
	 */
	public Dialog dlg;
	/**
	 * Road code of the last tapped upload button, which the task reads because it takes no real
	 * parameter.
	 */
	String prRoadCodeImageUpload;
	/**
	 * Count of images whose local rows were updated after a successful upload. It starts at 0 in
	 * each instance, and since every upload ends in a restart, each run counts from zero.
	 */
	public Integer totalImageUpload = 0;
	/**
	 * Shared notification builder, created at field initialisation with this activity as its
	 * context.
	 */
	NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ViewRnDWorksDetails.this);
	/**
	 * Helper used both to load the list and, later, by the upload task to get a writable database.
	 */
	Databasehandler helper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewrndworksdetails);
		db = new Databasehandler(ViewRnDWorksDetails.this);
		inputPkgId = getIntent().getStringExtra("Package_Id");

		lblNoWorksFound = findViewById(R.id.lblNoWorksFound);
		RnD_Work_List = findViewById(R.id.RnDWorklst);
		RnD_Work_List.setItemsCanFocus(false);
		Set_Referash_Data();
	}

	/**
	 * Rebuilds the list: it queries works of type "R" for the package, copies each row into
	 * lab_data, then binds the adapter to the query result.
	 */
	public void Set_Referash_Data()
	{
		lab_data.clear();
		helper = new Databasehandler(ViewRnDWorksDetails.this);
		ArrayList<ViewWorksDetails> RnDworkdata = helper.GetViewWorksDetails(inputPkgId, "R"); // 'R' for RnD
		// With no rows the label is shown and the list gets an empty adapter.
		if (RnDworkdata.size() == 0) {
			lblNoWorksFound.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < RnDworkdata.size(); i++) {
			Integer workId = RnDworkdata.get(i).getWorkId();
			String prRoadCode = RnDworkdata.get(i).getPrRoadCode();
			String blockName = RnDworkdata.get(i).getBlockName();
			String packId = RnDworkdata.get(i).getPackId();
			String sancYear = RnDworkdata.get(i).getSancYear();
			String pavLength = RnDworkdata.get(i).getPAVLength();
			String roadName = RnDworkdata.get(i).getRoadName();
			String proposalType = RnDworkdata.get(i).getProposalType();
			String progressStatus = RnDworkdata.get(i).getProgressStatus();
			String agreeCode = RnDworkdata.get(i).getAgreementCode();
			String agreeDate = RnDworkdata.get(i).getAgreementDate();
			String estDate = RnDworkdata.get(i).getEstDate();
			String photoUploadStatus = RnDworkdata.get(i).getPhotoUploadStatus();
			String photoTakenCount = RnDworkdata.get(i).getPhotoTakenCount();
			ViewWorksDetails v = new ViewWorksDetails();
			v.setWorkId(workId);
			v.setPrRoadCode(prRoadCode);
			v.setBlockName(blockName);
			v.setPackId(packId);
			v.setSancYear(sancYear);
			v.setPAVLength(pavLength);
			v.setRoadName(roadName);
			v.setProposalType(proposalType);
			v.setProgressStatus(progressStatus);
			v.setAgreementCode(agreeCode);
			v.setAgreementDate(agreeDate);
			v.setEstDate(estDate);
			v.setPhotoUploadStatus(photoUploadStatus);
			v.setPhotoTakenCount(photoTakenCount);
			lab_data.add(v);
		}
		// The upload task later gets its writable database from this same helper object.
		helper.close();
		labAdapter = new Lab_Adapter(ViewRnDWorksDetails.this,R.layout.layout_viewrndworkdetails, RnDworkdata);
		RnD_Work_List.setAdapter(labAdapter);
		labAdapter.notifyDataSetChanged();
	}

	/**
	 * Back always leads to RnDWorksHome; the current activity is finished before the home screen
	 * starts.
	 */
	@Override
	public void onBackPressed()
	{
		Intent i = new Intent(ViewRnDWorksDetails.this, RnDWorksHome.class);
		finish();
		startActivity(i);
	}

	/**
	 * Binds each work to a row layout and wires its take-photo and upload buttons, reusing child
	 * views through a holder kept in the row tag.
	 */
	public class Lab_Adapter extends ArrayAdapter<ViewWorksDetails>
	{
		int layoutResourceId;
		Activity activity;
		ArrayList<ViewWorksDetails> data = new ArrayList<ViewWorksDetails>();
		ViewWorksDetails viewWorksDetails;

		public Lab_Adapter(Activity activity, int layoutResourceId, ArrayList<ViewWorksDetails> data)
		{
			super(activity, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.activity = activity;
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, final View convertView, final ViewGroup parent)
		{
			View row = convertView;
			RnDHolder holder = null;
			// A new row is inflated and its views are looked up once; recycled rows get their
			// holder back from the tag.
			if (row == null)
			{
				row = LayoutInflater.from(activity).inflate(layoutResourceId, parent,false);
				holder = new RnDHolder();
				holder.PackageId = row.findViewById(R.id.txtPackageId);
				holder.SanctionYear =  row.findViewById(R.id.txtSanctionYear);
				holder.RoadName =  row.findViewById(R.id.txtRoadName);
				holder.ProposalType =  row.findViewById(R.id.txtProposalType);
				holder.PAVLength =  row.findViewById(R.id.txtPAVLength);
				holder.ProgressStatus =  row.findViewById(R.id.txtProgressStatus);
				holder.AgreementDate =  row.findViewById(R.id.txtAgreementDate);
				holder.PhotoUploadStatus = row.findViewById(R.id.txtPhotoUploadStatus);
				holder.PhotoTakenCount = row.findViewById(R.id.txtNoOfPhotoTaken);

				holder.btnTakePhoto = row.findViewById(R.id.btnTakePhoto);
				holder.btnRndImageUpload = row.findViewById(R.id.btnUploadPhoto);

				row.setTag(holder);
			} else
				{
				holder = (RnDHolder) row.getTag();
			}
			viewWorksDetails = data.get(position);
			holder.PackageId.setText(viewWorksDetails.getPackId());
			// The sanction year is shown as a range, so a stored value of 7 displays as "7-8". A
			// non-numeric value throws NumberFormatException.
			holder.SanctionYear.setText(viewWorksDetails.getSancYear() + "-"+ (Integer.parseInt(viewWorksDetails.getSancYear()) + 1));
			holder.RoadName.setText(viewWorksDetails.getRoadName());
			// Case-insensitive "P" shows as Road; every other value shows as LSB.
			holder.ProposalType.setText((viewWorksDetails.getProposalType().equalsIgnoreCase("P")? "Road" : "LSB"));
			holder.PAVLength.setText(viewWorksDetails.getPAVLength());
			// Case-insensitive "P" shows as In Progress; any other value shows as Completed.
			holder.ProgressStatus.setText((viewWorksDetails.getProgressStatus().equalsIgnoreCase("P") ? "In Progress" : "Completed"));
			String date = viewWorksDetails.getAgreementDate();
			// The date is expected as YYYY-MM-DD with optional trailing text. The third part is
			// cut to two characters to drop the trailing text, and the parts are reversed, so
			// "YYYY-MM-DD hh:mm" becomes "DD/MM/YYYY". Fewer than three parts, or a day part
			// shorter than two characters, throws.
			String s[] = date.split("-");
			s[2] = s[2].substring(0, 2);
			date = s[2] + "/" + s[1] + "/" + s[0];
			holder.AgreementDate.setText(date);

			holder.PhotoTakenCount.setText(viewWorksDetails.getPhotoTakenCount());
			holder.PhotoUploadStatus.setText(viewWorksDetails.getPhotoUploadStatus());

			// This field is overwritten on every bind, and the take-photo handler reads it when
			// clicked.
			pkgID = viewWorksDetails.getPackId();

			// Identification used while onClick button
			holder.btnTakePhoto.setTag(viewWorksDetails.getPrRoadCode());
			holder.btnRndImageUpload.setTag(viewWorksDetails.getPrRoadCode());

			// The upload status and taken counts must both be integer strings. For example, 1
			// uploaded plus 2 taken gives 3.
			Integer photoCount = Integer.parseInt(viewWorksDetails.getPhotoUploadStatus())
					+ Integer.parseInt(viewWorksDetails.getPhotoTakenCount());

			if (Integer.parseInt(viewWorksDetails.getPhotoUploadStatus()) > 0){
				holder.btnTakePhoto.setVisibility(View.GONE);
			}
			// Take-photo is hidden once taken plus uploaded photos reach
			// Constant.maxProgressImage, and shown below that.
			if (photoCount >= Constant.maxProgressImage)
			{
				holder.btnTakePhoto.setVisibility(View.GONE);
				}else {
				holder.btnTakePhoto.setVisibility(View.VISIBLE);
			}
			// Upload is offered only while at least one captured photo is counted.
			if (Integer.parseInt(viewWorksDetails.getPhotoTakenCount()) > 0) {
				holder.btnRndImageUpload.setVisibility(View.VISIBLE);
			} else {
				holder.btnRndImageUpload.setVisibility(View.GONE);
			}

			// Listeners are set on every bind, which replaces any listener a recycled row had for
			// an earlier position.
			holder.btnTakePhoto.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					// The road code comes from the tag set during this bind, so it matches the
					// tapped row.
					String prRoadCodeTmp = v.getTag().toString();
					Intent takePhotoIntent = new Intent(activity, TakePhotoActivity.class);
					// "R" tells the capture screen which module's tables the photo belongs to.
					takePhotoIntent.putExtra("moduleFlag", "R");
					takePhotoIntent.putExtra("packageId", pkgID);
					takePhotoIntent.putExtra("prRoadCode", prRoadCodeTmp);
					startActivity(takePhotoIntent);
				}
			});

			holder.btnRndImageUpload.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The code is stored in the activity field because the task receives only a
					// dummy "" argument.
					prRoadCodeImageUpload = v.getTag().toString();
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("Upload Photo ?");
					builder.setMessage("Are you sure to upload the photo ?");
					// A null listener means Cancel just closes the dialog.
					builder.setNegativeButton("Cancel", null);
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int i)
						{
							dlg = ProgressDialog.show(ViewRnDWorksDetails.this, "", "Progress Photo uploading. Please wait...!! ", true);
							UploadRnDPhotoTask uploadPhotoTask = new UploadRnDPhotoTask();
							// The argument is ignored; the road code is read from
							// prRoadCodeImageUpload.
							uploadPhotoTask.execute("");
						}
					});
					builder.show();
				}
			});

			return row;
		}

		class RnDHolder
		{
			TextView SanctionYear;
			TextView RoadName;
			TextView ProposalType;
			TextView PAVLength;
			TextView ProgressStatus;
			TextView AgreementDate;
			TextView PhotoUploadStatus;
			TextView PhotoTakenCount;
			TextView PackageId;
			TextView BlockName;

			Button btnTakePhoto;
			Button btnRndImageUpload;
		}

	}

	/**
	 * Uploads every stored image of one road in sequence, updating local rows for each accepted
	 * image, then reports the result and reloads the screen.
	 */
	private class UploadRnDPhotoTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			String strResult = "";
			String upload = "";
			int effectedRow = 0;
			int effectedRowImageDetails = 0;
			String prRoadCode = prRoadCodeImageUpload;

			Databasehandler dbhandler = new Databasehandler(getApplicationContext());
			// If the road has no stored images the loop is skipped and "" is returned, which
			// onPostExecute treats as failure, since the count is still 0.
			ArrayList<ImageDetailsDTO> imageDtoDetails = dbhandler.GetImageDetails(prRoadCode, "R");

			for (ImageDetailsDTO imageDetails : imageDtoDetails)
			{
				UploadImageWebServices WS = new UploadImageWebServices();
				// Each call blocks this background thread until the service replies.
				strResult = WS.setImageDetails(imageDetails, prRoadCode, "R");
				// The result of the last uploaded image decides what is reported
				upload = "0";
				try
				{
					if (strResult != null)
					{
						// These four replies count as failure. Any other reply must look like
						// "1_<status>": "1_5" splits to ["1","5"], and "5" becomes the road's
						// stored upload status.
						if (strResult.equalsIgnoreCase("-1") || strResult.equalsIgnoreCase("-2")
						|| strResult.equalsIgnoreCase("3") || strResult.equalsIgnoreCase("0"))
						{
							upload ="0";
						}
						else
							{
							String array[] = strResult.split("_");
							if (array[0].equals("1"))
							{
								if (array.length > 1)
								{
									// A writable database is opened and closed for each accepted
									// image.
									SQLiteDatabase db = helper.getWritableDatabase();

									ContentValues contentValuesUpdateTask = new ContentValues();
									contentValuesUpdateTask.put(Constant.colRnDPhotoUploadStatus, array[1]);
									String whereCluseTask = "PrRoadCode = ?";
									// Updates the work row for this road with the status returned
									// by the service.
									effectedRow = db.update(Constant.tblRnDWorksDetails,contentValuesUpdateTask, whereCluseTask, new String[]{prRoadCode});

									ContentValues contentValuesUpdate = new ContentValues();
									contentValuesUpdate.put(Constant.colRnDIsUploadedImageDetails, "Y");
									String whereClause = "FileId = ? AND UniqueCode = ? ";

									// Marks this image row as uploaded with "Y", matching its file
									// id and the road code.
									effectedRowImageDetails = db.update(Constant.tblRnDImageDetails,contentValuesUpdate, whereClause,
											new String[]{String.valueOf(imageDetails.getProgresFileId()), prRoadCode});
									db.close();
									// An image counts as uploaded if either update touched at
									// least one row.
									if (effectedRow > 0 || effectedRowImageDetails > 0)
									{
										totalImageUpload = totalImageUpload + 1;
										upload = "1";
									}
								}
							}
						}
					}

				} catch (Exception e)
				{
					Log.e("submt Feedback Error", e.toString());
					upload = "0";
				}
			}
			dlg.dismiss();

			return upload;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// "1" means the last image succeeded. Otherwise the next branch still reports success
			// if any earlier image was counted: with three images where only the first two
			// succeed, the result is "0", the count is 2, and the notification reads "2 Photos
			// Uploaded Successfully !!".
			if (result.equalsIgnoreCase("1"))
			{

				mBuilder.setSmallIcon(R.drawable.ic_launcher);
				mBuilder.setContentTitle("Progress Monitoring System");
				// The notification text picks singular or plural from the count; the toast always
				// uses "Photos".
				if (totalImageUpload > 1)
				{
					mBuilder.setContentText(totalImageUpload+ " Photos Uploaded Successfully !!");

				} else
					{
					mBuilder.setContentText(totalImageUpload+ " Photo Uploaded Successfully !!");

				}
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// The fixed id 100 makes each new upload notification replace the previous one.
				mNotificationManager.notify(100, mBuilder.build());

				Toast toast = Toast.makeText(getApplicationContext(), totalImageUpload + " Photos Uploaded Successfully !!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();

				// The original intent is reused so the Package_Id extra survives the restart; the
				// transition overrides and the no-animation flag make the reload look like an
				// in-place refresh.
				Intent intent = getIntent();
				overridePendingTransition(0, 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				finish();
				overridePendingTransition(0, 0);
				startActivity(intent);
			}
			else if (totalImageUpload > 0)
			{
				mBuilder.setSmallIcon(R.drawable.ic_launcher);
				mBuilder.setContentTitle("Progress Monitoring System");
				if (totalImageUpload > 1)
				{
					mBuilder.setContentText(totalImageUpload+ " Photos Uploaded Successfully !!");
				}
				else
				{
					mBuilder.setContentText(totalImageUpload+ " Photo Uploaded Successfully !!");
				}
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.notify(100, mBuilder.build());

				Toast toast = Toast.makeText(getApplicationContext(), totalImageUpload + " Photos Uploaded Successfully !!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();

				Intent intent = getIntent();
				overridePendingTransition(0, 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);finish();
				overridePendingTransition(0, 0);
				startActivity(intent);
			}
			else
				{
				// Failure also restarts the screen, so counts and button visibility are re-read
				// from the database.
				Toast toast = Toast.makeText(getApplicationContext(), "Photos not Uploaded  please try again!!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();

				Intent intent = getIntent();
				overridePendingTransition(0, 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				finish();
				overridePendingTransition(0, 0);
				startActivity(intent);
			}
		}
	}
}
