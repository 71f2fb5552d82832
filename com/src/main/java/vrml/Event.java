/*
 * Value object handed to a script for one event. createEventArray builds a batch from parallel
 * arrays and turns each value handle into a read-only field that carries the base URL.
 */
package vrml;

/**
 * An event given to a script: the eventIn's name, its time stamp and its value.
 */
public class Event implements Cloneable {

    private final String name;
    private final double timeStamp;
    private final ConstField value;

    public Event(String name, double timeStamp, ConstField value) {
        this.name = name;
        this.timeStamp = timeStamp;
        this.value = value;
    }

    /**
     * The arrays run in step: events[i] names the eventIn, ts[i] its time stamp and ids[i] the
     * handle of its value.
     */
    public static Event[] createEventArray(String[] events, double[] ts, int[] ids, String baseURL) {
        // ts and ids must be at least as long as events, or indexing throws. A handle of unknown
        // type gives a null value.
        Event[] result = new Event[events.length];
        for (int i = 0; i < events.length; i++) {
            result[i] = new Event(events[i], ts[i], Field.makeConstField(ids[i], baseURL));
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public double getTimeStamp() {
        return timeStamp;
    }

    public ConstField getValue() {
        return value;
    }
}
