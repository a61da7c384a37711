/*
 * Restores the cloud import dialog after a page fetch ends: stops the glass pane, hides progress
 * and enables the OK, import and delete buttons again.
 */
package unnamed;

final class ImportCompletion implements Runnable{

    private CloudImportController controller;
    private CloudPageFetcher owner;

    ImportCompletion(CloudPageFetcher owner, CloudImportController controller){
        super();
        this.owner = owner;
        this.controller = controller;
    }

    @Override
    public final void run() {
        owner.controller.getGlassPane().stop();

        controller.loginDialog.progressBar.setVisible(false);
        owner.controller.loginDialog.okButton.setEnabled(true);

        controller.loginDialog.importButton.setEnabled(true);
        controller.loginDialog.deleteButton.setEnabled(true);
    }
}
