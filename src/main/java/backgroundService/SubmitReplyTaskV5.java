/*
 * Submits one locally stored reply to the server and then, when the reply has images, uploads
 * those images one by one, recording each outcome in the local database and showing a toast for
 * it. SubmitReplyTask reads the reply row, sends it, and writes the returned server id and upload
 * flags back. On success with images it starts UploadImageForReplyTask from its onPostExecute. The
 * two tasks share the outer instance's context, progress dialog and local reply and feedback ids:
 * SubmitReplyTask stores the ids and opens the dialog, and the upload task reads the ids and
 * closes the dialog. Results pass between the background and UI steps as short status strings such
 * as "1", "0" or "-1".
 */
package backgroundService;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import common.Constant;

import db.DTO.ImageDetailsDTO;
import db.DTO.ReplyDetailsDTO;
import db.Databasehandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import webServices.WebServiceMethods;

/**
 * SubmitReplyTaskV5 class submits the reply details and images to server and update
 * the uploaded status in database
 */
public class SubmitReplyTaskV5 {

    /**
     * Opened by SubmitReplyTask.onPreExecute and dismissed there on any failure or when the reply
     * has no images; otherwise it stays open for UploadImageForReplyTask to close.
     */
    ProgressDialog pDialog;
    public Context cont;
    /**
     * Local ids of the reply being sent, written in SubmitReplyTask.doInBackground so that its
     * onPostExecute and the chained upload task, which is given no ids of its own, can read them.
     */
    public String LocalReplyID_, LocalFeedbackID_;
    public static String dlgShowOrNot = "N";

    /**
     * The context is used for the progress dialog, the toasts and every Databasehandler these
     * tasks open.
     */
    public SubmitReplyTaskV5(Context cnt) {
        this.cont = cnt;
    }

    /**
     * Expects params[0] as the local feedback id and params[1] as the local reply id, and returns
     * null, "0", "1", "-1", "-2" or "5" for onPostExecute to turn into a message.
     */
    public class SubmitReplyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(cont);
            pDialog.show();
            // The message is set after show(), on the already visible dialog, and
            // setCancelable(false) stops the back key from closing it while the request runs.
            pDialog.setMessage(Constant.message13);
            pDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            ReplyDetailsDTO replydto = new ReplyDetailsDTO();
            Databasehandler databasehandler = new Databasehandler(cont);
            WebServiceMethods webservice_ = new WebServiceMethods();
            String LocalFeedbackID, LocalReplyID;
            String UserId = databasehandler.getUserID();
            LocalFeedbackID = params[0];
            LocalReplyID = params[1];
            LocalReplyID_ = LocalReplyID;
            LocalFeedbackID_ = LocalFeedbackID;

