/*
 * Shows one road's details with a form for recording its physical progress, and uploads that form
 * to a web service. onCreate reads the road code and other extras from the starting intent, fills
 * the header from the local road record and seeds the date fields. The status spinner stores a
 * position, which the Submit handler maps to a one-letter code. Submit runs checkLengthValidation,
 * copies the form into the *Server strings, reads the user's name and number from the local
 * registration table and, after a confirm dialog, starts SubmitPhysicalDetailsTask. That task
 * sends the strings and marks the road's local progress row as uploaded on a "1" reply;
 * onPostExecute then either opens the works list for the package or shows a toast.
 */
package com.lanrano.egov.pmgsy.lp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import common.Constant;
import common.ViewWorksDetails;

import db.Databasehandler;
import db.MySqliteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import webServices.UploadPhysicalProgressDetailsWebsService;

public class PhysicalProgressEnterDetails extends AppBaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    TextView CurrentDate,
            PackageNumber,
            RoadName,
            RoadLength,
            RoadStatus,
            SanctionYear,
            CompletationDate;

    /**
     * Today's date as two-digit day, two-digit month and four-digit year joined by dashes, set
     * once in onCreate and shown in CurrentDate.
     */
    String TodayDate;

    Button Submitbtn,
            Resetbtn;

    EditText PreparatoryWork,
            EarthWorkSubgrade,
            SubbaseGSB,
            BaseCourse,
            SurfaceCourse,
            RoadSigns,
            CrossDrainages,
            MiscelaneousLength,
            LengthCompleted;

    Spinner RoadStatusSpinner;

    /**
     * Built while the activity object is constructed, so it gets the activity itself as its
     * context before onCreate has run.
     */
    Databasehandler dbHandler = new Databasehandler(this);

    public Dialog dlg;

    /**
     * Extras read from the starting intent in onCreate; RoadLenghtIntent is the upper bound that
     * every length check compares against, and RoadCodeIntent keys both the upload and the local
     * status update.
     */
    String RoadCodeIntent,
            PackageNumberIntent,
            RoadNameIntent,
            SanctionYearIntent,
            RoadLenghtIntent,
            RoadStatusIntent;

    /**
     * Id passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int DATE_DIALOG_ID = 100;
    /**
     * Date parts for the picker, with month zero-based as in Calendar; seeded with today by
     * setCurrentDate and overwritten by each date the user picks.
     */
    public int year;
    public int month;
    public int day;
    /**
     * Completion date sent to the server; it is only set when the status position is 1, so other
     * statuses send whatever it last held, empty at first.
     */
    public String complitationDateServer = "";

    /**
     * Snapshot of the form taken on Submit; the background task reads these fields rather than the
     * views, so they must be filled before the task starts.
     */
    public String RoadStatusString = "",
            PreparatoryWorkServer = "",
            EarthWorkSubgradeServer = "",
            SubbaseGSBServer = "",
            BaseCourseServer = "",
            SurfaceCourseServer = "",
            RoadSignsServer = "",
            CrossDrainagesServer = "",
            LengthCompletedServer = "",
            MiscelaneousLengthServer = "";

    public DatePicker date_pcker;

    LinearLayout dateLayout;

    /**
     * Spinner position from onItemSelected; 0 means no status chosen and 1 to 5 map to C, P, L, F
     * and A on Submit.
     */
    int RoadStatusIntValue;

    String CurrentDateIntent;

    /**
     * Helper opened on Submit and reused by the background task for its write, so the task depends
     * on onClick having set it.
     */
    private MySqliteOpenHelper helper;
    private SQLiteDatabase database;

    /**
     * User name and number from the first row of the registration table, empty if the table has no
     * rows.
     */
    public String UserName = "",
            UserIDNumber = "";

    Button pickbtn;

    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only printed, so the steps after the failing one are
        // skipped and the screen stays partly filled.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_physicalprogressenterdetails);

            dateLayout = (LinearLayout) findViewById(R.id.LinearLayoutPickDate);
            // Hidden until the spinner selects position 1, the only status that needs a completion
            // date.
            dateLayout.setVisibility(View.GONE);
            CurrentDate = (TextView) findViewById(R.id.txtWeeklyProgressCurrentDate);
            PackageNumber = (TextView) findViewById(R.id.txtWeeklyProgressPackageNumber);
            RoadName = (TextView) findViewById(R.id.txtWeeklyProgressRoadName);
            RoadLength = (TextView) findViewById(R.id.txtWeeklyProgressRoadLength);
            RoadStatus = (TextView) findViewById(R.id.txtWeeklyProgressRoadStatusStatic);
            SanctionYear = (TextView) findViewById(R.id.txtWeeklyProgressSanctionYear);
            PreparatoryWork = (EditText) findViewById(R.id.txtPreparatoryWorkLenght);
            EarthWorkSubgrade = (EditText) findViewById(R.id.txtEarthWorkSubgradeLenght);
            SubbaseGSB = (EditText) findViewById(R.id.txtSubBaseGSBLenght);
            BaseCourse = (EditText) findViewById(R.id.txtBaseCourseLenght);
            SurfaceCourse = (EditText) findViewById(R.id.txtSurfaceCourseLenght);
            RoadSigns = (EditText) findViewById(R.id.txtRoadSigns);
            CrossDrainages = (EditText) findViewById(R.id.txtCrossDrainages);
            MiscelaneousLength = (EditText) findViewById(R.id.txtMiscelaneousLength);
            LengthCompleted = (EditText) findViewById(R.id.txtLengthCompleted);
            CompletationDate = (TextView) findViewById(R.id.txtCompletationdate);

            // With (8, 3) the filter's pattern allows at most 7 digits before the point and 2
            // after it, so "1234567.12" is accepted while an eighth whole digit or a third decimal
            // keystroke is dropped; the two count fields and the last two length fields get no
            // such filter.
            PreparatoryWork.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 3)});
            EarthWorkSubgrade.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 3)});
            SubbaseGSB.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 3)});
            BaseCourse.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 3)});
            SurfaceCourse.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 3)});

            Submitbtn = (Button) findViewById(R.id.btnPhysicalProgressDetailsUpload);
            Submitbtn.setOnClickListener(this);
            Resetbtn = (Button) findViewById(R.id.btnPhysicalProgressDetailsReset);
            Resetbtn.setOnClickListener(this);
            pickbtn = (Button) findViewById(R.id.datePickbtn);
            pickbtn.setOnClickListener(this);


            // Each extra is null if the caller did not put it; the road length bound for
            // validation comes from "PAVLength" here, not from the database record shown on
            // screen.
            RoadCodeIntent = getIntent().getStringExtra("RoadCode");
            PackageNumberIntent = getIntent().getStringExtra("PackageNumber");
            RoadNameIntent = getIntent().getStringExtra("RoadName");
            SanctionYearIntent = getIntent().getStringExtra("SanctionYear");
            RoadLenghtIntent = getIntent().getStringExtra("PAVLength");
            RoadStatusIntent = getIntent().getStringExtra("ProgressStatus");

            RoadStatusSpinner = (Spinner) findViewById(R.id.spinnerStatusOfWork);
            RoadStatusSpinner.setOnItemSelectedListener(this);

            date_pcker = (DatePicker) findViewById(R.id.datepicker);
            date_pcker.setCalendarViewShown(false);

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            // Formatted once, so the displayed date stays fixed while the screen is open.
            this.TodayDate = df.format(cal.getTime());

            // Must run after CompletationDate and date_pcker are found, because it uses both; it
            // also gives onCreateDialog its starting date.
            setCurrentDate();

            // Every matching record is written to the same views in turn, so when several come
            // back the last one is what the header shows.
            ArrayList<ViewWorksDetails> WorkInfo = dbHandler.GetRoadDetails(RoadCodeIntent);

            for (int j = 0; j < WorkInfo.size(); j++) {

                String PackageNumber = WorkInfo.get(j).getPackId();
                String SancYear = WorkInfo.get(j).getSancYear();
                String PAVLength = WorkInfo.get(j).getPAVLength();
                String RoadName = WorkInfo.get(j).getRoadName();
                String ProgressStatus = WorkInfo.get(j).getProgressStatus();
                // Turns a single sanction year into a span; "2015" becomes "2015-2016".
                int sanc = Integer.parseInt(SancYear) + 1;
                SancYear = Integer.parseInt(SancYear) + "-" + sanc;

                // Only "P" in any letter case counts as in progress; every other status code is
                // shown as completed.
                if (ProgressStatus.equalsIgnoreCase("P")) {
                    ProgressStatus = "In Progress";
                } else {
                    ProgressStatus = "Completed";
                }

                this.PackageNumber.setText(PackageNumber);
                this.RoadName.setText(RoadName);
                this.RoadLength.setText(PAVLength + " km");
                this.RoadStatus.setText(ProgressStatus);
                this.SanctionYear.setText(SancYear);
            }

            CurrentDate.setText(TodayDate);

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public void onClick(View v) {
        // The three checks are independent ifs on the clicked view's id, so each click runs at
        // most one branch.
        if (v.getId() == R.id.datePickbtn) {
            showDialog(DATE_DIALOG_ID);
        }

        if (v.getId() == R.id.btnPhysicalProgressDetailsReset) {

            // Position 0 is the no-status entry, which also hides the date layout through
            // onItemSelected.
            RoadStatusSpinner.setSelection(0);
            PreparatoryWork.setText("");
            EarthWorkSubgrade.setText("");
            SubbaseGSB.setText("");
            BaseCourse.setText("");
            SurfaceCourse.setText("");
            RoadSigns.setText("");
            CrossDrainages.setText("");
            LengthCompleted.setText("");
        }

        if (v.getId() == R.id.btnPhysicalProgressDetailsUpload) {
            // Cleared only by the missing completion date check; validation failures inside
            // checkLengthValidation already stop the upload through the outer if.
            Boolean IsValid = true;

            if (checkLengthValidation()) {

                // Position to code mapping: 1 gives "C", 2 "P", 3 "L", 4 "F", 5 "A"; only "C"
                // requires a completion date.
                if (RoadStatusIntValue == 1) {
                    this.RoadStatusString = "C";
                    this.complitationDateServer = CompletationDate.getText().toString();

                    // The picked date is stored as day/month/year with a trailing space, so any
                    // picked date passes this empty-text test.
                    if (this.complitationDateServer.equalsIgnoreCase("") || this.complitationDateServer == "" || this.complitationDateServer == null) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Please Select wrok completation date", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                        IsValid = false;
                    }


                }

                if (RoadStatusIntValue == 2) {
                    this.RoadStatusString = "P";
                }

                if (RoadStatusIntValue == 3) {
                    this.RoadStatusString = "L";
                }

                if (RoadStatusIntValue == 4) {
                    this.RoadStatusString = "F";
                }

                if (RoadStatusIntValue == 5) {
                    this.RoadStatusString = "A";
                }

                // Every one of these fields has already passed checkLengthValidation, so each
                // holds a non-empty number within its bound.
                this.PreparatoryWorkServer = PreparatoryWork.getText().toString();
                this.EarthWorkSubgradeServer = EarthWorkSubgrade.getText().toString();
                this.SubbaseGSBServer = SubbaseGSB.getText().toString();
                this.BaseCourseServer = BaseCourse.getText().toString();
                this.SurfaceCourseServer = SurfaceCourse.getText().toString();
                this.RoadSignsServer = RoadSigns.getText().toString();
                this.CrossDrainagesServer = CrossDrainages.getText().toString();
                this.LengthCompletedServer = LengthCompleted.getText().toString();
                this.MiscelaneousLengthServer = MiscelaneousLength.getText().toString();

                // The user's identity is read on every Submit, before the confirm dialog, even
                // when IsValid is false.
                helper = new MySqliteOpenHelper(this);
                database = helper.getReadableDatabase();

                String selectQuery = "SELECT  * FROM " + Constant.tblPMGSYUserRegDetails;

                Cursor cursor = database.rawQuery(selectQuery, null);
                // With no rows, moveToFirst is false and UserName and UserIDNumber keep their
                // previous values.
                if (cursor != null && cursor.moveToFirst()) {
                    UserName = cursor.getString(cursor.getColumnIndex("UserName"));
                    UserIDNumber = cursor.getString(cursor.getColumnIndex("UserNumber"));

                }
                cursor.close();
                helper.close();
                database.close();

                // The confirm dialog is the only way to start the upload; Cancel just closes it.
                if (IsValid) {
                    AlertDialog.Builder alertdialogbox = new AlertDialog.Builder(PhysicalProgressEnterDetails.this);
                    alertdialogbox.setTitle("PMGSY");
                    alertdialogbox.setMessage("Are you sure to submit physical details ?");
                    alertdialogbox.setNegativeButton("Cancel", null);
                    alertdialogbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {


                            // Kept in dlg so onPostExecute can dismiss it when the task finishes.
                            dlg = ProgressDialog.show(PhysicalProgressEnterDetails.this, "", "physical Details Submitting. Please wait...!! ", true);
                            // The argument is not read by doInBackground.
                            new SubmitPhysicalDetailsTask().execute("");
                        }

                    });

                    alertdialogbox.show();
                }
            }
        }
    }

    /**
     * Checks run in fixed order and stop at the first problem, with one toast for it. Returns true
     * only when a status is chosen, every length is filled (a lone "." counts as empty) and at most
     * the road length, and both counts are filled and at most 999.
     */
    Boolean checkLengthValidation() {
        // Position 0 of the spinner means no status has been chosen.
        if (RoadStatusIntValue == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please Select Works Status", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (PreparatoryWork.getText().toString().matches("\\.?")) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please Enter Preparatory Work Length", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();

        } else if (Double.parseDouble(PreparatoryWork.getText().toString()) > Double.parseDouble(RoadLenghtIntent)) {
            Toast toast = Toast.makeText(getApplicationContext(), "Preparatory work length must be not greater than road length.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (EarthWorkSubgrade.getText().toString().matches("\\.?")) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please Enter EarthWork Subgrade Length", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (Double.parseDouble(EarthWorkSubgrade.getText().toString()) > Double.parseDouble(RoadLenghtIntent)) {
            Toast toast = Toast.makeText(getApplicationContext(), "EarthWork Subgrade length must be not greater than road length.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (SubbaseGSB.getText().toString().matches("\\.?")) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please Enter Subbase/GSB Length", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (Double.parseDouble(SubbaseGSB.getText().toString()) > Double.parseDouble(RoadLenghtIntent)) {
            Toast toast = Toast.makeText(getApplicationContext(), "Subbase/GSB length must be not greater than road length.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (BaseCourse.getText().toString().matches("\\.?")) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please Enter Base Course/G2-G3 Length", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (Double.parseDouble(BaseCourse.getText().toString()) > Double.parseDouble(RoadLenghtIntent)) {
            Toast toast = Toast.makeText(getApplicationContext(), "Base Course/G2-G3 length must be not greater than road length.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (SurfaceCourse.getText().toString().matches("\\.?")) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please Enter Surface Course/BT Length", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (Double.parseDouble(SurfaceCourse.getText().toString()) > Double.parseDouble(RoadLenghtIntent)) {
            Toast toast = Toast.makeText(getApplicationContext(), "Surface Course/BT length must be not greater than road length.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if ((RoadSigns.getText().toString().length()) == 0) {
            // The counts are only checked for being empty, not for a lone point.
            Toast toast = Toast.makeText(getApplicationContext(), "Please Enter Road Signs Number", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (Double.parseDouble(RoadSigns.getText().toString()) > 999) {
            // Compared as a double, so "999" passes and "1000" is rejected.
            Toast toast = Toast.makeText(getApplicationContext(), "Road Signs must be not greater than 999", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if ((CrossDrainages.getText().toString().length()) == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please Enter Cross Drainagess Number", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (Double.parseDouble(CrossDrainages.getText().toString()) > 999) {
            Toast toast = Toast.makeText(getApplicationContext(), "Cross Drainages must be not greater than 999", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (LengthCompleted.getText().toString().matches("\\.?")) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please Enter Completed Length", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (Double.parseDouble(LengthCompleted.getText().toString()) > Double.parseDouble(RoadLenghtIntent)) {
            Toast toast = Toast.makeText(getApplicationContext(), "Completed length must be not greater than road length.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (MiscelaneousLength.getText().toString().matches("\\.?")) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please Enter Miscelaneous Length", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (Double.parseDouble(MiscelaneousLength.getText().toString()) > Double.parseDouble(RoadLenghtIntent)) {
            Toast toast = Toast.makeText(getApplicationContext(), "Miscelaneous Length must be not greater than road length.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }


        else {
            // Reached only when none of the branches above matched, so every check has passed.
            return true;
        }

        // Reached after any branch that showed a toast.
        return false;
    }

    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // The position is stored as is, so the order of the spinner's entries fixes which status
        // code Submit sends.
        RoadStatusIntValue = position;
        if (position == 1) {
            // Position 1 is the status that Submit maps to "C", which needs a completion date.
            dateLayout.setVisibility(View.VISIBLE);
        } else {
            dateLayout.setVisibility(View.GONE);

        }
    }

    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Activity's managed dialogs call this only the first time showDialog is used for an id and
     * then reuse the dialog, so the start date comes from year, month and day as they were on that
     * first call.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                DatePickerDialog _date = new DatePickerDialog(this,
                        datePickerListener, year, month, day);

                _date.getDatePicker().setCalendarViewShown(false);

                // Caps the picker at the current moment, so a completion date in the future cannot
                // be chosen.
                _date.getDatePicker().setMaxDate(new Date().getTime());

                _date.setTitle("Pick a date");

                return _date;

        }
        // Any id other than DATE_DIALOG_ID gets no dialog.
        return null;
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            CompletationDate.setVisibility(View.VISIBLE);
            // Month is zero-based, so picking day 7 of the third month shows "7/3/" plus the year
            // and a space; this text is what Submit reads as the completion date.
            CompletationDate.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year).append(" "));

            // Keeps the inline picker in step with the dialog's choice.
            date_pcker.init(year, month, day, null);


        }
    };

    public void setCurrentDate() {

        // Seeds year, month and day with today so the date dialog opens on the current date.
        final Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        CompletationDate.setVisibility(View.VISIBLE);

        date_pcker.init(year, month, day, null);
    }

    private class SubmitPhysicalDetailsTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... a) {
            // Stays "0" unless the server replies "1" and the local update changes at least one
            // row, so onPostExecute shows its success path only when both happen.
            String soapResponseMessage = "0";

            String soapResponse = "";
            UploadPhysicalProgressDetailsWebsService webService = new UploadPhysicalProgressDetailsWebsService();

            // Runs on the worker thread and reads the fields filled by onClick, including UserName
            // and UserIDNumber from the registration table.
            soapResponse = webService.setPhysicalProgressDetails(UserName,
                    UserIDNumber,
                    RoadCodeIntent,
                    RoadStatusString,
                    PreparatoryWorkServer,
                    EarthWorkSubgradeServer,
                    SubbaseGSBServer,
                    BaseCourseServer,
                    SurfaceCourseServer,
                    RoadSignsServer,
                    CrossDrainagesServer,
                    MiscelaneousLengthServer,
                    LengthCompletedServer,
                    complitationDateServer
            );

            if (soapResponse != null) {
                // An empty reply or the literal text "null" is treated like no reply and leaves
                // the result at "0".
                if (!soapResponse.isEmpty() && !"null".equals(soapResponse)) {
                    if (soapResponse.equalsIgnoreCase("1")) {

                        // Reuses the helper created in onClick, so the task must only be started
                        // from there.
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();

                        ContentValues values = new ContentValues();

                        values.put(Constant.colPhysicalProgressUploadedStatus, "Y");
                        // Marks every local progress row with this road code as uploaded; zero
                        // rows updated leaves the result "0" even though the server accepted the
                        // data.
                        int RowUpdated = writableDatabase.update(Constant.tblPhysicalProgressDetails, values, "PrRoadCode = ?", new String[]{String.valueOf(RoadCodeIntent)});
                        writableDatabase.close();

                        if (RowUpdated > 0) {
                            soapResponseMessage = "1";
                        }
                    }
                }
            }
            return soapResponseMessage;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before any branch, so the progress dialog closes whatever the result.
            dlg.dismiss();
            if (result.equalsIgnoreCase("-1")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Error occurred while saving lab details on server !!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            } else if (result.equalsIgnoreCase("2")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Lab Establishment Date should be greater than agreement date !!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            } else if (result.equalsIgnoreCase("3")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Lab Details against the package and agreement are already entered !!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            } else if (result.equalsIgnoreCase("1")) {

                // Result "1" means both the server and the local status update succeeded.
                Toast toast = Toast.makeText(getApplicationContext(), "Physical details submitted successfully !!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

                // The next screen gets the package number from the starting intent, not the one
                // shown in the header.
                Intent intent = new Intent(PhysicalProgressEnterDetails.this, ViewPhysicalProgressWorksDetails.class);
                intent.putExtra("Package_Id", PackageNumberIntent);
                finish();
                startActivity(intent);
            } else {
                // Covers "0" and any other value, which includes no reply, a non-"1" reply and a
                // server success with no local row updated.
                Toast toast = Toast.makeText(getApplicationContext(), "Error Occurred , Please Check Internet Connection!!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            }

        }
    }

  // Rejects input when the text it would give no longer matches the allowed digits-before/after-decimal pattern.
  public class DecimalDigitsInputFilter implements InputFilter {
      /**
       * Built once per filter and matched against the whole text the edit would produce.
       */
      Pattern mPattern;

      public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
          // The "||" gives an empty alternative and the last group allows a lone point, so empty
          // text and "." both match.
          mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
      }

      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


          // Builds the text as it would read after the edit: the kept prefix, the new characters,
          // then the kept suffix.
          Matcher matcher = mPattern.matcher(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
          if (!matcher.matches())
              return "";
          // Null tells the framework to accept the source characters unchanged.
          return null;
      }

  }


}
