/*
 * Lets a background thread ask for a file to save. choose runs the file chooser and the overwrite
 * confirmation on the event dispatch thread, waits until both finish, then returns the result.
 */
package com.jalvonor.util;

import com.jalvonor.HtyclientView;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * 保存文件对话框任务，在事件分发线程中选择要保存的文件，文件已存在时确认覆盖
 */
public final class SaveFileDialogTask implements Runnable {
	private String extension = null;
	private String description = null;
	private File file = null;

	private SaveFileDialogTask(String ext, String desc) {
		extension = ext;
		description = desc;
	}

	@Override
	public final void run() {
		file = FileChooserUtil.chooseFile(true, extension, description);
		if (file != null && file.exists()) {
			int option = JOptionPane.showConfirmDialog(null,
					HtyclientView.getView().getResource("common.save.exist.confirm", file.getName()),
					HtyclientView.getView().getResourceBundle().getString("common.dialog.title.warn"),
					JOptionPane.YES_NO_OPTION);
			// Any answer other than Yes, including closing the confirmation, clears the result to
			// null.
			if (option != JOptionPane.YES_OPTION) {
				file = null;
			}
		}
	}

	/**
	 * 后台线程中选择要保存的文件，等到用户选定
	 *
	 * @return File 要保存的文件，取消或不覆盖时为null
	 */
	public static File choose(String ext, String desc) {
		SaveFileDialogTask task = new SaveFileDialogTask(ext, desc);
		try {
			// invokeAndWait throws an Error when called on the event dispatch thread itself, so
			// choose is only for other threads.
			SwingUtilities.invokeAndWait(task);
		} catch (InterruptedException | InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
		return task.file;
	}
}
