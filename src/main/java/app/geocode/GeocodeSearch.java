package app.geocode;

import android.content.Context;

import android.util.Log;

import com.amap.api.services.core.AMapException;

/**
 * 提供根据经纬度信息获取地址信息（逆地理编码）的方法。
 * 逆地理编码通过RegeocodeQuery对象指定的经纬度信息以及查询范围进行查询。
 */
public final class GeocodeSearch {
    public com.amap.api.services.geocoder.GeocodeSearch engine;


    /**
     * 地理编码查询回调接口类 Geocoding query callback interface class
     */
    public interface OnGeocodeSearchListener {
        /**
         * 地理编码查询回调
         *
         * @param result 返回的查询结果
         * @param rCode  错误码
         */
        void onGeocodeSearched(GeocodeResult result, int rCode);

        /**
         * 逆地理编码查询回调
         *
         * @param result 查询的结果
         * @param rCode  错误码
         */
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public GeocodeSearch(Context context) {
        // The engine field is always null at this point during construction, so an engine is
        // always attempted. If creation throws, engine stays null and getFromLocation returns
        // null.
        if (this.engine == null) {
            try {
                this.engine = new com.amap.api.services.geocoder.GeocodeSearch(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 逆地理编码查询接口
     *
     * @param query 逆地理编码查询条件
     * @return RegeocodeAddress 逆地理编码查询结果
     * @exception SearchException 参数无效或查询失败
     */

    public final RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (this.engine != null) {
            try {
                // Both a point and a coordinate mode are required. A missing one is reported as
                // SearchException before any request is made, and a null query itself throws
                // NullPointerException.
                if (!(query.point != null && query.mode != null)) {
                    throw new AMapException("\u65e0\u6548\u7684\u53c2\u6570 - IllegalArgumentException");
                }
                return toAddress(this.engine.getFromLocation(new com.amap.api.services.geocoder.RegeocodeQuery(query.point, query.radius, query.mode)));
            } catch (AMapException e) {
                // The failure is logged and then rethrown, so callers still see the exception.
                Log.e("GeocodeSearch", "getFromLocationAsyn", e);
                throw e;
            }
        }
        // Reached only when engine creation failed in the constructor.
        return null;
    }

    /**
     * The library's answer in this package's form; only its plain text fields are taken over.
     */
    private static RegeocodeAddress toAddress(com.amap.api.services.geocoder.RegeocodeAddress result) {
        if (result == null) {
            return null;
        }
        RegeocodeAddress address = new RegeocodeAddress();
        address.formattedAddress = result.getFormatAddress();
        address.province = result.getProvince();
        address.city = result.getCity();
        address.district = result.getDistrict();
        address.township = result.getTownship();
        address.neighborhood = result.getNeighborhood();
        address.building = result.getBuilding();
        address.adcode = result.getAdCode();
        address.citycode = result.getCityCode();
        address.towncode = result.getTowncode();
        return address;
    }
}
