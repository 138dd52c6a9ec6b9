/*
 * Holds the Context and ResultListener that ExpressApi passes into every request it launches.
 */
package com.selmetix.express.api;

import android.content.Context;

public class ApiBase {
    protected Context context;
    protected ResultListener listener;

    public ApiBase(Context context, ResultListener listener){
        this.listener = listener;
        this.context = context;
    }
}
