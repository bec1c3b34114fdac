/* Stand-in for the Bmob cloud SDK's save callback: receives the new row's objectId on the main
 * thread once the row is written to the local table. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {

    /** Called on the main thread with the saved row's objectId, or with null and the error. */
    public abstract void done(T result, BmobException e);
}
