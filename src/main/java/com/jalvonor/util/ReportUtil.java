/*
 * Helper functions used by reports: they locate folders next to the running executable, format
 * numbers to 0, 1 or 2 decimals, fall back to defaults for blank text, average two measured
 * values, and load a Groovy script from a file as a new object. Folder lookup returns null instead
 * of a missing folder, and the Groovy loader returns null on any missing, blank or failing script,
 * so callers must test for null.
 */
package com.jalvonor.util;

import com.ralrevia.object.CequObject;
import com.jalvonor.object.ScopeObject;

import groovy.lang.GroovyClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.StringUtils;
import org.codehaus.groovy.control.CompilationFailedException;

import unnamed.ScopeManager;

/**
 * 报告函数类，
 * 供报告中的函数调用
 *
 */
public class ReportUtil {

	/**
	 * 取得报告保存目录
	 */
	public static File getReportDir(){
		return getDir("report");
	}
	
	/**
	 * 取得当前执行路径下的子路径，不存在时返回null
	 * @param dir
	 */
	public static File getDir(String dir){
		File path = null;
		// When the executable-directory property is blank, the folder is resolved against the
		// working directory instead.
		final String exeDir = System.getProperty("install4j.exeDir");
		if(StringUtils.isBlank(exeDir)){
			path = new File(dir);
		}else{
			path = new File(exeDir,dir);
		}
		if(path.exists()){
			return path;
		}
		return null;
	}
	
	/**
	 * 格式化数字
	 * 
	 * @param num
	 *            要转换的数
	 * @param iScale
	 *            小数点位数
	 */
	public static String format(double num, int iScale) {
		String value;
		if (iScale == 2) {
			value = StringUtil.format2(num);
		} else if (iScale == 1) {
			value = StringUtil.format1(num);
		} else if (iScale == 0) {
			value = StringUtil.format0(num);
		} else {
			// Scales other than 0 to 2 are not rounded, e.g. format(1.25, 3) gives "1.25".
			value = String.valueOf(num);
		}
		return value;
	}
	
	/**
	 * 为空时返回默认值
	 */
	public static String format(String num,String defaultvalue){
		if(StringUtils.isBlank(num)){
			return defaultvalue;
		}else{
			return num;
		}
	}
	
	/**
	 * 将string转换为double后格式化
	 * @param str			要转换的字符串
	 * @param iScale		小数点位数
	 */
	public static String format(String str,int iScale){
		try {
			double num = Double.parseDouble(str);
			
			if (iScale == 2) {
				return StringUtil.format2(num);
			} else if (iScale == 1) {
				return StringUtil.format1(num);
			} else if (iScale == 0) {
				return StringUtil.format0(num);
			} else {
				// Here and on a parse failure the original text comes back unchanged, e.g.
				// ("3.14159", 4) stays "3.14159".
				return str;
			}
			
		} catch (NumberFormatException e) {
			return str;
		}

	}
	
	public static ScopeObject getScope(int swb){
		return ScopeManager.getInstance().getScope(swb);
	}
	
	/**加载groovy代码
	 * @param codeFile code path
	 * @return Object if error return null
	 */
	public static Object loadGroovyClass(String codeFile){
		Object result = null;
		File codef = new File(codeFile);
		if(!codef.exists()) return null;
		
		// The context class loader is used as parent so the script can see the application's
		// classes; the loader is closed in the finally block whatever happens.
		GroovyClassLoader cl = new GroovyClassLoader(Thread.currentThread().getContextClassLoader());
		try{
			String code = readUTF8File(codef);
			if(StringUtils.isNotBlank(code)){
				Class groovyClazz = cl.parseClass(code);
	            // The compiled class needs a no-argument constructor; instantiation errors are
	            // printed and leave the result null.
	            result = groovyClazz.newInstance();	
			}	
		} catch (CompilationFailedException | InstantiationException | IllegalAccessException e) {
			e.printStackTrace();
		}finally{
			try {
				cl.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	private static String readUTF8File(File file){
		FileInputStream fis = null;
		// The buffer is sized from the file length, and the bytes are decoded as UTF-8; an I/O
		// error yields null.
		byte[] content = new byte[(int)file.length()];
		try {
			fis = new FileInputStream(file);
			fis.read(content);
			return new String(content,"UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	public static String pjz(CequObject obj,int xh1,int xh2){
		Double dbl = ScoreCalculator.averageDouble(obj.hdIsInt(),obj.getValueDouble(xh1),obj.getValueDouble(xh2));
		
		if(dbl == null){
			return null;
		}
		
		// Integer mode drops the fraction through intValue, e.g. 7.0 prints as "7" instead of
		// "7.0".
		if(obj.hdIsInt()){
			return String.valueOf(dbl.intValue());
		}
		return dbl.toString();
	}
}
