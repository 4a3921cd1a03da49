package app.geocode;

/**
 * 逆地理编码查询结果类
 */
public class RegeocodeResult {
}
