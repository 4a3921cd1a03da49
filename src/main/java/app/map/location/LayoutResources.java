package app.map.location;

import com.melrenex.family.R;

/**
 * Layout resource identifiers.
 */
public final class LayoutResources {

    /**
     * The marker frame; it holds the ImageView marker_item_icon.
     */
    public static final int marker_bg = R.layout.marker_bg;

}
