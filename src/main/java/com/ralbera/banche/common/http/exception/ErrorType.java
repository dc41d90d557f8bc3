package com.ralbera.banche.common.http.exception;

public interface ErrorType {
    int UNKNOWN = 1000;  //未知错误
    int PARSE_ERROR = 1001;  //解析错误
    int NETWORD_ERROR = 1002;  //网络错误
    int HTTP_ERROR = 1003;  //HTTP错误

    /**
     * This is the server success flag that ApiException.isSuccess compares against. It is separate
     * from the 1000-range client-side codes.
     */
    public static int SUCCESS = 1; //服务端接口成功标志
}
