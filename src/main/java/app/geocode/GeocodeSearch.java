package app.geocode;

import android.content.Context;

import app.crypto.DefaultGeocodeEngine;
import app.crypto.RegeocodeTask;
import app.crypto.SearchConfig;

import android.util.Log;
import com.amap.api.services.core.AMapException;
import app.engine.GeocodeEngine;

/**
 * 提供根据经纬度信息获取地址信息（逆地理编码）的方法。
 * 逆地理编码通过RegeocodeQuery对象指定的经纬度信息以及查询范围进行查询。
 */
public final class GeocodeSearch {
    public GeocodeEngine engine;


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
                this.engine = new DefaultGeocodeEngine(context);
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
     * @exception AMapException 参数无效或查询失败
     */

    public final RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (this.engine != null) {
            // The cast assumes the engine is a DefaultGeocodeEngine, which holds because the
            // constructor only ever assigns that type.
            DefaultGeocodeEngine defaultEngine = (DefaultGeocodeEngine) this.engine;
            try {
                Context context = defaultEngine.context;
                // 首次查询时创建配置实例
                if (SearchConfig.instance == null) {
                    SearchConfig.instance = new SearchConfig(context);
                }
                // Both a point and a coordinate mode are required. A missing one is reported as
                // AMapException before any request is made, and a null query itself throws
                // NullPointerException.
                if (!(query.point != null && query.mode != null)) {
                    throw new AMapException("\u65e0\u6548\u7684\u53c2\u6570 - IllegalArgumentException");
                }
                return (RegeocodeAddress) new RegeocodeTask(defaultEngine.context, query).execute();
            } catch (AMapException e) {
                // The failure is logged and then rethrown, so callers still see the exception.
                Log.e("GeocodeSearch", "getFromLocationAsyn", e);
                throw e;
            }
        }
        // Reached only when engine creation failed in the constructor.
        return null;
    }

}
