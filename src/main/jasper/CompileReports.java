/*
 * Build-time step (run by exec-maven-plugin in process-classes, with the project classes on the class path):
 * compiles the JRXML report templates of this folder into the runtime folders the program reads,
 * report/default/ (Chinese edition, message_zh.properties names) and report_en/ (foreign edition,
 * message.properties names). Output names come from the message-bundle keys the program uses
 * (BaseGenerateReportService); an output newer than its sources is left as it is.
 * Arguments: <jrxml dir> <message bundle dir> <project root>
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class CompileReports {

    /** 记录模板 record.jrxml 按检测方式编译成的报表（report.print.file.jcfs） */
    private static final int[] RECORD_JCFS = {0, 4, 5, 6, 7, 8, 9, 10, 11, 16, 17};

    public static void main(String[] args) throws Exception {
        File src = new File(args[0]);
        File bundles = new File(args[1]);
        File root = new File(args[2]);
        compileSet(src, load(new File(bundles, "message_zh.properties")), new File(root, "report/default"));
        compileSet(src, load(new File(bundles, "message.properties")), new File(root, "report_en"));
    }

    private static Properties load(File file) throws Exception {
        Properties props = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            props.load(in);
        }
        return props;
    }

    private static String res(Properties res, String key, Object arg) {
        return String.format(res.getProperty(key), arg);
    }

    private static void compileSet(File src, Properties res, File out) throws Exception {
        out.mkdirs();
        // 子报表
        compile(src, "points", null, out, "points.jasper");
        compile(src, "gjrecord", null, out, "gjrecord.jasper");
        compile(src, "gjsum", null, out, "gjsum.jasper");
        // 封面、正文
        compile(src, "title1", null, out, res(res, "report.print.file.title", 1));
        compile(src, "title2", null, out, res(res, "report.print.file.title", 2));
        // 梁、板构件记录（名称由程序写定）
        compile(src, "component", null, out, "构件-梁.jasper");
        compile(src, "component", null, out, "构件-板.jasper");
        compile(src, "picture", null, out, res(res, "report.print.file.picture", null));
        compile(src, "goujian", null, out, res(res, "report.print.file.goujian", null));
        // 检测记录：各检测方式一份；网格/图像扫描按梁（0）、板（1）各一份
        for (int jcfs : RECORD_JCFS) {
            compile(src, "record", "dataList", out, res(res, "report.print.file.jcfs", jcfs));
        }
        String tx = res.getProperty("scan.type.tx");
        compile(src, "record", "dataListLiang", out, res(res, "report.print.file", tx + 0));
        compile(src, "record", "dataListBan", out, res(res, "report.print.file", tx + 1));
    }

    private static void compile(File src, String name, String list, File out, String target) throws Exception {
        File jrxml = new File(src, name + ".jrxml");
        File jasper = new File(out, target);
        long newest = Math.max(jrxml.lastModified(), new File(src, "CompileReports.java").lastModified());
        if (jasper.lastModified() > newest) {
            return;
        }
        JasperDesign design = JRXmlLoader.load(jrxml);
        if (list != null) {
            // 记录模板打印的构件列表参数名
            design.setProperty("list", list);
        }
        JasperCompileManager.compileReportToFile(design, jasper.getPath());
        System.out.println("report template: " + jasper);
    }
}