            JSONObject json = null;
            // Only the first row of the returned array is read; its FeedbackServID, ReplyComment
            // and ReplyStatus fill the DTO, and optString yields an empty string for any missing
            // key.
            JSONArray FBReplyArrayData = databasehandler.GetSingleReplyDetailsForLocalReplyID(LocalReplyID);
            try {
                json = FBReplyArrayData.getJSONObject(0);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            String str_ReplyID = LocalReplyID;
            String str_ReplyFeedbackID = LocalFeedbackID;
            String str_ReplyFeedbackServerID = json.optString("FeedbackServID");
            String str_ReplyComment = json.optString("ReplyComment");
            String str_ReplyStatus = json.optString("ReplyStatus");

            replydto.setReplyID(str_ReplyID);
            replydto.setReplyFeedbackLocalID(str_ReplyFeedbackID);
            replydto.setReplyFeedbackServerID(str_ReplyFeedbackServerID);
            replydto.setReplyComment(str_ReplyComment);
            replydto.setReplyIFStatus(str_ReplyStatus);

            // Nothing is sent unless at least one registration row exists; with none the task
            // returns null and the UI shows Constant.message3.
            Integer RegDetailsCount = databasehandler.RegistrationCount();
            if (RegDetailsCount > 0) {
                String str_result_FP_ = "";
                // With no user id the result stays the empty string, which matches none of the
                // codes below and ends as "0".
                if (UserId != null) {
                    str_result_FP_ = webservice_.SubmitReplyDetailsWebService(UserId, replydto);
                }

                if (str_result_FP_ != null) {
                    try {
                        // The codes "-2", "-1" and "5" are passed through unchanged for
                        // onPostExecute to report.
                        if (str_result_FP_.equals("-2")) {
                            return "-2";
                        } else if (str_result_FP_.equals("-1")) {
                            return "-1";
                        } else if (str_result_FP_.equals("5")) {
                            return "5";
                        } else if (str_result_FP_.startsWith("_1")) {
                            // Parts after splitting on "_": [2] status code, [3] reply server id, [4] reply date
                            String[] str_result_FP = str_result_FP_.split("_");
                            String str_result_FP_StatusCode;
                            // Example: "_1_1_345_d" splits into "", "1", "1", "345", "d", which is
                            // five parts, so index 2 is "1" and the reply is saved with server id
                            // "345" and date "d". Fewer than five parts is treated as "-1".
                            if (str_result_FP.length > 4) {
                                str_result_FP_StatusCode = str_result_FP[2];
                                if (str_result_FP_StatusCode.equalsIgnoreCase("1")) {

                                    // The image count chooses the flags. With images pending, the
                                    // reply is marked uploaded but its images stay "N" and it is
                                    // not finalized, so UploadImageForReplyTask must follow. With
                                    // none, the images count as "U" and the reply is finalized
                                    // "Y".
                                    Integer ReplyImageCount = databasehandler.ImageCountForReplyLocalID(Integer
                                            .parseInt(LocalReplyID));

                                    if (ReplyImageCount > 0) {
                                        replydto.setReplyServerID(str_result_FP[3]);
                                        replydto.setReplyUploadStatus("U");
                                        replydto.setReplyImageUploadStatus("N");
                                        replydto.setReplyFinalizeStatus("N");
                                        replydto.setReplyDate(str_result_FP[4]);
                                    } else {
                                        replydto.setReplyServerID(str_result_FP[3]);
                                        replydto.setReplyUploadStatus("U");
                                        replydto.setReplyImageUploadStatus("U");
                                        replydto.setReplyFinalizeStatus("Y");
                                        replydto.setReplyDate(str_result_FP[4]);

                                    }

                                    // A failed local update returns "-2" even though the server
                                    // accepted the reply.
                                    Boolean updateStatus = databasehandler.updateFeedbackReplySubmittedDetails(replydto);
                                    databasehandler.close();
                                    if (updateStatus == true) {
                                        return "1";
                                    } else {
                                        return "-2";
                                    }

                                } else {
                                    return "-1";
                                }
                            } else {
                                return "-1";
                            }
                        } else {
                            // Any other non-null result, including one that starts with "_" but
                            // not "_1", counts as a general failure.
                            return "0";
                        }
                    } catch (Exception e) {
                        // Parse or database errors in this block are logged and reported as "0".
                        Log.e("submt Feedback Error", e.toString());
                        return "0";
                    }
                } else {
                    return "0";
                }
            } else {
                return null;
            }

        }

