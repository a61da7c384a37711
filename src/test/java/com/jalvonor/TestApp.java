package com.jalvonor;

import com.jalvonor.util.LocalStore;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

/**
 * Starts the real program once per test JVM (each test class has its own) and gives the tests a few ways to reach its
 * windows and the stand-ins.
 */
public final class TestApp {
	/**
	 * Guarded by the class lock through the synchronized start. It is set only once the frame
	 * shows, so after a timeout it stays false and the next call launches again.
	 */
	private static boolean started;

	private TestApp() {
	}

	/** The Chinese edition. */
	public static HtyclientView start() throws Exception {
		return start("cn");
	}

	/** The edition of language, stored as Help → Language stores it (cn, en, ko...). */
	public static synchronized HtyclientView start(String language) throws Exception {
		if (!started) {
			// Stored before main so it is in place at startup. Once started, a later call with
			// another language changes nothing.
			LocalStore.putPref("language", language);
			Gjyclient.main(new String[0]);
			// Allows up to 60 s for the frame, polled every 100 ms.
			long end = System.currentTimeMillis() + 60000;
			while (HtyclientView.getView() == null || !HtyclientView.getView().getFrame().isShowing()) {
				if (System.currentTimeMillis() > end) {
					throw new IllegalStateException("main window did not show");
				}
				Thread.sleep(100);
			}
			// An empty task on the EDT returns only after every event queued so far, including
			// those of the showing, has run.
			onEdt(() -> {
			});
			started = true;
		}
		return HtyclientView.getView();
	}

	public static void onEdt(Runnable r) throws Exception {
		onEdt(() -> {
			r.run();
			return null;
		});
	}

	/**
	 * Runs c on the EDT and waits. An Exception from c is rethrown here; an Error such as
	 * AssertionError is not caught, so invokeAndWait delivers it wrapped in
	 * InvocationTargetException.
	 */
	public static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	/** Polls c on the EDT until it gives neither null nor false and returns that; fails after 30 s. */
	public static <T> T waitFor(Callable<T> c) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			T t = onEdt(c);
			// Boolean.FALSE counts as not ready, so a boolean check can be passed straight in. Any
			// other value, even 0 or "", ends the wait.
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(100);
		}
	}

	/** Waits for a showing window of the type that matches; the newest if there are more. */
	public static <T extends Window> T waitWindow(Class<T> type, Predicate<? super T> match) throws Exception {
		return waitFor(() -> {
			T found = null;
			// Every window is scanned and the last match is kept.
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && match.test(type.cast(w))) {
					found = type.cast(w);
				}
			}
			return found;
		});
	}

	public static <T extends Window> T waitWindow(Class<T> type) throws Exception {
		return waitWindow(type, w -> true);
	}

	/** The first component below c of the type that matches, or null. */
	public static <T extends Component> T find(Container c, Class<T> type, Predicate<? super T> match) {
		// Depth first: a child's subtree is searched before its later siblings. c itself is never
		// tested.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && match.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Presses the first button below c whose text is text. */
	public static void press(Container c, String text) throws Exception {
		onEdt(() -> {
			AbstractButton b = find(c, AbstractButton.class, x -> text.equals(x.getText()));
			if (b == null) {
				throw new AssertionError("no button " + text);
			}
			b.doClick();
		});
	}

	/** The JOptionPane that d shows, or null. */
	public static JOptionPane pane(JDialog d) {
		// Only the first child of the content pane is checked.
		Component c = d.getContentPane().getComponentCount() > 0 ? d.getContentPane().getComponent(0) : null;
		return c instanceof JOptionPane ? (JOptionPane) c : null;
	}

	/** Waits for a message box on screen, answers it with option and returns its text. */
	public static String answer(int option) throws Exception {
		// Only String messages are accepted, so a dialog whose pane holds a component is not
		// answered. Setting the value closes a dialog built by JOptionPane.
		JOptionPane p = pane(waitWindow(JDialog.class, d -> pane(d) != null && pane(d).getMessage() instanceof String));
		onEdt(() -> p.setValue(option));
		return (String) p.getMessage();
	}

	/** Waits for a file dialog and chooses file in it. */
	public static void chooseFile(File file) throws Exception {
		JDialog d = waitWindow(JDialog.class, x -> find(x, JFileChooser.class, c -> true) != null);
		onEdt(() -> {
			JFileChooser chooser = find(d, JFileChooser.class, c -> true);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Runs the action of the main window now, as its menu item does. */
	public static void act(String action) {
		HtyclientView v = HtyclientView.getView();
		// Runs on the calling thread. An action key missing from the map gives null here and a
		// NullPointerException.
		v.getActionMap().get(action).actionPerformed(new ActionEvent(v.getFrame(), ActionEvent.ACTION_PERFORMED, action));
	}

	/** Runs the action as the menu does, later on the EDT, so that a modal dialog it opens doesn't block. */
	public static void perform(String action) {
		later(() -> act(action));
	}

	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/** Clicks the item of the showing popup menu whose text is text; the menu closes. */
	public static void choosePopupItem(String text) throws Exception {
		onEdt(() -> {
			JPopupMenu menu = null;
			for (Window w : Window.getWindows()) {
				// Takes the first showing popup found in any window. If none shows, menu stays
				// null and the loop below throws NullPointerException. Every item with that text
				// is clicked.
				menu = menu != null ? menu : find(w, JPopupMenu.class, Component::isShowing);
			}
			for (Component item : menu.getComponents()) {
				if (item instanceof AbstractButton && text.equals(((AbstractButton) item).getText())) {
					((AbstractButton) item).doClick();
				}
			}
			menu.setVisible(false);
		});
	}

	/** Starts stubs/server on a free port serving the update files under root; returns http://127.0.0.1:PORT. */
	public static String startServer(String root) throws Exception {
		// Port 0 lets the server pick a free port. Its stderr is discarded.
		Process p = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0", "--root", root)
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		// Only the first stdout line is read, and it must contain the URL. If the process ends
		// first, readLine gives null and this throws.
		String line = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)).readLine();
		return line.substring(line.indexOf("http://"));
	}

	public static JTree tree() {
		// Assumes the main view is a split pane with the tree in a scroll pane on its left.
		return (JTree) ((JScrollPane) ((JSplitPane) HtyclientView.getView().getComponent()).getLeftComponent()).getViewport().getView();
	}

	public static Component rightView() {
		return ((JScrollPane) ((JSplitPane) HtyclientView.getView().getComponent()).getRightComponent()).getViewport().getView();
	}
}
