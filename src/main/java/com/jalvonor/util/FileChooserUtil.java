/*
 * Static helpers that let the user pick, open, merge and save component and report project files.
 * chooseFile wraps one shared JFileChooser. openFile sets the shared currentFile and starts a
 * ProjectLoadTask, which calls openProjectMap. openProjectMap reads a 10-byte marker with
 * readFormatHeader and either passes the file to one of three readers, each deserializing through
 * projectFileFilter, or returns null. saveToFile writes a marker chosen by the language mode, then
 * the component and report registry lists, in the order loadGoujianBaogaoMap reads them back.
 * currentFile is read and written by openFile, mergeFile, the save methods, confirmSaveChanges and
 * ProjectLoadTask.
 */
package com.jalvonor.util;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.Gjyclient;
import com.jalvonor.HtyclientView;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;

import unnamed.BaogaoRegistry;
import unnamed.ByteFormatter;
import unnamed.GoujianRegistry;

/**
 * 构件报告文件操作公共类
 *
 */
public final class FileChooserUtil {

    /**
     * Created on the first chooseFile call and reused for the rest of the session, so later
     * dialogs open where the previous one ended; only that first creation reads the stored
     * directory preference.
     */
    private static JFileChooser fileChooser = null;
    /**
     * 当前文件
     */
    public static File currentFile = null;
    /**
     * 可以导入的设备编号集合
     */
    private static final Set allowedDeviceCodes = new HashSet();
    /**
     * 构件文件中可以读取的类: 构件、测点、报告等对象及其中的JDK类型
     */
    private static final ObjectInputFilter projectFileFilter = ObjectInputFilter.Config.createFilter(
            "com.ralrevia.object.*;java.util.ArrayList;java.util.HashMap;java.lang.*;!*");

    static {
        // Codes are matched as exact strings against a component's getSbbh. openProjectMap
        // consults this set only in foreign-language mode, only for GJYFORMAT0 files, and only for
        // the first component.
        allowedDeviceCodes.add("19100485");
        allowedDeviceCodes.add("19100385");
        allowedDeviceCodes.add("19100386");
        allowedDeviceCodes.add("19120461");
        allowedDeviceCodes.add("20040598");
        allowedDeviceCodes.add("20050599");
        allowedDeviceCodes.add("20050600");
        allowedDeviceCodes.add("20050601");
        allowedDeviceCodes.add("20050602");
        allowedDeviceCodes.add("20050603");
        allowedDeviceCodes.add("20050604");
        allowedDeviceCodes.add("20050605");
        allowedDeviceCodes.add("20050606");
        allowedDeviceCodes.add("20050607");
        allowedDeviceCodes.add("20040584");
        allowedDeviceCodes.add("20060648");
        allowedDeviceCodes.add("20060649");
        allowedDeviceCodes.add("20080698");
        allowedDeviceCodes.add("20080699");
        allowedDeviceCodes.add("20080700");
        allowedDeviceCodes.add("20080701");
        allowedDeviceCodes.add("20080702");
        allowedDeviceCodes.add("20080703");
        allowedDeviceCodes.add("20080704");
        allowedDeviceCodes.add("20080705");
        allowedDeviceCodes.add("20080706");
        allowedDeviceCodes.add("20080707");
        allowedDeviceCodes.add("20110677");
        allowedDeviceCodes.add("20110781");
    }

