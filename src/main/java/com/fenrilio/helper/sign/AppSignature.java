/*
 * Runtime-visible, inherited class annotation whose value is the expected digest that
 * SignatureVerifier compares with the hashed primary signature.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 应用签名
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppSignature {

    /**
     * Used when a class gives no explicit value.
     */
    String value() default "80d2bf3c69673ffb518972bc71320efe";

}
