/*
 * Immutable holder for either a task's result or the error that stopped it, built only through the
 * success and error factories.
 */
package ttl.android.winvest.api.mds;

public class TaskResult<T> {

    public final T mvResult;
    public final Throwable mvError;

    private TaskResult(T result){
        mvResult = result;
        mvError = null;
    }

    private TaskResult(Throwable error){
        mvResult = null;
        mvError = error;
    }

    public static <T> TaskResult<T> error(Throwable t){
        return new TaskResult<>(t);
    }

    public static <T> TaskResult<T> success(T result){
        return new TaskResult<>(result);
    }

    /**
     * Only mvError is checked, so error(null) also reports success.
     */
    public boolean isSuccess(){
        return mvError == null;
    }
}
