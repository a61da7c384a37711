package com.jalvonor;

import com.jalvonor.util.LocalStore;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Starts the real program once per test JVM (Chinese edition) and gives the tests a few ways to reach its windows.
 */
public final class TestApp {
	private static boolean started;

	private TestApp() {
	}

	public static synchronized HtyclientView start() throws Exception {
		if (!started) {
			LocalStore.putPref("language", "cn");
			Gjyclient.main(new String[0]);
			long end = System.currentTimeMillis() + 60000;
			while (HtyclientView.getView() == null || !HtyclientView.getView().getFrame().isShowing()) {
				if (System.currentTimeMillis() > end) {
					throw new IllegalStateException("main window did not show");
				}
				Thread.sleep(100);
			}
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

	/** Waits up to 10 s for a showing dialog that matches. */
	public static JDialog waitForDialog(Predicate<JDialog> match) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			JDialog found = onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && match.test((JDialog) w)) {
						return (JDialog) w;
					}
				}
				return null;
			});
			if (found != null) {
				return found;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no such dialog");
	}

	/** Presses the first button below c whose text is text. */
	public static void press(Container c, String text) throws Exception {
		onEdt(() -> {
			AbstractButton b = find(c, text);
			if (b == null) {
				throw new AssertionError("no button " + text);
			}
			b.doClick();
		});
	}

	private static AbstractButton find(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton b = find((Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
