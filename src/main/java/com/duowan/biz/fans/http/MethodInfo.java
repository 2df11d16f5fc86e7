package com.duowan.biz.fans.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * What one service method asks for, read from its annotations: GET or POST, the relative path,
 * which parameters fill {path} segments and which become query parameters, and the type the
 * reply is parsed into (the type argument of the last parameter, the callback).
 */
public class MethodInfo {

    public enum TYPE {
        GET, POST
    }

    /** How a parameter is used. */
    enum ParamKind {
        PATH, QUERY, NONE
    }

    final Method method;
    private boolean initialized = false;

    public TYPE type;
    public String path;
    public Type responseObjectType;
    ParamKind[] paramKinds;
    String[] paramNames;

    public MethodInfo(Method method) {
        this.method = method;
    }

    /**
     * Reads the annotations once; later calls do nothing.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        if (get != null) {
            type = TYPE.GET;
            path = get.value();
        } else if (post != null) {
            type = TYPE.POST;
            path = post.value();
        } else {
            throw new IllegalArgumentException(method.getName() + " has neither @GET nor @POST");
        }

        Type[] parameterTypes = method.getGenericParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        paramKinds = new ParamKind[parameterTypes.length];
        paramNames = new String[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            paramKinds[i] = ParamKind.NONE;
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Path) {
                    paramKinds[i] = ParamKind.PATH;
                    paramNames[i] = ((Path) annotation).value();
                } else if (annotation instanceof Query) {
                    paramKinds[i] = ParamKind.QUERY;
                    paramNames[i] = ((Query) annotation).value();
                }
            }
        }

        Type last = parameterTypes.length == 0 ? null : parameterTypes[parameterTypes.length - 1];
        if (last instanceof ParameterizedType) {
            responseObjectType = ((ParameterizedType) last).getActualTypeArguments()[0];
        } else {
            throw new IllegalArgumentException(method.getName() + " must end with a typed callback");
        }
        initialized = true;
    }
}
