/*
 * Main window view. The constructor builds the action map from the message bundle, lays out the
 * split pane with the menu tree on the left, adds the menu bar, tool bar and a status label driven
 * by the task monitor, and finally selects the component tree root. Each construction stores the
 * instance in a static field, so getView returns the most recently built view (null before the
 * first one), and other classes reach the bundle, actions, menu tree and task monitor through it.
 */
package com.jalvonor;

import com.jalvonor.controller.Actions;
import com.jalvonor.controller.AnnotatedActionMap;
import com.jalvonor.controller.BaseController;
import com.jalvonor.controller.MainWindowBuilder;
import com.jalvonor.util.MenuTree;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ActionMap;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.BorderFactory;

import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.TaskMonitor;

/**
 * 主窗口
 *
 */
public class HtyclientView extends FrameView {

	private static HtyclientView view;

	private final ResourceBundle bundle;
	private final Actions actions;
	private final ActionMap actionMap;
	private final MainWindowBuilder builder;

	/**
	 * 本地存储目录
	 */
	public static final class Storage {
		/**
		 * Creates the application's local storage directory if it is missing, then resolves name
		 * inside it; the named file itself is not created.
		 */
		public File getFile(String name) {
			File dir = Application.getInstance().getContext().getLocalStorage().getDirectory();
			dir.mkdirs();
			return new File(dir, name);
		}
	}

	private static final Storage storage = new Storage();

	public HtyclientView(Application app) {
		super(app);
		view = this;
		bundle = ResourceBundle.getBundle("com/jalvonor/resources/message");
		actions = new Actions();
		actionMap = new AnnotatedActionMap(actions, bundle);

		builder = new MainWindowBuilder();
		JSplitPane splitPane = builder.createSplitPane();
		builder.setLeftComponent(MenuTree.getInstance().buildComponent());
		setComponent(splitPane);
		setMenuBar(builder.createMenuBar());
		setToolBar(builder.createToolBar());

		JLabel status = new JLabel(" ");
		status.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		// Task messages replace the status text; when a task reports done the label is reset to a
		// single space rather than empty text, so it keeps one line of height.
		getTaskMonitor().addPropertyChangeListener("message", e -> status.setText(String.valueOf(e.getNewValue())));
		getTaskMonitor().addPropertyChangeListener("done", e -> status.setText(" "));
		setStatusBar(status);

		MenuTree.getInstance().selectGoujianRoot();
	}

	public static HtyclientView getView() {
		return view;
	}

	public static Storage getStorage() {
		return storage;
	}

	/**
	 * Formats the bundle text with String.format only when arguments are given, so with no
	 * arguments a text containing % is returned as it stands; a missing key throws
	 * MissingResourceException.
	 */
	public String getResource(String key, Object... args) {
		String text = bundle.getString(key);
		return args.length == 0 ? text : String.format(text, args);
	}

	public ResourceBundle getResourceBundle() {
		return bundle;
	}

	/**
	 * Any language value other than "cn", including null, counts as foreign.
	 */
	public boolean isForeignLanguages() {
		return !"cn".equals(Gjyclient.language);
	}

	public ActionMap getActionMap() {
		return actionMap;
	}

	public Actions getActions() {
		return actions;
	}

	public MenuTree getMenuTree() {
		return MenuTree.getInstance();
	}

	/**
	 * Only the controller's component is placed in the right-hand viewport; the controller itself
	 * is not kept.
	 */
	public void setRightComponent(BaseController controller) {
		builder.setViewportComponent(controller.getComponent());
	}

	public TaskMonitor getTaskMonitor() {
		return getContext().getTaskMonitor();
	}
}
