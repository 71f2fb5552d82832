/*
 * Writes its helper's loader name into the test's calls list on initialize; the helper comes from
 * this script's own directory tree, off the class path.
 */
package twoclass;

import com.valneria.plywood.ScriptThreadTest;
import vrml.node.Script;

/** A script whose second class is loaded from the root of its package tree, off the class path. */
public class TwoClassScript extends Script {
    public void initialize() {
        ScriptThreadTest.calls.add(new TwoClassHelper().toString());
    }
}
