/* Stand-in for the Bmob cloud SDK's error type: a message plus a numeric code, handed to the
 * listeners when a local table operation fails. */
package cn.bmob.v3.exception;

public class BmobException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Code used when Bmob.initialize has not been called before a table operation. */
    public static final int NOT_INITIALIZED = 9001;
    /** Code used when reading or writing a table file fails. */
    public static final int STORAGE_FAILED = 9002;

    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BmobException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "BmobException{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
