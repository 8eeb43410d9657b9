// A stand-in written for this project for retrofit-cache (com.andretietz.retrofit), holding only
// the members the app calls: the ResponseCache annotation with its value and unit.
package com.andretietz.retrofit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/** Marks a Retrofit method whose response may be cached for value units of time. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ResponseCache {
    int value();

    TimeUnit unit();
}
