/*
 * Runs a once-a-second clock while ScanService.running is true, formatting the service's minute
 * and second counters into timeText as "MM:SS" for sendProgress() to report.
 */
package velreza.boosterclearmaster.master2018.service;

class ElapsedTimer implements Runnable {

			final ScanService service;
			
			ElapsedTimer(ScanService service){
				this.service = service;
				
			}
			
			public void run() {
				while(ScanService.running){
					// The counter is raised before formatting, so the first tick already shows
					// "00:01".
					service.secondCounter++;
					if(service.minuteCounter == 0){
						service.timeText = "00:";
					} else if(service.minuteCounter > 0 && service.minuteCounter < 10){
						service.timeText = "0" + service.minuteCounter + ":";
					} else if(service.minuteCounter >= 10){
						service.timeText = "" + service.minuteCounter + ":";
					}

					if(service.secondCounter < 10){
						service.timeText += "0" + service.secondCounter;
					} else if(service.secondCounter >= 10 && service.secondCounter < 59){
						service.timeText += "" + service.secondCounter;
					} else if(service.secondCounter >= 59){
						service.minuteCounter++;
						service.timeText += "" + service.secondCounter;
						// The value -1 makes the next increment give 0. For example, at minute 3
						// and second 59, the text is "03:59", then "04:00" one second later.
						service.secondCounter = -1;
					}
					
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}
