/*
 * Scans each app and, when ScanActivity.sdCardScan is set, each path on a background thread. A
 * threat is recorded as a row of threatTable holding the item's index, the scanner result, and 0
 * for an app or 1 for a path. A partial wake lock stays held from onPreExecute() until the finish
 * step. Progress goes to clients before each item and once a second while a slow item runs. At the
 * end the result is saved and the service stops, but only while ScanService.running is still true.
 */
package velreza.boosterclearmaster.master2018.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import velreza.boosterclearmaster.master2018.ScanActivity;
import velreza.boosterclearmaster.master2018.free.App;
import velreza.boosterclearmaster.master2018.free.VirusScanner;

class ScanTask extends AsyncTask<String, String, String> {
			
			final ScanService service;
			
			ScanTask(ScanService service){
				this.service = service;
				
			}
			
			private int result;
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				service.pm = ((PowerManager)service.getSystemService(Context.POWER_SERVICE));
				service.wl = service.pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AntiVirusPro WakeLock");
				// Holds the CPU awake until onScanFinished() releases it.
				service.wl.acquire();
				
				service.totalCount = ScanService.appList.size();
				if(ScanActivity.sdCardScan)
					service.totalCount += ScanService.pathList.size();
				
				service.currentIndex = 0;
				service.threatCount = 0;
				// There is one row per item, so even if every item is a threat, threatCount never
				// passes the row count.
				service.threatTable = new int[service.totalCount][3];
			}

			protected String scanInBackground(String... params) {
				/** Start the scanning */
				while(service.currentIndex < service.totalCount && !isCancelled() && ScanService.running){
					service.sendProgress(false);
					// Posted before the scan and removed after it, so only an item that takes over
					// a second makes ScanUpdater send extra progress.
					service.handler.postDelayed(service.updateTask, 1000);
					
					if(service.currentIndex < ScanService.appList.size()){
						if( (result = VirusScanner.scan(((App)ScanService.appList.get(service.currentIndex)).getPath())) > 0){
							service.threatTable[service.threatCount][0] = service.currentIndex;
							service.threatTable[service.threatCount][1] = result;
							service.threatTable[service.threatCount][2] = 0;
							service.threatCount++;
						}
					} else if(service.currentIndex >= ScanService.appList.size()){
						// Paths follow the apps in the index range. For example, with 5 apps and 3
						// paths, totalCount is 8 and currentIndex 6 maps to path 6+3-8=1.
						if( (result = VirusScanner.scan((String)ScanService.pathList.get((service.currentIndex + ScanService.pathList.size()) - service.totalCount))) > 0){
							service.threatTable[service.threatCount][0] = (service.currentIndex + ScanService.pathList.size()) - service.totalCount;
							service.threatTable[service.threatCount][1] = result;
							service.threatTable[service.threatCount][2] = 1;
							service.threatCount++;
						}
					}
					
					service.handler.removeCallbacks(service.updateTask);
					service.currentIndex++;
				}
				
				return null;
			}
		       
	        protected void onScanFinished(String result) {
	            if(ScanService.running){
	            	// The loop leaves currentIndex equal to totalCount, so stepping back one
	            	// points at the last item and reports 100 percent.
	            	service.currentIndex--;
	            	
	                //Done with the logic, now check our lists
	            	service.checkLists();
	            	
	            	//Send the notification of completion before showing result
	            	service.sendProgress(true);
	            	if(service.threatCount > 0)
	            		service.saveResult(false);
	            	else service.saveResult(true);
	            	
	                service.stopSelf();
	            }
	            // Released also when the service was stopped during the scan.
	            service.wl.release();
	        }

			@Override
			protected String doInBackground(String... params) {
				return scanInBackground(params);
			}
			
			@Override
			protected void onPostExecute(String result) {
				onScanFinished(result);
			}
		}
