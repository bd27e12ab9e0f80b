package db.DTO;

import java.io.Serializable;

/**
 * One row of the configuration table: a value by configuration id (13 is the date of the last
 * image description download).
 */
public class ConfigDetailsDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer configId;
	private String configValue;

	public Integer getConfigId() {
		return configId;
	}
	public void setConfigId(Integer configId) {
		this.configId = configId;
	}
	public String getConfigValue() {
		return configValue;
	}
	public void setConfigValue(String configValue) {
		this.configValue = configValue;
	}
}
