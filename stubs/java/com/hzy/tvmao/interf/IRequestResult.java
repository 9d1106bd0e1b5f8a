// Stand-in for the IR-code database SDK's result callback (com.hzy.tvmao.interf.IRequestResult).
package com.hzy.tvmao.interf;

public interface IRequestResult<T> {
    void onSuccess(String msg, T data);

    void onFail(Integer code, String msg);
}
