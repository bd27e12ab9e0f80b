package db.DTO;

import java.io.Serializable;

/**
 * The logged-in user: the user table's row id and user name. No table holds a QM code; qmCode is
 * the user's own district code, which the road download sends when no district is chosen.
 */
public class LoginDetailsDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer userId;
	private String userName;
	private String password;
	private String qmCode;

	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getQmCode() {
		return qmCode;
	}
	public void setQmCode(String qmCode) {
		this.qmCode = qmCode;
	}
}
