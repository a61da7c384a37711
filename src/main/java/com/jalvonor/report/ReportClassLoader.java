/*
 * Loads optional report-folder extensions. Both public getters go through create(), which reads
 * the ini file, takes the class name under "scriptlet" or "service" and instantiates it
 * reflectively. The getter then casts the object to its expected type, so a class of the wrong
 * type makes the getter throw ClassCastException.
 */
package com.jalvonor.report;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import net.sf.jasperreports.engine.JRDefaultScriptlet;

import org.apache.log4j.Logger;

/**
 * 读取报表目录下的 report.ini（Properties 文件）：
 * scriptlet=自定义函数脚本类名，service=报表生成服务类名。
 * 文件不存在或没有对应的键时返回 null，调用者使用默认实现。
 */
public final class ReportClassLoader {
	private static Logger logger = Logger.getLogger(ReportClassLoader.class);

	private ReportClassLoader() {
	}

	public static JRDefaultScriptlet getReportScript(String iniPath) {
		return (JRDefaultScriptlet) create(iniPath, "scriptlet");
	}

	public static GenerateReportService getReportService(String iniPath) {
		return (GenerateReportService) create(iniPath, "service");
	}

	private static Object create(String iniPath, String key) {
		File file = new File(iniPath);
		if (!file.isFile()) {
			return null;
		}
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
			String className = props.getProperty(key);
			// Blank or whitespace-only names count as unset, the same as a missing key.
			if (className == null || className.trim().isEmpty()) {
				return null;
			}
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			// The class is loaded through the thread's context class loader and needs an
			// accessible no-argument constructor. Spaces around the configured name are trimmed.
			return Class.forName(className.trim(), true, loader).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			// Any failure is logged and returned as null, whether an unreadable file, an unknown
			// class or a constructor error. Callers therefore fall back just as they do for a
			// missing file.
			logger.error("report.ini: " + iniPath, e);
			return null;
		}
	}
}
