package rx;

import f8.r_2;

import j8.b;

import java.util.concurrent.Callable;

import app.predicate.e_2;

/**
 * Optional hooks that can replace the schedulers handed out to callers.
 */
public final class SchedulerHooks {

    /**
     * Volatile. Each read copies the hook into a local so the null check and the call use the same
     * handler.
     */
    private static volatile e_2<Callable<r_2>, r_2> initSchedulerHandler;

    private static volatile e_2<r_2, r_2> schedulerHandler;

    /**
     * Any Throwable from the hook, checked exceptions included, is passed to b.a and the result
     * thrown.
     */
    static <T, R> R applyHandler(e_2<T, R> f, T param) {
        try {
            return f.apply(param);
        } catch (Throwable ex) {
            throw b.a(ex);
        }
    }

    /**
     * A hook returning null is rejected rather than handed to callers.
     */
    static r_2 applyInitHandler(e_2<Callable<r_2>, r_2> f, Callable<r_2> param) {
        r_2 s = applyHandler(f, param);
        if (s == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return s;
    }

    /**
     * Runs the callable only when no init hook is set. The null-result NullPointerException is
     * thrown inside the try, so it also goes through b.a.
     */
    static r_2 callDirectly(Callable<r_2> param) {
        try {
            r_2 s = param.call();
            if (s == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return s;
        } catch (Throwable ex) {
            throw b.a(ex);
        }
    }

    /**
     * Returns the scheduler produced by the init hook, or by calling the callable
     * directly when no hook is set.
     *
     * @param scheduler the hook's input value
     * @return the resulting scheduler
     */
    public static r_2 initScheduler(Callable<r_2> scheduler) {
        // The argument is checked before any hook is consulted, so a hook never receives null.
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        e_2<Callable<r_2>, r_2> f = initSchedulerHandler;
        if (f == null) {
            return callDirectly(scheduler);
        }
        return applyInitHandler(f, scheduler);
    }

    /**
     * Returns the scheduler produced by the hook, or the given scheduler
     * when no hook is set.
     *
     * @param scheduler the hook's input value
     * @return the resulting scheduler
     */
    public static r_2 onScheduler(r_2 scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        e_2<r_2, r_2> f = schedulerHandler;
        if (f == null) {
            return scheduler;
        }
        return applyHandler(f, scheduler);
    }
}
