/*
 * When the window it is attached to closes, it stops the given update controller from receiving
 * property changes from the application's task monitor.
 */
package unnamed;

import com.jalvonor.HtyclientView;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 任务信息监听窗口移除监听器
 * 
 */
final class TaskMonitorWindowAdapter extends WindowAdapter {
	private UpdateController owner;

	TaskMonitorWindowAdapter(UpdateController owner) {
		this.owner = owner;
	}

	public final void windowClosed(WindowEvent e) {
		HtyclientView.getView().getTaskMonitor().removePropertyChangeListener(this.owner);
	}

}
