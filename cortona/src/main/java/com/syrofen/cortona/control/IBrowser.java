/*
 * Loads URLs with parameters, reports speed and frame rate, sets a description and gives the last
 * event.
 */
package com.syrofen.cortona.control;

public interface IBrowser {
  void LoadURL(String[] url, int nUrlCount, String[] parameter, int nParmCount);

  float GetCurrentSpeed();

  float GetCurrentFrameRate();

  void SetDescription(String description);

  int GetLastEvent();
}
