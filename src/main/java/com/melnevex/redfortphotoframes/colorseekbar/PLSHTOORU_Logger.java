package com.melnevex.redfortphotoframes.colorseekbar;

import android.util.Log;
import android.view.View;

class PLSHTOORU_Logger {

  private static final String TAG = "ColorSeekBarLib";
  /**
   * Fixed to false here, so neither method writes anything to the log.
   */
  private static boolean debug = false;

  /**
   * Logs the message when debugging is on.
   * @param s log
   */
  public static void i(final String s) {
    if (debug) Log.i(TAG, s);
  }

  /**
   * Logs the measure spec mode when debugging is on.
   * @param spec measure spec mode
   */
  public static void spec(final int spec) {
    // Expects a MeasureSpec mode, not a full spec; any value other than the three modes is logged
    // as its number.
    if (debug) {
      switch (spec) {
        case View.MeasureSpec.UNSPECIFIED:
          Log.i(TAG, "UNSPECIFIED");
          break;
        case View.MeasureSpec.AT_MOST:
          Log.i(TAG, "AT_MOST");
          break;
        case View.MeasureSpec.EXACTLY:
          Log.i(TAG, "EXACTLY");
          break;
        default:
          Log.i(TAG, String.valueOf(spec));
          break;
      }
    }
  }
}
