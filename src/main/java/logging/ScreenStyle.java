/*
 * Builds nine log channels from one base tag at fixed priorities; debug and error each get two
 * more whose tags add a service or remote suffix, so base tag T gives T/service.
 */
package logging;

import android.util.Log;

public class ScreenStyle {
    public final PriorityAction levelOne, levelTwo, levelTwoService, levelTwoRemote, levelFour, levelFive, levelFiveService,
            levelFiveRemote, defaultLevel;

    public ScreenStyle(String tag) {
        // The number in a field name is not its priority value: levelFour logs at WARN and
        // levelFive at ERROR.
        levelOne = new PriorityAction(Log.VERBOSE, tag);
        levelTwo = new PriorityAction(Log.DEBUG, tag);
        levelTwoService = new PriorityAction(Log.DEBUG, tag + "/service");
        levelTwoRemote = new PriorityAction(Log.DEBUG, tag + "/remote");
        levelFour = new PriorityAction(Log.WARN, tag);
        levelFive = new PriorityAction(Log.ERROR, tag);
        levelFiveService = new PriorityAction(Log.ERROR, tag + "/service");
        levelFiveRemote = new PriorityAction(Log.ERROR, tag + "/remote");
        defaultLevel = new PriorityAction(Log.INFO, tag);
    }
}