        /**
         * Every outcome except success with images dismisses the dialog before its toast; that one
         * case leaves it open while the image upload runs.
         */
        @Override
        protected void onPostExecute(final String response) {
            if (response == null) {
                pDialog.dismiss();
                Toast mssg = Toast.makeText(cont, Constant.message3, Toast.LENGTH_SHORT);
                mssg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                mssg.show();
            } else if (response.equalsIgnoreCase("0")) {
                pDialog.dismiss();
                Toast mssg = Toast.makeText(cont, Constant.message14, Toast.LENGTH_SHORT);
                mssg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                mssg.show();
            } else if (response.equalsIgnoreCase("-1")) {
                pDialog.dismiss();
                Toast mssg = Toast.makeText(cont, Constant.message5, Toast.LENGTH_SHORT);
                mssg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                mssg.show();
            } else if (response.equalsIgnoreCase("-2")) {
                pDialog.dismiss();
                Toast mssg = Toast.makeText(cont, Constant.message6, Toast.LENGTH_SHORT);
                mssg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                mssg.show();
            } else if (response.equalsIgnoreCase("5")) {
                pDialog.dismiss();
                Toast mssg = Toast.makeText(cont, Constant.message15, Toast.LENGTH_SHORT);
                mssg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                mssg.show();
            } else if (response.equalsIgnoreCase("1")) {
                Databasehandler db = new Databasehandler(cont);

                // A new handler counts the images again, parsing the stored id the same way as
                // doInBackground, to choose between finishing here and chaining the upload.
                Integer ReplyImageCount = db.ImageCountForReplyLocalID(Integer.parseInt(LocalReplyID_));
                if (ReplyImageCount == 0) {

                    pDialog.dismiss();
                    Toast mssg = Toast.makeText(cont, Constant.message16, Toast.LENGTH_SHORT);
                    mssg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    mssg.show();

                } else {
                    Toast mssg = Toast.makeText(cont, Constant.message17, Toast.LENGTH_SHORT);
                    mssg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    mssg.show();

                    /**
                     * Uploading image
                     */
                    UploadImageForReplyTask mUploadImageForReplyTask = new UploadImageForReplyTask();
                    // The single empty argument leaves params.length at 1, so the upload task
                    // ignores its arguments and works from LocalReplyID_ and LocalFeedbackID_ as
                    // set in doInBackground.
                    mUploadImageForReplyTask.execute(new String[]{""});
                }

            }

        }
    }

    /**
     * Upload image for reply asynchronously
     */
    public class UploadImageForReplyTask extends AsyncTask<String, Void, String> {

        /**
         * Uploads every stored image of the reply and returns the status of the last image that
         * set one: "1", "0", "-1", "-2", "-3" or "9". It returns an empty string when the reply
         * has no images.
         */
        @Override
        protected String doInBackground(String... params) {

            Databasehandler localDatabase = new Databasehandler(cont);

            String FeedbackID = null, ReplyID = null, str_result = "", str_ImageUploadStatus = "";
            // Only a two-argument call, feedback id then reply id, supplies ids; other calls rely
            // on the ids already stored in the outer fields.
            if (params.length == 2) {
                FeedbackID = params[0];
                ReplyID = params[1];
            }

            // Arguments fill the shared ids only when SubmitReplyTask has not already set them.
            if (LocalReplyID_ == null || LocalReplyID_ == "") {
                LocalReplyID_ = ReplyID;
            }
            if (LocalFeedbackID_ == null || LocalFeedbackID_ == "") {
                LocalFeedbackID_ = FeedbackID;
            }

            byte[] byteArray_ImageInputStream_ReplyFrag = null;
            String filenameFullPath_ReplyFrag = "";

            // The reply's server id, saved by SubmitReplyTask, is sent with each image alongside
            // that image's own server id.
            String ReplyServID = localDatabase.getReplyServerID(Integer.parseInt(LocalReplyID_));

            List<ImageDetailsDTO> ImageDetailsDTO_ReplyFrag = localDatabase
                    .GetImageForReplyDetailsForReplyID(Integer.parseInt(LocalReplyID_));

            for (ImageDetailsDTO imageDetails : ImageDetailsDTO_ReplyFrag) {
                filenameFullPath_ReplyFrag = imageDetails.getImagePath();
                Bitmap bitmap;

                bitmap = BitmapFactory.decodeFile(filenameFullPath_ReplyFrag);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                File file_ = new File(filenameFullPath_ReplyFrag);
                if (file_.exists() && bitmap != null) {
                    // Large images get stronger compression: a 4000x3000 bitmap is written at JPEG
                    // quality 60. A 1920x1080 bitmap uses 90 because its height is below 1152, and
                    // so does 2048x1000.
                    if (bitmap.getWidth() >= 2048 && bitmap.getHeight() >= 1152) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                    }

                    byte[] data_ = bos.toByteArray();
                    byteArray_ImageInputStream_ReplyFrag = data_;
                    String str_ImageLatitude_ReplyFrag = imageDetails.getImageLatitude();
                    String str_ImageLongiude_ReplyFrag = imageDetails.getImageLongiude();
                    WebServiceMethods webserviceMethods_ = new WebServiceMethods();
                    // Both server ids go through Integer.parseInt, so each must be a numeric
                    // string before the call is made.
                    str_result = webserviceMethods_.callImageUploadWebservice(byteArray_ImageInputStream_ReplyFrag,
                            Integer.parseInt(imageDetails.getFeedbackImageServerID()), Integer
                                    .parseInt(ReplyServID), str_ImageLatitude_ReplyFrag, str_ImageLongiude_ReplyFrag);

                } else {
                    // A missing or undecodable file sets "9" and skips the upload. A later image
                    // that gets a non-null response replaces this value, so "9" survives only if
                    // no such image follows.
                    str_ImageUploadStatus = "9";

                    continue;
                }
                // A null response leaves the status from the previous image unchanged.
                if (str_result != null) {

                    if (str_result.equals("0")) {
                        str_ImageUploadStatus = "0";

                    } else if (str_result.equalsIgnoreCase("-1")) {

                        str_ImageUploadStatus = "-1";

                    } else if (str_result.equalsIgnoreCase("-2")) {

                        str_ImageUploadStatus = "-2";

                    } else if (str_result.equalsIgnoreCase("-3")) {

                        str_ImageUploadStatus = "-3";

                    } else if (str_result.startsWith("_")) {

                        // Starts as "0" and becomes "1" only when both flags are "1" and the local
                        // update succeeds.
                        str_ImageUploadStatus = "0";

                        // The response must hold at least five $-separated tokens. Example:
                        // "_x$1$1$88$y" gives StatusFromDB "1", finish_status "1" and ReplyImageId
                        // "88", so the local update records "88" as the reply image server id.
                        StringTokenizer tokens = new StringTokenizer(str_result, "$");
                        tokens.nextToken();// first
                        String StatusFromDB = tokens.nextToken();// second
                        String finish_status = tokens.nextToken();// third
                        String ReplyImageId = tokens.nextToken();// fourth
                        tokens.nextToken();// fifth

                        try {

                            if (StatusFromDB.equalsIgnoreCase("1")) {

                                if (finish_status.equalsIgnoreCase("1")) {

                                    Calendar cal = Calendar.getInstance();
                                    // The upload time comes from the device's local clock, in
                                    // day-month-year order with a 24-hour time.
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                    String ImageUploadDate = sdf.format(cal.getTime());

                                    ImageDetailsDTO imageDetailsDTO = new ImageDetailsDTO();
                                    imageDetailsDTO.setFeedbackID(LocalFeedbackID_);
                                    imageDetailsDTO.setReplyID(LocalReplyID_);

                                    imageDetailsDTO.setImageReplySererID(ReplyImageId);
                                    imageDetailsDTO.setImageUploadStatus("U");
                                    imageDetailsDTO.setImageUploadDate(ImageUploadDate);

                                    // The DTO carries only the local feedback and reply ids, not
                                    // this image's own id, to identify the rows to update.
                                    Boolean updateStatus = localDatabase
                                            .updateImagesSubmiitedDetailsForReply(imageDetailsDTO);

                                    localDatabase.close();
                                    if (updateStatus == true) {
                                        str_ImageUploadStatus = "1";
                                    } else {
                                        str_ImageUploadStatus = "0";
                                    }

                                } else {
                                    str_ImageUploadStatus = "0";
                                }

                            } else {
                                str_ImageUploadStatus = "0";
                            }

                        } catch (Exception e) {
                            // Errors while comparing the flags or updating the database report
                            // "-1" for this image.
                            str_ImageUploadStatus = "-1";
                        }

                    } else {
                        str_ImageUploadStatus = "0";
                    }

                }
            }

            // Each image overwrites the status, so two images returning "1" then "-2" give "-2",
            // and the first success is not reported separately.
            return str_ImageUploadStatus;

        }

        @Override
        protected void onPostExecute(final String response) {

            // The dialog was opened by SubmitReplyTask (none when this task runs alone) and is
            // closed here whatever the outcome.
            if (pDialog != null) pDialog.dismiss();
            // Each status has its own message except "-2" and "-3", which share Constant.message6.
            // The empty string from a reply with no images falls to the last branch.
            if (response.equalsIgnoreCase("1")) {
                Toast mssg = Toast.makeText(cont, Constant.message18, Toast.LENGTH_SHORT);
                mssg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                mssg.show();
            } else if (response.equalsIgnoreCase("9")) {
                Toast mssg = Toast.makeText(cont, Constant.message19, Toast.LENGTH_SHORT);
                mssg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                mssg.show();
            } else if (response.equalsIgnoreCase("0")) {
                Toast mssg = Toast.makeText(cont, Constant.message14, Toast.LENGTH_SHORT);
                mssg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                mssg.show();
            } else if (response.equalsIgnoreCase("-1")) {
                Toast mssg = Toast.makeText(cont, Constant.message5, Toast.LENGTH_SHORT);
                mssg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                mssg.show();
            } else if (response.equalsIgnoreCase("-2")) {
                Toast mssg = Toast.makeText(cont, Constant.message6, Toast.LENGTH_SHORT);
                mssg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                mssg.show();
            } else if (response.equalsIgnoreCase("-3")) {
                Toast mssg = Toast.makeText(cont, Constant.message6, Toast.LENGTH_SHORT);
                mssg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                mssg.show();
            } else {
                Toast mssg = Toast.makeText(cont, Constant.message20, Toast.LENGTH_SHORT);
                mssg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                mssg.show();

            }

        }

    }

}
