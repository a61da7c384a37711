/*
 * Serializable bean for system settings. The three print flags default to true, reportPath to the
 * "default" template folder and serverIP to "pms". port and the two remembered values start null,
 * and serverPort starts at 0.
 */
package com.jalvonor.object;

import java.io.Serializable;

/**
 * 系统设置
 *
 */
public class SystemConfigObject implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 默认报表模板目录 */
	public static final String DEFAULT_REPORT_PATH = "default";

	private String port;
	/**
	 * These are boxed Booleans: true by default, but a setter can store null, so code that unboxes
	 * them has to allow for null.
	 */
	private Boolean printBaogaoTitle = true;
	private Boolean printBaogao = true;
	private Boolean printTestRecord = true;
	/**
	 * Names the folder of compiled report templates; the default value matches the report/default
	 * folder filled by the build-time template compile.
	 */
	private String reportPath = DEFAULT_REPORT_PATH;
	private String rememberName;
	private String rememberPwd;
	private String serverIP = "pms";
	/**
	 * A primitive int, so an unset port reads 0 rather than null, unlike the String port above.
	 */
	private int serverPort;

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public Boolean getPrintBaogaoTitle() {
		return printBaogaoTitle;
	}

	public void setPrintBaogaoTitle(Boolean printBaogaoTitle) {
		this.printBaogaoTitle = printBaogaoTitle;
	}

	public Boolean getPrintBaogao() {
		return printBaogao;
	}

	public void setPrintBaogao(Boolean printBaogao) {
		this.printBaogao = printBaogao;
	}

	public Boolean getPrintTestRecord() {
		return printTestRecord;
	}

	public void setPrintTestRecord(Boolean printTestRecord) {
		this.printTestRecord = printTestRecord;
	}

	public String getReportPath() {
		return reportPath;
	}

	public void setReportPath(String reportPath) {
		this.reportPath = reportPath;
	}

	public String getRememberName() {
		return rememberName;
	}

	public void setRememberName(String rememberName) {
		this.rememberName = rememberName;
	}

	public String getRememberPwd() {
		return rememberPwd;
	}

	public void setRememberPwd(String rememberPwd) {
		this.rememberPwd = rememberPwd;
	}

	public String getServerIP() {
		return serverIP;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}
}
