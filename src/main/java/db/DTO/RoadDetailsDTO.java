/*
 * Describes one road record: its code, name, package, district, year, flags, start, mid and end
 * point text, capture and upload dates, a point type and a coordinate, all reached through plain
 * getters and setters. Unlike ImageDetailsDTO, MasterDetailsDTO and ReplyDetailsDTO, it fixes its
 * serialVersionUID and stores its coordinate as Double values.
 */
package db.DTO;

import java.io.Serializable;

public class RoadDetailsDTO implements Serializable {
	/**
	 * With the version fixed at 1L, adding or removing fields keeps earlier serialized instances
	 * readable, and fields missing from the stream read as null. Changing this number makes every
	 * earlier stream fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private Integer ID;
	private String roadCode;
	private String roadName;
	private String packageName;
	private String districtCode;
	private String uploadFlag;
	private String fillFlag;
	private String sancYear;
	private String propType;

	private String CDWorkPoint;
	
	private String startPoint;
	private String midPoint;
	private String endPoint;
	private String captureDate;
	private String uploadDate;
	private String pointType;
	/**
	 * latitude and longitude are boxed Doubles, so an unset coordinate is null. Auto-unboxing a
	 * null coordinate into a double throws a NullPointerException.
	 */
	private Double latitude;
	private Double longitude;

	public String getSancYear() {
		return sancYear;
	}

	public void setSancYear(String sancYear) {
		this.sancYear = sancYear;
	}

	public String getPropType() {
		return propType;
	}

	public void setPropType(String propType) {
		this.propType = propType;
	}

	public String getCDWorkPoint() {
		return CDWorkPoint;
	}

	public void setCDWorkPoint(String cDWorkPoint) {
		CDWorkPoint = cDWorkPoint;
	}

	public String getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(String startPoint) {
		this.startPoint = startPoint;
	}

	public String getMidPoint() {
		return midPoint;
	}

	public void setMidPoint(String midPoint) {
		this.midPoint = midPoint;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public String getCaptureDate() {
		return captureDate;
	}

	public void setCaptureDate(String captureDate) {
		this.captureDate = captureDate;
	}

	public String getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}
	
	public String getPointType() {
		return pointType;
	}

	public void setPointType(String pointType) {
		this.pointType = pointType;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Integer getID() {
		return ID;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

	public String getRoadCode() {
		return roadCode;
	}

	public void setRoadCode(String roadCode) {
		this.roadCode = roadCode;
	}

	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public String getUploadFlag() {
		return uploadFlag;
	}

	public void setUploadFlag(String uploadFlag) {
		this.uploadFlag = uploadFlag;
	}

	public String getFillFlag() {
		return fillFlag;
	}

	public void setFillFlag(String fillFlag) {
		this.fillFlag = fillFlag;
	}

	/**
	 * A static accessor that returns the fixed serialVersionUID of 1L; it needs no instance and
	 * reads no state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