    /**
     * 打开文件选择框，选择当前操作的文件
     *
     * @param save 为true时显示保存对话框，否则显示打开对话框
     * @param extensions 文件后缀名及其描述
     * @return File 要操作的文件
     */
    public static File chooseFile(boolean save, String... extensions) {
        if (fileChooser == null) {
            File defaultDir = null;
            // A blank or missing preference leaves defaultDir null, and JFileChooser then starts
            // in the platform's default user directory.
            String path = LocalStore.getPref(LocalStore.lastFilePath, "");
            if (StringUtils.isNotBlank(path)) {
                defaultDir = new File(path);
            }
            fileChooser = new JFileChooser(defaultDir);
            // With the accept-all filter off and exactly one filter added below, the selected
            // filter is always an ExtensionFileFilter, which lets the cast after approval succeed.
            fileChooser.setAcceptAllFileFilterUsed(false);
        }
        // Filters are rebuilt on every call because the extension depends on the language mode.
        // extensions[0] is the bare extension and extensions[1] the description; every caller here
        // passes (ext, "." + ext), and fewer than two arguments throw
        // ArrayIndexOutOfBoundsException.
        fileChooser.resetChoosableFileFilters();
        fileChooser.addChoosableFileFilter(
                new ExtensionFileFilter(extensions[0], extensions[1]));

        int ret = 0;
        if (save) {
            ret = fileChooser.showSaveDialog(Gjyclient.getApplication().getMainFrame());
        } else {
            ret = fileChooser.showOpenDialog(Gjyclient.getApplication().getMainFrame());
        }

        if (ret == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            ExtensionFileFilter filter = (ExtensionFileFilter) fileChooser.getFileFilter();
            String extension = filter.getExtension();
            // The suffix test ignores case, so "Bridge.XGJY" is kept as is, while "bridge" with
            // extension xgjy becomes "bridge.xgjy".
            if (!file.getAbsolutePath().toUpperCase().endsWith(extension.toUpperCase())) {
                file = new File(file.getAbsolutePath() + "." + extension);
            }
            LocalStore.putPref(LocalStore.lastFilePath, file.getParentFile().getAbsolutePath());
            return file;
        } else {
            // Cancelling or closing the dialog gives null, which every caller here treats as
            // abandoning the operation.
            return null;
        }
    }

    /**
     * 读取构件文件，根据文件头加载不同的构件对象
     *
     * @return Map
     */
    @SuppressWarnings(value = "unchecked")
    static Map openProjectMap(File file) {
        // In foreign-language mode, GJYFORMATE is accepted as is and GJYFORMAT0 only after the
        // device-code check. In the other mode, HEX_SERIAL, SERIAL and GJYFORMAT0 are accepted.
        // Any other marker yields null, including GJYFORMATE outside foreign mode. Read and
        // deserialization errors are not caught here and reach the caller.
        String header = FileChooserUtil.readFormatHeader(file);
        Map mapRet = null;
        if (HtyclientView.getView().isForeignLanguages()) {
            if ("GJYFORMATE".equals(header)) {
                mapRet = FileChooserUtil.loadGoujianBaogaoMap(file);
            } else if ("GJYFORMAT0".equals(header)) {
                mapRet = FileChooserUtil.loadGoujianBaogaoMap(file);
                // An empty component list, or a first component whose device code is not in
                // allowedDeviceCodes, discards the whole map. The size test runs first, so get(0)
                // is never reached on an empty list.
                List goujianLst = (List) mapRet.get("goujian");
                //检查文件中是否有合法对象
                if (goujianLst.size() == 0 || !allowedDeviceCodes.contains(((GoujianObject) goujianLst.get(0)).getSbbh())) {
                    mapRet = null;
                }
            }
        } else {
            if ("HEX_SERIAL".equals(header)) {
                mapRet = FileChooserUtil.loadEncodedMap(file);
            }
            if ("SERIAL".equals(header)) {
                mapRet = FileChooserUtil.loadSerialMap(file);
            }
            if ("GJYFORMAT0".equals(header)) {
                mapRet = FileChooserUtil.loadGoujianBaogaoMap(file);
            }
        }
        return mapRet;
    }

