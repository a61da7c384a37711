/*
 * Downloads every page of items for one commission number on a background thread, 20 items per
 * request starting at page 1, and hands each page to the event thread for display. The loop stops
 * on a failed request (after posting an error notice), on an empty page, or when no next page is
 * reported. After any of these exits, the completion step is posted to the event thread.
 */
package unnamed;

import com.ralrevia.object.ApiResult;
import com.ralrevia.object.Page;

import java.util.List;

import javax.swing.SwingUtilities;

final class CloudPageFetcher implements Runnable {
    final CloudImportController controller;
    private String wtbh;

    public CloudPageFetcher(CloudImportController controller, String wtbh) {
        this.controller = controller;
        this.wtbh = wtbh;
    }

    public final void run() {
        ApiService apiService = new ApiClient();
        int pageNum = 1;

        while(true) {
            ApiResult apiResult = apiService.queryGoujianPage(this.wtbh, 20, pageNum);
            if (!apiResult.isSuccessful()) {
                SwingUtilities.invokeLater(new QueryErrorNotifier(this, apiResult));
                break;
            }

            Page pageResult = (Page)apiResult.getData();
            List goujians = pageResult.getResultList();
            if (goujians == null || goujians.size() == 0) {
                break;
            }

            SwingUtilities.invokeLater(new GoujianRowLoader(this, goujians, pageResult));
            if (!pageResult.hasNextPage()) {
                break;
            }

            pageNum = pageResult.getNextPage();
        }

        SwingUtilities.invokeLater(new ImportCompletion(this, controller));
    }
}
