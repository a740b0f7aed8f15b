/*
 * Empty class with no fields or methods.
 */
package mm.com.sgshop.app.utils;

public class SGToast {
}
