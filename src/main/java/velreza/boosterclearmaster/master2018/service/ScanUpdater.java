/*
 * Sends progress and then re-posts itself every second until ScanTask removes it from the handler.
 */
package velreza.boosterclearmaster.master2018.service;

class ScanUpdater implements Runnable {
			
			final ScanService service;
			
			ScanUpdater(ScanService service){
				this.service = service;
				
			}
			
			public void run(){
				service.sendProgress(false);
				service.handler.postDelayed(service.updateTask, 1000);
			}
		}
