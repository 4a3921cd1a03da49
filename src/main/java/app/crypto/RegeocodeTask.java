package app.crypto;

import android.content.Context;

import app.geocode.RegeocodeAddress;
import app.geocode.RegeocodeQuery;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeSearch;

/**
 * One reverse-geocoding request, sent through the search library; its answer comes back as this
 * app's RegeocodeAddress with its formatted address.
 */
public class RegeocodeTask {
    public final Context context;
    public final RegeocodeQuery query;

    public RegeocodeTask(Context context, RegeocodeQuery query) {
        this.context = context;
        this.query = query;
    }

    public Object execute() throws AMapException {
        // getFromLocation is the search library's synchronous call. It blocks the calling thread
        // and throws AMapException on failure.
        com.amap.api.services.geocoder.RegeocodeAddress result = new GeocodeSearch(context).getFromLocation(
                new com.amap.api.services.geocoder.RegeocodeQuery(query.point, query.radius, query.mode));
        RegeocodeAddress address = new RegeocodeAddress();
        // Only the formatted address is carried over. All other fields of the answer are dropped.
        address.formattedAddress = result.getFormatAddress();
        return address;
    }
}
