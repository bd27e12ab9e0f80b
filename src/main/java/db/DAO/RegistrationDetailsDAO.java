/*
 * Reads and updates the user registration record in the local SQLite database through a connection
 * obtained from the helper. The constructor opens the connection, and each data method closes it
 * in its finally block, so one instance serves one such call; close() releases the helper itself.
 */
package db.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import common.Constant;

import db.MySqliteOpenHelper;

public class RegistrationDetailsDAO {
    private SQLiteDatabase database;
    private MySqliteOpenHelper mySqliteOpenHelper;

    public RegistrationDetailsDAO(Context context) {
        mySqliteOpenHelper = new MySqliteOpenHelper(context);
        // Opened eagerly so both methods share this one handle.
        database = mySqliteOpenHelper.getWritableDatabase();
    }
    public void close() {
        mySqliteOpenHelper.close();
    }
    public boolean saveRegistrationDetails(String id, String fName, String lName, String mobileNo, String emailId, String imei, String userIdNumber) {
        ContentValues cVal = new ContentValues();
        boolean flag = false;
        // Any exception leaves flag false, so callers see failure as false.
        try {
            cVal.put(Constant.colFName, fName);
            cVal.put(Constant.colLName, lName);
            cVal.put(Constant.colMobileNo, mobileNo);
            cVal.put(Constant.colEmaiId, emailId);
            cVal.put(Constant.colImeiNo, imei);
            cVal.put(Constant.colUserIDNumber, userIdNumber);

            // No where clause: every row of the registration table is updated
            // True only when a row was updated, so an empty table yields false.
            flag = database.update(Constant.tblPMGSYUserRegDetails, cVal, null, null) > 0;
        } catch (Exception ex) {
            Log.e("User Register", ex.toString());
        } finally {
            // Closing here leaves this instance unusable for any later call.
            database.close();
        }
        return flag;
    }
    public String GetUsername()
    {
        String strCode=null;
        Cursor cur = null;
        try {

            cur = database.rawQuery("select UserName from PMGSY_User_Reg_Details where UserId = 1 ", null);
            // With no row for UserId 1, moveToFirst fails and getString throws; the catch then
            // leaves strCode null.
            cur.moveToFirst();
            strCode=cur.getString(cur.getColumnIndex("UserName"));

        } catch (Exception ex) {
            Log.e("Error ", ex.toString());
        } finally {
            if (cur != null) {
                cur.close();
            }
            database.close();
        }
        return strCode;
    }


}
