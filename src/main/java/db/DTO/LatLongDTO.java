package db.DTO;

import java.io.Serializable;

/**
 * One point of a road to draw on the map: latitude and longitude as stored text, and the point
 * type ("S", "C", "M", "E" or "B").
 */
public class LatLongDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String latitude;
	private String longitude;
	private String point;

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
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
}
