/*
 * Fills compiled JasperReports templates with report data and appends each resulting JasperPrint
 * to a list the caller supplies. generateReport is the entry point: it reads the current selection
 * from ClientUtils and MenuTree, puts shared values into the parameter map, and then fills a
 * component template, several component templates, or a full report made of cover, body and
 * appendix sections. The parameter map is shared state across every fill. Each fill adds its page
 * count to PAGE_INDEX, so later templates can offset their page numbers. prepare must run before
 * the appendix steps, because they read the component lists that prepare stores.
 */
package com.jalvonor.report;

import com.ralrevia.object.BaogaoObject;
import com.ralrevia.object.GoujianObject;
import com.jalvonor.Gjyclient;
import com.jalvonor.HtyclientView;
import com.jalvonor.object.DanweixinxiObject;
import com.jalvonor.object.SystemConfigObject;
import com.jalvonor.object.TreeMenuObject;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.LocalStore;
import com.jalvonor.util.MenuTree;
import com.jalvonor.util.ReportUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.util.JRLoader;

import org.jdesktop.application.Application;

import unnamed.BaogaoRegistry;
import unnamed.GoujianRegistry;

/**
 * @Description 生成报表的基本服务
 * @Other 可以继承这个类实现生成报表的具体业务<br>
 * ，比如可以有专门的构件报表，项目报表等等.
 */
public class BaseGenerateReportService implements GenerateReportService {

