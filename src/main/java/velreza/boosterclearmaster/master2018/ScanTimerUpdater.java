/*
 * Posted to the UI thread by ScanTimerRunnable on each tick. It reads the "done / total" text in
 * the file count view to set the progress wheel and percent label, and shows the risky-app count.
 * It then formats the shared counters as mm:ss while holding the activity lock.
 */
package velreza.boosterclearmaster.master2018;

class  ScanTimerUpdater implements Runnable {

    final ScanTimerRunnable parent;

    ScanTimerUpdater(ScanTimerRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        String strcount = parent.parent.parent.parent.activity.fileCountView.getText()
                .toString();

        // Skips the progress update while the count view is empty or shows the "..." placeholder.
        if (!"".equals(strcount) && !strcount.equals("...")) {
            String str[] = strcount.split(" / ");

            // Integer math: "12 / 48" gives 1200 / 48 = 25, shown as "25%", and 25 * 3.6 = 90 goes
            // to the wheel, so 100% maps to 360.
            int rawPercent = (( (Integer.parseInt(str[0])) * 100 ) / (Integer.parseInt(str[1]) ));
            int percent = (int) (rawPercent * 3.6);

            parent.parent.parent.parent.activity.progressWheel.setProgress(percent);
            parent.parent.parent.parent.activity.progressWheel.setText(rawPercent + "%");

            int threatNum = 0;
            // Each pass overwrites the text, and the last pass has threatNum equal to
            // riskyApps.size(). With 4 entries the view shows "3", the same size minus one that
            // openResultScreen uses.
            for (threatNum=0;threatNum<= parent.parent.parent.parent.activity.riskyApps.size();threatNum++){
                parent.parent.parent.parent.activity.threatCountView.setText(""+ (threatNum-1));
            }

        }

        // ScanTimerRunnable changes the same counters on its own thread, so both lock the activity.
        synchronized (parent.parent.parent.parent.activity) {
            if(parent.parent.parent.parent.activity.minutes <=0) {
                parent.parent.parent.parent.activity.timeText = "00:";
            }
            else if(parent.parent.parent.parent.activity.minutes > 0 && parent.parent.parent.parent.activity.minutes<10) {
                parent.parent.parent.parent.activity.timeText = "0"+ parent.parent.parent.parent.activity.minutes +":";
            }
            else if(parent.parent.parent.parent.activity.minutes>=10){
                parent.parent.parent.parent.activity.timeText = parent.parent.parent.parent.activity.minutes + ":";
            }

            if( parent.parent.parent.parent.activity.seconds< 10){
                parent.parent.parent.parent.activity.timeText += "0" + parent.parent.parent.parent.activity.seconds;
            }
            else if( parent.parent.parent.parent.activity.seconds >=10 &&  parent.parent.parent.parent.activity.seconds<59){
                parent.parent.parent.parent.activity.timeText += parent.parent.parent.parent.activity.seconds;
            }
            else if( parent.parent.parent.parent.activity.seconds == 59) {
                parent.parent.parent.parent.activity.minutes++;
                parent.parent.parent.parent.activity.timeText += parent.parent.parent.parent.activity.seconds;
                parent.parent.parent.parent.activity.seconds = -1;
            }

            parent.parent.parent.parent.activity.timeElapseView.setText(parent.parent.parent.parent.activity.timeText);
        }
    }
}