    /**
     * 读取构件文件格式头标志
     *
     * @return String
     */
    private static String readFormatHeader(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Ten bytes is the length of the GJYFORMAT0 and GJYFORMATE markers written by
            // saveToFile. For a shorter file the unfilled slots stay zero, so the resulting string
            // matches no marker.
            byte[] header = new byte[10];
            fis.read(header);

            //十六进制编码的序列化数据以"aced"开头
            if (header[0] == 97
                    && header[1] == 99
                    && header[2] == 101
                    && header[3] == 100) {
                return "HEX_SERIAL";
            } else {
                return new String(header);
            }
        } catch (IOException e) {
            // The IOException leaves as an undeclared checked exception; the finally block still
            // closes the stream first.
            throw sneakyThrow(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取HEXSERIAL序列文件的内容并返回，该方法包括解码
     *
     * @param file File
     * @return Map
     */
    private static Map loadEncodedMap(File file) {
        ObjectInputStream dataIn = null; //声明数据流
        Map map = null;
        FileInputStream fis = null;

        try {
            // The whole file is gathered in memory in 5000-byte chunks. decodeBytes receives the
            // complete byte array, and its result is parsed as a Java serialization stream.
            byte[] buffer = new byte[5000];
            fis = new FileInputStream(file); //打开指定的文件进行读取
            ByteArrayOutputStream dos = new ByteArrayOutputStream();
            int numRead;

            while (-1 != (numRead = fis.read(buffer))) { // 读取数据到buffer里
                dos.write(buffer, 0, numRead); // 将buffer中的字节写到dos里
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(ByteFormatter.decodeBytes(dos.toByteArray()));
            dataIn = new ObjectInputStream(bais); //用数据流读取文件中的内容
            // The filter must be set before the first readObject, since ObjectInputStream rejects
            // a filter change once reading has begun. A class outside the pattern makes readObject
            // throw InvalidClassException, an IOException that is rethrown below.
            dataIn.setObjectInputFilter(projectFileFilter);
            // A top-level object that is not a Map raises ClassCastException, which the catch does
            // not handle, so it propagates unchanged.
            map = (Map) dataIn.readObject(); //将文件中读取到的内容转换成对象
        } catch (IOException | ClassNotFoundException ex) {
            throw sneakyThrow(ex);
        } finally {
            if (dataIn != null) {
                try {
                    dataIn.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * 读取SERIAL序列文件的内容并返回
     *
     * @param file File
     * @return Map
     */
    private static Map loadSerialMap(File file) {
        ObjectInputStream dataIn = null;
        Map map = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream(file);
            // Unlike loadEncodedMap, the bytes are deserialized directly, with no decoding step,
            // through a 102,400-byte buffer.
            bis = new BufferedInputStream(fis, 0x19000);
            dataIn = new ObjectInputStream(bis);
            dataIn.setObjectInputFilter(projectFileFilter);
            map = (Map) dataIn.readObject();
        } catch (IOException | ClassNotFoundException ex) {
            throw sneakyThrow(ex);
        } finally {
            // Each close is tried on its own, so a failure in one still lets the later ones run.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (dataIn != null) {
                try {
                    dataIn.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * 读取GJYFORMAT格式的构件报告文件（要略去开头代码部分）
     *
     * @param file File
     * @return Map
     */
    @SuppressWarnings(value = "unchecked")
    private static Map loadGoujianBaogaoMap(File file) {
        ObjectInputStream dataIn = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        HashMap mapRet = null;
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis, 0x19000);
            // Skipping the ten marker bytes puts the serialization stream header first; without
            // the skip the ObjectInputStream constructor fails with StreamCorruptedException.
            bis.skip(10L);
            dataIn = new ObjectInputStream(bis);
            dataIn.setObjectInputFilter(projectFileFilter);
            // Components are read first and reports second, matching saveToFile's write order;
            // swapping the order would file reports under the goujian key.
            List goujianList = (List) dataIn.readObject();
            List baogaoList = (List) dataIn.readObject();
            // openProjectMap, mergeFile and ProjectLoadTask read these goujian and baogao keys
            // back.
            HashMap map = new HashMap();
            map.put("baogao", baogaoList);
            map.put("goujian", goujianList);
            mapRet = map;
        } catch (IOException | ClassNotFoundException ex) {
            throw sneakyThrow(ex);
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (dataIn != null) {
                try {
                    dataIn.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return mapRet;
    }

    /**
     * 打开子线程读取构件文件
     *
     * @param file File
     */
    public static void openFile(File file) {
        // With active components open, a confirm result of 0 starts an interactive save, and a
        // failed or cancelled save aborts the open. Any other answer continues without saving.
        if (GoujianRegistry.getInstance().countActive() > 0) {
            if (0 == ClientUtils.showConfirm(HtyclientView.getView().getResource("common.save.tip"))) {
                boolean ret = saveProjectInteractive();
                if (!ret) {
                    return;
                }
            }
        }
        if (file == null) {
            file = FileChooserUtil.chooseFile(false, FileChooserUtil.getFileExtension(), "." + FileChooserUtil.getFileExtension());
        }
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            ClientUtils.showWarning(HtyclientView.getView().getResource("common.file.read.error"));
            return;
        }
        // currentFile is set before the task is queued because ProjectLoadTask reads it while
        // loading and again when it shows the file name.
        FileChooserUtil.currentFile = file;
        MenuTree.getInstance().reset();

        //Add Task
        ProjectLoadTask task = new ProjectLoadTask();
        HtyclientView.getView().getContext().getTaskService().execute(task);
    }

    /**
     * 打开一个文件并把该文件中的数据合并到当前项目中
     */
    public static void mergeFile() {
        File file = FileChooserUtil.chooseFile(false, FileChooserUtil.getFileExtension(), "." + FileChooserUtil.getFileExtension());
        if (file == null) {
            return;
        } //防止要合并的两个文件为同一个文件
        else if (FileChooserUtil.currentFile != null && file.getPath().equals(FileChooserUtil.currentFile.getPath())) {
            ClientUtils.showWarning("要合并的构件为同一个文件，无法合并！");
            return;
        }

        Map map = null;
        try {
            // Exceptions from the readers and a null map (unknown marker or rejected device code)
            // both end in the same read-error message.
            map = FileChooserUtil.openProjectMap(file);
        } catch (Exception ex) {
            ClientUtils.showError(HtyclientView.getView().getResource("common.file.read.error"));
            return;
        }

        if (map == null) {
            ClientUtils.showError(HtyclientView.getView().getResource("common.file.read.error"));
            return;
        } else {
            List goujianLst = (List) map.get("goujian");
            //文件中构件数为0，不能合并
            if (goujianLst == null || goujianLst.size() == 0) {
                ClientUtils.showWarning("该文件中的构件数为0，无法合并！");
                return;
            }

            // Each merged component gets the registry's next id before it is added, and its
            // bianhao is rebuilt from that id, so ids stored in the merged file are not kept.
            // Reports in the file are not merged.
            for (Iterator it = goujianLst.iterator(); it.hasNext();) {
                GoujianObject go = (GoujianObject) it.next();
                go.setId(GoujianRegistry.getInstance().nextId());
                GoujianRegistry.getInstance().add(go);
                String formatBianhao = StringUtil.formatBianhao(go.getId());
                go.setBianhao(formatBianhao);
                // Deleted components are still registered but get no tree node.
                if (!go.isDeleted()) {
                    HtyclientView.getView().getMenuTree().addGoujianNode(go);
                }
            }
            HtyclientView.getView().getMenuTree().refreshMenus();
            ClientUtils.showInfo("合并构件成功！");
            return;
        }
    }

    /**
     * 交互式保存，保存前询问文件名
     *
     * @return boolean
     */
    public static boolean saveProjectInteractive() {
        if (GoujianRegistry.getInstance().getItems() == null
                || GoujianRegistry.getInstance().getItems().size() == 0) {
            ClientUtils.showError(HtyclientView.getView().getResource("common.save.error.empty"));
            return true;
        }

        boolean ret = false;
        // The dialog appears only when there is no current file; otherwise the project is written
        // straight back to currentFile.
        if (FileChooserUtil.currentFile == null) {
            File file = FileChooserUtil.chooseFile(true, FileChooserUtil.getFileExtension(), "." + FileChooserUtil.getFileExtension());
            if (file == null) {
                return false;
            }

            if (file.exists()) {
                if (0 != ClientUtils.showConfirm(HtyclientView.getView().getResource("common.save.exist.confirm", file.getName()))) {
                    return false;
                }
            }

            //判断路径是否包含点号
            if (!file.getPath().contains(".")) {
                file = new File(file.getPath() + "." + FileChooserUtil.getFileExtension());
            }
            FileChooserUtil.currentFile = file;
        }
        try {
            // saveToFile either returns true or throws, so the lines after it run only once the
            // write has finished. An IOException gives a warning and false.
            ret = FileChooserUtil.saveToFile(FileChooserUtil.currentFile);
            MenuTree.getInstance().updateWljMenu(FileChooserUtil.currentFile.getName());
            ClientUtils.showInfo(HtyclientView.getView().getResource("common.save.success"));
        } catch (IOException ex) {
            ex.printStackTrace();
            ret = false;
            ClientUtils.showWarning(HtyclientView.getView().getResource("common.save.error"));
        }
        return ret;
    }

    /**
     * 直接保存当前项目的构件列表到指定文件
     *
     * @param file File
     * @return boolean
     * @throws IOException
     */
    public static boolean saveToFile(File file) throws IOException {
        // For a name ending in the extension, data first goes to a storage file named after it
        // plus a yyyyMMddHHmmss stamp and ".tmp" ("a.xgjy" becomes "a.xgjy" plus 14 digits plus
        // ".tmp"). It is copied to the target afterwards. Other names are written directly.
        File tmpFile = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        if (file.getName().endsWith(getFileExtension())) {
            tmpFile = HtyclientView.getStorage().getFile(file.getName() + format.format(new Date()) + ".tmp");
        } else {
            tmpFile = file;
        }
        ObjectOutputStream dataOut = null; //声明数据流
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(tmpFile); //将数据输出到指定的文件中

            bos = new BufferedOutputStream(fos, 0x19000);
            // The 10-byte marker uses the same language flag as getFileExtension and is written
            // raw before ObjectOutputStream adds its own stream header. That is why
            // loadGoujianBaogaoMap skips ten bytes.
            bos.write((HtyclientView.getView().isForeignLanguages() ? "GJYFORMATE" : "GJYFORMAT0").getBytes());

            dataOut = new ObjectOutputStream(bos);
            dataOut.writeObject(GoujianRegistry.getInstance().getItems());
            dataOut.writeObject(BaogaoRegistry.getInstance().getItems());
            // Flushing and closing here completes the temp file on disk before its length is
            // checked and it is copied.
            bos.flush();
            bos.close();
            // The copy happens only when the temp file is longer than 1000 bytes. Otherwise the
            // target stays as it was and the temp file remains in storage.
            if (file.getName().endsWith(getFileExtension()) && tmpFile.exists() && tmpFile.length() > 1000) {
                ClientUtils.copyFile(tmpFile, file);
                tmpFile.delete();
            }
            return true;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (dataOut != null) {
                try {
                    dataOut.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 选择路径后另存为
     *
     * @return boolean
     * @throws IOException
     */
    public static boolean saveAs() throws IOException {
        File file = FileChooserUtil.chooseFile(true, FileChooserUtil.getFileExtension(), "." + FileChooserUtil.getFileExtension());
        if (file == null) {
            return false;
        }

        //判断路径是否包含点号
        if (!file.getPath().contains(".")) {
            file = new File(file.getPath() + "." + FileChooserUtil.getFileExtension());
        }
        // The existence check runs after the extension is appended, so it tests the name that will
        // actually be written.
        if (file.exists()) {
            if (0 != ClientUtils.showConfirm(file.getName() + "已存在，要替换它吗？")) {
                return false;
            }
        }
        boolean ret = FileChooserUtil.saveToFile(file);
        // currentFile changes only after saveToFile returns; if it throws, the exception reaches
        // the caller and currentFile keeps its old value.
        FileChooserUtil.currentFile = file;
        return ret;
    }

    /**
     * 返回保存退出的操作提示
     *
     * @param comp Component
     * @return boolean
     */
    public static boolean confirmSaveChanges(Component comp) {
        if (GoujianRegistry.getInstance().countActive() == 0) {
            return true;
        }

        int ret = 0;
        boolean saved = true;
        ret = JOptionPane.showConfirmDialog(comp, HtyclientView.getView().getResource("common.save.confirm"));
        // showConfirmDialog with default options returns 0 for yes, 1 for no, 2 for cancel and -1
        // when closed. Yes then yes saves interactively. Yes then no discards the project, clears
        // currentFile and returns true. No at the first prompt returns true with nothing changed.
        // Any cancel or close returns false.
        if (ret == 0) {
            ret = JOptionPane.showConfirmDialog(comp, HtyclientView.getView().getResource("common.save.confirm.yes"));
            if (ret == 0) {
                saved = FileChooserUtil.saveProjectInteractive();
                if (!saved) {
                    return false;
                } else {
                    MenuTree.getInstance().reset();
                    return true;
                }
            } else if (ret == 1) {
                MenuTree.getInstance().reset();
                MenuTree.getInstance().updateWljMenu("未保存");
                FileChooserUtil.currentFile = null;
                return true;
            } else {
                return false;
            }
        } else if (ret == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取操作文件的扩展名
     *
     * @return
     */
    private static String getFileExtension() {
        // This method and the marker in saveToFile both depend on isForeignLanguages, so a saved
        // file's extension always agrees with its marker.
        if (HtyclientView.getView().isForeignLanguages()) {
            return "rba";
        } else {
            return "xgjy";
        }
    }

    /**
     * 不声明受检异常而将其抛出
     */
    @SuppressWarnings(value = "unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, and the cast is erased, so the original
        // checked exception is thrown unchanged. The RuntimeException return type lets callers
        // write "throw sneakyThrow(e)", so the compiler sees that path end.
        throw (T) thrown;
    }
}
