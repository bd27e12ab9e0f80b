/*
 * Downloads feedback records and then their replies from a web service into the local database,
 * with a progress dialog and toasts on the UI thread. GetDownloadFeedback is run with a state and
 * a district code. It sends the stored role code and the highest stored feedback server id, parses
 * the XML answer, and stores the records together with one master state/district record built from
 * the last record. When that step does not end in a known error code, it starts the reply task.
 * The reply task requests replies from the latest stored reply download date, stores them, and
 * dismisses the progress dialog that the feedback task opened. Both tasks turn the service codes
 * "0", "-1" and "-2", and their own failures, into short status strings that onPostExecute maps to
 * messages.
 */
package backgroundService;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import common.Constant;

import db.DTO.FeedbackDetailsDTO;
import db.DTO.MasterDetailsDTO;
import db.DTO.ReplyDetailsDTO;
import db.Databasehandler;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import webServices.WebServiceMethods;

/**
 * Holds the context, the progress dialog shared by both tasks, and the master fields filled while
 * feedback is parsed. The tasks are non-static inner classes, so they are created through an
 * instance, for example new GetFeedbackDownloadTaskV4(ctx).new
 * GetDownloadFeedback().execute(stateCode, districtCode).
 */
public class GetFeedbackDownloadTaskV4 {
    /**
     * Used both for the database handler in the background methods and for building the dialog and
     * toasts on the UI thread.
     */
    public Context cont;

    /**
     * Created in GetDownloadFeedback.onPreExecute. It is dismissed either by that task's
     * onPostExecute or, when the reply task is started, by the reply task's onPostExecute. The
     * reply task therefore depends on the feedback task having run first on the same instance, or
     * this field is still null.
     */
    ProgressDialog pDialog;
    public static String dlgShowOrNot="N";
    /**
     * These _Mast fields are written only in GetDownloadFeedback.doInBackground, from the last
     * parsed record, and are then copied into the MasterDetailsDTO. When a response holds no
     * records they keep their earlier values, which are null on a new instance.
     */
    public String _MastDistrictCode;
    public String _MastStateCode;
    public String _MastDistrictName;
    public String _MastStateName;
    public String _MastFeedbackMaxServerID;
    public String _MastFeedbackDownloadDate;


    /**
     * Only stores the context. Nothing is downloaded until one of the tasks is executed.
     */
    public GetFeedbackDownloadTaskV4(Context con) {
        this.cont = con;
    }

    /**
     * Reply download. It is started only from GetDownloadFeedback.onPostExecute, after the
     * feedback records are stored, because each reply is linked to a local feedback id that is
     * looked up from those stored records.
     */
    private class GetFeedbackReplyDownloadTaskV4 extends AsyncTask<String, Void, String> {


        @Override

