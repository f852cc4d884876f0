/*
 * Helpers for a media progress display: one formats a millisecond position as a clock string, and
 * the other two convert between a millisecond position and a 0 to 100 progress value, both working
 * in whole seconds.
 */
package com.welvodor.grade11;

public class Utilities {

    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     * */
    public String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // The int cast binds to the remainder before the division. For example, 3725000 ms gives
        // hours 1, minutes 2 and seconds 5, formatted as "1:2:05" because minutes are not
        // zero-padded.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);

        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Function to get Progress percentage
     *
     * @param currentDuration mobilePlayer now playing position
     * @param totalDuration   mobilePlayer total time duration
     */
    public int getProgressPercentage(long currentDuration, long totalDuration){
        Double percentage = (double) 0;

        // Both durations are truncated to whole seconds first, so 45500 of 180000 ms gives 45 /
        // 180 * 100 = 25.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // an unknown or sub-second total duration has no percentage yet
        if (totalSeconds == 0) {
            return 0;
        }

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer
     *
     * @param progress - mobilePlayer's progress bar
     * @param totalDuration - total duration in milliseconds
     * @return current duration in milliseconds
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        // With progress 50 and 181500 ms, the total becomes 181 s, 90.5 s truncates to 90, and
        // 90000 ms is returned.
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }
}
