/*
 * User level and points, both strings. parseUserLevel fills them with fastjson by matching the
 * default property names.
 */
package com.selmetix.express.f.b;

import java.io.Serializable;

public class UserLevelInfo implements Serializable {

	private static final long serialVersionUID = -6433803528047241575L;

	private String level;
	private String userPoints;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getUserPoints() {
		return userPoints;
	}

	public void setUserPoints(String userPoints) {
		this.userPoints = userPoints;
	}

}
