/*
 * Uploads the captured location points for one road. The road's capture record comes from the
 * local DAO, and if its upload flag is "Y" the method returns 1 without contacting the server.
 * Otherwise it reads the highest stored TempUserId from the local database and encrypts it along
 * with the road code, prop type, four points and capture date. These are sent to the
 * capture-insert service. The result is -1 for an empty or "404" reply or a decrypted "-1", 1 for
 * a decrypted "1", and 0 for anything else.
 */
package webServices;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import common.Constant;
import common.RijndaelCrypt;
import common.WebService;

import db.DAO.LoginDetailsDAO;
import db.DAO.RoadDetailsDAO;
import db.DTO.RoadDetailsDTO;
import db.MySqliteOpenHelper;

import org.ksoap2.serialization.PropertyInfo;

public class UploadCaptureLocationDetails
{
    private SQLiteDatabase database;
    private MySqliteOpenHelper helper;
    public Integer setCaptureDetailsDetails(String roadCode,String propType,Context context, Activity activityObj)
    {
        RijndaelCrypt fixKeyObj = new RijndaelCrypt(Constant.fixKey);
        PropertyInfo pi;
        String output;
        String callingWebServiceName = Constant.webInsertCaptureLocationDetails;
        Integer returnValue = 0;
        RoadDetailsDAO roadDetailsDAO = new RoadDetailsDAO();

        LoginDetailsDAO loginDetailsDAOObj = new LoginDetailsDAO();
        loginDetailsDAOObj.getLoginDetails(null, context);
        RoadDetailsDTO dtoObj = roadDetailsDAO.getLocationCaptureDetails(roadCode,context, activityObj);
        // An already-uploaded record returns 1, the same value as a successful upload, so callers
        // treat both alike.
        if(dtoObj.getUploadFlag().equalsIgnoreCase("Y"))
        {
            return 1;
        }
        //latest saved user ID
        int userID = 0;
        helper = new MySqliteOpenHelper(context);
        if(database==null || !database.isOpen())
            database = helper.getWritableDatabase();
        database = helper.getWritableDatabase();
        // max() is an aggregate, so it returns one row and the loop takes that single value; it is
        // NULL when the table is empty.
        Cursor idCursor = database.rawQuery("Select max(TempUserId) from Temp_User_ID_Details",null);
        if(idCursor!=null)
        {
            idCursor.moveToFirst();
            while(!idCursor.isAfterLast())
            {
                userID = idCursor.getInt(0);
                idCursor.moveToNext();
            }
            idCursor.close();
        }
        // Closing the helper also closes the database it opened.
        helper.close();
        //UserID
        pi = new PropertyInfo();
        pi.setName("userID");
        // The id is turned into decimal text before encryption, e.g. 42 becomes "42".
        pi.setValue(fixKeyObj.encrypt(String.valueOf(userID).getBytes()));
        pi.setType(String.class);
        //PrRoadCode
        PropertyInfo pi1 = new PropertyInfo();
        pi1.setName("prRoadCode");
        pi1.setValue(fixKeyObj.encrypt(dtoObj.getRoadCode().getBytes()));
        pi1.setType(String.class);
        //PropType
        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("propType");
        pi2.setValue(fixKeyObj.encrypt(propType.getBytes()));
        pi2.setType(String.class);
        //StartPoint
        PropertyInfo pi3 = new PropertyInfo();
        pi3.setName("startPoint");
        // An empty point is replaced by "0.0" so the server always receives a value; the CD work,
        // mid and end points below follow the same rule. Each getter must return non-null.
        if(!dtoObj.getStartPoint().equalsIgnoreCase(""))
        {
            pi3.setValue(fixKeyObj.encrypt(dtoObj.getStartPoint().getBytes()));
        }
        else
        {
            pi3.setValue(fixKeyObj.encrypt("0.0".getBytes()));
        }
        pi3.setType(String.class);
        //CDWorkPoint
        PropertyInfo pi4 = new PropertyInfo(); 
        pi4.setName("cdworkpoint");
        if(!dtoObj.getCDWorkPoint().equalsIgnoreCase(""))
        {
            pi4.setValue(fixKeyObj.encrypt(dtoObj.getCDWorkPoint().getBytes()));
        }
        else
        {
            pi4.setValue(fixKeyObj.encrypt("0.0".getBytes()));
        }
        pi4.setType(String.class);
        //midPoint
        PropertyInfo pi5 = new PropertyInfo();
        pi5.setName("midPoint");
        if(!dtoObj.getMidPoint().equalsIgnoreCase(""))
        {
            pi5.setValue(fixKeyObj.encrypt(dtoObj.getMidPoint().getBytes()));
        }
        else
        {
            pi5.setValue(fixKeyObj.encrypt("0.0".getBytes()));
        }
        pi5.setType(String.class);
        //endPoint
        PropertyInfo pi6 = new PropertyInfo();
        pi6.setName("endPoint");
        if(!dtoObj.getEndPoint().equalsIgnoreCase(""))
        {
            pi6.setValue(fixKeyObj.encrypt(dtoObj.getEndPoint().getBytes()));
        }
        else
        {
            pi6.setValue(fixKeyObj.encrypt("0.0".getBytes()));
        }
        pi6.setType(String.class);

        //capture date
        PropertyInfo pi7 = new PropertyInfo();
        pi7.setName("captureDate");
        // The capture date has no default and is sent as stored.
        pi7.setValue(fixKeyObj.encrypt(dtoObj.getCaptureDate().getBytes()));
        pi7.setType(String.class);
        output=WebService.callWebService(Constant.URL, callingWebServiceName,pi, pi1,pi2,pi3,pi4,pi5,pi6,pi7 );
        
        // Empty and "404" replies are checked before decryption because they are not ciphertext.
        if(output.length()==0)
        {
            return -1; // Web Service not found
        }
        if(output.equalsIgnoreCase("404"))
        {
            return -1;
        }
        else
        {
            // After decryption, "-1" maps to -1, "1" to 1, and any other text to returnValue,
            // which stays 0.
            output = fixKeyObj.decrypt(output);
            if(output.equalsIgnoreCase("-1"))
            {
                return -1; 
            }
            else
            {
                if(output.equalsIgnoreCase("1"))
                {
                    return 1;
                }
                else
                {
                    return returnValue;
                }
            }
        }
    }
}
