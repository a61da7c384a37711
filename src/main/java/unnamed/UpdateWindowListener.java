/*
 * When the update window closes, removes the update controller from the task monitor's
 * property-change listeners so it gets no more task events.
 */
package unnamed;

import com.jalvonor.HtyclientView;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class UpdateWindowListener extends WindowAdapter {

    private UpdateSoftController controller;

    UpdateWindowListener(UpdateSoftController controller){
        super();
        this.controller = controller;
    }

    @Override
    public final void windowClosed(WindowEvent e) {
        HtyclientView.getView().getTaskMonitor().removePropertyChangeListener(controller);
    }
}
