/*
 * Handles messages sent to ScanService's messenger: what 1 adds the reply Messenger to the client
 * list and what 2 removes it.
 */
package velreza.boosterclearmaster.master2018.service;

import android.os.Handler;
import android.os.Message;

final class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// This lock is shared with sendProgress(), which loops over the same list on the scan
			// thread.
			synchronized(ScanService.clients){
				switch (msg.what) {
				case 1:
					ScanService.clients.add(msg.replyTo);
					break;
				case 2:
					ScanService.clients.remove(msg.replyTo);
					break;
				default:
					super.handleMessage(msg);
				}
			}
		}
	}
