package app.map.location;

import com.amap.api.track.query.model.OnTrackListener;

/**
 * Has no members of its own; it only ties the interface OnTrackListener to this package.
 */
public class BaseTrackListener implements OnTrackListener {
}
