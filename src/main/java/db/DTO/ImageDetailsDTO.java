/*
 * Holds one image record as a mutable JavaBean in which every field is private and is reached only
 * through a getter and setter that return or store the reference unchanged, with no validation,
 * defaults or derived values. Two groups of fields sit side by side: the capitalised image,
 * feedback and reply identifiers, and the lower-case file, observation and progress fields.
 * Nothing links the two groups, so a value set through one group is never visible through the
 * other. Because no field is transient, every instance field travels with Java serialization.
 */
package db.DTO;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class's members.
 * Adding, removing or retyping a member changes that value, and instances serialized before the
 * change will then fail to deserialize.
 */
public class ImageDetailsDTO implements Serializable {
	/**
	 * Every identifier, date, status and coordinate in this first group is a String, so numeric or
	 * date comparison needs parsing by the caller. A field that was never set reads back as null,
	 * not as an empty string.
	 */
	private String ImageID;
	private String FeedbackID;
	private String ReplyID;
	private String FeedbackImageServerID;
	private String ImageName;
	private String ImagePath;
	private String ImageThumbnailName;
	private String ImageThumbnailPath;
	/**
	 * This field is separate from captureDateTime below, and setting one leaves the other
	 * untouched, so readers must use the getter that matches the group the record was filled
	 * through.
	 */
	private String ImageCaptureDate;
	private String ImageSelectionStatus;
	private String ImageUploadStatus;
	private String ImageUploadDate;
	/**
	 * ImageLatitude and ImageLongiude are Strings and are separate from the latitude and longitude
	 * fields further down. The accessors keep the field's spelling, getImageLongiude and
	 * setImageLongiude, so JavaBeans introspection reports the property as imageLongiude.
	 */
	private String ImageLatitude;
	private String ImageLongiude;
	private String ImageReplySererID;
	private String ImageReplyLocalID;
	private String LocalFeedbackID;
	private String UserIDNumber;
	private String Username; 
	private String UniqueCode;
	
	/**
	 * IsSelected is an Integer while ImageSelectionStatus is a String, and the two are not kept in
	 * step. Unboxing IsSelected into an int when it was never set throws a NullPointerException.
	 */
	private Integer IsSelected;
	private Integer ProgresFileId;
	private String progressStage;
	private Integer labOrProgressId;	
		
	private Integer fileId;
	
	private Integer observationId;	
	
	private String fileName;
	
	private String description;
	
	private String latitude;
	
	private String longitude;
	
	private String captureDateTime;
	
	/**
	 * isUploaded is a String flag unrelated to ImageUploadStatus. Its getter is getIsUploaded, so
	 * bean introspection names the property isUploaded, not uploaded.
	 */
	private String isUploaded;

	public String getImageID() {
		return ImageID;
	}

	public void setImageID(String imageID) {
		ImageID = imageID;
	}

	public String getFeedbackID() {
		return FeedbackID;
	}

	public void setFeedbackID(String feedbackID) {
		FeedbackID = feedbackID;
	}

	public String getReplyID() {
		return ReplyID;
	}

	public void setReplyID(String replyID) {
		ReplyID = replyID;
	}

	public String getFeedbackImageServerID() {
		return FeedbackImageServerID;
	}

	public void setFeedbackImageServerID(String feedbackImageServerID) {
		FeedbackImageServerID = feedbackImageServerID;
	}

	public String getImageName() {
		return ImageName;
	}

	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getImageThumbnailName() {
		return ImageThumbnailName;
	}

	public void setImageThumbnailName(String imageThumbnailName) {
		ImageThumbnailName = imageThumbnailName;
	}

	public String getImageThumbnailPath() {
		return ImageThumbnailPath;
	}

	public void setImageThumbnailPath(String imageThumbnailPath) {
		ImageThumbnailPath = imageThumbnailPath;
	}

	public String getImageCaptureDate() {
		return ImageCaptureDate;
	}

	public void setImageCaptureDate(String imageCaptureDate) {
		ImageCaptureDate = imageCaptureDate;
	}

	public String getImageSelectionStatus() {
		return ImageSelectionStatus;
	}

	public void setImageSelectionStatus(String imageSelectionStatus) {
		ImageSelectionStatus = imageSelectionStatus;
	}

	public String getImageUploadStatus() {
		return ImageUploadStatus;
	}

	public void setImageUploadStatus(String imageUploadStatus) {
		ImageUploadStatus = imageUploadStatus;
	}

	public String getImageUploadDate() {
		return ImageUploadDate;
	}

	public void setImageUploadDate(String imageUploadDate) {
		ImageUploadDate = imageUploadDate;
	}

	public String getImageLatitude() {
		return ImageLatitude;
	}

	public void setImageLatitude(String imageLatitude) {
		ImageLatitude = imageLatitude;
	}

	public String getImageLongiude() {
		return ImageLongiude;
	}

	public void setImageLongiude(String imageLongiude) {
		ImageLongiude = imageLongiude;
	}

	public String getImageReplySererID() {
		return ImageReplySererID;
	}

	public void setImageReplySererID(String imageReplySererID) {
		ImageReplySererID = imageReplySererID;
	}

	public String getImageReplyLocalID() {
		return ImageReplyLocalID;
	}

	public void setImageReplyLocalID(String imageReplyLocalID) {
		ImageReplyLocalID = imageReplyLocalID;
	}

	public String getLocalFeedbackID() {
		return LocalFeedbackID;
	}

	public void setLocalFeedbackID(String localFeedbackID) {
		LocalFeedbackID = localFeedbackID;
	}

	
	public String getUserIDNumber() {
		return UserIDNumber;
	}

	public void setUserIDNumber(String userIDNumber) {
		UserIDNumber = userIDNumber;
	}
	
	
	public Integer getProgresFileId() {
		return ProgresFileId;
	}

	public void setProgresFileId(Integer progresFileId) {
		ProgresFileId = progresFileId;
	}

	public String getProgressStage() {
		return progressStage;
	}

	public void setProgressStage(String progressStage) {
		this.progressStage = progressStage;
	}

	public Integer getLabOrProgressId() {
		return labOrProgressId;
	}

	public void setLabOrProgressId(Integer labOrProgressId) {
		this.labOrProgressId = labOrProgressId;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public String getUniqueCode() {
		return UniqueCode;
	}

	public void setUniqueCode(String uniqueCode) {
		UniqueCode = uniqueCode;
	}

	public Integer getFileId() {
		return fileId;
	}

	public void setFileId(Integer fileId) {
		this.fileId = fileId;
	}

	public Integer getObservationId() {
		return observationId;
	}

	public void setObservationId(Integer observationId) {
		this.observationId = observationId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getCaptureDateTime() {
		return captureDateTime;
	}

	public void setCaptureDateTime(String captureDateTime) {
		this.captureDateTime = captureDateTime;
	}

	public String getIsUploaded() {
		return isUploaded;
	}

	public void setIsUploaded(String isUploaded) {
		this.isUploaded = isUploaded;
	}

	public Integer getIsSelected() {
		return IsSelected;
	}

	public void setIsSelected(Integer isSelected) {
		IsSelected = isSelected;
	}

}
