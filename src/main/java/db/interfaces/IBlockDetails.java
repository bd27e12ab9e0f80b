package db.interfaces;

import android.app.Activity;
import android.content.Context;

import db.DTO.BlockDetailsDTO;

import java.util.ArrayList;

public interface IBlockDetails {
	
	/***
	 * 
	 * 
	 * Method to Get All Block List 
	 * @param c 
	 * @param act 
	 * @return
	 */
	public ArrayList<BlockDetailsDTO> getAllBlockList(Context c,Activity act);
	
	/**
	 * 
	 * Method to Add Block List in database
	 * @param blockList
	 * @param c
	 * @return
	 */
	public Boolean AddBlockList(ArrayList<BlockDetailsDTO> blockList,Context c);
	
	/**
	 * Method to add a Block Code
	 * @param blockCode
	 * @param c
	 * @return
	 */
	public Boolean AddBlockCode(String blockCode, Context c);
}
