package app.geocode;

/**
 * 地理编码查询结果类
 */
public class GeocodeResult {

}
