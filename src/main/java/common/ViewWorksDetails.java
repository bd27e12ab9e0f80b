/*
 * Data holder for one road work record, read and written either through its public fields or
 * through its getters and setters. The eleven-argument constructor fills the work, road, sanction,
 * package and agreement fields; the other twelve stay null until set.
 */
package common;

public class ViewWorksDetails {

	/**
	 * Fields are public, so code may bypass the accessors; both routes read and write the same
	 * storage.
	 */
	public int workId;
	public String PrRoadCode;
	public String BlockName;
	public String SancYear;
	public String PackId;
	public String PAVLength;
	public String ProposalType;
	public String RoadName;
	public String ProgressStatus;
	public String AgreementDate;
	public String AgreementCode;
	/**
	 * The twelve fields from rpLocation down to EstDate are never set by the long constructor and
	 * start as null.
	 */
	public String rpLocation;
	public String rpRoadCompleted;
	public String rpLengthCompleted;
	public String rpHabitations;
	public String HabCode;
	public String HabName;
	public String HabPopulation;
	public String HabMaxOrder;
	/**
	 * Counts and lengths such as PhotoTakenCount and PAVLength are strings, so no arithmetic or
	 * range check happens here.
	 */
	public String PhotoTakenCount;
	public String PhotoUploadStatus;
	public String LabPhotoUploadYesAndNO;
	public String EstDate;

	public String getRpLocation() {
		return rpLocation;
	}

	public void setRpLocation(String rpLocation) {
		this.rpLocation = rpLocation;
	}

	public String getRpRoadCompleted() {
		return rpRoadCompleted;
	}

	public void setRpRoadCompleted(String rpRoadCompleted) {
		this.rpRoadCompleted = rpRoadCompleted;
	}

	public String getRpLengthCompleted() {
		return rpLengthCompleted;
	}

	public void setRpLengthCompleted(String rpLengthCompleted) {
		this.rpLengthCompleted = rpLengthCompleted;
	}

	public String getRpHabitations() {
		return rpHabitations;
	}

	public void setRpHabitations(String rpHabitations) {
		this.rpHabitations = rpHabitations;
	}

	public String getHabCode() {
		return HabCode;
	}

	/**
	 * Setters whose parameter differs from the field only in case, like habCode here, assign
	 * without this.
	 */
	public void setHabCode(String habCode) {
		HabCode = habCode;
	}

	public String getHabName() {
		return HabName;
	}

	public void setHabName(String habName) {
		HabName = habName;
	}

	public String getHabPopulation() {
		return HabPopulation;
	}

	public void setHabPopulation(String habPopulation) {
		HabPopulation = habPopulation;
	}

	public String getHabMaxOrder() {
		return HabMaxOrder;
	}

	public void setHabMaxOrder(String habMaxOrder) {
		HabMaxOrder = habMaxOrder;
	}

	public String getPhotoTakenCount() {
		return PhotoTakenCount;
	}

	public void setPhotoTakenCount(String photoTakenCount) {
		PhotoTakenCount = photoTakenCount;
	}

	public String getPhotoUploadStatus() {
		return PhotoUploadStatus;
	}

	public void setPhotoUploadStatus(String photoUploadStatus) {
		PhotoUploadStatus = photoUploadStatus;
	}

	/**
	 * The accessor names end in YesAndNo while the field ends in YesAndNO; both accessors still
	 * read and write that one field.
	 */
	public String getLabPhotoUploadYesAndNo() {
		return LabPhotoUploadYesAndNO;
	}

	public void setLabPhotoUploadYesAndNo(String labPhotoUploadYesAndNo) {
		this.LabPhotoUploadYesAndNO = labPhotoUploadYesAndNo;
	}

	public String getEstDate() {
		return EstDate;
	}

	public void setEstDate(String estDate) {
		this.EstDate= estDate;
	}

	/**
	 * workId is a primitive int, so the no-argument constructor leaves it 0 rather than null.
	 */
	public int getWorkId() {
		return workId;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	public String getPrRoadCode() {
		return PrRoadCode;
	}

	public void setPrRoadCode(String prRoadCode) {
		this.PrRoadCode = prRoadCode;
	}

	public String getBlockName() {
		return BlockName;
	}

	public void setBlockName(String blockName) {
		this.BlockName = blockName;
	}

	public String getSancYear() {
		return SancYear;
	}

	public void setSancYear(String sancYear) {
		this.SancYear = sancYear;
	}

	public String getPackId() {
		return PackId;
	}

	public void setPackId(String packId) {
		this.PackId = packId;
	}

	public String getPAVLength() {
		return PAVLength;
	}

	public void setPAVLength(String pAVLength) {
		this.PAVLength = pAVLength;
	}

	public String getProposalType() {
		return ProposalType;
	}

	public void setProposalType(String proposalType) {
		this.ProposalType = proposalType;
	}

	public String getRoadName() {
		return RoadName;
	}

	public void setRoadName(String roadName) {
		this.RoadName = roadName;
	}

	public String getProgressStatus() {
		return ProgressStatus;
	}

	public void setProgressStatus(String progressStatus) {
		ProgressStatus = progressStatus;
	}

	public String getAgreementDate() {
		return AgreementDate;
	}

	public void setAgreementDate(String agreementDate) {
		this.AgreementDate = agreementDate;
	}

	public String getAgreementCode() {
		return AgreementCode;
	}

	public void setAgreementCode(String agreementCode) {
		this.AgreementCode = agreementCode;
	}

	/**
	 * Leaves every String field null and workId at 0.
	 */
	public ViewWorksDetails() {

	}

	/**
	 * Arguments map by position, and promixID is stored in PackId; for example, new
	 * ViewWorksDetails(5, road, block, year, pack, len, type, name, status, date, code) gives
	 * workId 5 and PackId pack.
	 */
	public ViewWorksDetails(int workId, String prRoadCode, String blockName,
			String sancYear, String promixID, String pAVLength,
			String proposalType, String roadName, String progressStatus,
			String agreementDate,String AgreementCode) {
		// Calls Object's constructor, which has no other effect.
		super();
		this.workId = workId;
		this.PrRoadCode = prRoadCode;
		this.BlockName = blockName;
		this.SancYear = sancYear;
		this.PackId = promixID;
		this.PAVLength = pAVLength;
		this.ProposalType = proposalType;
		this.RoadName = roadName;
		this.ProgressStatus = progressStatus;
		this.AgreementDate = agreementDate;
		// The parameter AgreementCode shadows the field, so this. is required; without it the line
		// would assign the parameter to itself and the field would stay null.
		this.AgreementCode= AgreementCode;
	}

}
