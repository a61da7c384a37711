/*
 * Writes the string form of RecentItemStore.data to the local store's cache while holding the
 * shared lock.
 */
package unnamed;

import com.jalvonor.util.LocalStore;

final class RecentItemSaver implements Runnable {

	RecentItemSaver(RecentItemStore owner) {
	}

	public final void run() {
		RecentItemStore.lock.lock();
		try {
			LocalStore.setCacheValues(RecentItemStore.data.toString());
		} finally {
			// Unlocking in finally frees the lock even if the write throws.
			RecentItemStore.lock.unlock();
		}
	}
}
