package unnamed;

final class ImportCompletion implements Runnable{

    private CloudImportController importPanel;
    private CloudPageFetcher owner;

    ImportCompletion(CloudPageFetcher owner, CloudImportController importPanel){
        super();
        this.owner = owner;
        this.importPanel = importPanel;
    }

    @Override
    public final void run() {
        owner.controller.getGlassPane().stop();

        importPanel.loginDialog.progressBar.setVisible(false);
        owner.controller.loginDialog.okButton.setEnabled(true);

        importPanel.loginDialog.importButton.setEnabled(true);
        importPanel.loginDialog.deleteButton.setEnabled(true);
    }
}
