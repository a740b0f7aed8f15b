package mm.com.sgshop.app.utils;

/**
 * 布尔控制监听
 * API说明：<br>
 * public void onClick(boolean b);//点击结果
 */
public interface OnBooleanListener {
    /**
     * A single callback that hands the listener a boolean result.
     */
    public void onClick(boolean b);
}
