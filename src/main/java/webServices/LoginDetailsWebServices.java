/*
 * Checks login input, then performs an online login by encrypting the username, password and
 * trimmed IMEI with a fixed-key cipher and sending them through WebService to the login operation.
 * The server's reply is decrypted and returned as text. A reply starting with "1_" that has at
 * least six underscore-separated parts also gets its sixth part saved as a user ID in the local
 * SQLite temp table. callLoginDetailsWebServices is the entry point and returns "0" for empty
 * credentials. It returns "-1" for no network, a "404" reply or an unreadable reply, and otherwise
 * the decrypted reply.
 */
package webServices;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import common.Constant;
import common.Notification;
import common.QMSHelper;
import common.RijndaelCrypt;
import common.WebService;

import db.MySqliteOpenHelper;

import org.ksoap2.serialization.PropertyInfo;

public class LoginDetailsWebServices
{
    private PropertyInfo userNameProp;
    private PropertyInfo passwordProp;
    private PropertyInfo iemiNoProp;
    private String output;
    private MySqliteOpenHelper mySqliteOpenHelper;
    private SQLiteDatabase database;
    /**
     * One cipher with a fixed key encrypts every outgoing field and decrypts every reply, so both
     * sides must share that key.
     */
    RijndaelCrypt fixKeyObj = new RijndaelCrypt(Constant.fixKey);

    public LoginDetailsWebServices()
    {
        
    }

    /**
     * Opens a writable database up front; DoOnlineLogin opens its own before inserting, so the
     * no-argument constructor also works.
     */
    public LoginDetailsWebServices(Context context)
    {
        this.mySqliteOpenHelper=new MySqliteOpenHelper(context);
        this.database = mySqliteOpenHelper.getWritableDatabase();
    }

    public String callLoginDetailsWebServices(String userName,String Imei,String pass,Context context,ProgressDialog progressDialog, Activity activityObj)
    {
        // Trimming makes whitespace-only values count as empty, e.g. a password of "  " gives "0";
        // this check runs before the network check.
        if(userName!=null && userName.trim().length()!=0 && pass!=null && pass.trim().length()!=0)
        {
            if(QMSHelper.isNetworkAvailable(context))
            {
                String output= DoOnlineLogin(userName,Imei, pass, context, progressDialog, activityObj);
                // The dialog is closed after DoOnlineLogin returns, whatever the outcome.
                progressDialog.dismiss();
                return output;
            }
            else
            {
                return "-1";//Network Connectivity Problem
            }
        }
        else
        {
            progressDialog.dismiss();
            Notification.showErrorMessage(QMSHelper.NotificationEnum.emptyUnamePwd, context, activityObj);
            return "0";//Username or password is empty
        }
    }

    /**
     * userName, pass and Imei must be non-null because getBytes and trim are called on them; only
     * the IMEI is trimmed before encryption.
     */
    public String DoOnlineLogin(String userName,String Imei,String pass,Context context,ProgressDialog progressDialog, Activity activityObj)
    {
        userNameProp = new PropertyInfo();
        userNameProp.setName("userName");
        userNameProp.setValue(fixKeyObj.encrypt(userName.getBytes()));
        userNameProp.setType(String.class);

        passwordProp = new PropertyInfo();
        passwordProp.setName("password");
        passwordProp.setValue(fixKeyObj.encrypt(pass.getBytes()));
        passwordProp.setType(String.class);

        iemiNoProp = new PropertyInfo();
        iemiNoProp.setName("imei");
        iemiNoProp.setValue(fixKeyObj.encrypt(Imei.trim().getBytes()));
        iemiNoProp.setType(String.class);

        String response=WebService.callWebService(Constant.URL, Constant.webServiceLoginv4, userNameProp, passwordProp, iemiNoProp);

        // Only a three-character reply is compared with "404"; every other reply goes on to
        // decryption.
        if(response.length()==3)
        {
            if(response.equals("404"))
            {
                progressDialog.dismiss();
                Notification.showErrorMessage(QMSHelper.NotificationEnum.connectionTimeout, context, activityObj);
                return "-1";//Web Service not found(Connection Time Out)
            }
        }

        // A null result from decrypt means the reply could not be read as ciphertext.
        output = fixKeyObj.decrypt(response);
        if(output==null)
        {
            return "-1";//Reply could not be read
        }

        // Only an exact "1" (ignoring case) triggers the log call; a "1_..." reply does not.
        if(output.equalsIgnoreCase("1"))
        {
            new SetLogWebServices().setLog(userName, context, activityObj);
        }
        //getting User ID and saving
        if(output!=null && output.startsWith("1_"))
        {
            // Example: "1_a_b_c_d_42" splits into six parts and index 5 gives userID 42; five or
            // fewer parts save nothing. parseInt sits outside the try, so a non-numeric sixth part
            // throws NumberFormatException to the caller.
            String[] outputArray = output.split("_");
            if(outputArray.length>5)
            {
                int userID = Integer.parseInt(outputArray[5]);
                ContentValues initialValues = new ContentValues();
                try
                {
                    initialValues.put(Constant.colTempUserID, userID);
                    // A fresh helper and database are opened here, so the insert does not depend
                    // on which constructor was used.
                    mySqliteOpenHelper = new MySqliteOpenHelper(context);
                    database = mySqliteOpenHelper.getWritableDatabase();
                    database.insert(Constant.tblTempPMGSYUserID, null, initialValues);
                }
                catch(Exception e)
                {
                    // A failed insert is only logged, and the decrypted reply is still returned.
                    Log.e("Save UserID", e.toString());
                }
                finally
                {
                    database.close();
                }
            }

        }
        return output;
    }
}
