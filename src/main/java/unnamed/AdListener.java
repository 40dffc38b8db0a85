package unnamed;

import java.util.Vector;

/**
 * Interface for callbacks from {@link AdLoader}
 */
public interface AdListener {
  /**
   * Callback when an ad is received
   * @param ads A vector with the ad image and its click URL
   */
  void adsReceived(Vector ads);

  /**
   * Callback when there is an error retreiving ads
   * @param errorCode The type of error
   */
  void adsReceivedError(int errorCode);
}