	/**
	 * Loads the template from file, fills it from the bean list and appends the print to
	 * jprintList. A missing file returns 0 and appends nothing. A JRException is rethrown wrapped
	 * in a RuntimeException. The map must already hold an Integer PAGE_INDEX, or the unboxing
	 * below throws. Example: PAGE_INDEX 3 and a 5-page fill give PAGE_INDEX 8 and a return value
	 * of 5.
	 */
	protected int generate(Map parameters, List list, File file, List jprintList) {
		//公用的提供给jasper填充的数据类
		JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(list);
		// 生成报表打印类
		JasperPrint jprint = null;
		if (!file.exists()) {

			return 0;

		}
		/* 加载报表 */
		try {
			// 加载编译后的报表
			JasperReport report = (JasperReport) JRLoader.loadObject(file);
			// 使用填入JRBeanCollectionDataSource
			jprint = JasperFillManager.fillReport(report, parameters, ds);
		} catch (JRException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		// 当前打印类总页数
		int sumPage = (Integer) parameters.get("PAGE_INDEX");
		// 添加页码偏移量
		parameters.put("PAGE_INDEX", sumPage + jprint.getPages().size());
		// 添加打印类
		jprintList.add(jprint);
		// 返回打印类的页数，也即是章节的页数
		int pageCount = jprint.getPages().size();
		// Records this section's page count under the file name with ".jasper" removed, so
		// "chapter.jasper" becomes key "chapter", and later templates filled with the same map
		// receive it as a parameter.
		parameters.put(file.getName().replace(".jasper", ""), pageCount);
		return pageCount;
	}

	/**
	 * Same steps as the list overload, but fills from a data source the caller has already built;
	 * generateBaogao passes a single-bean source.
	 */
	protected int generate(Map parameters, JRDataSource ds, File file, List jprintList) {
		// 生成报表打印类
		JasperPrint jprint = null;
		if (!file.exists()) {

			return 0;

		}
		/* 加载报表 */
		try {
			// 加载编译后的报表
			JasperReport report = (JasperReport) JRLoader.loadObject(file);
			// 使用传入的数据源填充
			jprint = JasperFillManager.fillReport(report, parameters, ds);
		} catch (JRException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		// 当前打印类总页数
		int sumPage = (Integer) parameters.get("PAGE_INDEX");
		// 添加页码偏移量
		parameters.put("PAGE_INDEX", sumPage + jprint.getPages().size());
		// 添加打印类
		jprintList.add(jprint);
		// 返回打印类的页数，也即是章节的页数
		int pageCount = jprint.getPages().size();
		parameters.put(file.getName().replace(".jasper", ""), pageCount);
		return pageCount;
	}

	/**
	 * Adds report-wide values and the components of baogao to parameters, then returns the same
	 * map instance.
	 */
	protected Map prepare(Map parameters, BaogaoObject baogao) {
		String reportPath = getReportPath();
		parameters.put("SUBREPORT_DIR", reportPath);// 将子报表路径存入报表参数
		parameters.put("PAGE_INDEX", 0);// 页码偏移量从0开始
		parameters.put("SOFTWARE_VERSION", Application.getInstance(Gjyclient.class).getContext().getResourceMap(HtyclientView.class)
				.getString("Application.version"));
		// Copies every non-null declared getter value of baogao into the map under its property
		// name.
		putBaogao2Parameters(parameters, baogao);
		// 将检测单位信息存入报表参数
		DanweixinxiObject dwxx = null;
		// Company fields are added only when LocalStore returns company info; otherwise these keys
		// are left unset.
		if ((dwxx = getDanweixinxiObject()) != null) {
			parameters.put("DANWEI", dwxx.getJianceidanwei());
			parameters.put("DANWEIDIZHI", dwxx.getDanweidizhi());
			parameters.put("LIANXIDIANHUA", dwxx.getLianxidianhua());
			parameters.put("YOUZHENGBIANMA", dwxx.getYouzhengbianma());
			parameters.put("JIANDUDIANHUA", dwxx.getJiandudianhua());
			parameters.put("JIANDUDANWEI", dwxx.getJiandudanwei());
			parameters.put("RENZHENGTOU", dwxx.getJiliangrenzhengtou());
			parameters.put("RENZHENGBIANHAO", dwxx.getJiliangrenzhengbianhao());
			parameters.put("ZIZHIZHENGHAO", dwxx.getTujianyijizhizhizhenghao());
			parameters.put("RENKEHAO", dwxx.getRenkehao());

		}
		// 将自定义函数脚本存入报表参数，可以直接在报表里调用脚本类

		JRDefaultScriptlet scriptlet = null;
		// The scriptlet is loaded from report.ini in the template directory and is stored only
		// when one is returned.
		if ((scriptlet = ReportClassLoader.getReportScript(reportPath + "report.ini")) != null) {
			parameters.put("LR_SCRIPTLET", scriptlet); // 自定义函数脚本
		}

		List<GoujianObject> dataList = new ArrayList<GoujianObject>();
		List<GoujianObject> dataListBan = new ArrayList<GoujianObject>();
		List<GoujianObject> dataListLiang = new ArrayList<GoujianObject>();

		// With no explicit order, active registry entries are walked in registry order and only
		// those that baogao contains are kept.
		if (baogao.getObjectOrder() == null || baogao.getObjectOrder().isEmpty()) {// 构件没有排序，根据默认排序
			// 查找报告包含的构件，一张报告有多个构件
			Iterator<GoujianObject> iterator = GoujianRegistry.getInstance().activeIterator();
			if (iterator != null) {
				while (iterator.hasNext()) { // 判断构件是否在生成报告之中
					GoujianObject go = iterator.next();
					// Every kept component goes into dataList. It also goes into dataListBan or
					// dataListLiang according to its type; components of any other type appear
					// only in dataList.
					if (baogao.containsGoujian(go.getId())) {
						dataList.add(go);
						/**
						 * 分出梁板
						 */
						if (go.getGjlx() == GoujianObject.GJLX_BAN) {
							dataListBan.add(go);
						}
						if (go.getGjlx() == GoujianObject.GJLX_LIANG) {
							dataListLiang.add(go);
						}
						
					}
				}
			}
		} else {// 根据构件排序
			// With an explicit order, IDs are taken in list order; IDs that are not found or not
			// contained are skipped, and a repeated ID is added again.
			for (Integer goujianId : (List<Integer>) baogao.getObjectOrder()) {
				GoujianObject go = GoujianRegistry.getInstance().findById(goujianId);
				if (go != null && baogao.containsGoujian(goujianId)) {
					dataList.add(go);
					/**
					 * 分出梁板
					 */
					if (go.getGjlx() == GoujianObject.GJLX_BAN) {
						dataListBan.add(go);
					}
					if (go.getGjlx() == GoujianObject.GJLX_LIANG) {
						dataListLiang.add(go);
					}
					
				}
			}
		}

		// 构件或构件集合.
		parameters.put("dataList", dataList);
		// The same list instance is stored under both dataList and goujianList.
		parameters.put("goujianList", dataList);
		parameters.put("dataListBan", dataListBan);
		parameters.put("dataListLiang", dataListLiang);
		parameters.put("report", baogao);
		return parameters;
	}

	/**
	 * Returns the final PAGE_INDEX, which is the total number of pages appended by this call. It
	 * returns 0 without filling anything when the context holds no IDs or no menu node is
	 * selected.
	 */
	@Override
	public int generateReport(List jprintList, Map PARAMETER) {
		// The context is read as Integer[]. The report branch uses only the first element as a
		// report ID, and the menu-ID-2 branch uses every element as a component ID.
		Integer[] reportIds = (Integer[]) ClientUtils.getCurrentContext();
		if (reportIds == null || reportIds.length == 0) {
			return 0;
		}
		// 在报告归档界面和报告项目树界面，都可以生成报告，所以在生成时，需要判断一下，在哪个界面上打印报告。
		TreeMenuObject treeMenuObject = MenuTree.getInstance().getSelectedMenuObject();
		if (treeMenuObject == null)
			return 0;
		String reportPath = getReportPath();
		PARAMETER.put("SUBREPORT_DIR", reportPath);// 将子报表路径存入报表参数
		PARAMETER.put("PAGE_INDEX", 0);// 页码偏移量从0开始
		PARAMETER.put("SOFTWARE_VERSION", Application.getInstance(Gjyclient.class).getContext().getResourceMap(HtyclientView.class)
				.getString("Application.version"));

		// 将检测单位信息存入报表参数
		DanweixinxiObject dwxx = null;
		if ((dwxx = getDanweixinxiObject()) != null) {
			PARAMETER.put("DANWEI", dwxx.getJianceidanwei());
			PARAMETER.put("DANWEIDIZHI", dwxx.getDanweidizhi());
			PARAMETER.put("LIANXIDIANHUA", dwxx.getLianxidianhua());
			PARAMETER.put("YOUZHENGBIANMA", dwxx.getYouzhengbianma());
			PARAMETER.put("JIANDUDIANHUA", dwxx.getJiandudianhua());
			PARAMETER.put("JIANDUDANWEI", dwxx.getJiandudanwei());
			PARAMETER.put("RENZHENGTOU", dwxx.getJiliangrenzhengtou());
			PARAMETER.put("RENZHENGBIANHAO", dwxx.getJiliangrenzhengbianhao());
			PARAMETER.put("ZIZHIZHENGHAO", dwxx.getTujianyijizhizhizhenghao());
			PARAMETER.put("RENKEHAO", dwxx.getRenkehao());

		}
		JRDefaultScriptlet scriptlet = null;
		// 将自定义函数脚本存入报表参数，可以直接在报表里调用脚本类
		if ((scriptlet = ReportClassLoader.getReportScript(reportPath + "report.ini")) != null) {
			PARAMETER.put("LR_SCRIPTLET", scriptlet); // 自定义函数脚本
		}
		// 判断生成构件报告
		if (treeMenuObject.isGoujian()) {
			// 公用的提供给jasper填充的数据类
			GoujianObject goujian = (GoujianObject) treeMenuObject.getMenuObject();
			// When the selected node is a component, only that component is filled into the
			// component template.
			List<GoujianObject> list = Collections.singletonList(goujian);
			goujian(PARAMETER, list, jprintList);
		} else if (treeMenuObject.getMenuId() == 2) {
			// 为当前选中的每个构件生成构件报告
			Integer[] goujianIds = (Integer[]) ClientUtils.getCurrentContext();
			for (Integer id : goujianIds) {
				// Each ID gets its own fill and its own appended print, in context order, and
				// PAGE_INDEX keeps accumulating across them.
				goujian(PARAMETER, Collections.singletonList(GoujianRegistry.getInstance().findById(id)), jprintList);
			}
			return (Integer) PARAMETER.get("PAGE_INDEX");
		} else {
			/**
			 * 根据报告的编号产生报表
			 */
			BaogaoObject baogao = BaogaoRegistry.getInstance().findById(reportIds[0]);
			baogao.getGoujianshu();
			// 准备好生成报告的数据
			prepare(PARAMETER, baogao);
			// Three system config flags decide which sections are appended, in this order: cover
			// (title index 1), body (title index 2), then the appendix.
			SystemConfigObject sco = LocalStore.getSystemConfig();
			if (sco.getPrintBaogaoTitle()) {
				// 打印报告封面
				generateTitle(PARAMETER, baogao, jprintList, 1);
			}
			if (sco.getPrintBaogao()) {
				// 打印报告正文
				generateTitle(PARAMETER, baogao, jprintList, 2);
			}

			// The appendix consists of component pages for the GJLX_LIANG list and then the
			// GJLX_BAN list, a chart if either produced pages, and then the report pages chosen by
			// detection mode.
			if (sco.getPrintTestRecord()) {// 用户如果要求打印报告附录
				List<GoujianObject> liangList = (List<GoujianObject>) PARAMETER.get("dataListLiang");// 梁
				List<GoujianObject> banList = (List<GoujianObject>) PARAMETER.get("dataListBan");// 板
				List<GoujianObject> dataList = (List<GoujianObject>) PARAMETER.get("goujianList");// 所有构件
				// With no components, the method stops here and returns only the cover and body
				// pages.
				if (dataList == null || dataList.isEmpty()) {
					return (Integer) PARAMETER.get("PAGE_INDEX");
				}
				int page = 0;
				// 有梁生成梁
				if (liangList != null && !liangList.isEmpty()) {
					page = page + generateGoujian("梁", PARAMETER, liangList, jprintList);
				}
				// 有板生成板
				if (banList != null && !banList.isEmpty()) {
					page = page + generateGoujian("板", PARAMETER, banList, jprintList);
				}
				// 当页码大于0代表有附件，生成构件示意图
				if (page > 0) {
					assert liangList != null;
					// The chart receives the GJLX_LIANG components first, followed by the GJLX_BAN
					// components.
					List<GoujianObject> picList = new ArrayList<GoujianObject>(liangList);
					assert banList != null;
					picList.addAll(banList);
					generateChart(PARAMETER, picList, jprintList);
				}
				// 检测方式为3或4时按梁、板分别生成报告
				// 构件检测方式相同，故取第一个为判断基准
				boolean isSuiji = dataList.get(0).getJcfs() == GoujianObject.JCFS_WG || dataList.get(0).getJcfs() == GoujianObject.JCFS_TX;
				if (isSuiji) {
					/**
					 * 附件
					 */
					page = 0;
					// 有梁板生成梁板


					assert liangList != null;
					if (liangList.size() > 0) {
						// page was reset to 0 above, so this chart depends only on these two
						// calls. Example: the GJLX_LIANG list yields 2 pages and the GJLX_BAN list
						// yields 0, so page is 2 and the chart is appended.
						page += generateBaogao(PARAMETER, baogao, liangList, jprintList);
					}
					assert banList != null;
					if (banList.size() > 0) {

						page += generateBaogao(PARAMETER, baogao, banList, jprintList);
					}

					// 当页码大于0代表有附件，生成构件示意图
					if (page > 0) {
						List<GoujianObject> picList = new ArrayList<>();
						picList.addAll(liangList);
						picList.addAll(banList);
						generateChart(PARAMETER, picList, jprintList);
					}

				} else {
					// 生成报告：所有构件
					generateBaogao(PARAMETER, baogao, dataList, jprintList);
				}
			}
		}
		return (Integer) PARAMETER.get("PAGE_INDEX");
	}

	/**
	 * 取得报表模板所在目录，以路径分隔符结尾
	 */
	protected String getReportPath() {
		// In foreign-language mode, the method returns the relative "report_en/" and ignores the
		// config. Otherwise it builds the ReportUtil directory plus the configured sub-path,
		// ending with a separator; for example /opt/r with "cn" gives "/opt/r/cn/". It throws when
		// no directory is found.
		SystemConfigObject systemConfigObject = LocalStore.getSystemConfig();// 判断是否需要切换到英文版报表

		if (HtyclientView.getView().isForeignLanguages()) {

			return "report_en/";

		} else {
			File reportdir = null;
			if ((reportdir = ReportUtil.getReportDir()) == null) {
				throw new RuntimeException("本机找不到报表文件，请联系管理员");
			}
			return reportdir.getAbsolutePath() + File.separator + systemConfigObject.getReportPath() + File.separator;

		}

	}

	/**
	 * 取得检测单位信息
	 */
	protected DanweixinxiObject getDanweixinxiObject() {
		return LocalStore.getCompanyInfo();
	}

	/**
	 * 生成构件附录，返回生成的页数
	 */
	protected int generateGoujian(String suffix, Map PARAMETER, List<GoujianObject> dataList, List jprintList) {
		// A null or empty list returns 0 and loads no template.
		if (dataList == null || dataList.isEmpty()) {
			return 0;
		}
		String reportPath = getReportPath();
		GoujianObject firstGoujian = dataList.get(0);
		// Template lookup tries "构件-<first component's getJcfsMc>-<suffix>.jasper" first, then
		// "构件-<suffix>.jasper". If neither file exists, the method returns 0 pages.
		File fuDataFile = new File(reportPath + "构件-" + firstGoujian.getJcfsMc() + "-" + suffix + ".jasper");
		File fuDataFile1 = new File(reportPath + "构件-" + suffix + ".jasper");
		// 所有构件
		// 公用的提供给jasper填充的数据类
		JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(dataList);
		// 生成报表打印类
		JasperPrint jprint = null;

		// 生成当前构件的附录
		JasperReport report = null;
		try {
		if (fuDataFile.exists()) {
			report = (JasperReport) JRLoader.loadObject(fuDataFile);

		} else if (fuDataFile1.exists()) {
			report = (JasperReport) JRLoader.loadObject(fuDataFile1);


		} else {
			return 0;

		}
		jprint = JasperFillManager.fillReport(report, PARAMETER, ds);
		} catch (JRException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		// This advances PAGE_INDEX like generate does, but, unlike generate, stores no per-file
		// page-count key.
		int sumPage = (Integer) PARAMETER.get("PAGE_INDEX");
		PARAMETER.put("PAGE_INDEX", sumPage + jprint.getPages().size());
		jprintList.add(jprint);
		
		return jprint.getPages().size();
	}

	/**
	 * 生成报告封面或正文
	 */
	protected void generateTitle(Map PARAMETER, BaogaoObject baogao, List jprintList, int i) {
		String reportPath = getReportPath();
		// 打印封面或正文
		File file = new File(reportPath + HtyclientView.getView().getResource("report.print.file.title", i));
		generate(PARAMETER, Collections.singletonList(baogao), file, jprintList);
	}

	/**
	 * 生成构件示意图
	 */
	protected void generateChart(Map PARAMETER, List<GoujianObject> picList, List jprintList) {

		String reportPath = getReportPath();
		// The chart template name comes from a resource. A missing file gives 0 pages through
		// generate, and no error is raised.
		File fuDataFile = new File(reportPath + HtyclientView.getView().getResource("report.print.file.picture"));
		generate(PARAMETER, picList, fuDataFile, jprintList);
	}

	/**
	 * 生成构件报告
	 * @param PARAMETER
	 * @param list
	 * @param jprintList
	 */
	protected void goujian(Map PARAMETER, List list, List jprintList) {
		String reportPath = getReportPath();
		File fuDataFile = new File(reportPath + HtyclientView.getView().getResource("report.print.file.goujian"));
		generate(PARAMETER, list, fuDataFile, jprintList);
	}

	/**
	 * 生成报告：合并所有构件报告
	 * @param PARAMETER
	 * @param baogao
	 * @param dataList
	 * @param jprintList
	 * @return
	 */
	protected int generateBaogao(Map PARAMETER, BaogaoObject baogao, List<GoujianObject> dataList, List jprintList) {
		if (dataList == null || dataList.isEmpty()) {
			return 0;
		}
		String reportPath = getReportPath();
		GoujianObject firstGoujian = dataList.get(0);
		int jcfs = firstGoujian.getJcfs();
		String jcfsNote = "";
		// Detection modes are merged onto shared templates. JCFS_WG and JCFS_TX both become
		// JCFS_TX, with a note made of the mode name plus the first component's getGjlx. The six
		// listed modes become JCFS_CG. Any other mode keeps its own name.
		if (jcfs == GoujianObject.JCFS_WG || jcfs == GoujianObject.JCFS_TX) {
			jcfs = GoujianObject.JCFS_TX;// 报表模板合并
			jcfsNote = GoujianObject.getJcfsMc(jcfs) + firstGoujian.getGjlx();
		} else if (jcfs == GoujianObject.JCFS_BX || jcfs == GoujianObject.JCFS_PM || jcfs == GoujianObject.JCFS_TMJC
				|| jcfs == GoujianObject.JCFS_AMJC || jcfs == GoujianObject.JCFS_BGJ || jcfs == GoujianObject.JCFS_BX_N) {
			jcfs = GoujianObject.JCFS_CG;// 报表模板合并
			jcfsNote = GoujianObject.getJcfsMc(jcfs);
		} else {
			jcfsNote = GoujianObject.getJcfsMc(jcfs);
		}
		// 准备好生成报告的数据
		JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(Collections.singletonList(baogao));
		File file = null;
		// The method first tries resource "report.print.file" formatted with jcfsNote. If that
		// file is absent, it falls back to "report.print.file.jcfs" with the merged jcfs code. If
		// that is also absent, generate returns 0.
		String absolutePath = reportPath + HtyclientView.getView().getResource("report.print.file", jcfsNote);
		if (!(file = new File(absolutePath)).exists()) {
			file = new File(reportPath + HtyclientView.getView().getResource("report.print.file.jcfs", jcfs));
		}
		return generate(PARAMETER, ds, file, jprintList);
	}

	/**
	 * Uses reflection to invoke each getter declared directly on baogao's runtime class, excluding
	 * inherited ones, with no arguments. Each non-null result is stored under its property name. A
	 * getter that needs arguments throws, has its stack trace printed, and is skipped.
	 */
	private void putBaogao2Parameters(Map PARAMETER, BaogaoObject currentBaog) {
		Method[] methods = currentBaog.getClass().getDeclaredMethods();
		StringBuilder sb = new StringBuilder();
		for (Method method : methods) {
			if (method.getName().startsWith("get")) {
				// 将方法名首字母改成小写
				sb.setLength(0);
				// Adding 32 turns an ASCII uppercase letter into lowercase, so "getBianhao" yields
				// 'B'+32='b' and the key "bianhao".
				sb.append((char) (method.getName().charAt(3) + 32));
				sb.append(method.getName().substring(4));
				try {
					Object value = method.invoke(currentBaog);
					if (value != null) {
						PARAMETER.put(sb.toString(), value);
					}
				} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