        protected String doInBackground(String... args) {
            // A new handler is opened on the background thread for each run. The role, state and
            // district codes are read from the stored user rather than passed in as arguments.
            Databasehandler dbh = new Databasehandler(cont);
            WebServiceMethods objWMethods = new WebServiceMethods();
            String _roleCode = dbh.getRoleCode();
            String _stateCode = dbh.getUserStateCode();
            String _districtCode = dbh.getUserDistrictCode();
            String fromDate = "0";
            // With no replies stored, fromDate stays "0". Otherwise it is the download date saved
            // with the reply that has the highest local id, so each run asks from the point the
            // previous run recorded.
            if (dbh.FeedbackReplyCount() > 0) {
                fromDate = dbh.getReplyDownloadDate((dbh.GetMaxReplyLocalId()));
            } else {
                fromDate = "0";
            }

            String xmlResponse;

            // The request is sent when at least one of the three codes is non-null. When all three
            // are null the result is "101", which onPostExecute sends to its last branch and shows
            // as message8.
            if (_roleCode != null || _stateCode != null || _districtCode != null) {
                xmlResponse = objWMethods.DownloadFeedbackReplyDetailsWebService(_roleCode, _stateCode, _districtCode, "0", fromDate);

            } else {
                return "101";
            }


            boolean status = false;
            if (xmlResponse != null) {
                // The service's bare codes are passed through before any parsing. "0" closes the
                // dialog with no toast, and "-1" and "-2" show message5 and message6.
                if ("0".equals(xmlResponse)) {
                    return "0";
                }
                if ("-1".equals(xmlResponse)) {
                    return "-1";
                }
                if ("-2".equals(xmlResponse)) {
                    return "-2";
                }
                try {
                    // process xml
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

                    dbFactory.newDocumentBuilder();

                    InputSource ins = new InputSource(new StringReader(xmlResponse));

                    XPath xPath = XPathFactory.newInstance().newXPath();
                    String expression = "/ArrayOfUSP_PM_DOWNLOAD_REPLY_Result";
                    // Evaluating the XPath against the InputSource parses the whole string. If the
                    // root element is not ArrayOfUSP_PM_DOWNLOAD_REPLY_Result, item(0) is null and
                    // the next call throws, which the catch below turns into "-1".
                    NodeList mainNodes = (NodeList) xPath.evaluate(expression, ins, XPathConstants.NODESET);
                    Element el = (Element) mainNodes.item(0);
                    // getElementsByTagName searches all descendants, so every
                    // USP_PM_DOWNLOAD_REPLY_Result element under the root becomes one reply,
                    // whatever its depth.
                    NodeList stackDetails = el.getElementsByTagName("USP_PM_DOWNLOAD_REPLY_Result");

                    ArrayList<ReplyDetailsDTO> replyArr = new ArrayList<ReplyDetailsDTO>();
                    for (int i = 0; i < stackDetails.getLength(); i++) {
                        ReplyDetailsDTO lObjReply = new ReplyDetailsDTO();
                        Element stackDetailsElement = (Element) stackDetails.item(i);

                        NodeList e_feed_id = stackDetailsElement.getElementsByTagName("FEED_ID");
                        NodeList e_rep_id = stackDetailsElement.getElementsByTagName("REP_ID");
                        NodeList e_rep_date = stackDetailsElement.getElementsByTagName("REP_DATE");
                        NodeList e_rep_comment = stackDetailsElement.getElementsByTagName("REP_COMMENT");
                        NodeList e_rep_status = stackDetailsElement.getElementsByTagName("REP_STATUS");

                        NodeList e_rep_user_id = stackDetailsElement.getElementsByTagName("REP_USER_ID");
                        NodeList e_rep_user_name = stackDetailsElement.getElementsByTagName("REP_USER_NAME");
                        NodeList e_rep_user_email = stackDetailsElement.getElementsByTagName("REP_USER_EMAIL");
                        NodeList e_rep_user_mobile = stackDetailsElement.getElementsByTagName("REP_USER_MOBILE");

                        NodeList e_rep_image_url = stackDetailsElement.getElementsByTagName("REP_IMAGE_URL");
                        NodeList e_rep_image_lat = stackDetailsElement.getElementsByTagName("REP_IMAGE_LAT");
                        NodeList e_rep_image_long = stackDetailsElement.getElementsByTagName("REP_IMAGE_LONG");

                        NodeList e_ReplyDownloadDate = stackDetailsElement.getElementsByTagName("ReplyDownloadDate");

                        // Only the first element of each tag inside a record is used. A tag
                        // missing from a record leaves a null here, and the later getFirstChild
                        // call throws, so the whole run ends as "-1".
                        Element l_feed_id = (Element) e_feed_id.item(0);
                        Element l_rep_id = (Element) e_rep_id.item(0);
                        Element l_rep_date = (Element) e_rep_date.item(0);
                        Element l_rep_comment = (Element) e_rep_comment.item(0);
                        Element l_rep_status = (Element) e_rep_status.item(0);

                        Element l_rep_user_id = (Element) e_rep_user_id.item(0);
                        Element l_rep_user_name = (Element) e_rep_user_name.item(0);
                        Element l_rep_user_email = (Element) e_rep_user_email.item(0);
                        Element l_rep_user_mobile = (Element) e_rep_user_mobile.item(0);

                        Element l_rep_image_url = (Element) e_rep_image_url.item(0);
                        Element l_rep_image_lat = (Element) e_rep_image_lat.item(0);
                        Element l_rep_image_long = (Element) e_rep_image_long.item(0);

                        Element l_ReplyDownloadDate = (Element) e_ReplyDownloadDate.item(0);

                        // The server FEED_ID is parsed as an int and mapped to the local feedback
                        // row id. A non-numeric or empty FEED_ID throws here and ends the run as
                        // "-1" before the null check below is reached.
                        int localFeedbackId = dbh.GetFeedbackLocalId(Integer.parseInt(l_feed_id.getFirstChild().getNodeValue()));

                        // When the lookup gives zero or less, meaning no stored feedback matched,
                        // the reply is kept with a local feedback id of "0".
                        if(localFeedbackId>0){
                            lObjReply.setReplyFeedbackLocalID(String.valueOf(localFeedbackId));
                        }else {
                            lObjReply.setReplyFeedbackLocalID("0");
                        }

                        if (l_feed_id.getFirstChild() != null) {
                            lObjReply.setReplyFeedbackServerID(l_feed_id.getFirstChild().getNodeValue());
                        } else {
                            lObjReply.setReplyFeedbackServerID("0");
                        }
                        if (l_rep_id.getFirstChild() != null) {
                            lObjReply.setReplyServerID(l_rep_id.getFirstChild().getNodeValue());
                        } else {
                            lObjReply.setReplyServerID("0");
                        }

                        if (l_rep_date.getFirstChild() != null) {
                            // Replaces the 'T' between date and time with a space, so
                            // "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss", the same layout
                            // the feedback task uses for its timestamps.
                            String TempDate = l_rep_date.getFirstChild().getNodeValue().replace("T", " ");
                            lObjReply.setReplyDate(TempDate);
                        } else {
                            lObjReply.setReplyDate("");
                        }

                        if (l_rep_comment.getFirstChild() != null) {
                            lObjReply.setReplyComment(l_rep_comment.getFirstChild().getNodeValue());
                        } else {
                            lObjReply.setReplyComment("");
                        }

                        // An empty element has no child node, so it gets a default. Server ids
                        // fall back to "0"; date, comment, status and user id fall back to "". The
                        // user contact and image fields below fall back to "NA".
                        if (l_rep_status.getFirstChild() != null) {
                            lObjReply.setReplyIFStatus(l_rep_status.getFirstChild().getNodeValue());
                        } else {
                            lObjReply.setReplyIFStatus("");
                        }

                        if (l_rep_user_id.getFirstChild() != null) {
                            lObjReply.setReplyByUserID(l_rep_user_id.getFirstChild().getNodeValue());
                        } else {
                            lObjReply.setReplyByUserID("");
                        }

                        if (l_rep_user_name.getFirstChild() != null) {
                            lObjReply.setReplyBy(l_rep_user_name.getFirstChild().getNodeValue());
                        } else {
                            lObjReply.setReplyBy("NA");
                        }

                        if (l_rep_user_email.getFirstChild() != null) {
                            lObjReply.setReplyByEmailID(l_rep_user_email.getFirstChild().getNodeValue());
                        } else {
                            lObjReply.setReplyByEmailID("NA");
                        }

                        if (l_rep_user_mobile.getFirstChild() != null) {
                            lObjReply.setReplyByMobileNo(l_rep_user_mobile.getFirstChild().getNodeValue());
                        } else {
                            lObjReply.setReplyByMobileNo("NA");
                        }

                        if (l_rep_image_url.getFirstChild() != null) {
                            lObjReply.setReplyImage1Url(l_rep_image_url.getFirstChild().getNodeValue());
                        } else {
                            lObjReply.setReplyImage1Url("NA");
                        }

                        if (l_rep_image_lat.getFirstChild() != null) {
                            lObjReply.setReplyImage1Latitude(l_rep_image_lat.getFirstChild().getNodeValue());
                        } else {
                            lObjReply.setReplyImage1Latitude("NA");
                        }
                        if (l_rep_image_long.getFirstChild() != null) {
                            lObjReply.setReplyImage1Longitude(l_rep_image_long.getFirstChild().getNodeValue());
                        } else {
                            lObjReply.setReplyImage1Longitude("NA");
                        }

                        // The download date stored with each reply is what getReplyDownloadDate
                        // reads back as fromDate on the next run.
                        if (l_ReplyDownloadDate.getFirstChild() != null) {
                            lObjReply.setReplyDownloadDate(l_ReplyDownloadDate.getFirstChild().getNodeValue());
                        } else {
                            lObjReply.setReplyDownloadDate("NA");
                        }

                        replyArr.add(lObjReply);
                    }


                    // Storing happens once, after every record is parsed. If any record throws
                    // while being read, the catch runs first and nothing from this response is
                    // written.
                    status = dbh.setReplyDetails(replyArr);
                } catch (Exception ex) {
                    // Any parse, lookup or store exception is logged under this tag and reported
                    // as "-1", which shows message5.
                    Log.w("Get Status Button", ex.toString());
                    return "-1";
                }


            } else {
                // A null response skips parsing, leaves status false and ends as "-2".
                status = false;
            }

            // A true result from setReplyDetails gives "1", which shows message7. Otherwise the
            // result is "-2".
            if (status == true) {
                return "1";
            } else return "-2";
        }

