/*
 * List-backed chain. proceed hands the request, and the chain itself, to the interceptor at index,
 * which is always 0 here. Each interceptor then fetches its successor with getInterceptor(index +
 * 1). The order of addInterceptor calls is the execution order, so adding Log, Delay, Cache makes
 * Cache the terminal one.
 */
package app.net.interceptor.chain;

import app.net.interceptor.Interceptor;
import app.http.message.Request;
import app.http.message.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 链式拦截器模式实现
 */

public class ListInterceptorChain extends InterceptorChain{
    private int index = 0;
    private List<Interceptor> interceptors;

    public ListInterceptorChain() {
        interceptors = new ArrayList<>();
    }

    public Interceptor getInterceptor(int index) {
        if (index >= 0 && index < interceptors.size()) {
            return interceptors.get(index);
        }
        return null;
    }

    public Response proceed(Request request) {
        // On an empty list, get throws IndexOutOfBoundsException.
        return interceptors.get(index).intercept(request, this, index);
    }

    public void addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

}
