/*
 * Holds one block record as a serializable bean: an Integer ID and BlockID plus a name and a code
 * string, each stored and returned unchanged through its own getter and setter.
 */
package db.DTO;

import java.io.Serializable;

public class BlockDetailsDTO implements Serializable {

	
	private static final long serialVersionUID = 1L;
	private Integer ID;
	private Integer BlockID;
	private String  BlockName;
	private String  BlockCode;
	
	
	
	
	
	
	/**
	 * ID and BlockID are boxed Integers and stay null until set, so unboxing either into an int
	 * before a setter has run throws NullPointerException.
	 */
	public Integer getID() {
		return ID;
	}
	public void setID(Integer iD) {
		ID = iD;
	}
	public Integer getBlockID() {
		return BlockID;
	}
	public void setBlockID(Integer blockID) {
		BlockID = blockID;
	}
	public String getBlockName() {
		return BlockName;
	}
	public void setBlockName(String blockName) {
		BlockName = blockName;
	}
	public String getBlockCode() {
		return BlockCode;
	}
	public void setBlockCode(String blockCode) {
		BlockCode = blockCode;
	}
	
	
	
}
