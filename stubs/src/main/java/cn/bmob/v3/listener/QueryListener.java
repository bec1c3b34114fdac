/* Stand-in for the Bmob cloud SDK's query callback: receives the result of a local table query on
 * the main thread. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class QueryListener<T> {

    /** Called on the main thread with the result, or with a null result and the error. */
    public abstract void done(T result, BmobException e);
}
