/*
 * Runnable that shows a warning joining the localized query-error text with the message of the
 * given ApiResult, reaching the message bundle through the fetcher's controller.
 */
package unnamed;

import com.ralrevia.object.ApiResult;
import com.jalvonor.util.ClientUtils;

final class QueryErrorNotifier implements Runnable {
    private ApiResult result;
    private CloudPageFetcher fetcher;

    QueryErrorNotifier(CloudPageFetcher fetcher, ApiResult result) {
        this.fetcher = fetcher;
        this.result = result;
    }

    public final void run() {
        ClientUtils.showWarning(this.fetcher.controller.messages.getString("gj.import.cloud.query.error") + this.result.getMsg());
    }
}
