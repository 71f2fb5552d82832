/*
 * Prints each Script callback and event to standard output.
 */
import vrml.Event;
import vrml.node.Script;

/**
 * Example script for the script host: prints what the engine gives it.
 */
public class ExampleScript extends Script {

    public void initialize() {
        System.out.println("script: initialize, node handle " + getHandle());
    }

    public void processEvents(int count, Event[] events) {
        for (int i = 0; i < count; i++) {
            System.out.println("script: event " + events[i].getName() + " at " + events[i].getTimeStamp()
                + ", value " + events[i].getValue().getClass().getName());
        }
    }

    public void eventsProcessed() {
        System.out.println("script: eventsProcessed");
    }

    public void shutdown() {
        System.out.println("script: shutdown");
    }
}
