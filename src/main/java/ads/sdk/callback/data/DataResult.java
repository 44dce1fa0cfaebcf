package ads.sdk.callback.data;

/**
 * 数据结果接口
 * @param <T> 数据类型
 */
public interface DataResult<T> {
}
