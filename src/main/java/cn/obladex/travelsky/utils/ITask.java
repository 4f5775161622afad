/*
 * Task callbacks: before computes a Result, after receives it, and exception signals failure.
 */
package cn.obladex.travelsky.utils;

public interface ITask<Params, Progress, Result> {
    // 执行任务
    Result before(Params... params)throws Exception;

    // 异常调用
    void exception();

    // 任务完成后调用此方法，传入执行结果
    void after(Result t);
}
