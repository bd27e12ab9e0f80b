package db.interfaces;

import android.app.Activity;
import android.content.Context;

import db.DTO.ConfigDetailsDTO;

import java.util.ArrayList;

public interface IConfigDetails {
	/**
	 * Method to get data from configuration table through configurationId
	 * @param configId
	 * @param c
	 * @param act
	 * @return
	 */
	public ConfigDetailsDTO getConfigDetails(Integer configId, Context c,Activity act);
	
	/**
	 * Method to update configuration details
	 * @param config
	 * @param c
	 * @return
	 */
	public Boolean updateConfigDetails(ArrayList<ConfigDetailsDTO> config,Context c);

}
