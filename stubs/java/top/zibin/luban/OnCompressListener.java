/* Stand-in for the not-served library Luban (package top.zibin.luban): the result of one compression, told on
 * the main thread. */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
