/*
 * Callback interface whose single method is handed a DistrictResult.
 */
package app.district;

/**
 * 行政区域查询结果的回调接口。
 */
public interface DistrictResultListener {
    void onDistrictSearched(DistrictResult result);
}
