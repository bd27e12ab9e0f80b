// Stand-in server methods for logging in, registering the device and the login log.
package server;

import common.Constant;

class LoginMethods {

	static void register(StandInServer s) {
		s.methods.put(Constant.webServiceLoginv4, r -> login(s.data, r));
		s.methods.put("RegisterV203", r -> registerDevice(s.data, r));
		s.methods.put(Constant.webServiceSetLog, r -> setLog(s.data, r));
	}

	/** user|userName|password|roleName|stateCode|districtCode|roleCode|serverUserId */
	private static String[] user(Data data, String userName) {
		for (String[] user : data.rows("user"))
			if (user[0].equals(userName))
				return user;
		return null;
	}

	/** "1_RoleName_StateCode_DistrictCode_RoleCode_ServerUserId", or "0" for a wrong user or password. */
	static String login(Data data, StandInServer.Request r) {
		String[] user = user(data, r.get("userName"));
		if (user == null || !user[1].equals(r.get("password")))
			return "0";
		return "1_" + user[2] + "_" + user[3] + "_" + user[4] + "_" + user[5] + "_" + user[6];
	}

	/** Keeps registration|regId|userName|fName|lName|mobNo|email|imei; "1_regId", or "-1" for an unknown user. */
	static String registerDevice(Data data, StandInServer.Request r) {
		if (user(data, r.get("userName")) == null)
			return "-1";
		int regId = data.nextId("registration", 1);
		data.add("registration", String.valueOf(regId), r.get("userName"), r.get("fName"), r.get("lName"),
				r.get("mobNo"), r.get("email"), r.get("imei"));
		return "1_" + regId;
	}

	/** Keeps log|userName; "1", or "0" for an unknown user. */
	static String setLog(Data data, StandInServer.Request r) {
		if (user(data, r.get("userName")) == null)
			return "0";
		data.add("log", r.get("userName"));
		return "1";
	}
}
