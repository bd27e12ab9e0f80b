/*
 * Sends one road's connected habitation codes to the habitation-insert service. The road code and
 * reg ID are encrypted with the fixed-key cipher. The decrypted reply is returned, or "0" when the
 * service returns null.
 */
package webServices;

import common.Constant;
import common.RijndaelCrypt;
import common.WebService;

import org.ksoap2.serialization.PropertyInfo;

public class UploadHabitationDetailsWebsService
{
    String methodName = "InsertHabitationsConnectedV203";
    String output = "";

    public String setHabitationDetails(String prRoadCode, String regId, String habCodeString)
    {
        PropertyInfo pi;
        PropertyInfo pi1;
        PropertyInfo pi2;
        Integer operationStatus;
        operationStatus = 0;
        RijndaelCrypt fixKeyObj = new RijndaelCrypt(Constant.fixKey);
        pi = new PropertyInfo();
        pi1 = new PropertyInfo();
        pi2 = new PropertyInfo();
        //Road Code
        pi.setName("prRoadCode");
        pi.setValue(fixKeyObj.encrypt(prRoadCode.getBytes()));
        pi.setType(String.class);
        //habitation Code Property Info
        pi2.setName("habCodeString");
        // The habitation code string is sent exactly as passed, without encryption.
        pi2.setValue(habCodeString);
        pi2.setType(String.class);
        //Reg ID
        pi1.setName("regId");
        pi1.setValue(fixKeyObj.encrypt(regId.getBytes()));
        pi1.setType(String.class);
        output=WebService.callWebService(Constant.URL, methodName, pi, pi2, pi1);
        if(output!= null)
        {
            // Only a non-null reply is decrypted, and the result is returned as is.
            output = fixKeyObj.decrypt(output);
        }
        else
        {
            output = "0";
        }
        return output;
    }
}
