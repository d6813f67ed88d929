package logging;

import android.util.Log;

/** The nine log channels: the service and remote variants log under the tag with "/service" or "/remote". */
public class ScreenStyle {
    public final PriorityAction levelOne;
    public final PriorityAction levelTwo;
    public final PriorityAction levelTwoService;
    public final PriorityAction levelTwoRemote;
    public final PriorityAction levelFour;
    public final PriorityAction levelFive;
    public final PriorityAction levelFiveService;
    public final PriorityAction levelFiveRemote;
    public final PriorityAction defaultLevel;

    public ScreenStyle(String tag) {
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
