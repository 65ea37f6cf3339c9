package app.base.tag;

/**
 * 标记接口
 */
public interface Marker {
}
