/*
 * Carries one version entry: its type, latest and minimum versions, download URL and notes, all as
 * unparsed strings.
 */
package com.selmetix.express.f.b;

/**
 * A version item of clientVersionInfoQuery: type "1" is the app, type "0" the area data.
 */
public class TypedItem {

	private String type;
	/**
	 * Versions are strings, so ordering them needs numeric parsing: as text "10" sorts before "9".
	 */
	private String version;// 最新版本
	private String minVersion;// 最低版本
	/**
	 * Nothing here checks the URL's form.
	 */
	private String url;// 下载地址
	private String description;// 更新说明

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMinVersion() {
		return minVersion;
	}

	public void setMinVersion(String minVersion) {
		this.minVersion = minVersion;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
