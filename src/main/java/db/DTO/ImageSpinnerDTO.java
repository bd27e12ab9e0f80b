/*
 * Carries one spinner entry: a head type, a head code, a short description and an image
 * description id, each exposed through plain getters and setters.
 */
package db.DTO;

public class ImageSpinnerDTO {
	private String HeadType;
	private String headCode;
	/**
	 * This is the only primitive field here, so an entry whose id was never set reads 0, not null.
	 */
	private int imageDescId;
	private String HeadSHDesc;
	
	public int getImageDescId() {
		return imageDescId;
	}
	public void setImageDescId(int imageDescId) {
		this.imageDescId = imageDescId;
	}
	public String getHeadCode() {
		return headCode;
	}
	public void setHeadCode(String headCode) {
		this.headCode = headCode;
	}
	public String getHeadSHDesc() {
		return HeadSHDesc;
	}
	public void setHeadSHDesc(String headSHDesc) {
		HeadSHDesc = headSHDesc;
	}
	public String getHeadType() {
		return HeadType;
	}
	public void setHeadType(String headType) {
		HeadType = headType;
	}

}