        @Override

        protected void onPostExecute(String status) {

            // Runs on the UI thread. Every branch dismisses the dialog the feedback task left
            // open. "0" shows no toast, and "101" or any other unlisted value reaches the last
            // branch and shows message8.
            if (status.equalsIgnoreCase("0")) {
                pDialog.dismiss();
            } else if (status.equalsIgnoreCase("-1")) {
                pDialog.dismiss();
                Toast toast = Toast.makeText(cont, Constant.message5, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            } else if (status.equalsIgnoreCase("-2")) {
                pDialog.dismiss();
                Toast toast = Toast.makeText(cont, Constant.message6, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            } else if (status.equalsIgnoreCase("1")) {
                pDialog.dismiss();
                Toast toast = Toast.makeText(cont, Constant.message7, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            } else {
                pDialog.dismiss();
                Toast toast = Toast.makeText(cont, Constant.message8, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }


        }
    }


    /**
     * Feedback download. args[0] is the state code and args[1] the district code, so execute must
     * be called with at least two arguments or doInBackground throws. The role code still comes
     * from the database.
     */
    public class GetDownloadFeedback extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built and shown before the background work starts. Because it is not
            // cancelable, the user cannot close it by pressing back, and it stays up until
            // onPostExecute, or the reply task, dismisses it.
            pDialog = new ProgressDialog(cont);
            pDialog.show();
            pDialog.setMessage(Constant.message2);
            pDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... args) {

            Databasehandler dbh = new Databasehandler(cont);
            WebServiceMethods objWMethods = new WebServiceMethods();
            boolean status = false;
            String xmlResponse = null;
            String _roleCode = dbh.getRoleCode();
            String _stateCode = args[0];
            String _districtCode = args[1];
            // The time is read once and formatted as "yyyy-MM-dd HH:mm:ss". The same value is sent
            // with the request and later used again as the master record's download date.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = df.format(c.getTime());

            // With no registration rows, the method returns null without calling the service, and
            // onPostExecute shows message3.
            if (dbh.RegistrationCount() > 0) {
                String lstrMaxServerId = "0";
                // With stored feedback, the highest stored server id is sent as the fourth request
                // argument. With an empty table, "0" is sent instead.
                if (dbh.FeedbackCount() > 0) {
                    // highest server id already stored in the feedback table
                    lstrMaxServerId = dbh.GetMaxFeedbackServerId().toString();
                } else {
                    lstrMaxServerId = "0";
                }
                // When all three codes are null, the response becomes "" instead of null. Parsing
                // "" then throws, and the catch turns that into "-2".
                if (_roleCode != null || _stateCode != null || _districtCode != null) {
                    xmlResponse = objWMethods.DownloadFeedbackDetailsWebService(_roleCode, _stateCode, _districtCode, lstrMaxServerId, formattedDate);
                } else {
                    xmlResponse = "";
                }
            } else {
                return null;
            }


            // Only a null response from the service gives null here, which shows message3. The
            // bare codes are checked next, before any parsing.
            if (xmlResponse != null) {
                if ("-1".equals(xmlResponse)) {
                    return "-1";
                }
                if ("0".equals(xmlResponse)) {
                    return "0";
                }
                if ("-2".equals(xmlResponse)) {
                    return "-2";
                }
                try {
                    // process xml
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

                    dbFactory.newDocumentBuilder();

                    InputSource ins = new InputSource(new StringReader(xmlResponse));

                    XPath xPath = XPathFactory.newInstance().newXPath();
                    // The response root must be this element. Otherwise item(0) below is null, the
                    // next call throws, and the run ends as "-2".
                    String expression = "/ArrayOfUSP_PM_GET_FEEDBACK_Result";
                    NodeList mainNodes = (NodeList) xPath.evaluate(expression, ins, XPathConstants.NODESET);
                    Element el = (Element) mainNodes.item(0);
                    NodeList stackDetails = el.getElementsByTagName("USP_PM_GET_FEEDBACK_Result");

                    ArrayList<FeedbackDetailsDTO> bindArr = new ArrayList<FeedbackDetailsDTO>();
                    for (int i = 0; i < stackDetails.getLength(); i++) {
                        FeedbackDetailsDTO lObjbind = new FeedbackDetailsDTO();
                        Element stackDetailsElement = (Element) stackDetails.item(i);

                        NodeList e_feed_id = stackDetailsElement.getElementsByTagName("FEED_ID");
                        NodeList e_feed_code = stackDetailsElement.getElementsByTagName("FEED_CODE");
                        NodeList e_citizen_name = stackDetailsElement.getElementsByTagName("CITIZEN_NAME");
                        NodeList e_feed_address = stackDetailsElement.getElementsByTagName("FEED_ADDRESS");
                        NodeList e_feed_mobile = stackDetailsElement.getElementsByTagName("FEED_MOBILE");
                        NodeList e_feed_email = stackDetailsElement.getElementsByTagName("FEED_EMAIL");
                        NodeList e_feed_date = stackDetailsElement.getElementsByTagName("FEED_DATE");
                        NodeList e_feed_against = stackDetailsElement.getElementsByTagName("FEED_AGAINST");
                        NodeList e_feed_against_name = stackDetailsElement.getElementsByTagName("FEED_AGAINST_NAME");
                        NodeList e_mast_state_code = stackDetailsElement.getElementsByTagName("MAST_STATE_CODE");
                        NodeList e_mast_state_name = stackDetailsElement.getElementsByTagName("STATE_NAME");
                        NodeList e_mast_district_code = stackDetailsElement.getElementsByTagName("MAST_DISTRICT_CODE");
                        NodeList e_mast_district_name = stackDetailsElement.getElementsByTagName("DISTRICT_NAME");
                        NodeList e_mast_block_code = stackDetailsElement.getElementsByTagName("MAST_BLOCK_CODE");
                        NodeList e_mast_block_name = stackDetailsElement.getElementsByTagName("BLOCK_NAME");
                        NodeList e_feed_cn_road_code = stackDetailsElement.getElementsByTagName("PLAN_CN_ROAD_CODE");
                        NodeList e_feed_cn_road_name = stackDetailsElement.getElementsByTagName("ROAD_NAME");
                        NodeList e_feed_subject = stackDetailsElement.getElementsByTagName("FEED_SUBJECT");
                        NodeList e_feed_comment = stackDetailsElement.getElementsByTagName("FEED_COMMENT");
                        NodeList e_is_pmgsy_road = stackDetailsElement.getElementsByTagName("IS_PMGSY_ROAD");
                        NodeList e_feed_village_name = stackDetailsElement.getElementsByTagName("VILLAGE_NAME");
                        NodeList e_mast_hab_code = stackDetailsElement.getElementsByTagName("MAST_HAB_CODE");
                        NodeList e_mast_hab_name = stackDetailsElement.getElementsByTagName("MAST_HAB_NAME");
                        NodeList e_feed_Approval = stackDetailsElement.getElementsByTagName("FEED_APPROVAL");
                        NodeList e_feed_Approval_Date = stackDetailsElement.getElementsByTagName("FEED_APPROVAL_DATE");
                        NodeList e_feed_Status = stackDetailsElement.getElementsByTagName("FEED_STATUS");
                        NodeList e_citizen_Id = stackDetailsElement.getElementsByTagName("CITIZEN_ID");
                        NodeList e_feed_Upload_Date = stackDetailsElement.getElementsByTagName("FEED_UPLOAD_DATE");
                        NodeList e_feed_images_lon_lat = stackDetailsElement.getElementsByTagName("FEED_IMAGES_LAT_LON");
                        NodeList e_image_1_url = stackDetailsElement.getElementsByTagName("IMAGE1URL");
                        NodeList e_image_count = stackDetailsElement.getElementsByTagName("IMAGE_COUNT");
                        NodeList e_reply_status = stackDetailsElement.getElementsByTagName("REPLY_STATUS");

                        // Each field takes the first matching element in the record. If a tag is
                        // missing, its element is null, the getFirstChild call below throws, and
                        // the whole response is rejected as "-2".
                        Element l_feed_id = (Element) e_feed_id.item(0);
                        Element l_feed_code = (Element) e_feed_code.item(0);
                        Element l_citizen_name = (Element) e_citizen_name.item(0);
                        Element l_feed_address = (Element) e_feed_address.item(0);
                        Element l_feed_mobile = (Element) e_feed_mobile.item(0);
                        Element l_feed_email = (Element) e_feed_email.item(0);
                        Element l_feed_date = (Element) e_feed_date.item(0);
                        Element l_feed_against = (Element) e_feed_against.item(0);
                        Element l_feed_against_name = (Element) e_feed_against_name.item(0);
                        Element l_mast_state_code = (Element) e_mast_state_code.item(0);
                        Element l_mast_state_name = (Element) e_mast_state_name.item(0);
                        Element l_mast_district_code = (Element) e_mast_district_code.item(0);
                        Element l_mast_district_name = (Element) e_mast_district_name.item(0);
                        Element l_mast_block_code = (Element) e_mast_block_code.item(0);
                        Element l_mast_block_name = (Element) e_mast_block_name.item(0);
                        Element l_feed_cn_road_code = (Element) e_feed_cn_road_code.item(0);
                        Element l_feed_cn_road_name = (Element) e_feed_cn_road_name.item(0);
                        Element l_feed_subject = (Element) e_feed_subject.item(0);
                        Element l_feed_comment = (Element) e_feed_comment.item(0);
                        Element l_is_pmgsy_road = (Element) e_is_pmgsy_road.item(0);
                        Element l_feed_village_name = (Element) e_feed_village_name.item(0);
                        Element l_mast_hab_code = (Element) e_mast_hab_code.item(0);
                        Element l_mast_hab_name = (Element) e_mast_hab_name.item(0);
                        Element l_feed_Approval = (Element) e_feed_Approval.item(0);
                        Element l_feed_Approval_Date = (Element) e_feed_Approval_Date.item(0);
                        Element l_feed_Status = (Element) e_feed_Status.item(0);
                        Element l_citizen_Id = (Element) e_citizen_Id.item(0);
                        Element l_feed_upload_date = (Element) e_feed_Upload_Date.item(0);
                        Element l_feed_images_lon_lat = (Element) e_feed_images_lon_lat.item(0);
                        Element l_image_1_url = (Element) e_image_1_url.item(0);
                        Element l_image_count = (Element) e_image_count.item(0);
                        Element l_reply_status = (Element) e_reply_status.item(0);


                        // Empty elements fall back to defaults: the server id and code to "0", and
                        // every text field below to "NA".
                        if (l_feed_id.getFirstChild() != null) {
                            lObjbind.setFeedbackServerID(l_feed_id.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackServerID("0");
                        }


                        if (l_feed_code.getFirstChild() != null) {
                            lObjbind.setFeedbackServerCode(l_feed_code.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackServerCode("0");
                        }


                        if (l_citizen_name.getFirstChild() != null) {
                            lObjbind.setFeedbackCitizenName(l_citizen_name.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackCitizenName("NA");
                        }

                        if (l_feed_address.getFirstChild() != null) {
                            lObjbind.setFeedbackCitizenAddress(l_feed_address.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackCitizenAddress("NA");
                        }

                        if (l_feed_mobile.getFirstChild() != null) {
                            lObjbind.setFeedbackCitizenMobileNumber(l_feed_mobile.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackCitizenMobileNumber("NA");
                        }

                        if (l_feed_email.getFirstChild() != null) {
                            lObjbind.setFeedbackCitizenEmail(l_feed_email.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackCitizenEmail("NA");
                        }

                        if (l_feed_date.getFirstChild() != null) {
                            lObjbind.setFeedbackDate(l_feed_date.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackDate("NA");
                        }

                        if (l_feed_against.getFirstChild() != null) {
                            lObjbind.setFeedbackAgainst(l_feed_against.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackAgainst("NA");
                        }

                        if (l_feed_against_name.getFirstChild() != null) {
                            lObjbind.setFeedbackAgainstName(l_feed_against_name.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackAgainstName("NA");
                        }
                        if (l_mast_state_code.getFirstChild() != null) {
                            lObjbind.setFeedbackStateCode(l_mast_state_code.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackStateCode("NA");
                        }
                        if (l_mast_state_name.getFirstChild() != null) {
                            lObjbind.setFeedbackStateName(l_mast_state_name.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackStateName("NA");
                        }
                        if (l_mast_district_code.getFirstChild() != null) {
                            lObjbind.setFeedbackDistrictCode(l_mast_district_code.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackDistrictCode("NA");
                        }
                        if (l_mast_district_name.getFirstChild() != null) {
                            lObjbind.setFeedbackDistrictName(l_mast_district_name.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackDistrictName("NA");
                        }

                        if (l_mast_block_code.getFirstChild() != null) {
                            lObjbind.setFeedbackBlockCode(l_mast_block_code.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackBlockCode("NA");
                        }
                        if (l_mast_block_name.getFirstChild() != null) {
                            lObjbind.setFeedbackBlockName(l_mast_block_name.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackBlockName("NA");
                        }
                        if (l_feed_cn_road_code.getFirstChild() != null) {
                            lObjbind.setFeedbackCoreNetworkRoadCode(l_feed_cn_road_code.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackCoreNetworkRoadCode("NA");
                        }
                        if (l_feed_cn_road_name.getFirstChild() != null) {
                            lObjbind.setFeedbackRoadName(l_feed_cn_road_name.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackRoadName("NA");
                        }
                        if (l_feed_subject.getFirstChild() != null) {
                            lObjbind.setFeedbackSubject(l_feed_subject.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackSubject("NA");
                        }
                        if (l_feed_comment.getFirstChild() != null) {
                            lObjbind.setFeedbackComment(l_feed_comment.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackComment("NA");
                        }
                        if (l_is_pmgsy_road.getFirstChild() != null) {
                            lObjbind.setIsPmgsyRoad(l_is_pmgsy_road.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setIsPmgsyRoad("NA");
                        }
                        if (l_feed_village_name.getFirstChild() != null) {
                            lObjbind.setFeedbackVillageName(l_feed_village_name.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackVillageName("NA");
                        }
                        if (l_mast_hab_code.getFirstChild() != null) {
                            lObjbind.setFeedbackHabitationCode(l_mast_hab_code.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackHabitationCode("NA");
                        }
                        if (l_mast_hab_name.getFirstChild() != null) {
                            lObjbind.setFeedbackHabitationName(l_mast_hab_name.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackHabitationName("NA");
                        }

                        if (l_feed_Approval.getFirstChild() != null) {
                            lObjbind.setFeedbackApproval(l_feed_Approval.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackApproval("NA");
                        }
                        if (l_feed_Approval_Date.getFirstChild() != null) {
                            lObjbind.setFeedbackApprovalDate(l_feed_Approval_Date.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackApprovalDate("NA");
                        }
                        if (l_feed_Status.getFirstChild() != null) {
                            lObjbind.setFeedbackStatus(l_feed_Status.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackStatus("NA");
                        }

                        if (l_citizen_Id.getFirstChild() != null) {
                            lObjbind.setFeedbackCitizenID(l_citizen_Id.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackCitizenID("NA");
                        }
                        if (l_feed_upload_date.getFirstChild() != null) {
                            lObjbind.setFeedbackUploadDate(l_feed_upload_date.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackUploadDate("NA");
                        }

                        // image coordinates come as "lat,lon" pairs separated by '$'
                        lObjbind.setFeedbackImage1Latitude("0.0");
                        // All six coordinates are first set to "0.0", so an image whose pair is
                        // missing or malformed keeps "0.0". For example, "12.5,77.1$13.0,77.2"
                        // splits into two segments, which sets image 1 to (12.5, 77.1) and image 2
                        // to (13.0, 77.2), while image 3 stays at "0.0".
                        lObjbind.setFeedbackImage1Longitude("0.0");
                        lObjbind.setFeedbackImage2Latitude("0.0");
                        lObjbind.setFeedbackImage2Longitude("0.0");
                        lObjbind.setFeedbackImage3Latitude("0.0");
                        lObjbind.setFeedbackImage3Longitude("0.0");

                        if (l_feed_images_lon_lat.getFirstChild() != null) {

                            if (!l_feed_images_lon_lat.getFirstChild().getNodeValue().isEmpty()) {
                                // Spaces are removed first. The split uses "\\$" because a bare $
                                // is a regex end anchor and would not split on the character.
                                String[] f_lon_lat = l_feed_images_lon_lat.getFirstChild().getNodeValue().replace(" ", "").split("\\$");

                                // Only one, two or three segments are handled. Four or more
                                // segments match no branch, so every coordinate keeps "0.0". A
                                // segment that does not split into exactly two parts on a comma
                                // leaves that image's defaults in place.
                                if (f_lon_lat.length > 0) {
                                    if (f_lon_lat.length == 1) {
                                        String[] img_lon_lat_1 = f_lon_lat[0].split(",");
                                        if (img_lon_lat_1.length == 2) {
                                            lObjbind.setFeedbackImage1Latitude(img_lon_lat_1[0].toString());
                                            lObjbind.setFeedbackImage1Longitude(img_lon_lat_1[1].toString());
                                        }
                                    }
                                    if (f_lon_lat.length == 2) {
                                        String[] img_lon_lat_1 = f_lon_lat[0].split(",");
                                        if (img_lon_lat_1.length == 2) {
                                            lObjbind.setFeedbackImage1Latitude(img_lon_lat_1[0].toString());
                                            lObjbind.setFeedbackImage1Longitude(img_lon_lat_1[1].toString());
                                        }
                                        String[] img_lon_lat_2 = f_lon_lat[1].split(",");
                                        if (img_lon_lat_2.length == 2) {
                                            lObjbind.setFeedbackImage2Latitude(img_lon_lat_2[0].toString());
                                            lObjbind.setFeedbackImage2Longitude(img_lon_lat_2[1].toString());
                                        }
                                    }
                                    if (f_lon_lat.length == 3) {
                                        String[] img_lon_lat_1 = f_lon_lat[0].split(",");
                                        if (img_lon_lat_1.length == 2) {
                                            lObjbind.setFeedbackImage1Latitude(img_lon_lat_1[0].toString());
                                            lObjbind.setFeedbackImage1Longitude(img_lon_lat_1[1].toString());
                                        }
                                        String[] img_lon_lat_2 = f_lon_lat[1].split(",");
                                        if (img_lon_lat_2.length == 2) {
                                            lObjbind.setFeedbackImage2Latitude(img_lon_lat_2[0].toString());
                                            lObjbind.setFeedbackImage2Longitude(img_lon_lat_2[1].toString());
                                        }
                                        String[] img_lon_lat_3 = f_lon_lat[2].split(",");
                                        if (img_lon_lat_3.length == 2) {
                                            lObjbind.setFeedbackImage3Latitude(img_lon_lat_3[0].toString());
                                            lObjbind.setFeedbackImage3Longitude(img_lon_lat_3[1].toString());
                                        }
                                    }


                                }

                            }
                        } else {
                            lObjbind.setFeedbackImage1Latitude("0.0");
                            lObjbind.setFeedbackImage1Longitude("0.0");
                            lObjbind.setFeedbackImage2Latitude("0.0");
                            lObjbind.setFeedbackImage2Longitude("0.0");
                            lObjbind.setFeedbackImage3Latitude("0.0");
                            lObjbind.setFeedbackImage3Longitude("0.0");
                        }

                        // image urls are comma separated; their number gives the image count
                        String image_count_total = "0";
                        // The three URLs start as "NA". The count string starts at "0" and is
                        // raised only by the branches below.
                        lObjbind.setFeedbackImage1Url("NA");
                        lObjbind.setFeedbackImage2Url("NA");
                        lObjbind.setFeedbackImage3Url("NA");
                        if (l_image_1_url.getFirstChild() != null) {
                            if (!l_image_1_url.getFirstChild().getNodeValue().isEmpty()) {
                                // Spaces are removed before splitting on commas, so "u1, u2"
                                // becomes ["u1", "u2"], which sets two URLs and a count of "2".
                                // Four or more URLs match no branch, so every URL stays "NA" and
                                // the count stays "0".
                                String[] f_image_1_url_all = l_image_1_url.getFirstChild().getNodeValue().replace(" ", "").split(",");
                                if (f_image_1_url_all.length > 0) {
                                    if (f_image_1_url_all.length == 1) {
                                        image_count_total = "1";
                                        lObjbind.setFeedbackImage1Url(f_image_1_url_all[0]);
                                    }
                                    if (f_image_1_url_all.length == 2) {
                                        image_count_total = "2";
                                        lObjbind.setFeedbackImage1Url(f_image_1_url_all[0]);
                                        lObjbind.setFeedbackImage2Url(f_image_1_url_all[1]);
                                    }
                                    if (f_image_1_url_all.length == 3) {
                                        image_count_total = "3";
                                        lObjbind.setFeedbackImage1Url(f_image_1_url_all[0]);
                                        lObjbind.setFeedbackImage2Url(f_image_1_url_all[1]);
                                        lObjbind.setFeedbackImage3Url(f_image_1_url_all[2]);
                                    }

                                }
                            } else {
                                lObjbind.setFeedbackImage1Url("NA");
                                lObjbind.setFeedbackImage2Url("NA");
                                lObjbind.setFeedbackImage3Url("NA");
                            }
                        } else {
                            lObjbind.setFeedbackImage1Url("NA");
                            lObjbind.setFeedbackImage2Url("NA");
                            lObjbind.setFeedbackImage3Url("NA");
                        }
                        // Both branches store the count worked out from the URL list, not the text
                        // of IMAGE_COUNT. The IMAGE_COUNT element still has to be present, because
                        // a null element throws at getFirstChild.
                        if (l_image_count.getFirstChild() != null) {
                            lObjbind.setFeedbackImageCount(image_count_total);
                        } else {
                            lObjbind.setFeedbackImageCount(image_count_total);
                        }

                        // With no REPLY_STATUS text, the reply status count is stored as "0".
                        if (l_reply_status.getFirstChild() != null) {
                            lObjbind.setFeedbackReplyStatusCount(l_reply_status.getFirstChild().getNodeValue());
                        } else {
                            lObjbind.setFeedbackReplyStatusCount("0");
                        }


                        // the last record supplies the master state/district details
                        if (stackDetails.getLength() - 1 == i) {

                            // Runs only for the last record, i.e. when i equals the list length
                            // minus one. Its state and district values become the master record.
                            // Codes fall back to "0" and names to "NA".
                            if (l_mast_state_code.getFirstChild() != null) {
                                _MastStateCode = l_mast_state_code.getFirstChild().getNodeValue();
                            } else {
                                _MastStateCode = "0";
                            }


                            if (l_mast_district_code.getFirstChild() != null) {
                                _MastDistrictCode = l_mast_district_code.getFirstChild().getNodeValue();
                            } else {
                                _MastDistrictCode = "0";
                            }


                            if (l_mast_state_name.getFirstChild() != null) {
                                _MastStateName = l_mast_state_name.getFirstChild().getNodeValue();
                            } else {
                                _MastStateName = "NA";
                            }

                            if (l_mast_district_name.getFirstChild() != null) {
                                _MastDistrictName = l_mast_district_name.getFirstChild().getNodeValue();
                            } else {
                                _MastDistrictName = "NA";
                            }

                            // The FEEDBACK max server id stored in the master record is the
                            // FEED_ID of the last record in response order. It is not compared
                            // with the other records.
                            if (l_feed_id.getFirstChild() != null) {
                                _MastFeedbackMaxServerID = l_feed_id.getFirstChild().getNodeValue();
                            } else {
                                _MastFeedbackMaxServerID = l_feed_id.getFirstChild().getNodeValue();
                            }

                            // Formats the same Calendar instant that was sent with the request, so
                            // the master download date matches the request timestamp.
                            _MastFeedbackDownloadDate = df.format(c.getTime());
                        }

                        bindArr.add(lObjbind);
                    }

                    MasterDetailsDTO lObjMast;
                    // The master record is built even when the response held no records. In that
                    // case it carries whatever the _Mast fields held before.
                    lObjMast = new MasterDetailsDTO();

                    // The state code is used as both the state's server id and its server code,
                    // and the state is marked active with "Y".
                    lObjMast.setMasterState_StateServerID(_MastStateCode);
                    lObjMast.setMasterState_StateServerCode(_MastStateCode);
                    lObjMast.setMasterState_StateName(_MastStateName);
                    lObjMast.setMasterState_StateActiveStatus("Y");
                    lObjMast.setMasterState_StateDownloadDate(_MastFeedbackDownloadDate);

                    // The district uses its code as both server id and server code in the same
                    // way. It is linked to the state code and also carries the max feedback id and
                    // the download date.
                    lObjMast.setMasterDistrict_DistrictServerID(_MastDistrictCode);
                    lObjMast.setMasterDistrict_DistrictServerCode(_MastDistrictCode);

                    lObjMast.setMasterDistrict_StateServerCode(_MastStateCode);
                    lObjMast.setMasterDistrict_StateName(_MastStateName);
                    lObjMast.setMasterDistrict_DistrictName(_MastDistrictName);
                    lObjMast.setMasterDistrict_FeedbackMaxServerID(_MastFeedbackMaxServerID);
                    lObjMast.setMasterDistrict_DistrictActiveStatus("Y");
                    lObjMast.setMasterDistrict_FeedbackDownloadDate(_MastFeedbackDownloadDate);

                    // Records and master details are stored in one call. Its result (1 when
                    // stored) becomes the task result.
                    status = dbh.setFeedbackDetails(bindArr, lObjMast) == 1;
                } catch (Exception ex) {
                    // Any exception while parsing or storing ends the run as "-2", which shows
                    // message6. This differs from the reply task, which reports such failures as
                    // "-1".
                    return "-2";
                }
            } else {
                return null;
            }

            // Returns "true" or "false". Neither string matches the codes checked in
            // onPostExecute, so both reach the final branch and start the reply download.
            return String.valueOf(status);
        }

        @Override

        protected void onPostExecute(String status) {
            // A null status comes either from having no registration rows or from a null service
            // response. Both show message3.
            if (status == null) {
                pDialog.dismiss();
                Toast toast = Toast.makeText(cont, Constant.message3, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            } else if (status.equalsIgnoreCase("0")) {
                pDialog.dismiss();
                Toast toast = Toast.makeText(cont, Constant.message4, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            } else if (status.equalsIgnoreCase("-1")) {
                pDialog.dismiss();
                Toast toast = Toast.makeText(cont, Constant.message5, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            } else if (status.equalsIgnoreCase("-2")) {
                pDialog.dismiss();
                Toast toast = Toast.makeText(cont, Constant.message6, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            } else {
                // The dialog is not dismissed here. It stays visible through the reply download
                // and is closed by that task's onPostExecute, which uses the same pDialog field.
                new GetFeedbackReplyDownloadTaskV4().execute("");

            }
        }
    }

}
