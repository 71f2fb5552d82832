/*
 * Receives the flags, progress and result of loading a scene from a URL; GetFlags fills its array
 * arguments.
 */
package com.syrofen.cortona.automation;

public interface ICreateVrmlFromUrlCallback {
  void GetFlags(int[] rFlags, int[] rTimeOut);

  /**
   * errmsg is null or empty when nodes were created.
   */
  void Complete(String url, IMFNodeObject nodes, IProtosCollection protos, String errmsg);

  void Progress(int bytesWritten);
}
